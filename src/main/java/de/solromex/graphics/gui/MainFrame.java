package de.solromex.graphics.gui;

import de.solromex.graphics.res.ResourceManager;
import de.solromex.io.datatransfer.ImageSelection;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.util.XMLResourceDescriptor;

/**
 * The main window: shows one SVG document and copies it to the clipboard as an image.
 */
public class MainFrame
	extends JFrame
{
	/** The folder the file chooser opens in, the user's home folder at first. */
	private String lastDirectory = System.getProperty("user.home");

	/** Shows the loaded document. */
	final JSVGCanvas canvas = new JSVGCanvas();

	public MainFrame()
	{
		super(ResourceManager.getString("Frame_Title"));
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		// Ctrl+C copies what the canvas shows as an image
		canvas.setTransferHandler(new ImageSelection(canvas));
		// The binding sits in the focused-window input map, so Ctrl+C reaches the canvas wherever
		// the focus is inside this window.
		canvas.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "copy");
		// "copy" links the key to TransferHandler's copy action, which exports through the
		// ImageSelection set above.
		canvas.getActionMap().put("copy", TransferHandler.getCopyAction());
		getContentPane().add(canvas);

		// Java Web Start sets javawebstart.version; there files are opened through the JNLP
		// FileOpenService.
		JMenu file = new JMenu(ResourceManager.getString("Menu_File"));
		file.add(System.getProperty("javawebstart.version") == null ? new ActionSVGOpen(this)
				: new ActionSVGOpenJWS(this));
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(file);
		setJMenuBar(menuBar);

		setSize(800, 600);
	}

	public String getLastDirectory()
	{
		return lastDirectory;
	}

	public void setLastDirectory(String lastDirectory)
	{
		this.lastDirectory = lastDirectory;
	}

	/**
	 * Parses the file at once, so a file that is no SVG document throws here, and shows it.
	 */
	public void loadSVG(File file) throws IOException
	{
		// The file URI becomes the document's URL, the base that relative references in the
		// document resolve against.
		canvas.setSVGDocument(createFactory().createSVGDocument(file.toURI().toString()));
	}

	/**
	 * Like {@link #loadSVG(File)}, for a stream without a file name.
	 */
	public void loadSVGStream(InputStream in) throws IOException
	{
		// No URI is passed, so the document has no location to resolve relative references
		// against.
		canvas.setSVGDocument(createFactory().createSVGDocument(null, in));
	}

	private static SAXSVGDocumentFactory createFactory()
	{
		// A new factory is made for each load, using the XML parser that Batik is configured with.
		return new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
	}

	public static void main(String[] args)
	{
		// The frame is built and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new MainFrame().setVisible(true);
			}
		});
	}
}
