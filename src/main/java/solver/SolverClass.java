package solver;

import components.LegacyInterface;

public class SolverClass implements Cloneable {
                              			   /* This is the class of methods and data that do the calculations. */
		public final int MAXLINES = 10;
		public LegacyInterface L;		   	 
		public FunctionGenerator GENFUNC;	
		public double GEN_GAMMA, GEN_TRAN;		   
	  	public double TMAX;
	  	/**
	  	 * Arrays are sized MAX + 1 because indexing starts at 1 and slot 0 is unused.
	  	 */
	  	public double[] LENGTH = new double[MAXLINES + 1];
	  	public double[] DISCRETE_LENGTH = new double[MAXLINES + 1];
		public double GAMMAL;
		double RSOURCE;
		public int ISPACEUNITS, ITIMEUNITS;

		public final int MAXCELLS = 2500;  /* This is the max size of array for saving vi+ and vi- at
											   every position along the transmission line. */
		public int[] NVALUES  = new int[MAXLINES + 1];	 
		public double [] DELZ = new double[MAXLINES + 1];
		public double [][] VPLUS = new double [MAXLINES + 1][MAXCELLS + 1];
		public double [][] VPLUS_LAST = new double [MAXLINES + 1][MAXCELLS + 1];
		public double [][] VMINUS = new double [MAXLINES + 1][MAXCELLS + 1];
		public double [][] VMINUS_LAST = new double [MAXLINES + 1][MAXCELLS + 1];
		
		public final int MAXLOADS = 10;
		public int[] LOADTYPE = new int[MAXLOADS + 1];
		public double[] A1COEFF = new double [MAXLOADS + 1];
		public double[] A2COEFF = new double [MAXLOADS + 1];
		public double[] A3COEFF = new double [MAXLOADS + 1];
		public double[] VP_OLD = new double [MAXLOADS + 1];
		public double[] VM_OLD = new double [MAXLOADS + 1];
		
		public final int MAXJUNCTIONS = 10;
		/**
		 * Ports 1 to 3 are used, 1 being the left line and 2 and 3 the right branches. Entry
		 * [a][b] scales the incoming wave at port b into the outgoing wave at port a.
		 */
		public double[][][] JXNMATRIX = new double[MAXJUNCTIONS + 1][4][4];

		/* These constructor defines some pointers to legacy data so that they can be used by the methods in
		 * this class. */
		public SolverClass(final LegacyInterface Leg, final FunctionGenerator genfunc) {
			GENFUNC = genfunc;
			// The value is copied once, so later changes to genfunc.RSOURCE do not reach this
			// field.
			RSOURCE = genfunc.RSOURCE;
			L = Leg;
			
			/* initialize the first VPLUS and VMINUS entries of lines 1 and 2. */
			for(int i = 1; i <= 2; i++) {		
				for(int j = 1; j <= 2; j++) {
					VPLUS[i][j] = 0.0;
					VPLUS_LAST[i][j] = 0.0;
					VMINUS[i][j] = 0.0;
					VMINUS_LAST[i][j] = 0.0;
				}
			}
		}

