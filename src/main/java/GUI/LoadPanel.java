/*
 * Edits one circuit load as a Swing panel. Five radio buttons pick a configuration: resistive,
 * series or parallel RC, or series or parallel RL. A properties area shows a resistance field and
 * one shared field for capacitance in pF or inductance in nH. A container calls setLoad, which
 * copies a Load into the private stored load in those display units, fills the fields through the
 * matching show method and selects the matching button. Clicking a button reruns a show method
 * from that stored copy. getLoad reads the fields back, scales them to farads and henries, and
 * returns a new Load.
 */
package GUI;

import SelvoVel.DoubleConverter;

import components.Load;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**This panel is the generic panel for whatever load type is selected.
 * It uses an absolute layout with two bordered panels: the configuration
 * panel on the left and the properties panel on the right. Each
 * configuration button sets up the properties panel so that the shown
 * properties match the selected configuration. The LoadPanel receives a
 * Load object via the setLoad() method to set its values and returns
 * a newly configured Load object via the getLoad() method.
 */
public class LoadPanel extends  JPanel {
    /**
     * Groups the five configuration buttons so that selecting one deselects the others, which lets
     * getLoad act on a single selected button.
     */
    private ButtonGroup configGroup;
    /**
     * Turns stored numbers into field text in every show method.
     */
    private DoubleConverter doubleConverter = new DoubleConverter();
    private JLabel configLabel;
    private JLabel propertiesLabel;
    private JPanel configPanel;
    private JPanel propertiesPanel;
    private JSeparator titleSeparator;
    private JSeparator configSeparator;
    private JSeparator propertiesSeparator;
    /**
     * Copy of the last load passed to setLoad, held in pF and nH rather than farads and henries.
     * The show methods read it, and getLoad takes only its load number from it.
     */
    private Load load = new Load();
    private JLabel titleLabel;
    private JRadioButton parallelRCButton;
    private JRadioButton parallelRLButton;
    private JLabel resistanceLabel;
    private JLabel capacitanceLabel;
    private JLabel ohmsLabel;
    private JLabel unitLabel;
    private DoubleTextField resistanceField;
    /**
     * Shared second value field: it holds capacitance in pF for RC configurations and inductance
     * in nH for RL ones, and it is hidden for Resistive.
     */
    private DoubleTextField secondValueField;
    private JRadioButton seriesRCButton;
    private JRadioButton seriesRLButton;
    private JRadioButton resistiveButton;

    /**Default constructor sets up variables and initialize GUI.
     */
    public LoadPanel() { initComponents(); }

    /**Called after user has entered properties set resets the
     * respective load properties and returns the parameter
     * @return Load object with user set values.
     */
    public Load getLoad() {
        // A new Load is built on each call, so the returned object is never the panel's stored
        // copy. Only the load number is carried over, and if no button is selected yet, none of
        // the branches below runs.
        Load tmpLoad = new Load();
        tmpLoad.set_load_no(load.get_load_no());

        if (resistiveButton.isSelected()) {
            tmpLoad.set_resistance(resistanceField.getDoubleValue());
            tmpLoad.set_inductance(0);
            tmpLoad.set_capacitance(0);
            tmpLoad.set_load_type("Resistive");
        } else if (parallelRCButton.isSelected()) {
            tmpLoad.set_resistance(resistanceField.getDoubleValue());
            tmpLoad.set_inductance(0);
            // The field shows picofarads, so the value is scaled to farads: an entry of 100 gives
            // 100 × 1.0E-12 = 1.0E-10.
            tmpLoad.set_capacitance(secondValueField.getDoubleValue() * 1.0E-12);
            tmpLoad.set_load_type("Parallel");
        } else if (seriesRCButton.isSelected()) {
            tmpLoad.set_resistance(resistanceField.getDoubleValue());
            tmpLoad.set_inductance(0);
            tmpLoad.set_capacitance(secondValueField.getDoubleValue() * 1.0E-12);
            tmpLoad.set_load_type("Series");
        } else if (parallelRLButton.isSelected()) {
            tmpLoad.set_resistance(resistanceField.getDoubleValue());
            // An entry of exactly 15 stores the literal 15.0e-9. The modulo by 15 leaves it
            // unchanged because 15.0e-9 is smaller than 15, so the result equals the 15.0E-9 that
            // setLoad compares against and maps back to 15 nH. Other entries are scaled from
            // nanohenries, so 47 becomes 47 × 1.0E-9.
            if (secondValueField.getDoubleValue() == 15) {
                double goodNumber = 15.0e-9;
                goodNumber %= 15;
               tmpLoad.set_inductance(goodNumber);
            }
            else  tmpLoad.set_inductance(secondValueField.getDoubleValue() * 1.0E-9);
            tmpLoad.set_capacitance(0);
            tmpLoad.set_load_type("Parallel");
        } else if (seriesRLButton.isSelected()) {
            tmpLoad.set_resistance(resistanceField.getDoubleValue());
            // Same handling as the parallel RL branch, so a series load entered as 15 nH comes
            // back through setLoad as 15.
            if (secondValueField.getDoubleValue() == 15) {
                double goodNumber = 15.0e-9;
                goodNumber %= 15;
                tmpLoad.set_inductance(goodNumber);
            }
            else  tmpLoad.set_inductance(secondValueField.getDoubleValue() * 1.0E-9);
            tmpLoad.set_capacitance(0);
            tmpLoad.set_load_type("Series");
        }
 
        // A reactive configuration whose second value is zero is reported as Resistive. For
        // example, Parallel RC with 0 pF gives capacitance 0, so a later setLoad shows this load
        // in the Resistive view.
        if (tmpLoad.get_inductance() == 0 && tmpLoad.get_capacitance() == 0)
            tmpLoad.set_load_type("Resistive");
            
      return tmpLoad;  
    }

