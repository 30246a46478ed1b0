/*
 * GUI tests of the schematic editor tab and the circuit editing dialogs, run against template 1.
 * setUp selects the second tab and waits until the schematic canvas is showing, so events
 * dispatched to it reach a laid-out panel. Every check reads the model back through the waveform
 * canvas's Circuit, confirming that an edit made in the schematic or a dialog reached the shared
 * circuit. Events go through onEdt, while dialogs are opened with later so the test thread can
 * keep driving them while they are shown.
 */
package GUI;

import static org.junit.Assert.*;

import components.Circuit;
import components.Voltmeter;
import java.awt.event.MouseEvent;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import velvitro.SchematicPanel;

public class CircuitEditorTest {
    private TabbedFrame frame;
    private CircuitWorkspace editor;

    @Before
    public void setUp() throws Exception {
        frame = SwingDriver.startWithTemplate(1);
        editor = SwingDriver.find(frame.getContentPane(), CircuitWorkspace.class);
        SwingDriver.onEdt(() -> SwingDriver.find(frame.getContentPane(), JTabbedPane.class).setSelectedIndex(1));
        SwingDriver.waitFor("schematic painted", () -> editor.getCanvas().isShowing());
    }

    @After
    public void tearDown() throws Exception {
        SwingDriver.closeAll();
    }

    private Circuit circuit() {
        return frame.getWaveWorks().getCanvas().getCircuit();
    }

    private Voltmeter meter(int index) {
        return (Voltmeter) circuit().getVoltmeterVector().get(index);
    }

    private static void mouse(SchematicPanel schematic, int id, int button, int x, int y) {
        // The event has click count 1, no modifiers and no popup trigger; dispatchEvent delivers
        // it at once, so callers run this inside onEdt.
        schematic.dispatchEvent(new MouseEvent(schematic, id, System.currentTimeMillis(), 0, x, y, 1, false, button));
    }

    // Points at and clicks each place of the schematic in turn until the number of voltmeters changes
    private void clickUntilMetersChange() throws Exception {
        // Scans a grid 8 px across and 4 px down, stopping as soon as the count differs from
        // before; if no click changes it, the whole panel is scanned and the following assert
        // fails.
        int before = circuit().getnoOfMeters();
        SwingDriver.onEdt(() -> {
            SchematicPanel schematic = editor.getCanvas();
            for (int y = 0; y < schematic.getHeight() && circuit().getnoOfMeters() == before; y += 4)
                for (int x = 0; x < schematic.getWidth() && circuit().getnoOfMeters() == before; x += 8) {
                    mouse(schematic, MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, x, y);
                    mouse(schematic, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, x, y);
                }
        });
    }

    @Test(timeout = 60000)
    public void schematicFollowsALineLeavingByTheSecondBranch() throws Exception {
        Circuit circuit = circuit();
        java.util.Vector lines = new java.util.Vector(), loads = new java.util.Vector(), junctions = new java.util.Vector();
        lines.add(new components.Line(1, 50, 3E08, 1.0, "LINE"));
        lines.add(new components.Line(2, 50, 3E08, 0.5, "STUB"));
        lines.add(new components.Line(3, 50, 3E08, 1.0, "LINE"));
        lines.add(new components.Line(4, 50, 3E08, 0.5, "LINE"));
        loads.add(new components.Load(1, 50, 0, 0, "Resistive"));
        loads.add(new components.Load(2, 50, 0, 0, "Resistive"));
        int[][] ends = {{0, 1, 0, 0}, {1, 2, 3, 0}, {3, 4, 0, 0}, {2, 0, 0, 2}, {4, 0, 0, 1}};
        for (int i = 0; i < ends.length; i++) {
            // Each junction is a clone of the template's first junction, so the fields not set
            // below keep its values.
            components.Junction junction = (components.Junction) ((components.Junction) circuit.getJunctionVector().get(0)).clone();
            junction.set_jxn_no(i + 1);
            junction.set_left(ends[i][0]);
            junction.set_right1(ends[i][1]);
            junction.set_right2(ends[i][2]);
            junction.set_load_no(ends[i][3]);
            junctions.add(junction);
        }
        // The counts set next to each vector match their sizes: 4 lines, 2 loads, 5 junctions.
        circuit.settrLineVector(lines);
        circuit.setnoOflines(4);
        circuit.setLoadVector(loads);
        circuit.setnoOfLoads(2);
        circuit.setJunctionVector(junctions);
        circuit.setnoOfJxns(5);
        meter(0).set_at_position(0.5);
        SwingDriver.onEdt(() -> frame.internalReload(circuit));
        // XJXN is indexed here by junction number, so the check is that junction 5 lies right of
        // junction 3, which lies right of junction 2, along the path through the second branch.
        double[] x = editor.getCanvas().XJXN;
        assertTrue(x[5] > x[3] && x[3] > x[2]);
    }

    @Test
    public void addAndRemoveVoltmeterByClicking() throws Exception {
        // Each button picks the mode; clickUntilMetersChange then clicks until one click takes
        // effect, so each step must change the count by exactly one.
        SwingDriver.click(editor, "Add a voltmeter");
        clickUntilMetersChange();
        assertEquals(2, circuit().getnoOfMeters());
        SwingDriver.click(editor, "Remove a voltmeter");
        clickUntilMetersChange();
        assertEquals(1, circuit().getnoOfMeters());
    }

