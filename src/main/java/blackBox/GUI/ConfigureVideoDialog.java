/*
 * Shows a dialog where the user sets up an exported video: a frame rate from 1 to 60, one of four
 * output sizes and three plot toggles, with the playback time recomputed from the frame count
 * whenever the rate changes. The full constructor takes the file name, format, inclusive step
 * range and starting rate, fills the labels and computes the first time. initComponents builds
 * every control with fixed pixel bounds and wires each one to a private handler. The rate and the
 * frame count are shared by the click handlers, the hold timer and calculateTime. After the dialog
 * closes, the caller reads the getters: only Next fills in width, height and playback time, and
 * only Back sets the flag behind backUP.
 */
package blackBox.GUI;

import GUI.TabbedFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 * Implements ActionListener so the 500 ms FPS hold timer can call back into actionPerformed. The
 * buttons use their own anonymous listeners instead.
 */
public class ConfigureVideoDialog extends JDialog implements ActionListener {
    private JLabel frameRateValueLabel;
    /**
     * Inclusive step range from the full constructor. Only their span, through totalFrameCount,
     * feeds the time display.
     */
    private int endFrame, startFrame;
    private ButtonGroup resolutionGroup;
    private JButton cancelButton;
    private JPanel dialogPanel;
    private JButton fpsRewindButton;
    private boolean fpsRewindHeld;
    private TabbedFrame tabbedFrame;
    private String videoFileName;
    private JTextArea fileNameArea;
    private String videoFormat;
    private JLabel formatValueLabel;
    /**
     * The default of 30 applies only with the two-argument constructor, since the full constructor
     * overwrites it with fps. The handlers move it only within 1..60, and the starting value is
     * used as given.
     */
    private int frameRate = 30;
    /**
     * Stays 0, like width, until updateResolution runs from onNext.
     */
    private int height;
    private JButton fpsFastForwardButton;
    private boolean fpsForwardHeld;
    private JButton previewButton;
    private JButton fastForwardButton;
    private JButton rewindButton;
    private JButton backButton;
    private JLabel moviePropertiesLabel;
    private JLabel dimensionLabel;
    private JLabel fileNameTitle;
    private JLabel fileNameCaption;
    private JLabel frameRateLabel;
    private JLabel formatTitle;
    private JLabel formatCaption;
    private JLabel plottingOptionsLabel;
    private JLabel totalFramesTitle;
    private JLabel totalFramesCaption;
    private JLabel playbackTimeTitle;
    private JLabel playbackTimeCaption;
    private JLabel frameRateTitle;
    private JLabel fpsCaption;
    private JLabel totalFramesValue;
    private JLabel playbackTimeValue;
    private JPanel frameRatePanel;
    private JPanel plotOptionsPanel;
    private JPanel dimensionPanel;
    private JPanel plottingBackgroundPanel;
    private JPanel fpsValueBox;
    private JPanel moviePanelContainer;
    private JPanel moviePanel;
    private JPanel plottingPanel;
    private JPanel resolutionPanel;
    private JPanel spacerPanel;
    private JPanel fpsPanel;
    private JSeparator separator;
    private JSeparator movieSeparator;
    private JTextField frameRateField;
    /**
     * Holds its initial text until Next copies the displayed time. calculateTime updates only the
     * label, never this field.
     */
    private String playbackTime = "00:00:00";
    private boolean currentPlotted;
    private JCheckBox plotCurrentBox;
    private boolean posNegPlotted;
    private JCheckBox plotPosNegBox;
    private boolean voltagePlotted;
    private JCheckBox plotVoltageBox;
    private JButton nextButton;
    private JRadioButton radio320;
    private JRadioButton radio640;
    private JRadioButton radio800;
    private JRadioButton radio1024;
    /**
     * Set only by onBack. It lets the caller spot a Back press once the modal dialog has returned.
     */
    private boolean backUp = false;
    private Timer fpsTimer;
    /**
     * Number of frames in the inclusive step range. It is the numerator of every playback time
     * shown.
     */
    private int totalFrameCount;
    private int width;

