package math.constants;

import java.util.Map;

import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * A number, or one of the named constants π and e. Whole numbers print without a decimal point,
 * others as Double.toString does (e.g. 1.0E-5), so the text parses back to the same value.
 */
public class Constant extends Expression {
    public static final Constant PI = new Constant(Math.PI, "π"), E = new Constant(Math.E, "e");
    private final double value;
    private final String name;

    public Constant(double value) {
        this(value, null);
    }

    private Constant(double value, String name) {
        this.value = value;
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public double value(Map<String, Double> values) {
        return value;
    }

    public Expression derivative(Variable v) {
        return new IntegerConstant(0);
    }

    public Expression simplify() {
        return this;
    }

    public Expression substitute(Variable v, Expression e) {
        return this;
    }

    public void addVariables(VariableSet set) {
    }

    public int precedence() {
        return name == null && value < 0 ? NEGATION : ATOM;
    }

    public String toString() {
        if (name != null) return name;
        if (value == Math.rint(value) && Math.abs(value) < 1e15) return Long.toString((long) value);
        return Double.toString(value);
    }
}
