/*
 * Editor tab for one transmission line. It shows the line's length in centimetres, characteristic
 * resistance in ohms and propagation speed in cm/ns, converting from the line's stored units. The
 * line-taking constructor builds the absolutely placed fields, then fills them through
 * setLineProps. getLine checks the fields and returns a clone carrying the converted values, which
 * LineEditorDialog collects when OK is pressed.
 */
package GUI;

import SelvoVel.DoubleConverter;

import components.Line;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * An editor panel used to view/set line <b>description</b> attributes
 */
public class LinePanel extends JPanel
{
    private JSeparator separator;            // Dialog component
    /**
     * The line whose values are shown and cloned. getLine replaces it with the clone it returns,
     * so later calls start from that clone.
     */
    private Line line;                       // Line to work on
    private JPanel panel;                    // Container
    private JLabel lengthLabel;              // Label
    private JLabel resistanceLabel;          // Label
    private JLabel velocityLabel;            // Label
    private JLabel cmLabel;                  // Label
    private JLabel ohmsLabel;                // Label
    private JLabel cmPerNsLabel;             // Label
    private DoubleDistTextField lengthField; // Input field
    private DoubleTextField resistanceField; // Input field
    private DoubleTextField speedField;      // Input field
    /**
     * Turns the length and speed doubles into the text written to their fields.
     */
    private DoubleConverter converter = new DoubleConverter();
    private JLabel titleLabel;               // Label

    /**
     * Class constructor.  Builds view.
     *
     * @param lineIN Transmission line to wrap
     */
    public LinePanel(Line lineIN)
    {
        // The components must exist before setLineProps writes into them, hence this order.
        initComponents();
        line = lineIN;
        setLineProps(lineIN);
    }


    /**
     * Default class constructor.  <b>DO NOT USE</b>
     */
    public LinePanel()
    {
        // Leaves line null, so getLine, which dereferences it, needs a panel built with a Line.
        initComponents();
    }


    /**
     * Extract model (line) properties from GUI.  Done in conjunction with
     * <code>LineEditorDialog</code> when user clicks on OK
     *
     * @return Line updated line
     * @throws IOException The length is not positive or the speed is zero
     */
    public Line getLine() throws IOException
    {
        if (lengthField.getDoubleValue() <= 0.0)
        {
            IOException ex = new IOException(new StringBuffer("Line ").append(line.get_line_no()).append("'s length must be non-zero").toString());
            throw ex;
        }
        line = (Line) line.clone();   // the circuit keeps its old line until OK
        // The field holds centimetres and the line stores metres, so 25 cm becomes 0.25.
        line.set_length(lengthField.getDoubleValue() * .01);
        line.set_resistance(resistanceField.getDoubleValue());
        // This check comes after the clone and the length and resistance writes. When it throws,
        // line already refers to the partly updated clone.
        if (speedField.getDoubleValue() == 0.0)
        {
            IOException ex = new IOException("Line propagation speeds must be non-zero");
            throw ex;
        }
        // Converts cm/ns to m/s. 1 cm/ns is 0.01 m per 1e-9 s, or 1e7 m/s, so 20 cm/ns is stored
        // as 2.0e8.
        line.set_speed(speedField.getDoubleValue() * 10000000.0);
        return line;
    }


    /**
     * Initialize GUI components.
     */
    private void initComponents()
    {
        panel = new JPanel();
        titleLabel = new JLabel();
        separator = new JSeparator();
        lengthField = new DoubleDistTextField();
        lengthLabel = new JLabel();
        velocityLabel = new JLabel();
        resistanceLabel = new JLabel();
        resistanceField = new DoubleTextField();
        speedField = new DoubleTextField();
        cmLabel = new JLabel();
        ohmsLabel = new JLabel();
        cmPerNsLabel = new JLabel();
        lengthField.allowCM(true);
        this.setLayout(new BorderLayout());
        // Null layout, so each setBounds call below places its component. Fields sit at x 220 and
        // unit labels at x 330, on rows 50, 80 and 110.
        panel.setLayout(null);
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        // Placeholder title. setLineProps replaces it with the line's own number.
        titleLabel.setText("Line 1 Properties");
        panel.add(titleLabel);
        titleLabel.setBounds(10, 10, 220, 19);
        panel.add(separator);
        separator.setBounds(10, 30, 400, 10);
        lengthField.setFont(new Font("Dialog", Font.PLAIN, 14));
        lengthField.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.add(lengthField);
        lengthField.setBounds(220, 50, 100, 20);
        lengthLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        lengthLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        lengthLabel.setText("Line Length:");
        panel.add(lengthLabel);
        lengthLabel.setBounds(10, 50, 200, 19);
        resistanceLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        resistanceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        resistanceLabel.setText("Characteristic Resistance:");
        panel.add(resistanceLabel);
        resistanceLabel.setBounds(0, 80, 210, 19);
        velocityLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        velocityLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        velocityLabel.setText("Propagation Velocity:");
        panel.add(velocityLabel);
        velocityLabel.setBounds(30, 110, 180, 19);
        resistanceField.setFont(new Font("Dialog", Font.PLAIN, 14));
        resistanceField.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.add(resistanceField);
        resistanceField.setBounds(220, 80, 100, 20);
        speedField.setFont(new Font("Dialog", Font.PLAIN, 14));
        speedField.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.add(speedField);
        speedField.setBounds(220, 110, 100, 20);
        cmLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        cmLabel.setText("cm");
        panel.add(cmLabel);
        cmLabel.setBounds(330, 50, 60, 19);
        ohmsLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        ohmsLabel.setText("ohms");
        panel.add(ohmsLabel);
        ohmsLabel.setBounds(330, 80, 60, 19);
        cmPerNsLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        cmPerNsLabel.setText("cm / ns");
        panel.add(cmPerNsLabel);
        cmPerNsLabel.setBounds(330, 110, 60, 19);
        this.add(panel, BorderLayout.CENTER);
    }


    /**
     * Set line properties.  Typically invoked from constructor.
     *
     * @param lineIN Line to view/edit
     */
    public void setLineProps(Line lineIN)
    {
        // Only updates the view. It doesn't change which line getLine clones.
        titleLabel.setText("Line " + lineIN.get_line_no() + " Properties");
        // Line Length (convert meters to cm)
        String strTMP = (lineIN.get_length() * 100.0d) + "";
        // Metres to centimetres: a 0.25 m line shows as 25.
        lengthField.setText(converter.fixDouble2String(lineIN.get_length() * 100.0d));
        resistanceField.setText(lineIN.get_resistance() + "");
        strTMP = (lineIN.get_speed() * 0.00000010d) + "";
        // m/s to cm/ns, the inverse of the factor in getLine: 2.0e8 m/s shows as 20.
        speedField.setText(converter.fixDouble2String(lineIN.get_speed() * 0.00000010d));
    }
}
