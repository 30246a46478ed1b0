package GUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Shows a small splash window over the main frame for a given time, then
 * enables the frame and shows the Welcome dialog.
 */

public class SplashWindow implements Runnable {
    private JFrame frame;
    private int showTime;

    public SplashWindow(JFrame frame) {
        this.frame = frame;
    }

    /**
     * Sets how long the splash is shown
     * @param ms time in milliseconds
     */
    public void runFor(int ms) {
        showTime = ms;
    }

    public void run() {
        JWindow splash = new JWindow(frame);
        JPanel panel = new JPanel(new java.awt.GridLayout(2, 1));
        panel.setBackground(Color.white);
        panel.setBorder(BorderFactory.createLineBorder(Color.black));
        JLabel nameLabel = new JLabel("Java Bounce", SwingConstants.CENTER);
        nameLabel.setFont(new Font("Dialog", Font.BOLD, 24));
        panel.add(nameLabel);
        panel.add(new JLabel("Version 1.1.0  (Build BNC_X_31)", SwingConstants.CENTER));
        splash.getContentPane().add(panel);
        splash.setSize(300, 120);
        splash.setLocationRelativeTo(frame);
        splash.show();
        try {
            Thread.sleep(showTime);
        } catch (InterruptedException ie) {
        }
        splash.dispose();
        frame.setEnabled(true);
        ((TabbedFrame) frame).showWelcomeDialog();
    }
}
