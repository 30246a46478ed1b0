/*
 * Holds one transmission line's number, characteristic resistance, propagation speed, length and
 * type string as plain mutable fields. LegacyInterface reads speed, length and resistance into its
 * 1-based per-line arrays, and turns a type of exactly "LINE" into code 1 and any other type into
 * 2.
 */
package components;

import java.util.Objects;

public class Line implements Cloneable {
    private double length;
    private int lineNo;
    private String lineType;
    private double resistance;
    private double speed;

    public Line(int num, double res, double spd, double len, String linetype) {

        set_line_no(num);
        set_resistance(res);
        set_speed(spd);
        set_length(len);
        set_line_type(linetype);

    }

    public Line() {

    }

    /**
     * Builds the copy through the five-argument constructor rather than super.clone, so no
     * CloneNotSupportedException can arise; the type string reference is shared with the copy.
     */
    public Object clone( ) {
        //clone lineinfo to return
        Line lineinfo;
        lineinfo = new Line( lineNo , resistance, speed, length, lineType);
        return lineinfo;
    }

    /**
     * Takes a Line parameter, so it overloads Object.equals; calls made through an Object
     * reference use identity instead. Doubles are compared exactly, so 0.0 matches -0.0 but NaN
     * never matches itself.
     */
    public boolean equals( Line lineIN) {

        if (lineNo != lineIN.get_line_no()) return false;
        if (length != lineIN.get_length())  return false;
        if (resistance != lineIN.get_resistance()) return false;
        if (speed != lineIN.get_speed()) return false;
        // Objects.equals lets two null types count as equal.
        if (!Objects.equals(lineType, lineIN.get_line_type())) return false;
        return true;
    }

    public double get_length() {
        return length;
    }

    public int get_line_no() {
        return lineNo;
    }

    public String get_line_type() {
        return lineType;
    }

    public double get_resistance() {
        return resistance;
    }

    public double get_speed() {
        return speed;
    }

    public void set_length(double len) {
        length = len;
    }

    public void set_line_no(int number) {
        lineNo = number;
    }

    public void set_line_type(String linetype) {
        lineType = linetype;
    }
    public void set_resistance(double res) {
        resistance = res;
    }

    public void set_speed(double spd) {
        speed = spd;
    }
}
