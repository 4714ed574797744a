/*
 * Turns CSS text from a stream into a CascadeStyleSheet. read gathers lines and cuts out each
 * piece up to a closing brace, then hands it to handleCSSContent. That method splits the selector
 * part on whitespace, lets the sheet create an element for each selector, and puts the styles
 * parsed from the brace body into every one of them.
 */
package de.solromex.io;

import de.solromex.css.CSSElement;
import de.solromex.css.CascadeStyleSheet;
import de.solromex.css.StyleParsingHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * CSSReader.
 */
public class CSSReader {

    //--------------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------------
    public CascadeStyleSheet read(final InputStream in) throws IOException {
        CascadeStyleSheet css = new CascadeStyleSheet();
    
        // Bytes are decoded with the platform's default charset.
        final BufferedReader br = new BufferedReader(new InputStreamReader(in));
    
        final String eol = System.getProperty("line.separator");
        
        String content = null;
        for(String line = "" ; (line = br.readLine()) != null ; ) {
            if(content == null) {
                content = line + eol;
            } else {
                content += (line + eol);
            }
            
            // Trimming drops the separator that was just added, so the next line is joined
            // straight onto this text.
            content = content.trim();
            
            // A line can hold several rules. For example, "a{x:1}b{y:2}" gives "a{x:1}" and then
            // "b{y:2}".
            while(content.indexOf('}') > -1) {
                final String nextCSS = content.substring(0, content.indexOf('}')+1);
                content = content.substring(nextCSS.length());
                
                handleCSSContent(nextCSS.trim(), css);
            }
        }
        
        // Leftover text after the last '}' is passed on; without a complete rule it is ignored there.
        handleCSSContent(content, css);
        
        return css;
    }

    /**
     * Reads a CSS Fragment in and puts the CSS Elements into the CascadeStyleSheet.
     * 
     * @param cssString
     * @param css
     */
    protected void handleCSSContent(final String cssString, final CascadeStyleSheet css) {
        // Empty chunks are skipped, as are chunks whose first '{' does not come before the last
        // '}', such as a lone "}".
        if(cssString != null && cssString.trim().length() > 0 && cssString.indexOf('{') > -1 && cssString.indexOf('{') < cssString.lastIndexOf('}')) {
            final ArrayList<CSSElement> cssElem = new ArrayList<CSSElement>();

            //get all tags separated with a blank
            final String tags = cssString.substring(0, cssString.indexOf('{')).trim();
            // The tokenizer splits on spaces, tabs and line breaks only, so "h1, h2" gives the
            // tokens "h1," and "h2".
            StringTokenizer tokenizer = new StringTokenizer(tags);
            while(tokenizer.hasMoreTokens())
                cssElem.add(css.create(tokenizer.nextToken().trim()));
            
            //get all styles separated with a ; semicolon
            final String cssValues = cssString.substring(cssString.indexOf('{')+1, cssString.lastIndexOf('}')).trim();
            // The style text is everything between the first '{' and the last '}'.
            final HashMap<String, Object> styles = StyleParsingHelper.getStyles(cssValues);
            
            // The one parsed map is handed to every selector of this rule.
            for(CSSElement elem : cssElem) 
                elem.putStyles(styles);
        }
    }

}
