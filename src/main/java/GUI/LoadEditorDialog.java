/*
 * Dialog for editing up to four loads of a Circuit, one LoadPanel per tab. The Circuit constructor
 * sizes and centres the window, then fills the tabs from the circuit's load vector and load count.
 * OK copies each shown panel's Load into updatedLoads, while Cancel and closing the window set it
 * to null. Each of these exits sets updateComplete, which getUpdatedLoads waits on before
 * returning the result.
 */
package GUI;

import components.Circuit;
import components.Load;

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
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

/**
 * Load editor dialog.
 */
public class LoadEditorDialog extends JDialog
{
    /**
     * Start as new Load objects; populateLoadTabs replaces the first loadCount of them with the
     * circuit's own.
     */
    private Load load1;
    private Load load2;
    private Load load3;
    private Load load4;
    /**
     * Number of tabs filled and later collected; only populateLoadTabs sets it, so it stays 0 with
     * the circuit-less constructor.
     */
    int loadCount;

    
  private JButton cancelButton;


    private JButton okButton;

    private LoadPanel loadPanel1;
    private LoadPanel loadPanel2;
    private LoadPanel loadPanel3;
    private LoadPanel loadPanel4;
    private JTabbedPane loadTabs;
    /**
     * Holds the circuit's load vector after populateLoadTabs, then a new Vector on OK or null on
     * Cancel or close.
     */
    private Vector updatedLoads;
    private Circuit circuit;
    /**
     * Set by each exit path; getUpdatedLoads loops until it is true.
     */
    boolean updateComplete=false;


    public LoadEditorDialog(java.awt.Frame parent,boolean modal,Circuit circuitIN)
    {
        super(parent,modal);
        load1=new Load();
        load2=new Load();
        load3=new Load();
        load4=new Load();
        circuit=circuitIN;
        initComponents();
        setSize(460,390);
        java.awt.Dimension screenDim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        // Centres the fixed 460 by 390 window, e.g. on a 1920 by 1080 screen it lands at (730,
        // 345).
        setLocation((screenDim.width - 460)/2,(screenDim.height - 390)/2);
        setTitle("Edit Load Properties...");
        setResizable(false);
        // Runs after initComponents because it adds the panels created there to loadTabs.
        populateLoadTabs();
    }


    /**
     * Builds the same window without a circuit, so no tabs are added and OK yields an empty
     * Vector.
     */
    public LoadEditorDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        load1=new Load();
        load2=new Load();
        load3=new Load();
        load4=new Load();

        initComponents();
        setSize(460,390);
        java.awt.Dimension screenDim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        setLocation((screenDim.width - 460)/2,(screenDim.height - 390)/2);
        setTitle("Edit Load Properties...");
        setResizable(false);
    }
    
 

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // null tells the caller of getUpdatedLoads that nothing was confirmed.
        updatedLoads=null;
        updateComplete=true;
        setVisible(false);
        dispose();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Collecting before updateComplete is set means a waiting getUpdatedLoads cannot see the
        // flag before updatedLoads holds the new Vector.
        collectLoads();
        updateComplete=true;
        setVisible(false);
        dispose();
    }

    
 

    
    private void formWindowClosing(java.awt.event.WindowEvent evt)
    {
        updatedLoads=null;
        updateComplete=true;
        setVisible(false);
        dispose();
    }



    public Vector getUpdatedLoads()
    {
        // Loops without pausing until OK, Cancel or window close sets updateComplete, then returns
        // the collected Vector or null.
        while(!updateComplete){ }
        return updatedLoads;

    }

    private void collectLoads()
    {
        updatedLoads=new Vector<Load>();



        // Panels map to indices 0 to 3; with loadCount 2 only loadPanel1 and loadPanel2 are read,
        // and indices of 4 or more match no branch and add nothing.
        for(int i=0; i<loadCount; i++)
        {
            if(i==0)
                updatedLoads.add(loadPanel1.getLoad());

            if(i==1)
                updatedLoads.add(loadPanel2.getLoad());

            if(i==2)
                updatedLoads.add(loadPanel3.getLoad());

            if(i==3)
                updatedLoads.add(loadPanel4.getLoad());

        }
    }
    
    
    private void initComponents()
    {
      
        loadTabs=new JTabbedPane();
        loadPanel1=new LoadPanel();
        loadPanel2=new LoadPanel();
        loadPanel3=new LoadPanel();
        loadPanel4=new LoadPanel();
        
       
        cancelButton=new JButton();
        okButton=new JButton();



        getContentPane().setLayout(null);

        // Routes the title-bar close to the same null result as Cancel.
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                formWindowClosing(evt);
            }
        });



   
        loadTabs.setBorder(new javax.swing.border.EtchedBorder());

        getContentPane().add(loadTabs);
        loadTabs.setBounds(10, 20, 430, 290);
        
      

        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        getContentPane().add(cancelButton);
        cancelButton.setBounds(360, 320, 80, 30);

        okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        okButton.setMnemonic('O');
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        getContentPane().add(okButton);
        okButton.setBounds(270, 320, 80, 30);

       

        // Both constructors call setSize right after this, which sets the final 460 by 390 size.
        pack();
    }


    private void populateLoadTabs()
    {
        updatedLoads=circuit.getLoadVector();
        loadCount=circuit.getnoOfLoads();

        // A circuit with more than four loads still gets four tabs, since indices above 3 match no
        // branch.
        for(int i=0; i<loadCount; i++)
        {
            if(i==0)
            {
                load1=(Load)updatedLoads.get(i);
                loadPanel1.setLoad(load1);
                loadTabs.addTab("Load 1",loadPanel1);
            }

            if(i==1)
            {
                load2=(Load)updatedLoads.get(i);
                loadPanel2.setLoad(load2);
                loadTabs.addTab("Load 2",loadPanel2);
            }

            if(i==2)
            {
                load3=(Load)updatedLoads.get(i);
                loadPanel3.setLoad(load3);
                loadTabs.addTab("Load 3",loadPanel3);
            }

            if(i==3)
            {
                load4=(Load)updatedLoads.get(i);
                loadPanel4.setLoad(load4);
                loadTabs.addTab("Load 4",loadPanel4);
            }
            // Repeats the same bottom placement on each pass; with a load count of 0 it never
            // runs.
            loadTabs.setTabPlacement(JTabbedPane.BOTTOM);
        }

    }


    /**
    * @param args the command line arguments
    */

    public static void main(String[] args)
    {
        // Opens the circuit-less dialog, which has no tabs.
        new LoadEditorDialog(new javax.swing.JFrame(), true).show();
    }
    
}
