/*
 * Draws a light gray box listing five results of a Riemann approximation: the total and
 * highlighted area and sum of the elements, plus the true area. Each result is stored as text that
 * has already been formatted, so painting does no arithmetic. The setters only replace that text,
 * so the caller must call repaint to show new values.
 */
package math.integration.riemann;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

import math.MathHelp;

public final class RiemannAnswer extends JComponent {

	private String totalsum;
	private String totalarea;
	private String sum;
	private String area;
    private String actualArea;

	public static final Font font = new Font (null, Font.PLAIN, 9);

    public RiemannAnswer ()   {
	    totalsum = totalarea = sum = area = convert (0);
	}
	
	public void paintComponent (Graphics g)   {
	    
		g.setColor (Color.LIGHT_GRAY);
		// The fill starts one pixel inside the black outline drawn at (10, 10), so the border
		// stays visible. The five text baselines, from y=20 to y=60 in 10-pixel steps, all fall
		// inside the box, whose bottom edge is at y=65.
		g.fillRect (11, 11, 104, 54);
		g.setColor (Color.BLACK);
		g.drawRect (10, 10, 105, 55);

		g.setFont (font);
		g.drawString ("Total Area: " + totalarea, 15, 20);
		g.drawString ("Total Sum: " + totalsum, 15, 30);
		g.drawString ("Highligthed Area: " + area, 15, 40);
		g.drawString ("Highligthed Sum: " + sum, 15, 50);
	    g.drawString ("True Area: " + actualArea, 15, 60);

	} // paintComponent


	/**
	 * NaN is shown as "n/a", and any other value is shown with three decimals. Callers pass NaN to
	 * mark a result that has no meaning, such as the sums under the Error option.
	 */
	private String convert(double d) {

		if (Double.isNaN(d))
			return "n/a";
		else
            return MathHelp.formatDouble(d, 3);

	}

	public void setArea(double d) {

	    area = convert(d);
	}

	public void setTotalArea(double d) {

	    totalarea = convert(d);
	}

	public void setTotalSum(double d) {

	    totalsum = convert(d);
	}

	public void setSum(double d) {

	    sum = convert(d);
	}

    public void setActualArea (double d)   {
        actualArea = convert (d);
    }
	
}
