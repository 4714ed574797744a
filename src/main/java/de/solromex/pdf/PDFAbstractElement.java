package de.solromex.pdf;

/**
 * PDFAbstractElement.
 * 
 * <p>
 * Base of the elements that a PDFPage holds and PDFWriter turns into page content.
 * </p>
 */
public abstract class PDFAbstractElement {
}
