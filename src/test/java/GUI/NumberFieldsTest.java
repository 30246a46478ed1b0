/*
 * Unit tests of the numeric text fields, typing into their documents with no window shown.
 */
package GUI;

import static org.junit.Assert.*;

import javax.swing.JTextField;
import org.junit.Test;

public class NumberFieldsTest {

    /**
     * Each character is inserted separately at the end, as typing does, so every partial entry
     * passes through the field's document.
     */
    private static void type(JTextField field, String keys) throws Exception {
        for (char key : keys.toCharArray())
            field.getDocument().insertString(field.getDocument().getLength(), "" + key, null);
    }

    // Each field's document takes these entries; with no digits yet they read as zero
    @Test
    public void entriesWithNoDigitsYetReadAsZero() throws Exception {
        JTextField[] fields = {new SecondsTextField(), new SecondsTextField(), new SecondsTextField(),
            new DoubleTextFieldNegative(), new DoubleTextFieldNegative(), new DoubleTextFieldWOUnits(), new DoubleDistTextField()};
        String[] entries = {".", "E", "m", "-", "-.", ".", "."};
        for (int i = 0; i < fields.length; i++) {
            type(fields[i], entries[i]);
            assertEquals(entries[i], fields[i].getText());
            // getDoubleValue is called reflectively so one loop serves every field type.
            double value = (double) fields[i].getClass().getMethod("getDoubleValue").invoke(fields[i]);
            assertEquals(entries[i], 0.0, value, 0);
        }
    }

    @Test
    public void aNumberWithItsUnitIsValid() {
        DoubleTextField field = new DoubleTextField();
        field.setText("10p");
        // A number followed by a unit letter, here 10p, must count as valid.
        assertTrue(field.isValidText());
    }
}
