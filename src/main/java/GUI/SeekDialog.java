/*
 * Shows a small dialog that asks for a seek target time in seconds and hands it back through
 * getSeekTime. Seek, Cancel and the window's close box each hide and dispose the dialog and set
 * the finished flag, and the last two also set cancelled first. getSeekTime loops until finished
 * is set, then returns -1.0 if the dialog was cancelled, or otherwise the value
 * timeField.getDoubleValue gives. The three-argument constructor also fills the field with the
 * formatted start time and selects its numeric part, so typing replaces the number.
 */
package GUI;

import SelvoVel.DoubleConverter;
import SelvoVel.UnitParser;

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

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

//-----------------------------------------------------------------------
/**
 * This is a dialog that asks for the target time of a seek.
 */

public class SeekDialog extends JDialog {

    private JPanel outerPanel;
    private JPanel labelPanel;
    private JPanel inputPanel;
    private JPanel contentPanel;
    private JPanel fieldPanel;
    private DoubleTextField timeField;
    private JLabel unitLabel;
    private JLabel targetTimeLabel;
    private JButton seekButton;
    private JButton cancelButton;
    /**
     * Set by each path that closes the dialog, and getSeekTime loops on it before reading any
     * result.
     */
    private boolean finished = false;
    private DoubleConverter doubleConverter = new DoubleConverter();
    private UnitParser unitParser = new UnitParser();
    /**
     * True only after Cancel or the window's close box, and it makes getSeekTime return -1.0
     * instead of the field's value.
     */
    private boolean cancelled = false;
    
    //-----------------------------------------------------------------------
    /**
    *  Creates new form SeekDialog passing a Frame as the parent, a modal boolean
    *  and the starting time shown in the field
    */
    public SeekDialog(Frame parent, boolean modal, double startTime) {
        // initComponents ends with pack(), so the fixed setSize that follows must come after it,
        // or pack would decide the size.
        super(parent, modal);
        initComponents();
        
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(188, 140);
        
        // Centre on the parent if it is big enough, otherwise on the screen
        Point parentAnchor = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        if (parentSize.getWidth() > getWidth() && parentSize.getHeight() > getHeight()) {
            // For a parent at (100, 50) sized 400 by 300, this gives x = 100 + (400 - 188) / 2 =
            // 206 and y = 50 + (300 - 140) / 2 + 12 = 142.
            setLocation( (int)( parentAnchor.getX() +  (parentSize.getWidth() - getWidth() )/2 ), 
                         (int)( parentAnchor.getY() +  (parentSize.getHeight() - getHeight() )/2 ) + 12  );
        }
        else {
            // For a 1920 by 1080 screen this gives (866, 470).
            setLocation( (screenDim.width - getWidth())/2, (screenDim.height- getHeight())/2 );
        }
        
        setTitle("Seek Frame");
        
        // Set the default value of the seek time field to the current time.
        String timeString;
        int endCaretPos;
        
        // The start time is formatted by UnitParser with these fixed arguments, and the result is
        // the text the user first sees and edits.
        timeString = unitParser.parseSeconds(startTime, "", 4, true,0, false, true, true);
        
        //  Give a zero value a unit suffix
        if (timeString.equals("0.0000")) {
            // A zero start time gets an explicit prefix letter, so it shows as "0.0000n".
            timeString += "n";
        }
        
        // The selection stops before any trailing prefix letter: for "12.5000m" (length 8) it
        // covers 0 to 7, "12.5000", so typing a new number keeps the "m".
        endCaretPos = timeString.length();
        
        if (timeString.endsWith("p") || timeString.endsWith("n") ||
            timeString.endsWith("u") || timeString.endsWith("m")) {
            endCaretPos--;
        }
        
        // The text is set before the selection, because the selection offsets must fall inside the
        // new text.
        timeField.setText(timeString);
        timeField.setSelectionStart(0);
        timeField.setSelectionEnd(endCaretPos);
    }
    
    //-----------------------------------------------------------------------
    /**
    *  My own constructor without the starting time argument.
    */
    public SeekDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(188, 140);
        
        // Centre on the parent if it is big enough, otherwise on the screen
        Point parentAnchor = parent.getLocation();
        Dimension parentSize = parent.getSize();
        if (parentSize.getWidth() > getWidth() && parentSize.getHeight() > getHeight()) {
            setLocation( (int)( parentAnchor.getX() +  (parentSize.getWidth() - getWidth() )/2 ), 
                         (int)( parentAnchor.getY() +  (parentSize.getHeight() - getHeight() )/2 ) + 12  );
        }
        else {
            setLocation( (screenDim.width - getWidth())/2, (screenDim.height- getHeight())/2 );
        }
        
