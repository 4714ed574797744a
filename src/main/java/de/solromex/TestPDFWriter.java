/*
 * Builds a one-page PDF with three text lines starting at a moved-to position, sets the document
 * author, and writes the result with PDFWriter to standard output or, when given, to the file
 * named by the first argument.
 */
package de.solromex;

import de.solromex.io.PDFWriter;
import de.solromex.pdf.PDFDocument;
import de.solromex.pdf.PDFMoveTo;
import de.solromex.pdf.PDFPage;
import de.solromex.pdf.PDFText;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class TestPDFWriter {
	public static void main(String[] argv) throws IOException {
		PrintWriter pout = null;

		if (argv.length == 0) {
			pout = new PrintWriter(System.out);
		} else {
			// An existing file at that path is removed before the writer opens it.
			new File(argv[0]).delete();
			pout = new PrintWriter(new FileWriter(argv[0]));
		}
		PDFDocument p = new PDFDocument();

		{
			PDFPage p1 = new PDFPage(p);
			p1.add(new PDFMoveTo(p, 50, 500));
			p1.add(new PDFText("Hello world, live on the web."));

			// UND NOCHMAL TEXT
			p1.add(new PDFText("Hello world, line 2 on the web."));

			// UND NOCHMAL TEXT
			p1.add(new PDFText("Hello world, line 3 on the web."));

			p.add(p1);
		}
		p.getInfo().setAuthor("Alex Example");

		PDFWriter writer = new PDFWriter();
		writer.write(p, new PrintWriter(pout));
		// Closing flushes buffered output; without this, text sent to standard output could be
		// lost.
		pout.close();
	}
}
