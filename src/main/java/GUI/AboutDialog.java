/*
 * Builds a fixed-size about dialog and shows it on demand. The constructor calls initComponents to
 * place an icon panel, a build label and a bordered version panel at absolute bounds. It then
 * centres and sizes the window and writes the version text. Closing the window runs
 * onWindowClosing through the listener registered in initComponents, and main opens the dialog
 * modally over a new frame.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class AboutDialog extends JDialog {

    private JLabel iconLabel;
    private JLabel aboutIconLabel;
    private JLabel buildLabel;
    private JPanel imagePanel;
    private JPanel versionPanel;
    /**
     * The constructor writes this into versionLabel, replacing the text initComponents sets, so it
     * must run after initComponents.
     */
    private String versionString = "Version 1.1 Standard (BNC_X_31)";
    private JLabel versionLabel;

    public AboutDialog (java.awt.Frame parent, boolean modal) {

        super (parent, modal);
        // Must come first, because versionLabel and the other fields stay null until this creates
        // them.
        initComponents ();

        Dimension screenDim =
            Toolkit.getDefaultToolkit().getScreenSize();

        getBounds();

        // Centres a 278 by 408 window using integer division: on a 1024 by 768 screen,
        // (1024-278)/2=373 and (768-408)/2=180.
        this.setLocation(
            (screenDim.width-278)/2,(screenDim.height-408)/2);

        // Runs after the pack call in initComponents, so this fixed size replaces the packed one.
        // It must match the numbers used for centring above.
        this.setSize(278,408);
        this.setTitle("About...");

        // SET THE BUILD VERSION:
        versionLabel.setText(versionString);
    }

    private void onWindowClosing(WindowEvent evt) {


        // Hides the dialog, then releases its native window resources.
        setVisible(false);
        dispose();
    }

    private void onComponentResized(ComponentEvent evt) {
    }

    /** Builds the dialog's components; called from the constructor. */
    private void initComponents() {//GEN-BEGIN:initComponents
        iconLabel = new JLabel();
        imagePanel = new JPanel();
        aboutIconLabel = new JLabel();
        buildLabel = new JLabel();
        versionPanel = new JPanel();
        versionLabel = new JLabel();

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/About.gif")));

        // With a null layout, each component is placed only by its own setBounds call, so resizing
        // one may mean moving its neighbours.
        getContentPane().setLayout(null);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                onComponentResized(evt);
            }
        });

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        imagePanel.setLayout(new BorderLayout());
        imagePanel.setBackground(new java.awt.Color(204, 204, 204));
        imagePanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        aboutIconLabel.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/About.gif")));
        imagePanel.add(aboutIconLabel, "Center");

        getContentPane().add(imagePanel);
        imagePanel.setBounds(10, 10, 254, 320);

        buildLabel.setHorizontalAlignment(JLabel.CENTER);
        buildLabel.setText(" Build Version");
        buildLabel.setOpaque(true);
        getContentPane().add(buildLabel);
        buildLabel.setBounds(20, 330, 90, 20);

        versionPanel.setLayout(null);
        versionPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));


        versionLabel.setText("Version 1.1 Standard (BNC_X_30)");
        versionPanel.add(versionLabel);
        // These bounds are relative to versionPanel, not to the dialog.
        versionLabel.setBounds(20, 10, 210, 16);

        getContentPane().add(versionPanel);
        versionPanel.setBounds(10, 340, 250, 30);

    pack ();
    }//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main (String args[]) {
        new AboutDialog(new JFrame(),true).show();
    }

}
