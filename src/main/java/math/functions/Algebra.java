package math.functions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import math.constants.Constant;
import math.constants.IntegerConstant;
import math.objects.Expression;
import math.objects.Variable;

/**
 * Simplification by collecting. A product becomes a coefficient times bases whose exponents are
 * added (x*x is x^2, x/x is 1, 0*f is 0); a sum adds the coefficients of like products (2*x + x
 * is 3*x, x + 0 is x). This keeps repeated derivatives small.
 */
final class Algebra {
    private Algebra() {
    }

    /** A coefficient times bases raised to powers; bases are keyed by their text, variables first. */
    private static final class Product {
        double coef = 1, total;
        final TreeMap<String, Expression> bases = new TreeMap<>();
        final HashMap<String, Double> powers = new HashMap<>();

        void factor(Expression base, double p) {
            String k = (base instanceof Variable ? "0" : "1") + base;
            bases.putIfAbsent(k, base);
            powers.merge(k, p, Double::sum);
        }

        /** Multiplies in e^p. Products only open up for whole p, so (x^2)^0.5 stays as it is. */
        void add(Expression e, double p) {
            boolean whole = p == Math.rint(p);
            Expression[] a = e instanceof Operation ? ((Operation) e).args : null;
            Expression x;
            if (e instanceof Constant) {
                coef *= Math.pow(((Constant) e).getValue(), p);
            } else if (whole && (e instanceof Multiply || e instanceof Divide)) {
                add(a[0], p);
                add(a[1], e instanceof Divide ? -p : p);
            } else if (whole && e instanceof Negate) {
                if (p % 2 != 0) coef = -coef;
                add(a[0], p);
            } else if (whole && e instanceof Power && (x = a[1].simplify()) instanceof Constant) {
                add(a[0], ((Constant) x).getValue() * p);
            } else {
                Expression s = e.simplify();
                if (s.getClass() != e.getClass() && (s instanceof Constant
                        || whole && (s instanceof Multiply || s instanceof Divide || s instanceof Negate || s instanceof Power)))
                    add(s, p);
                else factor(s, p);
            }
        }

        /** c times the bases: c*num/den with positive powers only, a factor -1 as a leading minus. */
        Expression build(double c) {
            Expression num = c == 1 || c == -1 ? null : new Constant(c), den = null;
            for (Map.Entry<String, Expression> b : bases.entrySet()) {
                double p = powers.get(b.getKey());
                if (p == 0) continue;
                Expression f = Math.abs(p) == 1 ? b.getValue() : new Power(b.getValue(), new Constant(Math.abs(p)));
                if (p < 0) den = den == null ? f : new Multiply(den, f);
                else if (num == null) num = c == -1 ? new Negate(f) : f;
                else num = new Multiply(num, f);
            }
            if (num == null) num = new Constant(c);
            return den == null ? num : new Divide(num, den);
        }

        /** The key of a base that is a sum to the first power, or null. */
        String sumBase() {
            for (Map.Entry<String, Expression> b : bases.entrySet())
                if (powers.get(b.getKey()) == 1 && (b.getValue() instanceof Add || b.getValue() instanceof Subtract)) return b.getKey();
            return null;
        }
    }

    static Expression product(Operation e) {
        Product r = new Product();
        r.add(e, 1);
        if (!Double.isFinite(r.coef)) return e.rebuild();
        return r.coef == 0 ? new IntegerConstant(0) : r.build(r.coef);
    }

    static Expression sum(Operation e) {
        LinkedHashMap<String, Product> terms = new LinkedHashMap<>();
        addTerms(e, 1, terms);
        Expression out = null;
        for (Product t : terms.values()) {
            double c = t.total;
            if (c == 0) continue;
            if (out == null) out = t.build(c);
            else out = c > 0 ? new Add(out, t.build(c)) : new Subtract(out, t.build(-c));
        }
        return out == null ? new IntegerConstant(0) : out;
    }

    /** Adds sign*e to terms, keyed by the text of the term without its coefficient. */
    private static void addTerms(Expression e, double sign, Map<String, Product> terms) {
        if (e instanceof Add || e instanceof Subtract) {
            Expression[] a = ((Operation) e).args;
            addTerms(a[0], sign, terms);
            addTerms(a[1], e instanceof Subtract ? -sign : sign, terms);
        } else if (e instanceof Negate) {
            addTerms(((Operation) e).args[0], -sign, terms);
        } else {
            Product r = new Product();
            r.add(e, 1);
            if (!Double.isFinite(r.coef)) {
                r = new Product();
                r.factor(e.simplify(), 1);
            }
            String k = r.sumBase();
            if (k != null && r.coef != 0) {
                // Multiplies out: c*(a + b)*f is c*a*f + c*b*f.
                Expression sum = r.bases.remove(k);
                r.powers.remove(k);
                Expression rest = r.build(r.coef), a[] = ((Operation) sum).args;
                addTerms(new Multiply(rest, a[0]), sign, terms);
                addTerms(new Multiply(rest, a[1]), sum instanceof Subtract ? -sign : sign, terms);
                return;
            }
            double c = sign * r.coef;
            Product t = terms.putIfAbsent(r.build(1).toString(), r);
            if (t == null) t = r;
            t.total += c;
        }
    }
}
