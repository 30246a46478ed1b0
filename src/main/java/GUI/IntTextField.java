/*
 * Text field for non-negative whole numbers. Its document refuses edits that could not become one,
 * and the sized constructor adds a verifier that rejects leaving the field with invalid text.
 */
package GUI;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class IntTextField extends JTextField
{
    /**
     * Class constructor
     */
    public IntTextField(int defaultValue, int size)
    {
        super(defaultValue + "", size);
        setInputVerifier(new IntegerTextFieldVerifier());
    }


    public IntTextField()
    {
    }


    /**
     * The JTextField constructor calls this, so both constructors get the filtering document.
     */
    protected Document createDefaultModel()
    {
        return new IntegerTextDocument();
    }


    public int getIntValue()
    {
        try
        {
            // Empty text, or text outside the int range, throws here and reads as 0.
            return Integer.parseInt(getText());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }


    public boolean isValidText()
    {
        return IntegerTextDocument.isValid(getText());
    }


    public double parseIntValue()
    {
        try
        {
            return Integer.parseInt(getText());
        }
        catch (NumberFormatException e)
        {
            return 0.0;
        }
    }
}
