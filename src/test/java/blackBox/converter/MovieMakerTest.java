/*
 * Turns simulator runs into movie files and checks the files and the progress window. One program
 * window with template 1 is shared by every test in the class, and the temporary JPEG frames are
 * deleted after each test. The convert helper sets a MovieMaker thread up and starts it. The tests
 * then wait for the thread, read the file's header bytes, and let JMF open the movie again to read
 * its video size.
 */
package blackBox.converter;

import static org.junit.Assert.*;

import GUI.SwingDriver;
import GUI.TabbedFrame;
import blackBox.GUI.ConvertProgressDialog;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Processor;
import javax.media.format.VideoFormat;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import simulator.AnimPanel;

public class MovieMakerTest {
    /**
     * Static because it is started once in the class setup and shared by all four tests.
     */
    private static TabbedFrame frame;

    @BeforeClass
    public static void startWithTemplate() throws Exception {
        frame = SwingDriver.startWithTemplate(1);
    }

    @After
    public void removeTemps() {
        // A manager built only to call its JPEG cleanup, so each test starts without frames left
        // by another.
        new MovieMakerManager(frame, 0, 0, null).deleteJPEGFiles();
    }

    // As MovieMakerManager.beginProcess sets the conversion up and starts it
    private MovieMaker convert(int processorCode, String type, File movie, int steps) {
        AnimPanel canvas = frame.getWaveWorks().getCanvas();
        // Frames run from 0 to steps - 1 at 320 by 240 pixels; the processor code picks the
        // conversion path, 0 through saved JPEG frames and 2 directly, as the two movie tests
        // show.
        MovieMaker maker = new MovieMaker(canvas, 0, steps - 1, 320, 240, true, false, false, true, processorCode, true, frame);
        maker.setupConversion(16, type, movie.getPath());
        maker.start();
        return maker;
    }

    private String header(File movie, int offset, int length) throws Exception {
        byte[] head = new byte[offset + length];
        try (FileInputStream in = new FileInputStream(movie)) {
            // One read must fill the whole buffer, so a file shorter than offset plus length fails
            // here.
            assertEquals(head.length, in.read(head));
        }
        return new String(head, offset, length, "US-ASCII");
    }

    // JMF reads the movie back: the size of its video track
    private String readBack(File movie) throws Exception {
        Processor processor = Manager.createProcessor(new MediaLocator(movie.toURI().toURL()));
        // configure returns at once, so the state is polled until it reaches Configured; the check
        // uses >= because the processor's states are numbered in ascending order.
        processor.configure();
        SwingDriver.waitFor("movie read back", () -> processor.getState() >= Processor.Configured);
        VideoFormat format = (VideoFormat) processor.getTrackControls()[0].getFormat();
        processor.close();
        return format.getSize().width + "x" + format.getSize().height;
    }

    // Converts 20 steps, as the progress dialog waits for it, into a movie that JMF reads back
    private File convertTwentySteps(int processorCode, String type, String extension) throws Exception {
        File movie = File.createTempFile("bounce", extension);
        MovieMaker maker = convert(processorCode, type, movie, 20);
        // A bounded wait followed by the liveness check turns a conversion that hangs into a
        // failure instead of a blocked test.
        maker.join(120000);
        assertFalse(maker.isAlive());
        assertEquals("\nMovie Conversion Complete\n", maker.getComment());
        assertEquals(100, maker.getTotalPercentComplete());
        assertTrue(movie.length() > 1000);
        assertEquals("320x240", readBack(movie));
        return movie;
    }

    @Test
    public void savedJpegFramesBecomeQuickTimeMovie() throws Exception {
        File movie = convertTwentySteps(0, "video.quicktime", ".mov");
        // The frame files in tempBNC go up to bnX20 and stop there.
        assertTrue(new File("tempBNC", "bnX20.jpg").exists());
        assertFalse(new File("tempBNC", "bnX21.jpg").exists());
        String atom = header(movie, 4, 4);
        // A QuickTime file begins with a 4-byte size and then the type of its first atom, so bytes
        // 4 to 7 name that atom.
        assertTrue(atom, atom.equals("mdat") || atom.equals("moov") || atom.equals("wide"));
    }

    @Test
    public void directConversionBecomesAviMovie() throws Exception {
        File movie = convertTwentySteps(2, "video.x_msvideo", ".avi");
        // An AVI file is a RIFF file: "RIFF" at byte 0, a 4-byte size, and then the form type "AVI
        // " at byte 8.
        assertEquals("RIFF", header(movie, 0, 4));
        assertEquals("AVI ", header(movie, 8, 4));
    }

    @Test(timeout = 60000)
    public void progressWindowClosesOnlyWhenAbortIsAllowed() throws Exception {
        MovieMaker maker = new MovieMaker(frame.getWaveWorks().getCanvas(), 0, 19, 320, 240, true, false, false, true, 2, true, frame);
        maker.setTaskBarText("Preprocessing (50%)");
        SwingDriver.later(() -> new ConvertProgressDialog(frame, true, maker).show());
        ConvertProgressDialog dialog = SwingDriver.waitForWindow(ConvertProgressDialog.class);
        // The dialog sets its Abort button from the maker's task-bar text, so the test waits for
        // the change instead of checking at once.
        SwingDriver.waitFor("abort disabled", () -> !SwingDriver.button(dialog, "Abort").isEnabled());
        // While Abort is disabled, a window-closing event must leave the dialog open.
        SwingDriver.onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertTrue(dialog.isShowing());
        maker.setTaskBarText("Rendering Movie Frame 1");
        SwingDriver.waitFor("abort enabled", () -> SwingDriver.button(dialog, "Abort").isEnabled());
        SwingDriver.onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        // A close that is allowed sets the status to -1; stopPolling then ends the dialog's
        // updates, because the dialog is not disposed here.
        assertEquals(-1, dialog.getStatus());
        dialog.stopPolling();
    }

    @Test(timeout = 120000)
    public void abortEndsTheConversionAndTheCanvasStillSteps() throws Exception {
        File movie = File.createTempFile("bounce", ".avi");
        // 5000 steps keep the conversion running long enough to be stopped partway through.
        MovieMaker maker = convert(2, "video.x_msvideo", movie, 5000);
        Throwable[] thrown = new Throwable[1];
        // An exception that escapes the maker thread is saved so the test can fail on it after the
        // join.
        maker.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        SwingDriver.waitFor("rendering", () -> maker.getTaskBarText().startsWith("Rendering Movie Frame 3"));
        SwingDriver.onEdt(maker::destroy);
        maker.join(20000);
        assertFalse(maker.isAlive());
        assertNull(thrown[0]);
        AnimPanel canvas = frame.getWaveWorks().getCanvas();
        int step = canvas.getISTEP();
        // After the abort the canvas must still advance by exactly one step per frame.
        SwingDriver.onEdt(canvas::advanceFrame);
        assertEquals(step + 1, canvas.getISTEP());
    }
}