        setTitle("Seek Frame");
    }
    
    //-----------------------------------------------------------------------
    private void cancelPressed(ActionEvent evt) {//GEN-FIRST:event_cancelPressed
        // cancelled is set before finished here and when the window is closed, so getSeekTime,
        // once it sees finished, also sees cancelled.
        cancelled = true;
        setVisible(false);
        dispose();
        finished = true;
    }//GEN-LAST:event_cancelPressed

    private void onWindowClosing(WindowEvent evt) {//GEN-FIRST:event_onWindowClosing
        cancelled = true;
        setVisible(false);
        finished = true;
        dispose();
    }//GEN-LAST:event_onWindowClosing
    
    //-----------------------------------------------------------------------
    public double getSeekTime() {
        // Returns only after Seek, Cancel or the close box has set finished.
        while (!finished) {}
        if (cancelled) {
            return -1.0;
        }
        else {
            return timeField.getDoubleValue();
        }
    }
    
    //-----------------------------------------------------------------------
    
    private void initComponents() {//GEN-BEGIN:initComponents
        contentPanel = new JPanel();
        seekButton = new JButton();
        cancelButton = new JButton();
        outerPanel = new JPanel();
        inputPanel = new JPanel();
        fieldPanel = new JPanel();
        timeField = new DoubleTextField();
        unitLabel = new JLabel();
        labelPanel = new JPanel();
        targetTimeLabel = new JLabel();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        // The null layouts here mean each child is placed only by the setBounds calls that follow.
        contentPanel.setLayout(null);

        seekButton.setText("Seek");
        seekButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seekPressed(evt);
            }
        });

        contentPanel.add(seekButton);
        // The two 90-pixel buttons sit side by side at y = 80, Seek from x = 0 and Cancel from x =
        // 90.
        seekButton.setBounds(0, 80, 90, 26);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelPressed(evt);
            }
        });

        contentPanel.add(cancelButton);
        cancelButton.setBounds(90, 80, 90, 26);

        outerPanel.setLayout(null);

        outerPanel.setBackground(new Color(255, 255, 255));
        outerPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
        inputPanel.setLayout(null);

        inputPanel.setBackground(new Color(250, 252, 232));
        inputPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.X_AXIS));

        fieldPanel.setBackground(new Color(255, 255, 255));
        fieldPanel.setOpaque(false);
        timeField.setFont(new Font("Dialog", Font.BOLD, 12));
        // The field has no border and no background, so the input panel's colour and line border
        // frame it, and trailing alignment puts the number against the unit label.
        timeField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeField.setBorder(null);
        timeField.setOpaque(false);
        fieldPanel.add(timeField);

        // The label supplies the "s", so the field holds only the number and an optional prefix
        // letter.
        unitLabel.setText("s ");
        unitLabel.setPreferredSize(new Dimension(14, 16));
        fieldPanel.add(unitLabel);

        inputPanel.add(fieldPanel);
        fieldPanel.setBounds(0, 0, 160, 30);
        outerPanel.add(inputPanel);
        // The input panel at y = 30 overlaps the lower 10 pixels of the label panel placed at y =
        // 10 with height 30.
        inputPanel.setBounds(10, 30, 160, 30);
        labelPanel.setLayout(null);

        labelPanel.setBackground(new Color(255, 237, 166));
        labelPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        targetTimeLabel.setText("  Target Time");
        labelPanel.add(targetTimeLabel);
        targetTimeLabel.setBounds(0, 0, 90, 20);
        outerPanel.add(labelPanel);
        labelPanel.setBounds(10, 10, 160, 30);
        contentPanel.add(outerPanel);
        outerPanel.setBounds(0, 0, 180, 70);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        pack();
    }//GEN-END:initComponents
    
    //-----------------------------------------------------------------------
    
    public static void main(String args[]) {
        // This uses the two-argument constructor, which reads parent.getLocation, because
        // getLocationOnScreen throws for a frame that is not showing, as this new JFrame is not.
        new SeekDialog(new JFrame(), true).show();
    }
    
    //-----------------------------------------------------------------------
    private void seekPressed(ActionEvent evt) {//GEN-FIRST:event_seekPressed
        // With an empty field, Seek leaves the dialog open and finished stays false.
        if (timeField.getText().equals("")) {
            return;
        }
        setVisible(false);
        dispose();
        // cancelled stays false on this path, so getSeekTime returns the field's value.
        finished = true;
    }//GEN-LAST:event_seekPressed
    
    
}
