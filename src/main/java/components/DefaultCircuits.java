/*
 * Builds nine preset transmission line circuits and hands them out by number. The constructor
 * first creates an empty Circuit for each field and then calls the set methods. Each set method
 * fills only its own Circuit with element counts, a time step, steps per cycle, vectors of lines,
 * loads, junctions and voltmeters, a generator and four title strings. Junctions wire the parts
 * together by number, naming a left line, up to two right lines and a load. getDefaultCircuit
 * returns the stored object, not a copy, so changes a caller makes show up in later lookups on the
 * same instance.
 */
package components;

import java.util.Vector;

/**
 * This class creates 9 default transmission line circuits for
 * modeling purposes.  To start: 
 *  DefaultCircuits defaults = new DefaultCircuits(); // Gets the circuits
 * Then you can:
 *  defaults.getDefaultCircuit(int which_circuit); // default selection (1-9)
 * 
 * For list of default circuits see getDefaultCircuit() comments.
 */
public class DefaultCircuits {

	/**
	 * The transmission line circuit models with one, two and three branches.
	 */
	private Circuit singleTrLineBranch , twoBranchTrLine, threeBranchTrLine;

	/**
	 * The transmission line circuit model, quarterwave transformer.
	 */
	private Circuit quarterwaveTransformer = null;

	/**
	 * The transmission line circuit model single transmission line.
	 */
	private Circuit singleTrLine = null;
	/**
	 * The transmission line circuit model, two series transmission lines.
	 */
	private Circuit twoSeriesTrLine = null;
	/**
	 * The transmission line circuit model, three series transmission lines.
	 */
	private Circuit threeSeriesTrLine = null;
	/**
	 * The transmission line circuit model, two transmission lines with series
	 * and shunt loads.
	 */
	private Circuit twoTrLineSeriesShunt = null;
	/**
	 * The transmission line circuit model, power splitter.
	 */
	private Circuit powerSplitter = null;

	/**
	 * Default constructor.  Initializes and returns 9 commonly used 
	 * transmission line default circuits.
	 */
	public DefaultCircuits() {
		threeSeriesTrLine = null;
		twoTrLineSeriesShunt = null;
		singleTrLineBranch = null;
		twoBranchTrLine = null;
		threeBranchTrLine = null;
		quarterwaveTransformer = null;
		powerSplitter = null;

		// Initialize the circuit objects
		singleTrLine = new Circuit();
		twoSeriesTrLine = new Circuit();
		threeSeriesTrLine = new Circuit();
		twoTrLineSeriesShunt = new Circuit();
		singleTrLineBranch = new Circuit();
		twoBranchTrLine = new Circuit();
		threeBranchTrLine = new Circuit();
		quarterwaveTransformer = new Circuit();
		powerSplitter = new Circuit();
		// Set up one of each

		setsingleTrLine();
		// Every set method calls methods on its field, so these calls must come after the
		// assignments above; run earlier, each would throw a NullPointerException on a null field.
		setpowerSplitter();
		setquarterwaveTransformer();
		setsingleTrLine();
		setsingleTrLineBranch();
		setthreeBranchTrLine();
		setthreeSeriesTrLine();
		settwoBranchTrLine();
		settwoSeriesTrLine();
		settwoTrLineSeriesShunt();
	}

	/**
	 * Gets a default transmission line circuit.  Which Circuit:
	 *  1) transmission_line_single_load
	 *  2) transmission_line_series
	 *  3) transmission_line_series_shunt
	 *  4) transmission_line_series_three
	 *  5) transmission_line_single_branch
	 *  6) transmission_line_two_branches
	 *  7) transmission_line_three_branches
	 *  8) quarterwave_transformer
	 *  9) power_splitter
	 *  
	 *  Any other value gives the single transmission line.
	 *  Can only get one of these circuits at a time.
	 * @param which_circuit Which default circuit the user wants (1 - 9)
	 * @return A pointer to the matching circuit default
	 */
	public Circuit getDefaultCircuit(int which_circuit) {
		// Numbers follow the list in the comment above, not the field order: 3 gives
		// twoTrLineSeriesShunt and 4 gives threeSeriesTrLine.
		if (which_circuit == 1) {
			return singleTrLine;
		} else if (which_circuit == 2) {
			return twoSeriesTrLine;
		} else if (which_circuit == 3) {
			return twoTrLineSeriesShunt;
		} else if (which_circuit == 4) {
			return threeSeriesTrLine;
		} else if (which_circuit == 5) {
			return singleTrLineBranch;
		} else if (which_circuit == 6) {
			return twoBranchTrLine;
		} else if (which_circuit == 7) {
			return threeBranchTrLine;
		} else if (which_circuit == 8) {
			return quarterwaveTransformer;
		} else if (which_circuit == 9) {
			return powerSplitter;
		}
		// Any value outside 1 to 9, such as 0, -2 or 10, falls through to here and gets the same
		// single line circuit as 1.
		return singleTrLine;
	}

