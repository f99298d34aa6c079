package math.util;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * Checks of user input before it is plotted; the messages are shown to the user as they are.
 */
public class Verifier {
    /** Throws unless f uses no variable but the allowed ones (it may use fewer). */
    public static void checkFunction(Function f, Variable... allowed) throws UnacceptableVariableException {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < allowed.length; i++)
            names.append(i == 0 ? "" : i == allowed.length - 1 ? " and " : ", ").append(allowed[i]);
        VariableSet used = new VariableSet();
        f.getExpression().addVariables(used);
        for (Variable u : used) {
            if (!java.util.Arrays.asList(allowed).contains(u))
                throw new UnacceptableVariableException("The function may only use the variable"
                        + (allowed.length == 1 ? " " : "s ") + names + ", not " + u + ".");
        }
    }

    /** Throws unless min and max are finite numbers with min < max. */
    public static void checkRange(double min, double max) throws SyntaxException {
        if (!Double.isFinite(min) || !Double.isFinite(max))
            throw new SyntaxException("The minimum and maximum must be numbers.");
        if (min >= max) throw new SyntaxException("The minimum (" + min + ") must be smaller \nthan the maximum (" + max + ").");
    }
}
