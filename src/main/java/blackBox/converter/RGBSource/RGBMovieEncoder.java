/*
 * Drives a JMF Processor that reads frames from an RGBDataSource, uses Cinepak when compression is
 * requested and supported, and writes through a DataSink to outputFile. startConversion realizes
 * the processor, opens the sink, starts processor, sink and the FrameGenerator thread, then waits
 * in waitForFile until the sink reports end or error, or stopConversion frees it. JMF delivers
 * state and sink events on its own threads through controllerUpdate and dataSinkUpdate. These set
 * flags under waitSync or waitFileSync and notify the waiting thread. Preprocessing moves
 * MovieMaker's total bar from 10 to 26.
 */
package blackBox.converter.RGBSource;

import blackBox.converter.MovieMaker;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.media.ConfigureCompleteEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataSink;
import javax.media.EndOfMediaEvent;
import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.PrefetchCompleteEvent;
import javax.media.Processor;
import javax.media.RealizeCompleteEvent;
import javax.media.ResourceUnavailableEvent;
import javax.media.control.TrackControl;
import javax.media.datasink.DataSinkErrorEvent;
import javax.media.datasink.DataSinkEvent;
import javax.media.datasink.DataSinkListener;
import javax.media.datasink.EndOfStreamEvent;
import javax.media.format.VideoFormat;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.DataSource;

import simulator.AnimPanel;

public class RGBMovieEncoder implements ControllerListener, DataSinkListener {
    int FPS;
    DataSink dsink;
    int endISTEP;
    boolean fileDone = false;
    boolean fileSuccess = false;

    String fileTypeDescriptor;
    FrameGenerator frameGenerator;

    int height;

    MovieMaker movieMaker;


    String outputFile;
    MediaLocator outputMediaLocator;

    Processor processor;
    boolean rgbAdded = true;
    RGBDataSource rgbDataSource;


    int startISTEP;
    /**
     * Starts true so waitForState keeps waiting. A ResourceUnavailableEvent sets it false, which
     * ends the wait with failure.
     */
    boolean stateTransitionOK = true;
    /**
     * Set by stopConversion so startConversion skips its closing success or error message.
     */
    volatile boolean stopped = false;
    boolean useCompression = true;

    Object waitFileSync = new Object();
    Object waitSync = new Object();
    int width;

    public RGBMovieEncoder(int height, int width, int FPS, String outputFile, String fileTypeDescriptor, int endISTEP, int startISTEP, AnimPanel animationPanel, MovieMaker movieMaker, boolean useCompression) {
        movieMaker.setComment("Preprocessing: \n");
        movieMaker.setTaskPercentComplete(25);
        movieMaker.setTotalPercentComplete(10);
        movieMaker.setTaskBarText("Preprocessing (25%)");
        this.height = height;
        this.width = width;

        this.FPS = FPS;
        this.outputFile = outputFile;
        this.fileTypeDescriptor = fileTypeDescriptor;
        this.startISTEP = startISTEP;
        this.endISTEP = endISTEP;
        this.movieMaker = movieMaker;
        this.useCompression = useCompression;
        this.outputMediaLocator = toMediaLocator(outputFile);
        // The generator is built here but only started in startConversion, after the processor and
        // sink are running.
        frameGenerator = new FrameGenerator(this, animationPanel, startISTEP, endISTEP, height, width, movieMaker);

    }

    /**
     * Synchronized, so only one frame at a time enters the single-slot stream. The call waits
     * until the stream has read the previous frame, and it returns true in every case.
     */
    public synchronized boolean addRGB(BufferedImage IMGBuffer) {
        rgbDataSource.add(IMGBuffer);
        return true;
    }

