package components;

import java.util.Vector;

//This class will form a circuit object to hold all properties of the constructed circuit and details.

public class Circuit   implements Cloneable {

    /**
    	Declaring the circuit objects, their attributes, vectors for drawing the circuit, etc.
	**/
	private String[] titles;	//Length 4 arrary to store the 3 titles and 1 (extra) array for the first title in computation method.
	private double cellSize;
	private Generator generator;
	private Vector junctionVector;
	private Vector loadVector;
	private Vector voltmeterVector;
	private int noOfCells;		//no. of cells in the generator							
	private int noOfJxns;
	private int noOfLines;
	private int noOfLoads;
	private int noOfMeters;
	private int noOfSteps;
	private int stepsPerCycle;
	private double timeStep;
	private Vector lineVector;

	/**
        Constructor method to make a new object of Circuit with all the necessary arguments needed 
        for its making..
    **/
	public Circuit(int numlines, int numloads,int numjxns,int nummeters,double step,int percycle,Vector lineVec,Vector loadVec,Vector junctionVec,Vector voltmeterVec, Generator source, int stepsNo,int cellsNo, double size,String[] firstThreeLines ) 
    {
	    setnoOflines(numlines);
	    setnoOfLoads(numloads);
	    setnoOfJxns(numjxns);
	    setnoOfMeters(nummeters);
	    settimeStep(step);
	    setstpsPerCycle(percycle);
		settrLineVector(lineVec);
	    setLoadVector(loadVec);
		setJunctionVector(junctionVec);
		setMeterVector(voltmeterVec);
		// noOfSteps has no setter, so the constructor is the only place that sets it.
		noOfSteps = stepsNo;
		setnoOfCells(cellsNo);
		setcellsize(size);
		setGenerator(source);
		titles= new String[4];
		// The caller's array is stored as the same reference, not copied, so later edits by the
		// caller show up here.
		setTITLES(firstThreeLines);
    }

	/**
            Constructor method to make a new object for circuit with attributes of all the components.
    **/
    public Circuit() 
    {
	    // Titles, generator and all four vectors stay null here. clone(), getFirstTitle() and the
	    // voltmeter methods need them set first, or they throw a NullPointerException.
	    setnoOflines(0);
	    setnoOfLoads(0);
	    setnoOfJxns(0);
	    setnoOfMeters(0);
	    settimeStep(0.0);
	    setstpsPerCycle(0);
		setnoOfCells(0);
		setcellsize(0);
    }

	/**
	    
         @param parameterVolt the voltmeter which is being added to the vector.
        
         This method appends the voltmeter to the voltmeter vector, as long as fewer than 4 voltmeters are present.
         
    **/
	 public void addVoltmeter (Voltmeter parameterVolt)
     { 
	    // At most 4 voltmeters are held. A fifth call is ignored without any signal, so callers
	    // must check getnoOfMeters() if they need to know.
	    if(noOfMeters < 4)
		{
          voltmeterVector.add(parameterVolt);
		  // The counter is kept by hand and must match voltmeterVector.size(). setMeterVector does
		  // not update it, so call setnoOfMeters after replacing the vector.
		  ++noOfMeters;
		}

	 }
	 
	 /**
	    
         @return Object a copy of this circuit with cloned generator, junctions, loads, voltmeters and lines.
        
         This method makes a deep copy of the circuit.
         
    **/
	 public Object clone() 
     {
        try 
        {
            // noOfSteps is not copied, so the copy reports 0 steps.
            Circuit tmp = new Circuit();
            tmp.noOfCells = noOfCells ;
            tmp.noOfJxns  = noOfJxns ;
            tmp.noOfLines = noOfLines;
            tmp.noOfLoads = noOfLoads ;
            tmp.noOfMeters = noOfMeters ;
            tmp.timeStep = timeStep;
            tmp.stepsPerCycle = stepsPerCycle ;
            tmp.cellSize = cellSize ;
            // String elements cannot be changed, so a copy of the array alone keeps the two
            // circuits' titles independent.
            tmp.titles = titles.clone() ;
            tmp.generator = (Generator)generator.clone() ;
            Vector tmpVect = new Vector ();
            
            // Adding at index i while i equals the new vector's size appends, so the copy keeps
            // the original order.
            for (int i = 0 ; i < junctionVector.size(); i++ )
            {
                  // Each element must be of the cast type, or a ClassCastException ends the copy.
                  tmpVect.add(i , ((Junction)junctionVector.get(i)).clone());            
            }
            tmp.setJunctionVector(tmpVect);
            tmpVect = new Vector ();
            for (int i = 0 ; i < loadVector.size(); i++ )
            {
                  tmpVect.add(i , ((Load)loadVector.get(i)).clone());            
            }
            tmp.setLoadVector(tmpVect);
            tmpVect = new Vector ();
            for (int i = 0 ; i < voltmeterVector.size(); i++ )
            {
                  tmpVect.add(i , ((Voltmeter)voltmeterVector.get(i)).clone());            
            }
            tmp.setMeterVector(tmpVect);
            tmpVect = new Vector ();
            for (int i = 0 ; i < lineVector.size(); i++ )
            {
                  tmpVect.add(i , ((Line)lineVector.get(i)).clone());            
            }
            tmp.settrLineVector(tmpVect);
            
            return tmp;
        } 
        
        catch (Throwable e) 
        {
            // A failure in any element's clone() propagates unchanged, checked or not, and no
            // partial copy is returned.
            throw sneakyThrow(e);
        }     
     }
	
