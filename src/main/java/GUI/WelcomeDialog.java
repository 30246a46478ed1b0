/*
 * Shows a welcome window offering three starting points, opening a circuit template, opening a
 * saved circuit file or reading the user's manual, each forwarded to the TabbedFrame given to the
 * constructor. Hovering one of the three option buttons outlines it and puts its title and
 * description into the white panel on the right. Leaving the button blanks both texts, and
 * entering the cancel button, the panel, the description or the dialog itself restores the welcome
 * text. initComponents builds and places every widget with absolute bounds, and initTexts must run
 * after it because it writes into the labels it creates.
 */
package GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * @version 1.1
 */
public class WelcomeDialog extends JDialog
{
    /**
     * Receives the openHelp, openDialog and templateDialog calls made when the three option
     * buttons are clicked.
     */
    private TabbedFrame tabbedFrame;
    private Frame parentFrame;
    private JButton        cancelButton;
    private JPanel         contentPanel;
    private JScrollPane    scrollPane;
    private JTextArea      descriptionArea;
    private JLabel         titleLabel;
    private JLabel         logoLabel;
    private JLabel         instructionLabel;
    private JPanel         mainPanel;
    private Image          iconImage;
    private JButton        manualButton;
    /**
     * Hover texts for the three option buttons, assigned once in initTexts and copied into
     * titleLabel and descriptionArea by the matching mouse-entered handler.
     */
    private String         manualDescription;
    private String         manualTitle;
    private JButton        openSavedButton;
    private String         openSavedDescription;
    private String         openSavedTitle;
    private JButton        templateButton;
    private String         templateDescription;
    private String         templateTitle;
    private ButtonGroup buttonGroup;
    /**
     * Welcome text shown when the dialog opens and restored whenever the pointer enters a neutral
     * area such as the cancel button or the content panel.
     */
    private String defaultDescription;
    private String defaultTitle;
    
    /**
     * Contructor of the WelcomeDialog.
     * @param   parent the owning frame
     * @param   modal whether the dialog is modal
     * @param   bounceDriver frame used to open templates, saved circuits
     *          and the user's manual
     */
    public WelcomeDialog( Frame parent, boolean modal, TabbedFrame bounceDriver )
    {
	// initComponents later calls setModal(true), so the dialog ends up modal whatever value is
	// passed here.
	super( parent, modal );
	tabbedFrame = bounceDriver;

	// Order matters: initTexts writes into titleLabel and descriptionArea, which are null until
	// initComponents has created them.
	initComponents();
	initTexts();

	// Replaces the title set inside initComponents, and setSize replaces the size computed there
	// by pack.
	setTitle( "Welcome to Java Bounce Version 1.1" );
	setSize( 535, 261 );
	
	Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres the dialog on the screen; on a 1920 by 1080 screen the 535 by 261 dialog lands at x
	// = (1920-535)/2 = 692 and y = (1080-261)/2 = 409.
	setLocation( (screenDim.width-getWidth())/2, (screenDim.height-getHeight())/2 );
	parentFrame = parent;

	// Resizing does not move or stretch any widget, because every container uses a null layout and
	// onComponentResized does nothing.
	setResizable( true );
    }
    
    /** 
     * Hides and disposes this WelcomeDialog.
     */
    private void onCancel (ActionEvent evt)
    {
	// Hiding a modal dialog releases the caller blocked in setVisible(true); dispose then frees
	// its native window resources.
	setVisible( false );
	dispose();
    }
    
    /**
     * Resets title and message descriptions to the default values.
     */
    private void onCancelMouseEntered (MouseEvent evt)
    {
	titleLabel.setText( defaultTitle );
	descriptionArea.setText( defaultDescription );
    }
    
    /**
     * Hides and disposes the dialog when the window is closed.
     */
    private void onWindowClosing (WindowEvent evt)
    {
	setVisible( false );
	dispose();
    }
    
   
 /**
  * Entering the white description panel restores the default texts, replacing the blanks left by
  * an option button's mouse-exited handler.
  */
 private void onContentPanelMouseEntered( MouseEvent evt) 
    {
	titleLabel.setText(defaultTitle);
	descriptionArea.setText(defaultDescription);
   }

    
 /**
  * Resets title and description to the default values.
  */
    private void onDescriptionMouseEntered( MouseEvent evt)
    {
	titleLabel.setText(defaultTitle);
	descriptionArea.setText(defaultDescription);
    }

    
    /**
     * Registered as the resize listener but empty, so the absolute bounds set in initComponents
     * stay as they are.
     */
    private void onComponentResized (ComponentEvent evt)
    {
    }
    
