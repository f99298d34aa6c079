package math.integration.volumes;

import java.awt.Color;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.Surface;
import mvt.tools.Graphics3DPanel;

/**
 * Lets a function of x be revolved about a vertical line x = c or a horizontal line y = c, solved
 * by disks or shells. It shows either the curve with a sample radius, or the revolved surface with
 * the computed volume.
 */
public class VolumesPanel extends Graphics3DPanel {

	//Number of slices used to draw the surface of revolution.
	public static final int CIRCLE_SLICES = 16;
	
	//Total number of lines to approximate the graph with.
	public static final int TOTAL_LINES = 10;
	//Function to plot.
	private Function F;
	//Variable in the function.
	private Variable X;
	//Holds the points the function is between (plus intermediate points)
	private Point3D[] functionPoints;
	private boolean drawFunction;
	private double yMax, yMin;

	private VolumesInput inputPanel;
	private Plot3DPanel plotPanel;
	private VolumesAnswer answer;
	private JFrame options;

	public VolumesPanel(VolumesAnswer a)
	{
		this(a,new VolumesInput(),new VolumesOptions());
	}
	
	public VolumesPanel(VolumesAnswer a,VolumesInput in,
		VolumesOptions opts)
	{
		this("Volumes Applet",a,in,opts);
	}
	

	public VolumesPanel(String title) 
	{
		this(title, new VolumesAnswer(),new VolumesInput(),
			new VolumesOptions());
	}
	
	/**
	 * Puts the answer panel over the frame as its glass pane, so it draws on top of the plot.
	 */
	@Override
	public void buildMenu(JInternalFrame newInternalFrame)
	{
		newInternalFrame.setGlassPane(answer);
		answer.setVisible(true);
		answer.repaint();
	}
	
	public VolumesPanel(String title,VolumesAnswer a, VolumesInput in,
		VolumesOptions opts)
	{	
		// The casts below throw ClassCastException unless the base class returns the VolumesInput
		// and VolumesOptions passed in here.
		super(title,in,opts,false);
		getInputPanel().setParent(this);
		getOptionsPanel().setParent(this);
		inputPanel = (VolumesInput)getInputPanel();
		inputPanel.setOwner(this);
		answer = a;
		VolumesOptions op = (VolumesOptions)getOptionsPanel();
		op.setOwner(this);
		// One options window is built here and reused; showOptions and closeOptions only toggle
		// its visibility.
		options = new JFrame("Options for Volumes Applet");
		options.setSize(400,300);
		options.getContentPane().add(op);

		plotPanel = (Plot3DPanel)getPlotPanel();
		plotPanel.resetScreenBasis(1);
		// Starts in curve mode, so the first update draws the function rather than the solid.
		drawFunction = true;
	}
	/**
	 * Method needed to draw the surface of rotation.
	 */
	public void rotateFunction()
	{
		drawFunction = false;
		updatePlot();
	}
	/**
	 * Method needed to draw the function along with the line to be
	 * rotated around.
	 */
	public void plotFunction()
	{
		drawFunction = true;
		updatePlot();
	}
	/**
	 * Method needed to get the line that is the line of rotation,
	 * or axis of rotation.
	 */
	public Line getLineRotation()
	{
		// When revolveAroundX is true the axis is the vertical line x = d across the plot's y
		// range; otherwise it is the horizontal line y = d across the x range.
		Point3D[] ls = new Point3D[2];
		
		double d = inputPanel.getRotatingValue();
		if (inputPanel.revolveAroundX()) {
			ls[0] = new Point3D(d, plotPanel.getYMin(), 0);
			ls[1] = new Point3D(d, plotPanel.getYMax(), 0);
		} else {
			ls[0] = new Point3D(plotPanel.getXMin(), d, 0);
			ls[1] = new Point3D(plotPanel.getXMax(), d, 0);
		}
		
		return new Line(ls,plotPanel,Color.green);
	}
	
	public Line getRadius()
	{
		if (inputPanel.isDisksMethod()) //if we are using the Disk Method
			return getDisksRadius();
		   
		//else we are useing the Shells Method
		return getShellsRadius();
	}
	
