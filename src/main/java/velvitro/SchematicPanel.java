/*
 * Draws a transmission-line circuit schematic from a Circuit (generator, two-conductor lines,
 * junction terminals, loads and voltmeters) and lets the user hover over and click its parts to
 * inspect or edit them. findJunctionCoordinates turns the topology exposed by LegacyInterface into
 * junction positions in XJXN and YJXN. Every paint runs drawWholeCircuit, which draws in unscaled
 * units and, when resetRectangles is set, rebuilds pixel-space hit areas whose slot 0 is null, so
 * slot i means element i. Mouse moves set hover flags that the next paint highlights, and clicks
 * dispatch on the voltmeter mode flags to TabbedFrame.
 */
package velvitro;

import SelvoVel.CircuitException;
import SelvoVel.DoubleConverter;
import SelvoVel.UnitParser;

import GUI.CircuitWorkspace;
import GUI.TabbedFrame;

import components.Circuit;
import components.Generator;
import components.Junction;
import components.LegacyInterface;
import components.Line;
import components.Load;
import components.Voltmeter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

public class SchematicPanel extends JPanel implements Printable {
  // junction at the end (left side) of each line
  private int LJXN[];
  // junction at the start (right side) of each line
  private int RJXN[];
  /**
   * Receives every edit, add, replace and remove request; the panel itself hands all voltmeter
   * changes to it rather than touching the voltmeter vector.
   */
  private TabbedFrame tabbedFrame;
  /**
   * Unscaled drawing position of each voltmeter, indexed by voltmeter number; placeVoltmeter
   * writes slots 1 to 4 and does not write slot 0.
   */
  public double METERX[] = {0.0, 0.0, 0.0, 0.0, 0.0};
  public double METERY[] = {0.0, 0.0, 0.0, 0.0, 0.0};
  /**
   * Junction coordinates indexed by junction number, in the unscaled units that drawWholeCircuit
   * draws in after scaling the Graphics. findJunctionCoordinates first fills XJXN with distances
   * accumulated along the lines and then replaces them with screen positions.
   */
  public double XJXN[] = {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
  public double YJXN[] = {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
  /**
   * Set by initializeCircuit from allLinesGreater and allLinesShort; drawLineInfo picks its
   * parseDistance flags from them, testing the extended flag before the compact one.
   */
  private boolean showExtendedUnits;
  private boolean showCompactUnits;
  private boolean blinkEnabled;
  private boolean blinkGenerator;
  private boolean blinkLine;
  private boolean blinkLoad;
  private ElementBlinker blinker;
  /**
   * Passed straight to Math.cos, Math.sin and Math.tan to slant stub lines and to place their far
   * junctions.
   */
  private double angle;
  private Circuit circuit;
  private JPopupMenu editPopup;
  /**
   * paint draws the circuit only while this is true; the constructor that takes explicit start
   * positions leaves it at its default false.
   */
  private boolean circuitLoaded;
  private CircuitWorkspace workspace;
  private Point lastMousePoint;
  /**
   * Last mouse position in panel pixels, set by handleMouseMove; comment boxes, createVoltmeter
   * and drawLineInfo read it, so it has to be set before any highlight with an info box is drawn.
   */
  private Point pointerPosition;
  private Rectangle2D.Double commentBox;
  /**
   * Top-left corner of the info box in unscaled units; drawCommentBox recomputes commentX from the
   * pointer on every draw, while commentY stays at 400.
   */
  double commentX;
  double commentY;
  private Cursor normalCursor;
  private Color greenColor = new Color(0, 153, 0);
  private Cursor defaultCursor;
  private JMenuItem deleteVoltmeterItem;
  /**
   * Kept as the inverse of investigateMode; each of the four info-box methods draws nothing while
   * it is true.
   */
  private boolean investigateOff;
  /**
   * Raised around the matching edit dialog call so that element's info box is not drawn while the
   * flag is set.
   */
  private boolean showingGenDialog;
  private boolean showingLineDialog;
  private boolean showingLoadDialog;
  private boolean showingVoltmeterDialog;
  private DoubleConverter doubleConverter;
  /**
   * When set, each hit area is also drawn on the schematic, in unscaled units.
   */
  private boolean drawOutlines;
  private DrawComponents drawComponents;
  private JMenuItem setSimulatorItem;
  private JMenuItem editVoltmeterItem;
  private JMenuItem editVoltmetersItem;
  /**
   * Hit areas are built, and mouse moves are handled, only while this is set through
   * generateClickableAreas.
   */
  private boolean generateAreasFlag;
  private Generator generator;
  private Color generatorColor;
  private JMenuItem editGeneratorItem;
  private boolean generatorSelected;
  private boolean generatorSelectionMode;
  /**
   * Generator hit region in panel pixels, rebuilt by drawWholeCircuit; it stays null until the
   * first rebuild or a call to resetRectangles(true), and checkGeneratorHover reads it.
   */
  private ClickableRectangles generatorArea;
  private Graphics graphics;
  private Cursor modeCursor;
  /**
   * Vertical gap, in unscaled units, between the upper and lower conductor of every line;
   * terminals, short-circuit loads and the load hit areas span it too.
   */
  public double height;
  private boolean investigateMode;
  private boolean addingVoltmeter;
  private boolean movingVoltmeter;
  private boolean removingVoltmeter;
  private Cursor inspectorCursor;
  private boolean forSimulation;
  private JSeparator separator;
  private Color commentBackground;
  private Color terminalColor = Color.black;
  private Vector junctionVector;
  private boolean voltmeterSelected;
  /**
   * Array view of the circuit whose counts and arrays (NUMLINES, JXNLEFT, JXNRIGHT, VOLTMETER_LINE
   * and others) are read through loops starting at 1; it is rebuilt whenever a new circuit is
   * taken.
   */
  private LegacyInterface legacyInterface;
  private int straightCount;
  private Color lineColor;
  private JMenuItem editLinesItem;
  private boolean lineHighlighted;
  /**
   * Junction numbers whose incoming line is straight (ITYPE 1), like stub_JXN for stubs (ITYPE 2),
   * packed from slot 0 with -1 in unused slots; adjustJunctions relies on the -1 markers.
   */
  private int straightJXN[];
  /**
   * Number of the line under the pointer, or of the hovered voltmeter's line, -1 when none; it
   * doubles as the slot in lineRectangles.
   */
  private int selectedLine;
  /**
   * Line hit areas in panel pixels; slot 0 is null so slot i belongs to line i, and each entry
   * also carries the pixel width and left edge used to map a pointer x onto the line.
   */
  private Vector lineRectangles;
  private Vector lineVector;
  /**
   * Width in unscaled units that the farthest junction's accumulated distance is stretched to.
   */
  private double targetWidth;
  private boolean lineSelectionMode;
  private Color accentColor;
  private JMenuItem editLoadsItem;
  private boolean loadHighlighted;
  private int selectedLoad;
  private Vector loadRectangles;
  private Vector loadVector;
  private boolean loadSelectionMode;
  private Image magnifierImage;
  /**
   * Multiplied by the incoming factors on every rescale call.
   */
  private double panelHeight;
  private double panelWidth;
  private JMenuItem moveVoltmeterItem;
  private int selectedVoltmeter;
  private Color yellowColor;
  private boolean enabledFlag;
  /**
   * Set while a move is in progress; the placement methods then replace voltmeter whiteVoltmeter
   * instead of adding a new one.
   */
  boolean replaceVoltmeter;
  /**
   * When true, the next drawWholeCircuit rebuilds every hit area and then clears the flag; it is
   * set after layout or scale changes because the areas are stored in pixels.
   */
  boolean resetRectangles;
  private int stub_JXN[];
  private int stubCount;
  private UnitParser unitParser;
  private boolean voltmeterHover;
  /**
   * Number of the voltmeter under the pointer, -1 when none; it matches the meter's slot in
   * voltmeterRectangles.
   */
  private int selectedIndex;
  private Vector voltmeterRectangles;
  private Vector voltmeterVector;
  private double[] meterPlacedX;
  private JPopupMenu voltmeterPopup;
  private boolean voltmeterSelectionMode;
  /**
   * Number of the voltmeter being moved, -1 otherwise; placeVoltmeter draws it plainly and gives
   * it no hit area.
   */
  int whiteVoltmeter;
  /**
   * Gap in unscaled units between startX and junction 1, the generator's output.
   */
  public double xSourceSize;
  private double startX;
  /**
   * Ratio of panel pixels to unscaled units; drawWholeCircuit scales the Graphics by these and the
   * hit areas are multiplied by them, so pixel pointer positions can be tested against the areas
   * directly.
   */
  private double scaleX;
  public double yposition;
  private double scaleY;

  /**
   * Uses the caller's start position for the generator and junction 1, but builds no popup menus
   * and attaches no listeners. circuitLoaded keeps its default false, so paint skips the circuit
   * while drawWholeCircuit and print can still draw it.
   */
  public SchematicPanel(TabbedFrame TF, double scalex, double scaley, Circuit circuit, double xStartPosition, double yStartPosition) throws CircuitException {
    LJXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    RJXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    graphics = null;
    angle = 35.0;
    modeCursor = new Cursor(Cursor.HAND_CURSOR);
    defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    normalCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
    addingVoltmeter = false;
    removingVoltmeter = false;
    movingVoltmeter = false;
    enabledFlag = true;
    unitParser = new UnitParser();
    meterPlacedX = new double[] {-1.0, -1.0, -1.0, -1.0, -1.0};
    generatorColor = Color.black;
    loadRectangles = new Vector();
    lineRectangles = new Vector();
    voltmeterRectangles = new Vector();
    showingLoadDialog = false;
    showingLineDialog = false;
    showingVoltmeterDialog = false;
    showingGenDialog = false;
    investigateOff = false;
    yellowColor = new Color(255, 213, 0);
    lineColor = Color.black;
    accentColor = Color.black;
    forSimulation = true;
    generateAreasFlag = false;
    voltmeterHover = false;
    selectedIndex = -1;
    lineSelectionMode = false;
    generatorSelectionMode = false;
    loadSelectionMode = false;
    voltmeterSelectionMode = false;
    blinkLoad = false;
    blinkLine = false;
    blinkGenerator = false;
    blinkEnabled = false;
    voltmeterSelected = false;
    drawOutlines = false;
    doubleConverter = new DoubleConverter();
    selectedVoltmeter = -1;
    showExtendedUnits = false;
    showCompactUnits = false;
    investigateMode = false;
    panelWidth = 800.0;
    panelHeight = 600.0;
    stub_JXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    stubCount = 0;
    straightJXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    straightCount = 0;
    resetRectangles = true;
    generatorSelected = false;
    selectedLine = -1;
    loadHighlighted = false;
    lineHighlighted = false;
    selectedLoad = 0;
    whiteVoltmeter = -1;
    replaceVoltmeter = false;
    commentBackground = new Color(250, 252, 232);
    commentX = 0.0;
    commentY = 400.0;
    tabbedFrame = TF;
    this.circuit = circuit;
    voltmeterVector = circuit.getVoltmeterVector();
    loadVector = circuit.getLoadVector();
    lineVector = circuit.getLineVector();
    generator = circuit.getGenerator();
    junctionVector = circuit.getJunctionVector();
    scaleX = scalex;
    scaleY = scaley;
    targetWidth = 600.0;
    startX = xStartPosition;
    yposition = yStartPosition;
    xSourceSize = 50.0;
    height = 112.0;
    legacyInterface = new LegacyInterface(circuit);
    drawComponents = new DrawComponents();
    
    // The layout reads startX, yposition, xSourceSize, targetWidth and legacyInterface, so all of
    // them have to be assigned above this call.
    findJunctionCoordinates();
    
    super.setBackground(Color.WHITE);
    setSchematicHelpText(null);
  }

  /**
   * Same defaults as the constructor above, but with the fixed start position 40, 220 and
   * circuitLoaded set, so paint draws the circuit straight away.
   */
  public SchematicPanel(TabbedFrame TF, double scalex, double scaley, Circuit circuit) throws CircuitException {
    LJXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    RJXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    graphics = null;
    angle = 35.0;
    modeCursor = new Cursor(Cursor.HAND_CURSOR);
    defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    normalCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
    addingVoltmeter = false;
    removingVoltmeter = false;
    movingVoltmeter = false;
    enabledFlag = true;
    unitParser = new UnitParser();
    meterPlacedX = new double[] {-1.0, -1.0, -1.0, -1.0, -1.0};
    generatorColor = Color.black;
    loadRectangles = new Vector();
    lineRectangles = new Vector();
    voltmeterRectangles = new Vector();
    showingLoadDialog = false;
    showingLineDialog = false;
    showingVoltmeterDialog = false;
    showingGenDialog = false;
    investigateOff = false;
    yellowColor = new Color(255, 213, 0);
    lineColor = Color.black;
    accentColor = Color.black;
    forSimulation = true;
    generateAreasFlag = false;
    voltmeterHover = false;
    selectedIndex = -1;
    lineSelectionMode = false;
    generatorSelectionMode = false;
    loadSelectionMode = false;
    voltmeterSelectionMode = false;
    blinkLoad = false;
    blinkLine = false;
    blinkGenerator = false;
    blinkEnabled = false;
    voltmeterSelected = false;
    drawOutlines = false;
    doubleConverter = new DoubleConverter();
    selectedVoltmeter = -1;
    showExtendedUnits = false;
    showCompactUnits = false;
    investigateMode = false;
    panelWidth = 800.0;
    panelHeight = 600.0;
    stub_JXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    stubCount = 0;
    straightJXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    straightCount = 0;
    resetRectangles = true;
    generatorSelected = false;
    selectedLine = -1;
    loadHighlighted = false;
    lineHighlighted = false;
    selectedLoad = 0;
    whiteVoltmeter = -1;
    replaceVoltmeter = false;
    commentBackground = new Color(250, 252, 232);
    commentX = 0.0;
    commentY = 400.0;
    super.setBackground(Color.WHITE);
    tabbedFrame = TF;
    this.circuit = circuit;
    voltmeterVector = circuit.getVoltmeterVector();
    loadVector = circuit.getLoadVector();
    lineVector = circuit.getLineVector();
    generator = circuit.getGenerator();
    junctionVector = circuit.getJunctionVector();
    circuitLoaded = true;
    scaleX = scalex;
    scaleY = scaley;
    targetWidth = 600.0;
    startX = 40.0;
    yposition = 220.0;
    xSourceSize = 50.0;
    height = 112.0;
    legacyInterface = new LegacyInterface(circuit);
    drawComponents = new DrawComponents();
    findJunctionCoordinates();
    setSchematicHelpText(null);
  }

  /**
   * Builds an interactive panel with no circuit yet: popups, the custom cursor and a resize
   * listener are set up, while circuit, legacyInterface and the layout stay unset until
   * initializeCircuit is called.
   */
  public SchematicPanel(TabbedFrame driver) {
    LJXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    RJXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    graphics = null;
    angle = 35.0;
    modeCursor = new Cursor(Cursor.HAND_CURSOR);
    defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    normalCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
    addingVoltmeter = false;
    removingVoltmeter = false;
    movingVoltmeter = false;
    enabledFlag = true;
    unitParser = new UnitParser();
    meterPlacedX = new double[] {-1.0, -1.0, -1.0, -1.0, -1.0};
    generatorColor = Color.black;
    loadRectangles = new Vector();
    lineRectangles = new Vector();
    voltmeterRectangles = new Vector();
    showingLoadDialog = false;
    showingLineDialog = false;
    showingVoltmeterDialog = false;
    showingGenDialog = false;
    investigateOff = false;
    yellowColor = new Color(255, 213, 0);
    lineColor = Color.black;
    accentColor = Color.black;
    forSimulation = true;
    generateAreasFlag = false;
    voltmeterHover = false;
    selectedIndex = -1;
    lineSelectionMode = false;
    generatorSelectionMode = false;
    loadSelectionMode = false;
    voltmeterSelectionMode = false;
    blinkLoad = false;
    blinkLine = false;
    blinkGenerator = false;
    blinkEnabled = false;
    voltmeterSelected = false;
    drawOutlines = false;
    doubleConverter = new DoubleConverter();
    selectedVoltmeter = -1;
    showExtendedUnits = false;
    showCompactUnits = false;
    investigateMode = false;
    panelWidth = 800.0;
    panelHeight = 600.0;
    stub_JXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    stubCount = 0;
    straightJXN = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    straightCount = 0;
    resetRectangles = true;
    generatorSelected = false;
    selectedLine = -1;
    loadHighlighted = false;
    lineHighlighted = false;
    selectedLoad = 0;
    whiteVoltmeter = -1;
    replaceVoltmeter = false;
    commentBackground = new Color(250, 252, 232);
    commentX = 0.0;
    commentY = 400.0;
    // Both images come from the classpath; the blank icon becomes the image of the inspector
    // cursor, whose hot spot is at 11, 13.
    Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/GUI/Icons/blank.gif"));
    magnifierImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/GUI/Icons/Magnifier24.gif"));
    try {
      // If cursor creation throws, the exception is dropped and inspectorCursor stays null.
      inspectorCursor = Toolkit.getDefaultToolkit().createCustomCursor(icon, new Point(11, 13), "InspectorCursor");
    } catch (Exception e) {
    }
    tabbedFrame = driver;
    super.setBackground(Color.WHITE);
    buildPopupMenus();
    setSchematicHelpText(null);
    circuitLoaded = false;
    if(blinkEnabled) {
      blinker = new ElementBlinker(this);
      blinker.runBlinker(true);
    }
    addHierarchyBoundsListener(new HierarchyBoundsListener() {
      public void ancestorMoved(HierarchyEvent hierarchyEvent) {
      }

      // Derives the scale from the new size against an 800 by 550 reference, so a 1200 by 825
      // panel gives 1.5 and 1.5; rescale also marks the hit areas for rebuilding.
      public void ancestorResized(HierarchyEvent hierarchyEvent) {
        double scaleX = getWidth() / 800.0;
        double scaleY = getHeight() / 550.0;
        rescale(scaleX, scaleY);
        setVisible(true);
      }
    });
  }


  /**
   * True when every line's length times 100 is at least 100, that is a length of 1 or more;
   * lengths 1.5 and 0.99 give false, and an empty line list gives true.
   */
  private boolean allLinesGreater() {
    Vector tmpVect = circuit.getLineVector();
    boolean allAreGreater = true;
    for(int i = 0; i < tmpVect.size(); i++) {
      Line tmpLine = (Line)tmpVect.get(i);
      
      if(tmpLine.get_length() * 100 < 100) {
        allAreGreater = false;
      }
    }
    
    return allAreGreater;
  }
  
  
  /**
   * True when every line's length times 100 is at most 1, a length of 0.01 or less; like
   * allLinesGreater it returns true for an empty list, so both unit flags can end up set at once.
   */
  private boolean allLinesShort() {
    Vector tmpVect = circuit.getLineVector();
    boolean allAreLessThan = true;
    for(int i = 0; i < tmpVect.size(); i++) {
      Line tmpLine = (Line)tmpVect.get(i);
      
      if(tmpLine.get_length() * 100 > 1){
        allAreLessThan = false;
      }
    }
    
    return allAreLessThan;
  }
  
  public boolean circuitIsLoaded() {
    return circuitLoaded; 
  }

  /**
   * Draws, when drawOutlines is set, a box offset from the junction in unscaled units on the
   * already scaled Graphics, and returns the same box converted to panel pixels for hit testing.
   * With XJXN 100, x -3 and scaleX 1.5 the returned box starts at 145.5.
   */
  private Rectangle2D.Double junctionRect(Graphics2D g, int THIS_JXN, int x, int y, double width, double height) {
    Rectangle2D.Double tmpRectangle = new Rectangle2D.Double(XJXN[THIS_JXN] + x, YJXN[THIS_JXN] + y, width, height);
    g.setColor(Color.black);
    if(drawOutlines) {
      g.draw(tmpRectangle);
    }
    tmpRectangle = new Rectangle2D.Double((XJXN[THIS_JXN] + x) * scaleX, (YJXN[THIS_JXN] + y) * scaleY, width * scaleX, height * scaleY);
    
    return tmpRectangle;
  }

  /**
   * Maps the pointer's x onto the selected line: its offset from the line's left edge divided by
   * the line's pixel width, times the real length, so a 200-pixel line of length 2.0 with the
   * pointer 50 pixels in gives 0.5. Stubs divide both width and offset by Math.cos(angle), which
   * leaves the ratio unchanged. The hit area is looked up by selectedLine and the Line by
   * lineNumber, so callers pass selectedLine for both. The meter is numbered NUM_VOLTMETERS + 1,
   * and null is returned once NUM_VOLTMETERS exceeds 4.
   */
  public Voltmeter createVoltmeter(double XUSER, double YUSER, int lineNumber) {
    double currentLinePos;
    double w1;
    double xdiff;
    double leftmostX = ((ClickableRectangles)lineRectangles.get(selectedLine)).getLeftX();
    Line tmpLine = (Line)lineVector.get((lineNumber - 1));
    if(tmpLine.get_line_type().toUpperCase().startsWith("STUB")) {
      w1 = ((ClickableRectangles)lineRectangles.get(selectedLine)).getDoubleWidth() / Math.cos(angle);
      xdiff = (pointerPosition.getX() - leftmostX) / Math.cos(angle);
    } else {
      w1 = ((ClickableRectangles)lineRectangles.get(selectedLine)).getDoubleWidth();
      xdiff = pointerPosition.getX() - leftmostX;
    }
    double realLineLength = ((Line)lineVector.get(lineNumber - 1)).get_length();
    double multiplier = realLineLength / w1;
    currentLinePos = multiplier * xdiff;
    if(legacyInterface.NUM_VOLTMETERS <= 4) {
      return new Voltmeter(legacyInterface.NUM_VOLTMETERS + 1, selectedLine, currentLinePos);
    } else {
      return null;
    }
  }

  /**
   * selectedVoltmeter was stored by the right-click that opened the voltmeter popup, since
   * selectedIndex is cleared as soon as that popup is shown.
   */
  private void deleteVoltmeter(ActionEvent evt) {
    tabbedFrame.removeVoltmeter(selectedVoltmeter);
  }
  /**
   * When this load is hovered, its info box is drawn first and the symbol then in bold cyan;
   * otherwise in plain black. During a hit-area rebuild it appends exactly one entry to
   * loadRectangles, which keeps slot i matched to load i in drawLoads' order. The tmpClickRect
   * argument is replaced locally, so the caller's object is left as it was.
   */
  public void drawCapacitor(Graphics2D g, int ILOAD, int THIS_JXN, Load load, ClickableRectangles tmpClickRect) {
    Rectangle2D.Double tmpRectangle = new Rectangle2D.Double();
    if(loadHighlighted) {
      if(ILOAD == selectedLoad) {
        drawLoadInfo(g, ILOAD, THIS_JXN, false, true, false);
        g.setFont(new Font("Dialog", Font.BOLD, 14));
        g.setColor(Color.cyan);
      } else {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.setColor(Color.black);
      }
    } else {
      g.setFont(new Font("Dialog", Font.PLAIN, 12));
      g.setColor(Color.black);
    }
    drawComponents.drawCapacitiveLoad(g, XJXN[THIS_JXN] , YJXN[THIS_JXN] , ILOAD);
    if(generateAreasFlag && resetRectangles) {
      // The first box is a 6-unit-wide strip down the full conductor gap at the junction; the
      // other two cover the capacitor symbol.
      tmpRectangle = junctionRect(g, THIS_JXN, -3, 0, 6, height);
      tmpClickRect = new ClickableRectangles();
      tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

      tmpRectangle = junctionRect(g, THIS_JXN, 7, 46, 18, 22);
      tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

      tmpRectangle = junctionRect(g, THIS_JXN, -9, 45, 18, 27);
      tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
      loadRectangles.add(tmpClickRect);
    }
  }

  /**
   * Draws an info callout: a box at height commentY, centred on the pointer's x and kept between
   * 18 and 778 units, a leader line and ring back to the pointer, then the text of stringVector.
   * Entry 0 is the bold title and must exist; later entries starting with "---" draw a rule,
   * "->|f" markers put the following entry on the current row, and any other entry starts a new
   * row 17 units lower. Box height is numberOfTextLines times heightPerLine, so callers pass a row
   * count, not an entry count.
   */
  public void drawCommentBox(Point2D.Double aPoint, Graphics2D g, Vector stringVector, int numberOfTextLines, double tabPCT, double heightPerLine, double widthIN) {
    Point2D.Double pointer = new Point2D.Double(pointerPosition.getX(), pointerPosition.getY());
    Point2D.Double center = new Point2D.Double(aPoint.getX(), aPoint.getY());
    int labelHeight = 18;
    double height = numberOfTextLines * heightPerLine;
    double width = widthIN;
    double tabWidth = (width / 100.0) * tabPCT;
    
    // The pointer is in pixels while g is scaled, so dividing by scaleX gives unscaled units. With
    // the pointer at 300 pixels, scaleX 1.5 and width 215, commentX is 200 - 107.5 = 92.5; at 780
    // pixels and scale 1 the box would end at 887.5, so it is pulled back to start at 563.
    commentX = (pointer.getX() / scaleX)  - width / 2.0;
    if(commentX < 18.0) {
      commentX = 18.0;
    }
    if((commentX + width) > 778) {
      commentX = 778.0  - width;
    }
    commentBox = new Rectangle2D.Double(commentX, commentY, width, height);
    double[] xpoints = {pointer.getX() / scaleX, pointer.getX() / scaleX, pointer.getX() / scaleX};
    // The leader line ends on the box's top edge below the pointer, or at the box's left corner
    // when the pointer lies left of the box.
    if(xpoints[0] < commentX) {
      xpoints[0] = commentX;
    } else if(xpoints[2] > (commentX + width)) {
      xpoints[2] = commentX + width;
    }
    
    double[] ypoints = {commentY, pointer.getY() / scaleY, commentY};

    g.setColor(commentBackground);  
    g.fill(commentBox);

    g.setColor(new Color(255, 237, 166));
    g.fillRect((int)commentX, (int)commentY, (int)width, labelHeight + 4);
    g.setColor(Color.black);
    
    g.draw(new Line2D.Double(xpoints[1], ypoints[1], xpoints[0], ypoints[0]));
    g.draw(commentBox);
    
    
    g.setColor(commentBackground);
    // A 24-unit ring around the pointer marks the element being described.
    g.fillOval((int)xpoints[1] - 11, (int)ypoints[1] - 11, 24, 24);
    g.setColor(Color.black);
    g.drawOval((int)xpoints[1] - 11, (int)ypoints[1] - 11, 24, 24);
    
    float lineX = (float)commentX + 4;
    float lineY = (float)commentY + 4;
    
    // Text is drawn without antialiasing, and the hint is switched back on at the end, leaving g
    // antialiased for the drawing that follows.
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
    g.setFont(new Font("Dialog", Font.BOLD, 14));
    g.drawString((String)stringVector.get(0), lineX, (lineY += 12));
    
    g.setFont(new Font("Dialog", Font.PLAIN, 14));
    for(int i = 1; i < stringVector.size(); i++) {
      if(((String)stringVector.get(i)).startsWith("---")) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // A separator spans the full box width 5 units below the current baseline and adds half a
        // unit more, without starting a text row.
        g.draw(new Line2D.Double(commentX, (lineY += 5), commentX + width, lineY));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        lineY += 0.5d;
      } else if(((String)stringVector.get(i)).startsWith("->|")) {
        // tab marker: the next entry is drawn on the same line at the given fraction of the tab width
        double multiplier = Double.parseDouble(((String)stringVector.get(i)).substring(((String)stringVector.get(i)).indexOf("|")+1));
        // The marker consumes the following entry too, so a marker must not be the last entry; a
        // malformed fraction makes Double.parseDouble throw. With width 215 and tabPCT 100,
        // "->|0.55" places the value 118.25 units right of the text margin.
        i++;
        g.drawString((String)stringVector.get(i), (float)(lineX + (multiplier * tabWidth)), lineY);
      } else {
        g.drawString((String)stringVector.get(i), lineX, (lineY += 17));
      }
    }

    g.setFont(new Font("Dialog", Font.PLAIN, 12));
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }

  /**
   * Uses 16 units per row and a 215-unit-wide box.
   */
  public void drawCommentBox(Point2D.Double aPoint, Graphics2D g, Vector stringVector, int numberOfTextLines, double tabPCT) {
    drawCommentBox(aPoint, g, stringVector, numberOfTextLines, tabPCT, 16, 215);
  }

  /**
   * The row count is the entry count minus tabCount, because each marker and its value share a row
   * with their label: a step-function generator yields 11 entries and tabCount 6, giving 5 rows.
   */
  private void drawGeneratorInfo(Graphics2D g) {
    if(!showingGenDialog && !investigateOff) {
      Vector stringVector = new Vector();
      int tabCount = addGeneratorInfo(stringVector);
      double startY = 100.0;
      
      drawCommentBox(new Point2D.Double(pointerPosition.getX(), startY), g, stringVector, stringVector.size() - tabCount, 100.0);
    }
  }


  /**
   * Same highlight and hit-area pattern as drawCapacitor, with the symbol boxes placed for the
   * inductor drawing; its info box lists only the inductance.
   */
  public void drawInductor(Graphics2D g, int ILOAD, int THIS_JXN, Load load, ClickableRectangles tmpClickRect) {
    Rectangle2D.Double tmpRectangle = new Rectangle2D.Double();
    if(loadHighlighted) {
      if(ILOAD == selectedLoad) {
        drawLoadInfo(g, ILOAD, THIS_JXN, false, false, true);
        g.setFont(new Font("Dialog", Font.BOLD, 14));
        g.setColor(Color.cyan);
      } else {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.setColor(Color.black);
      }
    } else {
      g.setFont(new Font("Dialog", Font.PLAIN, 12));
      g.setColor(Color.black);
    }
    drawComponents.drawInductiveLoad(g, XJXN[THIS_JXN] , YJXN[THIS_JXN] , ILOAD);
    
    if(generateAreasFlag && resetRectangles) {
      tmpRectangle = junctionRect(g, THIS_JXN, -3, 0, 6, height);
      tmpClickRect = new ClickableRectangles();
      tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

      tmpRectangle = junctionRect(g, THIS_JXN, 11, 46, 18, 22);
      tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

      tmpRectangle = junctionRect(g, THIS_JXN, -10, 35, 23, 47);
      tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
      loadRectangles.add(tmpClickRect);
    }

  }

  /**
   * Builds the callout for the hovered line: the pointer's position along it, the total length,
   * resistance and speed. The position uses the same ratio as createVoltmeter, so it needs
   * selectedLine's hit area to exist. Lengths are multiplied by 100 before parseDistance with the
   * "c" prefix argument: for a 200-pixel line of length 2.0, a pointer 50 pixels in gives 0.5,
   * passed on as 50.
   */
  private void drawLineInfo(Graphics2D g, int ILINE, int JSTART, int JEND) {
    if(!showingLineDialog && !investigateOff) {
      Vector stringVector = new Vector();
      
      double currentLinePos;
      double w1;
      double xdiff;

      stringVector.add("Line " + ((Line)lineVector.get(ILINE - 1)).get_line_no());
      stringVector.add("-------");
      double leftmostX = ((ClickableRectangles)lineRectangles.get(selectedLine)).getLeftX();
      Line tmpLine = (Line)lineVector.get((ILINE - 1));
      if(tmpLine.get_line_type().toUpperCase().startsWith("STUB")) {
        w1 = ((ClickableRectangles)lineRectangles.get(selectedLine)).getDoubleWidth() / Math.cos(angle);
        xdiff = (pointerPosition.getX() - leftmostX) / Math.cos(angle);
      } else {
        w1 = ((ClickableRectangles)lineRectangles.get(selectedLine)).getDoubleWidth();
        xdiff = pointerPosition.getX() - leftmostX;
      }
      double realLineLength = ((Line)lineVector.get(ILINE - 1)).get_length();
      double multiplier = realLineLength / w1;
      currentLinePos = multiplier * xdiff;
      currentLinePos *= 100.0;

      double lineLength = tmpLine.get_length() * 100.0;
      
      stringVector.add("Pointer Position:");
      stringVector.add("->|0.55");
      // Compact formatting differs from the other two branches only in its eighth argument to
      // parseDistance.
      if(showExtendedUnits) {
        stringVector.add(unitParser.parseDistance(currentLinePos, "c", 4, true, 0, true, true, true, false) + "m");
      } else if(showCompactUnits) {
        stringVector.add(unitParser.parseDistance(currentLinePos, "c", 4, true, 0, true, true, false, false) + "m");
      } else {
        stringVector.add(unitParser.parseDistance(currentLinePos, "c", 4, true, 0, true, true, true, false) + "m");
      }
      stringVector.add("Total Length:");
      stringVector.add("->|0.55");
      if(showExtendedUnits) {
        stringVector.add(unitParser.parseDistance(lineLength, "c", 4, true, 0, true, true, true, false) + "m");
      } else if(showCompactUnits) {
        stringVector.add(unitParser.parseDistance(lineLength, "c", 4, true, 0, true, true, false, false) + "m");
      } else {
        stringVector.add(unitParser.parseDistance(lineLength, "c", 4, true, 0, true, true, true, false) + "m");
      }
      stringVector.add("-------");
      stringVector.add("Resistance:");
      stringVector.add("->|0.4");
      stringVector.add(unitParser.parseElectrical(((Line)lineVector.get(ILINE - 1)).get_resistance(), "", 4, true, 0, true, false, false) + "\u2126");
      stringVector.add("Speed:");
      stringVector.add("->|0.4");
      // The line's speed is multiplied by 1E-7 before formatting, and the result is labelled in
      // m/ns.
      stringVector.add(unitParser.parseDistance((((Line)lineVector.get(ILINE-1)).get_speed() * 1E-7), "c", 4, true, 0, true, false, true) + "m/ns");
      
      drawCommentBox(new Point2D.Double(XJXN[JSTART] + ((XJXN[JEND] - XJXN[JSTART]) / 2.0), (YJXN[JEND] + ((YJXN[JSTART] - YJXN[JEND]) / 2.0)) + height), g, stringVector, 6, 100.0, 17, 215);
    }
  }
  
  /**
   * Draws both conductors and the "#n" label of every line and, while rebuilding, one hit area per
   * line after a null slot 0. For line n it scans all junctions: the one whose JXNLEFT is n
   * becomes JEND, the one listing n in JXNRIGHT[...][1] or [2] becomes JSTART, and both are stored
   * in LJXN and RJXN. placeVoltmeter reads those arrays, so lines must be drawn before voltmeters.
   * If no junction matches, the index stays 0 and junction 0's coordinates are used. Returns the
   * panel's own vector.
   */
  public Vector drawLines(Graphics2D g) {
    int IJXN;
    ClickableRectangles tmpClickRectangle = new ClickableRectangles();
    if(resetRectangles) {
      lineRectangles = new Vector();
      lineRectangles.add(null);
    }
    int JSTART = 0;
    int JEND = 0;
    double XP = 0.0;
    double YP = 0.0;

    double[] xVertices = {0.0, 0.0, 0.0, 0.0};
    double[] yVertices = {0.0, 0.0, 0.0, 0.0};
    int[] INTxVertices = {0, 0, 0, 0};
    int[] INTyVertices = {0, 0, 0, 0};
    for(int ILINE = 1; ILINE <= legacyInterface.NUMLINES; ILINE++) {
      JSTART = 0;
      JEND = 0;
      for(IJXN = 1; IJXN <= legacyInterface.NUMJXNS; IJXN++) {
        if(legacyInterface.JXNLEFT[IJXN] == ILINE) {
          JEND = IJXN;
          LJXN[ILINE] = JEND;
        }
        if(legacyInterface.JXNRIGHT[IJXN][1] == ILINE) {
          JSTART = IJXN;
          RJXN[ILINE] = JSTART;
        }
        if(legacyInterface.JXNRIGHT[IJXN][2] == ILINE) {
          JSTART = IJXN;
          RJXN[ILINE] = JSTART;
        }
      }

      // Straight lines (ITYPE 1) put the label at the midpoint, a tenth of the gap below the upper
      // conductor; other lines put it 20 units right of the start junction and 0.8 of the gap
      // below junction 1's y, which both halves of the average equal.
      XP = 0.5 * (XJXN[JSTART] + XJXN[JEND]);
      if(legacyInterface.ITYPE[ILINE] == 1) {
        YP = 0.5 * (YJXN[JSTART] + YJXN[JEND]) + 0.1 * height;
      } else    {
        XP = XJXN[JSTART] + 20.0;
        YP = 0.5 * (YJXN[1] + YJXN[1]) + 0.8 * height;
      }
      g.setColor(Color.black);
      Rectangle2D.Double tmpRectangle;
      if(generateAreasFlag) {
        // A slanted line, whose ends differ in y, gets a 10-unit-tall parallelogram around each
        // conductor; a level line gets 7-unit-tall rectangles. The label box is added last either
        // way, and the pixel width and left x stored on the area let createVoltmeter and
        // drawLineInfo turn a pointer x into a distance along the line.
        if(YJXN[JSTART] != YJXN[JEND]) {
          tmpClickRectangle = new ClickableRectangles();
          if(resetRectangles) {
            xVertices[0] = (XJXN[JSTART]) * scaleX;
            xVertices[1] = (XJXN[JEND]) * scaleX;
            xVertices[2] = (XJXN[JEND]) * scaleX;
            xVertices[3] = (XJXN[JSTART]) * scaleX;
            yVertices[0] = (YJXN[JSTART] - 5.0) * scaleY;
            yVertices[1] = (YJXN[JEND] - 5.0) * scaleY;
            yVertices[2] = (YJXN[JEND] + 5.0) * scaleY;
            yVertices[3] = (YJXN[JSTART] + 5.0) * scaleY;
      
            tmpClickRectangle.addShape(new StubParallelogram(xVertices, yVertices, 4));
            tmpClickRectangle.setDoubleWidth((XJXN[JEND] - XJXN[JSTART]) * scaleX);
            tmpClickRectangle.setLeftX(XJXN[JSTART] * scaleX);
            
            xVertices[0] = (XJXN[JSTART]) * scaleX;
            xVertices[1] = (XJXN[JEND]) * scaleX;
            xVertices[2] = (XJXN[JEND]) * scaleX;
            xVertices[3] = (XJXN[JSTART]) * scaleX;
            yVertices[0] = (YJXN[JSTART] - 5.0 + height) * scaleY;
            yVertices[1] = (YJXN[JEND] - 5.0 + height) * scaleY;
            yVertices[2] = (YJXN[JEND] + 5.0 + height) * scaleY;
            yVertices[3] = (YJXN[JSTART] + 5.0 + height) * scaleY;
      
            tmpClickRectangle.addShape(new StubParallelogram(xVertices, yVertices, 4));
    
            tmpRectangle = new Rectangle2D.Double((XP - 2.0) * scaleX, (YP -  10.0) * scaleY, 17.0 * scaleX, 12.0 * scaleY);
            tmpClickRectangle.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
            
            lineRectangles.add(tmpClickRectangle);
          }
          
          // The same outlines are drawn in unscaled units on the scaled Graphics, 8 units tall
          // instead of the hit areas' 10.
          if(drawOutlines) {
            INTxVertices[0] = (int)(XJXN[JSTART]);
            INTxVertices[1] = (int)(XJXN[JEND]);
            INTxVertices[2] = (int)(XJXN[JEND]);
            INTxVertices[3] = (int)(XJXN[JSTART]);
            INTyVertices[0] = (int)(YJXN[JSTART] - 4.0);
            INTyVertices[1] = (int)(YJXN[JEND] - 4.0);
            INTyVertices[2] = (int)(YJXN[JEND] + 4.0);
            INTyVertices[3] = (int)(YJXN[JSTART] + 4.0);
      
            g.draw(new Polygon(INTxVertices, INTyVertices, 4));
            
            INTxVertices[0] = (int)(XJXN[JSTART]);
            INTxVertices[1] = (int)(XJXN[JEND]);
            INTxVertices[2] = (int)(XJXN[JEND]);
            INTxVertices[3] = (int)(XJXN[JSTART]);
            INTyVertices[0] = (int)(YJXN[JSTART] - 4.0 + height);
            INTyVertices[1] = (int)(YJXN[JEND] - 4.0 + height);
            INTyVertices[2] = (int)(YJXN[JEND] + 4.0 + height);
            INTyVertices[3] = (int)(YJXN[JSTART] + 4.0 + height);

            g.draw(new Polygon(INTxVertices, INTyVertices, 4));
    
            tmpRectangle = new Rectangle2D.Double(XP - 2.0, YP - 10.0, 17.0, 12.0);
            g.draw(tmpRectangle);
          }
        } else {
          if(resetRectangles) {
            tmpClickRectangle = new ClickableRectangles();
            tmpRectangle = new Rectangle2D.Double((XJXN[JSTART]) * scaleX, (YJXN[JSTART] - 3.0) * scaleY, (XJXN[JEND] - XJXN[JSTART]) * scaleX, 7 * scaleY);
            tmpClickRectangle.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
            tmpRectangle = new Rectangle2D.Double((XJXN[JSTART]) * scaleX, (YJXN[JSTART] - 4.0 + height) * scaleY, (XJXN[JEND] - XJXN[JSTART]) * scaleX, 7 * scaleY);
            tmpClickRectangle.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
            
            tmpClickRectangle.setDoubleWidth((XJXN[JEND] - XJXN[JSTART]) * scaleX);
            tmpClickRectangle.setLeftX(XJXN[JSTART] * scaleX);
    
            tmpRectangle = new Rectangle2D.Double((XP - 2.0) * scaleX, (YP - 10.0) * scaleY, 17 * scaleX, 12 * scaleY);
            tmpClickRectangle.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
            lineRectangles.add(tmpClickRectangle);
          }
          if(drawOutlines) {
            tmpRectangle = new Rectangle2D.Double(XP - 2.0, YP - 10.0, 17.0, 12.0);
            g.draw(tmpRectangle);
    
            g.draw(new Rectangle2D.Double(XJXN[JSTART], YJXN[JSTART] - 3.0, XJXN[JEND] - XJXN[JSTART], 7));
            g.draw(new Rectangle2D.Double(XJXN[JSTART], YJXN[JSTART] - 4.0 + height, XJXN[JEND] - XJXN[JSTART], 7));
          }      
        }
      }
      // The hovered line is drawn cyan with its info box; when the highlight comes from a hovered
      // voltmeter, the line instead takes that meter's colour, 1 blue, 2 red, 3 green, 4 yellow,
      // and gets no info box. Other lines keep the black set above.
      if(lineHighlighted) {
        if(selectedLine == ILINE) {
          if(!voltmeterSelected) {
            drawLineInfo(g, ILINE, JSTART, JEND);
            g.setColor(Color.cyan);
          } else {
            switch(selectedIndex) {
              case 1:
                g.setColor(Color.blue);
                break;
              case 2:
                g.setColor(Color.red);
                break;
              case 3:
                g.setColor(greenColor);
                break;
              case 4:
                g.setColor(yellowColor);
            }
          }
          g.setFont(new Font("Dialog", Font.BOLD, 14));
        } else {
          g.setFont(new Font("Dialog", Font.PLAIN, 12));
          g.setColor(Color.black);
        }
      } else {
        terminalColor = Color.black;
      }

      // The lower conductor is the upper one shifted down by height.
      g.draw(new Line2D.Double(XJXN[JSTART], YJXN[JSTART], XJXN[JEND], YJXN[JEND]));
      g.draw(new Line2D.Double(XJXN[JSTART], YJXN[JSTART] + height, XJXN[JEND], YJXN[JEND] + height));
      g.drawString("#" + ILINE, (float)XP, (float)YP);
      if(lineHighlighted) {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
      }
    }
    return lineRectangles;
  }

  /**
   * Starts at two rows for the title and separator and adds one per value row. Inductance and
   * capacitance rows appear only when the value exceeds 1E-34 (inductance after multiplying by
   * 1E9), so a zero value is left out even when its flag asks for it; resistance has no such test.
   */
  private void drawLoadInfo(Graphics2D g, int ILOAD, int THIS_JXN, boolean hasResistor, boolean hasCapacitor, boolean hasInductor) {
    if(!showingLoadDialog && !investigateOff) {
      Vector stringVector = new Vector();
      int lineCount = 2;

      stringVector.add("Load " + ((Load)loadVector.get(ILOAD - 1)).get_load_no());
      stringVector.add("-------");
      if(hasResistor) {
        stringVector.add("Resistance: ");
        stringVector.add("->|0.45");
        ((Load)loadVector.get(ILOAD - 1)).get_resistance();
        stringVector.add(unitParser.parseElectrical(((Load)loadVector.get(ILOAD - 1)).get_resistance(), "", 4, true, 0, true, false, false) + "\u2126");
        lineCount++;
      }
      if(hasInductor) {
        if(((Load)loadVector.get(ILOAD - 1)).get_inductance() * 1E9 > 1E-34) {
          stringVector.add("Inductance: ");
          stringVector.add("->|0.45");
          stringVector.add(unitParser.parseElectrical(((Load)loadVector.get(ILOAD - 1)).get_inductance(), "", 4, true, 0, true, false, false) + "H");
          lineCount++;
        }
      }
      if(hasCapacitor) {
        if(((Load)loadVector.get(ILOAD - 1)).get_capacitance() > 1E-34) {
          stringVector.add("Capacitance:");
          stringVector.add("->|0.45");
          stringVector.add(unitParser.parseElectrical(((Load)loadVector.get(ILOAD - 1)).get_capacitance(), "", 4, true, 0, true, false, false) + "F");
          lineCount++;
        }
      }
    
      drawCommentBox(new Point2D.Double(XJXN[THIS_JXN], 100), g, stringVector, lineCount, 100.0);
    }
  }
  /**
   * Chooses the symbol for each load from its type and values, scaling capacitance by 1E12 and
   * inductance by 1E9 before comparing either with 1E-5, and treating resistance of 1E6 or more,
   * or 1E-5 or less, as special. Each draw call adds exactly one hit area while rebuilding, so
   * loadRectangles slot i stays load i. THIS_JXN ends as the last junction whose JXNLOAD equals
   * the load number.
   */
  public void drawLoads(Graphics2D g) {
    double resistance;
    int ILOAD = 0;
    int IJXN = 0;
    double capacitance;
    String loadType;
    Load load;
    double inductance;
    int THIS_JXN = 0;

    if(resetRectangles) {
      loadRectangles = new Vector();
      loadRectangles.add(null);
    }
    
    Rectangle2D.Double tmpRectangle = new Rectangle2D.Double();
    ClickableRectangles tmpClickRect = new ClickableRectangles();
    for(ILOAD = 1; ILOAD <= legacyInterface.NUMLOADS; ILOAD++) {
      load = (Load)loadVector.get(ILOAD - 1);
      loadType = load.get_load_type().toUpperCase();
      capacitance = load.get_capacitance() * 1E12;
      resistance = load.get_resistance();
      inductance = load.get_inductance() * 1E9;
      for(IJXN = 1; IJXN <= legacyInterface.NUMJXNS; IJXN++) {
        if(legacyInterface.JXNLOAD[IJXN] == ILOAD)
          THIS_JXN = IJXN;
      }

      // RESISTIVE always goes to drawResistor, which itself turns extreme values into a short or
      // open. A SERIES load uses drawResistor when R is 1E6 or more; at R of 1E-5 or less it uses
      // drawResistor with no reactive value, otherwise the inductor when capacitance is absent,
      // else the capacitor; other SERIES loads use drawResistor when purely resistive and
      // drawSeries otherwise.
      if(loadType.equals("RESISTIVE")) {
        drawResistor(g, ILOAD, THIS_JXN, load, tmpClickRect, resistance);
      } else if(loadType.equals("SERIES")) {        
        if(resistance >= 1E6) {
          drawResistor(g, ILOAD, THIS_JXN, load, tmpClickRect, resistance);
        } else if(resistance <= .00001D) {
          if(capacitance <= .00001D && inductance <= .00001D) {
            drawResistor(g, ILOAD, THIS_JXN, load, tmpClickRect, resistance);
          } else if(capacitance <= .00001D) {
            drawInductor(g, ILOAD, THIS_JXN, load, tmpClickRect);
          } else {
            drawCapacitor(g, ILOAD, THIS_JXN, load, tmpClickRect);
          }
        } else if(capacitance <= .00001D && inductance <= .00001D) {
          drawResistor(g, ILOAD, THIS_JXN, load, tmpClickRect, resistance);
        } else {
          drawSeries(g, ILOAD, THIS_JXN, load, tmpClickRect, capacitance, inductance);
        }
      } else if(resistance >= 1E6) {
        if(capacitance <= .00001D && inductance <= .00001D) {
          drawResistor(g, ILOAD, THIS_JXN, load, tmpClickRect, resistance);
        } else if(capacitance <= .00001D) {
          drawInductor(g, ILOAD, THIS_JXN, load, tmpClickRect);
        } else {
          drawCapacitor(g, ILOAD, THIS_JXN, load, tmpClickRect);
        }
      } else if(resistance <= .00001D) {
        drawResistor(g, ILOAD, THIS_JXN, load, tmpClickRect, resistance);
      } else if(capacitance <= .00001D && inductance <= .00001D) {
        drawResistor(g, ILOAD, THIS_JXN, load, tmpClickRect, resistance);
      } else {
        drawParallel(g, ILOAD, THIS_JXN, load, tmpClickRect, capacitance, inductance);
      }
    }
  }

  /**
   * Picks the RC drawing when inductance is exactly 0 and the RL drawing otherwise, so a load with
   * both reactive values is drawn as RL. Both forms add four hit areas that differ only by one
   * unit in the width of the last box.
   */
  public void drawParallel(Graphics2D g, int ILOAD, int THIS_JXN, Load load, ClickableRectangles tmpClickRect, double capacitance, double inductance) {
    Rectangle2D.Double tmpRectangle = new Rectangle2D.Double();
    if(inductance == 0.0) {
      if(loadHighlighted && ILOAD == selectedLoad) {
        drawLoadInfo(g, ILOAD, THIS_JXN, true, true, false);
        g.setFont(new Font("Dialog", Font.BOLD, 14));
        g.setColor(Color.cyan);
      } else {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.setColor(Color.black);
      }
      drawComponents.drawParallelRC(g, (int)XJXN[THIS_JXN], (int)YJXN[THIS_JXN], ILOAD);
      
      if(generateAreasFlag && resetRectangles) {
        tmpRectangle = junctionRect(g, THIS_JXN, -3, 0, 6, height);
        tmpClickRect = new ClickableRectangles();
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, 22, 45, 20, 27);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, -47, 45, 20, 27);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
        tmpRectangle = junctionRect(g, THIS_JXN, -28, 33, 54, 52);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
        loadRectangles.add(tmpClickRect);
      }
    
    } else {
    
      if(loadHighlighted && ILOAD == selectedLoad) {
        drawLoadInfo(g, ILOAD, THIS_JXN, true, false, true);
        g.setFont(new Font("Dialog", Font.BOLD, 14));
        g.setColor(Color.cyan);
      } else  {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.setColor(Color.black);
      }
      drawComponents.drawParallelRL(g, (int)XJXN[THIS_JXN], (int)YJXN[THIS_JXN], ILOAD);
      if(generateAreasFlag && resetRectangles) {
        tmpRectangle = junctionRect(g, THIS_JXN, -3, 0, 6, height);
        tmpClickRect = new ClickableRectangles();
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, 22, 45, 20, 27);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, -47, 45, 20, 27);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
        tmpRectangle = junctionRect(g, THIS_JXN, -28, 33, 55, 52);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
        loadRectangles.add(tmpClickRect);

      }
    }
  }
  
  /**
   * Below 1E-5 it draws a short across the conductor gap, at 1E6 or more an open circuit at the
   * junction, and otherwise a vertical resistor; the first two share a hit area made of the
   * junction strip and a box just above the upper conductor.
   */
  public void drawResistor(Graphics2D g, int ILOAD, int THIS_JXN, Load load, ClickableRectangles tmpClickRect, double resistance) {
    if(loadHighlighted) {
      if(ILOAD == selectedLoad) {
        drawLoadInfo(g, ILOAD, THIS_JXN, true, false, false);
        g.setFont(new Font("Dialog", Font.BOLD, 14));
        g.setColor(Color.cyan);
      } else {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.setColor(Color.black);
      }
    } else {
      g.setFont(new Font("Dialog", Font.PLAIN, 12));
      g.setColor(Color.black);
    }
    Rectangle2D.Double tmpRectangle = new Rectangle2D.Double();
    if(resistance < .00001D) {
      drawComponents.drawShortCircuit(g, XJXN[THIS_JXN], YJXN[THIS_JXN], XJXN[THIS_JXN], YJXN[THIS_JXN] + height, ILOAD);
      if(generateAreasFlag && resetRectangles) {
        tmpRectangle = junctionRect(g, THIS_JXN, -3, 0, 6, height);
        tmpClickRect = new ClickableRectangles();
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, -2, -10, 52, 11);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        loadRectangles.add(tmpClickRect);
      }
    } else if(resistance >= 1E6) {
      drawComponents.drawOpenCircuit(g, XJXN[THIS_JXN], YJXN[THIS_JXN], XJXN[THIS_JXN], YJXN[THIS_JXN], ILOAD);
      if(generateAreasFlag && resetRectangles) {
        tmpRectangle = junctionRect(g, THIS_JXN, -3, 0, 6, height);
        tmpClickRect = new ClickableRectangles();
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, -2, -10, 52, 11);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        loadRectangles.add(tmpClickRect);
      }
    } else {
      drawComponents.drawVerticalResistiveLoad(g, (int)XJXN[THIS_JXN], (int)YJXN[THIS_JXN], ILOAD);
      if(generateAreasFlag && resetRectangles) {
        tmpRectangle = junctionRect(g, THIS_JXN, -3, 0, 6, height);
        tmpClickRect = new ClickableRectangles();
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, 7, 48, 18, 22);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, -10, 35, 20, 47);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
        loadRectangles.add(tmpClickRect);
      }
    }
  }

  /**
   * Draws the series RC form when inductance is exactly 0, otherwise series RL, each with four hit
   * areas; highlight colour and font are set before the branch so the chosen symbol is drawn with
   * them.
   */
  public void drawSeries(Graphics2D g, int ILOAD, int THIS_JXN, Load load, ClickableRectangles tmpClickRect, double capacitance, double inductance) {
    Rectangle2D.Double tmpRectangle = new Rectangle2D.Double();
    if(loadHighlighted) {
      if(ILOAD == selectedLoad) {
        drawLoadInfo(g, ILOAD, THIS_JXN, true, true, true);
        g.setFont(new Font("Dialog", Font.BOLD, 14));
        g.setColor(Color.cyan);
      } else {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.setColor(Color.black);
      }
    } else {
      g.setFont(new Font("Dialog", Font.PLAIN, 12));
      g.setColor(Color.black);
    }
    if(inductance == 0.0) {
      if(loadHighlighted && ILOAD == selectedLoad) {
        drawLoadInfo(g, ILOAD, THIS_JXN, true, true, false);
        g.setFont(new Font("Dialog", Font.BOLD, 14));
        g.setColor(Color.cyan);
      } else {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.setColor(Color.black);
      }
      drawComponents.drawSeriesRC(g, (int)XJXN[THIS_JXN], (int)YJXN[THIS_JXN], ILOAD);
      if(generateAreasFlag && resetRectangles) {
        tmpRectangle = junctionRect(g, THIS_JXN, -3, 0, 6, height);
        tmpClickRect = new ClickableRectangles();
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, 9, 23, 18, 18);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, 9, 70, 16, 28);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
        tmpRectangle = junctionRect(g, THIS_JXN, -9, 25, 18, 85);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
        loadRectangles.add(tmpClickRect);
      }
    } else {
      if(loadHighlighted && ILOAD == selectedLoad) {
        drawLoadInfo(g, ILOAD, THIS_JXN, true, false, true);
        g.setFont(new Font("Dialog", Font.BOLD, 14));
        g.setColor(Color.cyan);
      } else {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.setColor(Color.black);
      }
      drawComponents.drawSeriesRL(g, (int)XJXN[THIS_JXN], (int)YJXN[THIS_JXN], ILOAD);
      if(generateAreasFlag && resetRectangles) {
        tmpRectangle = junctionRect(g, THIS_JXN, -3, 0, 6, height);
        tmpClickRect = new ClickableRectangles();
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, 9, 23, 18, 18);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = junctionRect(g, THIS_JXN, 9, 70, 16, 28);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
        tmpRectangle = junctionRect(g, THIS_JXN, -9, 12, 22, 95);
        tmpClickRect.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      
        loadRectangles.add(tmpClickRect);
      }
    }
  }

  /**
   * Points selectedLine at the meter's line so drawLines colours that line; lines are drawn before
   * voltmeters in drawWholeCircuit, so the change shows on the next paint. The callout gives the
   * position and the line length, both multiplied by 100 before parseDistance, in 5 rows.
   */
  private void drawVoltmeterInfo(Graphics2D g, int voltIndex) {
    Voltmeter chosenOne = (Voltmeter)voltmeterVector.get(voltIndex-1);
    int onLineNumber = chosenOne.get_on_line_no();
    Line onLine = (Line)lineVector.get(onLineNumber - 1);
    Vector stringVector = new Vector();
    if(selectedLine != onLineNumber) {
      selectedLine = onLineNumber;
    }
    if(!investigateOff && !showingVoltmeterDialog) {
      stringVector.add("Voltmeter " + voltIndex);
      stringVector.add("-------");
      stringVector.add("On Line " + chosenOne.get_on_line_no());
      stringVector.add("-------");
      stringVector.add("");
      stringVector.add("->|0.05");
      stringVector.add("@ ");
      stringVector.add("->|0.15");
      if(showCompactUnits) {
        stringVector.add(unitParser.parseDistance(chosenOne.get_at_position() * 100.0, "c", 4, true, 0, true, true, false, false) + "m");
      } else {
        stringVector.add(unitParser.parseDistance(chosenOne.get_at_position() * 100.0, "c", 4, true, 0, true, true, true, false) + "m");
      }
      stringVector.add("");
      stringVector.add("->|0.05");
      stringVector.add("of ");
      stringVector.add("->|0.15");
      if(showCompactUnits) {
        stringVector.add(unitParser.parseDistance(onLine.get_length() * 100.0, "c", 4, true, 0, true, true, false, false) + "m");
      } else {
        stringVector.add(unitParser.parseDistance(onLine.get_length() * 100.0, "c", 4, true, 0, true, true, true, false) + "m");
      }

      drawCommentBox(new Point2D.Double(pointerPosition.getX(), 100), g, stringVector, 5, 100.0, 17, 215);
    }
  }
  
  
  /**
   * Scales g by scaleX and scaleY, so every later draw call uses unscaled units while the hit
   * areas are computed in pixels. Parts are drawn in a fixed order: generator, lines (which fill
   * LJXN and RJXN), terminals of junctions 2 onward, voltmeters, then loads, so parts drawn later
   * cover info boxes drawn earlier. resetRectangles is cleared at the end, so the areas are
   * rebuilt once per reset.
   */
  public void drawWholeCircuit(Graphics2D g) {
    g.scale(scaleX, scaleY);
    g.setColor(Color.BLACK);
    Rectangle2D.Double tmpRectangle;
    if(generateAreasFlag) {
      if(generatorSelected) {
        drawGeneratorInfo(g);
        g.setFont(new Font("Dialog", Font.BOLD, 14));
      } else {
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
      }
      g.setColor(generatorColor);
      drawComponents.setGeneratorColor(generatorColor); 
      drawComponents.drawGeneratorBlock(g, (int)startX, (int)yposition, forSimulation);
      
      tmpRectangle = new Rectangle2D.Double();
      if(resetRectangles) {
        // The generator hit region is made of six pixel boxes around the generator drawing and its
        // leads, rebuilt only when the areas are reset.
        generatorArea = new ClickableRectangles();
        tmpRectangle = new Rectangle2D.Double(startX * scaleX, (yposition - 10) * scaleY, (startX + 9.0) * scaleX, 128 * scaleY);
        tmpRectangle = new Rectangle2D.Double(startX * scaleX, (yposition - 10) * scaleY, (startX + 9.0) * scaleX, 20 * scaleY);
        generatorArea.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = new Rectangle2D.Double((startX-4.0) * scaleX, (yposition - 10) * scaleY, 7 * scaleX, 126 * scaleY);
        generatorArea.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = new Rectangle2D.Double(startX * scaleX, (yposition + 108) * scaleY, (startX + 9.0) * scaleX, 7 * scaleY);
        generatorArea.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = new Rectangle2D.Double((startX + 20.0) * scaleX, (yposition-30) * scaleY, 25 * scaleX, 20 * scaleY);
        generatorArea.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = new Rectangle2D.Double((startX - 25.0) * scaleX, (yposition + 30) * scaleY, 50 * scaleX, 50 * scaleY);
        generatorArea.addShape((Rectangle2D.Double)(tmpRectangle.clone()));

        tmpRectangle = new Rectangle2D.Double((startX - 25.0) * scaleX, (yposition + 80) * scaleY, 22 * scaleX, 22 * scaleY);
        generatorArea.addShape((Rectangle2D.Double)(tmpRectangle.clone()));
      }
      if(drawOutlines) {
        tmpRectangle = new Rectangle2D.Double(startX, yposition - 10, startX + 9.0, 20.0);
        g.draw(tmpRectangle);

        tmpRectangle = new Rectangle2D.Double(startX-4.0, yposition - 10, 7, 126);
        g.draw(tmpRectangle);

        tmpRectangle = new Rectangle2D.Double(startX, yposition + 108, startX + 9.0, 7);
        g.draw(tmpRectangle);

        tmpRectangle = new Rectangle2D.Double(startX + 20.0, yposition-30, 25, 20);
        g.draw(tmpRectangle);

        tmpRectangle = new Rectangle2D.Double(startX - 25.0, yposition + 30, 50, 50);
        g.draw(tmpRectangle);

        tmpRectangle = new Rectangle2D.Double(startX - 25.0, yposition + 80, 22, 22);
        g.draw(tmpRectangle);

      }
    } else {
      drawComponents.drawGeneratorBlock(g, (int)startX, (int)yposition, forSimulation);
    }
    // Drawings that are not for simulation are antialiased; for simulation the hint is switched
    // off once everything is drawn.
    if(!forSimulation) {
      g.setRenderingHint(
          RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);

    }
    g.setFont(new Font("Dialog", Font.PLAIN, 12));
    g.setColor(Color.BLACK);
    if(generateAreasFlag){
      drawLines(g);
    } else {
      drawLines(g);
    }
    // Junction 1 sits at the generator, so terminals are drawn from junction 2 onward.
    for(int k = 2; k <= legacyInterface.NUMJXNS; k++) {
      g.setColor(terminalColor);
      drawComponents.drawTerminals(g, XJXN[k], YJXN[k], height);
      g.setColor(Color.black);
    }
    // The voltmeter areas are reset here rather than in placeVoltmeter, which only appends one
    // entry per drawn meter.
    if(resetRectangles) {
      voltmeterRectangles = new Vector();
      voltmeterRectangles.add(null);
    }
    for(int k = 1; k <= legacyInterface.NUM_VOLTMETERS; k++) {
      placeVoltmeter(k, g);
    }
    drawLoads(g);
    if(forSimulation) {
      g.setRenderingHint(
          RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_OFF);
    }
    if(resetRectangles) {
      resetRectangles = false;
    }
  }

  /**
   * Draws nothing unless normalAspect is true; then it draws with forSimulation false, which gives
   * antialiasing, restoring the flag when it was set before.
   */
  public void drawWholeCircuit(Graphics2D g, boolean normalAspect){

    if(normalAspect){
      if(forSimulation) {
        forSimulation = false;
        drawWholeCircuit(g);
        forSimulation = true;
      } else {
        forSimulation = false;
        drawWholeCircuit(g);
      }
    }

  }
  private void editSimulator(ActionEvent evt) {
    tabbedFrame.editSimulatorDialog();
  }
  /**
   * Reads the voltmeter number from the last character of the menu item's label, which
   * handleMouseClick sets to "Edit Voltmeter n"; one digit suffices because the add paths stop at
   * four meters. Hover state is set so the repaint highlights that meter and its line while its
   * editor is opened.
   */
  private void editVoltmeter(ActionEvent evt) {
    showingVoltmeterDialog = true;
    String tmpString = editVoltmeterItem.getText();
    int voltNum = Integer.parseInt(tmpString.substring(tmpString.length() - 1));
    selectedIndex = voltNum;
    setVoltmeterHover(true);
    voltmeterSelected = true;
    setLineHighlight(true);
    repaint();
    tabbedFrame.showSingleVoltEditor(voltNum,  lastMousePoint.getX());
    showingVoltmeterDialog = false;
  }
  private void editVoltmeters(ActionEvent evt) {
    tabbedFrame.editVoltmetersDialog();
  }
  
  public void enterGeneratorSelectionMode(boolean doIT) {
    generatorSelectionMode = doIT;
  }
  
  /**
   * The info-box methods check investigateOff rather than investigateMode, so the two are kept
   * inverse here.
   */
  public void enterInvestigateMode(boolean inIT) {
    investigateMode = inIT;
    investigateOff = !inIT;
  }
  
  /**
   * Leaving line selection also clears the highlight and repaints, so a highlighted line does not
   * outlive the mode.
   */
  public void enterLineSelectionMode(boolean doIT) {
    lineSelectionMode = doIT;
    if(!doIT) {
      lineHighlighted = false;
      selectedLine = -1;
      repaint();
    }
  }
  
  /**
   * Either way the selected load is cleared; only leaving the mode removes the highlight and
   * repaints.
   */
  public void enterLoadSelectionMode(boolean doIT) {
    loadSelectionMode = doIT;
    if(doIT) {
      selectedLoad = -1;
    } else {
      loadHighlighted = false;
      selectedLoad = -1;
      repaint();
    }
  }
  
  /**
   * Makes lines, loads and the generator the hover targets and turns voltmeter hover off, so the
   * next click, handled by handleMouseClick's adding branch, lands on a place to put a meter.
   */
  public void enterVoltmeterAddMode() {
    setSchematicHelpText("Click to add voltmeter");
    setCursor(modeCursor);
    addingVoltmeter = true;
    movingVoltmeter = false;
    removingVoltmeter = false;
    enterVoltmeterSelectionMode(false);
    enterLineSelectionMode(true);
    enterLoadSelectionMode(true);
    enterGeneratorSelectionMode(true);
  }
  
  /**
   * Only voltmeters respond to hover while moving, so the first click picks the meter to move.
   */
  public void enterVoltmeterMoveMode() {
    setSchematicHelpText("Click on voltmeter to move");
    setCursor(modeCursor);
    movingVoltmeter = true;
    removingVoltmeter = false;
    addingVoltmeter = false;
    enterVoltmeterSelectionMode(true);
    enterLineSelectionMode(false);
    enterLoadSelectionMode(false);
    enterGeneratorSelectionMode(false);
  }
  
  /**
   * Same hover targets as move mode; the next click on a hovered meter removes it.
   */
  public void enterVoltmeterRemoveMode() {
    setSchematicHelpText("Click on voltmeter to remove");
    setCursor(modeCursor);
    removingVoltmeter = true;
    movingVoltmeter = false;
    addingVoltmeter = false;
    enterVoltmeterSelectionMode(true);
    enterLineSelectionMode(false);
    enterLoadSelectionMode(false);
    enterGeneratorSelectionMode(false);
  }
  
  public void enterVoltmeterSelectionMode(boolean doIT) {
    voltmeterSelectionMode = doIT;
    if(!doIT) {
      voltmeterHover = false;
      selectedIndex = -1;
      repaint();
    }
  }
  
  /**
   * Restores every hover target and clears the generator and line highlight. It calls the
   * workspace, so setCircuitWorkspace must have been called first; initializeCircuit calls this
   * method too.
   */
  public void exitVoltmeterAddMode() {
    setSchematicHelpText(null);
    addingVoltmeter = false;
    selectedIndex = -1;
    setVoltmeterHover(false);
    setCursor(normalCursor);
    enterLineSelectionMode(true);
    enterLoadSelectionMode(true);
    enterVoltmeterSelectionMode(true);
    enterGeneratorSelectionMode(true);
    workspace.selectAddVoltmeterButton(false);
    generatorColor = Color.black;
    generatorSelected = false;
    lineHighlighted = false;
    repaint();
  }
  
  /**
   * Also drops the pending move (replaceVoltmeter and whiteVoltmeter) and any load highlight.
   */
  public void exitVoltmeterMoveMode() {
    movingVoltmeter = false;
    replaceVoltmeter = false;
    setSchematicHelpText(null);
    setCursor(normalCursor);
    enterLineSelectionMode(true);
    enterLoadSelectionMode(true);
    enterVoltmeterSelectionMode(true);
    enterGeneratorSelectionMode(true);
    setVoltmeterHover(false);
    setLoadHighlight(false);
    whiteVoltmeter = -1;
    generatorSelected = false;
    generatorColor = Color.black;
    repaint();
  }
  
  /**
   * Unlike the other exit methods it neither repaints nor sets the help text;
   * removeSelectedVoltmeter sets the text afterwards.
   */
  public void exitVoltmeterRemoveMode() {
    removingVoltmeter = false;
    selectedIndex = -1;
    setVoltmeterHover(false);
    setCursor(normalCursor);
    enterLineSelectionMode(true);
    enterLoadSelectionMode(true);
    enterVoltmeterSelectionMode(true);
    enterGeneratorSelectionMode(true);
    generatorColor = Color.black;
    generatorSelected = false;
  }
  
  /**
   * Works in two passes. The first walks from junction 1 along the lines leaving each junction's
   * right side, giving each far junction the near junction's x plus the line length, shortened by
   * Math.cos(angle) for stubs (ITYPE 2). The second stretches the largest such distance to
   * targetWidth and offsets everything from junction 1 at startX + xSourceSize, with stubs also
   * shifted in y by their scaled length times Math.sin(angle). adjustJunctions then pulls stubs
   * back into view, which needs stub_JXN filled here.
   */
  public void findJunctionCoordinates() {
    int INOW, INEXT;
    double YUPWARD;
    double SCALE;
    double XMORE;
    int INEXT1;
    int INEXT2;
    double XBIG;
    
    // Only slots 1 to 10 are cleared; slot 0 is not part of the layout.
    for(int h = 1; h < 11; h++) {
      XJXN[h] = 0.0;
      YJXN[h] = 0.0;
    }    
    
    //Reset stub_JXN and straightJXN
    for(int i = 0; i < 10; i++) {
      stub_JXN[i] = -1;
    }

    for(int i = 0; i < 10; i++) {
      straightJXN[i] = -1;
    }
    
    stubCount = 0;
    straightCount = 0;
    INOW = 1;
    INEXT = 1;
    INEXT1 = 0;
    INEXT2 = 0;
    XBIG = 0.0;
    // A far junction with no lines on its right contributes 0 to the next step, and the walk
    // continues from INEXT1 + INEXT2 until that sum is 0.
    while(INEXT != 0) {
      INEXT1 = 0;
      INEXT2 = 0;
      if(legacyInterface.JXNRIGHT[INOW][1] != 0) {
        for(int j = 1; j <= legacyInterface.NUMJXNS; j++) {
          if(legacyInterface.JXNLEFT[j] == legacyInterface.JXNRIGHT[INOW][1]) {
            if(legacyInterface.JXNRIGHT[j][1] == 0 && legacyInterface.JXNRIGHT[j][2] == 0)
              INEXT1 = 0;
            else
              INEXT1 = j;
            XMORE = legacyInterface.LENGTH[legacyInterface.JXNRIGHT[INOW][1]];
            if(legacyInterface.ITYPE[legacyInterface.JXNRIGHT[INOW][1]] == 2)
              XMORE *= Math.cos(angle);
            XJXN[j] = XJXN[INOW] + XMORE;
          }
        }
      }

      if(legacyInterface.JXNRIGHT[INOW][2] != 0) {
        for(int j = 1; j <= legacyInterface.NUMJXNS; j++) {
          if(legacyInterface.JXNLEFT[j] == legacyInterface.JXNRIGHT[INOW][2]) {
            if(legacyInterface.JXNRIGHT[j][1] == 0 && legacyInterface.JXNRIGHT[j][2] == 0)
              INEXT2 = 0;
            else
              INEXT2 = j;
            XMORE = legacyInterface.LENGTH[legacyInterface.JXNRIGHT[INOW][2]];
            if(legacyInterface.ITYPE[legacyInterface.JXNRIGHT[INOW][2]] == 2)
              XMORE *= Math.cos(angle);
            XJXN[j] = XJXN[INOW] + XMORE;
          }
        }
      }

      INEXT = INEXT1 + INEXT2;
      INOW = INEXT;
    }

    for(int i = 2; i <= legacyInterface.NUMJXNS; i++) {
      if(XJXN[i] == 0) {
      }
      if(XJXN[i] > XBIG)
        XBIG = XJXN[i];
    }

    // Example: startX 40 and xSourceSize 50 place junction 1 at x 90; with a largest distance of
    // 3.0, SCALE is 200 and a junction 1.5 along lands at 90 + 300 = 390. If XBIG stays 0, SCALE
    // becomes infinite.
    SCALE = targetWidth / XBIG;
    XJXN[1] = startX + xSourceSize;
    YJXN[1] = yposition;
    for(int i = 2; i <= legacyInterface.NUMJXNS; i++) {
      // Junctions fed by a line of any other type keep their raw distance and are listed in
      // neither array.
      if(legacyInterface.ITYPE[legacyInterface.JXNLEFT[i]] == 1) {
        XJXN[i] = XJXN[1] + SCALE * XJXN[i];
        YJXN[i] = YJXN[1];
        straightJXN[straightCount] = i;
        straightCount++;
      } else if (legacyInterface.ITYPE[legacyInterface.JXNLEFT[i]] == 2) {
        XJXN[i] = XJXN[1] + SCALE * (XJXN[i] + legacyInterface.LENGTH[legacyInterface.JXNLEFT[i]] * (1.0 - Math.cos(angle)));
        YUPWARD = SCALE * legacyInterface.LENGTH[legacyInterface.JXNLEFT[i]] * Math.sin(angle);
        YJXN[i] = YJXN[1] + YUPWARD;
        stub_JXN[stubCount] = i;
        stubCount++;
      }
    }
    adjustJunctions();
  }
  
  /**
   * Does nothing for simulation panels or before a circuit is loaded. The target comes from the
   * hover flags set by handleMouseMove, not from the click point. Button 1 only serves the
   * voltmeter modes; buttons 2 and 3 do the same and, outside those modes, open the general menu,
   * an edit dialog or the voltmeter menu.
   */
  private void handleMouseClick(MouseEvent evt) {
    if(forSimulation) {
      return;
    }
    
    if(!circuitLoaded){
      return;
    }
    if(evt.getButton() == 1) {
      Point clickPoint = evt.getPoint();
      if(addingVoltmeter) {
        if(lineHighlighted) {
          placeVoltmeterAt(clickPoint);
          return;
        }
        if(loadHighlighted) {
          placeVoltmeterOnLine(clickPoint);
          return;
        } 
        if(generatorSelected) {
          addDefaultVoltmeter();
          return;
        }
      } else if(removingVoltmeter){
        removeSelectedVoltmeter(clickPoint);
        return;
      } else if(movingVoltmeter) {
        startReplaceVoltmeter(clickPoint);
        return;
      }
    }

    if(evt.getButton() == 2 || evt.getButton() == 3) {
      Point clickPoint = evt.getPoint();
      double x = clickPoint.getX();
      double y = clickPoint.getY();
      
      if(addingVoltmeter) {
        if(lineHighlighted) {
          placeVoltmeterAt(clickPoint);
          return;
        }
        if(loadHighlighted) {
          placeVoltmeterOnLine(clickPoint);
          return;
        } 
        if(generatorSelected) {
          addDefaultVoltmeter();
          return;
        }
      } else if(removingVoltmeter){
        removeSelectedVoltmeter(clickPoint);
        return;
      } else if(movingVoltmeter) {
        startReplaceVoltmeter(clickPoint);
        return;
      } else {
        // With nothing hovered, the general editing menu opens at the click.
        if(!generatorSelected && !loadHighlighted && !lineHighlighted && !voltmeterHover) {
          editPopup.show((Component)evt.getSource(), (int)x, (int)y);
          return;
        }
        // While a dialog is up its showing flag hides the element's info box, and when blinking is
        // enabled the element flashes until the dialog call returns.
        if(generatorSelected) {
          showingGenDialog = true;
          repaint();
          if(blinkEnabled && blinker != null) {
            blinkGenerator = true;
            blinker.startTimer();
          }
          tabbedFrame.editGeneratorDialog();
          if(blinkEnabled && blinker != null) {
            blinker.stopTimer();
            blinkGenerator = false;
          }
          showingGenDialog = false;
        } else if(loadHighlighted) {
          showingLoadDialog = true;
          repaint();
          if(blinkEnabled && blinker != null) {
            blinkLoad = true;
            blinker.startTimer();
          }
          tabbedFrame.editSingleLoadDialog(selectedLoad, new Point2D.Double(x, y));
          if(blinkEnabled && blinker != null) {
            blinker.stopTimer();
            blinkLoad = false;
          }
          showingLoadDialog = false;
        } else if(lineSelectionMode) {
          if(lineHighlighted && !voltmeterSelected) {
            showingLineDialog = true;
            repaint();
            if(blinkEnabled && blinker != null) {
              blinkLine = true;
              blinker.startTimer();
            }
            tabbedFrame.editSingleLineDialog(selectedLine);
            if(blinkEnabled && blinker != null) {
              blinkLine = false;
              blinker.stopTimer();
            }
            showingLineDialog = false;
          }
        }
        // The voltmeter menu labels are rewritten with the hovered meter's number. JPopupMenu.show
        // returns at once, so the hover state is reset right after; the menu actions therefore use
        // selectedVoltmeter and the label text rather than selectedIndex.
        if(voltmeterSelectionMode) {
          if(voltmeterHover) {
            if(selectedIndex == -1) {
              return;
            }
            selectedVoltmeter = selectedIndex;
            voltmeterSelectionMode = false;
            selectedIndex = selectedVoltmeter;
            voltmeterHover = true;
            deleteVoltmeterItem.setText("Remove Voltmeter " + selectedIndex);
            moveVoltmeterItem.setText("Move Voltmeter " + selectedIndex);
            editVoltmeterItem.setText("Edit Voltmeter " + selectedIndex);
            voltmeterPopup.show((Component)evt.getSource(), (int)(x - 5), (int)y);
            voltmeterSelectionMode = true;
            selectedIndex = -1;
            voltmeterHover = false;
          }
        }
      }
    }
  }
  
  /**
   * Hover tests run only while hit areas are generated. Their order matters: line hover clears
   * voltmeterSelected, voltmeter hover raises the line highlight with voltmeterSelected set, and
   * checkLoadHover backs off whenever a line or voltmeter is highlighted, so loads come last.
   */
  private void handleMouseMove(MouseEvent evt) {
    if(forSimulation) {
      return;
    }
    
    if(generateAreasFlag) {
      lastMousePoint = evt.getPoint();
      pointerPosition = lastMousePoint;

      if(generatorSelectionMode) {
        checkGeneratorHover(lastMousePoint);
      }

      if(lineSelectionMode) {
        checkLineHover(lastMousePoint);
      }

      if(removingVoltmeter || voltmeterSelectionMode) {
        checkVoltmeterHover(lastMousePoint);
      }

      if(loadSelectionMode) {
        checkLoadHover(lastMousePoint);
      }
    }
  }
  
  public void generateClickableAreas(boolean createAreas) {
    generateAreasFlag = createAreas;
  }
  
  private void editGenerator(ActionEvent evt) {
    tabbedFrame.editGeneratorDialog();
  }
  
  /**
   * Renders the panel at its current pixel size into an RGB image through paint4Clipboard.
   */
  public BufferedImage getImage() {

      int IMGHeight = getHeight();
      int IMGWidth = getWidth();             
      BufferedImage image4Clipboard = new BufferedImage(IMGWidth,IMGHeight, BufferedImage.TYPE_INT_RGB);        
      Graphics2D g2 = image4Clipboard.createGraphics();
      g2.setBackground(java.awt.Color.white);

      paint4Clipboard(g2);


    return image4Clipboard;
  }

  /**
   * Returns the left line of the first junction carrying the load, or -1 when none does;
   * junctionVector is indexed from 0.
   */
  private int findLineForLoad(int loadNum) {
    for(int i = 0; i < junctionVector.size(); i++) {
      if(((Junction) junctionVector.get(i)).get_load_no() == loadNum) {
        return ((Junction) junctionVector.get(i)).get_left();
      }
    }
    return -1;
  }

  
  
  /**
   * Builds the general editing menu, whose items open TabbedFrame dialogs, and the per-voltmeter
   * menu, whose labels are replaced before each show; it also sets the layout, background and
   * raised border.
   */
  private void buildPopupMenus() {
    editPopup = new JPopupMenu();
    editGeneratorItem = new JMenuItem();
    editLinesItem = new JMenuItem();
    editLoadsItem = new JMenuItem();
    separator = new JSeparator();
    editVoltmetersItem = new JMenuItem();
    setSimulatorItem = new JMenuItem();
    voltmeterPopup = new JPopupMenu();
    editVoltmeterItem = new JMenuItem();
    deleteVoltmeterItem = new JMenuItem();
    moveVoltmeterItem = new JMenuItem();

    editPopup.setLabel("Circuit Editing");
    editGeneratorItem.setText("Edit Generator");
    editGeneratorItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        SchematicPanel.this.editGenerator(evt);
      }
    });

    editPopup.add(editGeneratorItem);

    editLinesItem.setText("Edit Lines");
    editLinesItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        SchematicPanel.this.editLines(evt);
      }
    });

    editPopup.add(editLinesItem);

    editLoadsItem.setText("Edit Loads");
    editLoadsItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        SchematicPanel.this.editLoads(evt);
      }
    });

    editPopup.add(editLoadsItem);

    editPopup.add(separator);

    editVoltmetersItem.setText("Edit Voltmeters");
    editVoltmetersItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        SchematicPanel.this.editVoltmeters(evt);
      }
    });

    editPopup.add(editVoltmetersItem);

    setSimulatorItem.setText("Set Simulator");
    setSimulatorItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        SchematicPanel.this.editSimulator(evt);
      }
    });

    editPopup.add(setSimulatorItem);

    // The trailing character is replaced by the meter number before the menu is shown, and
    // editVoltmeter parses it back.
    editVoltmeterItem.setText("Edit Voltmeter x");
    editVoltmeterItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        SchematicPanel.this.editVoltmeter(evt);
      }
    });

    voltmeterPopup.add(editVoltmeterItem);

    deleteVoltmeterItem.setText("Delete This Voltmeter");
    deleteVoltmeterItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        SchematicPanel.this.deleteVoltmeter(evt);
      }
    });

    voltmeterPopup.add(deleteVoltmeterItem);
    
    moveVoltmeterItem.setText("Move This Voltmeter");
    moveVoltmeterItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        SchematicPanel.this.moveVoltmeter(evt);
      }
    });

    voltmeterPopup.add(moveVoltmeterItem);
    
    
    setLayout(new BorderLayout());

    setBackground(new Color(255, 255, 255));
    setBorder(new BevelBorder(BevelBorder.RAISED, new Color(255, 255, 255),
      new Color(153, 153, 153), null, null));
    setToolTipText("");
  }
 
  /**
   * Takes a new circuit and resets all modes before rebuilding the LegacyInterface and the
   * junction layout. The circuit field is set first because allLinesGreater and allLinesShort read
   * it, and the exit methods call the workspace, so setCircuitWorkspace must come before this.
   * resetRectangles makes the next paint build hit areas for the new layout.
   */
  public void initializeCircuit(double scalex, double scaley, Circuit circuit) throws CircuitException {
    this.circuit = circuit;
    whiteVoltmeter = -1;
    selectedIndex = -1;
    enterLineSelectionMode(true);
    enterLoadSelectionMode(true);
    enterVoltmeterSelectionMode(true);
    enterGeneratorSelectionMode(true);
    showExtendedUnits = allLinesGreater();
    showCompactUnits = allLinesShort();
    replaceVoltmeter = false;
    enterGeneratorSelectionMode(false);
    exitVoltmeterAddMode();
    exitVoltmeterMoveMode();
    exitVoltmeterRemoveMode();
    voltmeterVector = circuit.getVoltmeterVector();
    loadVector = circuit.getLoadVector();
    lineVector = circuit.getLineVector();
    generator = circuit.getGenerator();
    junctionVector = circuit.getJunctionVector();
    circuitLoaded = true;
    scaleX = scalex;
    scaleY = scaley;
    targetWidth = 600.0;
    startX = 40.0;
    yposition = 220.0;
    xSourceSize = 50.0;
    height = 112.0;
    legacyInterface = new LegacyInterface(circuit);
    drawComponents = new DrawComponents();
    findJunctionCoordinates();

    resetRectangles = true;
    repaint();
    // Starts the blinker thread when one exists and is not running.
    if(blinker != null && !blinker.isAlive()) {
      blinker.start();
    }
  }

  /**
   * Passing false makes the panel interactive by attaching click and move listeners; true turns
   * handling off through the early returns in both handlers. Each call with false adds another
   * listener pair, so events are then handled once per pair.
   */
  public void isForSimulation(boolean isForSIM) {
    forSimulation = isForSIM;
    if(!isForSIM) {
      addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent evt) {
          handleMouseClick(evt);
        }
      });
      
      addMouseMotionListener(new MouseMotionAdapter () {
        public void mouseMoved(MouseEvent evt) {
          handleMouseMove(evt);
        }
      });
    }
  }
  
  private void editLines(ActionEvent evt) {
    tabbedFrame.editLinesDialog();
  }
  
  private void editLoads(ActionEvent evt) {
    tabbedFrame.editLoadsDialog();
  }
  
  /**
   * Menu action: marks selectedVoltmeter as the meter being moved and switches to add mode with
   * replaceVoltmeter set, so the next placement replaces that meter instead of adding one.
   */
  private void moveVoltmeter(ActionEvent evt) {
    whiteVoltmeter = selectedVoltmeter;
    replaceVoltmeter = true;
    setSchematicHelpText("Click to replace voltmeter");
    lineHighlighted = false;
    enterVoltmeterSelectionMode(false);
    enterGeneratorSelectionMode(false);
    enterVoltmeterAddMode();
    workspace.selectMoveVoltmeterButton(true);
  }
  
  /**
   * Clears the background through paintComponent, then draws the circuit when one is loaded;
   * antialiasing is on for panels not used for simulation.
   */
  public void paint(Graphics g2) {
    Graphics2D g = (Graphics2D)g2;
    super.paintComponent(g);
    setBackground(Color.white);
    if(!forSimulation) {
      g.setRenderingHint(
          RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
    }
    if(circuitLoaded) {
      drawWholeCircuit(g);
    }
    super.setBackground(Color.WHITE);
  }

  /**
   * Lets the blinker request a repaint.
   */
  public void paint() {
    this.repaint();
  }

  /**
   * Draws with forSimulation temporarily false so the copy is antialiased, restoring the flag
   * afterwards.
   */
  public void paint4Clipboard(Graphics g) {

    Graphics2D g2 = (Graphics2D) g;

    g2.setRenderingHint(
    RenderingHints.KEY_ANTIALIASING,
    RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setColor(java.awt.Color.black);


    g2.setBackground(java.awt.Color.white);
    this.paintComponent(g2);
    
    if(circuitLoaded) {
      if(forSimulation) {
        forSimulation = false;
        drawWholeCircuit(g2);
        forSimulation = true;
      } else {
        drawWholeCircuit(g2);
      }
    }
  }

  /**
   * The cyan colour also serves as the blinker's toggle state for the generator.
   */
  public void paintGenerator(boolean paintIT) {
    generatorSelected = paintIT;
    if(paintIT) {
      generatorColor = Color.cyan;
    } else {
      generatorColor = Color.black;
    }
  }
  private void setLineHighlight(boolean paintIT) {
    if(paintIT) {
      lineHighlighted = true;
    } else {
      lineHighlighted = false;
    }
  }

  private void setLoadHighlight(boolean paintIT) {
    if(paintIT) {
      loadHighlighted = true;
    } else {
      loadHighlighted = false;
    }
  }

  private void setVoltmeterHover(boolean paintIT) {
    voltmeterHover = paintIT;
    
  }

  public void paintWithDescription(Graphics g2) {
    Graphics2D g = (Graphics2D)g2;
    super.paintComponent(g);
    setBackground(Color.white);
    if(!forSimulation) {
      g.setRenderingHint(
          RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
    }
    if(circuitLoaded) {
      drawWholeCircuit(g);
    }
    super.setBackground(Color.WHITE);
  }
  
  /**
   * Finds the meter's point by interpolating between its line's start junction RJXN and end
   * junction LJXN, which drawLines filled earlier in the same paint. uScale and vScale are
   * unscaled units per unit of line length: a line from x 90 to 390 of length 1.5 gives 200, so
   * position 0.75 lands at x 240. Straight lines use yposition for y while stubs interpolate it; a
   * zero length keeps both scales at 1.
   */
  public void placeVoltmeter(int voltmeterNumber, Graphics2D g) {

    ClickableRectangles tmpClickableArea = new ClickableRectangles();
    
    double uScale = 1.0;
    double vScale = 1.0;

    int ILINE = legacyInterface.VOLTMETER_LINE[voltmeterNumber];
    int JSTART = 0;
    int JEND = 0;

    double xstart = XJXN[RJXN[ILINE]];
    double ystart = YJXN[RJXN[ILINE]];
    double xend = XJXN[LJXN[ILINE]];
    double yend = YJXN[LJXN[ILINE]];
    if(legacyInterface.LENGTH[ILINE] != 0) {
      uScale = (xend - xstart) / legacyInterface.LENGTH[ILINE];
      vScale = (yend - ystart) / legacyInterface.LENGTH[ILINE];
    }

    double xPoint = xstart + legacyInterface.VOLTMETER_POSITION[voltmeterNumber] * uScale;
    double yPoint;
    if(legacyInterface.ITYPE[ILINE] == 2) {
      yPoint = ystart + legacyInterface.VOLTMETER_POSITION[voltmeterNumber] * vScale;
    } else {
      yPoint = yposition;
    }
    // Only numbers below 5 fit METERX; larger numbers are neither stored nor drawn.
    if(voltmeterNumber < METERX.length) {
      METERX[voltmeterNumber] = xPoint;
      METERY[voltmeterNumber] = yPoint;
      
      // A meter being moved is drawn plainly and gets no hit area; the others get three boxes
      // matching the voltmeter drawing.
      if(voltmeterNumber != whiteVoltmeter) {
        if(generateAreasFlag) {
          if(drawOutlines) {
            g.draw(new Rectangle2D.Double(xPoint - 4.0, yPoint + 20, 8.0, 12.0));
            g.draw(new Rectangle2D.Double(xPoint - 4.0, yPoint + 85, 8.0, 7.0));
            g.draw(new Rectangle2D.Double(xPoint - 8.0, yPoint + 50, 14.0, 22.0));
          }
          if(resetRectangles) {
            tmpClickableArea = new ClickableRectangles();
            tmpClickableArea.addShape(new Rectangle2D.Double((xPoint - 4.0) * scaleX, (yPoint + 20) * scaleY, 8.0 * scaleX, 12.0 * scaleY)); 
            tmpClickableArea.addShape(new Rectangle2D.Double((xPoint - 4.0) * scaleX, (yPoint + 85) * scaleY, 8.0 * scaleX, 7.0 * scaleY)); 
            tmpClickableArea.addShape(new Rectangle2D.Double((xPoint - 8.0) * scaleX, (yPoint + 50) * scaleY, 14.0 * scaleX, 22.0 * scaleY)); 
            voltmeterRectangles.add(tmpClickableArea);
          }
        }
        // While a meter is hovered, only it is drawn emphasised with its info box and the others
        // are drawn with both flags false; with nothing hovered every meter uses the normal style.
        if(voltmeterHover) {
          if(selectedIndex == voltmeterNumber) {
            drawVoltmeterInfo(g, selectedIndex);
            g.setFont(new Font("Dialog", Font.BOLD, 14));
            drawComponents.drawVoltmeter(g, xPoint, yPoint, voltmeterNumber, true, voltmeterHover);
          } else {
            g.setFont(new Font("Dialog", Font.PLAIN, 12));
            drawComponents.drawVoltmeter(g, xPoint, yPoint, voltmeterNumber, false, false);
          }
        } else  {
          drawComponents.drawVoltmeter(g, xPoint, yPoint, voltmeterNumber, true, false);
        }
      } else {
        drawComponents.drawVoltmeter(g, xPoint, yPoint, voltmeterNumber, false, false);
      }
      meterPlacedX[voltmeterNumber] = xPoint;
    }

    // Slots past the current meter count are marked -1 as unplaced.
    int startAT = legacyInterface.NUM_VOLTMETERS;
    for(int i = startAT + 1; i < 5; i++) {
      meterPlacedX[i] = -1.0;
    }
    for(int i = 0; i < 5; i++) {
    }
  }

  
  /**
   * Prints a single page, mapping the 800 by 600 reference area onto the printable area, and draws
   * the same parts in the same order as drawWholeCircuit without the panel's own scale.
   */
  public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
    if (page >= 1) {
      return Printable.NO_SUCH_PAGE;
    }
    Graphics2D g2 = (Graphics2D) g;
    g2.translate(pf.getImageableX(), pf.getImageableY());

    double hScale = pf.getImageableWidth() / 800.0;
    double vScale = pf.getImageableHeight() / 600.0;
    g2.scale(hScale, vScale);
    
    g2.setColor(Color.BLACK);
        
    g2.setRenderingHint(
          RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
    drawComponents.drawGeneratorBlock(g2, (int)startX, (int)yposition, false);
    drawLines(g2);
    for(int k = 2; k <= legacyInterface.NUMJXNS; k++) {
      drawComponents.drawTerminals(g2, XJXN[k], YJXN[k], height);
    }
    for(int k = 1; k <= legacyInterface.NUM_VOLTMETERS; k++) {
      placeVoltmeter(k, g2);
    }
    drawLoads(g2);
    return Printable.PAGE_EXISTS;

  }

  /**
   * Hit areas are stored in pixels, so they are marked for rebuilding before the repaint.
   */
  public void rescale(double scalex, double scaley) {
    scaleX = scalex;
    scaleY = scaley;
    panelHeight *= scaley;
    panelWidth *= scalex;
    resetRectangles = true;
    repaint();
  }
  
  /**
   * Keeps stub end junctions on screen. The right limit is the rightmost non-stub junction plus 50
   * units. A stub end whose scaled y is less than 90 is pinned at y 90 with x recomputed from its
   * feeding junction; one beyond the right limit is pinned there, with y set from the horizontal
   * run times Math.tan(angle). The feeding junction lists the stub's left line as right1 or
   * right2, and its XJXN slot is its vector index plus 1 because junctionVector starts at 0.
   */
  private void adjustJunctions() {
    double leftmostX = XJXN[1];
    double bottomY = YJXN[1];
    double rightmostX = 0.0;
    double topY = 90.0;
    
    rightmostX = XJXN[0];
    boolean thisIsAStub = false;

    //find the rightmost junction that is not a stub
    for(int i = 0; i < XJXN.length; i++) {
      for(int j = 0; j < stub_JXN.length; j++) {
        if(stub_JXN[j] == i) {
          thisIsAStub = true;
          break;
        }
      }
      if(!thisIsAStub) {
        if(XJXN[i] > rightmostX) {
          rightmostX = XJXN[i];
        }
      } else {
        thisIsAStub = false;
      }
    }
    
    rightmostX += 50.0;

    Vector jxnVect = circuit.getJunctionVector();
    for(int i = 0; i < stub_JXN.length; i++) {
      //if this is a valid junction,
      if(stub_JXN[i] != -1) {
        int index = stub_JXN[i];
        Junction thisJunction = (Junction)jxnVect.get(index - 1);
        int leftIndex = thisJunction.get_left();
        double yPos = YJXN[stub_JXN[i]] * scaleY;
        if(yPos < topY) {//top of screen
          YJXN[stub_JXN[i]] = topY;
          for(int jxnIndex = 0; jxnIndex < jxnVect.size(); jxnIndex++) {
            if(((Junction)jxnVect.get(jxnIndex)).get_right1() == leftIndex ||
            ((Junction)jxnVect.get(jxnIndex)).get_right2() == leftIndex) {
              XJXN[stub_JXN[i]] = XJXN[jxnIndex + 1] + ((bottomY - topY) / (1.0 - Math.tan(angle)));
            }
          }
        }
        if(XJXN[stub_JXN[i]] > rightmostX) {
          for(int jxnIndex = 0; jxnIndex < jxnVect.size(); jxnIndex++) {
            if(((Junction)jxnVect.get(jxnIndex)).get_right1() == leftIndex ||
            ((Junction)jxnVect.get(jxnIndex)).get_right2() == leftIndex) {
              XJXN[stub_JXN[i]] = rightmostX;
              double xLength = rightmostX - XJXN[jxnIndex + 1];
              YJXN[stub_JXN[i]] = YJXN[1] - (xLength * Math.tan(angle));
            }
          }
        }
      }
    }
  }

  
  /**
   * Empties every hit-area list without the null slot 0; the draw methods add that slot back when
   * they rebuild on the next paint, and until then the line, load and voltmeter hover tests find
   * nothing.
   */
  public void resetRectangles(boolean doIT) {
    resetRectangles = doIT;
    if(doIT) {
      loadRectangles = new Vector();
      lineRectangles = new Vector();
      voltmeterRectangles = new Vector();
      generatorArea = new ClickableRectangles();
    }
  }
  
  /**
   * Acts only when blinking is enabled and a blinker exists.
   */
  public void runBlinkerThread(boolean runIT) {
    if(runIT) {
      if(blinkEnabled && blinker != null) {
        blinker.startTimer();
      }
    } else {
      if(blinkEnabled && blinker != null) {
        blinker.stopTimer();
      }
    }
  }
  
  public void setCircuitWorkspace(CircuitWorkspace circuitWorks) {
    workspace = circuitWorks;
  }
  
  /**
   * Fills the generator callout according to the prefix of the uppercased type, treating any
   * unmatched type as a random pulse generator. The returned count is the entries sharing a row
   * with their label, two per value: 3 values give 6, 4 give 8 and 5 give 10.
   */
  private int addGeneratorInfo(Vector stringVector) {
    int tabCount  = 0;
    if(generator.get_type().toUpperCase().startsWith("STEP F")) {
      stringVector.add("Step Function Generator");
      stringVector.add("-------");
      stringVector.add("Amplitude:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_amplitude(), "", 4, true, 0, true, false, false) + "V");
      stringVector.add("Resistance:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_int_resistance(), "", 4, true, 0, true, false, false) + "\u2126");
      stringVector.add("Rise Time:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseSeconds(generator.get_rise_time(), "", 4, true, 0, true, false, true) + "s");
      tabCount = 6;
    } else if(generator.get_type().toUpperCase().startsWith("PULSE T")) {
      stringVector.add("Pulse Train Generator");
      stringVector.add("-------");
      stringVector.add("Peak-to-Peak:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_amplitude(), "", 4, true, 0, true, false, false) + "V");
      stringVector.add("DC Offset:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_dcoffset(), "", 4, true, 0, true, false, false) + "V");
      stringVector.add("Resistance:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_int_resistance(), "", 4, true, 0, true, false, false) + "\u2126");
      stringVector.add("Pulse Width:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseSeconds(generator.get_pulse_width(), "", 4, true, 0, true, false, true) + "s");
      stringVector.add("Frequency:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_frequency(), "M", 4, true, 0, true, false, false) + "Hz");
      tabCount = 10;
    } else if(generator.get_type().toUpperCase().startsWith("PULSE G")) {
      stringVector.add("Pulse Generator");
      stringVector.add("-------");
      stringVector.add("Amplitude:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_amplitude(), "", 4, true, 0, true, false, false) + "V");
      stringVector.add("Resistance:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_int_resistance(), "", 4, true, 0, true, false, false) + "\u2126");
      stringVector.add("Pulse Width:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseSeconds(generator.get_pulse_width(), "", 4, true, 0, true, false, true) + "s");
      stringVector.add("Rise Time:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseSeconds(generator.get_rise_time(), "", 4, true, 0, true, false, true) + "s");
      stringVector.add("Fall Time:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseSeconds(generator.get_fall_time(), "", 4, true, 0, true, false, true) + "s");
      tabCount = 10;
    } else if(generator.get_type().toUpperCase().startsWith("TRIANGLE G")) {
      stringVector.add("Triangle Generator");
      stringVector.add("-------");
      stringVector.add("Amplitude:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_amplitude(), "", 4, true, 0, true, false, false) + "V");
      stringVector.add("Resistance:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_int_resistance(), "", 4, true, 0, true, false, false) + "\u2126");
      stringVector.add("Triangle Width:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseSeconds(generator.get_trianglewidth(), "", 4, true, 0, true, false, true) + "s");
      tabCount = 6;
    } else if(generator.get_type().toUpperCase().startsWith("SINUS")) {
      stringVector.add("Sinusoidal Generator");
      stringVector.add("-------");
      stringVector.add("Function:");
      stringVector.add("->|0.5");
      if(generator.get_Sine_or_Cos() == 0) {//sine
        stringVector.add("sine");
      } else {//cosine
        stringVector.add("cosine");
      }
      stringVector.add("Amplitude:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_amplitude(), "", 4, true, 0, true, false, false) + "V");
      stringVector.add("Resistance:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_int_resistance(), "", 4, true, 0, true, false, false) + "\u2126");
      stringVector.add("Frequency:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_frequency(), "M", 4, true, 0, true, false, false) + "Hz");
      tabCount = 8;
    } else {
      stringVector.add("Random Pulse Generator");
      stringVector.add("-------");
      stringVector.add("Peak Amplitude:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_amplitude(), "", 4, true, 0, true, false, false) + "V");
      stringVector.add("Resistance:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_int_resistance(), "", 4, true, 0, true, false, false) + "\u2126");
      stringVector.add("Frequency:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseElectrical(generator.get_frequency(), "M", 4, true, 0, true, false, false) + "Hz");
      stringVector.add("Rise Time:");
      stringVector.add("->|0.5");
      stringVector.add(unitParser.parseSeconds(generator.get_rise_time(), "", 4, true, 0, true, false, true) + "s");
      tabCount = 8;
    }
    
    return tabCount;
  }
  
  public void setSchematicHelpText(String text) {
    setToolTipText(null);
  }
  public void setTabbedFrame(TabbedFrame TF) {
    tabbedFrame = TF;
  }
    
  /**
   * Uses the hovered line and pointerPosition rather than the click point. When moving, the new
   * meter replaces whiteVoltmeter and move mode ends; when adding, a fifth meter is refused with a
   * warning. Either way add mode ends and hit areas are rebuilt.
   */
  private void placeVoltmeterAt(Point clickPoint) {
    
    double x = pointerPosition.getX();
    double y = pointerPosition.getY();
    
    
    if(replaceVoltmeter) {
      tabbedFrame.replaceVoltmeter(whiteVoltmeter, createVoltmeter(x / scaleX, y / scaleY, selectedLine));
      whiteVoltmeter = -1;
      replaceVoltmeter = false;
      exitVoltmeterMoveMode();
    } else {
      if(legacyInterface.NUM_VOLTMETERS >= 4) {
        JOptionPane.showMessageDialog(tabbedFrame, "Maximum number of voltmeters (4) reached", "Warning", JOptionPane.WARNING_MESSAGE);
      } else {      
        tabbedFrame.addVoltmeter(createVoltmeter(x, y, selectedLine));
      }
    }
    exitVoltmeterAddMode();
    resetRectangles = true;
    repaint();
  }
  
  private void addDefaultVoltmeter() {
    
    if(replaceVoltmeter) {
      tabbedFrame.replaceVoltmeter(whiteVoltmeter, new Voltmeter(whiteVoltmeter, 1, 0.0));
      whiteVoltmeter = -1;
      replaceVoltmeter = false;
      exitVoltmeterMoveMode();
    } else {
      
      if(legacyInterface.NUM_VOLTMETERS >= 4) {
        JOptionPane.showMessageDialog(tabbedFrame, "Maximum number of voltmeters (4) reached", "Warning", JOptionPane.WARNING_MESSAGE);
      } else {      
        tabbedFrame.addVoltmeter(new Voltmeter(circuit.getnoOfMeters() + 1, 1, 0.0));
      }
    }
    exitVoltmeterAddMode();
    resetRectangles = true;
    repaint();
  }  
  
  /**
   * A load click puts the meter at the far end of the line feeding the load's junction, at a
   * position equal to the line's length; a replacement keeps the old meter's number.
   */
  private void placeVoltmeterOnLine(Point clickPoint) {
    double x = pointerPosition.getX();
    double y = pointerPosition.getY();
    
    
    int lineIntersected = findLineForLoad(selectedLoad);
    Line tmpLine = (Line)lineVector.get(lineIntersected - 1);
    
    Voltmeter tmpVoltmeter, oldVoltmeter;
    
    if(replaceVoltmeter) {
      oldVoltmeter = (Voltmeter)voltmeterVector.get(whiteVoltmeter - 1);
      tmpVoltmeter = new Voltmeter();
      tmpVoltmeter.set_meter_no(oldVoltmeter.get_meter_no());
      tmpVoltmeter.set_on_line_no(lineIntersected);
      tmpVoltmeter.set_at_position(tmpLine.get_length());
      tabbedFrame.replaceVoltmeter(whiteVoltmeter, tmpVoltmeter);
      whiteVoltmeter = -1;
      replaceVoltmeter = false;
    } else {
      if(legacyInterface.NUM_VOLTMETERS >= 4) {
        JOptionPane.showMessageDialog(tabbedFrame, "Maximum number of voltmeters (4) reached", "Warning", JOptionPane.WARNING_MESSAGE);
      } else {
        tmpVoltmeter = new Voltmeter(legacyInterface.NUM_VOLTMETERS + 1, lineIntersected, tmpLine.get_length());
      
        tabbedFrame.addVoltmeter(tmpVoltmeter);
      }
    }
    exitVoltmeterAddMode();
    exitVoltmeterMoveMode();
    resetRectangles = true;
    repaint();
  }
  
  /**
   * Only a click on a hovered meter starts the move; the meter is recorded in whiteVoltmeter and
   * add mode then takes the next click as its new location.
   */
  private void startReplaceVoltmeter(Point clickPoint) {
    if(!voltmeterHover) {
      return;
    }
    whiteVoltmeter = selectedIndex;
    selectedLine = -1;
    
    replaceVoltmeter = true;
    setSchematicHelpText("Click to replace voltmeter");
    lineHighlighted = false;
    selectedLine = -1;
    enterVoltmeterSelectionMode(false);
    enterVoltmeterAddMode();
  }
  
  /**
   * Acts only on a hovered meter; selectedIndex is its number, which TabbedFrame removes.
   */
  private void removeSelectedVoltmeter(Point clickPoint) {
    if(!voltmeterHover) {
      return;
    }
    tabbedFrame.removeVoltmeter(selectedIndex);
    exitVoltmeterRemoveMode();
    setSchematicHelpText("Right-click to edit");
  }
  
  
  /**
   * Repaints on every move inside the area but only once on leaving it, since leaving acts only
   * while the generator is selected.
   */
  private boolean checkGeneratorHover(Point clickPoint) {
    if(generatorArea.contains(clickPoint)) {
      paintGenerator(true);
      repaint();
      return true;
    } else if(!generatorArea.contains(clickPoint)) {
      if(generatorSelected) {
        paintGenerator(false);
        repaint();
        return false;
      }
    }
    return false;
  }
  
  /**
   * The first area containing the point wins and its slot number is the line number. A highlight
   * raised by a hovered voltmeter is left for checkVoltmeterHover to clear.
   */
  private boolean checkLineHover(Point clickPoint) {

    for(int i = 1; i < lineRectangles.size(); i++) {
      if(((ClickableRectangles)lineRectangles.elementAt(i)).contains(clickPoint)) {
        voltmeterSelected = false;
        selectedLine = i;
        setLineHighlight(true);
        repaint();
        return true;
      }
    }
    if(lineHighlighted && !voltmeterSelected) {
      selectedLine = -1;
      setLineHighlight(false);
      repaint();
      return false;
    }
    return false;
  }
  
  /**
   * Lines and voltmeters take precedence: while either is highlighted the load selection is
   * cleared.
   */
  private boolean checkLoadHover(Point clickPoint) {

    if(lineHighlighted) {
      selectedLoad = -1;
      setLoadHighlight(false);
      repaint();
      return false;
    } else if(voltmeterHover) {
      selectedLoad = -1;
      setLoadHighlight(false);
      return false;
    }
    for(int i = 1; i < loadRectangles.size(); i++) {
      if(((ClickableRectangles)loadRectangles.elementAt(i)).contains(clickPoint)) {
        selectedLoad = i;
        setLoadHighlight(true);
        repaint();
        return true;
      }
    }
    if(loadHighlighted) {
      selectedLoad = -1;
      setLoadHighlight(false);
      repaint();
      return false;
    }
    return false;
  }
  
  /**
   * A hovered meter also highlights its line, with voltmeterSelected marking that the highlight
   * belongs to the meter; a line highlighted on its own blocks this test.
   */
  private boolean checkVoltmeterHover(Point clickPoint) {
    if(lineHighlighted && !voltmeterSelected) {
      selectedIndex = -1;
      setLoadHighlight(false);
      repaint();
      return false;
    }

    for(int i = 1; i < voltmeterRectangles.size(); i++) {
      if(((ClickableRectangles)voltmeterRectangles.elementAt(i)).contains(clickPoint)) {
        selectedIndex = i;
        setVoltmeterHover(true);
        voltmeterSelected = true;
        setLineHighlight(true);
        repaint();
        return true;
      }
    }
    if(voltmeterHover) {
      selectedIndex = -1;
      setVoltmeterHover(false);
      selectedLine = -1;
      voltmeterSelected = false;
      setLineHighlight(false);
      repaint();
      return false;
    }
    return false;
  }

  
  /**
   * Flashes the element whose edit dialog is open: a Swing Timer fires every 750 ms on the event
   * thread and toggles the highlight of the load, line or generator whose blink flag is set, then
   * asks the panel to repaint.
   */
  private class ElementBlinker extends Thread implements ActionListener {
    private Timer timer;
    private boolean running = false;
    private SchematicPanel parent;
    
    public ElementBlinker(SchematicPanel spParent) {
      parent = spParent;
      timer = new Timer(750, this);
    }
        
    public void actionPerformed(ActionEvent actionEvent) {
      if(blinkLoad) {
        loadHighlighted = !loadHighlighted;
        parent.paint();
      } 
      if(blinkLine) {
        lineHighlighted = !lineHighlighted;
        parent.paint();
      }
      if(blinkGenerator) {
        // The generator's colour doubles as its toggle state, and drawComponents is updated too so
        // the next drawing uses the new colour.
        if(generatorColor == Color.cyan) {
          generatorSelected = false;
          generatorColor = Color.black;
        } else {
          generatorSelected = true;
          generatorColor = Color.cyan;
        }
        drawComponents.setGeneratorColor(generatorColor); 
        parent.paint();
      } 
    }
    public void run() {
      while(running) {}
    }
  
    public void runBlinker(boolean doIT) {
      running = doIT;
    }
    
    public void startTimer() {
      timer.start();
    }
    
    public void stopTimer() {
      timer.stop();
    }
  }

}
