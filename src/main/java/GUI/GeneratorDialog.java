package GUI;

import components.Circuit;
import components.Generator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
Dialog for editing the properties of a generator. getGenerator waits until the dialog
has been closed before returning its result.
*/
public class GeneratorDialog extends javax.swing.JDialog
{
	private boolean cancelled;
	private Generator generator;
	private GeneratorPanel generatorPanel=new GeneratorPanel();
	private Generator result;
	private Frame parentFrame;
	/**
	 * volatile so the thread looping in getGenerator sees the write made by the event handlers.
	 * Those handlers set result or cancelled first, so that value is visible once done is.
	 */
	private volatile boolean done;
	
	public GeneratorDialog(Frame parent, boolean modal, Circuit circuitIN)
	{
		super(parent, modal);
		cancelled=false;
		done=false;
		parentFrame=parent;
		initComponents();
		generator=circuitIN.getGenerator();
		generatorPanel=new GeneratorPanel(generator);
		contentPanel.add(generatorPanel, BorderLayout.CENTER);
		initComponents();
		Dimension screenDim=Toolkit.getDefaultToolkit().getScreenSize();
		this.getBounds();
		// Fixes the size after pack. contentPanel is 450x310 and the buttons sit at y=320.
		this.setSize(459,381);
		// getLocationOnScreen needs the parent to be showing on screen.
		Point parentAnchor = parent.getLocationOnScreen();
		Dimension parentSize = (parent.getSize());
		// only do the following if the parent is larger than this dialog
		if ((parentSize.getWidth()>this.getWidth())&&(parentSize.getHeight()>this.getHeight()))
		{
			// Centres on the parent, 12 pixels lower. Example: parent 800x600 at (100,50) gives
			// (270,171).
			this.setLocation((int)(parentAnchor.getX()+(parentSize.getWidth()-this.getWidth())/2),
				(int)(parentAnchor.getY()+(parentSize.getHeight()-this.getHeight())/2)+12);
		}
		else
		{
			this.setLocation((screenDim.width-this.getWidth())/2,(screenDim.height-this.getHeight())/2);
		}
		this.setTitle("Edit Generator Properties");
	}
	
	public GeneratorDialog(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		cancelled=false;
		done=false;
		initComponents();
		contentPanel.add(generatorPanel, BorderLayout.CENTER);
		initComponents();
		Dimension screenDim=Toolkit.getDefaultToolkit().getScreenSize();
		this.getBounds();
		// The location uses the same hard-coded 459x381 as the next line, so the two must change
		// together.
		this.setLocation((screenDim.width-459)/2,(screenDim.height-381)/2);
		this.setSize(459,381);
		this.setTitle("Edit Generator Properties");
	}

	private void okPressed(ActionEvent evt)//GEN-FIRST:event_okPressed
	{
		try
	 {
	 	// On IOException done stays false and the dialog stays open, so the user can correct the
	 	// input.
	 	result=generatorPanel.getModifiedGenerator();
	 	done=true;
	 	setVisible(false);
	 	dispose();
	 } 
	 catch(java.io.IOException IOEx)
	 {
	  Toolkit.getDefaultToolkit().beep();
	  javax.swing.JOptionPane.showMessageDialog(parentFrame, IOEx.getMessage(),
		      "Generator Property Error", javax.swing.JOptionPane.WARNING_MESSAGE);
	 }	
	}//GEN-LAST:event_okPressed

	private void cancelPressed(ActionEvent evt)//GEN-FIRST:event_cancelPressed
	{
		cancelled=true;
		// cancelled is written before done for the ordering noted on the field.
		done=true;
		setVisible(false);
		dispose();
	}//GEN-LAST:event_cancelPressed

	/** Closes the dialog; closing the window counts as a cancel. */
	private void windowClosingHandler(WindowEvent evt)//GEN-FIRST:event_windowClosingHandler
	{
		cancelled=true;
		done=true;
		setVisible(false);
		dispose();
	}//GEN-LAST:event_windowClosingHandler

	private void componentResizedHandler(ComponentEvent evt)//GEN-FIRST:event_componentResizedHandler
	{
	}//GEN-LAST:event_componentResizedHandler
	
	/** Waits until the dialog is closed and returns the edited generator, or null if it was cancelled. */
	public Generator getGenerator()
	{
	  // Returns only after OK succeeds, Cancel is pressed or the window is closed. Must run on a
	  // thread other than the one delivering those events.
	  while (!done) {}
	  if (cancelled) {return null;}
	  return result;
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	//GEN-BEGIN:initComponents
	private void initComponents()
	{
		contentPanel=new javax.swing.JPanel();
		okButton=new javax.swing.JButton();
		cancelButton=new javax.swing.JButton();
		
		// Null layout: every child is placed with setBounds.
		getContentPane().setLayout(null);
		
		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent evt)
			{
				GeneratorDialog.this.componentResizedHandler(evt);
			}
		});
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				GeneratorDialog.this.windowClosingHandler(evt);
			}
		});
		
		contentPanel.setLayout(new BorderLayout());
		
		contentPanel.setMaximumSize(new Dimension(31, Integer.MAX_VALUE));
		getContentPane().add(contentPanel);
		contentPanel.setBounds(0, 0, 450, 310);
		
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				okPressed(evt);
			}
		});
		
		getContentPane().add(okButton);
		okButton.setBounds(140, 320, 80, 26);
		
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelPressed(evt);
			}
		});
		
		getContentPane().add(cancelButton);
		cancelButton.setBounds(230, 320, 80, 26);
		
		pack();
	}//GEN-END:initComponents
	
	/**
	*	Allows the user to test the dialog alone.
	*/
	public static void main(String[] args)
	{
		new GeneratorDialog(new JFrame(), true).show();
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton okButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel contentPanel;
	// End of variables declaration//GEN-END:variables
	
}
