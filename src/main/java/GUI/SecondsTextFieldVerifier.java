/*
 * Checks the seconds field on focus loss: the whole text passes only when
 * SecondsTextDocument.isValid accepts it as a number.
 */
package GUI;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

//-----------------------------------------------------------------------
class SecondsTextFieldVerifier extends InputVerifier {
    public boolean verify(JComponent component) {
        final String text = ( (JTextComponent) component).getText();
        return SecondsTextDocument.isValid(text);
    }
}
