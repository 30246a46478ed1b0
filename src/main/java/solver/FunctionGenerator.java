package solver;

import components.LegacyInterface;

import java.util.Random;

/**
 * The Function Generator class represents a functional replication of the function generator
 * that is connected in experiments. The purpose of this class is to reference the constructed
 * legacy file interface in order to pull the function generator details into a workable software
 * object that can be scaled and manipulated for use by the PDN solver in producing generator waveforms.
 *
 */

public class FunctionGenerator
{
	int ISOURCE_TYPE; //Generator Type
	double VSOURCE; //Voltage Source in volts
	double RSOURCE; //Source resistance in ohms
	double PULSE_WIDTH; //Pulse Width for PULSE and PTRAINS in seconds
	double DCOFFSET; //DC offset in PTRAIN, DC, DCB, NDCB in volts
	double FREQMHZ; //Frequency in Megahertz.
	double FREQ2MHZ; //Frequency 2 in Megahertz for PTRAIN
	int ISINEFLAG = 0; //Integer sine or cosine equal to 0 or 1.
	double RISETIME = 0.0; //Rise time for Pulse or Piecewise Pulse
	double FALLTIME = 0.0; //Fall time for Pulse or Piecewise Pulse
	double TPERIOD = -1.0; //Input waveform period
	double IRANDOM = 1.0; // Index of the current randomly generated transition
	double TRELATIVE; // Local time after randomly shifted voltage transition
	double VRANDOMPREVIOUS; //Previous voltage level in random train
	double VRANDOMCURRENT; //Current voltage level in random train
	double OMEGA; //omega defined for AC frequency
	double OMEGA2; //omega for 2nd frequency
	double GENERATOR_CURRENT_VALUE; //Value of the current function generator output at the present time index

	/**
	 * Constructor 
	 * @param L
	 */
	public FunctionGenerator(LegacyInterface L)
	{		
		ISOURCE_TYPE = L.Source.get_gentype();
		VSOURCE = L.Source.get_amplitude();
		RSOURCE = L.Source.get_int_resistance();
		PULSE_WIDTH = L.Source.get_pulse_width();
		DCOFFSET = L.Source.get_dcoffset();
		ISINEFLAG = L.Source.get_Sine_or_Cos();
	    FREQMHZ = L.Source.get_frequency();
	    FALLTIME = L.Source.get_fall_time();
	    RISETIME = L.Source.get_rise_time();
	    // TPERIOD is not set here. It stays -1 until InitializeGenerator or ResetGenerator runs.
	    IRANDOM = 1.0;

	}

	public FunctionGenerator()
	{

	}

	/**
	 * Returns the generator voltage at a given time step
	 * @param time
	 * @return
	 */

