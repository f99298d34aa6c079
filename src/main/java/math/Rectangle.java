/*
 * An axis-aligned rectangle in plot coordinates, anchored at (x, y) with a width and a height,
 * that paints itself on its owner panel. paintComponent converts two opposite corners to screen
 * space, draws the border and, when fill is set, fills a slightly inset interior. isBetween and
 * isWithinDomain compare only x positions with the rectangle's horizontal extent. draw starts
 * false, so nothing is painted until setDraw(true) is called.
 */
package math;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;

public class Rectangle extends GraphicsComponent{
    private double               x, y, width, height;
    private Color                rectangleColor, borderColor;
    private Plot2DPanel          owner;
    private boolean              fill, draw;
    
    // sets the left bottom hand point at x1, with given width and height
    public Rectangle(double x1, double y1, double width, double height, Color rectangleColor, Color borderColor, Plot2DPanel owner){
        this.x = x1;
        this.y = y1;
        this.width = width;
        this.height = height;
        this.rectangleColor = rectangleColor;
        this.borderColor = borderColor;
        this.owner = owner;
        this.fill = false;
    }
    
    public void setWidth(double width){
        this.width = width;
    }
    
    public void setHeight(double height){
        // A negative height moves y down by its size and keeps the magnitude; y = 2 with height -3
        // becomes y = -1 with height 3.
        if(height < 0) y -= Math.abs(height);
        this.height = Math.abs(height);
    }
    
    public void setY(double y){
        this.y = y;
    }
    
    public void setX(double x){
        this.x = x;
    }
    
    public boolean isBetween(Point2D.Double p1, Point2D.Double p2){
        if(isWithinDomain(p1) || isWithinDomain(p2)) return true;
        
        double smallerX = p1.x > p2.x ? p2.x : p1.x;
        double largerX = p1.x < p2.x ? p2.x : p1.x;
        
        // A segment whose ends lie on either side of the left edge counts as between, even when
        // neither end is inside.
        if(x > smallerX && x < largerX) return true;
        return false;
    }
    
    public boolean isWithinDomain(Point2D.Double p1){
        // Both edges are inclusive.
        return p1.x >= x && p1.x <= x + width;
    }
    
    public boolean isFill(){
      return fill;
    }

    public void setFill(boolean fill){
      this.fill = fill;
    }

    public void setDraw(boolean draw){
      this.draw = draw;
    }

    public boolean isDraw(){
      return draw;
    }

    public void paintComponent(Graphics g){
        if(! isDraw()) return;

        Graphics2D               g2 = (Graphics2D)g;
        Point2D.Double           topLeft = owner.convertPoint(new Point2D.Double(x,y)),
                                 bottomRight = owner.convertPoint(new Point2D.Double(x + width, y + height));
        
        // h is taken as an absolute value. On a panel whose screen y grows downward, the converted
        // (x, y) is the lower screen corner, so subtracting h gives the top edge that Rectangle2D
        // expects.
        double h = Math.abs(bottomRight.y - topLeft.y);
        Rectangle2D.Double rect = new Rectangle2D.Double(topLeft.x, topLeft.y - h, bottomRight.x - topLeft.x, h);
        g2.setColor(borderColor);
        g2.draw(rect);
        
        if(fill){
          g2.setColor(rectangleColor);
          // The fill is moved one pixel right and down, so it leaves the border's top and left
          // strokes visible.
          rect.x += 1;
          rect.width -= 1;
          rect.y += 1;
          rect.height -= 1;
          g2.fill(rect);
        }
    }

    public double getArea(){
      return width*height;
    }

    public double getRectY(){
      return y;
    }
}
