/*
 * Draws the results of a transmission-line simulation onto an AWT Graphics2D and writes them to
 * RPL plot files. It draws voltage, current and V+/V- curves against position for each line, and a
 * voltmeter voltage-against-time graph below the schematic. It also finds and reports the plotted
 * point nearest a screen position. positionTheVAxes must run before any per-line drawing or
 * picking, because it fills USTART, VSTART, ULENGTH, VSCALE and vAxisLength from the schematic's
 * junction positions. updateVoltmeters is called once per time step and stores meter voltages in a
 * ring buffer of maxSteps slots, setting cycleCount, wrapped, maxTime and maxTimeLabel. The
 * time-axis, time-graph and VT file code read those fields to map step numbers to buffer slots and
 * to x positions.
 */
package simulator;

import SelvoVel.DoubleConverter;
import SelvoVel.UnitParser;

import velvitro.SchematicPanel;

import components.LegacyInterface;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import solver.SolverClass;

public class PanelRenderer {
	
	///////////////////////////////////////////////////
	//		Variables
	///////////////////////////////////////////////////
	
	//All the scaling 'constants'
	public double[] VSTART = new double[11], USTART = new double[11], ULENGTH = new double[11];
	/**
	 * VSCALE is pixels per volt for the line plots, set by positionTheVAxes. ISCALE is the current
	 * scale, 0.9 of VSCALE, and is reassigned whenever a VZ pick looks at currents. The
	 * eleven-entry arrays above are indexed by line number from 1, so index 0 is not filled.
	 */
	public double VSCALE, ISCALE;
	
	//Voltage-time graph scaling values
	private double timeScale;
	/**
	 * Pixels per volt on the time graph, set by setAndDrawTimeAxis.
	 */
	private double timeVoltageScale;
	/**
	 * Screen x of the time graph's origin. It is placed left of junction 1 by the source symbol's
	 * width.
	 */
	private double originX;
	/**
	 * Screen y of the time graph's zero-volt baseline.
	 */
	private double originY;
	/**
	 * Pixel height of the vertical axis. It is shared by every line; positionTheVAxes recomputes
	 * it for each line, and the last value stays.
	 */
	private double vAxisLength;
	
	//Time graph state
	private Color currentColor = new Color(0, 153, 0);	//Dark Green
	private Color vPlusColor = new Color(255, 213, 0);		//Dark yellow = gold
	/**
	 * True once the step count has reached maxSteps and the history buffer has started to
	 * overwrite old slots. updateVoltmeters sets it, and so does updateVTimeGraphs for the step it
	 * draws.
	 */
	private boolean wrapped;
	/**
	 * Number of whole maxSteps blocks already passed, i.e. ISTEP / maxSteps from the latest
	 * updateVoltmeters call.
	 */
	private int cycleCount;
	private int maxSteps = 10000;	// The maximum number of steps kept in the voltmeter history
	/**
	 * Simulated time at the start of the current cycle, cycleCount * maxSteps * DELTAT. The time
	 * graph subtracts it so that each cycle starts at originX.
	 */
	double maxTime;
	
	/**
	 * Screen position of the most recent pick marker.
	 */
	private double lastPointX;
	private double lastPointY;
	/**
	 * Whether the most recent marker was drawn above its point (value >= 0) or below it.
	 */
	private boolean pointsUp;
	
	/**
	 * Formatted maxTime, drawn at the wrap marker of the time axis. Only updateVoltmeters sets it.
	 */
	private String maxTimeLabel;
	private boolean eraseLines = true;
	
	//Managers
	private LegacyInterface legacyCircuit;	// The circuit data
	/**
	 * The schematic supplies junction coordinates XJXN/YJXN, its yposition, height and
	 * xSourceSize, which place every plot on screen.
	 */
	private SchematicPanel schemPanel;		// The schematic display
	private UnitParser unitParser = new UnitParser();

	//Stored Values for Redraw/Reuse
	private double voltmeterVoltages[][];	//[NMETERS][MAXSTEPS]
	/**
	 * Generator value per ring-buffer slot, indexed the same way as the second index of
	 * voltmeterVoltages.
	 */
	private double generatorValues[];		//[MAXSTEPS]
	
	/**
	 * When true, the V+ - V- current curve is drawn and can be picked.
	 */
	boolean iDrawCurrentFlag = false;
	/**
	 * When true, the total line voltage V+ + V- is drawn and can be picked.
	 */
	boolean iDrawLineVoltage = true;
	/**
	 * When true, separate V+ and V- curves are drawn, picked and written to the VZ file.
	 */
	boolean iDrawVplusVminus = false;
	boolean IAMPFLAG = false;	// true when the picked value is a current
	
	///////////////////////////////////////////////	
	//		Constructors
	///////////////////////////////////////////////
	
	/** Normal Constructor */
	public PanelRenderer(LegacyInterface legacycircuit, SchematicPanel SchemPanel) {
	
		// The circuit must already hold NUM_VOLTMETERS and DELTAT here, because both are read
		// below.
		this.legacyCircuit = legacycircuit;
		this.schemPanel = SchemPanel;
		
		// cycleCount is still 0 on a new object, so maxTime starts at zero.
		this.maxTime = cycleCount * maxSteps * legacyCircuit.DELTAT;
		
		//Create the data holding arrays
		voltmeterVoltages = new double[legacyCircuit.NUM_VOLTMETERS + 1][maxSteps + 1];
		// Meters are indexed from 1 and steps use slots 0 to maxSteps, which gives both dimensions
		// one extra entry. The loop below zeroes slots 1 to maxSteps, which a new Java array
		// already holds.
		generatorValues = new double[maxSteps + 1];
		for(int j = 1; j <= maxSteps; j++) {
			for (int i = 1; i <= legacyCircuit.NUM_VOLTMETERS; i++) {
				voltmeterVoltages[i][j] = 0.0d;
			}
			generatorValues[j] = 0.0d;
		}
	}
	
	/**
	*	Non functional constructor
	*/
	public PanelRenderer() {	
	}
	
	///////////////////////////////////////////////
	//		Methods
	///////////////////////////////////////////////
	
	/**
	 *	Draw all the axes for the V and I amplitudes of line voltages
	 *	and currents, one set per line
	 */
	public void drawLineAxes(Graphics2D g) {
		// ARROW is the half-size in pixels of every arrowhead stroke.
		double XST=0.d, YST=0.d, ARROW=5.d;
		
		// Uses the positions from positionTheVAxes; if that has not run, every axis collapses onto
		// (0,0).
		for(int ILINE = 1; ILINE <= legacyCircuit.NUMLINES; ILINE++) {
			XST = USTART[ILINE];
			YST = VSTART[ILINE];
			
			//	Draw the axis arrows (Z) first
			double UEXTENT = ULENGTH[ILINE];
			// The distance axis runs right from (USTART, VSTART) for ULENGTH pixels.
			double XE = XST + UEXTENT;
			double YE = YST;

			// zaxis
			g.setColor(Color.black);
			g.draw(new Line2D.Double(XST, YST, XE, YE));
			// Each arrowhead is two 45-degree strokes running back from the axis tip, one above
			// and one below.
			double XA = XE - ARROW;
			double YA = YE - ARROW;

			g.draw(new Line2D.Double(XE, YE, XA, YA));
			XA = XE - ARROW;
			YA = YE + ARROW;
			g.draw(new Line2D.Double(XE, YE, XA, YA));
			// if big screen, draw label next to end of axis
			if (XA > 620.0) {
				// The "Distance" label is drawn only when the arrowhead ends right of x = 620.
				g.drawString("Distance", (int)(XA - 30), (int)(YA + 10));
			}

			// Draw vaxis heights
			double VDIST = vAxisLength;	// vheight
			// The vertical axis goes up from the same origin; screen y shrinks upward, so the tip
			// is at VSTART - vAxisLength.
			XE = XST;
			YE = YST - VDIST;
			g.draw(new Line2D.Double(XST, YST, XE, YE));
			XA = XE - ARROW;
			YA = YE + ARROW;
			g.draw(new Line2D.Double(XE, YE, XA, YA));
			XA = XE + ARROW;
			YA = YE + ARROW;
			g.draw(new Line2D.Double(XE, YE, XA, YA));

			// Draw labels
			if (!iDrawCurrentFlag) {
				// Labels stack downward from 10 px below the axis tip: "V", then "V+" and "V-" 13
				// px apart, each in the colour of its curve.
				if (iDrawVplusVminus) {
					XA = XST - 15;
					YA = YST - vAxisLength + 10;
					g.setColor(Color.BLUE);
					g.drawString("V", (int)XA, (int)YA);
					YA = YA + 13;
					g.setColor(vPlusColor);
					g.drawString("V+", (int)XA, (int)YA);
					YA = YA + 13;
					g.setColor(Color.red);
					g.drawString("V-", (int)XA, (int)YA);
				}
				else {
					XA = XST - 15;
					YA = YST - vAxisLength + 10;
					g.setColor(Color.BLUE);
					g.drawString("V", (int)XA, (int)YA);
				}
			}
			else {
				// current shown
				XA = XST - 15;
				// With current shown, "A" sits 12 px under "V". Any V+/V- labels follow at 13 px
				// spacing.
				YA = YST - vAxisLength + 10;
				g.setColor(Color.BLUE);
				g.drawString("V", (int)XA, (int)YA);
				XA = XST - 15;
				YA = YST - vAxisLength + 10 + 12;
				g.setColor(currentColor);
				g.drawString("A", (int)XA, (int)YA);
				// The colour is set before the test, so "V+" draws in gold and only "V-" switches
				// to red.
				g.setColor(vPlusColor);
				if (iDrawVplusVminus) {
					YA = YA + 13;
					g.drawString("V+", (int)XA, (int)YA);
					YA = YA + 13;
					g.setColor(Color.red);
					g.drawString("V-", (int)XA, (int)YA);
				}
			}
			g.setColor(Color.BLACK);
			// Line number label, just above and to the right of the origin.
			g.drawString("#"+ILINE, (int)(XST+5), (int)(YST-5));
		}
		// Leaves the graphics context black for later callers.
		g.setColor(Color.BLACK);
	}
	
	/**
	 *	Computes the axis positions for the line plots without drawing anything
	 */
	public void drawLineAxes() {
		// Repeats the coordinate arithmetic of the drawing overload step for step, but makes no
		// drawing call and writes no field.
		double XST=0.d, YST=0.d, ARROW=5.d;
		
		for(int ILINE = 1; ILINE <= legacyCircuit.NUMLINES; ILINE++) {
			XST = USTART[ILINE];
			YST = VSTART[ILINE];
			
			// Z axis end points
			double UEXTENT = ULENGTH[ILINE];
			double XE = XST + UEXTENT;
			double YE = YST;
			double XA = XE - ARROW;
			double YA = YE - ARROW;
			XA = XE - ARROW;
			YA = YE + ARROW;

			// vaxis heights
			double VDIST = vAxisLength;	// vheight
			XE = XST;
			YE = YST - VDIST;
			XA = XE - ARROW;
			YA = YE + ARROW;
			XA = XE + ARROW;
			YA = YE + ARROW;

			// label positions
			if (!iDrawCurrentFlag) {
				if (iDrawVplusVminus) {
					XA = XST - 15;
					YA = YST - vAxisLength + 10;
					YA = YA + 13;
					YA = YA + 13;
				}
				else {
					XA = XST - 15;
					YA = YST - vAxisLength + 10;
				}
			}
			else {
				// current shown
				XA = XST - 15;
				YA = YST - vAxisLength + 10;
				XA = XST - 15;
				YA = YST - vAxisLength + 10 + 12;
				if (iDrawVplusVminus) {
					YA = YA + 13;
					YA = YA + 13;
				}
			}
		}
	}

