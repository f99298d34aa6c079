/*
 * Steps Newton's, the secant or the bisection method on the function from the input panel and
 * draws each step over the plot. nextStep runs the requested number of steps about two seconds
 * apart. Each step reads start values from the text fields, asks a fresh method object for the
 * result, records points in initialDraw, redraws through updatePanel and writes the new values
 * back into the fields. updatePanel calls createGraphicsComponent, which refreshes the function
 * and, while iterate is set and iterations is positive, draws the step lines and updates the
 * answer overlay. These public fields carry state between the calls, so the order of steps in
 * nextStep matters.
 */
package math.numerical.rootfinding;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.Cross;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

/**
 * Tool to find roots with the Newton, Secant and Bisection methods.
 */
public final class RootFindingTool extends Plot2DTool {

  private Function function;
  private Function oldFunction;
  private Variable indVar;
  /**
   * Holds the OVERLAYROOT input option; when it is Boolean true, earlier steps stay drawn in gray
   * beneath the current one.
   */
  private Object olayRoot = null;
  private RootFindingInput inputPanel;
  private NewtonMethod newton;
  private SecantMethod secant;
  private BisectionMethod bisection;
  private RootFinding findroot;

  private Plot2DPanel plotPanel;
  private JFrame options;
  private RootFindingPanels panels;
  private RootFindingAnswer answer;
  private GraphicsComponent axes;
  private Cross currentSolution;

  /**
   * Rows are indexed by iteration number and columns by drawing piece. Row 0 is never drawn, and
   * createRootGraphics adds rows when a run outgrows them. Lines use columns 0-3 and ovals use 0-2.
   */
  private Line [][] lines = new Line[25][5];
  private Oval [][] ovals = new Oval[25][5];

  /**
   * Newton's method uses index 0 for the start point and 1 for the new estimate. The secant uses 0
   * and 1 for the two start points and 3 for the new estimate. Bisection uses 0 and 1 for the
   * interval ends.
   */
  public double[] initialDraw = new double[4]; // record initial values graphically
  /**
   * The last computed values, compared against the text fields to tell whether a run is continuing
   * or restarting. Secant and bisection replace the whole array with their findRoot result.
   */
  public double[] calculatedValues = new double[3]; // record calculated values
  /**
   * Gates the step graphics in createGraphicsComponent. nextStep and the options Close button set
   * it only for the time they need it.
   */
  public boolean iterate = false;
  /**
   * Row of the drawing arrays used for the current step. It is reset to 1 on a fresh start, an
   * error or a found answer, and to 0 when the function changes.
   */
  public int iterations;
  /**
   * Also makes updatePanel paint synchronously when more than one step is requested.
   */
  public int numberIterations;
  /**
   * The start values shown in the answer overlay, captured only on a run's first step.
   */
  public double initial;
  public double second;
  public double answerValue;


  public RootFindingTool() {
    this("Root Finding Applet");
  }

  /**
   * buildMenu replaces this overlay with a new one if it is called later.
   */
  public RootFindingTool(RootFindingAnswer answers){
    this();
    answer = answers;
  }

  /**
   * The answer overlay becomes the frame's glass pane, so it is drawn over the frame's contents.
   */
  public void buildMenu(JInternalFrame frame){

    answer = new RootFindingAnswer();
    frame.setGlassPane(answer);
    answer.setVisible(true);
    answer.repaint();
  }

