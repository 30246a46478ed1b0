/*
 * Shows a circuit's steps per cycle and time step in editable fields, with two plot checkboxes,
 * and reports the user's choice back to a caller that polls. The first constructor copies the
 * circuit's values into the fields. OK validates steps per cycle, copies the checkbox state and
 * closes the dialog. Cancel and the window close button clear the circuit reference instead. A
 * caller is expected to run waitForCompletion, then wasCancelled, then the getters; the volatile
 * finished flag lets the waiting thread see the write made by the Swing handlers.
 */
package GUI;

import SelvoVel.UnitParser;

import components.Circuit;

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

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

// The simulation settings dialog
public class SimulatorDialog2 extends JDialog {
	private JButton okButton;
	private JButton cancelButton;
	private JCheckBox plotCurrentCheckBox;
	private JCheckBox plotIncidentCheckBox;
	/**
	 * Used here only as a cancel marker: the cancel paths set it to null and wasCancelled tests
	 * for that, and nothing in this class writes values back into the circuit.
	 */
	private Circuit circuit;
	private JLabel plotterOptionsLabel;
	private JLabel stepsPerCycleLabel;
	private JLabel timeStepLabel;
	private JLabel secondsLabel;
	private JPanel mainPanel;
	private JPanel plotOptionsPanel;
	private JPanel plotterTitlePanel;
	private JPanel stepsTitlePanel;
	private JPanel timeStepTitlePanel;
	private JPanel stepsPanel;
	private JPanel timeStepPanel;
	
	// True once the dialog has been closed
	private volatile boolean finished = false;
	private int noOfSteps;
	/**
	 * Written only by plotCurrentToggled and readCheckBoxes, so the constructor argument of the
	 * same name reaches this field only through the checkbox.
	 */
	private boolean plotCurrent;
	private boolean plotLineArray;
	private boolean plotIncident;
	private boolean plotSummedWave;
	/**
	 * Cached at construction to fill the text field; getStepsPerCycle reads the field instead, so
	 * this copy no longer matches once the user edits.
	 */
	private int stepsPerCycle;
	private IntTextField stepsPerCycleField;
	private double timeStep;
	private DoubleTextField timeStepField;
	
	private UnitParser unitParser = new UnitParser();

	/**
	 * The parent must already be showing, because getLocationOnScreen is called on it to centre
	 * the dialog.
	 */
	public SimulatorDialog2(Frame parent, boolean modal, Circuit circuitIN, boolean plotCurrent, boolean plotIncident) {
		super(parent, modal);
		initComponents();
		circuit = circuitIN;
		// Replaces the size pack chose in initComponents, and must run before centring, which
		// reads getWidth and getHeight.
		setSize(298, 132);

		// Get the screen size and adjust position as necessary
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

		// Get the parent's size and location
		Point parentAnchor = parent.getLocationOnScreen();
		Dimension parentSize = parent.getSize();

		// Center the new circuit dialog in the parent frame if it will fit
		// Center in the screen size if it won't fit in the parent frame
		if ((parentSize.getWidth() > this.getWidth())
				&& (parentSize.getHeight() > this.getHeight())) {
			// For example, a 800x600 parent at (100, 50) gives x = 100 + (800 - 298) / 2 = 351 and
			// y = 50 + (600 - 132) / 2 = 284.
			this.setLocation((int) (parentAnchor.getX() + ((parentSize
					.getWidth() - this.getWidth()) / 2.0)), (int) (parentAnchor
					.getY() + ((parentSize.getHeight() - this.getHeight()) / 2.0)));
		} else {
			// With a 1920x1080 screen this gives ((1920 - 298) / 2, (1080 - 132) / 2) = (811,
			// 474).
			this.setLocation((screenDim.width - this.getWidth()) / 2,
					(screenDim.height - this.getHeight()) / 2);
		}

		this.setTitle("Edit Simulator Settings");

		// set the initial number of steps setting
		noOfSteps = circuitIN.getnoOfSteps();
		// set the initial steps per cycle setting
		stepsPerCycle = circuitIN.getStepsPerCycle();
		// set the initial time step setting
		timeStep = circuitIN.getTimeStep();
		stepsPerCycleField.setText(stepsPerCycle + "");
		// The field shows the UnitParser-formatted time, and getTimeStep later reads the value
		// back through DoubleTextField.
		timeStepField.setText(unitParser.parseSeconds(timeStep, "", 4, true, 0, false, false, true));

		// set the initial check box settings
		plotCurrentCheckBox.setSelected(plotCurrent);
		// Only the boxes are set here; the plotCurrent and plotIncident fields keep false until a
		// box is toggled or OK is pressed.
		plotIncidentCheckBox.setSelected(plotIncident);
	}
	
