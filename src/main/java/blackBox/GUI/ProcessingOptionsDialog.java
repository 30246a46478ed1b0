/*
 * Shows a fixed-layout Swing dialog where the user picks one of three conversion processes and
 * reports that choice to the caller. The three toggle buttons share one ButtonGroup, and each
 * one's handler rewrites the title, the description and the temp-file checkbox, then sets
 * processorCode to 0, 1 or 2. Convert, Cancel, Back and closing the window each set exitCode and
 * dispose the dialog. A caller shows the dialog, then reads getExitCode (which waits for that
 * value), getProcessorCode and deleteTemps. Predicted temporary storage is estimated from a
 * per-frame size and formatted by getFixedFileSize.
 */
package blackBox.GUI;

import SelvoVel.UnitParser;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class ProcessingOptionsDialog extends javax.swing.JDialog {

    private ButtonGroup processButtonGroup;
    private javax.swing.JCheckBox deleteFilesCheckBox;
    private boolean deleteTempFiles;
    private javax.swing.JTextArea descriptionArea;
    /**
     * Result of the dialog: -1 while no button has been pressed, 0 for Back, 1 for Convert, 2 for
     * Cancel or window close. It is volatile so that the polling loop in getExitCode sees writes
     * made by the event handlers.
     */
    private volatile int exitCode;
    private int frameCount;
    private javax.swing.JButton convertButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton backButton;
    private javax.swing.JLabel noTempLabel;
    private javax.swing.JLabel sampleLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLayeredPane layeredPane;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JPanel descriptionPanel;
    private javax.swing.JScrollPane descriptionScroll;
    private javax.swing.JToggleButton saveAllToggle;
    private javax.swing.JToggleButton saveOneToggle;
    private javax.swing.JToggleButton directToggle;

    /**
     * Estimated size in KB of one extracted JPEG frame. It sets the single-file prediction, and
     * multiplied by frameCount it gives totalSizeKB.
     */
    private int frameSizeKB;
    private int totalSizeKB;

    /**
     * Chosen process: 0 save all frames, 1 save one frame at a time, 2 direct conversion. It
     * starts at 0 to match the initially selected save-all toggle.
     */
    private int processorCode;
    private String selectPrompt;

    /**
     * Formats the numeric part of every size shown by getFixedFileSize.
     */
    private UnitParser unitParser;
    /** Creates new form ProcessingOptionsDialog */
    public ProcessingOptionsDialog (java.awt.Frame parent, boolean modal, int frameCount) {
        super(parent, modal);
        unitParser = new UnitParser();
        this.exitCode = -1;
        this.frameSizeKB = 80;
        this.totalSizeKB = 0;
        this.frameCount = 0;
        selectPrompt = "Select a conversion process...";
        deleteTempFiles = true;
        this.processorCode = 0;
        // initComponents must run before any widget is touched below, because it creates every
        // component field.
        initComponents();
        noTempLabel.setVisible(false);
        this.frameCount = frameCount;
        // Folder-size prediction for the save-all mode; for example 30 frames give 80 * 30 = 2400
        // KB, shown as Mb.
        totalSizeKB = frameSizeKB * frameCount;
        titleLabel.setText("Save All Frames Before Conversion");
        descriptionArea.setText("Extracts all frames to JPEG images in a temporary folder prior to conversion.\nFastest conversion method.\n\nPredicted Size of JPEG Folder: " + getFixedFileSize(totalSizeKB));
        descriptionScroll.getVerticalScrollBar().setValue(100);
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        getBounds();
        // getLocationOnScreen requires the parent to be showing on screen, so this constructor
        // expects a visible parent frame.
        Point parentAnchor = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        // The fixed size overrides the size chosen by pack() in initComponents, and it has to be
        // set before centering because the centering math reads getWidth and getHeight.
        setSize(529,231);
        //center dialog
        if (parentSize.getWidth() > getWidth() && parentSize.getHeight() > getHeight()) {
            this.setLocation((int)(parentAnchor.getX() + (parentSize.getWidth() - getWidth())/2.0),
                   (int)(parentAnchor.getY() + (parentSize.getHeight() - getHeight())/2.0) + 12);
        } else {
            this.setLocation((screenDim.width - this.getWidth())/2, (screenDim.height - this.getHeight())/2);
        } //end if
        setTitle("Processing Options");
    } //end ProcessingOptionsDialog

    /** Creates new form ProcessingOptionsDialog */
    public ProcessingOptionsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        unitParser = new UnitParser();
        this.exitCode = -1;
        this.frameSizeKB = 80;
        this.totalSizeKB = 0;
        this.frameCount = 0;
        selectPrompt = "Select a conversion process...";
        deleteTempFiles = true;
        this.processorCode = 0;
        initComponents();
        titleLabel.setText("Save All Frames Before Conversion");
        noTempLabel.setVisible(false);
        descriptionArea.setText("Extracts all frames to JPEG images in a temporary folder prior to conversion.\nFastest conversion method.\n\nPredicted Maximum Size of JPEG Folder: " + getFixedFileSize(totalSizeKB));
        descriptionScroll.getVerticalScrollBar().setValue(100);
        setSize(529,231);
        setTitle("Processing Options");
    } //end ProcessingOptionsDialog

    /**
     * Closing the window through the title bar counts as Cancel (exit code 2).
     */
    private void onWindowClosing (java.awt.event.WindowEvent evt) {
        exitCode = 2;
        setVisible(false);
        dispose();
    } //end onWindowClosing

    private void onDeleteFilesToggled (java.awt.event.ActionEvent evt) {
        // Whatever the checkbox label says, deleteTempFiles simply mirrors the checkbox's selected
        // state.
        if (deleteFilesCheckBox.getText().toUpperCase().startsWith("DELETE FO")) {
            if (deleteFilesCheckBox.isSelected()) {
                deleteTempFiles = true;
            } else {
                deleteTempFiles = false;
            }
        } else {
            if (deleteFilesCheckBox.isSelected()) {
                deleteTempFiles = true;
            } else {
                deleteTempFiles = false;
            } //end
        } //end if
    } //end onDeleteFilesToggled

    public boolean deleteTemps() {
        return deleteTempFiles;
    } //end deleteTemps

    private void onComponentResized (java.awt.event.ComponentEvent evt) {
    } //end onComponentResized

    /**
     * Busy-waits until a button handler or window close replaces the -1 sentinel. Because those
     * handlers run on the Swing event thread, this must be called from another thread, or after a
     * modal show() has returned; otherwise the loop never ends.
     */
    public int getExitCode () {
        while (exitCode == -1) {

        } //end while
        return exitCode;
    } //end getExitCode

    /** getFixedFileSize.  Converts a disk value in KB into a Gb, Mb, or Kb value for display. */
    public String getFixedFileSize (int sizeInKB) {
        double size = sizeInKB;
        String suffix = "Kb";
        String sizeString = unitParser.fixTotalLength(size,4,1,false);
        if (sizeInKB / 1000.0 > 1.0) {
            suffix = "Mb";
            size = sizeInKB / 1000.0;
            sizeString = unitParser.fixTotalLength(size,4,1,false);
            if (size / 1000.0 > 1.0) {
                suffix = "Gb";
                size = size / 1000.0;
                sizeString = unitParser.fixTotalLength(size,4,1,false);
            } //end if
        } //end if
        return sizeString + suffix;
    } //end getFixedFileSize

    public int getProcessorCode () {
        return processorCode;
    } //end getProcessorCode

    private void initComponents () {//GEN-BEGIN:initComponents
        // Each toggle is added to this group, so selecting one deselects the others and exactly
        // one process stays chosen.
        processButtonGroup = new ButtonGroup();
        sampleLabel = new javax.swing.JLabel();
        saveOneToggle = new javax.swing.JToggleButton();
        optionsPanel = new javax.swing.JPanel();
        saveAllToggle = new javax.swing.JToggleButton();
        directToggle = new javax.swing.JToggleButton();
        descriptionPanel = new javax.swing.JPanel();
        descriptionScroll = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        titleLabel = new javax.swing.JLabel();
        layeredPane = new javax.swing.JLayeredPane();
        noTempLabel = new javax.swing.JLabel();
        deleteFilesCheckBox = new javax.swing.JCheckBox();
        convertButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        backButton = new javax.swing.JButton();

        sampleLabel.setText("jLabel2");

        saveOneToggle.setText("Save One Frame At A Time");
        processButtonGroup.add(saveOneToggle);
        saveOneToggle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSaveOneFrameSelected(evt);
            }
        });

        saveOneToggle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                onSaveOneMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                onSaveOneMouseExited(evt);
            }
        });

        // With a null layout, every component is placed by the absolute setBounds calls that
        // follow, so moving or resizing one means editing its coordinates by hand.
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

        optionsPanel.setLayout(null);

        optionsPanel.setBackground(new java.awt.Color(255, 255, 255));
        optionsPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, java.awt.Color.gray, null, null));
        // Starts with save-all selected, consistent with the default processorCode of 0 and the
        // save-all text set by the constructors.
        saveAllToggle.setSelected(true);
        saveAllToggle.setText("Save All Frames Before Conversion");
        processButtonGroup.add(saveAllToggle);
        saveAllToggle.setRolloverEnabled(true);
        saveAllToggle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSaveAllSelected(evt);
            }
        });

        saveAllToggle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                onSaveAllMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                onSaveAllMouseExited(evt);
            }
        });

        optionsPanel.add(saveAllToggle);
        saveAllToggle.setBounds(10, 10, 240, 40);

        directToggle.setText("Direct Conversion");
        processButtonGroup.add(directToggle);
        directToggle.setRolloverEnabled(true);
        directToggle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDirectSelected(evt);
            }
        });

        directToggle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                onDirectMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                onDirectMouseExited(evt);
            }
        });

        optionsPanel.add(directToggle);
        directToggle.setBounds(10, 60, 240, 40);

        descriptionPanel.setLayout(null);

        descriptionPanel.setBackground(new java.awt.Color(255, 237, 166));
        descriptionPanel.setBorder(new LineBorder(new java.awt.Color(0, 0, 0)));
        descriptionScroll.setBackground(new java.awt.Color(250, 252, 232));
        descriptionScroll.setBorder(new LineBorder(new java.awt.Color(0, 0, 0)));
        descriptionScroll.setOpaque(false);
        descriptionArea.setBackground(new java.awt.Color(250, 252, 232));
        descriptionArea.setColumns(30);
        descriptionArea.setEditable(false);
        descriptionArea.setLineWrap(true);
        // Placeholder text only; both constructors replace it straight after initComponents.
        descriptionArea.setText("select a conversion process");
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setMargin(new java.awt.Insets(1, 4, 0, 0));
        descriptionScroll.setViewportView(descriptionArea);
        descriptionPanel.add(descriptionScroll);
        descriptionScroll.setBounds(0, 20, 250, 100);

        titleLabel.setBackground(new java.awt.Color(255, 237, 166));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Save All Frames Before Conversion");
        descriptionPanel.add(titleLabel);
        titleLabel.setBounds(0, 0, 250, 20);

        descriptionPanel.add(layeredPane);
        layeredPane.setBounds(190, 130, 0, 0);

        noTempLabel.setHorizontalAlignment(SwingConstants.CENTER);
        noTempLabel.setText("No Temporary Files Will Be Created");
        descriptionPanel.add(noTempLabel);
        // The noTempLabel and the delete checkbox share the same row of the description panel; the
        // selection handlers show only one of them at a time.
        noTempLabel.setBounds(0, 120, 250, 20);

        // Selected by default to match the initial deleteTempFiles value of true.
        deleteFilesCheckBox.setSelected(true);
        deleteFilesCheckBox.setText("Delete Files Upon Completion");
        deleteFilesCheckBox.setOpaque(false);
        deleteFilesCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDeleteFilesToggled(evt);
            }
        });

        descriptionPanel.add(deleteFilesCheckBox);
        deleteFilesCheckBox.setBounds(30, 120, 200, 20);

        optionsPanel.add(descriptionPanel);
        descriptionPanel.setBounds(260, 10, 250, 140);

        getContentPane().add(optionsPanel);
        optionsPanel.setBounds(0, 0, 520, 160);

        convertButton.setText("Convert");
        convertButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onConvertClicked(evt);
            }
        });

        getContentPane().add(convertButton);
        convertButton.setBounds(210, 170, 100, 26);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancelClicked(evt);
            }
        });

        getContentPane().add(cancelButton);
        cancelButton.setBounds(320, 170, 100, 26);

        backButton.setText("Back");
        backButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBackClicked(evt);
            }
        });

        getContentPane().add(backButton);
        backButton.setBounds(100, 170, 100, 26);

        // pack() computes a preferred size, but both constructors then override it with setSize.
        pack();
    }//GEN-END:initComponents

    private void onConvertClicked (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onConvertClicked
        // Hiding and disposing after setting exitCode releases a modal show() and ends the polling
        // loop in getExitCode.
        exitCode = 1;
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_onConvertClicked

    private void onCancelClicked (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onCancelClicked
        exitCode = 2;
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_onCancelClicked

    private void onBackClicked (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onBackClicked
        // Back is reported as 0, separate from Cancel's 2, so the caller can tell returning to a
        // previous step apart from aborting.
        exitCode = 0;
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_onBackClicked

    private void onSaveAllSelected (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onSaveAllSelected
        titleLabel.setText("Save All Frames Before Conversion");
        // The prediction uses totalSizeKB (frameSizeKB * frameCount), because this mode keeps
        // every frame on disk at once.
        descriptionArea.setText("Extracts all frames to JPEG images in a temporary folder prior to conversion.\nFastest conversion method.\n\nPredicted Maximum Size of JPEG Folder: " + getFixedFileSize(totalSizeKB));
        // Moves the description's vertical scroll position down by up to 100, clamped by the
        // scrollbar's range.
        descriptionScroll.getVerticalScrollBar().setValue(100);
        noTempLabel.setVisible(false);
        deleteFilesCheckBox.setEnabled(true);
        deleteFilesCheckBox.setVisible(true);
        deleteFilesCheckBox.setText("Delete Folder Upon Completion");
        // Restores the user's earlier delete choice, since deleteTempFiles keeps its value while
        // the checkbox is hidden in direct mode.
        deleteFilesCheckBox.setSelected(deleteTempFiles);
        processorCode = 0;
    }//GEN-LAST:event_onSaveAllSelected

    private void onSaveAllMouseEntered (java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onSaveAllMouseEntered
    }//GEN-LAST:event_onSaveAllMouseEntered

    private void onSaveAllMouseExited (java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onSaveAllMouseExited
    }//GEN-LAST:event_onSaveAllMouseExited

    private void onSaveOneFrameSelected (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onSaveOneFrameSelected
        titleLabel.setText("Save One Frame At A Time");
        // The prediction is a single frame's size, because this mode reuses one file for every
        // frame.
        descriptionArea.setText("Extracts each frame to a JPEG file prior to conversion.  Each conversion re-uses the same file.\n\nPredicted Maximum Size of JPEG File: " + getFixedFileSize(frameSizeKB));
        descriptionScroll.getVerticalScrollBar().setValue(100);
        noTempLabel.setVisible(false);
        deleteFilesCheckBox.setEnabled(true);
        deleteFilesCheckBox.setVisible(true);
        deleteFilesCheckBox.setText("Delete File Upon Completion");
        // Switching modes only changes the checkbox label; the shared deleteTempFiles flag is
        // carried over.
        deleteFilesCheckBox.setSelected(deleteTempFiles);
        processorCode = 1;
    }//GEN-LAST:event_onSaveOneFrameSelected

    private void onSaveOneMouseEntered (java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onSaveOneMouseEntered
    }//GEN-LAST:event_onSaveOneMouseEntered

    private void onSaveOneMouseExited (java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onSaveOneMouseExited
    }//GEN-LAST:event_onSaveOneMouseExited

    private void onDirectSelected (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onDirectSelected
        titleLabel.setText("Direct Conversion");
        // This mode does not touch the scroll position or the prediction, because there is no
        // temporary storage to estimate.
        descriptionArea.setText("Converts each RGB simulation frame directly to a movie frame.\n\nHighest quality rendering but slowest conversion method.");
        noTempLabel.setVisible(true);
        // The checkbox is hidden but deleteTempFiles is left unchanged, so deleteTemps() can still
        // return true while processorCode is 2.
        deleteFilesCheckBox.setEnabled(false);
        deleteFilesCheckBox.setVisible(false);
        processorCode = 2;
    }//GEN-LAST:event_onDirectSelected

    private void onDirectMouseEntered (java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onDirectMouseEntered
    }//GEN-LAST:event_onDirectMouseEntered

    private void onDirectMouseExited (java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onDirectMouseExited
    }//GEN-LAST:event_onDirectMouseExited

    public static void main (String args[]) {
        // Opens the dialog with the two-argument constructor and a new, hidden frame, so the
        // predicted folder size is based on 0 frames.
        new ProcessingOptionsDialog(new javax.swing.JFrame(), true).show();
    } //end main

} //end class ProcessingOptionsDialog
