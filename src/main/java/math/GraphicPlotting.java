/*
 * Samples a curve over an x range and refines the sample wherever it bends. The curve is evaluated
 * at evenly spaced x values. Then each interior point's three-point slope estimate is compared
 * with the exact derivative, and where they differ by more than EPSILON a midpoint is inserted on
 * each side. Passes repeat until one adds nothing. getPlottingLine does this for a Polynomial,
 * with one interval per pixel of the panel's width, and wraps the points in a drawable line;
 * getLines does it for a Function over 20 initial intervals and returns the points, or null when
 * one of the two caught exceptions is thrown.
 */
package math;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.Plot2DPanel;

public final class GraphicPlotting {
  /**
   * Largest allowed gap between the exact and the estimated slope before a point's neighborhood is
   * refined; PlottingHelp uses the same threshold.
   */
  public final static double    EPSILON = .00001;
  /**
   * @param p Polynomial
   * @param panel Plot2DPanel
   * @param color Color
   * @return Line
   */
  public static mvt.graphics.Line getPlottingLine(Polynomial p, Plot2DPanel panel, Color color){
    Object                     o = null;
    // n is the panel width in pixels, so the grid has n + 1 points spaced (xMax - xMin)/n; a
    // 400-pixel panel over [-2, 2] gives spacing 0.01.
    double                     xMin = panel.getXMin(), xMax = panel.getXMax(),
                               n = (double)(panel.getWidth());
    LinkedList                 list = new LinkedList();
    Polynomial                 dp = p.differentiate();

    // add initial points
    for(int i = 0; i <= n; i++){
      double                   x = xMin + ((float)i/n)*(xMax - xMin),
                               y = p.evaluate(x);
      list.add(new Point2D.Double(x, y));
    }

    int                        numAdded;
    do{
      numAdded = 0;
      for(int i = 1; i < list.size() - 1; i++){ // do for each point
        // These terms are the derivative at x2 of the quadratic through the three points; with
        // equal spacing h they reduce to (y3 - y1)/(2h), since da2 becomes 0.
        double                 x1 = ((Point2D.Double)list.get(i - 1)).x, x2 = ((Point2D.Double)list.get(i)).x,
                               x3 = ((Point2D.Double)list.get(i + 1)).x,
                               y1 = ((Point2D.Double)list.get(i - 1)).y, y2 = ((Point2D.Double)list.get(i)).y,
                               y3 = ((Point2D.Double)list.get(i + 1)).y,
                               da1 = x2 - x3, da2 = -x3 + 2*x2 - x1, da3 = x2 - x1,
                               d1 = (x1 - x2)*(x1 - x3), d2 = (x2 - x1)*(x2 - x3), d3 = (x3 - x1)*(x3 - x2),
                               ddy = (da1/d1)*y1 + (da2/d2)*y2 + (da3/d3)*y3,
                               dy = dp.evaluate(x2);
        // In exact arithmetic a point whose neighbors are already half an initial spacing away has
        // x3 - x1 equal to one spacing, which fails the strict test, so refinement stops there and
        // the do-while ends.
        if(Math.abs(dy - ddy) > EPSILON &&
           (x3 - x1) > ((xMax - xMin)/n)){
          double               x = .5*(x2 + x1), y = p.evaluate(x);
          // Inserting at i shifts the old point to i + 1, so the second midpoint goes at i + 2,
          // between the old point and x3.
          list.add(i, new Point2D.Double(x, y));
          x = .5*(x2 + x3);
          y = p.evaluate(x);
          list.add(i + 2, new Point2D.Double(x, y));

          // With the loop's own increment the next point checked is at i + 5, so the old right
          // neighbor and the one after it wait for the next pass.
          i += 4; // 2 added make 2 extra positions occupied
          numAdded += 2;
        }
      }
    }while(numAdded != 0);

    // Midpoints always fall between their neighbors, so the array stays sorted by x.
    Point2D.Double[]           plot = new Point2D.Double[list.size()];
    for(int i = 0; i < list.size(); i++) plot[i] = (Point2D.Double)list.get(i);

    return new mvt.graphics.Line(plot, panel, color);
  }
    
    public static Point2D.Double[] getLines(Function f, Variable varOfDifferentiation, double xstart, double xend){
        // The bracket limit in the refinement test is one twentieth of the requested range.
        int numPoints = 20;
        LinkedList list = new LinkedList();
        
        try {
        Function derivative = f.differentiate(varOfDifferentiation);
          
      // add initial points
      for(int i = 0; i <= numPoints; i++){
        double xval = xstart + ((float)i/numPoints)*(xend - xstart);
        double yval = f.evaluate(varOfDifferentiation, xval);
        
        list.add(new Point2D.Double(xval, yval));
      }

      int numAdded;
      do {
        numAdded = 0;
        
            for(int i = 1; i < list.size() - 1; i++){ // do for each point
                double x1 = ((Point2D.Double) list.get(i - 1)).x;
                double x2 = ((Point2D.Double) list.get(i)).x;
                double x3 = ((Point2D.Double) list.get(i + 1)).x;
                
                double y1 = ((Point2D.Double) list.get(i - 1)).y;
                double y2 = ((Point2D.Double) list.get(i)).y;
                double y3 = ((Point2D.Double) list.get(i + 1)).y;
                
                // Calculate the approximate derivative using three point formula
                double da1 = x2 - x3;
                double da2 = -x3+2*x2 - x1;
                double da3 = x2 - x1;
                
                double dDenom1 = (x1 - x2)*(x1 - x3);
                double dDenom2 = (x2 - x1)*(x2 - x3);
                double dDenom3 = (x3 - x1)*(x3 - x2);
                double approxDY = (da1/dDenom1)*y1 + (da2/dDenom2)*y2 + (da3/dDenom3)*y3;
                
                // find actual value of derivative
                double realDY = derivative.evaluate(varOfDifferentiation, x2);
                
                if(Math.abs(realDY - approxDY) > EPSILON && (x3 - x1) > ((xend - xstart)/(double) numPoints)) {
                    double xval = .5*(x2 + x1);
                    double yval = f.evaluate(varOfDifferentiation, xval);
                    list.add(i, new Point2D.Double(xval, yval));
                    
                    xval = .5*(x2 + x3);
                    yval = f.evaluate(varOfDifferentiation, xval);
                    list.add(i+2, new Point2D.Double(xval, yval));
                    
                    i = i + 4;
                    numAdded = numAdded + 2;
                }
        }
        
      } while(numAdded != 0);
      
      
      Point2D.Double[] plot = new Point2D.Double[list.size()];
        for(int i = 0; i < list.size(); i++) {
            plot[i] = (Point2D.Double) list.get(i);
        }
      
      return plot;
      
    } catch (VariableUndefinedException e) {
        } catch (UnacceptableVariableException e) {
            }
        
        // Reached only after differentiating or evaluating threw one of the caught exceptions.
        return null;
    }
}
