package blackBox.GUI;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*
** This class defines a document model for the frames per second text component.  It performs the required syntax and
** content checking.
*/
class FPSTextDocument extends PlainDocument {


   /*
   ** This method tests if the string is acceptable as input: either empty or already valid.
   */
   public static boolean canBecomeValid(String s)
   {
      // An empty string is accepted
      if(s.equals(""))
         return true;

      return isValid(s);
   }

   /**
    * The whole insert is rejected unless the resulting text is acceptable, so a partial insert
    * never happens. A null string inserts nothing.
    */
   public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {

      String currentText;

      // Validate the input string
      if(str == null)
         return;

      currentText = getText(0, getLength());
      String beforeOffset = currentText.substring(0, offset);
      String afterOffset = currentText.substring(offset);
      // The text as it would read after the insert; for example "25" with "0" at offset 1 gives
      // "205".
      String proposedResult = beforeOffset + str + afterOffset;

      // Only insert the string if the resulting text is acceptable
      if(canBecomeValid(proposedResult))
         super.insertString(offset, str, a);
   }


   public static boolean isValid(String s)
   {
      return false;
   }
}
