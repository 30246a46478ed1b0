/*
 * Restricts a text document to a non-negative decimal number with an optional exponent and an
 * optional trailing unit letter. insertString builds the text as it would read after the insert
 * and passes it to canBecomeValid. That method scans the characters in order, strips the trailing
 * unit and any incomplete exponent, and then isValid parses what remains. Any rejection beeps and
 * leaves the text unchanged, and whether the 'c' unit is accepted comes from one static flag
 * shared by every instance.
 */
package GUI;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class DoubleDistTextDocument extends PlainDocument {
    
    /**
     * Static, so calling allowCM on any instance changes the rule for all instances.
     */
    public static boolean CMisAllowed = true;
    
    public void allowCM(boolean doIT) {
        CMisAllowed = doIT;
    }
    
    /**
     * s must be non-empty, since charAt(0) is read before anything else. A leading '-' is refused
     * at once, because only non-negative values pass. Partial input that can still become a number
     * passes, for example '1.5e+' is accepted by checking '1.5'.
     */
    public static boolean canBecomeValid(String s) {
        if (s.charAt(0) == '-') {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        
        boolean alreadyE = false;
        boolean alreadyDecimal = false;
        boolean alreadyPlusOrMinus = false;
        // startedExponent means a digit has appeared after E, and from then on a sign is no longer
        // allowed.
        boolean startedExponent = false;
        boolean alreadyTypedUnit = false;
        
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
            
            if (s.charAt(i) == 'E' || s.charAt(i) == 'e') {
                if (alreadyE == true) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else if (alreadyTypedUnit) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else {
                    alreadyE = true;
                }
            } else if (s.charAt(i) == '.') {
                if (alreadyDecimal == true) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else if (alreadyTypedUnit || alreadyE) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else {
                    alreadyDecimal = true;
                }
            } else if (s.charAt(i) == '+' || s.charAt(i) == '-') {
                if (alreadyPlusOrMinus) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else if (!alreadyE) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else if (startedExponent) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else if (alreadyTypedUnit) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else {
                    alreadyPlusOrMinus = true;
                }
            } else if (s.charAt(i) == '0' || s.charAt(i) == '1'
                    || s.charAt(i) == '2' || s.charAt(i) == '3'
                    || s.charAt(i) == '4' || s.charAt(i) == '5'
                    || s.charAt(i) == '6' || s.charAt(i) == '7'
                    || s.charAt(i) == '8' || s.charAt(i) == '9') {
                if (alreadyE) {
                    startedExponent = true;
                }
                if (alreadyTypedUnit) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
            } else if (s.charAt(i) == 'p' || s.charAt(i) == 'n'
                    || s.charAt(i) == 'u' || s.charAt(i) == 'm'
                    || s.charAt(i) == 'c' || s.charAt(i) == 'k'
                    || s.charAt(i) == 'M' || s.charAt(i) == 'G') {
                if (s.charAt(i) == 'c' && CMisAllowed == false) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
                if (alreadyTypedUnit) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else {
                    alreadyTypedUnit = true;
                }
            } else {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }
        // E with no exponent digits yet, as in '4e', '4e+' or '4ek', cannot be parsed. So the unit
        // letter and everything from E on are dropped and only the mantissa is checked: '4ek'
        // becomes '4e', then '4'.
        if (alreadyE && startedExponent == false) {
            if (s.endsWith("p") || s.endsWith("n") || s.endsWith("u")
                    || s.endsWith("m") || s.endsWith("c") || s.endsWith("k")
                    || s.endsWith("M") || s.endsWith("G")) {
                if (s.endsWith("c") && CMisAllowed == false) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                } else if (s.endsWith("c") && CMisAllowed == true) {
                    //all ok
                }
                s = s.substring(0, s.length() - 1);
            } else if (s.endsWith("d") || s.endsWith("D") || s.endsWith("f")
                    || s.endsWith("F") || s.endsWith("r") || s.endsWith("R")) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
            s = s.substring(0, s.toUpperCase().indexOf("E"));
            return isValid(s);
        } else {
            // Otherwise only the trailing unit is dropped: '4.7k' becomes '4.7' and '1e3k' becomes
            // '1e3', and both are parsed by isValid.
            if (s.endsWith("p") || s.endsWith("n") || s.endsWith("u")
                    || s.endsWith("m") || s.endsWith("c") || s.endsWith("k")
                    || s.endsWith("M") || s.endsWith("G")) {
                if (s.endsWith("c") && CMisAllowed == false) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
                s = s.substring(0, s.length() - 1);
            } else if (s.endsWith("d") || s.endsWith("D") || s.endsWith("f")
                    || s.endsWith("F") || s.endsWith("r") || s.endsWith("R")) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }
        
        return isValid(s);
    }
    
    /**
     * A null string is ignored. Example: text '4.' with '7' inserted at offset 2 gives '4.7',
     * which is accepted. Inserting 'x' anywhere is rejected, and the document keeps its old text.
     */
    public void insertString(int offs, String str, AttributeSet attributes)
    throws BadLocationException {
        if (str == null) {
            return;
        }
        
        String oldString = getText(0, getLength());
        String newString =
                oldString.substring(0, offs) + str +
                oldString.substring(offs);
        if (!canBecomeValid(newString)) {
            return;
        } else {
            super.insertString(offs, str, attributes);
        }
    }
    
    /**
     * Empty text and a lone '.' are mapped to '0' and '.0', so input with no digits yet, such as a
     * lone unit letter, counts as valid. Anything parseDouble rejects, or any negative value,
     * beeps and returns false.
     */
    public static boolean isValid(String s) {
        try {
            double test;
            if (s.equals("")) {
                s = "0";
            }
            if (s.equals(".")) {
                s = s.concat("0");
            }
            test = Double.parseDouble(s);
            if (test >= 0) {
                return true;
            } else {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        } catch (NumberFormatException e) {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        
    }
}
