/*
 * A document model for non-negative numeric text. Each insertion is tried on a copy of the text
 * and kept only if canBecomeValid accepts the result. canBecomeValid scans the characters for
 * digits, one decimal point, one E, a sign right after that E, and one trailing scale letter. It
 * then strips the unit or an unfinished exponent and hands what is left to isValid. Every
 * rejection beeps. parseEntry is the shared parser that the field classes use to read half-typed
 * text.
 */
package GUI;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class DoubleTextDocument extends PlainDocument {
  /**
   * Static, so allowCM on any instance, or a write through a verifier's document, switches the 'c'
   * rule for every caller of canBecomeValid.
   */
  static public boolean CMisAllowed = false;
  public void allowCM(boolean doIT) {
     CMisAllowed = doIT;
  }

  public DoubleTextDocument() {}
  public static boolean isValid(String textString) {
    // Empty text and a lone "." are read as zero, so a field that is being cleared or is starting
    // a decimal is not refused; "." becomes ".0".
    if (textString.equals("")) textString = "0";
    if (textString.equals(".")) textString = textString.concat("0");
    try {
      double test = Double.parseDouble(textString);
      // Negative numbers parse but are refused, which keeps this model non-negative.
      if (test >= 0) return true;
      else {
        Toolkit.getDefaultToolkit().beep();
        return false;
      }
    }
    catch (NumberFormatException e) {
      Toolkit.getDefaultToolkit().beep();
      return false;
    }
  }

  // An entry with no digits yet, such as "", "." or "-", is zero, as isValid takes it
  static double parseEntry(String textString) {
    // Text made only of '-', '+' and '.' characters leaves an empty string here, so
    // Double.parseDouble never receives it.
    if (textString.replaceAll("[-+.]", "").length() == 0) return 0.0;
    return Double.parseDouble(textString);
  }

  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
    if (str == null) return;
    String oldString = getText(0, getLength());
    // Builds the text as it would look after the insertion. If canBecomeValid refuses it, nothing
    // is inserted and the model keeps its old text. Only insertions pass this check; removals go
    // to PlainDocument unchanged.
    String newString = oldString.substring(0, offs) + str + oldString.substring(offs);
    if (canBecomeValid(newString)) super.insertString(offs, str, a);
  }

  public static boolean canBecomeValid(String textString) {
  // if a character is not allowed the code will beep and return
  // false.  If all characters present are acceptable, the string
  // (without a trailing unit) is checked with isValid.
  //
  // Allowed inputs are:
  //   (0,1, 2,3,4,5,6,7,8, 9)
  //   .
  //   E,e
  //   +,- (only after E, before the exponent digits)
  //   one unit (p,n,u,m,c,k,M,G) at the end; c only if CMisAllowed

  boolean alreadyE;
  boolean alreadyPlusOrMinus;
  boolean alreadyDecimal;
  boolean startedExponent;
  boolean alreadyTypedUnit;
  // A leading minus is refused outright, which keeps the value non-negative.
  if(textString.charAt(0)=='-') {
    Toolkit.getDefaultToolkit().beep();
    return false;
  }

  // The flags record what has been seen so far from left to right, so order matters: "1.5E3"
  // passes, but "1E3.5" fails at the point because the E came first.
  alreadyE=false;
  alreadyPlusOrMinus=false;
  alreadyDecimal=false;
  startedExponent=false;
  alreadyTypedUnit=false;
  for (int i = 0; i < textString.length(); i++) {
    if (textString.charAt(i) == ' ') {Toolkit.getDefaultToolkit().beep();return false;}
    else if ((textString.charAt(i)=='E') || (textString.charAt(i)=='e')) {
      // A second E fails, and so does an E after a unit: "2kE" is refused.
      if (alreadyE) {Toolkit.getDefaultToolkit().beep();return false;}
      else {
        if(alreadyTypedUnit) {Toolkit.getDefaultToolkit().beep();return false;}
        alreadyE=true;
      }
    }
    else if(textString.charAt(i)=='.') {
      if(alreadyDecimal) {Toolkit.getDefaultToolkit().beep();return false;}
      else {
        if(alreadyTypedUnit || alreadyE) {Toolkit.getDefaultToolkit().beep();return false;}
        alreadyDecimal=true;
      }
    }
    else if((textString.charAt(i)=='+') || (textString.charAt(i)=='-')) {
      // A sign is allowed only directly after E and before any exponent digit: "1E-3" passes,
      // while "1E3-" and "1-" fail.
      if(alreadyPlusOrMinus) {Toolkit.getDefaultToolkit().beep();return false;}
      else if (!alreadyE) {Toolkit.getDefaultToolkit().beep();return false;}
      else if (startedExponent) {Toolkit.getDefaultToolkit().beep();return false;}
      else if(alreadyTypedUnit) {Toolkit.getDefaultToolkit().beep(); return false;}
      alreadyPlusOrMinus=true;
    }
    else if((textString.charAt(i)=='0') || (textString.charAt(i)=='1') || (textString.charAt(i)=='2') || (textString.charAt(i)=='3') || (textString.charAt(i)=='4') || (textString.charAt(i)=='5') || (textString.charAt(i)=='6') || (textString.charAt(i)=='7') || (textString.charAt(i)=='8') || (textString.charAt(i)=='9')) {
      // A digit after E marks the exponent as started, which closes the slot for a sign. No digit
      // may follow a unit, so "4k7" fails.
      if(alreadyE) startedExponent=true;
      if(alreadyTypedUnit) {Toolkit.getDefaultToolkit().beep(); return false;}
    }
    else if((textString.charAt(i)=='p') || (textString.charAt(i)=='n') || (textString.charAt(i)=='u') || (textString.charAt(i)=='m') || (textString.charAt(i)=='c') || (textString.charAt(i)=='k') || (textString.charAt(i)=='M') || (textString.charAt(i)=='G')) {
      // 'c' is accepted only when CMisAllowed is set, and any second unit letter fails.
      if((textString.charAt(i)=='c') && (!CMisAllowed)) {Toolkit.getDefaultToolkit().beep();return false;}
      if(alreadyTypedUnit) {Toolkit.getDefaultToolkit().beep(); return false;}
      alreadyTypedUnit=true;
    }
    else {Toolkit.getDefaultToolkit().beep(); return false;}
  }
 // Double.parseDouble cannot read "1.5E" or "1.5E-", so only the text before the E is checked:
 // "1.5E-" checks "1.5".
 if((alreadyE) && (!startedExponent)) {
   // textString has an E without exponent digits: check only the mantissa
   if((textString.endsWith("a")) || (textString.endsWith("f")) || (textString.endsWith("p")) || (textString.endsWith("n")) || (textString.endsWith("u")) || (textString.endsWith("m")) || (textString.endsWith("c")) || (textString.endsWith("k")) || (textString.endsWith("M")) || (textString.endsWith("G"))) {
     if (textString.endsWith("c") && (!CMisAllowed)) {
       Toolkit.getDefaultToolkit().beep();
       return false;
     }
     if (textString.endsWith("c") && CMisAllowed) { }
     // A trailing unit is removed first: "2Ek" becomes "2E", and then the mantissa "2" is checked.
     textString = textString.substring(0, textString.length() - 1);
   }
   else if((textString.endsWith("d")) || (textString.endsWith("D")) || (textString.endsWith("F")) || (textString.endsWith("r")) || (textString.endsWith("R"))) {
     Toolkit.getDefaultToolkit().beep();
     return false;
   }
   // toUpperCase lets this find a lowercase e as well, so "3e" checks "3". A lone "E" checks "",
   // which isValid reads as zero.
   return isValid(textString.substring(0, textString.toUpperCase().indexOf("E")));
 }
 // With a complete exponent or none at all, one trailing unit is stripped and the rest must parse:
 // "1E3k" checks "1E3", and "4.7u" checks "4.7".
 if((textString.endsWith("a")) || (textString.endsWith("f")) || (textString.endsWith("p")) || (textString.endsWith("n")) || (textString.endsWith("u")) || (textString.endsWith("m")) || (textString.endsWith("c")) || (textString.endsWith("k")) || (textString.endsWith("M")) || (textString.endsWith("G"))) {
   if (textString.endsWith("c") && (!CMisAllowed)) {
     Toolkit.getDefaultToolkit().beep();
     return false;
   }
   textString = textString.substring(0, textString.length() - 1);
 }
 else if((textString.endsWith("d")) || (textString.endsWith("D")) || (textString.endsWith("F")) || (textString.endsWith("r")) || (textString.endsWith("R"))) {
   Toolkit.getDefaultToolkit().beep();
   return false;
 }
  // The final parse also rejects shapes that the scan lets through, such as "E3" with no mantissa.
  return isValid(textString);
  }
}
