/*
 * Drives the simulator through its own windows and checks the waveforms and times it computes.
 * Each test starts the program afresh with template 1 and disposes every window afterwards, so no
 * window or circuit carries over from one test to the next. The step-response helpers rewrite the
 * loaded circuit's generator, load and meters, reload it and step the canvas by hand on the event
 * thread. Other tests work the settings and seek dialogs through SwingDriver, or call the pause
 * and step controls directly, then read time and step count back from the canvas.
 */
package GUI;

import static org.junit.Assert.*;

import blackBox.seeker.FrameSeeker;
import components.Circuit;
import components.Generator;
import components.Load;
import components.Voltmeter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import simulator.AnimPanel;

public class WaveformViewerTest {
    private TabbedFrame frame;

    @Before
    public void setUp() throws Exception {
        frame = SwingDriver.startWithTemplate(1);
    }

    @After
    public void tearDown() throws Exception {
        SwingDriver.closeAll();
    }

    /**
     * Looked up through the frame on every call rather than kept in a field, so a test always
     * reads the canvas the frame holds at that moment.
     */
    private AnimPanel canvas() {
        return frame.getWaveWorks().getCanvas();
    }

    private Circuit circuit() {
        return canvas().getCircuit();
    }

    // Voltages at the middle and the end of the 2 m line, three transit times after a 10 V step
    private double[] stepResponse(double loadResistance) throws Exception {
        return stepResponse(loadResistance, 2500);
    }

    /**
     * Replaces the generator, the load and both meters before each run, so calls in a row start
     * from the same circuit and differ only in load and step count.
     */
    private double[] stepResponse(double loadResistance, int steps) throws Exception {
        Circuit circuit = circuit();
        circuit.setGenerator(new Generator(10, 50, 0, 0, 0, "STEP FUNCTION GENERATOR", 0, 0, 0, 2));
        Vector loads = new Vector();
        loads.add(new Load(1, loadResistance, 0, 0, "Resistive"));
        circuit.setLoadVector(loads);
        Vector meters = new Vector();
        meters.add(new Voltmeter(1, 1, 1.0));
        meters.add(new Voltmeter(2, 1, 2.0));
        circuit.setMeterVector(meters);
        // The meter count is kept apart from the meter vector and is set here to match its two
        // entries.
        circuit.setnoOfMeters(2);
        double[] volts = new double[2];
        // Reload, stepping and reading all run inside one event-thread task, so the whole run
        // finishes before any other event is handled.
        SwingDriver.onEdt(() -> {
            frame.internalReload(circuit);
            for (int i = 0; i < steps; i++) canvas().advanceFrame();
            // Voltages are read at indexes 1 and 2, the numbers given to the two meters above.
            volts[0] = canvas().getVoltData()[1];
            volts[1] = canvas().getVoltData()[2];
        });
        return volts;
    }

    @Test
    public void matchedOpenAndShortedLoads() throws Exception {
        // A 50 ohm load gives half the 10 V step at both meters, an open end (1e9 ohm) gives the
        // full 10 V, and a shorted end gives 0 V.
        assertArrayEquals(new double[] {5, 5}, stepResponse(50), 0.05);
        assertArrayEquals(new double[] {10, 10}, stepResponse(1e9), 0.05);
        assertArrayEquals(new double[] {0, 0}, stepResponse(0), 0.05);
        // step 10000 is the first of the meters' second history cycle
        assertArrayEquals(new double[] {5, 5}, stepResponse(50, 10000), 0.05);
    }

    @Test
    public void timeStepIsLimitedToTenCellsOnTheLongestLine() throws Exception {
        // The 1e-9 s asked for is coarser than a tenth of the 2 m line's transit time: 2 /
        // 2.9979e8 = 6.67e-9 s, divided by 10 = 6.67e-10 s, which the simulator uses instead.
        circuit().settimeStep(1e-9);
        double[] volts = stepResponse(50, 9);   // the front at 0.9 of the line
        assertEquals(2.0 / 2.9979E08 / 10, canvas().getTimePerISTEP(), 1e-15);
        // After 9 steps of 6.67e-10 s the front has gone 1.8 m, past the middle meter at 1 m,
        // which reads 5 V, but not yet at the end meter at 2 m, which reads 0 V.
        assertArrayEquals(new double[] {5, 0}, volts, 0.05);
    }

    private SimulatorDialog3 openSettings() throws Exception {
        SwingDriver.later(frame::editSimulatorDialog);
        return SwingDriver.waitForWindow(SimulatorDialog3.class);
    }

