/*
 * Represents a named function of one argument. apply maps the name to the matching java.lang.Math
 * call, and value evaluates the argument before applying it. derivative builds f'(u) times u' from
 * one rule per name, and simplify folds a constant argument into a plain number when the result is
 * finite.
 */
package math.functions;

import java.util.List;
import java.util.Map;

import math.constants.Constant;
import math.constants.IntegerConstant;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.Variable;

/**
 * A named function of one argument: sin, cos, tan, asin, acos, atan, sqrt, ln, exp or abs. Outside
 * its domain it gives NaN or Infinity.
 */
public class MathFunction extends Operation {
    /**
     * These are the names isName accepts. apply and derivative switch over the same names, and abs
     * is reached through their default branches.
     */
    private static final List<String> NAMES = List.of("sin", "cos", "tan", "asin", "acos", "atan", "sqrt", "ln", "exp", "abs");
    private final String name;

    public MathFunction(String name, Expression arg) {
        super(arg);
        this.name = name;
    }

    public static boolean isName(String name) {
        return NAMES.contains(name);
    }

    Expression make(Expression[] a) {
        return new MathFunction(name, a[0]);
    }

    public double value(Map<String, Double> m) throws VariableUndefinedException {
        return apply(args[0].value(m));
    }

    private double apply(double x) {
        switch (name) {
            case "sin": return Math.sin(x);
            case "cos": return Math.cos(x);
            case "tan": return Math.tan(x);
            case "asin": return Math.asin(x);
            case "acos": return Math.acos(x);
            case "atan": return Math.atan(x);
            case "sqrt": return Math.sqrt(x);
            case "ln": return Math.log(x);
            case "exp": return Math.exp(x);
            default: return Math.abs(x);
        }
    }

    /** Chain rule: f'(u) * u'. */
    public Expression derivative(Variable v) {
        Expression u = args[0], d, one = new IntegerConstant(1), two = new IntegerConstant(2);
        switch (name) {
            case "sin": d = new MathFunction("cos", u); break;
            case "cos": d = new Negate(new MathFunction("sin", u)); break;
            // The derivative of tan is written as cos(u)^-2, which is sec^2(u).
            case "tan": d = new Power(new MathFunction("cos", u), new IntegerConstant(-2)); break;
            case "asin": d = new Power(new Subtract(one, new Power(u, two)), new Constant(-0.5)); break;
            case "acos": d = new Negate(new Power(new Subtract(one, new Power(u, two)), new Constant(-0.5))); break;
            case "atan": d = new Power(new Add(one, new Power(u, two)), new IntegerConstant(-1)); break;
            case "sqrt": d = new Multiply(new Constant(0.5), new Power(u, new Constant(-0.5))); break;
            case "ln": d = new Power(u, new IntegerConstant(-1)); break;
            // exp is its own derivative, so the node itself is reused as f'(u).
            case "exp": d = this; break;
            // The derivative of abs is u/|u|. At u = 0 this evaluates as 0/0, giving NaN.
            default: d = new Divide(u, this);
        }
        // This is the chain-rule factor u', which turns f'(u) into the derivative with respect to
        // v.
        return new Multiply(d, u.derivative(v));
    }

    public Expression simplify() {
        Expression u = args[0].simplify();
        // sqrt(4) folds to the Constant 2. sqrt(-1) gives NaN, which is not finite, so the node is
        // rebuilt around the simplified argument instead.
        if (u instanceof Constant) {
            double r = apply(((Constant) u).getValue());
            if (Double.isFinite(r)) return new Constant(r);
        }
        return make(new Expression[] {u});
    }

    public int precedence() {
        return ATOM;
    }

    public String toString() {
        // The argument is always wrapped in parentheses, which is why the node can report ATOM
        // precedence.
        return name + "(" + args[0] + ")";
    }
}
