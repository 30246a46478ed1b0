/*
 * Builds a Swing panel that hosts an AnimPanel waveform animation, surrounded by toolbars for file
 * actions, playback, plot selection and four reading labels, and forwards each button press to
 * either the animation panel or the owning TabbedFrame. Controls start disabled and only become
 * usable after loadCircuit hands a Circuit to the panel. From then on, play, pause and stop keep
 * the toggle states, the advance icon and the two-step stopMode consistent. Holding the advance
 * button drives a Swing timer that switches into a super-fast mode, and the record toggle captures
 * a start and end animation step for the frame to turn into a movie. setTime renders the
 * simulation clock into a fixed-width label with a scaled unit.
 */
package GUI;

import SelvoVel.CircuitException;

import components.Circuit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

import simulator.AnimPanel;

/**
 * Acts as its own timer listener, so actionPerformed only ever receives ticks from swingTimer;
 * every button uses its own anonymous listener.
 */
public class WaveformWorkspace  extends JPanel implements ActionListener {
   
   /**
    * Owning frame that receives file, print, seek, settings, clipboard and movie requests; only
    * the TabbedFrame constructor assigns it.
    */
   private TabbedFrame frame;
   /**
    * The first press of stop sets this to 1 and swaps the stop icon to redoIcon, so a second press
    * reloads the circuit; pausing, playing and loading all set it back to 0.
    */
   private int stopMode = 0;  //0 means normal stop, 1 means stop and restart
   // icons used for the speed controller on the top of the screen
   private ImageIcon redoIcon = new ImageIcon(
        this.getClass().getResource("/GUI/Icons/Redo16.gif"));
   private ImageIcon stopIcon = new ImageIcon(
        this.getClass().getResource("/GUI/Icons/Stop16b.gif"));
   /**
    * onFastForwardClicked compares the advance button's icon with this field by equals, which
    * ImageIcon inherits from Object, so the check holds only when this exact instance was set; a
    * fresh ImageIcon of the same file would not match.
    */
   private ImageIcon stepIcon = new ImageIcon(
        this.getClass().getResource("/GUI/Icons/StepForward16.gif"));
   private ImageIcon fastForwardIcon = new ImageIcon(
        this.getClass().getResource("/GUI/Icons/FastForward16.gif"));
   private ImageIcon recordIcon = new ImageIcon(
        this.getClass().getResource("/GUI/Icons/RedRecord16.gif"));
   /**
    * Shown in recordIndicator while a recording is in progress and cleared when it ends.
    */
   private ImageIcon blinkIcon = new ImageIcon(
        this.getClass().getResource("/GUI/Icons/BlinkingRedLED.gif"));
   
   /**
    * Tracks whether the rate popup is open, so a second middle or right press on play hides it
    * instead of showing it again.
    */
   private boolean popupVisible = false;
   private boolean toolbarsShown = true;  // indicates if toolbars are visible

   /**
    * Set together with the advance button's icon to the action that button currently performs:
    * single-frame stepping while paused, speed-up while running.
    */
   private String  advanceTip  = "Advance By One Frame";
   
   private JButton   advanceButton;
   private AnimPanel animPanel;
   private JLabel alignLabel;
   private JLabel readingLabel1,readingLabel2,readingLabel3,readingLabel4;
   private JPanel readingPanel1, readingPanel2, readingPanel3, readingPanel4;
   private JPanel readingInner1, readingInner2, readingInner3, readingInner4;
   private JPopupMenu ratePopup;
   private JMenuItem seekItem;
   private JPanel ratePanel;
   private JLabel recordIndicator;
   private JLabel timeLabel;
   private JScrollPane scrollPane;

   // used in computing simulation speed
   private Circuit circuit;
   /**
    * Ticks every 250 ms once restarted by a press on the advance button; it does not run until
    * then.
    */
   Timer swingTimer = new Timer(250,(ActionListener) this );
   /**
    * Set to true whenever fast-forwarding ends or a circuit is loaded.
    */
   private boolean rateDirty = false;
   /**
    * Counts timer ticks during one hold of the advance button; it is reset to 0 on each press and
    * again when super-fast mode starts.
    */
   private int holdTicks = 0;
   /**
    * Scratch strings rebuilt by each setTime call; only the final text reaches timeLabel.
    */
   private String timeText;
   private String timeUnit;
   
   /**
    * fastForwarding is true only while the advance button is held; superFastMode is true once that
    * hold has lasted two timer ticks.
    */
   private boolean fastForwarding = false;
   private boolean superFastMode  = false;

   // movie stuff
   int recordCount = 0;
   /**
    * Animation step indices taken from animPanel.getISTEP() when recording starts and stops; they
    * are passed to the frame as the movie range.
    */
   int ISTEPstart;
   int ISTEPend;

   // toolbar
   private JToolBar readingsToolBar;
   private JToggleButton recordToggle;
   private JToggleButton currentToggle;
   private JButton       copyButton;
   private JToggleButton incidentToggle;
   private JPanel        ratePanelWest;
   private JToolBar      plotterToolBar;
   private JSeparator    separator1;
   private JSeparator    separator2;
   private JSeparator    separator3;
   private JToggleButton pauseToggle;
   private JPanel        mainPanel;
   private JButton       printButton;
   private JButton       saveAsButton;
   private JButton       simSettingsButton;
   private JButton       stopButton;
   private JToolBar      simToolBar;
   private JToolBar      standardToolBar;
   private JToggleButton playToggle;
   private JToggleButton voltToggle;
   private JButton       rewindButton;
   private JButton       openButton;
   private JButton       newButton;


