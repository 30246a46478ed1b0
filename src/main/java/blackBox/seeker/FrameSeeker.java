package blackBox.seeker;

import SelvoVel.DoubleConverter;

import GUI.TabbedFrame;

import simulator.AnimPanel;

/** Works out how many ISTEPs are needed to reach a requested time, then advances the animation panel
 * frame by frame until that ISTEP is reached.
 */
public class FrameSeeker extends Thread {
    private TabbedFrame driver;
    /**
     * Volatile so that abort() called from another thread is seen by the loop in run().
     */
    private volatile boolean aborted;
    private AnimPanel animPanel;
    private DoubleConverter doubleConverter = new DoubleConverter();
    private int endISTEP;
    private String timeString;
    private int startISTEP;
    private double timePerISTEP;
    private double timeToSeek;

    /** Creates a new FrameSeeker object.
     */
    public FrameSeeker(TabbedFrame driver) {
        aborted = false;
    }

    /** Stop the seeking.
     */
    public void abort() {
        aborted = true;
    }

    /** Get the ISTEP frame at which seeking ends.
     */
    public int getEndISTEP() {
        return endISTEP;
    }

    /** Advances the animation panel from the start ISTEP to the end ISTEP, then repaints it.
     */
    public void run() {
        if (startISTEP != endISTEP) {
            // Advances endISTEP - startISTEP frames. When endISTEP is below startISTEP nothing
            // advances, so seeking only moves forward.
            for (int i = startISTEP; i < endISTEP; i++) {
                animPanel.advanceFrame();

                // Checked after each advance, so an abort still lets the current frame finish.
                if (aborted) {
                    break;
                }
            }
        }

        animPanel.repaint();
        animPanel.showTime();
    }

    /** From an animation panel and a time that the user wishes to seek to, figure out the ISTEP at which
     * seeking ends and return the animation panel.
     */
    public AnimPanel seekFrame(AnimPanel animationPanel, double timeToSeek) {
        aborted = false;

        try {
            animPanel = animationPanel;
            this.timeToSeek = timeToSeek;
            startISTEP = animationPanel.getISTEP();
            timePerISTEP = animationPanel.getTimePerISTEP();
            // Example: 12.7 steps truncates to 12 and rounds up to 13 below. 12.55 stays 12
            // because only the first decimal digit, 5, is examined.
            double steps = timeToSeek / timePerISTEP;
            endISTEP = (int) steps;

            // round up when the first decimal digit is over 5
            if ((int) ((steps - endISTEP) * 10) > 5) {
                endISTEP++;
            }

            // An exact multiple also moves one ISTEP further. For example, 2.0 with 0.5 per ISTEP
            // gives 4 steps and an endISTEP of 5.
            if (timeToSeek % timePerISTEP == 0) {
                endISTEP++;
            }
        } catch (Exception e) {}

        return animPanel;
    }
}
