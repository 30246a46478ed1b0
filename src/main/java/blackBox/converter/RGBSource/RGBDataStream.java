/*
 * Single-slot hand-off between the frame generator thread and the JMF reader thread. generateFrame
 * waits for readComplete, stores the image and sets imageReady. read waits for imageReady,
 * converts the image to a Buffer with ImageToBuffer, stamps a sequence number and timestamp from
 * the frame rate, then sets readComplete so the next frame can be supplied. The two volatile flags
 * are the only coordination, and both sides spin on them. Once maxIndex frames have been read, the
 * next read marks end of media.
 */
package blackBox.converter.RGBSource;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.media.Buffer;
import javax.media.Format;
import javax.media.format.VideoFormat;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PullBufferStream;
import javax.media.util.ImageToBuffer;

public class RGBDataStream implements PullBufferStream {
    Buffer buffer;
    ImageToBuffer bufferConverter = new ImageToBuffer();
    BufferedImage bufferedImage;
    boolean ended;

    Format format;
    VideoFormat formatOUT;
    int frameRate;
    int height;
    volatile boolean imageReady = false;
    /**
     * One-based count of the next frame; sequence numbers and timestamps use index - 1.
     */
    int index = 1;
    int maxIndex;
    int nextImage = 0;
    boolean readBlock;
    volatile boolean readComplete = true;
    int width;

    public RGBDataStream(int width, int height, int frameRate, int numberOfFrames) {

        this.ended = false;
        this.readBlock = false;
        this.maxIndex = numberOfFrames;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        setupFormat();
        formatOUT = new VideoFormat("cvid", new Dimension(width, height), 50000, Format.byteArray, frameRate);
    }

    /**
     * Setting maxIndex to 0 sends the next read into the end-of-media branch. Setting both flags
     * frees whichever side is spinning.
     */
    public void destroy() {
        maxIndex = 0;
        readComplete = true;
        imageReady = true;


    }

    public boolean endOfStream() {
        return (ended);
    }

    public void generateFrame(BufferedImage IMGBuffer) {
        // wait until the previous frame has been consumed
        while (!readComplete) {
        }
        // Cleared before the image is stored, so a second generateFrame call waits until this
        // frame is read.
        readComplete = false;
        this.bufferedImage = IMGBuffer;
        imageReady = true;

    }

    public ContentDescriptor getContentDescriptor() {
        return new ContentDescriptor("cvid");
    }

    public long getContentLength() {
        return 0;
    }

    public Object getControl(String type) {
        return null;
    }

    public Object[] getControls() {
        return new Object[0];
    }

    public Format getFormat() {

        return(format);
    }

    public void read(Buffer buf) throws IOException {

        // wait until the generator has supplied the next frame
        while (!imageReady) {
        }
        imageReady = false;
        readComplete = false;
        // The timestamp is in nanoseconds: at 25 fps, index 11 gives (10 * 40 ms) * 1e6 =
        // 400,000,000, which is 0.4 s.
        if (index > maxIndex) {

            buf.setEOM(true);
            buf.setOffset(0);
            buf.setLength(0);
            buf.setSequenceNumber(index - 1);
            buf.setTimeStamp((long) (((index - 1) * (1000.0 / frameRate)) * 1e6));

            ended = true;
            return;
        }

        buffer = bufferConverter.createBuffer(bufferedImage, frameRate);
        buf.setData(buffer.getData());
        buf.setLength(buffer.getLength());
        buf.setOffset(0);
        buf.setFormat(format);
        // Marks every frame as a key frame that must not be dropped.
        buf.setFlags(buf.getFlags() | Buffer.FLAG_KEY_FRAME | Buffer.FLAG_NO_DROP);
        buf.setSequenceNumber(index - 1);
        buf.setTimeStamp((long) (((index - 1) * (1000.0 / frameRate)) * 1e6));
        buf.setOffset(0);

        imageReady = false;
        index++;
        readComplete = true;
    }

    public void setupFormat() {
        // Derived from a blank image of the same size and type, so getFormat can answer before the
        // first frame arrives.
        format = bufferConverter.createBuffer((new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)), frameRate).getFormat();

    }

    public boolean willReadBlock() {
        return (readBlock);
    }

}
