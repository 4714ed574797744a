package de.solromex.css;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Holds one named CSS rule as attribute-name to value pairs; a later put of the same attribute
 * replaces the earlier value.
 */
public class CSSElement {
	/**
	 * Name dieses {@link CSSElement} wie stylerULE im CSS
	 */
	private String name;
	
	/**
	 * Objecthaltung der Key -> Value Paare
	 */
	private Hashtable<String, Object> keyValuePair = new Hashtable<String, Object>();

	/**
	 * Setzt Name dieses {@link CSSElement}
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Name dieses {@link CSSElement}
	 */
	public String getName() {
		return name;
	}

	/**
	 * Hashtable rejects null keys and values, so a null attribute name or value throws
	 * NullPointerException.
	 */
	public void putStyle(String attributeName, Object value) {
		keyValuePair.put(attributeName, value);
	}

	public Object getValue(String attributeName) {
		return keyValuePair.get(attributeName);
	}

	public void putStyles(Map<String, Object> styles) {
		for (String attributeName : styles.keySet()) {
			this.putStyle(attributeName, styles.get(attributeName));
		}
	}

	/**
	 * The returned key set is a live view of the stored styles, not a copy.
	 */
	public Set<String> getStyleNames() {
		return keyValuePair.keySet();
	}
}
