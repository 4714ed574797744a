package de.solromex.pdf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * PDFDocument.
 * 
 * <p>
 * The catalog, info, outline and pages dictionaries, the pages and the font that PDFWriter
 * writes.
 * </p>
 */
public class PDFDocument implements PDFConstants {

    private final List<PDFPage> pages = new ArrayList<PDFPage>();

    private final PDFInfo info = new PDFInfo();

    private final PDFDictionary root = new PDFDictionary();

    private final PDFDictionary outl = new PDFDictionary();

    private final PDFDictionary pagesDictionary = new PDFDictionary() {
        // Pages are added after they are built, so the kids are listed when the document is
        // written.
        public Hashtable<String, Object> getDict() {
            StringBuffer kids = new StringBuffer("[");
            for (PDFPage page : pages) {
                // Each page uses two numbers, so two pages give "[ 5 0 R 7 0 R ]".
                kids.append(' ').append(getObjectNumber(page)).append(" 0 R");
            }
            // Kids and Count are rewritten on every call, so pages added since the last call are
            // included.
            super.getDict().put("Kids", kids.append(" ]").toString());
            super.getDict().put("Count", Integer.valueOf(pages.size()));
            return super.getDict();
        }
    };

    private final PDFDictionary fontDictionary = new PDFDictionary();

    public PDFDocument() {
        root.getDict().put("Type", "/Catalog");
        // These are fixed references to the numbers in PDFConstants.
        root.getDict().put("Pages", PAGES_OBJ + " 0 R");
        root.getDict().put("Outlines", OUTLINES_OBJ + " 0 R");

        outl.getDict().put("Type", "/Outlines");
        // The outline has no entries.
        outl.getDict().put("Count", Integer.valueOf(0));

        pagesDictionary.getDict().put("Type", "/Pages");

        // F1, the font of every page's text
        fontDictionary.getDict().put("Type", "/Font");
        fontDictionary.getDict().put("Subtype", "/Type1");
        fontDictionary.getDict().put("Name", "/F1");
        fontDictionary.getDict().put("BaseFont", "/Helvetica");
        fontDictionary.getDict().put("Encoding", "/WinAnsiEncoding");
    }

    public void add(PDFPage page) {
        pages.add(page);
    }

    /**
     * @return the pages in the order they were added
     */
    public List<PDFPage> getPage() {
        // This returns the live list. Adding to it or reordering it changes every page's object
        // number.
        return pages;
    }

    public PDFInfo getInfo() {
        return info;
    }

    public PDFDictionary getRoot() {
        return root;
    }

    public PDFDictionary getOutl() {
        return outl;
    }

    public PDFDictionary getPages() {
        return pagesDictionary;
    }

    public PDFDictionary getPDFFontDictionary() {
        return fontDictionary;
    }

    /**
     * @return the object number of the page's dictionary; its content stream has the next one
     */
    int getObjectNumber(PDFPage page) {
        // indexOf uses the list order, so the second page gets 5 + 2 = 7. A page must be added
        // before writing: at index -1 it would get 3.
        return FIRST_PAGE_OBJ + 2 * pages.indexOf(page);
    }

    /**
     * @return the object number of the procedure set; the font dictionary has the next one
     */
    int getProcSetObjectNumber() {
        // The procedure set follows the last page's content stream. With two pages it is 9 and the
        // font is 10.
        return FIRST_PAGE_OBJ + 2 * pages.size();
    }
}
