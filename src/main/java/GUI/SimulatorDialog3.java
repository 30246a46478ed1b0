/*
 * Shows a modal Swing dialog for editing a circuit's simulator settings: time step, steps per
 * cycle and plot options, alongside per-line speed, length and cell figures for up to seven
 * transmission lines. The constructor clones the given Circuit and wraps the clone in a
 * SimulatorSetupHelper. initComponents builds every widget at fixed pixel positions,
 * loadFromCircuit copies the clone's values into them, and updateLayout shows only as many line
 * rows as the circuit has, placing the buttons below the last row. Moving the time-step slider
 * passes a new step to the helper and refreshes the rows and the cell total. OK writes the time
 * step and steps per cycle into the clone and sets the volatile done flag; Cancel or closing the
 * window sets the clone to null instead, which is how getUpdatedCircuit, waitForCompletion and
 * wasCancelled tell the outcomes apart.
 */
package GUI;

import SelvoVel.UnitParser;

import components.Circuit;
import components.DefaultCircuits;
import components.Line;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every container here uses a null layout, so all positions and sizes are hard-coded pixels. Row
 * geometry is spread across initComponents, setButtonRow, toggleDetails and the seven applyLayout
 * methods, and these must change together. Rows are 20 pixels apart, starting at y = 200 inside
 * detailsPanel.
 */
public class SimulatorDialog3 extends JDialog {
	private JButton okButton;
	/**
	 * Editable length fields for rows 1 to 7. Row N displays lines.get(N - 1). Fields beyond
	 * lineCount are hidden by the matching showLine method.
	 */
	private DoubleDistTextField lengthField1;
	private DoubleDistTextField lengthField2;
	private DoubleDistTextField lengthField3;
	private DoubleDistTextField lengthField4;
	private DoubleDistTextField lengthField5;
	private DoubleDistTextField lengthField6;
	private DoubleDistTextField lengthField7;
	private JPanel lengthPanel1;
	private JPanel lengthPanel2;
	private JPanel lengthPanel3;
	private JPanel lengthPanel4;
	private JPanel lengthPanel5;
	private JPanel lengthPanel6;
	private JPanel lengthPanel7;
	/**
	 * Fixed "m" labels placed to the right of each length field. The field text itself carries
	 * only the number and prefix, so the label supplies the unit.
	 */
	private JLabel lengthUnitLabel1;
	private JLabel lengthUnitLabel2;
	private JLabel lengthUnitLabel3;
	private JLabel lengthUnitLabel4;
	private JLabel lengthUnitLabel5;
	private JLabel lengthUnitLabel6;
	private JLabel lengthUnitLabel7;
	/**
	 * Y pixel of the OK, Cancel and details buttons. The expanded details panel is buttonRowY - 10
	 * tall and the expanded dialog is buttonRowY + 60 tall. It starts at 410, the seven-row
	 * position, and the first layout resets it to 290 + 20 * (lineCount - 1).
	 */
	private int buttonRowY;
	private JButton cancelButton;
	private JCheckBox plotCurrentBox;
	private JCheckBox plotIncidentBox;
	/**
	 * Private clone of the circuit passed to the constructor. OK writes the new settings into it.
	 * Cancel and window closing replace it with null, and wasCancelled reads that null as the
	 * cancel signal.
	 */
	private Circuit circuit;
	/**
	 * Per-row labels in the Count column, filled from setupHelper.getCellsOnLine with the 1-based
	 * row number.
	 */
	private JLabel cellsLabel1;
	private JLabel cellsLabel2;
	private JLabel cellsLabel3;
	private JLabel cellsLabel4;
	private JLabel cellsLabel5;
	private JLabel cellsLabel6;
	private JLabel cellsLabel7;
	private JPanel cellsPanel1;
	private JPanel cellsPanel2;
	private JPanel cellsPanel3;
	private JPanel cellsPanel4;
	private JPanel cellsPanel5;
	private JPanel cellsPanel6;
	private JPanel cellsPanel7;
	private JButton detailsButton;
	/**
	 * Per-row labels in the Discrete column. Each shows setupHelper.getDiscreteLength for its row,
	 * formatted by unitParser with "m" appended.
	 */
	private JLabel discreteLabel1;
	private JLabel discreteLabel2;
	private JLabel discreteLabel3;
	private JLabel discreteLabel4;
	private JLabel discreteLabel5;
	private JLabel discreteLabel6;
	private JLabel discreteLabel7;
	private JPanel discretePanel1;
	private JPanel discretePanel2;
	private JPanel discretePanel3;
	private JPanel discretePanel4;
	private JPanel discretePanel5;
	private JPanel discretePanel6;
	private JPanel discretePanel7;
	/**
	 * True until the first updateLayout finishes. While it is true, the applyLayout methods also
	 * move the buttons and the total-cell panel and size the details panel. After that,
	 * updateLayout only refreshes the total cell count and leaves all positions as they are.
	 */
	private boolean initialLayout;
	private JLabel plotOptionsTitle;
	private JLabel timeStepLabel;
	private JLabel stepsPerCycleLabel;
	private JLabel stepsPerShiftLabel;
	private JLabel propagationLabel;
	private JLabel sizeLabel;
	private JLabel lineHeaderLabel;
	private JLabel cellPropsLabel;
	private JLabel lengthHeaderLabel;
	private JLabel actualLabel;
	private JLabel stepUnitLabel;
	private JLabel simPropsLabel;
	private JLabel maxSimTimeLabel;
	private JLabel voltageRescaleLabel;
	private JLabel voltageShiftLabel;
	private JLabel speedHeaderLabel;
	private JLabel countHeaderLabel;
	private JLabel discreteHeaderLabel;
	private JPanel timeStepPanel;
	private JPanel plotOptionsPanel;
	private JPanel plotOptionsTitlePanel;
	private JPanel stepsPerCyclePanel;
	private JPanel stepsPerShiftPanel;
	private JPanel propagationPanel;
	private JPanel countHeaderPanel;
	private JPanel lineHeaderPanel;
	private JPanel cellPropsPanel;
	private JPanel lengthHeaderPanel;
	private JPanel sizeHeaderPanel;
	private JPanel actualHeaderPanel;
	private JPanel discreteHeaderPanel;
	private JPanel stepsPerCycleFieldPanel;
	private JPanel stepsPerShiftFieldPanel;
	private JPanel timeStepFieldPanel;
	private JPanel simPropsPanel;
	private JPanel simPropsHeaderPanel;
	private JPanel timeSliderPanel;
	/**
	 * Length fields in row order. Index 0 holds lengthField1 once the constructor or
	 * loadFromCircuit has added the seven fields.
	 */
	private Vector lengthFields;
	/**
	 * Number of lines in the input circuit, read once in the constructor. updateLayout picks a
	 * layout only for counts 1 to 7. Any other count shows no rows' values and leaves every row
	 * with the placeholder text set in initComponents.
	 */
	private int lineCount;
	private JLabel rowLabel1;
	private JLabel rowLabel2;
	private JLabel rowLabel3;
	private JLabel rowLabel4;
	private JLabel rowLabel5;
	private JLabel rowLabel6;
	private JLabel rowLabel7;
	private JPanel rowPanel1;
	private JPanel rowPanel2;
	private JPanel rowPanel3;
	private JPanel rowPanel4;
	private JPanel rowPanel5;
	private JPanel rowPanel6;
	private JPanel rowPanel7;
	/**
	 * Line objects taken from the circuit passed to the constructor, not from the clone. showLineN
	 * casts element N - 1 to Line, so the vector must hold at least lineCount Line instances.
	 */
	private Vector lines;
	/**
	 * White panel holding all settings rows. Its height is 160 when collapsed and buttonRowY - 10
	 * when expanded, and toggleDetails treats that height as its only record of which state is
	 * shown.
	 */
	private JPanel detailsPanel;
	private JLabel fastestStepLabel;
	private JLabel slowestStepLabel;
	
	/**
	 * Number of steps read from the clone in loadFromCircuit and kept as a snapshot.
	 */
	private int noOfSteps;
	
	/**
	 * Mirrors plotCurrentBox. It is updated on every click and again when OK is pressed, and
	 * starts false until the box is clicked or OK copies its state.
	 */
	private boolean plotCurrent;
	
	/**
	 * Mirrors plotIncidentBox in the same way as plotCurrent.
	 */
	private boolean plotIncident;
	/**
	 * Per-row labels in the Size column, filled from setupHelper.getCellLength for that row.
	 */
	private JLabel cellLengthLabel1;
	private JLabel cellLengthLabel2;
	private JLabel cellLengthLabel3;
	private JLabel cellLengthLabel4;
	private JLabel cellLengthLabel5;
	private JLabel cellLengthLabel6;
	private JPanel cellLengthPanel1;
	private JPanel cellLengthPanel2;
	private JPanel cellLengthPanel3;
	private JPanel cellLengthPanel4;
	private JPanel cellLengthPanel5;
	private JPanel cellLengthPanel6;
	private JPanel cellLengthPanel7;
	/**
	 * Editable speed fields for rows 1 to 7. Each is filled from Line.get_speed() of lines.get(N -
	 * 1), and the "m/ns" label beside it gives the unit.
	 */
	private DoubleDistTextField speedField1;
	private DoubleDistTextField speedField2;
	private DoubleDistTextField speedField3;
	private DoubleDistTextField speedField4;
	private DoubleDistTextField speedField5;
	private DoubleDistTextField speedField6;
	private JLabel cellLengthLabel7;
	private DoubleDistTextField speedField7;
	/**
	 * Speed fields in row order, built the same way as lengthFields.
	 */
	private Vector speedFields;
	private JPanel speedPanel1;
	private JPanel speedPanel2;
	private JPanel speedPanel3;
	private JPanel speedPanel4;
	private JPanel speedPanel5;
	private JPanel speedPanel6;
	private JLabel speedUnitLabel1;
	private JLabel speedUnitLabel2;
	private JLabel speedUnitLabel3;
	private JLabel speedUnitLabel4;
	private JLabel speedUnitLabel5;
	private JLabel speedUnitLabel6;
	private JPanel speedPanel7;
	private JLabel speedUnitLabel7;
	/**
	 * Steps-per-cycle value read from the clone in loadFromCircuit and copied into
	 * stepsPerCycleField as text.
	 */
	private int stepsPerCycle;
	/**
	 * OK reads this field with getIntValue and stores the result on the clone through
	 * setstpsPerCycle.
	 */
	private IntTextField stepsPerCycleField;
	private IntTextField stepsPerShiftField;
	/**
	 * Time step read from the clone in loadFromCircuit, used to place the slider and fill
	 * timeStepField. onTimeSliderChanged declares a local of the same name and leaves this field
	 * unchanged.
	 */
	private double timeStep;
	/**
	 * Slider with range 0 to 100, where the value is the percentage of the way from the minimum to
	 * the maximum allowable time step reported by setupHelper.
	 */
	private JSlider timeSlider;
	/**
	 * Text field holding the time step in seconds. OK stores its getDoubleValue result on the
	 * clone, so whatever text it holds at that moment, typed or written by the slider, becomes the
	 * saved step.
	 */
	private SecondsTextField timeStepField;
	/**
	 * Panel showing "Total Cell Count" and its value. Its y position moves with the row count: 230
	 * + 20 * (lineCount - 1).
	 */
	private JPanel totalCellsPanel;
	private JLabel totalCellsHeaderLabel;
	private JPanel totalCellsHeaderPanel;
	private JPanel totalCellsValuePanel;
	private JLabel totalCellsLabel;
	
	/**
	 * Formats seconds and distances into the short text shown in the labels and fields.
	 */
	private UnitParser unitParser;
	
	/**
	 * Set true by OK, Cancel and window closing, and never reset. It is volatile so the event
	 * thread's write is visible to a thread spinning in getUpdatedCircuit or waitForCompletion.
	 */
	private volatile boolean done = false;
	