		public void CHECK_TIME_STEP() {
   	/* This method checks the current time step. */
	  	double tlarge = -1.0, tline = -1.0;
	  	int i, nmax = -1, imax = -1, nline = -1, nlongest = -1;
	  	double deltazmax = -1.0, dt = -1.0, DELTATmax = -1.0;
	  	int nperiod = -1, nmin = -1;
	
	 	 // If DELTA T == 0, set the time step to 1/500th of the largest delay time along any line.***********
	  	if(L.NTSTEPS < 1)
				L.NTSTEPS = 1;
	  	
	  	/* Test to make sure that user didn't select an unstable solution. */
	  	if(L.DELTAT <= 0.0) {
				tlarge = 0.0;
				for(i = 1; i <= L.NUMLINES; i++) {
		  		if(L.USPEED[i] != 0.0)
						tline = (L.LENGTH[i])/(L.USPEED[i]);
		  		
		  		if(tline > tlarge)
						tlarge = tline;
				}
				
				// set timestep to 1/500th of longest line delay
				L.DELTAT = tlarge/500.0;
	  	} else {
				// Find the longest line. If it is > 2500 t units,
				// reset the time increment to avoid an array out of bounds error.
				nmax = 0;
				imax = 0;
				for(i = 1; i <= L.NUMLINES; i++) {
		  		// Line delay counted in time steps. Example: 1 m at 2.9979e8 m/s with DELTAT 1e-11
		  		// is about 333 steps.
		  		nline = (int)(L.LENGTH[i]/(L.USPEED[i]*L.DELTAT));
		  		if(nline > nmax) {
						nmax = nline;	// the current max number of delta t units
						imax = i;		// the current max line maker
		  		}
				}

	  		nlongest = MAXCELLS;
				if(nmax > nlongest)	{
					// Stretches DELTAT so the longest line fits exactly MAXCELLS cells.
					L.DELTAT = L.LENGTH[imax]/(nlongest*L.USPEED[imax]);
				}
	  	}

		 
	  	/* If generator is NOT a ramp function, check to make sure that spatial difference z > 10.	*/
	  	if(GENFUNC.TPERIOD != 3.0)	{
				// Caps DELTAT at the largest line delay divided by nmin, so that line gets at
				// least 10 cells. This can only lower DELTAT.
				DELTATmax = 0.0;	// double max value of delta t units
				nmin = 10;				// min number of delta z units
				for(i = 1; i <= L.NUMLINES; i++) {
		  		deltazmax = (L.LENGTH[i])/nmin;
		  		dt = deltazmax/L.USPEED[i];
		  		if(dt > DELTATmax)	{
						DELTATmax = dt;
		  		}
				}
				
				if(L.DELTAT > DELTATmax) {
		  		L.DELTAT = DELTATmax;
				}
	  	} else {	
		  	// if signal is a ramp function, make sure there are at least 20 zeds per period
				GENFUNC.TPERIOD = 1.0/(GENFUNC.FREQMHZ*1E6);
				nperiod = (int)(GENFUNC.TPERIOD/L.DELTAT);
				if(nperiod < 20) {
							// Example: at 1 MHz the period is 1e-6 s, so DELTAT becomes at most
							// 5e-8 s.
							L.DELTAT = GENFUNC.TPERIOD/20.0;
			  }
	  	}
		}
		
		public void COPY_NOW_TO_LAST() {
   	/* This command takes all of the data in plus and minus and copies to plus_last and minus_last. */
   	for(int k = 1; k <= L.NUMLINES; k++) {
				for(int j = 1; j <= NVALUES[k]; j++) {
					VPLUS_LAST[k][j] = VPLUS[k][j];
					VMINUS_LAST[k][j] = VMINUS[k][j];
				}
   	}
		}
		
		public void FIND_DISCRETE_LENGTH() {
			for(int i = 1; i <= L.NUMLINES; i++) {
		  	DISCRETE_LENGTH[i] = L.DISCRETE_LENGTH[i];
			}		
		}
		
		public void GENERATOR(double TIME) {
   	/* This method accesses the generator function and its parameters to set up the correct
   	 * signal values for the plus side of wire 1, point 1. */
   	double voltage = -1111.0;
   
		voltage = GENFUNC.GeneratorVoltage(TIME, L.DELTAT, voltage);
		// GEN_TRAN is set only when a type 0 junction exists, and otherwise stays 0. Example:
		// RCHAR 50 and RSOURCE 50 give GEN_TRAN 0.5.
		VPLUS[1][1] = voltage * GEN_TRAN;
		}

