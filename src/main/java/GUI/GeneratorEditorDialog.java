/*
 * Edits one waveform generator in a modal Swing dialog, where the user picks one of five generator
 * types with radio buttons and types amplitude, internal resistance and up to three timing values
 * into shared numeric fields. Each type keeps its own Generator instance. initGenerators builds
 * each one with defaults, then swaps in the passed-in or circuit's generator when its type code
 * matches, and the show methods copy that instance's values into the fields and relabel them. OK
 * validates the fields and writes them back into the selected type's instance, Cancel marks the
 * dialog cancelled, and closing the window falls back to the circuit's generator. Every exit path
 * sets updateComplete, which getGenerator polls before returning the result (null after Cancel);
 * times are shown in nanoseconds and stored in seconds.
 */
package GUI;

import components.Circuit;
import components.Generator;
import components.LegacyInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Dialog whose result is read through getGenerator once one of the OK, Cancel or window-close
 * handlers has set updateComplete.
 */
public class GeneratorEditorDialog extends JDialog {
    
    private JButton cancelButton;
    private JButton okButton;
    private JPanel propertiesPanel;
    /**
     * Set only by cancelPressed; when true, getGenerator returns null instead of the generator.
     */
    private boolean cancelled=false;
    /**
     * Set only by the Circuit constructor; onWindowClosing reads it to fall back to the circuit's
     * generator.
     */
    private Circuit circuit;
    private ButtonGroup typeButtonGroup;
    private JLabel generatorTypeLabel;
    private JPanel typePanel;
    private JSeparator typeSeparator;
    private JSeparator propertiesSeparator;
    private LegacyInterface legacyInterface;
    private JLabel amplitudeLabel;
    private JLabel resistanceLabel;
    private JLabel timingLabel;
    private JLabel riseFreqLabel;
    private JLabel fallOffsetLabel;
    private JLabel amplitudeUnitLabel;
    private JLabel resistanceUnitLabel;
    private JLabel timeUnitLabel;
    private JLabel freqUnitLabel;
    private JLabel offsetUnitLabel;
    /**
     * The five numeric fields are shared by all generator types, and what each one means depends
     * on the selected type.
     */
    private DoubleTextField amplitudeField;
    private DoubleTextField resistanceField;
    /**
     * Holds pulse width, step rise time or triangle width in nanoseconds, or the sinusoidal
     * frequency in hertz.
     */
    private DoubleTextField widthField;
    /**
     * Holds the pulse rise time in nanoseconds or the pulse-train frequency.
     */
    private DoubleTextField riseFreqField;
    /**
     * Holds the pulse fall time in nanoseconds or the pulse-train DC offset.
     */
    private DoubleTextField fallOffsetField;
    private JPanel centerPanel;
    private JRadioButton pulseButton;
    /**
     * Each per-type generator is what its show method displays and what okPressed writes into, so
     * switching types and back reloads that type's stored values and drops any unsaved edits in
     * the fields.
     */
    private Generator pulseGen;
    private JRadioButton pulseTrainButton;
    private Generator pulseTrainGen;
    private JRadioButton triangleButton;
    private Generator triangleGen;
    private JRadioButton stepButton;
    private Generator stepGen;
    private JLabel titleLabel;
    /**
     * Starts as the generator being edited (null for the no-argument constructor) and becomes the
     * selected type's instance once OK succeeds.
     */
    private Generator generator;
    private JRadioButton sinusoidalButton;
    private Generator sinGen;
    
    /**
     * Flag that getGenerator spins on; only the three closing handlers set it to true.
     */
    boolean updateComplete = false;
    
    /**
     * Edits a given generator; initGenerators needs generator assigned first so it can pick the
     * matching type and button.
     */
    public GeneratorEditorDialog(Frame parent,boolean modal,Generator genIN) {
        super(parent,modal);
        generator = genIN;
        initComponents();
        initGenerators();
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        // Centres the dialog on the screen; for example a 1920x1080 screen gives an x of
        // (1920-600)/2 = 660.
        setLocation((screenDim.width-600)/2,(screenDim.height-400)/2);
        // Fixes the final size after initComponents has packed the dialog, overriding the packed
        // size.
        setSize(600,325);
        setTitle("Edit Generator Properties...");
        setResizable(false);
    }
    
