package math.numerical.interpolation;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.Line;
import mvt.graphics.PlotPanel;

/**
 * Class contains useful plotting functions for use in interpolation rendering
 */
public final class PlottingHelp {
	
	
	private PlottingHelp() {
		
	}
	
	/**
	 * Sets up a line for graphing from a single-variable function
	 * @param f The function, assuming variable x
	 * @param v The variable reference
	 * @param parent The plot which this line belongs to
	 * @param color The color of the line
	 * @return The line
	 * @throws Exception 
	 */
	public static Line get2DGraphingLine( Function f, Variable v, PlotPanel parent, Color color ) throws Exception
	{
		// The derivative is the reference slope used below to decide where the sampled curve needs
		// more points.
		Function dy = f.differentiate( v );
		double xMin = parent.getXMin(), xMax = parent.getXMax();
		// 250 divisions give 251 evenly spaced starting samples across the panel's current x
		// range.
		int numberOfDivisions = 250;
		
		LinkedList<Point2D.Double> points = new LinkedList<Point2D.Double>();
		for( int i=0; i<=numberOfDivisions; ++i )
		{
			double xVal = xMin + (i/(double)numberOfDivisions) * (xMax-xMin);
			double iVal = f.evaluate( v, xVal);
			Point2D.Double p = new Point2D.Double(xVal, iVal );
			points.add( p );
		}
		
		// Starting at -1 makes the pass run at least once. Refinement stops after a full pass
		// inserts nothing.
		int loop = -1;				//Number of points added during the last pass
		while( loop != 0 )
		{
			loop = 0;
			for( int i=1; i<points.size()-1; ++i )
			{
				//Retrieve points from linked list
				double x0 = points.get( i-1 ).x, x1 = points.get( i ).x, x2 = points.get( i+1 ).x;
				double y0 = points.get( i-1 ).y, y1 = points.get( i ).y, y2 = points.get( i+1 ).y;
				
				//Calculate actual and estimated derivative values
				double yActual = dy.evaluate( v, x1 );
				// Three-point derivative weights at x1 for unequal spacing. With x0=0, x1=h, x2=2h
				// they give -1/(2h), 0 and 1/(2h), the central difference.
				double m0 = (x1 - x2)/((x0 - x1)*(x0-x2));
				double m1 = (-x2 + 2*x1 - x0)/((x1-x0)*(x1-x2));
				double m2 = (x1-x0)/(( x2-x0)*( x2 - x1));
				double yEstimated = m0*y0+m1*y1+m2*y2;
				
				// True when two neighbouring samples lie on opposite sides of the visible y range,
				// as across a vertical jump.
				boolean yOutOfViewingRange = ((y1 < parent.getYMin()) && (y0 > parent.getYMax()) || (y1 > parent.getYMax()) && (y0 < parent.getYMin()));
				// Refines when the estimated slope misses the exact slope by more than 1e-5 and
				// the triple spans more than one starting step. The out-of-view case refines
				// until its two samples lie within a pixel, so a jump cannot refine forever.
				if( !( Math.abs( yActual - yEstimated ) > 1e-5 && x2 - x0 > (xMax-xMin)/numberOfDivisions ) && !( yOutOfViewingRange && x1 - x0 > (xMax-xMin)/parent.getWidth() ) ) continue;
				
				double a = 0.5*(x1+x0);
				double b = f.evaluate( v, a);
				// Inserting at i shifts x1 to i+1, so the right midpoint goes at i+2, between x1
				// and old x2.
				points.add(i,new Point2D.Double( a, b));
				
				a = 0.5*(x1+x2);
				b = f.evaluate( v, a);
				// A non-finite right midpoint is dropped, but the pass still counts two
				// insertions.
				if( !Double.isInfinite( b ) && !Double.isNaN( b ))
				{
					points.add(i+2,new Point2D.Double( a, b));
				}

				loop += 2;
				// With the loop's own increment, i advances five places, past old x2. Points
				// inserted in this pass are first examined as centres in the next pass.
				i += 2;
				++i;
				++i;
			}
		}
		
		Point2D.Double[] points1 = new Point2D.Double[ points.size() ];
		for( int i=0; i<points.size(); ++i )
		{
			points1[ i ] = points.get( i );
		}
		
		return new Line(points1,parent, color);
	}
	
	/**
	 * Sets up a line for graphing from a single-variable function
	 * @param f The function, assuming variable x
	 * @param v The variable reference
	 * @param parent The plot which this line belongs to
	 * @param color The color of the line
	 * @param startX Beginning x value
	 * @param endX Ending x value
	 * @return The line
	 * @throws Exception 
	 */
	public static Line get2DGraphingLine( Function f, Variable v, PlotPanel parent, Color color, double startX, double endX ) throws Exception
	{
		Function dy = f.differentiate( v );
		// Same refinement over [startX, endX] with 400 divisions. There is no visible-range test,
		// and both midpoints are always kept.
		int numberOfDivisions = 400;
		
		LinkedList<Point2D.Double> points = new LinkedList<Point2D.Double>();
		for( int i=0; i<=numberOfDivisions; ++i )
		{
			double xVal = startX + (i/(double)numberOfDivisions) * (endX-startX);
			double iVal = f.evaluate( v, xVal);
			Point2D.Double p = new Point2D.Double(xVal, iVal );
			points.add( p );
		}
		
		int loop = -1;				//Number of points added during the last pass
		while( loop != 0 )
		{
			loop = 0;
			for( int i=1; i<points.size()-1; ++i )
			{
				//Retrieve points from linked list
				double x0 = points.get( i-1 ).x, x1 = points.get( i ).x, x2 = points.get( i+1 ).x;
				double y0 = points.get( i-1 ).y, y1 = points.get( i ).y, y2 = points.get( i+1 ).y;
				
				//Calculate actual and estimated derivative values
				double yActual = dy.evaluate( v, x1 );
				double m0 = (x1 - x2)/((x0 - x1)*(x0-x2));
				double m1 = (-x2 + 2*x1 - x0)/((x1-x0)*(x1-x2));
				double m2 = (x1-x0)/(( x2-x0)*( x2 - x1));
				double yEstimated = m0*y0+m1*y1+m2*y2;
				
				if( !( Math.abs( yActual - yEstimated ) > 1e-5 && x2 - x0 > (endX-startX)/numberOfDivisions ) ) continue;
				
				double a = 0.5*(x1+x0);
				double b = f.evaluate( v, a);
				points.add(i,new Point2D.Double( a, b));
				
				a = 0.5*(x1+x2);
				b = f.evaluate( v, a);
				points.add(i+2,new Point2D.Double( a, b));
	
				loop += 2;
				i += 2;
				++i;
				++i;
			}
		}
		
		Point2D.Double[] points1 = new Point2D.Double[ points.size() ];
		for( int i=0; i<points.size(); ++i )
		{
			points1[ i ] = points.get( i );
		}
		
		return new Line(points1,parent, color);
	}
}
