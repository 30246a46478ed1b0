/*
 * Shows and edits the simulation settings of a circuit in a dialog laid out entirely with absolute
 * pixel coordinates. The constructor clones the incoming circuit, wraps the clone in a
 * SimulatorSetupHelper, and fills the time-step controls from the clone. It then shows one table
 * row per line, for counts from one to seven, with speed and length read from the original
 * circuit's line vector and cell data from the helper. Moving the time-step slider picks a value
 * linearly between the helper's minimum and maximum allowable steps, hands it to the helper, and
 * refreshes every visible row and the total cell count. OK keeps the clone, while Cancel or
 * closing the window sets it to null; each then raises the volatile finished flag that
 * getUpdatedCircuit and waitForCompletion spin on, and wasCancelled reports the null case.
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

public class SimulatorDialog3_ORI extends JDialog {
  private JButton okButton;
  /**
   * Seven parallel widget sets follow, one per table row: any field or label whose name ends in N
   * belongs to row N, which shows element N-1 of lines and asks setupHelper about line N.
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
  private JLabel lengthUnit1;
  private JLabel lengthUnit2;
  private JLabel lengthUnit3;
  private JLabel lengthUnit4;
  private JLabel lengthUnit5;
  private JLabel lengthUnit6;
  private JLabel lengthUnit7;
  /**
   * Y coordinate of the OK, Cancel and details buttons; the details panel is kept 10 pixels
   * shorter and the dialog 60 pixels taller than this value. The starting 410 matches both the
   * seven-line layout and the button bounds set in initComponents, and the first layout pass
   * replaces it with 290 + 20 * (lineCount - 1) through setButtonRow.
   */
  private int buttonRowY = 410;
  private JButton cancelButton;
  private JCheckBox plotCurrentCheckBox;
  private JCheckBox plotIncidentCheckBox;
  /**
   * Working copy cloned from the circuit passed to the constructor; Cancel and window closing set
   * it to null, which is how wasCancelled and getUpdatedCircuit tell a cancel from OK.
   */
  private Circuit circuit;
  private JLabel cellCountLabel1;
  private JLabel cellCountLabel2;
  private JLabel cellCountLabel3;
  private JLabel cellCountLabel4;
  private JLabel cellCountLabel5;
  private JLabel cellCountLabel6;
  private JLabel cellCountLabel7;
  private JPanel cellCountPanel1;
  private JPanel cellCountPanel2;
  private JPanel cellCountPanel3;
  private JPanel cellCountPanel4;
  private JPanel cellCountPanel5;
  private JPanel cellCountPanel6;
  private JPanel cellCountPanel7;
  private JButton detailsButton;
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
   * True from construction until the first updateLayout finishes. While it is set, the
   * layoutNLines methods also place the buttons, resize the dialog and write the total cell count;
   * once it is cleared, updateLayout writes the count itself and the geometry stays put.
   */
  private boolean initializing;
  /**
   * Plot choice copied from its check box, both by the box's own listener and again by
   * saveCheckBoxState when OK is pressed; getPlotCurrent returns it.
   */
  private boolean plotCurrent;
  private JLabel plotterOptionsLabel;
  private JLabel stepsPerCycleLabel;
  private JLabel stepsPerShiftLabel;
  private JLabel speedTitleLabel;
  private JLabel sizeTitleLabel;
  private JLabel actualTitleLabel;
  private JLabel countTitleLabel;
  private JLabel discreteTitleLabel;
  private JLabel cellPropertiesTitleLabel;
  private JLabel plotRescaleLabel;
  private JLabel maxSimTimeLabel;
  private JLabel plotShiftLabel;
  private JLabel simulationPropertiesLabel;
  private JLabel lengthTitleLabel;
  private JLabel propagationTitleLabel;
  private JLabel lineTitleLabel;
  private JPanel plotterCheckBoxPanel;
  private JPanel simulationPropertiesPanel;
  private JPanel stepsPerCycleTitlePanel;
  private JPanel stepsPerCyclePanel;
  private JPanel stepsPerShiftTitlePanel;
  private JPanel lengthTitlePanel;
  private JPanel cellPropertiesTitlePanel;
  private JPanel countTitlePanel;
  private JPanel discreteTitlePanel;
  private JPanel sizeTitlePanel;
  private JPanel actualTitlePanel;
  private JPanel propagationTitlePanel;
  private JPanel lineTitlePanel;
  private JPanel plotterOptionsPanel;
  private JPanel timeStepFieldPanel;
  private JPanel totalCellCountTitlePanel;
  private JPanel totalCellCountPanel;
  private JPanel simulationPropertiesTitlePanel;
  private JPanel stepsPerShiftFieldPanel;
  private JPanel timeStepSliderPanel;
  private JPanel detailsPanel;
  private JPanel timeStepRowPanel;
  private JPanel indexPanel1;
  private JPanel indexPanel2;
  private JPanel indexPanel3;
  private JPanel indexPanel4;
  private JPanel indexPanel5;
  private JPanel indexPanel6;
  private JPanel indexPanel7;
  /**
   * Raw Vector taken from the caller's circuit, not from the clone; updateLineN casts element N-1
   * to Line to read its speed and length.
   */
  private Vector lines;
  private JLabel slowestTimeStepLabel;
  private JLabel fastestTimeStepLabel;
  /**
   * Size of lines, captured once in the constructor; updateLayout uses it to choose among the
   * seven row layouts, so lines added to the circuit later are not picked up.
   */
  private int lineCount;
  /**
   * Plot choice for the positive and negative waves, kept in step with its check box the same way
   * as plotCurrent.
   */
  private boolean plotIncident;
  /**
   * Source of every derived number in the dialog for the cloned circuit: the allowable time-step
   * range, per-line cell counts, discrete and cell lengths, and the total cell count. The slider
   * hands each new time step to it before the rows are refreshed.
   */
  private SimulatorSetupHelper setupHelper;
  private JLabel cellLengthLabel1;
  private JLabel cellLengthLabel2;
  private JLabel cellLengthLabel3;
  private JLabel cellLengthLabel4;
  private JLabel cellLengthLabel5;
  private JLabel cellLengthLabel6;
  private JLabel cellLengthLabel7;
  private JPanel cellLengthPanel1;
  private JPanel cellLengthPanel2;
  private JPanel cellLengthPanel3;
  private JPanel cellLengthPanel4;
  private JPanel cellLengthPanel5;
  private JPanel cellLengthPanel6;
  private JPanel cellLengthPanel7;
  private DoubleDistTextField speedField1;
  private DoubleDistTextField speedField2;
  private DoubleDistTextField speedField3;
  private DoubleDistTextField speedField4;
  private DoubleDistTextField speedField5;
  private DoubleDistTextField speedField6;
  private DoubleDistTextField speedField7;
  private JPanel speedPanel1;
  private JPanel speedPanel2;
  private JPanel speedPanel3;
  private JPanel speedPanel4;
  private JPanel speedPanel5;
  private JPanel speedPanel6;
  private JPanel speedPanel7;
  private JLabel speedUnit1;
  private JLabel speedUnit2;
  private JLabel speedUnit3;
  private JLabel speedUnit4;
  private JLabel speedUnit5;
  private JLabel speedUnit6;
  private JLabel speedUnit7;
  /**
   * Value loaded from the circuit by loadSettingsFromCircuit; getStepsPerCycle reads the text
   * field instead of this copy.
   */
  private int stepsPerCycle;
  private IntTextField stepsPerCycleField;
  private IntTextField stepsPerShiftField;
  /**
   * Time step loaded from the circuit; slider moves compute their own local value and leave this
   * one unchanged.
   */
  private double timeStep;
  private JSlider timeStepSlider;
  private SecondsTextField timeStepField;
  private JPanel totalCellCountValuePanel;
  private JLabel totalCellCountTitleLabel;
  private JLabel totalCellCountLabel;
  /**
   * Formats distances and times into the strings shown in the fields and labels; this one instance
   * serves every formatting call in the dialog.
   */
  private UnitParser unitParser = new UnitParser();
  private JLabel indexLabel1;
  private JLabel indexLabel2;
  private JLabel indexLabel3;
  private JLabel indexLabel4;
  private JLabel indexLabel5;
  private JLabel indexLabel6;
  private JLabel indexLabel7;
  private int noOfSteps;
  private JLabel timeStepTitleLabel;
  private JLabel timeStepUnitLabel;
  // polled from other threads by the busy-wait methods
  private volatile boolean finished = false;

  /**
   * Builds the widgets first so that loadSettingsFromCircuit and updateLayout have components to
   * fill, and creates setupHelper from the clone before loadSettingsFromCircuit, which asks it for
   * the time-step range. The parent must already be showing on screen, because getLocationOnScreen
   * throws IllegalComponentStateException otherwise.
   */
  public SimulatorDialog3_ORI(Frame parent, boolean modal,Circuit circuitIN) {
    super(parent, modal);
    initializing = true;
    initComponents();
    circuit = (Circuit)circuitIN.clone();
    setupHelper = new SimulatorSetupHelper(circuit);
    // Rows read speeds and lengths from the caller's circuit here, while cell data come from the
    // helper built on the clone.
    lines = circuitIN.getLineVector();
    lineCount = lines.size();
    // Starting size of the expanded seven-line view; the first layout pass resizes the dialog
    // through setButtonRow to fit the actual line count.
    setSize(599,470);
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    Point parentAnchor = parent.getLocationOnScreen();
    Dimension parentSize = parent.getSize();
    // Centres over the parent only when the parent is larger than the dialog in both directions,
    // then drops it 32 pixels lower. For a parent at (100, 50) sized 800 x 600 and the 599 x 470
    // dialog, x = 100 + 201 / 2 = 200 after truncation and y = 50 + 130 / 2 + 32 = 147. A smaller
    // parent centres the dialog on the screen instead.
    if((parentSize.getWidth() > getWidth()) && (parentSize.getHeight() > getHeight())){
        setLocation((int)(parentAnchor.getX() + (parentSize.getWidth()-getWidth())/2.0),
                (int)(parentAnchor.getY() + (parentSize.getHeight()-getHeight())/2.0) + 32);
    }else{
        setLocation((screenDim.width-getWidth())/2,(screenDim.height-getHeight())/2);
    }
  setTitle("Edit Simulator Settings");
  // Raised again just before loading, so that the first layout pass, whichever call triggers it,
  // still sees it set.
  initializing = true;
  // Order matters here: loading sets the slider, and when the slider's value changes its listener
  // runs updateLayout at once, which performs the first full layout and clears initializing. The
  // updateLayout call that follows then only refreshes rows and the total count; if the slider
  // value did not change, that call does the full first layout instead.
  loadSettingsFromCircuit();
  updateLayout();
  }

  /**
   * Same setup as the three-argument constructor, but always modal and without positioning code,
   * so the dialog keeps the location the window system gives it and the parent need not be
   * showing.
   */
  public SimulatorDialog3_ORI(Frame parent,Circuit circuitIN) {
    super(parent,true);
    initializing = true;
    initComponents();
    circuit = (Circuit)circuitIN.clone();
    setupHelper = new SimulatorSetupHelper(circuit);
    lines = circuitIN.getLineVector();
    lineCount = lines.size();
    setSize(599,470);
    setTitle("Edit Simulator Settings");
    initializing = true;
    loadSettingsFromCircuit();
    updateLayout();
  }

  /**
   * Copies both check box states before finished is raised; because finished is volatile, a thread
   * that reads it as true also sees the saved plot flags. circuit keeps the clone, so
   * getUpdatedCircuit returns it.
   */
  private void onOkClicked(ActionEvent evt)
  {
    saveCheckBoxState();
    finished = true;
    setVisible(false);
    dispose();
  }

  private void onLengthField7Action(ActionEvent evt)
  {

  }

  /**
   * Nulls circuit before the volatile write to finished, so any thread that sees finished set also
   * sees the null and reports a cancel. For a modal dialog, hiding it also returns control to the
   * caller blocked in setVisible(true).
   */
  private void onCancelClicked(ActionEvent evt)
  {
      circuit = null;
      finished = true;
      setVisible(false);
      dispose();
  }

  /**
   * Mirrors the check box into plotCurrent on every click, so getPlotCurrent reflects the current
   * choice even before OK.
   */
  private void onPlotCurrentToggled(ActionEvent evt)
  {
      if(plotCurrentCheckBox.isSelected())
      {
          plotCurrent = true;
      }else{
          plotCurrent = false;
      }
  }

  /**
   * Mirrors the check box into plotIncident on every click, matching the plotCurrent handler.
   */
  private void onPlotIncidentToggled(ActionEvent evt)
  {
      if(plotIncidentCheckBox.isSelected())
      {
          plotIncident = true;
      }else{
          plotIncident = false;
      }
  }

  /**
   * Closing the window counts as a cancel, with the same steps in the same order as
   * onCancelClicked, so getUpdatedCircuit returns null and wasCancelled returns true. JDialog's
   * default close operation hides the window as well.
   */
  private void onWindowClosing(WindowEvent evt)
  {
      circuit = null;
      finished = true;
      setVisible(false);
      dispose();
  }

  private void onDetailsClicked(ActionEvent evt)
  {
      toggleDetails();
  }

  /**
   * Switches between the full and compact views by the details panel's height: exactly 160 means
   * compact, so it expands to buttonRowY - 10 and moves the buttons down to buttonRowY, and any
   * other height collapses it. With buttonRowY at 410 the expanded dialog is 599 x 470, while the
   * compact one is 599 x 231 with buttons at y 170. The compact 160-pixel panel keeps the steps,
   * simulation properties and time-step rows, which end at y 150, and cuts off the line table that
   * starts at y 170.
   */
  private void toggleDetails()
  {
      if(detailsPanel.getHeight() == 160)
      {
          detailsPanel.setSize(591,buttonRowY-10);
          detailsButton.setBounds(390,buttonRowY,200,26);
          cancelButton.setBounds(190,buttonRowY,200,26);
          okButton.setBounds(0,buttonRowY,190,26);
          setSize(599,buttonRowY + 60);
          detailsButton.setText("Fewer Details...");
      }else{
          detailsPanel.setSize(591,160);
          okButton.setBounds(0,170,190,26);
          cancelButton.setBounds(190,170,200,26);
          detailsButton.setBounds(390,170,200,26);
          setSize(599,231);
          detailsButton.setText("More Details...");
      }
  }

  /**
   * Prints the dialog's width and height to standard output on every resize, including those made
   * by toggleDetails and setButtonRow.
   */
  private void onComponentResized(ComponentEvent evt)
  {
        System.out.println("W x H = " + getSize().getWidth() + " x " + getSize().getHeight());
  }

  public boolean getPlotCurrent()
  {
      return plotCurrent;
  }

  public boolean getPlotIncident()
  {
      return plotIncident;
  }

  /**
   * Parses the current text of the steps-per-cycle field, so it returns what is shown or typed
   * there rather than the value loaded into stepsPerCycle.
   */
  public int getStepsPerCycle()
  {
      return stepsPerCycleField.getIntValue();
  }

  /**
   * Returns the time-step field's value as that field parses its text; after a slider move the
   * text holds the slider-derived step, not the timeStep field.
   */
  public double getTimeStep()
  {
      return timeStepField.getDoubleValue();
  }

  /**
   * Blocks the calling thread until OK, Cancel or a window close sets finished, then returns the
   * clone after OK or null after a cancel. It has to be called from a thread other than the Swing
   * event thread, since the listeners that set finished run on that thread and the loop would keep
   * them from running.
   */
  public Circuit getUpdatedCircuit(){
      while(!finished){}
      return circuit;
  }

  /**
   * Re-reads both check boxes at OK time. The listeners already keep the flags current on clicks,
   * but setSelected called in code fires no action event, so this pass also catches changes made
   * that way.
   */
  private void saveCheckBoxState()
  {
      if(plotCurrentCheckBox.isSelected())
      {
          plotCurrent = true;
      }else{
          plotCurrent = false;
      }

      if(plotIncidentCheckBox.isSelected()){
          plotIncident = true;
      }else{
          plotIncident = false;
      }
  }

  /**
   * Creates every widget first and configures them afterwards, so each later add or setBounds call
   * can refer to any component. Each panel gets a null layout, so nothing is sized automatically:
   * a child's position and size come only from its setBounds call, in its parent's coordinates.
   */
  private void initComponents()
  {
        plotterOptionsPanel = new JPanel();
        plotterOptionsLabel = new JLabel();
        plotterCheckBoxPanel = new JPanel();
        plotCurrentCheckBox = new JCheckBox();
        plotIncidentCheckBox = new JCheckBox();
        detailsPanel = new JPanel();
        totalCellCountPanel = new JPanel();
        totalCellCountTitlePanel = new JPanel();
        totalCellCountTitleLabel = new JLabel();
        totalCellCountValuePanel = new JPanel();
        totalCellCountLabel = new JLabel();
        stepsPerCycleTitlePanel = new JPanel();
        stepsPerCycleLabel = new JLabel();
        stepsPerCyclePanel = new JPanel();
        stepsPerCycleField = new IntTextField();
        stepsPerShiftTitlePanel = new JPanel();
        stepsPerShiftLabel = new JLabel();
        simulationPropertiesTitlePanel = new JPanel();
        simulationPropertiesLabel = new JLabel();
        simulationPropertiesPanel = new JPanel();
        maxSimTimeLabel = new JLabel();
        plotRescaleLabel = new JLabel();
        plotShiftLabel = new JLabel();
        lengthTitlePanel = new JPanel();
        lengthTitleLabel = new JLabel();
        cellPropertiesTitlePanel = new JPanel();
        cellPropertiesTitleLabel = new JLabel();
        countTitlePanel = new JPanel();
        countTitleLabel = new JLabel();
        discreteTitlePanel = new JPanel();
        discreteTitleLabel = new JLabel();
        sizeTitlePanel = new JPanel();
        sizeTitleLabel = new JLabel();
        actualTitlePanel = new JPanel();
        actualTitleLabel = new JLabel();
        propagationTitlePanel = new JPanel();
        propagationTitleLabel = new JLabel();
        speedTitleLabel = new JLabel();
        lineTitlePanel = new JPanel();
        lineTitleLabel = new JLabel();
        cellCountPanel1 = new JPanel();
        cellCountLabel1 = new JLabel();
        lengthField1 = new DoubleDistTextField();
        lengthPanel1 = new JPanel();
        speedField1 = new DoubleDistTextField();
        speedUnit1 = new JLabel();
        indexPanel1 = new JPanel();
        indexLabel1 = new JLabel();
        lengthUnit1 = new JLabel();
        speedPanel1 = new JPanel();
        indexPanel2 = new JPanel();
        lengthPanel2 = new JPanel();
        lengthField2 = new DoubleDistTextField();
        speedField2 = new DoubleDistTextField();
        speedUnit2 = new JLabel();
        lengthUnit2 = new JLabel();
        cellLengthLabel1 = new JLabel();
        speedPanel2 = new JPanel();
        discretePanel1 = new JPanel();
        discreteLabel1 = new JLabel();
        cellLengthPanel1 = new JPanel();
        indexLabel2 = new JLabel();
        cellCountPanel2 = new JPanel();
        cellCountLabel2 = new JLabel();
        discretePanel2 = new JPanel();
        discreteLabel2 = new JLabel();
        cellLengthPanel2 = new JPanel();
        cellLengthLabel2 = new JLabel();
        indexPanel3 = new JPanel();
        indexLabel3 = new JLabel();
        speedPanel3 = new JPanel();
        speedField3 = new DoubleDistTextField();
        speedUnit3 = new JLabel();
        lengthPanel3 = new JPanel();
        lengthField3 = new DoubleDistTextField();
        lengthUnit3 = new JLabel();
        cellCountPanel3 = new JPanel();
        cellCountLabel3 = new JLabel();
        discretePanel3 = new JPanel();
        discreteLabel3 = new JLabel();
        cellLengthPanel3 = new JPanel();
        cellLengthLabel3 = new JLabel();
        indexPanel4 = new JPanel();
        indexLabel4 = new JLabel();
        speedPanel4 = new JPanel();
        speedField4 = new DoubleDistTextField();
        speedUnit4 = new JLabel();
        lengthPanel4 = new JPanel();
        lengthField4 = new DoubleDistTextField();
        lengthUnit4 = new JLabel();
        cellCountPanel4 = new JPanel();
        cellCountLabel4 = new JLabel();
        discretePanel4 = new JPanel();
        discreteLabel4 = new JLabel();
        cellLengthPanel4 = new JPanel();
        cellLengthLabel4 = new JLabel();
        indexPanel5 = new JPanel();
        indexLabel5 = new JLabel();
        speedPanel5 = new JPanel();
        speedField5 = new DoubleDistTextField();
        speedUnit5 = new JLabel();
        lengthPanel5 = new JPanel();
        lengthField5 = new DoubleDistTextField();
        lengthUnit5 = new JLabel();
        cellCountPanel5 = new JPanel();
        cellCountLabel5 = new JLabel();
        discretePanel5 = new JPanel();
        discreteLabel5 = new JLabel();
        cellLengthPanel5 = new JPanel();
        cellLengthLabel5 = new JLabel();
        indexPanel6 = new JPanel();
        indexLabel6 = new JLabel();
        speedPanel6 = new JPanel();
        speedField6 = new DoubleDistTextField();
        speedUnit6 = new JLabel();
        lengthPanel6 = new JPanel();
        lengthField6 = new DoubleDistTextField();
        lengthUnit6 = new JLabel();
        cellCountPanel6 = new JPanel();
        cellCountLabel6 = new JLabel();
        discretePanel6 = new JPanel();
        discreteLabel6 = new JLabel();
        cellLengthPanel6 = new JPanel();
        cellLengthLabel6 = new JLabel();
        indexPanel7 = new JPanel();
        indexLabel7 = new JLabel();
        speedPanel7 = new JPanel();
        speedField7 = new DoubleDistTextField();
        speedUnit7 = new JLabel();
        lengthPanel7 = new JPanel();
        lengthField7 = new DoubleDistTextField();
        lengthUnit7 = new JLabel();
        cellCountPanel7 = new JPanel();
        cellCountLabel7 = new JLabel();
        discretePanel7 = new JPanel();
        discreteLabel7 = new JLabel();
        cellLengthPanel7 = new JPanel();
        cellLengthLabel7 = new JLabel();
        stepsPerShiftFieldPanel = new JPanel();
        stepsPerShiftField = new IntTextField();
        timeStepRowPanel = new JPanel();
        timeStepFieldPanel = new JPanel();
        timeStepField = new SecondsTextField();
        timeStepUnitLabel = new JLabel();
        timeStepTitleLabel = new JLabel();
        timeStepSliderPanel = new JPanel();
        timeStepSlider = new JSlider();
        fastestTimeStepLabel = new JLabel();
        slowestTimeStepLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        detailsButton = new JButton();

        plotterOptionsPanel.setLayout(null);

        // Pale fill with a thin black border is the value-cell style used throughout; header cells
        // further down use a darker yellow fill with the same border.
        plotterOptionsPanel.setBackground(new Color(250, 252, 232));
        plotterOptionsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        plotterOptionsLabel.setText("Plotter Options");
        plotterOptionsPanel.add(plotterOptionsLabel);
        plotterOptionsLabel.setBounds(10, 0, 110, 20);

        plotterCheckBoxPanel.setLayout(null);

        plotterCheckBoxPanel.setBackground(new Color(250, 252, 232));
        plotterCheckBoxPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        plotCurrentCheckBox.setText("Plot Current");
        plotCurrentCheckBox.setOpaque(false);
        plotCurrentCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPlotCurrentToggled(evt);
            }
        });

        plotterCheckBoxPanel.add(plotCurrentCheckBox);
        plotCurrentCheckBox.setBounds(10, 10, 210, 20);

        plotIncidentCheckBox.setText("Plot Positive & Negative Waves");
        plotIncidentCheckBox.setOpaque(false);
        plotIncidentCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPlotIncidentToggled(evt);
            }
        });

        plotterCheckBoxPanel.add(plotIncidentCheckBox);
        plotIncidentCheckBox.setBounds(10, 30, 250, 20);

        // With a null layout on the content pane, the details panel and the three buttons appear
        // only where their setBounds calls put them, and the dialog's size has to be set by hand,
        // as toggleDetails and setButtonRow do.
        getContentPane().setLayout(null);

        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                onComponentResized(evt);
            }
        });

        // Routes the window's close box to onWindowClosing, which treats it as a cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        detailsPanel.setLayout(null);

        detailsPanel.setBackground(new Color(255, 255, 255));
        detailsPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
        // Total cell count strip: a title cell at x 270 and a value cell at x 460 inside a
        // full-width white panel. Both cells have fixed positions within the strip, so moving the
        // strip moves them together.
        totalCellCountPanel.setLayout(null);

        totalCellCountPanel.setBackground(new Color(255, 255, 255));
        totalCellCountTitlePanel.setLayout(null);

        totalCellCountTitlePanel.setBackground(new Color(255, 237, 166));
        totalCellCountTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        totalCellCountTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        totalCellCountTitleLabel.setText("Total Cell Count");
        totalCellCountTitlePanel.add(totalCellCountTitleLabel);
        totalCellCountTitleLabel.setBounds(0, 0, 210, 20);

        totalCellCountPanel.add(totalCellCountTitlePanel);
        totalCellCountTitlePanel.setBounds(270, 10, 210, 20);

        totalCellCountValuePanel.setLayout(null);

        totalCellCountValuePanel.setBackground(new Color(250, 252, 232));
        totalCellCountValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        totalCellCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text; the first layout pass replaces it with the helper's total whenever the
        // line count is between 1 and 7.
        totalCellCountLabel.setText("99999");
        totalCellCountValuePanel.add(totalCellCountLabel);
        totalCellCountLabel.setBounds(20, 0, 90, 20);

        totalCellCountPanel.add(totalCellCountValuePanel);
        totalCellCountValuePanel.setBounds(460, 10, 110, 20);

        detailsPanel.add(totalCellCountPanel);
        // Starts at y 350, directly under the seventh row, whose cells end at 320 + 30 = 350; the
        // layout methods move it up 20 pixels per missing line.
        totalCellCountPanel.setBounds(10, 350, 580, 40);

        // Left column of the top section: the steps-per-cycle title sits at y 10 with its field
        // panel at y 20, and the steps-per-shift pair follows at y 60 and 70. Each field panel
        // overlaps its title by 10 pixels, and because components added earlier are painted on
        // top, the title covers the panel's upper edge while the field, drawn 10 pixels into the
        // panel, shows beneath it.
        stepsPerCycleTitlePanel.setLayout(null);

        stepsPerCycleTitlePanel.setBackground(new Color(255, 237, 166));
        stepsPerCycleTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        stepsPerCycleLabel.setText("Steps Per Cycle ");
        stepsPerCycleTitlePanel.add(stepsPerCycleLabel);
        stepsPerCycleLabel.setBounds(10, 0, 110, 20);

        detailsPanel.add(stepsPerCycleTitlePanel);
        stepsPerCycleTitlePanel.setBounds(10, 10, 130, 20);

        stepsPerCyclePanel.setLayout(null);

        stepsPerCyclePanel.setBackground(new Color(250, 252, 232));
        stepsPerCyclePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        stepsPerCycleField.setFont(new Font("Dialog", Font.BOLD, 12));
        stepsPerCycleField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Shows 0 until loadSettingsFromCircuit writes the circuit's steps per cycle.
        stepsPerCycleField.setText("0");
        stepsPerCycleField.setBorder(null);
        stepsPerCycleField.setOpaque(false);
        stepsPerCyclePanel.add(stepsPerCycleField);
        stepsPerCycleField.setBounds(0, 10, 120, 20);

        detailsPanel.add(stepsPerCyclePanel);
        stepsPerCyclePanel.setBounds(10, 20, 130, 30);

        stepsPerShiftTitlePanel.setLayout(null);

        stepsPerShiftTitlePanel.setBackground(new Color(255, 237, 166));
        stepsPerShiftTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        stepsPerShiftLabel.setHorizontalAlignment(SwingConstants.LEFT);
        stepsPerShiftLabel.setText("Steps Per Shift");
        stepsPerShiftTitlePanel.add(stepsPerShiftLabel);
        stepsPerShiftLabel.setBounds(10, 0, 110, 20);

        detailsPanel.add(stepsPerShiftTitlePanel);
        stepsPerShiftTitlePanel.setBounds(10, 60, 130, 20);

        simulationPropertiesTitlePanel.setLayout(null);

        simulationPropertiesTitlePanel.setBackground(new Color(255, 237, 166));
        simulationPropertiesTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        simulationPropertiesLabel.setHorizontalAlignment(SwingConstants.LEFT);
        simulationPropertiesLabel.setText("Simulation Properties");
        simulationPropertiesTitlePanel.add(simulationPropertiesLabel);
        simulationPropertiesLabel.setBounds(10, 0, 250, 20);

        detailsPanel.add(simulationPropertiesTitlePanel);
        // Starts at x 150, right of the 130-wide left column that ends at x 140, and runs to x
        // 580, the same right edge the line table uses.
        simulationPropertiesTitlePanel.setBounds(150, 10, 430, 20);

        // Three right-aligned captions stacked 20 pixels apart, each ending at x 190 inside the
        // properties panel.
        simulationPropertiesPanel.setLayout(null);

        simulationPropertiesPanel.setBackground(new Color(250, 252, 232));
        simulationPropertiesPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        maxSimTimeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        maxSimTimeLabel.setText("  Maximum Simulation Time:");
        simulationPropertiesPanel.add(maxSimTimeLabel);
        maxSimTimeLabel.setBounds(0, 10, 190, 30);

        plotRescaleLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        plotRescaleLabel.setText("Time Per Voltage Plot Rescale:");
        simulationPropertiesPanel.add(plotRescaleLabel);
        plotRescaleLabel.setBounds(0, 30, 190, 30);

        plotShiftLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        plotShiftLabel.setText("Time Per Voltage Plot Shift:");
        simulationPropertiesPanel.add(plotShiftLabel);
        plotShiftLabel.setBounds(0, 50, 190, 30);

        detailsPanel.add(simulationPropertiesPanel);
        simulationPropertiesPanel.setBounds(150, 20, 430, 80);

        lengthTitlePanel.setLayout(null);

        lengthTitlePanel.setBackground(new Color(255, 237, 166));
        lengthTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        lengthTitleLabel.setText("Length");
        lengthTitlePanel.add(lengthTitleLabel);
        lengthTitleLabel.setBounds(0, 0, 220, 20);

        detailsPanel.add(lengthTitlePanel);
        // Length and Cell Properties form the upper header tier at y 170, and Actual, Discrete,
        // Size and Count the lower tier at y 180, overlapping by 10 pixels. Length spans the
        // Actual and Discrete columns (x 170 to 390) and Cell Properties spans Size and Count (x
        // 370 to 580).
        lengthTitlePanel.setBounds(170, 170, 220, 20);

        cellPropertiesTitlePanel.setLayout(null);

        cellPropertiesTitlePanel.setBackground(new Color(255, 237, 166));
        cellPropertiesTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellPropertiesTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        cellPropertiesTitleLabel.setText("Cell Properties");
        cellPropertiesTitlePanel.add(cellPropertiesTitleLabel);
        cellPropertiesTitleLabel.setBounds(20, 0, 190, 20);

        detailsPanel.add(cellPropertiesTitlePanel);
        cellPropertiesTitlePanel.setBounds(370, 170, 210, 20);

        countTitlePanel.setLayout(null);

        countTitlePanel.setBackground(new Color(255, 237, 166));
        countTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        countTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        countTitleLabel.setText("Count");
        countTitlePanel.add(countTitleLabel);
        countTitleLabel.setBounds(0, 10, 90, 20);

        detailsPanel.add(countTitlePanel);
        countTitlePanel.setBounds(490, 180, 90, 30);

        discreteTitlePanel.setLayout(null);

        discreteTitlePanel.setBackground(new Color(255, 237, 166));
        discreteTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        discreteTitleLabel.setText("Discrete");
        discreteTitlePanel.add(discreteTitleLabel);
        discreteTitleLabel.setBounds(0, 10, 110, 20);

        detailsPanel.add(discreteTitlePanel);
        discreteTitlePanel.setBounds(280, 180, 110, 30);

        sizeTitlePanel.setLayout(null);

        sizeTitlePanel.setBackground(new Color(255, 237, 166));
        sizeTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        sizeTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        sizeTitleLabel.setText("Size");
        sizeTitlePanel.add(sizeTitleLabel);
        sizeTitleLabel.setBounds(20, 10, 100, 20);

        detailsPanel.add(sizeTitlePanel);
        sizeTitlePanel.setBounds(370, 180, 130, 30);

        actualTitlePanel.setLayout(null);

        actualTitlePanel.setBackground(new Color(255, 237, 166));
        actualTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        actualTitleLabel.setBackground(new Color(255, 237, 166));
        actualTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        actualTitleLabel.setText("Actual");
        actualTitlePanel.add(actualTitleLabel);
        actualTitleLabel.setBounds(0, 10, 110, 20);

        detailsPanel.add(actualTitlePanel);
        actualTitlePanel.setBounds(170, 180, 120, 30);

        propagationTitlePanel.setLayout(null);

        propagationTitlePanel.setBackground(new Color(255, 237, 166));
        propagationTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        propagationTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        propagationTitleLabel.setText("Propagation");
        propagationTitlePanel.add(propagationTitleLabel);
        propagationTitleLabel.setBounds(0, 0, 120, 20);

        // Speed is a second caption inside the propagation header, 20 pixels below Propagation,
        // which is why that header is 40 pixels tall and covers both tiers.
        speedTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        speedTitleLabel.setText("Speed");
        propagationTitlePanel.add(speedTitleLabel);
        speedTitleLabel.setBounds(0, 20, 120, 20);

        detailsPanel.add(propagationTitlePanel);
        propagationTitlePanel.setBounds(50, 170, 130, 40);

        lineTitlePanel.setLayout(null);

        lineTitlePanel.setBackground(new Color(255, 237, 166));
        lineTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        lineTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        lineTitleLabel.setText("Line");
        lineTitlePanel.add(lineTitleLabel);
        lineTitleLabel.setBounds(0, 10, 40, 20);

        detailsPanel.add(lineTitlePanel);
        // The Line header is also 40 tall, so the two leftmost headers line up with the two-tier
        // headers to their right.
        lineTitlePanel.setBounds(10, 170, 50, 40);

        // Row 1 cells start at y 200, and each later row is 20 pixels lower (220, 240 and so on up
        // to 320 for row 7). Each cell is 30 pixels tall with its content drawn at y 10, so
        // neighbouring rows overlap by 10 pixels and each row's text occupies its own 20-pixel
        // band. Column x positions match the headers: index 10, speed 50, length 170, discrete
        // 280, cell length 380, count 490.
        cellCountPanel1.setLayout(null);

        cellCountPanel1.setBackground(new Color(250, 252, 232));
        cellCountPanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellCountLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        cellCountLabel1.setText("99999");
        cellCountPanel1.add(cellCountLabel1);
        cellCountLabel1.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellCountPanel1);
        cellCountPanel1.setBounds(490, 200, 90, 30);

        discretePanel1.setLayout(null);

        discretePanel1.setBackground(new Color(250, 252, 232));
        discretePanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        discreteLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        // The 999.9999 texts are placeholders that updateLineN overwrites for each row it shows;
        // rows that stay hidden keep them.
        discreteLabel1.setText("999.9999cm");
        discretePanel1.add(discreteLabel1);
        discreteLabel1.setBounds(0, 10, 100, 20);

        detailsPanel.add(discretePanel1);
        discretePanel1.setBounds(280, 200, 110, 30);

        lengthPanel1.setLayout(null);

        lengthPanel1.setBackground(new Color(250, 252, 232));
        lengthPanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        lengthUnit1.setText("m");
        lengthPanel1.add(lengthUnit1);
        // The fixed unit label sits right of the length field at x 90, and the field is 90 wide,
        // so the value and its unit abut.
        lengthUnit1.setBounds(90, 10, 30, 20);

        lengthField1.setFont(new Font("Dialog", Font.BOLD, 12));
        lengthField1.setHorizontalAlignment(SwingConstants.TRAILING);
        lengthField1.setText("999.9999c");
        lengthField1.setBorder(null);
        lengthField1.setOpaque(false);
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
        speedPanel1.add(speedField1);
        // The speed field is 80 wide and its m/ns unit label starts at x 80, so the two read as
        // one value with its unit.
        speedField1.setBounds(0, 10, 80, 20);

        speedUnit1.setText("m/ns");
        speedPanel1.add(speedUnit1);
        speedUnit1.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel1);
        speedPanel1.setBounds(50, 200, 130, 30);

        indexPanel1.setLayout(null);

        indexPanel1.setBackground(new Color(250, 252, 232));
        indexPanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        indexLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        indexLabel1.setText("1");
        indexPanel1.add(indexLabel1);
        indexLabel1.setBounds(0, 10, 40, 20);

        detailsPanel.add(indexPanel1);
        // Index cells are 60 wide, so they extend under the speed cells that start at x 50; the
        // centred index label itself is only 40 wide.
        indexPanel1.setBounds(10, 200, 60, 30);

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
        lengthPanel2.add(lengthField2);
        lengthField2.setBounds(0, 10, 90, 20);

        lengthUnit2.setText("m");
        lengthPanel2.add(lengthUnit2);
        lengthUnit2.setBounds(90, 10, 30, 20);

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
        speedPanel2.add(speedField2);
        speedField2.setBounds(0, 10, 80, 20);

        speedUnit2.setText("m/ns");
        speedPanel2.add(speedUnit2);
        speedUnit2.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel2);
        speedPanel2.setBounds(50, 220, 130, 30);

        indexPanel2.setLayout(null);

        indexPanel2.setBackground(new Color(250, 252, 232));
        indexPanel2.setBorder(new LineBorder(new Color(0, 0, 0)));
        indexLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        indexLabel2.setText("2");
        indexPanel2.add(indexLabel2);
        indexLabel2.setBounds(0, 10, 40, 20);

        detailsPanel.add(indexPanel2);
        indexPanel2.setBounds(10, 220, 60, 30);

        cellCountPanel2.setLayout(null);

        cellCountPanel2.setBackground(new Color(250, 252, 232));
        cellCountPanel2.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellCountLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        cellCountLabel2.setText("99999");
        cellCountPanel2.add(cellCountLabel2);
        cellCountLabel2.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellCountPanel2);
        cellCountPanel2.setBounds(490, 220, 90, 30);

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
        lengthPanel3.add(lengthField3);
        lengthField3.setBounds(0, 10, 90, 20);

        lengthUnit3.setText("m");
        lengthPanel3.add(lengthUnit3);
        lengthUnit3.setBounds(90, 10, 30, 20);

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
        speedPanel3.add(speedField3);
        speedField3.setBounds(0, 10, 80, 20);

        speedUnit3.setText("m/ns");
        speedPanel3.add(speedUnit3);
        speedUnit3.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel3);
        speedPanel3.setBounds(50, 240, 130, 30);

        indexPanel3.setLayout(null);

        indexPanel3.setBackground(new Color(250, 252, 232));
        indexPanel3.setBorder(new LineBorder(new Color(0, 0, 0)));
        indexLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        indexLabel3.setText("3");
        indexPanel3.add(indexLabel3);
        indexLabel3.setBounds(0, 10, 40, 20);

        detailsPanel.add(indexPanel3);
        indexPanel3.setBounds(10, 240, 60, 30);

        cellCountPanel3.setLayout(null);

        cellCountPanel3.setBackground(new Color(250, 252, 232));
        cellCountPanel3.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellCountLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        cellCountLabel3.setText("99999");
        cellCountPanel3.add(cellCountLabel3);
        cellCountLabel3.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellCountPanel3);
        cellCountPanel3.setBounds(490, 240, 90, 30);

        cellCountPanel4.setLayout(null);

        cellCountPanel4.setBackground(new Color(250, 252, 232));
        cellCountPanel4.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellCountLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        cellCountLabel4.setText("99999");
        cellCountPanel4.add(cellCountLabel4);
        cellCountLabel4.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellCountPanel4);
        cellCountPanel4.setBounds(490, 260, 90, 30);

        cellLengthPanel1.setLayout(null);

        cellLengthPanel1.setBackground(new Color(250, 252, 232));
        cellLengthPanel1.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellLengthLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        cellLengthLabel1.setText("999.9999cm");
        cellLengthPanel1.add(cellLengthLabel1);
        // The cell-length label is inset 10 pixels from its panel's left edge, unlike the discrete
        // label, and its panel starts at x 380, 10 pixels inside the discrete panel's right edge,
        // so each row's cells share borders through small overlaps.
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

        cellCountPanel5.setLayout(null);

        cellCountPanel5.setBackground(new Color(250, 252, 232));
        cellCountPanel5.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellCountLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        cellCountLabel5.setText("99999");
        cellCountPanel5.add(cellCountLabel5);
        cellCountLabel5.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellCountPanel5);
        cellCountPanel5.setBounds(490, 280, 90, 30);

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
        lengthPanel4.add(lengthField4);
        lengthField4.setBounds(0, 10, 90, 20);

        lengthUnit4.setText("m");
        lengthPanel4.add(lengthUnit4);
        lengthUnit4.setBounds(90, 10, 30, 20);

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
        lengthPanel5.add(lengthField5);
        lengthField5.setBounds(0, 10, 90, 20);

        lengthUnit5.setText("m");
        lengthPanel5.add(lengthUnit5);
        lengthUnit5.setBounds(90, 10, 30, 20);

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
        speedPanel4.add(speedField4);
        speedField4.setBounds(0, 10, 80, 20);

        speedUnit4.setText("m/ns");
        speedPanel4.add(speedUnit4);
        speedUnit4.setBounds(80, 10, 50, 20);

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
        speedPanel5.add(speedField5);
        speedField5.setBounds(0, 10, 80, 20);

        speedUnit5.setText("m/ns");
        speedPanel5.add(speedUnit5);
        speedUnit5.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel5);
        speedPanel5.setBounds(50, 280, 130, 30);

        indexPanel4.setLayout(null);

        indexPanel4.setBackground(new Color(250, 252, 232));
        indexPanel4.setBorder(new LineBorder(new Color(0, 0, 0)));
        indexLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        indexLabel4.setText("4");
        indexPanel4.add(indexLabel4);
        indexLabel4.setBounds(0, 10, 40, 20);

        detailsPanel.add(indexPanel4);
        indexPanel4.setBounds(10, 260, 60, 30);

        indexPanel5.setLayout(null);

        indexPanel5.setBackground(new Color(250, 252, 232));
        indexPanel5.setBorder(new LineBorder(new Color(0, 0, 0)));
        indexLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        indexLabel5.setText("5");
        indexPanel5.add(indexLabel5);
        indexLabel5.setBounds(0, 10, 40, 20);

        detailsPanel.add(indexPanel5);
        indexPanel5.setBounds(10, 280, 60, 30);

        cellLengthPanel4.setLayout(null);

        cellLengthPanel4.setBackground(new Color(250, 252, 232));
        cellLengthPanel4.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellLengthLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        cellLengthLabel4.setText("999.9999cm");
        cellLengthPanel4.add(cellLengthLabel4);
        cellLengthLabel4.setBounds(10, 10, 90, 20);

        detailsPanel.add(cellLengthPanel4);
        cellLengthPanel4.setBounds(380, 260, 120, 30);

        cellCountPanel6.setLayout(null);

        cellCountPanel6.setBackground(new Color(250, 252, 232));
        cellCountPanel6.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellCountLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        cellCountLabel6.setText("99999");
        cellCountPanel6.add(cellCountLabel6);
        cellCountLabel6.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellCountPanel6);
        cellCountPanel6.setBounds(490, 300, 90, 30);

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
        lengthPanel6.add(lengthField6);
        lengthField6.setBounds(0, 10, 90, 20);

        lengthUnit6.setText("m");
        lengthPanel6.add(lengthUnit6);
        lengthUnit6.setBounds(90, 10, 30, 20);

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
        speedPanel6.add(speedField6);
        speedField6.setBounds(0, 10, 80, 20);

        speedUnit6.setText("m/ns");
        speedPanel6.add(speedUnit6);
        speedUnit6.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel6);
        speedPanel6.setBounds(50, 300, 130, 30);

        cellCountPanel7.setLayout(null);

        cellCountPanel7.setBackground(new Color(250, 252, 232));
        cellCountPanel7.setBorder(new LineBorder(new Color(0, 0, 0)));
        cellCountLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        cellCountLabel7.setText("99999");
        cellCountPanel7.add(cellCountLabel7);
        cellCountLabel7.setBounds(0, 10, 90, 20);

        detailsPanel.add(cellCountPanel7);
        cellCountPanel7.setBounds(490, 320, 90, 30);

        indexPanel6.setLayout(null);

        indexPanel6.setBackground(new Color(250, 252, 232));
        indexPanel6.setBorder(new LineBorder(new Color(0, 0, 0)));
        indexLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        indexLabel6.setText("6");
        indexPanel6.add(indexLabel6);
        indexLabel6.setBounds(0, 10, 40, 20);

        detailsPanel.add(indexPanel6);
        indexPanel6.setBounds(10, 300, 60, 30);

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
        lengthField7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLengthField7Action(evt);
            }
        });

        lengthPanel7.add(lengthField7);
        lengthField7.setBounds(0, 10, 90, 20);

        lengthUnit7.setText("m");
        lengthPanel7.add(lengthUnit7);
        lengthUnit7.setBounds(90, 10, 30, 20);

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
        speedPanel7.add(speedField7);
        speedField7.setBounds(0, 10, 80, 20);

        speedUnit7.setText("m/ns");
        speedPanel7.add(speedUnit7);
        speedUnit7.setBounds(80, 10, 50, 20);

        detailsPanel.add(speedPanel7);
        speedPanel7.setBounds(50, 320, 130, 30);

        indexPanel7.setLayout(null);

        indexPanel7.setBackground(new Color(250, 252, 232));
        indexPanel7.setBorder(new LineBorder(new Color(0, 0, 0)));
        indexLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        indexLabel7.setText("7");
        indexPanel7.add(indexLabel7);
        indexLabel7.setBounds(0, 10, 40, 20);

        detailsPanel.add(indexPanel7);
        indexPanel7.setBounds(10, 320, 60, 30);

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
        stepsPerShiftFieldPanel.add(stepsPerShiftField);
        stepsPerShiftField.setBounds(0, 10, 120, 20);

        detailsPanel.add(stepsPerShiftFieldPanel);
        // Sits at y 70, 10 pixels into the steps-per-shift title above it, the same arrangement as
        // the steps-per-cycle pair.
        stepsPerShiftFieldPanel.setBounds(10, 70, 130, 30);

        // Time-step row: a 570-wide title strip at y 110 holding the caption and a boxed value
        // field, with the slider strip at y 120 overlapping it by 10 pixels.
        timeStepRowPanel.setLayout(null);

        timeStepRowPanel.setBackground(new Color(255, 237, 166));
        timeStepRowPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        // BoxLayout lays the field and the s unit label side by side along X; the fixed-size unit
        // label keeps its width, so the field takes the remaining space.
        timeStepFieldPanel.setLayout(new BoxLayout(timeStepFieldPanel, BoxLayout.X_AXIS));

        timeStepFieldPanel.setBackground(new Color(250, 252, 232));
        timeStepFieldPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        timeStepField.setFont(new Font("Dialog", Font.BOLD, 12));
        timeStepField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeStepField.setText("0");
        timeStepField.setBorder(null);
        timeStepField.setOpaque(false);
        timeStepFieldPanel.add(timeStepField);

        timeStepUnitLabel.setText("s");
        // Minimum, preferred and maximum sizes are all 14 x 16, so BoxLayout never stretches or
        // shrinks the unit label.
        timeStepUnitLabel.setMaximumSize(new Dimension(14, 16));
        timeStepUnitLabel.setMinimumSize(new Dimension(14, 16));
        timeStepUnitLabel.setPreferredSize(new Dimension(14, 16));
        timeStepFieldPanel.add(timeStepUnitLabel);

        timeStepRowPanel.add(timeStepFieldPanel);
        // The field box spans x 160 to 380 of the row strip, right of the 150-wide caption.
        timeStepFieldPanel.setBounds(160, 0, 220, 20);

        timeStepTitleLabel.setText(" Time Step");
        timeStepRowPanel.add(timeStepTitleLabel);
        timeStepTitleLabel.setBounds(10, 0, 150, 20);

        detailsPanel.add(timeStepRowPanel);
        timeStepRowPanel.setBounds(10, 110, 570, 20);

        timeStepSliderPanel.setLayout(null);

        timeStepSliderPanel.setBackground(new Color(250, 252, 232));
        timeStepSliderPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        timeStepSlider.setOpaque(false);
        // Every slider change, including each step while it is dragged and the setValue in
        // loadSettingsFromCircuit, goes to onTimeStepSliderChanged, which pushes a new time step
        // into the helper and recomputes all rows.
        timeStepSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                onTimeStepSliderChanged(evt);
            }
        });

        timeStepSliderPanel.add(timeStepSlider);
        // The slider occupies x 100 to 470, between the two 100-wide end labels at x 0 and x 470;
        // its range is set to 0..100 in loadSettingsFromCircuit.
        timeStepSlider.setBounds(100, 10, 370, 20);

        // End labels of the slider scale: loadSettingsFromCircuit fills this right-hand one with
        // the helper's maximum allowable step and the left-hand one with the minimum, matching
        // slider positions 100 and 0.
        fastestTimeStepLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fastestTimeStepLabel.setText("999.9999ms");
        fastestTimeStepLabel.setToolTipText("Fastest Time Step");
        timeStepSliderPanel.add(fastestTimeStepLabel);
        fastestTimeStepLabel.setBounds(470, 10, 100, 20);

        slowestTimeStepLabel.setHorizontalAlignment(SwingConstants.CENTER);
        slowestTimeStepLabel.setText("000.0000ms");
        slowestTimeStepLabel.setToolTipText("Slowest Time Step");
        timeStepSliderPanel.add(slowestTimeStepLabel);
        slowestTimeStepLabel.setBounds(0, 10, 100, 20);

        detailsPanel.add(timeStepSliderPanel);
        timeStepSliderPanel.setBounds(10, 120, 570, 30);

        // Starting bounds 590 x 400 match the expanded seven-line view; the first layout pass
        // adjusts the height to the real line count.
        getContentPane().add(detailsPanel);
        detailsPanel.setBounds(0, 0, 590, 400);

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOkClicked(evt);
            }
        });

        getContentPane().add(okButton);
        // All three buttons share one row across the 590-pixel width; toggleDetails and
        // setButtonRow always move them together.
        okButton.setBounds(0, 410, 200, 26);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancelClicked(evt);
            }
        });

        getContentPane().add(cancelButton);
        cancelButton.setBounds(200, 410, 190, 26);

        // Starts as Fewer Details... because the dialog opens expanded; toggleDetails swaps the
        // caption on each switch.
        detailsButton.setText("Fewer Details...");
        detailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDetailsClicked(evt);
            }
        });

        getContentPane().add(detailsButton);
        detailsButton.setBounds(390, 410, 200, 26);

        // The size pack computes is overridden by the constructor's setSize(599, 470) right after
        // initComponents returns.
        pack();
  }

  /**
   * Copies steps per cycle and time step from the cloned circuit into the fields and places the
   * slider at the time step's position within the helper's allowable range. The position is
   * truncated to an int: with a minimum of 2 ns, a maximum of 6 ns and a time step of 3 ns, (3 -
   * 2) / 4 * 100 gives 25. A step outside the range yields a value below 0 or above 100, which the
   * slider's model clamps to its bounds.
   */
  private void loadSettingsFromCircuit()
  {
      noOfSteps = circuit.getnoOfSteps();
      stepsPerCycle = circuit.getStepsPerCycle();
      timeStep = circuit.getTimeStep();
      stepsPerCycleField.setText(stepsPerCycle + "");
      double minimum = setupHelper.getMinimumAllowableTimeStep();
      double maximum = setupHelper.getMaximumAllowableTimeStep();
      // If the maximum equals the minimum this is 0, and the double division below gives NaN,
      // which casts to 0, or an infinity, which casts to an int extreme that the slider then
      // clamps to 0 or 100.
      double difference = maximum - minimum;
      slowestTimeStepLabel.setText(unitParser.parseSeconds(minimum,"",4,true,0,false, false, false) + "s");
      fastestTimeStepLabel.setText(unitParser.parseSeconds(maximum,"",4,true,0,false, false, false) + "s");
      // The slider works in whole percent from 0 to 100 of the range, so it can select only 101
      // distinct time steps.
      timeStepSlider.setMinimum(0);
      timeStepSlider.setMaximum(100);
      int percent = (int)(((timeStep-minimum)/difference)*100.0);
      timeStepSlider.setValue(percent);
      // Written after setValue, so even when the slider listener has already put the step
      // recomputed from the truncated position into the field, the field ends with the circuit's
      // own value; the helper keeps whatever step that listener passed to setTimeStep.
      timeStepField.setText(unitParser.parseSeconds(timeStep,"",4,true,0,false,false,true));
  }

  /**
   * Stand-alone launcher: builds a circuit from DefaultCircuits with argument 7 and shows a
   * SimulatorDialog3 for it on a new JFrame that is never shown.
   */
  public static void main(String[] args)
  {
      DefaultCircuits defaultCircuit = new DefaultCircuits();
      Circuit circuit = defaultCircuit.getDefaultCircuit(7);
      new SimulatorDialog3(new JFrame(),circuit).show();
  }

  /**
   * Applies the expanded geometry again when the details panel already has its expanded height of
   * buttonRowY - 10, and the compact 160-pixel geometry for any other height; the expanded and
   * compact values are the same as in toggleDetails.
   */
  private void toggleDetailsByHeight(){
      if(detailsPanel.getHeight() == buttonRowY - 10)
      {
          detailsPanel.setSize(591,buttonRowY-10);
          detailsButton.setBounds(390,buttonRowY,200,26);
          cancelButton.setBounds(190,buttonRowY,200,26);
          okButton.setBounds(0,buttonRowY,190,26);
          setSize(599,buttonRowY + 60);
          detailsButton.setText("Fewer Details...");
      }else{
          detailsPanel.setSize(591,160);
          okButton.setBounds(0,170,190,26);
          cancelButton.setBounds(190,170,200,26);
          detailsButton.setBounds(390,170,200,26);
          setSize(599,231);
          detailsButton.setText("More Details...");
      }
  }

  /**
   * Moves the button row to the given y and sizes everything around it: the details panel becomes
   * buttonRowY - 10 tall and the dialog buttonRowY + 60 tall, both at fixed widths. For 290, used
   * with one line, the panel becomes 280 and the dialog 350 pixels tall. Storing the value means
   * later toggleDetails expansions return to this height.
   */
  private void setButtonRow(int buttonLocationIN)
  {
    buttonRowY = buttonLocationIN;
    detailsButton.setBounds(390,buttonRowY,200,26);
    cancelButton.setBounds(190,buttonRowY,200,26);
    okButton.setBounds(0,buttonRowY,190,26);
    detailsPanel.setSize(591,buttonRowY-10);
    setSize(599,buttonRowY + 60);
  }

  /**
   * Row 1 shown and filled, rows 2 to 7 hidden. Only on the first pass does it also place the
   * buttons at 290 and the total strip at 230, where row 1's cells end (200 + 30). Each other
   * layout method follows the same rule, moving both values 20 pixels lower per extra line, up to
   * 410 and 350 for seven lines.
   */
  private void layoutOneLine()
  {
    updateLine1(true);
    updateLine2(false);
    updateLine3(false);
    updateLine4(false);
    updateLine5(false);
    updateLine6(false);
    updateLine7(false);
    if(initializing)
    {
      setButtonRow(290);
      totalCellCountLabel.setText("" + setupHelper.getTotalCellCount());
      totalCellCountPanel.setBounds(10,230,570,40);
    }
  }

  /**
   * Rows 1 and 2 shown; on the first pass the buttons go to 310 and the total strip to 250, so the
   * strip ends at 290, inside the 300-pixel details panel that setButtonRow creates.
   */
  private void layoutTwoLines()
  {
    updateLine1(true);
    updateLine2(true);
    updateLine3(false);
    updateLine4(false);
    updateLine5(false);
    updateLine6(false);
    updateLine7(false);
    if(initializing)
    {
      setButtonRow(310);
      totalCellCountLabel.setText("" + setupHelper.getTotalCellCount());
      totalCellCountPanel.setBounds(10,250,570,40);
    }
  }

  /**
   * Rows 1 to 3 shown; row 3's cells end at 240 + 30 = 270, exactly where the first pass puts the
   * total strip, with the buttons at 330.
   */
  private void layoutThreeLines()
  {
    updateLine1(true);
    updateLine2(true);
    updateLine3(true);
    updateLine4(false);
    updateLine5(false);
    updateLine6(false);
    updateLine7(false);
    if(initializing)
    {
      setButtonRow(330);
      totalCellCountLabel.setText("" + setupHelper.getTotalCellCount());
      totalCellCountPanel.setBounds(10,270,570,40);
    }
  }

  /**
   * Rows 1 to 4 shown; the first pass puts the total strip at 290, under row 4's cells, and the
   * buttons at 350.
   */
  private void layoutFourLines()
  {
    updateLine1(true);
    updateLine2(true);
    updateLine3(true);
    updateLine4(true);
    updateLine5(false);
    updateLine6(false);
    updateLine7(false);
    if(initializing)
    {
      setButtonRow(350);
      totalCellCountLabel.setText("" + setupHelper.getTotalCellCount());
      totalCellCountPanel.setBounds(10,290,570,40);
    }
  }

  /**
   * Rows 1 to 5 shown; the first pass puts the total strip at 310 and the buttons at 370, giving a
   * 430-pixel-tall dialog.
   */
  private void layoutFiveLines()
  {
    updateLine1(true);
    updateLine2(true);
    updateLine3(true);
    updateLine4(true);
    updateLine5(true);
    updateLine6(false);
    updateLine7(false);
    if(initializing)
    {
      setButtonRow(370);
      totalCellCountLabel.setText("" + setupHelper.getTotalCellCount());
      totalCellCountPanel.setBounds(10,310,570,40);
    }
  }

  /**
   * Rows 1 to 6 shown, row 7 hidden; the first pass puts the total strip at 330 and the buttons at
   * 390.
   */
  private void layoutSixLines()
  {
    updateLine1(true);
    updateLine2(true);
    updateLine3(true);
    updateLine4(true);
    updateLine5(true);
    updateLine6(true);
    updateLine7(false);
    if(initializing)
    {
      setButtonRow(390);
      totalCellCountLabel.setText("" + setupHelper.getTotalCellCount());
      totalCellCountPanel.setBounds(10,330,570,40);
    }
  }

  /**
   * All seven rows shown. The first pass also resets the details panel bounds to the 590 x 400
   * that initComponents gave it, after setButtonRow has sized it to 591 x 400.
   */
  private void layoutSevenLines()
  {
    updateLine1(true);
    updateLine2(true);
    updateLine3(true);
    updateLine4(true);
    updateLine5(true);
    updateLine6(true);
    updateLine7(true);
    if(initializing)
    {
      setButtonRow(410);
      totalCellCountLabel.setText("" + setupHelper.getTotalCellCount());
      totalCellCountPanel.setBounds(10,350,570,40);
      detailsPanel.setBounds(0,0,590,400);
    }
  }

  private void updateLine1(boolean doIT)
  {
    indexPanel1.setVisible(doIT);
    indexLabel1.setVisible(doIT);
    speedPanel1.setVisible(doIT);
    speedUnit1.setVisible(doIT);
    speedField1.setVisible(doIT);
    lengthPanel1.setVisible(doIT);
    lengthField1.setVisible(doIT);
    lengthUnit1.setVisible(doIT);
    discreteLabel1.setVisible(doIT);
    discretePanel1.setVisible(doIT);
    cellLengthLabel1.setVisible(doIT);
    cellLengthPanel1.setVisible(doIT);
    cellCountPanel1.setVisible(doIT);
    cellCountLabel1.setVisible(doIT);
    if(doIT)
    {
      // Speed is scaled by 1 / 10000000.0 and the three distances by 100.0 before parseDistance
      // formats them. The discrete and cell-length labels get m appended here, while the speed and
      // length fields rely on their separate m/ns and m unit labels; the cell-length call passes a
      // different set of trailing flags from the others.
      speedField1.setText(unitParser.parseDistance(((Line)lines.get(0)).get_speed()/10000000.0,"c",4,false,0,false, true, true,false));
      lengthField1.setText(unitParser.parseDistance(((Line)lines.get(0)).get_length() * 100.0,"c",4,true,0,false, true, true,false));
      cellCountLabel1.setText("" + setupHelper.getCellsOnLine(1));
      discreteLabel1.setText(unitParser.parseDistance(setupHelper.getDiscreteLength(1) * 100.0,"c",4,true,0,false, true, true,false) + "m");
      cellLengthLabel1.setText(unitParser.parseDistance(setupHelper.getCellLength(1) * 100.0,"c",4,true,0,false,true,false, true) + "m");
    }
  }

  private void updateLine2(boolean doIT)
  {
    indexPanel2.setVisible(doIT);
    indexLabel2.setVisible(doIT);
    speedPanel2.setVisible(doIT);
    speedUnit2.setVisible(doIT);
    speedField2.setVisible(doIT);
    lengthPanel2.setVisible(doIT);
    lengthField2.setVisible(doIT);
    lengthUnit2.setVisible(doIT);
    discreteLabel2.setVisible(doIT);
    discretePanel2.setVisible(doIT);
    cellLengthLabel2.setVisible(doIT);
    cellLengthPanel2.setVisible(doIT);
    cellCountPanel2.setVisible(doIT);
    cellCountLabel2.setVisible(doIT);
    if(doIT)
    {
      speedField2.setText(unitParser.parseDistance(((Line)lines.get(1)).get_speed()/10000000.0,"c",4,false,0,false, true, true,false));
      lengthField2.setText(unitParser.parseDistance(((Line)lines.get(1)).get_length() * 100.0,"c",4,true,0,false, true, true,false));
      cellCountLabel2.setText("" + setupHelper.getCellsOnLine(2));
      discreteLabel2.setText(unitParser.parseDistance(setupHelper.getDiscreteLength(2) * 100.0,"c",4,true,0,false, true, true,false) + "m");
      cellLengthLabel2.setText(unitParser.parseDistance(setupHelper.getCellLength(2) * 100.0,"c",4,true,0,false,true,false, true) + "m");
    }
  }

  private void updateLine3(boolean doIT)
  {
    indexPanel3.setVisible(doIT);
    indexLabel3.setVisible(doIT);
    speedPanel3.setVisible(doIT);
    speedUnit3.setVisible(doIT);
    speedField3.setVisible(doIT);
    lengthPanel3.setVisible(doIT);
    lengthField3.setVisible(doIT);
    lengthUnit3.setVisible(doIT);
    discreteLabel3.setVisible(doIT);
    discretePanel3.setVisible(doIT);
    cellLengthLabel3.setVisible(doIT);
    cellLengthPanel3.setVisible(doIT);
    cellCountPanel3.setVisible(doIT);
    cellCountLabel3.setVisible(doIT);
    if(doIT)
    {
      speedField3.setText(unitParser.parseDistance(((Line)lines.get(2)).get_speed()/10000000.0,"c",4,false,0,false, true, true,false));
      lengthField3.setText(unitParser.parseDistance(((Line)lines.get(2)).get_length() * 100.0,"c",4,true,0,false, true, true,false));
      cellCountLabel3.setText("" + setupHelper.getCellsOnLine(3));
      discreteLabel3.setText(unitParser.parseDistance(setupHelper.getDiscreteLength(3) * 100.0,"c",4,true,0,false, true, true,false) + "m");
      cellLengthLabel3.setText(unitParser.parseDistance(setupHelper.getCellLength(3) * 100.0,"c",4,true,0,false,true,false, true) + "m");
    }
  }

  private void updateLine4(boolean doIT)
  {
    indexPanel4.setVisible(doIT);
    indexLabel4.setVisible(doIT);
    speedPanel4.setVisible(doIT);
    speedUnit4.setVisible(doIT);
    speedField4.setVisible(doIT);
    lengthPanel4.setVisible(doIT);
    lengthField4.setVisible(doIT);
    lengthUnit4.setVisible(doIT);
    discreteLabel4.setVisible(doIT);
    discretePanel4.setVisible(doIT);
    cellLengthLabel4.setVisible(doIT);
    cellLengthPanel4.setVisible(doIT);
    cellCountPanel4.setVisible(doIT);
    cellCountLabel4.setVisible(doIT);
    if(doIT)
    {
      speedField4.setText(unitParser.parseDistance(((Line)lines.get(3)).get_speed()/10000000.0,"c",4,false,0,false, true, true,false));
      lengthField4.setText(unitParser.parseDistance(((Line)lines.get(3)).get_length() * 100.0,"c",4,true,0,false, true, true,false));
      cellCountLabel4.setText("" + setupHelper.getCellsOnLine(4));
      discreteLabel4.setText(unitParser.parseDistance(setupHelper.getDiscreteLength(4) * 100.0,"c",4,true,0,false, true, true,false) + "m");
      cellLengthLabel4.setText(unitParser.parseDistance(setupHelper.getCellLength(4) * 100.0,"c",4,true,0,false,true,false, true) + "m");
    }
  }

  private void updateLine5(boolean doIT)
  {
    indexPanel5.setVisible(doIT);
    indexLabel5.setVisible(doIT);
    speedPanel5.setVisible(doIT);
    speedUnit5.setVisible(doIT);
    speedField5.setVisible(doIT);
    lengthPanel5.setVisible(doIT);
    lengthField5.setVisible(doIT);
    lengthUnit5.setVisible(doIT);
    discreteLabel5.setVisible(doIT);
    discretePanel5.setVisible(doIT);
    cellLengthLabel5.setVisible(doIT);
    cellLengthPanel5.setVisible(doIT);
    cellCountPanel5.setVisible(doIT);
    cellCountLabel5.setVisible(doIT);
    if(doIT)
    {
      speedField5.setText(unitParser.parseDistance(((Line)lines.get(4)).get_speed()/10000000.0,"c",4,false,0,false, true, true,false));
      lengthField5.setText(unitParser.parseDistance(((Line)lines.get(4)).get_length() * 100.0,"c",4,true,0,false, true, true,false));
      cellCountLabel5.setText("" + setupHelper.getCellsOnLine(5));
      discreteLabel5.setText(unitParser.parseDistance(setupHelper.getDiscreteLength(5) * 100.0,"c",4,true,0,false, true, true,false) + "m");
      cellLengthLabel5.setText(unitParser.parseDistance(setupHelper.getCellLength(5) * 100.0,"c",4,true,0,false,true,false, true) + "m");
    }
  }

  private void updateLine6(boolean doIT)
  {
    indexPanel6.setVisible(doIT);
    indexLabel6.setVisible(doIT);
    speedPanel6.setVisible(doIT);
    speedUnit6.setVisible(doIT);
    speedField6.setVisible(doIT);
    lengthPanel6.setVisible(doIT);
    lengthField6.setVisible(doIT);
    lengthUnit6.setVisible(doIT);
    discreteLabel6.setVisible(doIT);
    discretePanel6.setVisible(doIT);
    cellLengthLabel6.setVisible(doIT);
    cellLengthPanel6.setVisible(doIT);
    cellCountPanel6.setVisible(doIT);
    cellCountLabel6.setVisible(doIT);
    if(doIT)
    {
      speedField6.setText(unitParser.parseDistance(((Line)lines.get(5)).get_speed()/10000000.0,"c",4,false,0,false, true, true,false));
      lengthField6.setText(unitParser.parseDistance(((Line)lines.get(5)).get_length() * 100.0,"c",4,true,0,false, true, true,false));
      cellCountLabel6.setText("" + setupHelper.getCellsOnLine(6));
      discreteLabel6.setText(unitParser.parseDistance(setupHelper.getDiscreteLength(6) * 100.0,"c",4,true,0,false, true, true,false) + "m");
      cellLengthLabel6.setText(unitParser.parseDistance(setupHelper.getCellLength(6) * 100.0,"c",4,true,0,false,true,false, true) + "m");
    }
  }

  private void updateLine7(boolean doIT)
  {
    indexPanel7.setVisible(doIT);
    indexLabel7.setVisible(doIT);
    speedPanel7.setVisible(doIT);
    speedUnit7.setVisible(doIT);
    speedField7.setVisible(doIT);
    lengthPanel7.setVisible(doIT);
    lengthField7.setVisible(doIT);
    lengthUnit7.setVisible(doIT);
    discreteLabel7.setVisible(doIT);
    discretePanel7.setVisible(doIT);
    cellLengthLabel7.setVisible(doIT);
    cellLengthPanel7.setVisible(doIT);
    cellCountPanel7.setVisible(doIT);
    cellCountLabel7.setVisible(doIT);
    if(doIT)
    {
      speedField7.setText(unitParser.parseDistance(((Line)lines.get(6)).get_speed()/10000000.0,"c",4,false,0,false, true, true,false));
      lengthField7.setText(unitParser.parseDistance(((Line)lines.get(6)).get_length() * 100.0,"c",4,true,0,false, true, true,false));
      cellCountLabel7.setText("" + setupHelper.getCellsOnLine(7));
      discreteLabel7.setText(unitParser.parseDistance(setupHelper.getDiscreteLength(7) * 100.0,"c",4,true,0,false, true, true,false) + "m");
      cellLengthLabel7.setText(unitParser.parseDistance(setupHelper.getCellLength(7) * 100.0,"c",4,true,0,false,true,false, true) + "m");
    }
  }

  /**
   * Maps the slider position linearly onto the helper's allowable range, min + (max - min) * value
   * / 100: with a minimum of 2 ns, a maximum of 6 ns and the slider at 25, the step is 2 + 4 *
   * 0.25 = 3 ns. The result goes to the time-step field and to setupHelper, then updateLayout asks
   * the helper again for every row's values and the total count. The local timeStep hides the
   * field of the same name, which keeps the value loaded from the circuit. Percent and step are
   * also printed to standard output.
   */
  private void onTimeStepSliderChanged(ChangeEvent evt)
  {
    double percent = timeStepSlider.getValue()/100.0;
    System.out.println("Percent = " + percent);
    double timeStep = setupHelper.getMinimumAllowableTimeStep();
    double difference = setupHelper.getMaximumAllowableTimeStep() - setupHelper.getMinimumAllowableTimeStep();
    difference *= percent;
    timeStep += difference;
    timeStepField.setText(unitParser.parseSeconds(timeStep,"",4,true,0,false, true, false));
    System.out.println(unitParser.parseSeconds(timeStep,"",4,true,0,false, true, false) + "s");
    setupHelper.setTimeStep(timeStep);
    updateLayout();
  }

  /**
   * Picks the row layout from lineCount. A count outside 1 to 7 matches no branch, so the rows
   * keep the visibility and placeholder text from initComponents and the buttons stay at 410. When
   * a layout method runs during initializing it has just written the total count, so this call
   * only clears the flag; later calls, such as those from slider moves, write the total count here
   * instead.
   */
  private void updateLayout()
  {
      if(lineCount == 1)
      {
          layoutOneLine();
      }else if(lineCount == 2){
          layoutTwoLines();
      }else if(lineCount == 3){
          layoutThreeLines();
      }else if(lineCount == 4){
          layoutFourLines();
      }else if(lineCount == 5){
          layoutFiveLines();
      }else if(lineCount == 6){
          layoutSixLines();
      }else if(lineCount == 7){
          layoutSevenLines();
      }
      if(initializing)
      {
          initializing = false;
      }else{
          totalCellCountLabel.setText("" + setupHelper.getTotalCellCount());
      }
  }

  /**
   * Blocks until OK, Cancel or a window close sets finished; like getUpdatedCircuit, it has to be
   * called from a thread other than the Swing event thread.
   */
  public void waitForCompletion(){
      while(!finished){}
  }

  /**
   * Reports a cancel by checking whether circuit has been nulled, so it returns false while the
   * dialog is still open and only gives a meaningful answer once finished is set.
   */
  public boolean wasCancelled(){
      if(circuit == null) {
          return true;
      }else{
          return false;
      }
  }
}
