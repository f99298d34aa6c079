/*
 * Checks Integral on signed areas, a polar area and arc lengths, and checks that a failed
 * construction leaves NaN. The constructor computes the result and the static oneD() reads the
 * last one, so the helper must call them in that order.
 */
package math.numerics;

import static org.junit.Assert.*;

import org.junit.Test;

import math.constants.IntegerConstant;
import math.functions.Add;
import math.functions.Power;
import math.functions.SquareRoot;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

public class IntegralTest {
    private static double integral(Function f, Variable v, double a, double b) {
        new Integral(f, v, a, b);
        return Integral.oneD();
    }

    @Test
    public void areasAreRightAndSigned() throws Exception {
        Variable x = new Variable("x");
        assertEquals(2, integral(new Function("sin(x)"), x, 0, Math.PI), 1e-9);
        // Swapping the limits flips the sign.
        assertEquals(-2, integral(new Function("sin(x)"), x, Math.PI, 0), 1e-9);
        // The polar area rule: r = 1 + 2*sin(θ/2) over 0..2π encloses 3π + 8.
        Variable t = new Variable("\u03B8");
        Function r = new Function("1 + 2*sin(\u03B8/2)");
        // Adding 0 * θ changes no value, but it puts θ into the integrand's expression.
        assertEquals(3 * Math.PI + 8, integral(new Function("0.5 * " + r + "^2 + 0 * \u03B8"), t, 0, 2 * Math.PI), 1e-9);
    }

    /** The arc-length integrand sqrt(1 + f'^2) as LengthsPanel builds it. */
    private static double length(String f, double a, double b) throws Exception {
        Variable x = new Variable("x");
        VariableSet set = new VariableSet();
        set.add(x);
        SquareRoot s = new SquareRoot(new Add(new IntegerConstant(1L),
                new Power(new Function(f).differentiate(x).simplify().getExpression(), new IntegerConstant(2L))));
        return integral(new Function(s, set), x, a, b);
    }

    @Test
    public void arcLengthsIncludingInfiniteEnds() throws Exception {
        assertEquals(2 * Math.sqrt(2), length("x", -1, 1), 1e-9);
        // The semicircle's slope is infinite at ±1, so the integrand grows without bound at both
        // ends; the tolerance is looser there.
        assertEquals(Math.PI, length("sqrt(1-x^2)", -1, 1), 1e-6);
    }

    @Test
    public void failureLeavesNaN() throws Exception {
        // A good result is computed first, so the NaN afterwards shows the failure replaced it.
        integral(new Function("x"), new Variable("x"), 0, 1);
        try {
            new Integral(null, new Variable("x"), 0, 1);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(Double.isNaN(Integral.oneD()));
        }
    }
}
