package SelvoVel;

/**
 * Formats numbers as strings with a fixed number of digits and shifts them
 * between unit prefixes (distance, electrical values, seconds and times).
 */
public class UnitParser {

  //---------------------------------------
  //          Data Members
  //---------------------------------------
  private String distanceUnits[];
  private double distanceUpFactors[];
  private double distanceDownFactors[];
  private double distanceThresholds[];

  private DoubleConverter doubleConverter = new DoubleConverter();

  private double electricalUpFactors[];
  private double electricalDownFactors[];
  private String electricalUnits[];
  private double electricalThresholds[];

  private double secondsUpFactors[];
  private double secondsDownFactors[];
  private String secondsUnits[];
  private double secondsThresholds[];

  /**
   * Simple constructor is all that is needed.
   */
  public UnitParser() {
    // distance
    distanceUnits = new String[]{"a", "f", "p", "n", "u", "m", "c", "", "k", "M", "G"};
    // An up factor at index i converts a value in unit i-1 into unit i. The loop increments the
    // index before reading, so entry 0 is never read. Example: 250 "c" stepping up to "" uses .01
    // and gives 2.5.
    distanceUpFactors = new double[]{
        -1, //"a" starting point
        .001, //"f"
        .001, //"p"
        .001, //"n"
        .001, //"u"
        .001, //"m"
        .1, //"c"
        .01, //""
        .001, //"k"
        .001, //"M"
        .001}; //"G"
    // A down factor at index i converts a value in unit i+1 into unit i, so the "G" entry is never
    // read. Example: 0.05 "" stepping down to "c" uses 100 and gives 5. "m" uses 10 because it is
    // one decade below "c".
    distanceDownFactors = new double[]{
        1000.0, //"a"
        1000.0, //"f"
        1000.0, //"p"
        1000.0, //"n"
        1000.0, //"u"
        10.0, //"m"
        100.0, //"c"
        1000.0, //""
        1000.0, //"k"
        1000.0, //"M"
        1000.0
    }; //"G"

    // A value steps up while it is at or above its current unit's threshold times
    // 10^decimalPlacesBeforeShift. The "m" entry of 10 sends 15 "m" to 1.5 "c". The entries of
    // 10000 keep values below 10000 in "a" through "u".
    distanceThresholds = new double[]{
        10000.0, //"a"
        10000.0, //"f"
        10000.0, //"p"
        10000.0, //"n"
        10000.0, //"u"
        10.0, //"m"
        1000.0, //"c"
        1000.0, //""
        1000.0, //"k"
        1000.0, //"M"
        1000.0
    }; //"G"

    // electrical
    electricalUnits = new String[]{"a", "f", "p", "n", "u", "m", "", "k", "M", "G"};
    // There is no "c" here, so the base unit "" is at index 6, the default in parseElectrical.
    electricalUpFactors = new double[]{
        -1, //"a" starting point
        .001, //"f"
        .001, //"p"
        .001, //"n"
        .001, //"u"
        .001, //"m"
        .001, //""
        .001, //"k"
        .001, //"M"
        .001}; //"G"
    electricalDownFactors = new double[]{
        1000.0, //"a"
        1000.0, //"f"
        1000.0, //"p"
        1000.0, //"n"
        1000.0, //"u"
        1000.0, //"m"
        1000.0, //""
        1000.0, //"k"
        1000.0, //"M"
        1000.0 //"G"
    };
    electricalThresholds = new double[]{
        1000.0, //"a"
        1000.0, //"f"
        1000.0, //"p"
        1000.0, //"n"
        1000.0, //"u"
        1000.0, //"m"
        1000.0, //""
        1000.0, //"k"
        1000.0, //"M"
        1000.0 //"G"
    };

    // seconds
    secondsUnits = new String[]{"p", "n", "u", "m", ""};
    // The base unit "" is the last entry, index 4, the default in parseSeconds.
    secondsUpFactors = new double[]{
        -1, //"p" starting point
        .001, //"n"
        .001, //"u"
        .001, //"m"
        .001 //""
    };
    secondsDownFactors = new double[]{
        1000.0, //"p"
        1000.0, //"n"
        1000.0, //"u"
        1000.0, //"m"
        1000.0
    }; //""

    secondsThresholds = new double[]{
        1000.0, //"p"
        1000.0, //"n"
        1000.0, //"u"
        1000.0, //"m"
        1000.0
    }; //""
  }

