/*
 * Holds one load's number, resistance, capacitance, inductance and type string. LegacyInterface
 * copies resistance, capacitance, inductance and type into its 1-based per-load arrays, and equals
 * can match two loads by value alone when their numbers differ.
 */
package components;

public class Load implements Cloneable {
    private double capacitance = 0.0;
    private double inductance = 0.0;
    private int loadNo = 0;
    private String loadType = "";
    private double resistance = 0.0;

    public Load(int loadno, double res, double cap, double ind,
                String ltype) {

        set_load_no(loadno);
        set_resistance(res);
        set_capacitance(cap);
        set_inductance(ind);
        set_load_type(ltype);
    }

    /**
     * Goes through the setters so every number starts at zero and the type starts as an empty
     * string rather than null, which the case-folding in equals needs.
     */
    public Load() {
        this.set_load_no(0);
        this.set_resistance(0.0);
        this.set_capacitance(0.0);
        this.set_inductance(0.0);
        this.set_load_type("");
    }

    /**
     * Copies through the five-argument constructor, so no CloneNotSupportedException is possible.
     */
    public Object clone() {

        //clone loadinfo to return
        Load loadinfo;
        loadinfo = new Load(loadNo, resistance, capacitance, inductance, loadType);
        return loadinfo;
    }

    /**
     * With ignoreLoadNumber true, load 1 and load 4 holding the same values still match. Values
     * are compared exactly as doubles, and types are compared after upper-casing, so "rc" matches
     * "RC"; a null type on either side throws NullPointerException.
     */
    public boolean equals( Load comparedWith, boolean ignoreLoadNumber) {
        //ignoreLoadNumber = true then it will not necessiate matching loadNo
        if (!ignoreLoadNumber && loadNo != comparedWith.get_load_no()) return false;
        if (!(capacitance == comparedWith.get_capacitance() &&
            inductance == comparedWith.get_inductance()     &&
            resistance == comparedWith.get_resistance()     &&
            loadType.toUpperCase().equals(comparedWith.get_load_type().toUpperCase()))
        ) return false;

        return true;

    }
     public double get_capacitance() {
        return capacitance;
    }

    public double get_inductance() {
        return inductance;
    }

    public int get_load_no() {
        return loadNo;
    }

    public String get_load_type() {
        return loadType;
    }

    public double get_resistance() {
        return resistance;
    }

    public void set_capacitance(double cap) {
        capacitance = cap;
    }

    public void set_inductance(double ind) {
        inductance = ind;
    }

    public void set_load_no(int number) {
        loadNo = number;
    }

    public void set_load_type(String type) {
        loadType = type;
    }

    public void set_resistance(double res) {
        resistance = res;
    }
}