	/**
              @return string the title stored at index 1 of titles
        
              This method returns the title entered when entering the circuit's property.
    **/
    public String getFirstTitle()
    {
         // Index 1 is read, not 0, so titles needs at least two entries.
         return titles[1];
    }

	
	
	/**
        
              @return object of generator class
        
              This method returns the generator of the circuit.
    **/
	public Generator getGenerator() 
	{
		return generator;
	}
	
	/**
        
              @return Vector Vector containing junctions of the circuit
        
              This method returns the vector containing junctions
    **/
	public Vector getJunctionVector() 
	{
		// This is the live vector, not a copy. Changes through it bypass the noOf counters.
		return junctionVector;
	}
	
	/**
        
              @return Vector Vector containing lines of the circuit
        
              This method returns the vector containing lines
    **/
	public Vector getLineVector() 
	{
		return lineVector;
	}
	
	/**
				@return Vector Vector containing loads of the circuit
        
              This method returns the vector containing loads.
    **/
	public Vector getLoadVector() 
	{
		return loadVector;
	}

	/**
              @return int the steps per cycle performed by the simulator
        
              This method returns the simulator's steps per cycle.
    **/
	public int getStepsPerCycle() 
	{
		return stepsPerCycle;
	}
	
	
	/**
              @return string[] the entire title array of the circuit
        
              This method returns the titles of the circuit.
    **/
	public String[] getTITLES () 
	{
		return titles;
	}
	
	/**
        
              @return double the time step taken by the simulator.
        
              This method returns the time step.
    **/
	public double getTimeStep() 
	{
		return timeStep;
	}
	
	/**
        
              @return Vector Vector consisting of voltmeters
        
              This method returns the voltmeter vector.
    **/
	public Vector getVoltmeterVector() 
	{
		// Adding or removing through this reference leaves noOfMeters out of step.
		return voltmeterVector;
	}
	
	
	/**
        
              @return double the size of cell of the generator the circuit has
        
              This method returns the size of generator's cell
    **/
	public double getcellsize () 
	{
		return cellSize ;
	}

	/**
        
              @return int the number of cells in the generator
        
              This method returns the number of cells in the generator
    **/
	public int getnoOfCells () 
	{
		return noOfCells ;
	}
	
	/**
        
              @return int the number of junctions in the circuit
        
              This method returns the number of junctions.
    **/
	public int getnoOfJxns() 
	{
		return noOfJxns;
	}

	/**
        
              @return int the number of loads in the circuit
        
              This method returns the number of loads.
    **/
	public int getnoOfLoads() 
	{
		return noOfLoads;
	}
	
	/**
        
              @return int the number of voltmeters in the circuit
        
              This method returns the number of voltmeters.
    **/
	public int getnoOfMeters() 
	{
		return noOfMeters;
	}
	
	/**
        
              @return int the number of steps the simulator performed
        
              This method returns the number of steps simulator performed.
    **/
	public int getnoOfSteps() 
	{
		return noOfSteps;
	}
	
