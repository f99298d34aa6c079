package math.integration.center_of_mass;

import math.objects.Function;
import math.objects.Variable;

/**
 * Mass and centroid of the wire y = f(x), a &lt;= x &lt;= b, with linear density δ(x):
 * M = ∫δ ds, x̄ = ∫xδ ds / M, ȳ = ∫fδ ds / M with ds = sqrt(1 + f'²) dx; -999.357 marks invalid
 * input as in CoMCalc3.
 */
class CoMCalcWire extends CoMCalc3 {
    CoMCalcWire(Function f, Function density, Variable x, double a, double b) {
        super(f, density, x, a, b, true);
    }
}
