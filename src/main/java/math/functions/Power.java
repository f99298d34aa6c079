/*
 * Represents a power. value calls Math.pow, and derivative picks a rule according to which side
 * uses the variable. simplify sends constant exponents to Algebra.product, returns a base of 1
 * unchanged, and otherwise rebuilds the node from its simplified parts.
 */
package math.functions;

import java.util.Map;

import math.constants.Constant;
import math.constants.IntegerConstant;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.Variable;

/**
 * The power base^exponent, right-associative; a negative base with a fractional exponent gives NaN.
 */
public class Power extends Operation {
    public Power(Expression base, Expression exponent) {
        super(base, exponent);
    }

    Expression make(Expression[] a) {
        return new Power(a[0], a[1]);
    }

    public double value(Map<String, Double> m) throws VariableUndefinedException {
        return Math.pow(args[0].value(m), args[1].value(m));
    }

    /** Power rule for an exponent free of v, exponential rule for a base free of v, else both. */
    public Expression derivative(Variable v) {
        Expression b = args[0], x = args[1];
        // When the exponent is free of v, the power rule gives x*b^(x-1)*b'.
        if (!x.uses(v))
            return new Multiply(new Multiply(x, new Power(b, new Subtract(x, new IntegerConstant(1)))), b.derivative(v));
        Expression lnB = new MathFunction("ln", b);
        // When the base is free of v, the derivative is b^x*ln(b)*x'.
        if (!b.uses(v)) return new Multiply(new Multiply(this, lnB), x.derivative(v));
        // When both sides use v, logarithmic differentiation gives b^x*(x'*ln b + x*b'/b).
        return new Multiply(this, new Add(new Multiply(x.derivative(v), lnB),
                new Divide(new Multiply(x, b.derivative(v)), b)));
    }

    public Expression simplify() {
        Expression b = args[0].simplify(), x = args[1].simplify();
        // With a constant exponent Algebra.product can merge powers, so (x^2)^3 becomes x^6.
        // (x^2)^0.5 stays as it is because 0.5 is not whole.
        if (x instanceof Constant) return Algebra.product(this);
        // 1^x is 1 for any exponent x.
        if (b instanceof Constant && ((Constant) b).getValue() == 1) return b;
        return new Power(b, x);
    }

    public int precedence() {
        return POWER;
    }

    public String toString() {
        // The base is bracketed at equal precedence but the exponent only below it, so a^(b^c)
        // prints as a^b^c while (a^b)^c keeps its brackets.
        return wrap(args[0], args[0].precedence() <= POWER) + "^" + wrap(args[1], args[1].precedence() < POWER);
    }
}
