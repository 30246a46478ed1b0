/*
 * Builds the schematic editing workspace: a SchematicPanel canvas with standard, circuit and
 * voltmeter toolbars around it. Each button either forwards to a dialog on the owning TabbedFrame
 * or switches the canvas between interaction modes. Apart from New and Open, the buttons start
 * disabled in initCanvas. They are enabled only by loadCircuit, which also sets circuitLoaded, the
 * flag most handlers check before acting. The three voltmeter toggles are kept mutually exclusive,
 * with add refused at four voltmeters and move and remove refused at zero. The public click and
 * select methods set toggle states without firing the button listeners.
 */
package GUI;

import SelvoVel.CircuitException;

import velvitro.SchematicPanel;

import components.Circuit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;

/**
 * Owns one SchematicPanel, built in initCanvas, and keeps the toolbar toggles in step with the
 * modes entered on it.
 */
public class CircuitWorkspace extends JPanel {

    /**
     * Set true by loadCircuit and never cleared in this class; the inspect, generator, line, load,
     * simulate and voltmeter-settings handlers do nothing while it is false.
     */
    private boolean circuitLoaded = false;
    private Circuit circuit;
    private JPanel canvasPanel;
    private JPanel canvasHolder;
    private JToolBar circuitToolBar;
    private JButton copyButton;
    private JButton editGeneratorButton;
    private JToggleButton inspectButton;
    private JToggleButton lineEditButton;
    private JToggleButton loadEditButton;
    private JButton newButton;
    private JButton openButton;
    private JButton printButton;
    private JButton saveAsButton;
    private JButton saveButton;
    private JButton simulateButton;
    private JToolBar simulationToolBar;
    private JToolBar standardToolBar;
    private TabbedFrame tabbedFrame;
    private JToolBar editingToolBar;
    private JToggleButton addVoltmeterButton;
    private JToggleButton moveVoltmeterButton;
    private SchematicPanel schematicPanel;
    private JToolBar voltmeterToolBar;
    private JButton voltmeterSettingsButton;
    private JToggleButton removeVoltmeterButton;
    /**
     * When true, loadCircuit re-applies inspect mode after initializeCircuit, so the Inspector
     * toggle's state reaches the freshly loaded circuit.
     */
    private boolean internalReload = false;
    /**
     * Voltmeter count of the loaded circuit, assigned only in loadCircuit; add is refused when it
     * equals 4, and move and remove are refused when it is 0.
     */
    private int voltmeterCount = 0;

    /**
     * tabbedFrame must be assigned before initCanvas runs, because the SchematicPanel is
     * constructed with it and every dialog goes through it.
     */
    public CircuitWorkspace(TabbedFrame frame) {
        tabbedFrame = frame;
        initComponents();
        initCanvas();
    }

    /**
     * Leaves tabbedFrame null, so the SchematicPanel is built with null and warning dialogs get no
     * parent component.
     */
    public CircuitWorkspace() {
        initComponents();
        initCanvas();
    }

    /**
     * Runs after the toggle has already flipped, so isSelected reports the new state. Example:
     * with voltmeterCount 4, selecting shows the limit warning and turns the toggle back off
     * without entering add mode. With 2, it leaves remove and move modes first, then enters add
     * mode and clears those two toggles.
     */
    private void onAddVoltmeter(ActionEvent evt) {
        if (addVoltmeterButton.isSelected()) {
            if (voltmeterCount == 4) {
                JOptionPane.showMessageDialog(
                        tabbedFrame,
                        "Maximum number of voltmeters (4) reached.",
                        "Voltmeter Limit Reached",
                        JOptionPane.WARNING_MESSAGE);
                addVoltmeterButton.setSelected(false);
            } else {
                schematicPanel.exitVoltmeterRemoveMode();
                schematicPanel.exitVoltmeterMoveMode();
                schematicPanel.enterVoltmeterAddMode();
                moveVoltmeterButton.setSelected(false);
                removeVoltmeterButton.setSelected(false);
            }
        } else {
            schematicPanel.exitVoltmeterAddMode();
        }
    }

    /**
     * setSelected does not fire the ActionListener, so onInspect never runs and this method
     * applies the selection modes itself. Unlike applyInspectMode it never calls
     * enterInvestigateMode, and on false it only leaves voltmeter move mode.
     */
    public void clickInspectButton(boolean clickIT) {
        inspectButton.setSelected(clickIT);
        if (clickIT) {
            schematicPanel.enterLoadSelectionMode(true);
            schematicPanel.enterLineSelectionMode(true);
            schematicPanel.enterGeneratorSelectionMode(true);
            schematicPanel.enterVoltmeterSelectionMode(true);
        } else {
            schematicPanel.exitVoltmeterMoveMode();
        }
    }