	private Line getDisksRadius()
	{
		Point3D[] ls = new Point3D[5];
		/* We use 5 points so that the radius is drawn as a closed
		 * outline between the function and the axis being rotated
		 * about.
		 * 
		 * Number 0 - the point on the function.
		 * Number 1 - the corresponding point on the line rotated
		 *            around.
		 * Number 2 - the point on the line rotated around that
		 *            corresponds to Number 3.
		 * Number 3 - the next point on the function.
		 * Number 4 - the same point a number 0
		 */
		
		int index = 5;
		// The sample radius uses the sixth and seventh sampled points, so at least 7 points are
		// needed. The 11 initial samples from getLines meet this.
		Point3D ls1 = functionPoints[index];
		Point3D ls2 = functionPoints[index+1];
		double ls0x,ls0y,ls1x,ls1y;
		
		if (inputPanel.revolveAroundX()) { //Revolving around the x-Axis
		
			ls0x = ls1x = inputPanel.getRotatingValue();
			ls0y = ls1.y;
			ls1y = ls2.y;
			
			
			// The axis here is x = c, so the radius is the horizontal distance from the curve
			// point to it.
			answer.setRadius(Math.abs(ls1.x - ls0x));
			
		} else {//Revolving around the line f(x)
			
			ls0x = ls1.x;
			ls1x = ls2.x;
			ls0y = ls1y = inputPanel.getRotatingValue();
			
			answer.setRadius(Math.abs(ls1.y - ls0y));
		}
		
		// Disks set no height value, so NaN is stored in its place.
		answer.setHeight(Double.NaN);
		
		ls[0] = ls1;
		ls[4] = ls1;
		ls[1] = new Point3D(ls0x,ls0y,0);
		ls[3] = ls2;
		ls[2] = new Point3D(ls1x,ls1y,0);

		return new Line(ls,plotPanel,Color.red);
	}
	
	private Line getShellsRadius()
	{
		Point3D[] ls = new Point3D[5];
		int index = 5;
		Point3D ls1 = functionPoints[index];
		Point3D ls2 = functionPoints[index+1];
		double ls0x,ls0y,ls1x,ls1y;
		
		// For shells the outline runs from the curve to the edge value from calculateSDLine, not
		// to the axis.
		if (!inputPanel.revolveAroundX()){
			//it's revolving around the line f(x).
			
			ls0x = ls1x = calculateSDLine(functionPoints, index);
			ls0y = ls1.y;
			ls1y = ls2.y;
			
			answer.setRadius(Math.abs(ls1.y - 
					inputPanel.getRotatingValue()));
			
			answer.setHeight(Math.abs(ls1.x - ls0x));
		} else { 
			ls0y = ls1y = calculateSDLine(functionPoints, index);
			ls0x = ls1.x;
			ls1x = ls2.x;
			
			answer.setRadius(Math.abs(ls1.x -
					inputPanel.getRotatingValue()));
			
			answer.setHeight(Math.abs(ls1.y - ls0y));
		}
		
		
		ls[0] = ls1;
		ls[4] = ls1;
		ls[1] = new Point3D(ls0x,ls0y,0);
		ls[3] = ls2;
		ls[2] = new Point3D(ls1x,ls1y,0);
		
		return new Line(ls,plotPanel,Color.red);
	}
	/**
	 * Method needed to overwrite the basic abstract draw plot
	 * method inorder to draw the plots for this applet. 
	 */
	public GraphicsComponent createGraphicsComponent()
	{

		// F stays null until verifyInput has run, so nothing is drawn before that.
		if (F == null)
			return null;
		
		plotPanel.resetScreenBasis(1);
		double c = inputPanel.getRotatingValue();
		double minX = inputPanel.getXMin();
		double maxX = inputPanel.getXMax();
		// This must run first. It sets functionPoints and the yMin/yMax fields that manyMinMax,
		// the radius lines and calculateSDLine all read.
		functionPoints = getLines(F, X, minX, maxX);
		// getLines has shown why the function could not be sampled; there is nothing to draw.
		if (functionPoints == null)
			return null;
		
		boolean aroundX = inputPanel.revolveAroundX();
		boolean disksMethod = inputPanel.isDisksMethod();

		// These checks only warn; drawing and calculation still go ahead.
		if (aroundX && disksMethod && manyMinMax())
			errorMessage("Can't use the Disks method rotating " +
				"around x,\nin the current interval.\n\nThe" +
				" calculations maybe incorrect");
		
		
		if (!aroundX && !disksMethod && manyMinMax())
			errorMessage("Can't use the Shells method " +
				"rotating around f(x),\nin the current " +
				"interval.\n\nThe calculations maybe incorrect");
		
		
		if (drawFunction) {
			LineList ls = new LineList();
			ls.add(new Line(functionPoints, plotPanel, Color.blue));
			ls.add(getRadius());
			ls.add(getLineRotation());
			
			// No volume is shown while only the curve is drawn.
			answer.setVolume(Double.NaN);
			// Widens only one bound of the plot so the axis line x = c or y = c is visible.
			if(aroundX){
				if(c < minX)
					plotPanel.setXMin(c);
				else if (c > maxX)
					plotPanel.setXMax(c);
			}else{
				if(c < yMin)
					plotPanel.setYMin(c);
				else if (c > yMax)
					plotPanel.setYMax(c);
			}
			return ls;
		
		}

		answer.setVolume(calculateVolume());
		
		return calculate3DPoints();
	}
	
