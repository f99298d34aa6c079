package math.numerical.rootfinding;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;

/**
 * 
 * Draws an oval on the R2 panel that it's added to
 */
public class Oval extends GraphicsComponent {
	
	/**
	 * x and y are plot coordinates, and paint centres the oval on them. width and height are used
	 * as pixel sizes at paint time.
	 */
	private double x, y;
	private double width, height;
	private Color ovalColor, borderColor;
	private Plot2DPanel owner;
	private boolean fill, draw;
	
	
	/**
	 * Constructor
	 * Sets coordinates and dimensions of the oval to be drawn
	 * 
	 * @param x The x coordinate of the oval
	 * @param y The y coordinate of the oval
	 * @param width The width of the oval
	 * @param height The height of the oval
	 * @param ovalColor The internal color of the oval
	 * @param borderColor The color of the perimeter of the oval
	 * @param owner	The Plot2DPanel to which the Oval is to be added
	 */
	public Oval( double x, double y, double width, double height, Color ovalColor, Color borderColor, Plot2DPanel owner)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.ovalColor = ovalColor;
		this.borderColor = borderColor;
		this.owner = owner;
		draw = true;
		fill = true;
	}
	
	
	/**
	 * Gives parameters to the oval
	 * 
	 * @param x The x coordinate of the oval
	 * @param y The y coordinate of the oval
	 * @param width The width of the oval
	 * @param height The height of the oval
	 * @param ovalColor The internal color of the oval
	 * @param borderColor The color of the perimeter of the oval
	 */
	public void setOval( double x, double y, double width, double height, Color ovalColor, Color borderColor)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.ovalColor = ovalColor;
		this.borderColor = borderColor;
	}
	
	/**
	 * Sets the oval properties
	 * @param ovalColor The internal color of the oval
	 * @param borderColor The color of the perimeter of the oval
	 * @param width The width of the oval
	 * @param height The height of the oval
	 */
	public void setOvalProp( Color ovalColor, Color borderColor, double width, double height) //Set the properties
	{
		this.ovalColor = ovalColor;
		this.borderColor = borderColor;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Sets the width of the oval
	 * @param width
	 */
	public void setWidth( double width )
	{
		this.width = width;
	}
	
	/**
	 * Sets the height of the oval
	 * Negative numbers render as positive and shift the oval down
	 * @param height
	 */
	public void setHeight( double height )
	{
		// A negative height moves y down by its size and is stored as positive. Example: y=5,
		// height -2 gives y=3, height 2.
		if( height<0)
		{
			y -= Math.abs(height);
		}
		this.height = Math.abs(height);
	}
	
	/**
	 * Sets the y position of the oval 
	 * @param y
	 */
	public void setY( double y )
	{
		this.y = y;
	}
	
	/**
	 * Sets the x position of the oval 
	 * @param x
	 */
	public void setX( double x )
	{
		this.x = x;
	}
	
	/**
	 * Checks if oval's x is in between two points
	 * @return true if any of those points are within the oval's domain 
	 * and if neither of them are within the domain, return true if the oval's x is between them
	 */
	public boolean isBetween( Point2D.Double p1, Point2D.Double p2 )
	{
		// Either point inside [x, x+width] is enough. Otherwise the point x must lie strictly
		// between the two points' x values.
		if( isWithinDomain( p1 ) == true || isWithinDomain( p2 )  == true )
		{
			return true;
		}
		else
		{
			// Orders the points by x so they may be passed in either order.
			double left = p1.x > p2.x ? p2.x : p1.x ;
			double right = p1.x < p2.x ? p2.x : p1.x ;
			if( x > left && x < right )
			{
				return true;
			}
			return false;
		}
		
	}
	
	/**
	 * Is this point within the x value domain?
	 * @param point
	 * @return
	 */
	public boolean isWithinDomain( Point2D.Double point )
	{
		// Both ends of the domain are inclusive.
		if( point.x >= x && point.x <= x+width )
			return true;
		return false;
	}
	
	
	/**
	 * Does the oval get filled or just outlined?
	 * @return fill
	 */
	public boolean isFill() 
	{
		return fill;
	}
	
	/**
	 * Should the oval be filled?
	 * @param fill the fill to set
	 */
	public void setFill( boolean fill) 
	{
		this.fill = fill;
	}
	
	/**
	 * Sets draw enabled property
	 * @param parameter True for visible
	 */
	public void setDraw( boolean parameter )
	{
		draw = parameter;
	}
	
	/**
	 * Returns true if the oval should be drawn
	 * @return
	 */
	public boolean isDraw()
	{
		return draw;
	}
	
	/**
	 * Custom rendering
	 */
	public void paintComponent(Graphics g) {
		
		if ( !this.isDraw() )
			return;
	
		Graphics2D buffer = (Graphics2D) g;
		Point2D.Double p1 = owner.convertPoint(new Point2D.Double( x,y ) );
		owner.convertPoint(new Point2D.Double( x+width, y+height ) );
		// Shifts by half the pixel size so the oval is centred on the converted point. A width of
		// 10 spans p.x-5 to p.x+5.
		p1.x -= width / 2;
		p1.y -= height / 2;
		Ellipse2D.Double temp = new Ellipse2D.Double(p1.x, p1.y, width, height);
		// The border is drawn even when fill is on.
		buffer.setColor( borderColor ); //regardless of whether this has fill
		buffer.draw(temp);
		
		if( fill )
		{
			buffer.setColor( ovalColor );
			// Moving the left and top edges in by one pixel while shrinking the size by one keeps
			// the right and bottom edges fixed. The fill then leaves the border's left and top
			// showing.
			temp.x += 1;
			temp.width -= 1;
			temp.y += 1;
			temp.height -= 1;
			buffer.fill(temp);
		}
	}
	
	/**
	 * Get the area of the oval
	 * @return area
	 */
	public double getArea()
	{
		// This is the bounding-rectangle product, width times height.
		return width*height;
	}
    
	/**
	 * Get the y value of the center point
	 * @return y position of oval
	 */
	public double getOvalY()
	{
		return y;
	}
}
