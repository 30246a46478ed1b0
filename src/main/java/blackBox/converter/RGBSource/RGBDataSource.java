/*
 * Pull data source that offers a JMF processor one RGBDataStream. Frames given to add are
 * forwarded to that stream, and isDone reports the stream's end of media. connect, disconnect,
 * start, stop and setLocator do nothing, and no controls or locator are offered.
 */
package blackBox.converter.RGBSource;

import java.awt.image.BufferedImage;

import javax.media.MediaLocator;
import javax.media.Time;
import javax.media.protocol.PullBufferDataSource;
import javax.media.protocol.PullBufferStream;

public class RGBDataSource extends PullBufferDataSource {


    RGBDataStream streams[] = new RGBDataStream[1];
    int duration;

    public RGBDataSource(int width, int height, int frameRate, int frameCount) {
        streams[0] = new RGBDataStream(width, height, frameRate, frameCount);
        duration = frameRate * frameCount;
    }

    /**
     * Waits inside generateFrame until the stream has read the previous frame.
     */
    public void add(BufferedImage IMGBuffer) {
        streams[0].generateFrame(IMGBuffer);
    }

    public void connect() {
    }


    /**
     * Releases any thread waiting on either side of the stream's hand-off.
     */
    public void destroy() {
        streams[0].destroy();

    }

    public void disconnect() {
    }


    public String getContentType() {
        return "raw";
    }

    public Object getControl(String type) {

        return null;
    }

    public Object[] getControls() {
        return new Object[0];
    }

    public Time getDuration() {
        return new Time(duration);
    }

    public MediaLocator getLocator() {
        return null;
    }

    public PullBufferStream[] getStreams() {
        return streams;
    }

    public boolean isDone() {
        return streams[0].endOfStream();
    }

    public void setLocator(MediaLocator source) {
    }

    public void start() {
    }

    public void stop() {
    }
}
