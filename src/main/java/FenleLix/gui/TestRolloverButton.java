/*
 * A Swing button that shows its etched border only while the pointer is over it and the button is
 * enabled, and paints itself at half opacity while disabled. The inner mouse handler turns the
 * border on at entry and off at exit, and setEnabled always clears it, so a button disabled under
 * the pointer is not left outlined.
 */
package FenleLix.gui;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.EtchedBorder;

public class TestRolloverButton extends JButton {
    private static AlphaComposite disabledComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f); 

    public TestRolloverButton(Icon icon) {
	this();
	setIcon(icon);
    }

    public TestRolloverButton() {
	setBorder(new EtchedBorder());
	setBorderPainted(false);
	setMargin(new Insets(0, 0, 0, 0));
	setRequestFocusEnabled(false);
	addMouseListener(new MouseOverHandler());
    }

    /**
     * Reporting non-opaque makes Swing paint the parent's background first, so it shows around the
     * icon.
     */
    public boolean isOpaque() {
	return false;
    }

    public void paint(Graphics g) {
	if (isEnabled()) {
		super.paint(g);
	} else {
		Graphics2D g2 = (Graphics2D) g;
                g2.setComposite(disabledComposite);
		super.paint(g2);
	}
    }

    public void setEnabled(boolean b) {
	super.setEnabled(b);
	setBorderPainted(false);
	repaint();
    }

    class MouseOverHandler extends MouseAdapter 
    {
	public void mouseEntered(MouseEvent e) {
	    if (isEnabled())
		setBorderPainted(true);
	}

	public void mouseExited(MouseEvent e) {
	    setBorderPainted(false);
	}
    }
}
