package de.solromex.pdf;

/**
 * PDFConstants.
 * 
 * <p>
 * The object numbers that PDFWriter gives the fixed objects, in the order it writes them.
 * </p>
 */
public interface PDFConstants {

    /**
     * These must match the order PDFWriter writes the objects, or references point at the wrong
     * object.
     */
    int OUTLINES_OBJ = 3;

    int PAGES_OBJ = 4;

    /**
     * The first page's dictionary. Each page takes two numbers, its dictionary and its content
     * stream; the procedure set and the font dictionary follow the last page.
     */
    int FIRST_PAGE_OBJ = 5;
}
