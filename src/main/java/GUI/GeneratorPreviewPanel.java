/*
 * Shows a picture of one signal-generator waveform, chosen from seven images loaded from classpath
 * resources when the panel is built. Each draw method picks a waveform by setting its own flag and
 * clearing the other six, then asks for a repaint. paint reads the flags in a fixed order and
 * draws the matching image. The pulse image is shown until another draw method is called, because
 * pulseMode starts true.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class GeneratorPreviewPanel extends JPanel
{
    /**
     * Mode flags. The draw methods keep exactly one of them true, and paint falls through to the
     * random image if all are false.
     */
    private boolean pulseMode = true;
    private boolean stepMode = false;
    private boolean pulseTrainMode = false;
    private boolean triangleMode = false;
    private boolean sineMode = false;
    private boolean cosineMode = false;
    private boolean randomMode = false;


    /**
     * Toolkit.getImage loads images asynchronously, so the first paint may draw nothing. The
     * panel, passed as observer, repaints when more image data arrives.
     */
    private Image pulseImage;
    private Image stepImage;
    private Image triangleImage;
    private Image pulseTrainImage;
    private Image randomImage;
    private Image sineImage;
    private Image cosineImage;
    private Image stepImage2;


    /**
     * Class constructor
     */
    public GeneratorPreviewPanel()
    {
        // The resource paths start with a slash, so they are looked up from the classpath root
        // rather than from this class's package.
        this.pulseImage = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/GUI/Icons/Generators/Pulse.gif"));
        this.stepImage = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/GUI/Icons/Generators/Step.gif"));
        this.triangleImage = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/GUI/Icons/Generators/Triangle.gif"));
        this.pulseTrainImage = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/GUI/Icons/Generators/PulseTrain.gif"));
        this.randomImage = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/GUI/Icons/Generators/RandomPulse.gif"));
        this.sineImage = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/GUI/Icons/Generators/Sine.gif"));
        this.cosineImage = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/GUI/Icons/Generators/Cosine.gif"));
        this.stepImage2 = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/GUI/Icons/Generators/Step.gif"));
        initLayout();
        // Not opaque, so the parent's background shows through wherever the image is transparent
        // or doesn't reach.
        setOpaque(false);
        repaint();
    }


    public void drawCosine()
    {
        // Clearing every other flag matters. paint tests pulse, step, triangle, sine and cosine
        // before pulse train, so a stale earlier flag would win over the new choice.
        this.pulseMode = false;
        this.stepMode = false;
        this.pulseTrainMode = false;
        this.triangleMode = false;
        this.sineMode = false;
        this.cosineMode = true;
        this.randomMode = false;
        // repaint only schedules a paint on the event thread, so the flags must be set before this
        // call.
        repaint();
    }


    public void drawPulse()
    {
        this.pulseMode = true;
        this.stepMode = false;
        this.pulseTrainMode = false;
        this.triangleMode = false;
        this.sineMode = false;
        this.cosineMode = false;
        this.randomMode = false;
        repaint();
    }


    public void drawPulseTrain()
    {
        this.pulseMode = false;
        this.stepMode = false;
        this.pulseTrainMode = true;
        this.triangleMode = false;
        this.sineMode = false;
        this.cosineMode = false;
        this.randomMode = false;
        repaint();
    }


    public void drawRandom()
    {
        this.pulseMode = false;
        this.stepMode = false;
        this.pulseTrainMode = false;
        this.triangleMode = false;
        this.sineMode = false;
        this.cosineMode = false;
        this.randomMode = true;
        repaint();
    }


    public void drawSine()
    {
        this.pulseMode = false;
        this.stepMode = false;
        this.pulseTrainMode = false;
        this.triangleMode = false;
        this.sineMode = true;
        this.cosineMode = false;
        this.randomMode = false;
        repaint();
    }


    public void drawStep()
    {
        this.pulseMode = false;
        this.stepMode = true;
        this.pulseTrainMode = false;
        this.triangleMode = false;
        this.sineMode = false;
        this.cosineMode = false;
        this.randomMode = false;
        repaint();
    }


    public void drawTriangle()
    {
        this.pulseMode = false;
        this.stepMode = false;
        this.pulseTrainMode = false;
        this.triangleMode = true;
        this.sineMode = false;
        this.cosineMode = false;
        this.randomMode = false;
        repaint();
    }


    /**
     * Sets up layout
     */
    private void initLayout()
    {
        setLayout(new BorderLayout());
    }


    /**
     * Overridden paint method used for drawing the preview image
     * of the currently selected generator.
     *
     * @param g - a graphics instance used by AWT for painting
     *            a component
     */
    public void paint(Graphics g)
    {
        // super.paint draws the panel's background, border and any children first, so the waveform
        // image ends up on top.
        super.paint(g);
        // The tests run in this order: pulse, step, triangle, sine, cosine, pulse train, and then
        // random as the default.
        if (pulseMode)
        {
            // Every image is stretched to 280 by 240 pixels and shifted 4 pixels left, whatever
            // its own size. A smaller panel clips it.
            g.drawImage(pulseImage, -4, 0, 280, 240, this);
        }
        else if (stepMode)
        {
            g.drawImage(stepImage, -4, 0, 280, 240, this);
        }
        else if (triangleMode)
        {
            g.drawImage(triangleImage, -4, 0, 280, 240, this);
        }
        else if (sineMode)
        {
            g.drawImage(sineImage, -4, 0, 280, 240, this);
        }
        else if (cosineMode)
        {
            g.drawImage(cosineImage, -4, 0, 280, 240, this);
        }
        else if (pulseTrainMode)
        {
            g.drawImage(pulseTrainImage, -4, 0, 280, 240, this);
        }
        else
        {
            g.drawImage(randomImage, -4, 0, 280, 240, this);
        }
    }
}