  /**
   * Fixes the number of places after the decimal point.
   * @param doubleToFix the double to be fixed
   * @param placesAfterDecIN the number of places after the decimal point
   * @return String double to string, fixed to the last decimal place
   */
  public String fixDecimalLength(double doubleToFix, int placesAfterDecIN) {
    String fixedDouble = doubleConverter.fixDouble2String(doubleToFix);

    String exponent = new String();

    int maxAfterDecimal = 5; //maximum places after the decimal point

    int placesAfterDecimal = placesAfterDecIN;

    // Zero, negative or too-large counts fall back to 5 places, not to 1.
    if (placesAfterDecimal < 1 || placesAfterDecimal > maxAfterDecimal) {
      placesAfterDecimal = maxAfterDecimal;
    }

    int decimalAtIndex = fixedDouble.indexOf(".");

    int indexOfE = fixedDouble.toUpperCase().indexOf("E");

    if (indexOfE != -1) {
      exponent = fixedDouble.substring(indexOfE);
    }

    // The text must contain a '.'. With none, indexOf gives -1 and substring throws
    // StringIndexOutOfBoundsException.
    String beforeDecSTR = fixedDouble.substring(0, decimalAtIndex);

    // The slice keeps the '.' itself, which is why the cut below takes placesAfterDecimal + 1
    // characters.
    String afterDecSTR = fixedDouble.substring(decimalAtIndex, indexOfE != -1 ? indexOfE : fixedDouble.length());

    // The padding is longer than the 5-place maximum, so the cut below stays in range for a short
    // fraction; 2.5 with 3 places becomes "2.500".
    afterDecSTR = afterDecSTR.concat("0000000000000000000000");

    // This truncates without rounding. Example: "3.14159E-5" with 2 places splits into "3" and
    // ".14" and returns "3.14E-5".
    afterDecSTR = afterDecSTR.substring(0, placesAfterDecimal + 1);

    //take into account E00x portions

    if (indexOfE != -1) {
      fixedDouble = beforeDecSTR.concat(afterDecSTR).concat(exponent);
    } else {
      fixedDouble = beforeDecSTR.concat(afterDecSTR);
    }

    return fixedDouble;
  }

  /**
   * Handles the case of a length with only one place after the decimal point.
   * @param doubleToFix the double to be fixed
   * @return String double to string, fixed to the last decimal place
   */
  public String fixDecimalLength(double doubleToFix) {
    // One place after the decimal point.
    return this.fixDecimalLength(doubleToFix, 1);
  }

