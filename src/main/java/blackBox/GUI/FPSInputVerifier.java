package blackBox.GUI;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/*
** This class defines the input verifier to use on the frames per second text component
*/
class FPSInputVerifier extends InputVerifier {

   /**
    * Focus stays in the field while its whole text fails FPSTextDocument.isValid.
    */
   public boolean verify(JComponent cmp)
   {
      // Get the string to test
      String s = ((JTextComponent) cmp).getText();

      return FPSTextDocument.isValid(s);
   }
}
