/*
 * Swing panel for editing one circuit load taken from a vector. The user picks one of seven
 * configurations (resistor, capacitor, inductor, series RC/RL, parallel RC/RL) with mutually
 * exclusive check boxes and types one or two values. The full constructor copies the vector and
 * takes the load at the given index. setupLoad then classifies that load into the closest
 * configuration, sets the matching flags, calls the matching draw method and selects its box. Each
 * draw method redraws the schematic in LoadPicPanel, relabels the value fields and shows or hides
 * the second one; it fills them from the stored load only when its flag marks that configuration
 * as the detected one. getModifiedLoad reads the selected box and field values back, folds
 * near-zero and very large resistances into simpler configurations, and writes the result into one
 * reused Load.
 */
package GUI;

import SelvoVel.DoubleConverter;
import SelvoVel.UnitParser;

import components.Load;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

/**
 * Holds two Load objects: currentLoad, which prefills the fields and is only read here, and
 * resultLoad, the only object getModifiedLoad writes and returns.
 */
public class LoadPanel2 extends JPanel {
    private JPanel secondResistancePanel;
    private JPanel secondValuePanel;
    private JSeparator lowerSeparator;
    private JCheckBox capacitorButton;
    private ButtonGroup buttonGroup;
    private JPanel emptyPanel;
    /**
     * First value field; it holds resistance for the resistor and parallel configurations, and
     * capacitance or inductance for the single reactive and series ones.
     */
    private DoubleTextField valueField;
    /**
     * Second value field, used only by the four two-element configurations: resistance for series,
     * capacitance or inductance for parallel.
     */
    private DoubleTextField secondValueField;
    private DoubleConverter doubleConverter;
    private JCheckBox inductorButton;
    /**
     * Set by setupLoad to mark which configuration the stored load was classified as. Its branches
     * are exclusive, so at most one of these is true; when none is, setupLoad falls back to
     * drawing Series RL.
     */
    private boolean isSingleCapacitorLoad;
    private boolean isSingleInductorLoad;
    private boolean isParallelRCLoad;
    private boolean isParallelRLLoad;
    private boolean isResistorLoad;
    private boolean isSeriesRCLoad;
    private boolean isSeriesRLLoad;
    private JLabel headerLabel;
    private JPanel mainPanel;
    private JPanel headerPanel;
    private JPanel seriesPanel;
    private JPanel singlePanel;
    private JPanel parallelPanel;
    private JPanel configurationPanel;
    private JPanel valuePanel;
    private JPanel valueFieldPanel;
    /**
     * Load at loadNumber in the cloned vector. Vector.clone is shallow, so this is the caller's
     * own object, and this class never writes to it.
     */
    private Load currentLoad;
    private JLabel valueLabel;
    private JLabel secondLabel;
    /**
     * Zero-based index into the vector; the draw methods pass loadNumber + 1 to the picture, so
     * index 0 is passed as 1.
     */
    private int loadNumber;
    private JPanel picHolder;
    private LoadPicPanel loadPicPanel;
    /**
     * Shallow clone of the caller's vector; the Vector itself is new but its Load elements are
     * shared.
     */
    private Vector loadVector;
    /**
     * Created once and overwritten by each getModifiedLoad call, so every caller receives the same
     * instance, and a later call changes a Load returned earlier.
     */
    private Load resultLoad;
    private JCheckBox parallelRCButton;
    private JCheckBox parallelRLButton;
    private Color highlightColor = new Color(255, 213, 0);
    private JCheckBox resistorButton;
    private JCheckBox seriesRCButton;
    private JCheckBox seriesRLButton;
    private JSeparator upperSeparator;
    private JLabel unitLabel;
	private JLabel secondUnitLabel;
	/**
	 * Formats stored values for the fields; each call here passes a value already scaled to the
	 * prefix it is shown with.
	 */
	private UnitParser unitParser;
	/**
	 * True only for the configuration setupLoad detected; that configuration's draw method then
	 * shows values from currentLoad, while all others show default text. The flags are never
	 * cleared, so switching away and back to the detected configuration restores the stored
	 * values.
	 */
	private boolean hasCapacitance;
	private boolean hasInductance;
	private boolean hasParallelRCValues;
	private boolean hasParallelRLValues;
	private boolean hasResistance;
	private boolean hasSeriesRCValues;
	private boolean hasSeriesRLValues;

