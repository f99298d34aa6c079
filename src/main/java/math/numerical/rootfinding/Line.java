package math.numerical.rootfinding;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;

/**
 * This draws a R2 line on the R2 panel that it's added to
 */
public class Line extends GraphicsComponent {

	private Line2D.Double line;
	private Color color;
	private boolean draw;
	/**
	 * Stroke width passed to BasicStroke, 1 by default.
	 */
	int stroke;
	private Plot2DPanel parent; //Parent panel to be rendered
	
	/**
	 * Constructor
	 * Sets coordinates and dimensions of the line to be drawn
	 * 
	 * @param x1 The first endpoint x coordinate 
	 * @param y1 The first endpoint y coordinate 
	 * @param x2 The second endpoint x coordinate 
	 * @param y2 The second endpoint y coordinate 
	 * @param color The appearance of the line
	 * @param parent	The Plot2DPanel to which the Line is to be added
	 */
	public Line( double x1, double y1, double x2, double y2, Color color, Plot2DPanel parent)
	{
		// Endpoints are stored in plot coordinates and converted through the parent only when
		// painting.
		line = new Line2D.Double( x1, y1, x2, y2 );
		this.color = color;
		this.parent = parent;
		draw = true;
		stroke = 1;
	}
	
	/**
	 * Sets the parameter dimensions of the line
	 * @param x1 The first endpoint x coordinate 
	 * @param y1 The first endpoint y coordinate 
	 * @param x2 The second endpoint x coordinate 
	 * @param y2 The second endpoint y coordinate 
	 */
	public void setLine( double x1, double y1, double x2, double y2)
	{
		line.x1 = x1;
		line.y1 = y1;
		line.x2 = x2;
		line.y2 = y2;
	}
	
	/**
	 * Returns the x-coordinate of the first endpoint
	 * @return
	 */
	public double getLineX()
	{
		return line.x1;
	}
	
	/**
	 * Returns the y-coordinate of the first endpoint
	 * @return
	 */
	public double getLineY()
	{
		return line.y1;
	}
	
	/**
	 * Returns the length of the line
	 * @return
	 */
	public double getLength()
	{
		// Scaling by the larger side keeps the squares from overflowing or underflowing. For width
		// 3 and height 4, 4*sqrt(0.5625+1)=5.
		double huge = getLineWidth();
		double height = getLineHeight();
		huge = Math.max( Math.abs(huge), Math.abs(height));
		// Guards the division for a zero-length line, which would otherwise give 0/0.
		if( huge == 0 )
			return 0;
		return huge * Math.sqrt( Math.pow(getLineWidth()/huge, 2) + Math.pow(getLineHeight()/huge, 2));
	}
	
	/**
	 * Returns the height of the line
	 * @return
	 */
	public double getLineHeight()
	{
		return Math.abs( line.y2 - line.y1 );
	}
	
	/**
	 * Returns the width of the line
	 * @return
	 */
	public double getLineWidth()
	{
		return Math.abs( line.x2 - line.x1 );
	}
	
	/**
	 * Returns the current color of the line
	 * @return
	 */
	public Color getLineColor()
	{
		return color;
	}
	
	/**
	 * Sets the color of the line
	 * @param color
	 */
	public void setLineColor( Color color )
	{
		this.color = color;
	}
	
	/**
	 * Says if line is supposed to be drawn
	 * @param parameter
	 */
	public void setDraw( boolean parameter )
	{
		draw = parameter;
	}
	
	/**
	 * returns true if the line should be drawn
	 * @return
	 */
	public boolean isDraw()
	{
		return draw;
	}
	
	/**
	 * Sets the width of the line graphical rendering border stroke
	 * @param parameter
	 */
	public void setStrokeSize( int parameter )
	{
		stroke = parameter;
	}
	
	/**
	 * Custom rendering
	 */
	public void paintComponent(Graphics g) {

		if ( !this.isDraw() )
			return;
			
		Graphics2D buffer = (Graphics2D) g;
		// Conversion happens on every paint, so the drawn position follows the parent's current
		// mapping.
		Point2D.Double p1 = parent.convertPoint( (Point2D.Double)line.getP1() );
		Point2D.Double p2 = parent.convertPoint( (Point2D.Double)line.getP2() );
		Line2D.Double temp = new Line2D.Double( p1, p2 );
		buffer.setColor( color );
		buffer.setStroke(new BasicStroke( stroke ));
		
		buffer.draw( temp );
		// Restores width 1 so later drawing on the same Graphics is not affected.
		buffer.setStroke(new BasicStroke( 1 )); //Reset
		
		
	}

}
