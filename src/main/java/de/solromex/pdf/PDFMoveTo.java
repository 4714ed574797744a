package de.solromex.pdf;

/**
 * PDFMoveTo.
 * 
 * <p>
 * Moves the text position to x, y in the page's coordinates (origin bottom left).
 * </p>
 */
public class PDFMoveTo extends PDFAbstractElement {

    /**
     * The coordinates are in points, the unit of the MediaBox. An A4 page is 595 by 842.
     */
    private final int x;

    private final int y;

    public PDFMoveTo(PDFDocument doc, int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
