package blackBox.seeker;

import SelvoVel.DoubleConverter;

import GUI.TabbedFrame;

import simulator.AnimPanel;

/** Works out how many ISTEPs are needed to reach a requested time, then advances the animation panel
 * frame by frame until that ISTEP is reached.
 */
public class FrameSeeker extends Thread {
    private TabbedFrame driver;
    private boolean aborted;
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
            for (int i = startISTEP; i < endISTEP; i++) {
                animPanel.advanceFrame();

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
            timeString = doubleConverter.fixDouble2String(timeToSeek / timePerISTEP);

            Double.parseDouble(timeString);
            int crackEIndex;
            boolean multiplyByTen = false;

            if ((crackEIndex = timeString.indexOf("E")) != -1) {
                String expValue = timeString.substring(crackEIndex + 1);
                int expVal = Integer.parseInt(expValue);
                int endOfINT = timeString.indexOf(".");
                String afterPoint = "" + timeString.charAt(endOfINT + 1);

                if (Integer.parseInt(afterPoint) > 5) {
                    multiplyByTen = true;
                }

                String exciseDecimalPoint = timeString.substring(0, endOfINT);
                exciseDecimalPoint += timeString.substring(endOfINT + 1);
                timeString = exciseDecimalPoint.substring(0, expVal);
            }

            // Plain ol'number (hopefully)
            else {
                String afterPoint = "" + timeString.charAt(timeString.indexOf(".") + 1);

                if (Integer.parseInt(afterPoint) > 5) {
                    multiplyByTen = true;
                }

                timeString = timeString.substring(0, timeString.indexOf("."));
            }

            endISTEP = Integer.parseInt(timeString);

            if (multiplyByTen) {
                endISTEP++;
            }

            if (timeToSeek % timePerISTEP == 0) {
                endISTEP++;
            }
        } catch (Exception e) {}

        return animPanel;
    }
}
