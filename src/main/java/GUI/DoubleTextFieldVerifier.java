/*
 * Focus-leave check that passes a text component's whole text to DoubleTextDocument.isValid, which
 * accepts only a plain non-negative double, empty text or ".".
 */
package GUI;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

class DoubleTextFieldVerifier extends InputVerifier {
  private DoubleTextDocument document = new DoubleTextDocument();
  public void allowCM(boolean doIT){
    document.CMisAllowed = doIT;
  }
  public boolean verify(JComponent component) {
    String text = ((JTextComponent)component).getText();
    return document.isValid(text);
  }
}
