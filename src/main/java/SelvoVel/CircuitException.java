package SelvoVel;

/**
 * This Circuit exception object is thrown whenever something is
 * outside the expected range/function/etc... inside Circuit.
 * It stores the correct value to replace the offending one,
 * the index of the offending value and the error code of the
 * resulting exception.
 */

public class CircuitException extends Exception {

    /////////////////////////////////////////////////////////////////
    //
    //   THE ERROR CODE CONSTANTS
    //
    /////////////////////////////////////////////////////////////////

    public final static int GENERAL_ERROR      = -1;

    /**
     * These codes say which part of the circuit the correct value applies to. GENERAL_ERROR is
     * kept when a constructor takes no code.
     */
    public final static int LINE_ERROR         =  0;
    public final static int LOAD_ERROR         =  1;
    public final static int VOLTMETER_ERROR    =  2;
    public final static int GENERATOR_ERROR    =  3;


    /////////////////////////////////////////////////////////////////
    //
    //   MEMBER VARIABLES
    //
    /////////////////////////////////////////////////////////////////

    private int errorCode = GENERAL_ERROR;
    private double correctValue = 0;
    /**
     * Stays -1 unless the four-argument constructor is used, so -1 means no index was given.
     */
    private int offensiveIndex = -1;



    /////////////////////////////////////////////////////////////////
    //
    //   CONSTRUCTORS
    //
    /////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param message : the message accompanying the exception
     * @param correctValue : the correct value to be used
     * @param offensiveIndex : the index of the value that caused this exception
     * @param errorCode : constant - see above
     */

    public CircuitException(String message, double correctValue,
            int offensiveIndex, int errorCode) {

        super(message);
        this.errorCode = errorCode;
        this.correctValue = correctValue;
        this.offensiveIndex = offensiveIndex;
    }


    /**
     * Constructor
     * @param message : the message accompanying the exception
     * @param correctValue : the correct value to be used
     * @param errorCode : constant - see above
     */

    public CircuitException(String message, double correctValue,
            int errorCode) {

        // offensiveIndex is left at -1.
        super(message);
        this.errorCode = errorCode;
        this.correctValue = correctValue;
    }


    /**
     * Constructor
     * @param message : the message accompanying the exception
     * @param errorCode : constant - see above
     */

    public CircuitException(String message,int errorCode) {

        // correctValue stays 0 here, and getCorrectValue cannot tell that apart from a real
        // correction of 0.
        super(message);
        this.errorCode = errorCode;
    }


    /**
     * Constructor
     * @param message : the message accompanying the exception
     */

    public CircuitException(String message) {

        // The error code stays GENERAL_ERROR and correctValue stays 0.
        super(message);
    }


    /**
     * Constructor
     */

    public CircuitException() {

        super();
    }


    /////////////////////////////////////////////////////////////////
    //
    //   GETTER/SETTER METHODS FOR THE CORRECT VALUE
    //
    /////////////////////////////////////////////////////////////////

    /**
     * Getter method for the correct value corresponding to an
     * offensive value that caused this exception
     * @return correctValue : the correct value
     */

    public double getCorrectValue() {

        return this.correctValue;
    }


    /**
     * Getter method for the error code, an integer describing
     * what this CircuitException holds as a correct value
     * @return errorCode : the error code
     */

    public int getErrorCode() {

        return this.errorCode;
    }

    /**
     * Getter method for the index at which the offensive value
     * lies for the correct value (not for the generator/voltmeter)
     * @return offensiveIndex : the index
     */

    public int getOffensiveIndex() {

        // Returns -1 when the exception was built without an index. There is no setter, so the
        // index is fixed at construction.
        return this.offensiveIndex;
    }


    /**
     * Sets the correct value to be used to replace
     * the offensive value that caused this CircuitException to be thrown.
     * @param correctValue : the value
     */

    public void setCorrectValue(double correctValue) {

        this.correctValue = correctValue;
    }

    /**
     * Sets the error code
     * @param errorCode : the error code
     */

    public void setErrorCode(int errorCode) {

        this.errorCode = errorCode;
    }


}