  /**
   * The owners are set so the input and options panels can call back into this tool. The options
   * panel lives in its own frame, shown and hidden by showOptions and closeOptions.
   */
  public RootFindingTool(String name) {
    super(name, new RootFindingInput(), new RootFindingOptions());
    inputPanel = (RootFindingInput)this.getInputPanel();
    inputPanel.setOwner(this);
    RootFindingOptions options =
      (RootFindingOptions)this.getOptionsPanel();
    options.setOwner(this);
    this.options = new JFrame("Options for Root Finding Applet");
    this.options.setSize(400, 210);
    this.options.getContentPane().add(options);
    plotPanel = (Plot2DPanel)this.getPlotPanel();
    this.plotPanel.setPlotBounds(-1.0, 1.0, -1.0, 1.0);

    // Every cell of both arrays is filled, so createRootGraphics never meets a null shape in the
    // first 25 rows.
    for( int i = 0; i < 5; i++)
    	for( int j = 0; j < 25; j++ ) {
      		lines[j][i] = new Line(0.0, 0.0, 0.0, 0.0, Color.RED, plotPanel);
      		ovals[j][i] = new Oval(0.0, 0.0, 0.0, 0.0, Color.RED, Color.BLACK, plotPanel);
    	}

    inputPanel.middlePanel.add(new RootFindingZoomButton(this));
  }


  /**
   * setFunction runs on every redraw, so edits in the input panel take effect. When the input
   * cannot be read, function is null and this returns null.
   */
  public GraphicsComponent createGraphicsComponent() {
    /* while iterating, draw the root finding graphics and set the answer
     * values to the current values of initial [,second]
     */

    this.setFunction();
    if(iterate && iterations > 0) {
    	this.createRootGraphics();
    	this.updateAnswer();
    }
    if (function != null) {
      return super.createGraphicsComponent();
    }
    else
      return null;
  }

