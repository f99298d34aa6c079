/*
 * Paints a small gray box listing two initial values, the current answer and the iteration count.
 * Each setter stores a preformatted string, and paintComponent only draws the stored strings, so
 * new values appear only after a repaint.
 */
package math.numerical.rootfinding;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.JComponent;

public final class RootFindingAnswer extends JComponent
{
	private String initial;
	private String second;
    private String answer;
    private String iterations;

	/**The font used in this answer panel*/
    public static final Font font = new Font(null, Font.PLAIN, 9);

	public RootFindingAnswer()
	{
        // convert(0) yields "0.0000", so every value field starts at zero until a setter runs.
        String blank = convert(0);

        answer = blank;
        second = blank;
        initial = blank;
        iterations = String.valueOf(0);
	}

	public void paintComponent(Graphics g)
	{
		g.setColor(Color.LIGHT_GRAY);
		// The fill starts one pixel inside the border drawn below, so the black outline stays
		// visible on all four sides.
		g.fillRect(11,11,109,44);

		//draw the borders
		g.setColor(Color.BLACK);
		g.drawRect(10,10,110,45);

		g.setFont(font);

		g.drawString("Initial Value 1: " + initial, 15, 20);

        g.drawString("Initial Value 2: " + second, 15, 30);

        g.drawString("Current Answer: " + answer,15, 40);

        g.drawString("# of Iterations: " + iterations, 15, 50);
        
	}

	//converts a value to a formatted string
	private String convert(final double d)
	{
        // NaN is shown as "n/a" rather than being passed to DecimalFormat.
        if(Double.isNaN(d))
            return "n/a";

		// Four fixed decimals, so 1.23456 is shown as "1.2346" and 2 as "2.0000".
		DecimalFormat df = new DecimalFormat("0.0000");

		return df.format(d);
	}

	public void setInitial(final double d)
	{
		initial = convert(d);
	}

	public void setSecond(final double d)
	{
		second = convert(d);
	}

	public void setAnswer(final double d)
	{
		answer = convert(d);
	}

    public void setIterations(final int i)
    {
        iterations = String.valueOf(i);
    }

}