    @Test
    public void popupReachesLineEditorThatUndoesTooShortLine() throws Exception {
        // A right click near the top-left corner must open the popup labelled Circuit Editing.
        SwingDriver.onEdt(() -> {
            mouse(editor.getCanvas(), MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, 3, 3);
            mouse(editor.getCanvas(), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3, 3, 3);
        });
        SwingDriver.waitFor("Circuit Editing popup", this::popupShowing);
        SwingDriver.click(popupMenu(), "Edit Lines");
        LineEditorDialog lines = SwingDriver.waitForWindow(LineEditorDialog.class);
        DoubleDistTextField length = SwingDriver.find(lines, DoubleDistTextField.class);
        String before = length.getText();
        // A length of 0.01 must be refused with the zero-length message, which leads on to the
        // simulator settings; after cancelling those, the reopened line editor must still show the
        // old length.
        SwingDriver.onEdt(() -> length.setText("0.01"));
        SwingDriver.click(lines, "OK");
        assertEquals("The A line with a length of zero was found..", SwingDriver.answer("OK"));
        SimulatorDialog3 settings = SwingDriver.waitForWindow(SimulatorDialog3.class);
        SwingDriver.click(settings, "Cancel");
        SwingDriver.waitFor("settings closed", () -> !settings.isShowing());
        SwingDriver.later(frame::editLinesDialog);
        LineEditorDialog again = SwingDriver.waitForWindow(LineEditorDialog.class);
        assertEquals(before, SwingDriver.find(again, DoubleDistTextField.class).getText());
        SwingDriver.click(again, "Cancel");
    }

    /**
     * The open popup is found through the menu selection path; null when the path holds none.
     */
    private JPopupMenu popupMenu() {
        for (javax.swing.MenuElement path : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath())
            if (path instanceof JPopupMenu) return (JPopupMenu) path;
        return null;
    }

    private boolean popupShowing() {
        JPopupMenu menu = popupMenu();
        return menu != null && menu.isShowing() && "Circuit Editing".equals(menu.getLabel());
    }

    @Test
    public void lineLengthEditRescalesItsVoltmeter() throws Exception {
        // The length field set to 400 must give a model length of 4.0, and the voltmeter on that
        // line must scale with it, here by a factor of 2.
        double position = meter(0).get_at_position();
        SwingDriver.later(frame::editLinesDialog);
        LineEditorDialog dialog = SwingDriver.waitForWindow(LineEditorDialog.class);
        SwingDriver.onEdt(() -> SwingDriver.find(dialog, DoubleDistTextField.class).setText("400"));
        SwingDriver.click(dialog, "OK");
        SwingDriver.waitFor("line edited", () -> ((components.Line) circuit().getLineVector().get(0)).get_length() == 4.0);
        assertEquals(2 * position, meter(0).get_at_position(), 1e-9);
    }

    @Test
    public void loadCapacitanceIsEditedInPicofarads() throws Exception {
        SwingDriver.later(frame::editLoadsDialog);
        LoadEditorDialog dialog = SwingDriver.waitForWindow(LoadEditorDialog.class);
        // After Parallel RC is chosen, the first DoubleTextField found is taken as the
        // capacitance; 10 there must be stored as 10e-12 and shown again as 10 on reopening.
        SwingDriver.click(dialog, "Parallel RC");
        SwingDriver.onEdt(() -> SwingDriver.find(dialog, DoubleTextField.class).setText("10"));
        SwingDriver.click(dialog, "OK");
        SwingDriver.waitFor("load edited", () -> ((components.Load) circuit().getLoadVector().get(0)).get_capacitance() != 0);
        assertEquals(10e-12, ((components.Load) circuit().getLoadVector().get(0)).get_capacitance(), 1e-18);
        SwingDriver.later(frame::editLoadsDialog);
        LoadEditorDialog again = SwingDriver.waitForWindow(LoadEditorDialog.class);
        assertEquals(10.0, SwingDriver.find(again, DoubleTextField.class).getDoubleValue(), 1e-9);
        SwingDriver.click(again, "Cancel");
    }

    @Test
    public void voltmeterEditKeepsItsNumber() throws Exception {
        // The 20 frames let the test check that confirming an unchanged voltmeter does not reset
        // the animation: ISTEP must still be 20 afterwards.
        SwingDriver.onEdt(() -> {
            for (int i = 0; i < 20; i++) frame.getWaveWorks().getCanvas().advanceFrame();
        });
        SwingDriver.later(() -> frame.showSingleVoltEditor(1, 0));
        SingleVoltmeterDialog unchanged = SwingDriver.waitForWindow(SingleVoltmeterDialog.class);
        SwingDriver.click(unchanged, "OK");
        SwingDriver.waitFor("editor closed", () -> !unchanged.isShowing());
        assertEquals(20, frame.getWaveWorks().getCanvas().getISTEP());

        SwingDriver.later(() -> frame.showSingleVoltEditor(1, 0));
        SingleVoltmeterDialog dialog = SwingDriver.waitForWindow(SingleVoltmeterDialog.class);
        // 50c must move meter 0 to position 0.5 while it keeps meter number 1.
        SwingDriver.onEdt(() -> SwingDriver.find(dialog, DoubleDistTextField.class).setText("50c"));
        SwingDriver.click(dialog, "OK");
        SwingDriver.waitFor("voltmeter moved", () -> meter(0).get_at_position() == 0.5);
        assertEquals(1, meter(0).get_meter_no());
    }
}
