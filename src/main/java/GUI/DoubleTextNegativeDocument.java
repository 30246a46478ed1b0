/*
 * Filters typed text so a field only holds what can still become a signed decimal number,
 * optionally with an E exponent and one trailing unit letter (p, n, u, m, k, M, G, and c when
 * allowed). insertString builds the proposed content and asks canBecomeValid, which scans
 * characters with flags, strips a trailing unit and any unfinished exponent, and hands the rest to
 * isValid for Double.parseDouble. Each rejection beeps and leaves the text unchanged.
 */
package GUI;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Document that only accepts text which can still become a valid (possibly negative) number, optionally with an
	exponent ("E" or "e") and a single trailing unit prefix letter. Input ending in d, D, F, r or R is rejected.
	*/
	
class DoubleTextNegativeDocument extends PlainDocument
{
		/**
		 * Static, so a call to allowCM on any instance changes the rule for every instance and for
		 * the static canBecomeValid.
		 */
		public static boolean CMisAllowed = false; //Currently, the c representing centi is not allowed for use 
												   // in this type of text box. But that can be altered by a call to the allowCM method
	
		public void allowCM(boolean doIT)
		{
			CMisAllowed = doIT;
		}
				 
		public static boolean canBecomeValid (String s)
		{
	int eIndex;
	boolean leadingNegativeFound = false;
	boolean e = false;
	boolean decimal = false;
	boolean plusOrMinus = false;
	boolean exponent = false;
	boolean typedUnit = false;
	

		// One pass with flags: e marks an E seen, exponent a digit after it, plusOrMinus a sign
		// after index 0, typedUnit a unit letter; after a unit, no digit, point, sign, E or second
		// unit may follow.
		for (int i = 0; i < s.length(); i++)
		{
  		 if (s.charAt(i) == ' ')
		  {
  		  	Toolkit.getDefaultToolkit().beep();
			return false;
   		}
   
	  else if (s.charAt(i) == 'E' || s.charAt(i) == 'e') 
		   {
			if (e == true) 
			{
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
			if (typedUnit)
			{
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
				
		   e = true;
		    				
		   	
		   	}
  
  		else if (s.charAt(i) == '.')  		
  			{
			if (decimal == true) 
			{
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
			if (typedUnit || e)
			{
				Toolkit.getDefaultToolkit().beep();
				return false;
			}				
   			decimal = true;
  				   		   
			}
			
	else if (s.charAt(i) == '+' || s.charAt(i) == '-')
		{
		   if (plusOrMinus == true)
		   {
		   	Toolkit.getDefaultToolkit().beep();
		   	return false;
		   }
		   // A plus is accepted only after E; a minus is not limited here, so text like "5-"
		   // passes the loop and is then refused by the parse in isValid.
		   if ((!e) && (s.charAt(i) == '+'))
	   	    {
	   	   	Toolkit.getDefaultToolkit().beep();
	   	   	return false;
	   	   }
	   if (exponent)
	   {
	   	Toolkit.getDefaultToolkit().beep();
	   	return false;
	   }
	   if (typedUnit)
	   {
	   	Toolkit.getDefaultToolkit().beep();
	   	return false;
	   }
	  // A sign at index 0 is not counted, so "-1e-5" keeps one sign for the mantissa and one for
	  // the exponent and is accepted as -1.0E-5.
	  if (i != 0)
	  		plusOrMinus = true;
	  if (i==0)
		leadingNegativeFound = true;	   	
		   	
		}
		
	else if (s.charAt(i) == '0' || s.charAt(i) == '1' || s.charAt(i) == '2' || s.charAt(i) == '3' || s.charAt(i) == '4' ||
		 s.charAt(i) == '5' || s.charAt(i) == '6' || s.charAt(i) == '7' || s.charAt(i) == '8' || s.charAt(i) == '9')				 
		 {
			if (e)
			 exponent = true;
	if (typedUnit)
	 {
	 	Toolkit.getDefaultToolkit().beep();
		return false;
	 }
		 }



 	else if (s.charAt(i) == 'p' || s.charAt(i) == 'n' || s.charAt(i) == 'u' || s.charAt(i) == 'm' || s.charAt(i) == 'c' ||
 			 s.charAt(i) == 'k'|| s.charAt(i) == 'M' || s.charAt(i) == 'G') 
		   {
		  		if ((s.charAt(i) =='c') && (!CMisAllowed))
		  		{
		  		Toolkit.getDefaultToolkit().beep();
		  		return false;
		  		}	
		  	if (typedUnit)
		  	 {
		  	 	Toolkit.getDefaultToolkit().beep();
		  	 	return false;
		  	 }	
		  		typedUnit = true;
		   		
				   	
		   }
		   else // Any other character is rejected.
			   
		 {
		 	 Toolkit.getDefaultToolkit().beep();
		 	 return false;
 		 } 
   	     
		
	
	}


      // An E with no exponent digit yet, as in "1.5e-k": the unit k is removed, then everything
      // from the E on, so only "1.5" is validated.
      if (e && !exponent)
      {
   		  if ((!s.endsWith("a")) && (!s.endsWith("f")) && (!s.endsWith("p")) && (!s.endsWith("n")) && (!s.endsWith("u")) &&
   			 (!s.endsWith("m")) && (!s.endsWith("c")) && (!s.endsWith("k")) && (!s.endsWith("M")) && (!s.endsWith("G")))
   		  {
   			if ((s.endsWith("d")) || (s.endsWith("D")) || (s.endsWith("F")) || (s.endsWith("r")) || (s.endsWith("R")))
   		  	{
   		  		Toolkit.getDefaultToolkit().beep();
				  return false;
   		  	} 		  	 		  	 	
   		  }
   		  else 
	   		{
	   			if ((s.endsWith("c")) && (!CMisAllowed))
	   				{
	   				Toolkit.getDefaultToolkit().beep();
					return false;
	   				}
   			if ((s.endsWith("c")) && (CMisAllowed))
   			{
   			}
	   			
   			s = s.substring(0, s.length() - 1);
   		  	
   		  }
   
   // Upper-casing finds either e or E; the loop allows only one, and no unit can precede it.
   eIndex = s.toUpperCase().indexOf("E");
   s = s.substring(0, eIndex);
   return isValid(s);
   }
		
    /* No incomplete exponent: strip a trailing unit letter and validate the rest. */
    	else 
        {
           	// Here only a trailing unit letter is removed; "-2.5k" is validated as "-2.5" and
           	// "1e5k" as "1e5".
           	if ((!s.endsWith("a")) && (!s.endsWith("f")) && (!s.endsWith("p")) && (!s.endsWith("n")) && (!s.endsWith("u")) &&
             	(!s.endsWith("m")) && (!s.endsWith("c")) && (!s.endsWith("k")) && (!s.endsWith("M")) && (!s.endsWith("G")))  
   		 		{
   				if ((s.endsWith("d")) || (s.endsWith("D")) || (s.endsWith("F")) || (s.endsWith("r")) || (s.endsWith("R")))
   			    	{
   			    	Toolkit.getDefaultToolkit().beep();
					return false;
   				   	} 		  	 		  	 	
   		 		}
    		else 
				{
				if ((s.endsWith("c")) && (!CMisAllowed))
		  			{
		  			Toolkit.getDefaultToolkit().beep();
					return false;
		  			}
				s = s.substring(0, s.length() - 1);
   		  		}
        		return isValid(s);     	
        }   
		
	}
	
    public void insertString(int offs, String str, AttributeSet attr) throws BadLocationException
    {
       if (str == null)
	  	{
	  		return;
	  	}
	  	// The candidate is the current content with str spliced in at offs; if it fails, nothing
	  	// is inserted.
	  	String oldString = getText(0, getLength());
	 String newString =
	 	         oldString.substring(0, offs) + str + oldString.substring(offs);
	  if (canBecomeValid(newString))
	  	{
		 super.insertString(offs, str, attr);
		} 	
	}
	
	public static boolean isValid (String s)
	{
		try 
		{
		   // Prefixes that parseDouble refuses but that can still grow into numbers ("", ".", "-",
		   // "-.") count as valid, since parsing "0" for them always succeeds; an empty field is
		   // therefore accepted.
		   if (s.equals(""))
		    {
		   	  Double.parseDouble("0");
		    }
		   else if (s.equals("."))
		   {
		   	 s = s.concat("0");
		   	  Double.parseDouble(s);
		   }
		   else if (s.equals("-") || s.equals("-."))
		   {
		   	 s = "0";
		   	 Double.parseDouble(s);
		   }
		   else
		   {
		   	Double.parseDouble(s);
		   }
		  return true;
		}   
		 catch (NumberFormatException e)
		 {
		 Toolkit.getDefaultToolkit().beep();
		 return false;
		 } 	
	} 
	
}