	/**
	 * Builds all nine presets and then discards them, so running it only shows whether the
	 * constructor completes without an exception.
	 */
	public static void main(String args[]) {
		new DefaultCircuits();
	}

	/**
	 * Sets the power splitter circuit.
	 */
	public void setpowerSplitter() {
		// Each count equals the size of the matching vector built below: 4 lines, 2 loads, 5
		// junctions and 3 meters. Nothing in this method ties the two together, so adding or
		// removing an entry means changing its count as well. The other set methods follow the
		// same pattern.
		powerSplitter.setnoOflines(4);
		powerSplitter.setnoOfLoads(2);
		powerSplitter.setnoOfJxns(5);
		powerSplitter.setnoOfMeters(3);

		powerSplitter.settimeStep(1E-11);
		powerSplitter.setstpsPerCycle(500);

		Vector linearray = new Vector();
		linearray.add(new Line(1, 50, 3E08, 1.0, "LINE"));
		linearray.add(new Line(2, 35.35534, 3E08, 0.25, "LINE"));
		linearray.add(new Line(3, 50, 3E08, 1.08, "LINE"));
		linearray.add(new Line(4, 50, 3E08, 0.74, "STUB"));
		powerSplitter.settrLineVector(linearray);

		Vector loadvector = new Vector();
		loadvector.add(new Load(1, 50.0, 0.0, 0.0, "Resistive"));
		loadvector.add(new Load(2, 50.0, 0.0, 0.0, "Resistive"));
		powerSplitter.setLoadVector(loadvector);

		Vector jxnvector = new Vector();
		jxnvector.add(new Junction(1, 0, 1, 0, 0));
		jxnvector.add(new Junction(2, 1, 2, 0, 0));
		jxnvector.add(new Junction(3, 2, 3, 4, 0));
		jxnvector.add(new Junction(4, 3, 0, 0, 1));
		jxnvector.add(new Junction(5, 4, 0, 0, 2));
		powerSplitter.setJunctionVector(jxnvector);

		Vector metervector = new Vector();
		// In each meter here the second argument names a line and the third is half that line's
		// fourth argument: 0.5 of 1.0, 0.54 of 1.08 and 0.37 of 0.74.
		metervector.add(new Voltmeter(1, 1, .5));
		metervector.add(new Voltmeter(2, 3, .54));
		metervector.add(new Voltmeter(3, 4, .37));
		powerSplitter.setMeterVector(metervector);

		// The type string and the last argument must agree; per the Generator constructor, 1 is a
		// narrow pulse, 2 a step function and 3 sinusoidal. Rise time, fall time and pulse width
		// stay 0, and 300 goes to frequency.
		powerSplitter.setGenerator(new Generator(10, 50, 0, 0, 0,
				"SINUSOIDAL GENERATOR", 0, 0, 300, 3));

		// Slot 1 of the four titles holds the circuit description; the other three slots are empty
		// strings.
		String Titles[] = { "",
				"CM Power splitter.", "", "" };
		powerSplitter.setTITLES(Titles);

	}