    /**
     * Builds the editor for the load at loadNumberIN; when isShunt is true, only the Resistor box
     * stays enabled.
     */
    public LoadPanel2(int loadNumberIN, Vector loadVectorIN, boolean isShunt) {
        loadPicPanel = new LoadPicPanel();
        loadNumber = 0;
        currentLoad = new Load();
        isResistorLoad = false;
        isSingleCapacitorLoad = false;
        isSingleInductorLoad = false;
        isSeriesRCLoad = false;
        isSeriesRLLoad = false;
        isParallelRCLoad = false;
        isParallelRLLoad = false;
        hasResistance = false;
        hasCapacitance = false;
        hasInductance = false;
        hasSeriesRCValues = false;
        hasSeriesRLValues = false;
        hasParallelRCValues = false;
        hasParallelRLValues = false;
        doubleConverter = new DoubleConverter();
        resultLoad = new Load();
        unitParser = new UnitParser();
        // initComponents must run first, because every widget used below, including the buttons
        // disabled next, is created there.
        initComponents();
        // Disabling only blocks clicks. setupLoad still selects whichever box matches the stored
        // load, and getModifiedLoad reads the selection whether the box is enabled or not.
        seriesRCButton.setEnabled(!isShunt);
        seriesRLButton.setEnabled(!isShunt);
        parallelRCButton.setEnabled(!isShunt);
        parallelRLButton.setEnabled(!isShunt);
        inductorButton.setEnabled(!isShunt);
        capacitorButton.setEnabled(!isShunt);
        // Replaces the null layout that initComponents sets on this panel.
        setLayout(new BorderLayout());
        // Puts the schematic into its framed holder; picHolder uses a BorderLayout, so the picture
        // fills the frame.
        picHolder.add(loadPicPanel, BorderLayout.CENTER);        
        // loadNumber must be assigned before setupLoad runs, because the draw methods it calls
        // pass loadNumber + 1 to the picture.
        loadNumber = loadNumberIN;
        // An index outside the vector makes the following get throw ArrayIndexOutOfBoundsException
        // before any load is drawn.
        loadVector = (Vector) loadVectorIN.clone();
        currentLoad = (Load) loadVector.get(loadNumberIN);
        setupLoad(loadNumber, loadVector);
        // Caps the unit labels' width after the draw methods have set their preferred widths to 14
        // or 16.
        unitLabel.setMaximumSize(new Dimension(16, 20));
        secondUnitLabel.setMaximumSize(new Dimension(16, 20));
    }

    /**
     * Builds the panel without a stored load. setupLoad is not called, so no draw method runs, and
     * the fields keep the initComponents text (0.001 with unit s) until a box is clicked. All
     * flags stay false, so every configuration shows its default values, and all boxes stay
     * enabled.
     */
    public LoadPanel2() {
        loadPicPanel = new LoadPicPanel();
        loadNumber = 0;
        currentLoad = new Load();
        isResistorLoad = false;
        isSingleCapacitorLoad = false;
        isSingleInductorLoad = false;
        isSeriesRCLoad = false;
        isSeriesRLLoad = false;
        isParallelRCLoad = false;
        isParallelRLLoad = false;
        hasResistance = false;
        hasCapacitance = false;
        hasInductance = false;
        hasSeriesRCValues = false;
        hasSeriesRLValues = false;
        hasParallelRCValues = false;
        hasParallelRLValues = false;
        doubleConverter = new DoubleConverter();
        resultLoad = new Load();
        unitParser = new UnitParser();
        initComponents();
        setLayout(new BorderLayout());
        picHolder.add(loadPicPanel, BorderLayout.CENTER);        
        emptyPanel.setOpaque(false);
    }

    /**
     * Handler for the Capacitor box. AbstractButton.setSelected does not fire action events, so
     * these handlers run only on user clicks, and setupLoad calls the draw methods itself.
     */
    private void onCapacitorSelected(ActionEvent evt) {
        drawSingleCapacitor();
    }

    /**
     * Shows or hides the lower connector line together with the whole second-value group. The
     * single-element configurations pass false and so also lose the second field.
     */
    private void setLowerConnectorVisible(boolean connected) {
        if (connected) {
            lowerSeparator.setOpaque(true);
            lowerSeparator.setVisible(true);
            setSecondValueVisible(true);
        } else {
            lowerSeparator.setOpaque(false);
            lowerSeparator.setVisible(false);
            setSecondValueVisible(false);
        }
    }

    /**
     * Shows or hides the upper connector line; every draw method in this class passes true.
     */
    private void setUpperConnectorVisible(boolean connected) {
        if (connected) {
            upperSeparator.setOpaque(true);
            upperSeparator.setVisible(true);
            upperSeparator.setBackground(Color.white);
        } else {
            upperSeparator.setOpaque(false);
            upperSeparator.setVisible(false);
        }
        
    }

    /**
     * Parallel layout: the first field holds resistance in ohms and the second holds capacitance,
     * the reverse of the series layouts. getModifiedLoad reads the fields back in this same order.
     */
    public void drawParallelRC() {
        loadPicPanel.drawParallelRCLoad(loadNumber+1);
        secondLabel.setText("  Capacitance");
        secondUnitLabel.setPreferredSize(new Dimension(14, 20));
        secondUnitLabel.setText("F");
        valueLabel.setText("  Resistance");
        if (hasParallelRCValues) {
            // Stored capacitance is multiplied by 1E12 and formatted with the p prefix, so 4.7E-12
            // is passed as 4.7 with p.
            secondValueField.setText(unitParser.parseElectrical(  (currentLoad.get_capacitance()*1E12), "p", 4, true, 0, false, false, false) );
            valueField.setText(unitParser.parseElectrical(  (currentLoad.get_resistance()), "", 4, true, 0, false, false, false) );
        } else {
            // Defaults are shown whenever the stored load was not classified as parallel RC.
            secondValueField.setText("1.0p");
            valueField.setText("1.0");
        }
        unitLabel.setPreferredSize(new Dimension(16, 20));
        unitLabel.setText("\u2126");
        setUpperConnectorVisible(true);
        setLowerConnectorVisible(true);
        loadPicPanel.repaint();
    }

