/*
 * A drawable segment kept in plot coordinates. paintComponent maps both endpoints through the
 * parent panel's convertPoint and draws them in the current color, doing nothing while draw is
 * false. extendBounds lets a caller grow a bounding box to include the segment.
 */
package math;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;

public class Line extends GraphicsComponent{
  private Line2D.Double        line;
  private Color                color;
  private boolean              draw;

  private Plot2DPanel          parent;

  public Line(double x1, double y1, double x2, double y2, Color color, Plot2DPanel parent){
    this.line = new Line2D.Double(x1, y1, x2, y2);
    this.color = color;
    this.parent = parent;
    this.draw = true;
  }

  public void setLine(double x1, double y1, double x2, double y2){
    line.x1 = x1;
    line.y1 = y1;
    line.x2 = x2;
    line.y2 = y2;
  }

  public double getLineX(){
    return line.x1;
  }

  public double getLineY(){
    return line.y1;
  }

  public double getLength(){
    double                     x = getLineWidth(), y = getLineHeight();
    // a zero-length line would otherwise divide by zero below
    if(x == 0 && y == 0) return 0;
    // Width and height are non-negative, so Math.max(x, y) is the larger one; dividing by it
    // before squaring keeps the squares from overflowing. For 3 and 4: 4*sqrt(0.5625 + 1) = 5.
    return Math.max(Math.abs(x), Math.abs(y))*Math.sqrt(Math.pow(x/Math.max(x,y), 2) + Math.pow(y/Math.max(x,y), 2));
  }

  public double getLineHeight(){
    return Math.abs(line.y2 - line.y1);
  }

  public double getLineWidth(){
    return Math.abs(line.x2 - line.x1);
  }

  public Color getLineColor(){
    return color;
  }

  public void setLineColor(Color color){
    this.color = color;
  }

  public void setDraw(boolean draw){
    this.draw = draw;
  }

  public boolean isDraw(){
    return draw;
  }

  /**
   * Takes in both end points, so the default fit shows the whole segment.
   */
  public void extendBounds(double[] box){
    for(Point2D p : new Point2D[] {line.getP1(), line.getP2()}){
      // The sum is non-finite if either coordinate is NaN or infinite, so such an endpoint leaves
      // the box unchanged.
      if(! Double.isFinite(p.getX() + p.getY())) continue;
      box[0] = Math.min(box[0], p.getX());
      box[1] = Math.max(box[1], p.getX());
      box[2] = Math.min(box[2], p.getY());
      box[3] = Math.max(box[3], p.getY());
    }
  }

  public void paintComponent(Graphics g){
    if(! isDraw()) return;

    Graphics2D                 g2 = (Graphics2D)g;
    Point2D.Double             plot1Res = parent.convertPoint((Point2D.Double)line.getP1()),
                               plot2Res = parent.convertPoint((Point2D.Double)line.getP2());
    Line2D.Double              line2D = new Line2D.Double(plot1Res, plot2Res);

    g2.setColor(this.color);
    g2.draw(line2D);
  }
}
