/*
 * Shows the progress of a MovieMaker video conversion in a dialog and collects the user's choice
 * to abort or continue. A Swing Timer polls the converter every 500 ms, copying its task and total
 * percentages, bar texts and comments into the progress bars and a text area. When the converter
 * reports the exact completion comment, polling stops and the button turns into "Continue".
 * Clicking the button or closing the window sets status to 1 or -1 and disposes the dialog, and
 * getStatus spins until that happens.
 */
package blackBox.GUI;

import blackBox.converter.MovieMaker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class ConvertProgressDialog extends JDialog {

   private JButton abortButton;
   private Timer pollTimer;
   /**
    * Every distinct comment received so far, concatenated in arrival order and shown whole in the
    * comment area.
    */
   String allComments;
   String comment;
   private JTextArea commentArea;
   String currentTaskDescription;
   private JProgressBar taskProgressBar;
   String currentTaskPBText;
   double currentTaskPercent;
   private JLabel totalProgressLabel;
   private JLabel currentTaskLabel;
   private JPanel taskPanel;
   private JPanel buttonPanel;
   private JPanel topPanel;
   private JScrollPane scrollPane;
   private final MovieMaker movieMaker;
   /**
    * The last comment appended; a poll appends only when the converter's comment differs from it,
    * so the same comment reported on consecutive ticks is added once.
    */
   String oldComment;
   String oldTaskDescription;
   private ActionListener pollListener;
   /**
    * Stays 0 until the user decides; 1 means continue and -1 means abort. It is volatile so the
    * spin loop in getStatus sees the write made on the event thread.
    */
   private volatile int status = 0;
   private JProgressBar totalProgressBar;
   double totalTaskPercent;

   public ConvertProgressDialog(Frame parent, boolean modal, MovieMaker movieMaker)
   {
      super(parent, modal);

      currentTaskPercent = 0.;
      totalTaskPercent = 0.;
      currentTaskDescription = "";
      oldTaskDescription = "";
      comment = "Preprocessing:\n";
      oldComment = "";
      allComments = "";
      currentTaskPBText = "";
      initComponents();
      setSize(398, 165);
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      // The parent must be showing on screen, since AWT cannot report the location of a component
      // that is not displayed.
      Point parentAnchor = parent.getLocationOnScreen();
      Dimension parentSize = parent.getSize();

      // Centers over the parent only if the parent is larger in both dimensions. For example, a
      // parent of 800x600 at (100,50) with this 398x165 dialog gives x = 100 + 201 = 301 and y =
      // (int)(50 + 217.5) + 12 = 279. Otherwise the dialog is centered on the screen.
      if(parentSize.getWidth() > getWidth() &&
         parentSize.getHeight() > getHeight())
         setLocation((int) (parentAnchor.getX() + (parentSize.getWidth() - getWidth()) / 2.),
                     (int) (parentAnchor.getY() + (parentSize.getHeight() - getHeight()) / 2.) + 12);
      else
         setLocation((screenDim.width - getWidth()) / 2, (screenDim.height - getHeight()) / 2);


      setTitle("Video Conversion Progress");

      // This overrides the setResizable(false) applied in initComponents.
      setResizable(true);
      initPollListener();
      this.movieMaker = movieMaker;
      // Polling begins here, before the dialog is shown; startPolling can restart it after
      // stopPolling.
      pollTimer = new Timer(500, pollListener);
      pollTimer.start();
   }

   private void onAbortAction(ActionEvent evt) {

         // The label reads "Continue" only after the completion comment has been seen, so the
         // label alone decides between 1 and -1.
         if(abortButton.getText().equals("Continue"))
            status = 1;
         else
            status = -1;

         setVisible(false);
         dispose();
   }

   private void onWindowClosing(WindowEvent evt) {

      // Closing the window is ignored while the button is disabled, during preprocessing or file
      // closing, so the same gating applies to both exits.
      if(!abortButton.isEnabled())
         return;

      if(abortButton.getText().equals("Continue"))
         status = 1;
      else
         status = -1;

      setVisible(false);
      dispose();
   }

   private void initPollListener()
   {
      pollListener = new ActionListener() {

         public void actionPerformed(ActionEvent event) {

            currentTaskPercent = movieMaker.getTaskPercentComplete();
            currentTaskDescription = movieMaker.getCurrentTaskDescription();
            comment = movieMaker.getComment();
            totalTaskPercent = movieMaker.getTotalPercentComplete();

            // Append any new comment and check whether the conversion has completed
            if(!comment.equals(oldComment)) {

               allComments += comment;
               oldComment = comment;
               commentArea.setText(allComments);

               // The match is exact, including both newlines. Stopping the timer and returning
               // early matter, because later ticks would reach the total-equals-100 branch below
               // and disable the button again.
               if(comment.equals("\nMovie Conversion Complete\n")) {
                  totalTaskPercent = 100;
                  totalProgressBar.setValue(100);
                  totalProgressBar.setString("100%");

                  taskProgressBar.setValue(100);
                  abortButton.setText("Continue");

                  stopPolling();
                  taskProgressBar.setString("Movie Conversion Complete");
                  abortButton.setEnabled(true);
                  return;
               }
            }

            totalProgressBar.setValue(movieMaker.getTotalPercentComplete());

            // The conversion process may be in shutdown stage
            if(totalProgressBar.getValue() == 100) {
               abortButton.setEnabled(false);
               taskProgressBar.setString("Please wait... Closing File");
            }
            else {

               taskProgressBar.setString(movieMaker.getTaskBarText());

               // A case-insensitive prefix test, so a bar text such as "Preprocessing frames"
               // disables aborting.
               if(taskProgressBar.getString().toUpperCase().startsWith("PREPROCESS")) {
                  abortButton.setEnabled(false);
               }
               else
                  abortButton.setEnabled(true);
            }
            
            
            totalProgressBar.setString(movieMaker.getTotalPercentComplete() + "%");
            taskProgressBar.setValue(movieMaker.getTaskPercentComplete());
         }
      };
   }

   private void onComponentResized(ComponentEvent evt) {
      
   }

   /**
    * Busy-waits the calling thread until a button click or window close sets status. Both handlers
    * run on the event dispatch thread, so this must be called from another thread or it never
    * returns.
    */
   public int getStatus()
   {
      while(status == 0);
      
      return status;
   }
   
   /**
    * All panels use null layouts with absolute bounds. The status panel fills 0 to 90 and the
    * button sits at y 100, both 390 wide. The constructor replaces the packed size with 398x165.
    */
   private void initComponents() {
      scrollPane = new JScrollPane();
      commentArea = new JTextArea();
      buttonPanel = new JPanel();
      abortButton = new JButton();
      topPanel = new JPanel();
      taskPanel = new JPanel();
      currentTaskLabel = new JLabel();
      taskProgressBar = new JProgressBar();
      totalProgressBar = new JProgressBar();
      totalProgressLabel = new JLabel();

      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

      commentArea.setEditable(false);
      commentArea.setMargin(new Insets(2,2,2,2));
      scrollPane.setViewportView(commentArea);

      // Makes the dialog modal regardless of the modal argument given to the constructor.
      setModal(true);
      setResizable(false);
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);   // onWindowClosing closes it, once the abort button allows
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

      buttonPanel.setLayout(null);

      abortButton.setText("Abort");
      abortButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onAbortAction(evt);
         }
      });

      buttonPanel.add(abortButton);
      abortButton.setBounds(0, 100, 390, 30);

      topPanel.setLayout(null);
      topPanel.setBackground(new Color(255, 255, 255));
      topPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, Color.gray, null, null));

      taskPanel.setLayout(null);

      taskPanel.setBackground(new Color(250, 252, 232));
      taskPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
      currentTaskLabel.setText("  Current Task");
      taskPanel.add(currentTaskLabel);
      currentTaskLabel.setBounds(0, 10, 100, 20);

      taskProgressBar.setBackground(new Color(255, 255, 255));
      taskProgressBar.setForeground(new Color(153, 153, 255));
      taskProgressBar.setStringPainted(true);
      taskPanel.add(taskProgressBar);
      taskProgressBar.setBounds(100, 10, 260, 20);

      totalProgressBar.setBackground(new Color(255, 255, 255));
      totalProgressBar.setForeground(new Color(153, 153, 255));
      totalProgressBar.setStringPainted(true);
      taskPanel.add(totalProgressBar);
      totalProgressBar.setBounds(100, 40, 260, 20);

      totalProgressLabel.setText("  Total Progress");
      taskPanel.add(totalProgressLabel);
      totalProgressLabel.setBounds(0, 40, 100, 20);

      topPanel.add(taskPanel);
      taskPanel.setBounds(10, 10, 370, 70);

      buttonPanel.add(topPanel);
      topPanel.setBounds(0, 0, 390, 90);

      getContentPane().add(buttonPanel, BorderLayout.CENTER);

      pack();
   }


   public void startPolling()
   {
      pollTimer.start();
   }

   public void stopPolling()
   {
      pollTimer.stop();
   }
}