    /**
     * Same as drawParallelRC but with inductance in the second field, scaled by 1E9 for the n
     * prefix: a stored 10E-9 is passed as 10.
     */
    public void drawParallelRL() {
        loadPicPanel.drawParallelRLLoad(loadNumber+1);
        secondLabel.setText("  Inductance");
        secondUnitLabel.setPreferredSize(new Dimension(14, 20));
        secondUnitLabel.setText("H");
        valueLabel.setText("  Resistance");
        if (hasParallelRLValues) {
            secondValueField.setText(unitParser.parseElectrical(  (currentLoad.get_inductance()*1E9), "n", 4, true, 0, false, false, false) );
            valueField.setText(unitParser.parseElectrical(  (currentLoad.get_resistance()), "", 4, true, 0, false, false, false) );
        } else {
            secondValueField.setText("1.0n");
            valueField.setText("1.0");
        }
        unitLabel.setPreferredSize(new Dimension(16, 20));
        unitLabel.setText("\u2126");
        setUpperConnectorVisible(true);
        setLowerConnectorVisible(true);
        loadPicPanel.repaint();
    }

    /**
     * Series RC layout: the first field holds capacitance (scaled by 1E12, p prefix) and the
     * second holds resistance, with the ohm sign moved to the second unit label.
     */
    public void drawSeriesRC() {
        loadPicPanel.drawSeriesRCLoad(loadNumber+1);
        loadPicPanel.repaint();
        valueLabel.setText("  Capacitance");
        unitLabel.setPreferredSize(new Dimension(14, 20));
        unitLabel.setText("F");
        secondLabel.setText("  Resistance");
        if (hasSeriesRCValues) {
            valueField.setText(unitParser.parseElectrical(  (currentLoad.get_capacitance()*1E12), "p", 4, true, 0, false, false, false) );
            secondValueField.setText(unitParser.parseElectrical(  (currentLoad.get_resistance()), "", 4, true, 0, false, false, false) );
        } else {
            valueField.setText("1.0p");
            secondValueField.setText("1.0");
        }
        secondUnitLabel.setPreferredSize(new Dimension(16, 20));
        secondUnitLabel.setText("\u2126");
        setUpperConnectorVisible(true);
        setLowerConnectorVisible(true);
    }

    /**
     * Series RL layout: inductance goes in the first field (scaled by 1E9, n prefix) and
     * resistance in the second. As in drawSeriesRC, the unit labels are swapped relative to the
     * parallel layouts so that the ohm sign follows the resistance.
     */
    public void drawSeriesRL() {
        loadPicPanel.drawSeriesRLLoad(loadNumber+1);
        valueLabel.setText("  Inductance");
        unitLabel.setPreferredSize(new Dimension(14, 20));
        unitLabel.setText("H");
        secondLabel.setText("  Resistance");
        if (hasSeriesRLValues) {
            secondValueField.setText(unitParser.parseElectrical(  (currentLoad.get_resistance()), "", 4, true, 0, false, false, false) );
            valueField.setText(unitParser.parseElectrical(  (currentLoad.get_inductance()*1E9), "n", 4, true, 0, false, false, false) );
        } else {
            secondValueField.setText("1.0");
            valueField.setText("1.0n");
        }
        secondUnitLabel.setPreferredSize(new Dimension(16, 20));
        secondUnitLabel.setText("\u2126");
        setUpperConnectorVisible(true);
        setLowerConnectorVisible(true);
        loadPicPanel.repaint();
    }
    
    /**
     * Single capacitor: only the first field is used, and setLowerConnectorVisible(false) hides
     * the second panel and makes its field non-editable.
     */
    public void drawSingleCapacitor() {
    	loadPicPanel.drawSingleCLoad(loadNumber+1);
    	valueLabel.setText("  Capacitance");
        if (hasCapacitance) {
            valueField.setText(unitParser.parseElectrical(  (currentLoad.get_capacitance()*1E12), "p", 4, true, 0, false, false, false) );
        } else {
            valueField.setText("1.0p");
        }
    	unitLabel.setPreferredSize(new Dimension(14, 20));
    	unitLabel.setText("F");
    	setUpperConnectorVisible(true);
    	setLowerConnectorVisible(false);
    	loadPicPanel.repaint();
    }
    /**
     * Single inductor, laid out like drawSingleCapacitor but with the 1E9 scale and n prefix.
     */
    public void drawSingleInductor() {
    	loadPicPanel.drawSingleILoad(loadNumber+1);
    	valueLabel.setText("  Inductance");
        if (hasInductance) {
            valueField.setText(unitParser.parseElectrical(  (currentLoad.get_inductance()*1E9), "n", 4, true, 0, false, false, false) );
        } else {
            valueField.setText("1.0n");
        }
        unitLabel.setPreferredSize(new Dimension(14, 20));
    	unitLabel.setText("H");
    	setUpperConnectorVisible(true);
    	setLowerConnectorVisible(false);
    	loadPicPanel.repaint();
    }
    /**
     * Single resistor: the resistance is passed unscaled with an empty prefix, and the second
     * field is hidden.
     */
    public void drawSingleResistor() {
        loadPicPanel.drawSingleRLoad(loadNumber+1);
        valueLabel.setText("  Resistance");
        if (hasResistance) {
            valueField.setText(unitParser.parseElectrical((currentLoad.get_resistance()), "", 4, true, 0, false, false, false));
        } else {
            valueField.setText("1.0");
        }
        unitLabel.setPreferredSize(new Dimension(16, 20));
        unitLabel.setText("\u2126");
        setUpperConnectorVisible(true);
        setLowerConnectorVisible(false);
        loadPicPanel.repaint();
    }
        