		public void INITIALIZE_THE_CIRCUIT() {
   	/* This initializes all of the circuit parameters to reasonable values, forming a legitimate
   	 * starting point. It ensures that DELTAT is not 0. */
   	L.TITLES[1] = "";
   	L.TITLES[2] = ""; 
   	L.TITLES[3] = "";
   	
   	L.NUMLINES = 1;		// assume a single line presently
   	
   	// All MAXLINES slots get defaults, not only NUMLINES, so lines added later start from these
   	// values.
   	for(int i = 1; i <= MAXLINES; i++) {
   		L.RCHAR[i] = 50.0;
   		L.USPEED[i] = 299790000.0;
   		L.LENGTH[i] = 1.0;	// line length is 1 m
   		L.ITYPE[i] = 1;	// all lines are free space types
   	}
   	
   	L.NUMLOADS = 0;		// default as no loads
   	
   	for(int i = 1; i <= MAXLOADS; i++) {
    		L.RLOAD[i] = 0.0;
    		L.CLOAD[i] = 0.0;
    		L.LLOAD[i] = 0.0;
    		L.LOADCIRCUIT[i] = "Resistive";
    		LOADTYPE[i] = 1; // 1 is resistive
    	}
   	
   	L.NUMJXNS = 1;		// default minimum of one junction
   	
   	for(int i = 1; i <= MAXJUNCTIONS; i++) {
    		L.JXNLEFT[i] = 0;
    		L.JXNRIGHT[i][1] = 0;
    		L.JXNRIGHT[i][2] = 0;
    		L.JXNLOAD[i] = 0;
    	}
	  	
   	// Initialize the time step from the initial frequency.
   	L.DELTAT = 1./(GENFUNC.FREQMHZ*1E6)/100.0;	
   	L.NTSTEPS = 100;
   	TMAX = 10.0*L.DELTAT;
		}
		
		public void JUNCTION_REFL_AND_TRAN() {
   	/* This method calculates the plus and minus side values that result from the gamma and tran
   	 * solutions at all junctions. */
   	int ileft = -1, iright = -1, iright1 = -1, iright2 = -1 , iline = -1;
   	
   	for(int i = 1; i <= L.NUMJXNS; i++) {
    		if(L.JXNTYPE[i] == 0) {	// 0 is source type junction
     			// GENERATOR overwrites VPLUS[1][1], so it has to run before this step for the
     			// reflected minus wave to be added rather than lost.
     			VPLUS[1][1] = VPLUS[1][1] + JXNMATRIX[1][2][2]*VMINUS[1][1];
    		} else if(L.JXNTYPE[i] == 1) {	// junction with two ends, one line only
     			ileft = L.JXNLEFT[i]; // line on source side
     			if(L.JXNRIGHT[i][1] != 0) // right side of the junction
       			iright = L.JXNRIGHT[i][1]; // line number on target side, = 1 if single
     			else			   
       			iright = L.JXNRIGHT[i][2]; // if parallel sections, choose to use second entry
     			// Each outgoing value uses only incoming waves (plus at the left line's last cell,
     			// minus at the right lines' first cells), so the order of these assignments does
     			// not matter while the lines differ.
     			VMINUS[ileft][NVALUES[ileft]] = JXNMATRIX[i][1][1]
				*VPLUS[ileft][NVALUES[ileft]] + JXNMATRIX[i][1][2]*VMINUS[iright][1];
									VPLUS[iright][1] = JXNMATRIX[i][2][1]
				*VPLUS[ileft][NVALUES[ileft]] + JXNMATRIX[i][2][2]*VMINUS[iright][1];           
    		} else if(L.JXNTYPE[i] == 2) { // junction with three ends, 1 source
     			ileft = L.JXNLEFT[i];
     			iright1 = L.JXNRIGHT[i][1];
     			iright2 = L.JXNRIGHT[i][2];
     			VMINUS[ileft][NVALUES[ileft]] = JXNMATRIX[i][1][1]
     			*VPLUS[ileft][NVALUES[ileft]] + JXNMATRIX[i][1][2]*VMINUS[iright1][1]
     																												 + JXNMATRIX[i][1][3]*VMINUS[iright2][1];
     			VPLUS[iright1][1] = JXNMATRIX[i][2][1]
     			*VPLUS[ileft][NVALUES[ileft]] + JXNMATRIX[i][2][2]*VMINUS[iright1][1]
     																													+ JXNMATRIX[i][2][3]*VMINUS[iright2][1];
     			VPLUS[iright2][1] = JXNMATRIX[i][3][1]
     			*VPLUS[ileft][NVALUES[ileft]] + JXNMATRIX[i][3][2]*VMINUS[iright1][1]
     																													+ JXNMATRIX[i][3][3]*VMINUS[iright2][1];
    		} else if(L.JXNTYPE[i] == 3) {  // if single line load
     			// Check to see if the load is resistive or capacitive or inductive.
     			iline = L.JXNLEFT[i];
     			// Any LOADCIRCUIT other than exactly "Resistive" goes through VMINUS_UPDATE, which
     			// keeps history between steps.
     			if(L.LOADCIRCUIT[L.JXNLOAD[i]].equals("Resistive")) {
      			/* Use the gamma and taw solutions to find the minus value at the load. */
      			VMINUS[iline][NVALUES[iline]] = JXNMATRIX[i][1][1]*VPLUS[iline][NVALUES[iline]];
     			} else {
      			/* This is the special routine for non-resistive loads. */
      			VMINUS[iline][NVALUES[iline]] = VMINUS_UPDATE(VMINUS[iline][NVALUES[iline]],
					VPLUS[iline][NVALUES[iline]], L.JXNLOAD[i]);
     			}
    		}		
   	}
		}
		
