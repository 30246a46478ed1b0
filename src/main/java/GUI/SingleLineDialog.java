package GUI;

import components.Circuit;
import components.Line;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

// The line dialog
public class SingleLineDialog extends JDialog {
	/**
	 * Edits one line of the circuit. getModifiedLine returns null for Cancel, window close, or a
	 * line left unchanged.
	 */
	private JButton okButton;
	private JButton cancelButton;
	private boolean cancelled;
	private Circuit circuit;
	private int lineNumber;
	/**
	 * A placeholder that loadLine replaces; the constructor adds the loaded panel, never this one.
	 */
	LinePanel2 linePanel2 = new LinePanel2();
	private JPanel contentPanel;
	private Line originalLine;
	private Frame parentFrame;
	private Vector lineVector;
	private boolean lineError = false;
		
	private boolean finished;

	public SingleLineDialog(Frame parent, boolean modal, int lineNumber, Circuit circuitIN) {
		super(parent, modal);
		// Initialize important values
		this.lineNumber = -1;
		finished = false;
		cancelled = false;
		initComponents();
		parentFrame = parent;
		
		// Layout changes
		contentPanel.setBounds(0,0,430,100);
		cancelButton.setBounds(220,110,80,26);
		okButton.setBounds(130,110,80,26);
		
		this.lineNumber = lineNumber;
		circuit = circuitIN;
		// set the initial line size from the current circuit
		loadLine(lineNumber);
		// The same object the circuit's vector holds; okPressed compares against it to detect an
		// unchanged line.
		originalLine = (Line)circuitIN.getLineVector().get(lineNumber-1);
		
		contentPanel.add(linePanel2, BorderLayout.CENTER);
		
		// Get the screen size and adjust position as necessary
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Get the parent's size and location
		Point parentAnchor = parent.getLocationOnScreen();
		Dimension parentSize = parent.getSize();
		Rectangle lineDialogLocation = this.getBounds();
		// Must be set before the position below, which uses it. Example: a parent at y 100 that is
		// 600 high puts the dialog top at 100 + 600 - 170 - 43 = 487.
		this.setSize(439,170);
		
		// Center horizontally in the parent frame, just above its bottom edge
		this.setLocation((int) (parentAnchor.getX() + ((parentSize.getWidth() - this.getWidth()) / 2.0)),
						 (int) (parentAnchor.getY() + (parentSize.getHeight()) - this.getSize().getHeight() - 43.0));

		this.setTitle("Edit Line Properties");
	}

	// For generating single line dialogs without pre-set circuit setters/getters
	public SingleLineDialog(Frame parent, boolean modal) {
		// No circuit or line is loaded, so no line panel is ever added to this dialog.
		super(parent, modal);
		// Initialize important values
		this.lineNumber = -1;
		finished = false;
		cancelled = false;
		initComponents();
		
		// Get the screen size and adjust position as necessary
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Get the parent's size and location
		Rectangle lineDialogLocation = this.getBounds();
		this.setSize(437,170);
	}
	
	
	// Generated methods
	private void okPressed(ActionEvent evt) {
		// Sets lineError afresh on every press, so a corrected line is accepted on the next press.
		checkLineValid();
		
		// Don't do anything if the lines are saved to zero
		if(lineError == true)
			return;
		
		// An unchanged line is treated as cancelled
		if(linePanel2.getLine().equals(originalLine))
			cancelled = true;
		
		
		// Set the finished flag true
		finished = true;
		setVisible(false);
		dispose();
	}
	private void cancelPressed(ActionEvent evt) {
		cancelled = true;
		finished  = true;
		setVisible(false);
		dispose();
	}
	private void onWindowClosing(WindowEvent evt) {
		cancelled = true;
		finished  = true;
		setVisible(false);
		dispose();
	}
	private void onComponentMoved(
			ComponentEvent evt) {
	}
	
	// Non-Generated Methods
	public Line getModifiedLine()
	{
		// Returns only after OK, Cancel or close sets finished. Call it off the event dispatch
		// thread, or those handlers could never run.
		while(!finished){}
		if(cancelled)
			return null;
		return linePanel2.getLine();
	}
	
	// This function check if all the line's lengths haven't been zeroed out
	private void checkLineValid()
	{
		// Check all the lines
		if(!linePanel2.modifiedLineOK())
		{
			Toolkit.getDefaultToolkit().beep();
			JOptionPane
			.showMessageDialog(
					parentFrame,
					"Line lengths must be non-zero",
					"Line Property Error", JOptionPane.WARNING_MESSAGE);
			lineError = true;
		}
		// Fix the line error flag
		else
			lineError = false;
	}
	
	private void initComponents() {
		// GUI code
		okButton = new JButton();
		cancelButton = new JButton();
		contentPanel = new JPanel();
		
		getContentPane().setLayout(null);
		
		addComponentListener(new ComponentAdapter() {
			public void componentMoved(ComponentEvent evt) {
				onComponentMoved(evt);
			}
		});
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				onWindowClosing(evt);
			}
		});
		
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okPressed(evt);
			}
		});
		
		getContentPane().add(okButton);
		okButton.setBounds(70,140,80,26);
		
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelPressed(evt);
			}
		});
		
		getContentPane().add(cancelButton);
		cancelButton.setBounds(160,140,80,26);
		
		contentPanel.setLayout(new BorderLayout());
		getContentPane().add(contentPanel);
		contentPanel.setBounds(0,0,330,130);
		
		pack();
	}
	
	// Builds the line panel for the given (1-based) line number
	private void loadLine(int line)
	{
		lineVector = circuit.getLineVector();
		linePanel2 = new LinePanel2((Line)lineVector.get(line-1));
	}
	
	public static void main(String args[]) {
		new SingleLineDialog(new JFrame(), true).show();
	}
}