    /**
     * Edits the circuit's current generator; the circuit is kept so that closing the window can
     * fall back to the generator the circuit currently holds.
     */
    public GeneratorEditorDialog(Frame parent,boolean modal,Circuit circuitIN) {
        super(parent,modal);
        circuit = circuitIN;
        // circuit must be non-null here or this call throws before any component exists.
        generator = circuit.getGenerator();
        initComponents();
        initGenerators();
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        setLocation((screenDim.width-600)/2,(screenDim.height-325)/2);
        setSize(600,325);
        setTitle("Edit Generator Properties...");
        setResizable(false);
    }
    
    /**
     * With no generator, initGenerators returns after building defaults and selects no button, so
     * Step is selected and shown explicitly below.
     */
    public GeneratorEditorDialog(Frame parent, boolean modal) {
        super(parent,"Edit Generator Properties...",modal);
        initComponents();
        initGenerators();
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        setLocation((screenDim.width-600)/2,(screenDim.height-325)/2);
        setSize(600,325);     
        // A second call rebuilds all five default generators; the Step values shown next come from
        // the stepGen this call creates.
        initGenerators();
        stepButton.setSelected(true);
        showStepProperties();    
        setResizable(false);
    }
    
    /**
     * Cancel path: both flags are set before the dialog is disposed, so getGenerator stops waiting
     * and returns null.
     */
    private void cancelPressed(ActionEvent evt) {
        cancelled=true;
        updateComplete = true;
        setVisible(false);
        dispose();
  
    }
    
    /**
     * Writes the fields into the selected type's generator and closes; the pulse branch can reject
     * the input and keep the dialog open.
     */
    private void okPressed(ActionEvent evt) {
    	
        // Only the selected button's branch runs; if no button is selected, generator keeps the
        // value it was constructed with and is still returned.
        if (stepButton.isSelected()) {
            generator = stepGen;
            generator.set_amplitude(amplitudeField.getDoubleValue());
            generator.set_int_resistance(resistanceField.getDoubleValue());
            // An entry of exactly 15.0 is stored as the literal 1.5e-8 (the remainder by 15.0
            // leaves it unchanged because it is smaller), which is the exact value the show
            // methods test for to display 15.0 again.
            if (widthField.getDoubleValue() == 15.0) {
                double goodNumber = 1.5e-08;
                goodNumber %= 15.0;
                generator.set_rise_time(goodNumber);
            } else {
                // Converts nanoseconds to seconds, e.g. 2.5 becomes 2.5e-9.
                generator.set_rise_time(widthField.getDoubleValue() * 1e-9);
            }
        } else if (pulseButton.isSelected()) {
        	// The three times are converted first and checked before any generator is touched, so
        	// a rejected entry leaves pulseGen and the result unchanged.
        	double pulseWidth = 0, riseTime = 0, fallTime = 0;
        	
        	if (widthField.getDoubleValue() == 15.0) {
                pulseWidth = 1.5e-8;
                pulseWidth %= 15.0;
            } else {
            	pulseWidth = widthField.getDoubleValue()*1e-09;
            }
        	
        	if (riseFreqField.getDoubleValue() == 15.0) {
                riseTime = 1.5e-8;
                riseTime %= 15.0;
            } else {
            	riseTime = riseFreqField.getDoubleValue()*1e-09;
            }
        	
        	if (fallOffsetField.getDoubleValue() == 15.0) {
                fallTime = 1.5e-8;
                fallTime %= 15.0;
            } else {
            	fallTime = fallOffsetField.getDoubleValue()*1e-09;
            }
        	
        	//Error checking to verify that the rise and fall times do not exceed the pulse width
        	if (riseTime + fallTime > pulseWidth) {
        		JOptionPane.showMessageDialog(this, 
                        "Sum of rise and fall times must be less than pulse width.", 
				            "Pulse Generator Error", JOptionPane.WARNING_MESSAGE );
        		// The dialog stays open and getGenerator keeps waiting until the user corrects the
        		// values, cancels or closes the window.
        		updateComplete = false;
        		return;
        	}
        	
            // If the edited generator was a pulse generator, pulseGen is that same object, so the
            // setters below act on the passed-in object rather than on a copy made here.
            generator = pulseGen;

            generator.set_amplitude(amplitudeField.getDoubleValue());
            generator.set_int_resistance(resistanceField.getDoubleValue());
            
            generator.set_pulse_width(pulseWidth);
            generator.set_rise_time(riseTime);
            generator.set_fall_time(fallTime);
            
        } else if (triangleButton.isSelected()) {
            generator = triangleGen;
            generator.set_amplitude(amplitudeField.getDoubleValue());
            generator.set_int_resistance(resistanceField.getDoubleValue());
            // Same exact-15.0 handling as the step rise time, here for the triangle width.
            if (widthField.getDoubleValue() == 15.0) {
                double goodNumber = 1.5e-08;
                goodNumber %= 15.0;
                generator.set_trianglewidth(goodNumber);
            } else {
                generator.set_trianglewidth(widthField.getDoubleValue() * 1e-9);
            }
        } else if (pulseTrainButton.isSelected()) {
            generator = pulseTrainGen;
            generator.set_amplitude(amplitudeField.getDoubleValue());
            generator.set_int_resistance(resistanceField.getDoubleValue());
            if (widthField.getDoubleValue() == 15.0) {
                double goodNumber = 1.5e-08;
                goodNumber %= 15.0;
                generator.set_pulse_width(goodNumber);
            } else {
                generator.set_pulse_width(widthField.getDoubleValue() * 1e-9);
            }
            // Frequency and DC offset are stored as typed, with no unit scaling, unlike the pulse
            // width above.
            generator.set_frequency(riseFreqField.getDoubleValue());
            generator.set_dcoffset(fallOffsetField.getDoubleValue());
        } else if (sinusoidalButton.isSelected()) {
            generator = sinGen;
            generator.set_amplitude(amplitudeField.getDoubleValue());
            generator.set_int_resistance(resistanceField.getDoubleValue());
            // For the sinusoidal type the width field holds the frequency in hertz and is stored
            // without scaling.
            generator.set_frequency(widthField.getDoubleValue());
        }

        // Reached by every branch that does not return early, including the case where no type is
        // selected.
        updateComplete = true;
        setVisible(false);
        dispose();
    }
    
