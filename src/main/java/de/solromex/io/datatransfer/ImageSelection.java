/*
 * Lets a component be copied as a picture. The handler is also its own Transferable.
 * createTransferable paints the component into a new RGB image, stores it in a field and returns
 * this. getTransferData then returns that image for the image flavor. Copy is the only source
 * action and every import is refused. Since the image lives in one field, each call to
 * createTransferable replaces what the same returned object delivers.
 */
package de.solromex.io.datatransfer;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * ImageSelection.
 */
public class ImageSelection extends TransferHandler implements Transferable {

    //--------------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------------
    /** ImageFlavor for all */
    private final DataFlavor[] flavors = {DataFlavor.imageFlavor};

    /** the source object */
    private Object source;
    
    /**
     * Stays null until createTransferable runs, so getTransferData returns null before then.
     */
    private Image image;
    
    //--------------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------------
    /**
     * Ctor.
     * 
     * @param source is the source object
     */
    public ImageSelection(Object source) {
        super();
        this.source = source;
    }

    //--------------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------------
    
    /**
     * 
     * @see javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
     */
    public int getSourceActions( final JComponent c) {
        return TransferHandler.COPY;
    }
    
    /**
     * 
     * @see javax.swing.TransferHandler#canImport(javax.swing.JComponent, java.awt.datatransfer.DataFlavor[])
     */
    public boolean canImport( final JComponent comp, final DataFlavor[] flavor) {
        // Returning false for every flavor means nothing can be pasted or dropped through this
        // handler.
        return false;
    }
    
    /**
     * 
     * @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
     */
    public Transferable createTransferable( final JComponent comp) {
        // The image takes the component's current size. A width or height of zero makes the
        // BufferedImage constructor throw IllegalArgumentException.
        image = new BufferedImage(comp.getWidth(), comp.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        comp.paint(g);
        // Frees the graphics context once painting is done.
        g.dispose();
        return this;
    }

    /**
     * 
     * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
     */
    public Object getTransferData( final DataFlavor flavor) {
        // An unsupported flavor gets null instead of an UnsupportedFlavorException.
        return isDataFlavorSupported(flavor) ? image : null;
    }

    /**
     * 
     * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
     */
    public DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    /**
     * 
     * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
     */
    public boolean isDataFlavorSupported(final DataFlavor flavor) {
        // A null flavor throws NullPointerException here.
        return flavor.equals(DataFlavor.imageFlavor);
    }

}
