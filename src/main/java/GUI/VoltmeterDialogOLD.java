/*
 * Shows a modal Swing dialog with four fixed rows, each of which can place one voltmeter on a
 * chosen circuit line at a position typed in centimetres. The circuit constructor stores the
 * voltmeter and line vectors returned by the circuit, builds the widgets in initComponents, and
 * then fills the rows in loadVoltmeters. The check-box and combo-box listeners keep each row's
 * enabled state and line-length label in step with the user's choices. OK runs validateInput,
 * which rebuilds the voltmeters vector from the checked rows, dividing positions by 100 and
 * rejecting any that lie beyond its line's length, and closes the dialog only if that succeeds.
 * Cancel and the window's close box set voltmeters to null instead, and getUpdatedVoltmeters
 * returns the result once done is set.
 */
package GUI;

import SelvoVel.DoubleConverter;
import SelvoVel.UnitParser;

import components.Circuit;
import components.Line;
import components.Voltmeter;

import java.awt.BorderLayout;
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
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * This class is used to display a modal dialog box that can set or get the 
 * voltmeter properties.
 *
 */
public class VoltmeterDialogOLD extends JDialog
{   private JButton cancelButton;
    private JButton okButton;
    private JCheckBox voltmeter1CheckBox;
    private JCheckBox voltmeter2CheckBox;
    private JCheckBox voltmeter3CheckBox;
    private JCheckBox voltmeter4CheckBox;
    /**
     * Set only by onCancel, where it makes getUpdatedVoltmeters return null.
     */
    private boolean cancelled;
    private JComboBox line1ComboBox;
    private JComboBox line2ComboBox;
    private JComboBox line3ComboBox;
    private JComboBox line4ComboBox;
    /**
     * Length of the first entry of lines, read once by the circuit constructor; disablePosition
     * shows this value times 100 in a disabled row, whatever line that row's combo last selected.
     */
    private double lineLength;
    private JLabel titleLabel;
    private JLabel line1Label;
    private JLabel line2Label;
    private JLabel line3Label;
    private JLabel line4Label;
    private JLabel position1Label;
    private JLabel position4Label;
    private JLabel position2Label;
    private JLabel position3Label;
    private JLabel of1Label;
    private JLabel of4Label;
    private JLabel of2Label;
    private JLabel of3Label;
    private JLabel cm1Label;
    private JLabel cm4Label;
    private JLabel cm2Label;
    private JLabel cm3Label;
    private JPanel panel1;
    private JPanel panel4;
    private JPanel panel2;
    private JPanel panel3;
    private JPanel lengthPanel1;
    private JPanel lengthPanel4;
    private JPanel lengthPanel2;
    private JPanel lengthPanel3;
    private JSeparator separator;
    /**
     * Number of circuit lines; loadVoltmeters adds this many entries, numbered from 1, to every
     * line combo box.
     */
    private int lineCount;
    private JLabel lengthLabel1;
    private JLabel lengthLabel2;
    private JLabel lengthLabel3;
    private JLabel lengthLabel4;
    /**
     * Line objects of the circuit; combo index i refers to lines.get(i), which is line number i +
     * 1 inside a Voltmeter.
     */
    private Vector lines;
    private DoubleTextField positionField1;
    private DoubleTextField positionField2;
    private DoubleTextField positionField3;
    private DoubleTextField positionField4;
    private JLabel status1Label;
    private JLabel status2Label;
    private JLabel status3Label;
    private JLabel status4Label;
    /**
     * Formats the length labels when the user picks a line or when a row is disabled.
     */
    private DoubleConverter converter;
    /**
     * Formats positions and lengths while loadVoltmeters fills the rows from the circuit.
     */
    private UnitParser unitParser = new UnitParser();
    /**
     * Set by onOk after validation, by onCancel and by onWindowClosing; getUpdatedVoltmeters loops
     * until it is true.
     */
    private boolean done ;
    /**
     * Size of the circuit's voltmeter vector; loadVoltmeters fills one row for each voltmeter, up
     * to four.
     */
    private  int        voltmeterCount ;
    /**
     * Holds the circuit's voltmeters on entry, the vector rebuilt by validateInput after OK, and
     * null after Cancel or closing the window.
     */
    private  Vector     voltmeters ;