  /**
   * Converts the double to a string with the given number of digits before
   * and after the decimal point, moving to exponential notation when the
   * number doesn't fit.
   * @param doubleToFix double
   * @param placesBeforeDecIN int the number of digits before the decimal point
   * without exponential notation
   * @param placesAfterDecIN int the number of digits after the decimal point
   * without exponential notation
   * @param padZeros boolean pad with zeros to get to the right length or not
   * @return String the double converted to a string of the specified length
   */
  public String fixTotalLength(double doubleToFix, int placesBeforeDecIN, int placesAfterDecIN, boolean padZeros) {
    // Zero returns early and ignores both place counts: "0.0000" with padZeros, otherwise "0.0".
    // -0.0 also equals 0 and prints with its sign.
    if (doubleToFix == 0) {
      if (padZeros) {
        return doubleToFix + "000";
      } else {
        return doubleToFix + "";
      }
    }

    String fixedDouble = doubleConverter.fixDouble2String(doubleToFix);
    String output = new String();

    int placesBeforeDec = placesBeforeDecIN;
    int placesAfterDec = placesAfterDecIN;

    // Counts below 1 are raised to 1, so at least one digit follows the point.
    if (placesBeforeDec < 1) {
      placesBeforeDec = 1;
    }

    if (placesAfterDec < 1) {
      placesAfterDec = 1;
    }

    int decimalIndex = fixedDouble.toUpperCase().indexOf(".");

    String beforeDecimal = fixedDouble.substring(0, decimalIndex);

    // The integer part must parse as an int; anything outside the int range throws
    // NumberFormatException.
    int beforeDecimalINT = Integer.parseInt(beforeDecimal);

    String afterDecimal = fixedDouble.substring(decimalIndex + 1);

    if (padZeros) {
      afterDecimal.concat("00000000000000000000000");
    }

    // Check for an exponent
    int exponentIndex = fixedDouble.toUpperCase().indexOf("E");

    int exponentINT = 0;

    // The exponent is read from after the 'E', and the fraction is cut before it so only digits
    // remain.
    if (exponentIndex > 0) {
      String exponent = fixedDouble.toUpperCase().substring(exponentIndex);
      exponentINT = Integer.parseInt(exponent.substring(1));
      afterDecimal = afterDecimal.substring(0, afterDecimal.indexOf("E"));
    }

    // Too many integer digits: keep the first, move the rest in front of the fraction and add
    // their count to the exponent. Example: 12345.678 with 4 places before and 2 after gives
    // "1.23E4". This truncates, not rounds.
    if ((beforeDecimal.length() > placesBeforeDec) && (beforeDecimalINT != 0)) {
      //something greater than zero before the decimal point and too many
      // digits before it: keep the first digit and move the rest into the exponent
      output = beforeDecimal.substring(0, 1);

      exponentINT += (beforeDecimal.length() - output.length());

      //Add the digits after the decimal to the digits after the first 
      afterDecimal = (beforeDecimal.substring(1)).concat(afterDecimal);

      // Add a "." to the output
      output = output.concat(".");

      if (padZeros) {
        afterDecimal = afterDecimal.concat("0000000000000000");
      }

      //trim afterDecimal to the appropriate length
      afterDecimal = afterDecimal.substring(0, placesAfterDec);
      //Finish the output
      output = output.concat(afterDecimal.substring(0, placesAfterDec));

      //if the exponent isn't zero, add it to the output
      if (exponentINT != 0) {
        output = output.concat("E" + exponentINT);
      }
    } else if (beforeDecimalINT != 0) {
      //smaller than or equal to the length before decimal point

      //pad the afterDecimal with zeros so we have at least numberOfPlaces
      if (padZeros) {
        afterDecimal = afterDecimal.concat("0000000000000000");
      }

      // Without padding, a shorter fraction is kept as is. 3.5 with 3 places gives "3.5", or
      // "3.500" with padZeros.
      if (afterDecimal.length() > placesAfterDec) {
        output = beforeDecimal.concat("." + afterDecimal.substring(0, placesAfterDec));
      } else {
        output = beforeDecimal.concat("." + afterDecimal);
      }

      //if the exponent isn't zero, add it to the output
      if (exponentINT != 0) {
        output = output.concat("E" + exponentINT);
      }
    } //we have a number with no nonzero digits before the decimal point
    else {
      // we have to start looping through the string to find the first nonzero digit
      int firstNonZeroIndex = 0;

      // We need to find the non zero digit after the decimal point if the
      // exponent is equal to zero, otherwise we are fine
      if (exponentINT == 0) {

        // The integer part is zero, so the first nonzero fraction digit becomes the leading digit.
        // Example: 0.00264 has fraction "00264"; the digit at index 2 leads, the exponent drops by
        // 3, and the result is "2.64E-3".
        for (int i = 0; i < afterDecimal.length(); i++) {
          //go until you find the first nonzero in the string
          if (afterDecimal.charAt(i) != '0') {
            // If the first fraction digit is already nonzero, as in 0.5, the index stays 0 and no
            // exponent is added.
            firstNonZeroIndex = i;
            break;
          }
        }

        // firstNonZeroIndex stays 0 if the first digit is nonzero or no nonzero digit was found
        if (firstNonZeroIndex != 0) {
          //Adjust the exponent so we keep the value the same
          exponentINT -= (firstNonZeroIndex + 1);

          //sets the beforeDecimal string to the first nonzero digit
          beforeDecimal = afterDecimal.charAt(firstNonZeroIndex) + "";
          //cuts off all the stuff down to the next index
          afterDecimal = afterDecimal.substring(firstNonZeroIndex + 1);
        }

      } else {
        beforeDecimal = beforeDecimal.charAt(0) + "";

        exponentINT = Integer.parseInt(afterDecimal.substring(afterDecimal.indexOf("E") + 1, afterDecimal.length()));

      }

      //afterDecimal contains the entire sequence after the decimal point
      //but we really only want up to placesAfterDec
      if (padZeros) {
        // The 27 zeros keep the cut below in range for up to 27 places.
        afterDecimal = afterDecimal.concat("000000000000000000000000000");

        if (exponentINT != 0) {
          output = beforeDecimal + "." + afterDecimal.substring(0, placesAfterDec) + "E" + exponentINT;
        } else {
          output = beforeDecimal + "." + afterDecimal.substring(0, placesAfterDec);
        }

      } else if (afterDecimal.length() >= placesAfterDec) {

        if (exponentINT != 0) {
          output = beforeDecimal + "." + afterDecimal.substring(0, placesAfterDec) + "E" + exponentINT;
        } else {
          output = beforeDecimal + "." + afterDecimal.substring(0, placesAfterDec);
        }

      } else {
        if (exponentINT != 0) {
          output = beforeDecimal + "." + afterDecimal + "E" + exponentINT;
          // The shift can use up the whole fraction. 0.002 leaves "2" with nothing after it and
          // prints as "2.0E-3", so a digit always follows the point.
          if (afterDecimal.equals("")) {
            if (padZeros) {
              afterDecimal = "0000000000000000000000000000";
              afterDecimal = afterDecimal.substring(0, placesAfterDec);
            }
            output = beforeDecimal + ".0" + "E" + exponentINT;
          }
        } else {
          output = beforeDecimal + "." + afterDecimal;
        }
      }
    }

    return output;
  }

