/*
 * Prints a banner to standard output, then creates the main TabbedFrame and runs a SplashWindow
 * bound to it on a separate thread before showing the frame.
 */
package GUI;

/**
 * Launches the application: shows the splash window, then the main frame.
 */

public class Bounce {
    /**
     * The main method which launches the application
     * @param args is ignored
     */
    public static void main(String[] args) {

          System.out.println("Java Bounce (Standard Edition)");
          System.out.println("Version 1.1.0");
          System.out.println("Build BNC_X_31");
          System.out.println("\nCopyright 1997-2004 Sample Institute");
          System.out.println("Hillview, Westland, Exampleland");
            TabbedFrame frame = new TabbedFrame();
            frame.setDefaultCloseOperation(TabbedFrame.EXIT_ON_CLOSE);
            SplashWindow splash = new SplashWindow(frame);
            Thread splashThread = new Thread(splash);
            // Called before the thread starts, so this setting is already in place when the thread
            // begins to run.
            splash.runFor(7000);
            splashThread.start();
            try{
            // Waits at most 5555 ms for the splash thread. After that, or on an interrupt, the
            // frame is shown even if the thread is still running.
            splashThread.join(5555);
            } catch(InterruptedException ie){
            }
            try{
                frame.show();
                splashThread=null;
            } catch(Exception E){
                javax.swing.JOptionPane.showMessageDialog(frame,
                     E.getLocalizedMessage(),
                     "Exception",
                      javax.swing.JOptionPane.WARNING_MESSAGE);
            }

            return;
    }
}
