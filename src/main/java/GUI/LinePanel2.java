/*
 * Builds a white panel with a title strip and three boxed fields for a Line's length, resistance
 * and propagation speed, all placed by absolute bounds. The Line-taking constructor first creates
 * and lays out every widget, then fills the title and fields from that Line, formatted through
 * UnitParser. getLine reads the fields back into a new Line that keeps only the type and number of
 * the stored one. modifiedLineOK uses that result to accept only a positive length.
 */
package GUI;

import SelvoVel.UnitParser;

import components.Line;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class LinePanel2 extends JPanel
{
    private JPanel titlePanel;
    private JLabel resistanceLabel;
    private JLabel resistanceUnitLabel;
    private JLabel speedUnitLabel;
    private JLabel speedLabel;
    private JLabel lengthLabel;
    private JLabel lengthUnitLabel;
    private JPanel mainPanel;
    private JPanel resistancePanel;
    private JPanel resistanceValuePanel;
    private JPanel speedPanel;
    private JPanel speedValuePanel;
    private JPanel lengthPanel;
    private JPanel lengthValuePanel;
    private JSeparator separator;
    private DoubleDistTextField lengthField;
    private JLabel titleLabel;
    private DoubleTextField resistanceField;
    private DoubleDistTextField speedField;
    /**
     * getLine copies this Line's type and number; the Line-taking constructor replaces this
     * default, while the no-argument constructor keeps it.
     */
    Line thisLine=new Line();


    /**
     * Formats the stored Line's values into field text, used only by the Line-taking constructor.
     */
    UnitParser unitParser=new UnitParser();
    /** Creates a new instance of LinePanel2 */
    public LinePanel2(Line lineIN)
    {
        thisLine=lineIN;
        // initComponents creates every label and field, so it must run before the setText calls
        // below or they would reach null fields.
        initComponents();
        titleLabel.setText("  Line "+lineIN.get_line_no()+" Properties");
        // The stored length is multiplied by 100 and passed to parseDistance with "c" and the
        // flags shown; the text replaces the 200.0 set in initComponents.
        lengthField.setText(unitParser.parseDistance(thisLine.get_length()*100.0, "c", 4, true, 0, false, false, true, false));

        resistanceField.setText(unitParser.parseElectrical(thisLine.get_resistance(), "", 4, true, 0, false, false, false));
        // Replaces the "s" set in initComponents with the Ohm sign (U+2126).
        resistanceUnitLabel.setText("\u2126");

        // The stored speed is divided by 1E07 before formatting, e.g. 3.0E8 reaches
        // parseElectrical as 30.0.
        speedField.setText(unitParser.parseElectrical(thisLine.get_speed()/1E07, "c", 4, true, 0, false, false, false));

    }
    
    /**
     * thisLine stays a fresh Line and the fields keep their initComponents texts (200.0, 50.0,
     * 29.979).
     */
    public LinePanel2()
    {
        initComponents();
    }
    
    /**
     * Builds a new Line rather than changing thisLine, so the stored Line is left as it was.
     * Length and resistance are the fields' double values as typed, and speed is the field value
     * times 1000·1000·1000, e.g. 0.3 gives 3.0E8.
     */
    public Line getLine()
    {
        Line tmpLine=new Line();
        tmpLine.set_line_type(thisLine.get_line_type());
        tmpLine.set_line_no(thisLine.get_line_no());
        tmpLine.set_length(lengthField.getDoubleValue());
        tmpLine.set_resistance(resistanceField.getDoubleValue());
        tmpLine.set_speed(speedField.getDoubleValue()*1000*1000*1000);
        return tmpLine;
    }

    
    private void initComponents()
    {
        mainPanel=new JPanel();
        resistancePanel=new JPanel();
        resistanceValuePanel=new JPanel();
        resistanceField=new DoubleTextField();
        resistanceUnitLabel=new JLabel();
        resistanceLabel=new JLabel();
        speedPanel=new JPanel();
        speedValuePanel=new JPanel();
        speedField=new DoubleDistTextField();
        speedUnitLabel=new JLabel();
        speedLabel=new JLabel();
        lengthPanel=new JPanel();
        lengthValuePanel=new JPanel();
        lengthField=new DoubleDistTextField();
        lengthUnitLabel=new JLabel();
        lengthLabel=new JLabel();
        titlePanel=new JPanel();
        titleLabel=new JLabel();
        
        // With null layouts each child is placed only by its setBounds call. mainPanel spans 430
        // by 100 and holds a title strip at y 10 and three 130 by 50 boxes at y 40.
        setLayout(null);
        mainPanel.setLayout(null);
        mainPanel.setBackground(new Color(255, 255, 255));
        mainPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.lightGray, null, null));
        mainPanel.setMinimumSize(new java.awt.Dimension(410, 200));
        
        // Each box has a 20-pixel label row on top and a 30-pixel value row at y 20, where a
        // horizontal BoxLayout puts the field and its unit label side by side.
        resistancePanel.setLayout(null);
        resistancePanel.setBackground(new Color(255, 237, 166));
        resistancePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        resistancePanel.setMaximumSize(new java.awt.Dimension(130, 50));
        resistancePanel.setMinimumSize(new java.awt.Dimension(130, 50));
        resistancePanel.setPreferredSize(new java.awt.Dimension(130, 50));
        
        resistanceValuePanel.setLayout(new BoxLayout(resistanceValuePanel, BoxLayout.X_AXIS));
        resistanceValuePanel.setBackground(new Color(250, 252, 232));
        resistanceValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        
        resistanceField.setFont(new Font("Dialog", Font.BOLD, 12));
        // Borderless, transparent fields let the value row's background and border show through,
        // and the trailing alignment keeps the number next to its unit label.
        resistanceField.setHorizontalAlignment(JTextField.TRAILING);
        resistanceField.setText("50.0");
        resistanceField.setBorder(null);
        resistanceField.setOpaque(false);
        resistanceValuePanel.add(resistanceField);

        resistanceUnitLabel.setText("s");
        resistanceUnitLabel.setMaximumSize(new Dimension(16, 16));
        resistanceUnitLabel.setMinimumSize(new Dimension(16, 16));
        resistanceUnitLabel.setPreferredSize(new Dimension(16, 16));
        resistanceValuePanel.add(resistanceUnitLabel);

        resistancePanel.add(resistanceValuePanel);
        resistanceValuePanel.setBounds(0, 20, 130, 30);

        resistanceLabel.setText("  Resistance");
        resistancePanel.add(resistanceLabel);
        resistanceLabel.setBounds(0, 0, 90, 20);

        mainPanel.add(resistancePanel);
        // Boxes sit 140 pixels apart: length at x 10, resistance at 150, speed at 290, so the last
        // ends at 420 inside the 430-wide main panel.
        resistancePanel.setBounds(150, 40, 130, 50);
        
        speedPanel.setLayout(null);
        speedPanel.setBackground(new Color(255, 237, 166));
        speedPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        
        speedValuePanel.setLayout(new BoxLayout(speedValuePanel, BoxLayout.X_AXIS));
        speedValuePanel.setBackground(new Color(250, 252, 232));
        speedValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        
        speedField.setFont(new Font("Dialog", Font.BOLD, 12));
        speedField.setHorizontalAlignment(JTextField.TRAILING);
        speedField.setText("29.979");
        speedField.setBorder(null);
        speedField.setOpaque(false);
        speedValuePanel.add(speedField);
        
        speedUnitLabel.setText("m/ns");
        speedUnitLabel.setMaximumSize(new Dimension(20, 16));
        speedUnitLabel.setMinimumSize(new Dimension(20, 16));
        speedUnitLabel.setPreferredSize(new Dimension(35, 16));
        speedValuePanel.add(speedUnitLabel);
        
        speedPanel.add(speedValuePanel);
        speedValuePanel.setBounds(0, 20, 130, 30);
        
        speedLabel.setText("  Propagation Speed");
        speedPanel.add(speedLabel);
        speedLabel.setBounds(0, 0, 120, 20);
        
        mainPanel.add(speedPanel);
        speedPanel.setBounds(290, 40, 130, 50);
        
        lengthPanel.setLayout(null);
        lengthPanel.setBackground(new Color(255, 237, 166));
        lengthPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        
        lengthValuePanel.setLayout(new BoxLayout(lengthValuePanel, BoxLayout.X_AXIS));
        lengthValuePanel.setBackground(new Color(250, 252, 232));
        lengthValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        
        lengthField.setFont(new Font("Dialog", Font.BOLD, 12));
        lengthField.setHorizontalAlignment(JTextField.TRAILING);
        lengthField.setText("200.0");
        lengthField.setBorder(null);
        lengthField.setOpaque(false);
        lengthValuePanel.add(lengthField);
        
        lengthUnitLabel.setText("m");
        lengthUnitLabel.setMaximumSize(new Dimension(22, 16));
        lengthUnitLabel.setMinimumSize(new Dimension(22, 16));
        lengthUnitLabel.setPreferredSize(new Dimension(16, 16));
        lengthValuePanel.add(lengthUnitLabel);
        
        lengthPanel.add(lengthValuePanel);
        lengthValuePanel.setBounds(0, 20, 130, 30);
        
        lengthLabel.setText("  Length");
        lengthPanel.add(lengthLabel);
        lengthLabel.setBounds(0, 0, 100, 20);
        
        mainPanel.add(lengthPanel);
        lengthPanel.setBounds(10, 40, 130, 50);
        
        titlePanel.setLayout(null);
        
        titlePanel.setBackground(new Color(250, 252, 232));
        titlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        
        titleLabel.setText("  Load");
        titlePanel.add(titleLabel);
        // The "  Load" text is replaced with the line number by the Line-taking constructor; the
        // no-argument constructor keeps it.
        titleLabel.setBounds(0, 0, 320, 20);
        
        mainPanel.add(titlePanel);
        titlePanel.setBounds(10, 10, 410, 20);
        
        add(mainPanel);
        mainPanel.setBounds(0, 0, 430, 100);
    }

    /**
     * Returns true only when the length read back through getLine is strictly greater than zero;
     * zero or a negative value gives false.
     */
    public boolean modifiedLineOK()
    {
        if(getLine().get_length()>0.0)
        {
            return true;
        }
            return false;
    }
}
