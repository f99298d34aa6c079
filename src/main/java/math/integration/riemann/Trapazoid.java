package math.integration.riemann;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;

/**
 * A class that creates a right trapazoid to be drawn to the screen. There are
 * four sides to the trapazoid. Two sides are the height (y) at the end points
 * of the width (x). The width (x) is the change in the x axis which is x1-x2.
 * The last two sides are the change in the trapazoid function's value. Finally,
 * all the trapazoids will be plotted on top of a function.
 */
 
public class Trapazoid extends GraphicsComponent
   {
   private double x;
   private double y;
   private double width;
   private double height1;
   private double height2;
   private Color trapazoidColor;
   private Color borderColor;
   private Plot2DPanel owner;
   private boolean fill;
   private boolean draw;
   
   public Trapazoid (double x, double y, double width, double height1, double height2, Color trapazoidColor, Color borderColor, Plot2DPanel owner) 
      {
      this.x = x;
      this.y = y;  
      this.width = width;
      this.height1 = height1;
      this.height2 = height2;
      this.trapazoidColor = trapazoidColor;
      this.borderColor = borderColor;
      this.owner = owner;
      fill = false;
      }
      
   public void setWidth (double width)
      {
      this.width = width;
      }
   
   public void setHeight1 (double height1)
      {
      this.height1 = height1;
      }
      
   public void setHeight2 (double height2)
      {
      this.height2 = height2;
      }
      
   public void setY (double y)
      {
      this.y = y;
      }
      
   public void setX (double x)
      {
      this.x = x;
      }
      
   /**
    * Determines if the trapazoid is between the two points. For two x values to be
    * between another set of x values, part of the domain must fall inside the other
    * set.
    */
   
   public boolean isBetween (Point2D.Double p1, Point2D.Double p2)
      {
      // True when either point lies within this trapazoid's x range, or when the left edge x lies
      // strictly between the two points. The order of p1 and p2 does not matter.
      if (isWithinDomain (p1) || isWithinDomain (p2)) return true;
      double min = (p1.x > p2.x) ? p2.x : p1.x;
      double max = (p1.x < p2.x) ? p2.x : p1.x;
      if (x > min && x < max) return true;
      return false;
      } 

   public boolean isWithinDomain (Point2D.Double point)
      {
      // Both ends are inclusive. With a negative width no point can satisfy both tests, so this
      // returns false.
      return (point.x >= x && point.x <= x+width);
      } 

   public boolean isFill()
      {
      return fill;
      }

   public void setFill (boolean fill)
      {
      this.fill = fill;
      }
   
   public void setDraw (boolean draw)
      {
      this.draw = draw;
      }

   public boolean isDraw()
      {
      return draw;
      }

   /**
    * This will paint the trapazoid to the screen.
    */
   
   public void paintComponent (Graphics graphics)
      {
      if (!isDraw()) return;
      Graphics2D g2 = (Graphics2D)graphics;
      // The base runs along y, with height1 measured at x and height2 at x+width. Corners are
      // visited as start, end, last, bottom so the outline goes around the shape without crossing
      // itself.
      Point2D.Double start = owner.convertPoint (new Point2D.Double(x,y));
      Point2D.Double bottom = owner.convertPoint (new Point2D.Double(x, y+height1));
      Point2D.Double end = owner.convertPoint (new Point2D.Double(x+width, y));
      Point2D.Double last = owner.convertPoint (new Point2D.Double(x+width, y+height2));  
      int[] pointX = {(int)start.x, (int)end.x, (int)last.x, (int)bottom.x};  
      int[] pointY = {(int)start.y, (int)end.y, (int)last.y, (int)bottom.y};
      Polygon poly = new Polygon (pointX, pointY, 4);     
      g2.setColor (borderColor);      
      g2.draw(poly);
      if (fill)
         {
         // The fill is drawn one pixel to the right of the left border so it does not paint over
         // the border line. The y nudges below follow the signs of the heights.
         start.x += 1;
         bottom.x += 1;
         if (height1 == 0)
            if (height2 >= 0) start.y-=1;
            else start.y+=1;
         else if (height1 > 0) bottom.y+=1;
         else bottom.y-=1;
         if (height2 == 0)
            if (height1 >= 0) end.y-=1;
            else end.y += 1;
         else if (height2 > 0) end.y-=1;
         else end.y+=1;
         int[] pointX2 = {(int)start.x, (int)end.x, (int)last.x, (int)bottom.x};  
         int[] pointY2 = {(int)start.y, (int)end.y, (int)last.y, (int)bottom.y};
         Polygon poly2 = new Polygon (pointX2, pointY2, 4);     
         g2.setColor (trapazoidColor);      
         g2.fillPolygon (poly2);
         }
      }
 
   /**
    * This will get the area enclosed by the trapazoid to the X-axis.
    */
      
   public double getArea()
      {
      double a = Math.abs (height1);
      double b = Math.abs (height2);
      // For heights of the same sign this is the usual trapazoid area. For example, width 2 with
      // heights 1 and 3 gives 2*.5*4 = 4.
      if (height1*height2 > 0) return width * .5*(a+b);
      // both heights zero: no area
      if (a+b == 0) return 0;
      // This covers opposite signs or a single zero height. For width 2 with heights 1 and -1, the
      // result is 2*.5*(1+1*0) = 1, which is two triangles of 0.5 each. For heights 0 and 3 it
      // gives 3, a triangle.
      return width * .5*(b + a*( (a-b)/(a+b) ));
      }

   /**
    * This returns the the sum of the trapazoid which can be used for finding the signed
    * area of the trapazoids. That is the same as an integral.
    */
   
   public double getSum()
      {
      // The signed version: parts below the axis subtract. For width 2 with heights 1 and -1, the
      // sum is 0.
      return width * .5*(height1+height2);
      } 
   
   public double getTrapHeight1()
      {
      return height1;
      } 
   
   public double getTrapHeight2()
      {
      return height2;
      } 
   }
