package GUI;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This is a document to be used in conjunction with SecondsTextField to
 * provide checked entry of SECONDS units.
 * The unit is seconds, optionally followed by a p, n, u or m prefix.
 */
class SecondsTextDocument extends PlainDocument {
    /**
     * This method is the central querying method. We accept a string and see whether it
     * could be a valid partial document. If so then return true, else return false
     * @param s is the string to be tested.
     * @return true if the string is a valid prefix, else false
     */
    //-------------------------------------------------------------------
    public static boolean canBecomeValid (String s) {
        // Can never start with a minus sign, the value must never be negative
        if (s.charAt(0) == '-') {
            // A leading minus is refused without the beep that every other rejection here gives.
            return false;
        }

        // Each flag is set once; a second E, point, sign or prefix letter fails, and nothing
        // numeric may follow a prefix letter, so "1.5e-3m" passes but "1.5m3" fails.
        boolean alreadyE = false;
        boolean alreadyDecimal = false;
        boolean alreadyPlusOrMinus = false;
        boolean startedExponent = false;
        boolean alreadyTypedUnit = false;


        // Characters no branch names, such as 'x' or 'd', pass the scan and are left to the tail
        // checks and isValid.
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
            else if (s.charAt(i) == 'E' || s.charAt(i) == 'e') {
                if (!alreadyE) {
                    alreadyE = true;
                }
                else {  // has already entered Exponent
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
                if (alreadyTypedUnit) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
            }
            else if (s.charAt(i) == '.') {
                if (!alreadyDecimal) {
                    alreadyDecimal = true;
                }
                else {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
                // The point belongs to the mantissa only: "1e2.5" and "3m." both fail.
                if (alreadyTypedUnit || alreadyE) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
            }
            else if (s.charAt(i) == '+' || s.charAt(i) == '-') {
                // A sign is allowed only straight after E and before any exponent digit: "1e+5"
                // passes, while "1+5" and "1e5+" fail.
                if (!alreadyPlusOrMinus) {
                    alreadyPlusOrMinus = true;
                }
                else {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
                if (!alreadyE) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
                else if (startedExponent) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
                if (alreadyTypedUnit) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
            }
            else if (s.charAt(i) == '0' || s.charAt(i) == '1' || s.charAt(i) == '2' ||
                s.charAt(i) == '3' || s.charAt(i) == '4' || s.charAt(i) == '5' || s.charAt(i) == '6' ||
                s.charAt(i) == '7'|| s.charAt(i) == '8'|| s.charAt(i) == '9'  ) {

                // The first digit after E opens the exponent, after which a sign fails, as in
                // "1e3-".
                if (alreadyE) {
                    startedExponent = true;
                }
                if (alreadyTypedUnit) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }

            }
            else if (s.charAt(i) == 'p' || s.charAt(i) == 'n' || s.charAt(i) == 'u' || s.charAt(i) == 'm')  {
                // A second prefix letter fails, as in "5mm".
                if (alreadyTypedUnit) {
                    System.out.println("already typed in unit");
                    Toolkit.getDefaultToolkit().beep();

                    return false;
                }
                alreadyTypedUnit = true;
            }
        }

        // With an E but no exponent digits yet, only the mantissa is parsed: "2.5e", "2.5e-" and
        // "2.5e-m" all test "2.5".
        if (alreadyE && !startedExponent) {
            // we have applied an E but nothing after it, so we have to chop the E off. the string
            // can still be valid if everything else is valid
            if (s.endsWith("p") || s.endsWith("n") || s.endsWith("u") || s.endsWith("m")) {
                s = s.substring(0, s.length()-1);
                return isValid(s.substring(0,s.toUpperCase().indexOf("E")));
            }
            else if (s.endsWith("d") || s.endsWith("D") || s.endsWith("f") || s.endsWith("F") || s.endsWith("r") || s.endsWith("R")) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
            return isValid(s.substring(0,s.toUpperCase().indexOf("E")));
        }
        // One trailing prefix letter is dropped so isValid sees only the number: "12m" tests "12".
        if (s.endsWith("p") || s.endsWith("n") || s.endsWith("u") || s.endsWith("m")) {
            s = s.substring(0, s.length()-1);
        }
        else if (s.endsWith("d") || s.endsWith("D") || s.endsWith("f") || s.endsWith("F") || s.endsWith("r") || s.endsWith("R")) {
                Toolkit.getDefaultToolkit().beep();
                return false;
        }

        return isValid(s);
    }

    //-------------------------------------------------------------------
    public void insertString( int offs, String str, AttributeSet a )
                              throws BadLocationException {

        if (str == null) {
            return;
        }

        // The whole text after the insertion is tested, since whether a character fits depends on
        // what is already there; a rejected insertion leaves the document unchanged.
        String oldString = getText(0, getLength());
        String newString = oldString.substring(0,offs)  + str + oldString.substring(offs);

        if (canBecomeValid(newString)) {
            super.insertString(offs, str, a);     // * this is where the letter is actually added*
        }
    }

    //-------------------------------------------------------------------
    /**
     * Takes string passed at the end of the process and checks if it is a proper number.
     * An empty string is treated as zero.
     */
    public static boolean isValid(String s) {
        try {
            System.err.println("isValid string == " +s);
            if (s.equals("")) {
                s = "0";
            }
            System.err.println("isValid string == " +s);
            if (s.equals(".")) {
                s = s.concat("0");  // a lone decimal point counts as zero
            }
            double test = Double.parseDouble(s);
            // Zero passes; a negative result is refused with a beep.
            if (test >= 0) {
                return true;
            }
            else {
                System.out.println("ERROR: Number is negative");
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }
        catch (NumberFormatException excep) {
            System.out.println("ERROR: number format exception");
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
    }

}
