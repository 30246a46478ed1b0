/*
 * Builds a Swing dialog that reports the results of turning a circuit simulation into a movie. It
 * has a movie section with file path, format, size, frame rate and playback time, and a simulator
 * section with start, end and elapsed time and frame count. The constructors lay out absolutely
 * positioned components through initComponents and then fix the size; the three-argument one also
 * centers the dialog on its parent or on the screen. Callers then fill the value labels through
 * setMovieSettings and setISTEPs, which replace the placeholder text. setISTEPs reads the time
 * step from the circuit given to the constructor, and both the Continue button and the close box
 * hide and dispose the dialog.
 */
package blackBox.GUI;

import SelvoVel.UnitParser;

import components.Circuit;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A dialog whose value labels start as placeholders and are filled by the two setters; the circuit
 * field supplies the time step that turns step numbers into seconds.
 */
public class FinalStatsDialog extends JDialog {

    /**
     * Takes the circuit whose time step setISTEPs uses. parent must be non-null and already
     * showing, because getLocationOnScreen throws IllegalComponentStateException for a component
     * that is not on screen.
     */
    public FinalStatsDialog(Frame parent, boolean modal, Circuit circuitIN) {
        super(parent, modal);
        initComponents();
        this.circuit = circuitIN;
        // This fixed size replaces the one chosen by pack at the end of initComponents, and it is
        // the size the centering arithmetic below works from.
        this.setSize(419,342);
        this.setTitle("Conversion Statistics");
        //The following code insures that the dialog is centered to it's
        //parent.

        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Point parentAnchor = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        // Centers on the parent only when the parent is strictly larger in both width and height.
        // Otherwise (parentWidth - dialogWidth) / 2 would be negative and push the dialog above or
        // left of the parent, so the screen is used instead.
        if (parentSize.getWidth() > this.getWidth() &&
            parentSize.getHeight() > this.getHeight()) {
            // For a parent at (100, 50) sized 800 by 600, x = 100 + (800 - 419) / 2 = 290.5, cast
            // to 290, and y = 50 + (600 - 342) / 2 = 179.
            setLocation((int)(parentAnchor.getX() + (parentSize.getWidth() -
                                      this.getWidth()) / 2.0),
                        (int)(parentAnchor.getY() + (parentSize.getHeight() -
                                      this.getHeight()) / 2.0));
        }
        else {
            // Integer division here: on a 1920 by 1080 screen this gives x = (1920 - 419) / 2 =
            // 750 and y = (1080 - 342) / 2 = 369.
            setLocation( (screenDim.width - this.getWidth()) / 2,
                        (screenDim.height - this.getHeight()) / 2);
        }//end if

    }//end constructor

