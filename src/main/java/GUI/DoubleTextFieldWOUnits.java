/*
 * A numeric text field with no scale letters. Typing is filtered by DoubleTextWOUnitsDocument.
 * getDoubleValue only drops a half-typed E or sign, parses with DoubleTextDocument.parseEntry and
 * clamps the result. The two-argument constructor installs a DoubleTextFieldVerifier, so leaving
 * the field checks the text with DoubleTextDocument.isValid.
 */
package GUI;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class DoubleTextFieldWOUnits extends JTextField {
  public DoubleTextFieldWOUnits(int defval,int size) {
    super(""+defval,size);
    setInputVerifier(new DoubleTextFieldVerifier());
  }
  /**
   * Unlike the two-argument constructor, this one installs no verifier.
   */
  public DoubleTextFieldWOUnits() {
  }
  protected Document createDefaultModel() {
    return new DoubleTextWOUnitsDocument();
  }

  public double getDoubleValue() {
    String textDouble = getText();
    double test;
    if (textDouble.length() == 0) return 0.0;
    if ( (textDouble.charAt(textDouble.length() - 1) == 'E') ||
        (textDouble.charAt(textDouble.length() - 1) == 'e')) {
      textDouble = textDouble.substring(0, textDouble.length() - 1);
      return DoubleTextDocument.parseEntry(textDouble);
    }
    else if ( (textDouble.charAt(textDouble.length() - 1) == '+') ||
             (textDouble.charAt(textDouble.length() - 1) == '-')) {
      textDouble = textDouble.substring(0, textDouble.length() - 2);
      return DoubleTextDocument.parseEntry(textDouble);
    }

    else {
// if not E,+, or - then parse as a Double
        test=DoubleTextDocument.parseEntry(getText());
      if (test==0.0) return 0.0;
      if (test>=1.0E99) return 1.0E99;
      // "5E120" returns 1.0E99, and "1E-120" returns 0.0.
      if (test<=1.0E-99) return 0.0;
      return DoubleTextDocument.parseEntry(textDouble);
    }
  }
  public int getIntValue() {
    // should make this verified and then just grab it from the Object
    try {
      return Integer.parseInt(getText());
    }
    catch(NumberFormatException e) {
      return 0;
    }
  }
  public boolean isValidText() {
    // Unlike the other fields, this passes empty text straight to
    // DoubleTextWOUnitsDocument.isValid.
    return DoubleTextWOUnitsDocument.isValid(getText());
  }
}