    /**
     * resets title and description areas to previous default values.
     */
    private void onDialogMouseEntered (MouseEvent evt)
    {
	titleLabel.setText( defaultTitle );
	descriptionArea.setText( defaultDescription );
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // All widgets are created first so the listener and layout code below can refer to any of
        // them.
        buttonGroup = new ButtonGroup();
        logoLabel = new JLabel();
        cancelButton = new JButton();
        templateButton = new JButton();
        openSavedButton = new JButton();
        manualButton = new JButton();
        instructionLabel = new JLabel();
        mainPanel = new JPanel();
        scrollPane = new JScrollPane();
        contentPanel = new JPanel();
        descriptionArea = new JTextArea();
        titleLabel = new JLabel();

        // Icons come from the GUI/Icons folder on the classpath; getResource returns null when a
        // file is missing, and building the ImageIcon from null then throws, so the dialog cannot
        // be constructed.
        logoLabel.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/WelcomeLogo.gif")));
        logoLabel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                onLogoMouseEntered(evt);
            }
        });

        // With a null layout each child must be given explicit bounds; one added without setBounds
        // stays at zero size and is not drawn.
        getContentPane().setLayout(null);

        setTitle("Welcome to Bounce");
        setModal(true);
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                onComponentResized(evt);
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                onDialogMouseEntered(evt);
            }
        });
        // The window close button takes the same path as Cancel, hiding and then disposing the
        // dialog.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });
        cancelButton.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                onCancelMouseEntered(evt);
            }
        });

        getContentPane().add(cancelButton);
        cancelButton.setBounds(420, 200, 100, 26);

        templateButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/New24.gif")));
        templateButton.setText("Open a circuit template");
        templateButton.setBorder(new BevelBorder(BevelBorder.RAISED));
        // The raised bevel is installed but hidden; the mouse-entered and mouse-exited handlers
        // switch its painting on and off to give a rollover outline.
        templateButton.setBorderPainted(false);
        templateButton.setFocusable(false);
        templateButton.setHorizontalAlignment(SwingConstants.LEFT);
        templateButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        templateButton.setIconTextGap(5);
        templateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onTemplateAction(evt);
            }
        });
        templateButton.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                onTemplateMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                onTemplateMouseExited(evt);
            }
        });

        getContentPane().add(templateButton);
        // The three option buttons share x = 20 and width 190 and sit at y = 30, 70 and 110, each
        // 30 pixels tall, leaving 10-pixel gaps.
        templateButton.setBounds(20, 30, 190, 30);

        openSavedButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/Open24.gif")));
        openSavedButton.setText("Open a saved circuit file");
        openSavedButton.setBorder(new BevelBorder(BevelBorder.RAISED));
        openSavedButton.setBorderPainted(false);
        openSavedButton.setFocusable(false);
        openSavedButton.setHorizontalAlignment(SwingConstants.LEFT);
        openSavedButton.setIconTextGap(5);
        openSavedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOpenSavedAction(evt);
            }
        });
        openSavedButton.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                onOpenSavedMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                onOpenSavedMouseExited(evt);
            }
        });

        getContentPane().add(openSavedButton);
        openSavedButton.setBounds(20, 70, 190, 30);

        manualButton.setIcon(new ImageIcon(getClass().getResource("/GUI/Icons/History24.gif")));
        manualButton.setText("Read the user's manual");
        manualButton.setBorder(new BevelBorder(BevelBorder.RAISED));
        manualButton.setBorderPainted(false);
        manualButton.setFocusable(false);
        manualButton.setHorizontalAlignment(SwingConstants.LEFT);
        manualButton.setIconTextGap(5);
        manualButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onManualAction(evt);
            }
        });
        manualButton.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                onManualMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                onManualMouseExited(evt);
            }
        });

        getContentPane().add(manualButton);
        manualButton.setBounds(20, 110, 190, 30);

        instructionLabel.setText("Select an Option to Begin");
        getContentPane().add(instructionLabel);
        // Placed in the 20-pixel strip above mainPanel, whose top edge is at y = 20.
        instructionLabel.setBounds(10, 0, 320, 20);

        mainPanel.setLayout(null);

        mainPanel.setBorder(new EtchedBorder());
        scrollPane.setBackground(new Color(255, 255, 255));
        contentPanel.setLayout(null);

        contentPanel.setBackground(new Color(255, 255, 255));
        contentPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                onContentPanelMouseEntered(evt);
            }
        });

        descriptionArea.setEditable(false);
        descriptionArea.setFont(new Font("Serif", Font.BOLD, 14));
        descriptionArea.setLineWrap(true);
        descriptionArea.setText("test");
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setMargin(new Insets(0, 5, 0, 0));
        descriptionArea.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                onDescriptionMouseEntered(evt);
            }
        });

        contentPanel.add(descriptionArea);
        // The description sits below the 30-pixel-high title label and wraps at word boundaries
        // within its 270-pixel width.
        descriptionArea.setBounds(10, 30, 270, 90);

        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        titleLabel.setForeground(new Color(51, 51, 255));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Welcome To Java Bounce Version 1.1");
        contentPanel.add(titleLabel);
        titleLabel.setBounds(0, 0, 290, 30);

        scrollPane.setViewportView(contentPanel);

        mainPanel.add(scrollPane);
        // In mainPanel coordinates, x = 210 puts the scroll pane's left edge at 220 in the dialog,
        // just right of the buttons, which end at x = 20 + 190 = 210.
        scrollPane.setBounds(210, 10, 290, 150);

        getContentPane().add(mainPanel);
        // mainPanel covers the area behind the option buttons; because the buttons were added to
        // the content pane earlier they have lower indexes, so Swing paints them above mainPanel
        // and sends the mouse events to them.
        mainPanel.setBounds(10, 20, 510, 170);

        // pack runs before the constructor's setSize, which sets the final 535 by 261 size.
        pack();
    }
    // </editor-fold>

    private void initTexts()
    {
    
   	// These values are overwritten by the default texts a few lines below, so the dialog opens
   	// with the welcome text.
   	titleLabel.setText("Open a Circuit Template");
	descriptionArea.setText("Select a circuit configuration from the template library to model common transmission line phenomena." );

	this.templateTitle = "Open a Circuit Template";
	this.templateDescription = new String(
		       "Select a circuit configuration from the template library to model common transmission line phenomena." );
	this.openSavedTitle = "Open a Saved Circuit File";
	this.openSavedDescription = new String(
		       "Open a previously saved circuit." );
	this.manualTitle = "Read the User's Manual";
	this.manualDescription = new String(
		       "Learn all you need to know about Java Bounce version by perusing the user's manual.");

	// Default title and description, written back by the cancel, dialog, content panel,
	// description and logo mouse-entered handlers.
	this.defaultTitle = "Welcome to Java Bounce Version 1.1";
	this.defaultDescription = new String("Please select an option to begin." );

	this.titleLabel.setText( defaultTitle );
	this.descriptionArea.setText(defaultDescription );
    }

    

    private void onLogoMouseEntered (MouseEvent evt)
    {
	this.titleLabel.setText( defaultTitle );
	this.descriptionArea.setText(defaultDescription );
    }
                             
    
    /**
     * Unlike the template and saved-file actions, this one disposes the welcome dialog after
     * asking the frame to open the help, so choosing the manual closes it.
     */
    private void onManualAction (ActionEvent evt)
    {
	manualButton.setBorderPainted( true );
	tabbedFrame.openHelp();
	dispose();
    }
     
    
    /**
     * Shows the manual's title and description and outlines the button until the pointer leaves.
     */
    private void onManualMouseEntered (MouseEvent evt)
    {
	titleLabel.setText( manualTitle );
	descriptionArea.setText(manualDescription );
	manualButton.setBorderPainted( true );
    }
                                     
    
    private void onManualMouseExited (MouseEvent evt)
    {
	// A single space blanks both texts; they stay blank until the pointer enters another button or
	// a neutral area that writes its own text.
	titleLabel.setText( " " );
	descriptionArea.setText(" " );
	manualButton.setBorderPainted( false );
    }
                                    
    
    /** Highlights the button and opens the file dialog.
     */
    private void onOpenSavedAction (ActionEvent evt)
    {
	openSavedButton.setBorderPainted( true );
	// The welcome dialog stays open, and the border stays painted until the mouse-exited handler
	// clears it.
	tabbedFrame.openDialog();
    }
                                   
    
    private void onOpenSavedMouseEntered (MouseEvent evt)
    {
	titleLabel.setText( openSavedTitle );
	descriptionArea.setText( openSavedDescription );
	openSavedButton.setBorderPainted( true );
    }
                                        
    
    private void onOpenSavedMouseExited (MouseEvent evt)
    {
	titleLabel.setText(" " );
	descriptionArea.setText( " " );
	openSavedButton.setBorderPainted( false );
    }
                         


    private void onTemplateAction (ActionEvent evt)
    {
	templateButton.setBorderPainted( true );	
	// As with the saved-file action, the welcome dialog is left open; only the manual action
	// disposes it.
	tabbedFrame.templateDialog();
    }
                                  
    
    private void onTemplateMouseEntered (MouseEvent evt)
    {
	// Same pattern as the other option buttons: show this option's texts and draw its outline.
	titleLabel.setText( templateTitle );
	descriptionArea.setText( templateDescription );
	templateButton.setBorderPainted( true );
    }
                                    
    
    private void onTemplateMouseExited (MouseEvent evt)
    {
	titleLabel.setText( " " );
	descriptionArea.setText( " " );
	templateButton.setBorderPainted( false );
    }
                                   
   
}
