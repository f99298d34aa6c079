package math.integration.lengths;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

import math.MathHelp;

/**
 * Displays the sum of the lengths of the lines and the actual arc length.
 *
 * @see math.integration.lengths.LengthsPanel
 */
public final class LengthsAnswer extends JComponent
{
	/**
	* Sum of the lines
	*/
	private String apprxanswer;
	private String actualanswer;
	
	/**
	* Font
	*/
	public static final Font font = new Font(null, Font.PLAIN, 9);
	
	/**
	* Initializes strings
	*/
	public LengthsAnswer()
	{
		// Both texts start as formatted zero so the box shows numbers before the first update.
		this.apprxanswer = this.actualanswer = convert(0.0);
	}
	
	public void paintComponent(Graphics g)
	{
		g.setColor(Color.LIGHT_GRAY);
		// The fill sits one pixel inside the border drawn below, so the border stays visible
		// around it.
		g.fillRect(11, 11, 99, 24);
		g.setColor(Color.BLACK);
		g.drawRect(10, 10, 100, 25);
		
		g.setFont(font);
		g.drawString("Sum of Lines: " + apprxanswer, 15, 20);
		g.drawString("Actual Length: " + actualanswer, 15, 30);
	}
	
	private String convert(double n)
	{
		// NaN arrives when the arc length could not be computed; it is shown as "n/a" instead of a
		// number.
		if(Double.isNaN(n))
			return "n/a";
		
		return MathHelp.formatDouble(n, 3);
	}
	
	public void setActualAnswer(double d)
		{this.actualanswer = convert(d);}
	
	public void setApproximateAnswer(double d)
		{this.apprxanswer = convert(d);}
}