    /** 
     * Creates the dialog and loads the voltmeters and lines of the given
     * circuit.
     */  
    public VoltmeterDialogOLD (Frame    parent,
                            boolean  modal,
                            Circuit  circuitIN)
    {   super (parent, modal);
        // Every field gets a default first, and the circuit values below then replace them.
        converter = new DoubleConverter ();
        voltmeters = new Vector ();
        lines = new Vector ();
        voltmeterCount = 0;
        lineCount = 0;
        lineLength = 0;
        done = false;
        cancelled = false;
        
        // The circuit must hold at least one line, because the first line's length is read a few
        // statements later.
        voltmeters = circuitIN.getVoltmeterVector ();
        voltmeterCount = voltmeters.size ();
        lines = circuitIN.getLineVector ();
        lineCount = lines.size ();
        // A first-line length of 0.75 is later passed to the converter as 75, the centimetre value
        // shown beside the cm label.
        lineLength = ((Line) lines.get (0)).get_length ();
        
        // initComponents must run before loadVoltmeters, because loadVoltmeters fills the combo
        // boxes, fields and labels that initComponents creates.
        initComponents ();
        loadVoltmeters ();
        // The fixed size is set after initComponents so that it overrides the pack() call made
        // there.
        setSize (530, 430);
        Dimension screenDim = Toolkit.getDefaultToolkit ().getScreenSize ();
        getBounds ();
        // Centres the 530 by 430 dialog on the screen; on a 1920 by 1080 screen the top-left
        // corner lands at (695, 325).
        setLocation ((screenDim.width - 530) / 2,
                      (screenDim.height - 430) / 2);
        setTitle ("Edit Voltmeter Properties...");
        setResizable (false);
    }
    
    
    /**
     * Creates an empty dialog, centred on its parent when the parent is
     * large enough, otherwise on the screen.
     */
    public VoltmeterDialogOLD (Frame parent, boolean modal)
    {   super (parent, modal);
        // This constructor never reads a circuit or calls loadVoltmeters, so the combo boxes stay
        // empty and the labels keep the text set in initComponents.
        converter = new DoubleConverter ();
        voltmeters = new Vector ();
        lines = new Vector ();
        voltmeterCount = 0;
        lineCount = 0;
        lineLength = 0;
        done = false;
        cancelled = false;
        
        initComponents ();
        setSize (530, 430);
        Dimension screenDim = Toolkit.getDefaultToolkit ().getScreenSize ();
        // parent must not be null, since its location and size are read directly.
        Point centre = parent.getLocation ();
        Dimension size = parent.getSize ();
        
        // The dialog is centred on the parent only when the parent is strictly wider and taller
        // than it. A parent at (100, 50) sized 800 by 600 gives (235, 147), with 12 extra pixels
        // downward. A smaller parent, such as the zero-size frame made in main, leads to centring
        // on the screen.
        if  (size.getWidth() > getWidth () &&
             size.getHeight () > getHeight ()) 
            setLocation ((int) (centre.getX () + (size.getWidth () - 
                                                   getWidth ()) / 2),
                          (int) (centre.getY () + (size.getHeight () - 
                                                    getHeight ()) / 2) + 12);
        else
        {   setLocation ((screenDim.width - getWidth()) / 2,
                          (screenDim.height - getHeight()) / 2);
        }           
        setTitle ("Edit Voltmeter Properties...");
        setResizable (false);
    }
   
    
    /**
     * Called when cancel button is pressed; leaves circuit unchanged.
     */
    private void onCancel (ActionEvent evt)
    {   voltmeters = null;
        cancelled = true;
        done = true;
        // Hiding the dialog returns control to a caller blocked in a modal show, and dispose then
        // releases the window.
        setVisible (false);
        dispose ();
    }
    
    
    /**
     * Called when ok button is pressed; updates circuit.
     */
    private void onOk (ActionEvent evt)
    {   if  (validateInput ())
        {   done = true;
            setVisible (false);
            dispose ();            
        }   
    }
    
    
    /**
     * Called when voltmeter 1 button is toggled; enables or disables 
     * the voltmeter.
     */
    private void voltmeter1Toggled (ActionEvent evt)
    {   if  (voltmeter1CheckBox.isSelected ())
        {   status1Label.setText ("Enabled");
            enablePosition 
                (line1ComboBox, positionField1, lengthLabel1, status1Label);
        }
        else
        {   status1Label.setText ("Disabled");               
            // Disabling resets the position to 0 and shows the first line's length, but the combo
            // keeps its selection.
            disablePosition 
                (line1ComboBox, positionField1, lengthLabel1, status1Label);
        }
    }   
     
    
    /**
     * Called when voltmeter 2 button is toggled; enables or disables 
     * the voltmeter.
     */
    private void voltmeter2Toggled (ActionEvent evt)
    {   if  (voltmeter2CheckBox.isSelected ())
        {   status2Label.setText ("Enabled");
            // Same steps as row 1, applied to the row 2 widgets.
            enablePosition 
                (line2ComboBox, positionField2, lengthLabel2, status2Label);
        }    
        else
        {   status2Label.setText ("Disabled");               
            // Row 2 is cleared the same way as row 1.
            disablePosition 
                (line2ComboBox, positionField2, lengthLabel2, status2Label);
        }    
    }    
        
  
    /**
     * Called when voltmeter 3 button is toggled; enables or disables 
     * the voltmeter.
     */ 
    private void voltmeter3Toggled (ActionEvent evt)
    {   if  (voltmeter3CheckBox.isSelected ())
        {   status3Label.setText ("Enabled");
            // Same steps as row 1, applied to the row 3 widgets.
            enablePosition 
                (line3ComboBox, positionField3, lengthLabel3, status3Label);
        }    
        else
        {   status3Label.setText ("Disabled");               
            // Row 3 is cleared the same way as row 1.
            disablePosition 
                (line3ComboBox, positionField3, lengthLabel3, status3Label);
        }    
    }
  
  
    /**
     * Called when voltmeter 4 button is toggled; enables or disables 
     * the voltmeter.
     */  
    private void voltmeter4Toggled (ActionEvent evt)
    {   if  (voltmeter4CheckBox.isSelected ())
        {   status4Label.setText ("Enabled");
            // Same steps as row 1, applied to the row 4 widgets.
            enablePosition 
                (line4ComboBox, positionField4, lengthLabel4, status4Label);
        }    
        else
        {   status4Label.setText ("Disabled");               
            // Row 4 is cleared the same way as row 1.
            disablePosition 
                (line4ComboBox, positionField4, lengthLabel4, status4Label);
        }    
    }
    
    
    /**
     * Called when dialog is closed. Prevents the circuit used from being 
     * updated.
     */
    private void onWindowClosing (WindowEvent evt)
    {   voltmeters = null;
        done = true;
        setVisible (false);
        dispose ();
    }
    
    
    /**
     * Updates the line length when the user changes the combo box setting 
     * for voltmeter 1.
     */
    private void line1Changed (ActionEvent evt)
    {   int index = line1ComboBox.getSelectedIndex ();  
        String lengthString = ((Line) lines.get (index)).get_length () * 
                              100 + "";
        // Shows the selected line's length times 100; a selection of "2" has index 1 and so reads
        // the second entry of lines.
        lengthLabel1.setText (converter.fixDouble2String 
                               (((Line) lines.get (index)).get_length () * 
                                100));
    }
   
    
    /**
     * Updates the line length when the user changes the combo box setting 
     * for voltmeter 2.
     */
    private void line2Changed (ActionEvent evt)
    {   int index = line2ComboBox.getSelectedIndex ();
        String lengthString = ((Line) lines.get (index)).get_length () * 
                              100 + "";
        lengthLabel2.setText (converter.fixDouble2String 
                               (((Line) lines.get (index)).get_length() *
                                100));                                        
    }
    
    
    /**
     * Updates the line length when the user changes the combo box setting 
     * for voltmeter 3.
     */
    private void line3Changed (ActionEvent evt)
    {   int index = line3ComboBox.getSelectedIndex ();
        String lengthString = ((Line) lines.get (index)).get_length () * 
                              100 + "";
        lengthLabel3.setText (converter.fixDouble2String 
                               (((Line) lines.get (index)).get_length() *
                                100));                                         
    }
    
    
    /**
     * Updates the line length when the user changes the combo box setting 
     * for voltmeter 4.
     */
    private void line4Changed (ActionEvent evt)
    {   int index = line4ComboBox.getSelectedIndex ();
        String lengthString = ((Line) lines.get (index)).get_length () * 
                               100 + "";
        lengthLabel4.setText (converter.fixDouble2String 
                               (((Line) lines.get (index)).get_length () *
                                100));                                     
    }                                   
    
    
    /**
     * Disables a voltmeter position. The position field is reset to 0 and
     * the length label shows the length of the first line.
     */
    private void disablePosition (JComboBox combo,
                                  DoubleTextField field,
                                  JLabel lengthLabel,
                                  JLabel statusLabel)
    {   combo.setEnabled (false);
        // A disabled row shows a position of 0; validateInput skips unchecked rows whatever the
        // field holds.
        field.setText ("0");
        field.setEnabled (false);
        lengthLabel.setEnabled (false);
        // Uses lineLength, the first line's length, whatever line the combo currently selects.
        lengthLabel.setText (converter.fixDouble2String (lineLength * 100));
        statusLabel.setText ("Disabled");
    }
   
    
    /**
     * Enables a voltmeter position. The method resets the combo box
     * setting to 0.
     */
    private void enablePosition (JComboBox combo,
                                 DoubleTextField field,
                                 JLabel lengthLabel,
                                 JLabel statusLabel)
    {   combo.setEnabled (true);
        // The combo must hold at least one item. Selecting index 0 fires the combo's action
        // listener, so the row's line-changed handler shows the first line's length.
        combo.setSelectedIndex (0);
        field.setEnabled (true);
        lengthLabel.setEnabled (true);
        statusLabel.setText ("Enabled");
    }  
    
    
    