	public double GeneratorVoltage(double time, double DELTAT, double voltage)
	{
		//Executes for a single pulse with linear rising and falling edges
		//defined by the rise and fall times.
		if(ISOURCE_TYPE == 1)
		{
			// The pulse drops to zero one step early: a sample at PULSE_WIDTH - DELTAT or later
			// already reads zero. This branch also catches every time past the width, so a zero
			// FALLTIME never reaches the division below.
			if (time > PULSE_WIDTH - DELTAT)
			{
				voltage = 0.0;
			}
			else if (time < RISETIME)
			{
				voltage = (time / RISETIME) * VSOURCE;
			}
			else if (time > PULSE_WIDTH - FALLTIME)
			{
				voltage = VSOURCE * (1 - ((time - (PULSE_WIDTH - FALLTIME)) / FALLTIME));
			}
			else
			{
				voltage = VSOURCE;
			}
		}
		//Executes for a step with a linear rising edge; a zero rise time
		//gives an ideal step.
		else if (ISOURCE_TYPE == 2)
		{
			if(RISETIME == 0.0)
			{
				voltage = VSOURCE;
			}
			else if (time >= RISETIME)
			{
				voltage = VSOURCE;
			}
			else
			{
				voltage = (time / RISETIME) * VSOURCE;
			}
		}
		//Executes for single sine wave
		else if (ISOURCE_TYPE == 3)
		{
			if(ISINEFLAG == 0)
			{
				voltage = VSOURCE * Math.sin(2 * Math.PI * FREQMHZ * 1.0E6 * time);
			}
			else
			{
				voltage = VSOURCE * Math.cos(2 * Math.PI * FREQMHZ * 1.0E6 * time);
			}
		}
		//Executes for single Ramp wave
		else if (ISOURCE_TYPE == 4)
		{
			if (time <= PULSE_WIDTH - DELTAT)
			{
				voltage = VSOURCE * time / (PULSE_WIDTH);
			}
			else
			{
				voltage = 0.0;
			}
		}
		//Sawtooth wave is not implemented; the passed-in voltage is returned unchanged.
		else if (ISOURCE_TYPE == 5)
		{
		}
		//Executes for "Pulse train" wave; high for the pulse width within each period
		else if (ISOURCE_TYPE == 6)
		{
			//the mod function is used to locate the position within the current waveform period
			//for the current time index.

			double factor = (time / TPERIOD);
			// The int cast truncates, so tmod is the time into the current period. With TPERIOD 4
			// ns and time 10 ns, factor 2.5 gives ncycles 2 and tmod 2 ns.
			int ncycles = (int) factor;
			factor =  factor - ncycles;
			double tmod = TPERIOD * factor;

			if (tmod <= PULSE_WIDTH - DELTAT)
			{
				// The output swings by half the amplitude around the offset. VSOURCE 2 with
				// DCOFFSET 1 gives 2 high and 0 low.
				voltage = 0.5 * VSOURCE + DCOFFSET;
			}
			else
			{
				voltage = (-0.5) * VSOURCE + DCOFFSET;
			}

		}
		else if (ISOURCE_TYPE == 7)
		{
			// RANDOM BINARY GENERATION

			//calculate local relative time
			TRELATIVE = time - TPERIOD * IRANDOM;

			//If this time exceeds the transition index period,
			// a new transition index is calculated, the voltage
			// level is stored, and a new current voltage is calculated.
			if(TRELATIVE > TPERIOD)
			{
				IRANDOM = IRANDOM + 1.0;
				VRANDOMPREVIOUS = VRANDOMCURRENT;
				VRANDOMCURRENT = GetRandomNumber();
				if (VRANDOMCURRENT < 0.5)
				{
					VRANDOMCURRENT = 0.0;
				}
				else
				{
					VRANDOMCURRENT = VSOURCE;
				}
				// Only one transition is taken per call. If time jumps more than one period ahead,
				// TRELATIVE stays above TPERIOD and later calls catch up one period at a time.
				TRELATIVE = time - TPERIOD * IRANDOM;
			}

			// INTERPOLATE BETWEEN VRANDOM AND VRANDOMPREVIOUS
			// USING TRELATIVE/RiseTime

			if(VRANDOMCURRENT == VRANDOMPREVIOUS)
			{
				voltage = VRANDOMCURRENT;
			}
			else if (TRELATIVE >= RISETIME)
			{
				voltage = VRANDOMCURRENT;
			}
			else if (VRANDOMCURRENT > VRANDOMPREVIOUS)
			{
				// Levels are only 0 or VSOURCE, so a rise always starts from zero.
				voltage = (TRELATIVE / RISETIME) * VRANDOMCURRENT;
			}
			else
			{
				// A fall always ends at zero, starting from the previous level.
				voltage = (1 - (TRELATIVE / RISETIME)) * VRANDOMPREVIOUS ;
			}
		}
		
		GENERATOR_CURRENT_VALUE = voltage;
		return voltage;
}
	/**
	 * Returns the current value of the generator output.
	 * @return
	 */
	
	public double GetCurrentGeneratorValue()
	{
		return GENERATOR_CURRENT_VALUE;
	}

	/**
	 * Generates a random double value uniformly
	 * distributed on [0,1).
	 * @return
	 */
	
	public double GetRandomNumber()
	{
		// A new Random is made on every call, so the binary sequence cannot be repeated between
		// runs.
		Random randomSequence = new Random();
		return randomSequence.nextDouble();
	}

	//This function initializes the generator entering the main simulation.
	public void InitializeGenerator()
	{
		FREQMHZ = 299.79; // Freq in Megahertz for Sine
		// 299.79 MHz gives a period of about 3.336 ns.
		TPERIOD = 1.0 / (FREQMHZ * 1.0E6);
		VSOURCE = 1.0; // Voltage Source in volts
		RSOURCE = 50.0; // Source resistance in ohms
		ISOURCE_TYPE = 1;
		RISETIME=0.0;
		FALLTIME=0.0;
	}

	//This function resets the generator during a new main simulation.
	public void ResetGenerator()
	{
		IRANDOM = 0.0;
		VRANDOMPREVIOUS = 0.0;
		// Starting high with the previous level at zero makes the first period rise from 0 over
		// RISETIME.
		VRANDOMCURRENT = VSOURCE;
		// A zero frequency keeps the old TPERIOD rather than dividing by zero.
		if (FREQMHZ != 0.0)
		{
			TPERIOD = 1.0 / (FREQMHZ * 1.0E6);
		}
	}
}
