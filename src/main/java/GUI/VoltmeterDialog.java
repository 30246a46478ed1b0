/*
 * A dialog for editing up to four voltmeters, each placed on a circuit line at a given distance
 * along it. When built from a Circuit, populate fills each row's line combo with the 1-based line
 * numbers and enables one row per existing voltmeter, in vector order. The checkboxes switch rows
 * on and off through enableRow and disableRow, and each combo change refreshes that row's length
 * label from the matching Line. OK runs validateVoltmeters, which rebuilds the voltmeter Vector
 * from the enabled rows. The done and cancelled flags then let getUpdatedVoltmeters hand the
 * result back to the caller, or null.
 */
package GUI;

import SelvoVel.DoubleConverter;
import SelvoVel.UnitParser;

import components.Circuit;
import components.Line;
import components.Voltmeter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class VoltmeterDialog extends JDialog  {



	//JButton
    private JButton okButton;
    private JButton cancelButton;
	//JCheckbox
	private JCheckBox voltmeter1CheckBox, voltmeter2CheckBox, voltmeter3CheckBox, voltmeter4CheckBox;

	//BOOLEAN
	private boolean done;
	/**
	 * done becomes true on every path that closes the dialog (OK after a successful validation,
	 * Cancel, or the window's close box), and getUpdatedVoltmeters waits on it. cancelled is set
	 * only by Cancel, and it makes getUpdatedVoltmeters return null.
	 */
	private boolean cancelled;
	
	//JComboBox
	private JComboBox  lineCombo1, lineCombo2, lineCombo3, lineCombo4;

	//DOUBLES
	private double lineLength;
	
	//JLabels
	private JLabel lengthLabel1, auxLabel2, auxLabel3, auxLabel4;
	/**
	 * Each row has a location label ("Location on line:") beside its combo, and an aux label ("m
	 * of") between the position field and the length label, so the row reads as position, unit,
	 * "of" and line length.
	 */
	private JLabel locationLabel4, locationLabel1, locationLabel2, locationLabel3, auxLabel1;
	private JLabel lengthLabel2, lengthLabel3, lengthLabel4;
	//JPanels
	private JPanel wrapper4, wrapper1, wrapper2, wrapper3, bigBox1, smallBox1, bigBox2, smallBox2; 
	/**
	 * Row N is built from bigBoxN (checkbox, position field and labels) and smallBoxN (location
	 * label and line combo), placed inside a white wrapper. The wrapper numbers do not match the
	 * rows: wrapper4 holds row 1 and wrapper1 holds row 4.
	 */
	private JPanel bigBox3, smallBox3, bigBox4, smallBox4, mainPanel;
	
	
	//INTS
	private int lineCount, voltmeterCount;
	
	//Vector
	private Vector lines;
	/**
	 * lines is the circuit's line list, and combo index k maps to lines.get(k). voltmeters starts
	 * as the circuit's list, is replaced by a new Vector in validateVoltmeters, and is set to null
	 * on Cancel or on window close.
	 */
	private Vector voltmeters;
	
	
	//DoubleDistTextFields
	private DoubleDistTextField positionField1, positionField2;
	/**
	 * Position fields hold each voltmeter's distance along its chosen line. validateVoltmeters
	 * reads them through getDoubleValue and compares the result with the line's get_length.
	 */
	private DoubleDistTextField positionField3, positionField4;
	//Colors
	private Color disabledSmallColor, enabledSmallColor;
	/**
	 * The enabled and disabled pairs are swapped onto a row's panels and combo by enableRow and
	 * disableRow. A disabled row turns grey (204 for the big box, 153 for the small box and
	 * combo).
	 */
	private Color enabledBigColor, disabledBigColor;

	//Others
	private DoubleConverter doubleConverter;
	/**
	 * unitParser formats every length and position the dialog shows, always on the value
	 * multiplied by 100 with the "c" prefix, so a line length of 2.0 is shown as a 200 figure
	 * followed by "cm".
	 */
	private UnitParser unitParser = new UnitParser(); 
	
	
	
	//Constructor when no circuit exists
    public VoltmeterDialog(Frame parent, boolean modal) {
        // This constructor leaves lines and voltmeters empty and does not call populate, so every
        // line combo starts with no items.
        super(parent, modal);   
		doubleConverter = new DoubleConverter();
		voltmeters = new Vector();
		lines = new Vector();
		voltmeterCount = 0;
		lineCount = 0;
		lineLength = 0;
		done = false;
		cancelled = false;
		enabledBigColor = new Color(250, 252, 232);
		enabledSmallColor = new Color(255, 237, 166);
		disabledBigColor = new Color(204, 204, 204);
		disabledSmallColor = new Color(153, 153, 153);
		
		// initComponents must run before any row method, because it creates every widget that the
		// other methods use.
		initComponents();

		
		
		// If the parent is larger than the dialog in both dimensions, the dialog is centred on it
		// and shifted 32 px down. For example, a parent at (100, 50) of size 800x600 with a
		// 530x430 dialog gives x = 100 + 135 = 235 and y = 50 + 85 + 32 = 167. Otherwise the
		// dialog is centred on the screen.
		setSize(530, 430);
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Point parentAnchor = parent.getLocation();
        Dimension parentSize = parent.getSize();
        if(parentSize.getWidth() > this.getWidth() && parentSize.getHeight() > this.getHeight())
        {
	        double newLocationX = parentAnchor.getX() + (parentSize.getWidth() - this.getWidth()) / 2;
	        double newLocationY = parentAnchor.getY() + (parentSize.getHeight() - this.getHeight()) / 2;
	        setLocation((int)newLocationX, (int)newLocationY + 32);
		}else{
	        setLocation((screenDim.width - getWidth()) / 2, (screenDim.height - getHeight()) / 2);	
		}
		
        setTitle("Edit Voltmeter Properties");
    }
	
	
	//Constructor when circuit already exists
	public VoltmeterDialog(Frame parent, boolean modal, Circuit circuitIN) {
        super(parent, modal);   
		doubleConverter = new DoubleConverter();
		voltmeters = new Vector();
		lines = new Vector();
		voltmeterCount = 0;
		lineCount = 0;
		lineLength = 0;
		done = false;
		cancelled = false;
		enabledBigColor = new Color(250, 252, 232);
		enabledSmallColor = new Color(255, 237, 166);
		disabledBigColor = new Color(204, 204, 204);
		disabledSmallColor = new Color(153, 153, 153);
		
		
		// The dialog works on the circuit's own voltmeter and line Vectors until OK replaces
		// voltmeters with a new one. lineCount sets how many entries each combo gets.
		voltmeters = circuitIN.getVoltmeterVector();
		voltmeterCount = voltmeters.size();
		lines = circuitIN.getLineVector();
		lineCount = lines.size();

		// Reads the first line's length, so this constructor needs a circuit with at least one
		// line.
		lineLength = ((Line)lines.get(0)).get_length();
		
		initComponents();
		// populate runs after initComponents, because it disables, fills and re-enables the
		// widgets that initComponents creates.
		populate();

		
		// This size overrides the one chosen by pack inside initComponents. It is just wide and
		// tall enough for the 220x290 main panel and the buttons below it.
		setSize(228, 364);
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        // getLocationOnScreen requires the parent to be showing. The centring here works like the
        // first constructor's but with a 22 px downward shift.
        Point parentAnchor = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        if(parentSize.getWidth() > this.getWidth() && parentSize.getHeight() > this.getHeight())
        {
	        double newLocationX = parentAnchor.getX() + (parentSize.getWidth() - this.getWidth()) / 2;
	        double newLocationY = parentAnchor.getY() + (parentSize.getHeight() - this.getHeight()) / 2;
	        setLocation((int)newLocationX, (int)newLocationY + 22);
		}else{
	        setLocation((screenDim.width - getWidth()) / 2, (screenDim.height - getHeight()) / 2);	
		}
        setTitle("Edit Voltmeter Properties");
		        setTitle("Edit Voltmeter Properties");
    }
	
	
	
	
	
	
	
	
	
	//When the voltmeter is done
    private void okPressed(ActionEvent evt) {
	// A failed validation has already shown a warning, so returning here keeps the dialog open
	// with the user's entries intact.
	if(!validateVoltmeters())
		return;

	// done is set only after validation succeeds, so getUpdatedVoltmeters never returns a partly
	// built vector.
	done = true;
	setVisible(false);
	dispose();	
    }
	
	
	
	//**************ENABLE/DISABLE***********************
	private void voltmeter1Toggled(ActionEvent evt) {
		
		// Runs after Swing has flipped the checkbox, so isSelected gives the new state. The label
		// text is kept in step with that state.
		if(voltmeter1CheckBox.isSelected())
		{
			voltmeter1CheckBox.setText("Voltmeter 1 is Enabled");
			enableRow 	(lineCombo1, positionField1, lengthLabel1,
						bigBox1, smallBox1, auxLabel1);
		}
		else
		{
			voltmeter1CheckBox.setText("Voltmeter 1 is Disabled");
			disableRow 	(lineCombo1, positionField1, lengthLabel1,
						bigBox1, smallBox1, auxLabel1);
		}
	}
	/**
	 * Same pattern as row 1, applied to row 2's widgets.
	 */
	private void voltmeter2Toggled(ActionEvent evt) {
		
		if(voltmeter2CheckBox.isSelected())
		{
			voltmeter2CheckBox.setText("Voltmeter 2 is Enabled");
			enableRow 	(lineCombo2, positionField2, lengthLabel2,
						bigBox2, smallBox2, auxLabel2);
		}
		else
		{
			voltmeter2CheckBox.setText("Voltmeter 2 is Disabled");
			disableRow 	(lineCombo2, positionField2, lengthLabel2,
					bigBox2, smallBox2, auxLabel2);
		}	
	}
	
	/**
	 * Same pattern as row 1, applied to row 3's widgets.
	 */
	private void voltmeter3Toggled(ActionEvent evt) {
			
		if(voltmeter3CheckBox.isSelected())
		{
			voltmeter3CheckBox.setText("Voltmeter 3 is Enabled");
			enableRow 	(lineCombo3, positionField3, lengthLabel3,
								bigBox3, smallBox3, auxLabel3);
		}
		else
		{
			voltmeter3CheckBox.setText("Voltmeter 3 is Disabled");
			disableRow 	(lineCombo3, positionField3, lengthLabel3,
						bigBox3, smallBox3, auxLabel3);
		}
	}
			
	/**
	 * Same pattern as row 1, applied to row 4's widgets.
	 */
	private void voltmeter4Toggled(ActionEvent evt) {
		
		if(voltmeter4CheckBox.isSelected())
		{
			voltmeter4CheckBox.setText("Voltmeter 4 is Enabled");
			enableRow 	(lineCombo4, positionField4,
							lengthLabel4, bigBox4,
							smallBox4, auxLabel4);
		}
		else
		{
			voltmeter4CheckBox.setText("Voltmeter 4 is Disabled");
			disableRow 	(lineCombo4, positionField4,
							lengthLabel4, bigBox4,
							smallBox4, auxLabel4);
		}
		
	}
					
	
	
	
	
	//When this dialog is cancelled
    private void cancelPressed(ActionEvent evt) {
	// voltmeters is cleared and cancelled is set before done, so a caller waiting in
	// getUpdatedVoltmeters sees the cancel and receives null.
	voltmeters = null;
	cancelled = true;
	done = true;
	setVisible(false);
	dispose();	
    }
	
    /**
     * Closing the window sets voltmeters to null and done to true but leaves cancelled false.
     * getUpdatedVoltmeters therefore returns the null vector instead of taking the cancelled
     * branch.
     */
    private void onWindowClosing(WindowEvent evt) {
	voltmeters = null;
	done = true;
	setVisible(false);
	dispose();	
    }




	//***********WHEN THE LINECOMBO CHANGES************
	private void line1Changed(ActionEvent evt) {
		// The combo's selected index is the line's position in lines, so the label shows that
		// line's length scaled by 100 with "m" appended after the "c" prefix.
		int index = lineCombo1.getSelectedIndex();
		lengthLabel1.setText(unitParser.parseDistance(((Line)lines.get(index)).get_length()*100, "c", 4, true, 0, false, true, true, false)+"m");
	}
	/**
	 * Same as line1Changed, for row 2.
	 */
	private void line2Changed(ActionEvent evt) {
		int index = lineCombo2.getSelectedIndex();
		lengthLabel2.setText(unitParser.parseDistance(((Line)lines.get(index)).get_length()*100, "c", 4, true, 0, false, true, true, false)+"m");
	}
	/**
	 * Same as line1Changed, for row 3.
	 */
	private void line3Changed(ActionEvent evt) {
		int index = lineCombo3.getSelectedIndex();
		lengthLabel3.setText(unitParser.parseDistance(((Line)lines.get(index)).get_length()*100, "c", 4, true, 0, false, true, true, false)+"m");
	}
	
	/**
	 * Same as line1Changed, for row 4.
	 */
	private void line4Changed(ActionEvent evt) {
		int index = lineCombo4.getSelectedIndex();
		lengthLabel4.setText(unitParser.parseDistance(((Line)lines.get(index)).get_length()*100, "c", 4, true, 0, false, true, true, false)+"m");
	}
	




	//*********************DISABLE THE ROW************
	private void disableRow(JComboBox lineCombo, DoubleDistTextField positionField, JLabel lengthLabel, 
					JPanel bigBox, JPanel smallBox, JLabel auxLabel)
	{
		// The big box, small box and combo backgrounds all switch to grey, so the whole row reads
		// as inactive.
		bigBox.setBackground(disabledBigColor);
		lineCombo.setBackground(disabledSmallColor);
		smallBox.setBackground(disabledSmallColor);
		
		auxLabel.setEnabled(false);
		
		
		lineCombo.setEnabled(false);
		// The position and length text are reset to zero. A row that is enabled again keeps "0.0c"
		// in its position field until the user edits it.
		positionField.setText("0.0c");
		positionField.setEnabled(false);
		lengthLabel.setEnabled(false);
		lengthLabel.setText("0.0cm");
		
		repaint();
	}



	//*********************ENABLE THE ROW************
	private void enableRow(JComboBox lineCombo, DoubleDistTextField positionField, JLabel lengthLabel,
					JPanel bigBox, JPanel smallBox, JLabel auxLabel)
	{
		// Restores the enabled colours to the same three components that disableRow greys out.
		bigBox.setBackground(enabledBigColor);
		lineCombo.setBackground(enabledSmallColor);
		smallBox.setBackground(enabledSmallColor);
		
		auxLabel.setEnabled(true);

		lineCombo.setEnabled(true);
		// JComboBox fires its action listeners from setSelectedIndex, so this call runs the row's
		// lineNChanged handler and refreshes the length label. It requires the combo to hold at
		// least one item.
		lineCombo.setSelectedIndex(0);
		positionField.setEnabled(true);
		lengthLabel.setEnabled(true);

		repaint();
	}


	
	/**
	 * Spins until one of okPressed, cancelPressed or onWindowClosing sets done. It then returns
	 * null after Cancel, or the voltmeters field otherwise, which is null after a window close.
	 */
	public Vector getUpdatedVoltmeters() {
		while(!done){}
		if(cancelled)
			return null;
		else
			return voltmeters;
    }


	//********validate the current voltmeter preferences
	private boolean validateVoltmeters(){

		// A new Vector is built on every attempt. If a row fails part-way, the field holds only
		// the rows accepted so far, but done stays false, so getUpdatedVoltmeters does not return
		// it yet.
		voltmeters = new Vector();
		
		// Rows are checked in order 1 to 4 and the first out-of-bounds row stops the loop. Each
		// voltmeter is numbered i + 1, so the numbers follow the rows and not the incoming vector.
		for (int i = 0; i < 4; i++) 
		{
			
			Line tmpLine;
			
			if (i == 0)	{
				
				if(voltmeter1CheckBox.isSelected()){
					
					tmpLine = (Line)lines.get(lineCombo1.getSelectedIndex());

					// Only positions greater than the line length are rejected. For example, with
					// a line of length 1.5, 1.5 passes and 1.6 is refused.
					if(positionField1.getDoubleValue() > tmpLine.get_length())
					{
						JOptionPane.showMessageDialog(	this, 
												"Voltmeter 1 is out of bounds", 
												"Voltmeter Out Of Bounds", 
												JOptionPane.WARNING_MESSAGE);
						return false;
					}
					
					// The line number is the combo index plus one, the 1-based form that populate
					// turns back into an index with get_on_line_no() - 1.
					Voltmeter V1 = new Voltmeter(	i + 1,
								lineCombo1.getSelectedIndex() + 1,
								positionField1.getDoubleValue()   );				
					voltmeters.add(V1);		
				}
			}			
			
			else if(i == 1){
				
				if(voltmeter2CheckBox.isSelected()){
					
					// Row 2 follows the same check and build steps as row 1, using lineCombo2 and
					// positionField2.
					tmpLine = (Line)lines.get(lineCombo2.getSelectedIndex());
					
					if(positionField2.getDoubleValue() > tmpLine.get_length())
					{
						JOptionPane.showMessageDialog(	this, 
												"Voltmeter 2 is out of bounds", 
												"Voltmeter Out Of Bounds", 
												JOptionPane.WARNING_MESSAGE);
						return false;
					}
					
					Voltmeter V2 = new Voltmeter(	i + 1,
												lineCombo2.getSelectedIndex() + 1,
												positionField2.getDoubleValue()   );				
					voltmeters.add(V2);		
				}
				
			}
			
			else if(i == 2){
				
				if(voltmeter3CheckBox.isSelected()){
					
					// Row 3 follows the same check and build steps as row 1, using lineCombo3 and
					// positionField3.
					tmpLine = (Line)lines.get(lineCombo3.getSelectedIndex());
					
					if(positionField3.getDoubleValue() > tmpLine.get_length())
					{
						JOptionPane.showMessageDialog(	this, 
												"Voltmeter 3 is out of bounds", 
												"Voltmeter Out Of Bounds", 
												JOptionPane.WARNING_MESSAGE);
						return false;
					}
					
					Voltmeter V3 = new Voltmeter(	i + 1,
												lineCombo3.getSelectedIndex() + 1,
												positionField3.getDoubleValue()   );				
					voltmeters.add(V3);		
				}
				
			}
			else if(i == 3){
				
				if(voltmeter4CheckBox.isSelected()){
					// Row 4 follows the same check and build steps as row 1, using lineCombo4 and
					// positionField4.
					tmpLine = (Line)lines.get(lineCombo4.getSelectedIndex());
					if(positionField4.getDoubleValue() > tmpLine.get_length())
					{
						JOptionPane.showMessageDialog(	this, 
												"Voltmeter 4 is out of bounds", 
												"Voltmeter Out Of Bounds", 
												JOptionPane.WARNING_MESSAGE);
						return false;
					}
					
					Voltmeter V4 = new Voltmeter(	i + 1,
												lineCombo4.getSelectedIndex() + 1,
												positionField4.getDoubleValue()   );				
					voltmeters.add(V4);		
				}

			}
		}


		// Reached only when every enabled row fits on its line. A dialog with all four rows
		// disabled validates to an empty vector.
		return true;
	}


	
	
	/**
	 * Builds every widget with null layouts and absolute bounds. The rows are stacked at y = 10,
	 * 80, 150 and 220 (a 70 px step), and the OK and Cancel buttons sit side by side at y = 300.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		mainPanel = new JPanel();
		wrapper1 = new JPanel();
		smallBox4 = new JPanel();
		lineCombo4 = new JComboBox();
		locationLabel4 = new JLabel();
		bigBox4 = new JPanel();
		voltmeter4CheckBox = new JCheckBox();
		lengthLabel4 = new JLabel();
		positionField4 = new DoubleDistTextField();
		auxLabel4 = new JLabel();
		wrapper4 = new JPanel();
		smallBox1 = new JPanel();
		lineCombo1 = new JComboBox();
		locationLabel1 = new JLabel();
		bigBox1 = new JPanel();
		voltmeter1CheckBox = new JCheckBox();
		lengthLabel1 = new JLabel();
		auxLabel1 = new JLabel();
		positionField1 = new DoubleDistTextField();
		wrapper2 = new JPanel();
		smallBox2 = new JPanel();
		lineCombo2 = new JComboBox();
		locationLabel2 = new JLabel();
		bigBox2 = new JPanel();
		voltmeter2CheckBox = new JCheckBox();
		lengthLabel2 = new JLabel();
		positionField2 = new DoubleDistTextField();
		auxLabel2 = new JLabel();
		wrapper3 = new JPanel();
		smallBox3 = new JPanel();
		lineCombo3 = new JComboBox();
		locationLabel3 = new JLabel();
		bigBox3 = new JPanel();
		voltmeter3CheckBox = new JCheckBox();
		lengthLabel3 = new JLabel();
		positionField3 = new DoubleDistTextField();
		auxLabel3 = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();
	
		// With a null layout nothing is placed automatically. Each component only appears once it
		// has been given setBounds.
		getContentPane().setLayout(null);
		
		// Routes the window's close box to onWindowClosing, so closing the window still sets done
		// and frees any waiting caller.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				onWindowClosing(evt);
			}
		});
		
		mainPanel.setLayout(null);
		
		mainPanel.setBackground(new Color(255, 255, 255));
		mainPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
		wrapper1.setLayout(null);
		
		wrapper1.setBackground(new Color(255, 255, 255));
		smallBox4.setLayout(null);
		
		smallBox4.setBackground(new Color(255, 204, 51));
		smallBox4.setBorder(new LineBorder(new Color(0, 0, 0)));
		lineCombo4.setBackground(new Color(255, 204, 51));
		lineCombo4.setBorder(new LineBorder(new Color(0, 0, 0)));
		lineCombo4.setOpaque(false);
		// Selecting a line in this combo updates lengthLabel4 through line4Changed. Items added to
		// the combo, or selections made in code, can also trigger it.
		lineCombo4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				line4Changed(evt);
			}
		});
		
		smallBox4.add(lineCombo4);
		lineCombo4.setBounds(130, 0, 50, 20);
		
		locationLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		locationLabel4.setText("Location on line:");
		smallBox4.add(locationLabel4);
		locationLabel4.setBounds(0, 0, 130, 20);
		
		// The small box is added to the wrapper before the big box, so it sits on top in z-order.
		// It covers the big box's middle band at y 20 to 40, between the checkbox and the position
		// row.
		wrapper1.add(smallBox4);
		smallBox4.setBounds(0, 20, 180, 20);
		
		bigBox4.setLayout(null);
		
		bigBox4.setBackground(new Color(250, 252, 232));
		bigBox4.setBorder(new LineBorder(new Color(0, 0, 0)));
		// Each row starts with the "Disabled" text whatever its actual state. populate or a toggle
		// corrects the text later.
		voltmeter4CheckBox.setText("Voltmeter 4 is Disabled");
		voltmeter4CheckBox.setOpaque(false);
		voltmeter4CheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				voltmeter4Toggled(evt);
			}
		});
		
		bigBox4.add(voltmeter4CheckBox);
		voltmeter4CheckBox.setBounds(0, 0, 210, 20);
		
		// This placeholder length is overwritten when populate runs disableRow and when a line is
		// selected.
		lengthLabel4.setText("100cm");
		bigBox4.add(lengthLabel4);
		lengthLabel4.setBounds(120, 40, 80, 20);
		
		positionField4.setBackground(new Color(255, 255, 255));
		positionField4.setFont(new Font("Dialog", Font.BOLD, 12));
		positionField4.setHorizontalAlignment(SwingConstants.TRAILING);
		// The starting value "10c" carries the same "c" prefix used by every formatted position.
		// populate replaces it through disableRow or an existing voltmeter's position.
		positionField4.setText("10c");
		positionField4.setBorder(null);
		positionField4.setOpaque(false);
		bigBox4.add(positionField4);
		positionField4.setBounds(0, 40, 80, 20);
		
		auxLabel4.setText("m   of");
		bigBox4.add(auxLabel4);
		auxLabel4.setBounds(80, 40, 40, 20);
		
		wrapper1.add(bigBox4);
		bigBox4.setBounds(0, 0, 200, 60);
		
		// wrapper1 holds row 4's widgets and is placed at the lowest slot, y = 220.
		mainPanel.add(wrapper1);
		wrapper1.setBounds(10, 220, 200, 60);
		
		wrapper4.setLayout(null);
		
		wrapper4.setBackground(new Color(255, 255, 255));
		
		smallBox1.setLayout(null);
		
		smallBox1.setBackground(new Color(255, 204, 51));
		smallBox1.setBorder(new LineBorder(new Color(0, 0, 0)));
		lineCombo1.setBackground(new Color(255, 204, 51));
		lineCombo1.setBorder(new LineBorder(new Color(0, 0, 0)));
		lineCombo1.setOpaque(false);
		lineCombo1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				line1Changed(evt);
			}
		});
		
		smallBox1.add(lineCombo1);
		lineCombo1.setBounds(130, 0, 50, 20);
		
		locationLabel1.setBackground(new Color(153, 153, 153));
		locationLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		locationLabel1.setText("Location on line:");
		smallBox1.add(locationLabel1);
		locationLabel1.setBounds(0, 0, 130, 20);
		
		wrapper4.add(smallBox1);
		smallBox1.setBounds(0, 20, 180, 20);
		
		bigBox1.setLayout(null);
		
		bigBox1.setBackground(new Color(250, 252, 232));
		bigBox1.setBorder(new LineBorder(new Color(0, 0, 0)));
		voltmeter1CheckBox.setText("Voltmeter 1 is Disabled");
		voltmeter1CheckBox.setOpaque(false);
		voltmeter1CheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				voltmeter1Toggled(evt);
			}
		});
		
		bigBox1.add(voltmeter1CheckBox);
		voltmeter1CheckBox.setBounds(0, 0, 210, 20);
		
		lengthLabel1.setText("200.0000cm");
		bigBox1.add(lengthLabel1);
		lengthLabel1.setBounds(120, 40, 80, 20);
		
		auxLabel1.setText("m   of");
		bigBox1.add(auxLabel1);
		auxLabel1.setBounds(80, 40, 40, 20);
		
		positionField1.setBackground(new Color(255, 255, 255));
		positionField1.setFont(new Font("Dialog", Font.BOLD, 12));
		positionField1.setHorizontalAlignment(SwingConstants.TRAILING);
		positionField1.setText("10c");
		positionField1.setBorder(null);
		positionField1.setOpaque(false);
		bigBox1.add(positionField1);
		positionField1.setBounds(0, 40, 80, 20);
		
		wrapper4.add(bigBox1);
		bigBox1.setBounds(0, 0, 200, 60);
		
		// wrapper4 holds row 1's widgets and is placed at the top slot, y = 10.
		mainPanel.add(wrapper4);
		wrapper4.setBounds(10, 10, 200, 60);
		
		wrapper2.setLayout(null);
		
		wrapper2.setBackground(new Color(255, 255, 255));
		smallBox2.setLayout(null);
		
		smallBox2.setBackground(new Color(255, 204, 51));
		smallBox2.setBorder(new LineBorder(new Color(0, 0, 0)));
		lineCombo2.setBackground(new Color(255, 204, 51));
		lineCombo2.setBorder(new LineBorder(new Color(0, 0, 0)));
		lineCombo2.setOpaque(false);
		lineCombo2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				line2Changed(evt);
			}
		});
		
		smallBox2.add(lineCombo2);
		lineCombo2.setBounds(130, 0, 50, 20);
		
		locationLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		locationLabel2.setText("Location on line:");
		smallBox2.add(locationLabel2);
		locationLabel2.setBounds(0, 0, 130, 20);
		
		wrapper2.add(smallBox2);
		smallBox2.setBounds(0, 20, 180, 20);
		
		bigBox2.setLayout(null);
		
		bigBox2.setBackground(new Color(250, 252, 232));
		bigBox2.setBorder(new LineBorder(new Color(0, 0, 0)));
		voltmeter2CheckBox.setText("Voltmeter 2 is Disabled");
		voltmeter2CheckBox.setOpaque(false);
		voltmeter2CheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				voltmeter2Toggled(evt);
			}
		});
		
		bigBox2.add(voltmeter2CheckBox);
		voltmeter2CheckBox.setBounds(0, 0, 210, 20);
		
		lengthLabel2.setText("100cm");
		bigBox2.add(lengthLabel2);
		lengthLabel2.setBounds(120, 40, 80, 20);
		
		positionField2.setBackground(new Color(255, 255, 255));
		positionField2.setFont(new Font("Dialog", Font.BOLD, 12));
		positionField2.setHorizontalAlignment(SwingConstants.TRAILING);
		positionField2.setText("10c");
		positionField2.setBorder(null);
		positionField2.setOpaque(false);
		bigBox2.add(positionField2);
		positionField2.setBounds(0, 40, 80, 20);
		
		auxLabel2.setText("m   of");
		bigBox2.add(auxLabel2);
		auxLabel2.setBounds(80, 40, 40, 20);
		
		wrapper2.add(bigBox2);
		bigBox2.setBounds(0, 0, 200, 60);
		
		// wrapper2 holds row 2's widgets at y = 80.
		mainPanel.add(wrapper2);
		wrapper2.setBounds(10, 80, 200, 60);
		
		wrapper3.setLayout(null);
		
		wrapper3.setBackground(new Color(255, 255, 255));
		smallBox3.setLayout(null);
		
		smallBox3.setBackground(new Color(255, 204, 51));
		smallBox3.setBorder(new LineBorder(new Color(0, 0, 0)));
		lineCombo3.setBackground(new Color(255, 204, 51));
		lineCombo3.setBorder(new LineBorder(new Color(0, 0, 0)));
		lineCombo3.setOpaque(false);
		lineCombo3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				line3Changed(evt);
			}
		});
		
		smallBox3.add(lineCombo3);
		lineCombo3.setBounds(130, 0, 50, 20);
		
		locationLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		locationLabel3.setText("Location on line:");
		smallBox3.add(locationLabel3);
		locationLabel3.setBounds(0, 0, 130, 20);
		
		wrapper3.add(smallBox3);
		smallBox3.setBounds(0, 20, 180, 20);
		
		bigBox3.setLayout(null);
		
		bigBox3.setBackground(new Color(250, 252, 232));
		bigBox3.setBorder(new LineBorder(new Color(0, 0, 0)));
		voltmeter3CheckBox.setText("Voltmeter 3 is Disabled");
		voltmeter3CheckBox.setOpaque(false);
		voltmeter3CheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				voltmeter3Toggled(evt);
			}
		});
		
		bigBox3.add(voltmeter3CheckBox);
		voltmeter3CheckBox.setBounds(0, 0, 210, 20);
		
		lengthLabel3.setText("100cm");
		bigBox3.add(lengthLabel3);
		lengthLabel3.setBounds(120, 40, 80, 20);
		
		positionField3.setBackground(new Color(255, 255, 255));
		positionField3.setFont(new Font("Dialog", Font.BOLD, 12));
		positionField3.setHorizontalAlignment(SwingConstants.TRAILING);
		positionField3.setText("10c");
		positionField3.setBorder(null);
		positionField3.setOpaque(false);
		bigBox3.add(positionField3);
		positionField3.setBounds(0, 40, 80, 20);
		
		auxLabel3.setText("m   of");
		bigBox3.add(auxLabel3);
		auxLabel3.setBounds(80, 40, 40, 20);
		
		wrapper3.add(bigBox3);
		bigBox3.setBounds(0, 0, 200, 60);
		
		// wrapper3 holds row 3's widgets at y = 150.
		mainPanel.add(wrapper3);
		wrapper3.setBounds(10, 150, 200, 60);
		
		getContentPane().add(mainPanel);
		mainPanel.setBounds(0, 0, 220, 290);
		
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okPressed(evt);
			}
		});
		
		getContentPane().add(okButton);
		okButton.setBounds(0, 300, 110, 26);
		
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelPressed(evt);
			}
		});
		
		getContentPane().add(cancelButton);
		cancelButton.setBounds(110, 300, 110, 26);
			
		// pack runs here, but the constructors call setSize afterwards, so the final size comes
		// from them.
		pack();
	}//GEN-END:initComponents

	/**
	 * Every row is disabled first, so rows with no matching voltmeter stay grey with zeroed text.
	 */
	private void populate(){
		disableRow 	(lineCombo1, positionField1, lengthLabel1,
					bigBox1, smallBox1, auxLabel1);

		disableRow 	(lineCombo2, positionField2, lengthLabel2,
					bigBox2, smallBox2, auxLabel2);

		disableRow 	(lineCombo3, positionField3, lengthLabel3,
					bigBox3, smallBox3, auxLabel3);

		disableRow 	(lineCombo4, positionField4,
					lengthLabel4, bigBox4,
					smallBox4, auxLabel4);
		
		// Combos list the 1-based line numbers "1".."lineCount", so combo index k corresponds to
		// lines.get(k). These items must exist before enableRow selects index 0.
		for(int i=0 ; i< lineCount;i++)
		{
		lineCombo1.addItem((i+1)+"");
		lineCombo2.addItem((i+1)+"");
		lineCombo3.addItem((i+1)+"");
		lineCombo4.addItem((i+1)+"");
		}
		// The i-th voltmeter in the vector fills row i + 1 whatever its own number. The loop
		// handles only i = 0 to 3, so entries past the fourth are not shown.
		for(int i = 0; i < voltmeterCount; i++)
		{
			if(i==0)
			{
				voltmeter1CheckBox.setSelected(true);
				enableRow 	(lineCombo1, positionField1, lengthLabel1,
									bigBox1, smallBox1, auxLabel1);

				voltmeter1CheckBox.setText("Voltmeter 1 is Enabled");
				// The stored position is multiplied by 100 before formatting, matching the scale
				// used for line lengths. For example, 0.25 is formatted as 25 with the "c" prefix.
				positionField1.setText(unitParser.parseDistance(((Voltmeter)voltmeters.get(i)).get_at_position()*100, "c", 4, true, 0, false, true, true, false));
				int index=((Voltmeter)voltmeters.get(i)).get_on_line_no()-1;
				// This overrides the index 0 that enableRow selected, and the line1Changed handler
				// fires again for the new line.
				lineCombo1.setSelectedIndex(index);

				// Writes the length label directly, even though the combo listener has already
				// done so, so the label matches the voltmeter's stored line.
				lengthLabel1.setText(	unitParser.parseDistance(((Line)lines.get(index)).get_length()*100, "c", 4, true, 0, false, true, true, false)+"m"  );		
			}
			else if(i==1)
			{
				voltmeter2CheckBox.setSelected(true);
				enableRow 	(lineCombo2, positionField2, lengthLabel2,
									bigBox2, smallBox2, auxLabel2);
				
				voltmeter2CheckBox.setText("Voltmeter 2 is Enabled");
				// Row 2 is filled the same way as row 1, from the second voltmeter in the vector.
				positionField2.setText(unitParser.parseDistance(((Voltmeter)voltmeters.get(i)).get_at_position()*100, "c", 4, true, 0, false, true, true, false));
				int index = ((Voltmeter)voltmeters.get(i)).get_on_line_no()-1;
				lineCombo2.setSelectedIndex(index);
				
				lengthLabel2.setText(	unitParser.parseDistance(((Line)lines.get(index)).get_length()*100, "c", 4, true, 0, false, true, true, false)+"m"  );				
			}
			
			else if(i==2)
			{
				voltmeter3CheckBox.setSelected(true);
				enableRow 	(lineCombo3, positionField3, lengthLabel3,
									bigBox3, smallBox3, auxLabel3);
									
				voltmeter3CheckBox.setText("Voltmeter 3 is Enabled");
				// Row 3 is filled the same way as row 1, from the third voltmeter in the vector.
				positionField3.setText(unitParser.parseDistance(((Voltmeter)voltmeters.get(i)).get_at_position()*100, "c", 4, true, 0, false, true, true, false));
				int index = ((Voltmeter)voltmeters.get(i)).get_on_line_no()-1;
				lineCombo3.setSelectedIndex(index);
				
				lengthLabel3.setText(	unitParser.parseDistance(((Line)lines.get(index)).get_length()*100, "c", 4, true, 0, false, true, true, false)+"m"  );				
			}
			else if(i==3)
			{
				voltmeter4CheckBox.setSelected(true);
				enableRow 	(lineCombo4, positionField4, lengthLabel4,
									bigBox4, smallBox4, auxLabel4);
									
				voltmeter4CheckBox.setText("Voltmeter 4 is Enabled");
				positionField4.setText(unitParser.parseDistance(((Voltmeter)voltmeters.get(i)).get_at_position()*100, "c", 4, true, 0, false, true, true, false));
				
				int index = ((Voltmeter)voltmeters.get(i)).get_on_line_no()-1;
				lineCombo4.setSelectedIndex(index);
				// This call's return value is not used. Only the parseDistance call on the next
				// line sets the label.
				unitParser.fixTotalLength(((Line)lines.get(index)).get_length()*100, 5, 4, false);
				lengthLabel4.setText(	unitParser.parseDistance(((Line)lines.get(index)).get_length()*100, "c", 4, true, 0, false, true, true, false)+"m"  );				
			}
		}
	}

	

	/**
	* Test method.
	*/
	public static void main(String[] args) {
        // Opens the constructor that takes no circuit, on a throwaway frame, in modal mode, so
        // show blocks until the dialog closes.
        new VoltmeterDialog(new JFrame(), true).show();
    }

}
