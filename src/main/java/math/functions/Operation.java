package math.functions;

import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * An operator or function node with its operands.
 */
abstract class Operation extends Expression {
    final Expression[] args;

    Operation(Expression... args) {
        this.args = args;
    }

    /** A node of the same kind with other operands. */
    abstract Expression make(Expression[] a);

    /** The same node with simplified operands and nothing else changed. */
    Expression rebuild() {
        Expression[] a = new Expression[args.length];
        for (int i = 0; i < a.length; i++) a[i] = args[i].simplify();
        return make(a);
    }

    public Expression substitute(Variable v, Expression e) {
        Expression[] a = new Expression[args.length];
        for (int i = 0; i < a.length; i++) a[i] = args[i].substitute(v, e);
        return make(a);
    }

    public void addVariables(VariableSet set) {
        for (Expression a : args) a.addVariables(set);
    }

    /** Left-associative infix form: the right operand is bracketed at equal precedence. */
    String infix(String op) {
        int p = precedence();
        return wrap(args[0], args[0].precedence() < p) + op + wrap(args[1], args[1].precedence() <= p);
    }
}
