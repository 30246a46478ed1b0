/*
 * startConversion drives the run on the calling thread. saveFrames draws each step, initProcessor
 * builds a JMF Processor over one of two data sources plus a DataSink for the output file, and
 * encodeFrames feeds or follows the frames until the sink finishes. Processor state changes are
 * awaited on waitSync and the end of the file on waitFileSync, both signalled from the listener
 * callbacks. stopConversion can end the run early through the volatile stopped flag.
 */
package blackBox.converter.JPEGFolderSource;

import blackBox.converter.MovieMaker;
import blackBox.converter.RGBSource.FrameGenerator;
import blackBox.converter.RGBSource.RGBDataSource;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.media.ConfigureCompleteEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataSink;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Processor;
import javax.media.RealizeCompleteEvent;
import javax.media.ResourceUnavailableEvent;
import javax.media.control.TrackControl;
import javax.media.datasink.DataSinkErrorEvent;
import javax.media.datasink.DataSinkEvent;
import javax.media.datasink.DataSinkListener;
import javax.media.datasink.EndOfStreamEvent;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.DataSource;

import simulator.AnimPanel;

///
///Movie encoder that first saves every frame as a JPEG image in the
///temporary folder ./tempBNC, then encodes the folder into the movie file.
///QuickTime takes the JPEG frames as they are; AVI gets them back as RGB.
///

public class JPEGFolderMovieEncoder implements ControllerListener, DataSinkListener {
    int FPS;
    DataSink dsink;
    int endISTEP;
    /**
     * Set by fileDone() when the sink ends or fails, or on stop; encodeFrames waits on
     * waitFileSync until it is true.
     */
    volatile boolean fileDone = false;
    /**
     * Set on a DataSinkErrorEvent; startConversion then reports failure even though the pipeline
     * started.
     */
    volatile boolean sinkFailed = false;
    String fileTypeDescriptor;
    File folder = new File("." + File.separator + "tempBNC");
    FrameGenerator frameGenerator;
    int height;
    JPEGFolderDataSource jpegDataSource;
    MovieMaker movieMaker;
    String outputFile;
    Processor processor;
    RGBDataSource rgbDataSource;
    int startISTEP;
    boolean stateTransitionOK = true;
    volatile boolean stopped = false;
    Object waitFileSync = new Object();
    Object waitSync = new Object();
    int width;

    /**
     * Only stores the settings and builds the FrameGenerator; nothing is drawn or written until
     * startConversion. The progress shown here marks preprocessing as 10% of the whole run.
     */
    public JPEGFolderMovieEncoder(int height, int width, int FPS, String outputFile, String fileTypeDescriptor, int endISTEP, int startISTEP, AnimPanel animationPanel, MovieMaker movieMaker, boolean useCompression) {
        movieMaker.setComment("Preprocessing: \n");
        movieMaker.setTaskPercentComplete(25);
        movieMaker.setTotalPercentComplete(10);
        movieMaker.setTaskBarText("Preprocessing (25%)");
        this.height = height;
        this.width = width;
        this.FPS = FPS;
        this.outputFile = outputFile;
        this.fileTypeDescriptor = fileTypeDescriptor;
        this.endISTEP = endISTEP;
        this.startISTEP = startISTEP;
        this.movieMaker = movieMaker;
        frameGenerator = new FrameGenerator(null, animationPanel, startISTEP, endISTEP, height, width, movieMaker);
    }

    /**
     * Configure, realize and resource-failure events record whether the transition worked and wake
     * waitForState; end of media stops and closes the processor that sent it. Other events are
     * ignored.
     */
    public void controllerUpdate(ControllerEvent evt) {
        if ((evt instanceof ConfigureCompleteEvent) || (evt instanceof RealizeCompleteEvent) || (evt instanceof ResourceUnavailableEvent)) {
            synchronized (waitSync) {
                stateTransitionOK = !(evt instanceof ResourceUnavailableEvent);
                waitSync.notifyAll();
            }
        } else if (evt instanceof EndOfMediaEvent) {
            evt.getSourceController().stop();
            evt.getSourceController().close();
        }
    }

