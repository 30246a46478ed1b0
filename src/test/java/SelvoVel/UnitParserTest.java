/*
 * Checks the number formatting used for net lists and for the screen. It checks FORTRAN-style
 * numbers whose digits round up, values scaled between unit prefixes, and small or exponential
 * values written with a set number of digits.
 */
package SelvoVel;

import static org.junit.Assert.*;

import org.junit.Test;

public class UnitParserTest {
    private final UnitParser parser = new UnitParser();

    @Test
    public void netListNumbersKeepSignAndExponentWhenNinesRoundUp() {
        // 1.1 - 1.3 is not exactly -0.2 in double arithmetic, and 1.9999999999999E7 rounds up to
        // 2.0E7, so its exponent must go from 07 to 08; both strings come out 13 characters long.
        assertEquals("-0.200000E+00", DoubleConverter.convertToFORTRAN(1.1 - 1.3));
        assertEquals("0.2000000E+08", DoubleConverter.convertToFORTRAN(1.9999999999999E7));
    }

    @Test
    public void shiftedUnitsScaleByTheirOwnFactor() {
        assertEquals("5.0", parser.parseSeconds(5000, "m", 4, true, 0, false, false, false));
        assertEquals("5.0k", parser.parseElectrical(5000, " ", 4, true, 0, false, false, false, true));
        // A new String object rather than the interned literal, so the parser has to compare unit
        // text by content.
        assertEquals("200.0c", parser.parseDistance(2000, new String("m"), 4, true, 0, false, false, false, false));
        assertEquals("5.0", parser.parseDistance(500, "c", 4, true, 0, false, false, false, true));
    }

    @Test
    public void smallAndExponentialValuesAreFormatted() {
        // 0.05 is written as 5.0E-2, 1.5E-5 keeps three decimals as 1.500E-5, and 0.05 s is shown
        // as 50.0000 ms.
        assertEquals("5.0E-2", parser.fixTotalLength(0.05, 4, 4, false));
        assertEquals("1.500E-5", parser.fixDecimalLength(1.5E-5, 3));
        assertEquals("50.0000 ms", parser.niceTime(0.05));
    }
}
