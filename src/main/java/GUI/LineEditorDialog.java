/*
 * Dialog for editing a circuit's transmission lines, one tab per line, each tab a LinePanel filled
 * from the circuit's line list. Pressing OK asks every panel for an edited copy of its line; if
 * any panel reports an error, the dialog stays open, and otherwise it closes. Cancel, a successful
 * OK and the window's close button each set done and dispose the dialog. getUpdatedLines waits on
 * that flag before returning the collected lines, or null after Cancel. Without a circuit, the
 * dialog shows an empty tab pane.
 */
package GUI;

import components.Circuit;
import components.Line;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

/**
 * Dialog in which user sets properties of transmission lines
 */
public class LineEditorDialog extends JDialog
{
    private JButton cancelButton;
    private JButton okButton;
    /**
     * Only Cancel sets this. Closing with the window button leaves it false.
     */
    private boolean cancelled = false;
    private JTabbedPane tabbedPane;
    private JPanel contentPanel;
    private int lineCount;
    private Vector linePanels = new Vector();
    private Circuit circuit;
    /**
     * Starts as a copy of the circuit's line list. Each OK press replaces it with a fresh list.
     */
    private Vector updatedLines;
    /**
     * collectLines sets this when any panel throws. okAction reads it and resets it.
     */
    private boolean hasError = false;
    /**
     * Volatile, so a thread waiting in getUpdatedLines sees the write the event thread makes on
     * close.
     */
    private volatile boolean done = false;
    private Vector voltmeters;

    /**
     * Class contstructor.
     *
     * @param parent - parent frame
     * @param mode   - modal
     */
    public LineEditorDialog(Frame parent, boolean mode, Circuit circuitIN)
    {
        super(parent, mode);
        contentPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        okButton = new JButton();
        cancelButton = new JButton();
        circuit = circuitIN;
        // The circuit must be non-null here, because this constructor uses it before
        // populateLines' null check.
        voltmeters = circuit.getVoltmeterVector();
        initComponents();
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        // Centres a 450 by 375 box on the screen. On a 1920 by 1080 screen the top-left corner
        // lands at (735, 352).
        setLocation((screenDim.width - 450) / 2, (screenDim.height - 375) / 2);
        setSize(450, 290);
        setTitle("Edit Line Properties...");
        setResizable(false);
        populateLines();
    }


    /**
     * Class contstructor.
     *
     * @param parent - parent frame
     * @param mode   - modal
     */
    public LineEditorDialog(Frame parent, boolean mode)
    {
        super(parent, mode);
        contentPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        okButton = new JButton();
        cancelButton = new JButton();
        initComponents();
        // There is no circuit, so populateLines does nothing and this adds the tab pane with no
        // tabs.
        contentPanel.add(tabbedPane, BorderLayout.CENTER);
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        setLocation((screenDim.width - 450) / 2, (screenDim.height - 375) / 2);
        setSize(450, 290);
        setTitle("Edit Line Properties...");
        setResizable(false);
        populateLines();
    }


    /**
     * Cancel user changes
     *
     * @param evt Cancel button event
     */
    private void cancelAction(ActionEvent evt)
    {
        cancelled = true;
        done = true;
        setVisible(false);
        dispose();
    }


    /**
     * Commit user changes to the circuit
     *
     * @param evt Ok button event
     */
    private void okAction(ActionEvent evt)
    {
        collectLines();
        // Any invalid panel keeps the dialog open. Resetting the flag lets the next OK press start
        // clean once the user corrects the field.
        if (hasError)
        {
            hasError = false;
            return;
        }
        done = true;
        setVisible(false);
        dispose();
    }


    /**
     * Close window
     *
     * @param evt window event
     */
    private void closeWindow(WindowEvent evt)
    {
        done = true;
        setVisible(false);
        dispose();
    }


    /**
     * Return all updated line attribute objects.  Waits until the dialog
     * has been closed.
     *
     * @return Vector of all updated lines, or null if cancelled
     */
    public Vector getUpdatedLines()
    {
        // Spins until a close path sets done. With a modal dialog, showing it returns only after
        // close, so a call made afterwards finds done already set.
        while (!done)
        {
        }
        if (cancelled)
        {
            return null;
        }
        // After a window-close this is whatever updatedLines holds: the initial copy of the
        // circuit's lines, or the list from the last OK press.
        return updatedLines;
    }


    /**
     * Get updated line values
     */
    private void collectLines()
    {
        updatedLines = new Vector();
        // The loop doesn't stop at the first bad panel, so each invalid line shows its own
        // warning. updatedLines then holds only the lines that passed.
        for (int i = 0; i < lineCount; i++)
        {
            try
            {
                updatedLines.add(((LinePanel) linePanels.get(i)).getLine());
            }
            catch (Exception ex)
            {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Line Property Error", JOptionPane.WARNING_MESSAGE);
                hasError = true;
            }
        }
    }


    /**
     * Setup components
     */
    private void initComponents()
    {
        // Null layout: the content panel and buttons are placed by the absolute bounds set below.
        getContentPane().setLayout(null);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                closeWindow(evt);
            }
        });
        contentPanel.setLayout(new BorderLayout());
        contentPanel.setBorder(new EtchedBorder());
        getContentPane().add(contentPanel);
        contentPanel.setBounds(10, 10, 420, 200);
        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
                                       {
                                           public void actionPerformed(ActionEvent evt)
                                           {
                                               cancelAction(evt);
                                           }
                                       }
        );
        getContentPane().add(cancelButton);
        cancelButton.setBounds(350, 220, 80, 30);
        okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        okButton.setMnemonic('O');
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener()
                                   {
                                       public void actionPerformed(ActionEvent evt)
                                       {
                                           okAction(evt);
                                       }
                                   }
        );
        getContentPane().add(okButton);
        okButton.setBounds(260, 220, 80, 30);
        pack();
    }


    /**
     * Method populates Line panels with data
     */
    private void populateLines()
    {
        if (circuit != null)
        {
            // getnoOflines must not exceed the size of the line list, or get(i) below throws.
            lineCount = circuit.getnoOflines();
            // Copies the list of references, so the panels read the circuit's own Line objects.
            // Edits go into clones made by LinePanel.getLine.
            updatedLines = new Vector(circuit.getLineVector());
            for (int i = 0; i < lineCount; i++)
            {
                linePanels.add(new LinePanel((Line) updatedLines.get(i)));
                tabbedPane.
                        addTab(new StringBuffer("Line ").append(i + 1).toString(), (LinePanel) linePanels.get(i));
            }
            tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
            contentPanel.add(tabbedPane, BorderLayout.CENTER);
        }
    }


    /**
     * Main method
     *
     * @param args not used
     */
    public static void main(String args[])
    {
        (new LineEditorDialog(new JFrame(), true)).show();
    }
}