	/**
	 * Built on the clone, so the allowable time-step range, per-line cell data and total cell
	 * count it reports reflect the clone. onTimeSliderChanged changes its time step.
	 */
	private SimulatorSetupHelper setupHelper;
	
	/**
	 * Builds, positions and fills the dialog. The modal flag is passed to JDialog. The parent must
	 * already be showing on screen, because its location is read with getLocationOnScreen, which
	 * AWT rejects for components that are not showing.
	 */
	public SimulatorDialog3(Frame parent, boolean modal, Circuit inputCircuit) {
		super(parent, modal);
		unitParser = new UnitParser();
		buttonRowY = 410;
		initialLayout = true;
		// The vectors are created before anything is added to them, both later in this constructor
		// and in loadFromCircuit.
		lengthFields = new Vector();
		speedFields = new Vector();
		// Must run before loadFromCircuit and updateLayout, which write into the widgets created
		// here.
		initComponents();
		// Edits go to a copy, so Cancel can discard them by dropping the reference. The caller's
		// circuit is only read, and only for its line vector.
		circuit = (Circuit) inputCircuit.clone();
		// The helper sees the clone, so time-step changes made through the slider affect the
		// clone, not the caller's circuit.
		setupHelper = new SimulatorSetupHelper(circuit);
		lines = inputCircuit.getLineVector();
		lineCount = lines.size();
		// The dialog keeps this size until toggleDetails resizes it. The applyLayout methods move
		// the buttons but never resize the dialog itself.
		setSize(599, 470); // default vertical height
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		Point parentAnchor = parent.getLocationOnScreen();
		Dimension parentSize = parent.getSize();
		// The dialog is centred over the parent only when the parent is larger in both dimensions;
		// otherwise it is centred on the screen.
		if (parentSize.getWidth() > this.getWidth() && parentSize.getHeight() > this.getHeight()) {
			// The offset is half the spare width and height, plus 32 pixels down. Example: a 1000
			// x 800 parent at (100, 50) gives x = 100 + 401 / 2 = 300 after the int cast, and y =
			// (int)(50 + 330 / 2) + 32 = 247.
			setLocation((int)((parentAnchor.getX()+((parentSize.getWidth() - this.getWidth()) / 2))), (int)((parentAnchor.getY()+((parentSize.getHeight() - this.getHeight()) / 2))) + 32);
		} else {// center on screen
			// Screen centring for a small parent. Example: on a 1280 x 1024 screen, x = (1280 -
			// 599) / 2 = 340 and y = (1024 - 470) / 2 = 277 with integer division.
			setLocation((screenDim.width - this.getWidth()) / 2 , (screenDim.height - this.getHeight()) / 2);
		}
		this.setTitle("Edit Simulator Settings");
		// Adds the seven length fields in row order, so index i holds row i + 1's field.
		lengthFields.add(lengthField1);
		lengthFields.add(lengthField2);
		lengthFields.add(lengthField3);
		lengthFields.add(lengthField4);
		lengthFields.add(lengthField5);
		lengthFields.add(lengthField6);
		lengthFields.add(lengthField7);
		
		// Adds the seven speed fields in the same row order.
		speedFields.add(speedField1);
		speedFields.add(speedField2);
		speedFields.add(speedField3);
		speedFields.add(speedField4);
		speedFields.add(speedField5);
		speedFields.add(speedField6);
		speedFields.add(speedField7);
		// Set again just before loading. The first updateLayout to run, whether triggered by the
		// slider listener inside loadFromCircuit or by the call below, therefore takes the initial
		// path that places buttons and totals.
		initialLayout = true;
		// Loading must come before updateLayout, because the slider position set there can already
		// push a time step into setupHelper that the row figures depend on.
		loadFromCircuit();
		updateLayout();
	}
	/**
	 * Variant that is always modal and does no positioning, so the parent does not need to be
	 * showing; main relies on this. The field vectors are filled only by loadFromCircuit here.
	 */
	public SimulatorDialog3(Frame parent, Circuit inputCircuit) {
		super(parent, true);
		unitParser = new UnitParser();
		buttonRowY = 410;
		initialLayout = true;
		lengthFields = new Vector();
		speedFields = new Vector();
		initComponents();
		circuit = (Circuit) inputCircuit.clone();
		setupHelper = new SimulatorSetupHelper(circuit);
		lines = inputCircuit.getLineVector();
		lineCount = lines.size();
		setSize(599, 470); // default vertical height
		this.setTitle("Edit Simulator Settings");
		initialLayout = true;
		loadFromCircuit();
		updateLayout();
	}
	
	/**
	 * Commits the dialog. It copies the checkbox states, stores the time step and steps per cycle
	 * on the clone, marks done, then hides and disposes the window, which returns control to a
	 * caller blocked in show().
	 */
	private void onOkPressed(ActionEvent evt)
	{
		storePlotOptions();
		// The field may hold the slider's formatted value or text the user typed. Either way, the
		// field's parsed value is what gets stored, not the slider position.
		circuit.settimeStep(timeStepField.getDoubleValue());
		circuit.setstpsPerCycle(stepsPerCycleField.getIntValue());
		// done is set before the window is hidden, so a thread waiting in getUpdatedCircuit can
		// proceed as soon as it sees the flag.
		done = true;
		this.setVisible(false);
		this.dispose();
	}
	
	private void onLengthField1FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Logs to standard output when Enter or Tab is released in row 1's length field. The text is
	 * not parsed or validated here.
	 */
	private void onLengthField1KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onLengthField2FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging as row 1, for row 2's length field.
	 */
	private void onLengthField2KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onLengthField3FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 3's length field.
	 */
	private void onLengthField3KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onLengthField4FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 4's length field.
	 */
	private void onLengthField4KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onLengthField5FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 5's length field.
	 */
	private void onLengthField5KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onLengthField6FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 6's length field.
	 */
	private void onLengthField6KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onLengthField7Action(ActionEvent evt)
	{
		
	}
	
	private void onLengthField7FocusGained(FocusEvent evt)
	{
		
	}
	
