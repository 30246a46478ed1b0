/*
 * Swing panel that lets the user choose one of six signal-generator kinds, edit its parameters in
 * absolutely positioned value boxes, and read the result back as a Generator. The type combo box
 * drives the panel: its listener calls showGeneratorParameters, which hands off to one show method
 * per kind. Each show method sets which boxes are visible, relabels the shared amplitude,
 * internal-resistance, timing, rise-time and fall-time boxes, redraws the preview, and fills the
 * fields either from the original generator or from fixed defaults. The is... flags, set by
 * initFromGenerator, decide which of those two fill paths a show method takes.
 * getModifiedGenerator reads the same boxes back, and what each box means depends on the selected
 * index, so the index order in addGeneratorTypes, showGeneratorParameters, initFromGenerator and
 * getModifiedGenerator must stay the same.
 */
package GUI;

import SelvoVel.UnitParser;

import components.Generator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

/*
 * Handles all generator-specific GUI elements
 */

public class GeneratorPanel extends JPanel {
    
    /** Show/Hide Internal Resistance Panel */
    private JPanel intResistancePanel;
    private boolean intResistanceShown = true;
    
    /** Show/Hide Amplitude Panel */
    private JPanel amplitudePanel;
    private boolean amplitudeShown = true;
    
    /** Show/Hide Timing Panel */
    private JPanel timingPanel;
    private boolean timingShown = true;
    
    /** Show/Hide Rise Time Panel */
    private JPanel riseTimePanel;
    private boolean riseTimeShown = true;
    
    /** Show/Hide Fall Time Panel */
    private JPanel fallTimePanel;
    private boolean fallTimeShown = true;
    
    /** Sine or Cosine Waveform for Sinusoidal Generator. */
    private JCheckBox cosineRadio;
    /** Amplitude Panel Labels */
    private JLabel amplitudeLabel;
    
    /** Internal Resistance Attribute Label. */
    private JLabel intResistanceLabel;
    
    /** Timing Information Label. */
    private JLabel timingLabel;
    
    /** Rise Time Information Label, also used for the sinusoid function. */
    private JLabel riseTimeLabel;
    
    /** Fall Time Information Label. */
    private JLabel fallTimeLabel;
    
    /** Amplitude Units Label. */
    private JLabel amplitudeUnitLabel;
    
    /** Internal Resistance Units Label. */
    private JLabel intResistanceUnitLabel;
    
    /** Timing Units Label */
    private JLabel timingUnitLabel;
    
    /** Rise Period Units Label */
    private JLabel riseTimeUnitLabel;
    
    /** Fall Time Units Label */
    private JLabel fallTimeUnitLabel;
    
    /** Amplitude text field. */
    private DoubleTextField amplitudeField;
    
    /** Internal resistance text field. */
    private DoubleTextField intResistanceField;
    
    /** Timing text field. */
    private DoubleTextField timingField;
    
    /** Rise Period text field. */
    private DoubleTextField riseTimeField;
    
    /** Fall Time text field. */
    private DoubleTextField fallTimeField;
    
    /** Generator Type Combo Box. */
    private JComboBox generatorTypeCombo;
    
    /** Panel containing preview image of the corresponding generator. */
    private JPanel previewContainer;
    
    /** Contains the container for the sine and cosine radio buttons. */
    private JPanel sineCosinePanel;
    
    /**
     * Entry box for the pulse-train DC offset; it sits in dcOffsetPane inside fallTimePanel on the
     * same row as fallTimeField, and the pulse and pulse-train views each make only one of the two
     * visible.
     */
    private DoubleTextFieldNegative dcOffsetField;
    private JPanel dcOffsetValuePanel;
    /**
     * Its text is set to V here and again by showPulseTrainParameters.
     */
    private JLabel dcOffsetUnitLabel;
    
    /** Modified generator for returning preference changes. */
    private Generator modifiedGenerator;
    
    /** Original generator. */
    private Generator originalGenerator;
    
    /**
     * Draws the waveform sketch; it is created before the combo gets items because every show
     * method draws on it.
     */
    private GeneratorPreviewPanel previewPanel;
    
    /** Selected index of GeneratorCombo box. */
    private int selectedIndex = 0;
    
    /**
     * Shares waveformGroup with cosineRadio, so checking one unchecks the other; it starts
     * checked, which getModifiedGenerator reads as sine.
     */
    private JCheckBox sineRadio;
    
    /** Contains radio buttons for sine or cosine sinusoid function. */
    private JLayeredPane waveformPane;
    /**
     * Layered pane inside fallTimePanel that holds the DC offset value row.
     */
    private JLayeredPane dcOffsetPane;
    /**
     * Makes the sine and cosine checkboxes act as one exclusive choice.
     */
    private ButtonGroup waveformGroup;
    
    /** Panels and values containers. */
    private JPanel amplitudeValuePanel, intResistanceValuePanel, timingValuePanel,
    riseTimeValuePanel, fallTimeValuePanel;
    
    /** Flags used for determining generator type. */
    private boolean isPulse = false;
    /**
     * initFromGenerator sets one flag and nothing in this class clears them, so once a flag is
     * set, its show method reloads the original generator's values each time that type is chosen
     * again. Other types get defaults.
     */
    private boolean isStep = false;
    private boolean isTriangle = false;
    private boolean isPulseTrain = false;
    private boolean isSinusoid = false;
    private boolean isRandom = false;
    
