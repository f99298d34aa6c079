/*
 * Represents a difference. value and derivative subtract the operands' values and derivatives.
 * simplify passes the node to Algebra.sum, which gives the right operand a negative sign, so x - x
 * collapses to 0.
 */
package math.functions;

import java.util.Map;

import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.Variable;

/**
 * The difference a - b.
 */
public class Subtract extends Operation {
    public Subtract(Expression a, Expression b) {
        super(a, b);
    }

    Expression make(Expression[] a) {
        return new Subtract(a[0], a[1]);
    }

    public double value(Map<String, Double> m) throws VariableUndefinedException {
        return args[0].value(m) - args[1].value(m);
    }

    public Expression derivative(Variable v) {
        Expression a = args[0], b = args[1];
        return new Subtract(a.derivative(v), b.derivative(v));
    }

    public Expression simplify() {
        return Algebra.sum(this);
    }

    public int precedence() {
        return SUM;
    }

    public String toString() {
        // infix brackets the right operand at equal precedence, so a - (b + c) keeps its brackets.
        return infix(" - ");
    }
}