		public void LC_LOAD_INITIALIZATION() {
   	/* This routine sets up the A coefficients of the load equations. Assigned to correspond to the numjxns key. */
		int j = -1, iload = -1, iline = -1;
   	double NUMER, DENOM, FACTOR;
   		// The coefficients include L.DELTAT, so this has to run again whenever the time step
   		// changes.
   		for (iload = 1; iload <= L.NUMLOADS; iload++){
					A1COEFF[iload] = 0.0;
					A2COEFF[iload] = 0.0;
					A3COEFF[iload] = 0.0;
					VP_OLD[iload] = 0.0;
					VM_OLD[iload] = 0.0;
      
					if(!L.LOADCIRCUIT[iload].equals("Resistive")) {
	  				for(j = 1; j <= L.NUMJXNS; j++){
		  				// Takes the first junction carrying this load. Its left line supplies the
		  				// RCHAR below.
		  				if(L.JXNLOAD[j] == iload)
								break;
	  				}
	   		 	
						// first find the line that connects to the load.
						iline = L.JXNLEFT[j];	// the iline thus determined IS the line number
								if ((L.JXNRIGHT[j][1] == 0) && (L.JXNRIGHT[j][2] != 0)) {
		  				// no action- take care of this with globally available refl and tran
			  			
			  		}
	   		  
			  		// Now, calculate factor's for the loads, as well as their equations' terms.
			  		if (L.CLOAD[iload] != 0.0) {
		  				if (L.LOADCIRCUIT[iload].equals("Parallel")) {
								FACTOR = L.RLOAD[iload]*L.RCHAR[iline]*L.CLOAD[iload];
								NUMER = L.RLOAD[iload] - L.RCHAR[iline];
								DENOM = L.RLOAD[iload] + L.RCHAR[iline];
								// Example: R 50, RCHAR 50, C 1e-9, DELTAT 1e-10 gives FACTOR
								// 2.5e-6, A1 about 0.996, and A2 0 because NUMER is 0.
								A1COEFF[iload] = FACTOR/(FACTOR + L.DELTAT*DENOM);
								A2COEFF[iload] = L.DELTAT*NUMER/(FACTOR + L.DELTAT*DENOM);
		  				} else {
							//   circuit in series with capacitor
							NUMER = L.RLOAD[iload] - L.RCHAR[iline];
							DENOM = L.RLOAD[iload] + L.RCHAR[iline];
							// A1 + A3 is always 1 here. Example: DENOM 100, C 1e-9, DELTAT 1e-10
							// gives A1 about 0.999 and A3 about 0.001.
							A1COEFF[iload] = DENOM*L.CLOAD[iload]/(DENOM*L.CLOAD[iload] + L.DELTAT);
							A2COEFF[iload] = NUMER*L.CLOAD[iload]/(DENOM*L.CLOAD[iload] + L.DELTAT);
							A3COEFF[iload] = L.DELTAT/(DENOM*L.CLOAD[iload] + L.DELTAT);
		  				}
	     		} else if (L.LLOAD[iload] != 0.0) {
		  				if(L.LOADCIRCUIT[iload].equals("Parallel")) {
								//  circuit in parallel with inductor
								FACTOR = L.RLOAD[iload]*L.RCHAR[iline]*L.DELTAT;
								NUMER = L.RLOAD[iload] - L.RCHAR[iline];
								DENOM = L.RLOAD[iload] + L.RCHAR[iline];
								A1COEFF[iload] = DENOM*L.LLOAD[iload]/(DENOM*L.LLOAD[iload] + FACTOR);
								A2COEFF[iload] = NUMER*L.LLOAD[iload]/(DENOM*L.LLOAD[iload] + FACTOR);
								A3COEFF[iload] = -(FACTOR)/(DENOM*L.LLOAD[iload] + FACTOR);
		  				} else {
								//   circuit in series with inductor
								NUMER = L.RLOAD[iload] - L.RCHAR[iline];
								DENOM = L.RLOAD[iload] + L.RCHAR[iline];
								A1COEFF[iload] = L.LLOAD[iload]/(L.LLOAD[iload] + DENOM*L.DELTAT);
								A2COEFF[iload] = NUMER*L.DELTAT/(L.LLOAD[iload] + DENOM*L.DELTAT);
								}
					}
				}
			}
		}
		
