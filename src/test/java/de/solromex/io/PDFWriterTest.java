/*
 * Tests the text PDFWriter produces: the cross-reference offsets, the object numbers laid down by
 * PDFConstants and PDFDocument, the text operators and string escaping. Reading the file as
 * ISO-8859-1 keeps one char per byte, so string indexes equal the byte offsets in the xref table.
 */
package de.solromex.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.solromex.TestPDFWriter;
import de.solromex.pdf.PDFDocument;
import de.solromex.pdf.PDFMoveTo;
import de.solromex.pdf.PDFPage;
import de.solromex.pdf.PDFText;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class PDFWriterTest {

    /** Each xref entry points at its "N 0 obj", startxref at "xref"; returns the object count. */
    private static int assertCrossReferences(String pdf) {
        // The startxref offset must be the last item, directly before the final %%EOF.
        Matcher startxref = Pattern.compile("\nstartxref\n(\\d+)\n%%EOF\n$").matcher(pdf);
        assertTrue(startxref.find());
        int xref = Integer.parseInt(startxref.group(1));
        assertTrue(pdf.startsWith("xref\n0 ", xref));
        // Each in-use entry's 10-digit offset must land on "N 0 obj", with N counting up from 1.
        // The free entry 0 does not match and is skipped.
        Matcher entry = Pattern.compile("(\\d{10}) 00000 n").matcher(pdf.substring(xref));
        int obj = 0;
        while (entry.find()) {
            assertTrue(pdf.startsWith(++obj + " 0 obj", Integer.parseInt(entry.group(1))));
        }
        // /Size also counts the free entry 0, hence obj + 1.
        assertTrue(pdf.contains("/Size " + (obj + 1)));
        return obj;
    }

    /**
     * Returns object N's text from its header up to its endobj.
     */
    private static String object(String pdf, int number) {
        int start = pdf.indexOf("\n" + number + " 0 obj\n");
        return pdf.substring(start, pdf.indexOf("endobj", start));
    }

    @Test
    public void testPDFWriterWritesThreeLinesToFile() throws Exception {
        File file = File.createTempFile("hello", ".pdf");
        TestPDFWriter.main(new String[] { file.getPath() });
        String pdf = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        file.delete();

        assertTrue(pdf.startsWith("%PDF-1.0\n"));
        // A single page takes objects 5 and 6, the procedure set 7 and the font 8, giving eight
        // objects.
        assertEquals(8, assertCrossReferences(pdf));
        assertTrue(pdf.contains("/Author (Alex Example)"));
        // After the initial 50 500 Td, each line moves down 18 before it is shown.
        assertTrue(pdf.contains("50 500 Td\n0 -18 Td (Hello world, live on the web.) Tj\n"
                + "0 -18 Td (Hello world, line 2 on the web.) Tj\n0 -18 Td (Hello world, line 3 on the web.) Tj\n"));
    }

    @Test
    public void referencesFollowTheObjectNumbersForTwoPages() {
        PDFDocument doc = new PDFDocument();
        for (int i = 1; i <= 2; i++) {
            PDFPage page = new PDFPage(doc);
            page.add(new PDFMoveTo(doc, 50, 700));
            page.add(new PDFText("Page " + i));
            doc.add(page);
        }
        StringWriter out = new StringWriter();
        new PDFWriter().write(doc, new PrintWriter(out));
        String pdf = out.toString();

        // Two pages take objects 5 to 8, so the procedure set is 9, the font 10, and there are ten
        // objects in all.
        assertEquals(10, assertCrossReferences(pdf));
        assertTrue(pdf.contains("/Kids [ 5 0 R 7 0 R ]"));
        assertTrue(pdf.contains("/Count 2"));
        // The page dictionaries are objects 5 and 7, and each content stream has the next number.
        for (int page = 5; page <= 7; page += 2) {
            assertTrue(object(pdf, page).contains("/Parent 4 0 R"));
            assertTrue(object(pdf, page).contains("/Contents " + (page + 1) + " 0 R"));
            assertTrue(object(pdf, page).contains("/Resources << /ProcSet 9 0 R /Font << /F1 10 0 R >> >>"));
        }
        assertTrue(object(pdf, 9).contains("[/PDF /Text]"));
        assertTrue(object(pdf, 10).contains("/BaseFont /Helvetica"));
        assertTrue(pdf.contains("(Page 1) Tj") && pdf.contains("(Page 2) Tj"));
    }

    @Test
    public void textKeepsParenthesesAndBackslashesInsideItsString() {
        PDFDocument doc = new PDFDocument();
        PDFPage page = new PDFPage(doc);
        page.add(new PDFText("Smile :) C:\\new"));
        doc.add(page);
        StringWriter out = new StringWriter();
        new PDFWriter().write(doc, new PrintWriter(out));

        // ")" must be escaped as "\)" and the backslash doubled. In Java source "\\\\" stands for
        // two backslashes.
        assertTrue(out.toString().contains("0 -18 Td (Smile :\\) C:\\\\new) Tj\n"));
    }
}
