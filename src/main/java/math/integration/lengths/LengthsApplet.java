/*
 * Builds the applet by putting a LengthsAnswer readout on the glass pane and a LengthsPanel that
 * writes its computed lengths into that readout.
 */
package math.integration.lengths;

import javax.swing.JApplet;

/**
 * An applet.
 * 
 * @see math.integration.lengths.LengthsPanel
 */
public final class LengthsApplet extends JApplet
{
	/**
	* Panel
	*/
	private LengthsPanel graphicsPanel;
	
	/**
	* Initalizes
	*/
	public void init()
	{
		LengthsAnswer a = new LengthsAnswer();
		setGlassPane(a);

		graphicsPanel = new LengthsPanel(a);
		getContentPane().add(graphicsPanel);
		a.setVisible(true);
		a.repaint();
	}
}