		public void RESET_TIMESTEP() {
    	/* This method copies the spatial step and number of cells of each line from the legacy data. */
    	for(int i = 1; i <= L.NUMLINES; i++) {  
    		DELZ[i] = L.DELZ[i];
    		// NVALUES must stay within 1 to MAXCELLS, or the shift and copy loops index past the
    		// rows.
    		NVALUES[i] = L.NVALUES[i];
    	}		
		}
		
		public void ResetGenerator() {
			GENFUNC.ResetGenerator();
		}
		
		public void SET_UNITS_FLAGS() {
    	// This method sets the global ispaceunits and itimeunits flags.
    	double bigdist = 0.0, delay;
    	double bigdelay = 0.0, change_length;
    	int i;
    	
    	for(i = 1; i <= L.NUMLINES; i++) {
    		if(L.LENGTH[i] > bigdist) {
    			bigdist = L.LENGTH[i];
    		}
    		delay = L.LENGTH[i]/L.USPEED[i];
    		if(delay > bigdelay) {
    			bigdelay = delay;
    		}
    	}
    	
    	// first check the length units
    	change_length = 2.50;
    	if(bigdist > change_length) {
    		ISPACEUNITS = 3;
    	} else if(bigdist < 1.5e-2) {
    		ISPACEUNITS = 1;
    	} else {
    		ISPACEUNITS = 2;
    	}
    	
    	// next set the time units
    	delay = change_length/(2e8); // equals change in length divided by speed of light in fiber optics
    	// delay is 2.5/2e8 = 1.25e-8 s. Example: a 1 m line at 2.9979e8 m/s gives ITIMEUNITS 2.
    	if(bigdelay > delay) {
    		ITIMEUNITS = 3;
    	}
    	else if(bigdelay < 1.0E-11) {
    		ITIMEUNITS = 1;
    	}
    	else {
    		ITIMEUNITS = 2;
    	}
			}

