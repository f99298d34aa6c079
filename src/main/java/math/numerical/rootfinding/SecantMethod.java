package math.numerical.rootfinding;

import javax.swing.JOptionPane;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

//This class calculates the secant method for the root finding tool
public class SecantMethod extends RootFinding
{
	private Function derivative;
	public boolean errorFound, answerFound;
	
	//Constructor of the Secant Method class
    public SecantMethod(){
		super();
    }
    
    public SecantMethod(double deltaError, double epsilonError){
    	super(deltaError, epsilonError);
    }

    //Method for the finding the Root through the Secant Method
    public double[] findRoot(double[] x, Function f, Variable v) throws VariableUndefinedException, UnacceptableVariableException{
    	
    	// Each call performs one secant step. The result is reset so a previous success does not
    	// carry over.
    	answerFound = false;
		setFunction(f, v);
	    double x0 = 0.00, x1 = 0.00, x2 = 0.00, y0 = 0.00, y1 = 0.00, y2 = 0.00;
	    x0 = x[0]; x1 = x[1];
	    
		y0 = evaluate(x0);
		y1 = evaluate(x1);
		
		// Secant step. For f = x^2 - 1, x0 = 0 and x1 = 2: y0 = -1, y1 = 3, so x2 = 2 - 3*(2/4) =
		// 0.5. Equal y values divide by zero.
		x2 = x1 - (y1)*((x1-x0)/(y1-y0));
		y2 = evaluate(x2);
		
		// Error Checking for Infs and NaNs
    	if (x2 == Double.POSITIVE_INFINITY || x2== Double.NEGATIVE_INFINITY || Double.isNaN(x2) || Math.abs(y1-y0) < 1e-15){
    		JOptionPane.showMessageDialog(null, "ERROR - GOES TO INFINITY", "ERROR!", JOptionPane.ERROR_MESSAGE);
    		errorFound = true;
    		// The caller's points stay as given; the bad step is neither stored nor tested.
    		return x;
    	}
		
    	// If Delta Error smaller than the preset error in the Root Finding Tool
		if (Math.abs(x2-x1)<getDeltaError()){
			JOptionPane.showMessageDialog(null, "Answer Found! Answer = "+x2+" \n" + "Delta Error: " + Math.abs(x2-x1), "Congratulations!", JOptionPane.INFORMATION_MESSAGE);
			// The caller's array is overwritten in place with the last two iterates.
			x[0]=x1;
			x[1]=x2;
			answerFound = true;
			return x;
		}
		
		// If Epsilon Error smaller than the preset error in the Root Finding Tool
		else if(Math.abs(y2)<getEpsilonError()){
			JOptionPane.showMessageDialog(null, "Answer Found!  Answer = "+x2+" \n" + "Epsilon Error: " + Math.abs(y2), "Congratulations!", JOptionPane.INFORMATION_MESSAGE);
			x[0]=x1;
			x[1]=x2;
			answerFound = true;
			return x;
		}
			
		else{
			// Slide the window forward so the next call continues from (x1, x2).
			x[0] = x1;
			x[1] = x2;
			return x;
		}
	
	}
	
}
