/*
 * Renders a range of animation steps into RGB images on a background thread and hands each one to
 * the encoder. run first advances the animation panel without drawing until it reaches the start
 * step, then draws each step into a fresh image and passes it to RGBMovieEncoder.addRGB, which
 * waits until the stream has consumed the previous frame. Each image holds the icon, the advanced
 * animation, a time caption and the meter voltages. Progress goes to MovieMaker throughout:
 * seeking moves the total bar from 26 to 63 and rendering from 63 to 100. destroy sets a flag that
 * is checked before each frame and before each hand-off.
 */
package blackBox.converter.RGBSource;

import SelvoVel.UnitParser;

import blackBox.converter.MovieMaker;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import simulator.AnimPanel;

public class FrameGenerator extends Thread {

    private BufferedImage frameImage;
    /**
     * Set by destroy from another thread. Once true, run returns at the next iteration and a frame
     * already drawn is not handed on.
     */
    private boolean destroyed = false;
    private AnimPanel animationPanel;
    private int endISTEP;
    private Graphics2D frameGraphics;
    private int height;
    private Image movieIcon;
    /**
     * Stays at 50 for any height other than 480, 240 or 180. It sets the icon's offset from the
     * bottom-right corner.
     */
    private int iconSize = 50;
    private MovieMaker movieMaker;
    private Graphics2D bufferGraphics;

    private RGBMovieEncoder rgbMovieEncoder;
    private int startISTEP;
    private UnitParser unitParser = new UnitParser();
    private int width;

    public FrameGenerator(RGBMovieEncoder rgbMovieEncoder, AnimPanel animationPanel, int startISTEP, int endISTEP, int height, int width, MovieMaker movieMaker) {

        this.movieMaker = movieMaker;

        this.animationPanel = animationPanel;
        this.rgbMovieEncoder = rgbMovieEncoder;
        this.startISTEP = startISTEP;
        this.endISTEP = endISTEP;
        this.height = height;
        this.width = width;

        movieIcon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/GUI/Icons/movieIcon.gif"));

        // Icon size follows frame height: 480 gives 30, 240 gives 20 and 180 gives 10. Any other
        // height keeps the unscaled image. For example, in a 240-high frame the icon is drawn at y
        // = 240 - 20 - 10 = 210.
        if (height == 480) {
            movieIcon = movieIcon.getScaledInstance(30, 30, Image.SCALE_DEFAULT);
            iconSize = 30;
        } else {
            if (height == 240) {
                movieIcon = movieIcon.getScaledInstance(20, 20, Image.SCALE_DEFAULT);
                iconSize = 20;

            } else {
                if (height == 180) {
                    movieIcon = movieIcon.getScaledInstance(10, 10, Image.SCALE_DEFAULT);
                    iconSize = 10;
                }
            }
        }


        frameImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        BufferedImage roughBuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        bufferGraphics = roughBuffer.createGraphics();


        frameGraphics = frameImage.createGraphics();

    }

    public void destroy() {
        destroyed = true;

    }

    public void run() {


        seekStartISTEP();
        animationPanel.setPaused(false);
        // For start 3 and end 7, max is 5. The loop runs from 3 to 8, which is six iterations. The
        // extra image supplies the read that finds the stream past its frame count and marks end
        // of media.
        int max = endISTEP - startISTEP + 1;
        int index = 0;


        movieMaker.setComment("   - Sought first frame\n");
        for (int i = startISTEP; i <= endISTEP + 1; i++) {
            if (destroyed) {
                return;
            }
            movieMaker.setTaskBarText("Rendering Movie Frame " + ++index + " of " + max);
            // Dividing by max + 1 makes the last iteration reach 100: with max 5 and index 6, the
            // task bar shows 100 and the total bar 6/6 * 37 + 63 = 100.
            movieMaker.setTaskPercentComplete((int) (((double) index / (max + 1)) * 100.0));

            movieMaker.setTotalPercentComplete((int) (((double) index / (max + 1)) * 37.0 + 63.0));
            drawFrame(i);

            if (!destroyed) {

                rgbMovieEncoder.addRGB(frameImage);
            }
            movieMaker.setComment("   - Frame rendering complete\n");
        }
    }

