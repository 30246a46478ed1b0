package components;

import java.util.Objects;

/**
 * Plain holder for one generator's settings. clone and equals each list every field by hand, so a
 * new field must be added to both.
 */
public class Generator implements Cloneable {
	private double amplitude, intResistance = 0, dcOffset, fallTime, pulseWidth, riseTime = 0, triangleWidth,
			frequency;
	private int sineOrCos, gentype;
	private String type = "";

	/**
	 * Constructor to make a Generator object
	 * 
	 * @param voltage       Gives the generator voltage setting
	 * @param resis         Determines Thevenin/Norton resistance of the generator
	 * @param risetime      Sets the generator risetime (if needed)
	 * @param falltime      Sets the generator fall time (if needed)
	 * @param pulsewidth    Determines the pulse width (if needed)
	 * @param gentype       Lists the generator type
	 * @param tri_width     Sets the triangle wave width (if needed)
	 * @param dcoffset      Sets the generator dc offset
	 * @param freq          Generator frequency
	 * @param generatortype dictates the style of generator 1) narrow pulse 2) step
	 *                      function 3) sinusoidal
	 */
	public Generator(double voltage, double resis, double risetime, double falltime, double pulsewidth, String gentype,
			double tri_width, double dcoffset, double freq, int generatortype) {
		// The String gentype goes to type and the int generatortype goes to the gentype field.
		// sineOrCos is not a parameter and stays 0, which get_Sine_or_Cos reports as sine.
		set_amplitude(voltage);
		set_int_resistance(resis);
		set_rise_time(risetime);
		set_fall_time(falltime);
		set_pulse_width(pulsewidth);
		set_type(gentype);
		set_gentype(generatortype);
		set_dcoffset(dcoffset);
		set_frequency(freq);
		set_trianglewidth(tri_width);
	}

	/**
	 * Creates a generator with all values zero and an empty type
	 */
	public Generator() {
	};

	public Object clone() {
		// Builds the copy through the no-arg constructor rather than super.clone(). type is an
		// immutable String, so the reference is shared.
		Generator tmp = new Generator();
		tmp.amplitude = amplitude;
		tmp.dcOffset = dcOffset;
		tmp.fallTime = fallTime;
		tmp.frequency = frequency;
		tmp.gentype = gentype;
		tmp.intResistance = intResistance;
		tmp.sineOrCos = sineOrCos;
		tmp.pulseWidth = pulseWidth;
		tmp.riseTime = riseTime;
		tmp.triangleWidth = triangleWidth;
		tmp.type = type;
		return tmp;
	}

	/**
	 * Is this generator equal to with object, match all values
	 * 
	 * @param in the object we are equating
	 * @return true if equal
	 */
	public boolean equals(Generator in) {
		// This overloads rather than overrides Object.equals, so it runs only when the argument's
		// static type is Generator. A null in throws NullPointerException. Doubles are compared
		// with ==, so NaN never matches and 0.0 matches -0.0. Objects.equals lets type be null on
		// either side.
		if (intResistance == in.get_int_resistance() && riseTime == in.get_rise_time() && fallTime == in.get_fall_time()
				&& pulseWidth == in.get_pulse_width() && Objects.equals(type, in.get_type())
				&& triangleWidth == in.get_trianglewidth() && sineOrCos == in.get_Sine_or_Cos()
				&& amplitude == in.get_amplitude() && dcOffset == in.get_dcoffset() && frequency == in.get_frequency()
				&& gentype == in.get_gentype()) {
			return true;
		}
		return false;
	}

	/**
	 * Determines if the generator is sinusoidal or cosine
	 * 
	 * @return 0 if it's a sine, else it's a cosine
	 */
	public int get_Sine_or_Cos() {
		return sineOrCos;
	}

	/**
	 * Get the generator voltage amplitude
	 */
	public double get_amplitude() {
		return amplitude;
	}

	/**
	 * Get the DC offset
	 */
	public double get_dcoffset() {
		return dcOffset;
	}

	/**
	 * Get the fall time
	 */
	public double get_fall_time() {
		return fallTime;
	}

	/**
	 * Get the frequency
	 */
	public double get_frequency() {
		return frequency;
	}

	/**
	 * Return generator type
	 */
	public int get_gentype() {
		return gentype;
	}

	/**
	 * Return internal resistance
	 */
	public double get_int_resistance() {
		return intResistance;
	}

	/**
	 * Return pulse width
	 */
	public double get_pulse_width() {
		return pulseWidth;
	}

	/**
	 * Return rise time
	 */
	public double get_rise_time() {
		return riseTime;
	}

	/**
	 * Return triangle wave width
	 */
	public double get_trianglewidth() {
		return triangleWidth;
	}

	/**
	 * The generator type
	 */
	public String get_type() {
		return type;
	}

	/**
	 * 
	 * @param zeroForSine If sine: 0 / If cosine: not zero
	 */
	public void set_Sine_or_Cos(int zeroForSine) {
		sineOrCos = zeroForSine;
	}

	/**
	 * Set generator voltage amplitude
	 * 
	 * @param amp Amplitude
	 */
	public void set_amplitude(double amp) {
		amplitude = amp;
	}

	/**
	 * Set DC offset
	 * 
	 * @param offset DC offset
	 */
	public void set_dcoffset(double offset) {
		dcOffset = offset;
	}

	/**
	 * Set fall time
	 * 
	 * @param falltime Fall time
	 */
	public void set_fall_time(double falltime) {
		fallTime = falltime;
	}

	/**
	 * Set the frequency
	 * 
	 * @param freq Frequency
	 */
	public void set_frequency(double freq) {
		frequency = freq;
	}

	/**
	 * Set the generator type
	 * 
	 * @param gtype Generator type number
	 */
	public void set_gentype(int gtype) {
		gentype = gtype;
	}

	/**
	 * Set the internal resistance
	 * 
	 * @param resis Resistance
	 */
	public void set_int_resistance(double resis) {
		intResistance = resis;
	}

	/**
	 * Set the pulse width
	 * 
	 * @param pulsewidth Pulse width
	 */
	public void set_pulse_width(double pulsewidth) {
		pulseWidth = pulsewidth;
	}

	/**
	 * Set the rise time
	 * 
	 * @param risetime Rise time
	 */
	public void set_rise_time(double risetime) {
		riseTime = risetime;
	}

	/**
	 * Set the triangle wave width
	 * 
	 * @param width Width
	 */
	public void set_trianglewidth(double width) {
		triangleWidth = width;
	}

	/**
	 * Set the generator type
	 * 
	 * @param gentype Generator type name
	 */
	public void set_type(String gentype) {
		type = gentype;
	}
}
