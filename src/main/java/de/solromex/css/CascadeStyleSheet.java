package de.solromex.css;

import de.solromex.io.CSSReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Set;

/**
 * 
 * Stellt das geparst CSS im Speicher hallten. Nutzt {@link StyleParsingHelper} 
 * 
 * Dieses Object ist Threadsicher
 *
 */
public class CascadeStyleSheet {

	/**
	 * Keyed by element name; creating an element with an existing name replaces the previous one.
	 */
	private Hashtable<String, CSSElement> cssElements = new Hashtable<String, CSSElement>();

	/**
	 * A null name throws NullPointerException on put, since Hashtable does not accept null keys.
	 */
	public CSSElement create(String name) {
		CSSElement e = new CSSElement();
		e.setName(name);
		cssElements.put(e.getName(), e);
		return e;
	}

	/**
	 * Sollte ess auf dieses {@link CSSElement} keinen Wert mit diesem Namen geben, wird null gelifert. Die Suche wird nicht an
	 * superStyles weiter geleitet.
	 * 
	 * @param cssElementName
	 * @param cssAttributeName
	 * @return
	 */
	public Object getCSSElementValue(String cssElementName, String cssAttributeName) {
		CSSElement elem = getCSSElement(cssElementName);
		return (elem == null) ? null : elem.getValue(cssAttributeName);
	}

	/**
	 * @param name Name des gespeichertetn {@link CSSElement}
	 * @return Das Element oder null
	 */
	public CSSElement getCSSElement(String name) {
		// A null name yields null instead of reaching Hashtable.get, which would throw.
		return name == null ? null : cssElements.get(name);
	}

	public static CascadeStyleSheet getInstance() {
		return new CascadeStyleSheet();
	}

	public static CascadeStyleSheet getInstance(URL source) throws IOException {
		return getInstance(source.openStream());
	}

	public static CascadeStyleSheet getInstance(String cssGlobalString) throws IOException {
		// The string is fed through a pipe so the same stream-based reader can be used; the bytes
		// are written on a separate thread because a PipedInputStream and its writer must not
		// share one thread, or a full pipe buffer can deadlock.
		PipedInputStream in = new PipedInputStream();
		final PipedOutputStream out = new PipedOutputStream(in);
		Thread writer = new Thread(new Runnable() {
			public void run() {
				try {
					// getBytes uses the platform default charset, so non-ASCII CSS depends on the
					// default encoding.
					out.write(cssGlobalString.getBytes());
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		writer.start();
		// Reading blocks until the writer thread closes the output stream, which marks end of
		// input. The pipe is closed even when reading fails, so a blocked writer is released.
		try {
			return getInstance(in);
		} finally {
			in.close();
		}
	}

	public static CascadeStyleSheet getInstance(InputStream in) throws IOException {
		return new CSSReader().read(in);
	}

	/**
	 * @return Liste der Namen der bekannten {@link CSSElement}
	 */
	public Set<String> getCSSElementNames() {
		return cssElements.keySet();
	}
}