    /**
     * Advances the animation one step and draws it, with its time and
     * voltmeter readings, into a new frame image
     * @param i the step being drawn
     */
    public BufferedImage drawFrame(int i) {
            double[] voltages = {0.0, 0.0, 0.0, 0.0, 0.0};
            int maxVoltCount = animationPanel.getCircuit().getnoOfMeters();
            // A new image is made on every call, so the image already handed to the encoder is not
            // drawn over by the next frame.
            frameImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            frameGraphics = frameImage.createGraphics();

            frameGraphics.setFont(new Font("Dialog", Font.PLAIN, 12));

            frameGraphics.setColor(Color.WHITE);
            frameGraphics.fillRect(0, 0, 1728, 900);
            // spin until the icon has been fully drawn
            while (!frameGraphics.drawImage(movieIcon, width - iconSize - 10, height - iconSize - 10, null)) {
            }
            // The animation is painted after the icon, so it covers the icon where they overlap.
            frameGraphics.setColor(Color.BLACK);
            // Each call steps the panel forward one step as it draws, so drawFrame must be called
            // exactly once per step.
            animationPanel.advanceFrame(frameGraphics);
            frameGraphics.setFont(new Font("Dialog", Font.PLAIN, 16));
            frameGraphics.setColor(Color.black);
            // The caption shows the time of step i + 1 at a fixed pixel position, whatever the
            // frame size.
            frameGraphics.drawString("Time: " + unitParser.niceTime(animationPanel.getTime(i + 1)), 40, 585);
            voltages = animationPanel.getVoltData();
            // Meters are numbered from 1, so entry 0 of the voltage array is not drawn. Meters 1
            // to 4 are blue, red, green and black, and any later meter keeps black. Each label
            // starts 130 pixels right of the previous one, from x = 200.
            for (int j = 1; j <= maxVoltCount; j++) {
                if (j == 1) {
                    frameGraphics.setColor(Color.blue);
                } else if (j == 2) {
                    frameGraphics.setColor(Color.red);
                } else if (j == 3) {
                    frameGraphics.setColor(Color.green);
                } else if (j == 4) {
                    frameGraphics.setColor(Color.black);
                }
                String voltageSTR = "";
                // Magnitudes below 1E-3 print as 0.0. Examples: 2.5 becomes "2.5", padded to
                // "2.5000000", cut to "2.5000"; -1.25 becomes "-1.250"; 0.0004 becomes "0.0000".
                voltageSTR += (Math.abs(voltages[j]) < 1E-3) ? 0.0 : voltages[j];   // shown in six characters, with no exponent
                voltageSTR = voltageSTR.concat("000000");
                voltageSTR = voltageSTR.substring(0, 6);
                frameGraphics.drawString("V" + j + ": " + voltageSTR + " V", 200 + 130 * (j - 1), 585);
            }
            frameGraphics.setColor(Color.black);
            return frameImage;
    }

    /**
     * Steps the panel forward startISTEP times without drawing. For startISTEP 4, the countdown
     * reads 3, 2, 1, 0, and after the first step the total bar is (int)(1/4 * 37 + 26) = 35. A
     * start of 0 returns at once and leaves the bars unchanged.
     */
    public void seekStartISTEP() {
        if (startISTEP == 0) {
            return;
        }
        int countDown = startISTEP;
        for (int i = 0; i < startISTEP; i++) {
            movieMaker.setTaskBarText("Seeking First Frame (" + --countDown + " frames to go)");
            movieMaker.setTaskPercentComplete((int) (((double) (i + 1) / startISTEP) * 100.0));
            movieMaker.setTotalPercentComplete((int) (((double) (i + 1) / startISTEP) * 37.0 + 26.0));
            animationPanel.advanceFrame();
        }

    }
}