   /**
    * initComponents must run before initPanels, because initPanels places the toolbars it builds
    * and creates animPanel, which the calls below use. Voltage plotting is switched on at the end,
    * so the volt toggle starts selected.
    */
   public WaveformWorkspace( TabbedFrame TF ) {
      frame = TF;
      initComponents();
      initPanels();
      // Replaces the empty tip that initComponents gives the Seek item with null, which removes
      // its tooltip.
      seekItem.setToolTipText(null);
      animPanel.setDriver( TF );
      animPanel.setParent( this );
      // Every control that needs a circuit starts disabled; loadCircuit enables them again.
      stopButton.setEnabled(false);        // default behavior to disabled
      rewindButton.setEnabled(false);
      pauseToggle.setEnabled(false);
      playToggle.setEnabled(false);
      recordToggle.setEnabled(false);
      advanceButton.setEnabled(false);
      simSettingsButton.setEnabled(false);
      printButton.setEnabled(false);
      currentToggle.setEnabled(false);
      voltToggle.setEnabled(false);
      incidentToggle.setEnabled(false);
      saveAsButton.setEnabled(false);
      copyButton.setEnabled(false);
      plotVoltage(true);     // non default behavior, default is off
   }

   /**
    * Builds the same widgets but leaves frame null and gives animPanel no driver, and does not
    * preselect voltage plotting.
    */
   public WaveformWorkspace() {
      initComponents();
      initPanels();
      seekItem.setToolTipText(null);
      animPanel.setParent( this );
      stopButton.setEnabled(false);        // default behavior to disabled
      rewindButton.setEnabled(false);
      pauseToggle.setEnabled(false);
      playToggle.setEnabled(false);
      recordToggle.setEnabled(false);
      advanceButton.setEnabled(false);
      simSettingsButton.setEnabled(false);
      printButton.setEnabled(false);
      currentToggle.setEnabled(false);
      voltToggle.setEnabled(false);
      incidentToggle.setEnabled(false);
      saveAsButton.setEnabled(false);
      copyButton.setEnabled(false);
   }

   /**
    * While the advance button is held, the first tick only counts; the second tick (about 500 ms
    * into the hold, given the 250 ms delay) stops the timer and puts the panel into super-fast
    * mode. Ticks that arrive while fastForwarding is false fall through without effect.
    */
   public void actionPerformed( ActionEvent e){
      // did this event come from the simulation speed advancement timer?
      if( fastForwarding ) {
         if( holdTicks==0 ) {
            holdTicks++; 
            return;
         } else {
            swingTimer.stop();
            superFastMode = true;
            holdTicks = 0;
            animPanel.superFastForwardMode(true);
            return;
         }
      }
   }

   private void onCopy( ActionEvent e ) {
      frame.copyToClipboard();
   }

   /**
    * Forwards the current toggle selection to the panel only when a circuit has been loaded.
    */
   private void onPlotCurrent( ActionEvent e ) {
      if( circuit != null ) {
         if( currentToggle.isSelected() ) 
            animPanel.drawCurrent( true );
         else
            animPanel.drawCurrent( false );
      } else
         voltToggle.setSelected(false);
   }

   /**
    * Turns measuring on the animation panel on or off, and puts a status word in the first reading
    * label while blanking the other three: "Simulating..." when off, "Ready..." when on.
    */
   public void enableMeasureToolbar(boolean b) {
      animPanel.doMeasurement(b);
      if( b == false ) {
          readingLabel1.setText("Simulating...");
          readingLabel2.setText("");
          readingLabel3.setText("");
          readingLabel4.setText("");
      } else {
          readingLabel1.setText("Ready...");
          readingLabel2.setText("");
          readingLabel3.setText("");
          readingLabel4.setText("");
      }
   }
   
   public void enableRecordButton() {
      recordToggle.setEnabled(true);
   }

   /**
    * Swing delivers mouseClicked after mouseReleased, so the release handler has normally already
    * cleared superFastMode by the time this runs. In that case the click raises the frame rate
    * and, while paused (step icon showing), first re-arms the measurement labels.
    */
   private void onFastForwardClicked( MouseEvent e ) {
      if( superFastMode ) {
         fastForwarding = false;
         rateDirty = true;
         superFastMode = false;
         animPanel.superFastForwardMode(false);
         animPanel.decreaseFrameRate();
      } else { 
          if( advanceButton.getIcon().equals(stepIcon) )
             enableMeasureToolbar( true );
          animPanel.increaseFrameRate();
      }
   }

   /**
    * Leaving the button ends the hold, but the timer keeps running; any later ticks are ignored
    * because fastForwarding is now false.
    */
   private void onFastForwardExited( MouseEvent e ) {
      fastForwarding = false;
      rateDirty = true;
      if( superFastMode ) {
         superFastMode = false;
         animPanel.superFastForwardMode(false);
      }
   }

   /**
    * Starts a new hold: restart() restarts the timer, so the two-tick count always begins from
    * this press.
    */
   private void onFastForwardPressed( MouseEvent e ) {
      fastForwarding = true;
      holdTicks = 0;
      // setup the speed-up timer
      swingTimer.restart();
   }

   /**
    * Ends the hold and the timer. If the hold had reached super-fast mode, that mode is turned off
    * and the frame rate is lowered by one step.
    */
   private void onFastForwardReleased( MouseEvent e ) {
      fastForwarding = false;
      swingTimer.stop();
      rateDirty = true;
      if( superFastMode ) {
         superFastMode = false;
         animPanel.superFastForwardMode(false);
         animPanel.decreaseFrameRate();
      }
   }

   /**
    * Returns null until the animation panel reports a loaded circuit, so callers must check for
    * null before drawing or exporting.
    */
   public AnimPanel getCanvas() {
      if( animPanel.circuitIsLoaded() )
         return animPanel;
      else
         return null;
   }

    /**
     * Set true by setMeasure when readings arrive, and false again whenever playback starts.
     */
    private boolean measurementReady = false;
    public boolean hasMeasurement() {
        return measurementReady;
    }
    
