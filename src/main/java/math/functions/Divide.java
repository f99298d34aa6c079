/*
 * Represents a quotient. value divides the operands' values, derivative applies the quotient rule,
 * and simplify passes the node to Algebra.product, which treats the divisor's factors as negative
 * powers, so x/x becomes 1.
 */
package math.functions;

import java.util.Map;

import math.constants.IntegerConstant;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.Variable;

/**
 * The quotient a/b; division by zero gives Infinity or NaN.
 */
public class Divide extends Operation {
    public Divide(Expression a, Expression b) {
        super(a, b);
    }

    Expression make(Expression[] a) {
        return new Divide(a[0], a[1]);
    }

    public double value(Map<String, Double> m) throws VariableUndefinedException {
        return args[0].value(m) / args[1].value(m);
    }

    public Expression derivative(Variable v) {
        Expression a = args[0], b = args[1];
        // The quotient rule is split into a'/b minus a*b'/b^2, with b^2 written as a Power whose
        // exponent is the whole number 2. Each piece is a product that Algebra can collect.
        return new Subtract(new Divide(a.derivative(v), b),
                new Divide(new Multiply(a, b.derivative(v)), new Power(b, new IntegerConstant(2))));
    }

    public Expression simplify() {
        return Algebra.product(this);
    }

    public int precedence() {
        return PRODUCT;
    }

    public String toString() {
        return infix("/");
    }
}
