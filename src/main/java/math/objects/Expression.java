package math.objects;

import java.util.Map;

import math.exceptions.VariableUndefinedException;

/**
 * A node of an expression tree: a number, a variable, an operator or a named function. Nodes never
 * change, so trees can share them; two nodes are equal when they print the same.
 */
public abstract class Expression {
    /** How tightly a printed node binds, loosest first: sums, products, negation, powers, atoms. */
    public static final int SUM = 1, PRODUCT = 2, NEGATION = 3, POWER = 4, ATOM = 5;

    /** The value for the given variable values (by name); domain errors give NaN or Infinity. */
    public abstract double value(Map<String, Double> values) throws VariableUndefinedException;

    /** The derivative with respect to v, not yet simplified. */
    public abstract Expression derivative(Variable v);

    /** An equal tree with constants folded and like terms and factors collected. */
    public abstract Expression simplify();

    /** This tree with every occurrence of v replaced by e. */
    public abstract Expression substitute(Variable v, Expression e);

    /** Adds the variables this tree uses to set. */
    public abstract void addVariables(VariableSet set);

    /** How tightly the printed form binds, from SUM to ATOM. */
    public abstract int precedence();

    public boolean uses(Variable v) {
        VariableSet set = new VariableSet();
        addVariables(set);
        return set.contains(v);
    }

    public boolean equals(Object o) {
        return o instanceof Expression && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    protected static String wrap(Expression e, boolean brackets) {
        return brackets ? "(" + e + ")" : e.toString();
    }
}