  /**
   * @param args String[]
   */
  public static void main(String[] args) {
    double doubleToFix = 0.0000000026455;
    UnitParser fixer = new UnitParser();

  }//end main

  /**
   * Divides a time in seconds by .001 per step until the value reaches 1, then cuts it to about
   * six characters and adds the unit. From "ms" down, a value of 100 or more in a unit is shown as
   * a fraction of the next larger unit.
   */
  public String niceTime(double time) {
    String text = "";
    String unit = "";

    if (time == 0) {
      text = doubleConverter.fixDouble2String(time);
      text = text.concat(" s");
      return text;
    }

    // handle seconds cases
    //-----------------------
    if (time >= 1) {
      text = doubleConverter.fixDouble2String(time);
      // Short texts are padded so the fixed-width cuts below stay in range; "5.0" becomes "5.0000
      // s".
      if (text.length() < 6) {
        text = text.concat("000000000000000000");
      }
      if (time >= 99.999999) {
        text = text.substring(0, 3) + "." + text.substring(4);
        text = text.substring(0, 8);
        unit = " s";
        text = text.concat(unit);
        return text;
      } else if (time >= 10) {
        text = text.substring(0, 2) + "." + text.substring(3);
        text = text.substring(0, 7);
        unit = " s";
        text = text.concat(unit);
        return text;
      } else if (time < 10) {
        text = text.substring(0, 6);
        unit = " s";
        text = text.concat(unit);
        return text;
      }
    }
    time = time / .001; // move on to ms

    // handle milli secs cases
    //------------------------
    if (time >= 1) {
      text = doubleConverter.fixDouble2String(time);
      if (text.length() < 6) {
        text = text.concat("000000000000000000");
      }
      if (time >= 100) {
        // 100 or more milliseconds is shown in seconds: "123.4567" becomes "0.1234 s".
        text = "0." + text.substring(0, 3) + text.substring(4);
        text = text.substring(0, 6);
        unit = " s";
        text = text.concat(unit);
        return text;
      } else if (time >= 10) {
        text = text.substring(0, 2) + "." + text.substring(3);
        text = text.substring(0, 7);
        unit = " ms";
        text = text.concat(unit);
        return text;
      } else if (time < 10) {
        text = text.substring(0, 6);
        unit = " ms";
        text = text.concat(unit);
        return text;
      }
    }
    time = time / .001; // move on to uS

    // handle us cases
    //----------------
    if (time >= 1) {
      text = doubleConverter.fixDouble2String(time);
      if (text.length() < 6) {
        text = text.concat("000000000000000000");
      }
      if (time >= 100) {
        text = "0." + text.substring(0, 3) + text.substring(4);
        text = text.substring(0, 6);
        unit = " ms";
        text = text.concat(unit);
        return text;
      } else if (time >= 10) {
        text = text.substring(0, 2) + "." + text.substring(3);
        text = text.substring(0, 7);
        unit = " us";
        text = text.concat(unit);
        return text;
      } else if (time < 10) {
        text = text.substring(0, 6);
        unit = " us";
        text = text.concat(unit);
        return text;
      }
    }
    time = time / .001; // move on to nS

    // handle ns cases
    //----------------
    if (time >= 1) {
      text = doubleConverter.fixDouble2String(time);
      if (text.length() < 6) {
        text = text.concat("000000000000000000");
      }
      if (time >= 100) {
        text = "0." + text.substring(0, 3) + text.substring(4);
        text = text.substring(0, 6);
        unit = " us";
        text = text.concat(unit);
        return text;
      } else if (time >= 10) {
        text = text.substring(0, 2) + "." + text.substring(3);
        text = text.concat("0000000000000");
        text = text.substring(0, 7);
        unit = " ns";
        text = text.concat(unit);
        return text;
      } else if (time < 10) {
        text = text.substring(0, 6);
        unit = " ns";
        text = text.concat(unit);
        return text;
      }
    }
    time = time / .001; // move on to pS

    // handle ps cases
    //----------------
    if (time >= 1) {
      text = doubleConverter.fixDouble2String(time);
      if (text.length() < 6) {
        text = text.concat("000000000000000000");
      }
      if (time >= 100) {
        text = "0." + text.substring(0, 3) + text.substring(4);
        text = text.substring(0, 6);
        unit = " ns";
        text = text.concat(unit);
        return text;
      } else if (time >= 10) {
        // 10 to 100 picoseconds is shown in nanoseconds with a leading "0.0": "45.678" becomes
        // "0.0456 ns".
        text = "0.0" + text.substring(0, 2) + text.substring(3);
        text = text.substring(0, 6);
        unit = " ns";
        text = text.concat(unit);
        return text;
      } else if (time < 10) {
        text = text.substring(0, 6);
        unit = " ps";
        text = text.concat(unit);
        return text;
      }
    }
    time = time / .001; // move on to fS

    // handle fs cases
    //----------------
    if (time >= 1) {
      text = doubleConverter.fixDouble2String(time);
      if (text.length() < 6) {
        text = text.concat("000000000000000000");
      }
      if (time >= 100) {
        text = "0." + text.substring(0, 3) + text.substring(4);
        text = text.substring(0, 6);
        unit = " ps";
        text = text.concat(unit);
        return text;
      } else if (time >= 10) {
        text = "0.0" + text.substring(0, 2) + text.substring(3);
        text = text.substring(0, 6);
        unit = " ps";
        text = text.concat(unit);
        return text;
      } else if (time < 10) {
        text = text.substring(0, 6);
        unit = " fs";
        text = text.concat(unit);
        return text;
      }
    }
    time = time / .001; // move on to aS

    // handle as cases
    //----------------
    if (time >= 1) {
      text = doubleConverter.fixDouble2String(time);
      if (text.length() < 6) {
        text = text.concat("000000000000000000");
      }
      if (time >= 100) {
        text = "0." + text.substring(0, 3) + text.substring(4);
        text = text.substring(0, 6);
        unit = " fs";
        text = text.concat(unit);
        return text;
      } else if (time >= 10) {
        text = "0.0" + text.substring(0, 2) + text.substring(3);
        text = text.substring(0, 6);
        unit = " fs";
        text = text.concat(unit);
        return text;
      } else if (time < 10) {
        text = text.substring(0, 6);
        unit = " as";
        text = text.concat(unit);
        return text;
      }
    }

    // have a very small nonzero time, so return it with its exponent
    //--------------------------------
    if ((time < 1) && (time != 0)) {
      String exp = " ";
      text = doubleConverter.fixDouble2String(time);
      for (int i = 0; i < text.length(); i++) {
        if (text.charAt(i) == 'E') {
          exp = text.substring(i);
          break;
        }
      }
      text = text.substring(0, 6);
      text = text + exp;
      unit = " ps";
      text = text.concat(unit);
    }

    // return the result
    //-------------------
    return text;
  }

