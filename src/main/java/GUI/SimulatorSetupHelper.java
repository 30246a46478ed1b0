package GUI;

import components.Circuit;
import components.LegacyInterface;
import components.Line;

import java.util.Vector;

// This class assists in the setting up of the simulator settings
// This class is meant to make calculations and lookups for values such as:
//		- Number of cells on each line
//		- The smallest TimeStep allowed by the current circuit
//		- The largest TimeStep allowed by the current circuit
public class SimulatorSetupHelper
{
	// ------------------------
	// FIELDS
	// ------------------------
	private Circuit circuit;
	/**
	 * Holds Line objects; the public methods take 1-based line numbers and subtract one.
	 */
	private Vector lineVector;
	
	// Timestep limits
	private double maximumAllowableTimeStep = 0.0;
	private int minTimeStepDivisor, maxTimeStepDivisor;
	private double minimumAllowableTimeStep = 0.0;
	
	// These are the stored settings
	private int stepsPerCycle;
	private double timeStep;
	
	
	// ------------------------
	// CONSTRUCTORS/DESTRUCTORS
	// ------------------------
	public SimulatorSetupHelper(Circuit circuit)
	{
		// Initialize the divisors
		minTimeStepDivisor = 2500;
		maxTimeStepDivisor = 250;
		
		this.circuit = circuit;
		stepsPerCycle = circuit.getStepsPerCycle();
		timeStep = circuit.getTimeStep();
		lineVector = circuit.getLineVector();
		// Limits are computed once here; setTimeStep does not recompute them. The circuit must
		// have at least one line.
		updateTimeStepLimits();
	}
	
	// ------------------------
	// GETTERS
	// ------------------------
	public double getCellLength(int line)
	{
		Line lineObject;
		lineObject = (Line)lineVector.get(line - 1);

		// The cell count is length / (timeStep * speed), truncated; multiplying back and dividing
		// by the same count gives timeStep * speed. Example: length 10 with timeStep * speed 3
		// gives 3 cells and 3.0. A line shorter than one cell gives a count of 0 and a NaN result.
		return (int)(lineObject.get_length() / (timeStep * lineObject.get_speed()))
				* (timeStep * lineObject.get_speed())
				/ (int)(lineObject.get_length() / (timeStep * lineObject.get_speed()));
	}
	
	public int getCellsOnLine(int line)
	{
		Line lineObject;
		lineObject = (Line)lineVector.get(line - 1);
		return (int)(lineObject.get_length() / (timeStep * lineObject.get_speed()));
	}
	
	// Here is a way to get a default timeStep from the Legacy Model when no time step exists.
	public double getDefaultTimeStep()
	{
		LegacyInterface legacyCircuit;
		try
		{
			legacyCircuit = new LegacyInterface(circuit);
			legacyCircuit.RESET_DEFAULT_TIMESTEP();
			return legacyCircuit.DELTAT;
		}
		catch(Exception e)
		{
			// Any failure in the legacy model is reported as -1.0 rather than thrown.
			return -1.0;
		}
	}
	
	public double getDiscreteLength(int line)
	{
		Line lineObject;
		lineObject = (Line)lineVector.get(line - 1);

		// Line length rounded down to a whole number of cells; length 10 with cells of 3 gives 9.
		return (int)(lineObject.get_length() / (timeStep * lineObject.get_speed()))
				* (timeStep * lineObject.get_speed());
	}
	
	public double getMaximumAllowableTimeStep()
	{
		return maximumAllowableTimeStep;
	}
	
	// Returns the smallest allowed time step
	public double getMinimumAllowableTimeStep()
	{
		return minimumAllowableTimeStep;
	}
	
	// Return the time between a number of steps
	public double getTimePerRescale(int parmStepsPerCycle)
	{
		return parmStepsPerCycle * timeStep;
	}
	
	// Return the time per number of steps when shifting samples
	public double getTimePerShift(int parmStepsPerShift)
	{
		return parmStepsPerShift * timeStep;
	}
	
	// Return the calculated number of total cells in the currentCircuit
	public int getTotalCellCount()
	{
		int totalCells = 0;
		Line lineObject;
		for(int i=0;i<lineVector.size();i++)
		{
			lineObject = (Line)lineVector.get(i);
			// Each line is truncated separately, so the total can be lower than truncating the
			// summed lengths.
			totalCells = totalCells + (int)(lineObject.get_length() / (timeStep * lineObject.get_speed()));
		}
		return totalCells;
	}
	
	// Set the stepsPerCycle UI variable
	public void setStepsPerCycle(int stepsPerCycle)
	{
		this.stepsPerCycle = stepsPerCycle;
	}
	
	// Set the timeStep UI variable
	public void setTimeStep(double timeStep)
	{
		this.timeStep = timeStep;
	}
	
	// This function gets the maximum and minimum allowed timeSteps and puts them into the fields
	public void updateTimeStepLimits()
	{
		double cellPrimeCount = 0.0;
		Line lineObject;
		int shortestLineIndex = 0;
		int longestLineIndex = 0;
		double shortestLineLength = 0.0;
		double longestLineLength = 0.0;
		double thisLineLength = 0.0;
		
		// Start the loop off with line 0 (which is really line 1)
		lineObject = (Line)lineVector.get(0);
		shortestLineLength = lineObject.get_length();
		cellPrimeCount = cellPrimeCount + lineObject.get_length() / lineObject.get_speed();
		
		// Get the line and the sum of all all length/velocity to get cellPrimeCount
		for(int i=1;i<lineVector.size();i++)
		{
			lineObject = (Line)lineVector.get(i);
			
			// Check to see if this line is shorter or longer than what we know about
			thisLineLength = lineObject.get_length();
			if(thisLineLength < shortestLineLength) {
				shortestLineLength = thisLineLength;
				shortestLineIndex = i;
			}
			if(thisLineLength > longestLineLength) {
				longestLineLength = thisLineLength;
				longestLineIndex = i;
			}
			
			
			// add to the cellPrimeCount
			cellPrimeCount = cellPrimeCount + lineObject.get_length() / lineObject.get_speed();
			System.out.println("Line " + i + ": length = " + lineObject.get_length() + "/" + lineObject.get_speed());
		}
		System.out.println("cellPrimeCount = " + cellPrimeCount);
		// Both limits scale the summed length/speed. Example: a sum of 0.5 gives a minimum of
		// 0.0002 and a maximum of 0.002.
		minimumAllowableTimeStep = cellPrimeCount / 2500.0;
		maximumAllowableTimeStep = cellPrimeCount / 250.0;
	}
}
