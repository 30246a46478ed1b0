/*
 * GUI tests that start the whole application through SwingDriver and check the startup state,
 * template loading, the Help manual window and copying the waveform canvas to the clipboard. Each
 * test starts its own frame, and tearDown calls closeAll after every test so no window carries
 * over into the next.
 */
package GUI;

import static org.junit.Assert.*;

import FenleLix.gui.MainFrame;
import components.Circuit;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import javax.swing.JEditorPane;
import org.junit.After;
import org.junit.Test;

public class BounceTest {

    @After
    public void tearDown() throws Exception {
        SwingDriver.closeAll();
    }

    @Test
    public void startShowsEnabledFrameAndWelcomeDialog() throws Exception {
        TabbedFrame frame = SwingDriver.start();
        assertTrue(frame.isShowing());
        assertTrue(frame.isEnabled());
        assertTrue(SwingDriver.isShowing(WelcomeDialog.class));
    }

    @Test
    public void templateLoadsInBothTabs() throws Exception {
        TabbedFrame frame = SwingDriver.start();
        // Template 2 must give two lines in the waveform tab's circuit, and the schematic tab's
        // workspace must also have built its canvas.
        SwingDriver.chooseTemplate(frame, 2);
        Circuit circuit = frame.getWaveWorks().getCanvas().getCircuit();
        assertEquals(2, circuit.getLineVector().size());
        CircuitWorkspace editor = SwingDriver.find(frame.getContentPane(), CircuitWorkspace.class);
        assertNotNull("schematic loaded", editor.getCanvas());
    }

    @Test
    public void helpShowsTheManual() throws Exception {
        TabbedFrame frame = SwingDriver.start();
        SwingDriver.chooseMenu(frame, "Help", "User's Manual");
        MainFrame help = SwingDriver.waitForWindow(MainFrame.class);
        JEditorPane page = SwingDriver.find(help, JEditorPane.class);
        SwingDriver.waitFor("manual page", () -> page.getText().contains("Waveform Viewer"));
    }

    @Test
    public void copyPutsTheCanvasOnTheClipboard() throws Exception {
        TabbedFrame frame = SwingDriver.startWithTemplate(1);
        // The clipboard is first set to an empty string, so an image found afterwards can only
        // come from the Copy action.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(""), null);
        SwingDriver.chooseMenu(frame, "Edit", "Copy to Clipboard");
        SwingDriver.waitFor("image on clipboard", () -> Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));
        BufferedImage image = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        // Comparing widths checks that the pasted image has the canvas image's size.
        assertEquals(frame.getWaveWorks().getCanvas().getImage().getWidth(), image.getWidth());
    }
}