	/**
	 * Builds the surface of revolution by rotating the function points
	 * around the axis of rotation.
	 */
	private Surface calculate3DPoints()
	{
		// There are CIRCLE_SLICES+1 rows, so the last row lands at theta = 16 * PI/8 = 2*PI and
		// closes the surface onto the first row.
		Point3D[][] points 	 = new Point3D[CIRCLE_SLICES+1][functionPoints.length];
		double theta 		 = 0.0;
		
		//Used to keep track of the largest element for the axis'.
		double xMax 		= 0, xMin = 0, yMax = 0, yMin = 0, 
								zMax = 0, zMin = 0;
		
		double c = inputPanel.getRotatingValue();
		boolean aroundX = inputPanel.revolveAroundX();
		
		//Create the points. All are between the edges of the circles.
		for(int slice = 0; slice <= CIRCLE_SLICES; slice++){
			for(int elem = 0; elem < functionPoints.length; elem++){
				
				Point3D ls = functionPoints[elem];
				
				if(aroundX){
					// Rotates the point's offset from the axis. At theta = 0 it gives back the
					// original point, and at PI it is mirrored across the axis.
					double yVal = (ls.x - c);
					points[slice][elem] = new Point3D(yVal * Math.cos(theta) + c,
						ls.y, (yVal) * Math.sin(theta));
				}else{
					double yVal = (ls.y - c);
					points[slice][elem] = new Point3D(ls.x,
						yVal * Math.cos(theta) + c, (yVal) * Math.sin(theta));
				}
				
				// These bounds are locals that start at 0, so the plot range always includes the
				// origin. The yMin/yMax fields are hidden here and left unchanged.
				if(points[slice][elem].z < zMin)
					zMin = points[slice][elem].z;
				if(points[slice][elem].z > zMax)
					zMax = points[slice][elem].z;
				
				if(points[slice][elem].y < yMin)
					yMin = points[slice][elem].y;
				if(points[slice][elem].y > yMax)
					yMax = points[slice][elem].y;
								
				if(points[slice][elem].x < xMin)
					xMin = points[slice][elem].x;
				if(points[slice][elem].x > xMax)
					xMax = points[slice][elem].x;
			}
			// The step PI/8 equals 2*PI / CIRCLE_SLICES only while CIRCLE_SLICES is 16; change
			// both together.
			theta += Math.PI / 8; //The angle between the slices in a circle.
		}
		
		plotPanel.setZMin(zMin);
		plotPanel.setZMax(zMax);
		
		plotPanel.setYMin(yMin);
		plotPanel.setYMax(yMax);
		
		plotPanel.setXMin(xMin);
		plotPanel.setXMax(xMax);
		VariableSet s = new VariableSet();
		s.add(X);
		Surface srf = new Surface(points,getPlot3DPanel(),null,Color.BLUE);
			
		srf.setForeground(Color.BLUE);
		srf.setRenderOption(1);
		srf.setColoredPolygons(true);
		srf.setColoredEdges(false);
		
		return srf;
	}
	private double[] findMaxMin(Point3D p1, int plotType) 
	{
		return null;
	}

		
	/**
	 * @return S2[0] is the new minimum, S2[1] is the new maximum
	 */
	private double[] computeNewDomainRange(double maxS, double minS,
		double x)
	{
		double[] S2 = new double[2];
		if (x <= maxS) {
			S2[0] = x - Math.abs(minS - x);
			S2[1] = minS;
		} else if (x >= minS) {
			S2[1] = x + Math.abs(maxS - x);
			S2[0] = maxS;
		} else {
			double minMax = Math.max(Math.abs(maxS - x),
				Math.abs(minS - x));
			S2[0] = x - minMax;
			S2[1] = x + minMax;
		}
		
		return S2;
	}
	public double calculateVolume()
	{
		if (inputPanel.isDisksMethod())
			return calculateDisksVolume(functionPoints);
	    
		return calculateShellsVolume(functionPoints);
	}
	/**
	 * This method calculates the volume when rotating around either 
	 * the line x or y being equal to a constant c.
	 * The method used to calculate this (from calculus 
	 * "The formula for the volume of a frustrum of a cone").
	 * 
	 * @param ls The vertexes.
	 * @return The volume of the figure.
	 */
	public double calculateDisksVolume(Point3D[] ls)
	{
		double h, r0, volume = 0.0;

		double x2, y2;
		double r1;
		
		boolean aroundX = inputPanel.revolveAroundX();
		double c = inputPanel.getRotatingValue();
		
		if(aroundX)//rotating around X
			r0 = Math.abs(ls[0].x - c);
		else //Rotating around F(x)
			r0 = Math.abs(ls[0].y - c);
		
		for (int n = 1; n < ls.length; n++) {
			if (aroundX) { // Rotating around X
				h = Math.abs(ls[n].y - ls[n - 1].y);
				x2 = ls[n].x;
				r1 = Math.abs(x2 - c); //x1 = c which is constant
				
			} else { // Rotating around F(x).
				h = Math.abs(ls[n].x - ls[n - 1].x);
				y2 = ls[n].y;
				r1 = Math.abs(y2 - c); //y1 = c which is constant
			}
			// This sums frustum terms h*(r0^2 + r1^2 + r0*r1). Example: r0 = r1 = 2 and h = 1
			// gives 12, and times PI/3 that is 4*PI, the volume of the cylinder.
			volume += h * ((r0 * r0) + (r1 * r1) + (r0 * r1));
			r0 = r1;
		}
		// PI/3 is applied once to the whole sum instead of to each frustum.
		return (Math.PI / 3) * volume;
	}
	
