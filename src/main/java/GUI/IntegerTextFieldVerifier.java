/*
 * Focus verifier that accepts a text component only when its whole text parses as a non-negative
 * int.
 */
package GUI;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

class IntegerTextFieldVerifier extends InputVerifier
{
    public boolean verify(JComponent component)
    {
        String text = ((JTextComponent) component).getText();
        return IntegerTextDocument.isValid(text);
    }
}