	/**
	 *	Computes the line plot points without drawing anything
	 */
	public void drawLinePlots(int ILINE, SolverClass solver1) {
		double XST=0.d, YST=0.d, ISTART=0.d;
		// NVALUES samples give NVALUES - 1 segments. With a single sample USTEP divides by zero
		// and becomes infinite, but the loop then does not run.
		int numberOfCells = solver1.NVALUES[ILINE] - 1;
		double USTEP;
		// A local ISCALE that hides the field and is derived freshly from VSCALE.
		double ISCALE = VSCALE * 0.9d;

		XST = USTART[ILINE];
		YST = VSTART[ILINE];
		double UEXTENT = ULENGTH[ILINE];
		// Pixels per cell. For example, ULENGTH 400 with NVALUES 101 gives 100 cells of 4 px.
		USTEP = UEXTENT / numberOfCells;

		for (int ICELL = 1; ICELL <= numberOfCells; ICELL++) {
			/*
			 * calculate physical distance along the transmission line
			 * corresponding to screen distance (UVAL) UEXTENT = screen distance
			 */
			//UVAL should run from 0 to ULENGTH
			//distance from source should run from 0 to LENGTH[ILINE]
			double UVAL1 = (ICELL - 1) * USTEP;
			// Converts a screen offset to a physical position by proportion. With LENGTH 0.5 m,
			// UVAL 200 and UEXTENT 400 this gives 0.25 m.
			double DIST1 = (legacyCircuit.LENGTH[ILINE] * UVAL1) / UEXTENT;
			double UVAL2 = ICELL * USTEP;
			double DIST2 = (legacyCircuit.LENGTH[ILINE] * UVAL2) / UEXTENT;

			// cell+1 is used so that the entire line is covered
			double VOLTAGE1 = solver1.VPLUS[ILINE][ICELL] + solver1.VMINUS[ILINE][ICELL];
			// The segment reads sample ICELL + 1. ICELL stops at NVALUES - 1, so the last index
			// read is NVALUES.
			double VOLTAGE2 = solver1.VPLUS[ILINE][ICELL + 1] + solver1.VMINUS[ILINE][ICELL + 1];
			// "Current" is the wave difference V+ - V-, still in volts. The pick reports divide it
			// by the line's RCHAR to get amperes.
			double CURRENT1 = solver1.VPLUS[ILINE][ICELL] - solver1.VMINUS[ILINE][ICELL];
			double CURRENT2 = solver1.VPLUS[ILINE][ICELL + 1] - solver1.VMINUS[ILINE][ICELL + 1];
			double VPLUS1 = solver1.VPLUS[ILINE][ICELL];
			double VPLUS2 = solver1.VPLUS[ILINE][ICELL + 1];
			double VMINUS1 = solver1.VMINUS[ILINE][ICELL];
			double VMINUS2 = solver1.VMINUS[ILINE][ICELL + 1];
	
			double VDIST, XP, YP, XP2, YP2;
			// Each enabled curve recomputes the same point variables, so later flags overwrite
			// earlier ones.
			if (iDrawLineVoltage) {
				VDIST = VOLTAGE1 * VSCALE;
				XP = XST + UVAL1;
				YP = YST - VDIST;
				VDIST = VOLTAGE2 * VSCALE;
				XP2 = XST + UVAL2;
				YP2 = YST - VDIST;
			}
			if (iDrawCurrentFlag) {
				VDIST = CURRENT1 * ISCALE;
				XP = XST + UVAL1;
				YP = YST - VDIST;
				VDIST = CURRENT2 * ISCALE;
				XP2 = XST + UVAL2;
				YP2 = YST - VDIST;
			}
			if (iDrawVplusVminus) {
				VDIST = VPLUS1 * VSCALE;
				XP = XST + UVAL1;
				YP = YST - VDIST;
				VDIST = VPLUS2 * VSCALE;
				XP2 = XST + UVAL2;
				YP2 = YST - VDIST;
				
				VDIST = VMINUS1 * VSCALE;
				XP = XST + UVAL1;
				YP = YST - VDIST;
				VDIST = VMINUS2 * VSCALE;
				XP2 = XST + UVAL2;
				YP2 = YST - VDIST;
			}
		}
	}
	/**
	 * Draws the voltage, current and V+/V- plots of one line
	 */
	public void drawLinePlots(Graphics2D g, int ILINE, SolverClass solver1) {
		double XST = 0.d, YST = 0.d, ISTART = 0.d;
		// Each visible curve is drawn as a polyline of numberOfCells straight segments between
		// adjacent samples.
		int numberOfCells = solver1.NVALUES[ILINE] - 1;
		double USTEP;
		double ISCALE = VSCALE * 0.9d;

		XST = USTART[ILINE];
		YST = VSTART[ILINE];
		double UEXTENT = ULENGTH[ILINE];
		USTEP = UEXTENT / numberOfCells;

		for (int ICELL = 1; ICELL <= numberOfCells; ICELL++) {
			// UVAL should run from 0 to ULENGTH
			// distance from source should run from 0 to LENGTH[ILINE]
			double UVAL1 = (ICELL - 1) * USTEP;
			double DIST1 = (legacyCircuit.LENGTH[ILINE] * UVAL1) / UEXTENT;
			double UVAL2 = ICELL * USTEP;
			double DIST2 = (legacyCircuit.LENGTH[ILINE] * UVAL2) / UEXTENT;

			// cell+1 is used so that the entire line is plotted

			double VDIST, XP, YP, XP2, YP2;
			// Voltage is V+ + V-, scaled by VSCALE and subtracted from the baseline because screen
			// y grows downward. For example, VSTART 300, VSCALE 40 and 1.5 V give y = 240.
			if (iDrawLineVoltage) {
				double VOLTAGE1 = solver1.VPLUS[ILINE][ICELL] + solver1.VMINUS[ILINE][ICELL];
				double VOLTAGE2 = solver1.VPLUS[ILINE][ICELL + 1] + solver1.VMINUS[ILINE][ICELL + 1];
				VDIST = VOLTAGE1 * VSCALE;
				XP = XST + UVAL1;
				YP = YST - VDIST;
				VDIST = VOLTAGE2 * VSCALE;
				XP2 = XST + UVAL2;
				YP2 = YST - VDIST;
				if (iDrawLineVoltage) {
					g.setColor(Color.BLUE);
				}
				g.draw(new Line2D.Double(XP, YP, XP2, YP2));
			}
			// The current curve uses ISCALE (0.9 * VSCALE) and is drawn in dark green, so equal
			// values sit slightly lower than the voltage curve.
			if (iDrawCurrentFlag) {
				double CURRENT1 = solver1.VPLUS[ILINE][ICELL] - solver1.VMINUS[ILINE][ICELL];
				double CURRENT2 = solver1.VPLUS[ILINE][ICELL + 1] - solver1.VMINUS[ILINE][ICELL + 1];
				g.setColor(currentColor);
				VDIST = CURRENT1 * ISCALE;
				XP = XST + UVAL1;
				YP = YST - VDIST;
				VDIST = CURRENT2 * ISCALE;
				XP2 = XST + UVAL2;
				YP2 = YST - VDIST;
				g.draw(new Line2D.Double(XP, YP, XP2, YP2));
			}
			// V+ is drawn in gold and V- in red, one segment each per cell, both at the voltage
			// scale.
			if (iDrawVplusVminus) {
				double VPLUS1 = solver1.VPLUS[ILINE][ICELL];
				double VPLUS2 = solver1.VPLUS[ILINE][ICELL + 1];
				double VMINUS1 = solver1.VMINUS[ILINE][ICELL];
				double VMINUS2 = solver1.VMINUS[ILINE][ICELL + 1];
				g.setColor(vPlusColor);
				VDIST = VPLUS1 * VSCALE;
				XP = XST + UVAL1;
				YP = YST - VDIST;
				VDIST = VPLUS2 * VSCALE;
				XP2 = XST + UVAL2;
				YP2 = YST - VDIST;
				// draw line
				g.draw(new Line2D.Double(XP, YP, XP2, YP2));

				g.setColor(Color.red);
				VDIST = VMINUS1 * VSCALE;
				XP = XST + UVAL1;
				YP = YST - VDIST;
				VDIST = VMINUS2 * VSCALE;
				XP2 = XST + UVAL2;
				YP2 = YST - VDIST;
				// draw line
				g.draw(new Line2D.Double(XP, YP, XP2, YP2));
			}
		}
	}

	/** Sets whether old lines need to be erased
	 */
	public void eraseOldLines(boolean eraseLines) {
		this.eraseLines = eraseLines;
	}
	
	/**
	 * Maps an absolute step number to its ring-buffer slot, the remainder of toMap divided by
	 * maxSteps. For example, 23456 gives multiplier 2 and returns 3456, the slot updateVoltmeters
	 * wrote. Integer division truncates toward zero, so a negative input comes back unchanged when
	 * it is above -maxSteps.
	 */
	public int getFixedISTEP(int toMap) {
		int multiplier = toMap/maxSteps;
		return toMap-(multiplier*maxSteps);
	}

	/**
	 * @return the number of time steps kept in the voltmeter history
	 */
	public int getMaxTimeSteps() {
		return maxSteps;
	}

