/*
 * Main window that holds one current Circuit and shows it in two tabs, a waveform viewer at index
 * 0 and a circuit editor at index 1, with File, Edit and Help menus. Edit methods show a modal
 * dialog and compare its result with the part already in the circuit. On a change they store the
 * result and call internalReload, which loads the circuit into both workspaces and, on a
 * CircuitException, puts back the copy last taken by saveToOldCircuit. File methods read and write
 * .bnc netlists through NetReader and NetWriter, or export the selected tab's canvas as an image
 * or as RPL files, and keep currentFilePath and the window title in step. showWelcomeDialog must
 * run before openDialog or templateDialog, since both read welcomeDialog.
 */
package GUI;

import SelvoVel.CircuitException;
import SelvoVel.UnitParser;

import FenleLix.gui.MainFrame;

import blackBox.converter.MovieMakerManager;
import blackBox.seeker.FrameSeeker;

import components.Circuit;
import components.DefaultCircuits;
import components.Generator;
import components.Junction;
import components.Line;
import components.Load;
import components.NetReader;
import components.NetWriter;
import components.Voltmeter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* Main frame of the Bounce program.  Houses all visual components and dialogs.
* This is the overall controller for the program.
*/

public class TabbedFrame extends JFrame{

	    /** AboutDialog object */
	private AboutDialog aboutDialog;
	private boolean welcomeEnabled;
	    /** Used to store Print Attributes */
	private PrintRequestAttributeSet printAttributes;
	private String lastPath;						//Last path used in File Save/Save As/Open/Open As
	private JFileChooser fileChooser;				//Main JFileChooser
	private Circuit circuit;						//Circuit currently being used
	private CircuitWorkspace circuitWorkspace;		//CircitWorkskpace for the frame
	private DefaultCircuits defaultCircuits;		//Default circuit configurations
	private PageFormat defaultPageFormat;			//Default Page Format (not currently used)
	private JDesktopPane desktopPane;
	/**
	 * Holds the 1-based number of the last line whose length examineLineVector saw change;
	 * internalReload names it when a single-line edit fails, and it keeps its old value when no
	 * length changes.
	 */
	private int invalidLineNumber;					//Used in Line Editor to check for invalid line values
	private String currentFilePath;					//Filepath of current active file
	private final ExtensionFileFilter bncFilter;			//Extension filter for *.BNC files
	private GeneratorEditorDialog generatorEditor;
	private MainFrame helpFrame;						//The Help Frame object
	private final ExtensionFileFilter jpgFilter;			//Extension filter for JPEG images
	private LineEditorDialog lineEditor;
	/**
	 * Chooses which error message internalReload shows; internalReload clears it on failure and
	 * editSingleLineDialog clears it again afterwards.
	 */
	private boolean editingSingleLine;				//True if a single line is currently being edited
	private LoadEditorDialog loadEditor;
	private MovieMakerManager movieMaker;
	private NetReader netReader;					//Used in openDialog
	private NetWriter netWriter;
	/**
	 * Clone made by saveToOldCircuit; internalReload, showSeekDialog and templateDialog load it
	 * back into both workspaces when a circuit fails to load.
	 */
	private Circuit oldCircuit;						//Used for oldCircuit -> circuit undo capability
	private JPanel panel;
	private final ExtensionFileFilter rplFilter;			//Extension filter for RPLOT files
	private PrinterJob printerJob;
	private final ExtensionFileFilter pngFilter;			//Extension filter for PNG images
	private SeekDialog seekDialog;
	private PageFormat printPageFormat;				//Printed page format
	private ImageSelection imageSelection;			//Used in copyToClipboard
	private SimulatorDialog3 simulatorDialog;
	private SimulatorSetupHelper simulatorSetupHelper;
	private SingleLineDialog singleLineDialog;
	private SingleVoltmeterDialog singleVoltmeterDialog;
	/**
	 * Index 0 is the waveform viewer and index 1 the circuit editor; copy, print, save and
	 * tab-change handling all branch on the selected index.
	 */
	private JTabbedPane tabbedPane;
	private TemplateSelector templateSelector;
	/**
	 * Formats seek times in showSeekDialog so that start and end can be compared at display
	 * precision.
	 */
	private UnitParser unitParser = new UnitParser();
	private JMenuItem helpItem;						//The Help menu item
	private VoltmeterDialog voltmeterDialog;
	private WaveformWorkspace waveformWorkspace;	//The WaveformWorkspace for the frame
	private WelcomeDialog welcomeDialog;

  /**
   * Builds printing defaults, helper objects and the layout, then sets up the shared chooser and
   * the four file filters. The filters are created once and reused: openDialog strips all but the
   * .bnc one, and saveAsDialog offers all four.
   */
  public TabbedFrame() {

	printerJob = PrinterJob.getPrinterJob();
	// Both formats come from the same default page; only printPageFormat is later replaced by Page
	// Setup and passed to printing.
	defaultPageFormat = printerJob.defaultPage();
    printPageFormat = printerJob.defaultPage();
	welcomeEnabled = true;
	invalidLineNumber = 0;
	editingSingleLine = false;
	lastPath = ".";
	setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/GUI/Icons/FrameICO.gif")));
	// The frame is built disabled, so it ignores mouse and key input until setEnabled(true) is
	// called on it.
	setEnabled(false);
	aboutDialog = new AboutDialog(this, false);
	defaultCircuits = new DefaultCircuits();
	printAttributes = new HashPrintRequestAttributeSet();

	initLayout();
	fileChooser = new JFileChooser();
	fileChooser.setCurrentDirectory(new File("."));
	// With the accept-all filter off, the chooser lists only the filters added to it.
	fileChooser.setAcceptAllFileFilterUsed(false);

	bncFilter = new ExtensionFileFilter();
	bncFilter.addExtension("bnc");
	bncFilter.setDescription("Bounce saved files");
	// .bnc is the starting filter; the image and RPL filters join the list only once saveAsDialog
	// sets them.
	fileChooser.setFileFilter(bncFilter);

	rplFilter = new ExtensionFileFilter();
	rplFilter.addExtension("RPL");
	rplFilter.setDescription("RPLOT files");

	jpgFilter = new ExtensionFileFilter();
	jpgFilter.addExtension("jpg");
	jpgFilter.setDescription("JPEG image files");

	pngFilter = new ExtensionFileFilter();
	pngFilter.addExtension("png");
	pngFilter.setDescription("PNG image files");

  }

  /**
   * updateCircuit pulls the new meter back to the end of its line if it sits beyond it, then
   * reloads.
   */
  public void addVoltmeter(Voltmeter newVolt){
    circuit.addVoltmeter(newVolt);
    updateCircuit(circuit);
  }