	/**
	 * sets the quarterwave transformer
	 */
	public void setquarterwaveTransformer() {
		quarterwaveTransformer.setnoOflines(3);
		quarterwaveTransformer.setnoOfLoads(1);
		quarterwaveTransformer.setnoOfJxns(4);
		quarterwaveTransformer.setnoOfMeters(2);

		quarterwaveTransformer.settimeStep(1E-11);
		quarterwaveTransformer.setstpsPerCycle(500);

		Vector linearray = new Vector();
		linearray.add(new Line(1, 50, 3E08, 1.0, "LINE"));
		linearray.add(new Line(2, 70.71068, 3E08, 0.25, "LINE"));
		linearray.add(new Line(3, 100, 3E08, 1, "LINE"));
		quarterwaveTransformer.settrLineVector(linearray);

		Vector loadvector = new Vector();
		loadvector.add(new Load(1, 100.0, 0.0, 0.0, "Resistive"));
		quarterwaveTransformer.setLoadVector(loadvector);

		Vector jxnvector = new Vector();
		jxnvector.add(new Junction(1, 0, 1, 0, 0));
		jxnvector.add(new Junction(2, 1, 2, 0, 0));
		jxnvector.add(new Junction(3, 2, 3, 0, 0));
		jxnvector.add(new Junction(4, 3, 0, 0, 1));
		quarterwaveTransformer.setJunctionVector(jxnvector);

		Vector metervector = new Vector();
		metervector.add(new Voltmeter(1, 1, .5));
		metervector.add(new Voltmeter(2, 3, .5));
		quarterwaveTransformer.setMeterVector(metervector);

		quarterwaveTransformer.setGenerator(new Generator(10, 50, 0, 0, 0,
				"SINUSOIDAL GENERATOR", 0, 0, 300, 3));

		String Titles[] = { "",
				"Quarter-wave", "", "" };
		quarterwaveTransformer.setTITLES(Titles);

	}

	/**
	 * sets the single transmission line
	 */
	public void setsingleTrLine() {
		singleTrLine.setnoOflines(1);
		singleTrLine.setnoOfLoads(1);
		singleTrLine.setnoOfJxns(2);
		singleTrLine.setnoOfMeters(1);

		singleTrLine.settimeStep(8E-12);
		singleTrLine.setstpsPerCycle(400);

		Vector linearray = new Vector();
		linearray.add(new Line(1, 50.0, 2.9979E08, 2.0, "LINE"));
		singleTrLine.settrLineVector(linearray);

		Vector loadvector = new Vector();
		loadvector.add(new Load(1, 50.0, 0.0, 0.0, "Resistive"));
		singleTrLine.setLoadVector(loadvector);

		Vector jxnvector = new Vector();
		jxnvector.add(new Junction(1, 0, 1, 0, 0));
		jxnvector.add(new Junction(2, 1, 0, 0, 1));
		singleTrLine.setJunctionVector(jxnvector);

		Vector metervector = new Vector();
		metervector.add(new Voltmeter(1, 1, 1.105));
		singleTrLine.setMeterVector(metervector);

		// Type 1 is the narrow pulse, so only the pulse width is set, to 5E-10; rise time, fall
		// time and frequency stay 0.
		singleTrLine.setGenerator(new Generator(10, 50, 0, 0, 5E-10,
				"PULSE GENERATOR", 0, 0, 0, 1));

		// Unlike the other presets, slots 2 and 3 here hold a short string instead of being empty.
		String Titles[] = { "",
				"CM Single transmission line with generator and load.", "CM", "CM" };
		singleTrLine.setTITLES(Titles);
	}