    /**
     * Uses the two-argument constructor because its parent JFrame is never shown, and the full
     * constructor reads the parent's on-screen location.
     */
    public static void main(String[] args) {

        new ConfigureVideoDialog(new JFrame(), true).show();
    }

    public ConfigureVideoDialog(Frame parent, boolean modal, String fileName, String format, int ISTEPstart, int ISTEPend, int fps, TabbedFrame driver, boolean plotVoltage, boolean plotCurrent, boolean plotPosNeg) {
        super(parent, modal);
        initComponents();
        currentPlotted = plotCurrent;
        voltagePlotted = plotVoltage;
        posNegPlotted = plotPosNeg;
        // setSelected does not fire the boxes' action listeners, so the flags above are assigned
        // directly and start in step with the boxes.
        plotPosNegBox.setSelected(plotPosNeg);
        plotVoltageBox.setSelected(plotVoltage);
        plotCurrentBox.setSelected(plotCurrent);
        // Timer(500) uses 500 ms for both the first delay and the repeat delay. A press shorter
        // than half a second therefore never ticks, and the click handler alone steps the rate by
        // one. Coalescing merges ticks that pile up on a busy event thread.
        fpsTimer = new Timer(500, this);
        fpsTimer.setCoalesce(true);
        frameRateValueLabel.setText("" + fps);
        tabbedFrame = driver;
        // Replaces the size that pack() chose at the end of initComponents.
        setSize(378, 292);
        Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        // getLocationOnScreen needs the parent to be showing. Example: a parent at x=100 that is
        // 800 wide, with a dialog 378 wide, gives x = 100 + 422/2 = 311. The y position is then
        // pushed down a further 12 pixels.
        Point parentAnchor = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        setLocation((int) (parentAnchor.getX() + (parentSize.getWidth() - getSize().getWidth()) / 2.0),
                (int) (parentAnchor.getY() + (parentSize.getHeight() - getSize().getHeight()) / 2.0) + 12);

        setTitle("Configure Video Properties");
        setResizable(true);
        videoFileName = fileName;
        videoFormat = format;
        // The range is inclusive: steps 1 to 100 give 100 frames, and equal ends give 1.
        totalFrameCount = ((ISTEPend - ISTEPstart) + 1);
        startFrame = ISTEPstart;
        endFrame = ISTEPend;
        frameRate = fps;

        fileNameArea.setText(fileName);
        formatValueLabel.setText(format);
        totalFramesValue.setText("" + totalFrameCount);
        calculateTime(totalFrameCount, fps);
    }

