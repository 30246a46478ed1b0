package GUI;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * We need to get a double out of this, can use class Double
 */

public class SecondsTextField extends JTextField {

    /**
     * This is the constructor for one entry box with no label
     * @param defval is the default starting value
     * @param size is the visible number of characters (for lining up with other fields)
     */
    //-------------------------------------------------------------------
    public SecondsTextField(int defval, int size) {

        // JTextField builds its document through createDefaultModel before setting this text, so
        // defval is checked by SecondsTextDocument and a negative value leaves the field empty.
        super("" +defval, size);
        // Focus cannot leave the field while the verifier rejects its text.
        setInputVerifier(new SecondsTextFieldVerifier());
    }

    //-------------------------------------------------------------------
    /**
     * The constructor for the simple case
     */
     public SecondsTextField() { }


    //-------------------------------------------------------------------
    protected Document createDefaultModel() {
        // Every insertion into this field goes through SecondsTextDocument.canBecomeValid.
        return new SecondsTextDocument();
    }

    //-------------------------------------------------------------------
    public double getDoubleValue() {
        double multiplier = 1;
        String textDouble = getText();
        // An empty field reads as zero.
        if (textDouble.length() == 0) {
            return 0;
        }
        // A trailing E is dropped: "3e" reads as 3.
        if (textDouble.charAt(textDouble.length()-1) == 'E' || textDouble.charAt(textDouble.length()-1) == 'e') {
            textDouble = textDouble.substring(0, textDouble.length()-1);
            return DoubleTextDocument.parseEntry(textDouble);
        }
        // A sign can only follow an E, so two characters go: "3e-" reads as 3.
        if (textDouble.charAt(textDouble.length()-1) == '+' || textDouble.charAt(textDouble.length()-1) == '-') {
            textDouble = textDouble.substring(0, textDouble.length()-2);
            return DoubleTextDocument.parseEntry(textDouble);
        }

        if (textDouble.endsWith("p") || textDouble.endsWith("n") ||
            textDouble.endsWith("u") || textDouble.endsWith("m")) {


            if (textDouble.endsWith("a")) {
                multiplier = 1e-18;
            }
            else if (textDouble.endsWith("f")) {
                multiplier = 1e-15;
            }
            else if (textDouble.endsWith("p")) {
                multiplier = 1e-12;
            }
            else if (textDouble.endsWith("n")) {
                multiplier = 1e-9;
            }
            else if (textDouble.endsWith("u")) {
                multiplier = 1e-6;
            }
            else if (textDouble.endsWith("m")) {
                multiplier = 1e-3;
            }

            // check last character, may need to chop time exponent and E
            if (textDouble.length() == 1) return 0.0;   // a unit with no number yet
            // An E just before the prefix is dropped with it: "4em" reads as 4 * 1e-3 = 0.004.
            if (textDouble.charAt(textDouble.length()-2) == 'E' || textDouble.charAt(textDouble.length()-2) == 'e') {
                textDouble = textDouble.substring(0, textDouble.length()-2);
                return DoubleTextDocument.parseEntry(textDouble) * multiplier;
            }
            else if (textDouble.charAt(textDouble.length()-2) == '+' || textDouble.charAt(textDouble.length()-2) == '-') {
                // Sign, E and prefix go together: "4e-m" reads as 0.004.
                textDouble = textDouble.substring(0, textDouble.length()-3);
                return DoubleTextDocument.parseEntry(textDouble) * multiplier;
            }
            // "2.5m" reads as 2.5 * 1e-3 = 0.0025.
            textDouble = textDouble.substring(0, textDouble.length()-1);
            return DoubleTextDocument.parseEntry(textDouble) * multiplier;
        }

        // Without a prefix the result is clamped: "5e120" reads as 1e99, and any value at or below
        // 1e-99 reads as 0.
        double test = DoubleTextDocument.parseEntry(getText());
        if (test == 0) {
            return 0;
        }
        else if ( test >= 1.0E99) {
            return 1E99;
        }
        else if (test <= 1E-99) {
            return 0;
        }

        return DoubleTextDocument.parseEntry(textDouble);
    }

    //-------------------------------------------------------------------
    public int getIntValue() {
        // Any text that is not a plain integer, such as "2.5", "3m" or an empty field, reads as 0.
        try {
            return  Integer.parseInt(getText());
        }
        catch (NumberFormatException exception) {
            return 0;
        }
    }

    //-------------------------------------------------------------------
    /**
     * Sees if the current string in the TextField is valid
     */
    public boolean isValidText() {
        // canBecomeValid reads the first character, so the empty case is settled here first.
        return getText().length() == 0 || SecondsTextDocument.canBecomeValid(getText());
    }
}
