package de.solromex.pdf;

/**
 * PDFText.
 * 
 * <p>
 * One line of text, shown below the previous one.
 * </p>
 */
public class PDFText extends PDFAbstractElement {

    private final String text;

    /**
     * One line of text. Before it, the writer moves down 18 points with "0 -18 Td".
     */
    public PDFText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