    /**
     * Changes only the toggle's look; no listener runs and the canvas mode is untouched.
     */
    public void clickLineEditButton(boolean clickIT) {
        lineEditButton.setSelected(clickIT);
    }

    /**
     * Selection only, like clickLineEditButton; the loads dialog is not opened.
     */
    public void clickLoadEditButton(boolean clickIT) {
        loadEditButton.setSelected(clickIT);
    }

    private void onCopy(ActionEvent evt) {
        tabbedFrame.copyToClipboard();
    }

    private void onEditGenerator(ActionEvent evt) {
        if (circuitLoaded) {
            tabbedFrame.editGeneratorDialog();
        }
    }

    /**
     * Returns null while the canvas reports no circuit loaded, so callers must null-check the
     * result before using it.
     */
    public SchematicPanel getCanvas() {
        if (schematicPanel.circuitIsLoaded()) {
            return schematicPanel;
        } else {
            return null;
        }
    }

    /**
     * Creates each toolbar and button, gives most buttons an icon from the /GUI/Icons classpath
     * folder, and attaches a listener that forwards to the matching on handler. getResource
     * returns null for a missing resource and ImageIcon(URL) then throws, so every listed icon
     * must be on the classpath.
     */
    private void initComponents() {
        standardToolBar = new JToolBar();
        newButton = new JButton();
        openButton = new JButton();
        saveButton = new JButton();
        saveAsButton = new JButton();
        printButton = new JButton();
        copyButton = new JButton();
        editingToolBar = new JToolBar();
        simulationToolBar = new JToolBar();
        simulateButton = new JButton();
        circuitToolBar = new JToolBar();
        editGeneratorButton = new JButton();
        lineEditButton = new JToggleButton();
        loadEditButton = new JToggleButton();
        inspectButton = new JToggleButton();
        voltmeterToolBar = new JToolBar();
        voltmeterSettingsButton = new JButton();
        addVoltmeterButton = new JToggleButton();
        removeVoltmeterButton = new JToggleButton();
        moveVoltmeterButton = new JToggleButton();
        canvasHolder = new JPanel();

        standardToolBar.setName("Standard Tools");
        newButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/New16.gif")));
        newButton.setToolTipText("New Circuit From Template");
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNew(evt);
            }
        });

        standardToolBar.add(newButton);

        openButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Open16.gif")));
        openButton.setToolTipText("Open Saved Circuit");
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOpen(evt);
            }
        });

        standardToolBar.add(openButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Save16.gif")));
        saveButton.setToolTipText("Save");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSave(evt);
            }
        });

        standardToolBar.add(saveButton);

        saveAsButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/SaveAs16.gif")));
        saveAsButton.setToolTipText("Save As");
        saveAsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSaveAs(evt);
            }
        });

        standardToolBar.add(saveAsButton);

        printButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Print16.gif")));
        printButton.setToolTipText("Print");
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPrint(evt);
            }
        });

        standardToolBar.add(printButton);

        copyButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Copy16.gif")));
        copyButton.setToolTipText("Copy to Clipboard");
        copyButton.setName("Editor Toolbar");
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCopy(evt);
            }
        });

        standardToolBar.add(copyButton);

        editingToolBar.setName("Editing Tools");

        // Minimum and maximum are pinned to the same size so the layout can neither stretch nor
        // shrink this toolbar.
        simulationToolBar.setMaximumSize(new Dimension(74, 32));
        simulationToolBar.setMinimumSize(new Dimension(74, 32));
        simulationToolBar.setName("Simulation Tools");
        simulateButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Play16.gif")));
        simulateButton.setToolTipText("Simulate");
        simulateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSimulate(evt);
            }
        });

        simulationToolBar.add(simulateButton);

        // Vertical toolbars for the side of the workspace; initCanvas adds both with the west
        // constraint.
        circuitToolBar.setOrientation(JToolBar.VERTICAL);
        circuitToolBar.setName("Circuit Tools");

        editGeneratorButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/Generator28.gif")));
        editGeneratorButton.setToolTipText("Edit Generator");
        editGeneratorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEditGenerator(evt);
            }
        });

        circuitToolBar.add(editGeneratorButton);

        lineEditButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/TRLine28.gif")));
        lineEditButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLineEdit(evt);
            }
        });

        circuitToolBar.add(lineEditButton);

        loadEditButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/Resistor28.gif")));
        loadEditButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLoadEdit(evt);
            }
        });

        circuitToolBar.add(loadEditButton);

        inspectButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Zoom24.gif")));
        // Inspector starts selected; initCanvas selects it again before disabling it.
        inspectButton.setSelected(true);
        inspectButton.setToolTipText("Inspector");
        inspectButton.setMaximumSize(new Dimension(40, 40));
        inspectButton.setMinimumSize(new Dimension(40, 40));
        inspectButton.setPreferredSize(new Dimension(40, 40));
        inspectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onInspect(evt);
            }
        });

        circuitToolBar.add(inspectButton);

        voltmeterToolBar.setOrientation(JToolBar.VERTICAL);
        voltmeterToolBar.setName("Voltmeter Tools");
        voltmeterSettingsButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/VoltSettings28.gif")));
        voltmeterSettingsButton.setToolTipText("Voltmeter settings");
        voltmeterSettingsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onVoltmeterSettings(evt);
            }
        });

        voltmeterToolBar.add(voltmeterSettingsButton);

        addVoltmeterButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/VoltAdd28.gif")));
        addVoltmeterButton.setToolTipText("Add a voltmeter");
        addVoltmeterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onAddVoltmeter(evt);
            }
        });

        voltmeterToolBar.add(addVoltmeterButton);

        removeVoltmeterButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/VoltRemove28.gif")));
        removeVoltmeterButton.setToolTipText("Remove a voltmeter");
        removeVoltmeterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRemoveVoltmeter(evt);
            }
        });

        voltmeterToolBar.add(removeVoltmeterButton);

        moveVoltmeterButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/VoltMove28.gif")));
        moveVoltmeterButton.setToolTipText("Move a voltmeter");
        moveVoltmeterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onMoveVoltmeter(evt);
            }
        });

        voltmeterToolBar.add(moveVoltmeterButton);

        // initCanvas, which runs right after, replaces this BorderLayout with
        // FloatingToolBarLayout; canvasHolder remains among the children.
        setLayout(new BorderLayout());

        canvasHolder.setLayout(new BorderLayout());

        canvasHolder.setBackground(new Color(255, 255, 255));
        add(canvasHolder, BorderLayout.CENTER);

    }

    private void onInspect(ActionEvent evt) {
        applyInspectMode();
    }

    /**
     * Does nothing before circuitLoaded is true. Both branches turn on line, load, generator and
     * voltmeter selection. Only the investigate flag follows the Inspector toggle, so deselecting
     * it keeps items selectable but leaves investigate mode.
     */
    private void applyInspectMode() {
        if (circuitLoaded) {
            if (inspectButton.isSelected()) {
                schematicPanel.enterInvestigateMode(true);
                schematicPanel.enterLineSelectionMode(true);
                schematicPanel.enterLoadSelectionMode(true);
                schematicPanel.enterGeneratorSelectionMode(true);
                schematicPanel.enterVoltmeterSelectionMode(true);
            } else {
                schematicPanel.enterInvestigateMode(false);
                schematicPanel.enterLineSelectionMode(true);
                schematicPanel.enterLoadSelectionMode(true);
                schematicPanel.enterGeneratorSelectionMode(true);
                schematicPanel.enterVoltmeterSelectionMode(true);
            }
        }
    }

    /**
     * Selecting turns on line selection on the canvas. Deselecting calls
     * clickLineEditButton(false), which only re-sets the toggle and leaves the canvas mode as it
     * is.
     */
    private void onLineEdit(ActionEvent evt) {
        if (circuitLoaded) {
            if (lineEditButton.isSelected()) {
                schematicPanel.enterLineSelectionMode(true);
            } else {
                clickLineEditButton(false);
            }
        }
    }

    /**
     * Opens the loads dialog on each click once a circuit is loaded, whether the toggle ended up
     * selected or not.
     */
    private void onLoadEdit(ActionEvent evt) {
        if (circuitLoaded) {
            tabbedFrame.editLoadsDialog();
        }
    }

    /**
     * Order matters here. applyInspectMode runs while circuitLoaded may still be false, so on the
     * first load it does nothing and on later loads it acts on the previous circuit. circuitLoaded
     * is set before the new circuit is handed to the canvas.
     */
    public void loadCircuit(Circuit circuitIN) throws CircuitException {
        inspectButton.setEnabled(true);
        applyInspectMode();

        saveAsButton.setEnabled(true);
        saveButton.setEnabled(true);
        copyButton.setEnabled(true);
        printButton.setEnabled(true);
        voltmeterSettingsButton.setEnabled(true);
        // Only the button states are reset for the new circuit; no canvas voltmeter mode is exited
        // in this method.
        voltmeterSettingsButton.setSelected(false);
        simulateButton.setEnabled(true);
        editGeneratorButton.setEnabled(true);
        lineEditButton.setEnabled(true);
        loadEditButton.setEnabled(true);
        addVoltmeterButton.setEnabled(true);
        addVoltmeterButton.setSelected(false);
        moveVoltmeterButton.setEnabled(true);
        moveVoltmeterButton.setSelected(false);
        removeVoltmeterButton.setEnabled(true);
        removeVoltmeterButton.setSelected(false);
        schematicPanel.generateClickableAreas(true);
        circuitLoaded = true;
        // Scale factors relate the canvas's current pixel size to an 800x550 reference layout.
        // Example: a 1200x825 canvas gives scaleX 1.5 and scaleY 1.5, while a canvas not yet laid
        // out reports 0 and gives scales of 0.
        double height = schematicPanel.getHeight();
        double width = schematicPanel.getWidth();
        double scaleY = height / 550; //standard height
        double scaleX = width / 800; //standard width

        circuit = circuitIN;
        // Read once per load; adding or removing voltmeters on the canvas does not change this
        // count anywhere in this class.
        voltmeterCount = circuit.getVoltmeterVector().size();
        schematicPanel.initializeCircuit(scaleX, scaleY, circuitIN);
        if (internalReload) {
            applyInspectMode();
        }
    }

    /**
     * Mirrors onAddVoltmeter with the limit at zero: with no voltmeters the warning shows and the
     * toggle is turned back off. Deselecting exits add mode as well as move mode.
     */
    private void onMoveVoltmeter(ActionEvent evt) {
        if (moveVoltmeterButton.isSelected()) {
            if (voltmeterCount == 0) {
                JOptionPane.showMessageDialog(
                        tabbedFrame,
                        "No voltmeters to move.",
                        "Voltmeter Limit Reached",
                        JOptionPane.WARNING_MESSAGE);
                moveVoltmeterButton.setSelected(false);
            } else {
                schematicPanel.exitVoltmeterRemoveMode();
                schematicPanel.exitVoltmeterAddMode();
                schematicPanel.enterVoltmeterMoveMode();
                addVoltmeterButton.setSelected(false);
                removeVoltmeterButton.setSelected(false);

            }
        } else {
            schematicPanel.exitVoltmeterMoveMode();
            schematicPanel.exitVoltmeterAddMode();
        }

    }

    private void onNew(ActionEvent evt) {
        tabbedFrame.templateDialog();
    }

    private void onOpen(ActionEvent evt) {
        tabbedFrame.openDialog();
    }

    private void onPrint(ActionEvent evt) {
        tabbedFrame.showPrintDialog();
    }

    /**
     * Same pattern as onMoveVoltmeter; with at least one voltmeter it leaves add and move modes
     * first, so only remove mode stays active on the canvas.
     */
    private void onRemoveVoltmeter(ActionEvent evt) {
        if (removeVoltmeterButton.isSelected()) {
            if (voltmeterCount == 0) {
                JOptionPane.showMessageDialog(
                        tabbedFrame,
                        "No voltmeters to remove.",
                        "Voltmeter Limit Reached",
                        JOptionPane.WARNING_MESSAGE);
                removeVoltmeterButton.setSelected(false);
            } else {
                schematicPanel.exitVoltmeterAddMode();
                schematicPanel.exitVoltmeterMoveMode();
                schematicPanel.enterVoltmeterRemoveMode();
                addVoltmeterButton.setSelected(false);
                moveVoltmeterButton.setSelected(false);
            }
        } else {
            schematicPanel.exitVoltmeterRemoveMode();
        }
    }

    public void runBlinker(boolean runIT) {
        schematicPanel.runBlinkerThread(runIT);
    }

    private void onSaveAs(ActionEvent evt) {
        tabbedFrame.saveAsDialog();
    }

    private void onSave(ActionEvent evt) {
        tabbedFrame.saveDialog();
    }

    /**
     * Lets outside code sync the toggle without firing its listener. A true argument only selects
     * the button. A false argument does not deselect it and only re-applies inspect mode when
     * Inspector is selected.
     */
    public void selectAddVoltmeterButton(boolean doIT) {
        if (doIT) {
            addVoltmeterButton.setSelected(doIT);
        } else if (inspectButton.isSelected()) {
            applyInspectMode();
        }
    }

    /**
     * Unlike the add and remove variants, false deselects the toggle and re-applies inspect mode
     * whatever the Inspector state. It also exits move and add modes on the canvas.
     */
    public void selectMoveVoltmeterButton(boolean doIT) {
        if (doIT) {
            moveVoltmeterButton.setSelected(true);
        } else {
            moveVoltmeterButton.setSelected(false);
            applyInspectMode();
            schematicPanel.exitVoltmeterMoveMode();
            schematicPanel.exitVoltmeterAddMode();
        }
    }

    /**
     * Same behaviour as selectAddVoltmeterButton, for the remove toggle.
     */
    public void selectRemoveVoltmeterButton(boolean doIT) {
        if (doIT) {
            removeVoltmeterButton.setSelected(true);
        } else if (inspectButton.isSelected()) {
            applyInspectMode();
        }
    }

    /**
     * Set before calling loadCircuit to get the extra inspect pass after the circuit is
     * initialized.
     */
    public void setInternalReload(boolean doIT) {
        internalReload = doIT;
    }

    private void onEditSimulator(ActionEvent evt) {
        if (circuitLoaded) {
            tabbedFrame.editSimulatorDialog();
        }
    }

    /**
     * Must run after initComponents, because it places and disables the toolbars and buttons built
     * there. The generator, line and load buttons are taken off the circuit toolbar, leaving
     * Inspector as its only button.
     */
    private void initCanvas() {
        schematicPanel = new SchematicPanel(tabbedFrame);
        schematicPanel.setCircuitWorkspace(this);
        schematicPanel.isForSimulation(false);
        schematicPanel.generateClickableAreas(true);

        setLayout(new FloatingToolBarLayout());

        canvasPanel = new JPanel();
        canvasPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, new java.awt.Color(255, 255, 255), new java.awt.Color(102, 102, 102), java.awt.Color.darkGray, null));

        canvasPanel.setLayout(new FloatingToolBarLayout());
        canvasPanel.add(schematicPanel, BorderLayout.CENTER);

        add(standardToolBar, BorderLayout.NORTH);
        add(canvasPanel, BorderLayout.CENTER);
        circuitToolBar.remove(editGeneratorButton);
        circuitToolBar.remove(lineEditButton);
        circuitToolBar.remove(loadEditButton);

        add(circuitToolBar, BorderLayout.WEST);
        add(voltmeterToolBar, BorderLayout.WEST);

        // Inspector is selected while briefly enabled and then disabled until a circuit loads;
        // loadCircuit re-enables it without changing the selection.
        inspectButton.setEnabled(true);
        inspectButton.setSelected(true);
        inspectButton.setEnabled(false);
        saveAsButton.setEnabled(false);
        saveButton.setEnabled(false);
        copyButton.setEnabled(false);
        printButton.setEnabled(false);
        voltmeterSettingsButton.setEnabled(false);
        simulateButton.setEnabled(false);
        editGeneratorButton.setEnabled(false);
        lineEditButton.setEnabled(false);
        loadEditButton.setEnabled(false);
        addVoltmeterButton.setEnabled(false);
        moveVoltmeterButton.setEnabled(false);
        removeVoltmeterButton.setEnabled(false);
    }

    private void onSimulate(ActionEvent evt) {
        if (circuitLoaded) {
            tabbedFrame.runSimulation();
        }
    }

    /**
     * All three voltmeter modes are exited and their toggles cleared before the dialog opens, so
     * no canvas mode stays active behind it.
     */
    private void onVoltmeterSettings(ActionEvent evt) {
        if (circuitLoaded) {
            schematicPanel.exitVoltmeterAddMode();
            addVoltmeterButton.setSelected(false);
            schematicPanel.exitVoltmeterMoveMode();
            moveVoltmeterButton.setSelected(false);
            schematicPanel.exitVoltmeterRemoveMode();
            removeVoltmeterButton.setSelected(false);
            tabbedFrame.editVoltmetersDialog();
        }

    }
}