	/**
	 * sets the single branch transmission line
	 */
	public void setsingleTrLineBranch() {
		singleTrLineBranch.setnoOflines(3);
		singleTrLineBranch.setnoOfLoads(2);
		singleTrLineBranch.setnoOfJxns(4);
		singleTrLineBranch.setnoOfMeters(2);

		singleTrLineBranch.settimeStep(2E-12);
		singleTrLineBranch.setstpsPerCycle(200);

		Vector linearray = new Vector();
		linearray.add(new Line(1, 50.0, 1.4E08, .03, "LINE"));
		linearray.add(new Line(2, 50.0, 1.4E08, .09, "LINE"));
		linearray.add(new Line(3, 50.0, 1.4E08, .02, "STUB"));
		singleTrLineBranch.settrLineVector(linearray);

		Vector loadvector = new Vector();
		loadvector.add(new Load(1, 0, .000000000001, 0.0, "Series"));
		loadvector.add(new Load(2, 0, .000000000001, 0.0, "Series"));
		singleTrLineBranch.setLoadVector(loadvector);

		Vector jxnvector = new Vector();
		jxnvector.add(new Junction(1, 0, 1, 0, 0));
		jxnvector.add(new Junction(2, 1, 2, 3, 0));
		jxnvector.add(new Junction(3, 2, 0, 0, 1));
		jxnvector.add(new Junction(4, 3, 0, 0, 2));
		singleTrLineBranch.setJunctionVector(jxnvector);

		Vector metervector = new Vector();
		metervector.add(new Voltmeter(1, 2, 0.08988));
		metervector.add(new Voltmeter(2, 3, 0.01988));
		singleTrLineBranch.setMeterVector(metervector);

		// Type 2 selects the step function, with amplitude 5, internal resistance 100 and a rise
		// time of 1E-10; fall time and pulse width stay 0.
		singleTrLineBranch.setGenerator(new Generator(5, 100, .0000000001, 0, 0,
				"STEP FUNCTION GENERATOR", 0, 0, 0, 2));

		String Titles[] = { "",
				"Transmission line with branch.", "", "" };
		singleTrLineBranch.setTITLES(Titles);

	}

	/**
	 * sets the three branch transmission line
	 */
	public void setthreeBranchTrLine() {
		// There are seven lines: the main path 1, 2, 4 and 6 plus stubs 3, 5 and 7. There are
		// eight junctions: the start, three branch points and one end per load.
		threeBranchTrLine.setnoOflines(7);
		threeBranchTrLine.setnoOfLoads(4);
		threeBranchTrLine.setnoOfJxns(8);
		threeBranchTrLine.setnoOfMeters(2);

		threeBranchTrLine.settimeStep(.5E-12);
		threeBranchTrLine.setstpsPerCycle(500);

		Vector linearray = new Vector();
		linearray.add(new Line(1, 50.0, 3E08, 2.E-02, "LINE"));
		linearray.add(new Line(2, 217.5, 3E08, .009375, "LINE"));
		linearray.add(new Line(3, 64.9, 3E08, .009375, "STUB"));
		linearray.add(new Line(4, 217.5, 3E08, .009375, "LINE"));
		linearray.add(new Line(5, 70.3, 3E08, .009375, "STUB"));
		linearray.add(new Line(6, 64.9, 3E08, 2.E-02, "LINE"));
		linearray.add(new Line(7, 50.0, 3E08, .009375, "STUB"));
		threeBranchTrLine.settrLineVector(linearray);

		Vector loadvector = new Vector();
		loadvector.add(new Load(1, 50.0, 0.0, 0.0, "Resistive"));
		// Loads 2 to 4 end the three stubs and use 1E09, far above the 50 of load 1, which ends
		// the main path.
		loadvector.add(new Load(2, 1E09, 0.0, 0.0, "Resistive"));
		loadvector.add(new Load(3, 1E09, 0.0, 0.0, "Resistive"));
		loadvector.add(new Load(4, 1E09, 0.0, 0.0, "Resistive"));
		threeBranchTrLine.setLoadVector(loadvector);

		Vector jxnvector = new Vector();
		jxnvector.add(new Junction(1, 0, 1, 0, 0));
		jxnvector.add(new Junction(2, 1, 2, 3, 0));
		jxnvector.add(new Junction(3, 2, 4, 5, 0));
		jxnvector.add(new Junction(4, 4, 6, 7, 0));
		jxnvector.add(new Junction(5, 6, 0, 0, 1));
		jxnvector.add(new Junction(6, 3, 0, 0, 2));
		jxnvector.add(new Junction(7, 5, 0, 0, 3));
		jxnvector.add(new Junction(8, 7, 0, 0, 4));
		threeBranchTrLine.setJunctionVector(jxnvector);

		Vector metervector = new Vector();
		metervector.add(new Voltmeter(1, 1, 0.01));
		metervector.add(new Voltmeter(2, 6, 0.01));
		threeBranchTrLine.setMeterVector(metervector);

		// Type 3 is sinusoidal, here with amplitude 1, frequency 3638 and a rise time of 1E-10.
		threeBranchTrLine.setGenerator(new Generator(1, 50, .0000000001, 0, 0,
				"SINUSOIDAL GENERATOR", 0, 0, 3638, 3));

		String Titles[] = { "",
				"Transmission Line With Three Branches.", "", "" };
		threeBranchTrLine.setTITLES(Titles);
	}

