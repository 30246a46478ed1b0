/*
 * A named Swing action, with an optional icon, whose actionPerformed is empty, so triggering it
 * does nothing.
 */
package GUI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TestAction extends AbstractAction
{
    public TestAction( String name, Icon icon )
    {
	super( name, icon );
    }

    public TestAction( String name )
    {
	super( name );
    }

    public void actionPerformed( ActionEvent evt ){}
}