	/**
	 * Finds the voltmeter point nearest to (xPoint, yPoint) on the time graph
	 * and marks it with an arrow
	 * @param xPoint
	 * @param yPoint
	 * @return Vector of description strings, or null if no voltmeter point exists
	 */
	public Vector getVTValue(double xPoint, double yPoint, Graphics2D g, int numberOfSteps, SolverClass solver1) {
		//XPoint and YPoint are both in screen coordinates
		//Time is along the x axis and voltage is along the y axis
		Vector tmpVector = new Vector();
		// Distances are compared squared. The starting value means that only samples within 1000
		// px of the mouse can be chosen.
		double minimumSquareDist = 1000000.0d;
		double x1Point = 0.0d, y1Point = 0.0d, time, voltage;
		int IMETERPOINT = 0, ISTEPPOINT=0;
		for (int imeter = 1; imeter <= legacyCircuit.NUM_VOLTMETERS; imeter++) {
			// Scans slots from 0, and only below maxSteps. Each slot index sets both the array
			// entry and the x offset, DELTAT * istep * timeScale from originX.
			for (int istep = 0; istep <= numberOfSteps; istep++) {
				if( istep < maxSteps) {
					time = legacyCircuit.DELTAT * istep;
					double x = originX + (time * timeScale);
					double y = originY - (voltmeterVoltages[imeter][istep] * timeVoltageScale);
					double squareDist = Math.pow((x - xPoint), 2.0) + Math.pow((y - yPoint), 2.0);
					// The comparison is strict, so on a tie the lower-numbered meter and earlier
					// step are kept.
					if (squareDist < minimumSquareDist) {
						minimumSquareDist = squareDist;
						IMETERPOINT = imeter;
						ISTEPPOINT = istep;
						x1Point = x;
						y1Point = y;
					}
				}
			}
		}
		// No voltmeters, or no sample within range: nothing is drawn and the caller gets null.
		if (IMETERPOINT == 0) {
			return null;
		}
		voltage = voltmeterVoltages[IMETERPOINT][ISTEPPOINT];
		// Adds the cycle's base step so the reported time is absolute. For example, DELTAT 1e-12
		// s, slot 500 and cycleCount 2 give 20500e-12 s = 20.5 ns.
		time = legacyCircuit.DELTAT * (ISTEPPOINT + cycleCount * maxSteps);
		tmpVector.add("Voltmeter " + IMETERPOINT);
		tmpVector.add(unitParser.parseSeconds(time, "", 4, true, 0, true, true, true) + "s");
		tmpVector.add(unitParser.parseElectrical(voltage, "", 4, true, 0, true, true, true, true) + "V");
		// mark the point with an arrow

		if (voltage >= 0.0d) {
			pointsUp = true;
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point,	y1Point - 20));
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point - 5,	y1Point - 5));
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point + 5,	y1Point - 5));
		}
		else {
			pointsUp = false;
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point, y1Point + 20));
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point - 5, y1Point + 5));
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point + 5, y1Point + 5));
		}
		lastPointX = x1Point;
		lastPointY = y1Point;
		// The returned Vector holds four strings: meter label, time, voltage and a trailing empty
		// string.
		tmpVector.add("");
		return tmpVector;
	}	
	
	/**
	 *  Report on the voltage or current at the point nearest to XM and YM
	 * @param XM
	 * @param YM
	 * @return Vector of description strings
	 */
	public Vector getVZValue(double TIME, double XM, double YM, SolverClass solver1, Graphics2D g) {
		Vector tmpVector = new Vector();
		double DIST = 0.d, DISTPOINT = 0.d, VOLTPOINT =0.d, minimumDistance = 1.e6;
		int ILINEPOINT = 0, ICELLPOINT = 0;
		double VOLTAGE, CURRENT, VDIST, XP, YP;
		double XPOINT = 0.d;
		double YPOINT = 0.d;
		int thisILINE = 1;

		for (int ILINE = 1; ILINE <= legacyCircuit.NUMLINES; ILINE++) {
			double XST = USTART[ILINE];
			double YST = VSTART[ILINE];
			double UEXTENT = ULENGTH[ILINE];
			int ISTART = 0;
			double USTEP = UEXTENT / (solver1.NVALUES[ILINE] - 1);
			// Unlike the plot loops, this visits every sample up to NVALUES, since it tests points
			// rather than segments.
			for (int ICELL = 1;	ICELL <= solver1.NVALUES[ILINE]; ICELL++) {
				/*
				 * calculate physical distance along the transmission line
				 * corresponding to screen distance (UVAL) UEXTENT = screen distance
				 */
				//UVALS should run from 0 to ULENGTH
				//distance from source should run from 0 to LENGTH[ILINE]
				double UVAL = (ICELL - 1) * USTEP;
				DIST = (legacyCircuit.LENGTH[ILINE] * UVAL) / UEXTENT;
				// Candidates are tested in the order voltage, V+, V-, current. The comparison is
				// strict, so when two are equally close the earlier one in that order wins.
				if (iDrawLineVoltage) {
					VOLTAGE = solver1.VPLUS[ILINE][ICELL] + solver1.VMINUS[ILINE][ICELL];
					VDIST = VOLTAGE * VSCALE;
					XP = XST + UVAL;
					YP = YST - VDIST;
					double DISTSQ = Math.pow((XP - XM), 2) + Math.pow((YP - YM),2);
					if (DISTSQ < minimumDistance) {
						minimumDistance = DISTSQ;
						ILINEPOINT = ILINE;
						ICELLPOINT = ICELL;
						XPOINT = XP;
						YPOINT = YP;
						DISTPOINT = (legacyCircuit.LENGTH[ILINEPOINT] * UVAL) / UEXTENT;
						VOLTPOINT = VOLTAGE;
						// IAMPFLAG is a field, so the kind of value chosen here persists after the
						// call and overrides any setMeasureV_A setting.
						IAMPFLAG = false;
					}
				}
				if (iDrawVplusVminus) {
					VOLTAGE = solver1.VPLUS[ILINE][ICELL];
					VDIST = VOLTAGE * VSCALE;
					XP = XST + UVAL;
					YP = YST - VDIST;
					double DISTSQ = Math.pow((XP - XM),	2) + Math.pow((YP - YM),2);
					if (DISTSQ < minimumDistance) {
						minimumDistance = DISTSQ;
						ILINEPOINT = ILINE;
						ICELLPOINT = ICELL;
						XPOINT = XP;
						YPOINT = YP;
						DISTPOINT = (legacyCircuit.LENGTH[ILINEPOINT] * UVAL) / UEXTENT;
						VOLTPOINT = VOLTAGE;
						IAMPFLAG = false;
					}
					VOLTAGE = solver1.VMINUS[ILINE][ICELL];
					VDIST = VOLTAGE * VSCALE;
					XP = XST + UVAL;
					YP = YST - VDIST;
					DISTSQ = Math.pow((XP - XM), 2) + Math.pow((YP - YM), 2);
					if (DISTSQ < minimumDistance) {
						minimumDistance = DISTSQ;
						ILINEPOINT = ILINE;
						ICELLPOINT = ICELL;
						XPOINT = XP;
						YPOINT = YP;
						DISTPOINT = (legacyCircuit.LENGTH[ILINEPOINT] * UVAL) / UEXTENT;
						VOLTPOINT = VOLTAGE;
						IAMPFLAG = false;
					}
				}
				if (iDrawCurrentFlag) {
					thisILINE = ILINE;
					CURRENT = solver1.VPLUS[ILINE][ICELL] - solver1.VMINUS[ILINE][ICELL];
					// Writes the field ISCALE, so this pick leaves ISCALE at 0.9 * VSCALE.
					ISCALE = VSCALE * 0.9d;
					VDIST = CURRENT * ISCALE;
					XP = XST + UVAL;
					YP = YST - VDIST;
					double DISTSQ = Math.pow((XP - XM), 2) + Math.pow((YP - YM), 2);
					if (DISTSQ < minimumDistance) {
						minimumDistance = DISTSQ;
						ILINEPOINT = ILINE;
						ICELLPOINT = ICELL;
						XPOINT = XP;
						YPOINT = YP;
						DISTPOINT = (legacyCircuit.LENGTH[ILINEPOINT] * UVAL) / UEXTENT;
						VOLTPOINT = CURRENT;
						IAMPFLAG = true;
					}
				}
			}
		}
		DIST = DISTPOINT;
		// VOLTPOINT holds either V+ + V-, a single wave, or V+ - V-; IAMPFLAG says which.
		CURRENT = VOLTAGE = VOLTPOINT;  // may be a voltage or a current, see IAMPFLAG

		// report values in ASCII string
		tmpVector.add("Line "+ILINEPOINT);
		tmpVector.add(unitParser.parseSeconds(TIME, "", 4, true, 0, true,	true, true) + "s");
		// The physical distance is multiplied by 100 before it is formatted with the "c" prefix
		// argument.
		tmpVector.add("z=" + unitParser.parseDistance(DIST*100.0, "c", 4, true, 0, true, true, true, false) + "m");
		if (!IAMPFLAG)	//VOLTAGE
			tmpVector.add(unitParser.parseElectrical(CURRENT, "", 4, true, 0, true, true, true, true) + "V");
		else
			// Current
			tmpVector.add(unitParser.parseElectrical(CURRENT
					/ solver1.L.RCHAR[ILINEPOINT], "", 4, true, 0, true, true, true, true)
					+ "A");
		// The arrow rule tests the sign of the picked raw value, which for a current is the V+ -
		// V- difference. Both inner branches draw the same black arrow.
		if (VOLTAGE >= 0.0d) {
			pointsUp = true;
			g.setColor(Color.BLACK);
			if ((VOLTAGE != 0.0d) && IAMPFLAG) {
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT, YPOINT - 20));
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT - 5, YPOINT - 5));
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT + 5, YPOINT - 5));
			}
			else {
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT, YPOINT - 20));
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT - 5, YPOINT - 5));
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT + 5, YPOINT - 5));
			}
		}
		else {
			pointsUp = false;
			g.setColor(Color.BLACK);
			if (IAMPFLAG) {
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT, YPOINT + 20));
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT - 5, YPOINT + 5));
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT + 5, YPOINT + 5));
			} else {
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT, YPOINT + 20));
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT - 5, YPOINT + 5));
				g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT + 5, YPOINT + 5));
			}
		}
		lastPointX = XPOINT;
		lastPointY = YPOINT;
		return tmpVector;
	}

	/**
	 * Return the values of the voltmeter voltages for a give time step
	 * 
	 * @param voltages
	 * @param ISTEPIN
	 */
	public void getVoltmeterVoltages(double[] voltages, int ISTEPIN) {
		// Fills voltages[1..NUM_VOLTMETERS] for an absolute step; index 0 is left untouched. The
		// array must hold at least NUM_VOLTMETERS + 1 entries.
		int ISTEP = ISTEPIN;

		for (int IMETER = 1; IMETER <= legacyCircuit.NUM_VOLTMETERS; IMETER++) {
			// have to adjust ISTEP to get right voltages array entry
			if (ISTEP >= cycleCount * maxSteps) {
				ISTEP -= cycleCount * maxSteps;
			}
			voltages[IMETER] = voltmeterVoltages[IMETER][ISTEP];
		}
	}

	/**
	 * Make the *VT.RPL plot file
	 */
	public void makeVTPlotFile(int NUMBER_OF_STEPS, SolverClass solver1, double TIME, String fileNameIN)
			throws IOException {

		double biggestVoltage = 0.0;
		double T;
		double voltage = 0.0;
		double deltat = 0.0;
		int NMETERS = legacyCircuit.NUM_VOLTMETERS;
		// Plot colour codes for the meter legends, indexed by meter number from 1.
		int[] meterColor = { 0, 7, 1, 4, 2 };

		// past maxSteps only the current cycle is kept, as in the V(t) graph
		int firstStep = wrapped ? cycleCount * maxSteps : 1;
		// find biggest voltage
		for (int IMETER = 1; IMETER <= NMETERS; IMETER++) {
			for (int ISTEP = firstStep; ISTEP <= NUMBER_OF_STEPS; ISTEP++) {
				// ISTEP % maxSteps picks the ring slot where updateVoltmeters stored that step.
				voltage = voltmeterVoltages[IMETER][ISTEP % maxSteps];
				if (Math.abs(voltage) > biggestVoltage) {
					biggestVoltage = Math.abs(voltage);
				}
			}
		}
		// If every sample is zero, the method returns before the writer is created, so no VT file
		// is written.
		if (biggestVoltage == 0.0d) {
			return;
		}
		String fileName = fileNameIN + "VT.RPL";
		String timeUnits = "";
		
		String timeString = "";
		String deltatString = "";

		// Autoflush is on, so each println reaches the file as it is written.
		PrintWriter fileOut = new PrintWriter(new FileWriter(fileName), true);
    fileOut.println(fileNameIN+"VT.RPL");
		fileOut.println("CM");
		fileOut.println("CM BOUNCE PROGRAM");
    
		// TIME is converted to the selected unit for the header. deltat is in picoseconds in all
		// three branches, which matches the "picoseconds." text of the Time Step line.
		if (solver1.ITIMEUNITS == 1) {
			// PICO
			TIME = TIME * 1.0e12d;
			deltat = legacyCircuit.DELTAT * 1.e12;
			timeUnits = "picoseconds.";
		} else if (solver1.ITIMEUNITS == 2) {
			// NANO
			TIME = TIME * 1.0e9d;
			deltat = legacyCircuit.DELTAT * 1.e12;
			timeUnits = "nanoseconds.";
		} else {
			// MICRO
			TIME = TIME * 1.0e6d;
			deltat = legacyCircuit.DELTAT * 1.e12;
			timeUnits = "microseconds.";
		}
		timeString = Double.toString(TIME);
		// Strings longer than six characters are cut to their first six, e.g. "12.345678" becomes
		// "12.345"; one of exactly six is kept.
		if (timeString.length() > 5)
			timeString = timeString.substring(0, 6);
		deltatString = Double.toString(deltat);
		if (deltatString.length() > 5)
			deltatString = deltatString.substring(0, 6);

		fileOut.println("CM Transmission line voltages as a function of time");
		fileOut.println("CM at the locations of the voltmeters");
		fileOut.println("CM for time from zero to          " + timeString + " " + timeUnits);
		fileOut.println("CM");
		fileOut.println("CM Time Step =     " + deltatString + " picoseconds.");
    fileOut.println("CM");
		// ISPACEUNITS 1 selects millimetres and 2 centimetres; any other value selects metres. The
		// positions below use factors of 1000, 100 and 1 to match.
		if (solver1.ISPACEUNITS == 1)
			fileOut.println("CM Meter #     on transmission line    at position (mm)");
		else {
			if (solver1.ISPACEUNITS == 2)
				fileOut.println("CM Meter #     on transmission line    at position (cm)");
			else
				fileOut.println("CM Meter #     on transmission line    at position (m)");
		}
		String meterPosition = "";
		// One comment row per meter, giving its line and its position in the chosen unit.
		for (int imeter = 1; imeter <= NMETERS; imeter++) {
			if (solver1.ISPACEUNITS == 1) {
				meterPosition = Double.toString(legacyCircuit.VOLTMETER_POSITION[imeter] * 1000.d);
				if (meterPosition.length() > 5)
					meterPosition = meterPosition.substring(0, 6);
				fileOut.println("CM   " + imeter + "                 "+ legacyCircuit.VOLTMETER_LINE[imeter] + "                   "+ meterPosition);
			} else {
				if (solver1.ISPACEUNITS == 2) {
					meterPosition = Double.toString(legacyCircuit.VOLTMETER_POSITION[imeter] * 100.d);
					if (meterPosition.length() > 5)
						meterPosition = meterPosition.substring(0, 6);
					fileOut.println("CM   " + imeter + "                 "+ legacyCircuit.VOLTMETER_LINE[imeter] + "                   "+ meterPosition);
				} else {
					meterPosition = Double.toString(legacyCircuit.VOLTMETER_POSITION[imeter]);
					if (meterPosition.length() > 5)
						meterPosition = meterPosition.substring(0, 6);
					fileOut.println("CM   " + imeter + "                 "+ legacyCircuit.VOLTMETER_LINE[imeter] + "                   "+ meterPosition);
				}
			}
		}
		// One legend row per meter. Series LEA0, LEA1 ... match the "A0", "A1" ... prefixes of the
		// data rows below.
		for (int imeter = 1; imeter <= NMETERS; imeter++) {
			if (solver1.ISPACEUNITS == 1) {
				meterPosition = Double.toString(legacyCircuit.VOLTMETER_POSITION[imeter]* 1000.d);
				if (meterPosition.length() > 5)
					meterPosition = meterPosition.substring(0, 6);
				fileOut.println("LEA" + (imeter - 1) + "  Voltmeter " + imeter+ " on line " + legacyCircuit.VOLTMETER_LINE[imeter] + " at z=   "+ meterPosition + " mm   1   " + meterColor[imeter]	+ "   0   0.");
			} else {
				if (solver1.ISPACEUNITS == 2) {
					meterPosition = Double.toString(legacyCircuit.VOLTMETER_POSITION[imeter]* 100.d);
					if (meterPosition.length() > 5)
						meterPosition = meterPosition.substring(0, 6);
					fileOut.println("LEA" + (imeter - 1) + "  Voltmeter " + imeter+ " on line " + legacyCircuit.VOLTMETER_LINE[imeter] + " at z=   "+ meterPosition + " cm   1   " + meterColor[imeter]	+ "   0   0.");
				} else {
					meterPosition = Double.toString(legacyCircuit.VOLTMETER_POSITION[imeter]);
					if (meterPosition.length() > 5)
						meterPosition = meterPosition.substring(0, 6);
					fileOut.println("LEA"+ (imeter - 1)+ "  Voltmeter "+ imeter+ " on line "+ legacyCircuit.VOLTMETER_LINE[imeter]+ " at z=   "+ meterPosition+ " m   1   "+ meterColor[imeter]	+ "   0   0.");
				}
			}
		}
		fileOut.println("CM");
		fileOut.println("CM");
		if (solver1.ITIMEUNITS == 1) {
			// PICO
			fileOut.println("XA    Time (ps)");
		} else if (solver1.ITIMEUNITS == 2) {
			// NANO
			fileOut.println("XA    Time (ns)");
		} else {
			// MICRO
			fileOut.println("XA    Time (microsec)");
		}
		fileOut.println("YA    Voltage (volts)");
		fileOut.println("XX       .00000        " + timeString);
		fileOut.println("XI       .20000        .00000    ");
		fileOut.println("XM       1.0000");
		fileOut.println("YX       .00000        .55000");
		// The y-axis maximum is 5% above the largest absolute voltage, cut to six characters.
		String bigVoltageString = Double.toString(biggestVoltage * 1.05);
		if (bigVoltageString.length() > 5)
			bigVoltageString = bigVoltageString.substring(0, 6);
		fileOut.println("YX       .00000        " + bigVoltageString);
		fileOut.println("YI       .10000        .00000");
		fileOut.println("YM       1.0000");
		fileOut.println("PI    1    1");
		fileOut.println("ZA    0");
		fileOut.println("GR    0");
		fileOut.println("SC    0 0    .2000000E+02");
		fileOut.println("LF    1");
		fileOut.println("AS       .73529");
		fileOut.println("NO    0");
		fileOut.println("LO    0      1450.      1150.   200");
		fileOut.println("TF 1");
		fileOut.println("T1 Voltage as a Function of Time");
		fileOut.println("T2");
		fileOut.println("T3");
		fileOut.println("EN");

		// get the values and write them with tokens
		T = 0.0;
		// Data rows go meter by meter, each giving the absolute step time in the chosen unit and
		// the stored voltage.
		for (int imeter = 1; imeter <= NMETERS; imeter++) {

			for (int istep = firstStep; istep <= NUMBER_OF_STEPS; istep++) {

				if (solver1.ITIMEUNITS == 1) {
					// PICO
					T = istep * legacyCircuit.DELTAT * 1.e12;
				} else if (solver1.ITIMEUNITS == 2) {
					// NANO
					T = istep * legacyCircuit.DELTAT * 1.e9;
				} else {
					// MICRO
					T = istep * legacyCircuit.DELTAT * 1.e6;
				}
				voltage = voltmeterVoltages[imeter][istep % maxSteps];
				fileOut.println("A" + (imeter - 1) + "    "
						+ DoubleConverter.convertToFORTRAN(T) + "  "
						+ DoubleConverter.convertToFORTRAN(voltage));
			}
		}
		fileOut.close();
	}

	/**
	 * Make the *VZ.RPL plot file
	 */
	public void makeVZPlotFile(SolverClass solver1, double TIME, String fileNameIN) throws IOException {

		double voltage;
		double deltat = 0.d;
		// the colors
		int[] icolor = {0, 7, 1, 4, 2, 6, 6, 7, 1, 2, 4 };
		String fileName = fileNameIN + "VZ.RPL";
		String timeUnits = "";
		String timeString = "";
		String deltatString = "";

		// The file is opened before the data check, so an all-zero snapshot still creates the
		// file.
		PrintWriter fileOut = new PrintWriter(new FileWriter(fileName), true);
		double biggestVoltage = 0.0;
		double stepDistance = 0.0;
		double distance = 0.0;
		voltage = 0.0;
		deltat = 0.0;
		double spaceFactor = 0.0;

		// find biggest voltage
		for (int iline = 1; iline <= legacyCircuit.NUMLINES; iline++) {
			// get distance conversion
			stepDistance = legacyCircuit.LENGTH[iline]/ (solver1.NVALUES[iline] - 1);
			for (int icell = 1; icell <= solver1.NVALUES[iline]; icell++) {
				distance = (icell - 1) * stepDistance;
				voltage = solver1.VPLUS[iline][icell]+ solver1.VMINUS[iline][icell];
				if (Math.abs(voltage) > biggestVoltage)
					biggestVoltage = Math.abs(voltage);
			}
		}

		// nothing to plot: leave the file empty
		if (biggestVoltage == 0.0d) {
			fileOut.close();
			return;
		}
    fileOut.println(fileNameIN+"VZ.RPL");
		fileOut.println("CM");
		fileOut.println("CM BOUNCE PROGRAM");

		if (solver1.ITIMEUNITS == 1) {
			// PICO
			TIME = TIME * 1.0e12d;
			deltat = legacyCircuit.DELTAT * 1.e12;
			timeUnits = "picoseconds.";
		} else if (solver1.ITIMEUNITS == 2) {
			// NANO
			TIME = TIME * 1.0e9d;
			deltat = legacyCircuit.DELTAT * 1.e12;
			timeUnits = "nanoseconds.";
		} else {
			// MICRO
			TIME = TIME * 1.0e6d;
			deltat = legacyCircuit.DELTAT * 1.e12;
			timeUnits = "microseconds.";
		}
		timeString = Double.toString(TIME);
		// The VZ header cuts its time strings to seven characters, not six.
		if (timeString.length() > 6)
			timeString = timeString.substring(0, 7);
		deltatString = Double.toString(deltat);
		if (deltatString.length() > 6)
			deltatString = deltatString.substring(0, 7);

		fileOut.println("CM Transmission line voltages as a function of position");
		fileOut.println("CM Time =   " + DoubleConverter.convertToFORTRAN(TIME)+ " " + timeUnits);
		fileOut.println("CM");
		fileOut.println("CM Time Step = " + deltatString+ "     picoseconds.");
		fileOut.println("CM");
		for (int i = 1; i <= legacyCircuit.NUMLINES; i++) {
			if (i < icolor.length)
				fileOut.println("LEA"+ (i - 1)+ "  Voltage on Line # "+ i+ "                        1   "+ icolor[i] + "   0    0.");
		}
		// V+/V- legend names start at LEB4 and go up two per line. Once j passes 9, LEC0, LEC1 ...
		// are used. With four lines: LEB4/5, LEB6/7, LEB8/9, then LEC0/1.
		int j = 4;
		int k = 0;
		// now set up plus and mins
		if (iDrawVplusVminus) {
			for (int i = 1; i <= legacyCircuit.NUMLINES; i++) {

				if (j <= 9) {
					if (i < icolor.length) {
						fileOut.println("LEB"+ j++ + "  Vplus on Line # "+ i+ "                         3   9   0    0.");
						fileOut.println("LEB"+ j++ + "  Vminus on Line # "+ i+ "                         5  11   0    0.");
					}
				} else {
					if (i < icolor.length) {
						fileOut.println("LEC"+ k++ + "  Vplus on Line # "+ i+ "                         3   9   0    0.");
						fileOut.println("LEC"+ k++ + "  Vminus on Line # "+ i+ "                         5  11   0    0.");
					}
				}
			}
		}
		fileOut.println("CM");
		fileOut.println("CM");
		if (solver1.ISPACEUNITS == 1) {
			// MM
			fileOut.println("XA    Position (mm)");
			fileOut.println("YA    Voltage (volts)");
			spaceFactor = 1000.d;
		} else if (solver1.ISPACEUNITS == 2) {
			// CM
			fileOut.println("XA    Position (cm)");
			fileOut.println("YA    Voltage (volts)");
			spaceFactor = 100.d;
		} else {
			// METERS
			fileOut.println("XA    Position (m)");
			fileOut.println("YA    Voltage (volts)");
			spaceFactor = 1.d;
		}
		// find longest line
		double longestLength = 0.0d;
		for (int i = 1; i <= legacyCircuit.NUMLINES; i++) {
			if (legacyCircuit.LENGTH[i] > longestLength) {
				longestLength = legacyCircuit.LENGTH[i];
			}
		}
		String longLengthString = "";
		longLengthString = Double.toString(longestLength * spaceFactor * 1.05d);
		if (longLengthString.length() > 5) {
			longLengthString = longLengthString.substring(0, 6);
		}
		fileOut.println("XX       .00000        "+ longLengthString);

		String bigVoltage = Double.toString(biggestVoltage * 1.05d);
		if (bigVoltage.length() > 5)
			bigVoltage = bigVoltage.substring(0, 6);
		fileOut.println("XI       .20000        .00000");
		fileOut.println("XM       1.0000");
		fileOut.println("YX       .00000        .55000");
		fileOut.println("YX       .00000        "+ bigVoltage);
		fileOut.println("YI       .10000        .00000");
		fileOut.println("YM       1.0000");
		fileOut.println("PI    1    1");
		fileOut.println("ZA    0");
		fileOut.println("GR    0");
		fileOut.println("SC    0 0    .2000000E+02");
		fileOut.println("LF    1");
		fileOut.println("AS       .73529");
		fileOut.println("NO    0");
		fileOut.println("LO    0      1450.      1150.   200");
		fileOut.println("TF 1");
		fileOut.println("T1 Voltage as a Function of Position");
		fileOut.println("T3");
		fileOut.println("T2 At time = " + DoubleConverter.convertToFORTRAN(TIME)+ " " + timeUnits);
		fileOut.println("EN");

		// print the lines
		for (int i = 1; i <= legacyCircuit.NUMLINES; i++) {
			// get distance conversion
			stepDistance = legacyCircuit.LENGTH[i]/ (solver1.NVALUES[i] - 1);
			for (int icell = 1; icell <= solver1.NVALUES[i]; icell++) {
				distance = (icell - 1) * stepDistance;
				voltage = solver1.VPLUS[i][icell]+ solver1.VMINUS[i][icell];
				fileOut.println("A"+ (i - 1)+ "    "+ DoubleConverter.convertToFORTRAN(distance * spaceFactor)	+ " "+ DoubleConverter.convertToFORTRAN(voltage));
			}
		}

		double voltage2 = 0.d;
		// Resets j and k so the data series get the same B/C numbering as their legend rows. V+
		// goes to the even name and V- to the next, and the counter moves on by two per line.
		j = 4;
		k = 0;
		// now set up plus s and mins
		if (iDrawVplusVminus) {
			for (int i = 1; i <= legacyCircuit.NUMLINES; i++) {
				stepDistance = legacyCircuit.LENGTH[i]/ (solver1.NVALUES[i] - 1);
				for (int icell = 1; icell <= solver1.NVALUES[i]; icell++) {
					distance = (icell - 1) * stepDistance;
					voltage = solver1.VPLUS[i][icell];
					voltage2 = solver1.VMINUS[i][icell];
					if (j <= 9) {
						fileOut.println("B"+ j+ "    "+ DoubleConverter.convertToFORTRAN(distance * spaceFactor)	+ " "+ DoubleConverter.convertToFORTRAN(voltage));
						fileOut.println("B"+ (j + 1)	+ "    "+ DoubleConverter.convertToFORTRAN(distance * spaceFactor)	+ " "+ DoubleConverter.convertToFORTRAN(voltage2));
					} else {
						fileOut.println("C"+ k + "    "+ DoubleConverter.convertToFORTRAN(distance * spaceFactor)	+ " "+ DoubleConverter.convertToFORTRAN(voltage));
						fileOut.println("C"+ (k + 1)	+ "    "+ DoubleConverter.convertToFORTRAN(distance * spaceFactor)	+ " "+ DoubleConverter.convertToFORTRAN(voltage2));
					}
				}
				if (j <= 9)
					j += 2;
				else
					k += 2;
			}
		}

		fileOut.close();
	}

	/**
	 *  Code to put (in pixels) the scaling factors for plots
	 *  USTART[ILINE] (left end X position of each line scale) in pixels
	 * 	VSTART[ILINE] (top of each line scale) in pixels
	 *	ULENGTH[ILINE] (length of X axis for ILINE) in pixels
	 */
	public void positionTheVAxes() {
		int IRIGHT = 0, ILEFT = 0;
		double U1, U2, XST, YST, UEXTENT, VSIZE, VOFFSET, LINELENGTH;
		double ERR, VOLTS_MAX, GEN_TRAN;
		boolean IFLAG = false, ISTUBFLAG = false;

		int NSTUBS = 0;
		int[] ISTUB = { 0, 0, 0, 0 };

		// fraction of the source voltage launched into line 1
		GEN_TRAN = legacyCircuit.RCHAR[1]	/ (legacyCircuit.RCHAR[1] + legacyCircuit.Source.get_int_resistance());
		// Right screen limit in pixels that stub plots are kept inside.
		double UMAXSCR = 800.d;
		// ITYPE 2 marks a stub. If any stub exists, all rows leave more room above.
		for (int i = 1; i <= legacyCircuit.NUMLINES; i++)
			if (legacyCircuit.ITYPE[i] == 2)
				ISTUBFLAG = true;

		for (int ILINE = 1; ILINE <= legacyCircuit.NUMLINES; ILINE++) {

			// measure the length of the line on the screen

			for (int J = 1; J <= legacyCircuit.NUMJXNS; J++) {
				if (legacyCircuit.JXNLEFT[J] == ILINE)
					IRIGHT = J;
				if (legacyCircuit.JXNRIGHT[J][1] == ILINE)
					ILEFT = J;
				if (legacyCircuit.JXNRIGHT[J][2] == ILINE)
					ILEFT = J;
			}
			U1 = (schemPanel.XJXN[IRIGHT] - schemPanel.XJXN[ILEFT]);
			U2 = (schemPanel.YJXN[IRIGHT] - schemPanel.YJXN[ILEFT]);
			LINELENGTH = Math.sqrt(Math.pow(U1, 2) + Math.pow(U2, 2));
			// compute the vaxis length for this line
			if (legacyCircuit.NUM_VOLTMETERS == 0) {
				if (!ISTUBFLAG) {
					VOFFSET = 20.d;
					vAxisLength = (schemPanel.yposition- VOFFSET) / 2;
					} else {
					VOFFSET = 60.d;
					vAxisLength = ((schemPanel.yposition - VOFFSET) / 2) - 20.d;
					// shift up 20 for stubs
				}
			} else {
				if (!ISTUBFLAG) {
					VOFFSET = 20.d;
					vAxisLength = (schemPanel.yposition- VOFFSET) / 2;
					} else {
					VOFFSET = 60.d;
					vAxisLength = ((schemPanel.yposition - VOFFSET) / 2) - 20.d; // shift up 20 for stubs
				}
			}
			XST = schemPanel.XJXN[ILEFT];
			// The baseline sits VOFFSET pixels above the line's left junction. The axis length is
			// taken only from the horizontal gap between the two junctions.
			YST = schemPanel.YJXN[ILEFT] - VOFFSET;
			UEXTENT = schemPanel.XJXN[IRIGHT] - schemPanel.XJXN[ILEFT];
			// A stub's plot is raised by a further axis height plus 10 px, so it sits above the
			// main-line row.
			if (legacyCircuit.ITYPE[ILINE] == 2) {
				// add one more row for stub
				if (legacyCircuit.NUM_VOLTMETERS == 0) {
					YST = YST - vAxisLength - 10.d;
				} else {
					YST = YST - vAxisLength - 10.d;
				}
			}

			// check for vp,vm plus (current or voltage)
			IFLAG = false;
			for (int ILOAD = 1; ILOAD <= legacyCircuit.NUMLOADS; ILOAD++) {
				// not a simple resistor- need at least 3 y axis labels
				if (!legacyCircuit.LOADCIRCUIT[ILOAD].toUpperCase().equals("RESISTIVE")) {
					IFLAG = true;
				}
			}
			// leave room for 1.5x the voltage launched into the first line
			VOLTS_MAX = 1.5d * (legacyCircuit.Source.get_amplitude() * GEN_TRAN);
			// now scale so that it does not hit top
			VSIZE = vAxisLength;
			// VOLTS_MAX maps to 60% of the axis height. For example, amplitude 2 V and GEN_TRAN
			// 0.5 give VOLTS_MAX 1.5 V; with an axis of 200 px, VSCALE = 0.6*200/1.5 = 80 px/V.
			VSCALE = 0.6d * VSIZE / VOLTS_MAX;

			USTART[ILINE] = XST;
			VSTART[ILINE] = YST;
			ULENGTH[ILINE] = UEXTENT;
		}

		// if the stubs overlap or are too close move them at least 20 pixels apart
		// scan for the stubs
		NSTUBS = 0;
		ISTUB[1] = 0;
		ISTUB[2] = 0;
		ISTUB[3] = 0;
		for (int ILINE = 1; ILINE <= legacyCircuit.NUMLINES; ILINE++) {
			if (legacyCircuit.ITYPE[ILINE] == 2) {
				NSTUBS++;
				// With more than three stubs the method returns here, leaving their positions as
				// computed above.
				if (NSTUBS > 3)
					return; // only cope with up to three stubs
				ISTUB[NSTUBS] = ILINE;
			}
		}
		if (NSTUBS == 0)
			return;
		// exactly 1 stub
		if (NSTUBS == 1) {
			// A single stub that would run past 800 px is moved left by the excess. For example,
			// USTART 500 with ULENGTH 350 gives ERR 50 and a new start of 450.
			ERR = USTART[ISTUB[1]] + ULENGTH[ISTUB[1]] - UMAXSCR;
			if (ERR > 0.0d)
				USTART[ISTUB[1]] = USTART[ISTUB[1]] - ERR;
			return;
		}

		// 2 stubs
		if (NSTUBS == 2) {
			// ERR is how far stub 1's right end passes stub 2's start; a 20 px gap is added. For
			// example, stub 1 spanning 100 to 400 and stub 2 starting at 350 give 50 + 20 = 70.
			// Stub 2 then moves right to 420 if its end still fits within 800; otherwise stub 1
			// moves left.
			ERR = USTART[ISTUB[1]] + ULENGTH[ISTUB[1]] - USTART[ISTUB[2]];
			if (ERR <= 0.0d)
				return; // no overlap
			ERR = ERR + 20.d;
			if ((USTART[ISTUB[2]] + ULENGTH[ISTUB[2]] + ERR) <= UMAXSCR) {
				USTART[ISTUB[2]] = USTART[ISTUB[2]] + ERR;
			} else {
				USTART[ISTUB[1]] = USTART[ISTUB[1]] - ERR;
			}
			return;
		}

		// 3 stubs
		if (NSTUBS == 3) {
			// With three stubs, an overlap of the first two always moves stub 1 left by the
			// overlap plus 20. The second and third pair are then separated like the two-stub
			// case, except that stubs 1 and 2 shift left together when stub 3 cannot move right.
			ERR = USTART[ISTUB[1]] + ULENGTH[ISTUB[1]] - USTART[ISTUB[2]];
			if (ERR > 0.0d) {
				USTART[ISTUB[1]] = USTART[ISTUB[1]] - ERR - 20d; // shift this one left
			}
			ERR = USTART[ISTUB[2]] + ULENGTH[ISTUB[2]] - USTART[ISTUB[3]];
			if (ERR <= 0.0d)
				return; // no overlap
			ERR = ERR + 20.d;
			if ((USTART[ISTUB[3]] + ULENGTH[ISTUB[3]] + ERR) <= UMAXSCR) {
				USTART[ISTUB[3]] = USTART[ISTUB[3]] + ERR;
			} else {
				USTART[ISTUB[1]] = USTART[ISTUB[1]] - ERR;
				USTART[ISTUB[2]] = USTART[ISTUB[2]] - ERR;
			}
			return;
		}
	}
	
	/**
*	Replays the time graph steps up to NUM_STEPS - NUM_BACK; when wrapped, starts at the current cycle.
*/
public void redrawVTimeGraph(int NUM_STEPS, int NUM_BACK) {
	// Calls the overload without graphics, which draws nothing.
	if(wrapped) {
		for(int ISTEP = cycleCount * maxSteps; ISTEP <= (NUM_STEPS - NUM_BACK); ISTEP++) {
			updateVTimeGraphs(ISTEP);
		}
	}
	else {
		for(int ISTEP = 1; ISTEP <= (NUM_STEPS - NUM_BACK); ISTEP++) {
			updateVTimeGraphs(ISTEP);
		}
	}
}

	/**
*	Redraws the time graph steps up to NUM_STEPS - NUM_BACK; when wrapped, starts at the current cycle.
*/
	
