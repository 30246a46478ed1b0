package GUI;

import SelvoVel.UnitParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

import simulator.AnimPanel;

//-----------------------------------------------------------------------
/**
 * This is a dialog (what a surprise) that displays the progress of the seeking process. As
 * anything other than a maximal value of 100 will determine a stop, this class will autmatically
 * enforce either a complete seek by simulation, or a stop.
 */

public class SeekProgressDialog extends JDialog {
    
    private JPanel outerPanel;
    private JPanel targetPanel;
    private JPanel contentPanel;
    private JPanel progressPanel;
    private JPanel fieldPanel;
    private JButton stopButton;
    private JLabel targetTimeTitleLabel;
    private JLabel targetTimeValue;
    private JProgressBar progressBar;
    /**
     * -1 while running or after the seek reaches its end, 1 after Stop or window close.
     */
    int stopCode;
    /**
     * Set by every closing route; getStopCode waits on it.
     */
    boolean completed;
    double endTime;
    /**
     * Being a double makes the percentage division in the timer floating point rather than
     * integer.
     */
    double endISTEP;
    int currentISTEP;
    int startISTEP;
    private ActionListener timerListener;
    private int counter = 0;
    double currentTime;
    private Timer timer;
    AnimPanel animationPanel;
    int progressPercent;
    private UnitParser unitParser = new UnitParser();
    
    //-----------------------------------------------------------------------
    /**
     *  Creates new form SeekProgressDialog where endTime is in seconds
     */
    public SeekProgressDialog(Frame parent, boolean modal, int startISTEP, int endISTEP, double endTime,
                              AnimPanel animationPanel) {
        super(parent, modal);
        // Stays -1 unless the user stops the seek.
        stopCode = -1; //default to stop mode really
        completed = false;
        initComponents();
        this.startISTEP = startISTEP;
        this.endISTEP = endISTEP;
        this.endTime = endTime;
        this.animationPanel = animationPanel;
        
        targetTimeValue.setText("" +unitParser.parseSeconds(endTime, "",4,true,0,true, true, true) +"s");
        
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(238, 148);
        
        // Centre on the parent if it is big enough, otherwise on the screen
        Point parentAnchor = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        if (parentSize.getWidth() > getWidth() && parentSize.getHeight() > getHeight()) {
            setLocation( (int)( parentAnchor.getX() +  (parentSize.getWidth() - getWidth() )/2 ),
                         (int)( parentAnchor.getY() +  (parentSize.getHeight() - getHeight() )/2 ) + 12  );
        }
        else {
            setLocation( (screenDim.width - getWidth())/2, (screenDim.height- getHeight())/2 );
        }
        
        setTitle("Seek Frame");
        
        // Create the listener for the timer.
        createTimerListener();
        
        // Create a new timer that polls the simulation to see if it has terminated or not
        timer = new Timer(1000, timerListener );
        timer.start();
    }
    
    
    //-----------------------------------------------------------------------
    /**
    *  The empty constructor
    */
    public SeekProgressDialog(Frame parent, boolean modal) {
        super(parent, modal);
        stopCode = -1; //default to stop mode really
        completed = false;
        initComponents();
        setSize(238, 148);
    }
    
