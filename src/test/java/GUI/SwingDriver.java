package GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.SwingUtilities;

/** Drives the program's own windows from a test, as a user would. */
public class SwingDriver {

    /** Runs on the event thread without waiting, for calls that open a modal dialog. */
    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Runs on the event thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // The limit is 60 seconds. On timeout the error lists the showing windows and the stacks
        // of the event and "Thread-" threads.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                String showing = "";
                for (Window w : Window.getWindows())
                    if (w.isShowing()) showing += " [" + w.getClass().getSimpleName() + "]";
                for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
                    if (t.getKey().getName().startsWith("AWT-EventQueue") || t.getKey().getName().startsWith("Thread-"))
                        showing += "\n" + t.getKey().getName() + java.util.Arrays.toString(t.getValue()).replace(", ", "\n  ");
                throw new AssertionError("timed out waiting for " + what + "; showing:" + showing);
            }
            // like a moving pointer, an event wakes a modal loop that missed its own wake-up
            later(() -> { });
            Thread.sleep(50);
        }
        // An empty run lets events queued by the time the condition held finish before the caller
        // goes on.
        onEdt(() -> { });
    }

    /** Waits until a window of this class is showing, and returns it. */
    public static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Window[] found = new Window[1];
        waitFor(type.getSimpleName(), () -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) { found[0] = w; return true; }
            return false;
        });
        Thread.sleep(200);   // let a modal dialog enter its event loop before it is answered
        return type.cast(found[0]);
    }

    public static boolean isShowing(Class<? extends Window> type) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing()) return true;
        return false;
    }

    /** The first component of this class, in the order the tree holds them. */
    public static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            // Depth first, each component before its children, so the first match in tree order
            // wins.
            if (type.isInstance(c)) return type.cast(c);
            if (c instanceof Container) {
                T inner = find((Container) c, type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The button with this text or tool tip. */
    public static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton) {
                AbstractButton b = (AbstractButton) c;
                if (text.equals(b.getText()) || text.equals(b.getToolTipText())) return b;
            }
            if (c instanceof Container) {
                AbstractButton inner = button((Container) c, text);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Clicks a button without waiting, since it may open a modal dialog. */
    public static void click(Container root, String text) {
        AbstractButton b = button(root, text);
        // Fails at once if the button is missing, rather than after a timeout.
        if (b == null) throw new AssertionError("no button " + text);
        later(b::doClick);
    }

    /** Starts the program as GUI.Bounce does, with a short splash, and waits for the Welcome dialog. */
    public static TabbedFrame start() throws Exception {
        TabbedFrame[] frame = new TabbedFrame[1];
        // The frame is built and shown on the event thread.
        onEdt(() -> frame[0] = new TabbedFrame());
        onEdt(frame[0]::show);
        SplashWindow splash = new SplashWindow(frame[0]);
        splash.runFor(10);
        // The splash runs on its own thread, and the Welcome dialog is awaited after it starts.
        new Thread(splash).start();
        waitForWindow(WelcomeDialog.class);
        return frame[0];
    }

    /** From the Welcome dialog, opens template number n (1 to 9). */
    public static void chooseTemplate(TabbedFrame frame, int n) throws Exception {
        click(waitForWindow(WelcomeDialog.class), "Open a circuit template");
        selectTemplate(frame, n);
    }

    // Picks template n in the showing template selector and waits until both tabs hold it
    private static void selectTemplate(TabbedFrame frame, int n) throws Exception {
        TemplateSelector selector = waitForWindow(TemplateSelector.class);
        // Template numbers start at 1 and combo indexes at 0.
        onEdt(() -> find(selector, JComboBox.class).setSelectedIndex(n - 1));
        click(selector, "OK");
        waitFor("template loaded", () -> frame.getWaveWorks().getCanvas() != null && !isShowing(WelcomeDialog.class));
    }

    /** Starts the program, closes the Welcome dialog and opens template n with File > New Circuit. */
    public static TabbedFrame startWithTemplate(int n) throws Exception {
        TabbedFrame frame = start();
        WelcomeDialog welcome = waitForWindow(WelcomeDialog.class);
        click(welcome, "Cancel");
        waitFor("Welcome dialog closed", () -> !welcome.isShowing());
        chooseMenu(frame, "File", "New Circuit...");
        selectTemplate(frame, n);
        return frame;
    }

    /** Closes every window, so that the next test starts afresh. */
    public static void closeAll() throws Exception {
        onEdt(() -> {
            // Disposes every window known to the toolkit, hidden ones included.
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /** Chooses an item of the main window's menu bar, without waiting. */
    public static void chooseMenu(TabbedFrame frame, String menu, String item) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            if (frame.getJMenuBar().getMenu(i).getText().equals(menu))
                for (int j = 0; j < frame.getJMenuBar().getMenu(i).getItemCount(); j++) {
                    JMenuItem entry = frame.getJMenuBar().getMenu(i).getItem(j);
                    // Separators come back as null items and are skipped.
                    if (entry != null && item.equals(entry.getText())) {
                        later(entry::doClick);
                        return;
                    }
                }
        throw new AssertionError("no menu item " + item);
    }

    /** Waits until a showing window holds a component of this class, and returns it. */
    public static <T> T waitForComponent(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (found[0] = find(w, type)) != null) return true;
            return false;
        });
        Thread.sleep(200);   // let its modal dialog enter its event loop before it is answered
        return type.cast(found[0]);
    }

    /** The file chooser of the showing file dialog. */
    public static JFileChooser waitForChooser() throws Exception {
        return waitForComponent(JFileChooser.class);
    }

    /** Picks a file in the showing file dialog, with the filter of this description (or the current one if null). */
    public static void chooseFile(java.io.File file, String filterDescription) throws Exception {
        JFileChooser chooser = waitForChooser();
        later(() -> {
            // A null description keeps the current filter. The filter is set before the file is
            // selected.
            if (filterDescription != null)
                for (FileFilter filter : chooser.getChoosableFileFilters())
                    if (filter.getDescription().equals(filterDescription)) chooser.setFileFilter(filter);
            chooser.setSelectedFile(file);
            // Approving closes the dialog as the approve button would.
            chooser.approveSelection();
        });
        waitFor("file dialog closed", () -> !chooser.isShowing());
    }

    /** Answers the showing message or option dialog with this button, and returns its message. */
    public static String answer(String button) throws Exception {
        JOptionPane pane = waitForComponent(JOptionPane.class);
        // The message is read before the click, while the dialog still shows.
        String message = String.valueOf(pane.getMessage());
        click(pane, button);
        waitFor("message closed", () -> !pane.isShowing());
        return message;
    }

    /** Cancels the showing file dialog. */
    public static void cancelChooser() throws Exception {
        JFileChooser chooser = waitForChooser();
        later(chooser::cancelSelection);
        waitFor("file dialog closed", () -> !chooser.isShowing());
    }
}
