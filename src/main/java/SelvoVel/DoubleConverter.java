package SelvoVel;

import java.util.StringTokenizer;

/**
 * All methods are static and the class holds no state.
 */
public class DoubleConverter {
	
	// convertToFORTRAN : double -> String
	// Returns this double as a FORTRAN-style String (for writing to files):
	// 0.DDDDDDDE+XX, or -0.DDDDDDE+XX for negative values.
	public static String convertToFORTRAN(double doubleInJava){
		int intBeforeDecimal=0, intAfterDecimal=0, intExponent=0;
		String strExponent="0", strBeforeDecimal="0", strAfterDecimal="0";
		// The first 0 of the following string allows for the decimal
		String formattedOut="0.";
		// Zero skips parsing. The exponent stays 0 and the "0." start is padded to 0.0000000E+00.
		if(doubleInJava==0){
			// Zero is written as 0.0000000E+00
		}
		else{ 
			String strDouble=fixDouble2String(doubleInJava);
			if(doubleInJava<0){
				formattedOut="-0."; 
			}
			StringTokenizer tokenizer=new
				StringTokenizer(strDouble);
			strBeforeDecimal=tokenizer.nextToken(".");
			if(doubleInJava<0){
				// Need to remove the "-" before creating integer!
				strBeforeDecimal=strBeforeDecimal.substring(1, strBeforeDecimal.length());
			}
			try{
			intBeforeDecimal=Integer.parseInt(strBeforeDecimal);
			}catch(NumberFormatException NFEx){
				// Integer part too large for an int
				return "0.1000000E+07";}
			strAfterDecimal=tokenizer.nextToken(" E\t\n\r\0");
			// Drop the leading "."
			strAfterDecimal=(strAfterDecimal).substring(1, strAfterDecimal.length());
			intExponent=0;
			strExponent="none";
			// Without an exponent, nextToken throws, the catch swallows it and intExponent stays
			// 0.
			try{
			// The exponent (if any) follows the 'E'
			strExponent=tokenizer.nextToken(" \t\n\r\0");
			strExponent=strExponent.substring(1, strExponent.length());
			intExponent=Integer.parseInt(strExponent);
			}catch(Exception Ex){}
			// For 0.00123 the digits after the decimal are "00123". Two zeros are skipped, the
			// exponent becomes -2 and the result is 0.1230000E-02.
			if(intBeforeDecimal==0){
				// Count the zeros between the decimal and the first significant digit
				int PASTDECIMALPOS=-1;
				char severedDigit='0';
				while(severedDigit=='0'){
					PASTDECIMALPOS++;
					severedDigit=strAfterDecimal.charAt(PASTDECIMALPOS);
				}
				intExponent=intExponent-PASTDECIMALPOS;
				strAfterDecimal=strAfterDecimal.substring(PASTDECIMALPOS, strAfterDecimal.length());
				formattedOut=formattedOut.concat(strAfterDecimal);
			}
			else{
				// For 123.45 the exponent becomes 3 and the result is 0.1234500E+03. For -123.45
				// the sign takes one of the 9 characters, giving -0.123450E+03.
				int beforeDecimalCount=strBeforeDecimal.length();
				intExponent+=beforeDecimalCount;
				formattedOut=formattedOut.concat(strBeforeDecimal);
				formattedOut=formattedOut.concat(strAfterDecimal);
			}
		}
		// Pad and cut the mantissa to 9 characters
		formattedOut=formattedOut.concat("0000000");
		// Extra digits are cut, not rounded.
		formattedOut=formattedOut.substring(0, 9);
		formattedOut=formattedOut.concat("E");
		if(intExponent>=0){
			formattedOut=formattedOut.concat("+");
			// Exponents are padded to at least two digits. Larger ones are written in full.
			if(intExponent<10){
				formattedOut=formattedOut.concat("0");
			}
			formattedOut=formattedOut.concat("" + intExponent);
		}
		else{
			formattedOut=formattedOut.concat("-");
			if(intExponent>-10){
				formattedOut=formattedOut.concat("0");
			}
			formattedOut=formattedOut.concat("" + -intExponent);
		}
		return formattedOut;
	}
	
	
	// fixDouble2String : double -> String
	// Returns the double as a String, cutting off a long run of repeated
	// zeros or nines after the decimal (a run of nines is rounded up).
	public static String fixDouble2String(double doubleIN){
		// Double's string form is plain for magnitudes from 0.001 up to below 10,000,000, and uses
		// E notation otherwise.
		String rawString=doubleIN+"";
		String fixedString="";
		String EXP=extractExponent(String.valueOf(doubleIN));
		boolean decimalFound=false, previousWasZero=false, previousWasNine=false, maxReached=false;
		// A zero run counts from its first zero, so eight zeros in a row end the scan. A nine run
		// starts its count at 0, so it takes nine nines.
		final int maxRepeats=8;
		int concatTo=0, zeroCount=0, nineCount=0;
		// Loop through all characters in rawString
		for(int i=0;i<rawString.length();i++){
			if(rawString.charAt(i)=='.'){
				decimalFound=true;
			}
			else{if(rawString.charAt(i)=='E'&&!maxReached){
				maxReached=true;
				return rawString;
			}
				else{if(decimalFound&&rawString.charAt(i)=='0'&&!maxReached){
					if(previousWasZero){
						zeroCount++;
						if(zeroCount>=maxRepeats){
							maxReached=true;
						}
					}
					else{
						zeroCount=1;
						nineCount=0;
						previousWasZero=true;
						previousWasNine=false;
						
						concatTo=i;
						
					}
				}
				else{if(decimalFound&&rawString.charAt(i)=='9'&&!maxReached){
					if(previousWasNine){
						nineCount++;
						if(nineCount>=maxRepeats)
							maxReached=true;}
					else{
						zeroCount=1;
						nineCount=0;
						previousWasZero=false;
						previousWasNine=true;
						
						concatTo=i;
						
					}
				}
					else{
					if(!maxReached){
						zeroCount=0;
						nineCount=0;
						previousWasZero=false;
						previousWasNine=false;
						
						concatTo=i;
						
					}
				}
				}
			}
		}
		}
		// concatTo now marks where the repeated run starts
		if(!maxReached){
			fixedString=rawString;
			if(EXP.length()!=0){
				fixedString=trimTrailingZeros(fixedString);
			}
		}
		else{
			if(previousWasNine){
				// Keep the first nine of the run and round it up
				fixedString=rawString.substring(0, concatTo+1);
				// Round the magnitude up, then put the sign back
				String sign="";
				if(fixedString.charAt(0)=='-'){
					sign="-";
					fixedString=fixedString.substring(1);
				}
				double fixedValue=Double.parseDouble(fixedString);
				int decimalPos=fixedString.indexOf('.');
				int beforeDec=Integer.parseInt(fixedString.substring(0, decimalPos));
				int afterDecCount=fixedString.substring(decimalPos+1).length();
				int afterDec=Integer.parseInt(fixedString.substring(decimalPos+1));
				if(fixedValue>=1){
					double maxValue=Double.parseDouble("1e" + afterDecCount);
					afterDec++;
					String afterDecSTR="" + afterDec;
					// Restore the leading zeros lost when parsing the digits after the decimal
					while(afterDecSTR.length()<afterDecCount){
						afterDecSTR="0".concat(afterDecSTR);
					}
					// For example 9997+1=9998<10,000
					if(afterDec>=maxValue){
						// Carry over into the digits before the decimal
						beforeDec++;
						afterDecSTR=afterDecSTR.substring(1);
					}
					fixedString=beforeDec + "." + afterDecSTR;
				}
				else{
					afterDec++;
					double afterDecLimit=Double.parseDouble("1e" + afterDecCount);
					if(afterDec>=afterDecLimit){
						beforeDec++;
						afterDec=0;
					}
					// Restore the leading zeros lost when parsing the digits after the decimal
					String afterDecPadded="" + afterDec;
					while(afterDecPadded.length()<afterDecCount){
						afterDecPadded="0".concat(afterDecPadded);
					}
					fixedString=beforeDec + "." + afterDecPadded;
				}
				fixedString=sign.concat(fixedString);
			}
			else{fixedString=(rawString.substring(0, concatTo));
			// For 5.000000001 the cut leaves "5.", which becomes "5.0".
			if(fixedString.charAt(fixedString.length()-1)=='.'){
				fixedString=fixedString.concat("0");
			}
			fixedString=trimTrailingZeros(fixedString);
			fixedString=fixedString + extractExponent(rawString);
			return fixedString;
			}
		}
		fixedString=trimTrailingZeros(fixedString);
		// Any exponent was cut off along with the digits, so it is appended again here from EXP.
		if(EXP.length()!=0){
			fixedString=fixedString.concat(EXP);
		}
		return fixedString;
	}
	// Returns the part of the string from the 'E' on, or "" if there is none
	private static String extractExponent(String number){
		for(int i=0;i<number.length();i++){
			if(number.charAt(i)=='E'){
				return number.substring(i);
			}
		}
		return "";
	}
	// Cuts the string off once more than 8 non-zero digits follow the decimal
	private static String truncateDigits(String longINPUT){
		int digitCount=0;
		boolean decimalFound=false, integerFound=false;
		for(int i=0;i<longINPUT.length();i++){
			if(longINPUT.charAt(i)=='.'){
				decimalFound=true;
			}
			else{if(!decimalFound&&longINPUT.charAt(i)!='0'){
				integerFound=true;
				digitCount++;
			}
				else{if(longINPUT.charAt(i)!='0'){
					digitCount++;
					
						if(digitCount>8){
							return longINPUT.substring(0, i);}}}}}
		return longINPUT;
	}
	
	public static void main(String args[]){
		DoubleConverter converter=new DoubleConverter();
		String sample="0.000030000";
		try{
		double scaled=Double.parseDouble(sample)*100;
		double zero=0.0, amount=-0.003, test=-5.0932987649879235E008, hundred=100.0;
		}catch(NumberFormatException NFEx){}
	}
	// Removes trailing zeros, keeping one digit after a trailing '.'
	private static String trimTrailingZeros(String number){
		// The input must contain a '.', otherwise zeros of the integer part would be stripped.
		// "2.500" becomes "2.5" and "3.000" becomes "3.0".
		String fixedString=number;
		boolean done=false;
		while(!done){
			
			if(fixedString.charAt(fixedString.length()-1)=='0'){
				fixedString=fixedString.substring(0, fixedString.length()-1);
			}
			else{
				if(fixedString.charAt(fixedString.length()-1)=='.'){
					fixedString=fixedString + "0";
				}
				done=true;
			
			}
		}
		return fixedString;
	}
}
