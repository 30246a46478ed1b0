/*
 * Holds one voltmeter's placement: its own number, the transmission line it sits on and its
 * position along that line, which NetWriter prints under a metres heading.
 */
package components;

public class Voltmeter implements Cloneable {

	private double position;
	private int meterNo;
	private int onLineNo;
	
	// constructors

	public Voltmeter(int number, int linenumber, double pos) 
	{

		set_meter_no(number);
		set_on_line_no(linenumber);
		set_at_position(pos);
	}

	/**
	 * Leaves all three fields at zero until the setters are called.
	 */
	public Voltmeter() 
	{
	
	}

	// methods
    public Object clone() 	
    {
       // Builds a new instance through the three-argument constructor rather than super.clone(),
       // so no CloneNotSupportedException can arise.
       return new Voltmeter(this.meterNo, this.onLineNo, this.position);
    }

	/**
	 * Takes a Voltmeter parameter, so it overloads rather than overrides Object.equals; position
	 * is compared exactly with ==.
	 */
	public boolean equals(Voltmeter other) 
	{

		if (meterNo == other.get_meter_no() 
					&& onLineNo == other.get_on_line_no()
						&& position == other.get_at_position())
		return true;
		else return false;
	}
		
	public double get_at_position() 
		{ return position; }

	public int get_meter_no()
		{ return meterNo; }

	public int get_on_line_no()
		{ return onLineNo; }

	public void set_at_position(double pos) 
		{ position = pos; }

	public void set_meter_no(int number) 
		{ meterNo = number; }

	public void set_on_line_no(int linenumber) 
		{ onLineNo = linenumber; }

}
