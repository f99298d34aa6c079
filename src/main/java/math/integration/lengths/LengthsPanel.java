package math.integration.lengths;

import java.awt.Color;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.Line;
import math.constants.IntegerConstant;
import math.functions.Add;
import math.functions.Power;
import math.functions.SquareRoot;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

/**
 * Calculates and draws lines along the curve and sums their lengths.
 *
 * @see math.integration.lengths.LengthsApplet
 * @see math.integration.lengths.LengthsAnswer
 * @see math.integration.lengths.LengthsInput
 * @see math.integration.lengths.LengthsOptions
 */
public final class LengthsPanel extends Plot2DTool 
{
	/**
	 * Function that the user entered
	 */
	private Function function;
	
	/**
	 * Converted into part of a function
	 */
	private Variable indVar;
	
	/**
	 * Input stuff
	 */
	LengthsInput inputPanel = (LengthsInput) getInputPanel();
		
	/**
	 * For drawing function
	 */
	Plot2DPanel plotPanel;
	
	/**
	 * Options
	 */
	private JFrame options;
	
	/**
	 * Lines
	 */
	private Line lines[];
	
	/**
	 * Number of lines in use
	 */
	private int numberLines;
	
	/**
	 * Text Area at Bottom
	 */
	private LengthsAnswer answer;
	
	/**
	 * Constructs this Panel with the given answer component
	 */
	public LengthsPanel(LengthsAnswer a)
		{this("Lengths Applet", a);}
	
	/**
	 * Creates new LengthsPanel
	 * 
	 * Only for tools
	 */
	public LengthsPanel(String title)
		{this(title, new LengthsAnswer());}
		
	
	/**
	 * Sets the answer component as the glass pane of the frame
	 */
	public void buildMenu(JInternalFrame frame)
	{
		// A glass pane starts hidden, so it is shown and painted here.
		frame.setGlassPane(answer);
		answer.setVisible(true);
		answer.repaint();
	}
	
	/**
	 * Creates new LengthsPanel
	 */
	public LengthsPanel(String title, LengthsAnswer answer)
	{
		super(title, new LengthsInput(), new LengthsOptions());
		
		// inputPanel is assigned by its field initializer, which runs after super returns, so it
		// can be used here. Setting the owner before updateLineWidth below keeps the width from
		// being NaN.
		inputPanel.setOwner(this);
		LengthsOptions options = (LengthsOptions) getOptionsPanel();
		
		this.answer = answer;
		
		options.setOwner(this);
		
		this.options = new JFrame("Options for Lengths Applet");
		this.options.setSize(400, 210);
		this.options.getContentPane().add(options);
		
		this.plotPanel = (Plot2DPanel) getPlotPanel();
		
		numberLines = 0;
		// One extra slot for the additional line in midpoint mode
		lines = new Line[LengthsInput.MAX_NUMBER_LINES+1];
		
		// All line objects are created once and reused. Each redraw only moves their endpoints.
		for(int k = 0; k < lines.length; k++)
			lines[k] = new Line(0.0, 0.0, 0.0, 0.0, Color.GREEN, plotPanel);
		
		
		inputPanel.updateLineWidth();
	}
	
	/**
	 * Updates the lines and their lengths.
	 *
	 * @return the plot of the function if it is to be overlaid, otherwise null
	 */
	public GraphicsComponent createGraphicsComponent()
	{
		//Make Lines 
		updateLines();
		updateLengths();
		inputPanel.updateLineWidth();
		
		// The curve itself is overlaid only when a valid function was parsed.
		if((function != null) && inputPanel.overlayOriginalPlot())
			return super.createGraphicsComponent();
		else
			return null;
	}
	
	/**
	 *Sets the function
	 *
	 * <dt><b>Precondition:</b><dd>None.
	 * <dt><b>Postcondition:</b><dd> If invalid Function obtained, function and indVar are null.
	 */
	private void setFunction()
	{
		try
		{
			// On any failure both function and indVar become null. Later steps treat a null
			// function as "nothing to draw".
			Map m = super.verifyInput();
		
			function = (Function) m.get("FUNCTION");
			indVar = (Variable) m.get("IND_VARIABLE");
		}
		catch(Exception e)//Catches null pointer exeptions too
		{
			function = null;
			indVar = null;
		}
	}
		
