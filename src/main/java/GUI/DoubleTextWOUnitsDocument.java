/*
 * Filters typed text so a field only holds what can still become a non-negative decimal number,
 * optionally with an E exponent carrying one sign. insertString splices the typed text into the
 * current content and inserts it only when canBecomeValid accepts the result; canBecomeValid
 * checks signs, points and E characters, completes an unfinished exponent and defers to isValid,
 * which parses and requires a value of at least zero.
 */
package GUI;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Document that only accepts text which can still become a valid non-negative number, optionally with an
	exponent ("E" or "e"). Input ending in d, D, f, F, r or R is rejected.
	*/
	
class DoubleTextWOUnitsDocument extends PlainDocument
{
		public static boolean canBecomeValid (String s)
		{
	boolean e = false;
	boolean decimal = false;
	boolean plusOrMinus = false;
	boolean exponent = false;

		// A leading minus is refused outright; signs are only allowed after E.
		if (s.charAt(0) == '-')
		{
		Toolkit.getDefaultToolkit().beep();
			return false;	
		}
		

		for (int i = 0; i < s.length(); i++)
		{
   if (s.charAt(i) == ' ')
	   {
	   Toolkit.getDefaultToolkit().beep();
		return false;
	   }
  if (s.charAt(i) == 'E' || s.charAt(i) == 'e') 
		   {
			if (e == true) 
			{
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
			else
		  		e = true;
				
		   	
		   	}
  
  		else if (s.charAt(i) == '.')  		
  			  	{
			if (decimal == true) 
			{
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
			  else
			   		decimal = true;
			  
								  		   		   
			}
	else if (s.charAt(i) == '+' || s.charAt(i) == '-')
		{
		   if (plusOrMinus == true)
		   {
		   	Toolkit.getDefaultToolkit().beep();
		   	return false;
		   }
		   if (!e)
	   	    {
	   	   	Toolkit.getDefaultToolkit().beep();
	   	   	return false;
	   	   }
	   if (exponent)
	   {
	   	Toolkit.getDefaultToolkit().beep();
	   	return false;
	   }
			else
			   	plusOrMinus = true;
			   	
				   	
		   	
		}
	else if (s.charAt(i) == '0' || s.charAt(i) == '1' || s.charAt(i) == '2' || s.charAt(i) == '3' || s.charAt(i) == '4' ||
		 s.charAt(i) == '5' || s.charAt(i) == '6' || s.charAt(i) == '7' || s.charAt(i) == '8' || s.charAt(i) == '9')				 
		 {
			if (e)
			 exponent = true;
		 }
   	     
		
	
	}
   


      // An E without digits is completed with a 0 before parsing, so "2e" is checked as "2e0" and
      // "2e-" as "2e-0", both giving 2.0.
      if (e && !exponent)
      {
   		  s = s.concat("0");
		return isValid(s);
      }
      else if (s.endsWith("d") || s.endsWith("D") || s.endsWith("f") || s.endsWith("F") ||
  	 s.endsWith("r") || s.endsWith("R"))
     	{
            // Such endings are refused here, since parseDouble alone would accept a type suffix as
            // in "2d" or "2f".
            Toolkit.getDefaultToolkit().beep();
			return false;
     	}

      else return isValid(s);
   
		
	}
	
    public void insertString(int offs, String str, AttributeSet attr) throws BadLocationException
    {
       if (str == null)
	  	{
	  		return;
	  	}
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
		double d;
		try 
		{
		   // A lone point is parsed as ".0", so it counts as the start of a number.
		   if (s.equals("."))
		   {
		   	 s = s.concat("0");
		   }
		d =Double.parseDouble(s);
		   if (d >= 0)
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
