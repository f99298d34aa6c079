package math;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.PlotPanel;

/**
 * A class for supplying methods that help in plotting functions.
 */
public final class PlottingHelp {
    
    /**
     * Only static helpers; no instances.
     */
    private PlottingHelp(){
    }
    
    /**
     * Displays a function with the given indeterminant by using an algorithm that
     * uses derivative information.  If the evaluation of a function does not fit
     * derivative formulas then it will be approximated enough to graph.
     *
     * @throws Exception
     * @param f The function to be graphed.
     * @param varOfDifferentiation The variable of the function that is to be considered to graph it.
     * @param plottingPanel The 2D panel that will be drawn on.
     * @param initNumPoints The initial number of points that will be used to determine the curve.
     * @return The Line that uses the best number of points approximate f given the initNumPoints.
     */
    public static mvt.graphics.Line get2DGraphingLine(Function f, Variable varOfDifferentiation, PlotPanel plottingPanel, int initNumPoints, Color graphingColor)
    throws Exception{
        // Differentiation or evaluation errors propagate to the caller, unlike
        // GraphicPlotting.getLines.
        Function derivative = f.differentiate(varOfDifferentiation);
        
        double xStart = plottingPanel.getXMin();
        double xEnd = plottingPanel.getXMax();
        
        LinkedList allPoints = new LinkedList();
        
        // initNumPoints intervals give initNumPoints + 1 samples including both ends;
        // initNumPoints must be positive or the step divides by zero.
        for(int i = 0; i <= initNumPoints; i++) {
            double xval = xStart + ((double) i/initNumPoints)*(xEnd - xStart);
            double yval = f.evaluate(varOfDifferentiation, xval);
            allPoints.add(new Point2D.Double(xval, yval));
        }

        int numAdded;
        // Passes repeat until a full one adds nothing.
        do {
            numAdded = 0;
            for(int i = 1; i < allPoints.size() - 1; i++) { // do for each point
                double x1 = ((Point2D.Double) allPoints.get(i - 1)).x;
                double x2 = ((Point2D.Double) allPoints.get(i)).x;
                double x3 = ((Point2D.Double) allPoints.get(i + 1)).x;
                
                double y1 = ((Point2D.Double) allPoints.get(i - 1)).y;
                double y2 = ((Point2D.Double) allPoints.get(i)).y;
                double y3 = ((Point2D.Double) allPoints.get(i + 1)).y;
                
                // Calculate the approximate derivative using three point formula
                double da1 = x2 - x3;
                double da2 = -x3+2*x2 - x1;
                double da3 = x2 - x1;
                
                double dDenom1 = (x1 - x2)*(x1 - x3);
                double dDenom2 = (x2 - x1)*(x2 - x3);
                double dDenom3 = (x3 - x1)*(x3 - x2);
                // Derivative at x2 of the parabola through the three points; with equal spacing h
                // it reduces to (y3 - y1)/(2h).
                double approxDY = (da1/dDenom1)*y1 + (da2/dDenom2)*y2 + (da3/dDenom3)*y3;
                
                // find actual value of derivative
                double realDY = derivative.evaluate(varOfDifferentiation, x2);
                
                // A point is refined only while its neighbours are more than one initial step
                // apart, so spacing cannot shrink forever and the loop ends.
                if(Math.abs(realDY - approxDY) > GraphicPlotting.EPSILON && (x3 - x1) > ((xEnd - xStart)/(double) initNumPoints)) {
                    double xval = .5*(x2 + x1);
                    double yval = f.evaluate(varOfDifferentiation, xval);
                    allPoints.add(i, new Point2D.Double(xval, yval));
                    
                    xval = .5*(x2 + x3);
                    yval = f.evaluate(varOfDifferentiation, xval);
                    allPoints.add(i+2, new Point2D.Double(xval, yval));
                    
                    // Points now sit at i-1 to i+3 as x1, midpoint, x2, midpoint, x3; with the
                    // loop increment the scan resumes at i+5.
                    i = i + 4;
                    numAdded = numAdded + 2;
                }
            }
        } while(numAdded != 0);
        
        Point2D.Double[] realPoints = new Point2D.Double[allPoints.size()];
        for(int k = 0; k < allPoints.size(); k++) {
            realPoints[k] = (Point2D.Double) allPoints.get(k);
        }
        
        return new mvt.graphics.Line(realPoints, plottingPanel, graphingColor);
    }
    
    
}