    /**
     * Runs on a JMF thread. Configure, realize and prefetch completions all wake waitForState,
     * which then compares the processor's state with its target.
     */
    public void controllerUpdate(ControllerEvent evt) {
        if ((evt instanceof ConfigureCompleteEvent) || (evt instanceof RealizeCompleteEvent) || (evt instanceof PrefetchCompleteEvent)) {
            synchronized (waitSync) {
                stateTransitionOK = true;
                waitSync.notifyAll();
            }
        } else if (evt instanceof ResourceUnavailableEvent) {
            synchronized (waitSync) {
                stateTransitionOK = false;
                waitSync.notifyAll();
            }
        } else if (evt instanceof EndOfMediaEvent) {
            // At end of media the processor is stopped and closed; the sink's own end-of-stream
            // event then releases waitForFile.
            evt.getSourceController().stop();

            evt.getSourceController().close();
        }
    }

    /**
     * Needs a realized processor, since its output data source is what the sink writes.
     * fileSuccess is set true here, and only a sink error, an IOException or nothing else clears
     * it later.
     */
    private boolean openDataSink() {
        DataSource ds;
        try {
            if ((ds = processor.getDataOutput()) == null) {
                movieMaker.setComment("   - ERROR: the processor does not have an output datasource\n");
                return (false);
            }
        } catch (NullPointerException NPEx) {
            return (false);
        }
        try {
            dsink = Manager.createDataSink(ds, outputMediaLocator);
            dsink.open();
        } catch (Exception e) {
            return (false);
        }

        dsink.addDataSinkListener(this);
        fileDone = false;
        fileSuccess = true;
        return (true);
    }

    /**
     * Builds a file locator from the given path, for example movie.avi becomes file:movie.avi.
     */
    private static MediaLocator toMediaLocator(String testurl) {
        String url;
        MediaLocator ml;
        url = "file:" + testurl;
        if (url.indexOf(":") > 0) {
            if ((ml = new MediaLocator(url)) != null)
                return ml;
        }
        if (url.startsWith(File.separator)) {
            if ((ml = new MediaLocator(url)) != null)
                return ml;
        } else {
            String file = System.getProperty("user.dir") + File.separator + url;
            if ((ml = new MediaLocator(file)) != null)
                return ml;
        }
        return null;
    }

    /**
     * The processor must be configured before its content type and track format can be set, and
     * realized only after that. The source is sized for end - start + 1 frames.
     */
    private boolean initProcessor() {
        rgbDataSource = new RGBDataSource(width, height, FPS, endISTEP - startISTEP + 1);

        try {
            processor = Manager.createProcessor(rgbDataSource);
        } catch (Exception e) {
            movieMaker.setComment("   - ERROR: Could not initialize movie processor from the data source\n");
            return (false);
        }
        movieMaker.setComment("   - Movie processor initialized\n");

        processor.addControllerListener(this);

        processor.configure();

        if (!waitForState(processor, Processor.Configured)) {
            movieMaker.setComment("   - ERROR: Failed to configure processor\n");
            return (false);
        }
        movieMaker.setComment("   - Configured processor\n");
        movieMaker.setTaskPercentComplete(50);

        movieMaker.setTotalPercentComplete(20);
        movieMaker.setTaskBarText("Preprocessing (50%)");
        processor.setContentDescriptor(new ContentDescriptor(fileTypeDescriptor));


        TrackControl tcs[] = processor.getTrackControls();
        Format f[] = tcs[0].getSupportedFormats();

        boolean foundCVID = false;
        if( useCompression){
            // No break, so if several supported formats are Cinepak, the last one found is used.
            for(int i = 0; i < f.length; i++){
                if (f[i].getEncoding().equalsIgnoreCase(VideoFormat.CINEPAK)){
                    foundCVID=true;
                    tcs[0].setFormat(f[i]);

                }
            }
        }
        // Without Cinepak, the track takes the first supported format, or the second for the AVI
        // content type.
        if (!foundCVID || !useCompression) {
            tcs[0].setFormat(f[0]);
            if (fileTypeDescriptor == "video.x_msvideo") //AVI
            {
                tcs[0].setFormat(f[1]);
            }
        }


        if (f == null || f.length <= 0) {
            movieMaker.setComment("   - ERROR: The the input format: " + tcs[0].getFormat() + " is not supported by this processor\n");
            return (false);
        }


        movieMaker.setTaskPercentComplete(75);
        movieMaker.setTotalPercentComplete(25);
        movieMaker.setTaskBarText("Preprocessing (75%)");
        processor.realize();

        if (!waitForState(processor, Processor.Realized)) {
            movieMaker.setComment("   - ERROR: Failed to realize the processor\n");
            return (false);
        }
        movieMaker.setComment("   - Succeeded in realizing the processor\n");
        movieMaker.setTaskPercentComplete(100);
        movieMaker.setTotalPercentComplete(26);
        movieMaker.setTaskBarText("Preprocessing (100%)");

        return (true);
    }