  /**
   * Draws the step held in row iterations for the chosen method. With the overlay on, rows 1 to
   * iterations−1 are first turned gray with thin strokes, and all rows up to the current one are
   * added. Otherwise only the current row is added. Shapes go straight onto plotPanel, after
   * updatePanel has cleared its list.
   */
  public void createRootGraphics() {
    String method = inputPanel.getMethod();

    // Past the last row, the rows are copied into longer arrays; new rows are filled as in the
    // constructor.
    if( iterations >= lines.length ) {
      // For example, iterations = 30 with 25 rows gives 55 rows; rows 0 to 24 keep their shapes,
      // and rows 25 to 54 get new red shapes.
      Line [][] l = new Line[iterations + 25][5];
      Oval [][] o = new Oval[iterations + 25][5];
      for( int j = 0; j < l.length; j++ )
        for( int i = 0; i < 5; i++ ) {
          l[j][i] = j < lines.length ? lines[j][i] : new Line(0.0, 0.0, 0.0, 0.0, Color.RED, plotPanel);
          o[j][i] = j < ovals.length ? ovals[j][i] : new Oval(0.0, 0.0, 0.0, 0.0, Color.RED, Color.BLACK, plotPanel);
        }
      lines = l;
      ovals = o;
    }

    // Three shades tell apart the first point, the second point and the new point.
    Color c1 = new Color( 0, 180, 255 );
    Color c2 = new Color( 0, 150, 240 );
    Color c3 = new Color( 0, 110, 200 );

    if( method.equals("Newton") ){
            try {
    		if(olayRoot != null && ((Boolean)olayRoot).booleanValue() == true ) {
      		// create all lines and ovals in gray except the most
      		// 		recent iteration
    			for( int x = 1; x < iterations; x++ ) {
      				lines[x][0].setLineColor(Color.gray);
      				lines[x][0].setStrokeSize(2);
      				lines[x][1].setLineColor(Color.gray);
      				lines[x][1].setStrokeSize(2);
      				lines[x][2].setLineColor(Color.gray);
      				lines[x][2].setStrokeSize(2);
      				ovals[x][0].setOvalProp(Color.gray, Color.black, 7, 7);
      				ovals[x][1].setOvalProp(Color.gray, Color.black, 7, 7);
    			}
    		}

		// Newton: ix is the start point and x the new estimate. With ix = 1 and x = 1.5 for f(x) =
		// x² − 2, the segments run (1,0)–(1,−1), (1,−1)–(1.5,0) and (1.5,0)–(1.5,0.25). An
		// evaluation failure is only printed, and the shapes are still added below.
		double x = initialDraw[1];
		double y = function.evaluate( indVar, x );
		double ix = initialDraw[0];
		double iy = function.evaluate( indVar, ix );

    		//create the most recent lines and ovals (according to the current iteration)
		lines[iterations][0].setLine(ix, 0, ix, iy);
		lines[iterations][0].setLineColor(c1);
		lines[iterations][0].setStrokeSize(5);

		lines[iterations][1].setLine( ix, iy, x, 0);
		lines[iterations][1].setLineColor(Color.red);
		lines[iterations][1].setStrokeSize(5);

		lines[iterations][2].setLine( x, 0, x, y);
		lines[iterations][2].setLineColor(c2);
		lines[iterations][2].setStrokeSize(5);

	    	ovals[iterations][0].setOval( ix, iy, 12, 12, c1, Color.black);
		ovals[iterations][1].setOval( x, y, 12, 12, c2, Color.black);
	    }	catch(Exception e){ e.printStackTrace(); }
	    // display graphics objects
	    if(olayRoot != null && ((Boolean)olayRoot).booleanValue() == true )
      		for ( int m = 1; m < this.iterations+1; m++ ) {
		        this.plotPanel.addGraphicsObject( lines[m][0] );
		        this.plotPanel.addGraphicsObject( lines[m][1] );
		        this.plotPanel.addGraphicsObject( lines[m][2] );
	        	this.plotPanel.addGraphicsObject( ovals[m][0] );
    			this.plotPanel.addGraphicsObject( ovals[m][1] );
    		}
    	else {
      		this.plotPanel.addGraphicsObject( lines[iterations][0] );
      		this.plotPanel.addGraphicsObject( lines[iterations][1] );
      		this.plotPanel.addGraphicsObject( lines[iterations][2] );
      		this.plotPanel.addGraphicsObject( ovals[iterations][0] );
    		this.plotPanel.addGraphicsObject( ovals[iterations][1] );
		}
    }// end if method.equals("Newton")

    if( method.equals("Secant") ){
            try	{
    		if(olayRoot != null && ((Boolean)olayRoot).booleanValue() == true ) {
                	//	True
    			for( int x = 1; x < iterations; x++ ) {
      				lines[x][0].setLineColor(Color.gray);
      				lines[x][0].setStrokeSize(2);
      				lines[x][1].setLineColor(Color.gray);
				lines[x][1].setStrokeSize(2);
      				lines[x][2].setLineColor(Color.gray);
				lines[x][2].setStrokeSize(2);
      				lines[x][3].setLineColor(Color.gray);
				lines[x][3].setStrokeSize(2);
      				ovals[x][0].setOvalProp(Color.gray, Color.black, 7, 7);
				ovals[x][1].setOvalProp(Color.gray, Color.black, 7, 7);
				ovals[x][2].setOvalProp(Color.gray, Color.black, 7, 7);
    			}
    		}
      		// Secant: ix1 and ix2 are the two start points, and x is the new estimate stored at
      		// initialDraw[3] by nextStep.
      		double ix1 = initialDraw[0],
		     iy1 = function.evaluate( indVar, ix1 ),
		     ix2 = initialDraw[1],
		     iy2 = function.evaluate( indVar, ix2 ),
		     x = initialDraw[3],
		     y = function.evaluate( indVar, x );


    		//create most recent lines and ovals (for current iteration)
		lines[iterations][0].setLine( ix1, 0, ix1, iy1);
		lines[iterations][0].setLineColor(c1);
		lines[iterations][0].setStrokeSize(5);
      		lines[iterations][1].setLine( ix2, 0, ix2, iy2);
		lines[iterations][1].setLineColor(c2);
      		lines[iterations][1].setStrokeSize(5);
      		lines[iterations][2].setLine( x, 0, x, y);
      		lines[iterations][2].setLineColor(c3);
      		lines[iterations][2].setStrokeSize(5);

      		// When x lies outside both start points, the red segment is drawn to (x,0) from a
      		// start point. Otherwise it joins the two curve points. For ix1 = 1, ix2 = 2 and x =
      		// 3, the second override applies, so the segment runs from (2, f(2)) to (3,0).
      		if( ((x < ix1) && (x < ix2)) || ((x > ix1) && (x > ix2))) {
        		lines[iterations][3].setLine( ix1, iy1, x, 0);
			if(ix1 > ix2 && ix1 < 0 && ix2 < 0)
          			lines[iterations][3].setLine( ix2, iy2, x, 0);
			if(ix1 < ix2 && ix1 > 0 && ix2 > 0)
          			lines[iterations][3].setLine( ix2, iy2, x, 0);
      		}
		else
        		lines[iterations][3].setLine( ix1, iy1, ix2, iy2);
      		lines[iterations][3].setLineColor(Color.red);
      		lines[iterations][3].setStrokeSize(5);

      		ovals[iterations][0].setOval( ix1, iy1, 12, 12, c1, Color.black);
      		ovals[iterations][1].setOval( ix2, iy2, 12, 12, c2, Color.black);
      		// The new-estimate oval sits on the axis at (x,0), not on the curve as in the other
      		// two methods.
      		ovals[iterations][2].setOval( x, 0, 12, 12, c3, Color.black);
    	} // end try
	catch(Exception e){ e.printStackTrace(); }

    	if(olayRoot!= null && ((Boolean)olayRoot).booleanValue() == true )
      		for ( int m = 1; m < this.iterations+1; m++ ) {
        		this.plotPanel.addGraphicsObject( lines[m][0] );
        		this.plotPanel.addGraphicsObject( lines[m][1] );
		        this.plotPanel.addGraphicsObject( lines[m][2] );
        		this.plotPanel.addGraphicsObject( lines[m][3] );
      			this.plotPanel.addGraphicsObject( ovals[m][0] );
      			this.plotPanel.addGraphicsObject( ovals[m][1] );
      			this.plotPanel.addGraphicsObject( ovals[m][2] );
      		}
	else {
      		this.plotPanel.addGraphicsObject( lines[iterations][0] );
      		this.plotPanel.addGraphicsObject( lines[iterations][1] );
      		this.plotPanel.addGraphicsObject( lines[iterations][2] );
      		this.plotPanel.addGraphicsObject( lines[iterations][3] );
      		this.plotPanel.addGraphicsObject( ovals[iterations][0] );
      		this.plotPanel.addGraphicsObject( ovals[iterations][1] );
      		this.plotPanel.addGraphicsObject( ovals[iterations][2] );
    		}
  	} // end if method.equals("Secant")


    	if(method.equals("Bisection")) {
                try {
      			if(olayRoot != null && ((Boolean)olayRoot).booleanValue() == true ) {
                		// True
      				for( int x = 1; x < iterations; x++ ) {
        				lines[x][0].setLineColor(Color.gray);
        				lines[x][0].setStrokeSize(2);
					lines[x][1].setLineColor(Color.gray);
        				lines[x][1].setStrokeSize(2);
					lines[x][2].setLineColor(Color.gray);
        				lines[x][2].setStrokeSize(2);
        				ovals[x][0].setOvalProp(Color.gray, Color.black, 7, 7);
        				ovals[x][1].setOvalProp(Color.gray, Color.black, 7, 7);
        				ovals[x][2].setOvalProp(Color.gray, Color.black, 7, 7);
				}
			}

			// Bisection: the midpoint is computed here from the interval ends. Ends 0 and 2 give x
			// = 1 and a red line from (1,0) to (1,f(1)).
			double ix1 = initialDraw[0],
			     iy1 = function.evaluate( indVar, ix1 ),
			     ix2 = initialDraw[1],
			     iy2 = function.evaluate( indVar, ix2 ),
			     x = (ix2+ix1)/2,
			     y = function.evaluate( indVar, x );


            	// create most recent lines and ovals (according to current iteration)
			lines[iterations][0].setLine( ix1, 0, ix1, iy1);
			lines[iterations][0].setLineColor(c1);
			lines[iterations][0].setStrokeSize(5);
			lines[iterations][1].setLine( ix2, 0, ix2, iy2);
			lines[iterations][1].setLineColor(c2);
			lines[iterations][1].setStrokeSize(5);
			lines[iterations][2].setLine( x, 0, x, y);
			lines[iterations][2].setLineColor(Color.red);
			lines[iterations][2].setStrokeSize(5);

			ovals[iterations][0].setOval( ix1, iy1, 12, 12, c1, Color.black);
			ovals[iterations][1].setOval( ix2, iy2, 12, 12, c2, Color.black);
			ovals[iterations][2].setOval( x, y, 12, 12, Color.red, Color.black);

		}
		catch(Exception e){ e.printStackTrace(); }


		if(olayRoot != null && ((Boolean)olayRoot).booleanValue() == true ) {
        		// True
			for ( int m = 1; m < this.iterations+1; m++ ){
            			this.plotPanel.addGraphicsObject( lines[m][0] );
                		this.plotPanel.addGraphicsObject( lines[m][1] );
                		this.plotPanel.addGraphicsObject( lines[m][2] );
                		this.plotPanel.addGraphicsObject( ovals[m][0] );
                		this.plotPanel.addGraphicsObject( ovals[m][1] );
                		this.plotPanel.addGraphicsObject( ovals[m][2] );
			}
		}
		else {
			this.plotPanel.addGraphicsObject( lines[iterations][0] );
			this.plotPanel.addGraphicsObject( lines[iterations][1] );
			this.plotPanel.addGraphicsObject( lines[iterations][2] );
			this.plotPanel.addGraphicsObject( ovals[iterations][0] );
			this.plotPanel.addGraphicsObject( ovals[iterations][1] );
			this.plotPanel.addGraphicsObject( ovals[iterations][2] );
		}
    	}
  }

