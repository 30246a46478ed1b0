package GUI;

import java.awt.BorderLayout;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

/*
This class creates the dialog box which displays the various circuit
configuration templates for the user to select upon creating a new circuit
file.
 
*/

public class TemplateSelector extends JDialog {
    
    //A reference to the instance of TabbedFrame which "owns" this object.
    private TabbedFrame tabbedFrame;
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel outerPanel;
    private JPanel picturePanel;
    private JLabel headingLabel;
    private JComboBox templateCombo;
    private JButton cancelButton;
    private JButton okButton;
    private JLabel pictureLabel;
    private int picIndex;
    /**
     * -1 while the dialog is open, -2 after Cancel or close, otherwise the 1-based template
     * number. It is volatile so the loop in getSelection sees the write made on the event thread.
     */
    private volatile int selection = -1;
    // End of variables declaration//GEN-END:variables
    
    /* Creates new form TemplateSelector */
    public TemplateSelector(Frame parent, boolean modal) {
        super(parent, modal);
        this.setTitle("Select a Circuit Template");
        // initComponents must run before addItem, because the first item fires onTemplateSelected,
        // which uses pictureLabel.
        initComponents ();
        
        // Item order fixes both the number getSelection returns and the picture shown: item k,
        // counting from 1, maps to circuitk.gif.
        templateCombo.addItem(" One transmission line");
        templateCombo.addItem(" Two transmission lines in series");
        templateCombo.addItem(" Two transmission lines in series with shunt load");
        templateCombo.addItem(" Three transmission lines in series");
        templateCombo.addItem(" Transmission line with one branch");
        templateCombo.addItem(" Transmission line with two branches");
        templateCombo.addItem(" Transmission line with three branches");
        templateCombo.addItem(" Quarter-wave transformer");
        templateCombo.addItem(" Power splitter");
        // The picture for the first item, which is selected by default.
        pictureLabel.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitPics/circuit1.gif")));
        
        Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(569, 335);
    }
    
    /**Secondary constructor which also takes the owning TabbedFrame and
     *centers the dialog on its parent when the parent is large enough.*/
    public TemplateSelector(Frame parent, boolean modal, TabbedFrame bounceDriver) {
        super(parent, modal);
        this.setTitle("Select a Circuit Template");
        tabbedFrame = bounceDriver;
        initComponents ();
        
        templateCombo.addItem(" One transmission line");
        templateCombo.addItem(" Two transmission lines in series");
        templateCombo.addItem(" Two transmission lines in series with shunt load");
        templateCombo.addItem(" Three transmission lines in series");
        templateCombo.addItem(" Transmission line with one branch");
        templateCombo.addItem(" Transmission line with two branches");
        templateCombo.addItem(" Transmission line with three branches");
        templateCombo.addItem(" Quarter-wave transformer");
        templateCombo.addItem(" Power splitter");
        pictureLabel.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitPics/circuit1.gif")));
        
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(569, 335);
        Point parentAnchor = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        // The dialog is centered on the parent only when the parent is larger in both dimensions,
        // otherwise on the screen. A parent at (0,0) sized 800x600 places it at (115,132).
        if (parentSize.getWidth() > this.getWidth() && parentSize.getHeight() > this.getHeight()) {
            setLocation((int)(parentAnchor.getX() + (parentSize.getWidth() - this.getWidth())/2.0), (int)(parentAnchor.getY() + (parentSize.getHeight() - this.getHeight())/2.0));
        } else {
            this.setLocation((screenDim.width - this.getWidth())/2, (screenDim.height - this.getHeight())/2);
        }
    }
    
    private void onCancel(ActionEvent evt) {
        // -2 releases getSelection as a cancel.
        selection = -2;
        this.setVisible(false);
        this.dispose();
    }
    
    private void onOk(ActionEvent evt) {
        // Converts the 0-based combo index to the 1-based template number.
        selection = templateCombo.getSelectedIndex() + 1;
        this.setVisible(false);
        this.dispose();
    }
    
    /** Closes the dialog */
    private void onWindowClosing(WindowEvent evt) {
        selection = -2;
        this.setVisible(false);
        this.dispose();
    }
    
    private void onComponentResized(ComponentEvent evt) {
        
    }
    
    //Returns the user's selection. -2 indicates that the user cancelled out of
    //the dialog box. Otherwise, it is an integer from 1 - n, where n is the
    //number of templates in the list.
    public int getSelection() {
        // Blocks the calling thread until one of the handlers moves selection off -1.
        while (selection == -1) {
            //Waiting for user to make a selection
        }
        return selection;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        cancelButton = new JButton();
        okButton = new JButton();
        outerPanel = new JPanel();
        templateCombo = new JComboBox();
        picturePanel = new JPanel();
        pictureLabel = new JLabel();
        headingLabel = new JLabel();
        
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
        
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });
        
        getContentPane().add(cancelButton);
        cancelButton.setBounds(290, 270, 130, 30);
        
        okButton.setMnemonic('O');
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOk(evt);
            }
        });
        
        getContentPane().add(okButton);
        okButton.setBounds(150, 270, 130, 30);
        
        outerPanel.setLayout(null);
        
        outerPanel.setBackground(new Color(255, 255, 255));
        outerPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
        
        templateCombo.setBackground(new Color(250, 252, 232));
        templateCombo.setFont(new Font("Dialog", Font.BOLD, 14));
        templateCombo.setMaximumRowCount(11);
        templateCombo.setFocusCycleRoot(true);
        templateCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onTemplateSelected(evt);
            }
        });
        
        outerPanel.add(templateCombo);
        templateCombo.setBounds(10, 10, 540, 28);
        
        picturePanel.setLayout(new BorderLayout());
        
        picturePanel.setBackground(new Color(255, 255, 255));
        picturePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        pictureLabel.setBackground(new Color(255, 255, 255));
        pictureLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        pictureLabel.setFocusCycleRoot(true);
        pictureLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        picturePanel.add(pictureLabel, BorderLayout.CENTER);
        
        outerPanel.add(picturePanel);
        picturePanel.setBounds(10, 40, 540, 210);
        
        getContentPane().add(outerPanel);
        outerPanel.setBounds(0, 0, 560, 260);
        
        headingLabel.setText("Circuit Configuration");
        getContentPane().add(headingLabel);
        headingLabel.setBounds(10, 10, 180, 20);
        
        pack();
        // </editor-fold>//GEN-END:initComponents
        
    }//GEN-END:initComponents
    
    /**
     * @param args the command line arguments
     */
    public static void main (String args[]) {
        new TemplateSelector(new JFrame(), true).show();
    }
    
    private void onTemplateSelected(ActionEvent evt) {
        // Picture files are numbered from 1, so the 0-based index is shifted up by one.
        picIndex = templateCombo.getSelectedIndex();
        picIndex++;
        pictureLabel.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitPics/circuit" + picIndex + ".gif")));
        
    }
    
}
