package components;

import SelvoVel.CircuitException;

/**
 * Turns a Circuit into fixed arrays indexed from 1, with slot 0 unused. Each array of size 11
 * therefore holds at most 10 lines, junctions or loads.
 */
public class LegacyInterface {
    
    //Circuit values [these still correspond to JXN, LOAD, LINE, dims]---------- 
    //Some values are not used
    //
    public double DELTAT;			//Time between iters
    public double DELZ[] = {0,0,0,0,0,0,0,0,0,0,0};		//Space increment for each line
    public double DISCRETE_LENGTH[] = {0,0,0,0,0,0,0,0,0,0,0};//Discretized line length for each line
    public double LENGTH[] = {0,0,0,0,0,0,0,0,0,0,0};  //Length of each line
    public double RCHAR[] = {0,0,0,0,0,0,0,0,0,0,0};	//Char. Impedance for each line
    public double USPEED[] = {0,0,0,0,0,0,0,0,0,0,0};	//Speed for each line
    public int NTSTEPS;			//Number of time steps within 1 cycle
    public int NUM_VOLTMETERS;
    public int NUMJXNS;	//Number of junctions in system
    public int NUMLINES;	//Number of lines in system
    public int NUMLOADS;	//Number of loads in system
    public int[] NVALUES = {0,0,0,0,0,0,0,0,0,0,0}; //Number of discrete points on each line
    public double[] RLOAD = {0,0,0,0,0,0,0,0,0,0,0}; 	//Resistance of load
    public double[] CLOAD = {0,0,0,0,0,0,0,0,0,0,0}; 	//Capacitance of load
    public double[] LLOAD = {0,0,0,0,0,0,0,0,0,0,0}; 	//Inductance of load
    public String[] LOADCIRCUIT; 	// Load type of each load

    public int[] ITYPE = {0,0,0,0,0,0,0,0,0,0,0};		//Indicates if it is a line or cable
    public int[] JXNTYPE = {0,0,0,0,0,0,0,0,0,0,0};		

    // When TYPE = 3 then that junction is an ending one
    public int[] JXNLOAD = {0,0,0,0,0,0,0,0,0,0,0};		//Indicates load of junction
    public int[] JXNLEFT = {0,0,0,0,0,0,0,0,0,0,0};		
    /**
     * Column 0 of each row is unused. Columns 1 and 2 hold a junction's two right values, and 0
     * there means none.
     */
    public int[][] JXNRIGHT = {{0,0,0},{0,0,0},{0,0,0},{0,0,0},{0,0,0},{0,0,0},{0,0,0},{0,0,0},{0,0,0},{0,0,0},{0,0,0}};
    
    /**
     * Five slots with index 0 unused, so at most 4 voltmeters fit.
     */
    public int[] VOLTMETER_LINE = {0,0,0,0,0};
    public double[] VOLTMETER_POSITION = {0,0,0,0,0};

    public Generator Source;
    public Circuit circuit = new Circuit();
    
    public String[] TITLES;
	//---------------------------------------------------------------------------------------

    public LegacyInterface(Circuit circuitToConvert) throws CircuitException {
         
         circuit = circuitToConvert;
         Source = circuit.getGenerator();
         NUMLINES = circuit.getnoOflines();
         NUMLOADS = circuit.getnoOfLoads();
         NUMJXNS = circuit.getnoOfJxns();
         DELTAT = circuit.getTimeStep();
         NTSTEPS = circuit.getStepsPerCycle();
         TITLES = circuit.getTITLES();
         setUSPEED();
         setLENGTH();
         setRCHAR();
         setITYPE();
         setJXNLEFT();
         setJXNRIGHT();
         setJXNLOAD();
         // set to the size of the vectors below
         LOADCIRCUIT = new String[11];
         setRLOAD();
         setCLOAD();
         setLLOAD();
         setLOADCIRCUIT();
         NUM_VOLTMETERS = circuit.getnoOfMeters();
         setVOLTMETER_LINE();
         setVOLTMETER_POSITION();
         
         // setJXNTYPE reads JXNRIGHT, so it must run after setJXNRIGHT.
         setJXNTYPE();
         // RESET_TIMESTEP needs USPEED, LENGTH and DELTAT already set. FIND_DISCRETE_LENGTH then
         // reads the DELZ and NVALUES it produced.
         RESET_TIMESTEP();
         FIND_DISCRETE_LENGTH(); 
    }
    