	/**
	 * sets three series transmission lines
	 */
	public void setthreeSeriesTrLine() {
		threeSeriesTrLine.setnoOflines(3);
		threeSeriesTrLine.setnoOfLoads(1);
		threeSeriesTrLine.setnoOfJxns(4);
		threeSeriesTrLine.setnoOfMeters(1);

		threeSeriesTrLine.settimeStep(1.666667E-09);
		threeSeriesTrLine.setstpsPerCycle(100);

		Vector linearray = new Vector();
		linearray.add(new Line(1, 50.0, 2.0E08, 100, "LINE"));
		linearray.add(new Line(2, 73.0, 2.0E08, 50.0, "LINE"));
		linearray.add(new Line(3, 50.0, 2.0E08, 100, "LINE"));
		threeSeriesTrLine.settrLineVector(linearray);

		Vector loadvector = new Vector();
		loadvector.add(new Load(1, 50.0, 0.0, 0.0, "Resistive"));
		threeSeriesTrLine.setLoadVector(loadvector);

		Vector jxnvector = new Vector();
		jxnvector.add(new Junction(1, 0, 1, 0, 0));
		jxnvector.add(new Junction(2, 1, 2, 0, 0));
		jxnvector.add(new Junction(3, 2, 3, 0, 0));
		jxnvector.add(new Junction(4, 3, 0, 0, 1));
		threeSeriesTrLine.setJunctionVector(jxnvector);

		Vector metervector = new Vector();
		metervector.add(new Voltmeter(1, 3, 100));
		threeSeriesTrLine.setMeterVector(metervector);

		threeSeriesTrLine.setGenerator(new Generator(10, 50, 0, 0, 1E-07,
				"PULSE GENERATOR", 0, 0, 0, 1));

		String Titles[] = { "",
				"Three transmission lines in series.", "", "" };
		threeSeriesTrLine.setTITLES(Titles);
	}

	/**
	 * sets two branch transmission line
	 */
	public void settwoBranchTrLine() {
		twoBranchTrLine.setnoOflines(5);
		twoBranchTrLine.setnoOfLoads(3);
		twoBranchTrLine.setnoOfJxns(6);
		twoBranchTrLine.setnoOfMeters(1);

		// 1200 steps per cycle is the highest of all nine presets.
		twoBranchTrLine.settimeStep(1.333333E-11);
		twoBranchTrLine.setstpsPerCycle(1200);

		Vector linearray = new Vector();
		linearray.add(new Line(1, 50.0, 3E08, 1.0, "LINE"));
		linearray.add(new Line(2, 50.0, 3E08, .125, "LINE"));
		linearray.add(new Line(3, 50.0, 3E08, .399, "STUB"));
		linearray.add(new Line(4, 50.0, 3E08, .650, "LINE"));
		linearray.add(new Line(5, 50.0, 3E08, .368, "STUB"));
		twoBranchTrLine.settrLineVector(linearray);

		Vector loadvector = new Vector();
		loadvector.add(new Load(1, 73.0, .000000000012934, 0.0, "Series"));
		loadvector.add(new Load(2, 0.0, 0.0, 0.0, "Resistive"));
		loadvector.add(new Load(3, 0.0, 0.0, 0.0, "Resistive"));
		twoBranchTrLine.setLoadVector(loadvector);

		Vector jxnvector = new Vector();
		jxnvector.add(new Junction(1, 0, 1, 0, 0));
		jxnvector.add(new Junction(2, 1, 2, 3, 0));
		jxnvector.add(new Junction(3, 2, 4, 5, 0));
		jxnvector.add(new Junction(4, 3, 0, 0, 2));
		jxnvector.add(new Junction(5, 4, 0, 0, 1));
		jxnvector.add(new Junction(6, 5, 0, 0, 3));
		twoBranchTrLine.setJunctionVector(jxnvector);

		Vector metervector = new Vector();
		metervector.add(new Voltmeter(1, 1, 0.5));
		twoBranchTrLine.setMeterVector(metervector);

		twoBranchTrLine.setGenerator(new Generator(1, 50, .0000000001, 0, 0,
				"SINUSOIDAL GENERATOR", 0, 0, 300, 3));

		String Titles[] = {
				"", "Transmission Line With Two Branches.", "",
				"" };
		twoBranchTrLine.setTITLES(Titles);

	}