  /**
   * nextStep calls updatePanel before writing new values into the text fields. So on step 1 the
   * fields still hold the values the run started from.
   */
  public void updateAnswer(){
    if(iterations == 1){ // if the 1st iteration
     initial = inputPanel.getInitialValue();  // copy initial and the next current value
     second = inputPanel.getSecondValue();
    }
	answer.setInitial(initial);   // set values in the JLabels
	answer.setSecond(second);
	answer.setAnswer(answerValue);
	answer.setIterations(iterations);
	answer.repaint();
  } //end updateAnswer

  /**
   * Runs up to numberIterations steps. Each step refreshes the function, decides whether the run
   * continues, computes, redraws and writes results back. The loop stops early on NaN input, an
   * error flag or a found answer.
   */
  public void nextStep() {
	iterate = true;
        try {
		// A different function resets iterations to 0, so the continuity check below starts the
		// row count again at 1.
		oldFunction = function;	// save old function
		this.setFunction();
    	     	if( function != null && oldFunction != null){
			if( !function.equals(oldFunction))
        			iterations = 0;  // changed functions - reset
    		} // end if function != null

		String method = inputPanel.getMethod(); //get method
		numberIterations = inputPanel.getNumberIterations();
		String on = "0";
		String sn = "0";
		String xn = "0";
		double [] in = new double[3];

		// Each pass is timed, so each step takes about two seconds in total.
		for(int x = 0; x < numberIterations; x++ ){
			long timeToSleep;
			long t1 = System.currentTimeMillis();
        		if(method.equals("Newton")) { // if newton

          			if(Double.isNaN(inputPanel.getInitialValue())) break;

          			// If the field still shows the last computed value (within 0.00001), the run
          			// continues and iterations grows, e.g. from 3 to 4. A user edit restarts at 1.
          			// A difference of exactly 0.00001 leaves iterations unchanged.
          			double onCheck = calculatedValues[0] - inputPanel.getInitialValue();

		          	if(Math.abs(onCheck) < .00001) {
              					iterations++;
           			}
		          	else if( Math.abs(onCheck) > .00001) {
              					iterations = 1;  // a new current value - reset iterations to 1
				}

		          	in[0] = inputPanel.getInitialValue(); //intial value
				initialDraw[0] = in[0];
          			// A new method object is built each pass with the current delta and epsilon
          			// fields.
          			newton = new NewtonMethod(inputPanel.getDeltaValue(),
					  inputPanel.getEpsilonValue());
          			calculatedValues[0] =
				newton.findRoot(in[0], function, indVar);

			// On an error, this stops before anything is drawn or written back.
			if(newton.errorFound){
				iterations=1;
				break; //exit for loop bad function
        		}

			initialDraw[1] = calculatedValues[0];
			answerValue = calculatedValues[0];
            		// This redraws before the text fields are overwritten; updateAnswer relies on
            		// that order.
            		this.updatePanel();
          		on = this.convert(calculatedValues[0]); //new initial value
          		inputPanel.setInitialValue(on);

			if(newton.answerFound){
				iterations = 1;
				break; //exit for loop
			}
        	} // end newton
        	else if(method.equals("Secant")) { // if Secant
          		if(Double.isNaN(inputPanel.getInitialValue())) break;

          		double onCheck = calculatedValues[0] - inputPanel.getInitialValue();
          		double snCheck = calculatedValues[1] - inputPanel.getSecondValue();

          		if(Math.abs(onCheck) < .00001 && Math.abs(snCheck) < .00001){
              				iterations++; //increase the number of iterations
        	  	} // end if
          		if(Math.abs(onCheck) > .00001 || Math.abs(snCheck) > .00001) {
              				iterations = 1; //	a new value
			}

          		in[0] = inputPanel.getInitialValue(); // gather values
	          	in[1] = inputPanel.getSecondValue();
		  	initialDraw[0] = in[0];
		  	initialDraw[1] = in[1];

	          	secant =
			new SecantMethod(inputPanel.getDeltaValue(),
				   inputPanel.getEpsilonValue());
		  	// calculatedValues[0] becomes the new first value, and calculatedValues[1] the new
		  	// second value and the drawn estimate.
		  	calculatedValues = secant.findRoot(in, function, indVar);
			if(secant.errorFound){
				iterations=1;
				break;
			}

			initialDraw[3] = calculatedValues[1];

          		on = convert(calculatedValues[0]);  // new initial value
          		sn = convert(calculatedValues[1]);  // new second value
		  	answerValue = calculatedValues[1];
          		this.updatePanel();
          		inputPanel.setInitialValue(on); // set values back into the
          		inputPanel.setSecondValue(sn);	// text fields
	  		if(secant.answerFound){
              			iterations = 1;
				break; // exit for loop
          		}
        	} // end Secant
	      	else if(method.equals("Bisection")){
          		if(Double.isNaN(inputPanel.getInitialValue())) break;
          		double onCheck = calculatedValues[0] - inputPanel.getInitialValue();
          		double snCheck = calculatedValues[1] - inputPanel.getSecondValue();

			if(Math.abs(onCheck) < .00001 && Math.abs(snCheck) < .00001)
              			iterations++;

          		if(Math.abs(onCheck) > .00001 || Math.abs(snCheck) > .00001)
              			iterations = 1; // must be a new value go back to 1 iteration

          		in[0] = inputPanel.getInitialValue(); // get values from text fields
	          	in[1] = inputPanel.getSecondValue();
	          	initialDraw[0] = in[0];
		  	initialDraw[1] = in[1];

		  	bisection =
				    new BisectionMethod(inputPanel.getDeltaValue(),
				   inputPanel.getEpsilonValue()); //create new bisection
		  	calculatedValues = bisection.findRoot(in, function, indVar);
			if(bisection.errorFound){
				iterations=1;
				break;
        		}
			on = convert(calculatedValues[0]); // establish the current
			sn = convert(calculatedValues[1]); // values for new text fields
			// The reported answer is the midpoint of the interval the step started with, matching
			// the drawn red line: ends 0 and 2 give 1.
			answerValue = (initialDraw[0]+initialDraw[1])/2;

			this.updatePanel();

          		inputPanel.setInitialValue(on);  //  reset values
          		inputPanel.setSecondValue(sn);
	  		if(bisection.answerFound){
              			iterations = 1;
				break; // exit for loop
          		}

          	} //end bisection
		 // A step taking 300 ms sleeps 1700 ms; one taking over 2000 ms does not sleep.
		 long t2 = System.currentTimeMillis();
    		 long timeUsed = t2-t1;
      		 timeToSleep = 2000 - timeUsed;
      		 if(timeToSleep < 0)
         	 	timeToSleep = 0;

      		 // With numberIterations = 3, it sleeps after passes 0 and 1 but not after the last
      		 // pass.
      		 if(numberIterations - x != 1)  // if not at last iteration
         	 	try { Thread.sleep(timeToSleep); }
         	 	catch(Exception e){}

      	}// end for (for number of iterations)
    }
    catch(Exception e){ // something went wrong: tell the user, in the engine's words where it gave them
      e.printStackTrace();
      errorMessage(e instanceof RuntimeException ? "The step could not be completed." : e.getMessage());
    }
    // Reached after exceptions too, so later redraws, such as zooms, leave the step graphics out.
    iterate = false;
  } // end nextStep()

