/*
 * Applet entry point that installs a TaylorAnswer as the transparent glass pane and fills the
 * content pane with a TaylorPanel that writes to it.
 */
package math.series.taylor;

import java.awt.Container;

import javax.swing.JApplet;

public final
class TaylorApplet
	extends JApplet
{
private TaylorPanel graphicsPanel;

//====================================================================\\
public
void init()
{
	TaylorAnswer answer = new TaylorAnswer();

	setGlassPane(answer);
	answer.setOpaque(false);

	String type = getParameter("type");

	// A missing type parameter or "one" sets printPoly, and TaylorPanel then hides the envelope
	// checkbox.
	boolean printPoly = (type == null || type.equals("one"));

	graphicsPanel =
		new TaylorPanel(printPoly, answer);

	Container contentPane = getContentPane();
	contentPane.add(graphicsPanel);

	answer.setVisible(true);
	answer.repaint();
}
} // end of class TaylorApplet \\
