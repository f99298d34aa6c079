/*
 * Represents unary minus. value and derivative negate the operand's value and derivative. simplify
 * goes through Algebra.sum so the sign is pushed into each term, and -(a - b) becomes -a + b.
 */
package math.functions;

import java.util.Map;

import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.Variable;

/**
 * The negation -a; it binds looser than ^, so -x^2 is -(x^2).
 */
public class Negate extends Operation {
    public Negate(Expression a) {
        super(a);
    }

    Expression make(Expression[] a) {
        return new Negate(a[0]);
    }

    public double value(Map<String, Double> m) throws VariableUndefinedException {
        return -args[0].value(m);
    }

    public Expression derivative(Variable v) {
        return new Negate(args[0].derivative(v));
    }

    public Expression simplify() {
        return Algebra.sum(this);
    }

    public int precedence() {
        return NEGATION;
    }

    public String toString() {
        // The operand is bracketed only when it binds looser than negation, so a power operand
        // prints without brackets.
        return "-" + wrap(args[0], args[0].precedence() < NEGATION);
    }
}