    /**Initialize GUI components and listeners*/
    private void initComponents(){//GEN-BEGIN:initComponents
        configGroup = new ButtonGroup();
        configPanel = new JPanel();
        resistiveButton = new JRadioButton();
        parallelRCButton = new JRadioButton();
        seriesRCButton = new JRadioButton();
        parallelRLButton = new JRadioButton();
        seriesRLButton = new JRadioButton();
        configLabel = new JLabel();
        configSeparator = new JSeparator();
        propertiesPanel = new JPanel();
        resistanceLabel = new JLabel();
        capacitanceLabel = new JLabel();
        secondValueField = new DoubleTextField();
        resistanceField = new DoubleTextField();
        ohmsLabel = new JLabel();
        unitLabel = new JLabel();
        propertiesLabel = new JLabel();
        propertiesSeparator = new JSeparator();
        titleLabel = new JLabel();
        titleSeparator = new JSeparator();

        // A null layout has no layout manager, so every child needs explicit bounds from setBounds
        // or it has no size and does not appear. configPanel and propertiesPanel below use null
        // layouts too.
        setLayout(null);

        configPanel.setLayout(null);

        configPanel.setBorder(new EtchedBorder());
        resistiveButton.setFont(new Font("Dialog", Font.BOLD, 14));
        resistiveButton.setText("Resistive");
        configGroup.add(resistiveButton);
        // Only user clicks fire this listener; setSelected in setLoad does not, which is why
        // setLoad calls the show method itself.
        resistiveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onResistiveSelected(evt);
            }
        });

        configPanel.add(resistiveButton);
        resistiveButton.setBounds(10, 40, 110, 30);

        parallelRCButton.setFont(new Font("Dialog", Font.BOLD, 14));
        parallelRCButton.setText("Parallel RC");
        configGroup.add(parallelRCButton);
        parallelRCButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onParallelRCSelected(evt);
            }
        });

        configPanel.add(parallelRCButton);
        parallelRCButton.setBounds(10, 70, 110, 27);

        seriesRCButton.setFont(new Font("Dialog", Font.BOLD, 14));
        seriesRCButton.setText("Series RC");
        configGroup.add(seriesRCButton);
        seriesRCButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSeriesRCSelected(evt);
            }
        });

        configPanel.add(seriesRCButton);
        seriesRCButton.setBounds(10, 100, 94, 27);

        parallelRLButton.setFont(new Font("Dialog", Font.BOLD, 14));
        parallelRLButton.setText("Parallel RL");
        configGroup.add(parallelRLButton);
        parallelRLButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onParallelRLSelected(evt);
            }
        });

        configPanel.add(parallelRLButton);
        parallelRLButton.setBounds(10, 130, 99, 27);

        seriesRLButton.setFont(new Font("Dialog", Font.BOLD, 14));
        seriesRLButton.setText("Series RL");
        configGroup.add(seriesRLButton);
        seriesRLButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSeriesRLSelected(evt);
            }
        });

        configPanel.add(seriesRLButton);
        seriesRLButton.setBounds(10, 160, 92, 27);

        configLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        configLabel.setText("Configuration");
        configPanel.add(configLabel);
        configLabel.setBounds(10, 10, 110, 19);

        configPanel.add(configSeparator);
        configSeparator.setBounds(10, 32, 110, 10);

        // The configuration panel spans x 10 to 140 and the properties panel spans x 150 to 410,
        // both under the title separator that starts at x 10 and is 400 wide.
        add(configPanel);
        configPanel.setBounds(10, 40, 130, 200);

        propertiesPanel.setLayout(null);

        propertiesPanel.setBorder(new EtchedBorder());
        resistanceLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        // Trailing alignment puts the label text right against the fields, which start at x 120.
        resistanceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        resistanceLabel.setText("Resistance:");
        propertiesPanel.add(resistanceLabel);
        resistanceLabel.setBounds(10, 50, 100, 19);

        capacitanceLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        capacitanceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        capacitanceLabel.setText("Capacitance:");
        propertiesPanel.add(capacitanceLabel);
        // The RL show methods reuse this label for inductance by changing its text.
        capacitanceLabel.setBounds(10, 80, 100, 19);

        secondValueField.setHorizontalAlignment(SwingConstants.TRAILING);
        propertiesPanel.add(secondValueField);
        secondValueField.setBounds(120, 80, 80, 20);

        resistanceField.setHorizontalAlignment(SwingConstants.TRAILING);
        propertiesPanel.add(resistanceField);
        resistanceField.setBounds(120, 50, 80, 20);

        ohmsLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        ohmsLabel.setText("ohms");
        propertiesPanel.add(ohmsLabel);
        ohmsLabel.setBounds(210, 50, 38, 19);

        unitLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        // Initial unit text; each non-resistive show method overwrites it with pF or nH.
        unitLabel.setText("pf");
        propertiesPanel.add(unitLabel);
        unitLabel.setBounds(210, 80, 41, 16);

        propertiesLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        propertiesLabel.setText("Properties");
        propertiesPanel.add(propertiesLabel);
        propertiesLabel.setBounds(10, 10, 130, 19);

        propertiesPanel.add(propertiesSeparator);
        propertiesSeparator.setBounds(10, 32, 240, 10);

        add(propertiesPanel);
        propertiesPanel.setBounds(150, 40, 260, 200);

        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        // Initial title; each show method replaces it with the name of the chosen configuration.
        titleLabel.setText("Load X");
        add(titleLabel);
        titleLabel.setBounds(20, 10, 370, 19);

        add(titleSeparator);
        titleSeparator.setBounds(10, 30, 400, 10);

    }//GEN-END:initComponents

    /**
     * Each handler only shows the matching configuration. The values shown come from the stored
     * load, so text typed before switching is replaced by the stored values.
     */
    private void onParallelRCSelected(ActionEvent evt){
        showParallelRC();
    }

    private void onParallelRLSelected(ActionEvent evt){
        showParallelRL();
    }

    private void onResistiveSelected(ActionEvent evt){
        showResistive();
    }

    private void onSeriesRCSelected(ActionEvent evt){
        showSeriesRC();
    }

    private void onSeriesRLSelected(ActionEvent evt){
        showSeriesRL();
    }

    /** This function is called by a container panel that has a Load object.
     * It tells the LoadPanel which configuration needs to be set up and the
     * corresponding configuration values.
     * @param loadIN Needs to be a Load object with configuration and values specified.
     */
    public void setLoad(Load loadIN) {
        // capacitance is kept in pF for display
        load.set_capacitance( loadIN.get_capacitance()*1.0E12 );
        // inductance is kept in nH for display
        if (loadIN.get_inductance() == 15.0E-9) load.set_inductance(15);
        else {
            // Converts henries to nanohenries, so 4.7E-8 gives 47 for the inductance field; the
            // exact value 15.0E-9 is mapped to 15 just above.
            load.set_inductance( loadIN.get_inductance()*1.0E09 );
        }
        // The stored copy must be fully updated before any show method below runs, since those
        // methods read resistance, capacitance and inductance from it.
        load.set_load_no(loadIN.get_load_no());
        load.set_load_type( loadIN.get_load_type());
        load.set_resistance(loadIN.get_resistance());

        // Inductance is tested first, so a load with both values nonzero gets an RL view. Any type
        // other than "Series" falls to the parallel view, and the type must be non-null whenever
        // either reactive value is nonzero. For example, 1.0E-10 F with no inductance and type
        // Series shows 100 pF in the Series RC view.
        if (load.get_inductance() == 0) {
            if (load.get_capacitance() == 0) {
                showResistive();
                // Selecting the button after showing keeps the radio group in step with the view;
                // setSelected does not fire the action listener.
                resistiveButton.setSelected(true);
            }
            else if (load.get_load_type().equals("Series")) {
                showSeriesRC();
                seriesRCButton.setSelected(true);
            }
            else {
                showParallelRC();
                parallelRCButton.setSelected(true);
            }
        }
        else if (load.get_load_type().equals("Series")) {
            showSeriesRL();
            seriesRLButton.setSelected(true);
        }
        else  {
            showParallelRL();
            parallelRLButton.setSelected(true);
        }
    }//end setLoad

    //helper functions to set up GUI
    private void showResistive() {
        // Hides the second row, but the hidden field keeps whatever text it had; getLoad ignores
        // that text in the Resistive branch.
        titleLabel.setText("Single Resistor");
        resistanceField.setText( doubleConverter.fixDouble2String( load.get_resistance() ) );
        capacitanceLabel.setVisible(false);
        secondValueField.setVisible(false);
        unitLabel.setVisible(false);
    }//end showResistive

    private void showParallelRC() {
        titleLabel.setText("Resistor and Capacitor in Parallel");
        resistanceField.setText( doubleConverter.fixDouble2String(load.get_resistance()) );
        // Label text and visibility are reset because a previous Resistive view may have hidden
        // this row, or an RL view may have relabelled it.
        capacitanceLabel.setText("Capacitance:");
        capacitanceLabel.setVisible(true);
        secondValueField.setText( doubleConverter.fixDouble2String(load.get_capacitance()) );
        secondValueField.setVisible(true);
        unitLabel.setText("pF");
        unitLabel.setVisible(true);
    }//end showParallelRC

    private void showSeriesRC() {
        // Differs from the parallel RC view only in the title; getLoad tells the two apart solely
        // by which button is selected.
        titleLabel.setText("Resistor and Capacitor in Series");
        resistanceField.setText ( doubleConverter.fixDouble2String(load.get_resistance()) );
        capacitanceLabel.setText("Capacitance:");
        capacitanceLabel.setVisible(true);
        secondValueField.setText(  doubleConverter.fixDouble2String(load.get_capacitance()) );
        secondValueField.setVisible(true);
        unitLabel.setText("pF");
        unitLabel.setVisible(true);
    }//end showSeriesRC

    private void showParallelRL(){
        // Shows the stored inductance in nH under the reused second label, replacing any
        // capacitance text left from an RC view.
        titleLabel.setText("Resistor and Inductor in Parallel");
        resistanceField.setText( doubleConverter.fixDouble2String(load.get_resistance()) );
        capacitanceLabel.setText("Inductance:");
        capacitanceLabel.setVisible(true);
        secondValueField.setText( doubleConverter.fixDouble2String(load.get_inductance()) );
        secondValueField.setVisible(true);
        unitLabel.setText("nH");
        unitLabel.setVisible(true);
    }//end showParallelRL

    private void showSeriesRL(){
        // Same fields as parallel RL; only the title and the selected button differ, and getLoad
        // turns that button into the Series type.
        titleLabel.setText("Resistor and Inductor in Series");
        resistanceField.setText( doubleConverter.fixDouble2String(load.get_resistance()) );
        capacitanceLabel.setText("Inductance:");
        capacitanceLabel.setVisible(true);
        secondValueField.setText( doubleConverter.fixDouble2String(load.get_inductance()) );
        secondValueField.setVisible(true);
        unitLabel.setText("nH");
        unitLabel.setVisible(true);
    }//end showSeriesRL
}//end class