  /**
   * Pauses the waveform animation, then puts the image of the selected tab's canvas on the system
   * clipboard; a missing canvas gives a warning, and any exception is shown in a dialog rather
   * than thrown.
   */
  public void copyToClipboard(){
    waveformWorkspace.pauseAnimation();
    try{
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      int panelIndex = tabbedPane.getSelectedIndex();
      if(panelIndex == 0){
        if(waveformWorkspace.getCanvas() == null) {
          JOptionPane.showMessageDialog(this,"Nothing to copy","Clipboard Status",JOptionPane.WARNING_MESSAGE);
          return;
        }
        imageSelection = new ImageSelection(waveformWorkspace.getCanvas().getImage());
      } else {
        if(circuitWorkspace.getCanvas() == null) {
          JOptionPane.showMessageDialog(this,"Nothing to copy","Clipboard Status",JOptionPane.WARNING_MESSAGE);
          return;
        }
        imageSelection = new ImageSelection(circuitWorkspace.getCanvas().getImage());
      }
      // A null owner means no callback runs when another program takes over the clipboard.
      clipboard.setContents(imageSelection,null);
    }
    catch(Exception e){
      JOptionPane.showMessageDialog(this, e.getMessage(), "Copy to Clipboard Error", JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * The dialog is modal, so show() returns only after it closes. A null generator means cancel,
   * and the circuit is reloaded only when the result differs from the generator held before the
   * dialog opened.
   */
  public void editGeneratorDialog(){
    GeneratorDialog genDialog = new GeneratorDialog(this,true,circuit);
    Generator oldGenerator = circuit.getGenerator();
    genDialog.show();
    Generator editedGenerator = genDialog.getGenerator();
    if(editedGenerator == null) return;
    if(!oldGenerator.equals(editedGenerator)){
      circuit.setGenerator(editedGenerator);
      internalReload(circuit);
    }
  }
  
  public void editLinesDialog(){
    // Vector.clone is shallow: it copies the list of Line references, not the lines themselves.
    Vector oldLineVector = (Vector)circuit.getLineVector().clone();
    // One slot per line, with -1 marking a slot that has no old line; examineLineVector indexes
    // this array by line position, so it can hold at most ten lines.
    double[] oldLengths = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    lineEditor = new LineEditorDialog(this,true,circuit);
    lineEditor.show();
    Vector newLineVector = lineEditor.getUpdatedLines();
    // A null vector from the dialog means cancel; examineLineVector still takes the undo snapshot
    // before returning on it.
    examineLineVector(newLineVector, oldLineVector, oldLengths);
  }

  public void editLoadsDialog(){
    loadEditor = new LoadEditorDialog(this,true,circuit);
    loadEditor.show();
    Vector newLoadVector = loadEditor.getUpdatedLoads();
    if(newLoadVector == null) return;
    circuit.setLoadVector(newLoadVector);
    internalReload(circuit);
  }

  /**
   * Snapshots the circuit first so a failed reload can be rolled back, then reloads only if the
   * time step or the steps per cycle changed. waitForCompletion is called after the modal show()
   * returns, and a cancelled dialog leaves the circuit as it was.
   */
  public void editSimulatorDialog(){
    saveToOldCircuit(circuit);
    waveformWorkspace.pauseAnimation();
    simulatorDialog = new SimulatorDialog3(this, true, circuit);
    simulatorDialog.show();
    simulatorDialog.waitForCompletion();
    if(simulatorDialog.wasCancelled()) return;
    if(simulatorDialog.getTimeStep() != circuit.getTimeStep() || simulatorDialog.getStepsPerCycle() != circuit.getStepsPerCycle()){
      circuit.settimeStep(simulatorDialog.getTimeStep());
      circuit.setstpsPerCycle(simulatorDialog.getStepsPerCycle());
      internalReload(circuit);
    }    
  }

  /**
   * lineIndex is 1-based. The edited line replaces its entry in a copy of the line list, and
   * nothing happens when the dialog is cancelled or the line equals the old one. editingSingleLine
   * is raised around examineLineVector so that a failed reload reports the line number instead of
   * reopening the simulator dialog.
   */
  public void editSingleLineDialog(int lineIndex){
    Vector oldLineVector = (Vector)circuit.getLineVector().clone();
    Vector newLineVector = (Vector)circuit.getLineVector().clone();
    double[] oldLengths = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    singleLineDialog = new SingleLineDialog(this,true,lineIndex,circuit);
    singleLineDialog.show();
    Line tmpLine = singleLineDialog.getModifiedLine();
    if(tmpLine == null) return;
    // Inserting and then removing replaces one entry: for lineIndex 3 the new line goes in at
    // index 2, which pushes the old third line to index 3, where it is then removed.
    newLineVector.add(lineIndex-1, tmpLine);
    newLineVector.remove(lineIndex);
    if(((Line)oldLineVector.get(lineIndex-1)).equals(tmpLine))
      return;
    editingSingleLine = true;
    examineLineVector(newLineVector, oldLineVector, oldLengths);
    editingSingleLine = false;
  }

  /**
   * loadNumber is 1-based, and loadVectorORI is the circuit's own list rather than a copy, so the
   * replacement below edits it in place before it is set back and reloaded. The dialog is also
   * told whether the load sits on a junction with a right-hand connection.
   */
  public void editSingleLoadDialog(int loadNumber, Point2D.Double clickPoint){
    Vector loadVectorORI = circuit.getLoadVector();
    SingleLoadDialog2 loadDialog = new SingleLoadDialog2(this,true,loadNumber,circuit,clickPoint,this.isThisAShuntLoad(loadNumber));
    loadDialog.show();
    Load oldLoad = (Load)loadVectorORI.elementAt(loadNumber-1);
    Load tmpLoad = loadDialog.getModifiedLoad();
    if(tmpLoad == null) return;
    // Reloads only when the two-argument equals, called with false, reports a difference between
    // the old and new load.
    if(!oldLoad.equals(tmpLoad, false)){
      loadVectorORI.remove(loadNumber-1);
      loadVectorORI.add(loadNumber-1, tmpLoad);
      circuit.setLoadVector(loadVectorORI);
      internalReload(circuit);
    }
  }

  /**
   * A null vector means cancel; examineVoltVector then reloads only when the list actually
   * changed.
   */
  public void editVoltmetersDialog(){
    voltmeterDialog = new VoltmeterDialog(this,true,circuit);
    voltmeterDialog.show();
    Vector newVoltVector = voltmeterDialog.getUpdatedVoltmeters();
    if(newVoltVector == null) return;
    examineVoltVector(newVoltVector, circuit.getVoltmeterVector());
  }

  /**
   * Takes the undo snapshot and records the old lengths. When the dialog returned lines, it
   * rescales every voltmeter on a line whose length changed by the new length over the old length,
   * then stores the meters and lines and reloads. Example: a line shortened from 200 to 100 gives
   * a factor of 0.5, so a meter at 80 moves to 40. Both vectors are indexed up to the circuit's
   * current line count, so each must hold at least that many lines.
   */
  public void examineLineVector(Vector newLineVector, Vector oldLineVector, double[] oldLengths){
    saveToOldCircuit(circuit);
    for(int i =0; i < (oldLineVector.size()); i++)
      oldLengths[i] = ((Line)oldLineVector.get(i)).get_length();
    if(newLineVector == null) return;
    for(int i =0; i < (newLineVector.size()); i++){
      // Compares lengths by position; a change records the 1-based line number, and a later change
      // overwrites an earlier one.
      if(oldLengths[i] != ((Line)newLineVector.get(i)).get_length()){
        invalidLineNumber = i+1;
      }
    }
    // These are the circuit's own lists, so the meters are scaled in place before being set back.
    Vector voltVector = circuit.getVoltmeterVector();
    Vector lineVector = circuit.getLineVector();
    for(int line = 0; line < lineVector.size(); line++){
      Line newLine = (Line)newLineVector.get(line);
      Line oldLine = (Line)oldLineVector.get(line);
      double newXold = 1.0;
      //AUTOMATICALLY MODIFY VOLTMETERS ON THAT LINE
      if(oldLengths[line] == -1 || oldLengths[line] == newLine.get_length()) continue;
      newXold = ((newLine.get_length()) / oldLengths[line]);
      for(int volt =0; volt < voltVector.size(); volt++){
        Voltmeter tmpMeter = (Voltmeter)voltVector.get(volt);
        // Meters are matched to the line by its line number, not by its position in the list.
        if(tmpMeter.get_on_line_no() == oldLine.get_line_no()){
          tmpMeter.set_at_position(tmpMeter.get_at_position() * newXold);
          voltVector.set(volt, tmpMeter);
        }
      }
    }
    circuit.setMeterVector(voltVector);
    circuit.settrLineVector(newLineVector);
    internalReload(circuit);
  }

  /**
   * The flag is true only when both lists have the same size and every pair at the same index is
   * equal, and in that case nothing is stored. Any other case, including the same meters in a
   * different order, stores the new list and its size and reloads.
   */
  public void examineVoltVector(Vector newVoltVector, Vector oldVoltVector){
    boolean foundDuplicate = true;
    if(newVoltVector.size() == oldVoltVector.size()){
      for(int i =0; i < (newVoltVector.size()); i++){
        if(!((Voltmeter)newVoltVector.get(i)).equals(((Voltmeter)oldVoltVector.get(i)))){
          foundDuplicate = false;
        }
      }
    } else {
      foundDuplicate = false;
    }
    if(foundDuplicate) return;
    circuit.setMeterVector(newVoltVector);
    circuit.setnoOfMeters(newVoltVector.size());
    internalReload(circuit);
  }

  private void exitOnWindowClose(WindowEvent evt){
    System.exit(0);
  }

  /**
   * Returns the text after the last slash or backslash, so both separator styles work; for example
   * data/runs\amp.bnc gives amp.bnc.
   */
  public String extractFileName(String fileName){
    int lowIndex = 0;
    for(int i =0; i < (fileName.length()); i++){
      if(fileName.charAt(i) == '/' || fileName.charAt(i) == '\\'){
        lowIndex = i;
      }
    }
    return fileName.substring(lowIndex+1);
  }

  /**
  * Generate movie frames
  * @param ISTEPstart Starting frame number
  * @param ISTEPend Ending frame number
  */

  public void generateMovie(int ISTEPstart, int ISTEPend){
    // Turns the canvas screen saver on and repaints before the movie frames are made, then turns
    // it off and repaints after beginProcess returns.
    waveformWorkspace.getCanvas().screenSaverOn(true);
    waveformWorkspace.getCanvas().repaint();
    movieMaker = new MovieMakerManager(this,ISTEPstart,ISTEPend,circuit);
    movieMaker.beginProcess();
    waveformWorkspace.getCanvas().screenSaverOn(false);
    waveformWorkspace.getCanvas().repaint();
  }

  public WaveformWorkspace getWaveWorks(){
    return waveformWorkspace;
  }

  /**
   * Sizes the window to 800 by 600 and centres it, adds the two tabs, and builds the File, Edit
   * and Help menus with their mnemonics and Ctrl shortcuts.
   */
  private void initLayout(){
    this.setTitle("Bounce");
    this.setSize(800, 600);
	Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
	getBounds();
    // Centres the window by halving the spare screen space: on a 1920 by 1080 screen it goes to
    // (560, 240).
    setLocation((screenDim.width-800 )/2, (screenDim.height-600)/2);

    Container contentPane = getContentPane();
    panel = new JPanel();
    circuitWorkspace = new CircuitWorkspace(this);
    waveformWorkspace = new WaveformWorkspace(this);

    tabbedPane = new JTabbedPane();
    tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
    tabbedPane.addTab("Waveform Viewer", waveformWorkspace);
    tabbedPane.addTab("Circuit Editor", circuitWorkspace);
    // Every tab switch is routed to tabChanged, including switches made in code, such as the one
    // in runSimulation.
    tabbedPane.addChangeListener(
       new ChangeListener() {
         public void stateChanged(ChangeEvent evt) {
           tabChanged(evt);
         }
       } );
    contentPane.add(tabbedPane,BorderLayout.CENTER);

    JMenu fileMenu = new JMenu("File");            //File menu
    fileMenu.setMnemonic('F');
	// JMenu.add(Action) returns the menu item it built for the action; both the action and the
	// listener added to that item are called on each selection.
	JMenuItem newItem = fileMenu.add(new TestAction("New Circuit...",new ImageIcon(getClass().getResource("/GUI/Icons/New16.gif"))));
    newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK));
    newItem.setMnemonic('N');
    newItem.addActionListener(new NewOpenListener());
    JMenuItem openItem = fileMenu.add(new TestAction("Open",new ImageIcon(getClass().getResource("/GUI/Icons/Open16.gif"))));
    openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
    openItem.setMnemonic('O');
    openItem.addActionListener(new FileOpenListener());
    fileMenu.addSeparator();
    // Save is the only File item whose own action does the work; SaveFileAction calls saveDialog.
    JMenuItem saveItem = fileMenu.add(new SaveFileAction("Save", new ImageIcon(getClass().getResource("/GUI/Icons/Save16.gif"))));
    saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
    saveItem.setMnemonic('S');
    JMenuItem saveAsItem = fileMenu.add(new TestAction("Save As...", new ImageIcon(getClass().getResource("/GUI/Icons/SaveAs16.gif"))));
    saveAsItem.addActionListener(new FileSaveAsListener());
    saveAsItem.setMnemonic('A');
    fileMenu.addSeparator();
    JMenuItem printItem = fileMenu.add(new TestAction("Print", new ImageIcon(getClass().getResource("/GUI/Icons/Print16.gif"))));
    printItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event){
        showPrintDialog();
      }
    });
    printItem.setMnemonic('P');
    printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK));
    JMenuItem printSetupItem = fileMenu.add(new TestAction("Page Setup", new ImageIcon(getClass().getResource("/GUI/Icons/PageSetup16.gif"))));
    printSetupItem.setMnemonic('a');
    printSetupItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event){
        showSetupDialog();
      }
    });
    fileMenu.addSeparator();
    // Exit ends the JVM at once, with no prompt to save.
    JMenuItem exitItem = fileMenu.add(new AbstractAction("Exit"){
      public void actionPerformed(ActionEvent event){
        System.exit(0);
      }
    });
    exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK));
    exitItem.setMnemonic('x');

    JMenu editMenu = new JMenu("Edit");            //Edit menu
    editMenu.setMnemonic('E');
    JMenuItem copyItem = editMenu.add(new TestAction("Copy to Clipboard", new ImageIcon(getClass().getResource("/GUI/Icons/Copy16.gif"))));
    copyItem.setMnemonic('c');
    copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK));
    copyItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event){
        copyToClipboard();
      }
    });
    editMenu.add(copyItem);

    JMenu helpMenu = new JMenu("Help");            //Help menu
    helpMenu.setMnemonic('H');
    // Kept in a field so that showWelcomeDialog can later bind F1 to it.
    helpItem = helpMenu.add(new TestAction("User's Manual", new ImageIcon(getClass().getResource("/GUI/Icons/Help16.gif"))));
    helpItem.setMnemonic('U');
    helpItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event){
        openHelp();
      }
    });

    JMenuItem aboutItem = helpMenu.add(new TestAction("About", new ImageIcon(getClass().getResource("/GUI/Icons/About16.gif"))));
    aboutItem.setMnemonic('A');
    aboutItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event){
        showAboutDialog();
      }
    });


    JMenuBar menuBar = new JMenuBar();             //Main menu bar
    this.setJMenuBar(menuBar);
    menuBar.add(fileMenu);
    menuBar.add(editMenu);
    menuBar.add(helpMenu);
  }

  /**
   * Marks the circuit workspace as reloading, then loads the circuit into the circuit editor and
   * the waveform viewer, in that order. On a CircuitException the circuit and both workspaces go
   * back to oldCircuit, and any error during that restore is ignored.
   */
  public void internalReload(Circuit circuitIN){
    try{
      circuitWorkspace.setInternalReload(true);
      circuitWorkspace.loadCircuit(circuitIN);
      waveformWorkspace.loadCircuit(circuitIN);
    }catch(CircuitException CEx){
      String message = " ";
      message = CEx.getMessage();
      // A failed single-line edit reports the line from invalidLineNumber and clears the flag. Any
      // other failure shows the exception text as "The <message>." and then opens the simulator
      // dialog, which takes a new snapshot and may reload again.
      if(editingSingleLine){
        JOptionPane.showMessageDialog(this, "Invalid length for line " + invalidLineNumber, "Circuit Parameter Error", JOptionPane.WARNING_MESSAGE);
        editingSingleLine = false;
        try{
          circuit = oldCircuit;
          circuitWorkspace.loadCircuit(oldCircuit);
          waveformWorkspace.loadCircuit(oldCircuit);
        }catch(Exception e){}
      }
      else{
        JOptionPane.showMessageDialog(this,"The " + message + ".","Circuit Parameter Error",JOptionPane.WARNING_MESSAGE);
        try{
          circuit = oldCircuit;
          circuitWorkspace.loadCircuit(oldCircuit);
          waveformWorkspace.loadCircuit(oldCircuit);
        }catch(Exception e){}
        editSimulatorDialog();
      }
    }
  }

  /**
   * loadNumber is matched against each junction's load number. The result is true as soon as a
   * matching junction has a nonzero right1 or right2, and false when no junction qualifies,
   * including when the junction list is empty.
   */
  public boolean isThisAShuntLoad(int loadNumber){
    Vector jxnVect = circuit.getJunctionVector();
    for(int i=0; i < jxnVect.size(); i++){
      Junction junction = (Junction)jxnVect.get(i);
      if(junction.get_load_no() == loadNumber){
        if(junction.get_right1() != 0 || junction.get_right2() != 0)
          return true;
      }
    }
    return false;
  }

  /**
  * Creates a new OpenFileDialog and handles Cancel/OK events
  */

  public void openDialog(){
    // Pauses the animation, then limits the chooser to .bnc files, since saveAsDialog may have
    // added the image and RPL filters to it. Because saveAsDialog replaces fileChooser with one
    // rooted at lastPath, this dialog afterwards opens in that folder.
    waveformWorkspace.pauseAnimation();
    fileChooser.removeChoosableFileFilter(jpgFilter);
    fileChooser.removeChoosableFileFilter(pngFilter);
    fileChooser.removeChoosableFileFilter(rplFilter);
    fileChooser.setFileFilter(bncFilter);
    int result = fileChooser.showOpenDialog(this);
    if(result == JFileChooser.APPROVE_OPTION){
      String openPath = fileChooser.getSelectedFile().getPath();
      // The last four characters must be exactly .bnc or .BNC; any other ending, mixed case
      // included, shows a warning and reopens this dialog.
      String ext = openPath.substring(openPath.length()-4,openPath.length());
      if((!ext.equals(".bnc")) && (!ext.equals(".BNC"))){
        JOptionPane.showMessageDialog(this,"Illegal File Format\nFiles must end with *.bnc extension","File Status",JOptionPane.WARNING_MESSAGE);
        openDialog();
        return;
      }
      try{
        netReader = new NetReader(openPath);
        // lastPath changes before the file is read, so it moves to this file even when reading
        // fails.
        lastPath = openPath;
        circuit = netReader.readNetList();
        waveformWorkspace.loadCircuit(circuit);
        circuitWorkspace.loadCircuit(circuit);
        currentFilePath = openPath;
        // Needs the dialog made by showWelcomeDialog; a welcome dialog that is still visible is
        // closed once a file loads.
        if (welcomeDialog.isVisible()) {
          welcomeDialog.dispose();
          welcomeDialog.setVisible(false);
        }
        showFilenameInTitle(currentFilePath);
        JOptionPane.showMessageDialog(this,fileChooser.getSelectedFile().getName() + " Loaded","File Status",JOptionPane.INFORMATION_MESSAGE);
      }catch(IOException e){
        JOptionPane.showMessageDialog(this,"Could Not Open File\nCorrupted *.bnc File\n" + e.getLocalizedMessage(),"File Status",JOptionPane.WARNING_MESSAGE);
      }catch(NullPointerException e){
        JOptionPane.showMessageDialog(this,"Could Not Open File\nCorrupted *.bnc File\n" + e.getLocalizedMessage(),"File Status",JOptionPane.WARNING_MESSAGE);
      }catch(Exception e){
        JOptionPane.showMessageDialog(this,"Could Not Open File\nCorrupted *.bnc File\n" + e.getLocalizedMessage(),"File Status",JOptionPane.WARNING_MESSAGE);
      }
    }
  }

  /**
   * Creates the help frame on first use. A frame that is still showing is brought up again, while
   * one that is no longer showing is replaced by a new one.
   */
  public void openHelp(){
    if(helpFrame == null){
      helpFrame = new MainFrame();
    }
    if(helpFrame.isShowing()){
      helpFrame.show();
    }
    else{
      helpFrame = new MainFrame();
      helpFrame.show();
    }
  }

  /**
   * voltmeterNumber is passed through as given; updateCircuit then clamps the remaining meters and
   * reloads.
   */
  public void removeVoltmeter(int voltmeterNumber){
    circuit.removeVoltmeter(voltmeterNumber);
    updateCircuit(circuit);
  }

  /**
   * index is 1-based. An unchanged meter skips the reload and only switches off the move-voltmeter
   * button in the circuit editor.
   */
  public void replaceVoltmeter(int index, Voltmeter modVolt){
    Voltmeter oldVolt = (Voltmeter)circuit.getVoltmeterVector().get(index-1);
    if(!oldVolt.equals(modVolt)){
      circuit.replaceVoltmeter(index, modVolt);
      updateCircuit(circuit);
    } else {
      circuitWorkspace.selectMoveVoltmeterButton(false);
    }
  }

  /**
   * Switching to tab 0 fires tabChanged before the simulation starts; nothing happens while no
   * circuit is loaded.
   */
  public void runSimulation(){
    if(circuit != null){
      tabbedPane.setSelectedIndex(0);
      waveformWorkspace.runSimulation();
    }
  }

  /**
  * Creates a new Save/SaveAs dialog and handles Cancel/OK events
  */

  public void saveAsDialog(){
    // With no circuit loaded there is nothing to write, so the call ends before any chooser
    // appears.
    if(circuit == null) {
      JOptionPane.showMessageDialog(this,"Nothing to save","File Status",JOptionPane.WARNING_MESSAGE);
      return;
    }
    waveformWorkspace.pauseAnimation();
    // Read before the chooser opens, because it decides which canvas an image export captures.
    int panelIndex = tabbedPane.getSelectedIndex();
    // A new chooser is made each time, starting at lastPath. Each setFileFilter call adds a filter
    // to the list and selects it, so .bnc, set last, is selected when the chooser opens.
    fileChooser = new JFileChooser(lastPath);
    fileChooser.setAcceptAllFileFilterUsed(false);
    fileChooser.setFileFilter(rplFilter);
    fileChooser.setFileFilter(pngFilter);
    fileChooser.setFileFilter(jpgFilter);
    fileChooser.setFileFilter(bncFilter);
    int result = fileChooser.showDialog(this,"Save As...");
    if(result == JFileChooser.APPROVE_OPTION){
      // The old path is kept so that image and RPL exports can put it back; only a .bnc save makes
      // the chosen file the current one.
      String oriFilename = currentFilePath;
      currentFilePath = fileChooser.getSelectedFile().getPath();
      String description = fileChooser.getFileFilter().getDescription();
      // the file is saved under the filter's extension when the name has none
      String added = description.equals("JPEG image files") ? ".jpg" : description.equals("PNG image files") ? ".png" : ".bnc";
      // Chooses the file that is checked for overwriting. That is the name as typed when the file
      // exists, when the RPL filter is chosen, or when the name already ends with the extension;
      // otherwise it is the name plus the extension. For example, plots/demo with the PNG filter
      // and no such file gives the target plots/demo.png.
      File target = fileChooser.getSelectedFile().exists() || description.equals("RPLOT files") || currentFilePath.toLowerCase().endsWith(added) ? fileChooser.getSelectedFile() : new File(currentFilePath + added);
      if(target.exists()){
        Object[] options = {"Yes", "No"};
        int choice = JOptionPane.showOptionDialog(this,"File " + target.getPath() + " already exists.\nOverwrite existing file?","File Exists",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,null,options,options[1]);
        // Option index 1 is "No", which restores the old path and leaves without writing anything.
        if(choice == 1) {
          currentFilePath = oriFilename;
          return;
        }
      }
      // The last four characters of the typed path, used by the PNG, RPL and .bnc extension
      // checks.
      String ext = currentFilePath.substring(currentFilePath.length()-4,currentFilePath.length());
      if((description.equals("JPEG image files"))){
        // Adds .jpg unless the path already ends in .jpg or .jpeg, written all in lower case or
        // all in upper case.
        if( !(currentFilePath.endsWith(".JPG") || currentFilePath.endsWith(".JPEG")) &&
            !(currentFilePath.endsWith(".jpg") || currentFilePath.endsWith(".jpeg")) )
          currentFilePath = currentFilePath.concat(".jpg");
        BufferedImage rendImage;
        if(panelIndex == 0)
          rendImage =  waveformWorkspace.getCanvas().getImage();
        else
          rendImage =  circuitWorkspace.getCanvas().getImage();
        File file = new File(currentFilePath);
        try{
          ImageIO.write(rendImage,"jpg",file);
        }
        catch(IOException e){
        JOptionPane.showMessageDialog(this,e.getMessage(),"File Status",JOptionPane.WARNING_MESSAGE);
        }
        // Exports restore currentFilePath, so the current file and the title stay as they were
        // before the dialog.
        currentFilePath = oriFilename;
        return;
      }
      if((description.equals("PNG image files"))){
        if( !(ext.equals(".PNG") || ext.equals(".png")) )
          currentFilePath = currentFilePath.concat(".png");
        BufferedImage rendImage;
        if(panelIndex == 0)
          rendImage =  waveformWorkspace.getCanvas().getImage();
        else
          rendImage =  circuitWorkspace.getCanvas().getImage();
        File file = new File(currentFilePath);
        try{
          ImageIO.write(rendImage,"png",file);
        }
        catch(IOException e){
        JOptionPane.showMessageDialog(this,e.getMessage(),"File Status",JOptionPane.WARNING_MESSAGE);
        }
        currentFilePath = oriFilename;
        return;
      }
      if((description.equals("RPLOT files"))){
        // Reduces the path to a base name by removing a trailing VT or VZ, or a trailing .RPL and
        // then VT or VZ. For example, runVT.RPL loses .RPL to give runVT, then VT to give run, and
        // the message lists runVT.RPL and runVZ.RPL. The VT and VZ checks are case sensitive.
        String suffix = currentFilePath.substring(currentFilePath.length()-2,currentFilePath.length());
        if(suffix.equals("VZ") || suffix.equals("VT"))
          currentFilePath = currentFilePath.substring(0,currentFilePath.length()-2);
        else
          if(ext.equalsIgnoreCase(".RPL")){
            currentFilePath = currentFilePath.substring(0,currentFilePath.length()-4);
            suffix = currentFilePath.substring(currentFilePath.length()-2,currentFilePath.length());
            if(suffix.equals("VZ") || suffix.equals("VT")){
              currentFilePath = currentFilePath.substring(0,currentFilePath.length()-2);
            }
          }
        try{
          // writeRPLOT receives the base name, and the message names the two files derived from
          // it.
          waveformWorkspace.writeRPLOT(currentFilePath);
          JOptionPane.showMessageDialog(this,"Files Saved As: \n\t" + currentFilePath + "VT.RPL\n\t" + currentFilePath + "VZ.RPL" ,"File Status",JOptionPane.INFORMATION_MESSAGE);
        }
        catch(IOException e){
          JOptionPane.showMessageDialog(this,e.getMessage(),"File Status",JOptionPane.WARNING_MESSAGE);
        }
        currentFilePath = oriFilename;
        return;
      }
      // Of the Save As branches, only this .bnc one moves lastPath, and with it the folder the
      // next chooser opens in.
      lastPath = currentFilePath;
      // Appends .bnc unless the path ends in exactly .bnc or .BNC, then keeps lastPath in step.
      if((!ext.equals(".bnc")) && (!ext.equals(".BNC"))){
        currentFilePath = currentFilePath.concat(".bnc");
        lastPath = currentFilePath;
      }
      try{
        // The writer is built only for its effect: writing happens in its constructor, whose
        // IOException is reported as Could Not Save.
        new NetWriter(currentFilePath, circuit);
        JOptionPane.showMessageDialog(this,"File Saved As: " + currentFilePath,"File Status",JOptionPane.INFORMATION_MESSAGE);
        // After a successful write the chosen file becomes the current one and the title shows its
        // name.
        showFilenameInTitle(currentFilePath);
      }catch(IOException e){
        JOptionPane.showMessageDialog(this, "Could Not Save", "File Status", JOptionPane.WARNING_MESSAGE);
      }
    }
  }

  /**
   * On the waveform tab, or with no current file, saving goes through saveAsDialog, where the
   * image and RPL exports are also offered. On the circuit editor tab with a known file, it writes
   * .bnc straight to currentFilePath, adding .bnc if the path lacks it.
   */
  public void saveDialog(){
    waveformWorkspace.pauseAnimation();
    if(circuit == null) {
      JOptionPane.showMessageDialog(this,"Nothing to save","File Status",JOptionPane.WARNING_MESSAGE);
      return;
    }
    if(currentFilePath == null){
      saveAsDialog();
    }
    else{
      if(tabbedPane.getSelectedIndex() == 0)
       saveAsDialog();
      else{
        String ext = currentFilePath.substring(currentFilePath.length()-4,currentFilePath.length());
        if((ext.equals(".bnc")) || (ext.equals(".BNC")))
          ;
        else
          currentFilePath = currentFilePath.concat(".bnc");
        try{
          new NetWriter(currentFilePath, circuit);
          JOptionPane.showMessageDialog(this,"File Saved As: " + currentFilePath,"File Status",JOptionPane.INFORMATION_MESSAGE);
          showFilenameInTitle(currentFilePath);
        }catch(IOException e){
          JOptionPane.showMessageDialog(this, "Could Not Save", "File Status", JOptionPane.WARNING_MESSAGE);
        }
      }
    }
  }

  /**
   * Stores a clone of the circuit as the rollback point used by internalReload, showSeekDialog and
   * templateDialog; callers take it before they change the circuit.
   */
  public void saveToOldCircuit(Circuit circuitIN){
    oldCircuit = (Circuit)circuitIN.clone();
  }

  public void showAboutDialog(){
    aboutDialog.show();
  }

  /**
  * Displays the name of the current file in the title
  * @param fileName Full filepath of the file
  */
  public void showFilenameInTitle(String fileName){
    // A null name, as after a template is chosen, resets the title to the program name alone;
    // otherwise the bare file name is shown in brackets after it.
    if(fileName != null){
      fileName = extractFileName(fileName);
      setTitle("Bounce  [" + fileName + "]"  );
    }
    else{
      setTitle("Bounce");
    }
  }

  public void showPrintDialog(){
    // Pauses the animation and prints the selected tab's canvas with the page format from Page
    // Setup. printAttributes is shared with showSetupDialog, so choices made in either dialog
    // carry over to the next one, and a cancelled print dialog prints nothing.
    waveformWorkspace.pauseAnimation();
    try{
      printerJob = PrinterJob.getPrinterJob();
      int panelIndex = tabbedPane.getSelectedIndex();
      if(panelIndex == 0){
        if(waveformWorkspace.getCanvas() == null){
          JOptionPane.showMessageDialog(this,"Nothing to print","Print Status",JOptionPane.WARNING_MESSAGE);
          return;
        }
        printerJob.setPrintable(waveformWorkspace.getCanvas(), printPageFormat);
      } else {
        if(circuitWorkspace.getCanvas() == null){
          JOptionPane.showMessageDialog(this,"Nothing to print","Print Status",JOptionPane.WARNING_MESSAGE);
          return;
        }
        printerJob.setPrintable(circuitWorkspace.getCanvas(), printPageFormat);
      }
      if(printerJob.printDialog(printAttributes)){
        printerJob.print(printAttributes);
      }
    }
    catch(PrinterException e){
      // The exception itself is passed as the message, so the dialog shows its string form.
      JOptionPane.showMessageDialog(this, e);
    }
  }

  public void showSeekDialog(){
    // Seeks the waveform canvas to a time chosen in a modal dialog, with the canvas screen saver
    // on for the whole seek. It returns early when the formatted start and end times match, when
    // the dialog returns -1, when a backward seek fails to reload, or when the target is not below
    // the circuit's maximum time.
    waveformWorkspace.getCanvas().screenSaverOn(true);
    waveformWorkspace.getCanvas().repaint();
    double startTime = waveformWorkspace.getCanvas().getTime();
    FrameSeeker seeker = new FrameSeeker(this);
    seekDialog = new SeekDialog(this,true,startTime);
    seekDialog.show();
    double endTime = seekDialog.getSeekTime();
    String startTimeSTR = unitParser.parseSeconds(startTime,"",4,true,0,false,true,true);
    String endTimeSTR = unitParser.parseSeconds(endTime,"",4,true,0,false,true,true);
    // Times are compared as formatted text with 4 digits, so targets that round to the same
    // displayed time count as no move.
    if(startTimeSTR.equals(endTimeSTR)){
      waveformWorkspace.getCanvas().screenSaverOn(false);
      waveformWorkspace.getCanvas().repaint();
      return;
    }
    // -1 from the dialog means that no seek time was given.
    if(endTime == -1){
      waveformWorkspace.getCanvas().screenSaverOn(false);
      waveformWorkspace.getCanvas().repaint();
      return;
    }
    // For a target before the current time, the circuit is first reloaded into the waveform
    // viewer, and a CircuitException there ends the seek quietly.
    if(startTime > endTime){
      try{
        waveformWorkspace.loadCircuit(circuit);
      }catch(CircuitException CEx){
        waveformWorkspace.getCanvas().screenSaverOn(false);
        waveformWorkspace.getCanvas().repaint();
        return;
      }
    }
    double maxTime = waveformWorkspace.getCanvas().getMaxTime();
    // A target equal to or above the maximum time is refused with a warning that names that
    // maximum.
    if(maxTime <= (endTime)){
      JOptionPane.showMessageDialog(this,"The maximum simulation time for this circuit is:\n\t\t" + unitParser.parseSeconds(maxTime,"",4,true,0,true,false) + "s","Simulation Error",JOptionPane.WARNING_MESSAGE);
      waveformWorkspace.getCanvas().screenSaverOn(false);
      waveformWorkspace.getCanvas().repaint();
      return;
    }
    // The seeker gets its target before start(); the modal progress dialog then covers the range
    // from the canvas's current step to the seeker's end step.
    seeker.seekFrame(waveformWorkspace.getCanvas(), endTime);
    seeker.start();
    SeekProgressDialog seekProgress = new SeekProgressDialog(this, true, waveformWorkspace.getCanvas().getISTEP(), seeker.getEndISTEP(), endTime, waveformWorkspace.getCanvas());
    seekProgress.show();
    // The screen saver is turned off before the stop code is acted on. Code 0 aborts the seek,
    // reloads the circuit and seeks back to the start time, restoring oldCircuit with a warning if
    // that reload fails; code 1 only aborts, and other codes leave the seek as it ended.
    int stopCode = seekProgress.getStopCode();
    waveformWorkspace.getCanvas().screenSaverOn(false);
    waveformWorkspace.getCanvas().repaint();
    if(stopCode == 0){
      seeker.abort();
      try{
        waveformWorkspace.loadCircuit(circuit);
        seeker.seekFrame(waveformWorkspace.getCanvas(),startTime);
      }catch(CircuitException CEx){
        String message = " ";
        message = CEx.getMessage();
        JOptionPane.showMessageDialog(this, message, "Circuit Parameter Error", JOptionPane.WARNING_MESSAGE);
        try{
          circuit = oldCircuit;
          circuitWorkspace.loadCircuit(oldCircuit);
          waveformWorkspace.loadCircuit(oldCircuit);
        }catch(Exception e){}
        return;
      }
    }
    else if(stopCode == 1)
      seeker.abort();
  }

  public void showSetupDialog(){
    // pageDialog returns null when cancelled, which leaves the previous page format in use;
    // accepted choices are also kept in printAttributes for the print dialog.
    PrinterJob job = PrinterJob.getPrinterJob();
    PageFormat pageFormat = job.pageDialog(printAttributes);
    if(pageFormat != null)
      printPageFormat = pageFormat;
  }

  public void showSingleVoltEditor(int voltIndex, double xPos){
    // voltIndex is 1-based. A null result or an equal meter leaves the circuit alone. Otherwise
    // the meter replaces its entry in the circuit's own list, by insert then remove, and the
    // circuit is reloaded without updateCircuit's clamping.
    singleVoltmeterDialog = new SingleVoltmeterDialog(this,true,circuit,voltIndex,xPos);
    singleVoltmeterDialog.show();
    Voltmeter newVoltmeter = singleVoltmeterDialog.getUpdatedVoltmeter();
    Voltmeter oldVoltmeter = (Voltmeter)circuit.getVoltmeterVector().get(voltIndex-1);
    if(newVoltmeter == null) return;
    if(oldVoltmeter.equals(newVoltmeter)) return;
    Vector newVoltVector = circuit.getVoltmeterVector();
    newVoltVector.add(voltIndex-1, newVoltmeter);
    newVoltVector.remove(voltIndex);
    internalReload(circuit);
  }

  public void showWelcomeDialog(){
    // The modal welcome dialog blocks until it closes, and only after that is F1 bound to the
    // User's Manual item; openDialog and templateDialog read the dialog made here.
    welcomeDialog = new WelcomeDialog(this,true, this);
    welcomeDialog.show();
    helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));
  }

  private void tabChanged(ChangeEvent evt){
    // Opening the circuit editor with a circuit loaded pauses the animation, hides the waveform
    // toolbars and stops the circuit editor's blinker. Returning to the waveform viewer always
    // switches off the move-voltmeter button, shows the toolbars and restarts the blinker, whether
    // or not a circuit is loaded.
    if (tabbedPane.getSelectedIndex() == 1 ) {
      if (circuit != null){
        waveformWorkspace.pauseAnimation();
        waveformWorkspace.showAllToolbars(false);
        circuitWorkspace.runBlinker(false);
      }
    }else{
        circuitWorkspace.selectMoveVoltmeterButton(false);
        waveformWorkspace.showAllToolbars(true);
        circuitWorkspace.runBlinker(true);
    }
  }

  public void templateDialog(){
    // Loads a built-in circuit chosen in a modal selector; -2 means no choice was made and leaves
    // everything unchanged.
    waveformWorkspace.pauseAnimation();
    templateSelector = new TemplateSelector(this,true,this);
    templateSelector.show();
    int circuitID = templateSelector.getSelection();
    if(circuitID == -2) return;
    // A fresh DefaultCircuits is made for each choice instead of reusing the one built in the
    // constructor.
    defaultCircuits = new DefaultCircuits();
    circuit = defaultCircuits.getDefaultCircuit(circuitID);
    try{
      waveformWorkspace.loadCircuit(circuit);
      circuitWorkspace.loadCircuit(circuit);
    }catch(CircuitException CEx){
      String message = " ";
      message = CEx.getMessage();
      JOptionPane.showMessageDialog(this, message, "Circuit Parameter Error", JOptionPane.WARNING_MESSAGE);
      try{
        circuit = oldCircuit;
        circuitWorkspace.loadCircuit(oldCircuit);
        waveformWorkspace.loadCircuit(oldCircuit);
      }catch(Exception e){}
      return;
    }
    // A template has no file, so the path is cleared; the next Save then goes through saveAsDialog
    // and the title shows the program name alone.
    currentFilePath = null;
    showFilenameInTitle(null);
    if (welcomeDialog.isVisible()) {
      welcomeDialog.dispose();
      welcomeDialog.setVisible(false);
    }
  }

  public void updateCircuit(Circuit circuitIN){
    // Only the last of the three assignments counts; circuit ends up referring to circuitIN
    // itself.
    circuit = null;
    circuit = new Circuit();
    circuit = circuitIN;
    Vector voltVector = circuitIN.getVoltmeterVector();
    Vector lineVector = circuitIN.getLineVector();
    for(int line = 0; line < lineVector.size(); line++){
      Line tmpLine = (Line)lineVector.get(line);
      //AUTOMATICALLY MODIFY VOLTMETERS ON THAT LINE
      for(int volt = 0; volt < voltVector.size(); volt++){
        Voltmeter tmpMeter = (Voltmeter)voltVector.get(volt);
        if((tmpMeter.get_on_line_no()-1)==line){
          if(tmpMeter.get_at_position()>tmpLine.get_length()){
            tmpMeter.set_at_position(tmpLine.get_length());
            voltVector.set(volt, tmpMeter);
          }
        }
      }
    }
    circuit.setMeterVector(voltVector);
    internalReload(circuit);
  }

