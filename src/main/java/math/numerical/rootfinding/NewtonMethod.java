package math.numerical.rootfinding;

import javax.swing.JOptionPane;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
 * Root finding using Newton's Method
 * Will only work if the function is differentiable
 * In other words, uses the line tangent to the current point to locate the root
 */
public class NewtonMethod extends RootFinding {

	private Function derivative;
	public boolean errorFound;
	public boolean answerFound;
	
	/**
	 * Default constructor
	 */
	public NewtonMethod()
	{
		super();
	}
	
	/**
	 * Constructor with delta and epsilon error settings
	 */
	public NewtonMethod( double deltaError, double epsilonError )
	{
		super( deltaError, epsilonError );
	}
	
	/**
	 * Resets internal data
	 */
	public void reset()
	{
		// findRoot recomputes the derivative on every call anyway.
		this.derivative = null;
	}
	
	/**
	 * Perform an iterative step
	 * @return New root estimate
	 */
	public double findRoot( double rootEstimate, Function f, Variable v) throws VariableUndefinedException, UnacceptableVariableException
	{
		errorFound = false;
		answerFound = false;
		
		this.setFunction( f, v);
		double rootEstim = rootEstimate;
		double yVal = this.evaluate( rootEstim );
		derivative = f.differentiate( v );
		// For f=x²-2 at x=1: 1-(-1)/2 = 1.5.
		double newXVal = rootEstim - yVal/this.derivative.evaluate( v, rootEstim );		//x[i+1] = x[i] - f(x[i])/f'(x[i])
		
		// A zero slope gives infinity or NaN, and slopes below 1e-15 are also rejected. The error
		// is flagged and the estimate is given back unchanged; the bad step is neither stored nor tested.
		if (newXVal == Double.POSITIVE_INFINITY || newXVal == Double.NEGATIVE_INFINITY || Double.isNaN( newXVal ) || Math.abs( this.derivative.evaluate( v, rootEstim ) ) < 1e-15)
		{
			JOptionPane.showMessageDialog( null, "ERROR - GOES TO INFINITY", "ERROR!", JOptionPane.ERROR_MESSAGE );
			errorFound = true;
			return rootEstim;
		}
		
		yVal = this.evaluate( newXVal );
		// The epsilon test runs first, so when both hold, only the epsilon result is reported.
		if ( Math.abs( yVal ) < this.getEpsilonError() )
		{
			JOptionPane.showMessageDialog( null, "Answer Found!  Answer = " + newXVal + " \n" + "Epsilon Error: " + Math.abs( yVal ) , "Congratulations!", JOptionPane.INFORMATION_MESSAGE );
			answerFound = true;
			return newXVal;
		}
		if ( Math.abs( newXVal - rootEstim ) < this.getDeltaError() )
		{
			JOptionPane.showMessageDialog( null, "Answer Found!  Answer = " + rootEstim + " \n" + "Delta Error: " + Math.abs( newXVal - rootEstim ) , "Congratulations!", JOptionPane.INFORMATION_MESSAGE );
			answerFound = true;
			return newXVal;
		}
		
		return newXVal;
	}
	
}