public void redrawVTimeGraph(int NUM_STEPS, int NUM_BACK, Graphics2D g) {
	// Replays segments up to NUM_STEPS - NUM_BACK. When wrapped, it starts at the current cycle's
	// first step, since older slots have been overwritten. If the end is below the start, nothing
	// is drawn.
	if(wrapped) {
		for(int ISTEP = cycleCount * maxSteps; ISTEP <= (NUM_STEPS - NUM_BACK); ISTEP++) {
			updateVTimeGraphs(ISTEP, g);
			}
	}
	else {
		for(int ISTEP = 1; ISTEP <= (NUM_STEPS - NUM_BACK); ISTEP++) {
			updateVTimeGraphs(ISTEP, g);
		}
	}
}
	
	/**
	 * Currently does nothing.
	 */
	public void removeArrows(Graphics2D g) {
	}

	/**
	 * Report on the voltmeter value nearest to xPoint and yPoint
	 * @param xPoint
	 * @param yPoint
	 */

	public void reportVTValue(double xPoint, double yPoint, Graphics2D g, int numberOfSteps, SolverClass solver1) {
		//XPoint and YPoint are both in screen coordinates
		//Time is along the x axis and voltage is along the y axis
		double minimumSquareDist = 1000000.0d;
		// Same nearest-sample search as getVTValue, except that slot 0 is skipped. The result is
		// drawn as text 20 px below the schematic rather than returned.
		double x1Point = 0.0d, y1Point = 0.0d, time, voltage;
		int IMETERPOINT = 0, ISTEPPOINT=0;
		for (int imeter = 1; imeter <= legacyCircuit.NUM_VOLTMETERS; imeter++) {
			for (int istep = 1; istep <= numberOfSteps; istep++) {
				if( istep < maxSteps) {
					time = legacyCircuit.DELTAT * istep;
					double x = originX + (time * timeScale);
					double y = originY - (voltmeterVoltages[imeter][istep] * timeVoltageScale);
					double squareDist = Math.pow((x - xPoint), 2.0) + Math.pow((y - yPoint), 2.0);
					if (squareDist < minimumSquareDist) {
						minimumSquareDist = squareDist;
						IMETERPOINT = imeter;
						ISTEPPOINT = istep;
						x1Point = x;
						y1Point = y;
					}
				}
			}
		}
		if (IMETERPOINT == 0) {
			return;
		}
		voltage = voltmeterVoltages[IMETERPOINT][ISTEPPOINT];
		time = legacyCircuit.DELTAT * (ISTEPPOINT + cycleCount * maxSteps);
		//Put up a label near the point.
		g.drawString("Meter #"+IMETERPOINT, (int)(schemPanel.XJXN[1] - 50), (int)((schemPanel.yposition + schemPanel.height) + 20));
		// Time text is drawn only for ITIMEUNITS 1, 2 or 3, cut to six characters. Columns: meter
		// label at XJXN[1] - 50, time at +50, voltage at +250.
		if(solver1.ITIMEUNITS == 1) {
			//Picoseconds
			String timeString = "";
			timeString = Double.toString(time * 1e12);
			if(timeString.length() > 5)
				timeString = Double.toString(time * 1e12).substring(0, 6);	// cut off at a certain size
			else
				timeString = Double.toString(time * 1e12);
			g.drawString("t = "+timeString+"picoseconds", (int)(schemPanel.XJXN[1] + 50), (int)((schemPanel.yposition + schemPanel.height) + 20));
		}
		else if(solver1.ITIMEUNITS == 2) {
			//Nanoseconds
			String timeString = "";
			timeString = Double.toString(time * 1e9);
			if(timeString.length() > 5)
				timeString = Double.toString(time * 1e9).substring(0, 6);	// cut off at a certain size
			else
				timeString = Double.toString(time * 1e9);
			g.drawString("t = "+timeString+"ns", (int)(schemPanel.XJXN[1] + 50), (int)((schemPanel.yposition + schemPanel.height) + 20));
		}
		else if(solver1.ITIMEUNITS == 3) {
			//Microseconds
			String timeString = "";
			timeString = Double.toString(time * 1e6);
			if(timeString.length() > 5)
				timeString = Double.toString(time * 1e6).substring(0, 6);	// cut off at a certain size
			else
				timeString = Double.toString(time * 1e6);
			g.drawString("t = "+timeString+"us", (int)(schemPanel.XJXN[1] + 50), (int)((schemPanel.yposition + schemPanel.height) + 20));
		}
		g.drawString("V = "+unitParser.parseElectrical(voltage, "", 4, true, 0, true, true, true, true)+"Volts", (int)(schemPanel.XJXN[1] + 250), (int) ((schemPanel.yposition + schemPanel.height) + 20));

		// mark the point with an arrow
		if (voltage >= 0.0d) {
			pointsUp = true;
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point, y1Point - 20));
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point - 5, y1Point - 5));
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point + 5, y1Point - 5));
		}
		else {
			pointsUp = false;
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point, y1Point + 20));
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point - 5, y1Point + 5));
			g.draw(new Line2D.Double(x1Point, y1Point, x1Point + 5, y1Point + 5));
		}
		lastPointX = x1Point;
		lastPointY = y1Point;
	}

	/**
	 *  Report on the voltage or current at the point nearest to XM and YM
	 * @param XM
	 * @param YM
	 */
	public void reportVZValue(double TIME, double XM, double YM, SolverClass solver1, Graphics2D g) {
		// Same nearest-point search as getVZValue, with the same candidate order, tie rule and
		// IAMPFLAG side effect. The result is drawn as text rather than returned.
		double DIST = 0.d, DISTPOINT = 0.d, VOLTPOINT =0.d, minimumDistance = 1.e6;
		int ILINEPOINT = 0, ICELLPOINT = 0;
		double VOLTAGE, VDIST, XP, YP;
		double XPOINT = 0.d;
		double YPOINT = 0.d;
		int lineINDEX = 1;

		for (int ILINE = 1; ILINE <= legacyCircuit.NUMLINES; ILINE++) {
			double XST = USTART[ILINE];
			double YST = VSTART[ILINE];
			double UEXTENT = ULENGTH[ILINE];
			int ISTART = 0;
			double USTEP = UEXTENT / (solver1.NVALUES[ILINE] - 1);
			for (int ICELL = 1;	ICELL <= solver1.NVALUES[ILINE]; ICELL++) {
				/*
				 * calculate physical distance along the transmission line
				 * corresponding to screen distance (UVAL) UEXTENT = screen distance
				 */
				//UVALS should run from 0 to ULENGTH
				//distance from source should run from 0 to LENGTH[ILINE]
				double UVAL = (ICELL - 1) * USTEP;
				DIST = (legacyCircuit.LENGTH[ILINE] * UVAL) / UEXTENT;
				if (iDrawLineVoltage) {
					VOLTAGE = solver1.VPLUS[ILINE][ICELL] + solver1.VMINUS[ILINE][ICELL];
					VDIST = VOLTAGE * VSCALE;
					XP = XST + UVAL;
					YP = YST - VDIST;
					double DISTSQ = Math.pow((XP - XM), 2) + Math.pow((YP - YM),2);
					if (DISTSQ < minimumDistance) {
						minimumDistance = DISTSQ;
						ILINEPOINT = ILINE;
						ICELLPOINT = ICELL;
						XPOINT = XP;
						YPOINT = YP;
						DISTPOINT = (legacyCircuit.LENGTH[ILINEPOINT] * UVAL) / UEXTENT;
						VOLTPOINT = VOLTAGE;
						IAMPFLAG = false;
					}
				}
				if (iDrawVplusVminus) {
					VOLTAGE = solver1.VPLUS[ILINE][ICELL];
					VDIST = VOLTAGE * VSCALE;
					XP = XST + UVAL;
					YP = YST - VDIST;
					double DISTSQ = Math.pow((XP - XM),	2) + Math.pow((YP - YM),2);
					if (DISTSQ < minimumDistance) {
						minimumDistance = DISTSQ;
						ILINEPOINT = ILINE;
						ICELLPOINT = ICELL;
						XPOINT = XP;
						YPOINT = YP;
						DISTPOINT = (legacyCircuit.LENGTH[ILINEPOINT] * UVAL) / UEXTENT;
						VOLTPOINT = VOLTAGE;
						IAMPFLAG = false;
					}
					VOLTAGE = solver1.VMINUS[ILINE][ICELL];
					VDIST = VOLTAGE * VSCALE;
					XP = XST + UVAL;
					YP = YST - VDIST;
					DISTSQ = Math.pow((XP - XM), 2) + Math.pow((YP - YM), 2);
					if (DISTSQ < minimumDistance) {
						minimumDistance = DISTSQ;
						ILINEPOINT = ILINE;
						ICELLPOINT = ICELL;
						XPOINT = XP;
						YPOINT = YP;
						DISTPOINT = (legacyCircuit.LENGTH[ILINEPOINT] * UVAL) / UEXTENT;
						VOLTPOINT = VOLTAGE;
						IAMPFLAG = false;
					}
				}
				if (iDrawCurrentFlag) {
					lineINDEX = ILINE;
					VOLTAGE = solver1.VPLUS[ILINE][ICELL] - solver1.VMINUS[ILINE][ICELL];
					ISCALE = VSCALE * 0.9d;
					VDIST = VOLTAGE * ISCALE;
					XP = XST + UVAL;
					YP = YST - VDIST;
					double DISTSQ = Math.pow((XP - XM), 2) + Math.pow((YP - YM), 2);
					if (DISTSQ < minimumDistance) {
						minimumDistance = DISTSQ;
						ILINEPOINT = ILINE;
						ICELLPOINT = ICELL;
						XPOINT = XP;
						YPOINT = YP;
						DISTPOINT = (legacyCircuit.LENGTH[ILINEPOINT] * UVAL) / UEXTENT;
						VOLTPOINT = VOLTAGE;
						IAMPFLAG = true;
					}
				}
			}
		}
		DIST = DISTPOINT;
		VOLTAGE = VOLTPOINT;

		// report values in ASCII string
		//Node Label/
		g.drawString("LINE #"+ILINEPOINT, (int)(schemPanel.XJXN[1] - 50), (int)((schemPanel.yposition + schemPanel.height) + 20));
		if(solver1.ITIMEUNITS == 1) {
			//Picoseconds
			String timeString = "";
			timeString = Double.toString(TIME * 1e12);
			// These time strings are cut to five characters.
			if(timeString.length() > 4)
				timeString = Double.toString(TIME * 1e12).substring(0, 5);	// cut off at a certain size
			else
				timeString = Double.toString(TIME * 1e12);
			g.drawString("t = "+timeString+"ps", (int)(schemPanel.XJXN[1] + 50), (int)((schemPanel.yposition + schemPanel.height) + 20));
		}
		else if(solver1.ITIMEUNITS == 2) {
			//Nanoseconds
			String timeString = "";
			timeString = Double.toString(TIME * 1e9);
			if(timeString.length() > 4)
				timeString = Double.toString(TIME * 1e9).substring(0, 5);	// cut off at a certain size
			else
				timeString = Double.toString(TIME * 1e9);
			g.drawString("t = "+timeString+"ns", (int)(schemPanel.XJXN[1] + 50), (int)((schemPanel.yposition + schemPanel.height) + 20));
		}
		else if(solver1.ITIMEUNITS == 3) {
			//Microseconds
			String timeString = "";
			timeString = Double.toString(TIME * 1e6);
			
			if(timeString.length() > 4)
				timeString = Double.toString(TIME * 1e6).substring(0, 5);	// cut off at a certain size
			else
				timeString = Double.toString(TIME * 1e6);
				
			// In microsecond mode a zero time is drawn as "t = 0.0s" instead of the cut string.
			if(TIME == 0.0d)
				g.drawString("t = 0.0s", (int)(schemPanel.XJXN[1] + 50), (int)((schemPanel.yposition + schemPanel.height) + 20));
			else
				g.drawString("t = "+timeString+"us", (int)(schemPanel.XJXN[1] + 50), (int)((schemPanel.yposition + schemPanel.height) + 20));
		}
		// DIST is the physical distance passed straight to the formatter, without the factor of
		// 100 that getVZValue applies.
		g.drawString("z = "+unitParser.parseDistance(DIST, "", 4, true, 0, true, true, true, false)+"m", (int)(schemPanel.XJXN[1] + 150), (int) ((schemPanel.yposition + schemPanel.height) + 20));
		if (!IAMPFLAG)	//VOLTAGE
			g.drawString("V = "+unitParser.parseElectrical(VOLTAGE, "", 4, true, 4, true, true, true, true)+"V", (int)(schemPanel.XJXN[1] + 250), (int) ((schemPanel.yposition + schemPanel.height) + 20));
		else	// Current
			g.drawString("I = "+unitParser.parseElectrical(VOLTAGE / solver1.L.RCHAR[ILINEPOINT], "", 4, true, 0, true, true, true, true)+"A", (int)(schemPanel.XJXN[1] + 250), (int) ((schemPanel.yposition + schemPanel.height) + 20));
		// mark the point with an arrow
		if (VOLTAGE >= 0.0d) {
			pointsUp = true;
			g.setColor(Color.BLACK);
			g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT, YPOINT - 20));
			g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT - 5, YPOINT - 5));
			g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT + 5, YPOINT - 5));
		}
		else {
			pointsUp = false;
			g.setColor(Color.BLACK);
			g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT, YPOINT + 20));
			g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT - 5, YPOINT + 5));
			g.draw(new Line2D.Double(XPOINT, YPOINT, XPOINT + 5, YPOINT + 5));
		}
		lastPointX = XPOINT;
		lastPointY = YPOINT;
	}	
	
	
	/**
	*	Sets up the time axis scaling without drawing
	*/
	public void setAndDrawTimeAxis(int NUMBER_OF_STEPS, SolverClass solver1) {
		//if time is looped to a limit value then wrap is set
		double VOLTS_MAX = 0.7d * legacyCircuit.Source.get_amplitude();
		// The time graph's origin is left of junction 1 by the source symbol's width.
		originX = schemPanel.XJXN[1] - schemPanel.xSourceSize;
		// The baseline is midway between 15 px above the schematic's bottom and y = 600. For
		// example, a bottom of 415 gives 400 + (600-400)/2 = 500.
		originY = schemPanel.yposition + schemPanel.height - 15.0 + (600.0 - (schemPanel.yposition + schemPanel.height - 15.0)) / 2.0;
		double UTIMEEND = schemPanel.XJXN[1] + 600.0;
		double VTIMEHEIGHT = 100.d;
		// Together with the 0.7 factor below, this gives 100 px per source amplitude. For example,
		// a 2 V amplitude gives 50 px/V.
		timeVoltageScale  = VTIMEHEIGHT / VOLTS_MAX;
		double ARROW = 5.d;
		timeVoltageScale  = 0.7d * timeVoltageScale;
		if(wrapped) {
			// When wrapped, the axis spans only the current cycle's steps. For example, a width of
			// 620 px, 12000 steps with cycleCount 1 (2000 steps) and DELTAT 1e-12 s give 3.1e11
			// px/s. A zero step span makes timeScale infinite.
			timeScale  = (UTIMEEND - originX) / ((NUMBER_OF_STEPS - (maxSteps * cycleCount)) * legacyCircuit.DELTAT);
		}
		else {
			timeScale  = (UTIMEEND - originX) / (NUMBER_OF_STEPS * legacyCircuit.DELTAT);
		}
	}

	/**
	*	Sets up the time axis scaling and draws the time graph axes
	*/
	public void setAndDrawTimeAxis(Graphics2D g, int NUMBER_OF_STEPS, SolverClass solver1) {
		//if time is looped to a limit value then wrap is set
		g.setColor(Color.black);
		double VOLTS_MAX = 0.7d * legacyCircuit.Source.get_amplitude();
		originX = schemPanel.XJXN[1] - schemPanel.xSourceSize;
		originY = schemPanel.yposition + schemPanel.height - 15.0 + (600.0 - (schemPanel.yposition + schemPanel.height - 15.0)) / 2.0;
		double UTIMEEND = schemPanel.XJXN[1] + 600.0;
		double VTIMEHEIGHT = 100.d;
		timeVoltageScale  = VTIMEHEIGHT / VOLTS_MAX;
		double ARROW = 5.d;
		timeVoltageScale  = 0.7d * timeVoltageScale;
		if(wrapped) {
			timeScale  = (UTIMEEND - originX) / ((NUMBER_OF_STEPS - (maxSteps * cycleCount)) * legacyCircuit.DELTAT);
		}
		else {
			timeScale  = (UTIMEEND - originX) / (NUMBER_OF_STEPS * legacyCircuit.DELTAT);
		}
		//Make the axes
		if(wrapped) {
			double dottedLineLength = VTIMEHEIGHT / 10.d;
			g.setColor(Color.black);
			// Ten zero-width rectangles of 10 px, spaced 20 px apart, form the dotted line.
			for(int i = 0; i < 10; i++) {
				Rectangle2D.Double dottedRectangle = new Rectangle2D.Double(originX-1, originY - VTIMEHEIGHT + 10 + (20 * i), 0.0, dottedLineLength);
				g.draw(dottedRectangle);
			}
			//Draw the max time marker at the wrap point
			int[] xpoints = {(int)originX -6, (int)originX - 1, (int)originX -6};
			int[] ypoints = {(int)(originY - VTIMEHEIGHT - 11), (int)(originY - VTIMEHEIGHT - 4), (int)(originY - VTIMEHEIGHT + 2)};
			Polygon triangle = new Polygon(xpoints, ypoints, 3);
			g.draw(triangle);
			g.fill(triangle);

			Rectangle2D.Double dottedRectangle = new Rectangle2D.Double(originX-1, originY-VTIMEHEIGHT - 11, 0.0, 13.d);
			g.draw(dottedRectangle);
			
			g.drawString(maxTimeLabel, (int)(originX + 5), (int)(originY - VTIMEHEIGHT));
			g.setColor(Color.lightGray);
			//draw the arrow for the voltage axis
			g.draw(new Line2D.Double(originX - 20, originY + VTIMEHEIGHT, originX - 20, originY - VTIMEHEIGHT));	//Axis
			g.draw(new Line2D.Double(originX - 20, originY - VTIMEHEIGHT, originX - 20 - ARROW, (originY - VTIMEHEIGHT + ARROW)));	//Arrow Head
			g.draw(new Line2D.Double(originX - 20, originY - VTIMEHEIGHT, originX - 20 + ARROW, (originY - VTIMEHEIGHT + ARROW)));
			g.drawString("V", (int)(originX - 20 - 10), (int)(originY - VTIMEHEIGHT + 20));
			//draw the break in the voltage axis
			g.draw(new Line2D.Double(originX - 10, originY - 10, originX - 15, originY + 10));	//Small line slash
			g.draw(new Line2D.Double(originX - 5, originY - 10, originX - 10, originY + 10));	//Small line slash
			g.draw(new Line2D.Double(originX - 20, originY, originX - 12.5d, originY));	//Extension left
			g.draw(new Line2D.Double(originX - 7.5d, originY, originX, originY));	//Extension right
			g.setColor(Color.black);
			//draw the arrow for the time axis
			g.draw(new Line2D.Double(originX, originY, UTIMEEND, originY));	//Axis
			g.draw(new Line2D.Double(UTIMEEND, originY, UTIMEEND - ARROW, originY - ARROW));	//Arrow Head
			g.draw(new Line2D.Double(UTIMEEND, originY, UTIMEEND - ARROW, originY + ARROW));
			g.drawString("Time", (int)(UTIMEEND - 10), (int)(originY + 20));
			return;
		}
		g.draw(new Line2D.Double(originX, originY + VTIMEHEIGHT, originX, originY - VTIMEHEIGHT));	//Axis
		g.draw(new Line2D.Double(originX, originY - VTIMEHEIGHT, originX - ARROW,(originY - VTIMEHEIGHT + ARROW)));	//Arrow Head
		g.draw(new Line2D.Double(originX, originY - VTIMEHEIGHT, originX + ARROW,(originY - VTIMEHEIGHT + ARROW)));
		g.drawString("V", (int)(originX - 10), (int)(originY - VTIMEHEIGHT + 20));
		//draw the arrow for the time axis
		g.draw(new Line2D.Double(originX, originY, UTIMEEND, originY));	//Axis
		g.draw(new Line2D.Double(UTIMEEND, originY, UTIMEEND - ARROW, originY - ARROW));	//Arrow Head
		g.draw(new Line2D.Double(UTIMEEND, originY, UTIMEEND - ARROW, originY + ARROW));
		g.drawString("Time", (int)(UTIMEEND - 10), (int)(originY + 20));
	}
	
	/**
	 * Method set switch to use current or not
	 */
	public void setDrawCurrent(boolean drawIT) {
		iDrawCurrentFlag = drawIT;
	}

	/**
	 * Method set switch to draw V+ and V- plots or not
	 */
	public void setDrawPosNeg(boolean drawIT) {
		iDrawVplusVminus = drawIT;
	}

	/**
	 * Method set switch to draw the line voltage or not
	 */
	public void setDrawVoltage(boolean drawIT) {
		iDrawLineVoltage = drawIT;
	}
	
	/**
	 * Method to set the switch for reporting amps instead of volts
	 */
	public void setMeasureV_A(boolean measureCurrent) {
		// getVZValue and reportVZValue overwrite this flag whenever they choose a point.
		IAMPFLAG = measureCurrent;
	}

	/**Empty*/
	public void updateVTimeGraphs(int ISTEP) {
	}
	
	/** Draws the time graph segment ending at time step ISTEP for every voltmeter.
	*	Also handles the wrapped case once ISTEP reaches maxSteps.
	 */
	public void updateVTimeGraphs(int ISTEP, Graphics2D g) {
		//Step over the meters
		for(int IMETER=1; IMETER <= legacyCircuit.NUM_VOLTMETERS; IMETER++) {
			// Meter 1 is blue, 2 red and 3 dark green; every later meter is gold.
			switch (IMETER) {
			case (1):
				g.setColor(Color.BLUE);
				break;
			case (2):
				g.setColor(Color.RED);
				break;
			case (3):
				g.setColor(currentColor);
				break;
			default:
				g.setColor(vPlusColor);
				break;
			}
			double TIME;
			double U, V, U2, V2;
			// Before wrapping, the segment joins step ISTEP-1 to ISTEP. Step 1 starts at the
			// zero-volt baseline, and step 0 draws nothing. This branch also resets the shared
			// wrapped flag to false.
			if((ISTEP >= 0) && (ISTEP < maxSteps)) {
				wrapped = false;
				TIME = legacyCircuit.DELTAT * (ISTEP-1);
				U = originX + (TIME * timeScale);
				if(ISTEP > 1) {
					V = originY - voltmeterVoltages[IMETER][ISTEP-1] * timeVoltageScale;
				}
				else {
					V = originY;
				}
				TIME = legacyCircuit.DELTAT * ISTEP;
				U2 = originX + (TIME * timeScale);
				V2 = originY - voltmeterVoltages[IMETER][ISTEP] * timeVoltageScale;
				if(ISTEP != 0) {
					g.draw(new Line2D.Double(U, V, U2, V2));
				}
			}
			else {		//Wrapping
				// After wrapping, maxTime is subtracted from the time so the current cycle begins
				// at originX, and voltages come from ring slots.
				wrapped = true;
				TIME = legacyCircuit.DELTAT * (ISTEP-1);
				U = originX + ((TIME - maxTime) * timeScale);
				// At the first step of a cycle, the previous value comes from slot maxSteps-1. For
				// example, with cycleCount 1 and ISTEP 10000, the segment joins slot 9999 to slot
				// 0, starting one step left of originX.
				if(ISTEP == (cycleCount * maxSteps)) {
					V = originY - (voltmeterVoltages[IMETER][maxSteps-1] * timeVoltageScale);
				}
				else if (ISTEP > 1) {
					V = originY - (voltmeterVoltages[IMETER][(ISTEP - 1) % maxSteps] * timeVoltageScale);
				}
				else {
					V = originY;
				}
				TIME = legacyCircuit.DELTAT * ISTEP;
				U2 = originX + ((TIME - maxTime) * timeScale);
				V2 = originY - ((voltmeterVoltages[IMETER][(ISTEP) % maxSteps]) * timeVoltageScale);
				g.draw(new Line2D.Double(U, V, U2, V2));
			}
		}
	}		
	
	/**
	*	Records the voltmeter voltages and generator value for time step ISTEP.
	*/
	public void updateVoltmeters(SolverClass solver1, int ISTEP) {
		double Z1;
		double Z2;
		double VOLTAGE1;
		double VOLTAGE2;
		double ZVALUE = 0.0d;
		// The cycle is derived from the step number. For example, ISTEP 23456 gives cycleCount 2
		// and maxTime = 20000 * DELTAT.
		cycleCount = ISTEP / maxSteps;
		maxTime = cycleCount * maxSteps * legacyCircuit.DELTAT;
		maxTimeLabel = unitParser.parseSeconds(maxTime, "", 4, true, 0, true, true, true)+"s";
		//Past maxSteps the history wraps around
		if (ISTEP < maxSteps) {
			wrapped = false;
			// The generator value is stored at the same slot as the meter voltages for this step.
			generatorValues[ISTEP] = solver1.GENFUNC.GetCurrentGeneratorValue();
			for (int IMETER = 1; IMETER <= legacyCircuit.NUM_VOLTMETERS; IMETER++) {
				int ILINE = legacyCircuit.VOLTMETER_LINE[IMETER];
				ZVALUE = legacyCircuit.VOLTMETER_POSITION[IMETER];
				//check end cases here
				if (ZVALUE < (0.001 * legacyCircuit.LENGTH[ILINE])) {
					voltmeterVoltages[IMETER][ISTEP] = solver1.VPLUS[ILINE][1] + solver1.VMINUS[ILINE][1];
				}
				else if (ZVALUE > (0.999 * solver1.DISCRETE_LENGTH[ILINE])) {
					voltmeterVoltages[IMETER][ISTEP] = solver1.VPLUS[ILINE][solver1.NVALUES[ILINE]] + solver1.VMINUS[ILINE][solver1.NVALUES[ILINE]];
				}		//must do linear interpolation instead
				else {
					// The left cell is floor(Z/DELZ) + 1, then the voltage is interpolated
					// linearly. For example, DELZ 0.01 and Z 0.034 give ICELL 4, Z1 0.03, Z2 0.04
					// and V4 + 0.4*(V5 - V4).
					int ICELL = (int) ((ZVALUE / solver1.DELZ[ILINE]) + 1.0d);
					// Stepping back one cell keeps ICELL + 1 within NVALUES.
					if (ICELL + 1 > solver1.NVALUES[ILINE]) {
						ICELL = ICELL - 1;
					} // end of line hack
					Z1 = (ICELL - 1) * solver1.DELZ[ILINE];
					Z2 = ICELL * solver1.DELZ[ILINE];
					VOLTAGE1 = solver1.VPLUS[ILINE][ICELL] + solver1.VMINUS[ILINE][ICELL];
					VOLTAGE2 = solver1.VPLUS[ILINE][ICELL + 1] +solver1.VMINUS[ILINE][ICELL + 1];
					voltmeterVoltages[IMETER][ISTEP] = VOLTAGE1 + (ZVALUE - Z1) * (VOLTAGE2 - VOLTAGE1) / (Z2 - Z1);
				}
			}
		}
		else {
			wrapped = true;
			// After wrapping, each step overwrites slot ISTEP % maxSteps, so only the latest
			// maxSteps steps are kept.
			generatorValues[ISTEP%maxSteps] = solver1.GENFUNC.GetCurrentGeneratorValue();
			for (int IMETER = 1; IMETER <= legacyCircuit.NUM_VOLTMETERS; IMETER++) {
				int ILINE = legacyCircuit.VOLTMETER_LINE[IMETER];
				ZVALUE = legacyCircuit.VOLTMETER_POSITION[IMETER];
				//check end cases here
				if (ZVALUE < (0.001 * legacyCircuit.LENGTH[ILINE])) {
					voltmeterVoltages[IMETER][ISTEP % maxSteps] = solver1.VPLUS[ILINE][1] + solver1.VMINUS[ILINE][1];
				} else {

					if (ZVALUE > (0.999 * solver1.DISCRETE_LENGTH[ILINE])) {
						voltmeterVoltages[IMETER][ISTEP % maxSteps] = solver1.VPLUS[ILINE][solver1.NVALUES[ILINE]]
								+ solver1.VMINUS[ILINE][solver1.NVALUES[ILINE]];
					} else {
						// linear interpolation between the cells around the meter
						int ICELL = (int) ((ZVALUE / solver1.DELZ[ILINE]) + 1.0d);
						if (ICELL + 1 > solver1.NVALUES[ILINE]) {
							ICELL = ICELL - 1;
						} // end of line hack
						Z1 = (ICELL - 1) * solver1.DELZ[ILINE];
						Z2 = ICELL * solver1.DELZ[ILINE];
						VOLTAGE1 = solver1.VPLUS[ILINE][ICELL] + solver1.VMINUS[ILINE][ICELL];
						VOLTAGE2 = solver1.VPLUS[ILINE][ICELL + 1]
								+ solver1.VMINUS[ILINE][ICELL + 1];
						voltmeterVoltages[IMETER][ISTEP % maxSteps] = VOLTAGE1
								+ (ZVALUE - Z1) * (VOLTAGE2 - VOLTAGE1) / (Z2 - Z1);
					}
				}
			}
		}
	}	// end updateVoltMeters
}