    /**
     * End of stream and sink errors both release the wait in encodeFrames, so a failed write does
     * not leave startConversion blocked.
     */
    public void dataSinkUpdate(DataSinkEvent evt) {
        if ((evt instanceof EndOfStreamEvent) || (evt instanceof DataSinkErrorEvent)) {
            if (evt instanceof DataSinkErrorEvent) {
                movieMaker.setComment("   - ERROR: could not write the movie file\n");
                sinkFailed = true;
            }
            fileDone();
        }
    }

    /**
     * The flag is set inside the lock so a waiter cannot check it and then miss the notify.
     */
    private void fileDone() {
        synchronized (waitFileSync) {
            fileDone = true;
            waitFileSync.notifyAll();
        }
    }

    // Saves the frames as ./tempBNC/bnX<n>.jpg; false if stopped or failed
    private boolean saveFrames(int frameCount) {
        frameGenerator.seekStartISTEP();
        movieMaker.setComment("   - Sought first frame\n");
        folder.mkdirs();
        for (int n = 1; n <= frameCount; n++) {
            if (stopped)
                return false;
            movieMaker.setTaskBarText("Saving Movie Frame " + n + " of " + frameCount);
            movieMaker.setTaskPercentComplete((int) (((double) n / frameCount) * 100.0));
            // Saving spans 63% to 80% of the total; e.g. frame 5 of 10 gives task 50% and total
            // (int)(0.5 * 17 + 63) = 71.
            movieMaker.setTotalPercentComplete((int) (((double) n / frameCount) * 17.0 + 63.0));
            try {
                // Frame n holds step startISTEP + n - 1, so bnX1 onward cover the range in order;
                // an existing file of the same name is replaced.
                ImageIO.write(frameGenerator.drawFrame(startISTEP + n - 1), "jpg", new File(folder, "bnX" + n + ".jpg"));
            } catch (IOException IOEx) {
                movieMaker.setComment("   - ERROR: " + IOEx.getMessage() + "\n");
                return false;
            }
        }
        movieMaker.setComment("   - Frames saved to " + folder.getPath() + "\n");
        return true;
    }

    /**
     * Returns false at the first failure, with the reason already posted. Content type and track
     * format are set once the processor is Configured, and its data output is taken once it is
     * Realized, following JMF's state order.
     */
    private boolean initProcessor(DataSource source) {
        try {
            processor = Manager.createProcessor(source);
        } catch (Exception e) {
            movieMaker.setComment("   - ERROR: Could not initialize movie processor from the data source\n");
            return false;
        }
        processor.addControllerListener(this);
        processor.configure();
        if (!waitForState(Processor.Configured)) {
            movieMaker.setComment("   - ERROR: Failed to configure processor\n");
            return false;
        }
        processor.setContentDescriptor(new ContentDescriptor(fileTypeDescriptor));
        TrackControl tcs[] = processor.getTrackControls();
        // Only the QuickTime path sets track 0 to the JPEG source's format; the RGB path keeps the
        // processor's own choice.
        if (jpegDataSource != null)
            tcs[0].setFormat(jpegDataSource.getFormat());
        processor.realize();
        if (!waitForState(Processor.Realized)) {
            movieMaker.setComment("   - ERROR: Failed to realize the processor\n");
            return false;
        }
        movieMaker.setComment("   - Succeeded in realizing the processor\n");
        try {
            // A relative output name is resolved against the working directory and prefixed with
            // file: to form the locator URL.
            dsink = Manager.createDataSink(processor.getDataOutput(), new MediaLocator("file:" + new File(outputFile).getAbsolutePath()));
            dsink.addDataSinkListener(this);
            dsink.open();
            processor.start();
            dsink.start();
        } catch (Exception e) {
            movieMaker.setComment("   - ERROR: " + e.getMessage() + "\n");
            return false;
        }
        return true;
    }

