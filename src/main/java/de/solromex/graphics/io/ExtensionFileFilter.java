/*
 * Limits a Swing file chooser to folders and to files whose names end with one suffix, ignoring
 * case. Its description joins a localized label with that suffix.
 */
package de.solromex.graphics.io;

import de.solromex.graphics.res.ResourceManager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ExtensionFileFilter.
 */
public class ExtensionFileFilter extends FileFilter {

    private String extension;

    //--------------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------------
    /**
     * Ctor
     */
    public ExtensionFileFilter(String extension) {
        // The suffix is lower-cased once here, so accept only has to lower-case each file name. A
        // null argument throws NullPointerException.
        this.extension = extension.toLowerCase();
    }

    //--------------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------------
    
    /**
     * 
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    public boolean accept( final File pathname) {
        // Folders always pass so the user can browse into them. For example, ".PNG" is stored as
        // ".png", and "Photo.Png" passes because "photo.png" ends with it.
        return (pathname.isDirectory() || pathname.getName().toLowerCase().endsWith(this.extension));
    }

    // we don't need to implement any interface
    // @see java.io.FileFilter#accept(java.io.File)
    // @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)

    /**
     * 
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
	public String getDescription() {
		return ResourceManager.getString("Text_Image_Format") + " (" + this.extension + ")";
	}

}