    /**
     * Turns stored numbers into field text with unit prefixes through parseElectrical and
     * parseSeconds.
     */
    private UnitParser unitParser = new UnitParser();
    
    
    /** Creates new GeneratorPanel. */
    public GeneratorPanel(Generator generator) {
        // Created before initComponents and addGeneratorTypes, because the combo listener they set
        // up reaches show methods that draw on the preview.
        previewPanel = new GeneratorPreviewPanel();
        // initComponents builds the combo and registers its listener, so it must run before
        // addGeneratorTypes adds items to that combo.
        initComponents();
        addGeneratorTypes();
        // Must be assigned before initFromGenerator, which reads its type and values.
        originalGenerator = generator;
        initFromGenerator();
        // BorderLayout CENTER makes the preview fill the bordered container.
        previewContainer.setLayout(new BorderLayout());
        previewContainer.add(previewPanel, BorderLayout.CENTER);
        
        // The sine and cosine listeners only redraw the preview; the checked box is read later by
        // getModifiedGenerator.
        cosineRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCosineSelected(evt);
            }
        });
        sineRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSineSelected(evt);
            }
        });
        this.repaint();
    }
    
    /** Creates new GeneratorPanel. */
    public GeneratorPanel() {
        // No original generator exists here, so every flag stays false and any show method fills
        // default values. The preview is not placed in its container and no sine or cosine
        // listeners are added.
        previewPanel = new GeneratorPreviewPanel();
        initComponents();
        addGeneratorTypes();
        
        // Hides the rise and fall rows, so the view opens with only amplitude, resistance and
        // timing boxes like the step layout.
        setRiseTimeVisible(false);
        setFallTimeVisible(false);
    }
    
    
    /**
     * Redraws the preview as a cosine; the Generator is built only when getModifiedGenerator is
     * called.
     */
    private void onCosineSelected(ActionEvent evt) {
        previewPanel.drawCosine();
        this.repaint();
    }
    
    /** Handles switching generator parameters when
     * selecting a new generator type.
     * @param evt
     */
    private void onGeneratorTypeChanged(ActionEvent evt) {
        // The index is also kept in selectedIndex; -1, when nothing is selected, matches no branch
        // in showGeneratorParameters, so the view is left unchanged.
        int generatorChoice = generatorTypeCombo.getSelectedIndex();
        selectedIndex = generatorTypeCombo.getSelectedIndex();
        showGeneratorParameters(generatorChoice);
        this.repaint();
    }
    
    /**
     * Builds a generator from the selected generator type
     * and the current field values.
     */
    
    public Generator getGenerator() throws IOException
    {
        // Same result and same IOException as getModifiedGenerator.
        return this.getModifiedGenerator();
    }
    
    /**
     * Builds a new Generator from the selected index and the current field text, choosing which
     * box feeds which constructor argument per type; the last constructor argument is a numeric
     * type code (2, 1, 4, 6, 3, 7 for indices 0 to 5). Throws IOException only for the pulse-width
     * check.
     */
    public Generator getModifiedGenerator() throws IOException
    {
        // Reads the index again instead of trusting selectedIndex, so the built type always
        // matches what the combo shows.
        selectedIndex = generatorTypeCombo.getSelectedIndex();
        
        // For a step, the timing box holds the rise time; every other timing argument is zero.
        if (selectedIndex == 0) { // StepFunction
            modifiedGenerator = new Generator(
            amplitudeField.getDoubleValue(),
            intResistanceField.getDoubleValue(),
            timingField.getDoubleValue(), // riseTime
            0.0, // fallTime
            0.0, // pulseWidth
            "STEP FUNCTION GENERATOR", // type
            0.0, // trianglewidth
            0.0, // dcoffset
            0.0, // frequency
            2); // type
            return modifiedGenerator;
        }
        else if (selectedIndex == 1) { // Pulse
            // The sum may equal the pulse width but not exceed it: rise 0.2, fall 0.4, width 0.5
            // gives 0.6 > 0.5 and throws, while 0.2 + 0.3 = 0.5 passes.
            if ((riseTimeField.getDoubleValue() + fallTimeField.getDoubleValue()) >  timingField.getDoubleValue())
            {
                throw new IOException("The sum of Rise and Fall Times " +
                "\nCannot be Greater than the Pulse Width");
            }else{
                modifiedGenerator = new Generator(
                amplitudeField.getDoubleValue(),
                intResistanceField.getDoubleValue(),
                riseTimeField.getDoubleValue(), // riseTime
                fallTimeField.getDoubleValue(), // fallTime
                timingField.getDoubleValue(), // pulseWidth
                "PULSE GENERATOR", // type
                0.0, // trianglewidth
                0.0, // dcoffset
                0.0, // frequency
                1); // type
                return modifiedGenerator;
            }
        }
        else if (selectedIndex == 2) { // Triangle
            // For a triangle, the single timing value is passed as both pulseWidth and
            // trianglewidth.
            modifiedGenerator = new Generator(
            amplitudeField.getDoubleValue(),
            intResistanceField.getDoubleValue(),
            0.0, // riseTime
            0.0, // fallTime
            timingField.getDoubleValue(), // pulseWidth
            "TRIANGLE GENERATOR", // type
            timingField.getDoubleValue(), // trianglewidth
            0.0, // dcoffset
            0.0, // frequency
            4); // type
            return modifiedGenerator;
        }
        else if (selectedIndex == 3) { // PulseTrain
            // For a pulse train, the rise-time box holds frequency and the DC offset comes from
            // dcOffsetField; frequency is passed divided by 1e6, so a field value of 300,000,000
            // becomes 300.0.
            modifiedGenerator = new Generator(
            amplitudeField.getDoubleValue(),
            intResistanceField.getDoubleValue(),
            0.0, // riseTime
            0.0, // fallTime
            timingField.getDoubleValue(), // pulseWidth
            "PULSE TRAIN GENERATOR", // type
            0.0, // trianglewidth
            dcOffsetField.getDoubleValue(), // dcoffset
            riseTimeField.getDoubleValue()/1e6, // frequency
            6); // type
            modifiedGenerator.set_dcoffset(dcOffsetField.getDoubleValue());
            return modifiedGenerator;
        }
        else if (selectedIndex == 4) { // Sinusoidal
            // For a sinusoid, the timing box holds frequency, also divided by 1e6.
            modifiedGenerator = new Generator(
            amplitudeField.getDoubleValue(),
            intResistanceField.getDoubleValue(),
            0.0, // riseTime
            0.0, // fallTime
            0.0, // pulseWidth
            "SINUSOIDAL GENERATOR", // type
            0.0, // trianglewidth
            0.0, // dcoffset
            timingField.getDoubleValue()/1e6, // frequency
            3); // type
            // Sine is encoded as 0 and cosine as 1, the same values showSinusoidParameters reads
            // back through get_Sine_or_Cos.
            if (sineRadio.isSelected())
            modifiedGenerator.set_Sine_or_Cos(0);
            else
            modifiedGenerator.set_Sine_or_Cos(1);
            return modifiedGenerator;
        }
        else if (selectedIndex == 5) { // RandomPulseTrain
            // For a random pulse train, the timing box holds the clock frequency (divided by 1e6)
            // and the rise-time box the rise time.
            modifiedGenerator = new Generator(
            amplitudeField.getDoubleValue(),
            intResistanceField.getDoubleValue(),
            riseTimeField.getDoubleValue(), // riseTime
            0.0, // fallTime
            0.0, // pulseWidth
            "RANDOM PULSE TRAIN GENERATOR", // type
            0.0, // trianglewidth
            0.0, // dcoffset
            timingField.getDoubleValue()/1e6, // frequency
            7); // type
            return modifiedGenerator;
        }
        
        // Reached only for an index outside 0 to 5, such as -1; it returns whatever the last
        // successful call built, which is null if there was none.
        return modifiedGenerator;
    }
    
    /** Adds items to the generator-type combo box. */
    private void addGeneratorTypes() {
        // The insertion order fixes the indices 0 to 5 that every index-based branch in this class
        // relies on.
        generatorTypeCombo.addItem(" Step Function Generator");
        generatorTypeCombo.addItem(" Pulse Generator");
        generatorTypeCombo.addItem(" Triangle Generator");
        generatorTypeCombo.addItem(" Pulse Train Generator");
        generatorTypeCombo.addItem(" Sinusoidal Generator");
        generatorTypeCombo.addItem(" Random Pulse Train Generator");
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        
        // Every component is created first, then configured and placed; the show methods later
        // change visibility and labels on these same objects.
        waveformGroup = new ButtonGroup();
        
        generatorTypeCombo = new JComboBox();
        
        fallTimePanel = new JPanel();
        fallTimeValuePanel = new JPanel();
        fallTimeField = new DoubleTextField();
        fallTimeUnitLabel = new JLabel();
        fallTimeLabel = new JLabel();
        
        dcOffsetPane = new JLayeredPane();
        dcOffsetValuePanel = new JPanel();
        dcOffsetUnitLabel = new JLabel();
        dcOffsetField = new DoubleTextFieldNegative();
        
        
        amplitudePanel = new JPanel();
        amplitudeValuePanel = new JPanel();
        amplitudeField = new DoubleTextField();
        amplitudeUnitLabel = new JLabel();
        amplitudeLabel = new JLabel();
        
        intResistancePanel = new JPanel();
        intResistanceValuePanel = new JPanel();
        intResistanceField = new DoubleTextField();
        intResistanceUnitLabel = new JLabel();
        intResistanceLabel = new JLabel();
        
        timingPanel = new JPanel();
        timingValuePanel = new JPanel();
        timingField = new DoubleTextField();
        timingUnitLabel = new JLabel();
        timingLabel = new JLabel();
        
        riseTimePanel = new JPanel();
        riseTimeLabel = new JLabel();
        riseTimeValuePanel = new JPanel();
        riseTimeField = new DoubleTextField();
        riseTimeUnitLabel = new JLabel();
        waveformPane = new JLayeredPane();
        sineCosinePanel = new JPanel();
        sineRadio = new JCheckBox();
        cosineRadio = new JCheckBox();
        
        previewContainer = new JPanel();
        
        // With no layout manager, each child shows only where its setBounds places it.
        setLayout(null);
        
        setBackground(new Color(255, 255, 255));
        setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
        
        generatorTypeCombo.setBackground(new Color(250, 252, 232));
        generatorTypeCombo.setOpaque(false);
        // The listener connects combo selection to the per-type show methods.
        generatorTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onGeneratorTypeChanged(evt);
            }
        });
        
        add(generatorTypeCombo);
        generatorTypeCombo.setBounds(10, 10, 430, 30);
        
        fallTimePanel.setLayout(null);
        
        fallTimePanel.setBackground(new Color(255, 237, 166));
        fallTimePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        fallTimeValuePanel.setLayout(new BoxLayout(fallTimeValuePanel, BoxLayout.X_AXIS));
        
        fallTimeValuePanel.setBackground(new Color(250, 252, 232));
        fallTimeValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        fallTimeValuePanel.setOpaque(false);
        fallTimeField.setFont(new Font("Dialog", Font.BOLD, 12));
        fallTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
        fallTimeField.setBorder(null);
        fallTimeField.setOpaque(false);
        fallTimeValuePanel.add(fallTimeField);
        
        // The unit and caption texts set here are replaced by whichever show method runs for the
        // selected type.
        fallTimeUnitLabel.setText("o");
        fallTimeUnitLabel.setPreferredSize(new Dimension(20, 16));
        fallTimeValuePanel.add(fallTimeUnitLabel);
        
        fallTimePanel.add(fallTimeValuePanel);
        // Value row at y 20 under the caption at y 0, inside a 140x40 panel.
        fallTimeValuePanel.setBounds(0, 20, 140, 20);
        fallTimeLabel.setText("  Voltage");
        
        fallTimePanel.add(fallTimeLabel);
        fallTimeLabel.setBounds(0, 0, 130, 20);
        
        
        dcOffsetPane.setBorder(new LineBorder(new Color(0, 0, 0)));
        dcOffsetPane.setMaximumSize(new Dimension(160, 60));
        dcOffsetPane.setMinimumSize(new Dimension(160, 60));
        
        dcOffsetValuePanel.setLayout(new BoxLayout(dcOffsetValuePanel, BoxLayout.X_AXIS));
        
        dcOffsetValuePanel.setBackground(new Color(250, 252, 232));
        dcOffsetValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        dcOffsetValuePanel.setMaximumSize(new Dimension(160, 60));
        dcOffsetValuePanel.setMinimumSize(new Dimension(160, 60));
        dcOffsetValuePanel.setPreferredSize(new Dimension(160, 60));
        
        dcOffsetField.setFont(new Font("Dialog", Font.BOLD, 12));
        dcOffsetField.setHorizontalAlignment(SwingConstants.TRAILING);
        dcOffsetField.setText("0.0");
        dcOffsetField.setBorder(null);
        dcOffsetField.setOpaque(false);
        
        dcOffsetValuePanel.add(dcOffsetField);
        
        dcOffsetUnitLabel.setText("V");
        dcOffsetUnitLabel.setMaximumSize(new Dimension(10, 16));
        dcOffsetUnitLabel.setMinimumSize(new Dimension(10, 16));
        dcOffsetUnitLabel.setPreferredSize(new Dimension(10, 16));
        
        dcOffsetValuePanel.add(dcOffsetUnitLabel);
        
        dcOffsetValuePanel.setBounds(0, 0, 140, 20);
        
        dcOffsetPane.add(dcOffsetValuePanel, JLayeredPane.DEFAULT_LAYER);
        
        
        fallTimePanel.add(dcOffsetPane);
        // dcOffsetPane starts at y 20 and its value row at y 0 within it, so the DC offset box
        // lands on the same row as fallTimeValuePanel and overlays it.
        dcOffsetPane.setBounds(0, 20, 230, 40);
        
        
        // dcOffsetPane End
        
        add(fallTimePanel);
        // The five parameter panels are stacked 50 pixels apart in the left column: amplitude 50,
        // internal resistance 100, timing 150, rise time 200, fall time 250.
        fallTimePanel.setBounds(10, 250, 140, 40);
        
        amplitudePanel.setLayout(null);
        
        amplitudePanel.setBackground(new Color(255, 237, 166));
        amplitudePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        
        amplitudeValuePanel.setLayout(new BoxLayout(amplitudeValuePanel, BoxLayout.X_AXIS));
        
        amplitudeValuePanel.setBackground(new Color(250, 252, 232));
        amplitudeValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        amplitudeField.setFont(new Font("Dialog", Font.BOLD, 12));
        amplitudeField.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeField.setBorder(null);
        amplitudeField.setOpaque(false);
        
        amplitudeValuePanel.add(amplitudeField);
        
        amplitudeUnitLabel.setText("o");
        amplitudeUnitLabel.setPreferredSize(new Dimension(20, 16));
        amplitudeValuePanel.add(amplitudeUnitLabel);
        
        amplitudePanel.add(amplitudeValuePanel);
        amplitudeValuePanel.setBounds(0, 20, 140, 20);
        amplitudeLabel.setText("  Resistance");
        
        amplitudePanel.add(amplitudeLabel);
        amplitudeLabel.setBounds(0, 0, 140, 20);
        
        add(amplitudePanel);
        // Amplitude is the top parameter box, just below the combo at y 10.
        amplitudePanel.setBounds(10, 50, 140, 40);
        
        intResistancePanel.setLayout(null);
        
        intResistancePanel.setBackground(new Color(255, 237, 166));
        intResistancePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        intResistanceValuePanel.setLayout(new BoxLayout(intResistanceValuePanel, BoxLayout.X_AXIS));
        
        intResistanceValuePanel.setBackground(new Color(250, 252, 232));
        intResistanceValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        intResistanceField.setFont(new Font("Dialog", Font.BOLD, 12));
        intResistanceField.setHorizontalAlignment(SwingConstants.TRAILING);
        intResistanceField.setBorder(null);
        intResistanceField.setOpaque(false);
        
        intResistanceValuePanel.add(intResistanceField);
        
        intResistanceUnitLabel.setText("o");
        intResistanceUnitLabel.setPreferredSize(new Dimension(20, 16));
        intResistanceValuePanel.add(intResistanceUnitLabel);
        
        intResistancePanel.add(intResistanceValuePanel);
        intResistanceValuePanel.setBounds(0, 20, 140, 20);
        intResistanceLabel.setText("  Voltage");
        
        intResistancePanel.add(intResistanceLabel);
        intResistanceLabel.setBounds(0, 0, 140, 20);
        
        add(intResistancePanel);
        // Second box in the left column.
        intResistancePanel.setBounds(10, 100, 140, 40);
        
        
        timingPanel.setLayout(null);
        
        timingPanel.setBackground(new Color(255, 237, 166));
        timingPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        timingValuePanel.setLayout(new BoxLayout(timingValuePanel, BoxLayout.X_AXIS));
        
        timingValuePanel.setBackground(new Color(250, 252, 232));
        timingValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        timingField.setFont(new Font("Dialog", Font.BOLD, 12));
        timingField.setHorizontalAlignment(SwingConstants.TRAILING);
        timingField.setBorder(null);
        timingField.setOpaque(false);
        
        timingValuePanel.add(timingField);
        
        timingUnitLabel.setText("o");
        timingUnitLabel.setPreferredSize(new Dimension(20, 16));
        timingValuePanel.add(timingUnitLabel);
        
        timingPanel.add(timingValuePanel);
        timingValuePanel.setBounds(0, 20, 140, 20);
        timingLabel.setText("  Voltage");
        
        timingPanel.add(timingLabel);
        timingLabel.setBounds(0, 0, 140, 20);
        
        add(timingPanel);
        
        // Third box; its caption changes most between types (rise time, pulse width, triangle
        // width, frequency, clock frequency).
        timingPanel.setBounds(10, 150, 140, 40);
        
        
        riseTimePanel.setLayout(null);
        
        riseTimePanel.setBackground(new Color(255, 237, 166));
        riseTimePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        riseTimeLabel.setText("  Voltage");
        
        riseTimePanel.add(riseTimeLabel);
        riseTimeLabel.setBounds(0, 0, 130, 20);
        
        riseTimeValuePanel.setLayout(new BoxLayout(riseTimeValuePanel, BoxLayout.X_AXIS));
        
        riseTimeValuePanel.setBackground(new Color(250, 252, 232));
        riseTimeValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        riseTimeValuePanel.setOpaque(false);
        riseTimeField.setFont(new Font("Dialog", Font.BOLD, 12));
        riseTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
        riseTimeField.setBorder(null);
        riseTimeField.setOpaque(false);
        
        riseTimeValuePanel.add(riseTimeField);
        
        riseTimeUnitLabel.setText("o");
        riseTimeUnitLabel.setPreferredSize(new Dimension(20, 16));
        riseTimeValuePanel.add(riseTimeUnitLabel);
        
        riseTimePanel.add(riseTimeValuePanel);
        riseTimeValuePanel.setBounds(0, 20, 140, 20);
        
        
        sineCosinePanel.setLayout(new BoxLayout(sineCosinePanel, BoxLayout.X_AXIS));
        
        sineCosinePanel.setBackground(new Color(250, 252, 232));
        sineCosinePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        // Sine is checked at start, so a sinusoid built before any click is encoded as sine.
        sineRadio.setSelected(true);
        sineRadio.setText("sine");
        
        waveformGroup.add(sineRadio);
        sineRadio.setMaximumSize(new Dimension(70, 24));
        sineRadio.setPreferredSize(new Dimension(70, 24));
        sineRadio.setOpaque(false);
        
        sineCosinePanel.add(sineRadio);
        
        cosineRadio.setText("cosine");
        
        waveformGroup.add(cosineRadio);
        cosineRadio.setMaximumSize(new Dimension(70, 24));
        cosineRadio.setPreferredSize(new Dimension(70, 24));
        cosineRadio.setOpaque(false);
        
        sineCosinePanel.add(cosineRadio);
        
        // With waveformPane placed at (-10, -10) in riseTimePanel, this (10, 30) offset puts the
        // checkboxes at (0, 20), the same row as riseTimeValuePanel; setSineOptionsVisible decides
        // which of the two is seen.
        sineCosinePanel.setBounds(10, 30, 140, 20);
        
        waveformPane.add(sineCosinePanel, JLayeredPane.DEFAULT_LAYER);
        
        
        riseTimePanel.add(waveformPane);
        // waveformPane Size
        waveformPane.setBounds(-10, -10, 160, 60);
        
        
        // Fourth box; for sinusoids it shows the waveform choice instead of a value.
        add(riseTimePanel);
        // RiseTimePanel Placement/Size
        riseTimePanel.setBounds(10, 200, 140, 40);
        
        
        previewContainer.setBackground(new Color(255, 255, 255));
        previewContainer.setBorder(new LineBorder(new Color(0, 0, 0), 2));
        // The preview sits to the right of the parameter column, 280x240 from (160, 50), matching
        // the stacked boxes' height.
        add(previewContainer);
        // Preview Panel Placement/Size
        previewContainer.setBounds(160, 50, 280, 240);
        
    }
    
    /* Classifies the generators into types for easier processing
     * generator.get_type () only returns a descriptive name, not type.
     */
    private void classifyGenerator(Generator generator)
    {
        // Sets the flag for the generator's type name, compared in upper case. Flags are only set,
        // never cleared.
        String generatorType;
        generatorType = generator.get_type().toUpperCase();
        // Only the exact name PULSE sets isPulse; longer names starting with PULSE are handled by
        // the PULSE T check below, or match nothing.
        if(generatorType.equals("PULSE"))
        {
            isPulse = true;
            return;
        }
        if(generatorType.startsWith("STEP"))
        {
            isStep = true;
            return;
        }
        if(generatorType.startsWith("TRI"))
        {
            isTriangle = true;
            return;
        }
        // Names that match no prefix leave every flag unchanged.
        if(generatorType.startsWith("PULSE T"))
        {
            isPulseTrain = true;
            return;
        }
        if(generatorType.startsWith("SINUS"))
        {
            isSinusoid = true;
            return;
        }
        if(generatorType.startsWith("RAND"))
        {
            isRandom = true;
            return;
        }
    }
    
    // Visibility and Display Modes
    
    private void setInternalResistanceVisible(boolean doIT) {
        // Each visibility setter switches the panel, its value row, caption, unit and field
        // together, and also makes the field read-only when hidden so it cannot take input.
        intResistanceShown = doIT;
        intResistancePanel.setVisible(doIT);
        intResistanceValuePanel.setVisible(doIT);
        intResistanceLabel.setVisible(doIT);
        intResistanceUnitLabel.setVisible(doIT);
        intResistanceField.setEditable(doIT);
        intResistanceField.setVisible(doIT);
    }
    
    private void setAmplitudeVisible(boolean doIT) {
        amplitudeShown = doIT;
        amplitudePanel.setVisible(doIT);
        amplitudeValuePanel.setVisible(doIT);
        amplitudeLabel.setVisible(doIT);
        amplitudeUnitLabel.setVisible(doIT);
        amplitudeField.setEditable(doIT);
        amplitudeField.setVisible(doIT);
    }
    
    private void setTimingVisible(boolean doIT) {
        intResistanceShown = doIT;
        timingPanel.setVisible(doIT);
        timingValuePanel.setVisible(doIT);
        timingLabel.setVisible(doIT);
        timingUnitLabel.setVisible(doIT);
        timingField.setEditable(doIT);
        timingField.setVisible(doIT);
    }
    
    /**
     * Used with false by the step and triangle views and by the no-argument constructor.
     */
    private void setRiseTimeVisible(boolean doIT) {
        riseTimeShown = doIT;
        riseTimePanel.setVisible(doIT);
        riseTimeValuePanel.setVisible(doIT);
        riseTimeLabel.setVisible(doIT);
        riseTimeUnitLabel.setVisible(doIT);
        riseTimeField.setEditable(doIT);
        riseTimeField.setVisible(doIT);
    }
    
    private void setFallTimeVisible(boolean doIT) {
        fallTimeShown = doIT;
        fallTimePanel.setVisible(doIT);
        fallTimeValuePanel.setVisible(doIT);
        fallTimeLabel.setVisible(doIT);
        fallTimeUnitLabel.setVisible(doIT);
        fallTimeField.setEditable(doIT);
        fallTimeField.setVisible(doIT);
    }
    
    /**
     * Sets the flag for the original generator's type, shows that view, then selects the matching
     * combo index. setSelectedIndex also notifies the combo listener, which runs the same show
     * method again; because the flag is already set, that rerun also loads the original values.
     */
    private void initFromGenerator() {
        String genType = originalGenerator.get_type().toUpperCase();
        if(genType.startsWith("STEP")){
            isStep = true;
            showStepParameters();
            generatorTypeCombo.setSelectedIndex(0);
        }
        else if (genType.startsWith("PULSE T")) {
            isPulseTrain = true;
            showPulseTrainParameters();
            generatorTypeCombo.setSelectedIndex(3);
        }
        else if(genType.startsWith("PULSE")){
            isPulse = true;
            showPulseParameters();
            generatorTypeCombo.setSelectedIndex(1);
        }
        else if(genType.startsWith("TRI")){
            isTriangle = true;
            showTriangleParameters();
            generatorTypeCombo.setSelectedIndex(2);
        }
        else if(genType.startsWith("SINU")){
            isSinusoid = true;
            showSinusoidParameters();
            generatorTypeCombo.setSelectedIndex(4);
        }
        else{
            isRandom = true;
            showRandomParameters();
            generatorTypeCombo.setSelectedIndex(5);
        }
    }
    
    /**
     * Swaps the rise-time row between a value box and the sine/cosine checkboxes: the checkboxes
     * follow doIT and the field and unit take the opposite. The caption is set to Sinusoid
     * Function in both cases, so callers that hide the options must set their own caption
     * afterwards.
     */
    private void setSineOptionsVisible(boolean doIT) {
        cosineRadio.setVisible(doIT);
        cosineRadio.setEnabled(doIT);
        sineRadio.setVisible(doIT);
        sineRadio.setEnabled(doIT);
        riseTimeLabel.setVisible(doIT);
        riseTimeLabel.setText("  Sinusoid Function");
        riseTimeUnitLabel.setVisible(!doIT);
        riseTimeField.setEditable(!doIT);
        riseTimeField.setVisible(!doIT);
    }
    
    /**
     * Maps a combo index to its show method; any other index, including -1, does nothing.
     */
    private void showGeneratorParameters(int generatorChoice) {
        if(generatorChoice == 0) showStepParameters();
        else if(generatorChoice == 1) showPulseParameters();
        else if(generatorChoice == 2) showTriangleParameters();
        else if(generatorChoice == 3) showPulseTrainParameters();
        else if(generatorChoice == 4) showSinusoidParameters();
        else if(generatorChoice == 5) showRandomParameters();
    }
    
    /**
     * Pulse view: timing is pulse width, and the rise and fall rows hold rise and fall times.
     */
    private void showPulseParameters() {
        setInternalResistanceVisible(true);
        setAmplitudeVisible(true);
        setTimingVisible(true);
        // setSineOptionsVisible(false) hides the rise field, so setRiseTimeVisible(true) must come
        // after it to show the field again.
        setSineOptionsVisible(false);
        setRiseTimeVisible(true);
        setFallTimeVisible(true);
        previewPanel.drawPulse();
        intResistanceUnitLabel.setPreferredSize(new Dimension(15, 16));
        intResistanceLabel.setText("  Internal Resistance");
        // The unit is the ohm sign.
        intResistanceUnitLabel.setText("\u2126");
        amplitudeUnitLabel.setPreferredSize(new Dimension(12, 20));
        amplitudeLabel.setText("  Amplitude");
        amplitudeUnitLabel.setText("V");
        timingLabel.setText("  Pulse Width");
        timingUnitLabel.setText("s");
        timingUnitLabel.setPreferredSize(new Dimension(12, 20));
        riseTimeLabel.setText("  Rise Time");
        riseTimeUnitLabel.setText("s");
        riseTimeUnitLabel.setPreferredSize(new Dimension(12, 20));
        fallTimeUnitLabel.setVisible(true);
        fallTimeField.setVisible(true);
        fallTimeField.setEnabled(true);
        // Hides the DC offset box that overlays the fall-time row, leaving the fall-time field in
        // view.
        dcOffsetUnitLabel.setVisible(false);
        dcOffsetField.setEnabled(false);
        dcOffsetField.setVisible(false);
        fallTimeLabel.setText("  Fall Time");
        fallTimeUnitLabel.setText("s");
        fallTimeUnitLabel.setPreferredSize(new Dimension(12, 20));
        
        if(isPulse) {
            // Values come from the original generator only when it was a plain pulse; otherwise
            // the fixed defaults below are used.
            intResistanceField.setText(unitParser.parseElectrical(originalGenerator.get_int_resistance(), "", 4, true, 0, false, false, false));
            amplitudeField.setText(unitParser.parseElectrical(originalGenerator.get_amplitude(), "", 4, true, 0, false, false, false));
            timingField.setText(unitParser.parseSeconds(originalGenerator.get_pulse_width(), "", 4, true, 0, false, false, true));
            riseTimeField.setText(unitParser.parseSeconds(originalGenerator.get_rise_time(), "", 4, true, 0, false, false, true));
            fallTimeField.setText(unitParser.parseSeconds(originalGenerator.get_fall_time(), "", 4, true, 0, false, false, true));
            // Syncs the waveform checkboxes with the original, although they stay hidden in this
            // view.
            if(originalGenerator.get_Sine_or_Cos() == 0) {
                sineRadio.setSelected(true);
            } else cosineRadio.setSelected(true);
        } else {
            intResistanceField.setText("50.0");
            amplitudeField.setText("10.0");
            timingField.setText("0.5n");
            riseTimeField.setText("0.0");
            fallTimeField.setText("0.0");
        }
        this.repaint();
    }
    
    /**
     * Pulse-train view: amplitude is peak-to-peak, the rise row holds frequency and the fall row
     * holds the DC offset.
     */
    private void showPulseTrainParameters() {
        setInternalResistanceVisible(true);
        setAmplitudeVisible(true);
        setTimingVisible(true);
        setSineOptionsVisible(false);
        setRiseTimeVisible(true);
        setFallTimeVisible(true);
        
        intResistanceUnitLabel.setPreferredSize(new Dimension(12, 20));
        intResistanceLabel.setText("  Internal Resistance");
        intResistanceUnitLabel.setText("\u2126");
        amplitudeUnitLabel.setPreferredSize(new Dimension(12, 20));
        amplitudeLabel.setText("  Peak-to-Peak");
        amplitudeUnitLabel.setText("V");
        timingUnitLabel.setPreferredSize(new Dimension(12, 20));
        timingLabel.setText("  Pulse Width");
        timingUnitLabel.setText("s");
        riseTimeUnitLabel.setPreferredSize(new Dimension(20, 16));
        riseTimeLabel.setText("  Frequency");
        riseTimeUnitLabel.setText("Hz");
        fallTimeLabel.setText("  DC Offset");
        fallTimeUnitLabel.setText("V");
        fallTimeUnitLabel.setPreferredSize(new Dimension(12, 20));
        // The fall-time field is hidden and disabled so the DC offset box on the same row is the
        // one seen and edited.
        fallTimeUnitLabel.setVisible(false);
        fallTimeField.setVisible(false);
        fallTimeField.setEnabled(false);
        dcOffsetUnitLabel.setVisible(true);
        dcOffsetField.setEnabled(true);
        dcOffsetField.setVisible(true);
        dcOffsetUnitLabel.setText("V");
        dcOffsetUnitLabel.setPreferredSize(new Dimension(12, 20));
        
        if(isPulseTrain) {
            intResistanceField.setText(unitParser.parseElectrical(originalGenerator.get_int_resistance(), "", 4, true, 0, false, false, false));
            amplitudeField.setText(unitParser.parseElectrical(originalGenerator.get_amplitude(), "", 4, true, 0, false, false, true));
            timingField.setText(unitParser.parseSeconds(originalGenerator.get_pulse_width(), "", 4, true, 0, false, false, true));
            // Frequency is formatted with the M prefix, matching the 300.0M default below.
            riseTimeField.setText(unitParser.parseElectrical(originalGenerator.get_frequency(), "M", 4, true, 0, false, false, false));
            dcOffsetField.setText(unitParser.parseElectrical(originalGenerator.get_dcoffset(), "", 4, true, 0, false, false, false));
        } else {
            intResistanceField.setText("50.0");
            amplitudeField.setText("10.0");
            timingField.setText("0.3333n");
            riseTimeField.setText("300.0M");
            dcOffsetField.setText("0.0");
        }
        previewPanel.drawPulseTrain();
        this.repaint();
    }
    
    /**
     * Random-train view: timing is the clock frequency, the rise row holds rise time, and the fall
     * row is hidden.
     */
    private void showRandomParameters() {
        setInternalResistanceVisible(true);
        setAmplitudeVisible(true);
        setTimingVisible(true);
        setSineOptionsVisible(false);
        setRiseTimeVisible(true);
        setFallTimeVisible(false);
        previewPanel.drawRandom();
        intResistanceUnitLabel.setPreferredSize(new Dimension(15, 16));
        intResistanceLabel.setText("  Internal Resistance");
        intResistanceUnitLabel.setText("\u2126");
        amplitudeUnitLabel.setPreferredSize(new Dimension(12, 20));
        amplitudeLabel.setText("  Peak Amplitude");
        amplitudeUnitLabel.setText("V");
        timingUnitLabel.setPreferredSize(new Dimension(20, 16));
        timingLabel.setText("  Clock Frequency");
        timingUnitLabel.setText("Hz");
        riseTimeUnitLabel.setPreferredSize(new Dimension(16, 16));
        riseTimeLabel.setText("  Rise Time");
        riseTimeUnitLabel.setText("s");
        if(isRandom) {
            intResistanceField.setText(unitParser.parseElectrical(originalGenerator.get_int_resistance(), "", 4, true, 0, false, false, false));
            amplitudeField.setText(unitParser.parseElectrical(originalGenerator.get_amplitude(), "", 4, true, 0, false, false, false));
            // Frequency uses the M prefix, as in the pulse-train and sinusoid views.
            timingField.setText(unitParser.parseElectrical(originalGenerator.get_frequency(), "M", 4, true, 0, false, false, false));
            riseTimeField.setText(unitParser.parseSeconds(originalGenerator.get_rise_time(), "", 4, true, 0, false, false, true));
        } else {
            intResistanceField.setText("50.0");
            amplitudeField.setText("10.0");
            timingField.setText("300.0M");
            riseTimeField.setText("0.0");
        }
        this.repaint();
    }
    
    /**
     * Sinusoid view: timing is frequency and the rise row carries the sine/cosine choice.
     */
    private void showSinusoidParameters() {
        setInternalResistanceVisible(true);
        setAmplitudeVisible(true);
        setTimingVisible(true);
        // setRiseTimeVisible(true) shows the rise field and must come first, so that
        // setSineOptionsVisible(true) can then hide that field behind the checkboxes.
        setRiseTimeVisible(true);
        setSineOptionsVisible(true);
        setFallTimeVisible(false);
        intResistanceUnitLabel.setPreferredSize(new Dimension(15, 16));
        intResistanceLabel.setText("  Internal Resistance");
        intResistanceUnitLabel.setText("\u2126");
        amplitudeUnitLabel.setPreferredSize(new Dimension(12, 20));
        amplitudeLabel.setText("  Amplitude");
        amplitudeUnitLabel.setText("V");
        timingUnitLabel.setPreferredSize(new Dimension(20, 16));
        timingLabel.setText("  Frequency");
        timingUnitLabel.setText("Hz");
        
        // The preview and the checked box follow the original's sine/cosine code, 0 meaning sine.
        if(isSinusoid) {
            intResistanceField.setText(unitParser.parseElectrical(originalGenerator.get_int_resistance(), "", 4, true, 0, false, false, false));
            amplitudeField.setText(unitParser.parseElectrical(originalGenerator.get_amplitude(), "", 4, true, 0, false, false, false));
            timingField.setText(unitParser.parseElectrical(originalGenerator.get_frequency(), "M", 4, true, 0, false, false, false));
            if(originalGenerator.get_Sine_or_Cos() == 0) {
                previewPanel.drawSine();
                sineRadio.setSelected(true);
            } else {
                previewPanel.drawCosine();
                cosineRadio.setSelected(true);
            }
        } else {
            intResistanceField.setText("50.0");
            amplitudeField.setText("10.0");
            timingField.setText("300.0M");
            sineRadio.setSelected(true);
            previewPanel.drawSine();
            sineRadio.setSelected(true);
        }
        this.repaint();
    }
    
    /**
     * Step view: only amplitude, internal resistance and rise time (in the timing box) are shown.
     */
    private void showStepParameters() {
        setInternalResistanceVisible(true);
        setAmplitudeVisible(true);
        setTimingVisible(true);
        setSineOptionsVisible(false);
        setRiseTimeVisible(false);
        setFallTimeVisible(false);
        previewPanel.drawStep();
        intResistanceUnitLabel.setPreferredSize(new Dimension(15,16));
        intResistanceLabel.setText("  Internal Resistance");
        intResistanceUnitLabel.setText("\u2126");
        amplitudeUnitLabel.setPreferredSize(new Dimension(12, 20));
        amplitudeLabel.setText("  Amplitude");
        amplitudeUnitLabel.setText("V");
        timingLabel.setText("  Rise Time");
        timingUnitLabel.setText("s");
        timingUnitLabel.setPreferredSize(new Dimension(12, 20));
        
        if(isStep) {
            intResistanceField.setText(unitParser.parseElectrical(originalGenerator.get_int_resistance(), "", 4, true, 0, false, false, false));
            amplitudeField.setText(unitParser.parseElectrical(originalGenerator.get_amplitude(), "", 4, true, 0, false, false, false));
            // The rise time is scaled to nanoseconds before formatting with the n prefix: 2e-9 s /
            // 1e-9 = 2.0, shown with n.
            timingField.setText(unitParser.parseSeconds(originalGenerator.get_rise_time()/1e-9, "n", 4, true, 0, false, false, true));
        } else {
            intResistanceField.setText("50.0");
            amplitudeField.setText("10.0");
            timingField.setText("0.0");
        }
        this.repaint();
    }
    
    /**
     * Triangle view: the timing box holds the triangle width, read from get_trianglewidth.
     */
    private void showTriangleParameters() {
        setInternalResistanceVisible(true);
        setAmplitudeVisible(true);
        setTimingVisible(true);
        setSineOptionsVisible(false);
        setRiseTimeVisible(false);
        setFallTimeVisible(false);
        previewPanel.drawTriangle();
        intResistanceUnitLabel.setPreferredSize(new Dimension(15, 16));
        intResistanceLabel.setText("  Internal Resistance");
        intResistanceUnitLabel.setText("\u2126");
        amplitudeUnitLabel.setPreferredSize(new Dimension(12, 20));
        amplitudeLabel.setText("  Amplitude");
        amplitudeUnitLabel.setText("V");
        timingUnitLabel.setPreferredSize(new Dimension(12, 20));
        timingLabel.setText("  Triangle Width");
        timingUnitLabel.setText("s");
        
        if(isTriangle) {
            intResistanceField.setText(unitParser.parseElectrical(originalGenerator.get_int_resistance(), "", 4, true, 0, false, false, false));
            amplitudeField.setText(unitParser.parseElectrical(originalGenerator.get_amplitude(), "", 4, true, 0, false, false, false));
            timingField.setText(unitParser.parseSeconds(originalGenerator.get_trianglewidth(), "", 4, true, 0, false, false, true));
        } else {
            intResistanceField.setText("50.0");
            amplitudeField.setText("10.0");
            timingField.setText("0.5n");
        }
        this.repaint();
    }
    
    /**
     * Redraws the preview as a sine; the selection is read when the Generator is built.
     */
    private void onSineSelected(java.awt.event.ActionEvent evt) {
        previewPanel.drawSine();
        this.repaint();
    }
    
    
}
