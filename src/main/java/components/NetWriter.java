/*
 * Writes a Circuit out as a plain-text netlist file, and does all of it inside the constructor:
 * the file is opened, every section is written and the file is closed in that one call.
 * writeCircuit fixes the section order: header, lines, loads, junctions, generator, voltmeters,
 * time step, then an end marker. Each section method prints its own heading, rows and trailing
 * explanatory lines, which start with "CM". Every method shares the one PrintWriter and
 * DoubleConverter, and decimal values pass through convertToFORTRAN before printing. Once the
 * constructor returns, the writer is closed and the object can write nothing more.
 */
package components;

import SelvoVel.DoubleConverter;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class NetWriter 
{

   /**
    * Source of every vector, the generator and the timing values written out; it is read only
    * during writeCircuit.
    */
   private Circuit circuit;
   /**
    * Formats every double in the file through convertToFORTRAN, so all numeric columns share one
    * notation.
    */
   private DoubleConverter converter;
   /**
    * The only output stream; every write method prints through it, and close() ends it after the
    * end marker.
    */
   private PrintWriter writer;
   private String fileName;

   // constructor
   public NetWriter(String filename, Circuit circuit) throws IOException
   {
		super();
		
		// Must exist before writeCircuit runs, because almost every section formats numbers with
		// it.
		converter =  new DoubleConverter();
		
		this.circuit = circuit;
		this.fileName = filename;
		// The true argument turns on auto-flush, so each println is flushed; a file that cannot be
		// opened makes FileWriter throw IOException out of the constructor.
		writer = new PrintWriter (new FileWriter(fileName), true);		

		// Runs only after circuit and writer are assigned, since writeCircuit reads both; the
		// circuit's first title becomes the header's descriptor line.
		writeCircuit(this.circuit.getFirstTitle());		
	}
	
	// methods
	private void close() throws IOException
	{
		
		// Called only as the last step of writeCircuit; nothing may be printed after it.
		writer.close();		
	}

	private void writeEndOfFile()
	{

		writer.println("End of File");
	}
	
	private void writeHeader(String descriptor)
	{
	
		// The descriptor goes on the first line, followed by fixed comment text that explains the
		// circuit model.
		writer.println("CM "+ descriptor);
		writer.println("CM");
		writer.println("CM");
		writer.println("CM");
		writer.println("CM The transmission line circuit is described by giving the");
		writer.println("CM parameters of each transmission line and the value of each");
		writer.println("CM load.  Then the circuit topology is described by ");
		writer.println("CM specifying which transmisison lines and loads are");
		writer.println("CM connected at each junction.  Each junction has one ");
		writer.println("CM transmission line entering from the left. Each junction");
		writer.println("CM can have a load connected across it.  Leaving the junction");
		writer.println("CM from the right, there can be either a \"LINE\" or a \"STUB\" ");
		writer.println("CM or both. A \"LINE\" is a transmisison line that continues");
		writer.println("CM the circuit horizontally to the right. A \"STUB\" is a ");
		writer.println("CM branch which is terminated by either a load or by a");
		writer.println("CM short circuit, but not by another transmission line or ");
		writer.println("CM stub.");
		writer.println("CM");
		writer.println("CM");		
	}
	

	private void writeGenerator(Generator gen) 
	{

		writeGeneratorHeader();
		
		writer.print("Generator:   "+converter.convertToFORTRAN(gen.get_amplitude()));
		writer.println(" volts, Internal Resistance   "+converter.convertToFORTRAN(gen.get_int_resistance())
			+ " Ohms.");		
			
		
		// The integer code selects the block printed below; any code other than 1, 2, 3, 4, 6 or 7
		// (for example 5) gets only the "unrecognized" comment line.
		int genType = gen.get_gentype();

      if (genType == 1)	{
			writer.println("Pulse generator");
			writer.println("Pulse Width:   "+converter.convertToFORTRAN(gen.get_pulse_width()) + " Seconds.");
      }
      else if (genType == 2) {
			writer.println("Step function generator");
      }
      else if (genType == 3) {
			writer.println("Sinusoidal generator");
			writer.print("Frequency:   "+converter.convertToFORTRAN(gen.get_frequency()) + " MHz.");

			// A value of 0 selects sine; any other value prints cosine.
			if(gen.get_Sine_or_Cos()==0) {			
				writer.println("  Function:  sine");
			} else{
				writer.println("  Function:cosine");
			} 
			writer.println("CM");
      }
      else if (genType == 4) {
			writer.println("Triangle function generator");
			writer.println("CM");
			
			writer.println("Triangle Width   "+converter.convertToFORTRAN(gen.get_trianglewidth())+" seconds.");
      }
      else if (genType == 6) {
			writer.println("Pulse Train Generator");
			writer.println("Frequency:   "+converter.convertToFORTRAN(gen.get_frequency()) + " MHz.");
			writer.println("CM");

			writer.println("Pulse Width:   "+converter.convertToFORTRAN(gen.get_pulse_width()) + " Seconds.");

			writer.println("DC Offset   "+converter.convertToFORTRAN(gen.get_dcoffset())+" Volts.");
      }
      else if (genType == 7) {
			writer.println("Random Pulse Train Generator");
			writer.println("Frequency:   "+converter.convertToFORTRAN(gen.get_frequency()) + " MHz.  Function:");
      }
		else 
			writer.println("CM *** Unrecognized or unsupported generator type. ***");

			// These two lines sit outside the if/else chain, so rise and fall times are written
			// for every generator type, including unrecognized ones.
			writer.print("RiseTime:  "+converter.convertToFORTRAN(gen.get_rise_time()));
			writer.println("  FallTime:  "+converter.convertToFORTRAN(gen.get_fall_time())+" seconds.");

		writeGeneratorFooter();
	}
	
	private void writeGeneratorFooter() 
	{

		writer.println("CM");
		writer.println("CM");
	}	
	
	private void writeGeneratorHeader() 
	{

		writer.println("CM The Generator");
	}

	private void writeJunctions(Vector junctionVector)	{

		// The header carries the junction count, so a reader knows how many rows follow.
		writeJunctionsHeader(junctionVector.size());

		for (int i=0; i<junctionVector.size(); i++)
		{
			// Once the 1-based number reaches two digits (i = 9 prints "10"), one trailing space
			// is dropped so the following columns stay aligned.
			if (i>=9) writer.print("   "+(i+1)+"   ");
			else writer.print("   "+ (i+1) + "    ");
			
			// The columns are the left line number, the two right-hand line numbers and the load
			// number, printed as the Junction returns them.
			writer.print(((Junction) junctionVector.get(i)).get_left()+"          ");
			writer.print(((Junction) junctionVector.get(i)).get_right1()+"          ");  
			writer.print(((Junction) junctionVector.get(i)).get_right2()+"          ");
			writer.println(((Junction) junctionVector.get(i)).get_load_no());

		}
		
		writeJunctionComments();
	}

	private void writeJunctionComments() 
	{

		writer.println("CM At each junction specify the number of the transmission line");
		writer.println("CM which is connected to the left of the junction.  By definition");
		writer.println("CM line #1 is connected to the generator, so enter \"0\" to signify");
		writer.println("CM that no line is connected to the left.  At each junction,");
		writer.println("CM specify up to two transmission lines connected to");
		writer.println("CM the right of the junction.  One of these must");
		writer.println("CM be a \"LINE\" and the other can be either a \"STUB\" or  \"0\"");
		writer.println("CM if there is no branch. \"STUBS\" must end in a load, not ");
		writer.println("CM another transmission line.  Each junction can have a load");
		writer.println("CM resistance connected across it, except junction #1, the ");
		writer.println("CM generator junction. Give the load # of the shunt load at the");
		writer.println("CM junction.");
		writer.println("CM");
		writer.println("CM");
	}	

	private void writeJunctionsHeader(int numberOfJunctions) 
	{
		writer.println("CM Junctions");
		writer.println("CM");		
		writer.println("Number of Junctions:     "+numberOfJunctions);		
		writer.println("  Jxn  Left    Right #1   Right #2    Load");
	}			

	
   private void writeLoads(Vector loadVector) 
   {

		writeLoadsHeader(loadVector.size());

		// One scratch variable is reused for capacitance and then inductance in each row.
		double tmpDouble = 0.0;

		for (int i=0; i<loadVector.size(); i++)
		{
			if (i>=9) writer.print("  "+ (i+1) + "      ");
			else writer.print("  "+ (i+1) + "       ");
			
			writer.print(converter.convertToFORTRAN(((Load) loadVector.get(i)).get_resistance())+"     ");
			// convert farads to picofarads
			tmpDouble = ((Load) loadVector.get(i)).get_capacitance();

			// Farads are divided by 1e-12 to give picofarads, so 2e-12 F prints as 2.0; zero skips
			// the division and stays 0.
			if (tmpDouble != 0.0)
			 tmpDouble = tmpDouble / (1e-12); 
			 writer.print(converter.convertToFORTRAN(tmpDouble)+"    ");
						
			tmpDouble = ((Load) loadVector.get(i)).get_inductance();

			// Henries are multiplied by 1e9 to give nanohenries, so 5e-9 H prints as 5.0.
			if (tmpDouble == 0.0)
			 writer.print(converter.convertToFORTRAN(tmpDouble*(1e9))+"  ");
			else			
			 writer.print(converter.convertToFORTRAN(tmpDouble*(1e9))+"  ");
		
			// The load type ends the row, matching the last column of the header.
			writer.println (((Load) loadVector.get(i)).get_load_type());
		}
		
		this.writeLoadComments();
	}
	
	private void writeLoadComments() 
	{

		writer.println("CM The \"Type\" of a load is \"Resistive\" or \"Series\" or \"Parallel\".");
		writer.println("CM A \"Resistive\" load has zero capacitance and inductance.");
		writer.println("CM A \"Series\" load can be series RL or series RC.");
		writer.println("CM A \"Parallel\" load can be parallel RL or parallel RC.");
		writer.println("CM");
		writer.println("CM");
	}		
 	
	private void writeLoadsHeader(int numberOfLoads) 
	{

		writer.println("CM Load Values");
		writer.println("CM");
		writer.println("Number of loads:     "+numberOfLoads);		
		writer.println("Load     Resistance(ohms)   Capacitance(pF)  Inductance(nH) Type");
	}	
	
 	private void writeTimeStep(double doubleTimeStep, int intStepsPerCycle) 
	{
		writeTimeStepHeader();
		writer.println("Time Step:         "+converter.convertToFORTRAN(doubleTimeStep)+" seconds.");
		writer.println("Steps per cycle:    "+intStepsPerCycle);

		writeTimeStepFooter();
	}
	
	private void writeTimeStepFooter() 
	{
		writer.println("CM");
		writer.println("CM");
	}	

    private void writeTimeStepHeader() 
    {
		writer.println("Time Step and # of Steps per Cycle:");
	}	
	
	private void writeLines(Vector lineVector) 
	{
        
    	writeLinesHeader(lineVector.size());
		
		for (int i=0; i<lineVector.size(); i++)
		{
			// Same alignment rule as the other tables: two-digit line numbers get one space fewer.
			if (i>=9) writer.print("    "+(i+1)+" ");
			else writer.print("    "+(i+1)+"  ");

			// Row order is resistance in ohms, speed in m/s and length in m, matching the two
			// header lines in writeLinesHeader.
			writer.print(converter.convertToFORTRAN(((Line) lineVector.get(i)).get_resistance())+"  ");
			writer.print(converter.convertToFORTRAN(((Line) lineVector.get(i)).get_speed())+"  ");
			writer.print(converter.convertToFORTRAN(((Line) lineVector.get(i)).get_length())+"      ");
			writer.println(((Line) lineVector.get(i)).get_line_type());
		}
		writeLineComments();
	}

	private void writeLineComments() 
	{

		writer.println("CM A \"LINE\" goes in series across the computer screen.");
		writer.println("CM A \"STUB\" goes in parallel at the junction of two \"LINES\".");
		writer.println("CM");
	}	
	
	private void writeLinesHeader(int numberOfLines)
	{
		writer.println("CM Transmission Line Properties");
		writer.println("CM");
		writer.println("Number of transmission lines:     "+numberOfLines);
		writer.println("Line     Resistance      Speed           Length         Type");
		writer.println("           ohms           m/s               m ");
	}		

 	private void writeVoltmeters(Vector meterVector) 
	{
        
    	writeVoltmetersHeader(meterVector.size());
		
		for (int i=0; i<meterVector.size(); i++)
		{
			if (i>=9) writer.print("         "+(i+1)+"            ");
			else writer.print("         "+(i+1)+"              ");

			// The line number is padded by the same rule, here tested on the value itself (10 or
			// more) rather than on the loop index.
			int lineNum = ((Voltmeter) meterVector.get(i)).get_on_line_no();
			
			if (lineNum >=10) writer.print(lineNum+"      ");
			else writer.print(lineNum+"       ");

			// The position along the line is the last column and ends the row.
			writer.println(converter.convertToFORTRAN(((Voltmeter) meterVector.get(i)).get_at_position()));
		}
    	writeVoltmetersFooter();
	}	
    
 	private void writeVoltmetersFooter() 
 	{

		writer.println("CM");
		writer.println("CM");
	}	
 		
	private void writeVoltmetersHeader(int numberOfVoltmeters) 
	{

		writer.println("Voltmeter Locations");
		writer.println("Number of Voltmeters:  "+numberOfVoltmeters);		
		writer.println("CM Voltmeter #    on line #   at position Z (m)");		
	}	
 			
	/**
	 * The section order here is the file layout, so reordering these calls changes the format that
	 * readers of the file expect.
	 */
	private void writeCircuit(String descriptor) throws IOException
	{ 

      writeHeader(descriptor);
      writeLines(circuit.getLineVector());
	   writeLoads(circuit.getLoadVector());
	   writeJunctions(circuit.getJunctionVector());
		writeGenerator(circuit.getGenerator());
		writeVoltmeters(circuit.getVoltmeterVector());
		writeTimeStep(circuit.getTimeStep(), circuit.getStepsPerCycle());
		writeEndOfFile();
		// Closing comes last so that the end marker is written before the stream ends.
		close();		
	}
	
}
