package de.solromex.graphics.res;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * ResourceManager.
 */
public final class ResourceManager {

    //--------------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------------
    /**
     * Gets a Resource InputStream from the particular Relative Path.
     * The correct language and country version will be choosed.
     * 
     * @param relativePathAndName is the pathname with pathname and dots to the file.
     * @return the InputStream or null if no version of the file will be found.
     */
    public static InputStream getResourceAsStream(String relativePathAndName) {
        // The extension keeps its dot: "img/logo.png" gives ".png" and the base "img/logo". A name
        // without '.' makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String extension = relativePathAndName.substring(relativePathAndName.lastIndexOf('.'));
        String resource = relativePathAndName.substring(0, relativePathAndName.lastIndexOf('.'));
        
        // Candidates are tried from most to least specific, and the first one found wins. For
        // de_DE: logo_de_DE.png, logo_de_DE.png again (no variant), logo_de.png, logo.png.
        String language = "_" + Locale.getDefault().getLanguage();  //$NON-NLS-1$
        String country = "_" + Locale.getDefault().getCountry();  //$NON-NLS-1$
        // The variant is appended only when the locale has one, so the first lookup otherwise
        // equals the second.
        String variant = Locale.getDefault().getVariant().length() > 0 ?
        		"_" + Locale.getDefault().getVariant() : ""; //$NON-NLS-1$ //$NON-NLS-2$
        // Names without a leading '/' resolve relative to the de/solromex/graphics/res package, as
        // Class.getResourceAsStream does.
        InputStream retValue = ResourceManager.class.getResourceAsStream(resource + language + country + variant + extension);
        
        retValue = (retValue == null) ? ResourceManager.class.getResourceAsStream(resource + language + country + extension)
                : retValue;
        retValue = (retValue == null) ? ResourceManager.class.getResourceAsStream(resource + language + extension) : retValue;
        // This is the last fallback, the plain base name; null is returned if even this is absent.
        retValue = (retValue == null) ? ResourceManager.class.getResourceAsStream(resource + extension) : retValue;
        
        return retValue;
    }

    //this initialize this value to improve the performance
    //--> because yoy get the value every time when you use the method
	private static ResourceBundle res;

    /**
     * Gets a Localized String.
     * 
     * @param key is the name which represents the localized string inside the resource file
     * @return a localized String from the ResourceBundle of MakeGraphics.properties.
     * If Language or Country changed, a new Resource Bundle will be taken.
     */
	public static String getString(String key) {
		//recreate the resource bundle if the language or country has been changed since last call
		res = (res == null || res.getLocale() != Locale.getDefault()) ? ResourceBundle
						.getBundle("de.solromex.graphics.res.MakeGraphics")
						: res;
		
		// ResourceBundle.getString throws MissingResourceException for an unknown key.
		return res.getString(key);  
	}

	//--------------------------------------------------------------------------------
	// Special Methods
	//--------------------------------------------------------------------------------

	/**
	 * gets all Supported Languages
	 * 
	 * @return a two dimesional language Array where the Main-Dimension represents the number of
	 * 	supported languages. The first entry of each row contains the language key and the 
	 *  second entry contains its value from SupportedLanguages.properties.
	 */
	public static String[][] getSupportedLanguages() {
		try {
			Properties p = new Properties();
            // A missing file yields a null stream, and p.load then throws; the catch below turns
            // that into the default entry.
            InputStream inStream = ResourceManager.class.getResourceAsStream("SupportedLanguages.properties"); //$NON-NLS-1$
			p.load(inStream);
	    	
			Enumeration lang = p.keys();

			// Rows follow the Properties key enumeration, which has no defined order; each key
			// appears once.
			String[][] retValue = new String[p.size()][2];

			for(int i = 0; lang.hasMoreElements() ; i++) {
				retValue[i][0] = (String)lang.nextElement();
				retValue[i][1] = p.getProperty(retValue[i][0]);
			}

			return retValue;
		} catch (Exception ex) {
	        // The fallback row has the key "Default" and the value "de".
	        return new String[][] {{"Default", "de"}}; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

}