	/**
        
              @return int the number of lines in the circuit
        
              This method returns the number of lines.
    **/
	public int getnoOflines() 
	{
		return noOfLines;
	}
	
	
	 /**
	    
         @param pos the 1-based position of the voltmeter to be removed.
        
         This method removes the voltmeter at the specified position no. from the voltmeter vector.
         
    **/
	 public void removeVoltmeter (int pos)
	 {
	 	// The guard checks only the counter, so pos must still be 1..size. pos 0 or above size
	 	// throws ArrayIndexOutOfBoundsException.
	 	if ( noOfMeters > 0 )
	 	{
         	 // The position is 1-based: pos 1 removes index 0.
         	 voltmeterVector.removeElementAt(pos - 1);
         	 --noOfMeters;
		}
	 }
	 
	 
	 /**
	    
         @param pos the 1-based position of the voltmeter to be replaced.
         @param newMeter the voltmeter which takes its place.
        
         This method replaces the voltmeter at the specified position no. in the voltmeter vector.
         
    **/
	 public void replaceVoltmeter (int pos ,Voltmeter newMeter)
	 {
	     // Inserting first shifts the old meter up by one, and the next line removes it. For pos
	     // 2, the new meter lands at index 1, the old one moves to 2 and is removed. The size and
	     // noOfMeters are unchanged. pos must be 1..size: with pos = size + 1 the add succeeds but
	     // the removal throws, leaving the vector one longer.
	     voltmeterVector.add(pos - 1 , newMeter);
	     voltmeterVector.removeElementAt(pos);
	 }
 
	 /**
        
              @param Generator object of generator
        
              This method sets the new generator of the circuit.
    **/
	public void setGenerator(Generator  source) 
	{
		  generator = source;
	}

    /**
        
              @param Vector the new Vector of Junctions
        
              This method sets the new Junction vector to set new properties of junctions.
    **/
	public void setJunctionVector(Vector  jxArray) 
	{
		  junctionVector = jxArray;
	}
	
	
	/**
        
              @param Vector the new Vector of Loads
        
              This method sets the new Load vector to set new properties of loads.
    **/
	public void setLoadVector(Vector  loadArr) 
	{
		  loadVector = loadArr;
	}
	
		/**
        
              @param Vector the new Vector of Voltmeters
        
              This method sets the new voltmeter vector to set new properties of voltmeters.
    **/
	public void setMeterVector(Vector  voltmeterArray) 
	{
		  voltmeterVector = voltmeterArray;
	}

	
	/**
        
              @param String the new array of titles.
        
              This method sets the new array of titles of circuit.
    **/
	public void setTITLES(String[]  firstThreeLines) 
	{
		  titles = firstThreeLines;
	}

	
	/**
        
              @param double the size of the cells.
        
              This method sets the size of each cell of the generator.
    **/
	public void setcellsize(double  size) 
	{
		  cellSize = size;
	}
	
	/**
        
              @param int the number of cells.
        
              This method sets the no. of cells of the generator.
    **/
	public void setnoOfCells(int cellsNo) 
	{
		  noOfCells = cellsNo;
	}


	/**
        
              @param int the number of junctions.
        
              This method sets the no. of junctions.
    **/
	public void setnoOfJxns(int  numjxns) 
	{
		  noOfJxns = numjxns;
	}
	
	/**
        
              @param int the number of loads.
        
              This method sets the no. of loads.
    **/
	public void setnoOfLoads(int  numloads) 
	{
		  noOfLoads = numloads;
	}

	
	/**
	
              @param int the number of voltmeters.
        
              This method sets the no. of voltmeters.
    **/
	public void setnoOfMeters(int  nummeters) 
	{
		  noOfMeters = nummeters;
	}
	
	/**
              
              @param int the number of lines.
        
              This method sets the no. of lines.
    **/
	public void setnoOflines(int  numlines) 
	{
		  noOfLines = numlines;
	}

	/**
        
              @param int the steps per cycle taken by simulator
        
              This method sets the no. of steps per cycle taken by the simulator.
    **/
	public void setstpsPerCycle(int  percycle) 
	{
		  stepsPerCycle = percycle;
	}

	/**
	            
              @param double the time step
        
              This method sets the time step.
    **/
	public void settimeStep(double  step) 
	{
		  timeStep = step;
	}

	/**
        
              @param Vector the new line vector
        
              This method sets the new line vector containing the properties of circuit lines.
    **/
	public void settrLineVector(Vector  linearray) 
	{
		  lineVector = linearray;
	}

	/**
              Rethrows any throwable unchanged, without having to declare checked exceptions.
    **/
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		  // The cast is unchecked and erased, so the original throwable is thrown as is. At the
		  // call site T is inferred as RuntimeException, so no throws clause is needed. The return
		  // type only lets callers write "throw", so the compiler sees the method end there.
		  throw (T) thrown;
	}
}