		public void SET_UP_GAMMA_AND_TRAN() {
    	// This changes the rshunt and rseries values for every line using the gamma routines. You
    	// should call this routine whenever ever there is a change.
    	int ileft = -1, iright = -1, iright1 = -1, iright2 = -1;
   	
			// First, clear and reset all values in the gamma and tran matrices.
			for(int i = 1; i <= L.NUMJXNS; i++) {
				for(int j = 1; j <= 3; j++) {
					for(int k = 1; k <= 3; k++) {
						JXNMATRIX[i][j][k] = 0.0;
					}
				}
			}
		
			// Reset the values for the gamma and tran matrices.
			for(int i = 1; i <= L.NUMJXNS; i++) {
				if(L.JXNTYPE[i] == 0)	{
					// source junction: generator transmission and reflection
					GEN_TRAN = L.RCHAR[1]/(L.RCHAR[1] + GENFUNC.RSOURCE);
					GEN_GAMMA = (GENFUNC.RSOURCE - L.RCHAR[1])/(GENFUNC.RSOURCE + L.RCHAR[1]);
					JXNMATRIX[1][2][2] = GEN_GAMMA;
				} else if(L.JXNTYPE[i] == 1) {		// single junction
					ileft = L.JXNLEFT[i]; // index of line on source side
					if(L.JXNRIGHT[i][1]	!= 0)
						iright = L.JXNRIGHT[i][1]; // index of line on target side, = 1 if single
					else
						iright = L.JXNRIGHT[i][2];  // Check this if you have problems
					if(L.JXNLOAD[i] != 0)	{	// if a load is connected
						double rshunt = L.RLOAD[L.JXNLOAD[i]];
						
						LOADTYPE[L.JXNLOAD[i]] = 2; // 2 is shunted
						
						// Check if the load is a parallel capacitor
						if(L.CLOAD[L.JXNLOAD[i]] != 0.0)	{
						}
						
						// compute effective resistances
						double rleft, rright;
						// With a shunt load, each side sees the load in parallel with the other
						// line. Example: all 50 ohms gives 25 ohms, reflection -1/3 and
						// transmission 2/3.
						rleft = rshunt*L.RCHAR[iright]/(rshunt + L.RCHAR[iright]);
						rright = rshunt*L.RCHAR[ileft]/(rshunt + L.RCHAR[ileft]);
							
						// compute gammas and transmissions
						double denomleft = rleft + L.RCHAR[ileft];
						double denomright = rright + L.RCHAR[iright];
						JXNMATRIX[i][1][1] = (rleft - L.RCHAR[ileft])/denomleft;
						JXNMATRIX[i][1][2] = 2.0*rright/denomright;
						JXNMATRIX[i][2][2] = (rright - L.RCHAR[iright])/denomright;
						JXNMATRIX[i][2][1] = 2.0*rleft/denomleft;
					} else { // no load, so use the existing rchar values
						// Example: 50 ohms into 75 ohms gives reflection 0.2 and transmission 1.2
						// to the right. Going back, reflection is -0.2 and transmission 0.8, so
						// transmission = 1 + reflection on both sides.
						double denom = L.RCHAR[ileft] + L.RCHAR[iright];
						JXNMATRIX[i][1][1] = (L.RCHAR[iright] - L.RCHAR[ileft])/denom;
						JXNMATRIX[i][1][2] = 2.0*L.RCHAR[ileft]/denom;
						JXNMATRIX[i][2][2] = -1.0*JXNMATRIX[i][1][1];
						JXNMATRIX[i][2][1] = 2.0*L.RCHAR[iright]/denom;
					}
				} else if(L.JXNTYPE[i] == 2) {	// if we are asked for a double junction
					ileft = L.JXNLEFT[i]; // index of line on source side
					iright1 = L.JXNRIGHT[i][1]; // index of line on one target branch
					iright2 = L.JXNRIGHT[i][2];	// index of line on other target branch

					if(L.JXNLOAD[i] == 0) {	// no load attached
						// compute effective resistances
						double rleft, rright1, rright2;
						// Each port sees the other two lines in parallel. Example: three 50 ohm
						// lines give 25 ohms, reflection -1/3 and transmission 2/3 into each other
						// branch.
						rleft = L.RCHAR[iright1]*L.RCHAR[iright2]/
							(L.RCHAR[iright1] + L.RCHAR[iright2]);
						rright1 = L.RCHAR[ileft]*L.RCHAR[iright2]/
							(L.RCHAR[ileft] + L.RCHAR[iright2]);
						rright2 = L.RCHAR[ileft]*L.RCHAR[iright1]/
							(L.RCHAR[ileft] + L.RCHAR[iright1]);

						// compute gammas and transmissions
						double denomleft = rleft + L.RCHAR[ileft];
						double denomright1 = rright1 + L.RCHAR[iright1];
						double denomright2 = rright2 + L.RCHAR[iright2];
						JXNMATRIX[i][1][1] = (rleft - L.RCHAR[ileft])/denomleft;
						JXNMATRIX[i][1][2] = 2.0*rright1/denomright1;
						JXNMATRIX[i][1][3] = 2.0*rright2/denomright2;
						JXNMATRIX[i][2][1] = 2.0*rleft/denomleft;
						JXNMATRIX[i][2][2] = (rright1 - L.RCHAR[iright1])/denomright1;
						JXNMATRIX[i][2][3] = 2.0*rright2/denomright2;
						JXNMATRIX[i][3][1] = 2.0*rleft/denomleft;
						JXNMATRIX[i][3][2] = 2.0*rright1/denomright1;
						JXNMATRIX[i][3][3] = (rright2 - L.RCHAR[iright2])/denomright2;
					}
				} else if(L.JXNTYPE[i] == 3) {	// if single line load
					// Calculate the gammal and condition the reflection equation in advance.
					GAMMAL = (L.RLOAD[L.JXNLOAD[i]] - L.RCHAR[L.JXNLEFT[i]])
						/(L.RLOAD[L.JXNLOAD[i]] + L.RCHAR[L.JXNLEFT[i]]);
					JXNMATRIX[i][1][1] = GAMMAL;
				}
			}
		}
		