    /**
     * Used by main. It assigns no circuit and does no centering, so the dialog keeps its default
     * location, and setISTEPs needs a circuit that this constructor does not supply.
     */
    public FinalStatsDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setSize(419,342);
        this.setTitle("Conversion Statistics");
    }//end constructor

    /**
     * Hiding first ends a modal show call and returns control to the code that opened the dialog;
     * dispose then releases the window's native resources.
     */
    private void continueButtonClicked(ActionEvent evt) {
          this.setVisible(false);
          this.dispose();
    }

    /**
     * Same hide-then-dispose sequence as Continue, so closing the window from its title bar has
     * the same effect as pressing the button.
     */
    private void onWindowClosing(WindowEvent evt) {
          this.setVisible(false);
          this.dispose();
    }//end onWindowClosing()

    /**
     * Receives resize events from contentPanel. The body is empty, so resizing moves nothing and
     * the absolute positions set in initComponents stay fixed.
     */
    private void onComponentResized(ComponentEvent evt) {
    }//end onComponentResized()

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every component is created before any is configured or nested, so each add call below
        // already has an object to attach.
        recorderPanel = new javax.swing.JPanel();
        recorderTitleLabel = new javax.swing.JLabel();
        simStartTimeLabel = new javax.swing.JLabel();
        simEndTimeLabel = new javax.swing.JLabel();
        simElapsedTimeLabel = new javax.swing.JLabel();
        movieTitleLabel = new javax.swing.JLabel();
        playbackTimeLabel = new javax.swing.JLabel();
        totalFramesLabel = new javax.swing.JLabel();
        fileNameLabel = new javax.swing.JLabel();
        frameRateLabel = new javax.swing.JLabel();
        movieFormatLabel = new javax.swing.JLabel();
        recorderSeparator = new javax.swing.JSeparator();
        movieSeparator = new javax.swing.JSeparator();
        titlePanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        centerPanel = new javax.swing.JPanel();
        recorderCardPanel = new javax.swing.JPanel();
        recorderTitleLabel2 = new javax.swing.JLabel();
        simStartTimeLabel2 = new javax.swing.JLabel();
        simEndTimeLabel2 = new javax.swing.JLabel();
        simElapsedTimeLabel2 = new javax.swing.JLabel();
        movieTitleLabel2 = new javax.swing.JLabel();
        playbackTimeLabel2 = new javax.swing.JLabel();
        totalFramesLabel2 = new javax.swing.JLabel();
        fileNameLabel2 = new javax.swing.JLabel();
        frameRateLabel2 = new javax.swing.JLabel();
        movieFormatLabel2 = new javax.swing.JLabel();
        recorderSeparator2 = new javax.swing.JSeparator();
        movieSeparator2 = new javax.swing.JSeparator();
        titleSeparator = new javax.swing.JSeparator();
        contentPanel = new javax.swing.JPanel();
        continueButton = new javax.swing.JButton();
        statsPanel = new javax.swing.JPanel();
        movieHeaderPanel = new javax.swing.JPanel();
        movieHeaderLabel = new javax.swing.JLabel();
        moviePanel = new javax.swing.JPanel();
        fileNameValue = new javax.swing.JTextArea();
        fileNameCaption = new javax.swing.JLabel();
        fileSizeCaption = new javax.swing.JLabel();
        movieFormatValue = new javax.swing.JLabel();
        fileSizeValue = new javax.swing.JLabel();
        formatCaption = new javax.swing.JLabel();
        frameRateCaption = new javax.swing.JLabel();
        frameRateValue = new javax.swing.JLabel();
        playbackValue = new javax.swing.JLabel();
        playbackCaption = new javax.swing.JLabel();
        simHeaderPanel = new javax.swing.JPanel();
        simHeaderLabel = new javax.swing.JLabel();
        simPanel = new javax.swing.JPanel();
        simStartCaption = new javax.swing.JLabel();
        simStartValue = new javax.swing.JLabel();
        simEndValue = new javax.swing.JLabel();
        simEndCaption = new javax.swing.JLabel();
        simElapsedCaption = new javax.swing.JLabel();
        simElapsedValue = new javax.swing.JLabel();
        framesCaption = new javax.swing.JLabel();
        framesValue = new javax.swing.JLabel();

        // With a null layout nothing is arranged automatically. Each child keeps zero size, and so
        // stays invisible, until its setBounds call gives it a position and size in pixels
        // relative to the panel.
        recorderPanel.setLayout(null);

        recorderPanel.setBackground(new java.awt.Color(255, 255, 255));
        recorderTitleLabel.setText("Recorder Statistics:");
        recorderPanel.add(recorderTitleLabel);

        recorderTitleLabel.setBounds(10, 10, 270, 16);

        // Font style 0 is Font.PLAIN. TRAILING alignment puts each caption against the right edge
        // of its 180-pixel box in left-to-right locales, so captions end next to where their
        // values would start.
        simStartTimeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        simStartTimeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        simStartTimeLabel.setText("Simulator Start Time");
        recorderPanel.add(simStartTimeLabel);

        simStartTimeLabel.setBounds(0, 40, 180, 20);

        simEndTimeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        simEndTimeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        simEndTimeLabel.setText("Simulator End Time");
        recorderPanel.add(simEndTimeLabel);

        simEndTimeLabel.setBounds(0, 60, 180, 20);

        simElapsedTimeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        simElapsedTimeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        simElapsedTimeLabel.setText("Simulator Elapsed Time");
        recorderPanel.add(simElapsedTimeLabel);

        simElapsedTimeLabel.setBounds(0, 80, 180, 20);

        movieTitleLabel.setText("Movie Statistics:");
        recorderPanel.add(movieTitleLabel);

        movieTitleLabel.setBounds(10, 140, 180, 16);

        playbackTimeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        playbackTimeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        playbackTimeLabel.setText("Playback Time");
        recorderPanel.add(playbackTimeLabel);

        playbackTimeLabel.setBounds(50, 230, 130, 20);

        totalFramesLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        totalFramesLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        totalFramesLabel.setText("Total Extracted Frames");
        recorderPanel.add(totalFramesLabel);

        totalFramesLabel.setBounds(0, 100, 180, 20);

        fileNameLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        fileNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        fileNameLabel.setText("File Name");
        recorderPanel.add(fileNameLabel);

        fileNameLabel.setBounds(50, 170, 130, 20);

        frameRateLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        frameRateLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        frameRateLabel.setText("Frame Rate");
        recorderPanel.add(frameRateLabel);

        frameRateLabel.setBounds(60, 210, 120, 20);

        movieFormatLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        movieFormatLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        movieFormatLabel.setText("Movie Format");
        recorderPanel.add(movieFormatLabel);

        movieFormatLabel.setBounds(60, 190, 120, 20);

        recorderPanel.add(recorderSeparator);

        recorderSeparator.setBounds(10, 32, 360, 20);

        recorderPanel.add(movieSeparator);

        movieSeparator.setBounds(10, 160, 360, 20);

        // titlePanel also uses absolute bounds: the title label sits at the top, a separator at y
        // 20, and centerPanel from y 30 down.
        titlePanel.setLayout(null);

        titleLabel.setText("Bounce Movie Conversion Statistics");
        titlePanel.add(titleLabel);

        titleLabel.setBounds(0, 0, 280, 16);

        // BorderLayout here, unlike the other panels, so recorderCardPanel added at Center
        // stretches to fill centerPanel's 410 by 280 area.
        centerPanel.setLayout(new java.awt.BorderLayout());

        recorderCardPanel.setLayout(null);

        recorderCardPanel.setBackground(new java.awt.Color(255, 255, 255));
        // recorderCardPanel repeats the captions and bounds of recorderPanel one for one, with
        // each label and separator copied under a name ending in 2.
        recorderTitleLabel2.setText("Recorder Statistics:");
        recorderCardPanel.add(recorderTitleLabel2);

        recorderTitleLabel2.setBounds(10, 10, 270, 16);

        simStartTimeLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        simStartTimeLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        simStartTimeLabel2.setText("Simulator Start Time");
        recorderCardPanel.add(simStartTimeLabel2);

        simStartTimeLabel2.setBounds(0, 40, 180, 20);

        simEndTimeLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        simEndTimeLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        simEndTimeLabel2.setText("Simulator End Time");
        recorderCardPanel.add(simEndTimeLabel2);

        simEndTimeLabel2.setBounds(0, 60, 180, 20);

        simElapsedTimeLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        simElapsedTimeLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        simElapsedTimeLabel2.setText("Simulator Elapsed Time");
        recorderCardPanel.add(simElapsedTimeLabel2);

        simElapsedTimeLabel2.setBounds(0, 80, 180, 20);

        movieTitleLabel2.setText("Movie Statistics:");
        recorderCardPanel.add(movieTitleLabel2);

        movieTitleLabel2.setBounds(10, 140, 180, 16);

        playbackTimeLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        playbackTimeLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        playbackTimeLabel2.setText("Playback Time");
        recorderCardPanel.add(playbackTimeLabel2);

        playbackTimeLabel2.setBounds(50, 230, 130, 20);

        totalFramesLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        totalFramesLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        totalFramesLabel2.setText("Total Extracted Frames");
        recorderCardPanel.add(totalFramesLabel2);

        totalFramesLabel2.setBounds(0, 100, 180, 20);

        fileNameLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        fileNameLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        fileNameLabel2.setText("File Name");
        recorderCardPanel.add(fileNameLabel2);

        fileNameLabel2.setBounds(50, 170, 130, 20);

        frameRateLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        frameRateLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        frameRateLabel2.setText("Frame Rate");
        recorderCardPanel.add(frameRateLabel2);

        frameRateLabel2.setBounds(60, 210, 120, 20);

        movieFormatLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        movieFormatLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        movieFormatLabel2.setText("Movie Format");
        recorderCardPanel.add(movieFormatLabel2);

        movieFormatLabel2.setBounds(60, 190, 120, 20);

        recorderCardPanel.add(recorderSeparator2);

        recorderSeparator2.setBounds(10, 32, 360, 20);

        recorderCardPanel.add(movieSeparator2);

        movieSeparator2.setBounds(10, 160, 360, 20);

        centerPanel.add(recorderCardPanel, "Center");

        titlePanel.add(centerPanel);

        centerPanel.setBounds(0, 30, 410, 280);

        titlePanel.add(titleSeparator);

        titleSeparator.setBounds(0, 20, 410, 10);

        // Registered on the dialog itself, so the title-bar close box routes to onWindowClosing;
        // the JDialog default close operation, HIDE_ON_CLOSE, runs alongside it.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        // contentPanel is laid out absolutely: statsPanel fills y 0 to 270 and the Continue button
        // sits below it at y 280.
        contentPanel.setLayout(null);

        contentPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                onComponentResized(evt);
            }
        });

        continueButton.setText("Continue");
        continueButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                continueButtonClicked(evt);
            }
        });

        contentPanel.add(continueButton);

        // The button spans x 1 to 411, about the full width of the 410-pixel stats area, and is 26
        // pixels tall.
        continueButton.setBounds(1, 280, 410, 26);

        statsPanel.setLayout(null);

        statsPanel.setBackground(new java.awt.Color(255, 255, 255));
        // Passing null for the highlight makes EtchedBorder derive that colour from the panel
        // background at paint time, while the shadow is fixed to dark gray.
        statsPanel.setBorder(new javax.swing.border.EtchedBorder(null, java.awt.Color.darkGray));
        movieHeaderPanel.setLayout(null);

        movieHeaderPanel.setBackground(new java.awt.Color(255, 237, 166));
        movieHeaderPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        movieHeaderLabel.setText("Movie Statistics");
        movieHeaderPanel.add(movieHeaderLabel);

        movieHeaderLabel.setBounds(10, 0, 180, 20);

        // Added before moviePanel, so it gets the lower child index. Swing paints lower indices
        // last, so where the header (y 10 to 30) and moviePanel (y 20 to 150) overlap, the header
        // stays on top.
        statsPanel.add(movieHeaderPanel);

        movieHeaderPanel.setBounds(10, 10, 390, 20);

        moviePanel.setLayout(null);

        moviePanel.setBackground(new java.awt.Color(250, 252, 232));
        moviePanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        // A read-only, transparent text area is used rather than a label so that long paths wrap
        // at word boundaries within the 40-pixel height. Font style 1 is Font.BOLD, and the
        // 3-pixel top margin lowers the first line inside its box.
        fileNameValue.setEditable(false);
        fileNameValue.setFont(new java.awt.Font("Dialog", 1, 12));
        fileNameValue.setLineWrap(true);
        fileNameValue.setText("File Name goes here");
        fileNameValue.setWrapStyleWord(true);
        fileNameValue.setMargin(new java.awt.Insets(3, 0, 0, 0));
        fileNameValue.setOpaque(false);
        moviePanel.add(fileNameValue);

        fileNameValue.setBounds(130, 10, 240, 40);

        fileNameCaption.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        fileNameCaption.setText("File Name:");
        moviePanel.add(fileNameCaption);

        fileNameCaption.setBounds(0, 10, 120, 20);

        fileSizeCaption.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        fileSizeCaption.setText("File Size:");
        moviePanel.add(fileSizeCaption);

        fileSizeCaption.setBounds(0, 70, 120, 20);

        // Placeholder text that setMovieSettings replaces; it stays visible if that method is
        // never called, as in main.
        movieFormatValue.setText("jLabel18");
        moviePanel.add(movieFormatValue);

        movieFormatValue.setBounds(130, 50, 250, 20);

        fileSizeValue.setText("jLabel17");
        moviePanel.add(fileSizeValue);

        fileSizeValue.setBounds(130, 70, 250, 20);

        formatCaption.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        formatCaption.setText("Movie Format:");
        moviePanel.add(formatCaption);

        formatCaption.setBounds(0, 50, 120, 20);

        frameRateCaption.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        frameRateCaption.setText("Frame Rate:");
        moviePanel.add(frameRateCaption);

        frameRateCaption.setBounds(0, 90, 120, 20);

        frameRateValue.setText("jLabel19");
        moviePanel.add(frameRateValue);

        frameRateValue.setBounds(130, 90, 250, 20);

        playbackValue.setText("jLabel20");
        moviePanel.add(playbackValue);

        playbackValue.setBounds(130, 110, 250, 20);

        playbackCaption.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        playbackCaption.setText("Playback Time:");
        moviePanel.add(playbackCaption);

        playbackCaption.setBounds(0, 110, 120, 20);

        statsPanel.add(moviePanel);

        moviePanel.setBounds(10, 20, 390, 130);

        simHeaderPanel.setLayout(null);

        simHeaderPanel.setBackground(new java.awt.Color(255, 237, 166));
        simHeaderPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        simHeaderLabel.setText("Simulator Statistics");
        simHeaderPanel.add(simHeaderLabel);

        simHeaderLabel.setBounds(10, 0, 270, 20);

        // Same header-over-panel arrangement as the movie section: the header covers y 160 to 180
        // and simPanel starts at y 170, under the header.
        statsPanel.add(simHeaderPanel);

        simHeaderPanel.setBounds(10, 160, 390, 20);

        simPanel.setLayout(null);

        simPanel.setBackground(new java.awt.Color(250, 252, 232));
        simPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        simStartCaption.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        simStartCaption.setText("Simulator Start Time:");
        simPanel.add(simStartCaption);

        simStartCaption.setBounds(0, 10, 180, 20);

        // Placeholder that setISTEPs replaces, as it does the other three value labels in this
        // panel.
        simStartValue.setText("jLabel13");
        simPanel.add(simStartValue);

        simStartValue.setBounds(190, 10, 140, 20);

        simEndValue.setText("jLabel14");
        simPanel.add(simEndValue);

        simEndValue.setBounds(190, 30, 150, 20);

        simEndCaption.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        simEndCaption.setText("Simulator End Time:");
        simPanel.add(simEndCaption);

        simEndCaption.setBounds(0, 30, 180, 20);

        simElapsedCaption.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        simElapsedCaption.setText("Simulator Elapsed Time:");
        simPanel.add(simElapsedCaption);

        simElapsedCaption.setBounds(0, 50, 180, 20);

        simElapsedValue.setText("jLabel15");
        simPanel.add(simElapsedValue);

        simElapsedValue.setBounds(190, 50, 180, 20);

        framesCaption.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        framesCaption.setText("Total Extracted Frames:");
        simPanel.add(framesCaption);

        framesCaption.setBounds(0, 70, 180, 20);

        framesValue.setText("jLabel16");
        simPanel.add(framesValue);

        framesValue.setBounds(190, 70, 160, 20);

        statsPanel.add(simPanel);

        simPanel.setBounds(10, 170, 390, 90);

        contentPanel.add(statsPanel);

        // statsPanel ends at y 270, leaving a 10-pixel gap above the Continue button at y 280.
        statsPanel.setBounds(0, 0, 410, 270);

        // Placed at CENTER of the content pane, whose default BorderLayout stretches contentPanel
        // to fill the dialog.
        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from contentPanel's preferred size. With a null layout that size
        // does not come from the children's bounds, so both constructors call setSize afterwards.
        pack();
    }

    // Variables declaration
    private int frameCount;
    /**
     * Last counted step, stored by setISTEPs as one less than its ISTEPend argument.
     */
    private int istepEnd;
    /**
     * First step passed to setISTEPs, stored unchanged.
     */
    private int istepStart;
    private javax.swing.JButton continueButton;
    /**
     * Source of the time step; only the three-argument constructor assigns it, and setISTEPs reads
     * it.
     */
    private Circuit circuit;
    private javax.swing.JPanel titlePanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel simEndValue;
    private javax.swing.JLabel simStartValue;
    private javax.swing.JLabel simElapsedValue;
    /**
     * File passed to setMovieSettings, kept after its path and size have been shown.
     */
    private File movieFile;
    private javax.swing.JLabel movieFormatValue;
    private javax.swing.JLabel recorderTitleLabel;
    private javax.swing.JLabel playbackTimeLabel;
    private javax.swing.JLabel frameRateLabel;
    private javax.swing.JLabel totalFramesLabel2;
    private javax.swing.JLabel simStartTimeLabel2;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel movieTitleLabel;
    private javax.swing.JLabel simStartTimeLabel;
    private javax.swing.JLabel simEndTimeLabel;
    private javax.swing.JLabel simElapsedTimeLabel;
    private javax.swing.JLabel movieTitleLabel2;
    private javax.swing.JLabel playbackTimeLabel2;
    private javax.swing.JLabel simEndTimeLabel2;
    private javax.swing.JLabel simElapsedTimeLabel2;
    private javax.swing.JLabel recorderTitleLabel2;
    private javax.swing.JLabel fileNameLabel2;
    private javax.swing.JLabel frameRateLabel2;
    private javax.swing.JLabel movieFormatLabel2;
    private javax.swing.JLabel fileNameLabel;
    private javax.swing.JLabel movieFormatLabel;
    private javax.swing.JLabel totalFramesLabel;
    private javax.swing.JPanel recorderPanel;
    private javax.swing.JPanel moviePanel;
    private javax.swing.JPanel simPanel;
    private javax.swing.JPanel statsPanel;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JPanel movieHeaderPanel;
    private javax.swing.JPanel simHeaderPanel;
    private javax.swing.JPanel recorderCardPanel;
    private javax.swing.JSeparator recorderSeparator;
    private javax.swing.JSeparator recorderSeparator2;
    private javax.swing.JSeparator movieSeparator;
    private javax.swing.JSeparator movieSeparator2;
    private javax.swing.JSeparator titleSeparator;
    private javax.swing.JTextArea fileNameValue;
    private javax.swing.JLabel fileSizeValue;
    private String label;
    private javax.swing.JLabel playbackValue;
    private javax.swing.JLabel fileSizeCaption;
    private javax.swing.JLabel framesValue;
    private javax.swing.JLabel frameRateValue;
    private javax.swing.JLabel fileNameCaption;
    private javax.swing.JLabel frameRateCaption;
    private javax.swing.JLabel playbackCaption;
    private javax.swing.JLabel formatCaption;
    private javax.swing.JLabel simStartCaption;
    private javax.swing.JLabel simEndCaption;
    private javax.swing.JLabel simElapsedCaption;
    private javax.swing.JLabel framesCaption;
    private javax.swing.JLabel movieHeaderLabel;
    private javax.swing.JLabel simHeaderLabel;
    // End of variables declaration

    private UnitParser unitParser = new UnitParser();

    /**
     * Opens the dialog against a new JFrame that is never shown, which is why it uses the
     * two-argument constructor that needs no on-screen parent. show is the older equivalent of
     * setVisible(true); the dialog is modal, so the call blocks until it closes, and all values
     * still show their placeholders.
     */
    public static void main(String args[])
    {
       (new FinalStatsDialog(new JFrame(),true)).show();
    }

