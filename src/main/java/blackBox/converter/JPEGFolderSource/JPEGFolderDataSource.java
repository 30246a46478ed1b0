/*
 * Serves a numbered series of JPEG files as a pull-based media source that is also its own single
 * stream, so a consumer pulls frames by calling read repeatedly. The index field is the only
 * changing state: read loads the file for index from the folder, stamps it with its sequence
 * number and time, and advances. Once index passes frameCount, read signals end of media. Nothing
 * resets index, so an instance delivers its frames only once.
 */
package blackBox.converter.JPEGFolderSource;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.media.Buffer;
import javax.media.Format;
import javax.media.MediaLocator;
import javax.media.Time;
import javax.media.format.VideoFormat;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PullBufferDataSource;
import javax.media.protocol.PullBufferStream;

///
///Data source, with its single stream, that reads the movie frames
///saved in the temporary JPEG folder as bnX1.jpg, bnX2.jpg, ...
///

public class JPEGFolderDataSource extends PullBufferDataSource implements PullBufferStream {
    File folder;
    int frameCount;
    int frameRate;
    VideoFormat format;
    /**
     * Files are numbered from 1, so frame n is bnXn.jpg; index is the next one to read.
     */
    int index = 1;

    public JPEGFolderDataSource(File folder, int frameCount, int width, int height, int frameRate) {
        this.folder = folder;
        this.frameCount = frameCount;
        this.frameRate = frameRate;
        // Frame size and rate are declared up front, and the maximum data length is left
        // unspecified because each JPEG file has its own size.
        format = new VideoFormat(VideoFormat.JPEG, new Dimension(width, height), Format.NOT_SPECIFIED, Format.byteArray, frameRate);
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public String getContentType() {
        return ContentDescriptor.RAW;
    }

    public Object getControl(String type) {
        return null;
    }

    public Object[] getControls() {
        return new Object[0];
    }

    public Time getDuration() {
        // Seconds as frames over rate, e.g. 90 frames at 30 fps give 3 seconds; the cast avoids
        // integer division.
        return new Time(frameCount / (double) frameRate);
    }

    public MediaLocator getLocator() {
        return null;
    }

    public PullBufferStream[] getStreams() {
        return new PullBufferStream[] {this};
    }

    public void setLocator(MediaLocator source) {
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean endOfStream() {
        return index > frameCount;
    }

    public ContentDescriptor getContentDescriptor() {
        return new ContentDescriptor(ContentDescriptor.RAW);
    }

    public long getContentLength() {
        return 0;
    }

    public Format getFormat() {
        return format;
    }

    public void read(Buffer buf) throws IOException {
        buf.setSequenceNumber(index - 1);
        // Time in nanoseconds: at 25 fps, index 3 starts at 2 * 40 ms = 80 ms, stored as
        // 80,000,000.
        buf.setTimeStamp((long) (((index - 1) * (1000.0 / frameRate)) * 1e6));
        buf.setOffset(0);
        // The sequence number and timestamp are still set on this final empty buffer.
        if (index > frameCount) {
            buf.setEOM(true);
            buf.setLength(0);
            return;
        }
        // A missing or unreadable file throws IOException before index moves, so the next read
        // retries the same frame.
        byte[] data = Files.readAllBytes(new File(folder, "bnX" + index + ".jpg").toPath());
        buf.setData(data);
        buf.setLength(data.length);
        buf.setFormat(format);
        // Each JPEG decodes on its own, so every frame is marked as a key frame.
        buf.setFlags(buf.getFlags() | Buffer.FLAG_KEY_FRAME);
        index++;
    }

    public boolean willReadBlock() {
        return false;
    }
}
