package de.solromex.pdf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * PDFPage.
 * 
 * <p>
 * A page dictionary and the elements of its content stream.
 * </p>
 */
public class PDFPage extends PDFDictionary {

    private final PDFDocument doc;

    private final List<PDFAbstractElement> elements = new ArrayList<PDFAbstractElement>();

    public PDFPage(PDFDocument doc) {
        this.doc = doc;
        // super.getDict() is used here because the override would add object references before the
        // page belongs to the document.
        super.getDict().put("Type", "/Page");
        super.getDict().put("Parent", PAGES_OBJ + " 0 R");
        // A4 in points
        super.getDict().put("MediaBox", "[0 0 595 842]");
    }

    public void add(PDFAbstractElement elem) {
        elements.add(elem);
    }

    public List<PDFAbstractElement> getElements() {
        return elements;
    }

    /**
     * The references depend on the page's place in the document, so they are set when the
     * document is written.
     */
    public Hashtable<String, Object> getDict() {
        Hashtable<String, Object> dict = super.getDict();
        int procSet = doc.getProcSetObjectNumber();
        // The content stream directly follows the page's dictionary. For the second page these are
        // 7 and 8.
        dict.put("Contents", (doc.getObjectNumber(this) + 1) + " 0 R");
        // With two pages this gives /ProcSet 9 0 R and /F1 10 0 R.
        dict.put("Resources", "<< /ProcSet " + procSet + " 0 R /Font << /F1 " + (procSet + 1) + " 0 R >> >>");
        return dict;
    }
}
