/*
 * Represents a product. value multiplies the operands' values, derivative applies the product
 * rule, and simplify hands the node to Algebra.product, which gathers a coefficient and summed
 * exponents, so x*x becomes x^2.
 */
package math.functions;

import java.util.Map;

import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.Variable;

/**
 * The product a*b.
 */
public class Multiply extends Operation {
    public Multiply(Expression a, Expression b) {
        super(a, b);
    }

    Expression make(Expression[] a) {
        return new Multiply(a[0], a[1]);
    }

    public double value(Map<String, Double> m) throws VariableUndefinedException {
        return args[0].value(m) * args[1].value(m);
    }

    public Expression derivative(Variable v) {
        Expression a = args[0], b = args[1];
        // The product rule a'b + ab' keeps the original operands and leaves the result
        // unsimplified until simplify is called.
        return new Add(new Multiply(a.derivative(v), b), new Multiply(a, b.derivative(v)));
    }

    public Expression simplify() {
        return Algebra.product(this);
    }

    public int precedence() {
        return PRODUCT;
    }

    public String toString() {
        return infix("*");
    }
}
