/*
 * A text field read the same way as DoubleTextField, but DoubleTextNegativeDocument serves as both
 * its live model and its verifier's model, so that class decides which signs and letters are
 * accepted. getDoubleValue drops a trailing E or sign, multiplies by a trailing scale letter and
 * parses with DoubleTextDocument.parseEntry. Negative results pass through unchanged, and only
 * tiny positive values are flushed to zero.
 */
package GUI;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class DoubleTextFieldNegative extends JTextField {
  static public boolean CMisAllowed=false;
  private DoubleTextNegativeDocument textDocument;
  private DoubleTextFieldNegativeVerifier verifier;
  public DoubleTextFieldNegative(int defval,int size) {
    super(""+defval,size);
    verifier = new  DoubleTextFieldNegativeVerifier();
    textDocument=new DoubleTextNegativeDocument();
    setInputVerifier(verifier);
  }
  /**
   * This constructor installs no verifier.
   */
  public DoubleTextFieldNegative() {
    verifier = new  DoubleTextFieldNegativeVerifier();
    textDocument=new DoubleTextNegativeDocument();
  }
  /**
   * JTextField's constructor calls this, so typing is filtered by a DoubleTextNegativeDocument
   * that is distinct from the textDocument field.
   */
  protected Document createDefaultModel() {
    return new DoubleTextNegativeDocument();
  }

  public double getDoubleValue() {
    String textDouble = getText();
    double multiplier;
    double test;
    if (textDouble.length() == 0) return 0.0;
    if ( (textDouble.charAt(textDouble.length() - 1) == 'E') ||
        (textDouble.charAt(textDouble.length() - 1) == 'e')) {
      textDouble = textDouble.substring(0, textDouble.length() - 1);
      return DoubleTextDocument.parseEntry(textDouble);
    }
    else if ( (textDouble.charAt(textDouble.length() - 1) == '+') ||
             (textDouble.charAt(textDouble.length() - 1) == '-')) {
      // Math.max keeps the end index from going negative when the text is only a sign: "-" becomes
      // "" and reads as 0.0, while "2E-" becomes "2".
      textDouble = textDouble.substring(0, Math.max(0, textDouble.length() - 2));
      return DoubleTextDocument.parseEntry(textDouble);
    }
    else if (textDouble.endsWith("a") ||
                        textDouble.endsWith("f") ||
                        textDouble.endsWith("p") || textDouble.endsWith("n") ||
             textDouble.endsWith("u") ||
             textDouble.endsWith("m") || textDouble.endsWith("c") ||
             textDouble.endsWith("k") ||
             textDouble.endsWith("M") || textDouble.endsWith("G")) {
    multiplier=1.0;
      // The scale letters match DoubleTextField's, including 'a' (1.0E-18) and 'f' (1.0E-15):
      // "-4.7k" gives -4700.0.
      if (textDouble.endsWith("a"))
        multiplier = 1.0E-18;
    else if (textDouble.endsWith("f"))
        multiplier = 1.0E-15;
      else if (textDouble.endsWith("p"))
        multiplier = 1E-12;
      else if (textDouble.endsWith("n"))
        multiplier = 1e-9;
      else if (textDouble.endsWith("u"))
        multiplier = 1E-6;
      else if (textDouble.endsWith("m"))
        multiplier = 1.E-3;
      else if (textDouble.endsWith("c"))
        multiplier = 1.E-2;
      else if (textDouble.endsWith("k"))
        multiplier = 1.E3;
      else if (textDouble.endsWith("M"))
        multiplier = 1.E6;
      else if (textDouble.endsWith("G"))
        multiplier = 1.E9;
      if (textDouble.length() == 1) return 0.0;   // a unit with no number yet
      if ( (textDouble.charAt(textDouble.length() - 2) == 'E') ||
          (textDouble.charAt(textDouble.length() - 2) == 'e')) {
        textDouble = textDouble.substring(0, textDouble.length() - 2);
        return DoubleTextDocument.parseEntry(textDouble) * multiplier;
      }
      else if ( (textDouble.charAt(textDouble.length() - 2) == '+') ||
               (textDouble.charAt(textDouble.length() - 2) == '-')) {
        // For text such as "-k", the end index would be -1, so it is held at 0 and the result is
        // 0.0.
        textDouble = textDouble.substring(0, Math.max(0, textDouble.length() - 3));
        return DoubleTextDocument.parseEntry(textDouble) * multiplier;
      }
      else {
        // "-3u" parses "-3" and gives -3 * 1E-6.
        textDouble = textDouble.substring(0, textDouble.length() - 1);
        return DoubleTextDocument.parseEntry(textDouble) * multiplier;
      }
    }
    else {
// If not E,+,- or units then see if Double.
        test=DoubleTextDocument.parseEntry(getText());
      if (test==0.0) return 0.0;
      if (test>=1.0E99) return 1.0E99;
      // Only positive values at or below 1.0E-99 become 0.0, and negatives of any size pass
      // through: "-2.5" returns -2.5, while "1E-120" returns 0.0.
      if (test<=1.0E-99 && test>0.0) return 0.0;
      return DoubleTextDocument.parseEntry(textDouble);
    }
  }
  public int getIntValue() {
    // should make this verified and then just grab it from the Object
    try {
      // Integer.parseInt accepts a leading minus, so "-12" gives -12, and non-integers give 0.
      return Integer.parseInt(getText());
    }
    catch(NumberFormatException e) {
      return 0;
    }
  }
  public boolean isValidText() {
    // Empty text passes without calling DoubleTextNegativeDocument's canBecomeValid.
    return getText().length() == 0 || textDocument.canBecomeValid(getText());
  }
}