  /**
   * useTenths is false.
   */
  public String parseDistance(double distIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift, boolean padSpace, boolean padZeros, boolean ignoremm) {
    return parseDistance(distIN, unitIN, numberOfPlacesAfterDec, allowShiftingUnits, decimalPlacesBeforeShift, padSpace, padZeros, ignoremm, false);
  }

  /**
   * padSpace, padZeros and ignoremm are all false.
   */
  public String parseDistance(double distIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift) {
    return parseDistance(distIN, unitIN, numberOfPlacesAfterDec, allowShiftingUnits, decimalPlacesBeforeShift, false, false, false);
  }

  /**
   * parseDistance
   *
   * @param distIN double
   * @param unitIN String
   * @param numberOfPlacesAfterDec int
   * @param allowShiftingUnits boolean
   * @param decimalPlacesBeforeShift int if shifting units the number of decimal
   * places before shifting units
   * @param padSpace boolean
   * @param padZeros boolean
   * @param ignoremm boolean show millimeters as centimeters
   * @param useTenths boolean
   * @return java.lang.String
   */
  public String parseDistance(double distIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift, boolean padSpace, boolean padZeros, boolean ignoremm, boolean useTenths) {
    double distance = distIN;
    // Parsing "1E" plus the count gives 10^count, so 2 yields 100 and a negative count yields a
    // fraction. Both multipliers hold the same value.
    double intUnitsMultiplier = Double.parseDouble("1E" + decimalPlacesBeforeShift);
    double decimalUnitsMultiplier = Double.parseDouble("1E" + decimalPlacesBeforeShift);
    String unitSTR = unitIN;
    // Zero returns without any unit; padSpace adds only the space.
    if (distance == 0) {
      if (padSpace) {
        return (fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros)).concat(" ");
      }
      return fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros);
    }

    // A single space stands for the base unit "".
    if (unitIN.equals(" ")) {
      unitSTR = "";
    }

    // Without shifting, the value stays in the given unit, but ignoremm still turns "m" into
    // tenths of "c".
    if (allowShiftingUnits == false) {
      if (padSpace) {
        if (ignoremm && unitSTR.equals("m")) {
          distance = distance / 10;
          return fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros).concat(" c");
        } else {
          return fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros).concat(" " + unitSTR);
        }
      } else {
        if (ignoremm && unitSTR.equals("m")) {
          distance = distance / 10;
          return fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros).concat("c");
        } else {
          return fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros).concat(unitSTR);
        }
      }
    }

    // Index 7 is the base unit "", kept when unitSTR matches no entry.
    int distUnitIndex = 7;