   /**
    * Creates every widget, sets its size and icon, and wires each button to its on* handler.
    * mainPanel's BorderLayout set here is later replaced by initPanels.
    */
   private void initComponents() {//GEN-BEGIN:initComponents
      simToolBar = new JToolBar();
      stopButton = new JButton();
      rewindButton = new JButton();
      pauseToggle = new JToggleButton();
      playToggle = new JToggleButton();
      advanceButton = new JButton();
      separator1 = new JSeparator();
      ratePanel = new JPanel();
      ratePanelWest = new JPanel();
      recordIndicator = new JLabel();
      timeLabel = new JLabel();
      separator2 = new JSeparator();
      recordToggle = new JToggleButton();
      standardToolBar = new JToolBar();
      newButton = new JButton();
      openButton = new JButton();
      saveAsButton = new JButton();
      copyButton = new JButton();
      printButton = new JButton();
      separator3 = new JSeparator();
      plotterToolBar = new JToolBar();
      voltToggle = new JToggleButton();
      currentToggle = new JToggleButton();
      incidentToggle = new JToggleButton();
      simSettingsButton = new JButton();
      readingsToolBar = new JToolBar();
      readingPanel1 = new JPanel();
      readingInner1 = new JPanel();
      readingLabel1 = new JLabel();
      readingPanel2 = new JPanel();
      readingInner2 = new JPanel();
      readingLabel2 = new JLabel();
      readingPanel3 = new JPanel();
      readingInner3 = new JPanel();
      readingLabel3 = new JLabel();
      readingPanel4 = new JPanel();
      readingInner4 = new JPanel();
      readingLabel4 = new JLabel();
      ratePopup = new JPopupMenu();
      seekItem = new JMenuItem();
      mainPanel = new JPanel();
      scrollPane = new JScrollPane();

      simToolBar.setMaximumSize(new Dimension(340, 32));
      simToolBar.setMinimumSize(new Dimension(120, 32));
      simToolBar.setName("Simulator Controls");
      simToolBar.setPreferredSize(new Dimension(340, 32));
      stopButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Stop16b.gif")));
      stopButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onStop(evt);
         }
      });

      simToolBar.add(stopButton);

      rewindButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Rewind16.gif")));
      rewindButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onRewind(evt);
         }
      });

      simToolBar.add(rewindButton);

      pauseToggle.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Pause16.gif")));
      pauseToggle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onPause(evt);
         }
      });

      simToolBar.add(pauseToggle);

      playToggle.setBackground(new Color(204, 204, 204));
      playToggle.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
      playToggle.setForeground(new Color(0, 51, 102));
      playToggle.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Play16.gif")));
      // Uses the same two-character form that setRate produces for a single-digit rate.
      playToggle.setText(" 5");
      playToggle.setMaximumSize(new Dimension(55, 28));
      playToggle.setMinimumSize(new Dimension(55, 28));
      playToggle.setPreferredSize(new Dimension(55, 28));
      playToggle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onPlay(evt);
         }
      });
      // A mouse listener rather than an action listener, because getButton() is needed to tell a
      // middle or right press, which opens the rate popup, from a left click.
      playToggle.addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent evt) {
            onPlayMousePressed(evt);
         }
      });

      simToolBar.add(playToggle);

      advanceButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/FastForward16.gif")));
      // The advance button is driven by raw mouse events instead of an action listener, because
      // its behaviour depends on how long it is held, not only on the click.
      advanceButton.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent evt) {
            onFastForwardClicked(evt);
         }
         public void mouseExited(MouseEvent evt) {
            onFastForwardExited(evt);
         }
         public void mousePressed(MouseEvent evt) {
            onFastForwardPressed(evt);
         }
         public void mouseReleased(MouseEvent evt) {
            onFastForwardReleased(evt);
         }
      });

      simToolBar.add(advanceButton);

      separator1.setBackground(new Color(204, 204, 204));
      separator1.setForeground(new Color(204, 204, 204));
      separator1.setOrientation(SwingConstants.VERTICAL);
      separator1.setMaximumSize(new Dimension(2, 0));
      simToolBar.add(separator1);

      // Dark inset strip in the simulator toolbar: timeLabel fills the centre, the record
      // indicator sits at the east edge, and an empty 10-pixel panel pads the west edge.
      ratePanel.setLayout(new BorderLayout());
      ratePanel.setBackground(new Color(51, 51, 51));
      ratePanel.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.lightGray, Color.gray, Color.gray, Color.darkGray));
      ratePanel.setMaximumSize(new Dimension(120, 28));
      ratePanel.setMinimumSize(new Dimension(120, 28));
      ratePanel.setPreferredSize(new Dimension(120, 28));
      ratePanelWest.setBackground(new Color(51, 51, 51));
      ratePanelWest.setMaximumSize(new Dimension(10, 32767));
      ratePanel.add(ratePanelWest, BorderLayout.WEST);

      recordIndicator.setVerticalAlignment(SwingConstants.BOTTOM);
      recordIndicator.setMinimumSize(new Dimension(10, 16));
      recordIndicator.setPreferredSize(new Dimension(10, 16));
      ratePanel.add(recordIndicator, BorderLayout.EAST);

      timeLabel.setForeground(new java.awt.Color(102, 255, 204));
      timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
      ratePanel.add(timeLabel, BorderLayout.CENTER);

      simToolBar.add(ratePanel);

      separator2.setBackground(new Color(204, 204, 204));
      separator2.setForeground(new Color(204, 204, 204));
      separator2.setOrientation(SwingConstants.VERTICAL);
      separator2.setMaximumSize(new Dimension(2, 0));
      simToolBar.add(separator2);

      recordToggle.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/RedRecord16.gif")));
      recordToggle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onRecord(evt);
         }
      });

      simToolBar.add(recordToggle);

      standardToolBar.setName("Standard Tools");
      newButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/New16.gif")));
      newButton.setToolTipText("New Circuit From Template");
      newButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onNew(evt);
         }
      });

      standardToolBar.add(newButton);

      openButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Open16.gif")));
      openButton.setToolTipText("Open Saved Circuit");
      openButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onOpen(evt);
         }
      });

      standardToolBar.add(openButton);

      saveAsButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/SaveAs16.gif")));
      saveAsButton.setToolTipText("Save As...");
      saveAsButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onSaveAs(evt);
         }
      });

      standardToolBar.add(saveAsButton);

      copyButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Copy16.gif")));
      copyButton.setToolTipText("Copy To Clipboard");
      copyButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onCopy(evt);
         }
      });

      standardToolBar.add(copyButton);

      printButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Print16.gif")));
      printButton.setToolTipText("Print");
      printButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onPrint(evt);
         }
      });

      standardToolBar.add(printButton);

      separator3.setBackground(new Color(204, 204, 204));
      separator3.setForeground(new Color(204, 204, 204));
      separator3.setOrientation(SwingConstants.VERTICAL);
      separator3.setMaximumSize(new Dimension(4, 32767));
      standardToolBar.add(separator3);

      plotterToolBar.setName("Plotter Tools");
      voltToggle.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/Volt16.gif")));
      voltToggle.setToolTipText("Plot Voltage");
      voltToggle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onPlotVoltage(evt);
         }
      });

      plotterToolBar.add(voltToggle);

      currentToggle.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/Current16.gif")));
      currentToggle.setToolTipText("Plot Current");
      currentToggle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onPlotCurrent(evt);
         }
      });

      plotterToolBar.add(currentToggle);

      incidentToggle.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/Incident16.gif")));
      incidentToggle.setToolTipText("Plot +ive / -ive Waves");
      incidentToggle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onPlotIncident(evt);
         }
      });

      plotterToolBar.add(incidentToggle);

      simSettingsButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/circuitTools/SimSettings16.gif")));
      simSettingsButton.setToolTipText("");
      simSettingsButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onSimSettings(evt);
         }
      });

      plotterToolBar.add(simSettingsButton);

      // Four identical fixed-size 110x28 sunken cells. Only the first inner panel gets a minimum
      // and preferred size; each cell's label is filled by setMeasure or enableMeasureToolbar.
      readingsToolBar.setName("Voltmeter Readings");
      readingPanel1.setLayout(new BorderLayout());
      readingPanel1.setBorder(new BevelBorder(BevelBorder.LOWERED));
      readingPanel1.setMaximumSize(new Dimension(110, 28));
      readingPanel1.setMinimumSize(new Dimension(110, 28));
      readingPanel1.setPreferredSize(new Dimension(110, 28));
      readingInner1.setLayout(new BorderLayout());
      readingInner1.setBackground(new Color(0, 0, 0));
      readingInner1.setMinimumSize(new Dimension(36, 16));
      readingInner1.setPreferredSize(new Dimension(36, 16));
      readingLabel1.setForeground(new Color(102, 255, 153));
      readingLabel1.setHorizontalAlignment(SwingConstants.CENTER);
      readingInner1.add(readingLabel1, BorderLayout.CENTER);

      readingPanel1.add(readingInner1, BorderLayout.CENTER);

      readingsToolBar.add(readingPanel1);

      readingPanel2.setLayout(new BorderLayout());
      readingPanel2.setBorder(new BevelBorder(BevelBorder.LOWERED));
      readingPanel2.setMaximumSize(new Dimension(110, 28));
      readingPanel2.setMinimumSize(new Dimension(110, 28));
      readingPanel2.setPreferredSize(new Dimension(110, 28));
      readingInner2.setLayout(new BorderLayout());
      readingInner2.setBackground(new Color(0, 0, 0));
      readingLabel2.setForeground(new Color(102, 255, 153));
      readingLabel2.setHorizontalAlignment(SwingConstants.CENTER);
      readingInner2.add(readingLabel2, BorderLayout.CENTER);

      readingPanel2.add(readingInner2, BorderLayout.CENTER);

      readingsToolBar.add(readingPanel2);

      readingPanel3.setLayout(new BorderLayout());
      readingPanel3.setBorder(new BevelBorder(BevelBorder.LOWERED));
      readingPanel3.setMaximumSize(new Dimension(110, 28));
      readingPanel3.setMinimumSize(new Dimension(110, 28));
      readingPanel3.setPreferredSize(new Dimension(110, 28));
      readingInner3.setLayout(new BorderLayout());
      readingInner3.setBackground(new Color(0, 0, 0));
      readingLabel3.setForeground(new Color(102, 255, 153));
      readingLabel3.setHorizontalAlignment(SwingConstants.CENTER);
      readingInner3.add(readingLabel3, BorderLayout.CENTER);

      readingPanel3.add(readingInner3, BorderLayout.CENTER);

      readingsToolBar.add(readingPanel3);

      readingPanel4.setLayout(new BorderLayout());
      readingPanel4.setBorder(new BevelBorder(BevelBorder.LOWERED));
      readingPanel4.setMaximumSize(new Dimension(110, 28));
      readingPanel4.setMinimumSize(new Dimension(110, 28));
      readingPanel4.setPreferredSize(new Dimension(110, 28));
      readingInner4.setLayout(new BorderLayout());
      readingInner4.setBackground(new Color(0, 0, 0));
      readingLabel4.setForeground(new Color(102, 255, 153));
      readingLabel4.setHorizontalAlignment(SwingConstants.CENTER);
      readingInner4.add(readingLabel4, BorderLayout.CENTER);

      readingPanel4.add(readingInner4, BorderLayout.CENTER);

      readingsToolBar.add(readingPanel4);

      ratePopup.setFont(new Font("Dialog", Font.BOLD, 10));
      ratePopup.setAlignmentY(0.0F);
      // Popup opened from the play button; it holds only the Seek item.
      ratePopup.addMouseListener(new MouseAdapter() {
         public void mouseExited(MouseEvent evt) {
            onPopupExited(evt);
         }
      });

      seekItem.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
      seekItem.setText("Seek");
      seekItem.setToolTipText("");
      seekItem.setContentAreaFilled(false);
      seekItem.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Zoom16.gif")));
      seekItem.setIconTextGap(0);
      seekItem.setPreferredSize(new Dimension(80, 21));
      seekItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onSeek(evt);
         }
      });

      ratePopup.add(seekItem);

      setLayout(new BorderLayout());
      mainPanel.setLayout(new BorderLayout());
      mainPanel.add(scrollPane, java.awt.BorderLayout.CENTER);
      add(mainPanel, java.awt.BorderLayout.CENTER);
   }//GEN-END:initComponents

   /**
    * Resets the whole control state for a new circuit: it enables the controls, clears recording
    * and stop mode, hands the circuit to the panel, shows a zero clock and pauses. circuit is
    * assigned before pauseAnimation runs, because pauseAnimation returns early while circuit is
    * null.
    */
   public void loadCircuit( Circuit circuitIN )
   throws CircuitException  {
      animPanel.setParent( this );
      pauseToggle.setEnabled(true);
      stopButton.setEnabled(true);
      rewindButton.setEnabled(true);
      recordToggle.setEnabled(true);
      playToggle.setEnabled(true);
      advanceButton.setEnabled(true);
      incidentToggle.setEnabled(true);
      simSettingsButton.setEnabled(true);
      currentToggle.setEnabled(true);
      voltToggle.setEnabled(true);
      saveAsButton.setEnabled(true); 
      copyButton.setEnabled(true);
      printButton.setEnabled(true);
      // set initial recording status
      recordToggle.setSelected(false);
      recordCount = 0;
      recordIndicator.setIcon(null);
      // initial stop button status
      stopMode = 0;
      stopButton.setIcon(stopIcon);
      circuit = circuitIN;
      fastForwarding = false;
      rateDirty = true;
      superFastMode = false;
      animPanel.loadCircuit( circuitIN);
      // setTime(0) shows "0.0 s".
      setTime(0);
      pauseAnimation();
      // disable measurement
      animPanel.doMeasurement(false);
      readingLabel1.setText("");
      readingLabel2.setText("");
      readingLabel3.setText("");
      readingLabel4.setText("");
      // The final enableMeasureToolbar(true) switches measuring back on and writes "Ready..." into
      // the first label, overriding the doMeasurement(false) and the label clearing just above.
      enableMeasureToolbar( true );
   }

   private void onNew( ActionEvent e ) {
      frame.templateDialog();
   }

   /**
    * Pauses first so the animation does not keep running behind the open dialog.
    */
   private void onOpen( ActionEvent e ) {
      // pause simulation before entering the openDialog() routine
      pauseAnimation();
      frame.openDialog();
   }

   /**
    * No-op until a circuit is loaded. It leaves the controls in the paused layout: play released,
    * pause pressed, rewind disabled, and the advance button set to step mode.
    */
   public void pauseAnimation() {
      if( circuit == null )
         return;
      animPanel.pauseAnimation();
      rewindButton.setEnabled(false);
      playToggle.setSelected(false);
      enableMeasureToolbar(true);
      pauseToggle.setSelected(true);
      advanceButton.setEnabled(true);
      advanceButton.setIcon(stepIcon);
      advanceTip = "Advance By One Frame";
      // Leaving the stop-pending state here means a later stop press is treated as a first stop
      // again.
      if( stopMode == 1 ) {
         stopButton.setIcon(stopIcon);
         stopMode = 0;
      }
   }

   /**
    * Performs the same steps as pauseAnimation, except that it has no null-circuit check and
    * leaves advanceTip unchanged.
    */
   private void onPause( ActionEvent e ) { 
      rewindButton.setEnabled(false);
      animPanel.pauseAnimation();
      playToggle.setSelected(false);
      enableMeasureToolbar(true);
      pauseToggle.setSelected(true);
      advanceButton.setEnabled(true);
      advanceButton.setIcon(stepIcon);
      if( stopMode == 1 ) {
         stopButton.setIcon(stopIcon);
         stopMode = 0;
      }
   }

   /**
    * Starts the animation, blanks the readings to "Simulating..." and switches the advance button
    * to speed-up mode.
    */
   private void onPlay(ActionEvent e) {
      measurementReady = false;
      rewindButton.setEnabled(true);
      recordToggle.setEnabled(true);
      animPanel.startAnimation();
      enableMeasureToolbar(false);
      advanceButton.setEnabled(true);
      advanceButton.setIcon(fastForwardIcon);
      if( stopMode == 1 ) {
         stopButton.setIcon(stopIcon);
         stopMode = 0;
      }
      // A JToggleButton flips its selection before the action fires. If play is now selected,
      // playback has just begun and pause is released; if it is now unselected, the user clicked
      // it while it was already pressed, so it is selected again to stay down.
      if( playToggle.isSelected() ) 
         pauseToggle.setSelected(false);
      else    // alternate toggle resetting happens here
         playToggle.setSelected(true);
   }
   
   /**
    * Ignored while playing. A middle or right press opens the rate popup, or closes it when it is
    * already showing.
    */
   private void onPlayMousePressed(MouseEvent e) {
      if( playToggle.isSelected() ) 
         return;
      if( e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3 ) {
         if(popupVisible) {
            popupVisible = false;
            ratePopup.setVisible(false);
            return;
         }
         // Uses the simulator toolbar's Y position inside this panel: within 40 pixels of the
         // bottom edge, the popup opens 28 pixels above the button; otherwise it opens 30 pixels
         // below it.
         Point location = simToolBar.getLocation();
         double Y = location.getY();
         if(Y > this.getHeight()-40) // lower than a certain threshold
            ratePopup.show(playToggle,0,-28);
         else
            ratePopup.show(playToggle,0, 30);
         popupVisible = true;
      }
   }
   
   /**
    * Performs the same start sequence as onPlay and also sets the tooltips of the listed toolbar
    * buttons to null.
    */
   private void resetTipsAndStart() {
      measurementReady = false;
      rewindButton.setEnabled(true);
      recordToggle.setEnabled(true);
      animPanel.startAnimation();
      enableMeasureToolbar(false);
      advanceButton.setEnabled(true);
      advanceButton.setIcon(fastForwardIcon);
      if( stopMode == 1 ) {
         stopButton.setIcon(stopIcon);
         stopMode = 0;
      }
      simSettingsButton.setToolTipText(null);
      playToggle.setToolTipText(null);
      rewindButton.setToolTipText(null);
      stopButton.setToolTipText(null);
      recordToggle.setToolTipText(null);
      advanceButton.setToolTipText(null);
      newButton.setToolTipText(null);
      openButton.setToolTipText(null);
      saveAsButton.setToolTipText(null);
      copyButton.setToolTipText(null);
      printButton.setToolTipText(null);
      voltToggle.setToolTipText(null);
      currentToggle.setToolTipText(null);
      incidentToggle.setToolTipText(null);
      if( playToggle.isSelected() ) 
         pauseToggle.setSelected(false);
      else    // alternate toggle resetting happens here
         playToggle.setSelected(true);
   }
   
   /**
    * These three public setters update the toggle's selection and the panel's drawing flag
    * together, so the button matches what is plotted when the change comes from outside this
    * panel.
    */
   public void plotCurrent( boolean plotIT ) {
      currentToggle.setSelected( plotIT );
      animPanel.drawCurrent( plotIT );
   }

   public void plotIncident( boolean plotIT ) {
      incidentToggle.setSelected( plotIT );
      animPanel.drawIncident( plotIT );
   }

   public void plotVoltage( boolean plotIT ) {
      voltToggle.setSelected( plotIT );
      animPanel.drawVoltage( plotIT );
   }

   private void onPlotIncident( ActionEvent e ) {
        if( circuit != null ) {
           if( incidentToggle.isSelected() ) 
              animPanel.drawIncident( true );
           else 
              animPanel.drawIncident( false );
        } else 
           voltToggle.setSelected(false);
   }

   private void onPrint( ActionEvent e ) {
      frame.showPrintDialog();
   }

   private void onRecord(ActionEvent e) {
      toggleRecording();
   }

   /**
    * recordCount works as a 0/1 flag. The first call stores the current step and shows the
    * blinking indicator. The second call clears the indicator and toggle, stores the end step,
    * halts playback and asks the frame for a movie of that step range.
    */
   private void toggleRecording() {
      if( recordCount == 0 ) {
         ISTEPstart = animPanel.getISTEP();
         recordCount = 1;
         recordIndicator.setIcon(blinkIcon);
      } else {
         recordIndicator.setIcon(null);
         recordToggle.setSelected(false);
         recordCount = 0;
         ISTEPend = animPanel.getISTEP();
         // When called from stopAnimation's first stop, stopMode is already 1, so the panel is
         // stopped directly; calling pauseAnimation here would reset stopMode and the stop icon.
         if( stopMode == 1 ) {
            animPanel.stopAnimation();
         } else {
            pauseAnimation();
         }
         // No movie is generated when no steps passed; for example, a start and end both at step
         // 40 produce nothing.
         if( ISTEPstart == ISTEPend )
            return;
         else 
            frame.generateMovie( ISTEPstart, ISTEPend );
      }
   }

   private void onRewind( ActionEvent e ) {
      animPanel.decreaseFrameRate();
   }

   /**
    * Public start used from outside. Unlike onPlay, it sets both toggles explicitly instead of
    * relying on the click having flipped play.
    */
   public void runSimulation() {
      measurementReady = false;
      rewindButton.setEnabled(true);
      recordToggle.setEnabled(true);
      animPanel.startAnimation();
      enableMeasureToolbar(false);
      advanceButton.setEnabled(true);
      advanceButton.setIcon(fastForwardIcon);
      advanceTip = "Increase Simulation Speed";
      playToggle.setSelected(true);
      pauseToggle.setSelected(false);
      if( stopMode == 1 ) {
         stopButton.setIcon(stopIcon);
         stopMode = 0;
      }
   }

   private void onSaveAs(ActionEvent e) {
      frame.saveDialog();
   }

   private void onSeek(ActionEvent e) {
      popupVisible = false;
      frame.showSeekDialog();
   }

   public void selectCurrentButton(boolean buttonSelected) {
      currentToggle.setSelected(buttonSelected);
   }

   public void selectVoltageButton(boolean buttonSelected) {
      voltToggle.setSelected(buttonSelected);
   }

   /**
    * Expects at least four String entries, with elements 0 to 3 going to the four labels in order;
    * a null vector leaves the labels and measurementReady unchanged.
    */
   public void setMeasure( Vector tmpVector ) {
      if( tmpVector == null)
         return;
      measurementReady = true;
      readingLabel1.setText( (String) tmpVector.get(0) );
      readingLabel2.setText( (String) tmpVector.get(1) );
      readingLabel3.setText( (String) tmpVector.get(2) );
      readingLabel4.setText( (String) tmpVector.get(3) );
   }

   /**
    * Pads one-digit rates with a leading space: 5 becomes " 5", while 12 stays "12".
    */
   public void setRate( int numberIN ) {
      if( numberIN < 10 ) 
         playToggle.setText(" " + numberIN);
      else
         playToggle.setText("" + numberIN);
   }

   /**
    * Formats a time in seconds for the clock. Each stage multiplies the value by 1000 (dividing by
    * 0.001) and runs only when the previous scaled value was below 1. Results of 100 or more in a
    * unit are shown as a fraction of the next larger unit, and each branch cuts Double.toString
    * text to a fixed width after padding short strings with zeros.
    */
   public void setTime( double time ) {
      // N = 0, exactly
      if( time == 0) {
         // Zero shows as "0.0 s". It does not return here, but every later test fails for 0, so
         // the label keeps this text.
         timeText = time + "";
         timeLabel.setText(timeText + " s");
      }

      // N >= 1
      if( time >= 1.0) {
         timeText = time + "";
         // Padding keeps the substring calls below in range; for example, 2.5 prints as "2.5",
         // becomes "2.5000…", and the under-ten branch shows "2.5000 s".
         if( timeText.length() < 6 ) {
            timeText = timeText.concat(
               "000000000000000000");
         }
         // For example, 123.4 becomes "123.4000" plus " s", cut to eight characters.
         if( time >= 100.0 ) {
            timeText = timeText.substring(0,3) + "." + timeText.substring(4);
            timeText =  timeText.substring(0,8);
            timeUnit = " s";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         // For example, 12.5 becomes "12.5000 s". Rebuilding around index 2 only re-inserts the
         // point that Double.toString already places there.
         if( time >= 10.0 ) { 
            timeText = timeText.substring(0,2) + "." + timeText.substring(3);
            timeText =  timeText.substring(0,7);
            timeUnit = " s";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time < 10.0 ) {
            timeText =  timeText.substring(0,6);
            timeUnit = " s";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
      }

      // mS
      time = time / 0.001;
      // Below one second the value is now in milliseconds; for example, 2.5 ms shows as "2.5000
      // ms".
      if( time >= 1.0) {
         timeText = time + "";
         if( timeText.length() < 6 ) {
            timeText = timeText.concat(
               "000000000000000000");
         }
         // Hundreds of milliseconds are shown in seconds: a scaled 500.0 pads to "500.0000…", is
         // rebuilt as "0.5000…", and is cut to "0.5000 s".
         if( time >= 100.0 ) {
            timeText = "0." + timeText.substring(0,3) + timeText.substring(4);
            timeText =  timeText.substring(0,6);
            timeUnit = " s";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time >= 10.0 ) { 
            timeText = timeText.substring(0,2) + "." + timeText.substring(3);
            timeText =  timeText.substring(0,7);
            timeUnit = " ms";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time < 10.0 ) {
            timeText =  timeText.substring(0,6);
            timeUnit = " ms";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
      }

      // uS
      time = time / 0.001;
      // Microsecond stage, with the same layout as the millisecond stage: hundreds of microseconds
      // show as "0.xxxx ms".
      if( time >= 1.0) {
         timeText = time + "";
         if( timeText.length() < 6 ) {
            timeText = timeText.concat(
               "000000000000000000");
         }
         if( time >= 100.0 ) {
            timeText = "0." + timeText.substring(0,3) + timeText.substring(4);
            timeText =  timeText.substring(0,6);
            timeUnit = " ms";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time >= 10.0 ) { 
            timeText = timeText.substring(0,2) + "." + timeText.substring(3);
            timeText =  timeText.substring(0,7);
            timeUnit = " us";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time < 10.0 ) {
            timeText =  timeText.substring(0,6);
            timeUnit = " us";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
      }

      // nS
      time = time / 0.001;
      // Nanosecond stage: hundreds show as "0.xxxx us", tens and units as nanoseconds.
      if( time >= 1.0) {
         timeText = time + "";
         if( timeText.length() < 6 ) {
            timeText = timeText.concat(
               "000000000000000000");
         }
         if( time >= 100.0 ) {
            timeText = "0." + timeText.substring(0,3) + timeText.substring(4);
            timeText =  timeText.substring(0,6);
            timeUnit = " us";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time >= 10.0 ) { 
            // Pads again before slicing; values that are already long are only made longer, so the
            // slice is unaffected.
            timeText = timeText.concat(
               "000000000000");
            timeText = timeText.substring(0,2) + "." + timeText.substring(3);
            timeText =  timeText.substring(0,7);
            timeUnit = " ns";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time < 10.0 ) {
            timeText =  timeText.substring(0,6);
            timeUnit = " ns";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
      }

      // pS
      time = time / 0.001;
      // From picoseconds on, tens of a unit are also shown in the next larger unit: a scaled 25.0
      // becomes "0.0" + "25" + "0000…", cut to "0.0250 ns".
      if( time >= 1.0) {
         timeText = time + "";
         if( timeText.length() < 6 ) {
            timeText = timeText.concat(
               "000000000000000000");
         }
         if( time >= 100.0 ) {
            timeText = "0." + timeText.substring(0,3) + timeText.substring(4);
            timeText =  timeText.substring(0,6);
            timeUnit = " ns";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time >= 10.0 ) { 
            timeText = "0.0" + timeText.substring(0,2) + timeText.substring(3);
            timeText =  timeText.substring(0,6);
            timeUnit = " ns";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time < 10.0 ) {
            timeText =  timeText.substring(0,6);
            timeUnit = " ps";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
      }

      // fS
      time = time / 0.001;
      // Femtosecond stage, with the same layout as picoseconds: hundreds and tens show in ps,
      // units in fs.
      if( time >= 1.0) {
         timeText = time + "";
         if( timeText.length() < 6 ) {
            timeText = timeText.concat(
               "000000000000000000");
         }
         if( time >= 100.0 ) {
            timeText = "0." + timeText.substring(0,3) + timeText.substring(4);
            timeText =  timeText.substring(0,6);
            timeUnit = " ps";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time >= 10.0 ) { 
            timeText = "0.0" + timeText.substring(0,2) + timeText.substring(3);
            timeText =  timeText.substring(0,6);
            timeUnit = " ps";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time < 10.0 ) {
            timeText =  timeText.substring(0,6);
            timeUnit = " fs";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
      }

      // aS
      time = time / 0.001;
      // Attosecond stage, with the same layout: hundreds and tens show in fs, units in as.
      if( time >= 1.0) {
         timeText = time + "";
         if( timeText.length() < 6 ) {
            timeText = timeText.concat(
               "000000000000000000");
         }
         if( time >= 100.0 ) {
            timeText = "0." + timeText.substring(0,3) + timeText.substring(4);
            timeText =  timeText.substring(0,6);
            timeUnit = " fs";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time >= 10.0 ) { 
            timeText = "0.0" + timeText.substring(0,2) + timeText.substring(3);
            timeText =  timeText.substring(0,6);
            timeUnit = " fs";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
         if( time < 10.0 ) {
            timeText =  timeText.substring(0,6);
            timeUnit = " as";
            timeLabel.setText(timeText + timeUnit);
            return;
         }
      }
      // Handles any nonzero value still below 1 after the attosecond scaling. It keeps the first
      // six characters of Double.toString and appends the exponent part that follows 'E' (or a
      // space when there is none), and labels the result ps.
      if( time < 1.0 && time != 0) {
         String exp = " ";
         timeText = time + "";
         for( int i=0; i < timeText.length() ; i++) {
            if( timeText.charAt(i) == 'E' ) {
               exp = timeText.substring(i);
               break;
            }
         }
         timeText =  timeText.substring(0,6);
         timeText = timeText + exp;
         timeUnit = " ps";
         timeLabel.setText(timeText + timeUnit);
         return;
      }
   }

   private void onSimSettings(ActionEvent e) {
      if( circuit != null )
         frame.editSimulatorDialog();
   }
   
   /**
    * Runs after initComponents, whose widgets it needs. It clears the tooltips, creates the
    * animation panel, and lays out all the toolbars plus the animation panel inside mainPanel.
    */
   private void initPanels() {
      alignLabel = new JLabel();
      alignLabel.setHorizontalAlignment(SwingConstants.TRAILING);
      simSettingsButton.setToolTipText(null);
      stopButton.setToolTipText(null);
      rewindButton.setToolTipText(null);
      pauseToggle.setToolTipText(null);
      playToggle.setToolTipText(null);
      advanceButton.setToolTipText(null);
      ratePanel.setToolTipText(null);
      ratePanelWest.setToolTipText(null);
      recordIndicator.setToolTipText(null);
      timeLabel.setToolTipText(null);
      recordToggle.setToolTipText(null);
      newButton.setToolTipText(null);
      openButton.setToolTipText(null);
      saveAsButton.setToolTipText(null);
      copyButton.setToolTipText(null);
      printButton.setToolTipText(null);
      voltToggle.setToolTipText(null);
      currentToggle.setToolTipText(null);
      incidentToggle.setToolTipText(null);
      animPanel = new AnimPanel();
      // The three toolbars all go to NORTH and the readings toolbar to SOUTH under
      // FloatingToolBarLayout, which decides how repeated positions are arranged.
      this.mainPanel.setLayout( new FloatingToolBarLayout());
      this.mainPanel.add( standardToolBar, BorderLayout.NORTH);
      this.mainPanel.add( simToolBar, BorderLayout.NORTH);
      this.mainPanel.add( plotterToolBar, BorderLayout.NORTH);
      this.mainPanel.add( readingsToolBar, BorderLayout.SOUTH);
      this.mainPanel.add( animPanel, BorderLayout.CENTER);
   }

   /**
    * Only updates the toolbarsShown flag; the toolbars themselves are not shown or hidden here.
    */
   public void showAllToolbars( boolean doIT ) {
      if( doIT ) { 
         if( !toolbarsShown ) {
            toolbarsShown = true;
         }
      } else 
         toolbarsShown = false;
   }
   
   private void onPopupExited(MouseEvent e) {
    }

   public void startMovieMaker() {}

   /**
    * Two-step stop. The first press halts the animation and leaves it ready to resume at higher
    * speed, and also ends any recording. The second press reloads the same circuit, which returns
    * the time to zero and leaves the animation paused.
    */
   public void stopAnimation() {
      if( circuit == null )
         return;
      if( stopMode == 0) {
         // pauseAnimation runs while stopMode is still 0 and before the increment. Incrementing
         // first would let pauseAnimation reset stopMode to 0 and put the stop icon back.
         stopButton.setIcon(redoIcon);
         pauseAnimation();
         enableMeasureToolbar(true);
         stopMode++;
         animPanel.stopAnimation();
         rewindButton.setEnabled(true);
         recordToggle.setEnabled(true);
         playToggle.setSelected(false);
         pauseToggle.setSelected(false);
         advanceButton.setIcon(fastForwardIcon);
         advanceTip = "Increase Simulation Speed";
         advanceButton.setEnabled(true);
         // Ends an active recording after stopMode becomes 1, so toggleRecording stops the panel
         // instead of pausing it.
         if( recordCount == 1 ) {
            toggleRecording();
         }
      } else {
         stopMode = 0;
         stopButton.setIcon(stopIcon);
         enableMeasureToolbar(true);
         // Any exception from reloading is discarded, and the pause that follows still runs.
         try{ loadCircuit( circuit ); } catch(Exception e) {}
         pauseAnimation();
      }
   }

   private void onStop(ActionEvent e) {
      stopAnimation();
   }

   /**
    * Passes the toggle state straight to the panel once a circuit is loaded; with no circuit, the
    * toggle is forced back off.
    */
   private void onPlotVoltage(ActionEvent e) {
      if( circuit != null ) {
         animPanel.drawVoltage( voltToggle.isSelected() );
      } else 
         voltToggle.setSelected(false);
   }

   /**
    * Delegates writing to the animation panel and lets its IOException reach the caller.
    */
   public void writeRPLOT(String fileName) throws IOException {
      animPanel.writeRPLOT( fileName );
   }
}