    /**
     * Builds resultLoad from the selected box and the field values. For the two-element boxes, a
     * resistance at or below 1.0E-5 is treated as a short and one at or above 1.0E6 as an open, so
     * the load may be stored as a simpler configuration. Each set* helper writes the type and all
     * three values, so nothing from an earlier call survives except the instance.
     */
    public Load getModifiedLoad() {
    	// The load number is copied from the stored load on every call, because the set* helpers
    	// do not touch it.
    	resultLoad.set_load_no(currentLoad.get_load_no());
    	double resistance = 0.0;
        double capacitance = 0.0;
        double inductance = 0.0;
        // Single-element boxes store the first field directly, with no threshold checks.
        if (resistorButton.isSelected()) {
        	setResistive(valueField.getDoubleValue());
        } else if (capacitorButton.isSelected()) {
        	setSeriesCapacitor(valueField.getDoubleValue());
        } else if (inductorButton.isSelected()) {
        	setSeriesInductor(valueField.getDoubleValue());
        } else if (seriesRCButton.isSelected()) {
        	resistance = secondValueField.getDoubleValue();
        	capacitance = valueField.getDoubleValue();
        	if ((resistance == 0.0) && (capacitance == 0.0)) {
        		setResistive(0.0);
        	} else if (resistance <= 1.0E-5) {
        		if (capacitance == 0.0) {
        			setResistive(0.0);
        		} else {
        			setSeriesCapacitor(capacitance);
        		}
    		} else if (resistance >= 1.0E6) {
    			setResistive(resistance);
    		} else {
        		setSeriesRC(resistance,capacitance);
    		}
        } else if (seriesRLButton.isSelected()) {
        	resistance = secondValueField.getDoubleValue();
        	inductance = valueField.getDoubleValue();
        	if ((resistance == 0.0) && (inductance == 0.0)) {
        		setResistive(0.0);
    		} else if (resistance <= 1.0E-5) {
        		if (inductance == 0.0) {
        			setResistive(0.0);
        		} else {
        			setSeriesInductor(inductance);
        		}
    		} else if (resistance >= 1.0E6) {
    			setResistive(resistance);
    		} else if (inductance == 0.0) {
    			setResistive(resistance);
    		} else {
        		setSeriesRL(resistance,inductance);
    		}
        } else if (parallelRCButton.isSelected()) {
        	resistance = valueField.getDoubleValue();
        	capacitance = secondValueField.getDoubleValue();
        	if (resistance == 0.0) {
        		setResistive(0.0);
        	} else if (resistance >= 1.0E6) {
        		setSeriesCapacitor(capacitance);
        	} else if (resistance <= 1.0E-5) {
        		if (capacitance <= 1.0E-17) {
        			setResistive(resistance);
        		} else {
        			setParallelRC(resistance,capacitance);
        		}
    		} else if (capacitance == 0.0) {
    			setResistive(resistance);
    		} else {
        		setParallelRC(resistance,capacitance);
    		}
        } else {
        	resistance = valueField.getDoubleValue();
        	inductance = secondValueField.getDoubleValue();
        	if (resistance == 0.0) {
        		setResistive(0.0);
        	} else if (resistance >= 1.0E6) {
        		setSeriesInductor(inductance);
        	} else if (resistance <= 1.0E-5) {
        		if (inductance <= 1.0E-14) {
        			setResistive(resistance);
        		} else {
        			setParallelRL(resistance,inductance);            		
        		}
    		} else if (inductance == 0.0) {
    			setResistive(resistance);
    		} else {
        		setParallelRL(resistance,inductance);
    		}
        }
    	// Returns the shared resultLoad instance rather than a new Load.
    	return resultLoad;
    }
    private void onInductorSelected(ActionEvent evt) {
        drawSingleInductor();
    }
    /**
     * Creates every widget and places it with absolute bounds under null layouts. All seven boxes
     * join one ButtonGroup, so at most one is selected, and Resistor starts selected. Each box's
     * listener calls the matching draw method through its on*Selected handler.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        emptyPanel = new JPanel();
        mainPanel = new JPanel();
        configurationPanel = new JPanel();
        seriesPanel = new JPanel();
        seriesRCButton = new JCheckBox();
        seriesRLButton = new JCheckBox();
        headerPanel = new JPanel();
        headerLabel = new JLabel();
        parallelPanel = new JPanel();
        parallelRCButton = new JCheckBox();
        parallelRLButton = new JCheckBox();
        singlePanel = new JPanel();
        resistorButton = new JCheckBox();
        capacitorButton = new JCheckBox();
        inductorButton = new JCheckBox();
        valuePanel = new JPanel();
        valueLabel = new JLabel();
        valueFieldPanel = new JPanel();
        valueField = new DoubleTextField();
        unitLabel = new JLabel();
        secondResistancePanel = new JPanel();
        secondLabel = new JLabel();
        secondValuePanel = new JPanel();
        secondValueField = new DoubleTextField();
        secondUnitLabel = new JLabel();
        picHolder = new JPanel();
        lowerSeparator = new JSeparator();
        upperSeparator = new JSeparator();

        //======== emptyPanel ========
        {
            emptyPanel.setOpaque(false);
        }

        //======== this ========
        setLayout(null);

        //======== mainPanel ========
        {
            mainPanel.setLayout(null);
            mainPanel.setBackground(new Color(255, 255, 255));
            mainPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.lightGray, null, null));
            mainPanel.setMinimumSize(new Dimension(359, 280));
            mainPanel.setPreferredSize(new Dimension(359, 280));

            //======== configurationPanel ========
            {
                configurationPanel.setLayout(null);
                configurationPanel.setBackground(new Color(250, 252, 232));
                configurationPanel.setBorder(new LineBorder(new Color(0, 0, 0), 2));

                //======== parallelPanel ========
                {
                    parallelPanel.setLayout(null);
                    parallelPanel.setBackground(new Color(250, 252, 232));
                    parallelPanel.setBorder(new LineBorder(new Color(0, 0, 0)));

                    //---- parallelRCButton ----
                    parallelRCButton.setText("Parallel RC");
                    // Joining the shared group makes these check boxes behave like radio buttons:
                    // selecting one deselects the previous one.
                    buttonGroup.add(parallelRCButton);
                    parallelRCButton.setMargin(new Insets(2, 5, 2, 2));
                    parallelRCButton.setOpaque(false);
                    parallelRCButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                        	LoadPanel2.this.onParallelRCSelected(evt);
                        }
                    });
                    parallelPanel.add(parallelRCButton);
                    parallelRCButton.setBounds(0, 0, 110, 24);

                    //---- parallelRLButton ----
                    parallelRLButton.setText("Parallel RL");
                    buttonGroup.add(parallelRLButton);
                    parallelRLButton.setMargin(new Insets(2, 5, 2, 2));
                    parallelRLButton.setOpaque(false);
                    parallelRLButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                        	LoadPanel2.this.onParallelRLSelected(evt);
                        }
                    });
                    parallelPanel.add(parallelRLButton);
                    parallelRLButton.setBounds(0, 20, 110, 24);
                }
                configurationPanel.add(parallelPanel);
                // The three option columns sit side by side at x 0, 100 and 200 inside the
                // configuration block.
                parallelPanel.setBounds(200, 20, 100, 70);

                //======== seriesPanel ========
                {
                    seriesPanel.setLayout(null);
                    seriesPanel.setBackground(new Color(250, 252, 232));
                    seriesPanel.setBorder(new LineBorder(new Color(0, 0, 0)));

                    //---- seriesRCButton ----
                    seriesRCButton.setText("Series RC");
                    buttonGroup.add(seriesRCButton);
                    seriesRCButton.setMargin(new Insets(2, 5, 2, 2));
                    seriesRCButton.setOpaque(false);
                    seriesRCButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                        	LoadPanel2.this.onSeriesRCSelected(evt);
                        }
                    });
                    seriesPanel.add(seriesRCButton);
                    seriesRCButton.setBounds(0, 0, 90, 24);

                    //---- seriesRLButton ----
                    seriesRLButton.setText("Series RL");
                    buttonGroup.add(seriesRLButton);
                    seriesRLButton.setMargin(new Insets(2, 5, 2, 2));
                    seriesRLButton.setOpaque(false);
                    seriesRLButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                        	LoadPanel2.this.onSeriesRLSelected(evt);
                        }
                    });
                    seriesPanel.add(seriesRLButton);
                    seriesRLButton.setBounds(0, 20, 90, 24);
                }
                configurationPanel.add(seriesPanel);
                seriesPanel.setBounds(100, 20, 110, 70);

                //======== singlePanel ========
                {
                    singlePanel.setLayout(null);
                    singlePanel.setBackground(new Color(250, 252, 232));
                    singlePanel.setBorder(new LineBorder(new Color(0, 0, 0)));

                    //---- resistorButton ----
                    resistorButton.setSelected(true);
                    resistorButton.setText("Resistor");
                    buttonGroup.add(resistorButton);
                    resistorButton.setHorizontalAlignment(SwingConstants.LEFT);
                    resistorButton.setMargin(new Insets(2, 5, 2, 2));
                    resistorButton.setOpaque(false);
                    resistorButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                        	LoadPanel2.this.onResistorSelected(evt);
                        }
                    });
                    singlePanel.add(resistorButton);
                    resistorButton.setBounds(0, 0, 90, 24);

                    //---- capacitorButton ----
                    capacitorButton.setText("Capacitor");
                    buttonGroup.add(capacitorButton);
                    capacitorButton.setHorizontalAlignment(SwingConstants.LEFT);
                    capacitorButton.setMargin(new Insets(2, 5, 2, 2));
                    capacitorButton.setOpaque(false);
                    capacitorButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                        	LoadPanel2.this.onCapacitorSelected(evt);
                        }
                    });
                    singlePanel.add(capacitorButton);
                    capacitorButton.setBounds(0, 20, 90, 24);

                    //---- inductorButton ----
                    inductorButton.setText("Inductor");
                    buttonGroup.add(inductorButton);
                    inductorButton.setHorizontalAlignment(SwingConstants.LEFT);
                    inductorButton.setMargin(new Insets(2, 5, 2, 2));
                    inductorButton.setOpaque(false);
                    inductorButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                        	LoadPanel2.this.onInductorSelected(evt);
                        }
                    });
                    singlePanel.add(inductorButton);
                    inductorButton.setBounds(0, 40, 90, 24);
                }
                configurationPanel.add(singlePanel);
                singlePanel.setBounds(0, 20, 110, 70);

                //======== headerPanel ========
                {
                    headerPanel.setLayout(null);
                    headerPanel.setBackground(new Color(255, 237, 166));
                    headerPanel.setBorder(new LineBorder(new Color(0, 0, 0)));

                    //---- headerLabel ----
                    headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
                    headerLabel.setText("Configuration");
                    headerLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                    headerPanel.add(headerLabel);
                    headerLabel.setBounds(0, 0, 300, 20);
                }
                configurationPanel.add(headerPanel);
                headerPanel.setBounds(0, 0, 300, 30);
            }
            mainPanel.add(configurationPanel);
            // The configuration block starts at y 160, just below the picture frame, which ends at
            // y 150.
            configurationPanel.setBounds(10, 160, 300, 90);

            //======== valuePanel ========
            {
                valuePanel.setLayout(null);
                valuePanel.setBackground(new Color(255, 237, 166));
                valuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));

                //---- valueLabel ----
                valueLabel.setBackground(new Color(204, 204, 204));
                valueLabel.setText("  Resistance");
                valuePanel.add(valueLabel);
                valueLabel.setBounds(0, 0, 130, 20);

                //======== valueFieldPanel ========
                {
                    valueFieldPanel.setLayout(new BoxLayout(valueFieldPanel, BoxLayout.X_AXIS));
                    valueFieldPanel.setBackground(new Color(250, 252, 232));
                    valueFieldPanel.setBorder(new LineBorder(new Color(0, 0, 0)));

                    //---- valueField ----
                    valueField.setFont(new Font("Dialog", Font.BOLD, 12));
                    valueField.setHorizontalAlignment(SwingConstants.TRAILING);
                    // This placeholder text and the s unit below are replaced by the first draw
                    // call; the no-argument constructor makes no such call, so they stay visible
                    // until a box is clicked.
                    valueField.setText("0.001");
                    valueField.setBorder(null);
                    valueField.setOpaque(false);
                    valueFieldPanel.add(valueField);

                    //---- unitLabel ----
                    unitLabel.setText("s");
                    unitLabel.setMaximumSize(new Dimension(25, 20));
                    unitLabel.setMinimumSize(new Dimension(25, 20));
                    unitLabel.setPreferredSize(new Dimension(16, 20));
                    valueFieldPanel.add(unitLabel);
                }
                valuePanel.add(valueFieldPanel);
                valueFieldPanel.setBounds(0, 20, 130, 20);
            }
            mainPanel.add(valuePanel);
            // The value panel spans y 20 to 60, which lines up with the upper separator at y 40.
            valuePanel.setBounds(180, 20, 130, 40);

            //======== secondResistancePanel ========
            {
                secondResistancePanel.setLayout(null);
                secondResistancePanel.setBackground(new Color(255, 237, 166));
                secondResistancePanel.setBorder(new LineBorder(new Color(0, 0, 0)));

                //---- secondLabel ----
                secondLabel.setText("  Resistance");
                secondResistancePanel.add(secondLabel);
                secondLabel.setBounds(0, 0, 120, 20);

                //======== secondValuePanel ========
                {
                    secondValuePanel.setLayout(new BoxLayout(secondValuePanel, BoxLayout.X_AXIS));
                    secondValuePanel.setBackground(new Color(250, 252, 232));
                    secondValuePanel.setBorder(new LineBorder(new Color(0, 0, 0)));

                    //---- secondValueField ----
                    secondValueField.setFont(new Font("Dialog", Font.BOLD, 12));
                    secondValueField.setHorizontalAlignment(SwingConstants.TRAILING);
                    secondValueField.setText("0.001");
                    secondValueField.setBorder(null);
                    secondValueField.setOpaque(false);
                    secondValuePanel.add(secondValueField);

                    //---- secondUnitLabel ----
                    secondUnitLabel.setText("s");
                    secondUnitLabel.setMaximumSize(new Dimension(16, 16));
                    secondUnitLabel.setMinimumSize(new Dimension(16, 16));
                    secondUnitLabel.setPreferredSize(new Dimension(16, 16));
                    secondValuePanel.add(secondUnitLabel);
                }
                secondResistancePanel.add(secondValuePanel);
                secondValuePanel.setBounds(0, 20, 130, 20);
            }
            mainPanel.add(secondResistancePanel);
            // The second panel spans y 100 to 140, which lines up with the lower separator at y
            // 118; setSecondValueVisible hides this panel for single elements.
            secondResistancePanel.setBounds(180, 100, 130, 40);

            //======== picHolder ========
            {
                picHolder.setLayout(new BorderLayout());
                picHolder.setBackground(new Color(255, 255, 255));
                picHolder.setBorder(new LineBorder(new Color(0, 0, 0), 2));
            }
            mainPanel.add(picHolder);
            // The picture frame spans x 10 to 170. The separators start at x 160 and run 30 pixels
            // to x 190, bridging the frame and the value panels, which start at x 180.
            picHolder.setBounds(10, 10, 160, 140);

            //---- lowerSeparator ----
            lowerSeparator.setBackground(new Color(255, 204, 0));
            lowerSeparator.setForeground(new Color(255, 255, 255));
            lowerSeparator.setMaximumSize(new Dimension(30, 2));
            lowerSeparator.setMinimumSize(new Dimension(30, 2));
            lowerSeparator.setPreferredSize(new Dimension(20, 2));
            mainPanel.add(lowerSeparator);
            lowerSeparator.setBounds(160, 118, 30, 2);

            //---- upperSeparator ----
            upperSeparator.setBackground(new Color(255, 255, 255));
            upperSeparator.setForeground(new Color(255, 204, 0));
            mainPanel.add(upperSeparator);
            upperSeparator.setBounds(160, 40, 30, 2);
        }
        add(mainPanel);
        mainPanel.setBounds(0, 0, 320, 260);

    }

    /**
     * Each helper below overwrites type, resistance, capacitance and inductance together, zeroing
     * whatever its configuration lacks. setSeriesCapacitor stores a lone capacitor as type Series
     * with zero resistance.
     */
    private void setSeriesCapacitor(double capacitance) {
    	resultLoad.set_load_type("Series");
    	resultLoad.set_resistance(0.0);
    	resultLoad.set_capacitance(capacitance);
    	resultLoad.set_inductance(0.0);
    }
    /**
     * A lone inductor is likewise stored as type Series, with zero resistance and capacitance.
     */
    private void setSeriesInductor(double inductance) {
    	resultLoad.set_load_type("Series");
    	resultLoad.set_resistance(0.0);
    	resultLoad.set_capacitance(0.0);
    	resultLoad.set_inductance(inductance);
    }
    /**
     * The parallel helpers are the only ones that write type Parallel.
     */
    private void setParallelRC(double resistance, double capacitance) {
    	resultLoad.set_load_type("Parallel");
    	resultLoad.set_resistance(resistance);
    	resultLoad.set_capacitance(capacitance);
    	resultLoad.set_inductance(0.0);
    }
    private void setParallelRL(double resistance, double inductance) {
    	resultLoad.set_load_type("Parallel");
    	resultLoad.set_resistance(resistance);
    	resultLoad.set_capacitance(0.0);
    	resultLoad.set_inductance(inductance);
    }
    /**
     * The only helper that writes type Resistive; getModifiedLoad also uses it with 0.0 to store a
     * short.
     */
    private void setResistive(double resistance) {
    	resultLoad.set_load_type("Resistive");
    	resultLoad.set_resistance(resistance);
    	resultLoad.set_capacitance(0.0);
    	resultLoad.set_inductance(0.0);
    }
    private void setSeriesRC(double resistance, double capacitance) {
    	resultLoad.set_load_type("Series");
    	resultLoad.set_resistance(resistance);
    	resultLoad.set_capacitance(capacitance);
    	resultLoad.set_inductance(0.0);
    }
    private void setSeriesRL(double resistance, double inductance) {
    	resultLoad.set_load_type("Series");
    	resultLoad.set_resistance(resistance);
    	resultLoad.set_capacitance(0.0);
    	resultLoad.set_inductance(inductance);
    }
    