    /**
     * Window-close path: it does not set cancelled, so getGenerator returns a generator rather
     * than null.
     */
    private void onWindowClosing(WindowEvent evt) {
        if (circuit != null) {
            // Fields typed since the last OK are discarded; without a circuit, generator keeps its
            // constructed value or whatever the last successful OK assigned.
            generator = circuit.getGenerator();
        }
        updateComplete = true;
        setVisible(false);
        dispose();
    }
    
    /**
     * Blocks the calling thread until one of the closing handlers sets updateComplete, then
     * returns null after Cancel or the current generator otherwise.
     */
    public Generator getGenerator() {
        // busy-waits until the dialog has been closed
        while (!updateComplete) {
            
        }
        // A rejected pulse entry never reaches this point, because okPressed leaves updateComplete
        // false.
        if(cancelled) return null;
        else return generator;
    }
    
    
    /**
     * Builds every widget with absolute bounds and wires the buttons and the window-close handler;
     * field texts and labels are filled later by the show methods.
     */
    private void initComponents() {
        typeButtonGroup = new ButtonGroup();
        typePanel = new JPanel();
        generatorTypeLabel = new JLabel();
        typeSeparator = new JSeparator();
        stepButton = new JRadioButton();
        pulseButton = new JRadioButton();
        triangleButton = new JRadioButton();
        pulseTrainButton = new JRadioButton();
        sinusoidalButton = new JRadioButton();
        centerPanel = new JPanel();
        propertiesPanel = new JPanel();
        titleLabel = new JLabel();
        propertiesSeparator = new JSeparator();
        amplitudeField = new DoubleTextField();
        amplitudeLabel = new JLabel();
        resistanceLabel = new JLabel();
        timingLabel = new JLabel();
        resistanceField = new DoubleTextField();
        widthField = new DoubleTextField();
        riseFreqLabel = new JLabel();
        riseFreqField = new DoubleTextField();
        amplitudeUnitLabel = new JLabel();
        resistanceUnitLabel = new JLabel();
        timeUnitLabel = new JLabel();
        freqUnitLabel = new JLabel();
        fallOffsetLabel = new JLabel();
        fallOffsetField = new DoubleTextField();
        offsetUnitLabel = new JLabel();
        cancelButton = new JButton();
        okButton = new JButton();
        // Null layouts here and in the two panels mean each component is placed only by its
        // setBounds call, so moving one requires editing its coordinates.
        getContentPane().setLayout(null);
        
        // Routes the title-bar close to onWindowClosing so that updateComplete is set on that path
        // as well.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });
        
        typePanel.setLayout(null);
        
        typePanel.setBorder(new EtchedBorder());
        generatorTypeLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        generatorTypeLabel.setText("Generator Type");
        typePanel.add(generatorTypeLabel);
        generatorTypeLabel.setBounds(10, 10, 110, 19);
        
        typePanel.add(typeSeparator);
        typeSeparator.setBounds(10, 30, 120, 10);
        
        stepButton.setFont(new Font("Dialog", Font.BOLD, 14));
        stepButton.setText("Step");
        // The button group keeps at most one type selected, which okPressed relies on when it
        // takes the first selected branch.
        typeButtonGroup.add(stepButton);
        stepButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stepSelected(evt);
            }
        });
        
        typePanel.add(stepButton);
        stepButton.setBounds(10, 40, 110, 27);
        
        pulseButton.setFont(new Font("Dialog", Font.BOLD, 14));
        pulseButton.setText("Pulse");
        typeButtonGroup.add(pulseButton);
        pulseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pulseSelected(evt);
            }
        });
        
        typePanel.add(pulseButton);
        pulseButton.setBounds(10, 70, 110, 27);
        
        triangleButton.setFont(new Font("Dialog", Font.BOLD, 14));
        triangleButton.setText("Triangle");
        typeButtonGroup.add(triangleButton);
        triangleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                triangleSelected(evt);
            }
        });
        
        typePanel.add(triangleButton);
        triangleButton.setBounds(10, 100, 110, 27);
        
        pulseTrainButton.setFont(new Font("Dialog", Font.BOLD, 14));
        pulseTrainButton.setText("Pulse Train");
        typeButtonGroup.add(pulseTrainButton);
        pulseTrainButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pulseTrainSelected(evt);
            }
        });
        
        typePanel.add(pulseTrainButton);
        pulseTrainButton.setBounds(10, 130, 110, 27);
        
        sinusoidalButton.setFont(new Font("Dialog", Font.BOLD, 14));
        sinusoidalButton.setText("Sinusoidal");
        typeButtonGroup.add(sinusoidalButton);
        sinusoidalButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sinSelected(evt);
            }
        });
        
        typePanel.add(sinusoidalButton);
        sinusoidalButton.setBounds(10, 160, 110, 27);
        
        getContentPane().add(typePanel);
        // The type panel occupies x 10 to 150, and the properties panel starts at x 160 beside it.
        typePanel.setBounds(10, 10, 140, 220);
        
        centerPanel.setLayout(new BorderLayout());
        
        centerPanel.setBorder(new EtchedBorder());
        propertiesPanel.setLayout(null);
        
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        // Placeholder title and labels that the show method for the chosen type replaces.
        titleLabel.setText("Pulse Generator Properties");
        propertiesPanel.add(titleLabel);
        titleLabel.setBounds(10, 10, 340, 19);
        
        propertiesPanel.add(propertiesSeparator);
        propertiesSeparator.setBounds(10, 30, 390, 10);
        
        amplitudeField.setFont(new Font("Dialog", Font.PLAIN, 14));
        amplitudeField.setHorizontalAlignment(SwingConstants.RIGHT);
        propertiesPanel.add(amplitudeField);
        amplitudeField.setBounds(190, 50, 130, 20);
        
        amplitudeLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        amplitudeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeLabel.setText("Peak-to-Peak Voltage:");
        propertiesPanel.add(amplitudeLabel);
        amplitudeLabel.setBounds(10, 50, 170, 19);
        
        resistanceLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        resistanceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        resistanceLabel.setText("Internal resistance:");
        propertiesPanel.add(resistanceLabel);
        resistanceLabel.setBounds(30, 80, 150, 19);
        
        timingLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        timingLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        timingLabel.setText("Pulse Width:");
        propertiesPanel.add(timingLabel);
        timingLabel.setBounds(30, 110, 150, 19);
        
        resistanceField.setFont(new Font("Dialog", Font.PLAIN, 14));
        resistanceField.setHorizontalAlignment(SwingConstants.RIGHT);
        propertiesPanel.add(resistanceField);
        resistanceField.setBounds(190, 80, 130, 20);
        
        widthField.setFont(new Font("Dialog", Font.PLAIN, 14));
        widthField.setHorizontalAlignment(SwingConstants.RIGHT);
        propertiesPanel.add(widthField);
        widthField.setBounds(190, 110, 130, 20);
        
        riseFreqLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        riseFreqLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        riseFreqLabel.setText("Frequency:");
        propertiesPanel.add(riseFreqLabel);
        riseFreqLabel.setBounds(30, 140, 150, 19);
        
        riseFreqField.setFont(new Font("Dialog", Font.PLAIN, 14));
        riseFreqField.setHorizontalAlignment(SwingConstants.RIGHT);
        propertiesPanel.add(riseFreqField);
        riseFreqField.setBounds(190, 140, 130, 20);
        
        amplitudeUnitLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        amplitudeUnitLabel.setText("volts");
        propertiesPanel.add(amplitudeUnitLabel);
        amplitudeUnitLabel.setBounds(330, 50, 60, 19);
        
        resistanceUnitLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        resistanceUnitLabel.setText("ohms");
        propertiesPanel.add(resistanceUnitLabel);
        resistanceUnitLabel.setBounds(330, 80, 60, 19);
        
        timeUnitLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        timeUnitLabel.setText("ns");
        propertiesPanel.add(timeUnitLabel);
        timeUnitLabel.setBounds(330, 110, 60, 19);
        
        freqUnitLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        freqUnitLabel.setText("MHz");
        propertiesPanel.add(freqUnitLabel);
        freqUnitLabel.setBounds(330, 140, 60, 19);
        
        fallOffsetLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        fallOffsetLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        fallOffsetLabel.setText("DC offset:");
        propertiesPanel.add(fallOffsetLabel);
        fallOffsetLabel.setBounds(30, 170, 150, 19);
        
        fallOffsetField.setFont(new Font("Dialog", Font.PLAIN, 14));
        fallOffsetField.setHorizontalAlignment(SwingConstants.RIGHT);
        propertiesPanel.add(fallOffsetField);
        fallOffsetField.setBounds(190, 170, 130, 20);
        
        offsetUnitLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        offsetUnitLabel.setText("volts");
        propertiesPanel.add(offsetUnitLabel);
        offsetUnitLabel.setBounds(330, 170, 60, 19);
        
        // Inside the bordered centre panel, the properties panel fills the whole BorderLayout
        // centre.
        centerPanel.add(propertiesPanel, "Center");
        
        getContentPane().add(centerPanel);
        centerPanel.setBounds(160, 10, 420, 220);
        
        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelPressed(evt);
            }
        });
        
        getContentPane().add(cancelButton);
        // Cancel sits at x 500 to 580 and OK at x 410 to 490, both below the 220-pixel-high
        // panels, inside the 600x325 dialog.
        cancelButton.setBounds(500, 240, 80, 30);
        
        okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        okButton.setMnemonic('O');
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okPressed(evt);
            }
        });
        
        getContentPane().add(okButton);
        okButton.setBounds(410, 240, 80, 30);
        
        // Packs the dialog, though every constructor sets an explicit size afterwards.
        pack();
    }
    
    /**
     * Creates default instances for all five types and then, if a generator is being edited,
     * replaces the instance for its type code and selects and shows that type.
     */
    private void initGenerators() {
        // The trailing argument of each default equals the type code that the switch below maps to
        // the same button.
        pulseGen = new Generator(10,50,0,0, 5.00000000e-010,"PULSE GENERATOR",0,0,0,1);
        stepGen = new Generator(10,50,0,0,0.0,"STEP GENERATOR",0,0,0,2);
        sinGen = new Generator(10,50,0,0,0.0,"SINUSOIDAL GENERATOR",0,0,300,3);
        triangleGen = new Generator(10,50,0,0,5.00000000e-010,"TRIANGLE GENERATOR",5.00000000e-010,0,0,4);
        pulseTrainGen = new Generator(10,50,0,0, 5.00000000e-010,"PULSE TRAIN GENERATOR",0,0,300,6);
        // Without a generator no button is selected here, which is why the no-argument constructor
        // selects Step itself.
        if (generator == null) return;
        int generatorNUM = generator.get_gentype();
        // A type code other than 1, 2, 3, 4 or 6 matches no case, so no button is selected and the
        // fields keep their empty initial text.
        switch (generatorNUM) {
            case 1:
                pulseGen = generator;
                pulseButton.setSelected(true);
                showPulseProperties();
                pulseButton.setFocusPainted(true);
                break;
            case 2:
                stepGen = generator;
                stepButton.setSelected(true);
                showStepProperties();
                stepButton.setFocusPainted(true);
                break;
            case 3:
                sinGen = generator;
                sinusoidalButton.setSelected(true);
                showSinProperties();
                sinusoidalButton.setFocusPainted(true);
                break;
            case 4:
                triangleGen = generator;
                triangleButton.setSelected(true);
                triangleButton.setFocusPainted(true);
                showTriangleProperties();
                break;
            case 6:
                pulseTrainGen = generator;
                pulseTrainButton.setSelected(true);
                pulseTrainButton.setFocusPainted(true);
                showPulseTrainProperties();
                break;
        }

    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens a standalone editor with the Step defaults; show() blocks because the dialog is
        // modal.
        new GeneratorEditorDialog(new JFrame(), true).show();
    }
    
    
    /**
     * Each type button only refreshes the view; nothing is written to a generator until OK.
     */
    private void pulseSelected(ActionEvent evt) {
        showPulseProperties();
    }
    
    private void pulseTrainSelected(ActionEvent evt) {
        showPulseTrainProperties();
    }
    
    /**
     * Loads pulseGen into the fields, converting seconds to nanoseconds and showing all three
     * timing rows.
     */
    private void showPulseProperties() {
        titleLabel.setText("Pulse Generator Properties");
        amplitudeLabel.setText("Amplitude");
        amplitudeField.setText(pulseGen.get_amplitude()+"");
        resistanceLabel.setText("Internal Resistance");
        resistanceField.setText(pulseGen.get_int_resistance()+"");
        timingLabel.setText("Pulse Width");
        // An exact 1.5e-8 is shown as 15.0 so that it matches the exact-15.0 handling in
        // okPressed.
        if (pulseGen.get_pulse_width() == 1.5e-08) {
            widthField.setText("15.0");
        } else {
            // For example, the default width of 5e-10 seconds is multiplied by 1e9 and shows about
            // 0.5.
            widthField.setText(pulseGen.get_pulse_width()*1e9+"");
        }
        riseFreqLabel.setText("Rise Time");
        if (pulseGen.get_rise_time() == 1.5e-08) {
            riseFreqField.setText("15.0");
        } else {
            riseFreqField.setText(pulseGen.get_rise_time()*1e9+"");
        }
        fallOffsetLabel.setText("Fall Time");
        if (pulseGen.get_fall_time() == 1.5e-08) {
            fallOffsetField.setText("15.0");
        } else {
            fallOffsetField.setText(pulseGen.get_fall_time()*1e9+"");
        }
        offsetUnitLabel.setText("ns");
        riseFreqLabel.setVisible(true);
        fallOffsetLabel.setVisible(true);
        riseFreqField.setVisible(true);
        fallOffsetField.setVisible(true);
        amplitudeUnitLabel.setText("volts");
        resistanceUnitLabel.setText("ohms");
        timeUnitLabel.setText("ns");
        // The unit label on the frequency row reads ns because this row holds the rise time for
        // pulses.
        freqUnitLabel.setText("ns");
        freqUnitLabel.setVisible(true);
        offsetUnitLabel.setVisible(true);
    }
    
    /**
     * Loads pulseTrainGen into the fields; the width row is in nanoseconds while frequency and
     * offset are shown as stored, with MHz and volts labels.
     */
    private void showPulseTrainProperties() {
        titleLabel.setText("Pulse Train Generator Properties");
        amplitudeLabel.setText("Peak-to-Peak Voltage");
        amplitudeField.setText(pulseTrainGen.get_amplitude()+"");
        resistanceLabel.setText("Internal Resistance");
        resistanceField.setText(pulseTrainGen.get_int_resistance()+"");
        timingLabel.setText("Pulse Width");
        if (pulseTrainGen.get_pulse_width() == 1.5e-08) {
            widthField.setText("15.0");
        } else {
            widthField.setText(pulseTrainGen.get_pulse_width()*1e9+"");
        }
        riseFreqLabel.setText("Frequency");
        // Shown without scaling, which matches okPressed storing the typed frequency unchanged.
        riseFreqField.setText(pulseTrainGen.get_frequency()+"");
        riseFreqLabel.setVisible(true);
        fallOffsetLabel.setText("DC Offset");
        fallOffsetField.setText(pulseTrainGen.get_dcoffset()+"");
        fallOffsetLabel.setVisible(true);
        riseFreqField.setVisible(true);
        fallOffsetField.setVisible(true);
        amplitudeUnitLabel.setText("volts");
        resistanceUnitLabel.setText("ohms");
        timeUnitLabel.setText("ns");
        freqUnitLabel.setText("MHz");
        freqUnitLabel.setVisible(true);
        offsetUnitLabel.setText("volts");
        offsetUnitLabel.setVisible(true);
    }
    
    /**
     * Loads sinGen, puts its frequency in the width row labelled Hz, and hides the two lower rows
     * that the sinusoidal type does not use.
     */
    private void showSinProperties() {
        titleLabel.setText("Sinusoidal Generator Properties");
        amplitudeLabel.setText("Amplitude");
        amplitudeField.setText(sinGen.get_amplitude()+"");
        resistanceLabel.setText("Internal Resistance");
        resistanceField.setText(sinGen.get_int_resistance()+"");
        timingLabel.setText("Frequency");
        widthField.setText(sinGen.get_frequency()+"");
        // The hidden fields keep their old text, but okPressed does not read them for this type.
        riseFreqLabel.setVisible(false);
        fallOffsetLabel.setVisible(false);
        riseFreqField.setVisible(false);
        fallOffsetField.setVisible(false);
        amplitudeUnitLabel.setText("volts");
        resistanceUnitLabel.setText("ohms");
        timeUnitLabel.setText("Hz");
        freqUnitLabel.setVisible(false);
        offsetUnitLabel.setVisible(false);
    }
    
    /**
     * Loads stepGen's rise time into the width row in nanoseconds and hides the two lower rows.
     */
    private void showStepProperties() {
        titleLabel.setText("Step Generator Properties");
        amplitudeLabel.setText("Amplitude");
        amplitudeField.setText(stepGen.get_amplitude()+"");
        resistanceLabel.setText("Internal Resistance");
        resistanceField.setText(stepGen.get_int_resistance()+"");
        timingLabel.setText("Rise Time");
        if (stepGen.get_rise_time() == 1.5e-08) {
            widthField.setText("15.0");
        } else {
            widthField.setText(stepGen.get_rise_time()*1e9+"");
        }
        riseFreqLabel.setVisible(false);
        fallOffsetLabel.setVisible(false);
        riseFreqField.setVisible(false);
        fallOffsetField.setVisible(false);
        amplitudeUnitLabel.setText("volts");
        resistanceUnitLabel.setText("ohms");
        timeUnitLabel.setText("ns");
        freqUnitLabel.setVisible(false);
        offsetUnitLabel.setVisible(false);
    }
    
    /**
     * Loads triangleGen's width into the width row in nanoseconds and hides the two lower rows,
     * which this type does not use.
     */
    private void showTriangleProperties() {
        titleLabel.setText("Triangle Generator Properties");
        amplitudeLabel.setText("Amplitude");
        amplitudeField.setText(triangleGen.get_amplitude()+"");
        resistanceLabel.setText("Internal Resistance");
        resistanceField.setText(triangleGen.get_int_resistance()+"");
        timingLabel.setText("Triangle Width");
        if (triangleGen.get_trianglewidth() == 1.5e-08) {
            widthField.setText("15.0");
        } else {
            widthField.setText(triangleGen.get_trianglewidth()*1e9+"");
        }
        riseFreqLabel.setVisible(false);
        fallOffsetLabel.setVisible(false);
        riseFreqField.setVisible(false);
        fallOffsetField.setVisible(false);
        amplitudeUnitLabel.setText("volts");
        resistanceUnitLabel.setText("ohms");
        timeUnitLabel.setText("ns");
        freqUnitLabel.setVisible(false);
        offsetUnitLabel.setVisible(false);
    }
    
    /**
     * Switching type reloads that type's stored instance, so edits made under the previous type
     * are discarded.
     */
    private void sinSelected(ActionEvent evt) {
        showSinProperties();
    }
    
    private void stepSelected(ActionEvent evt) {
        showStepProperties();
    }
    
    private void triangleSelected(ActionEvent evt) {
        showTriangleProperties();
    }
    
}
