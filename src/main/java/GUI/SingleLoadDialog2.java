/*
 * Swing dialog that hosts a LoadPanel2 for editing one load of a Circuit and returns the edited
 * Load to the caller. The full constructor builds the panel from the circuit's load vector, runs
 * the generated layout, puts the panel in the center slot, and places the dialog over the parent
 * so that it tries to avoid the load's screen position. The OK, Cancel and window-close handlers
 * set the shared done and cancelled flags. getModifiedLoad waits on done, then returns null or the
 * panel's load.
 */
package GUI;

import components.Circuit;
import components.Load;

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
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SingleLoadDialog2 extends JDialog {
    
    /** Creates new form SingleLoadDialog2 */
    public SingleLoadDialog2(Frame parent, boolean modal, int loadNumber, Circuit circuitIN, Point2D.Double loadPointOnScreen, boolean isShunt) {
        super(parent, modal);
        
        // loadNumber is one-based and the panel takes a zero-based index, hence the minus one;
        // this replaces the default panel that the field initializer has already created.
        loadPanel = new LoadPanel2(loadNumber - 1, circuitIN.getLoadVector(), isShunt);
        initComponents();
        
        // centerPanel exists only after initComponents, so the load panel is added after that
        // call.
        centerPanel.add(loadPanel, BorderLayout.CENTER);
        Point parentAnchor = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        // The size is fixed before positioning because every placement below reads getWidth and
        // getHeight, and it overrides the size set by pack.
        this.setSize(328, 330);
        // The first candidate is centered horizontally and 31 pixels above the parent's bottom
        // edge; e.g. a parent at (0,0) sized 800x600 gives x=(800-328)/2=236 and y=600-330-31=239.
        Rectangle thisDialogRectangle = new Rectangle((int)(parentAnchor.getX() + (parentSize.getWidth() - this.getWidth())/2.0), (int)(parentAnchor.getY() + parentSize.getHeight() - this.getHeight() - 31), this.getWidth(), this.getHeight());
        // The load's x, shifted by the parent's x plus 52, is tested at the candidate's top row;
        // if the dialog would not cover that point, the dialog is centered on the parent, 12
        // pixels below true center.
        if (!thisDialogRectangle.contains(loadPointOnScreen.getX() + parentAnchor.getX() + 52, parentAnchor.getY() + parentSize.getHeight() - this.getHeight() - 31)) {
            this.setLocation((int)(parentAnchor.getX() + (parentSize.getWidth() - this.getWidth())/2.0), (int)(parentAnchor.getY() + (parentSize.getHeight() - this.getHeight())/2.0) + 12);
        } else {
            // Otherwise the dialog moves to the left side, 52 pixels in; in the example, a load at
            // x=300 tests 352, which lies in 236..564, so the dialog goes to x=52,
            // y=(600-330)/2+12=147.
            this.setLocation((int)(parentAnchor.getX() + 52.0), (int)(parentAnchor.getY() + ((parentSize.getHeight() - this.getHeight()))/2.0) + 12);
            thisDialogRectangle = new Rectangle((int)(parentAnchor.getX() + 52), (int)(parentAnchor.getY() + (parentSize.getHeight() - this.getHeight())/2.0) + 12, (int)(this.getSize().getWidth()), this.getHeight());
            // If the left placement still covers the point (352 lies in 52..380), the dialog moves
            // to 8 pixels inside the right edge: 800-328-8=464.
            if (thisDialogRectangle.contains(loadPointOnScreen.getX() + parentAnchor.getX() + 52.0, parentAnchor.getY() + parentSize.getHeight() - this.getHeight() - 31)) {
                this.setLocation((int)(parentAnchor.getX() + parentSize.getWidth() - this.getSize().getWidth() - 8), (int)(parentAnchor.getY() + (parentSize.getHeight() - this.getHeight())/2.0) + 12);
                thisDialogRectangle = new Rectangle((int)(parentAnchor.getX() + parentSize.getWidth() - this.getSize().getWidth() - 8), (int)(parentAnchor.getY() + (parentSize.getHeight() - this.getHeight())/2.0) + 12, (int)(this.getSize().getWidth()), this.getHeight());
            }
        }
        this.setTitle("Edit Load Properties");
    }
    
    /**
     * Bare constructor keeps the default LoadPanel2 and centers the dialog on the screen using
     * fixed 328x340 figures.
     */
    public SingleLoadDialog2(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        centerPanel.add(loadPanel, BorderLayout.CENTER);
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        this.getBounds();
        this.setLocation((screenDim.width - 328)/2, (screenDim.height - 340)/2);
        this.setSize(328, 330);
    }
    
    /** Closes the dialog */
    private void onCancel(ActionEvent evt) {
        // cancelled makes getModifiedLoad return null, and done ends its wait.
        done = true;
        cancelled = true;
        this.setVisible(false);
        this.dispose();
    }
    
    /** Closes the dialog */
    private void onWindowClosing(WindowEvent evt) {
        done = true;
        cancelled = true;
        this.setVisible(false);
        this.dispose();
    }
    
    private void onComponentMoved(ComponentEvent evt) {
        
    }
    
    /**
     * Loops until a closing handler sets done, then returns null after Cancel or window close, or
     * else the panel's edited load.
     */
    public Load getModifiedLoad() {
        while(!done) {
            //Loop until done
        }
        if (cancelled) {
            return null;
        }
        return loadPanel.getModifiedLoad();
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        contentPanel = new JPanel();
        okButton = new JButton();
        outerPanel = new JPanel();
        centerPanel = new JPanel();
        cancelButton = new JButton();
        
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
        
        contentPanel.setLayout(null);
        
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOk(evt);
            }
        });
        
        contentPanel.add(okButton);
        okButton.setBounds(80, 270, 81, 26);
        
        outerPanel.setLayout(new BorderLayout());
        
        centerPanel.setLayout(new BorderLayout());
        
        outerPanel.add(centerPanel, BorderLayout.CENTER);
        
        contentPanel.add(outerPanel);
        outerPanel.setBounds(0, 0, 400, 260);
        
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });
        
        contentPanel.add(cancelButton);
        cancelButton.setBounds(170, 270, 80, 26);
        
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        
        // pack sizes the dialog first, but both constructors call setSize afterwards, so their
        // size wins.
        pack();
        // </editor-fold>//GEN-END:initComponents
        
    }//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private boolean done = false;
    private boolean cancelled = false;
    private JButton cancelButton;
    private JButton okButton;
    private JPanel centerPanel;
    private JPanel outerPanel;
    private JPanel contentPanel;
    /**
     * The bare constructor uses this default panel; the full constructor swaps it for one bound to
     * the circuit's loads.
     */
    private LoadPanel2 loadPanel = new LoadPanel2();
    // End of variables declaration//GEN-END:variables
    
    public static void main(String args[]) {
        new SingleLoadDialog2(new JFrame(), true).show();
    }
    
    /** Closes the dialog */
    private void onOk(ActionEvent evt) {
        // OK leaves cancelled false, so getModifiedLoad returns the panel's load.
        done = true;
        this.setVisible(false);
        this.dispose();
    }
    
}
