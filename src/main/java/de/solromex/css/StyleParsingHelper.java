package de.solromex.css;

import de.solromex.svg.MasseinheitenHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public final class StyleParsingHelper {
	private final static HashMap<String, Object> AVAILABLE_FONT_FAMILY_NAMES;
	static {
		// Filled once at class load from the local graphics environment; the map is used only as a
		// name lookup set.
		AVAILABLE_FONT_FAMILY_NAMES = new HashMap<String, Object>();
		String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames();
		for (String name : names) {
			AVAILABLE_FONT_FAMILY_NAMES.put(name, name);
		}
	}

	/**
	 * Erzeugt eine Style-Map aus einem String
	 * 
	 * style:
	 * fill:#0000ff; stroke-width:0,50000; stroke:#0c16ff;
	 * 
	 * oder
	 * 
	 * font-family: 'Arial-sun'; font-size: 2.6km; fill:#000000;
	 */
	public static HashMap<String, Object> getStyles(String styles) {
		// A null argument throws NullPointerException when the buffer is built.
		HashMap<String, Object> map = new HashMap<String, Object>();

		// Kein Tripsen, wenn style null ist, kommt NPE
		StringBuffer style = new StringBuffer(styles);

		// bei font-Family sollte man nicht die Leerzeichen entfernen
		if (!styles.startsWith("font-family")) {
			// erzum ENtfernen von {Blank, \r, \n},ein wenig aufwendig
			loop: for (int i = 0; i < style.length();) {
				switch (style.charAt(i)) {
				case '\r':
				case '\n':
				case '\t':
				case ' ':
					// The index is not advanced after a deletion, because the next character has
					// shifted into position i.
					style.delete(i, i + 1);
					continue loop;
				}
				i++;
			}
		}

		StringTokenizer styleElem = new StringTokenizer(style.toString(), ";");

		// Alle Stylckomponenten durchmustern
		while (styleElem.hasMoreTokens()) {
			String next = styleElem.nextToken();

			if (next != null) {
				addStyle(map, next.trim());
			}
		}
		return map;
	}

	/**
	 * A malformed value for fill, stroke or stroke-width is logged and the entry is skipped; a
	 * malformed fill-opacity throws NumberFormatException to the caller.
	 */
	private static void addStyle(HashMap<String, Object> map, String style) {
		if (style.startsWith("fill:")) {
			// --- FILL
			try {
				String fillValue = style.substring("fill:".length()).trim();
				if (!"none".equals(fillValue)) {
					// A value of none stores no fill entry at all.
					map.put("fill", getColor(fillValue));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (style.startsWith("stroke:")) {
			// --- STROKE
			try {
				String strokeValue = style.substring("stroke:".length()).trim();

				map.put("stroke", getColor(strokeValue));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (style.startsWith("stroke-width:")) {
			// --- STROKE-WIDTH
			try {
				map.put("stroke-width", (float) MasseinheitenHelper.getValueInPixel(style.substring("stroke-width:".length())));
			} catch (Exception e) {
				Logger.getLogger(StyleParsingHelper.class.getName()).severe(
						"Illegal stroke-width value:" + style.substring("stroke-width".length()));
			}
		} else if (style.startsWith("font-family:")) {
			// ---FONT-FAMILY
			map.put("font", getFontFromFamilyStyle(map, style));
		} else if (style.startsWith("font-size:")) {
			// --- FONT-SIZE
			map.put("font", getFontFromFontSize(map, style));
		} else if (style.startsWith("fill-opacity:")) {
			// --- FILL-Opacity
			map.put("fill-opacity", Float.parseFloat(style.substring("fill-opacity:".length())));
		} else {
			// --- unbekannt
			Logger.getLogger(StyleParsingHelper.class.getName()).severe("Unknown style found: " + style);
		}
	}

	/**
	 * Liest ein java.awt.Font Object aus einer CSS3 font-familiy Angabe.
	 * 
	 * @param map Weitere Angaben ausn Map <b>font</b> mit True Type Font
	 * @param style css3 Angabe
	 * @return
	 */
	public static Font getFontFromFamilyStyle(HashMap<String, Object> map, String style) {
		String fontName = null;

		// Quotes and commas are the separators, so the first listed family installed on this
		// system is used; if none is found, the font is built with a null name.
		StringTokenizer tokenizer = new StringTokenizer(style.substring("font-family:".length()).trim(), "'\",");

		while (tokenizer.hasMoreElements() && fontName == null) {
			String name = tokenizer.nextToken();

			if (StyleParsingHelper.AVAILABLE_FONT_FAMILY_NAMES.containsKey(name)) {
				fontName = name;
			}
		}

		// Stil und Groesse kommen aus dem bisherigen font, falls nicht vorhanden: normal, 12
		return new Font(fontName, map.get("font") != null ? ((Font) map.get("font")).getStyle() : Font.PLAIN,
				map.get("font") != null ? ((Font) map.get("font")).getSize() : 12);
	}

	/**
	 * @param map Weitere Angaben ausn Map <b>font</b> mit True Type Font
	 * @param style z.B: "font-size:2mm"
	 * @return
	 */
	public static Font getFontFromFontSize(HashMap<String, Object> map, String style) {
		// The pixel value is truncated to int, so for example 12.9 becomes a size of 12.
		int height = (int) MasseinheitenHelper.getValueInPixel(style.substring("font-size:".length()));
		// Ohne bisherigen font wird Times verwendet
		return new Font(map.get("font") != null ? ((Font) map.get("font")).getName() : "Times", map.get("font") != null ? ((Font) map
				.get("font")).getStyle() : Font.PLAIN, height);
	}

	public static Color getColor(String farbbeschreibung) throws Exception {
		if (farbbeschreibung.startsWith("rgb(")) {
			// --- rgb
			try {
				StringTokenizer rgb = new StringTokenizer(farbbeschreibung.substring("rgb(".length()), ",)");

				// Only the first three comma-separated numbers are read; values outside 0 to 255
				// make the Color constructor throw.
				return new Color(Integer.parseInt(rgb.nextToken()), Integer.parseInt(rgb.nextToken()), Integer
						.parseInt(rgb.nextToken()));
			} catch (Exception e) {
				Logger.getLogger(StyleParsingHelper.class.getName()).fine("Unsupported rgb () fill value:" + farbbeschreibung);
				throw e;
			}
		} else if (farbbeschreibung.startsWith("#")) {
			// --- Hex
			try {
				String farbe = farbbeschreibung;

				// Three-digit form: #fa0 becomes #ffaa00, with each digit doubled as CSS defines it.
				if (farbbeschreibung.length() == 4) {
					// im Form #fa0
					// wird hier in #ffaa00 umgewandelt
					farbe = "#" + farbbeschreibung.charAt(1) + farbbeschreibung.charAt(1) + farbbeschreibung.charAt(2)
							+ farbbeschreibung.charAt(2) + farbbeschreibung.charAt(3) + farbbeschreibung.charAt(3);
				}

				return new Color(Integer.parseInt(farbe.substring(1,
						3), 16), Integer.parseInt(farbe.substring(3, 5), 16), Integer.parseInt(farbe.substring(5, 7), 16));
			} catch (Exception e) {
				Logger.getLogger(StyleParsingHelper.class.getName()).fine("Unsupported hex fill value:" + farbbeschreibung);
				throw e;
			}
		} else {
			// ---- Namen, muß übersetzt werden
			// Properties auslesen
			try {
				// The color-name table is loaded lazily on first use and then kept in a static
				// field; the check is not synchronized, so the table is only stored once it is loaded.
				if (cssFarbwerte == null) {
					Properties farbwerte = new Properties();
					farbwerte.load(StyleParsingHelper.class.getResourceAsStream("CSSFarbwerte.properties"));
					cssFarbwerte = farbwerte;
				}

				if (cssFarbwerte.getProperty(farbbeschreibung) != null) {
					// A name resolves to a stored value that is parsed again, so table entries
					// must be in rgb or hex form.
					return getColor(cssFarbwerte.getProperty(farbbeschreibung));
				} else {
					Logger.getLogger(StyleParsingHelper.class.getName()).fine("Unknown fill value:" + farbbeschreibung);
					// An unknown name returns null, so a fill or stroke entry may be stored as
					// null.
					return null;
				}

			} catch (Exception e) {
				Logger.getLogger(StyleParsingHelper.class.getName()).fine("Unsupported hex fill value:" + farbbeschreibung);
				throw e;
			}

		}
	}

	private static Properties cssFarbwerte;
}