    //***********************************************************************************************
    public void FIND_DISCRETE_LENGTH() throws CircuitException
//***********************************************************************************************
 {
	//finds the length based on the discrete value of delz

     for (int i = 1; i <= NUMLINES; i++)
        {
        // Example: DELZ 0.2 and NVALUES 51 give 10.0. An NVALUES of 0 or 1, such as the initial 0
        // left when RESET_TIMESTEP skipped the line, gives a value at or below zero and the
        // exception below.
        DISCRETE_LENGTH[i] = DELZ[i]*(NVALUES[i]-1);

        if (DISCRETE_LENGTH[i] <= 0.0 )
                // there is a line with a length of zero
                throw new CircuitException("A line with a length of zero was found.", i, -1, 0);
        }

 }

//************************************************************************************************
public void RESET_DEFAULT_TIMESTEP() throws CircuitException
//************************************************************************************************
{
	//sets the timestep from the longest delay over any line
	
	double	delay;//temp value
	double	tmpDELTAT = 0.0;
	double  bigdelay = 0.0;

    for (int i = 1; i <= NUMLINES; i++)
    {
            //get the delay time in seconds over the line
            delay = LENGTH[i]/USPEED[i];

            if (delay>=bigdelay) bigdelay=delay;
    }

    // The longest-delay line spans 252 steps. Example: length 300 at speed 3e8 gives a delay of
    // 1e-6 s and a DELTAT of about 3.97e-9 s. With no lines the delay stays 0, so DELTAT becomes
    // 0.
    tmpDELTAT = bigdelay / 252.0;
    DELTAT = tmpDELTAT;
   	
    // The circuit's timestep is updated before the per-line check, so it stays changed even if a
    // line below throws.
    circuit.settimeStep(tmpDELTAT);

    for (int i = 1; i <= NUMLINES; i++)
    {

		DELZ[i] = USPEED[i] * tmpDELTAT;
		// The longest line gets about 253 points. A line whose delay is under 3/252 of the longest
		// gets 3 or fewer.
		NVALUES[i] = ( int ) ( LENGTH[i]/ DELZ[i] ) + 1;

		if ( NVALUES[i] <= 3 )
		{
			// LENGTH and NVALUES are overwritten before the throw, so the caller sees the altered
			// values for this line. Lines after it keep their old DELZ and NVALUES.
			LENGTH[i] = 2.0 * DELZ[i];
			NVALUES[i] = 3;

			//There is a problem with the length/speed and the timestep
			
            throw new CircuitException("The length of line " + i + " is invalid.", DELTAT, i, 0);
        }
    }
}//end RESET_DEFAULT_TIMESTEP

//************************************************************************************************
public void RESET_TIMESTEP() throws CircuitException
//************************************************************************************************
{

	//recomputes the cell size and cell count of each line from the current timestep
    int     i;
    // Cap on the cell count summed over all lines.
    int     cellCountMax = 2500;
	int     thisLineCellCount = 0;
	int     runningCellCount = 0;

    for (i = 1; i <= NUMLINES; i++)	{
        // Example: speed 2e8 and DELTAT 1e-9 give DELZ 0.2, and length 10 then gives 51 cells.
        DELZ[i] = USPEED[i] * DELTAT;
        thisLineCellCount = (int) ( LENGTH[i] / DELZ[i] ) + 1;
		runningCellCount += thisLineCellCount;  // in effect,  a useless test until we reach the 2500 limit
		// A line gets a new NVALUES only when it has more than 3 cells and the total so far,
		// itself included, is within the cap. Otherwise it keeps its previous NVALUES while DELZ
		// is still updated. The total only grows, so once it passes 2500 every later line is
		// skipped too.
		if (thisLineCellCount > 3 && runningCellCount <= cellCountMax) NVALUES[i] = thisLineCellCount;
    }   
}//end RESET_TIMESTEP  

