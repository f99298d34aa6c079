/*
 * Checks Polynomial: the degree-3 Taylor polynomial of sin(x) at 0 and its text, adding and
 * subtracting polynomials of different degrees, and synthetic division.
 */
package math;

import static org.junit.Assert.*;

import org.junit.Test;

import math.objects.Function;
import math.objects.Variable;

public class PolynomialTest {
    @Test
    public void taylorOfSine() throws Exception {
        StringBuffer text = new StringBuffer();
        // sin(x) about 0 to degree 3 is x - x³/6, so at 0.5 it is 0.5 - 0.125/6; the text shows
        // -1/6 rounded to 0.167.
        Polynomial p = Polynomial.getTaylor(new Function("sin(x)"), new Variable("x"), 3, 0, text);
        assertEquals("1.0x - 0.167x^3", text.toString());
        assertEquals(0.5 - 0.125 / 6, p.evaluate(0.5), 1e-12);
    }

    @Test
    public void addKeepsTermsAboveItsOwnDegree() {
        Polynomial p = new Polynomial(1), q = new Polynomial(2);
        // The arguments are the coefficient, then the power.
        p.assignCoefficient(1, 1);
        q.assignCoefficient(1, 2);
        assertEquals("1.0x + 1.0x^2", p.add(q).toString());
        assertEquals("1.0x - 1.0x^2", p.subtract(q).toString());
    }

    @Test
    public void syntheticDivisionByXMinusARoot() {
        Polynomial p = new Polynomial(2);
        p.assignCoefficient(1, 2);
        p.assignCoefficient(-3, 1);
        // x² - 3x + 2 = (x - 1)(x - 2), so dividing by x - 2 leaves x - 1.
        p.assignCoefficient(2, 0);
        assertEquals("-1.0 + 1.0x", p.syntheticDivision(2)[0].toString());
    }
}
