package components;

/**
This class verifies whether the user input values are correct or not. If the user makes an input which contravenes any of 
the standards kept in this class, they will be returned a boolean false by the appropriate method.
*/
public class ComponentVerifier 
{
    public ComponentVerifier() 
    {
    }
    
    /**
     * Main method. Creates an instance of the ComponentVerifier class.
     */
    public static void main(String[] args) 
    {
        // The instance is discarded; nothing else runs.
        new ComponentVerifier();
    }
    
    /**
     * Checks whether the user input for # junctions is within range.
     * @param int the number of junctions input by the user
     * @return boolean false if the number of junctions is out of range
     */
    public boolean verifyJunctions(int numberOfJunctions) 
    {
         // Accepted range is 1 to 10 inclusive: 0 and 11 both fail.
         if( numberOfJunctions<=10 && numberOfJunctions>0)
          return true;
        return false;  
    }
    
    /**
     * Checks whether the user input for # lines is within range.
     * @param int the number of lines input by the user
     * @return boolean false if the number of lines is out of range
     */
    public boolean verifyLines(int numberOfLines) 
    {
        // Same 1 to 10 inclusive range as junctions.
        if( numberOfLines<=10 && numberOfLines>0 )
            return true;
        return false;
    }
    
   /**
     * Checks whether the user input for # loads is within range.
     * @param int the number of loads input by the user
     * @return boolean false if the number of loads is out of range
     */
    public boolean verifyLoads(int numberOfLoads) 
    {
        // Same 1 to 10 inclusive range as junctions and lines.
        if( numberOfLoads<=10 && numberOfLoads>0 )
            return true;
        return false;
    }
    
    /**
     * Checks whether the user input for # voltmeters is within range.
     * @param int the number of voltmeters input by the user
     * @return boolean false if the number of voltmeters is out of range
     */
    public boolean verifyVoltmeters(int numberOfMeters) 
    {
        // Unlike the other counts, zero is allowed here: 0 to 10 inclusive. Circuit.addVoltmeter
        // still stops adding after 4.
        if( numberOfMeters<=10 && numberOfMeters>=0 )
            return true;
        return false;
    }
}
