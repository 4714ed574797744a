package de.solromex.pdf;

import java.util.Hashtable;

/**
 * PDFDictionary.
 * 
 * <p>
 * Key to value table that PDFWriter writes as <code>/key value</code>, each value by its
 * toString().
 * </p>
 */
public class PDFDictionary implements PDFConstants {

    /**
     * Hashtable takes no null keys or values, and it does not keep entry order.
     */
    private final Hashtable<String, Object> dict = new Hashtable<String, Object>();

    public Hashtable<String, Object> getDict() {
        return dict;
    }
}
