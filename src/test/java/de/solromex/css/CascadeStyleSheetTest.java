/*
 * Tests that CascadeStyleSheet turns style-sheet text, given as a string or a stream, into Java
 * values for each selector: Color, Float and Font. They also test that MasseinheitenHelper
 * converts length strings to pixels at 96 per inch. Each test builds its own input and asserts
 * only on the lookups, so no state is shared between tests.
 */
package de.solromex.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import de.solromex.svg.MasseinheitenHelper;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;

import org.junit.Test;

public class CascadeStyleSheetTest {

    @Test
    public void readsEachSelectorWithJavaValues() throws Exception {
        // The rule "h1 h2" names two selectors, which must both get the same styles. The second
        // rule spans several lines, and "0,5mm" uses a decimal comma.
        CascadeStyleSheet css = CascadeStyleSheet.getInstance("h1 h2 { fill:#fa0; stroke:rgb(0,0,255); stroke-width:0,5mm }\n"
                + "text {\n font-size:12pt; fill:red;\n fill-opacity:0.5 }");

        for (String selector : new String[] { "h1", "h2" }) {
            assertEquals(new Color(0xff, 0xaa, 0x00), css.getCSSElementValue(selector, "fill"));
            assertEquals(Color.BLUE, css.getCSSElementValue(selector, "stroke"));
            // 0.5 mm becomes 0.5 * 96 / 25.4, about 1.8898 px. The value comes back as a Float and
            // is compared within 1e-4.
            assertEquals(0.5f * 96 / 25.4f, (Float) css.getCSSElementValue(selector, "stroke-width"), 1e-4);
        }
        // 12pt becomes a font of size 16, since 12 * 96 / 72 = 16.
        assertEquals(16, ((Font) css.getCSSElementValue("text", "font")).getSize());
        assertEquals(Color.RED, css.getCSSElementValue("text", "fill"));
        assertEquals(0.5f, css.getCSSElementValue("text", "fill-opacity"));
        // The three selector names are h1, h2 and text.
        assertEquals(3, css.getCSSElementNames().size());
    }

    @Test
    public void ruleKeepsItsStylesBesideUnknownAndMalformedOnes() throws Exception {
        CascadeStyleSheet css = CascadeStyleSheet.getInstance(new ByteArrayInputStream(
                "rect { fill:#fff; shadow:3px; stroke-width:2furlong; stroke:navy }".getBytes()));

        assertEquals(Color.WHITE, css.getCSSElementValue("rect", "fill"));
        assertEquals(new Color(0, 0, 0x80), css.getCSSElementValue("rect", "stroke"));
        // "2furlong" has no known unit, so the stylesheet is expected to leave out only that
        // style. The unknown "shadow" is also left out, which leaves only fill and stroke.
        assertNull(css.getCSSElementValue("rect", "stroke-width"));
        assertEquals(2, css.getCSSElement("rect").getStyleNames().size());
    }

    @Test
    public void textAfterTheLastRuleIsIgnored() throws Exception {
        // A comment after the last rule must not produce a fourth selector or an empty one.
        CascadeStyleSheet css = CascadeStyleSheet.getInstance("a { fill:red }\n/* end of sheet */");

        assertEquals(Color.RED, css.getCSSElementValue("a", "fill"));
        assertEquals(1, css.getCSSElementNames().size());
    }

    @Test
    public void fontFamilyRuleKeepsBlanksAndTakesFirstInstalledFamily() throws Exception {
        // Quoted family names that contain blanks must survive. The first name is not installed,
        // so "Serif" is expected, and 0.25in is 0.25 * 96 = 24.
        Font font = (Font) StyleParsingHelper.getStyles("font-family: 'No Such Font', 'Serif'; font-size: 0.25in").get("font");

        assertEquals("Serif", font.getName());
        assertEquals(24, font.getSize());
    }

    @Test
    public void lengthsConvertToPixels() {
        // The comma becomes a dot, and with no unit the factor is 1, so the result is 0.5.
        assertEquals(0.5, MasseinheitenHelper.getValueInPixel("0,50000"), 1e-9);
        // The leading blank is trimmed, and the km factor gives 2.6 * 9600000 / 2.54 px.
        assertEquals(2.6e5 * 96 / 2.54, MasseinheitenHelper.getValueInPixel(" 2.6km"), 1e-3);
        assertEquals(96 / 2.54, MasseinheitenHelper.getValueInPixel("1cm"), 1e-9);
        // 2pc * 16 = 32 px.
        assertEquals(32, MasseinheitenHelper.getValueInPixel("2pc"), 1e-9);
        // "em" is not in the table. "px" leaves an empty number for parseDouble. "1.2.3" is not a
        // valid double. Each case must throw NumberFormatException.
        for (String malformed : new String[] { "3em", "px", "1.2.3mm" }) {
            try {
                MasseinheitenHelper.getValueInPixel(malformed);
                fail(malformed);
            } catch (NumberFormatException expected) {
            }
        }
    }
}