    /**
     * These handlers run on the Swing event thread when a box is clicked and only redraw; values
     * are read back later by getModifiedLoad.
     */
    private void onParallelRCSelected(ActionEvent evt) {
        drawParallelRC();
    }

    private void onParallelRLSelected(ActionEvent evt) {
        drawParallelRL();
    }

    private void onResistorSelected(ActionEvent evt) {
        drawSingleResistor();
    }

    private void onSeriesRCSelected(ActionEvent evt) {
        drawSeriesRC();
    }

    private void onSeriesRLSelected(ActionEvent evt) {
        drawSeriesRL();
    }

    // Classifies the stored load into the closest configuration, then draws it and selects its button.
    private void setupLoad(int loadNumber, Vector loadVector) {
        // The type is matched case-insensitively by prefix (RES, SER, PAR). A null type would
        // throw NullPointerException here, and a type matching no prefix leaves every flag false,
        // so the final else draws Series RL with defaults.
        Load tmpLoad = (Load) loadVector.get(loadNumber);
        if (tmpLoad.get_load_type().toUpperCase().startsWith("RES")) {
        	hasResistance = true;
        	isResistorLoad = true;
        } else if (tmpLoad.get_load_type().toUpperCase().startsWith("SER")) {
        	double resistance = tmpLoad.get_resistance();
        	// Values are scaled to the picofarad and nanohenry units shown in the fields before
        	// the thresholds below are applied; for example, 2.2E-12 becomes 2.2.
        	double capacitance = tmpLoad.get_capacitance()*1E12;
        	double inductance = tmpLoad.get_inductance()*1E9;
        	// With no inductance, the load is treated as series RC. Example: R 50 with C 2.2
        	// reaches the final else and becomes series RC; R 0 with C 2.2 becomes a single
        	// capacitor; R 2E6 becomes a resistor.
        	if (inductance == 0.0) {
            	if ((resistance == 0.0) && (capacitance == 0.0)) {
            		hasResistance = true;
        			isResistorLoad = true;
            	} else if (resistance <= 1.0E-5) {
            		if (capacitance == 0.0) {
            			hasResistance = true;
            			isResistorLoad = true;
            		} else {
            			hasCapacitance = true;
            			isSingleCapacitorLoad = true;
            		}
        		} else if (resistance >= 1.0E6) {
        			hasResistance = true;
        			isResistorLoad = true;
        		} else if (capacitance == 0.0) {
        			hasResistance = true;
        			isResistorLoad = true;
        		} else {
    				hasSeriesRCValues = true;
        			isSeriesRCLoad = true;
        		}
        	} else if ((resistance == 0.0) && (inductance == 0.0)) {
        		hasResistance = true;
    			isResistorLoad = true;
    		} else if (resistance <= 1.0E-5) {
        		if (inductance == 0.0) {
        			hasResistance = true;
        			isResistorLoad = true;
        		} else {
        			hasInductance = true;
        			isSingleInductorLoad = true;
        			}
    		} else if (resistance >= 1.0E6) {
    			hasResistance = true;
    			isResistorLoad = true;
    		} else if (inductance == 0.0) {
    			hasResistance = true;
    			isResistorLoad = true;
    		} else {
	    		hasSeriesRLValues = true;
        		isSeriesRLLoad = true;
    		}
        } else if (tmpLoad.get_load_type().toUpperCase().startsWith("PAR")) {
        	double resistance = tmpLoad.get_resistance();
        	double capacitance = tmpLoad.get_capacitance()*1E12;
        	double inductance = tmpLoad.get_inductance()*1E9;
            if (inductance == 0.0) {
            	if (resistance == 0.0) {
            		hasResistance = true;
        			isResistorLoad = true;
            	} else if (resistance >= 1.0E6) {
            		hasCapacitance = true;
            		isSingleCapacitorLoad = true;
            	} else if (resistance <= 1.0E-5) {
            		if (capacitance <= 1.0E-13) {
            			hasResistance = true;
            			isResistorLoad = true;
            		} else {
            			hasParallelRCValues = true;
            			isParallelRCLoad = true;
            		}
        		} else if (capacitance == 0.0) {
    				hasResistance = true;
        			isResistorLoad = true;
        		} else {
        			hasParallelRCValues = true;
        			isParallelRCLoad = true;
        		}
        	} else if (resistance == 0.0) {
        		hasResistance = true;
    			isResistorLoad = true;
    		} else if (resistance >= 1.0E6) {
    			hasInductance = true;
    			isSingleInductorLoad = true;
    		} else if (resistance <= 1.0E-5) {
        		if (inductance <= 1.0E-17) {
        			hasResistance = true;
        			isResistorLoad = true;
        		} else {
        			hasParallelRLValues = true;
        			isParallelRLLoad = true;
        			}
    		} else if (inductance == 0.0) {
    			hasResistance = true;
    			isResistorLoad = true;
    		} else {
    			hasParallelRLValues = true;
        		isParallelRLLoad = true;
    		}
        }
        // Only one flag can be true here. setSelected does not fire the box's ActionListener, so
        // each branch calls its draw method explicitly before selecting the box.
        if (isSingleCapacitorLoad) {
            drawSingleCapacitor();
            capacitorButton.setSelected(true);
        } else if (isSingleInductorLoad) {
            drawSingleInductor();
            inductorButton.setSelected(true);
        } else if (isResistorLoad) {
            drawSingleResistor();
            resistorButton.setSelected(true);
        } else if (isParallelRCLoad) {
            drawParallelRC();
            parallelRCButton.setSelected(true);
        } else if (isParallelRLLoad) {
            drawParallelRL();
            parallelRLButton.setSelected(true);
        } else if (isSeriesRCLoad) {
            drawSeriesRC();
            seriesRCButton.setSelected(true);
        } else {
            drawSeriesRL();
            seriesRLButton.setSelected(true);
        }
    }

    /**
     * Hides the whole second-value group and makes its field non-editable when hidden;
     * getModifiedLoad does not read the second field for the single-element boxes.
     */
    private void setSecondValueVisible(boolean visible) {
        secondResistancePanel.setVisible(visible);
        secondValuePanel.setVisible(visible);
        secondUnitLabel.setVisible(visible);
        secondValueField.setEditable(visible);
        secondValueField.setVisible(visible);
    }

}
