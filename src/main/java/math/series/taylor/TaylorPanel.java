/*
 * Builds the Taylor polynomial of an entered function about a chosen center and draws it in green.
 * It can also draw a red dashed remainder envelope and the original function, and it reports |f(x)
 * − T(x)| at a typed or clicked x. updatePanel clears the plot and calls createGraphicsComponent.
 * That first runs updatePolynomial, which re-reads the function through setFunction and adds the
 * polynomial and envelope lines straight to the plot panel. It then returns the original graph
 * only when overlay is chosen. The fields function, indVar and taylor hold the last build for
 * getError, getEnvelope and mouse clicks.
 */
package math.series.taylor;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.GraphicPlotting;
import math.Polynomial;
import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

public final
class TaylorPanel
	extends Plot2DTool
	implements MouseListener
{
// instance fields //
private Function				function;
private Variable				indVar;
private Polynomial			taylor;
/**
 * Field initializers run after the superclass constructor returns, so this cast sees the
 * TaylorInput passed to super and is ready when the constructor body calls setOwner.
 */
private TaylorInput			inputPanel  = (TaylorInput) getInputPanel();
private Plot2DPanel			plotPanel;
private JFrame				options;
private boolean			printPoly;
private TaylorAnswer		taylorAnswer;

// Accessor Methods //
public
Variable getIndependentVar()
{
	return indVar;
}

public
double getError(double x)
{
	// Gives 0.0 without a function or polynomial. For example, with f = x² and T = 1 + 2(x − 1), x
	// = 2 gives |4 − 3| = 1.
	if (function == null || taylor == null)
	{
		return 0.0;
	}
	else
	{
		return Math.abs(evalFunction(function, x) - taylor.evaluate(x));
	}
}

//====================================================================\\
// the constructors //
public TaylorPanel(boolean printPoly, TaylorAnswer ans)
{
	this("Taylor Applet", printPoly, ans);
	
}

public
TaylorPanel(String appletName)
{
	this(appletName, true, new TaylorAnswer());

	
}

@Override
public
void buildMenu(JInternalFrame gui)
{
	
	// Does for the internal frame what the applet's init does, so the polynomial text overlays
	// this frame too.
	gui.setGlassPane(taylorAnswer);
	taylorAnswer.setOpaque(false);
	taylorAnswer.setVisible(true);
	taylorAnswer.repaint();
}

public
TaylorPanel(String appletName, boolean printPoly, TaylorAnswer ans)
{
	super(appletName, new TaylorInput(), new TaylorOptions());
	inputPanel.setOwner(this);
	this.printPoly = printPoly;
	taylorAnswer = ans;

	if (printPoly) inputPanel.removeEnvelopeButton();

	TaylorOptions options_Panel = (TaylorOptions) getOptionsPanel();
	options_Panel.setOwner(this);
	options = new JFrame("Options for Taylor Applet");
	options.setSize(400, 210);
	options.getContentPane().add(options_Panel);

	plotPanel = (Plot2DPanel) getPlotPanel();
	plotPanel.addMouseListener(this);

}

@Override
public
GraphicsComponent createGraphicsComponent()
{
	// need to set function and taylor before each new graphicsComponent is added //
	updatePolynomial();

	// The Taylor line and envelope are already on the plot here. Only the original graph depends
	// on this result, and null is returned without a function or with overlay off.
	return ((function != null && inputPanel.overlayOriginalPlot()) ?
			  super.createGraphicsComponent() : null);
}

// Support Methods //
private
void updatePolynomial()
{
	setFunction();

	if (function == null) return;

	double centerAround = inputPanel.getCenterAround();
	int order			  = inputPanel.getOrder();
	StringBuffer buf	  = new StringBuffer();
	// Cleared first so that a failing getTaylor leaves getError returning 0.0 rather than using
	// the previous polynomial.
	taylor = null;
	
	// build the subscript digits of the order //
	int i = order;
	String subscript	= "";
	
	// Turns the order into subscript digits. For 12 it appends subscript 1 (12 / 10), sets i to 2,
	// appends subscript 2 and drops i to −8 to stop. For 7 it appends subscript 7 once.
	while (i >= 0)
	{
		if (i < 10)
		{
			subscript = subscript + getSubscript(i);
			i = i - 10;
		}
		else
		{
			subscript = subscript + getSubscript(i / 10);
			i = i % 10;
		}
	}

	
	try
	{
		taylor = Polynomial.getTaylor(function, indVar, order, centerAround, buf);
		taylorAnswer.setTaylor(
				"T" + subscript + "(x) = " + buf.toString());

		plotPanel.addGraphicsObject(GraphicPlotting.getPlottingLine(taylor, plotPanel,
				Color.GREEN));

		if (inputPanel.drawEnvelope())
			plotPanel.addGraphicsObject(getEnvelope(order, centerAround));
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
		errorMessage(ex.getMessage());
	}

	// Runs even after a failure, so the error labels and value follow the new state.
	inputPanel.updateError();
}

/**
 * Maps a digit 0 to 9 to its Unicode subscript character; any other value yields subscript zero.
 */
private char getSubscript(int i)
{
	switch (i)
			{
				case 0:
						return '\u2080';
					
				case 1:
					 return '\u2081';
				case 2:
					 return '\u2082';
				case 3:
					 return '\u2083';
				case 4:
					 return '\u2084';
				case 5:
					 return '\u2085';
				case 6:
					 return '\u2086';
				case 7:
					 return '\u2087';
				case 8:
					 return '\u2088';
				case 9:
					 return '\u2089';
				default:
					 return '\u2080';
					
			}
}

private
void setFunction()
{
	try
	{
		// On any failure both fields are cleared, so updatePolynomial stops early and getError
		// returns 0.0.
		Map prop = super.verifyInput();
		function   = (Function) prop.get("FUNCTION");
		indVar	   = (Variable) prop.get("IND_VARIABLE");
	}
	catch (Exception e)
	{
		function = null;
		indVar	 = null;
	}
}

public
void updatePanel()
{
	// Clearing must come first, because createGraphicsComponent adds the polynomial and envelope
	// lines itself and a later clear would remove them.
	plotPanel.clearGraphicsList();
	plotPanel.addGraphicsObject(createGraphicsComponent());
	plotPanel.repaint();
}

public LineList getEnvelope(int order, double centerAroundIn)
{
	
	Function tempFunc = function; 
	// Differentiates order + 1 times, for example three times for order 2, to get the derivative
	// used in the remainder bound.
	for (int i = 0; i <= order; i++)
	{
		try
		{
		tempFunc = tempFunc.differentiate(this.indVar).simplify();
		}
		catch(Exception e) { errorMessage(e.getMessage()); return null; }
	}

	LineList list		  = new LineList();
	int		numPoints   = 150;
	double		factorial	= 1;

	// Computes (order + 1)!: order 2 multiplies 3·2 = 6, and order 0 skips the loop, leaving 1.
	for (int i = order + 1; i > 1; i--)
	{
		factorial *= i;
	}

	double divide = 1.0 / factorial;
	// Step size that gives 150 steps across the visible x range.
	double increment = Math.abs(
			plotPanel.getXMax() - plotPanel.getXMin()) / numPoints;

	double centerAround			  = centerAroundIn;
	double errField					  = evalFunction(tempFunc, centerAround);
	double absErrField				  = Math.abs(errField);
	double absFuncValueAtT			  = absErrField;
	double absFuncValueAtMaxAbs  = absErrField;
	double absFuncValue;
	double error					  = Math.abs((absFuncValueAtT *
					Math.pow(Math.abs(centerAround - centerAroundIn), order + 1)) / factorial);
	double currValue				  = centerAroundIn;

	double maxAbs;
	double minAbs;
	
	int count = 0;

	// Walks right from the center to XMax; the bound grows with |x - a|^(order+1) times the
	// largest |f^(order+1)| (tempFunc) met so far.
	while (currValue <= plotPanel.getXMax())
	{
		Point2D.Double[] temp		  = new Point2D.Double[2];
		Point2D.Double[] temp2		  = new Point2D.Double[2];
		temp[0]	= new Point2D.Double(currValue, evalFunction(function, currValue) + error);
		temp2[0] = new Point2D.Double(currValue, evalFunction(function, currValue) - error);
		absFuncValue = Math.abs(evalFunction(tempFunc, currValue));

		// Keeps the largest |f^(n+1)| seen so far, so the bound never shrinks as x moves away from
		// a.
		if (absFuncValue > absFuncValueAtMaxAbs)
		{
			maxAbs				= currValue;
			absFuncValueAtMaxAbs = absFuncValue;
		}

		currValue  = currValue + increment;
		// Bound at the new x is max|f^(n+1)|·|x − a|^(n+1)/(n+1)!. For example, order 1, a max of
		// 2 and x − a = 0.5 give 2·0.25/2 = 0.25.
		error		  = absFuncValueAtMaxAbs * (
				Math.pow(Math.abs(currValue - centerAroundIn), order + 1)) * divide;
		temp[1]	= new Point2D.Double(currValue, evalFunction(function, currValue) + error);
		temp2[1] = new Point2D.Double(currValue, evalFunction(function, currValue) - error);


		// Only odd steps are kept, so each side is drawn as a dashed red curve above and below f.
		if (count % 2 != 0)
		{
			Line l1 = new Line(temp, plotPanel, Color.red);
			Line l2 = new Line(temp2, plotPanel, Color.red);
			list.add(l1);
			list.add(l2);
		}

		count++;
	}

	// Resets the running maximum and the error to the center before walking left to XMin in the
	// same way.
	currValue  = centerAroundIn;
	absFuncValue = Math.abs(evalFunction(tempFunc, currValue));
	absFuncValueAtMaxAbs  = Math.abs(absFuncValue);
	absFuncValueAtT = absErrField;
	error = Math.abs( (absFuncValueAtT *
				Math.pow(Math.abs(currValue - centerAroundIn), order + 1)) / factorial);
	count = 0;

	while (currValue >= plotPanel.getXMin())
	{
		Point2D.Double[] temp = new Point2D.Double[2];
		Point2D.Double[] temp2 = new Point2D.Double[2];
		temp[0] = new Point2D.Double(currValue, evalFunction(function, currValue) + error);
		temp2[0] = new Point2D.Double(currValue, evalFunction(function, currValue) - error);
		absFuncValue = Math.abs(evalFunction(tempFunc, currValue));

		if (absFuncValue > absFuncValueAtMaxAbs)
		{
			minAbs				= currValue;
			absFuncValueAtMaxAbs  = absFuncValue;
		}

		currValue  = currValue - increment;
		error = Math.abs((absFuncValueAtMaxAbs*(
				Math.pow(Math.abs(currValue - centerAroundIn), order + 1))) / factorial);
		temp[1] = new Point2D.Double(currValue, evalFunction(function, currValue) + error);
		temp2[1] = new Point2D.Double(currValue, evalFunction(function, currValue) - error);

		if (count % 2 != 0)
		{
			Line l1 = new Line(temp, plotPanel, Color.red);
			Line l2 = new Line(temp2, plotPanel, Color.red);
			list.add(l1);
			list.add(l2);
		}

		count++;
	}
	return list;
}

private
double evalFunction(Function func, double xValue)
{
	// Math.sqrt(-1) is NaN, which is returned when the function or variable is missing or
	// evaluation throws.
	double funcValue = Math.sqrt( -1);

	if (func == null)
	{
		System.out.println("function is null");
		return funcValue;
	}
	if (indVar == null)
	{
		System.out.println("indVar is null");
		return funcValue;
	}

	try
	{
		funcValue = func.evaluate(indVar, xValue);
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}
	return funcValue;
}

public
void showOptions()
{
	options.setVisible(true);
}

public
void closeOptions()
{
	options.setVisible(false);
}

// for MouseListener interface //
public
void mouseClicked(MouseEvent e)
{
	if (function != null)
	{
		setErrorField(plotPanel.getCoords(e).getX());
	}
}

public
void setErrorField(double x)
{
	inputPanel.setGetXErrorField(x);
	inputPanel.setClickErrorField(getError(x));
}

public
void mouseDragged(MouseEvent e)
{
}

public
void mouseMoved(MouseEvent e)
{
}

public
void mouseExited(MouseEvent e)
{
}

public
void mousePressed(MouseEvent e)
{
}

public
void mouseEntered(MouseEvent e)
{
}

public
void mouseReleased(MouseEvent e)
{
}
} // end of class TaylorPanel \\
