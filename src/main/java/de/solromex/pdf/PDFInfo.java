package de.solromex.pdf;

/**
 * PDFInfo.
 * 
 * <p>
 * The document information dictionary.
 * </p>
 */
public class PDFInfo extends PDFDictionary {

    public void setAuthor(String author) {
        // The parentheses make the value a PDF literal string.
        getDict().put("Author", "(" + author + ")");
    }
}
