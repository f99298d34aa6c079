package math.numerics;

import math.objects.Function;
import math.objects.Variable;

/**
 * Definite integral of f over v from a to b (signed, so a > b gives the negative). The
 * substitution x = a + (b - a)*sin²(πt/2) makes the integrand vanish like t at both ends, which
 * tames infinite ends such as 1/sqrt(1 - x²); the t-integral over [0, 1] is then summed by adaptive
 * 15-point Gauss-Kronrod, whose nodes never touch the ends. The result of the latest Integral
 * constructed is kept for oneD(); a failure leaves NaN there.
 */
public class Integral {
    private static final double[] XK = {0.991455371120812639206854697526329, 0.949107912342758524526189684047851,
        0.864864423359769072789712788640926, 0.741531185599394439863864773280788, 0.586087235467691130294144845693013,
        0.405845151377397166906606412076961, 0.207784955007898467600689403773245, 0};
    private static final double[] WK = {0.022935322010529224963732008058970, 0.063092092629978553290700663189204,
        0.104790010322250183839876322541518, 0.140653259715525918745189590510238, 0.169004726639267902826583426598550,
        0.190350578064785409913256402421014, 0.204432940075298892414161999234649, 0.209482141084727828012999174891714};
    /** Gauss weights of the 7-point rule on XK[1], XK[3], XK[5], XK[7]. */
    private static final double[] WG = {0.129484966168869693270611432679082, 0.279705391489276667901467771423780,
        0.381830050505118944950369775488975, 0.417959183673469387755102040816327};
    private static final int MAX_EVALUATIONS = 200000;
    private static double result = Double.NaN;

    private final Function f;
    private final Variable v;
    private final double a, b;
    private int evaluations;

    public Integral(Function f, Variable v, double a, double b) {
        this.f = f;
        this.v = v;
        this.a = a;
        this.b = b;
        result = Double.NaN;
        if (f == null) throw new IllegalArgumentException("There is no function to integrate.");
        try {
            if (a == b) result = 0;
            else {
                double[] whole = rule(0, 1);
                result = adapt(0, 1, whole, 1e-11 * whole[2], 50);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("The integral could not be computed: " + e.getMessage(), e);
        }
    }

    public static double oneD() {
        return result;
    }

    /** Bisects until the Kronrod and Gauss sums agree to tol, the depth runs out or the budget is spent. */
    private double adapt(double lo, double hi, double[] kg, double tol, int depth) throws Exception {
        double k = kg[0], err = Math.abs(k - kg[1]);
        if (!Double.isFinite(k) || err <= tol || depth == 0 || evaluations > MAX_EVALUATIONS) return k;
        double mid = (lo + hi) / 2;
        return adapt(lo, mid, rule(lo, mid), tol / 2, depth - 1) + adapt(mid, hi, rule(mid, hi), tol / 2, depth - 1);
    }

    /** {Kronrod sum, Gauss sum, sum of |values|} on [lo, hi] of the substituted integrand. */
    private double[] rule(double lo, double hi) throws Exception {
        double c = (lo + hi) / 2, h = (hi - lo) / 2, k = 0, g = 0, abs = 0;
        for (int i = 0; i < XK.length; i++) {
            for (int sgn = -1; sgn <= (i == 7 ? -1 : 1); sgn += 2) {
                double y = g(c + sgn * h * XK[i]);
                k += WK[i] * y;
                abs += WK[i] * Math.abs(y);
                if (i % 2 == 1) g += WG[i / 2] * y;
            }
        }
        return new double[] {k * h, g * h, abs * h};
    }

    /** f(x(t)) dx/dt; x is measured from the nearer end so that it stays exact there. */
    private double g(double t) throws Exception {
        evaluations++;
        double x = t <= 0.5 ? a + (b - a) * sq(Math.sin(Math.PI * t / 2)) : b - (b - a) * sq(Math.sin(Math.PI * (1 - t) / 2));
        return f.evaluate(v, x) * (b - a) * Math.PI / 2 * Math.sin(Math.PI * t);
    }

    private static double sq(double s) {
        return s * s;
    }
}