	private double calculateSDLine(final Point3D[] dp, int e)
	{
		// Returns one edge: the sampled y range when revolving about x = c, otherwise the plot's x
		// range. The edge is picked by comparing the gaps from the first or last point to each
		// edge, depending on which side of the axis the curve lies.
		double maxS = plotPanel.getXMax();
		double minS = plotPanel.getXMin();
		
		double c = inputPanel.getRotatingValue();
		
		if (inputPanel.revolveAroundX()) {
			/*
			 * For the case or rotating around x and the function in
			 * the x domain.
			 */
			
			double maxY = (yMax - dp[0].y);
			double minY = (dp[0].y - yMin);
			if (c <= minS)// function to the right rotating outside
			{
				if(maxY < minY)//the gap between c and points[e] is smaller in positive y-axis
					return yMin;
				return yMax;
			} else if (c >= maxS) {
				if(maxY < minY)//the gap between c and points[e] is smaller in positive y-axis
					return yMax;
				return yMin;
			} else // Middle rotation
			{
				if (dp[e].x < c)// ls to the left of the line
				{
					/* The gap between c and points[e] is smaller
					 * in positive y-axis.
					 */
					if(maxY < minY)
						return yMax;
					return yMin;
				}
				
				maxY = (yMax - dp[dp.length-1].y);
				minY = (dp[dp.length -1].y - yMin);
				
				if(maxY < minY)//the gap between c and points[e] is smaller in positive y-axis
					return yMax;
				return yMin;
				
			}
		}
		
		/*
		 * For the case of rotating around f(x) and the function in
		 * the y domain.
		 */
		double maxX = (maxS - dp[0].x);//distance between first point and maxX
		double minX = (dp[0].x - minS);//distance between first point and minX
		
		if (c <= yMin)// function to the right rotating outside
		{
			if(maxX < minX)//the gap between c and points[e] is smaller in positive y-axis
				return minS;
			return maxS;
		} else if (c >= yMax) {
			if(maxX < minX)//the gap between c and points[e] is smaller in positive y-axis
				return maxS;
			return minS;
		} else // Middle rotation
		{
			if (dp[e].y < c)// ls to the left of the line then the top line is further away than the bottom line
			{
				/*
				 * The gap between c and points[e] is smaller
				 * in positive y-axis.
				 */
				if(maxX < minX)
					return maxS;
				return minS;
				
			}
			
			maxX = (maxS - dp[dp.length -1].x);//distance between the last point and the maxX
			minX = (dp[dp.length-1].x - minS);//distance between the last point and the minX
			
			if(maxX < minX)//the gap between c and the last point is smaller in positive y-axis
				return maxS;
			
			return minS;
		}
	}
	
