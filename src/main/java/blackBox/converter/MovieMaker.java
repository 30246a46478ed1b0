/*
 * Runs one movie conversion on its own thread. The constructor builds a separate AnimPanel loaded
 * with the circuit of the given panel, scaled and set to draw the chosen quantities.
 * setupConversion then creates the encoder for the chosen conversion type and hands it this
 * object, and start runs that encoder. Encoders and callers exchange progress through the comment,
 * task and percent fields via the getters and setters. setupConversion must precede start and
 * destroy, since run and destroy dereference the encoder it creates.
 */
package blackBox.converter;

import SelvoVel.UnitParser;

import GUI.TabbedFrame;
import GUI.WaveformWorkspace;

import blackBox.converter.JPEGFolderSource.JPEGFolderMovieEncoder;
import blackBox.converter.RGBSource.RGBMovieEncoder;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import simulator.AnimPanel;

///
///Thread that drives the process of converting the animation
///frames to a single movie file
///

public class MovieMaker
  extends Thread
{
  
  /**
   * Selects the encoder: 0 is the JPEG-folder encoder, 2 the RGB encoder, and 1 does nothing in
   * each branch chain.
   */
  private int conversionType       = 0;
  private int fps                  ;  //Frames per Second of Movie
  private int height               ;
  private BufferedImage image      ;
  private int istepEnd             ;
  private int istepStart           ;
  private AnimPanel animPanel      ;
  private String comment           = "";
  private boolean conversionDone   ;
  private String currentTaskDescription  = "";
  private boolean deleteTemps      = true;
  private String fileTypeDescriptor;
  private Graphics2D graphics      ;
  private JPEGFolderMovieEncoder jpegEncoder;
  private RGBMovieEncoder rgbEncoder;
  private File movieFile           ;
  private String movieFileName     ;
  private File tempFile             ;
  private int totalPercentComplete = 0;
  private int taskPercentComplete  = 0;
  private String taskBarText       = "";
  private UnitParser unitParser    = new UnitParser();
  private boolean useCompression   = true;
  private String fileTypeName      ;
  private int width                ;

  public MovieMaker( AnimPanel movieAnimPanel, int ISTEPstart, int ISTEPend, int movieWidth, int movieHeight, boolean plotV, boolean plotC, boolean plotPN, boolean useComp, int processorCode, boolean deleteTemps, TabbedFrame driver)
  {
    conversionDone = false;
    this.deleteTemps = deleteTemps;
    conversionType = processorCode;
    // A fresh panel is drawn into so the caller's panel is left alone; a failed circuit load is
    // ignored and the copy goes on without it.
    animPanel = new AnimPanel();					     
        animPanel.setDriver(driver);
        animPanel.setParent(new WaveformWorkspace());
        try
          {
            animPanel.loadCircuit(movieAnimPanel.getCircuit());
          }
        catch (Exception ee){}
          animPanel.startRecording(true);
    height = movieHeight;
    width = movieWidth;
    useCompression = useComp;
    // Scale factors are relative to an 800 by 600 base, e.g. a 400 by 300 movie gives 0.5 and 0.5.
    animPanel.rescale(width/800d, height/600d);
    animPanel.drawCurrent(plotC);
    animPanel.drawIncident(plotPN);
    animPanel.drawVoltage(plotV);
    istepStart = ISTEPstart;
    istepEnd   = ISTEPend;
  }
 

  public void conversionAborted()
  {
  }

  public void conversionComplete()
  {
    conversionDone = true;
  }
  
  public void destroy()
  {
    // Stops whichever encoder setupConversion created; type 1 has none to stop.
    if (conversionType == 0)
      jpegEncoder.stopConversion();
    
    else if (conversionType == 1)
      {
      }

    else if (conversionType == 2)
      {
	rgbEncoder.stopConversion();
      }

  }


  public String getComment()
  { return comment; }

  public String getCurrentTaskDescription()
  { return currentTaskDescription; }
  
  public String getTaskBarText()
  { return taskBarText; }

  public int getTaskPercentComplete()
  { return taskPercentComplete; }

  public int getTotalPercentComplete()
  { return totalPercentComplete; }

  public void run()
  {
   
    if (conversionType == 0)
      jpegEncoder.startConversion();
    
    else if (conversionType == 1)
      {
      }

    else if (conversionType == 2)
      {
	rgbEncoder.startConversion();
      }
    
    // Recording is switched off only after startConversion returns.
    animPanel.startRecording(false);
  }


  public void seekISTEPStart()
  {
    // Steps the panel forward istepStart frames from wherever it is, e.g. an istepStart of 5 means
    // five advanceFrame calls.
    for (int i=0;i<istepStart;i++)
      animPanel.advanceFrame();
  }
  
  public void setComment( String in )
  { 
    // Only this exact message marks the conversion done; any other text is just stored.
    if (in.equals("\nMovie Conversion Complete\n"))
      conversionComplete();

    comment = in; 
  }

  public void setCurrentTaskDescription( String in )
  { currentTaskDescription = in; }
  
  public void setTaskBarText(String in)
  { taskBarText = in; }
  
  public void setTaskPercentComplete(int in)
  { taskPercentComplete = in; }

  public void setTotalPercentComplete(int in)
  { totalPercentComplete = in; }

  public void setupConversion(int FPS,  String fileType, String fileName )
  {
    fps = FPS;
    movieFileName = fileName;
    fileTypeDescriptor = fileType;
    movieFile = new File(movieFileName);
    
    // Both encoders get the same step range, size, frame rate, file type and compression flag,
    // plus the panel and this object.
    if (conversionType == 0)
      jpegEncoder = new JPEGFolderMovieEncoder(height, width, FPS, 
					       movieFileName, 
					       fileTypeDescriptor, istepEnd, 
					       istepStart, animPanel, this, 
					       useCompression);
    else if (conversionType == 1)
      {
      }

    else if (conversionType == 2)
      {
        // The RGB path also allocates a width by height RGB image and its graphics context.
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        graphics = image.createGraphics();
	rgbEncoder = new RGBMovieEncoder(height, width, FPS, 
					 movieFileName, 
					 fileTypeDescriptor, istepEnd,
					 istepStart, animPanel, this, useCompression);
      }
  }
}
