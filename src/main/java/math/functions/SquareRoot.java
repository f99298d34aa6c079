package math.functions;

import math.objects.Expression;

/**
 * The square root sqrt(a); NaN for a negative a.
 */
public class SquareRoot extends MathFunction {
    public SquareRoot(Expression a) {
        super("sqrt", a);
    }
}