    /** 
     * Returns the Vector of all updated voltmeters once the dialog has
     * been closed.
     */
    public Vector getUpdatedVoltmeters ()
    {   while  (! done)
            ;
        // After OK this returns the vector built by validateInput, which is empty when no row is
        // checked. After Cancel or closing the window it returns null.
        if  (cancelled)
            return null;
        return voltmeters;
    }
    
    
    
    /**
     * Builds the voltmeter list from the enabled positions; fails when a
     * position lies beyond the length of its line.
     */
    private boolean validateInput ()
    {   Line   tmpLine;
        // Each call starts a fresh vector. When a row fails, the vector holds only the rows
        // checked before the failing one.
        voltmeters = new Vector ();
        // The loop index picks one of four hard-wired rows. i + 1 becomes the voltmeter number, so
        // numbers follow the rows rather than the voltmeters first loaded.
        for  (int i = 0; i < 4; i++)
            if  (i == 0)
            {   if  (voltmeter1CheckBox.isSelected ())
                {   tmpLine = (Line) lines.get (line1ComboBox.
                                                getSelectedIndex ());
                    // Positions are typed in cm and divided by 100 before being compared with the
                    // line length. For a line of length 0.5, a position of 50 passes because 0.5
                    // is not greater, while 60 fails.
                    if  ((positionField1.getDoubleValue () / 100) > 
                          tmpLine.get_length ())
                    {  JOptionPane.showMessageDialog (this, 
                                                      "Voltmeter 1 is out of bounds",
                                                      "Voltmeter Out Of Bounds",
                                                      JOptionPane.WARNING_MESSAGE);
                       // Returning at the first bad row shows one warning at a time; later rows
                       // are not checked until the next OK.
                       return false;
                    } 
                    
                    // The combo index plus 1 is the line number, the reverse of the
                    // get_on_line_no() - 1 used in loadVoltmeters.
                    Voltmeter V1 = new Voltmeter 
                                       (i + 1,
                                        line1ComboBox.getSelectedIndex () + 1,
                                        positionField1.getDoubleValue () / 100);
                    voltmeters.add (V1);
                }    
            }    
            else
                if  (i == 1)   
                {   if  (voltmeter2CheckBox.isSelected ())
                    {   tmpLine = (Line) lines.get (line2ComboBox.
                                                    getSelectedIndex ());
                        // Same bound check as row 1: the position in cm over 100 must not exceed
                        // the chosen line's length.
                        if  ((positionField2.getDoubleValue () / 100) > 
                              tmpLine.get_length ())
                        {  JOptionPane.showMessageDialog (this, 
                                                          "Voltmeter 2 is out of bounds",
                                                          "Voltmeter Out Of Bounds",
                                                          JOptionPane.WARNING_MESSAGE);
                           return false;
                        } 
                      
                        // Voltmeter number 2, on the selected line number, at the position
                        // converted from cm.
                        Voltmeter V2 = new Voltmeter 
                                           (i + 1,
                                            line2ComboBox.getSelectedIndex () + 1,
                                            positionField2.getDoubleValue () / 100);
                        voltmeters.add (V2);
                    }    
                }
                else
                    if  (i == 2)
                    {   if  (voltmeter3CheckBox.isSelected ())
                        {   tmpLine = (Line) lines.get (line3ComboBox.
                                                        getSelectedIndex ());
                            // Same bound check as row 1, applied to row 3.
                            if  ((positionField3.getDoubleValue () / 100) > 
                                  tmpLine.get_length ())
                            {  JOptionPane.showMessageDialog (this, 
                                                              "Voltmeter 3 is out of bounds",
                                                              "Voltmeter Out Of Bounds",
                                                              JOptionPane.WARNING_MESSAGE);
                               return false;
                            } 
                            
                            // Voltmeter number 3, built the same way as row 1.
                            Voltmeter V3 = new Voltmeter 
                                               (i + 1,
                                                line3ComboBox.getSelectedIndex () + 1,
                                                positionField3.getDoubleValue () / 100);
                            voltmeters.add (V3);
                        }    
                    }    
                    else
                        if  (i == 3)
                        {   if  (voltmeter4CheckBox.isSelected ())
                            {   tmpLine = (Line) lines.get (line4ComboBox.
                                                            getSelectedIndex ());
                                // Same bound check as row 1, applied to row 4.
                                if  ((positionField4.getDoubleValue () / 100) > 
                                      tmpLine.get_length ())
                                {  JOptionPane.showMessageDialog (this, 
                                                                  "Voltmeter 4 is out of bounds",
                                                                  "Voltmeter Out Of Bounds",
                                                                  JOptionPane.WARNING_MESSAGE);
                                   return false;
                                } 
                                   
                                // Voltmeter number 4, built the same way as row 1.
                                Voltmeter V4 = new Voltmeter 
                                                   (i + 1,
                                                    line4ComboBox.getSelectedIndex () + 1,
                                                    positionField4.getDoubleValue () / 100);
                                voltmeters.add (V4);
                            }    
                        }      
        
        // Reached when every checked row fits on its line, which includes the case where no row is
        // checked.
        return true;                         
    }
    
    
    /**
     * Initialises the components in the dialog.
     */
    private void initComponents ()
    {   panel1 = new JPanel ();
        line1Label = new JLabel ();
        position1Label = new JLabel ();
        positionField1 = new DoubleTextField ();
        of1Label = new JLabel ();
        lengthPanel1 = new JPanel ();
        lengthLabel1 = new JLabel ();
        cm1Label = new JLabel ();
        status1Label = new JLabel ();
        line1ComboBox = new JComboBox ();
        voltmeter1CheckBox = new JCheckBox ();
        panel4 = new JPanel ();
        position4Label = new JLabel ();
        positionField4 = new DoubleTextField ();
        of4Label = new JLabel ();
        lengthPanel4 = new JPanel ();
        lengthLabel4 = new JLabel ();
        cm4Label = new JLabel ();
        status4Label = new JLabel ();
        line4ComboBox = new JComboBox ();
        line4Label = new JLabel ();
        voltmeter4CheckBox = new JCheckBox ();
        panel2 = new JPanel ();
        position2Label = new JLabel ();
        positionField2 = new DoubleTextField ();
        of2Label = new JLabel ();
        lengthPanel2 = new JPanel ();
        lengthLabel2 = new JLabel ();
        cm2Label = new JLabel ();
        status2Label = new JLabel ();
        line2ComboBox = new JComboBox ();
        line2Label = new JLabel ();
        voltmeter2CheckBox = new JCheckBox ();
        panel3 = new JPanel ();
        position3Label = new JLabel ();
        positionField3 = new DoubleTextField ();
        of3Label = new JLabel ();
        lengthPanel3 = new JPanel ();
        lengthLabel3 = new JLabel ();
        cm3Label = new JLabel ();
        status3Label = new JLabel ();
        line3ComboBox = new JComboBox ();
        line3Label = new JLabel ();
        voltmeter3CheckBox = new JCheckBox ();
        titleLabel = new JLabel ();
        separator = new JSeparator ();
        okButton = new JButton ();
        cancelButton = new JButton ();

        // With a null layout, each component appears only where its setBounds call puts it, so
        // moving a widget means editing its coordinates by hand.
        getContentPane ().setLayout (null);

        // Sends the close box to onWindowClosing, so closing the window discards any edits.
        addWindowListener (new WindowAdapter ()
        {
            public void windowClosing (WindowEvent evt)
            {
                onWindowClosing (evt);
            }
        });

        panel1.setLayout (null);

        panel1.setBorder (new EtchedBorder (null, Color.gray));
        // Font style 1 is Font.BOLD; the buttons further down use 0, which is Font.PLAIN.
        line1Label.setFont (new Font ("Dialog", 1, 14));
        line1Label.setText ("Line:");
        panel1.add (line1Label);

        line1Label.setBounds (30, 40, 40, 20);

        position1Label.setFont (new Font ("Dialog", 1, 14));
        position1Label.setHorizontalAlignment (SwingConstants.LEFT);
        position1Label.setText ("Position:");
        panel1.add (position1Label);

        position1Label.setBounds (120, 40, 90, 20);

        positionField1.setFont (new Font ("Dialog", 1, 12));
        positionField1.setHorizontalAlignment (SwingConstants.CENTER);
        panel1.add (positionField1);

        positionField1.setBounds (190, 40, 110, 20);

        of1Label.setFont (new Font ("Dialog", 1, 14));
        of1Label.setHorizontalAlignment (SwingConstants.CENTER);
        of1Label.setText ("of");
        panel1.add (of1Label);

        of1Label.setBounds (310, 40, 20, 20);

        // BorderLayout's centre stretches the length label across the whole 100 by 20 panel.
        lengthPanel1.setLayout (new BorderLayout ());

        lengthPanel1.setBackground (new Color (255, 255, 255));
        lengthPanel1.setBorder (new EtchedBorder (null, Color.gray));
        lengthLabel1.setHorizontalAlignment (SwingConstants.CENTER);
        // Placeholder text, replaced by disablePosition or the line handlers once the rows are
        // loaded; the status placeholder below is replaced in the same way.
        lengthLabel1.setText ("jLabel5");
        lengthPanel1.add (lengthLabel1, BorderLayout.CENTER);

        panel1.add (lengthPanel1);

        lengthPanel1.setBounds (340, 40, 100, 20);

        cm1Label.setText ("cm");
        panel1.add (cm1Label);

        cm1Label.setBounds (450, 40, 30, 20);

        status1Label.setFont (new Font ("Dialog", 1, 14));
        status1Label.setText ("jLabel1");
        panel1.add (status1Label);

        status1Label.setBounds (120, 10, 100, 20);

        line1ComboBox.setBackground (new Color (255, 255, 255));
        // Every selection change, whether made by the user or by code, calls line1Changed.
        line1ComboBox.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                line1Changed (evt);
            }
        });

        panel1.add (line1ComboBox);

        line1ComboBox.setBounds (70, 40, 40, 20);

        voltmeter1CheckBox.setFont (new Font ("Dialog", 1, 14));
        voltmeter1CheckBox.setText ("Voltmeter 1");
        // Action events come here only from user clicks; loadVoltmeters calls setSelected and
        // enablePosition directly.
        voltmeter1CheckBox.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                voltmeter1Toggled (evt);
            }
        });

        panel1.add (voltmeter1CheckBox);

        voltmeter1CheckBox.setBounds (10, 10, 105, 20);

        getContentPane ().add (panel1);

        // Rows are 70 pixels high and stacked 80 apart: row 1 at y 40, row 2 at 120, row 3 at 200
        // and row 4 at 280.
        panel1.setBounds (20, 40, 480, 70);

        panel4.setLayout (null);

        panel4.setBorder (new EtchedBorder (null, Color.gray));
        position4Label.setFont (new Font ("Dialog", 1, 14));
        position4Label.setHorizontalAlignment (SwingConstants.LEFT);
        position4Label.setText ("Position:");
        panel4.add (position4Label);

        position4Label.setBounds (120, 40, 90, 20);

        positionField4.setFont (new Font ("Dialog", 1, 12));
        positionField4.setHorizontalAlignment (SwingConstants.CENTER);
        panel4.add (positionField4);

        positionField4.setBounds (190, 40, 110, 20);

        of4Label.setFont (new Font ("Dialog", 1, 14));
        of4Label.setHorizontalAlignment (SwingConstants.CENTER);
        of4Label.setText ("of");
        panel4.add (of4Label);

        of4Label.setBounds (310, 40, 20, 20);

        lengthPanel4.setLayout (new BorderLayout ());

        lengthPanel4.setBackground (new Color (255, 255, 255));
        lengthPanel4.setBorder (new EtchedBorder (null, Color.gray));
        lengthLabel4.setHorizontalAlignment (SwingConstants.CENTER);
        lengthLabel4.setText ("jLabel5");
        lengthPanel4.add (lengthLabel4, BorderLayout.CENTER);

        panel4.add (lengthPanel4);

        lengthPanel4.setBounds (340, 40, 100, 20);

        cm4Label.setText ("cm");
        panel4.add (cm4Label);

        cm4Label.setBounds (450, 40, 30, 20);

        status4Label.setFont (new Font ("Dialog", 1, 14));
        status4Label.setText ("jLabel1");
        panel4.add (status4Label);

        status4Label.setBounds (120, 10, 100, 20);

        line4ComboBox.setBackground (new Color (255, 255, 255));
        line4ComboBox.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                line4Changed (evt);
            }
        });

        panel4.add (line4ComboBox);

        line4ComboBox.setBounds (70, 40, 40, 20);

        line4Label.setFont (new Font ("Dialog", 1, 14));
        line4Label.setText ("Line:");
        panel4.add (line4Label);

        line4Label.setBounds (30, 40, 40, 20);

        voltmeter4CheckBox.setFont (new Font ("Dialog", 1, 14));
        voltmeter4CheckBox.setText ("Voltmeter 4");
        voltmeter4CheckBox.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                voltmeter4Toggled (evt);
            }
        });

        panel4.add (voltmeter4CheckBox);

        voltmeter4CheckBox.setBounds (10, 10, 105, 20);

        getContentPane ().add (panel4);

        // Row 4 is built second but placed lowest, at y 280.
        panel4.setBounds (20, 280, 480, 70);

        panel2.setLayout (null);

        panel2.setBorder (new EtchedBorder (null, Color.gray));
        position2Label.setFont (new Font ("Dialog", 1, 14));
        position2Label.setHorizontalAlignment (SwingConstants.LEFT);
        position2Label.setText ("Position:");
        panel2.add (position2Label);

        position2Label.setBounds (120, 40, 90, 20);

        positionField2.setFont (new Font ("Dialog", 1, 12));
        positionField2.setHorizontalAlignment (SwingConstants.CENTER);
        panel2.add (positionField2);

        positionField2.setBounds (190, 40, 110, 20);

        of2Label.setFont (new Font ("Dialog", 1, 14));
        of2Label.setHorizontalAlignment (SwingConstants.CENTER);
        of2Label.setText ("of");
        panel2.add (of2Label);

        of2Label.setBounds (310, 40, 20, 20);

        lengthPanel2.setLayout (new BorderLayout ());

        lengthPanel2.setBackground (new Color (255, 255, 255));
        lengthPanel2.setBorder (new EtchedBorder (null, Color.gray));
        lengthLabel2.setHorizontalAlignment (SwingConstants.CENTER);
        lengthLabel2.setText ("jLabel5");
        lengthPanel2.add (lengthLabel2, BorderLayout.CENTER);

        panel2.add (lengthPanel2);

        lengthPanel2.setBounds (340, 40, 100, 20);

        cm2Label.setText ("cm");
        panel2.add (cm2Label);

        cm2Label.setBounds (450, 40, 30, 20);

        status2Label.setFont (new Font ("Dialog", 1, 14));
        status2Label.setText ("jLabel1");
        panel2.add (status2Label);

        status2Label.setBounds (120, 10, 100, 20);

        line2ComboBox.setBackground (new Color (255, 255, 255));
        line2ComboBox.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                line2Changed (evt);
            }
        });

        panel2.add (line2ComboBox);

        line2ComboBox.setBounds (70, 40, 40, 20);

        line2Label.setFont (new Font ("Dialog", 1, 14));
        line2Label.setText ("Line:");
        panel2.add (line2Label);

        line2Label.setBounds (30, 40, 40, 20);

        voltmeter2CheckBox.setFont (new Font ("Dialog", 1, 14));
        voltmeter2CheckBox.setText ("Voltmeter 2");
        voltmeter2CheckBox.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                voltmeter2Toggled (evt);
            }
        });

        panel2.add (voltmeter2CheckBox);

        voltmeter2CheckBox.setBounds (10, 10, 105, 20);

        getContentPane ().add (panel2);

        // Row 2 sits directly under row 1, at y 120.
        panel2.setBounds (20, 120, 480, 70);

        panel3.setLayout (null);

        panel3.setBorder (new EtchedBorder (null, Color.gray));
        position3Label.setFont (new Font ("Dialog", 1, 14));
        position3Label.setHorizontalAlignment (SwingConstants.LEFT);
        position3Label.setText ("Position:");
        panel3.add (position3Label);

        position3Label.setBounds (120, 40, 90, 20);

        positionField3.setFont (new Font ("Dialog", 1, 12));
        positionField3.setHorizontalAlignment (SwingConstants.CENTER);
        panel3.add (positionField3);

        positionField3.setBounds (190, 40, 110, 20);

        of3Label.setFont (new Font ("Dialog", 1, 14));
        of3Label.setHorizontalAlignment (SwingConstants.CENTER);
        of3Label.setText ("of");
        panel3.add (of3Label);

        of3Label.setBounds (310, 40, 20, 20);

        lengthPanel3.setLayout (new BorderLayout ());

        lengthPanel3.setBackground (new Color (255, 255, 255));
        lengthPanel3.setBorder (new EtchedBorder (null, Color.gray));
        lengthLabel3.setHorizontalAlignment (SwingConstants.CENTER);
        lengthLabel3.setText ("jLabel5");
        lengthPanel3.add (lengthLabel3, BorderLayout.CENTER);

        panel3.add (lengthPanel3);

        lengthPanel3.setBounds (340, 40, 100, 20);

        cm3Label.setText ("cm");
        panel3.add (cm3Label);

        cm3Label.setBounds (450, 40, 30, 20);

        status3Label.setFont (new Font ("Dialog", 1, 14));
        status3Label.setText ("jLabel1");
        panel3.add (status3Label);

        status3Label.setBounds (120, 10, 100, 20);

        line3ComboBox.setBackground (new Color (255, 255, 255));
        line3ComboBox.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                line3Changed (evt);
            }
        });

        panel3.add (line3ComboBox);

        line3ComboBox.setBounds (70, 40, 40, 20);

        line3Label.setFont (new Font ("Dialog", 1, 14));
        line3Label.setText ("Line:");
        panel3.add (line3Label);

        line3Label.setBounds (30, 40, 40, 20);

        voltmeter3CheckBox.setFont (new Font ("Dialog", 1, 14));
        voltmeter3CheckBox.setText ("Voltmeter 3");
        voltmeter3CheckBox.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                voltmeter3Toggled (evt);
            }
        });

        panel3.add (voltmeter3CheckBox);

        voltmeter3CheckBox.setBounds (10, 10, 105, 20);

        getContentPane ().add (panel3);

        // Row 3 sits at y 200, between rows 2 and 4.
        panel3.setBounds (20, 200, 480, 70);

        titleLabel.setFont (new Font ("Dialog", 1, 14));
        titleLabel.setText ("Voltmeter Positions");
        getContentPane ().add (titleLabel);

        titleLabel.setBounds (10, 10, 190, 19);

        getContentPane ().add (separator);

        // The separator spans the width under the title, above row 1 at y 40.
        separator.setBounds (10, 30, 500, 20);

        okButton.setFont (new Font ("Dialog", 0, 12));
        // The mnemonics let the keyboard trigger OK with O and Cancel with C.
        okButton.setMnemonic ('O');
        okButton.setText ("OK");
        okButton.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                onOk (evt);
            }
        });

        getContentPane ().add (okButton);

        // Both buttons sit at y 360, below row 4, which ends at y 350, and inside the 430-pixel
        // height set by the constructors.
        okButton.setBounds (330, 360, 80, 30);

        cancelButton.setFont (new Font ("Dialog", 0, 12));
        cancelButton.setMnemonic ('C');
        cancelButton.setText ("Cancel");
        cancelButton.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                onCancel (evt);
            }
        });

        getContentPane ().add (cancelButton);

        cancelButton.setBounds (420, 360, 80, 30);

        // Both constructors call setSize after this method, so the size chosen by pack() does not
        // last.
        pack ();
    }
    
    
    /**
     * Updates the dialog items to match the Voltmeter instances in the 
     * currently selected circuit.
     */
    private void loadVoltmeters ()
    {   disablePosition 
            (line1ComboBox, positionField1, lengthLabel1, status1Label);
        disablePosition 
            (line2ComboBox, positionField2, lengthLabel2, status2Label);
        disablePosition 
            (line3ComboBox, positionField3, lengthLabel3, status3Label);
        disablePosition 
            (line4ComboBox, positionField4, lengthLabel4, status4Label);
            
        // The items are the strings "1" to lineCount; adding the first item makes "1" the combo's
        // selection.
        for  (int i = 0; i < lineCount; i++)
        {   line1ComboBox.addItem ((i + 1) + "");   
            line2ComboBox.addItem ((i + 1) + "");
            line3ComboBox.addItem ((i + 1) + "");  
            line4ComboBox.addItem ((i + 1) + ""); 
        }
        
        // The i-th voltmeter in the vector fills row i + 1; any voltmeters after the fourth are
        // not shown.
        for  (int i = 0; i < voltmeterCount; i++) 
        {   if  (i == 0)
            {   voltmeter1CheckBox.setSelected (true);
                enablePosition 
                    (line1ComboBox, positionField1, 
                     lengthLabel1, status1Label);
                // Stored positions are multiplied by 100 to show cm; for example, 0.25 is passed
                // to fixTotalLength as 25.
                positionField1.setText 
                    (unitParser.fixTotalLength
                     (((Voltmeter) voltmeters.get (i)).get_at_position () *
                      100, 5, 4, false));    
                int index = ((Voltmeter) voltmeters.get (i)).get_on_line_no () - 1;
                // This selection fires line1Changed, which writes the length with the converter;
                // the next statements overwrite it with UnitParser formatting, as used for the
                // position.
                line1ComboBox.setSelectedIndex (index);
                String lengthString = unitParser.fixTotalLength
                            (((Line) lines.get (index)).get_length () *
                              100, 5, 4, false);                                    
                lengthLabel1.setText (unitParser.fixTotalLength
                                      (((Line) lines.get (index)).get_length () *
                                       100, 5, 4, false));                                       
            }                           
            else
                if  (i == 1)
                {   voltmeter2CheckBox.setSelected (true);
                    // setSelected does not fire an event, so row 2 is enabled here explicitly, as
                    // for row 1.
                    enablePosition 
                        (line2ComboBox, positionField2, 
                         lengthLabel2, status2Label);
                    positionField2.setText 
                        (unitParser.fixTotalLength
                         (((Voltmeter) voltmeters.get (i)).get_at_position () *
                          100, 5, 4, false));
                    // Converts the stored 1-based line number into the 0-based index used by the
                    // combo and by lines.
                    int index = ((Voltmeter) voltmeters.get (i)).
                                get_on_line_no () - 1;
                    line2ComboBox.setSelectedIndex (index);
                    String lengthString = unitParser.fixTotalLength
                               (((Line) lines.get (index)).get_length () * 100, 
                                 5, 4, false);                              
                    // Overwrites the length that line2Changed wrote when the index was selected.
                    lengthLabel2.setText 
                        (unitParser.fixTotalLength
                          (((Line) lines.get (index)).get_length () * 100, 
                            5, 4, false));       
                }                                 
                else
                    if  (i == 2)
                    {   voltmeter3CheckBox.setSelected (true);
                        // Row 3 is enabled explicitly, because setSelected fires no action event.
                        enablePosition 
                            (line3ComboBox, positionField3, 
                             lengthLabel3, status3Label);
                        positionField3.setText 
                            (unitParser.fixTotalLength
                              (((Voltmeter) voltmeters.get (i)).get_at_position () *
                                100, 5, 4, false));
                        // Same 1-based to 0-based conversion of the line number as for row 1.
                        int index = ((Voltmeter) voltmeters.get (i)).
                                    get_on_line_no () - 1;
                        line3ComboBox.setSelectedIndex (index);
                        String lengthString = unitParser.fixTotalLength
                                   (((Line) lines.get (index)).get_length () * 100, 
                                     5, 4, false);                                  
                        // Overwrites the length that line3Changed wrote, using the same format as
                        // the position field.
                        lengthLabel3.setText 
                             (unitParser.fixTotalLength
                               (((Line) lines.get (index)).get_length () * 100, 
                                 5, 4, false));    
                    }                            
                    else 
                        if  (i == 3)
                        {   voltmeter4CheckBox.setSelected (true);
                            // Row 4 is enabled explicitly, for the same reason as the other rows.
                            enablePosition 
                                (line4ComboBox, positionField4, 
                                 lengthLabel4, status4Label);
                            positionField4.setText 
                               (unitParser.fixTotalLength
                                 (((Voltmeter) voltmeters.get (i)).get_at_position () *
                                   100, 5, 4, false));
                            // Same 1-based to 0-based conversion of the line number as for row 1.
                            int index = ((Voltmeter) voltmeters.get (i)).
                                        get_on_line_no () - 1;
                            line4ComboBox.setSelectedIndex (index);
                            String lengthString = unitParser.fixTotalLength
                                        (((Line) lines.get (index)).get_length () * 100,
                                          5, 4, false);                                    
                            // Overwrites the length that line4Changed wrote, using the same format
                            // as the position field.
                            lengthLabel4.setText 
                                (unitParser.fixTotalLength
                                   (((Line) lines.get (index)).get_length () * 100, 
                                     5, 4, false)); 
                        }                                                                          
         }                            
    }


    
    
    /**
     * Test program.
     */
    public static void main (String[] args) 
    {    new VoltmeterDialogOLD (new JFrame (), true).show ();
    }
    
}
