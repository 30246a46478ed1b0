package GUI;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Accepts an insert only if the whole resulting text is empty or a non-negative int. Removals are
 * not checked, and each refused insert beeps.
 */
class IntegerTextDocument extends PlainDocument
{
    /**
     * This method determines whether or not a string can minimally become
     * a valid non-negative integer.
     *
     * @param val - value to test
     * @return result of test
     */
    public static boolean canBecomeValid(String val)
    {
        for (int i = 0; i < val.length(); i++)
        {
            if (val.charAt(i) == ' ')
            {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }
        // Empty text is allowed so the field can be cleared and retyped. A lone "-" fails, so no
        // negative number can ever be typed in.
        return (val.equals("") || isValid(val));
    }


    /**
     * If the new string containing all the characters from the old
     * one plus the newly-inserted ones can become a valid integer, then
     * do the insert.  Otherwise, ignore it.
     */
    public void insertString(int offset, String str, AttributeSet a)
            throws BadLocationException
    {
        if (str == null)
        {
            return;
        }
        String oldString = getText(0, getLength());
        // The candidate is built by splicing str in at offset. For example, "12" with "3" inserted
        // at offset 1 gives "132".
        String newString = oldString.substring(0, offset) + str +
                oldString.substring(offset);
        if (canBecomeValid(newString))
        {
            super.insertString(offset, str, a);
        }
    }


    /**
     * Check if the given string can be parsed as a non-negative integer
     *
     * @param val - value to test
     * @return result of test
     */
    public static boolean isValid(String val)
    {
        try
        {
            // parseInt fails past Integer.MAX_VALUE, so typing a digit after 2147483647 is
            // refused.
            double test = Integer.parseInt(val);
            if (test >= 0)
            {
                return true;
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }
        catch (NumberFormatException e)
        {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
    }
}