	/**
	 * Updates Length box
	 */
	private void updateLengths()
	{
		double sum = 0;
		
		// Only the first numberLines entries are current; the rest keep stale endpoints.
		for(int k = 0; k < numberLines; k++)
			sum += lines[k].getLength();
			
		this.answer.setApproximateAnswer(sum);
		
		updateActualAnswer();
	}
	
	/**
	 * Updates Actual Answer
	 */
	public void updateActualAnswer()
	{
		double actualAnswer = Double.NaN;
		
		//Calculate
		try
		{
			// Arc length integrand sqrt(1 + f'(x)^2). Example: f(x)=x on [-1,1] gives 2*sqrt(2),
			// about 2.828.
			SquareRoot s = new SquareRoot(new Add(new IntegerConstant(1L),
				new Power(function.differentiate(indVar)
				.simplify().getExpression(),
				new IntegerConstant(2L))));
				
			VariableSet set = new VariableSet();
			set.add(indVar);
		
			Function f = new Function(s, set);
			
			Integral i = new Integral(f, indVar, plotPanel.getXMin(), plotPanel.getXMax());
			actualAnswer = i.oneD();
		}
		catch(Exception e){}
		
		this.answer.setActualAnswer(actualAnswer);
	}
	
	/**
	 * Updates Panel
	 */
	public void updatePanel()
	{
		plotPanel.clearGraphicsList();
		plotPanel.addGraphicsObject(this.createGraphicsComponent());
		updateLengths();
		plotPanel.repaint();
	}
	
	/**
	 * Shows Options Frame
	 */
	public void showOptions()
		{options.setVisible(true);}
	
	/**
	 * Closes Options Frame
	 */
	public void closeOptions()
		{options.setVisible(false);}
	
	/**
	 * Makes the array of lines specified by the input panel
	 */
	public void updateLines()
		{setFunction(); newLineEvaluation(); }
	
	/**
	 * Method to make and evaluate lines
	 * 
	 * Will check for middle endpoint estimates and
	 * adjust the added line accordingly
	 */
	private void newLineEvaluation()
	{
		if(this.function == null)
		{
			numberLines = 0;
			return;
		}
			
		// In midpoint mode one more line is added below, so up to MAX_NUMBER_LINES+1 slots are
		// used.
		numberLines = inputPanel.getNumberLines();
			
		double width = inputPanel.getWidthLines();
		
		double min = plotPanel.getXMin();
		double y1 = 0.0;
		double y2 = 0.0;
		double x1 = 0.0;
		double x2 = 0.0;
		
		for(int k = 0; k < numberLines; k++)
		{
			// NaN, not 0, for a value that can't be evaluated: the line is then not drawn and the
			// sum shows "n/a".
			y1 = Double.NaN;
			y2 = Double.NaN;
			x1 = min;
			x2 = min + width;
			
			try
			{
				y1 = function.evaluate(indVar, x1);
					
				// In midpoint mode the first and last segments are half width. Example: 2 lines on
				// [-1,1] (width 1) gives [-1,-0.5], [-0.5,0.5], [0.5,1].
				if(((k == 0) || (k == (numberLines-1)))
					&& (inputPanel.getLRMOption()==LengthsInput.MIDDLE))
				{
					// The count grows only at k == 0, so the last-segment test then targets the
					// new final segment.
					if(k == 0)
						numberLines++;
					
					x2 -= width/2;
					// Shifting min back by a half keeps the following segments starting at the end
					// of the previous one.
					min -= width/2;
				}
				
				y2 = function.evaluate(indVar, x2);
			}
			catch(Exception b){}
				
			lines[k].setLine(x1, y1, x2, y2);
			// updatePanel clears the graphics list first, so the lines are not added twice.
			plotPanel.addGraphicsObject(lines[k]);
			
			min += width;
		}
		
		plotPanel.repaint();
	}
}
