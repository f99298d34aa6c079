package math.objects;

import java.util.Map;

import math.constants.IntegerConstant;
import math.exceptions.SyntaxException;
import math.exceptions.VariableUndefinedException;
import math.functions.MathFunction;

/**
 * A named variable such as x or θ; variables with the same name are the same variable. A name is a
 * letter followed by letters, digits or '_', and may not be a function or constant name.
 */
public class Variable extends Expression {
    private final String name;

    public Variable(String name) throws SyntaxException {
        if (!isName(name)) throw new SyntaxException("\"" + name + "\" is not a valid variable name.");
        if (MathFunction.isName(name) || name.matches("pi|e|Infinity|NaN"))
            throw new SyntaxException("\"" + name + "\" is reserved and cannot be a variable name.");
        this.name = name;
    }

    static boolean isName(String s) {
        if (s == null || s.isEmpty() || !Character.isLetter(s.charAt(0))) return false;
        for (char c : s.toCharArray()) if (c == 'π' || !(Character.isLetterOrDigit(c) || c == '_')) return false;
        return true;
    }

    public double value(Map<String, Double> values) throws VariableUndefinedException {
        Double d = values.get(name);
        if (d == null) throw new VariableUndefinedException("The variable " + name + " has no value.");
        return d;
    }

    public Expression derivative(Variable v) {
        return new IntegerConstant(equals(v) ? 1 : 0);
    }

    public Expression simplify() {
        return this;
    }

    public Expression substitute(Variable v, Expression e) {
        return equals(v) ? e : this;
    }

    public void addVariables(VariableSet set) {
        set.add(this);
    }

    public int precedence() {
        return ATOM;
    }

    public String toString() {
        return name;
    }
}
