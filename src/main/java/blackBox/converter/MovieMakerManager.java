/*
 * Drives the whole save-movie dialog chain on the calling thread: a file chooser, an overwrite
 * check, a video configuration dialog, a processing options dialog, then a MovieMaker thread
 * watched by a progress dialog, and finally either an abort notice or a statistics dialog. Any
 * step that asks to go back calls beginProcess again from the start and then returns, so each
 * retry is a nested call. Temporary JPEG frames in tempBNC are removed afterwards when requested.
 */
package blackBox.converter;

import GUI.TabbedFrame;

import blackBox.GUI.ConfigureVideoDialog;
import blackBox.GUI.ConvertProgressDialog;
import blackBox.GUI.FinalStatsDialog;
import blackBox.GUI.ProcessingOptionsDialog;

import components.Circuit;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

///
///Class that manages the overall process of converting the simulation
///to a single saved-to-disk movie file
///

public class MovieMakerManager  
{

    private int istepEnd                          ;
    private int istepStart                        ;
    private Circuit circuit                       ;
    /**
     * Filters offered in the chooser; their descriptions are later compared as strings to pick the
     * movie format.
     */
    private MovieFileFilter aviFilter             = new MovieFileFilter();
    private MovieFileFilter quicktimeFilter       = new MovieFileFilter();
    private MovieFileFilter mpegFilter            = new MovieFileFilter();
    private TabbedFrame driver                    ;
    private String movieTypeDescription           = "undefined";
    /**
     * Kept between runs so the chooser reopens where the user last was; starts at the working
     * directory.
     */
    private File currentDirectory                 = new File(".");
    private JFileChooser fileChooser              ;
    private ConfigureVideoDialog configureDialog  ;
    private FinalStatsDialog finalStatsDialog     ;
    private String movieFileName                   = new String(); 
    private MovieMaker movieMaker                  ;
    private ProcessingOptionsDialog processingOptionsDialog;
    /**
     * Encoder choice from the processing options dialog, passed to MovieMaker as its conversion
     * type.
     */
    private int  processorCode                     = 0;
    
    public MovieMakerManager( TabbedFrame drivers, int ISTEPstart, int ISTEPend, Circuit cir )
    {
      driver = drivers;
      istepStart = ISTEPstart;
      istepEnd = ISTEPend;
      circuit = cir;
    }
    