    //-----------------------------------------------------------------------
    private void onWindowClosing(WindowEvent evt) {//GEN-FIRST:event_onWindowClosing
        // Closing the window counts the same as pressing Stop.
        stopCode = 1;
        completed = true;
        stopPolling();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_onWindowClosing
    
    //-----------------------------------------------------------------------
    /**
     * This method creates the action listener for the polling timer.
     * When a polling call comes back, we want it to
     *      - update the time displayed by the SeekProgressDialog
     *      - update the progress bar to display a percentage complete
     *      - close the dialog once the seek is complete
     */
    private void createTimerListener() {
        timerListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                
                // Get the current simulated time, display it in the progress dialog and
                // use it to calulate the percentage completion of the simulation run.
                currentTime = animationPanel.getTime();
                progressBar.setString(unitParser.parseSeconds(currentTime, "", 4,
                                                            true, 0, true, true, true) +"s");
                
                currentISTEP = animationPanel.getISTEP();
                
                // Reaching the end step sets 100 directly, which also covers startISTEP equal to
                // endISTEP.
                if (currentISTEP == endISTEP ) {
                    progressPercent = 100;
                    // Don't allow a divide by zero
                }
                else {
                    // Start 0, end 200 and current 50 give 0.25 * 100 = 25; the cast truncates, so
                    // 199 of 200 shows 99.
                    progressPercent = (int)( (currentISTEP - startISTEP) / (endISTEP - startISTEP) * 100);
                }
                
                progressBar.setValue(progressPercent);
                
                // Only an exact 100 closes the dialog, and stopCode stays -1 to report a finished
                // seek.
                if (progressPercent == 100) {
                    // The timer stops before disposal so no later tick touches the disposed
                    // dialog.
                    stopPolling();
                    setVisible(false);
                    dispose();
                    completed = true;
                }
            }
            
        };
    }
    
    /** Returns an int indicating the kind of stop requested.
     * Standard stops - return -1 by default
     *                - return 1 for stop now
     */
    public int getStopCode() {
        // Spins until the seek finishes or the user stops it.
        while (!completed) {}
        return stopCode;
    }
    
    //-----------------------------------------------------------------------
    private void initComponents() {//GEN-BEGIN:initComponents
        contentPanel = new JPanel();
        stopButton = new JButton();
        outerPanel = new JPanel();
        progressPanel = new JPanel();
        progressBar = new JProgressBar();
        targetPanel = new JPanel();
        targetTimeTitleLabel = new JLabel();
        targetTimeValue = new JLabel();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        contentPanel.setLayout(null);

        stopButton.setText("Stop");
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStopPressed(evt);
            }
        });

        contentPanel.add(stopButton);
        stopButton.setBounds(0, 90, 230, 26);

        outerPanel.setLayout(null);

        outerPanel.setBackground(new Color(255, 255, 255));
        outerPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
        progressPanel.setLayout(null);

        progressPanel.setBackground(new Color(250, 252, 232));
        progressPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        progressBar.setBackground(new Color(255, 255, 255));
        progressBar.setStringPainted(true);
        progressPanel.add(progressBar);
        progressBar.setBounds(10, 10, 190, 20);

        outerPanel.add(progressPanel);
        progressPanel.setBounds(10, 30, 210, 40);
        targetPanel.setLayout(null);

        targetPanel.setBackground(new Color(255, 237, 166));
        targetPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        targetTimeTitleLabel.setText("Target seek time:");
        targetPanel.add(targetTimeTitleLabel);
        targetTimeTitleLabel.setBounds(10, 0, 110, 20);

        targetTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);
        // The full constructor replaces this placeholder with the target time; the simple
        // constructor keeps it.
        targetTimeValue.setText("jLabel1");
        targetPanel.add(targetTimeValue);
        targetTimeValue.setBounds(120, 0, 80, 20);

        outerPanel.add(targetPanel);
        targetPanel.setBounds(10, 10, 210, 30);
        contentPanel.add(outerPanel);
        outerPanel.setBounds(0, 0, 230, 80);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        pack();
    }//GEN-END:initComponents
    
    //-----------------------------------------------------------------------
    
    public static void main(String args[]) {
        // The simple constructor creates no timer and no animation panel, so only Stop and window
        // close do anything here.
        new SeekProgressDialog(new JFrame(), true).show();
    }
    
    //-----------------------------------------------------------------------
    public void startPolling() {
        // Needs the timer made by the full constructor, not yet cleared by stopPolling.
        timer.start();
    }
    
    //-----------------------------------------------------------------------
    private void onStopPressed(ActionEvent evt) {//GEN-FIRST:event_onStopPressed
        stopCode = 1;
        completed = true;
        stopPolling();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_onStopPressed
    
    //-----------------------------------------------------------------------
    public void stopPolling() {
        // The simple constructor never creates a timer
        if (timer != null) {
            timer.stop();
            // Clearing the field makes later calls from the other closing routes do nothing.
            timer = null;
        }
    }
    
}