	/**
	 * Sets two transmission lines in series.
	 */
	public void settwoSeriesTrLine() {
		twoSeriesTrLine.setnoOflines(2);
		twoSeriesTrLine.setnoOfLoads(1);
		twoSeriesTrLine.setnoOfJxns(3);
		twoSeriesTrLine.setnoOfMeters(2);

		twoSeriesTrLine.settimeStep(1.111111E-11);
		twoSeriesTrLine.setstpsPerCycle(100);

		Vector linearray = new Vector();
		linearray.add(new Line(1, 50.0, 3E08, 1.5, "LINE"));
		linearray.add(new Line(2, 100, 3E08, 1.0, "LINE"));
		twoSeriesTrLine.settrLineVector(linearray);

		Vector loadvector = new Vector();
		loadvector.add(new Load(1, 50.0, 0.0, 0.0, "Resistive"));
		twoSeriesTrLine.setLoadVector(loadvector);

		Vector jxnvector = new Vector();
		jxnvector.add(new Junction(1, 0, 1, 0, 0));
		jxnvector.add(new Junction(2, 1, 2, 0, 0));
		jxnvector.add(new Junction(3, 2, 0, 0, 1));
		twoSeriesTrLine.setJunctionVector(jxnvector);

		Vector metervector = new Vector();
		metervector.add(new Voltmeter(1, 1, 1.3));
		metervector.add(new Voltmeter(2, 2, .1));
		twoSeriesTrLine.setMeterVector(metervector);

		twoSeriesTrLine.setGenerator(new Generator(10, 25, 0, 0, 0,
				"STEP FUNCTION GENERATOR", 0, 0, 0, 2));

		String Titles[] = {
				"", "Two transmission lines in series.", "", "" };
		twoSeriesTrLine.setTITLES(Titles);
	}

	/**
	 * Sets a transmission line with shunt loads.
	 */
	public void settwoTrLineSeriesShunt() {
		twoTrLineSeriesShunt.setnoOflines(2);
		twoTrLineSeriesShunt.setnoOfLoads(2);
		twoTrLineSeriesShunt.setnoOfJxns(3);
		twoTrLineSeriesShunt.setnoOfMeters(1);

		twoTrLineSeriesShunt.settimeStep(1.111111E-11);
		twoTrLineSeriesShunt.setstpsPerCycle(100);

		Vector linearray = new Vector();
		linearray.add(new Line(1, 25.0, 3E08, 1.5, "LINE"));
		linearray.add(new Line(2, 50, 3E08, 1.5, "LINE"));
		twoTrLineSeriesShunt.settrLineVector(linearray);

		Vector loadvector = new Vector();
		loadvector.add(new Load(1, 50.0, 0.0, 0.0, "Resistive"));
		loadvector.add(new Load(2, 50, 0.0, 0.0, "Resistive"));
		twoTrLineSeriesShunt.setLoadVector(loadvector);

		Vector jxnvector = new Vector();
		jxnvector.add(new Junction(1, 0, 1, 0, 0));
		jxnvector.add(new Junction(2, 1, 2, 0, 1));
		jxnvector.add(new Junction(3, 2, 0, 0, 2));
		twoTrLineSeriesShunt.setJunctionVector(jxnvector);

		Vector metervector = new Vector();
		metervector.add(new Voltmeter(1, 2, .1));
		twoTrLineSeriesShunt.setMeterVector(metervector);

		twoTrLineSeriesShunt.setGenerator(new Generator(10, 25, 0, 0, 1E-09,
				"PULSE GENERATOR", 0, 0, 0, 1));

		String Titles[] = {
				"", "Transmission line with shunt load.", "", "" };
		twoTrLineSeriesShunt.setTITLES(Titles);
	}
}