/////////////////////////////////////////////////////////////////
///////////////////Internal Classes//////////////////////////////
/////////////////////////////////////////////////////////////////

  class SaveFileAction extends AbstractAction{

    /**
     * The enclosing frame, reached through TabbedFrame.this.
     */
    private final  TabbedFrame owner;

    /**
     * The name serves as both the menu text and the tooltip, with the icon shown beside it.
     */
    public SaveFileAction(String name, Icon icon){
      owner = TabbedFrame.this;
      putValue(Action.NAME,name);
      putValue(Action.SMALL_ICON,icon);
      putValue(Action.SHORT_DESCRIPTION,name);
    }

    /**
     * Runs saveDialog, which chooses between a direct .bnc save and Save As.
     */
    public void actionPerformed(ActionEvent evt){
      owner.saveDialog();
    }

  }

  class SaveAsFileDialogAction extends AbstractAction{

    private final  TabbedFrame owner;

    /**
     * Built like SaveFileAction; selecting it runs saveAsDialog.
     */
    public SaveAsFileDialogAction(String name, Icon icon){
      owner = TabbedFrame.this;
      putValue(Action.NAME,name);
      putValue(Action.SMALL_ICON,icon);
      putValue(Action.SHORT_DESCRIPTION,name);
    }

    public void actionPerformed(ActionEvent evt){
      owner.saveAsDialog();
    }

  }

  class CopyClipboardAction extends AbstractAction{

    private final  TabbedFrame owner;

    /**
     * Built like SaveFileAction; selecting it copies the selected tab's canvas to the clipboard.
     */
    public CopyClipboardAction(String name, Icon icon){
      owner = TabbedFrame.this;
      putValue(Action.NAME,name);
      putValue(Action.SMALL_ICON,icon);
      putValue(Action.SHORT_DESCRIPTION,name);
    }

    public void actionPerformed(ActionEvent evt){
      owner.copyToClipboard();
    }

  }

  class PrintDialogAction extends AbstractAction{

    private final  TabbedFrame owner;

    /**
     * Built like SaveFileAction; selecting it runs the print dialog for the selected tab.
     */
    public PrintDialogAction(String name, Icon icon){
      owner = TabbedFrame.this;
      putValue(Action.NAME,name);
      putValue(Action.SMALL_ICON,icon);
      putValue(Action.SHORT_DESCRIPTION,name);
    }

    public void actionPerformed(ActionEvent evt){
      owner.showPrintDialog();
    }

  }

  class OpenFileDialogAction extends AbstractAction{

    private final  TabbedFrame owner;

    /**
     * Built like SaveFileAction; selecting it opens the .bnc chooser.
     */
    public OpenFileDialogAction(String name, Icon icon){
      owner = TabbedFrame.this;
      putValue(Action.NAME,name);
      putValue(Action.SMALL_ICON,icon);
      putValue(Action.SHORT_DESCRIPTION,name);
    }

    public void actionPerformed(ActionEvent evt){
      owner.openDialog();
    }

  }

 /**
  * Listener on New Circuit (Ctrl+N) that opens the template selector.
  */
 private class NewOpenListener implements ActionListener{
   private final  TabbedFrame owner;
   private NewOpenListener(){
     owner = TabbedFrame.this;
   }
   public void actionPerformed(ActionEvent evt){
     owner.templateDialog();
   }
 }

 /**
  * Listener on Open (Ctrl+O) that runs openDialog.
  */
 private class FileOpenListener implements ActionListener{
   private final  TabbedFrame owner;
   private FileOpenListener(){
     owner = TabbedFrame.this;
   }
   public void actionPerformed(ActionEvent evt){
     owner.openDialog();
   }
 }

 /**
  * Listener on Save As, which has no Ctrl shortcut, only the mnemonic A.
  */
 private class FileSaveAsListener implements ActionListener{
   private final  TabbedFrame owner;
   private FileSaveAsListener(){
     owner = TabbedFrame.this;
   }
   public void actionPerformed(ActionEvent evt){
     owner.saveAsDialog();
   }
 }
}