    @Test(timeout = 120000)
    public void settingsDialogOkAndClose() throws Exception {
        double original = circuit().getTimeStep();
        SimulatorDialog3 dialog = openSettings();
        SwingDriver.click(dialog, "OK");
        SwingDriver.waitFor("settings closed", () -> !dialog.isShowing());
        assertEquals(original, circuit().getTimeStep(), 0.0);

        SimulatorDialog3 edit = openSettings();
        // "10p" is read as 10e-12 s, and the canvas's step takes the new value as well.
        SwingDriver.onEdt(() -> SwingDriver.find(edit, SecondsTextField.class).setText("10p"));
        SwingDriver.click(edit, "OK");
        SwingDriver.waitFor("new time step", () -> circuit().getTimeStep() != original);
        assertEquals(10e-12, circuit().getTimeStep(), 1e-15);
        assertEquals(10e-12, canvas().getTimePerISTEP(), 1e-15);

        SimulatorDialog3 closed = openSettings();
        SwingDriver.onEdt(() -> SwingDriver.find(closed, SecondsTextField.class).setText("20p"));
        // Closing the window instead of pressing OK must throw away the "20p" just typed.
        SwingDriver.onEdt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
        SwingDriver.waitFor("settings closed", () -> !closed.isShowing());
        assertEquals(10e-12, circuit().getTimeStep(), 1e-15);
    }

    @Test
    public void tooCoarseTimeStepIsReportedAndUndone() throws Exception {
        double step = canvas().getTimePerISTEP();
        SimulatorDialog3 dialog = openSettings();
        // "5n" is too coarse for this circuit, so OK shows a message and then reopens the settings
        // dialog.
        SwingDriver.onEdt(() -> SwingDriver.find(dialog, SecondsTextField.class).setText("5n"));
        SwingDriver.click(dialog, "OK");
        assertEquals("The A line with a length of zero was found..", SwingDriver.answer("OK"));
        SimulatorDialog3 reopened = SwingDriver.waitForWindow(SimulatorDialog3.class);
        SwingDriver.click(reopened, "Cancel");
        SwingDriver.waitFor("settings closed", () -> !reopened.isShowing());
        // Calling stop twice must leave the canvas reset: one frame later its time equals one step
        // read before the dialog, which also shows that the rejected step was not kept.
        SwingDriver.onEdt(() -> {
            for (int i = 0; i < 20; i++) canvas().advanceFrame();
            frame.getWaveWorks().stopAnimation();
            frame.getWaveWorks().stopAnimation();
            canvas().advanceFrame();
        });
        assertEquals(step, canvas().getTime(), 1e-18);
    }

    @Test
    public void pauseSurvivesResizeAndReleasedStepButton() throws Exception {
        SwingDriver.onEdt(frame::runSimulation);
        SwingDriver.waitFor("running", () -> canvas().getISTEP() > 3);
        SwingDriver.onEdt(frame.getWaveWorks()::pauseAnimation);
        int paused = canvas().getISTEP();
        SwingDriver.onEdt(() -> frame.setSize(900, 700));
        // Turning fast-forward on and off stands in for pressing and releasing the step button
        // while paused.
        SwingDriver.onEdt(() -> {
            canvas().superFastForwardMode(true);
            canvas().superFastForwardMode(false);
        });
        // Half a second gives a running animation time to move on, so an unchanged count shows the
        // pause held.
        Thread.sleep(500);
        assertEquals(paused, canvas().getISTEP());
    }

    @Test
    public void seekLandsOnTheAskedTime() throws Exception {
        SwingDriver.later(frame::showSeekDialog);
        SeekDialog dialog = SwingDriver.waitForWindow(SeekDialog.class);
        SwingDriver.onEdt(() -> SwingDriver.find(dialog, DoubleTextField.class).setText("60n"));
        SwingDriver.click(dialog, "Seek");
        SwingDriver.waitFor("seek dialog closed", () -> !dialog.isShowing());
        SwingDriver.waitFor("seek progress closed", () -> !SwingDriver.isShowing(SeekProgressDialog.class));
        // The tolerance is one step, since the seek can only land on a step boundary.
        assertEquals(60e-9, canvas().getTime(), canvas().getTimePerISTEP());
    }

    @Test
    public void seekCountsStepsPastTenMillion() throws Exception {
        FrameSeeker seeker = new FrameSeeker(frame);
        // 12345678.2 steps' worth of time ends on step 12345678, so the fraction is dropped and
        // counts above ten million are kept.
        seeker.seekFrame(canvas(), 12345678.2 * canvas().getTimePerISTEP());
        assertEquals(12345678, seeker.getEndISTEP());
    }
}