    /**
     * Leaves the frame count at 0, the rate at 30, the file and format labels at their initial
     * text, and no driver. The dialog is centered on the screen rather than on a parent.
     */
    public ConfigureVideoDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fpsTimer = new Timer(500, this);
        fpsTimer.setCoalesce(true);
        setSize(378, 292);
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        // Example: a 1920 x 1080 screen and a 378 x 292 dialog give a location of (771, 394).
        setLocation((int) ((screenDim.width - getSize().getWidth()) / 2), (int) ((screenDim.height - getSize().getHeight()) / 2));
        setTitle("Configure Video Properties...");
    }

    // Timer tick while an FPS button is held: step the frame rate by 10 within 1..60
    public void actionPerformed(ActionEvent actionEvent) {
        // The direction comes only from fpsForwardHeld, so any tick while it is false steps down.
        // Examples: 55 going up gives 60, not 65; 5 going down gives 1; 30 going down gives 20.
        // Each branch refreshes both the label and the time.
        if (fpsForwardHeld) {
            if (frameRate + 10 > 60) {
                frameRate = 60;
                frameRateValueLabel.setText("60");
                calculateTime(totalFrameCount, frameRate);
            } else {
                frameRate += 10;
                frameRateValueLabel.setText(frameRate + "");
                calculateTime(totalFrameCount, frameRate);
            }
        } else {
            if (frameRate - 10 < 1) {
                frameRate = 1;
                frameRateValueLabel.setText("1");
                calculateTime(totalFrameCount, frameRate);
            } else {
                frameRate -= 10;
                frameRateValueLabel.setText(frameRate + "");
                calculateTime(totalFrameCount, frameRate);
            }
        }
    }

    /**
     * True only after Back was pressed. Cancel, Next and closing the window leave it false.
     */
    public boolean backUP() {
        return backUp;
    }

    /**
     * Integer division drops the remainder, so 1000 frames at 30 fps show 00:00:33. fps must be
     * nonzero, or the division throws ArithmeticException.
     */
    public void calculateTime(int totalFrames, int fps) {
        long seconds = totalFrames / fps;
        // Example: 250000 frames at 1 fps gives 69 hours with 1600 s left over, then 26 minutes
        // and 40 seconds, shown as 69:26:40.
        long hours = seconds / 3600;
        seconds = seconds % 3600;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        String hrs = "" + hours;
        // Each part is padded to two digits. Hours of 100 or more are printed in full.
        if (hours < 10) {
            hrs = "0" + hrs;
        }
        String min = "" + minutes;
        if (minutes < 10) {
            min = "0" + min;
        }
        String sec = "" + seconds;
        if (seconds < 10) {
            sec = "0" + sec;
        }


        // Only the label changes here; onNext later copies this text into playbackTime.
        playbackTimeValue.setText(hrs + ":" + min + ":" + sec);
    }

    /**
     * Leaves backUp false and skips updateResolution, so width and height stay 0 and playbackTime
     * keeps its earlier value. The rate and plot flags keep any changes already made.
     */
    private void onCancel(ActionEvent evt) {
        hide();
        dispose();
    }

    /**
     * Has the same outcome as Cancel: no flag, size or time is recorded.
     */
    private void onWindowClosing(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Runs when a click is released over the button, stepping down by one with a floor of 1. It
     * also runs once at the end of a hold, so holding from 30 for one tick ends at 19.
     */
    private void onFpsDown(ActionEvent evt) {
        if (frameRate > 1) {
            frameRate--;
            frameRateValueLabel.setText(frameRate + "");
            calculateTime(totalFrameCount, frameRate);
        }
    }

    /**
     * Starts the repeat timer. fpsForwardHeld stays false here, and that is what makes the ticks
     * step down.
     */
    private void onFpsDownPressed(MouseEvent evt) {
        fpsRewindHeld = true;
        fpsTimer.start();
    }

    private void onFpsDownReleased(MouseEvent evt) {
        fpsRewindHeld = false;
        fpsTimer.stop();
    }

    private void onComponentResized(ComponentEvent evt) {
    }

    /**
     * The ButtonGroup keeps at most one radio selected, and 800 x 600 starts selected. 320 x 240
     * is the fallback whenever none of the three larger sizes is selected.
     */
    private void updateResolution() {
        if (radio1024.isSelected()) {
            height = 768;
            width = 1024;
        } else if (radio800.isSelected()) {
            height = 600;
            width = 800;
        } else if (radio640.isSelected()) {
            height = 480;
            width = 640;
        } else {
            height = 240;
            width = 320;
        }
    }

    /**
     * Reflects the last adjustment, even when the dialog was cancelled.
     */
    public int getFPS() {
        return frameRate;
    }

    /**
     * Returns 0 unless Next was pressed, and so does getMovieWidth.
     */
    public int getMovieHeight() {
        return height;
    }

    public String getPlaybackTime() {
        return playbackTime;
    }

    public int getMovieWidth() {
        return width;
    }

    /**
     * Steps up by one per click, capped at 60. It also runs once after a hold that is released
     * over the button.
     */
    private void onFpsUp(ActionEvent evt) {
        if (frameRate < 60) {
            frameRate++;
            calculateTime(totalFrameCount, frameRate);
            frameRateValueLabel.setText("" + frameRate);
        }
    }

    /**
     * fpsForwardHeld must be set before the first tick fires, or that tick would step down instead
     * of up.
     */
    private void onFpsUpPressed(MouseEvent evt) {
        fpsForwardHeld = true;
        fpsTimer.start();
    }

    private void onFpsUpReleased(MouseEvent evt) {
        fpsForwardHeld = false;
        fpsTimer.stop();
    }

    /**
     * Creates every control, then lays each panel out with a null layout and explicit pixel
     * bounds. Moving or resizing anything means editing these numbers by hand.
     */
    private void initComponents() {
        moviePanelContainer = new JPanel();
        moviePanel = new JPanel();
        moviePropertiesLabel = new JLabel();
        movieSeparator = new JSeparator();
        fileNameTitle = new JLabel();
        formatTitle = new JLabel();
        totalFramesTitle = new JLabel();
        playbackTimeTitle = new JLabel();
        frameRateTitle = new JLabel();
        frameRateField = new JTextField();
        fastForwardButton = new JButton();
        rewindButton = new JButton();
        previewButton = new JButton();
        backButton = new JButton();
        resolutionGroup = new ButtonGroup();
        formatValueLabel = new JLabel();
        formatCaption = new JLabel();
        fileNameCaption = new JLabel();
        fileNameArea = new JTextArea();
        dialogPanel = new JPanel();
        nextButton = new JButton();
        cancelButton = new JButton();
        plottingPanel = new JPanel();
        plottingOptionsLabel = new JLabel();
        plotOptionsPanel = new JPanel();
        plotVoltageBox = new JCheckBox();
        plotCurrentBox = new JCheckBox();
        plotPosNegBox = new JCheckBox();
        resolutionPanel = new JPanel();
        radio1024 = new JRadioButton();
        radio800 = new JRadioButton();
        radio640 = new JRadioButton();
        radio320 = new JRadioButton();
        fpsPanel = new JPanel();
        totalFramesCaption = new JLabel();
        playbackTimeCaption = new JLabel();
        fpsCaption = new JLabel();
        fpsRewindButton = new JButton();
        fpsFastForwardButton = new JButton();
        totalFramesValue = new JLabel();
        playbackTimeValue = new JLabel();
        fpsValueBox = new JPanel();
        frameRateValueLabel = new JLabel();
        dimensionLabel = new JLabel();
        frameRateLabel = new JLabel();
        frameRatePanel = new JPanel();
        dimensionPanel = new JPanel();
        plottingBackgroundPanel = new JPanel();
        spacerPanel = new JPanel();
        separator = new JSeparator();
        dialogBackButton = new JButton();

        moviePanelContainer.setLayout(new BorderLayout());

        moviePanelContainer.setBorder(new EtchedBorder(null, Color.darkGray));
        moviePanel.setLayout(null);

        moviePropertiesLabel.setText("Movie Properties");
        moviePanel.add(moviePropertiesLabel);
        moviePropertiesLabel.setBounds(0, 0, 270, 16);

        moviePanel.add(movieSeparator);
        movieSeparator.setBounds(0, 20, 390, 10);

        fileNameTitle.setText("File Name");
        moviePanel.add(fileNameTitle);
        fileNameTitle.setBounds(10, 30, 60, 16);

        formatTitle.setText("Format");
        moviePanel.add(formatTitle);
        formatTitle.setBounds(10, 50, 100, 16);

        totalFramesTitle.setText("Total Frames");
        moviePanel.add(totalFramesTitle);
        totalFramesTitle.setBounds(10, 90, 110, 20);

        playbackTimeTitle.setText("Playback Time");
        moviePanel.add(playbackTimeTitle);
        playbackTimeTitle.setBounds(10, 130, 100, 20);

        frameRateTitle.setText("Frame Rate");
        moviePanel.add(frameRateTitle);
        frameRateTitle.setBounds(10, 110, 80, 20);

        frameRateField.setHorizontalAlignment(JTextField.CENTER);
        frameRateField.setText("60");
        moviePanel.add(frameRateField);
        frameRateField.setBounds(120, 110, 50, 20);

        // Icons are loaded from the classpath relative to its root, not to this package.
        fastForwardButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/FastForward16.gif")));
        moviePanel.add(fastForwardButton);
        fastForwardButton.setBounds(170, 110, 30, 20);

        rewindButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Rewind16.gif")));
        moviePanel.add(rewindButton);
        rewindButton.setBounds(90, 110, 30, 20);

        previewButton.setText("Preview");
        moviePanel.add(previewButton);
        previewButton.setBounds(10, 160, 80, 26);

        backButton.setText("Back");
        moviePanel.add(backButton);
        backButton.setBounds(100, 160, 81, 26);

        moviePanelContainer.add(moviePanel, BorderLayout.CENTER);

        formatValueLabel.setText("jLabel5");

        formatCaption.setText("Format");

        fileNameCaption.setText("File Name");


        fileNameArea.setBackground(new Color(204, 204, 204));
        fileNameArea.setEditable(false);
        fileNameArea.setFont(new Font("Dialog", Font.BOLD, 12));
        fileNameArea.setLineWrap(true);
        fileNameArea.setWrapStyleWord(true);
        fileNameArea.setOpaque(false);

        // Listeners on the dialog itself route resize and close events to the private handlers.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                onComponentResized(evt);
            }
        });

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        // Holds everything the user sees: the plotting panel on top, with Back, Next and Cancel
        // along the bottom at y=230.
        dialogPanel.setLayout(null);

        nextButton.setText("Next");
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNext(evt);
            }
        });

        dialogPanel.add(nextButton);
        nextButton.setBounds(150, 230, 90, 26);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });

        dialogPanel.add(cancelButton);
        cancelButton.setBounds(250, 230, 90, 26);

        plottingPanel.setLayout(null);

        // Contains the plot options, the FPS box and the resolution box, each drawn over a colored
        // filler panel added later.
        plottingPanel.setBackground(new Color(255, 255, 255));
        plottingPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));
        plottingOptionsLabel.setText("Plotting Options");
        plottingPanel.add(plottingOptionsLabel);
        plottingOptionsLabel.setBounds(20, 10, 120, 20);

        plotOptionsPanel.setLayout(null);

        plotOptionsPanel.setBackground(new Color(250, 252, 232));
        plotOptionsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        plotVoltageBox.setBackground(new Color(250, 252, 232));
        plotVoltageBox.setText("Plot Voltage");
        // Each checkbox listener copies the box's new state into its flag, so the isXPlotted
        // getters follow every click.
        plotVoltageBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPlotVoltageChanged(evt);
            }
        });

        plotOptionsPanel.add(plotVoltageBox);
        plotVoltageBox.setBounds(10, 2, 110, 24);

        plotCurrentBox.setBackground(new Color(250, 252, 232));
        plotCurrentBox.setText("Plot Current");
        plotCurrentBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPlotCurrentChanged(evt);
            }
        });

        plotOptionsPanel.add(plotCurrentBox);
        plotCurrentBox.setBounds(120, 6, 110, 20);

        plotPosNegBox.setBackground(new Color(250, 252, 232));
        plotPosNegBox.setText("Plot Incident & Reflected Waves");
        plotPosNegBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPosNegChanged(evt);
            }
        });

        plotOptionsPanel.add(plotPosNegBox);
        plotPosNegBox.setBounds(10, 30, 310, 20);

        plottingPanel.add(plotOptionsPanel);
        plotOptionsPanel.setBounds(10, 30, 350, 60);

        resolutionPanel.setLayout(null);

        resolutionPanel.setBackground(new Color(250, 252, 232));
        resolutionPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        radio1024.setBackground(new Color(250, 252, 232));
        radio1024.setText("1024 x 768");
        // Grouping the four radios makes choosing one clear the others, which updateResolution
        // relies on.
        resolutionGroup.add(radio1024);
        radio1024.setOpaque(false);

        resolutionPanel.add(radio1024);
        radio1024.setBounds(10, 4, 100, 20);

        radio800.setBackground(new Color(250, 252, 232));
        // Makes 800 x 600 the size used when the user never touches the radios.
        radio800.setSelected(true);
        radio800.setText("800 X 600");
        resolutionGroup.add(radio800);
        radio800.setOpaque(false);

        resolutionPanel.add(radio800);
        radio800.setBounds(10, 20, 90, 24);

        radio640.setBackground(new Color(250, 252, 232));
        radio640.setText("640 X 480");
        resolutionGroup.add(radio640);
        radio640.setOpaque(false);

        resolutionPanel.add(radio640);
        radio640.setBounds(10, 40, 90, 24);

        radio320.setBackground(new Color(250, 252, 232));
        radio320.setText("320 X 240");
        resolutionGroup.add(radio320);
        radio320.setOpaque(false);

        resolutionPanel.add(radio320);
        radio320.setBounds(10, 60, 100, 24);

        plottingPanel.add(resolutionPanel);
        resolutionPanel.setBounds(220, 120, 140, 90);

        fpsPanel.setLayout(null);

        fpsPanel.setBackground(new Color(250, 252, 232));
        fpsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        totalFramesCaption.setText("Total Frames");
        fpsPanel.add(totalFramesCaption);
        totalFramesCaption.setBounds(10, 0, 80, 30);

        playbackTimeCaption.setText("Playback Time");
        fpsPanel.add(playbackTimeCaption);
        playbackTimeCaption.setBounds(10, 30, 90, 20);

        fpsCaption.setText("FPS");
        fpsPanel.add(fpsCaption);
        fpsCaption.setBounds(10, 60, 40, 20);

        fpsRewindButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Rewind16.gif")));
        fpsRewindButton.setOpaque(false);
        // Each FPS button has two listeners: the action listener steps the rate by one per click,
        // and the mouse listener starts and stops the hold timer.
        fpsRewindButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFpsDown(evt);
            }
        });

        fpsRewindButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onFpsDownPressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                onFpsDownReleased(evt);
            }
        });

        fpsPanel.add(fpsRewindButton);
        fpsRewindButton.setBounds(40, 60, 30, 20);

        fpsFastForwardButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/FastForward16.gif")));
        fpsFastForwardButton.setOpaque(false);
        fpsFastForwardButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFpsUp(evt);
            }
        });

        fpsFastForwardButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onFpsUpPressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                onFpsUpReleased(evt);
            }
        });

        fpsPanel.add(fpsFastForwardButton);
        fpsFastForwardButton.setBounds(120, 60, 30, 20);

        totalFramesValue.setText("jLabel4");
        fpsPanel.add(totalFramesValue);
        totalFramesValue.setBounds(110, 0, 80, 30);

        playbackTimeValue.setText("jLabel5");
        fpsPanel.add(playbackTimeValue);
        playbackTimeValue.setBounds(110, 30, 80, 20);

        // This box is not opaque and sits over the value label at the same spot. Because it is
        // added earlier it is drawn on top, so only its etched border shows around the number.
        fpsValueBox.setLayout(new BorderLayout());

        fpsValueBox.setBackground(new Color(204, 204, 204));
        fpsValueBox.setBorder(new EtchedBorder(null, Color.darkGray));
        fpsValueBox.setOpaque(false);
        fpsPanel.add(fpsValueBox);
        fpsValueBox.setBounds(70, 60, 50, 20);

        frameRateValueLabel.setHorizontalAlignment(JLabel.CENTER);
        // Placeholder text until a constructor sets the real rate.
        frameRateValueLabel.setText("00");
        fpsPanel.add(frameRateValueLabel);
        frameRateValueLabel.setBounds(70, 60, 46, 16);

        plottingPanel.add(fpsPanel);
        fpsPanel.setBounds(10, 120, 200, 90);

        dimensionLabel.setText("Dimension");
        plottingPanel.add(dimensionLabel);
        dimensionLabel.setBounds(230, 100, 130, 20);

        frameRateLabel.setText("Frame Rate");
        plottingPanel.add(frameRateLabel);
        frameRateLabel.setBounds(20, 100, 150, 20);

        // These three filler panels are added after the controls they surround. With a null
        // layout, earlier-added components are drawn on top, so adding the fillers first would
        // cover the FPS, resolution and plot option panels.
        frameRatePanel.setBackground(new Color(255, 237, 166));
        frameRatePanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        plottingPanel.add(frameRatePanel);
        frameRatePanel.setBounds(10, 100, 200, 110);

        dimensionPanel.setBackground(new Color(255, 237, 166));
        dimensionPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        plottingPanel.add(dimensionPanel);
        dimensionPanel.setBounds(220, 100, 140, 110);

        plottingBackgroundPanel.setBackground(new Color(255, 237, 166));
        plottingBackgroundPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
        plottingPanel.add(plottingBackgroundPanel);
        plottingBackgroundPanel.setBounds(10, 10, 350, 80);

        dialogPanel.add(plottingPanel);
        plottingPanel.setBounds(0, 0, 370, 220);

        dialogPanel.add(spacerPanel);
        spacerPanel.setBounds(0, 20, 380, 140);

        dialogPanel.add(separator);
        separator.setBounds(0, 20, 370, 10);

        // This is the leftmost button of the bottom row, and it closes the dialog through onBack.
        dialogBackButton.setText("Back");
        dialogBackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onBack(evt);
            }
        });

        dialogPanel.add(dialogBackButton);
        dialogBackButton.setBounds(50, 230, 90, 26);

        getContentPane().add(dialogPanel, BorderLayout.CENTER);

        // pack() sizes to preferred sizes, but both constructors then set a fixed size.
        pack();
    }

    /**
     * Follows the checkbox as soon as it is clicked, so Cancel does not undo the change. The other
     * two getters behave the same way.
     */
    public boolean isCurrentPlotted() {
        return currentPlotted;
    }

    public boolean isPosNegPlotted() {
        return posNegPlotted;
    }

    public boolean isVoltagePlotted() {
        return voltagePlotted;
    }

    private JButton dialogBackButton;

    /**
     * Records neither resolution nor playback time, so width and height stay 0 after Back.
     */
    private void onBack(ActionEvent evt) {
        backUp = true;
        setVisible(false);
        dispose();
    }

    /**
     * Mirrors the box's state on every click. The same pattern is used for the other two boxes.
     */
    private void onPlotCurrentChanged(ActionEvent evt) {
        if (plotCurrentBox.isSelected()) {
            currentPlotted = true;
        } else {
            currentPlotted = false;
        }
    }

    private void onPosNegChanged(ActionEvent evt) {
        if (plotPosNegBox.isSelected()) {
            posNegPlotted = true;
        } else {
            posNegPlotted = false;
        }
    }

    private void onPlotVoltageChanged(ActionEvent evt) {
        if (plotVoltageBox.isSelected()) {
            voltagePlotted = true;
        } else {
            voltagePlotted = false;
        }
    }

    /**
     * The only path that fills in width, height and playbackTime before closing. backUp stays
     * false.
     */
    private void onNext(ActionEvent evt) {
        updateResolution();
        playbackTime = playbackTimeValue.getText();
        hide();
        dispose();
    }

    /**
     * Reports true regardless of any setting in the dialog.
     */
    public boolean willCompressionBeUsed() {
        return true;
    }
}
