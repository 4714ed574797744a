package de.solromex.svg;

import java.util.HashMap;

/**
 * Rechnet Laengenangaben mit Masseinheit in Pixel um, mit 96 Pixel pro Zoll wie in CSS.
 */
public final class MasseinheitenHelper {
	/**
	 * Keys are lowercase units. At 96 px per inch, 1 pt = 96/72 ≈ 1.333 px and 1 mm ≈ 3.78 px.
	 */
	private final static HashMap<String, Double> PIXEL_PRO_EINHEIT = new HashMap<String, Double>();
	static {
		// Ohne Einheit sind es Pixel
		PIXEL_PRO_EINHEIT.put("", 1.0);
		PIXEL_PRO_EINHEIT.put("px", 1.0);
		PIXEL_PRO_EINHEIT.put("in", 96.0);
		PIXEL_PRO_EINHEIT.put("pc", 16.0);
		PIXEL_PRO_EINHEIT.put("pt", 96.0 / 72.0);
		PIXEL_PRO_EINHEIT.put("mm", 96.0 / 25.4);
		PIXEL_PRO_EINHEIT.put("cm", 96.0 / 2.54);
		// 1 m is 100 cm, so the factor is 100 × 96/2.54.
		PIXEL_PRO_EINHEIT.put("m", 9600.0 / 2.54);
		PIXEL_PRO_EINHEIT.put("km", 9600000.0 / 2.54);
	}

	/**
	 * @param wert Laenge wie sie im Style steht, z.B. "2mm", "0,50000" (Dezimalkomma) oder " 2.6km"
	 * @return die Laenge in Pixel
	 * @throws NumberFormatException bei unbekannter Einheit oder falscher Zahl
	 */
	public static double getValueInPixel(String wert) {
		// The decimal comma becomes a point, so "0,5" parses as 0.5.
		String laenge = wert.trim().replace(',', '.');

		// Die Einheit sind die Buchstaben am Ende
		int einheit = laenge.length();
		// A string with only letters, such as "px", leaves an empty number, and parseDouble throws
		// on it.
		while (einheit > 0 && Character.isLetter(laenge.charAt(einheit - 1))) {
			einheit--;
		}
		// The unit is lowercased, so "MM" also matches.
		Double faktor = PIXEL_PRO_EINHEIT.get(laenge.substring(einheit).toLowerCase());
		if (faktor == null) {
			throw new NumberFormatException("Unknown unit: " + wert);
		}
		// For example, "2mm" gives 2 × 96/25.4 ≈ 7.56 px.
		return Double.parseDouble(laenge.substring(0, einheit)) * faktor;
	}
}
