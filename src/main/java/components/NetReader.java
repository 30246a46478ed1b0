/*
 * Builds a Circuit from a fixed-order text netlist by walking the file forward one line at a time.
 * All reads share the currentLine cursor, and each section reader scans ahead to its own marker
 * line. readNetList runs them in a set order: titles, transmission lines, loads, junctions,
 * generator, voltmeters and time step, with skipComments between them. Counts read along the way
 * are kept in fields so readNetList can copy them into the Circuit. Because the reader never
 * rewinds, a section that sits earlier in the file than the reader expects is not found.
 */
package components;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetReader {
	/**
	 * Opened once in the constructor and closed at the end of readNetList, so an instance parses a
	 * single file.
	 */
	private BufferedReader reader;
	private int numJunctions;
	private int numLines;
	private int numLoads;
	private int numMeters;
	/**
	 * Shared cursor: each reader expects it to hold the line where its scan starts, and leaves it
	 * on the line that ended its own section.
	 */
	private String currentLine;
	private int stepsPerCycle;
	private double timeStep;
	/**
	 * Each section reader calls this on its parsed count, and the result is ignored.
	 */
	private ComponentVerifier verifier;

	public NetReader(String fileName) throws IOException {
		reader = new BufferedReader(new FileReader(fileName));
		currentLine = null;
		verifier = new ComponentVerifier();
	}

	public void closeReader() throws IOException {
		reader.close();
	}

	public static void main(String args[]) {
		Circuit c = new Circuit();
		try {
			NetReader reader = new NetReader("D:\\Bounce\\Classic\\BOUNCE.BNC");
			c = reader.readNetList();
			LegacyInterface li = new LegacyInterface(c);
		} catch (Exception e) {
		}

	}
	/**
	 * Creates a string array of the first three title lines.
	 * 
	 * @return Returns the three lines
	 */
	public String[] readFirstThreeLines() throws IOException {
		// The array has four slots and is filled from index 1, so index 0 stays null and the
		// titles sit at 1 to 3.
		String[] firstThreeLines = new String[4];
		for (int i = 1; i <= 3; i++) {
			currentLine = reader.readLine();
			// Drops the first two characters of each title line, and a line shorter than two
			// characters throws.
			firstThreeLines[i] = currentLine.substring(2);

		}
		return firstThreeLines;

	}

	/**
	 * Reads in generator lines.
	 * 
	 * @return Returns created generator
	 */
	public Generator readGenerator() throws IOException {
		Generator tempgen = new Generator();
		// Skips forward until a line begins with GENER in any case, so the guard below is always
		// true once the loop ends.
		while (!currentLine.substring(0, 5).toUpperCase().equals("GENER")) {
			currentLine = reader.readLine();
		}
		StringTokenizer tokens;
		if (currentLine.substring(0, 5).toUpperCase().equals("GENER")) {
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			// Token 2 of the GENER line is the amplitude and token 6 is the internal resistance,
			// and tokens 3 to 5 are skipped.
			tempgen.set_amplitude(Double.parseDouble(tokens.nextToken())); // amplitude
			tokens.nextToken();
			tokens.nextToken();
			tokens.nextToken();
			tempgen.set_int_resistance(Double.parseDouble(tokens.nextToken()));
		}
		currentLine = reader.readLine();

		// The line after GENER picks the waveform from its first ten characters, and a line
		// shorter than that throws StringIndexOutOfBoundsException.
		if (currentLine.substring(0, 10).toUpperCase().equals("PULSE GENE")) {

			tempgen.set_type("PULSE GENERATOR");
			// The gentype codes set here are 1 pulse, 2 step, 3 sinusoidal, 4 triangle, 6 pulse
			// train and 7 random pulse.
			tempgen.set_gentype(1);

			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tokens.nextToken();
			tempgen.set_pulse_width(Double.parseDouble(tokens.nextToken()));

			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tempgen.set_rise_time(Double.parseDouble(tokens.nextToken()));
			tokens.nextToken();
			tempgen.set_fall_time(Double.parseDouble(tokens.nextToken()));

		} else if (currentLine.substring(0, 10).toUpperCase().equals(
				"STEP FUNCT")) {
			tempgen.set_type("STEP FUNCTION GENERATOR");
			tempgen.set_gentype(2);

			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tempgen.set_rise_time(Double.parseDouble(tokens.nextToken()));
			tokens.nextToken();
			tempgen.set_fall_time(Double.parseDouble(tokens.nextToken()));

		} else if (currentLine.substring(0, 10).toUpperCase().equals(
				"SINUSOIDAL")) {
			tempgen.set_type("SINUSOIDAL GENERATOR");
			tempgen.set_gentype(3);

			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tempgen.set_frequency(Double.parseDouble(tokens.nextToken()));
			tokens.nextToken();
			// Only the exact token FUNCTION:COSINE, in any case, sets 1, and any other fourth
			// token sets 0.
			if (tokens.nextToken().toUpperCase().equals("FUNCTION:COSINE"))
				tempgen.set_Sine_or_Cos(1);
			else
				tempgen.set_Sine_or_Cos(0);

			currentLine = reader.readLine(); // reads CM
			currentLine = reader.readLine(); // reads next line...should be rise
												// time

			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tempgen.set_rise_time(Double.parseDouble(tokens.nextToken()));
			tokens.nextToken();
			tempgen.set_fall_time(Double.parseDouble(tokens.nextToken()));

		} else if (currentLine.substring(0, 10).toUpperCase().equals(
				"TRIANGLE F")) {

			tempgen.set_type("TRIANGLE GENERATOR");
			tempgen.set_gentype(4);

			// The line after the triangle header is read and discarded.
			reader.readLine();
			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tokens.nextToken();
			tempgen.set_trianglewidth(Double.parseDouble(tokens.nextToken()));
			// The triangle width is also stored as the pulse width, so both getters return the
			// same value.
			tempgen.set_pulse_width(tempgen.get_trianglewidth());
			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tempgen.set_rise_time(Double.parseDouble(tokens.nextToken()));
			tokens.nextToken();
			tempgen.set_fall_time(Double.parseDouble(tokens.nextToken()));

		} else if (currentLine.toUpperCase().startsWith("PULSE TRAI")) {
			tempgen.set_type("PULSE TRAIN GENERATOR");
			tempgen.set_gentype(6);
			// next line holds the frequency
			currentLine = reader.readLine();

			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();

			String nextToken = tokens.nextToken();
			tempgen.set_frequency(Double.parseDouble(nextToken));

			// The parameter line after the frequency may be preceded by a single CM comment line,
			// which is skipped here.
			String test = reader.readLine();
			if (test.toUpperCase().startsWith("CM")) {
				// skip the comment line
				currentLine = reader.readLine();
			} else
				currentLine = test;

			tokens = new StringTokenizer(currentLine);
			nextToken = tokens.nextToken();
			tokens.nextToken();
			tempgen.set_pulse_width(Double.parseDouble(tokens.nextToken()));

			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tokens.nextToken();
			tempgen.set_dcoffset(Double.parseDouble(tokens.nextToken()));

			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tempgen.set_rise_time(Double.parseDouble(tokens.nextToken()));
			tokens.nextToken();
			tempgen.set_fall_time(Double.parseDouble(tokens.nextToken()));

		} else if (currentLine.substring(0, 10).toUpperCase().equals(
				"RANDOM PUL")) {
			tempgen.set_type("RANDOM PULSE GENERATOR");
			tempgen.set_gentype(7);

			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tempgen.set_frequency(Double.parseDouble(tokens.nextToken()));

			currentLine = reader.readLine();
			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tempgen.set_rise_time(Double.parseDouble(tokens.nextToken()));
		}

		// After any branch, including no match, one more line is consumed, so currentLine moves
		// past the generator block.
		currentLine = reader.readLine();

		return tempgen;
	}

	/**
	 * Read in junctions from the Bounce.bnc
	 * 
	 * @return Returns a vector with the read data in it.
	 */
	public Vector readJunctions() throws IOException {
		Vector jxnvector = new Vector();
		// Stops on a line whose characters 0 to 4 read numbe and 10 to 14 read junct, ignoring
		// case. For example, NUMBER OF JUNCTIONS matches, with J at index 10.
		while (!currentLine.substring(0, 5).toLowerCase().equals("numbe") || !currentLine
				.substring(10, 15).toLowerCase().equals("junct"))
			currentLine = reader.readLine();
		StringTokenizer tokens = new StringTokenizer(currentLine);
		tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		// The junction count is the fourth token of the marker line.
		numJunctions = Integer.parseInt(tokens.nextToken());
		if (verifier.verifyJunctions(numJunctions))
			;
		currentLine = reader.readLine(); // Should be the header for this section

		currentLine = reader.readLine();
		int i = 0;
		// Data rows continue until a line starting with CM, and each row needs five integer
		// tokens: number, left, right1, right2 and load.
		while (!currentLine.substring(0, 2).toUpperCase().equals("CM")) {

			Junction tempjxn = new Junction(0, 0, 0, 0, 0);
			tokens = new StringTokenizer(currentLine);
			tempjxn.set_jxn_no(Integer.parseInt(tokens.nextToken()));
			tempjxn.set_left(Integer.parseInt(tokens.nextToken()));
			tempjxn.set_right1(Integer.parseInt(tokens.nextToken()));
			tempjxn.set_right2(Integer.parseInt(tokens.nextToken()));
			tempjxn.set_load_no(Integer.parseInt(tokens.nextToken()));
			// A fresh Junction is built from the temporary one's values, so the vector never holds
			// the scratch object.
			jxnvector.addElement(new Junction(tempjxn.get_jxn_no(), tempjxn
					.get_left(), tempjxn.get_right1(), tempjxn.get_right2(),
					tempjxn.get_load_no()));
			currentLine = reader.readLine();
		}
		return jxnvector;
	}

	/**
	 * Returns the next line, or the line after it when the next one starts with CM. Only one
	 * comment line is skipped.
	 */
	public String readLine() throws IOException {
		String test = reader.readLine();
		if (test.toUpperCase().startsWith("CM"))
			return reader.readLine();
		else
			return test;
	}

	/**
	 * Read in the lines from the specified .bnc file
	 * 
	 * @return Returns a vector containing the lines
	 */
	public Vector readLines() throws IOException {
		Vector lineVector = new Vector();
		while (!currentLine.substring(0, 5).toLowerCase().equals("numbe") || !currentLine
				.substring(10, 15).toLowerCase().equals("trans"))
			currentLine = reader.readLine();

		StringTokenizer tokens = new StringTokenizer(currentLine);
		tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		// Unlike the other counts, the line count is the fifth token of its marker line.
		numLines = Integer.parseInt(tokens.nextToken());
		if (verifier.verifyLines(numLines))
			;

		currentLine = reader.readLine(); // Should be a comment specifying the
											// fact that resistance is measured
											// in ohms

		currentLine = reader.readLine(); // Should be first trans. line

		tokens = new StringTokenizer(currentLine);
		// If the first row starts with OHMS, it is taken as a units line and skipped.
		if (tokens.nextToken().toUpperCase().equals("OHMS"))
			currentLine = reader.readLine();

		while (!currentLine.substring(0, 2).toUpperCase().equals("CM")) {
			Line templine = new Line();
			tokens = new StringTokenizer(currentLine);
			templine.set_line_no(Integer.parseInt(tokens.nextToken()));
			templine.set_resistance(Double.parseDouble(tokens.nextToken()));
			templine.set_speed(Double.parseDouble(tokens.nextToken()));
			templine.set_length(Double.parseDouble(tokens.nextToken()));
			// The fifth token is kept as the line type string.
			templine.set_line_type(tokens.nextToken());
			// reads "UNIFORM"
			lineVector.addElement(templine);
			currentLine = reader.readLine();
		}
		return lineVector;
	}

	/**
	 * Create Loads from the .bnc file.
	 * 
	 * @return The vector containing the loads read.
	 */
	public Vector readLoads() throws IOException {
		Vector loadarray = new Vector();
		while (!currentLine.substring(0, 5).toLowerCase().equals("numbe") || !currentLine
				.substring(10, 15).toLowerCase().equals("loads"))
			currentLine = reader.readLine();
		StringTokenizer tokens = new StringTokenizer(currentLine);
		tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		numLoads = Integer.parseInt(tokens.nextToken());
		if (verifier.verifyLoads(numLoads))
			;

		currentLine = reader.readLine();// Should be the header for this section

		currentLine = reader.readLine();
		while (!currentLine.substring(0, 2).toUpperCase().equals("CM")) {
			// Capacitance is read in units that 1E-12 converts to farads, and inductance in units
			// that 1E-09 converts to henrys.
			double tofarads = Double.parseDouble("1E-12");
			double tohenrys = Double.parseDouble("1E-09");
			Load tempload = new Load();
			tokens = new StringTokenizer(currentLine);
			tempload.set_load_no(Integer.parseInt(tokens.nextToken()));
			tempload.set_resistance(Double.parseDouble(tokens.nextToken()));
			tempload.set_capacitance((Double.parseDouble(tokens.nextToken()))
					* tofarads);
			String inductanceToken = tokens.nextToken();
			// This exact token is mapped directly to 1.5e-08, which equals 15 × 1E-09. Any other
			// token is parsed and scaled.
			if (inductanceToken.equals("0.1500000E+02"))
				tempload.set_inductance(1.5e-08);
			else
				tempload.set_inductance((Double.parseDouble(inductanceToken))
						* tohenrys);
			tempload.set_load_type(tokens.nextToken());
			loadarray.addElement(tempload);
			currentLine = reader.readLine();

		}
		return loadarray;
	}

	/**
	 * Reads in an entire net list file, like BOUNCE.BNC and creates a circuit
	 * from the data read.
	 * 
	 * @return Returns a circuit
	 */
	public Circuit readNetList() throws IOException {
		Circuit circuit = new Circuit();
		// The call order follows the section order of the file, since each reader only scans
		// forward from currentLine.
		circuit.setTITLES(readFirstThreeLines());
		skipComments();
		circuit.settrLineVector(readLines());
		circuit.setnoOflines(numLines);
		skipComments();
		circuit.setLoadVector(readLoads());
		circuit.setnoOfLoads(numLoads);
		skipComments();
		circuit.setJunctionVector(readJunctions());
		circuit.setnoOfJxns(numJunctions);
		skipComments();
		circuit.setGenerator(readGenerator());
		skipComments();
		circuit.setMeterVector(readVoltmeters());
		circuit.setnoOfMeters(numMeters);
		skipComments();
		// Sets both timeStep and stepsPerCycle, and the two are copied into the circuit after it
		// returns.
		readStep(); // reads until the step
		circuit.settimeStep(timeStep);
		skipComments();
		circuit.setstpsPerCycle(stepsPerCycle);
		// The reader is closed here, so calling readNetList again on the same instance fails.
		closeReader();
		return circuit;
	}

	/**
	 * Reads the time step and the steps per cycle.
	 */
	public void readStep() throws IOException {
		// Scans for a line starting with TIME STEP in any case.
		while (!currentLine.substring(0, 9).toUpperCase().equals("TIME STEP")) {
			currentLine = reader.readLine(); // keep looking for the "TIME STEP" String
		}
		currentLine = reader.readLine(); // the next line should be the time step
		StringTokenizer tokens = new StringTokenizer(currentLine);
		tokens.nextToken();
		tokens.nextToken();
		// The time step value is the third token of the line after the marker.
		timeStep = Double.parseDouble(tokens.nextToken());

		currentLine = reader.readLine(); // next line should be "Steps per Cycle"

		// stepsPerCycle is set only when this exact prefix matches. Otherwise the field keeps its
		// default of zero.
		if (currentLine.substring(0, 16).toUpperCase()
				.equals("STEPS PER CYCLE:")) {

			tokens = new StringTokenizer(currentLine);
			tokens.nextToken();
			tokens.nextToken();
			tokens.nextToken();
			stepsPerCycle = Integer.parseInt(tokens.nextToken());
		}
		currentLine = reader.readLine();
	}

	/**
	 * Reads in the voltmeter section.
	 * 
	 * @return reads in and creates voltmeter
	 */
	public Vector readVoltmeters() throws IOException {
		Vector metervector = new Vector();
		// The meter count is on the line right after the VOLTMETER marker, as its fourth token.
		while (!currentLine.substring(0, 9).toUpperCase().equals("VOLTMETER"))
			currentLine = reader.readLine();
		currentLine = reader.readLine();// should hold the number of meters
		StringTokenizer tokens = new StringTokenizer(currentLine);
		tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		numMeters = Integer.parseInt(tokens.nextToken());
		if (verifier.verifyVoltmeters(numMeters))
			;

		currentLine = reader.readLine();

		// With zero meters this returns an empty vector, leaving currentLine on the line after the
		// count.
		if (numMeters == 0)
			return metervector;

		// Leading comment lines are skipped first, because the row loop below would otherwise stop
		// at once on them.
		while (currentLine.substring(0, 2).toUpperCase().equals("CM"))
			currentLine = reader.readLine(); // skip comment lines

		while (!currentLine.substring(0, 2).toUpperCase().equals("CM")) {
			Voltmeter meter = new Voltmeter();
			tokens = new StringTokenizer(currentLine);
			meter.set_meter_no(Integer.parseInt(tokens.nextToken()));
			meter.set_on_line_no(Integer.parseInt(tokens.nextToken()));
			// Each row is meter number, line number and a position along that line, parsed as a
			// double.
			meter.set_at_position(Double.parseDouble(tokens.nextToken()));
			metervector.addElement(meter);
			currentLine = reader.readLine();
		}
		return metervector;
	}
	public void skipComments() throws IOException {
		// Always consumes one line first, because each section reader leaves currentLine on the CM
		// line that ended it. It then skips any further lines starting with CM.
		currentLine = reader.readLine();
		while (currentLine.substring(0,2).toUpperCase().equals("CM"))
			currentLine = reader.readLine();
	}
}
