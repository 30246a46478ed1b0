/*
 * Focus-leave check for DoubleTextFieldNegative. verify passes the component's whole text to the
 * isValid method of a private DoubleTextNegativeDocument, and allowCM sets that document's 'c'
 * flag.
 */
package GUI;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

class DoubleTextFieldNegativeVerifier extends InputVerifier {
  private DoubleTextNegativeDocument document = new DoubleTextNegativeDocument();
  public void allowCM(boolean doIT){
      document.CMisAllowed=doIT;
  }
  public boolean verify(JComponent component) {
    String text = ((JTextComponent)component).getText();
    return document.isValid(text);
  }
}
