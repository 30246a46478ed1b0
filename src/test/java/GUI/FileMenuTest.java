/*
 * GUI tests of the File menu against template 1: opening circuit files, refusing a file that is
 * not one, confirming overwrites, and exporting the canvas as images, RPLOT files and a printed
 * page. setUp makes a fresh temporary folder for each test's files and starts the frame. File
 * choosers and message dialogs are driven through SwingDriver, and the text returned by answer is
 * compared with the expected message.
 */
package GUI;

import static org.junit.Assert.*;

import components.Circuit;
import components.DefaultCircuits;
import components.Generator;
import components.LegacyInterface;
import components.NetWriter;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;
import javax.swing.JTabbedPane;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import simulator.AnimPanel;
import solver.FunctionGenerator;

public class FileMenuTest {
    private File folder;
    private TabbedFrame frame;

    @Before
    public void setUp() throws Exception {
        folder = Files.createTempDirectory("bounce").toFile();
        frame = SwingDriver.startWithTemplate(1);
    }

    @After
    public void tearDown() throws Exception {
        SwingDriver.closeAll();
    }

    private AnimPanel canvas() {
        return frame.getWaveWorks().getCanvas();
    }

    private void open(File file) throws Exception {
        SwingDriver.chooseMenu(frame, "File", "Open");
        SwingDriver.chooseFile(file, null);
    }

    private void saveAs(File file, String filterDescription) throws Exception {
        SwingDriver.chooseMenu(frame, "File", "Save As...");
        SwingDriver.chooseFile(file, filterDescription);
    }

    @Test
    public void opensBncFile() throws Exception {
        File file = new File(folder, "three.bnc");
        // NetWriter writes default circuit 4 to the file when constructed; the test expects it to
        // hold three lines.
        new NetWriter(file.getPath(), new DefaultCircuits().getDefaultCircuit(4));
        open(file);
        assertEquals("three.bnc Loaded", SwingDriver.answer("OK"));
        assertEquals(3, canvas().getCircuit().getLineVector().size());
        assertEquals("Bounce  [three.bnc]", frame.getTitle());
    }