  /**
   * Reads the function, variable and overlay flag from verified input. The x bounds read
   * beforehand are re-applied with the current y bounds, so the x range stays as it was before the
   * call. On any failure, function and indVar become null, and olayRoot keeps its earlier value.
   */
  public void setFunction() {
    try {
      double xmin = this.plotPanel.getXMin();
      double xmax = this.plotPanel.getXMax();
      Map options = super.verifyInput();
      this.plotPanel.setPlotBounds( xmin, xmax,
	                       this.plotPanel.getYMin(),
                      	this.plotPanel.getYMax() );
      this.function = (Function)options.get("FUNCTION");
      this.indVar = (Variable)options.get("IND_VARIABLE");
      this.olayRoot = options.get("OVERLAYROOT");

    }
    catch (Exception e) {
      this.function = null;
      this.indVar = null;
    }

  } // end setFunction

  public Variable getIndependentVar() {
    return this.indVar;
  }

  /**
   * The list is cleared first, then the function component is added, and the step shapes are added
   * inside that call, then the axes. For runs of several steps it paints at once, so each step
   * appears before nextStep sleeps; a single step uses an ordinary repaint.
   */
  public void updatePanel(){
	this.plotPanel.clearGraphicsList();
	this.plotPanel.addGraphicsObject(this.createGraphicsComponent());
	this.axes = new Plot2DAxes(plotPanel);
	this.plotPanel.addGraphicsObject(this.axes);

	if(numberIterations > 1)
		this.plotPanel.paintImmediately( 0, 0, 2000, 2000);
	else
		this.plotPanel.repaint();
  }

  public void showOptions(){
    this.options.setVisible(true);
  }

  public void closeOptions(){
    this.options.setVisible(false);
  }

  public void showAnswers(){
    answer.setVisible(true);
  }

  public void hideAnswers(){
    answer.setVisible(false);
  }

  /**
   * Formats with eight decimals, e.g. 1.5 becomes "1.50000000". NaN becomes "n/a".
   */
  private String convert (double d) {

     if (Double.isNaN(d) )
	return "n/a";
    DecimalFormat df = new DecimalFormat("0.00000000");

    return df.format(d);
  }
} // end RootFindingTool
