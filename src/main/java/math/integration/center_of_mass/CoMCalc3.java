package math.integration.center_of_mass;

import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;

/**
 * Mass and centroid of the region between y = f(x) and the x axis for a &lt;= x &lt;= b with area
 * density δ(x): M = ∫δ|f| dx, x̄ = ∫xδ|f| dx / M, ȳ = ∫δf|f|/2 dx / M. Every getter gives -999.357
 * when the input is missing or invalid, or the mass is zero.
 */
class CoMCalc3 {
    private static final double INVALID = -999.357;

    private double mass = INVALID, centroidX = INVALID, centroidY = INVALID;

    CoMCalc3(Function f, Function density, Variable x, double a, double b) {
        this(f, density, x, a, b, false);
    }

    /**
     * For a wire the weight δ·|f| becomes δ·sqrt(1 + f'²) and the strip's height f/2 becomes f.
     */
    CoMCalc3(Function f, Function density, Variable x, double a, double b, boolean wire) {
        if (f == null || !(a < b)) {
            return;
        }
        try {
            String fx = "(" + f + ")";
            String w = "(" + density + ")*"
                + (wire ? "sqrt(1+(" + f.differentiate(x) + ")^2)" : "abs" + fx);
            double m = integrate(w, x, a, b);
            double mx = integrate(x + "*" + w, x, a, b);
            double my = integrate((wire ? fx : "0.5*" + fx) + "*" + w, x, a, b);
            if (m != 0 && Double.isFinite(m) && Double.isFinite(mx) && Double.isFinite(my)) {
                mass = m;
                centroidX = mx / m;
                centroidY = my / m;
            }
        } catch (Exception e) {}
    }

    private static double integrate(String integrand, Variable x, double a, double b)
        throws Exception {
        new Integral(new Function(integrand), x, a, b);
        return Integral.oneD();
    }

    double getMass() {
        return mass;
    }

    double getCentroidX() {
        return centroidX;
    }

    double getCentroidY() {
        return centroidY;
    }
}
