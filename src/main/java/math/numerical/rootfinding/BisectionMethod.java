package math.numerical.rootfinding;

import javax.swing.JOptionPane;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
 * Root finding using the bisection method
 * Requires a positive and negative y value within initial guess
 */
public class BisectionMethod extends RootFinding {

	private Function derivative;
	/**
	 * Reset at the start of each findRoot call. Callers read them afterwards to learn how the step
	 * ended.
	 */
	public boolean errorFound;
	public boolean answerFound;
	
	/**
	 * Default constructor
	 */
	public BisectionMethod()
	{
		super();
	}
	
	/**
	 * Constructor with delta and epsilon error settings
	 */
	public BisectionMethod( double deltaError, double epsilonError )
	{
		super( deltaError, epsilonError );
	}
	
	
	
	/**
	 * Using current aspects of boundries, will guess a new set and see to overwrite a certain location in order to fit bounds
	 * 
	 * @param bounds
	 * @return New bounds
	 */
	public double[] findRoot( double[] bounds, Function f, Variable v ) throws VariableUndefinedException, UnacceptableVariableException
	{
		errorFound = false;
		answerFound = false;
		
		this.setFunction( f, v);
		double x0 = bounds[0];
		double x1 = bounds[1];
		
		double y0 = evaluate( x0 );
		double y1 = evaluate( x1 );
		double interval = x1-x0;		//Interval
		
		// sign counts zero as positive, so an endpoint with y exactly 0 pairs only with a negative
		// one.
		if ( BisectionMethod.sign( y0 ) == BisectionMethod.sign( y1 ) )
		{
			JOptionPane.showMessageDialog( null, "Initial guesses must contain a positive Y and a negative Y.", "ERROR", JOptionPane.ERROR_MESSAGE );
			// The caller's array is overwritten in place, and NaN bounds mark the failed step.
			bounds[0] = Double.NaN;
			bounds[1] = Double.NaN;
			errorFound = true;
			return bounds;
		}
		
		double dx = interval/2;
		double xM = x0+dx;
		double yM = evaluate( xM );
		
		// Keeps the half whose endpoints still differ in sign.
		if( BisectionMethod.sign( y0 ) == BisectionMethod.sign( yM )  )
		{
			bounds[0] = xM;
			bounds[1] = x1;
		}
		else
		{
			bounds[0] = x0;
			bounds[1] = xM;
		}
		
		// dx is half the old interval. The bounds have already been narrowed before either
		// stopping test.
		if ( Math.abs( dx ) < this.getDeltaError() )
		{
			JOptionPane.showMessageDialog( null, "Answer Found! Answer = " + xM + " \n" + "Delta Error: " + Math.abs( dx ), "Congratulations!", JOptionPane.INFORMATION_MESSAGE );
			answerFound = true;
			return bounds;
		}
		if ( Math.abs( yM ) < this.getEpsilonError() )
		{
			JOptionPane.showMessageDialog( null, "Answer Found!  Answer = " + xM + " \n" + "Epsilon Error: " + Math.abs( yM ) , "Congratulations!", JOptionPane.INFORMATION_MESSAGE );
			answerFound = true;
			return bounds;
		}
		
		return bounds;
	}
	
	
	/**
	 * Returns the sign of the double
	 * @param x
	 * @return -1 if negative, 1 otherwise
	 */
	private static int sign( double x )
	{
		if ( x < 0 )
			return -1;
		else
			return 1;
	}
	
}