    /**
     * Both end of stream and sink errors wake waitForFile; only errors clear fileSuccess.
     */
    public void dataSinkUpdate(DataSinkEvent evt) {
        if (evt instanceof EndOfStreamEvent) {
            synchronized (waitFileSync) {
                fileDone = true;
                waitFileSync.notifyAll();
            }
        } else if (evt instanceof DataSinkErrorEvent) {
            synchronized (waitFileSync) {
                fileDone = true;
                fileSuccess = false;
                waitFileSync.notifyAll();
            }
        }
    }

    /**
     * On any setup failure, the processor is closed if it was created, and nothing is rendered.
     */
    public void startConversion() {
        if (!initProcessor() || !openDataSink()) {
            movieMaker.setComment("   - ERROR: the movie file could not be written\n");
            movieMaker.setTaskBarText("Movie file could not be written");
            if (processor != null)
                processor.close();
            return;
        }

        // Processor and sink start before the generator, so frames are pulled as soon as they are
        // produced.
        try {
            processor.start();
            dsink.start();
            frameGenerator.start();

                        movieMaker.setComment("\nRendering Movie Frames...\n");
                        movieMaker.setTotalPercentComplete(26);
                    } catch (IOException IOEx) {
                        movieMaker.setComment("   - ERROR: " + IOEx.getMessage() + "\n");
                        fileSuccess = false;
                        fileDone = true;
                    }

                    // Blocks the calling thread until the file is finished, fails, or
                    // stopConversion is called.
                    waitForFile();
            // the processor stops pushing before the sink is closed
            processor.removeControllerListener(this);
            processor.close();

                    try {
                dsink.close();
            } catch (Exception e) {
            }

                        if (!stopped && fileSuccess)
                        movieMaker.setComment("\nMovie Conversion Complete\n");
                        else if (!stopped) {
                            movieMaker.setComment("   - ERROR: the movie file could not be written\n");
                            movieMaker.setTaskBarText("Movie file could not be written");
                        }

          }

    /**
     * The data source is destroyed first to free both spinning sides of the stream. Exceptions are
     * ignored, for example when nothing has been initialized, and waitForFile is still released
     * afterwards.
     */
    public void stopConversion() {
        stopped = true;
        try {
                        rgbDataSource.destroy();
                        frameGenerator.destroy();
                        processor.stop();
                    } catch (Exception e) {
                    }
                        synchronized (waitFileSync) {
                            fileDone = true;
                            waitFileSync.notifyAll();
                        }
                }

    /**
     * Returns fileSuccess. When the wait was ended by stopConversion, that flag keeps whatever
     * value it had.
     */
    private boolean waitForFile() {
        synchronized (waitFileSync) {
            try {
                while (!fileDone)
                    waitFileSync.wait();
            } catch (Exception e) {
            }
        }
        return (fileSuccess);
    }

    /**
     * Waits until the processor reaches the target state or a transition fails. An interrupt ends
     * the wait early and returns the current flag.
     */
    private boolean waitForState(Processor p, int state) {
        synchronized (waitSync) {
            try {
                while (p.getState() < state && stateTransitionOK)
                    waitSync.wait();
            } catch (Exception e) {
            }
        }
        return (stateTransitionOK);
    }
}
