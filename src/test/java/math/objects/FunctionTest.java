/*
 * Checks parsing, evaluation, differentiation and printing of Function. It covers the tools'
 * default formulas, malformed text, derivatives up to the 21st, round trips through toString, and
 * NaN or infinity for domain errors. The helper at parses f and evaluates it at one named
 * variable.
 */
package math.objects;

import static org.junit.Assert.*;

import org.junit.Test;

import math.exceptions.SyntaxException;
import math.exceptions.VariableUndefinedException;

public class FunctionTest {
    private static double at(String f, String v, double d) throws Exception {
        return new Function(f).evaluate(new Variable(v), d);
    }

    @Test
    public void toolDefaultsParseAndEvaluate() throws Exception {
        assertEquals(1 + 2 * Math.sin(0.5), at("1 + 2*sin(\u03B8/2)", "\u03B8", 1), 1e-12);
        // A value for an unused variable, here θ = 9, is accepted and ignored.
        assertEquals(Math.cos(2) + 5, new Function("cos(z)+5").evaluate(new Variable("\u03B8"), 9, new Variable("z"), 2), 1e-12);
        assertEquals(Math.sin(2), at("sin(4*x)", "x", 0.5), 1e-12);
        assertEquals(-8, at("x^3", "x", -2), 1e-12);
        assertEquals(5, at("5", "\u03C6", 1), 0);
        assertEquals(-Math.PI, new Function("-\u03C0").evaluate(), 0);
        assertEquals(4 * Math.PI, new Function("4*\u03C0").evaluate(), 1e-12);
        assertEquals(5e-7, new Function(".0000005").evaluate(), 0);
        // Unary minus binds more loosely than ^, so -2^2 is -(2^2) = -4.
        assertEquals(-4, new Function("-2^2").evaluate(), 0);
    }

    @Test
    public void badTextIsASyntaxError() {
        // Empty text, an unclosed call, implicit multiplication and the word Infinity must each
        // throw SyntaxException.
        for (String s : new String[] {"", "sin(", "2x", "x + Infinity"}) {
            try {
                new Function(s);
                fail(s);
            } catch (SyntaxException e) {
                assertNotNull(e.getMessage());
            }
        }
    }

    @Test
    public void derivativesAreRight() throws Exception {
        Variable x = new Variable("x");
        Function f = new Function("x^3"), d = f.differentiate(x);
        assertEquals(12, d.evaluate(x, 2), 1e-12);
        // toString wraps the power in parentheses.
        assertEquals("(x^3)", f.toString());
        assertEquals(4 * Math.cos(2), new Function("sin(4*x)").differentiate(x).evaluate(x, 0.5), 1e-12);
        assertEquals(0, new Function("y^2").differentiate(x).evaluate(), 0);
        // The 21st derivative (Taylor order 20) stays small and right: d^n/dx^n 1/(1+x^2).
        Function g = new Function("1/(1+x^2)");
        for (int n = 0; n < 21; n++) g = g.differentiate(x).simplify();
        // With x = cot t, the nth derivative of 1/(1+x^2) is (-1)^n n! sin((n+1)t) sin^(n+1) t. At
        // x = 0.3, sin^2 t = 1/1.09, so n = 21 gives -21! sin(22t)/1.09^11.
        double t = Math.atan2(1, 0.3), fact = 1;
        for (int n = 2; n <= 21; n++) fact *= n;
        double exact = -fact * Math.sin(22 * t) / Math.pow(1.09, 11);
        assertEquals(exact, g.evaluate(x, 0.3), 1e-9 * Math.abs(exact));
        // The length cap makes sure repeated simplify keeps the expression from growing unchecked.
        assertTrue(g.toString().length() < 2000);
    }

    @Test
    public void textReadsBackToTheSameFunction() throws Exception {
        Variable x = new Variable("x");
        for (String s : new String[] {"1 + 2*sin(\u03B8/2)", "x*-2.0 - (x - 1)", "(-2)^x/tan(x)", "sqrt(1-x^2)"}) {
            Function f = new Function(s), d = f.differentiate(x);
            // Both the function and its derivative must parse back to equal Functions.
            assertEquals(f, new Function(f.toString()));
            assertEquals(d, new Function(d.toString()));
        }
        Function r = new Function("1 + 2*sin(\u03B8/2)");
        // A Function joined into text prints itself in parentheses, so the square applies to the
        // whole of r.
        assertEquals(Math.pow(1 + 2 * Math.sin(1), 2) / 2, at("0.5 * " + r + "^2", "\u03B8", 2), 1e-12);
        // The printed -2 must keep its sign under the square: 0.5*(-2)^2 = 2.
        assertEquals(2, at("0.5 * " + new Function("-2") + "^2", "x", 0), 0);
    }

    @Test
    public void evaluateWithoutValuesTestsForAConstant() throws Exception {
        assertEquals(5, new Function("5").evaluate(), 0);
        try {
            // evaluate() with no values throws, and the message names the missing variable.
            new Function("x^2").evaluate();
            fail();
        } catch (VariableUndefinedException e) {
            assertTrue(e.getMessage().contains("x"));
        }
    }

    @Test
    public void domainErrorsGiveNaNNotAThrow() throws Exception {
        // sqrt and ln of -1 give NaN; 1/0 gives infinity.
        assertTrue(Double.isNaN(at("sqrt(x) + ln(x)", "x", -1)));
        assertTrue(Double.isInfinite(at("1/x", "x", 0)));
    }
}