	private void onLengthField7FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Row 7's length field is the only one with action and focus-gained listeners as well. Its key
	 * handler only logs Enter and Tab, like the others.
	 */
	private void onLengthField7KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	/**
	 * Discards the edits by dropping the clone. After this, getUpdatedCircuit returns null,
	 * wasCancelled returns true, and getStepsPerCycle or getTimeStep would dereference null.
	 * Callers must therefore check wasCancelled first.
	 */
	private void onCancelPressed(ActionEvent evt)
	{
		circuit = null;
		done = true;
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * Runs on every click, so plotCurrent follows the box immediately. The value the user last
	 * clicked is therefore kept even if the dialog is then cancelled.
	 */
	private void onPlotCurrentChanged(ActionEvent evt)
	{
		if(plotCurrentBox.isSelected()) {
			plotCurrent = true;
		} else {
			plotCurrent = false;
		}
	}				
	
	/**
	 * Same immediate tracking as onPlotCurrentChanged, for the positive and negative waves box.
	 */
	private void onPlotIncidentChanged(ActionEvent evt)
	{
		if(plotIncidentBox.isSelected()) {
			plotIncident = true;
		} else {
			plotIncident = false;
		}
	}
	
	/**
	 * Treats closing the window exactly like Cancel: the clone is dropped, done is set, and the
	 * dialog is disposed. A caller cannot tell the two apart.
	 */
	private void onWindowClosing(WindowEvent evt)
	{
		circuit = null;
		done = true;
		this.setVisible(false);
		this.dispose();
	}
	
	private void onDetailsPressed(ActionEvent evt)
	{
		toggleDetails();
	}
	
	/**
	 * Switches between the collapsed and expanded views, using the details panel's current height
	 * as the state. Example with three lines (buttonRowY 330): expanding sets the panel to 320
	 * tall, the buttons to y 330 and the dialog to 599 x 390; collapsing sets the panel to 160,
	 * the buttons to y 170 and the dialog to 599 x 231.
	 */
	private void toggleDetails()
	{
		// 160 is the collapsed height set in the else branch. Any other height, including the
		// initial buttonRowY - 10, is treated as expanded.
		if (detailsPanel.getHeight() == 160) { //showing the details panel
			detailsPanel.setSize(591,buttonRowY - 10);
			detailsButton.setBounds(390,buttonRowY,200,26);
			cancelButton.setBounds(190, buttonRowY, 200,26);
			okButton.setBounds(0, buttonRowY, 190,26);
			this.setSize(599,buttonRowY + 60);
			// The label names the action the next press will perform, so it reads "Fewer" while
			// the full panel is showing.
			detailsButton.setText("Fewer Details...");
		} else {//hiding the details panel
			// Collapsing leaves the top 160 pixels visible: the steps, simulation, time-step and
			// slider panels, which all sit above y = 160. The line rows are clipped off.
			detailsPanel.setSize(591,160);
			okButton.setBounds(0, 170, 190,26);
			cancelButton.setBounds(190, 170, 200,26);
			detailsButton.setBounds(390,170,200,26);
			this.setSize(599,231);
			detailsButton.setText("More Details...");
		}
	}
	
	/**
	 * Logs the dialog's width and height to standard output on every resize.
	 */
	private void onResized(ComponentEvent evt)
	{
		System.out.println("W x H = " + this.getSize().getWidth() + " x " + this.getSize().getHeight());
	}
	
	/**
	 * Returns the last value recorded from plotCurrentBox. Meaningful after the dialog has closed,
	 * whether by OK or Cancel.
	 */
	public boolean getPlotCurrent()
	{
		return plotCurrent;
	}
	
	/**
	 * Returns the last value recorded from plotIncidentBox.
	 */
	public boolean getPlotIncident()
	{
		return plotIncident;
	}
	
	/**
	 * Reads from the clone, so after OK it is the value parsed from stepsPerCycleField. The clone
	 * is null after Cancel or closing.
	 */
	public int getStepsPerCycle()
	{
		return circuit.getStepsPerCycle();
	}
	
	/**
	 * Reads the time step stored on the clone; after OK this is the value parsed from
	 * timeStepField.
	 */
	public double getTimeStep()
	{
		return circuit.getTimeStep();
	}
	
	/**
	 * Busy-waits until done is true, then returns the edited clone or null if cancelled. Only the
	 * OK, Cancel and window-closing handlers set done, and Swing runs those on its event dispatch
	 * thread. Calling this method on that thread would never return.
	 */
	public Circuit getUpdatedCircuit()
	{
		while (!done) {}
		return circuit;
	}
	
	
	/**
	 * Copies both checkbox states into the plot flags at OK time. The flags then match the boxes
	 * even if a box changed without an action event reaching the click handlers.
	 */
	private void storePlotOptions()
	{ 
		if(plotCurrentBox.isSelected()) {
			plotCurrent = true;
		} else {
			plotCurrent = false;
		}
		if (plotIncidentBox.isSelected()) {
			plotIncident = true;
		} else {
			plotIncident = false;
		}
	}
	
	/**
	 * Creates every widget, sets its fixed bounds and wires its listeners. The layout is seven
	 * rows of cells inside detailsPanel, with column x positions 10 (line), 50 (speed), 170
	 * (length), 280 (discrete), 380 (size) and 490 (count). Texts such as "99999" are placeholders
	 * that showLineN and loadFromCircuit overwrite.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        plotOptionsTitlePanel = new JPanel();
        plotOptionsTitle = new JLabel();
        plotOptionsPanel = new JPanel();
        plotCurrentBox = new JCheckBox();
        plotIncidentBox = new JCheckBox();
        detailsPanel = new JPanel();
        totalCellsPanel = new JPanel();
        totalCellsHeaderPanel = new JPanel();
        totalCellsHeaderLabel = new JLabel();
        totalCellsValuePanel = new JPanel();
        totalCellsLabel = new JLabel();
        stepsPerCyclePanel = new JPanel();
        stepsPerCycleLabel = new JLabel();
        stepsPerCycleFieldPanel = new JPanel();
        stepsPerCycleField = new IntTextField();
        stepsPerShiftPanel = new JPanel();
        stepsPerShiftLabel = new JLabel();
        simPropsHeaderPanel = new JPanel();
        simPropsLabel = new JLabel();
        simPropsPanel = new JPanel();
        maxSimTimeLabel = new JLabel();
        voltageRescaleLabel = new JLabel();
        voltageShiftLabel = new JLabel();
        lengthHeaderPanel = new JPanel();
        lengthHeaderLabel = new JLabel();
        cellPropsPanel = new JPanel();
        cellPropsLabel = new JLabel();
        countHeaderPanel = new JPanel();
        countHeaderLabel = new JLabel();
        discreteHeaderPanel = new JPanel();
        discreteHeaderLabel = new JLabel();
        sizeHeaderPanel = new JPanel();
        sizeLabel = new JLabel();
        actualHeaderPanel = new JPanel();
        actualLabel = new JLabel();
        propagationPanel = new JPanel();
        propagationLabel = new JLabel();
        speedHeaderLabel = new JLabel();
        lineHeaderPanel = new JPanel();
        lineHeaderLabel = new JLabel();
        cellsPanel1 = new JPanel();
        cellsLabel1 = new JLabel();
        discretePanel1 = new JPanel();
        discreteLabel1 = new JLabel();
        lengthPanel1 = new JPanel();
        lengthUnitLabel1 = new JLabel();
        lengthField1 = new DoubleDistTextField();
        speedPanel1 = new JPanel();
        speedField1 = new DoubleDistTextField();
        speedUnitLabel1 = new JLabel();
        rowPanel1 = new JPanel();
        rowLabel1 = new JLabel();
        discretePanel2 = new JPanel();
        discreteLabel2 = new JLabel();
        lengthPanel2 = new JPanel();
        lengthField2 = new DoubleDistTextField();
        lengthUnitLabel2 = new JLabel();
        speedPanel2 = new JPanel();
        speedField2 = new DoubleDistTextField();
        speedUnitLabel2 = new JLabel();
        rowPanel2 = new JPanel();
        rowLabel2 = new JLabel();
        cellsPanel2 = new JPanel();
        cellsLabel2 = new JLabel();
        discretePanel3 = new JPanel();
        discreteLabel3 = new JLabel();
        lengthPanel3 = new JPanel();
        lengthField3 = new DoubleDistTextField();
        lengthUnitLabel3 = new JLabel();
        speedPanel3 = new JPanel();
        speedField3 = new DoubleDistTextField();
        speedUnitLabel3 = new JLabel();
        rowPanel3 = new JPanel();
        rowLabel3 = new JLabel();
        cellsPanel3 = new JPanel();
        cellsLabel3 = new JLabel();
        cellsPanel4 = new JPanel();
        cellsLabel4 = new JLabel();
        cellLengthPanel1 = new JPanel();
        cellLengthLabel1 = new JLabel();
        cellLengthPanel2 = new JPanel();
        cellLengthLabel2 = new JLabel();
        cellLengthPanel3 = new JPanel();
        cellLengthLabel3 = new JLabel();
        cellsPanel5 = new JPanel();
        cellsLabel5 = new JLabel();
        discretePanel4 = new JPanel();
        discreteLabel4 = new JLabel();
        discretePanel5 = new JPanel();
        discreteLabel5 = new JLabel();
        lengthPanel4 = new JPanel();
        lengthField4 = new DoubleDistTextField();
        lengthUnitLabel4 = new JLabel();
        lengthPanel5 = new JPanel();
        lengthField5 = new DoubleDistTextField();
        lengthUnitLabel5 = new JLabel();
        speedPanel4 = new JPanel();
        speedField4 = new DoubleDistTextField();
        speedUnitLabel4 = new JLabel();
        speedPanel5 = new JPanel();
        speedField5 = new DoubleDistTextField();
        speedUnitLabel5 = new JLabel();
        rowPanel4 = new JPanel();
        rowLabel4 = new JLabel();
        rowPanel5 = new JPanel();
        rowLabel5 = new JLabel();
        cellLengthPanel4 = new JPanel();
        cellLengthLabel4 = new JLabel();
        cellsPanel6 = new JPanel();
        cellsLabel6 = new JLabel();
        discretePanel6 = new JPanel();
        discreteLabel6 = new JLabel();
        cellLengthPanel5 = new JPanel();
        cellLengthLabel5 = new JLabel();
        lengthPanel6 = new JPanel();
        lengthField6 = new DoubleDistTextField();
        lengthUnitLabel6 = new JLabel();
        speedPanel6 = new JPanel();
        speedField6 = new DoubleDistTextField();
        speedUnitLabel6 = new JLabel();
        cellsPanel7 = new JPanel();
        cellsLabel7 = new JLabel();
        rowPanel6 = new JPanel();
        rowLabel6 = new JLabel();
        discretePanel7 = new JPanel();
        discreteLabel7 = new JLabel();
        lengthPanel7 = new JPanel();
        lengthField7 = new DoubleDistTextField();
        lengthUnitLabel7 = new JLabel();
        speedPanel7 = new JPanel();
        speedField7 = new DoubleDistTextField();
        speedUnitLabel7 = new JLabel();
        rowPanel7 = new JPanel();
        rowLabel7 = new JLabel();
        cellLengthPanel6 = new JPanel();
        cellLengthLabel6 = new JLabel();
        cellLengthPanel7 = new JPanel();
        cellLengthLabel7 = new JLabel();
        stepsPerShiftFieldPanel = new JPanel();
        stepsPerShiftField = new IntTextField();
        timeStepPanel = new JPanel();
        timeStepFieldPanel = new JPanel();
        timeStepField = new SecondsTextField();
        stepUnitLabel = new JLabel();
        timeStepLabel = new JLabel();
        timeSliderPanel = new JPanel();
        timeSlider = new JSlider();
        fastestStepLabel = new JLabel();
        slowestStepLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        detailsButton = new JButton();

        // Like every panel below, this title panel uses a null layout, so each child needs the
        // explicit setBounds call that follows its add.
        plotOptionsTitlePanel.setLayout(null);

        plotOptionsTitlePanel.setBackground(new Color(250, 252, 232));
        plotOptionsTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        plotOptionsTitle.setText("Plotter Options");
        plotOptionsTitlePanel.add(plotOptionsTitle);
        plotOptionsTitle.setBounds(10, 0, 110, 20);

        plotOptionsPanel.setLayout(null);

        plotOptionsPanel.setBackground(new Color(250, 252, 232));
        plotOptionsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        plotCurrentBox.setText("Plot Current");
        plotCurrentBox.setOpaque(false);
        plotCurrentBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPlotCurrentChanged(evt);
            }
        });

        plotOptionsPanel.add(plotCurrentBox);
        plotCurrentBox.setBounds(10, 10, 210, 20);

        plotIncidentBox.setText("Plot Positive & Negative Waves");
        plotIncidentBox.setOpaque(false);
        plotIncidentBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPlotIncidentChanged(evt);
            }
        });

        plotOptionsPanel.add(plotIncidentBox);
        plotIncidentBox.setBounds(10, 30, 250, 20);

        // The content pane also uses a null layout; detailsPanel and the three buttons are placed
        // by absolute bounds.
        getContentPane().setLayout(null);

        // The resize listener only logs; layout is never recomputed on resize.
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                onResized(evt);
            }
        });
        // Routes the window's close box to the same cleanup as Cancel.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        // Details panel: white, with a lowered bevel border, holding every settings section and
        // line row.
        detailsPanel.setLayout(null);

        detailsPanel.setBackground(new Color(255, 255, 255));
        detailsPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
        totalCellsPanel.setLayout(null);

        totalCellsPanel.setBackground(new Color(255, 255, 255));
        totalCellsHeaderPanel.setLayout(null);

        totalCellsHeaderPanel.setBackground(new Color(255, 237, 166));
        totalCellsHeaderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        totalCellsHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
        totalCellsHeaderLabel.setText("Total Cell Count");
        totalCellsHeaderPanel.add(totalCellsHeaderLabel);
        totalCellsHeaderLabel.setBounds(0, 0, 210, 20);

        totalCellsPanel.add(totalCellsHeaderPanel);
        // The header starts at x 270 and the value box at 460, inside a 580-wide panel, so the
        // pair sits at the right side of the totals strip.
        totalCellsHeaderPanel.setBounds(270, 10, 210, 20);

        totalCellsValuePanel.setLayout(null);

        totalCellsValuePanel.setBackground(new Color(250, 252, 232));
        totalCellsValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        totalCellsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        totalCellsLabel.setText("99999");
        totalCellsValuePanel.add(totalCellsLabel);
        totalCellsLabel.setBounds(20, 0, 90, 20);

        totalCellsPanel.add(totalCellsValuePanel);
        totalCellsValuePanel.setBounds(460, 10, 110, 20);

        detailsPanel.add(totalCellsPanel);
        // Initial position matches the seven-row layout: 230 + 20 * 6 = 350. applyLayoutN moves it
        // up for fewer lines.
        totalCellsPanel.setBounds(10, 350, 580, 40);

        stepsPerCyclePanel.setLayout(null);

        stepsPerCyclePanel.setBackground(new Color(255, 237, 166));
        stepsPerCyclePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        stepsPerCycleLabel.setText("Steps Per Cycle ");
        stepsPerCyclePanel.add(stepsPerCycleLabel);
        stepsPerCycleLabel.setBounds(10, 0, 110, 20);

        detailsPanel.add(stepsPerCyclePanel);
        stepsPerCyclePanel.setBounds(10, 10, 130, 20);

        stepsPerCycleFieldPanel.setLayout(null);

        stepsPerCycleFieldPanel.setBackground(new Color(250, 252, 232));
        stepsPerCycleFieldPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        stepsPerCycleField.setFont(new Font("Dialog", Font.BOLD, 12));
        stepsPerCycleField.setHorizontalAlignment(SwingConstants.RIGHT);
        stepsPerCycleField.setText("0");
        stepsPerCycleField.setBorder(null);
        stepsPerCycleField.setOpaque(false);
        // Focus and key listeners on the steps-per-cycle field route to handlers that, at most,
        // log; the value is only read when OK is pressed.
        stepsPerCycleField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onStepsPerCycleFieldFocusLost(evt);
            }
        });
        stepsPerCycleField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onStepsPerCycleFieldKeyReleased(evt);
            }
        });
        stepsPerCycleFieldPanel.add(stepsPerCycleField);
        stepsPerCycleField.setBounds(0, 10, 120, 20);

        detailsPanel.add(stepsPerCycleFieldPanel);
        // The field panel starts at y 20, under the header at y 10. The 10-pixel overlap places
        // the field directly below the header's bottom edge.
        stepsPerCycleFieldPanel.setBounds(10, 20, 130, 30);

        stepsPerShiftPanel.setLayout(null);

        stepsPerShiftPanel.setBackground(new Color(255, 237, 166));
        stepsPerShiftPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        stepsPerShiftLabel.setHorizontalAlignment(SwingConstants.LEFT);
        stepsPerShiftLabel.setText("Steps Per Shift");
        stepsPerShiftPanel.add(stepsPerShiftLabel);
        stepsPerShiftLabel.setBounds(10, 0, 110, 20);

        detailsPanel.add(stepsPerShiftPanel);
        stepsPerShiftPanel.setBounds(10, 60, 130, 20);

        simPropsHeaderPanel.setLayout(null);

        simPropsHeaderPanel.setBackground(new Color(255, 237, 166));
        simPropsHeaderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        simPropsLabel.setHorizontalAlignment(SwingConstants.LEFT);
        simPropsLabel.setText("Simulation Properties");
        simPropsHeaderPanel.add(simPropsLabel);
        simPropsLabel.setBounds(10, 0, 250, 20);

        detailsPanel.add(simPropsHeaderPanel);
        simPropsHeaderPanel.setBounds(150, 10, 430, 20);

        simPropsPanel.setLayout(null);

        simPropsPanel.setBackground(new Color(250, 252, 232));
        simPropsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        maxSimTimeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        maxSimTimeLabel.setText("  Maximum Simulation Time:");
        simPropsPanel.add(maxSimTimeLabel);
        maxSimTimeLabel.setBounds(0, 10, 190, 30);

        voltageRescaleLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        voltageRescaleLabel.setText("Time Per Voltage Plot Rescale:");
        simPropsPanel.add(voltageRescaleLabel);
        voltageRescaleLabel.setBounds(0, 30, 190, 30);

        voltageShiftLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        voltageShiftLabel.setText("Time Per Voltage Plot Shift:");
        simPropsPanel.add(voltageShiftLabel);
        voltageShiftLabel.setBounds(0, 50, 190, 30);

        detailsPanel.add(simPropsPanel);
        // Three text-only labels at y 10, 30 and 50; this panel holds no input fields.
        simPropsPanel.setBounds(150, 20, 430, 80);

        lengthHeaderPanel.setLayout(null);

        lengthHeaderPanel.setBackground(new Color(255, 237, 166));
        lengthHeaderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
        lengthHeaderLabel.setText("Length");
        lengthHeaderPanel.add(lengthHeaderLabel);
        lengthHeaderLabel.setBounds(0, 0, 220, 20);

        detailsPanel.add(lengthHeaderPanel);
        // Header band 1 at y 170: "Length" spans x 170 to 390, covering the Actual and Discrete
        // columns. Band 2 at y 180 holds the per-column titles.
        lengthHeaderPanel.setBounds(170, 170, 220, 20);

        cellPropsPanel.setLayout(null);

        cellPropsPanel.setBackground(new Color(255, 237, 166));
        cellPropsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellPropsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        cellPropsLabel.setText("Cell Properties");
        cellPropsPanel.add(cellPropsLabel);
        cellPropsLabel.setBounds(20, 0, 190, 20);

        detailsPanel.add(cellPropsPanel);
        // "Cell Properties" spans x 370 to 580, over the Size and Count columns below it.
        cellPropsPanel.setBounds(370, 170, 210, 20);

        countHeaderPanel.setLayout(null);

        countHeaderPanel.setBackground(new Color(255, 237, 166));
        countHeaderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        countHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
        countHeaderLabel.setText("Count");
        countHeaderPanel.add(countHeaderLabel);
        countHeaderLabel.setBounds(0, 10, 90, 20);

        detailsPanel.add(countHeaderPanel);
        countHeaderPanel.setBounds(490, 180, 90, 30);

        discreteHeaderPanel.setLayout(null);

        discreteHeaderPanel.setBackground(new Color(255, 237, 166));
        discreteHeaderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
        discreteHeaderLabel.setText("Discrete");
        discreteHeaderPanel.add(discreteHeaderLabel);
        discreteHeaderLabel.setBounds(0, 10, 110, 20);

        detailsPanel.add(discreteHeaderPanel);
        discreteHeaderPanel.setBounds(280, 180, 110, 30);

        sizeHeaderPanel.setLayout(null);

        sizeHeaderPanel.setBackground(new Color(255, 237, 166));
        sizeHeaderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        sizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        sizeLabel.setText("Size");
        sizeHeaderPanel.add(sizeLabel);
        sizeLabel.setBounds(20, 10, 100, 20);

        detailsPanel.add(sizeHeaderPanel);
        sizeHeaderPanel.setBounds(370, 180, 130, 30);

        actualHeaderPanel.setLayout(null);

        actualHeaderPanel.setBackground(new Color(255, 237, 166));
        actualHeaderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        actualLabel.setBackground(new Color(255, 237, 166));
        actualLabel.setHorizontalAlignment(SwingConstants.CENTER);
        actualLabel.setText("Actual");
        actualHeaderPanel.add(actualLabel);
        actualLabel.setBounds(0, 10, 110, 20);

        detailsPanel.add(actualHeaderPanel);
        actualHeaderPanel.setBounds(170, 180, 120, 30);

        propagationPanel.setLayout(null);

        propagationPanel.setBackground(new Color(255, 237, 166));
        propagationPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        propagationLabel.setHorizontalAlignment(SwingConstants.CENTER);
        propagationLabel.setText("Propagation");
        propagationPanel.add(propagationLabel);
        propagationLabel.setBounds(0, 0, 120, 20);

        speedHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
        speedHeaderLabel.setText("Speed");
        propagationPanel.add(speedHeaderLabel);
        speedHeaderLabel.setBounds(0, 20, 120, 20);

        detailsPanel.add(propagationPanel);
        // The Propagation header stacks "Propagation" and "Speed" in one 40-pixel-tall panel,
        // since the speed column has no second-band header.
        propagationPanel.setBounds(50, 170, 130, 40);

        lineHeaderPanel.setLayout(null);

        lineHeaderPanel.setBackground(new Color(255, 237, 166));
        lineHeaderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        lineHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
        lineHeaderLabel.setText("Line");
        lineHeaderPanel.add(lineHeaderLabel);
        lineHeaderLabel.setBounds(0, 10, 40, 20);

        detailsPanel.add(lineHeaderPanel);
        lineHeaderPanel.setBounds(10, 170, 50, 40);

        // Row 1 begins here. Row N's panels sit at y = 200 + 20 * (N - 1) and are 30 tall, so
        // consecutive rows overlap by 10 pixels. Each label sits 10 pixels down inside its panel.
        cellsPanel1.setLayout(null);

        cellsPanel1.setBackground(new Color(250, 252, 232));
        cellsPanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellsLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        cellsLabel1.setText("99999");
        cellsPanel1.add(cellsLabel1);
        cellsLabel1.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellsPanel1);
        cellsPanel1.setBounds(490, 200, 90, 30);

        discretePanel1.setLayout(null);

        discretePanel1.setBackground(new Color(250, 252, 232));
        discretePanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder text, replaced with the formatted discrete length when showLine1 runs.
        discreteLabel1.setText("999.9999cm");
        discretePanel1.add(discreteLabel1);
        discreteLabel1.setBounds(0, 10, 100, 20);

        detailsPanel.add(discretePanel1);
        discretePanel1.setBounds(280, 200, 110, 30);

        lengthPanel1.setLayout(null);

        lengthPanel1.setBackground(new Color(250, 252, 232));
        lengthPanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthUnitLabel1.setText("m");
        lengthPanel1.add(lengthUnitLabel1);
        lengthUnitLabel1.setBounds(90, 10, 30, 20);

        lengthField1.setFont(new Font("Dialog", Font.BOLD, 12));
        lengthField1.setHorizontalAlignment(SwingConstants.TRAILING);
        // Length and speed fields have no border and are not opaque, so they blend into the cream
        // row panel behind them.
        lengthField1.setText("999.9999c");
        lengthField1.setBorder(null);
        lengthField1.setOpaque(false);
        lengthField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onLengthField1FocusLost(evt);
            }
        });
        lengthField1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onLengthField1KeyReleased(evt);
            }
        });
        lengthPanel1.add(lengthField1);
        lengthField1.setBounds(0, 10, 90, 20);

        detailsPanel.add(lengthPanel1);
        lengthPanel1.setBounds(170, 200, 120, 30);

        speedPanel1.setLayout(null);

        speedPanel1.setBackground(new Color(250, 252, 232));
        speedPanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        speedField1.setFont(new Font("Dialog", Font.BOLD, 12));
        speedField1.setHorizontalAlignment(SwingConstants.TRAILING);
        speedField1.setText("999.9999c");
        speedField1.setBorder(null);
        speedField1.setOpaque(false);
        // Row 1's speed field is the only speed field with a focus-gained listener; its handler is
        // empty.
        speedField1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                onSpeedField1FocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                onSpeedField1FocusLost(evt);
            }
        });
        speedField1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onSpeedField1KeyReleased(evt);
            }
        });
        speedPanel1.add(speedField1);
        // The 80-wide field is followed by the 50-wide "m/ns" label at x 80, filling the 130-wide
        // speed panel.
        speedField1.setBounds(0, 10, 80, 20);

        speedUnitLabel1.setText("m/ns");
        speedPanel1.add(speedUnitLabel1);
        speedUnitLabel1.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel1);
        speedPanel1.setBounds(50, 200, 130, 30);

        rowPanel1.setLayout(null);

        rowPanel1.setBackground(new Color(250, 252, 232));
        rowPanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        rowLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        rowLabel1.setText("1");
        rowPanel1.add(rowLabel1);
        rowLabel1.setBounds(0, 10, 40, 20);

        detailsPanel.add(rowPanel1);
        // Row panels are 60 wide from x 10, reaching into the speed column at x 50. Because Swing
        // paints earlier-added children on top, add order decides which border shows where they
        // overlap.
        rowPanel1.setBounds(10, 200, 60, 30);

        discretePanel2.setLayout(null);

        discretePanel2.setBackground(new Color(250, 252, 232));
        discretePanel2.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        discreteLabel2.setText("999.9999cm");
        discretePanel2.add(discreteLabel2);
        discreteLabel2.setBounds(0, 10, 100, 20);

        detailsPanel.add(discretePanel2);
        discretePanel2.setBounds(280, 220, 110, 30);

        lengthPanel2.setLayout(null);

        lengthPanel2.setBackground(new Color(250, 252, 232));
        lengthPanel2.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthField2.setFont(new Font("Dialog", Font.BOLD, 12));
        lengthField2.setHorizontalAlignment(SwingConstants.TRAILING);
        lengthField2.setText("999.9999m");
        lengthField2.setBorder(null);
        lengthField2.setOpaque(false);
        lengthField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onLengthField2FocusLost(evt);
            }
        });
        lengthField2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onLengthField2KeyReleased(evt);
            }
        });
        lengthPanel2.add(lengthField2);
        lengthField2.setBounds(0, 10, 90, 20);

        lengthUnitLabel2.setText("m");
        lengthPanel2.add(lengthUnitLabel2);
        lengthUnitLabel2.setBounds(90, 10, 30, 20);

        detailsPanel.add(lengthPanel2);
        lengthPanel2.setBounds(170, 220, 120, 30);

        speedPanel2.setLayout(null);

        speedPanel2.setBackground(new Color(250, 252, 232));
        speedPanel2.setBorder(new LineBorder(new Color(0, 0, 0)));
        speedField2.setFont(new Font("Dialog", Font.BOLD, 12));
        speedField2.setHorizontalAlignment(SwingConstants.TRAILING);
        speedField2.setText("999.9999c");
        speedField2.setBorder(null);
        speedField2.setOpaque(false);
        speedField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onSpeedField2FocusLost(evt);
            }
        });
        speedField2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onSpeedField2KeyReleased(evt);
            }
        });
        speedPanel2.add(speedField2);
        speedField2.setBounds(0, 10, 80, 20);

        speedUnitLabel2.setText("m/ns");
        speedPanel2.add(speedUnitLabel2);
        speedUnitLabel2.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel2);
        speedPanel2.setBounds(50, 220, 130, 30);

        rowPanel2.setLayout(null);

        rowPanel2.setBackground(new Color(250, 252, 232));
        rowPanel2.setBorder(new LineBorder(new Color(0, 0, 0)));
        rowLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        rowLabel2.setText("2");
        rowPanel2.add(rowLabel2);
        rowLabel2.setBounds(0, 10, 40, 20);

        detailsPanel.add(rowPanel2);
        rowPanel2.setBounds(10, 220, 60, 30);

        cellsPanel2.setLayout(null);

        cellsPanel2.setBackground(new Color(250, 252, 232));
        cellsPanel2.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellsLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        cellsLabel2.setText("99999");
        cellsPanel2.add(cellsLabel2);
        cellsLabel2.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellsPanel2);
        cellsPanel2.setBounds(490, 220, 90, 30);

        discretePanel3.setLayout(null);

        discretePanel3.setBackground(new Color(250, 252, 232));
        discretePanel3.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        discreteLabel3.setText("999.9999cm");
        discretePanel3.add(discreteLabel3);
        discreteLabel3.setBounds(0, 10, 100, 20);

        detailsPanel.add(discretePanel3);
        discretePanel3.setBounds(280, 240, 110, 30);

        lengthPanel3.setLayout(null);

        lengthPanel3.setBackground(new Color(250, 252, 232));
        lengthPanel3.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthField3.setFont(new Font("Dialog", Font.BOLD, 12));
        lengthField3.setHorizontalAlignment(SwingConstants.TRAILING);
        lengthField3.setText("999.9999p");
        lengthField3.setBorder(null);
        lengthField3.setOpaque(false);
        lengthField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onLengthField3FocusLost(evt);
            }
        });
        lengthField3.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onLengthField3KeyReleased(evt);
            }
        });
        lengthPanel3.add(lengthField3);
        lengthField3.setBounds(0, 10, 90, 20);

        lengthUnitLabel3.setText("m");
        lengthPanel3.add(lengthUnitLabel3);
        lengthUnitLabel3.setBounds(90, 10, 30, 20);

        detailsPanel.add(lengthPanel3);
        lengthPanel3.setBounds(170, 240, 120, 30);

        speedPanel3.setLayout(null);

        speedPanel3.setBackground(new Color(250, 252, 232));
        speedPanel3.setBorder(new LineBorder(new Color(0, 0, 0)));
        speedField3.setFont(new Font("Dialog", Font.BOLD, 12));
        speedField3.setHorizontalAlignment(SwingConstants.TRAILING);
        speedField3.setText("999.9999c");
        speedField3.setBorder(null);
        speedField3.setOpaque(false);
        speedField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onSpeedField3FocusLost(evt);
            }
        });
        speedField3.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onSpeedField3KeyReleased(evt);
            }
        });
        speedPanel3.add(speedField3);
        speedField3.setBounds(0, 10, 80, 20);

        speedUnitLabel3.setText("m/ns");
        speedPanel3.add(speedUnitLabel3);
        speedUnitLabel3.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel3);
        speedPanel3.setBounds(50, 240, 130, 30);

        rowPanel3.setLayout(null);

        rowPanel3.setBackground(new Color(250, 252, 232));
        rowPanel3.setBorder(new LineBorder(new Color(0, 0, 0)));
        rowLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        rowLabel3.setText("3");
        rowPanel3.add(rowLabel3);
        rowLabel3.setBounds(0, 10, 40, 20);

        detailsPanel.add(rowPanel3);
        rowPanel3.setBounds(10, 240, 60, 30);

        cellsPanel3.setLayout(null);

        cellsPanel3.setBackground(new Color(250, 252, 232));
        cellsPanel3.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellsLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        cellsLabel3.setText("99999");
        cellsPanel3.add(cellsLabel3);
        cellsLabel3.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellsPanel3);
        cellsPanel3.setBounds(490, 240, 90, 30);

        cellsPanel4.setLayout(null);

        cellsPanel4.setBackground(new Color(250, 252, 232));
        cellsPanel4.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellsLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        cellsLabel4.setText("99999");
        cellsPanel4.add(cellsLabel4);
        cellsLabel4.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellsPanel4);
        cellsPanel4.setBounds(490, 260, 90, 30);

        cellLengthPanel1.setLayout(null);

        cellLengthPanel1.setBackground(new Color(250, 252, 232));
        cellLengthPanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellLengthLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        cellLengthLabel1.setText("999.9999cm");
        cellLengthPanel1.add(cellLengthLabel1);
        cellLengthLabel1.setBounds(10, 10, 90, 20);

        detailsPanel.add(cellLengthPanel1);
        cellLengthPanel1.setBounds(380, 200, 120, 30);

        cellLengthPanel2.setLayout(null);

        cellLengthPanel2.setBackground(new Color(250, 252, 232));
        cellLengthPanel2.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellLengthLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        cellLengthLabel2.setText("999.9999cm");
        cellLengthPanel2.add(cellLengthLabel2);
        cellLengthLabel2.setBounds(10, 10, 90, 20);

        detailsPanel.add(cellLengthPanel2);
        cellLengthPanel2.setBounds(380, 220, 120, 30);

        cellLengthPanel3.setLayout(null);

        cellLengthPanel3.setBackground(new Color(250, 252, 232));
        cellLengthPanel3.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellLengthLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        cellLengthLabel3.setText("999.9999cm");
        cellLengthPanel3.add(cellLengthLabel3);
        cellLengthLabel3.setBounds(10, 10, 90, 20);

        detailsPanel.add(cellLengthPanel3);
        cellLengthPanel3.setBounds(380, 240, 120, 30);

        cellsPanel5.setLayout(null);

        cellsPanel5.setBackground(new Color(250, 252, 232));
        cellsPanel5.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellsLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        cellsLabel5.setText("99999");
        cellsPanel5.add(cellsLabel5);
        cellsLabel5.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellsPanel5);
        cellsPanel5.setBounds(490, 280, 90, 30);

        discretePanel4.setLayout(null);

        discretePanel4.setBackground(new Color(250, 252, 232));
        discretePanel4.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        discreteLabel4.setText("999.9999cm");
        discretePanel4.add(discreteLabel4);
        discreteLabel4.setBounds(0, 10, 100, 20);

        detailsPanel.add(discretePanel4);
        discretePanel4.setBounds(280, 260, 110, 30);

        discretePanel5.setLayout(null);

        discretePanel5.setBackground(new Color(250, 252, 232));
        discretePanel5.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        discreteLabel5.setText("999.9999cm");
        discretePanel5.add(discreteLabel5);
        discreteLabel5.setBounds(0, 10, 100, 20);

        detailsPanel.add(discretePanel5);
        discretePanel5.setBounds(280, 280, 110, 30);

        lengthPanel4.setLayout(null);

        lengthPanel4.setBackground(new Color(250, 252, 232));
        lengthPanel4.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthField4.setFont(new Font("Dialog", Font.BOLD, 12));
        lengthField4.setHorizontalAlignment(SwingConstants.TRAILING);
        lengthField4.setText("999.9999u");
        lengthField4.setBorder(null);
        lengthField4.setOpaque(false);
        lengthField4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onLengthField4FocusLost(evt);
            }
        });
        lengthField4.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onLengthField4KeyReleased(evt);
            }
        });
        lengthPanel4.add(lengthField4);
        lengthField4.setBounds(0, 10, 90, 20);

        lengthUnitLabel4.setText("m");
        lengthPanel4.add(lengthUnitLabel4);
        lengthUnitLabel4.setBounds(90, 10, 30, 20);

        detailsPanel.add(lengthPanel4);
        lengthPanel4.setBounds(170, 260, 120, 30);

        lengthPanel5.setLayout(null);

        lengthPanel5.setBackground(new Color(250, 252, 232));
        lengthPanel5.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthField5.setFont(new Font("Dialog", Font.BOLD, 12));
        lengthField5.setHorizontalAlignment(SwingConstants.TRAILING);
        lengthField5.setText("999.9999m");
        lengthField5.setBorder(null);
        lengthField5.setOpaque(false);
        lengthField5.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onLengthField5FocusLost(evt);
            }
        });
        lengthField5.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onLengthField5KeyReleased(evt);
            }
        });
        lengthPanel5.add(lengthField5);
        lengthField5.setBounds(0, 10, 90, 20);

        lengthUnitLabel5.setText("m");
        lengthPanel5.add(lengthUnitLabel5);
        lengthUnitLabel5.setBounds(90, 10, 30, 20);

        detailsPanel.add(lengthPanel5);
        lengthPanel5.setBounds(170, 280, 120, 30);

        speedPanel4.setLayout(null);

        speedPanel4.setBackground(new Color(250, 252, 232));
        speedPanel4.setBorder(new LineBorder(new Color(0, 0, 0)));
        speedField4.setFont(new Font("Dialog", Font.BOLD, 12));
        speedField4.setHorizontalAlignment(SwingConstants.TRAILING);
        speedField4.setText("999.9999c");
        speedField4.setBorder(null);
        speedField4.setOpaque(false);
        speedField4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onSpeedField4FocusLost(evt);
            }
        });
        speedField4.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onSpeedField4KeyReleased(evt);
            }
        });
        speedPanel4.add(speedField4);
        speedField4.setBounds(0, 10, 80, 20);

        speedUnitLabel4.setText("m/ns");
        speedPanel4.add(speedUnitLabel4);
        speedUnitLabel4.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel4);
        speedPanel4.setBounds(50, 260, 130, 30);

        speedPanel5.setLayout(null);

        speedPanel5.setBackground(new Color(250, 252, 232));
        speedPanel5.setBorder(new LineBorder(new Color(0, 0, 0)));
        speedField5.setFont(new Font("Dialog", Font.BOLD, 12));
        speedField5.setHorizontalAlignment(SwingConstants.TRAILING);
        speedField5.setText("999.9999c");
        speedField5.setBorder(null);
        speedField5.setOpaque(false);
        speedField5.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onSpeedField5FocusLost(evt);
            }
        });
        speedField5.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onSpeedField5KeyReleased(evt);
            }
        });
        speedPanel5.add(speedField5);
        speedField5.setBounds(0, 10, 80, 20);

        speedUnitLabel5.setText("m/ns");
        speedPanel5.add(speedUnitLabel5);
        speedUnitLabel5.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel5);
        speedPanel5.setBounds(50, 280, 130, 30);

        rowPanel4.setLayout(null);

        rowPanel4.setBackground(new Color(250, 252, 232));
        rowPanel4.setBorder(new LineBorder(new Color(0, 0, 0)));
        rowLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        rowLabel4.setText("4");
        rowPanel4.add(rowLabel4);
        rowLabel4.setBounds(0, 10, 40, 20);

        detailsPanel.add(rowPanel4);
        rowPanel4.setBounds(10, 260, 60, 30);

        rowPanel5.setLayout(null);

        rowPanel5.setBackground(new Color(250, 252, 232));
        rowPanel5.setBorder(new LineBorder(new Color(0, 0, 0)));
        rowLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        rowLabel5.setText("5");
        rowPanel5.add(rowLabel5);
        rowLabel5.setBounds(0, 10, 40, 20);

        detailsPanel.add(rowPanel5);
        rowPanel5.setBounds(10, 280, 60, 30);

        cellLengthPanel4.setLayout(null);

        cellLengthPanel4.setBackground(new Color(250, 252, 232));
        cellLengthPanel4.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellLengthLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        cellLengthLabel4.setText("999.9999cm");
        cellLengthPanel4.add(cellLengthLabel4);
        cellLengthLabel4.setBounds(10, 10, 90, 20);

        detailsPanel.add(cellLengthPanel4);
        cellLengthPanel4.setBounds(380, 260, 120, 30);

        cellsPanel6.setLayout(null);

        cellsPanel6.setBackground(new Color(250, 252, 232));
        cellsPanel6.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellsLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        cellsLabel6.setText("99999");
        cellsPanel6.add(cellsLabel6);
        cellsLabel6.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellsPanel6);
        cellsPanel6.setBounds(490, 300, 90, 30);

        discretePanel6.setLayout(null);

        discretePanel6.setBackground(new Color(250, 252, 232));
        discretePanel6.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        discreteLabel6.setText("999.9999cm");
        discretePanel6.add(discreteLabel6);
        discreteLabel6.setBounds(0, 10, 100, 20);

        detailsPanel.add(discretePanel6);
        discretePanel6.setBounds(280, 300, 110, 30);

        cellLengthPanel5.setLayout(null);

        cellLengthPanel5.setBackground(new Color(250, 252, 232));
        cellLengthPanel5.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellLengthLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        cellLengthLabel5.setText("999.9999cm");
        cellLengthPanel5.add(cellLengthLabel5);
        cellLengthLabel5.setBounds(10, 10, 90, 20);

        detailsPanel.add(cellLengthPanel5);
        cellLengthPanel5.setBounds(380, 280, 120, 30);

        lengthPanel6.setLayout(null);

        lengthPanel6.setBackground(new Color(250, 252, 232));
        lengthPanel6.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthField6.setFont(new Font("Dialog", Font.BOLD, 12));
        lengthField6.setHorizontalAlignment(SwingConstants.TRAILING);
        lengthField6.setText("999.9999m");
        lengthField6.setBorder(null);
        lengthField6.setOpaque(false);
        lengthField6.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onLengthField6FocusLost(evt);
            }
        });
        lengthField6.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onLengthField6KeyReleased(evt);
            }
        });
        lengthPanel6.add(lengthField6);
        lengthField6.setBounds(0, 10, 90, 20);

        lengthUnitLabel6.setText("m");
        lengthPanel6.add(lengthUnitLabel6);
        lengthUnitLabel6.setBounds(90, 10, 30, 20);

        detailsPanel.add(lengthPanel6);
        lengthPanel6.setBounds(170, 300, 120, 30);

        speedPanel6.setLayout(null);

        speedPanel6.setBackground(new Color(250, 252, 232));
        speedPanel6.setBorder(new LineBorder(new Color(0, 0, 0)));
        speedField6.setFont(new Font("Dialog", Font.BOLD, 12));
        speedField6.setHorizontalAlignment(SwingConstants.TRAILING);
        speedField6.setText("999.9999c");
        speedField6.setBorder(null);
        speedField6.setOpaque(false);
        speedField6.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onSpeedField6FocusLost(evt);
            }
        });
        speedField6.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onSpeedField6KeyReleased(evt);
            }
        });
        speedPanel6.add(speedField6);
        speedField6.setBounds(0, 10, 80, 20);

        speedUnitLabel6.setText("m/ns");
        speedPanel6.add(speedUnitLabel6);
        speedUnitLabel6.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel6);
        speedPanel6.setBounds(50, 300, 130, 30);

        cellsPanel7.setLayout(null);

        cellsPanel7.setBackground(new Color(250, 252, 232));
        cellsPanel7.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellsLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        cellsLabel7.setText("99999");
        cellsPanel7.add(cellsLabel7);
        cellsLabel7.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellsPanel7);
        cellsPanel7.setBounds(490, 320, 90, 30);

        rowPanel6.setLayout(null);

        rowPanel6.setBackground(new Color(250, 252, 232));
        rowPanel6.setBorder(new LineBorder(new Color(0, 0, 0)));
        rowLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        rowLabel6.setText("6");
        rowPanel6.add(rowLabel6);
        rowLabel6.setBounds(0, 10, 40, 20);

        detailsPanel.add(rowPanel6);
        rowPanel6.setBounds(10, 300, 60, 30);

        discretePanel7.setLayout(null);

        discretePanel7.setBackground(new Color(250, 252, 232));
        discretePanel7.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        discreteLabel7.setText("999.9999cm");
        discretePanel7.add(discreteLabel7);
        discreteLabel7.setBounds(0, 10, 100, 20);

        detailsPanel.add(discretePanel7);
        discretePanel7.setBounds(280, 320, 110, 30);

        lengthPanel7.setLayout(null);

        lengthPanel7.setBackground(new Color(250, 252, 232));
        lengthPanel7.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthField7.setFont(new Font("Dialog", Font.BOLD, 12));
        lengthField7.setHorizontalAlignment(SwingConstants.TRAILING);
        lengthField7.setText("999.9999n");
        lengthField7.setBorder(null);
        lengthField7.setOpaque(false);
        // Row 7's length field also gets an action listener, which fires when Enter is pressed in
        // the field; the handler is empty.
        lengthField7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLengthField7Action(evt);
            }
        });
        lengthField7.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                onLengthField7FocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                onLengthField7FocusLost(evt);
            }
        });
        lengthField7.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onLengthField7KeyReleased(evt);
            }
        });
        lengthPanel7.add(lengthField7);
        lengthField7.setBounds(0, 10, 90, 20);

        lengthUnitLabel7.setText("m");
        lengthPanel7.add(lengthUnitLabel7);
        lengthUnitLabel7.setBounds(90, 10, 30, 20);

        detailsPanel.add(lengthPanel7);
        lengthPanel7.setBounds(170, 320, 120, 30);

        speedPanel7.setLayout(null);

        speedPanel7.setBackground(new Color(250, 252, 232));
        speedPanel7.setBorder(new LineBorder(new Color(0, 0, 0)));
        speedField7.setFont(new Font("Dialog", Font.BOLD, 12));
        speedField7.setHorizontalAlignment(SwingConstants.TRAILING);
        speedField7.setText("999.9999c");
        speedField7.setBorder(null);
        speedField7.setOpaque(false);
        speedField7.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onSpeedField7FocusLost(evt);
            }
        });
        speedField7.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onSpeedField7KeyReleased(evt);
            }
        });
        speedPanel7.add(speedField7);
        speedField7.setBounds(0, 10, 80, 20);

        speedUnitLabel7.setText("m/ns");
        speedPanel7.add(speedUnitLabel7);
        speedUnitLabel7.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel7);
        speedPanel7.setBounds(50, 320, 130, 30);

        rowPanel7.setLayout(null);

        rowPanel7.setBackground(new Color(250, 252, 232));
        rowPanel7.setBorder(new LineBorder(new Color(0, 0, 0)));
        rowLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        rowLabel7.setText("7");
        rowPanel7.add(rowLabel7);
        rowLabel7.setBounds(0, 10, 40, 20);

        detailsPanel.add(rowPanel7);
        rowPanel7.setBounds(10, 320, 60, 30);

        cellLengthPanel6.setLayout(null);

        cellLengthPanel6.setBackground(new Color(250, 252, 232));
        cellLengthPanel6.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellLengthLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        cellLengthLabel6.setText("999.9999cm");
        cellLengthPanel6.add(cellLengthLabel6);
        cellLengthLabel6.setBounds(10, 10, 90, 20);

        detailsPanel.add(cellLengthPanel6);
        cellLengthPanel6.setBounds(380, 300, 120, 30);

        cellLengthPanel7.setLayout(null);

        cellLengthPanel7.setBackground(new Color(250, 252, 232));
        cellLengthPanel7.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellLengthLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        cellLengthLabel7.setText("999.9999cm");
        cellLengthPanel7.add(cellLengthLabel7);
        cellLengthLabel7.setBounds(10, 10, 90, 20);

        detailsPanel.add(cellLengthPanel7);
        cellLengthPanel7.setBounds(380, 320, 120, 30);

        stepsPerShiftFieldPanel.setLayout(null);

        stepsPerShiftFieldPanel.setBackground(new Color(250, 252, 232));
        stepsPerShiftFieldPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        stepsPerShiftField.setFont(new Font("Dialog", Font.BOLD, 12));
        stepsPerShiftField.setHorizontalAlignment(SwingConstants.RIGHT);
        stepsPerShiftField.setText("0");
        stepsPerShiftField.setBorder(null);
        stepsPerShiftField.setOpaque(false);
        stepsPerShiftField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onStepsPerShiftFieldFocusLost(evt);
            }
        });
        stepsPerShiftField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onStepsPerShiftFieldKeyReleased(evt);
            }
        });
        stepsPerShiftFieldPanel.add(stepsPerShiftField);
        stepsPerShiftField.setBounds(0, 10, 120, 20);

        detailsPanel.add(stepsPerShiftFieldPanel);
        stepsPerShiftFieldPanel.setBounds(10, 70, 130, 30);

        timeStepPanel.setLayout(null);

        timeStepPanel.setBackground(new Color(255, 237, 166));
        timeStepPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        // This panel uses a horizontal BoxLayout instead of a null layout. The field takes the
        // remaining width and the "s" unit label is held at 14 x 16 by equal minimum, preferred
        // and maximum sizes.
        timeStepFieldPanel.setLayout(new BoxLayout(timeStepFieldPanel, BoxLayout.X_AXIS));

        timeStepFieldPanel.setBackground(new Color(250, 252, 232));
        timeStepFieldPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        timeStepField.setFont(new Font("Dialog", Font.BOLD, 12));
        timeStepField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeStepField.setText("0");
        timeStepField.setBorder(null);
        timeStepField.setOpaque(false);
        timeStepField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onTimeStepFieldFocusLost(evt);
            }
        });
        timeStepField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onTimeStepFieldKeyReleased(evt);
            }
        });
        timeStepFieldPanel.add(timeStepField);

        stepUnitLabel.setText("s");
        stepUnitLabel.setMaximumSize(new Dimension(14, 16));
        stepUnitLabel.setMinimumSize(new Dimension(14, 16));
        stepUnitLabel.setPreferredSize(new Dimension(14, 16));
        timeStepFieldPanel.add(stepUnitLabel);
        timeStepPanel.add(timeStepFieldPanel);
        // Within the 570-wide time-step strip, the field panel starts at x 160, to the right of
        // the " Time Step" label at x 10.
        timeStepFieldPanel.setBounds(160, 0, 220, 20);
        timeStepLabel.setText(" Time Step");
        timeStepPanel.add(timeStepLabel);
        timeStepLabel.setBounds(10, 0, 150, 20);
        detailsPanel.add(timeStepPanel);
        timeStepPanel.setBounds(10, 110, 570, 20);
        timeSliderPanel.setLayout(null);

        timeSliderPanel.setBackground(new Color(250, 252, 232));
        timeSliderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        timeSlider.setBackground(new Color(250, 252, 232));
        timeSlider.setMajorTickSpacing(100);
        timeSlider.setMinorTickSpacing(50);
        timeSlider.setOpaque(false);
        // Registered here, before loadFromCircuit sets the range and value. Any later setValue
        // that changes the value therefore runs onTimeSliderChanged.
        timeSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                onTimeSliderChanged(evt);
            }
        });
        timeSliderPanel.add(timeSlider);
        timeSlider.setBounds(100, 10, 370, 20);
        fastestStepLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fastestStepLabel.setText("999.9999ms");
        fastestStepLabel.setToolTipText("Fastest Time Step");
        timeSliderPanel.add(fastestStepLabel);
        // The right-hand label is later set to the maximum allowable step and the left-hand one to
        // the minimum, matching the slider's 0 to 100 direction.
        fastestStepLabel.setBounds(470, 10, 100, 20);
        slowestStepLabel.setHorizontalAlignment(SwingConstants.CENTER);
        slowestStepLabel.setText("000.0000ms");
        slowestStepLabel.setToolTipText("Slowest Time Step");
        timeSliderPanel.add(slowestStepLabel);
        slowestStepLabel.setBounds(0, 10, 100, 20);
        detailsPanel.add(timeSliderPanel);
        timeSliderPanel.setBounds(10, 120, 570, 30);
        // Full height 400 matches the seven-row layout; setButtonRow and toggleDetails resize the
        // panel afterwards.
        getContentPane().add(detailsPanel);
        detailsPanel.setBounds(0, 0, 590, 400);

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOkPressed(evt);
            }
        });

        getContentPane().add(okButton);
        // Initial button row at y 410 equals the constructor's buttonRowY, matching the seven-row
        // layout before updateLayout moves it.
        okButton.setBounds(0, 410, 200, 26);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancelPressed(evt);
            }
        });

        getContentPane().add(cancelButton);
        cancelButton.setBounds(200, 410, 190, 26);

        // The dialog opens expanded, so the button offers to collapse it.
        detailsButton.setText("Fewer Details...");
        detailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDetailsPressed(evt);
            }
        });

        getContentPane().add(detailsButton);
        detailsButton.setBounds(390, 410, 200, 26);

        // Packs once; both constructors then override the size with setSize(599, 470).
        pack();
    }//GEN-END:initComponents
	
	/**
	 * Copies the clone's step count, steps per cycle and time step into fields and widgets, and
	 * sets the slider range labels. It then places the slider at the time step's position between
	 * the helper's minimum and maximum allowable steps.
	 */
	private void loadFromCircuit()
	{
		noOfSteps = circuit.getnoOfSteps();
		stepsPerCycle = circuit.getStepsPerCycle();
		timeStep = circuit.getTimeStep();
		
		stepsPerCycleField.setText(stepsPerCycle + "");
		// The bounds come from the helper, so they depend on the clone's current lines and
		// settings.
		double minimum = setupHelper.getMinimumAllowableTimeStep();
		double maximum = setupHelper.getMaximumAllowableTimeStep();
		// If maximum equals minimum, the division below gives NaN or infinity. The int cast turns
		// NaN into 0 and infinity into Integer.MAX_VALUE, and the slider's range model clamps the
		// result into 0 to 100.
		double difference = maximum - minimum;
		// The left end label shows the minimum allowable step and the right end label the maximum,
		// each with "s" appended to the formatted number.
		slowestStepLabel.setText(unitParser.parseSeconds(minimum,"",4,true,0,false,true,true) + "s");
		fastestStepLabel.setText(unitParser.parseSeconds(maximum,"",4,true,0,false,true,true) + "s");
		timeSlider.setMinimum(0);
		timeSlider.setMaximum(100);
		// Percent of the way from minimum to maximum, truncated toward zero. Example: minimum 2,
		// maximum 10, time step 4 gives (4 - 2) / 8 * 100 = 25.
		int percent = (int)(((timeStep - minimum)/difference)*100);
		// The default slider value is 50. Any other percent fires onTimeSliderChanged, which sends
		// a step rebuilt from the whole-number percent to setupHelper and runs updateLayout before
		// this method returns.
		timeSlider.setValue(percent);
		// Rewrites the field with the exact stored time step. This replaces the rounded value the
		// slider listener may have just written.
		timeStepField.setText(unitParser.parseSeconds(timeStep,"",4,true,0,false,false,true));
		
		
		// Registers the length and speed fields in row order; index i holds row i + 1's field.
		lengthFields.add(lengthField1);
		lengthFields.add(lengthField2);
		lengthFields.add(lengthField3);
		lengthFields.add(lengthField4);
		lengthFields.add(lengthField5);
		lengthFields.add(lengthField6);
		lengthFields.add(lengthField7);
		speedFields.add(speedField1);
		speedFields.add(speedField2);
		speedFields.add(speedField3);
		speedFields.add(speedField4);
		speedFields.add(speedField5);
		speedFields.add(speedField6);
		speedFields.add(speedField7);
	}
	
	/**
	 * Opens the dialog on built-in circuit 4 from DefaultCircuits. It uses the constructor that
	 * skips positioning, so the unshown JFrame parent is acceptable. show() on this modal dialog
	 * blocks until OK, Cancel or closing.
	 */
	public static void main(String[] args) {
		DefaultCircuits defaultCircuit = new DefaultCircuits();
		Circuit circuit = defaultCircuit.getDefaultCircuit(4);
		new SimulatorDialog3(new JFrame(),circuit).show();
	}
	
	/**
	 * Applies the same bounds as toggleDetails. The branch is chosen by comparing the panel height
	 * with the expanded height buttonRowY - 10 rather than with the collapsed 160.
	 */
	private void toggleDetailsAlt()
	{
		if (detailsPanel.getHeight() == buttonRowY - 10) {
			
			detailsPanel.setSize(591,buttonRowY - 10);
			detailsButton.setBounds(390,buttonRowY,200,26);
			cancelButton.setBounds(190, buttonRowY, 200,26);
			okButton.setBounds(0, buttonRowY, 190,26);
			this.setSize(599,buttonRowY + 60);
			detailsButton.setText("Fewer Details...");
		} else {//hiding the details panel
			detailsPanel.setSize(591,160);
			okButton.setBounds(0, 170, 190,26);
			cancelButton.setBounds(190, 170, 200,26);
			detailsButton.setBounds(390,170,200,26);
			this.setSize(599,231);
			detailsButton.setText("More Details...");
		}
	}
	
	/**
	 * Moves the button row to y and sizes the details panel to end 10 pixels above it. Example: y
	 * = 350 puts the buttons at 350 and makes the panel 591 x 340. The dialog's own size is left
	 * unchanged.
	 */
	private void setButtonRow(int y)
	{
		this.buttonRowY = y;
		detailsButton.setBounds(390,buttonRowY,200,26);
	    cancelButton.setBounds(190, buttonRowY, 200,26);
		okButton.setBounds(0, buttonRowY, 190,26);
		detailsPanel.setSize(591,buttonRowY - 10);
	}
	
	/**
	 * Shows row 1 and hides rows 2 to 7. On the first layout it places the buttons at 290 and the
	 * totals strip at 230, directly under row 1, which ends at 200 + 30.
	 */
	private void applyLayout1()
	{
		showLine1(true);
		showLine2(false);
		showLine3(false);
		showLine4(false);
		showLine5(false);
		showLine6(false);
		showLine7(false);
		// Positions are applied only on the first layout, so later calls from the slider leave the
		// buttons and totals where they are.
		if (initialLayout) {
			setButtonRow(290);
			totalCellsLabel.setText(setupHelper.getTotalCellCount() + "");
			totalCellsPanel.setBounds(10,230,570,40);
		}
	}
	
	/**
	 * Two rows: buttons at 310, totals at 250, 20 pixels lower than the one-row layout.
	 */
	private void applyLayout2()
	{
		showLine1(true);
		showLine2(true);
		showLine3(false);
		showLine4(false);
		showLine5(false);
		showLine6(false);
		showLine7(false);
		if (initialLayout) {
			setButtonRow(310);
			totalCellsLabel.setText(setupHelper.getTotalCellCount() + "");
			totalCellsPanel.setBounds(10,250,570,40);
		}
	}

	/**
	 * Three rows: buttons at 330, totals at 270.
	 */
	private void applyLayout3()
	{
		showLine1(true);
		showLine2(true);
		showLine3(true);
		showLine4(false);
		showLine5(false);
		showLine6(false);
		showLine7(false);
		if (initialLayout) {
			setButtonRow(330);
			totalCellsLabel.setText(setupHelper.getTotalCellCount() + "");
			totalCellsPanel.setBounds(10,270,570,40);
		}
	}
	
	/**
	 * Four rows: buttons at 350, totals at 290. Each layout adds 20 pixels per extra row, matching
	 * the row spacing.
	 */
	private void applyLayout4()
	{
		showLine1(true);
		showLine2(true);
		showLine3(true);
		showLine4(true);
		showLine5(false);
		showLine6(false);
		showLine7(false);
		if (initialLayout) {
			setButtonRow(350);
			totalCellsLabel.setText(setupHelper.getTotalCellCount() + "");
			totalCellsPanel.setBounds(10,290,570,40);
		}
	}
	
	/**
	 * Five rows: buttons at 370, totals at 310.
	 */
	private void applyLayout5()
	{
		showLine1(true);
		showLine2(true);
		showLine3(true);
		showLine4(true);
		showLine5(true);
		showLine6(false);
		showLine7(false);
		if (initialLayout) {
			setButtonRow(370);
			totalCellsLabel.setText(setupHelper.getTotalCellCount() + "");
			totalCellsPanel.setBounds(10,310,570,40);
		}
	}
	
	/**
	 * Six rows: buttons at 390, totals at 330.
	 */
	private void applyLayout6()
	{
		showLine1(true);
		showLine2(true);
		showLine3(true);
		showLine4(true);
		showLine5(true);
		showLine6(true);
		showLine7(false);
		if (initialLayout) {
			setButtonRow(390);
			totalCellsLabel.setText(setupHelper.getTotalCellCount() + "");
			totalCellsPanel.setBounds(10,330,570,40);
		}
	}
	/**
	 * Seven rows: buttons at 410, totals at 350, which are the same positions initComponents used.
	 */
	private void applyLayout7()
	{
		showLine1(true);
		showLine2(true);
		showLine3(true);
		showLine4(true);
		showLine5(true);
		showLine6(true);
		showLine7(true);
		if (initialLayout) {
			setButtonRow(410);
			totalCellsLabel.setText(setupHelper.getTotalCellCount() + "");
			totalCellsPanel.setBounds(10,350,570,40);
			// Restores the full 590 x 400 panel; setButtonRow(410) just before had set its size to
			// 591 x 400.
			detailsPanel.setBounds(0,0,590,400);
		}
	}
	
	private void showLine1(boolean visible)
	{
		
		rowPanel1.setVisible(visible);
		rowLabel1.setVisible(visible);
		speedPanel1.setVisible(visible);
		speedUnitLabel1.setVisible(visible);
		speedField1.setVisible(visible);
		lengthPanel1.setVisible(visible);
		lengthField1.setVisible(visible);
		lengthUnitLabel1.setVisible(visible);
		discreteLabel1.setVisible(visible);
		discretePanel1.setVisible(visible);
		cellLengthLabel1.setVisible(visible);
		cellLengthPanel1.setVisible(visible);
		cellsPanel1.setVisible(visible);
		cellsLabel1.setVisible(visible);
		// Hidden rows are not refreshed, so their texts keep whatever was last written, or the
		// initComponents placeholders.
		if (visible) {
			// The speed is divided by 1E7 and formatted with the "c" prefix argument. The "m/ns"
			// label beside the field gives the unit, so no suffix is appended.
			this.speedField1.setText(unitParser.parseDistance((((Line)lines.get(0)).get_speed()/1E7),"c",4,false,0,false,true,true,false));
			// The line length is multiplied by 100 and formatted with the "c" prefix argument; the
			// fixed "m" label beside the field completes the unit.
			lengthField1.setText(unitParser.parseDistance((((Line)lines.get(0)).get_length()*100),"c",4,true,0,false,true,true,false));
			// The cell count is shown as a plain integer.
			cellsLabel1.setText(setupHelper.getCellsOnLine(1)  + "");
			// The discrete length uses the same scaling and flags as the length field, but "m" is
			// appended because the label has no separate unit label.
			discreteLabel1.setText(unitParser.parseDistance((setupHelper.getDiscreteLength(1)*100),"c",4,true,0,false,true,true,false) + "m");
			// The cell length differs from the discrete length only in the eighth formatter flag,
			// which is false here; "m" is appended the same way.
			cellLengthLabel1.setText(unitParser.parseDistance((setupHelper.getCellLength(1)*100),"c",4,true,0,false,true,false,false) + "m");
		}
	}
	
	/**
	 * Row 2 version of showLine1, reading lines.get(1) and helper row 2.
	 */
	private void showLine2(boolean visible)
	{
		rowPanel2.setVisible(visible);
		rowLabel2.setVisible(visible);
		speedPanel2.setVisible(visible);
		speedUnitLabel2.setVisible(visible);
		speedField2.setVisible(visible);
		lengthPanel2.setVisible(visible);
		lengthField2.setVisible(visible);
		lengthUnitLabel2.setVisible(visible);
		discreteLabel2.setVisible(visible);
		discretePanel2.setVisible(visible);
		cellLengthLabel2.setVisible(visible);
		cellLengthPanel2.setVisible(visible);
		cellsPanel2.setVisible(visible);
		cellsLabel2.setVisible(visible);
		if (visible) {
			this.speedField2.setText(unitParser.parseDistance((((Line)lines.get(1)).get_speed()/1E7),"c",4,false,0,false,true,true,false));
			lengthField2.setText(unitParser.parseDistance((((Line)lines.get(1)).get_length()*100),"c",4,true,0,false,true,true,false));
			cellsLabel2.setText(setupHelper.getCellsOnLine(2) + "");
			discreteLabel2.setText(unitParser.parseDistance((setupHelper.getDiscreteLength(2)*100),"c",4,true,0,false,true,true,false) + "m");
			cellLengthLabel2.setText(unitParser.parseDistance((setupHelper.getCellLength(2)*100),"c",4,true,0,false,true,false,false) + "m");
		}
	}

	/**
	 * Row 3 version, reading lines.get(2) and helper row 3.
	 */
	private void showLine3(boolean visible)
	{
		rowPanel3.setVisible(visible);
		rowLabel3.setVisible(visible);
		speedPanel3.setVisible(visible);
		speedUnitLabel3.setVisible(visible);
		speedField3.setVisible(visible);
		lengthPanel3.setVisible(visible);
		lengthField3.setVisible(visible);
		lengthUnitLabel3.setVisible(visible);
		discreteLabel3.setVisible(visible);
		discretePanel3.setVisible(visible);
		cellLengthLabel3.setVisible(visible);
		cellLengthPanel3.setVisible(visible);
		cellsPanel3.setVisible(visible);
		cellsLabel3.setVisible(visible);
		if (visible) {
			this.speedField3.setText(unitParser.parseDistance((((Line)lines.get(2)).get_speed()/1E7),"c",4,false,0,false,true,true,false));
			lengthField3.setText(unitParser.parseDistance((((Line)lines.get(2)).get_length()*100),"c",4,true,0,false,true,true,false));
			cellsLabel3.setText(setupHelper.getCellsOnLine(3) + "");
			discreteLabel3.setText(unitParser.parseDistance((setupHelper.getDiscreteLength(3)*100),"c",4,true,0,false,true,true,false) + "m");
			cellLengthLabel3.setText(unitParser.parseDistance((setupHelper.getCellLength(3)*100),"c",4,true,0,false,true,false,false) + "m");
		}
	}
	
	/**
	 * Row 4 version, reading lines.get(3) and helper row 4.
	 */
	private void showLine4(boolean visible)
	{
		rowPanel4.setVisible(visible);
		rowLabel4.setVisible(visible);
		speedPanel4.setVisible(visible);
		speedUnitLabel4.setVisible(visible);
		speedField4.setVisible(visible);
		lengthPanel4.setVisible(visible);
		lengthField4.setVisible(visible);
		lengthUnitLabel4.setVisible(visible);
		discreteLabel4.setVisible(visible);
		discretePanel4.setVisible(visible);
		cellLengthLabel4.setVisible(visible);
		cellLengthPanel4.setVisible(visible);
		cellsPanel4.setVisible(visible);
		cellsLabel4.setVisible(visible);
		if (visible) {
			this.speedField4.setText(unitParser.parseDistance((((Line)lines.get(3)).get_speed()/1E7),"c",4,false,0,false,true,true,false));
			lengthField4.setText(unitParser.parseDistance((((Line)lines.get(3)).get_length()*100),"c",4,true,0,false,true,true,false));
			cellsLabel4.setText(setupHelper.getCellsOnLine(4) + "");
			discreteLabel4.setText(unitParser.parseDistance((setupHelper.getDiscreteLength(4)*100),"c",4,true,0,false,true,true,false) + "m");
			cellLengthLabel4.setText(unitParser.parseDistance((setupHelper.getCellLength(4)*100),"c",4,true,0,false,true,false,false) + "m");
		}
	}
	
	/**
	 * Row 5 version, reading lines.get(4) and helper row 5.
	 */
	private void showLine5(boolean visible)
	{
		rowPanel5.setVisible(visible);
		rowLabel5.setVisible(visible);
		speedPanel5.setVisible(visible);
		speedUnitLabel5.setVisible(visible);
		speedField5.setVisible(visible);
		lengthPanel5.setVisible(visible);
		lengthField5.setVisible(visible);
		lengthUnitLabel5.setVisible(visible);
		discreteLabel5.setVisible(visible);
		discretePanel5.setVisible(visible);
		cellLengthLabel5.setVisible(visible);
		cellLengthPanel5.setVisible(visible);
		cellsPanel5.setVisible(visible);
		cellsLabel5.setVisible(visible);
		if (visible) {
			this.speedField5.setText(unitParser.parseDistance((((Line)lines.get(4)).get_speed()/1E7),"c",4,false,0,false,true,true,false));
			lengthField5.setText(unitParser.parseDistance((((Line)lines.get(4)).get_length()*100),"c",4,true,0,false,true,true,false));
			cellsLabel5.setText(setupHelper.getCellsOnLine(5) + "");
			discreteLabel5.setText(unitParser.parseDistance((setupHelper.getDiscreteLength(5)*100),"c",4,true,0,false,true,true,false) + "m");
			cellLengthLabel5.setText(unitParser.parseDistance((setupHelper.getCellLength(5)*100),"c",4,true,0,false,true,false,false) + "m");
		}
	}
	
	/**
	 * Row 6 version, reading lines.get(5) and helper row 6.
	 */
	private void showLine6(boolean visible)
	{
		rowPanel6.setVisible(visible);
		rowLabel6.setVisible(visible);
		speedPanel6.setVisible(visible);
		speedUnitLabel6.setVisible(visible);
		speedField6.setVisible(visible);
		lengthPanel6.setVisible(visible);
		lengthField6.setVisible(visible);
		lengthUnitLabel6.setVisible(visible);
		discreteLabel6.setVisible(visible);
		discretePanel6.setVisible(visible);
		cellLengthLabel6.setVisible(visible);
		cellLengthPanel6.setVisible(visible);
		cellsPanel6.setVisible(visible);
		cellsLabel6.setVisible(visible);
		if (visible) {
			this.speedField6.setText(unitParser.parseDistance((((Line)lines.get(5)).get_speed()/1E7),"c",4,false,0,false,true,true,false));
			lengthField6.setText(unitParser.parseDistance((((Line)lines.get(5)).get_length()*100),"c",4,true,0,false,true,true,false));
			cellsLabel6.setText(setupHelper.getCellsOnLine(6) + "");
			discreteLabel6.setText(unitParser.parseDistance((setupHelper.getDiscreteLength(6)*100),"c",4,true,0,false,true,true,false) + "m");
			cellLengthLabel6.setText(unitParser.parseDistance((setupHelper.getCellLength(6)*100),"c",4,true,0,false,true,false,false) + "m");
		}
	}
	/**
	 * Row 7 version, reading lines.get(6) and helper row 7. It is reached only when lineCount is
	 * 7, so the vector index is within range whenever it runs.
	 */
	private void showLine7(boolean visible)
	{
		rowPanel7.setVisible(visible);
		rowLabel7.setVisible(visible);
		speedPanel7.setVisible(visible);
		speedUnitLabel7.setVisible(visible);
		speedField7.setVisible(visible);
		lengthPanel7.setVisible(visible);
		lengthField7.setVisible(visible);
		lengthUnitLabel7.setVisible(visible);
		discreteLabel7.setVisible(visible);
		discretePanel7.setVisible(visible);
		cellLengthLabel7.setVisible(visible);
		cellLengthPanel7.setVisible(visible);
		cellsPanel7.setVisible(visible);
		cellsLabel7.setVisible(visible);
		if (visible) {
			this.speedField7.setText(unitParser.parseDistance((((Line)lines.get(6)).get_speed()/1E7),"c",4,false,0,false,true,true,false));
			lengthField7.setText(unitParser.parseDistance((((Line)lines.get(6)).get_length()*100),"c",4,true,0,false,true,true,false));
			cellsLabel7.setText(setupHelper.getCellsOnLine(7) + "");
			discreteLabel7.setText(unitParser.parseDistance((setupHelper.getDiscreteLength(7)*100),"c",4,true,0,false,true,true,false) + "m");
			cellLengthLabel7.setText(unitParser.parseDistance((setupHelper.getCellLength(7)*100),"c",4,true,0,false,true,false,false) + "m");
		}
	}
	private void onSpeedField1FocusGained(FocusEvent evt)
	{
		
	}
	
	private void onSpeedField1FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Logs Enter or Tab releases in row 1's speed field; the typed text is not parsed.
	 */
	private void onSpeedField1KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onSpeedField2FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 2's speed field.
	 */
	private void onSpeedField2KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onSpeedField3FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 3's speed field.
	 */
	private void onSpeedField3KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onSpeedField4FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 4's speed field.
	 */
	private void onSpeedField4KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onSpeedField5FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 5's speed field.
	 */
	private void onSpeedField5KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onSpeedField6FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 6's speed field.
	 */
	private void onSpeedField6KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	private void onSpeedField7FocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Same Enter and Tab logging for row 7's speed field.
	 */
	private void onSpeedField7KeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onStepsPerCycleFieldFocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Logs Enter or Tab releases. The steps-per-cycle text is parsed only later, by onOkPressed.
	 */
	private void onStepsPerCycleFieldKeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onStepsPerShiftFieldFocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Logs Enter or Tab releases in the steps-per-shift field.
	 */
	private void onStepsPerShiftFieldKeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	private void onTimeStepFieldFocusLost(FocusEvent evt)
	{
		
	}
	
	/**
	 * Logs Enter or Tab releases. The time-step text is parsed only when OK is pressed, so typing
	 * here does not move the slider or update the rows.
	 */
	private void onTimeStepFieldKeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_TAB) {
			System.out.println("Enter button or TAB pressed");
		}
	}
	
	/**
	 * Turns the slider position into a time step by linear interpolation between the helper's
	 * minimum and maximum allowable steps. It shows the step in the field, passes it to
	 * setupHelper, and refreshes the visible rows. Example: minimum 2, maximum 10, slider 25 gives
	 * 2 + 8 * 0.25 = 4.
	 */
	private void onTimeSliderChanged(ChangeEvent evt)
	{
		// Dividing by 100d keeps the fraction; integer division would turn every value below 100
		// into 0.
		double percent = timeSlider.getValue()/100d;
		System.out.println("Percent = " + percent);
		// The local timeStep shadows the field of the same name; the field keeps the value from
		// loadFromCircuit.
		double timeStep = setupHelper.getMinimumAllowableTimeStep();
		double difference = setupHelper.getMaximumAllowableTimeStep() - setupHelper.getMinimumAllowableTimeStep();
		difference = difference*percent;		
		timeStep = timeStep + difference;
		// The field text is what OK stores, so after a slider move OK saves the formatted step,
		// not the exact interpolated double.
		timeStepField.setText(unitParser.parseSeconds(timeStep,"",4,true,0,false,true,true));
		System.out.println(unitParser.parseSeconds(timeStep,"",4,true,0,false,true,false) + "s");
		// Must come before updateLayout, because the per-line cells and lengths the rows display
		// are read back from the helper.
		setupHelper.setTimeStep(timeStep);
		// After the first layout, this only refreshes the rows' figures and the total; buttons and
		// panels stay where they are.
		updateLayout();
	}
	
	private void checkLineCount()
	{
		if (lineCount == 1) {
			
		} else if (lineCount == 2) {
			
		} else if (lineCount == 3) {
			
		} else if (lineCount == 4) {
			
		} else if (lineCount == 5) {
			
		} else if (lineCount == 6) {
			
		} else if (lineCount == 7) {
			
		}
	}
	
	/**
	 * Chooses the row layout matching lineCount and applies it. On the first call it consumes
	 * initialLayout; on later calls it refreshes the total cell count. A lineCount outside 1 to 7
	 * matches no branch, so no row is shown or hidden.
	 */
	private void updateLayout()
	{
		if (lineCount == 1) {
			applyLayout1();
		} else if (lineCount == 2) {
			applyLayout2();
		} else if (lineCount == 3) {
			applyLayout3();
		} else if (lineCount == 4) {
			applyLayout4();
		} else if (lineCount == 5) {
			applyLayout5();
		} else if (lineCount == 6) {
			applyLayout6();
		} else if (lineCount == 7) {
			applyLayout7();
		}
		// On the first call, the applyLayout method has already written the total, so only the
		// flag is cleared. Later calls skip positioning, so the total is refreshed here instead.
		if (initialLayout){
			initialLayout = false;
		} else {
			totalCellsLabel.setText(setupHelper.getTotalCellCount() + "");
		}
	}
	
	/**
	 * Blocks the calling thread until OK, Cancel or window closing sets done. It relies on the
	 * same volatile flag as getUpdatedCircuit, and never returns if called on the thread that runs
	 * those handlers.
	 */
	public void waitForCompletion()
	{
		while (!done) {}
	}
	
	/**
	 * True once Cancel or closing has nulled the clone. It also returns false while the dialog is
	 * still open, because the clone stays non-null until one of those handlers runs.
	 */
	public boolean wasCancelled()
	{
		if (circuit == null) {
			return true;
		} else {
			return false;
		}
	}
}
