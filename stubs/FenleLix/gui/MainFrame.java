/*
 * Stand-in for the main window of the FenleLix help-viewer library, which no
 * registry serves. It is a small replacement written from its caller
 * (TabbedFrame.openHelp): a window that shows the user's manual, the HTML page
 * /docs/help/index.html on the classpath, in a read-only editor pane.
 */
package FenleLix.gui;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class MainFrame extends JFrame {

    public MainFrame() {
        super("User Manual");
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        JEditorPane page = new JEditorPane();
        page.setEditable(false);
        URL manual = getClass().getResource("/docs/help/index.html");
        try {
            page.setPage(manual);
        } catch (IOException e) {
            page.setText("The user's manual could not be opened: " + e.getMessage());
        }
        getContentPane().add(new JScrollPane(page));
        setSize(640, 520);
    }
}