    @Test
    public void rejectsFileThatIsNotBncAndSaveThenAsksForAName() throws Exception {
        File file = new File(folder, "notes.txt");
        Files.write(file.toPath(), "not a circuit".getBytes());
        open(file);
        // After the rejected open the title stays plain, so Save on the schematic tab must ask for
        // a name, and cancelling that leaves notes.txt unchanged.
        assertTrue(SwingDriver.answer("OK").startsWith("Illegal File Format"));
        SwingDriver.cancelChooser();
        assertEquals("Bounce", frame.getTitle());
        SwingDriver.onEdt(() -> SwingDriver.find(frame.getContentPane(), JTabbedPane.class).setSelectedIndex(1));
        SwingDriver.chooseMenu(frame, "File", "Save");
        SwingDriver.cancelChooser();
        assertEquals("not a circuit", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void saveAsWithoutExtensionAsksBeforeOverwriting() throws Exception {
        File file = new File(folder, "three.bnc");
        new NetWriter(file.getPath(), new DefaultCircuits().getDefaultCircuit(4));
        byte[] before = Files.readAllBytes(file.toPath());
        // The name has no extension under the Bounce filter, so .bnc is added; the existing
        // three.bnc then brings the overwrite question, and No must leave its bytes unchanged.
        saveAs(new File(folder, "three"), "Bounce saved files");
        assertTrue(SwingDriver.answer("No").contains("three.bnc already exists"));
        assertArrayEquals(before, Files.readAllBytes(file.toPath()));
    }

    // The generator's output, as the solver computes it, at the middle of its width
    private double outputAtHalfWidth(Circuit circuit) throws Exception {
        LegacyInterface legacy = new LegacyInterface(circuit);
        // The legacy interface supplies the solver's DELTAT as the time step for the evaluation.
        return new FunctionGenerator(legacy).GeneratorVoltage(circuit.getGenerator().get_pulse_width() / 2, legacy.DELTAT, 0.0);
    }

    @Test
    public void triangleGeneratorSurvivesSaveAndReopen() throws Exception {
        Circuit circuit = canvas().getCircuit();
        // This generator must give 5.0 at half its width, and the reopened circuit, a new object,
        // must give the same value and keep a TRIANGLE G type.
        circuit.setGenerator(new Generator(10, 50, 0, 0, 2e-9, "TRIANGLE GENERATOR", 2e-9, 0, 0, 4));
        SwingDriver.onEdt(() -> frame.internalReload(circuit));
        double before = outputAtHalfWidth(circuit);
        File file = new File(folder, "triangle.bnc");
        saveAs(file, "Bounce saved files");
        // Each answer dismisses the message that follows the save or the open.
        SwingDriver.answer("OK");
        open(file);
        SwingDriver.answer("OK");
        assertNotSame(circuit, canvas().getCircuit());
        assertEquals(5.0, before, 1e-9);
        assertEquals(before, outputAtHalfWidth(canvas().getCircuit()), 1e-9);
        assertTrue(canvas().getCircuit().getGenerator().get_type().startsWith("TRIANGLE G"));
    }

    @Test
    public void savesCanvasAsPngAndJpeg() throws Exception {
        // The same base name under two filters must produce canvas.png and canvas.jpg, the
        // extension following the chosen filter.
        saveAs(new File(folder, "canvas"), "PNG image files");
        saveAs(new File(folder, "canvas"), "JPEG image files");
        BufferedImage png = ImageIO.read(new File(folder, "canvas.png"));
        BufferedImage jpeg = ImageIO.read(new File(folder, "canvas.jpg"));
        assertEquals(canvas().getImage().getWidth(), png.getWidth());
        assertEquals(canvas().getImage().getHeight(), jpeg.getHeight());
    }

    @Test
    public void savesRplotFilesWithTimesInTheirUnit() throws Exception {
        Circuit circuit = canvas().getCircuit();
        circuit.setGenerator(new Generator(10, 50, 0, 0, 0, "SINUSOIDAL GENERATOR", 0, 0, 300, 3));
        SwingDriver.onEdt(() -> {
            frame.internalReload(circuit);
            for (int i = 0; i < 600; i++) canvas().advanceFrame();
        });
        saveAs(new File(folder, "plot.rpl"), "RPLOT files");
        SwingDriver.answer("OK");
        List<String> vt = Files.readAllLines(new File(folder, "plotVT.RPL").toPath());
        assertTrue(new File(folder, "plotVZ.RPL").length() > 0);
        String span = vt.stream().filter(l -> l.startsWith("CM for time from zero to")).findFirst().get();
        String[] words = span.trim().split("\\s+");
        // The span line ends with a unit word; factor converts the canvas time in seconds to that
        // unit, 1e6 for any other word. E.g. 2e-9 s with nanoseconds is expected as 2.0, within a
        // relative 1e-3.
        double factor = words[words.length - 1].equals("nanoseconds.") ? 1e9 : words[words.length - 1].equals("picoseconds.") ? 1e12 : 1e6;
        assertEquals(canvas().getTime() * factor, Double.parseDouble(words[words.length - 2]), canvas().getTime() * factor * 1e-3);
        // One A0 line per step is expected, so their count equals ISTEP.
        assertEquals(canvas().getISTEP(), vt.stream().filter(l -> l.startsWith("A0 ")).count());

        // past the 10000 steps of history, the file holds the current cycle, as the V(t) graph does
        SwingDriver.onEdt(() -> {
            for (int i = 600; i < 12000; i++) canvas().advanceFrame();
        });
        saveAs(new File(folder, "far.rpl"), "RPLOT files");
        SwingDriver.answer("OK");
        List<String> far = Files.readAllLines(new File(folder, "farVT.RPL").toPath());
        List<String> points = far.stream().filter(l -> l.startsWith("A0 ")).collect(java.util.stream.Collectors.toList());
        // With 12000 steps and 10000 of history the file holds 12000 - 10000 + 1 = 2001 points;
        // the last one's time and voltage columns must match the canvas now.
        assertEquals(12000 - 10000 + 1, points.size());
        String[] last = points.get(points.size() - 1).trim().split("\\s+");
        assertEquals(canvas().getTime() * factor, Double.parseDouble(last[1]), canvas().getTime() * factor * 1e-3);
        assertEquals(canvas().getVoltData()[1], Double.parseDouble(last[2]), 1e-3);
    }

    // Rightmost and lowest drawn (not white) pixel of an area, as fractions of its width and height
    private static double[] drawnExtent(BufferedImage image, int left, int top, int width, int height) {
        // A blank area gives {0, 0}. The alpha byte is masked off so only colour decides whether a
        // pixel is white; e.g. a mark reaching column 399 of an 800-wide area gives 400 / 800 =
        // 0.5.
        double[] extent = {0, 0};
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                if ((image.getRGB(left + x, top + y) & 0xffffff) != 0xffffff) {
                    extent[0] = Math.max(extent[0], (x + 1.0) / width);
                    extent[1] = Math.max(extent[1], (y + 1.0) / height);
                }
        return extent;
    }

    @Test
    public void printedPageShowsTheCopiedPictureWhateverTheWindowSize() throws Exception {
        // The window is enlarged so the screen canvas is wider than 1000 px, while the comparison
        // below uses the first 800 by 600 pixels of the copied image.
        SwingDriver.onEdt(() -> frame.setSize(1270, 1000));
        SwingDriver.waitFor("canvas enlarged", () -> canvas().getWidth() > 1000);
        // The empty task lets events queued by the resize run before printing.
        SwingDriver.onEdt(() -> { });
        PageFormat format = PrinterJob.getPrinterJob().defaultPage();
        // A white page image the size of the default page is the target, so the printed marks can
        // be measured.
        BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = page.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        assertEquals(Printable.PAGE_EXISTS, canvas().print(g, format, 0));
        double[] printed = drawnExtent(page, (int) format.getImageableX(), (int) format.getImageableY(),
                (int) format.getImageableWidth(), (int) format.getImageableHeight());
        double[] copied = drawnExtent(canvas().getImage(), 0, 0, 800, 600);
        assertTrue(copied[0] > 0.5 && copied[1] > 0.5);
        // The drawing must pass half of each dimension and fill the imageable area in the same
        // proportions as the copied image, within 0.02.
        assertArrayEquals(copied, printed, 0.02);
    }
}
