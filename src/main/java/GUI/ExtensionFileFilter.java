package GUI;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * This class can be used to filter files in a JFileChooser dialog. Files are filtered by extension.
 *
 */
class ExtensionFileFilter extends FileFilter 
{
    private String          description = "";
    private ArrayList   extensions = new ArrayList();

    /**
     * Directories are always accepted so the user can still navigate. With no extensions added,
     * only directories are shown.
     */
    public boolean accept(File f) 
      {
       if (f.isDirectory())  
        return true;
    
      // Both sides are lower-case, so the match ignores case.
      String name = f.getName().toLowerCase();
	  for (int i = 0; i < extensions.size(); i++)  
	   if (name.endsWith((String) extensions.get(i))) 
	    {
		  return true;
		}
	    
	  return false;
       }  //end of method accept
    
    public void addExtension(String extension) {
        // Normalised to ".ext" in lower case. "txt" and ".TXT" both become ".txt", so "mytxt" does
        // not match.
        if (!extension.startsWith(".")) extension = "." + extension;
        extensions.add(extension.toLowerCase());
        }
    
   public String getDescription() {
        return description;
        }

    public void setDescription(String aDescription) {
        description = aDescription;
        }
    
   }   //end of class ExtensionFileFilter