// Shows the simulator start, end and elapsed times and the number of
// extracted frames for the given step range.

    public void setISTEPs(int ISTEPstart, int ISTEPend) {
         // Both arguments are step indices; each displayed time is a step index multiplied by
         // circuit.getTimeStep().
         istepStart=ISTEPstart;
         istepEnd=ISTEPend-1;
         // The range counts both ends: steps 10 to 20 give 20 - 10 + 1 = 11 frames, equal start
         // and end give 1, and an end one below the start gives 0.
         frameCount = ISTEPend - ISTEPstart + 1;
         // All three times use the same parseSeconds arguments and have the unit s appended; only
         // the seconds value passed in differs.
         simStartValue.setText(unitParser.parseSeconds(
                                    ISTEPstart * circuit.getTimeStep(),
                                    "",
                                    4, true, 0,true, true, true) + "s");
         // Uses the ISTEPend argument, not the stored istepEnd. With a time step of 0.001 and
         // steps 10 to 20, the start is computed from 0.01 seconds and the end from 0.02.
         simEndValue.setText(unitParser.parseSeconds(
                                ISTEPend * circuit.getTimeStep(),
                                "",
                                4, true, 0,true, true, true) + "s");
         framesValue.setText("" + frameCount);
         // frameCount - 1 equals ISTEPend - ISTEPstart, so the elapsed time is end time minus
         // start time. Ten steps of 0.001 give 0.01 seconds, and a single frame gives zero.
         simElapsedValue.setText(unitParser.parseSeconds(
                                              ((frameCount - 1) *
                                               circuit.getTimeStep()),
                                              "",
                                              4, true, 0, true, true, true) +
                                 "s");
    }

    /**
     * file must be non-null, because its path and length are read here; the format label has
     * already been updated before either is read.
     */
    public void setMovieSettings(File file, String playbackTime, int frameRate,
                                 String format) {
       movieFile =file;
       movieFormatValue.setText(format);
       // The absolute path goes into the wrapping text area, so a long path moves onto a second
       // line instead of being cut off at the box edge.
       fileNameValue.setText(file.getAbsolutePath());
       playbackValue.setText(playbackTime);
       // The rate is shown as an integer followed by the text frames-per-second, so 30 displays as
       // 30 frames-per-second.
       frameRateValue.setText(frameRate + " frames-per-second");
       // File.length is in bytes and returns 0 for a file that does not exist. Integer division by
       // 1000 truncates, so 1,234,567 bytes shows as 1234Kb and anything under 1000 bytes shows as
       // 0Kb.
       fileSizeValue.setText((file.length()/1000) + "Kb");
    }

}