	private double getXOrYValue(Point3D p, boolean x) 
	{
		if(x)
			return p.x;
		return p.y; 
	}
	/**
	 * This method calculates the volume when rotating around either 
	 * the line x or y being equal to a constant c.
	 * It uses the method of calculating the volume of a cylinder minus
	 * the volume of a smaller cylinder inside of the first.
	 * c is the value to rotate around in the x or y axis.
	 * ls are the vertices.
	 */
	public double calculateShellsVolume(final Point3D[] ls)
	{				
		double volume = 0.0;
		
		double h;
		double c = inputPanel.getRotatingValue();
	    
		double sdLine = calculateSDLine(ls,0);
		double v;//volume
		
		boolean aroundX = inputPanel.revolveAroundX();
		
	    double minS = plotPanel.getXMin();
	    double maxS = plotPanel.getXMax(); 
	    
	    double r0,x3,b2;
	    
	    // When the axis lies outside the curve's span, a full cylinder over the whole band is
	    // added once before the per-segment shells.
	    if (aroundX) {
	    	r0 = Math.abs(ls[0].x - c);
	    	
	    	x3 = sdLine;
	    	b2 = Math.abs(ls[0].y - x3);
	    	
	    	//CYLINDER WHEN NOT IN f(X)
	    	if(maxS < c)//then we need to add the cylinder as the safe minmum
	            v = Volume.getVolumeCylinder(yMax - yMin, c - maxS);
	        else if (c < minS)
	        	v = Volume.getVolumeCylinder(yMax - yMin, minS - c);
	        else
	        	v = 0.0;
	        
	        volume += v;
	    	
	    } else {
	    	r0 = Math.abs(ls[0].y - c);
	    	x3 = sdLine;
	    	b2 = Math.abs(ls[0].x - x3);
	    	
	    	//CYLINDER WHEN NOT IN f(X)
	    	if(yMax < c)//then we need to add the cylinder as the safe minmum
	            v = Volume.getVolumeCylinder(maxS - minS, c - yMax);
	        else if (c < yMin)
	        	v = Volume.getVolumeCylinder(maxS - minS, yMin - c);
	        else
	        	v = 0.0;
	        
	        volume += v;
	    }
	    //END CYLINDER WHEN NOT IN f(x)
	    
		for (int n = 1; n < ls.length; n++) {
			
			double r1,b1,x2,b3;
			sdLine = calculateSDLine(ls, n);
			
			if (aroundX) {
				h = Math.abs(ls[n].y - ls[n - 1].y);
				x2 = ls[n].x;
				x3 = sdLine;
				r1 = Math.abs(x2 - c);
				b1 = h;
				b3 = Math.abs(ls[n].y - x3);
	        	
			} else {//c is a line the value of y
				h = Math.abs(ls[n].x - ls[n - 1].x);
				x2 = ls[n].y;
				x3 = sdLine;
				r1 = Math.abs(x2 - c);
				b1 = h;
				b3 = Math.abs(ls[n].x - x3);
	        	
			}
			
			//- the volume of the cylinder at the radius of the taller end
			v = (Volume.getVolumeEmptyCylinder(Math.min(b2,b3), r0, r1) +
				Math.abs(Volume.getVolumeFrustum(b1, r0, r1) -
				Volume.getVolumeCylinder(b1, b2 >= b3 ? r0 : r1)));
			
			
			// Each segment adds an empty cylinder as high as the smaller of the two edge
			// distances, plus the frustum minus the cylinder at the taller end, as an absolute value.
			volume += v;
			r0 = r1;
			// The radius and edge distance carry over, so each segment reuses the previous end
			// values.
			b2 = b3;
		}
		
		return volume;
	}