/*      Loop over the distUnits array             */
/*         if any index has the same value as     */
/*         our unit, then that index is the index */
/*         to begin checking against              */

    for (int i = 0; i < distanceUnits.length; i++) {
      if (unitSTR.equals(distanceUnits[i])) {
        distUnitIndex = i;
      }
    }

/*                                               */
/*   If distance is at or above the threshold    */
/*   we move up while it stays above it, without */
/*   going over the max distUnitIndex            */
/*                                               */
    if (distance >= (distanceThresholds[distUnitIndex] * intUnitsMultiplier)) {
      // This stops at "G", so larger values are printed in "G". Example: 2500 "" with
      // decimalPlacesBeforeShift 0 becomes 2.5 "k".
      while ((distance >= (distanceThresholds[distUnitIndex] * intUnitsMultiplier)) && (distUnitIndex < (distanceUnits.length - 1))) {
        distUnitIndex++;
        distance = distance * (distanceUpFactors[distUnitIndex]);
        unitSTR = distanceUnits[distUnitIndex];
      } //end while
    } else {

/*                                               */
/*       - If distance < 10^-x, then we will go  */
/*         down until we have a number in        */
/*         the correct range, without looping    */
/*         past 0 in the array indexes           */
/*                                               */

      while ((distance < (1 / decimalUnitsMultiplier)) && (distUnitIndex > 0)) {
        distUnitIndex--;
        distance = distance * distanceDownFactors[distUnitIndex];
        unitSTR = distanceUnits[distUnitIndex];
      } //end while
    } //end if in range

    // move up one unit once the value reaches 100
    if (useTenths && (distance >= 99.999999)) {
      if ((distUnitIndex + 1) >= distanceUnits.length) {
        unitSTR = distanceUnits[distUnitIndex];
      } else {

        distance = distance * distanceUpFactors[distUnitIndex + 1];
        unitSTR = distanceUnits[distUnitIndex + 1];
      }
    }

