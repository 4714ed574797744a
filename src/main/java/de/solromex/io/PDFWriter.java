package de.solromex.io;

import de.solromex.pdf.PDFAbstractElement;
import de.solromex.pdf.PDFConstants;
import de.solromex.pdf.PDFDictionary;
import de.solromex.pdf.PDFDocument;
import de.solromex.pdf.PDFMoveTo;
import de.solromex.pdf.PDFPage;
import de.solromex.pdf.PDFText;

import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * PDFWriter.
 * 
 * <p>
 * Writes a PDFDocument as PDF to a PrintWriter.
 * </p>
 */
public class PDFWriter implements PDFConstants {

    // --------------------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------------------
    public void write(final PDFDocument doc, final PrintWriter pw) {
        // All state is reset per call, so one writer can be reused and object numbers restart at
        // 1.
        xrefs = new ArrayList<Long>();
        currObj = 1;
        out = pw;
        offset = 0;
        xrefStart = 0;

        writePDFHeader(doc);
        writePDFbody(doc);
        writeXrefs();
        writePDFTrailer();
        out.flush();
    }

    private void writePDFbody(PDFDocument doc) {
        for (PDFPage page : doc.getPage()) {
            writePDFPage(page);
        }

        // write pdf fonts
        writeStartObj();

        writeln("[/PDF /Text]");

        writeEndObj();

        writeDictionary(doc.getPDFFontDictionary());
    }

    private String version = "%PDF-1.0";

    private void writePDFHeader(PDFDocument doc) {
        // The order fixes the object numbers: catalog 1, info 2, outline 3, pages 4. The trailer
        // refers to 1 and 2.
        writeln(version);

        // write catalog
        writeDictionary(doc.getRoot());

        // write info
        writeDictionary(doc.getInfo());

        // write outline
        writeDictionary(doc.getOutl());

        // write pages
        writeDictionary(doc.getPages());
    }

    private void writePDFTrailer() {
        writeln("trailer");
        writeln("<<");
        // Size counts the written objects plus the free entry 0.
        writeln("/Size " + (xrefs.size() + 1));
        writeln("/Root 1 0 R"); // 1 obj catalog
        writeln("/Info 2 0 R"); // 2 obj info

        writeln(">>");

        writeln("startxref");
        writeln(Long.toString(xrefStart));
        writeln("%%EOF");
    }

    private void writeOut(String s) {
        out.print(s);
        // Offsets count chars, so they match byte positions only while every written char encodes
        // to a single byte.
        offset += s.length();
    }

    private void writeOut(char c) {
        out.print(c);
        offset++;
    }

    private void writeln(String s) {
        writeOut(s);
        writeln();
    }

    private void write(Object o) {
        writeOut(o.toString());
    }

    /**
     * 
     * @param o is the object toprint
     */
    private void writeln(Object o) {
        writeln(o.toString());
    }

    private void write(int i) {
        String s = Integer.toString(i);
        writeOut(s);
    }

    private void writeln() {
        writeOut('\n');
    }

    private void writeXrefs() {
        // Recorded before the keyword, so it points at "xref" itself.
        xrefStart = offset;
        writeln("xref");
        write(0);
        writeOut(' ');
        // The count includes object 0, so it is the number of objects plus one.
        writeln(Integer.toString(xrefs.size() + 1));
        // Entry 0 is the head of the free list, with generation 65535 as the PDF format requires.
        writeXref(0, 65535, 'f');
        for (int i = 0; i < xrefs.size(); i++) {
            writeXref(xrefs.get(i), 0, 'n');
        }
    }

    /** 10 decimal digits with leading zeros for the byte offset */
    private final transient DecimalFormat nf10 = new DecimalFormat("0000000000");

    /** 5 decimal digits with leading zeros for generation number */
    private final transient DecimalFormat nf5 = new DecimalFormat("00000");

    private void writeXref(long n, int generation, char inUse) {
        // Produces 20-byte lines such as "0000000123 00000 n " with the end of line.
        writeln(nf10.format(n) + " " + nf5.format(generation) + " " + inUse + " ");
    }

    /** Byte offset of PDFNode in PDF  */
    private ArrayList<Long> xrefs;

    /** Start Byte offset of xref section  */
    private long xrefStart;

    /** PrintWriter to output to  */
    private PrintWriter out;

    private void addXref() {
        xrefs.add(offset);
    }

    private long offset = 0;

    private int currObj = 1;

    private void writeStartObj() {
        // The offset is taken before the object number is written, so the xref entry points at "N
        // 0 obj".
        addXref();
        write(currObj++);
        writeln(" 0 obj");
    }

    private void writeEndObj() {
        writeln("endobj");
    }

    private void writePDFPage(PDFPage page) {
        writeDictionary(page);

        // write contents
        writeStartObj();

        // write PDF Code
        StringBuffer sb = new StringBuffer();

        sb.append("BT\n"); // begin text
        sb.append("/F1 12 Tf\n"); // font and size

        for (PDFAbstractElement elem : page.getElements()) {
            if (elem instanceof PDFText) {
                writePDFText(sb, (PDFText) elem);
            } else if (elem instanceof PDFMoveTo) {
                writeMoveTo(sb, (PDFMoveTo) elem);
            } else {
                // Unknown elements are reported and skipped; they never stop the page from being
                // written.
                System.err.println("PDFPage: ignoring " + elem);
            }
        }

        sb.append("ET\n"); // end text

        // Length is measured on the finished buffer, in chars. The buffer must be written
        // unchanged after this.
        writeln("<< /Length " + sb.length() + " >>");

        writeln("stream");
        write(sb);
        writeln("endstream");

        writeEndObj();
    }

    private void writePDFText(StringBuffer sb, PDFText text) {
        // Each text line starts 18 units below the previous one.
        sb.append("0 -18 Td ("); // text postion and string
        // Backslash and parentheses are escaped, so they stay part of the string literal.
        sb.append(text.getText().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"));
        sb.append(") Tj\n");
    }

    private void writeDictionary(PDFDictionary dict) {
        // write contents
        writeStartObj();

        // iterate dictionaries
        writeln("<<");

        // Keys come out in Hashtable enumeration order, and values are written via toString().
        Enumeration<String> e = dict.getDict().keys();
        while (e.hasMoreElements()) {
            writeOut("\t/");

            String key = e.nextElement();
            writeOut(key);
            writeOut(" ");
            write(dict.getDict().get(key)); // value
            writeln();
        }

        writeln(">>");

        writeEndObj();
    }

    private void writeMoveTo(StringBuffer sb, PDFMoveTo moveTo) {
        // text position
        sb.append(moveTo.getX());
        sb.append(' ');
        sb.append(moveTo.getY());
        sb.append(" Td\n");
    }

}
