package math.numerical.rootfinding;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
   This is the parent class of all the specific Root Finding method
   classes. It holds the function, the variable and the error
   tolerances shared by all Root Finding methods.
*/
public abstract class RootFinding {

    /**
       This is the default value used for epsilon if no user
       preference is set.
    */
    public static final double EPSILON_CONSTANT = 0.0000001;
    
    /** 
        This is the default value used for delta if no user
        preference is set.
    */
    public static final double DELTA_CONSTANT = 0.0000005;
    
    /** The function for which roots will be found. */
    private Function function;

    /** The independant variable. */
    private Variable variable;

    /** The error in the x direction that can be tolerated when trying to find the root. */
    public double epsilon;
    
    /** The error in the y direction that can be tolerated when trying to find the root. */
    private double delta;

    /**
     * Package-private and never assigned by this class.
     */
    RootFindingTool panel;
    
    /**
       Sets the epsilon and delta errors with their respective default values.
    */
    public RootFinding(){
	// Argument order is delta first, then epsilon. Both are small doubles, so swapping them would
	// not be caught.
	this(DELTA_CONSTANT, EPSILON_CONSTANT);
    }

    /**
       Parameterized constructor.

       @param d the error in delta to tolerate
       @param e the epsilon error to tolerate
    */
    public RootFinding(double d, double e){
	// No validation is done; zero or negative tolerances are stored as given.
	setEpsilonError(e);
	setDeltaError(d);
    }

    /**
       Sets the epsilon error (the tolerance allowed in the x-direction)
       when attempting to find a root.

       @param d the desired error
    */
    public void setEpsilonError(double d){epsilon = d;}

    /**
       Retrieves the epsilon error (the tolerance allowed in the x-direction)
       when attempting to find a root.

       @return the tolerance in the x direction
    */
    public double getEpsilonError(){return epsilon;}

    /**
       Sets the delta error (the tolerance allowed in the y-direction)
       when attempting to find a root.

       @param d the desired error
    */
    public void setDeltaError(double d){delta = d;}

    /**
       Retrieves the delta error (the tolerance allowed in the y-direction)
       when attempting to find a root.

       @return the tolerance in the y direction
    */
    public double getDeltaError(){return delta;}
    
    /**
       Sets the function to be used when evaluating.  If the function has
       more than one variable, this method should not be used without also
       using the setVariable method - the function and variable should be
       set together using the setFunction(f,v) method instead.
       
       @param f the function to be used for evaluating.
    */
    public void setFunction(Function f){
	// Leaves the current variable unchanged.
	function = f;
    }

    /**
       Sets the function to be used when evaluating and the variable with
       respect to which the function should be evaluated.
       
       @param f the function to be used for evaluating.
       @param v the variable with respect to which to evaluate.
    */
    public void setFunction(Function f, Variable v){
	function = f;
	variable = v;
    }
    /**
       Sets the variable with respect to which to evaluate in the case of
       a multiple variable function.

       @param v the variable with respect to which to evaluate
    */
    public void setVariable(Variable v){
	variable = v;
    }

    /**
	Evaluates the function for an x-value with respect to the
	set variable.

	@param x the value of the variable
     */
    public double evaluate(double x) throws VariableUndefinedException, UnacceptableVariableException{
	// Needs a function set first; if it was never set, this throws NullPointerException.
	return function.evaluate(variable, x);
    }

}