    public static void main( String args[] ) {
    }
    // Vector set ups --------------------------------------------
    // linevector
    // these sets are set up with indexes 1..n
    // while the circuit vectors use 0..n-1
    public void setUSPEED () {
        // These setters copy the circuit's 0-based lists into slots 1..n. More than 10 entries
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 1; i <= NUMLINES; i++)
            USPEED[i] = ((Line) circuit.getLineVector().get(i-1)).get_speed();
    }
    public void setLENGTH () {
        for (int i = 1; i <= NUMLINES; i++)
            LENGTH[i] = ((Line) circuit.getLineVector().get(i-1)).get_length();
    }
    public void setRCHAR () {
        for (int i = 1; i <= NUMLINES; i++)
            RCHAR[i] = ((Line) circuit.getLineVector().get(i-1)).get_resistance();
    }
    public void setITYPE () {
        // translate to a string that has numbers
        // 1 is for a line
        // 2 is for a cable
        for (int i = 1; i <= NUMLINES; i++) {
            // Case-sensitive match: only exactly "LINE" gives 1, and any other type gives 2. A
            // null type throws NullPointerException.
            if( ((Line) circuit.getLineVector().get(i-1)).get_line_type().equals("LINE") )
                ITYPE[i] = 1;
            else ITYPE[i] = 2;
        }
    }
    // junctionvector
    public void setJXNLEFT () {
        for (int i = 1; i <= NUMJXNS; i++)
            JXNLEFT[i] = ((Junction) circuit.getJunctionVector().get(i-1)).get_left();
    }
    public void setJXNRIGHT () {
    	for (int i = 1; i <= NUMJXNS; i++) {
            // assumes a maximum of 2 RIGHT values
            int j = 1;
            // j starts at 1 to fill the 1-based columns.
            JXNRIGHT[i][j] = ((Junction) circuit.getJunctionVector().get(i-1)).get_right1();
            j++;
            JXNRIGHT[i][j] = ((Junction) circuit.getJunctionVector().get(i-1)).get_right2();
        }
    }
    public void setJXNTYPE () {
    	for (int i = 1; i <= NUMJXNS; i++) {
    		// Junction 1 is always type 0 whatever its right values. Others are 3 when both right
    		// values are 0, 2 when both are set, and 1 when exactly one is.
    		if ( i == 1 ) 
    			JXNTYPE[i] = 0;
    		else 
    			if ( JXNRIGHT[i][1] == 0 && JXNRIGHT[i][2] == 0 )
    				JXNTYPE[i] = 3;  // end node
    			else 
    				if ( JXNRIGHT[i][1] != 0 && JXNRIGHT[i][2] != 0 )
    					JXNTYPE[i] = 2;
    				else
    					JXNTYPE[i] = 1;
     	}
    }
    public void setJXNLOAD () {
        for (int i = 1; i <= NUMJXNS; i++)
            JXNLOAD[i] = ((Junction) circuit.getJunctionVector().get(i-1)).get_load_no();
    }
    // loadvector
    public void setRLOAD () {
        for (int i = 1; i <= NUMLOADS; i++)
            RLOAD[i] = ((Load) circuit.getLoadVector().get(i-1)).get_resistance();
    }
    public void setCLOAD () {
        for (int i = 1; i <= NUMLOADS; i++)
            CLOAD[i] = ((Load) circuit.getLoadVector().get(i-1)).get_capacitance();
    }
    public void setLLOAD () {
        for (int i = 1; i <= NUMLOADS; i++)
            LLOAD[i] = ((Load) circuit.getLoadVector().get(i-1)).get_inductance();
    }
    public void setLOADCIRCUIT () {
        for (int i = 1; i <= NUMLOADS; i++)
            LOADCIRCUIT[i] = ((Load) circuit.getLoadVector().get(i-1)).get_load_type();
    }
    // voltmeter vector 
    public void setVOLTMETER_LINE () {
        for (int i = 1; i <= NUM_VOLTMETERS; i++)
            VOLTMETER_LINE[i] = ((Voltmeter) circuit.getVoltmeterVector().get(i-1)).get_on_line_no();
    }
    public void setVOLTMETER_POSITION () {
        for (int i = 1; i <= NUM_VOLTMETERS; i++)
            VOLTMETER_POSITION[i] = ((Voltmeter) circuit.getVoltmeterVector().get(i-1)).get_at_position();
    }
}
