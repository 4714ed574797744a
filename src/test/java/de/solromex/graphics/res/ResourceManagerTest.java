/*
 * Tests that ResourceManager texts and the SVGFileFilter description follow Locale.getDefault(),
 * that each supported language has a bundle, and which files the filter accepts. Each test
 * instance saves the default locale and restores it afterwards, so locale changes do not leak into
 * other tests.
 */
package de.solromex.graphics.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.solromex.graphics.io.SVGFileFilter;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class ResourceManagerTest {

    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    /**
     * Sets the default locale first, then checks the menu text through getString. It reads
     * Menu_File straight from the properties stream returned by getResourceAsStream and also
     * checks the filter description.
     */
    private static void assertTexts(Locale locale, String open, String file, String filterDescription) throws Exception {
        Locale.setDefault(locale);
        assertEquals(open, ResourceManager.getString("MenuItem_Open"));
        Properties bundleFile = new Properties();
        bundleFile.load(ResourceManager.getResourceAsStream("MakeGraphics.properties"));
        assertEquals(file, bundleFile.getProperty("Menu_File"));
        assertEquals(filterDescription, new SVGFileFilter().getDescription());
    }

    @Test
    public void textsFollowTheDefaultLocale() throws Exception {
        assertTexts(Locale.GERMANY, "\u00d6ffnen...", "Datei", "Bildformat (svg)");
        assertTexts(Locale.ENGLISH, "Open...", "File", "Image format (svg)");
    }

    @Test
    public void everySupportedLanguageHasABundle() {
        // Each row holds a display name followed by the language code at index 1. Exactly two rows
        // are expected.
        String[][] languages = ResourceManager.getSupportedLanguages();
        assertEquals(2, languages.length);
        for (String[] language : languages) {
            Locale.setDefault(new Locale(language[1]));
            assertEquals(language[1].equals("en") ? "Open..." : "\u00d6ffnen...", ResourceManager.getString("MenuItem_Open"));
        }
        assertTrue(Arrays.deepToString(languages).contains("[Deutsch, de]"));
    }

    @Test
    public void svgFilterShowsFoldersAndSvgFilesOnly() {
        SVGFileFilter filter = new SVGFileFilter();
        // A folder must be accepted whatever its name. "Drawing.SVG" must be accepted although its
        // extension is upper case.
        assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
        assertTrue(filter.accept(new File("Drawing.SVG")));
        assertFalse(filter.accept(new File("notes.txt")));
    }
}