/*   Now all that is left is to put the unit   */
/*   string on the end of the number, with or  */
/*   without a space                           */

    if (padSpace) {
      // The ignoremm check runs after shifting, so a result in "m" is divided by 10 and labelled
      // "c".
      if (ignoremm && unitSTR.equals("m")) {
        distance = distance / 10;
        return fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros).concat(" c");
      } else {
        return fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros).concat(" " + unitSTR);
      }
    } else {
      if (ignoremm && unitSTR.equals("m")) {
        distance = distance / 10;
        return fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros).concat("c");
      } else {
        return fixTotalLength(distance, 4, numberOfPlacesAfterDec, padZeros).concat(unitSTR);
      }
    }
  }

  /**
   * Same scheme as parseDistance over the 1000-step electrical units. The sign is removed for the
   * unit search and restored before formatting.
   */
  public String parseElectrical(double elecValIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift, boolean padSpace, boolean padZeros,
      boolean useTenths, boolean useGiga) {
    double elecVal = elecValIN;
    double unitsMultiplier = Double.parseDouble("1E" + decimalPlacesBeforeShift);

    boolean wasNegative = false;

    if (elecVal == 0) {
      if (padSpace) {
        return (fixTotalLength(elecVal, 4, numberOfPlacesAfterDec, padZeros)).concat(" ");
      }
      return fixTotalLength(elecVal, 4, numberOfPlacesAfterDec, padZeros);
    }

    // Comparisons use the magnitude so negative values shift like positive ones.
    if (elecVal < 0.0) {
      wasNegative = true;
      elecVal = -elecVal;
    }

    String unitSTR = unitIN;
    if (unitIN.equals(" ")) {
      unitSTR = "";
    }

    if (allowShiftingUnits == false) {
      if (wasNegative) {
        elecVal = -elecVal;
      }
      if (padSpace) {
        return fixTotalLength(elecVal, 4, numberOfPlacesAfterDec, padZeros).concat(" " + unitSTR);
      } else {
        return fixTotalLength(elecVal, 4, numberOfPlacesAfterDec, padZeros).concat(unitSTR);
      }
    }

    // Index 6 is the base unit "". The lookup uses unitIN, so " " matches nothing and also stays
    // here.
    int elecUnitIndex = 6;

    for (int i = 0; i < electricalUnits.length; i++) {
      if (unitIN.equals(electricalUnits[i])) {
        elecUnitIndex = i;
      }
    }

    if (elecVal >= (electricalThresholds[elecUnitIndex] * unitsMultiplier)) {
      while ((elecVal >= (electricalThresholds[elecUnitIndex] * unitsMultiplier)) && (elecUnitIndex < (electricalUnits.length - 1))) {
        elecUnitIndex++;
        elecVal = elecVal * (electricalUpFactors[elecUnitIndex]);
        unitSTR = electricalUnits[elecUnitIndex];
      } //end while
    } else {

      // Unlike the distance loop, this one stops at "f", index 1, never at "a".
      while ((elecVal < (1 / unitsMultiplier)) && (elecUnitIndex > 1)) {
        elecUnitIndex--;
        elecVal = elecVal * electricalDownFactors[elecUnitIndex];
        unitSTR = electricalUnits[elecUnitIndex];
      } //end while
    } //end if in range

    // Without useGiga, a value of 10 or less moves one unit down times 1000, so 2.5 "k" becomes
    // 2500 "". A result in "G" moves to "M". elecUnitIndex is not changed here.
    if (!useGiga) {
      if ((elecVal <= 10) && (elecVal > 0)) {
        elecVal = elecVal * 1000;
        unitSTR = electricalUnits[elecUnitIndex - 1];
      } else if (unitSTR.equals("G")) {
        elecVal = elecVal * 1000;
        unitSTR = electricalUnits[elecUnitIndex - 1];
      }
    }

    // Every electrical step is 1000, so this divides by 1000 instead of reading an up factor.
    if (useTenths && (elecVal >= 99.999999)) {
      if ((elecUnitIndex + 1) >= electricalUnits.length) {
        unitSTR = electricalUnits[elecUnitIndex];
      } else {
        elecVal = elecVal / 1000;
        unitSTR = electricalUnits[elecUnitIndex + 1];
      }
    }

    if (padSpace) {
      if (wasNegative) {
        elecVal = -elecVal;
      }
      return fixTotalLength(elecVal, 4, numberOfPlacesAfterDec, padZeros).concat(" " + unitSTR);
    } else {
      if (wasNegative) {
        elecVal = -elecVal;
      }
      return (fixTotalLength(elecVal, 4, numberOfPlacesAfterDec, padZeros).concat(unitSTR));
    }
  }

  // defaults to true for the giga-units
  public String parseElectrical(double elecValIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift, boolean padSpace, boolean padZeros,
      boolean useTenths) {
    // useGiga is true.
    return parseElectrical(elecValIN, unitIN, numberOfPlacesAfterDec, allowShiftingUnits, decimalPlacesBeforeShift, padSpace, padZeros, useTenths, true);
  }

  public String parseElectrical(double elecValIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift, boolean padSpace, boolean padZeros) {
    // useTenths is false.
    return parseElectrical(elecValIN, unitIN, numberOfPlacesAfterDec, allowShiftingUnits, decimalPlacesBeforeShift, padSpace, padZeros, false);
  }

  public String parseElectrical(double elecValIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift) {
    // padSpace and padZeros are both true.
    return parseElectrical(elecValIN, unitIN, numberOfPlacesAfterDec, allowShiftingUnits, decimalPlacesBeforeShift, true, true);
  }

  /**
   * Same scheme over "p" to "" in 1000 steps. Unlike parseElectrical, the sign is not removed
   * before the comparisons.
   */
  public String parseSeconds(double secondsValIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift, boolean padSpace, boolean padZeros,
      boolean useTenths) {
    double secondsVal = secondsValIN;
    double unitsMultiplier = Double.parseDouble("1E" + decimalPlacesBeforeShift);

    if (secondsVal == 0) {
      if (padSpace) {
        return (fixTotalLength(secondsVal, 4, numberOfPlacesAfterDec, padZeros)).concat(" ");
      }
      return fixTotalLength(secondsVal, 4, numberOfPlacesAfterDec, padZeros);
    }

    String unitSTR = unitIN;
    if (unitIN.equals(" ")) {
      unitSTR = "";
    }

    if (allowShiftingUnits == false) {
      if (padSpace) {
        return fixTotalLength(secondsVal, 4, numberOfPlacesAfterDec, padZeros).concat(" " + unitSTR);
      } else {
        return fixTotalLength(secondsVal, 4, numberOfPlacesAfterDec, padZeros).concat(unitSTR);
      }
    }

    // the unitless entry is the last one
    int secondsUnitIndex = secondsUnits.length - 1;

    for (int i = 0; i < secondsUnits.length; i++) {
      if (unitIN.equals(secondsUnits[i])) {
        secondsUnitIndex = i;
      }
    }

    if (secondsVal >= (secondsThresholds[secondsUnitIndex] * unitsMultiplier)) {
      while ((secondsVal >= (secondsThresholds[secondsUnitIndex] * unitsMultiplier)) && (secondsUnitIndex < (secondsUnits.length - 1))) {
        secondsUnitIndex++;
        secondsVal = secondsVal * (secondsUpFactors[secondsUnitIndex]);
        unitSTR = secondsUnits[secondsUnitIndex];
      } //end while
    } else {
      // Steps down at most to "p", index 0.
      while ((secondsVal < (1 / unitsMultiplier)) && (secondsUnitIndex != 0)) {
        secondsUnitIndex--;
        secondsVal = secondsVal * secondsDownFactors[secondsUnitIndex];
        unitSTR = secondsUnits[secondsUnitIndex];
      } //end while
    } //end if in range

    // Every seconds step is 1000, so this divides by 1000 instead of reading an up factor.
    if (useTenths && (secondsVal >= 99.999999)) {
      if ((secondsUnitIndex + 1) >= secondsUnits.length) {
        unitSTR = secondsUnits[secondsUnitIndex];
      } else {
        secondsVal = secondsVal / 1000;
        unitSTR = secondsUnits[secondsUnitIndex + 1];
      }
    }

    if (padSpace) {
      return fixTotalLength(secondsVal, 4, numberOfPlacesAfterDec, padZeros).concat(" " + unitSTR);
    } else {
      return (fixTotalLength(secondsVal, 4, numberOfPlacesAfterDec, padZeros).concat(unitSTR));
    }
  }

  public String parseSeconds(double secondsValIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift, boolean padSpace, boolean padZeros) {
    // useTenths is false.
    return parseSeconds(secondsValIN, unitIN, numberOfPlacesAfterDec, allowShiftingUnits, decimalPlacesBeforeShift, padSpace, padZeros, false);
  }

  public String parseSeconds(double secondsValIN, String unitIN, int numberOfPlacesAfterDec, boolean allowShiftingUnits, int decimalPlacesBeforeShift) {
    // padSpace and padZeros are both true.
    return parseSeconds(secondsValIN, unitIN, numberOfPlacesAfterDec, allowShiftingUnits, decimalPlacesBeforeShift, true, true);
  }
}
