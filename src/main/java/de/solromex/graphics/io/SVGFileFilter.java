package de.solromex.graphics.io;

/**
 * SVGFileFilter.
 * 
 * <p>
 * Shows folders and SVG files in a file chooser.
 * </p>
 */
public class SVGFileFilter extends ExtensionFileFilter {

    public SVGFileFilter() {
        // The extension is given without its dot. Folders are accepted too.
        super("svg");
    }
}
