/*
 * Checks the CoMCalc3 and CoMCalcWire results to within 1e-4 against integrals worked by hand, for
 * areas, wires, regions below the x axis and inputs that cannot be computed.
 */
package math.integration.center_of_mass;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import math.objects.Function;
import math.objects.Variable;

public class CoMCalcTest {
    private static void check(CoMCalc3 c, double mass, double x, double y) {
        assertEquals(mass, c.getMass(), 1e-4);
        assertEquals(x, c.getCentroidX(), 1e-4);
        assertEquals(y, c.getCentroidY(), 1e-4);
    }

    private static Function f(String text) throws Exception {
        return new Function(text);
    }

    @Test
    public void massAndCentroidOfAreaAndWire() throws Exception {
        Variable x = new Variable("x");
        // The area under y = x on 0 to 1 has mass 1/2 and centroid (2/3, 1/3); the wire along it
        // has length √2 and centroid (1/2, 1/2).
        check(new CoMCalc3(f("x"), f("1"), x, 0, 1), 0.5, 2 / 3.0, 1 / 3.0);
        check(new CoMCalcWire(f("x"), f("1"), x, 0, 1), Math.sqrt(2), 0.5, 0.5);
        // density x: M = ∫x³ = 1/4, x̄ = (1/5)/M, ȳ = (1/12)/M; wire: M = √2/2, x̄ = ȳ = 2/3
        check(new CoMCalc3(f("x^2"), f("x"), x, 0, 1), 0.25, 0.8, 1 / 3.0);
        check(new CoMCalcWire(f("x"), f("x"), x, 0, 1), Math.sqrt(0.5), 2 / 3.0, 2 / 3.0);
    }

    @Test
    public void areaBelowTheAxisWeighsPositive() throws Exception {
        Variable x = new Variable("x");
        check(new CoMCalc3(f("-x"), f("1"), x, 0, 1), 0.5, 2 / 3.0, -1 / 3.0);
        // Mass counts area below the axis as positive: ∫|sin x| over 0 to 2π is 4, and the two
        // halves balance at (π, 0).
        check(new CoMCalc3(f("sin(x)"), f("1"), x, 0, 2 * Math.PI), 4, Math.PI, 0);
    }

    @Test
    public void invalidInputGivesTheMark() throws Exception {
        Variable x = new Variable("x");
        // Null inputs, reversed limits, a density in the unset variable y and a zero function all
        // give −999.357 for the mass and for both coordinates.
        CoMCalc3[] bad = {new CoMCalc3(null, null, null, 0, 1), new CoMCalcWire(null, null, null, 0, 1),
            new CoMCalc3(f("x"), f("1"), x, 1, 0), new CoMCalc3(f("x"), f("y"), x, 0, 1),
            new CoMCalc3(f("0"), f("1"), x, 0, 1)};
        for (CoMCalc3 c : bad) check(c, -999.357, -999.357, -999.357);
    }
}
