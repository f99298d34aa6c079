package math.objects;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import math.constants.Constant;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;

/**
 * A function of named variables, read from text such as "1 + 2*sin(θ/2)"; its variables are the
 * names in the text. Evaluating, differentiating and simplifying never change it: each gives a new
 * Function or a number. toString gives text that reads back to the same function, bracketed
 * unless it is a single number, name or function call, so "0.5 * " + f + "^2" squares all of f.
 */
public class Function {
    private final Expression expr;

    public Function(String text) throws SyntaxException {
        expr = new Parser(text).parse();
    }

    /** The variables are read off the tree; vars names them for the caller's benefit only. */
    public Function(Expression e, VariableSet vars) {
        expr = e;
    }

    public double evaluate(Variable v, double d) throws VariableUndefinedException, UnacceptableVariableException {
        return expr.value(values(v, d, null, 0));
    }

    public double evaluate(Variable v1, double d1, Variable v2, double d2) throws VariableUndefinedException, UnacceptableVariableException {
        if (v2 == null) throw new UnacceptableVariableException("No variable was given for the value " + d2 + ".");
        return expr.value(values(v1, d1, v2, d2));
    }

    private static Map<String, Double> values(Variable v1, double d1, Variable v2, double d2) throws UnacceptableVariableException {
        if (v1 == null) throw new UnacceptableVariableException("No variable was given for the value " + d1 + ".");
        Map<String, Double> m = new HashMap<>(4);
        m.put(v1.toString(), d1);
        if (v2 != null) m.put(v2.toString(), d2);
        return m;
    }

    /** The value of a function without variables; throws for any variable, so it tests for a constant. */
    public double evaluate() throws VariableUndefinedException {
        return expr.value(Collections.emptyMap());
    }

    /** The function of the remaining variables left when v is d. */
    public Function evaluateOneVar(Variable v, double d) throws VariableUndefinedException, UnacceptableVariableException {
        values(v, d, null, 0);
        return new Function(expr.substitute(v, new Constant(d)).simplify(), null);
    }

    /** The (partial) derivative with respect to v, simplified; zero when v does not occur. */
    public Function differentiate(Variable v) throws VariableUndefinedException, UnacceptableVariableException {
        if (v == null) throw new UnacceptableVariableException("No variable was given to differentiate by.");
        return new Function(expr.derivative(v).simplify(), null);
    }

    public Function simplify() {
        return new Function(expr.simplify(), null);
    }

    public Expression getExpression() {
        return expr;
    }

    /** No holes are cut out of surfaces: the list is always empty. */
    public LinkedList findAsymptotes(VariableSet vars) throws SyntaxException {
        return new LinkedList();
    }

    public String toString() {
        return expr.precedence() < Expression.ATOM ? "(" + expr + ")" : expr.toString();
    }

    public boolean equals(Object o) {
        return o instanceof Function && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
