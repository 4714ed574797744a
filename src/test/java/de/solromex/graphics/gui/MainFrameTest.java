/*
 * Drives a visible MainFrame through the Swing event thread. It opens a file through the menu's
 * file chooser, rejects input that is not SVG, and copies the rendered drawing to the system
 * clipboard with Ctrl+C. It also opens through a stubbed JNLP FileOpenService when the Web Start
 * property is set. One shared frame and one temporary SVG file are created before all tests and
 * removed after them. The Web Start test builds its own frame, because MainFrame picks its open
 * action in the constructor. The tests need a display and a system clipboard.
 */
package de.solromex.graphics.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jnlp.FileContents;
import javax.jnlp.FileOpenService;
import javax.jnlp.ServiceManager;
import javax.jnlp.ServiceManagerStub;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.batik.swing.gvt.GVTTreeRendererAdapter;
import org.apache.batik.swing.gvt.GVTTreeRendererEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.svg.SVGDocument;

public class MainFrameTest {

    /**
     * A 200 by 100 drawing holds a red rectangle spanning x 10 to 90 and y 10 to 70. The copy test
     * samples (50,40) inside it and (150,40) outside it.
     */
    private static final String SVG = "<svg xmlns='http://www.w3.org/2000/svg' width='200' height='100'>"
            + "<rect x='10' y='10' width='80' height='60' fill='red'/></svg>";

    private static File svgFile;

    private static MainFrame frame;

    /** What the FileOpenService handed to ServiceManager answers; null as when the user cancels. */
    private static FileContents chosenContents;

    @BeforeClass
    public static void openWindow() throws Exception {
        svgFile = File.createTempFile("shapes", ".svg");
        Files.write(svgFile.toPath(), SVG.getBytes("UTF-8"));
        frame = show();
    }

    @AfterClass
    public static void closeWindow() {
        frame.dispose();
        svgFile.delete();
    }

    /**
     * Creates and shows the frame on the event thread and waits until that is done. The
     * one-element array lets the lambda hand the frame back.
     */
    private static MainFrame show() throws Exception {
        final MainFrame[] shown = new MainFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            shown[0] = new MainFrame();
            shown[0].setVisible(true);
        });
        return shown[0];
    }

    /**
     * Polls up to 200 times, 50 ms apart, about 10 s in all, and returns the first non-null value.
     * Null means "not yet".
     */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            T found = value.call();
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first search of the component tree, because the chooser sits nested inside its
     * dialog's panes.
     */
    private static JFileChooser findChooser(Container container) {
        for (Component c : container.getComponents()) {
            JFileChooser found = c instanceof JFileChooser ? (JFileChooser) c
                    : c instanceof Container ? findChooser((Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickOpen(MainFrame window) {
        // Uses invokeLater rather than invokeAndWait. The click may open a modal chooser, which
        // would block the caller until the dialog closes.
        SwingUtilities.invokeLater(() -> window.getJMenuBar().getMenu(0).getItem(0).doClick());
    }

    @Test
    public void openMenuShowsTheChosenFile() throws Exception {
        clickOpen(frame);
        // Waits until some showing window contains a file chooser.
        JFileChooser chooser = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && findChooser(w) != null) {
                    return findChooser(w);
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(svgFile);
            chooser.approveSelection();
        });

        // Both results are polled rather than checked once. First the last directory must become
        // the file's folder, then the canvas document's URL must end with the file name.
        waitFor(() -> svgFile.getParent().equals(frame.getLastDirectory()) ? frame : null);
        waitFor(() -> {
            SVGDocument shown = frame.canvas.getSVGDocument();
            return shown != null && shown.getURL() != null && shown.getURL().endsWith(svgFile.getName()) ? shown : null;
        });
    }

    @Test
    public void fileThatIsNoSvgThrows() throws Exception {
        File text = File.createTempFile("notes", ".txt");
        Files.write(text.toPath(), "just text".getBytes());
        try {
            // "just text" is not XML, so the test expects loadSVG's parse to throw IOException.
            frame.loadSVG(text);
            fail();
        } catch (IOException expected) {
        } finally {
            text.delete();
        }
    }

    @Test
    public void ctrlCCopiesTheDrawingAsAnImage() throws Exception {
        // The latch opens when Batik finishes rendering, so the copy below sees the finished
        // drawing.
        CountDownLatch rendered = new CountDownLatch(1);
        frame.canvas.addGVTTreeRendererListener(new GVTTreeRendererAdapter() {
            public void gvtRenderingCompleted(GVTTreeRendererEvent e) {
                rendered.countDown();
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            try {
                frame.loadSVGStream(new ByteArrayInputStream(SVG.getBytes()));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(rendered.await(10, TimeUnit.SECONDS));

        SwingUtilities.invokeAndWait(() -> {
            // Looks up the action bound to ctrl C in the WHEN_IN_FOCUSED_WINDOW map, the same
            // binding MainFrame registers. It runs that action directly instead of sending a key
            // event.
            Object key = frame.canvas.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ctrl C"));
            frame.canvas.getActionMap().get(key).actionPerformed(new ActionEvent(frame.canvas, ActionEvent.ACTION_PERFORMED, "copy"));
        });
        BufferedImage image = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        // The copied image is as wide as the canvas. Masking with 0xffffff drops alpha, so red is
        // expected inside the rectangle and white at x 150, beyond its right edge at 90.
        assertEquals(frame.canvas.getWidth(), image.getWidth());
        assertEquals(0xff0000, image.getRGB(50, 40) & 0xffffff);
        assertEquals(0xffffff, image.getRGB(150, 40) & 0xffffff);
    }

    @Test
    public void webStartOpensThroughTheFileOpenService() throws Exception {
        // The proxy FileOpenService answers every call with chosenContents. The stub
        // ServiceManager answers every lookup with that service.
        FileOpenService fileOpenService = (FileOpenService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { FileOpenService.class }, (proxy, method, args) -> chosenContents);
        ServiceManager.setServiceManagerStub((ServiceManagerStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ServiceManagerStub.class }, (proxy, method, args) -> fileOpenService));
        // The property is set only while the frame is built and is cleared in finally. Frames
        // built later therefore get the plain file chooser.
        System.setProperty("javawebstart.version", "javaws-test");
        MainFrame webStartFrame;
        try {
            webStartFrame = show();
        } finally {
            System.clearProperty("javawebstart.version");
        }
        try {
            chosenContents = null;
            clickOpen(webStartFrame);
            // An empty invokeAndWait returns only after the queued click has run. With null
            // contents, as on a cancel, no document is loaded.
            SwingUtilities.invokeAndWait(() -> {
            });
            assertNull(webStartFrame.canvas.getSVGDocument());

            // The proxy FileContents answers every call with a fresh stream of the SVG text.
            chosenContents = (FileContents) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] { FileContents.class }, (proxy, method, args) -> new ByteArrayInputStream(SVG.getBytes()));
            clickOpen(webStartFrame);
            SVGDocument shown = waitFor(() -> webStartFrame.canvas.getSVGDocument());
            // A rect element shows that the stream was parsed into the shown document.
            assertNotNull(shown.getElementsByTagName("rect").item(0));
        } finally {
            webStartFrame.dispose();
        }
    }
}
