/*
 * Swing dialog for editing one voltmeter of a Circuit: the line it sits on and its position along
 * that line. The full constructor reads the voltmeter and line list from the circuit, builds
 * absolute-layout components, fills them through populateFields, and places the dialog near a
 * given x offset inside the parent. Choosing another line rescales the shown position so that it
 * stays at the same fraction of the line length. OK runs validateInput, which builds the result
 * Voltmeter. The closing handlers set the done and cancelled flags that getUpdatedVoltmeter waits
 * on.
 */
package GUI;

import SelvoVel.UnitParser;

import components.Circuit;
import components.Line;
import components.Voltmeter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class SingleVoltmeterDialog extends JDialog {
    
    /** Creates new form SingleVoltmeterDialog */
    public SingleVoltmeterDialog(Frame parent, boolean modal, Circuit circuitIN, int voltIndex, double xPos) {
        super(parent, modal);
        // voltIndex is one-based, so the lookup subtracts one; the same number is used in the
        // title, the warning and the result.
        voltmeter = (Voltmeter)circuitIN.getVoltmeterVector().get(voltIndex - 1);
        lineCount = circuitIN.getLineVector().size();
        lineVector = circuitIN.getLineVector();
        this.voltIndex = voltIndex;
        // initComponents must run first because populateFields writes into the combo box, labels
        // and field that it creates.
        initComponents();
        populateFields();
        //Set the size, title, etc., of the dialog box
        this.setSize(229,152);
        this.setTitle("Edit Voltmeter Properties");
        Point parentAnchor = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        // The dialog is centered on parent x + 45 + xPos and clamped to at least 52 pixels from
        // the parent's left edge, always 43 pixels above the parent's bottom edge; e.g. parent x
        // 0, width 229, xPos 10 gives 55-114.5, below 52, so x becomes 52.
        if ((int)(parentAnchor.getX() + 45 + xPos - this.getSize().getWidth()/2.0) < parentAnchor.getX() + 52) {
            this.setLocation((int)(parentAnchor.getX() + 52), (int)(parentAnchor.getY() + parentSize.getHeight() - this.getSize().getHeight() - 43));
        } else if ((int)(parentAnchor.getX() + 45 + xPos - this.getSize().getWidth()/2.0) > (int)(parentAnchor.getX() + parentSize.getWidth() - this.getSize().getWidth() - 8)) {
            this.setLocation((int)(parentAnchor.getX() + parentSize.getWidth() - this.getSize().getWidth() - 8), (int)(parentAnchor.getY() + parentSize.getHeight() - this.getSize().getHeight() - 43));
        } else {
            this.setLocation((int)(parentAnchor.getX() + 45 + xPos - this.getSize().getWidth()/2.0), (int)(parentAnchor.getY() + parentSize.getHeight() - this.getSize().getHeight() - 43));
        }
    }
    
    /**
     * Bare constructor: no circuit and no populateFields, so the combo box stays empty and the
     * placeholder texts remain.
     */
    public SingleVoltmeterDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
    }
    
    /** Closes the dialog */
    private void onOk(ActionEvent evt) {
        // On invalid input the dialog stays open and done stays false, so getUpdatedVoltmeter
        // keeps waiting.
        if (!validateInput()) {
            return;
        }
        done = true;
        this.setVisible(false);
        this.dispose();
    }
    
    /** Closes the dialog */
    private void onCancel(ActionEvent evt) {
        // cancelled makes getUpdatedVoltmeter return null instead of result.
        cancelled = true;
        done = true;
        this.setVisible(false);
        this.dispose();
    }
    
    /** Closes the dialog */
    private void onWindowClosing(WindowEvent evt) {
        cancelled = true;
        done = true;
        this.setVisible(false);
        this.dispose();
    }
    
    /**
     * Keeps the voltmeter at the same relative spot on the new line: the new length times 100,
     * scaled by fraction, is formatted through UnitParser with the "c" unit; e.g. fraction 0.25 on
     * a line of length 2 gives 50 before formatting.
     */
    private void onLineSelected(ActionEvent evt) {
        int index = lineComboBox.getSelectedIndex();
        String tmpString = "" + (((Line)lineVector.get(index)).get_length()*100.0);
        positionField.setText(parser.parseDistance(((Line)lineVector.get(index)).get_length()*100.0*fraction, "c", 4, true, 0, false, true, true, false));
        // The label shows the chosen line's full length in the same format, with "m" appended.
        lengthLabel.setText(parser.parseDistance(((Line)lineVector.get(index)).get_length()*100.0, "c", 4, true, 0, false, true, true, false) + "m");
        tmpString = positionField.getText();
        positionField.setSelectionStart(0);
        // If the text ends in one of these prefix letters, only the digits before it are selected,
        // so typing replaces the number but keeps the prefix; otherwise the whole text is
        // selected.
        if (tmpString.endsWith("a") || tmpString.endsWith("f") || tmpString.endsWith("p") || tmpString.endsWith("n") ||tmpString.endsWith("u") || tmpString.endsWith("m") || tmpString.endsWith("c") || tmpString.endsWith("k") ||tmpString.endsWith("M") || tmpString.endsWith("G")) {
            positionField.setSelectionEnd(positionField.getText().length() - 1);
        } else {
            positionField.setSelectionEnd(positionField.getText().length());
        }
    }
    
    /**
     * Loops until OK (after validation passes), Cancel or window close sets done, then returns
     * null on cancel or the Voltmeter built by validateInput.
     */
    public Voltmeter getUpdatedVoltmeter() {
        while(!done) {
            //Looping until done
        }
        if (cancelled) {
            return null;
        }
        return result;
    }
    
    /**
     * Rejects a position greater than the selected line's length with a warning; otherwise builds
     * result with the same voltmeter number and a one-based line number taken from the combo
     * index.
     */
    private boolean validateInput() {
        //Test for Voltmeter position > line length
        Line tmpLine = (Line)lineVector.get(lineComboBox.getSelectedIndex());
        if (positionField.getDoubleValue() > tmpLine.get_length()) {
            JOptionPane.showMessageDialog(this, "Voltmeter " + voltIndex + " is out of bounds", "Voltmeter Out Of Bounds", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        result = new Voltmeter(voltIndex, lineComboBox.getSelectedIndex() + 1, positionField.getDoubleValue());
        return true;
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        outerPanel = new JPanel();
        innerPanel = new JPanel();
        linePanel = new JPanel();
        lineComboBox = new JComboBox();
        locationLabel = new JLabel();
        voltmeterPanel = new JPanel();
        lengthLabel = new JLabel();
        ofLabel = new JLabel();
        positionField = new DoubleDistTextField();
        titleLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        
        // The content pane uses a null layout, so every component is placed by the absolute bounds
        // that follow it.
        getContentPane().setLayout(null);
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });
        
        outerPanel.setLayout(null);
        
        outerPanel.setBackground(new Color(255, 255, 255));
        outerPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
        innerPanel.setLayout(null);
        
        innerPanel.setBackground(new Color(255, 255, 255));
        linePanel.setLayout(null);
        
        linePanel.setBackground(new Color(255, 237, 166));
        linePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        lineComboBox.setBackground(new Color(255, 237, 166));
        lineComboBox.setBorder(new LineBorder(new Color(0, 0, 0)));
        lineComboBox.setOpaque(false);
        lineComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLineSelected(evt);
            }
        });
        
        linePanel.add(lineComboBox);
        lineComboBox.setBounds(130, 0, 50, 20);
        
        locationLabel.setBackground(new Color(153, 153, 153));
        locationLabel.setHorizontalAlignment(SwingConstants.CENTER);
        locationLabel.setText("Location on line:");
        linePanel.add(locationLabel);
        locationLabel.setBounds(0, 0, 130, 20);
        
        innerPanel.add(linePanel);
        linePanel.setBounds(0, 20, 180, 20);
        
        voltmeterPanel.setLayout(null);
        
        voltmeterPanel.setBackground(new Color(250, 252, 232));
        voltmeterPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        // Initial texts here and below, such as "10c" and "Voltmeter 1", are overwritten by
        // populateFields when the full constructor runs.
        lengthLabel.setText("200.0000cm");
        voltmeterPanel.add(lengthLabel);
        lengthLabel.setBounds(120, 40, 80, 20);
        
        ofLabel.setText("m   of");
        voltmeterPanel.add(ofLabel);
        ofLabel.setBounds(80, 40, 40, 20);
        
        positionField.setBackground(new Color(255, 255, 255));
        positionField.setFont(new Font("Dialog", Font.BOLD, 12));
        positionField.setHorizontalAlignment(SwingConstants.TRAILING);
        positionField.setText("10c");
        positionField.setBorder(null);
        positionField.setOpaque(false);
        voltmeterPanel.add(positionField);
        positionField.setBounds(0, 40, 80, 20);
        
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setText("Voltmeter 1");
        voltmeterPanel.add(titleLabel);
        titleLabel.setBounds(10, 0, 190, 20);
        
        innerPanel.add(voltmeterPanel);
        voltmeterPanel.setBounds(0, 0, 200, 60);
        
        outerPanel.add(innerPanel);
        innerPanel.setBounds(10, 10, 200, 60);
        
        getContentPane().add(outerPanel);
        outerPanel.setBounds(0, 0, 220, 80);
        
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOk(evt);
            }
        });
        
        getContentPane().add(okButton);
        okButton.setBounds(0, 90, 110, 26);
        
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });
        
        getContentPane().add(cancelButton);
        cancelButton.setBounds(111, 90, 110, 26);
        
        // pack runs first, but the full constructor then sets a fixed size.
        pack();
        // </editor-fold>//GEN-END:initComponents
        
    }//GEN-END:initComponents
    
    private void populateFields() {
        // Items are the one-based line numbers 1..lineCount, so combo index i maps to lineVector
        // entry i.
        for(int i = 0; i < lineCount; i++) {
            lineComboBox.addItem("" + (i + 1));
        }
        
        titleLabel.setText("Voltmeter " + voltIndex + " Properties");
        // Shows the current position times 100 in the "c" format, then selects its numeric part
        // the same way onLineSelected does.
        positionField.setText(parser.parseDistance(voltmeter.get_at_position()*100.0, "c", 4, true, 0, false, true, true, false));
        positionField.setSelectionStart(0);
        String tmpString = positionField.getText();
        if (tmpString.endsWith("a") || tmpString.endsWith("f") || tmpString.endsWith("p") || tmpString.endsWith("n") || tmpString.endsWith("u") || tmpString.endsWith("m") || tmpString.endsWith("c") || tmpString.endsWith("k") || tmpString.endsWith("M") || tmpString.endsWith("G")) {
            positionField.setSelectionEnd(positionField.getText().length() - 1);
        } else {
            positionField.setSelectionEnd(positionField.getText().length());
        }
        
        int lineIndex = voltmeter.get_on_line_no();
        // fraction must be set before setSelectedIndex, because selecting fires the action
        // listener and onLineSelected rescales with it; e.g. position 0.5 on a line of length 2
        // gives 0.25, so the field keeps the same value for the same line.
        fraction = voltmeter.get_at_position()/((Line)lineVector.get(lineIndex - 1)).get_length();
        lineComboBox.setSelectedIndex(lineIndex - 1);
        // Also set directly, with the same text onLineSelected writes for this line.
        lengthLabel.setText(parser.parseDistance(((Line)lineVector.get(lineIndex - 1)).get_length()*100.0, "c", 4, true, 0, false, true, true, false) + "m");
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private UnitParser parser = new UnitParser();
    /**
     * done ends the wait in getUpdatedVoltmeter, and cancelled decides between null and result.
     */
    private boolean done = false, cancelled = false;
    private DoubleDistTextField positionField;
    private int lineCount, voltIndex;
    private Voltmeter voltmeter;
    /**
     * Assigned only by a successful validateInput.
     */
    private Voltmeter result;
    private Vector lineVector;
    private JLabel locationLabel;
    private JLabel titleLabel;
    private JLabel lengthLabel;
    private JLabel ofLabel;
    private JComboBox lineComboBox;
    private JPanel voltmeterPanel;
    private JPanel innerPanel;
    private JPanel linePanel;
    private JButton cancelButton;
    private JPanel outerPanel;
    private JButton okButton;
    /**
     * Position divided by the original line's length; it is set once in populateFields and reused
     * on every line change.
     */
    private double fraction;
    // End of variables declaration//GEN-END:variables
    
    public static void main(String args[]) {
        // Opens the bare dialog on a throwaway frame without any circuit.
        new SingleVoltmeterDialog(new JFrame(), true).show();
    }
    
}