	// For generating Simulator Settings Dialogs without pre-set circuit setters/getters
	public SimulatorDialog2(Frame parent, boolean modal) {
		// Builds the dialog without a circuit, so the fields keep the "0" text from initComponents
		// and no centring is done.
		super(parent, modal);
		initComponents();
		setSize(298, 132);
		this.setTitle("Edit Simulator Settings");
	}
	
	
	// Generated methods
	private void okPressed(ActionEvent evt) {
		// The checkbox state is copied before validation, so it is stored even when the steps
		// check below rejects OK.
		readCheckBoxes();
		
		// Make sure the Steps Per Cycle is less than 10000
		if(this.getStepsPerCycle() >= 10000) {
			// On rejection the dialog stays open and finished stays false, so a caller in
			// waitForCompletion keeps waiting; 9999 passes, 10000 fails.
			JOptionPane
			.showMessageDialog(
					this,
					"Steps Per Cycle must be less than " + 10000,
					"Simulator Error", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// Set the finished flag true
		finished = true;
		setVisible(false);
		dispose();
	}
	private void cancelPressed(ActionEvent evt) {
		// A null circuit is what wasCancelled reports as a cancel.
		circuit = null;
		finished  = true;
		setVisible(false);
		dispose();
	}
	
	private void plotCurrentToggled(ActionEvent evt) {
		if (plotCurrentCheckBox.isSelected())
			plotCurrent = true;
		else
			plotCurrent = false;
	}
	private void plotIncidentToggled(ActionEvent evt) {
		if (plotIncidentCheckBox.isSelected())
			plotIncident = true;
		else
			plotIncident = false;
	}
	/**
	 * Same effect as Cancel, so closing the window also counts as cancelled.
	 */
	private void onWindowClosing(WindowEvent evt) {
		circuit = null;
		finished  = true;
		setVisible(false);
		dispose();
	}
	private void onComponentResized(
			ComponentEvent evt) {
	}
	
	// Non-Generated Methods
	public boolean getPlotCurrent()
	{
		return plotCurrent;
	}
	public boolean getPlotIncident()
	{
		return plotIncident;
	}
	public int getStepsPerCycle()
	{
		// Reads the field's current text on each call, not the cached stepsPerCycle.
		return stepsPerCycleField.getIntValue();
	}
	public double getTimeStep()
	{
		return timeStepField.getDoubleValue();
	}
	/**
	 * Copies both boxes at once, covering any toggle that did not reach the per-box handlers.
	 */
	private void readCheckBoxes()
	{
		plotCurrent = plotCurrentCheckBox.isSelected();
		plotIncident = plotIncidentCheckBox.isSelected();
	}
	/**
	 * Lays out every child with absolute bounds inside null-layout panels; the constructors then
	 * override the packed size.
	 */
	private void initComponents()
	{
		mainPanel = new JPanel();
		plotterTitlePanel = new JPanel();
		plotterOptionsLabel = new JLabel();
		plotOptionsPanel = new JPanel();
		plotCurrentCheckBox = new JCheckBox();
		plotIncidentCheckBox = new JCheckBox();
		stepsTitlePanel = new JPanel();
		stepsPerCycleLabel = new JLabel();
		stepsPanel = new JPanel();
		stepsPerCycleField = new IntTextField();
		timeStepPanel = new JPanel();
		timeStepField = new DoubleTextField();
		secondsLabel = new JLabel();
		timeStepTitlePanel = new JPanel();
		timeStepLabel = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();
		
		// With a null layout each child shows only after setBounds gives it a size.
		getContentPane().setLayout(null);
		
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				onComponentResized(evt);
			}
		});
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				onWindowClosing(evt);
			}
		});
		
		mainPanel.setLayout(null);
		mainPanel.setBackground(new Color(255, 255, 255));
		mainPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
		
		plotterTitlePanel.setLayout(null);
		plotterTitlePanel.setBackground(new Color(255, 237, 166));
		plotterTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		
		plotterOptionsLabel.setText("Plotter Options");
		plotterTitlePanel.add(plotterOptionsLabel);
		plotterOptionsLabel.setBounds(10, 0, 110, 20);
		
		mainPanel.add(plotterTitlePanel);
		plotterTitlePanel.setBounds(10, 60, 270, 20);
		
		plotOptionsPanel.setLayout(null);
		plotOptionsPanel.setBackground(new Color(250, 252, 232));
		plotOptionsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		
		plotCurrentCheckBox.setText("Plot Current");
		plotCurrentCheckBox.setOpaque(false);
		plotCurrentCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				plotCurrentToggled(evt);
			}
		});
		
		plotOptionsPanel.add(plotCurrentCheckBox);
		plotCurrentCheckBox.setBounds(10, 10, 210, 20);
		
		plotIncidentCheckBox.setText("Plot Positive & Negative Waves");
		plotIncidentCheckBox.setOpaque(false);
		plotIncidentCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				plotIncidentToggled(evt);
			}
		});
		
		plotOptionsPanel.add(plotIncidentCheckBox);
		plotIncidentCheckBox.setBounds(10, 30, 250, 20);
		
		mainPanel.add(plotOptionsPanel);
		plotOptionsPanel.setBounds(10, 70, 270, 50);
		
		stepsTitlePanel.setLayout(null);
		stepsTitlePanel.setBackground(new Color(255, 237, 166));
		stepsTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		
		stepsPerCycleLabel.setText("Steps Per Cycle");
		stepsTitlePanel.add(stepsPerCycleLabel);
		stepsPerCycleLabel.setBounds(10, 0, 110, 20);
		
		mainPanel.add(stepsTitlePanel);
		stepsTitlePanel.setBounds(10, 10, 130, 20);
		
		stepsPanel.setLayout(null);
		stepsPanel.setBackground(new Color(250, 252, 232));
		stepsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		
		stepsPerCycleField.setFont(new Font("Dialog", Font.BOLD, 12));
		stepsPerCycleField.setHorizontalAlignment(SwingConstants.TRAILING);
		stepsPerCycleField.setText("0");
		stepsPerCycleField.setBorder(null);
		stepsPerCycleField.setOpaque(false);
		stepsPanel.add(stepsPerCycleField);
		stepsPerCycleField.setBounds(0, 10, 120, 20);
		
		mainPanel.add(stepsPanel);
		stepsPanel.setBounds(10, 20, 130, 30);
		
		// The seconds label has equal minimum, preferred and maximum sizes, so BoxLayout keeps it
		// 14 pixels wide and gives the rest of the row to the field.
		timeStepPanel.setLayout(new BoxLayout(timeStepPanel, BoxLayout.X_AXIS));
		timeStepPanel.setBackground(new Color(250, 252, 232));
		timeStepPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		
		timeStepField.setFont(new Font("Dialog", Font.BOLD, 12));
		timeStepField.setHorizontalAlignment(SwingConstants.TRAILING);
		timeStepField.setText("0");
		timeStepField.setBorder(null);
		timeStepField.setOpaque(false);
		timeStepPanel.add(timeStepField);
		
		secondsLabel.setText("s");
		secondsLabel.setMaximumSize(new Dimension(14, 16));
		secondsLabel.setMinimumSize(new Dimension(14, 16));
		secondsLabel.setPreferredSize(new Dimension(14, 16));
		timeStepPanel.add(secondsLabel);
		
		mainPanel.add(timeStepPanel);
		timeStepPanel.setBounds(150, 30, 130, 20);
		
		timeStepTitlePanel.setLayout(null);
		timeStepTitlePanel.setBackground(new Color(255, 237, 166));
		timeStepTitlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		
		timeStepLabel.setText("Time Step");
		timeStepTitlePanel.add(timeStepLabel);
		timeStepLabel.setBounds(10, 0, 110, 20);
		
		mainPanel.add(timeStepTitlePanel);
		timeStepTitlePanel.setBounds(150, 10, 130, 30);
		
		getContentPane().add(mainPanel);
		mainPanel.setBounds(0, 0, 290, 60);
		
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okPressed(evt);
			}
		});
		
		getContentPane().add(okButton);
		okButton.setBounds(1, 70, 140, 26);
		
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelPressed(evt);
			}
		});
		
		getContentPane().add(cancelButton);
		cancelButton.setBounds(150, 70, 140, 26);
		
		pack();
			
	}
	
	public static void main(String args[])
	{
		// Standalone demo using a throwaway frame and the constructor with no circuit.
		new SimulatorDialog2(new JFrame(), true).show();
	}
	
	// Busy-waits until the dialog has been closed by OK, Cancel or the window close button
	public void waitForCompletion()
	{
		// Must run on a thread other than the event dispatch thread, because finished is only set
		// by Swing handlers that run there.
		while(finished == false){}
	}
	
	// This function returns true if the circuit was cancelled
	// Thus this function should be called after waitForCompletion()
	public boolean wasCancelled()
	{
		// True after Cancel or window close; only meaningful once waitForCompletion has returned.
		if(circuit == null)
			return true;
		else
			return false;
	}
}