    public void beginProcess()
    {
      try
	{
	  // Each call builds a new chooser, but the filter objects are fields, so every retry appends
	  // the same extension to them again; accept still gives the same answer.
	  fileChooser = new JFileChooser();
          fileChooser.setCurrentDirectory(currentDirectory);
          fileChooser.setAcceptAllFileFilterUsed( false );
          
          quicktimeFilter.addExtension( "mov" );
          quicktimeFilter.setDescription( "Quicktime movie files" );
          
          aviFilter.addExtension( "avi" );
          aviFilter.setDescription( "AVI movie files" );
          
          mpegFilter.addExtension( "mpeg" );
          mpegFilter.setDescription( "MPEG movie files" );
          
          fileChooser.setFileFilter( quicktimeFilter );
          // The second call leaves the AVI filter selected when the chooser opens.
          fileChooser.setFileFilter( aviFilter ); 
	  
          int result = fileChooser.showDialog( driver, "Save Movie As...");
	  boolean useCompression =true;
        boolean deleteTemps = true;
        // Cancelling the chooser skips everything inside and only records the directory.
        if (result == JFileChooser.APPROVE_OPTION)
          {
            if (fileChooser.getSelectedFile().exists())
              {
                Object[] options = {"Yes", "No"};
                int choice = JOptionPane.showOptionDialog(driver, 
                                                          "File "+fileChooser.getSelectedFile().getPath()+" already exists.\nOverwrite existing file?",
                                                          "File Exists",
                                                          JOptionPane.YES_NO_OPTION,
                                                          JOptionPane.WARNING_MESSAGE,
                                                          null,
                                                          options,
                                                          options[1]);
                // Index 1 is "No", which is also the default button, and it sends the user back to
                // the chooser.
                if (choice == 1)
                  {
                    beginProcess();
                    return;
                  }
                else
                  try
		    {
		      // If the file still exists after delete, it is taken to be in use, and the user is
		      // told and sent back to the chooser.
		      fileChooser.getSelectedFile().delete();
		      if ((fileChooser.getSelectedFile().exists()))
			{
			  JOptionPane.showMessageDialog(driver, 
							"Unable to access file: "+
							fileChooser.getSelectedFile()+
							"\nThe file is being used by another program.",
							"Movie File Error", 
							JOptionPane.WARNING_MESSAGE);
			  beginProcess();
			  return;
			}
		    }
		  catch(Exception E)
		    {
		      JOptionPane.showMessageDialog(driver, 
						    "Unable to access file: "+
						    fileChooser.getSelectedFile()+
						    "\nThe file is being used by another program.",
						    "Movie File Error", 
						    JOptionPane.WARNING_MESSAGE);
		      beginProcess();
		      return;
		    }
              }
            
            movieFileName = fileChooser.getSelectedFile().getPath();	
	    
            // The chosen filter decides the format, and the last four characters of the path show
            // whether the suffix is already there, e.g. "clip.mov" gives ".mov" and is kept, while
            // "clip" under the AVI filter becomes "clip.avi".
            String description = fileChooser.getFileFilter().getDescription();
            // names shorter than an extension cannot already carry one
            String ext = movieFileName.length() >= 4
              ? movieFileName.substring(movieFileName.length()-4,movieFileName.length())
              : movieFileName;
            
	    int exitCode = 0;
	    int height        ;
            int width         ;
            int FPS           ;
            ConvertProgressDialog convertProgressDialog;
	    
            // Only an exact match of the Quicktime description takes this branch; any other filter
            // is treated as AVI.
            if (description.equals("Quicktime movie files"))
              {   
		if(!ext.equals(".mov"))
		  movieFileName = movieFileName.concat(".mov");
                movieTypeDescription = "Quicktime (*.mov)";
                configureDialog = new ConfigureVideoDialog(driver, 
                                                           true, 
                                                           movieFileName, 
                                                           "QUICKTIME",
                                                           istepStart,
                                                           istepEnd,
                                                           16,
							   driver,
							   driver.getWaveWorks().getCanvas().isVoltageDrawn(),
							   driver.getWaveWorks().getCanvas().isCurrentDrawn(),
							   driver.getWaveWorks().getCanvas().isIncidentDrawn());
          
		
		configureDialog.show();
		// When backUP reports true, the whole flow restarts at the chooser.
		if(configureDialog.backUP())
		  {
		    beginProcess();
		    return;
		  }
		height = configureDialog.getMovieHeight();
		// A non-positive height ends the process silently, with no movie and no directory update.
		if (height <=0)
		  return;
		useCompression = configureDialog.willCompressionBeUsed();
		width = configureDialog.getMovieWidth();
		FPS  = configureDialog.getFPS();
		
		// The frame count passed includes both ends, e.g. steps 10 to 19 give 10.
		processingOptionsDialog = new ProcessingOptionsDialog(driver, 
								      true,  
								      istepEnd-istepStart+1);
		processingOptionsDialog.show();
		
	    exitCode = processingOptionsDialog.getExitCode();
	    
	    
	    // Exit code 0 restarts at the chooser, 1 proceeds, and anything else quits.
	    if (exitCode == 0)
	      {
		beginProcess();
		return;
	      }
	    if (exitCode == 1)
	      {
		processorCode = processingOptionsDialog.getProcessorCode();
		// Here deleteTemps is read only when proceeding; the AVI branch reads it before checking
		// the exit code.
		deleteTemps = processingOptionsDialog.deleteTemps();
		
		movieMaker = new MovieMaker(driver.getWaveWorks().getCanvas(), istepStart, istepEnd, width, height, configureDialog.isVoltagePlotted(),configureDialog.isCurrentPlotted(), configureDialog.isPosNegPlotted(),useCompression, processorCode,deleteTemps, driver);
		// setupConversion creates the encoder, so it must run before start.
		movieMaker.setupConversion(FPS,  "video.quicktime",movieFileName );
		
		convertProgressDialog = new ConvertProgressDialog(driver, 
								  true,
								  movieMaker);
		// The conversion thread starts before the progress dialog is shown, and polling starts
		// only after show returns.
		movieMaker.start();
		convertProgressDialog.show();
		convertProgressDialog.startPolling();
          }
	    
	    else
	      {
		return;
	      }
		}

            else 
	      {
                // Same steps as the Quicktime branch, but with the .avi suffix and the Microsoft
                // video type string.
                if(!ext.equals(".avi"))
                  movieFileName = movieFileName.concat(".avi");
                movieTypeDescription = "Microsoft Video Format (*.avi)";
                configureDialog = new ConfigureVideoDialog(driver, 
                                                           true, 
                                                           movieFileName, 
                                                           "Microsoft Video Format (*.avi)",
                                                           istepStart, 
                                                           istepEnd, 
                                                           16,
							   driver,
							   driver.getWaveWorks().getCanvas().isVoltageDrawn(),
							   driver.getWaveWorks().getCanvas().isCurrentDrawn(),
							   driver.getWaveWorks().getCanvas().isIncidentDrawn());

		
                configureDialog.show();
		
	
                 if(configureDialog.backUP())
                   {
                     beginProcess();
                     return;
                   }
                height = configureDialog.getMovieHeight();
		useCompression = configureDialog.willCompressionBeUsed();
                if (height <=0)
                  return;
                width = configureDialog.getMovieWidth();
                FPS  = configureDialog.getFPS();
            
                processingOptionsDialog = new ProcessingOptionsDialog(driver, 
                                                                      true,  
                                                                      istepEnd-istepStart+1 );
                processingOptionsDialog.show();
                exitCode  = processingOptionsDialog.getExitCode();
                deleteTemps = processingOptionsDialog.deleteTemps();
		if (exitCode == 0)
		  {
		    beginProcess();
		    return;
		  }
		if (exitCode == 1)
		  {
		    
		    processorCode = processingOptionsDialog.getProcessorCode();
		    movieMaker = new MovieMaker(driver.getWaveWorks().getCanvas(), istepStart, istepEnd, width, height, configureDialog.isVoltagePlotted(),configureDialog.isCurrentPlotted(), configureDialog.isPosNegPlotted(),useCompression, processorCode,deleteTemps,driver);
		    movieMaker.setupConversion(FPS,  "video.x_msvideo",movieFileName );
		    
		    convertProgressDialog = new ConvertProgressDialog(driver, 
								      true,
								      movieMaker);
		    movieMaker.start();
		    convertProgressDialog.show();
		    convertProgressDialog.startPolling();
		  }
		else
		  {
		    return;
		  }
	      }
	    // Reached only through an exit code of 1 in either branch, so the progress dialog is
	    // always assigned here.
	    int status = convertProgressDialog.getStatus();
	    
	    // Status -1 is the aborted case: the encoder is stopped, polling ends, and the file at the
	    // movie path is deleted.
	    if ( status == -1)
	      {
		movieMaker.destroy();
		convertProgressDialog.stopPolling();
		JOptionPane.showMessageDialog(driver, 
					      "Movie Conversion Process Aborted",
					      "Movie Conversion Status",
					      JOptionPane.INFORMATION_MESSAGE);
		File tmpFile = new File(movieFileName);
		tmpFile.delete();
	      }
	    
	    else
	      {
		// On any other status the statistics dialog shows the step range, the file, and the
		// playback time and rate taken back from the configure dialog.
		finalStatsDialog = new FinalStatsDialog(driver, 
							true,
							circuit);
		
		finalStatsDialog.setISTEPs(istepStart,istepEnd);
		finalStatsDialog.setMovieSettings(new File(movieFileName), 
						  configureDialog.getPlaybackTime(), 
						  configureDialog.getFPS(), 
						  movieTypeDescription);
		finalStatsDialog.show();
		
	      }
	    
	    // Runs after both abort and success.
	    if(deleteTemps)
	      deleteJPEGFiles();
	    
	    // Re-enables recording in the waveform workspace once the movie work is over.
	    driver.getWaveWorks().enableRecordButton();
          }
	  // Reached only when the user did not back up or quit early; nested calls set it themselves.
	  currentDirectory = fileChooser.getCurrentDirectory(); 
	}
      catch (Exception E) 
	{
	  // Any exception from the dialogs or the conversion setup ends the process with its message
	  // shown.
	  JOptionPane.showMessageDialog(driver, 
					E.getLocalizedMessage(),
					"Exception", 
					JOptionPane.WARNING_MESSAGE);
	}      
    }
    
    public void deleteJPEGFiles()
    {
      // Temporary frames are looked for in tempBNC under the working directory.
      File tmpFile = new File ("." + File.separator + "tempBNC");
      File[] listOfFiles = tmpFile.listFiles();
      
      // listFiles returns null when the folder is missing or not a directory, so nothing is
      // deleted then.
      if (listOfFiles != null)
	for (int i=0;i<listOfFiles.length;i++)
	  {
	    String tmpFileName = listOfFiles[i].getName();
	    // Only files whose names start with bnX and end with jpg are removed; anything else is
	    // left in place.
	    if (tmpFileName.startsWith("bnX") && tmpFileName.endsWith("jpg"))
	      listOfFiles[i].delete();
	  }
      
      // Deleting the folder succeeds only if it is empty by now, so any other files keep it in
      // place.
      tmpFile.delete();
    }
}
