/*
 * Chooser filter that shows directories and any file whose lower-cased name ends in one of its
 * registered extensions, each stored lower-case with a leading dot.
 */
package blackBox.converter;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

///
///The class that specifies the kind of file that
///may be saved by the save movie dialog 
///

class MovieFileFilter
extends FileFilter
{
  private String description = "";
  private ArrayList extensions = new ArrayList();

  public boolean accept( File f )
  {
    // Directories always pass so the user can browse into them.
    if ( f.isDirectory() ) return true;

    String name = f.getName().toLowerCase();
    for ( int i = 0; i < extensions.size(); i++ )
      {
	if ( name.endsWith( (String)extensions.get( i ) ) )
	  return true;
      }
    return false;
  }
 
  public void addExtension( String extension )
  {
    // Normalizes "mov" and ".MOV" both to ".mov" so the lower-cased suffix test in accept matches.
    if ( !extension.startsWith( "." ) )
      extension = "." + extension;

    extensions.add( extension.toLowerCase() );
  }
 
  public String getDescription()
  {
    return description;
  }

  public void setDescription( String aDescription )
  {
    description = aDescription;
  }
}
