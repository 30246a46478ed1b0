/*
 * Shows a circuit's lines in a JTable whose LineTableModel is built from the circuit's line
 * vector, inside a white bevelled panel laid out with absolute bounds. The table is created before
 * initComponents and placed in the scroll pane after it. Closing the window only hides and
 * disposes the dialog; no result is returned.
 */
package GUI;

import components.Circuit;
import components.DefaultCircuits;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class SimulatorEditor extends JDialog
{
	private Circuit circuit;
	
	// Swing Components
	private JPanel mainPanel;
	private JPanel infoPanel;
	private JPanel headerPanel;
	private JScrollPane tableScrollPane;
	private JTable lineTable;
	private LineTableModel lineTableModel;
	
	public SimulatorEditor(Frame parent, boolean modal, Circuit circuitIN)
	{
		super(parent, modal);
		
		circuit = circuitIN;
		
		// The model and table are built first, but the scroll pane exists only after
		// initComponents, so setViewportView has to follow that call.
		lineTableModel = new LineTableModel(circuitIN.getLineVector());
		lineTable = new JTable(lineTableModel);
		initComponents();
		tableScrollPane.setViewportView(lineTable);
		// Replaces the size pack chose in initComponents.
		setSize(396, 377);
	}

	public SimulatorEditor(Frame parent, boolean modal)
	{
		super(parent, modal);
		// Without a circuit no table is built, so the scroll pane stays empty and the dialog keeps
		// its packed size.
		initComponents();
	}
	
	// ---------------------------------
	// Generated methods
	// ---------------------------------
	private void onWindowClosing(WindowEvent evt) {
		setVisible(false);
		dispose();
	}
	private void onComponentResized(
			ComponentEvent evt) {
	}
	
	private void initComponents()
	{
		mainPanel = new JPanel();
		tableScrollPane = new JScrollPane();
		infoPanel = new JPanel();
		headerPanel = new JPanel();
		
		// Every child gets explicit bounds, since a null layout gives no size otherwise.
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
		
		mainPanel.setLayout(null);
		mainPanel.setBackground(new Color(255, 255, 255));
		mainPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
		
		tableScrollPane.setBackground(new Color(255, 230, 126));
		// Both scrollbars are always shown, whatever the table's size.
		tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		mainPanel.add(tableScrollPane);
		tableScrollPane.setBounds(13, 13, 590, 150);
		
		infoPanel.setLayout(null);
		infoPanel.setBackground(new Color(250, 252, 232));
		infoPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		mainPanel.add(infoPanel);
		infoPanel.setBounds(20, 210, 160, 50);
		
		headerPanel.setBackground(new Color(255, 237, 166));
		headerPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		mainPanel.add(headerPanel);
		// This header spans y 190 to 220, overlapping the top of infoPanel, which starts at y 210.
		headerPanel.setBounds(20, 190, 160, 30);
		
		getContentPane().add(mainPanel);
		mainPanel.setBounds(10, 10, 620, 280);
		
		pack();
	}

	public static void main(String args[])
	{
		DefaultCircuits defCircuitModels = new DefaultCircuits();
		Circuit testCircuit = defCircuitModels.getDefaultCircuit(7);
		new SimulatorEditor(new JFrame(), true, testCircuit).show();
	}
}
