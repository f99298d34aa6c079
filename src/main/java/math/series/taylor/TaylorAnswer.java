/*
 * Transparent overlay that draws a bordered strip captioned "Taylor Polynomial:" and, once
 * setTaylor has supplied text, prints the polynomial beneath it in a 9-point font.
 */
package math.series.taylor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

public final
class TaylorAnswer
	extends JComponent
{
// instance fields //
private String taylor = null;

public static final Font font = new Font(null, Font.PLAIN, 9);

// Method Overrides //
public
void paintComponent(Graphics g)
{
	g.setColor(Color.BLACK);
	g.drawRect(10, 10, 590, 25);

	g.setFont(font);

	g.drawString("Taylor Polynomial: ", 15, 20);
	// The text stays null until the first successful polynomial build, so only the caption is
	// drawn before that.
	if (taylor != null) g.drawString(taylor, 15, 30);
}

public
void setTaylor(String nTaylor)
{
	taylor = nTaylor;
}
} // end of class TaylorAnswer \\