    /**
     * Blocks until the file is finished, writing fails or the run is stopped. The frame count
     * includes both ends, e.g. steps 10 to 19 give 10 frames.
     */
    public void startConversion() {
        int frameCount = endISTEP - startISTEP + 1;
        boolean written = false;
        if (saveFrames(frameCount)) {
            movieMaker.setComment("\nEncoding Movie File...\n");
            movieMaker.setTaskBarText("Encoding Movie File");
            if (fileTypeDescriptor.equals("video.quicktime"))
                jpegDataSource = new JPEGFolderDataSource(folder, frameCount, width, height, FPS);
            else
                rgbDataSource = new RGBDataSource(width, height, FPS, frameCount);
            written = initProcessor(jpegDataSource != null ? (DataSource) jpegDataSource : rgbDataSource);
            if (written)
                encodeFrames(frameCount);
            if (processor != null) {
                processor.removeControllerListener(this);
                processor.close();
            }
            // The close sits in its own try so a sink that was never created, or fails to close,
            // does not stop the final report.
            try {
                dsink.close();
            } catch (Exception e) {
            }
        }
        if (stopped)
            return;
        if (written && !sinkFailed) {
            movieMaker.setComment("\nMovie Conversion Complete\n");
            movieMaker.setTotalPercentComplete(100);
        } else {
            movieMaker.setComment("   - ERROR: the movie file could not be written\n");
            movieMaker.setTaskBarText("Movie file could not be written");
        }
    }

    // Feeds the AVI frames as RGB, or follows the QuickTime reads, until the file is closed
    private void encodeFrames(int frameCount) {
        // The condition skips the loop for QuickTime and ends it on stop. Math.min caps n, so the
        // last pass re-reads the final frame, e.g. 3 frames add bnX1, bnX2, bnX3, bnX3.
        for (int n = 1; rgbDataSource != null && n <= frameCount + 1 && !stopped; n++) {
            try {
                // the extra frame after the last one ends the stream
                rgbDataSource.add(ImageIO.read(new File(folder, "bnX" + Math.min(n, frameCount) + ".jpg")));
            } catch (IOException IOEx) {
                movieMaker.setComment("   - ERROR: " + IOEx.getMessage() + "\n");
                rgbDataSource.destroy();
            }
            showEncodingProgress(n, frameCount);
        }
        // The 250 ms timeout lets the QuickTime path refresh progress from the source's read index
        // while the file is written.
        synchronized (waitFileSync) {
            while (!fileDone) {
                if (jpegDataSource != null)
                    showEncodingProgress(jpegDataSource.index, frameCount);
                try {
                    waitFileSync.wait(250);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Caps n because the RGB loop passes frameCount + 1, and maps encoding onto 80% to 99%; e.g.
     * 10 of 10 gives 99, leaving 100 for success.
     */
    private void showEncodingProgress(int n, int frameCount) {
        int done = Math.min(n, frameCount);
        movieMaker.setTaskBarText("Encoding Movie Frame " + done + " of " + frameCount);
        movieMaker.setTaskPercentComplete((int) (((double) done / frameCount) * 100.0));
        movieMaker.setTotalPercentComplete((int) (((double) done / frameCount) * 19.0 + 80.0));
    }

    /**
     * Takes effect while startConversion runs on another thread: saveFrames and the RGB loop see
     * stopped at their next check, and fileDone() releases the wait in encodeFrames.
     */
    public void stopConversion() {
        stopped = true;
        if (rgbDataSource != null)
            rgbDataSource.destroy();
        if (processor != null)
            processor.stop();
        fileDone();
    }

    /**
     * Relies on controllerUpdate's notifyAll; JMF states are ordered integers, so the loop runs
     * until the target is reached or a failure is reported. Any exception ends the wait.
     */
    private boolean waitForState(int state) {
        synchronized (waitSync) {
            try {
                while (processor.getState() < state && stateTransitionOK)
                    waitSync.wait();
            } catch (Exception e) {
            }
        }
        return stateTransitionOK;
    }
}