	private boolean manyMinMax()
	{
		boolean failed = true; 
		Point3D[] dp = functionPoints;
		int minCount = 0;
		int maxCount = 0;
		
		int minS = 0;
		// The scan stops at length-2 so dp[n2+1] stays in bounds; at least 2 points are needed.
		int maxS =  dp.length - 2;
		try { // if function is a constant
			// This evaluate succeeds only when no variable value is needed. Such a function makes
			// the method return true.
			F.evaluate();
			failed = false;
		} catch (VariableUndefinedException ex1) {
			failed = true;
		}
		
		
		if(!failed)
			return true;
		
		int n2 = minS;
		
		// Skips a leading flat run so the first direction comes from the first change.
		while(n2 < maxS && dp[n2].y == dp[n2+1].y)
			n2++;
		 
		boolean min;
		
		if(dp[n2].y < dp[n2+1].y)
		{
			minCount++;
			min = false;
		}else{
			maxCount++;
			min = true;
		}
		
		for (; n2 < maxS; n2++) {
			if (min) {
				while (n2 < maxS && dp[n2].y >= dp[n2 + 1].y)
					n2++;
				minCount++;
				min = false;
			} else {
				while (n2 < maxS && dp[n2].y <= dp[n2 + 1].y)
					n2++;
				maxCount++;
				min = true;
			}
		}
		
		// A rising curve counts one minimum and one maximum and returns false. Rising then falling
		// counts two minima and returns true.
		if(minCount <= 1 && maxCount <= 1)
			return false;
		
		return true;
	}
	
	public void showOptions()
	{
		// The frame is only shown and hidden, never disposed, so it can be reopened.
		options.setVisible(true);
	}
	
	public void closeOptions()
	{
		options.setVisible(false);
	}