		public void SHIFT_ALONG_THE_LINES() {
   	/* This method moves all of the vplus and vminus values fo the next point along their respective 
   	 * lines. No minus may be set to 0 on the plus side at the source, no plus is set to 0 on the minus 
   	 * side at the load end.	*/
   	for(int k = 1; k <= L.NUMLINES; k++) {
    		// The plus wave moves from the far end backwards so each cell is read before it is
    		// overwritten; a forward loop would copy cell 1 down the whole line. The minus loop
    		// below runs forward for the same reason.
    		for(int j = NVALUES[k]; j >= 2; j--) {
      		VPLUS[k][j] = VPLUS[k][j-1];
    		}
    		// Cell 1 plus and the last minus cell stay zero until GENERATOR and
    		// JUNCTION_REFL_AND_TRAN refill them in the same step.
    		VPLUS[k][1] = 0.0;
   			for(int j = 2; j <= NVALUES[k]; j++) {
      		VMINUS[k][j-1] = VMINUS[k][j];
   			}
   			VMINUS[k][NVALUES[k]] = 0.0;
   		}		
		}
		
		public double VMINUS_UPDATE(double vm, double vp, int iload) {
   	/* This method updates the value of the minus-traveling load voltage in the presence of capacitance or 
   	 * inductance. */
   	 if(L.CLOAD[iload] != 0.0) {
    		if(L.LOADCIRCUIT[iload].equals("Parallel")) {
     			// capacitor circuit in parallel with load
     			vm = A1COEFF[iload]*(VM_OLD[iload]-(vp-VP_OLD[iload])) + A2COEFF[iload]*vp;           
    		} else {
     			// capacitor circuit in series with load
     			vm = A1COEFF[iload]*VM_OLD[iload] + A2COEFF[iload]*(vp-VP_OLD[iload]) + A3COEFF[iload]*vp;
    		}
   	 } else {
    		if(L.LOADCIRCUIT[iload].equals("Parallel")) {
     			// inductor circuit in parallel with load
     			vm = A1COEFF[iload]*VM_OLD[iload] + A2COEFF[iload]*(vp-VP_OLD[iload]) + A3COEFF[iload]*vp;
    		} else {
     			// inductor circuit in series with load
     			vm = A1COEFF[iload]*(VM_OLD[iload]+(vp-VP_OLD[iload])) + A2COEFF[iload]*vp;
    		}
   	}
  		
   	// These two must be stored after vm is computed, because the next call on this load uses the
   	// difference vp - VP_OLD.
   	VM_OLD[iload] = vm;
   	VP_OLD[iload] = vp;
   	
   	return(vm);
		}

		@Override
		public Object clone() {
			try {
				// super.clone copies fields shallowly, so each wave array and each of its rows is
				// cloned again here; stepping the copy then leaves the original's waves and load
				// history alone. DELZ, NVALUES, JXNMATRIX, the A coefficients, L and GENFUNC stay
				// shared with the original.
				SolverClass c = (SolverClass) super.clone();
				c.VPLUS = VPLUS.clone();
				c.VPLUS_LAST = VPLUS_LAST.clone();
				c.VMINUS = VMINUS.clone();
				c.VMINUS_LAST = VMINUS_LAST.clone();
				for(int i = 0; i <= MAXLINES; i++) {
					c.VPLUS[i] = VPLUS[i].clone();
					c.VPLUS_LAST[i] = VPLUS_LAST[i].clone();
					c.VMINUS[i] = VMINUS[i].clone();
					c.VMINUS_LAST[i] = VMINUS_LAST[i].clone();
				}
				c.VP_OLD = VP_OLD.clone();
				c.VM_OLD = VM_OLD.clone();
				return c;
			} catch(CloneNotSupportedException e) {
				return null;
			}
		}
}