	/**
	 * Samples the function between mn and mx, adding points where the
	 * slope of the parabola through three neighbouring points differs
	 * from the derivative by more than the tolerance. Also updates the
	 * y range of the plot.
	 * 
	 * @param f1 The equation of the curve.
	 * @param x The (independent) variable.
	 * @param mn The start of the interval.
	 * @param mx The end of the interval.
	 * 
	 * @return The lines that approximate the curve, or null (after a
	 *         message) if the function could not be evaluated.
	 */
	public Point3D[] getLines(Function f1, Variable x, double mn, double mx)
	{
		// This is the largest allowed gap between the derivative and the parabola slope at a
		// middle point.
		double tolerance = 1.0E-07; //max allowed difference between
									//slopes
		int divs = (TOTAL_LINES);
		
		LinkedList lst = new LinkedList();
		try {
			Function derivative = f1.differentiate(x);
			double xValue, yValue, xValue0, xValue2, yValue0, yValue2;
			
			for (int n = 0; n <= divs; n++) {
				// The double cast avoids integer division. Example: mn = 0, mx = 2 and divs = 10
				// give x = 0, 0.2, ..., 2.0.
				xValue = mn + ((((double) n) / divs) * (mx - mn));
				yValue = f1.evaluate(x, xValue);
				// The first sample seeds both bounds, so ranges from earlier calls are discarded.
				if(n == 0)
				yMax = yMin = yValue;
				yMin = (yValue < yMin) ? yValue : yMin;
				yMax = (yValue > yMax) ? yValue : yMax;
				
				
				lst.add(new Point3D(xValue, yValue,0));
			}
			
			int k = 1;
			// Passes repeat until one inserts no points.
			do {
				k = 0;
				for (int n = 1; n < (lst.size() - 1); n++) {
					
					Point3D p1 = (Point3D) lst.get(n - 1);
					xValue0 = p1.x;
					yValue0 = p1.y;
					
					Point3D p2 = (Point3D) lst.get(n);
					xValue = p2.x;
					yValue = p2.y;
					
					Point3D p3 = (Point3D) lst.get(n + 1);
					xValue2 = p3.x;
					yValue2 = p3.y;
					
					// This is the derivative at xValue of the parabola through the three points.
					// With equal spacing h the weights are -1/(2h), 0 and 1/(2h), which is the
					// central difference.
					double f = (xValue
						- xValue2)
						/ ((xValue0 - xValue)
						* (xValue0 - xValue2)) * yValue0;
					f += (-xValue2 + 2.0 * xValue - xValue0)
							/ ((xValue - xValue0)
							* (xValue - xValue2)) * yValue;
					f += (xValue
						- xValue0)
						/ ((xValue2 - xValue0)
						* (xValue2 - xValue)) * yValue2;
					f = Math.abs(derivative.evaluate(x, xValue) - f);
					// A triple is split only while it spans more than one initial step. Example:
					// with range 10 and 10 divisions, spans of 2 split, and the 0.5-spaced points
					// they create are not split again.
					if ((f > tolerance)
							&& ((xValue2 - xValue0) > (((mx - mn)) / (divs)))) {
						xValue0 = (xValue + xValue0) * 0.5;
						yValue0 = f1.evaluate(x, xValue0); 
						yMin = (yValue0 < yMin) ? yValue0 : yMin;
						yMax = (yValue0 > yMax) ? yValue0 : yMax;
						lst.add(n, new Point3D(xValue0, yValue0, 0.0));
						
						xValue2 = (xValue + xValue2) * 0.5;
						yValue2 = f1.evaluate(x, xValue2); 
						yMin = (yValue2 < yMin) ? yValue2 : yMin;
						yMax = (yValue2 > yMax) ? yValue2 : yMax;
						lst.add(n + 2, new Point3D(xValue2, yValue2, 0.0));
						// Moves past the newly inserted points so they are not tested in the same
						// pass.
						n += 4;
						k += 2;
					}
				}
			} while (k != 0);
			
			Point3D[] ls = new Point3D[lst.size()];
			for (int n = 0; n < ls.length; n++) {
				ls[n] = (Point3D) lst.get(n);
			}

			plotPanel.setYMin(yMin);
			plotPanel.setYMax(yMax);
			return ls;
		} catch (Exception e) {
			// Any failure, whether in differentiating or evaluating, is shown and gives null
			// instead of a partial list.
			errorMessage(e.getMessage());
			return null;
		}
	}
	
	public Map verifyInput() throws java.lang.Exception
	{
		Map input = collectInput();
		F = (Function) input.get("FUNCTION");
		X = (Variable)input.get("IND_VARIABLE1");
	    // The function is simplified before it is stored, so later evaluation and differentiation
	    // use the simplified form.
	    F = F.simplify();
	    
		double minAxis = ((Double) input.get("XMIN")).doubleValue();
		double maxAxis = ((Double) input.get("XMAX")).doubleValue();
		Verifier.checkRange(minAxis,maxAxis);
		getPlotPanel().setXMin(minAxis);
		getPlotPanel().setXMax(maxAxis);
		
	    getPlot3DPanel().setAxisLabels(
			(String) input.get("X_AXIS_LABEL"),
			(String) input.get("Y_AXIS_LABEL"),
			(String) input.get("Z_AXIS_LABEL"));
		
	    return input;
	}
}
