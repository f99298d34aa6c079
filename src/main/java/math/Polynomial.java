/*
 * Holds a polynomial as a coefficient array indexed by power, plus a cached degree that is lowered
 * past zero top coefficients. Arithmetic builds new Polynomial objects through assignCoefficient,
 * which ignores powers beyond the array, so each result is sized or reserved first. getTaylor
 * builds a Taylor polynomial from repeated symbolic derivatives of a Function and can also write a
 * readable form of it into a StringBuffer.
 */
package math;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

public final class Polynomial{
    /**
     * Index k holds the coefficient of x^k.
     */
    private double[]           poly; // [degree] + ... + [0]*x^0
    /**
     * Highest power with a nonzero coefficient, or 0 for a constant or zero polynomial.
     */
    private int                currentDegree;
    
    public Polynomial(int degree){
        poly = new double[degree + 1];
        currentDegree = 0;
        for(int i = 0; i < poly.length; i++) poly[i] = 0;
    }
    
    /**
     * Term k is f^(k)(loc)/k! times (x - loc)^k; for e^x at 0 with degree 2 this gives 1 + x +
     * 0.5x^2.
     */
    public static Polynomial getTaylor(Function f, Variable x, int deg, double loc, StringBuffer taylor) throws VariableUndefinedException,UnacceptableVariableException{
        Polynomial                 approx = new Polynomial(deg);
        
        Polynomial x_loc = new Polynomial(1);
        x_loc.assignCoefficient(1, 1);
        x_loc.assignCoefficient(- loc, 0);

        Function                   fun = f;
        double                     evaluation;
        // Printed form of (x - loc), with the sign flipped for negative loc, so loc = -2 prints
        // "(x + 2.0)".
        String                     lParan = null;
        if(taylor != null){
          if(loc == 0) lParan = x.toString();
          else if(loc < 0) lParan = "(" + x.toString() + " + " + MathHelp.formatDouble(- loc, 3) + ")";
          else lParan = "(" + x.toString() + " - " + MathHelp.formatDouble(loc, 3) + ")";
        }
        boolean                    isFirst = true;
        for(int k = 0; k <= deg; k++){
            // do not plot term if f^k(loc) = 0;
            evaluation = fun.evaluate(x, loc);
            for(int l = 2; l <= k; l++)
              if(evaluation != 0) evaluation /= l;

            approx = approx.add(x_loc.power(k).multiply(evaluation));
              // fun moves to its next derivative only after this order's value is used.
              fun = fun.differentiate(x).simplify();
              if(taylor != null){
                if(evaluation != 0){
                  // The first nonzero term prints its own sign; later terms are joined by " + " or
                  // " - " and print their magnitude.
                  if(! isFirst){
                    taylor.append(evaluation < 0 ? " - " : " + ");
                    taylor.append(MathHelp.formatDouble(Math.abs(evaluation), 3));
                  }
                  else{
                    isFirst = false;
                    taylor.append(MathHelp.formatDouble(evaluation, 3));
                  }
                  if(k != 0) taylor.append(lParan);
                  if(k > 1) taylor.append("^" + k);
                }
              }
        }
        return approx;
    }
    
    private void reserve(int requestSize){
      // The array is grown to requestSize + 1 entries so that index requestSize fits; if it
      // already fits, nothing changes.
      if(requestSize < poly.length) return;

      double[]                 tmp = new double[requestSize + 1];
      for(int i = 0; i < poly.length; i++) tmp[i] = poly[i];
      poly = tmp;
    }
    public double evaluate(double xp){
        double                     res = 0;
        for(int i = 0; i <= getDegree(); i++) res += poly[i]*Math.pow(xp, (double)i);
        return res;
    }
    
    public int getDegree(){
        // Lowers the cached degree past zero top coefficients before it bounds any loop.
        if(getCoefficient(currentDegree) == 0){
            while(currentDegree > 0 && getCoefficient(currentDegree) == 0) currentDegree--;
        }
        return currentDegree;
    }
    
    public Polynomial differentiate(){
        Polynomial              derivative = new Polynomial(getDegree());
        // The derivative of a_i x^i is i*a_i x^(i-1); 3x^2 + 2x + 1 becomes 6x + 2.
        for(int i = 1; i <= getDegree(); i++) derivative.assignCoefficient((double)i*getCoefficient(i), i - 1);
        return derivative;
    }
    
    /**
     * @return The definite integral from i to f of this polynomial.
     */
    public double integrate(double i, double f){
      double                   sum = 0;
      for(int k = 0; k <= getDegree(); k++){
        double                 exponent = (double)(k + 1);
        // Each term's antiderivative a_k x^(k+1)/(k+1), taken at f minus at i; 2x from 0 to 3
        // gives 9.
        sum = sum + (poly[k]/exponent)*Math.pow(f, exponent)
               - (poly[k]/exponent)*Math.pow(i, exponent);
      }
      return sum;
    }
    
    public void addToCoefficient(double x, int degree){
        assignCoefficient(getCoefficient(degree) + x, degree);
    }
    
    public void setCoefficient(double x, int degree){
        assignCoefficient(x, degree);
    }
    public void assignCoefficient(double x, int degree){
        // A power beyond the array's capacity is ignored.
        if(degree >= poly.length) return;
        poly[degree] = x;
        // The degree rises only for a nonzero value; the loop below lowers it if the top
        // coefficient was just zeroed.
        if(degree > currentDegree && x != 0) currentDegree = degree;
        while(currentDegree > 0 && poly[currentDegree] == 0) currentDegree--;
    }
    
    public Polynomial copy(){
        Polynomial                 cpy = new Polynomial(poly.length - 1);
        cpy.currentDegree = currentDegree;
        for(int i = 0; i < poly.length; i++) cpy.poly[i] = poly[i];
        return cpy;
    }
    
    public void clear(){
        for(int i = 0; i < poly.length; i++) poly[i] = 0;
        currentDegree = 0;
    }
    
    public double getCoefficient(int degree){
        if(degree >= poly.length || degree < 0) return 0.0;
        return poly[degree];
    }
    
    public Polynomial multiply(Polynomial p2){
        // Each pair of terms adds into power i + j; (x + 1)(x - 1) gives x^2 - 1.
        Polynomial                 product = new Polynomial(p2.getDegree() + this.getDegree());
        
        for(int i = 0; i <= p2.getDegree(); i++){
            for(int j = 0; j <= getDegree(); j++){
                product.addToCoefficient(p2.getCoefficient(i)*this.getCoefficient(j),
                i + j);
            }
        }
        
        return product;
    }

    public Polynomial multiply(double a){
      Polynomial               multiple = new Polynomial(getDegree());
      for(int k = 0; k <= getDegree(); k++) multiple.assignCoefficient(a*poly[k], k);
      return multiple;
    }

    public Polynomial power(int exponent){
      // A negative exponent gives null; exponent 0 gives the constant 1.
      if(exponent < 0) return null;
      Polynomial product = new Polynomial(exponent);
      product.assignCoefficient(1, 0);
      for(int i = 0; product != null && i < exponent; i++) product = product.multiply(this);
      return product;
    }
    
    public Polynomial add(Polynomial p2){
        int endDegree = p2.getDegree() > getDegree() ? p2.getDegree() : getDegree();
        Polynomial                 sum = this.copy();
        // Reserving room for the larger degree keeps p2's higher coefficients from being dropped
        // by assignCoefficient.
        sum.reserve(endDegree);
        
        for(int i = 0; i <= endDegree; i++) sum.addToCoefficient(p2.getCoefficient(i), i);
        
        return sum;
    }

    public Polynomial subtract(Polynomial p2){
      return add(p2.multiply(-1));
    }

    /**
     * @return A polynomial array of 2 elements. p[0] is the quotient polynomial.
     */
    public Polynomial[] syntheticDivision(double pt){
      // Quotient coefficients follow q[n-1] = a[n], q[k] = a[k+1] + pt*q[k+1]; for x^2 + 3x + 2
      // and pt = -1 that gives x + 2. A degree-0 polynomial throws, since its leading term goes to
      // degree -1.
      Polynomial[] division = new Polynomial[2];

      division[0] = new Polynomial(getDegree());
      division[0].assignCoefficient(getCoefficient(getDegree()), getDegree() - 1);
      int k = getDegree() - 2;
      // The quotient is filled from the top down because each coefficient uses the one above it.
      while(k >= 0){
        division[0].assignCoefficient(getCoefficient(k + 1) + pt*division[0].getCoefficient(k + 1), k);
        k--;
      }
      return division;
    }

    public String toString(){
        StringBuffer                str = new StringBuffer();
        boolean                      firstAssign = true;
        
        // Powers print in ascending order; 2 + 3x + x^2 prints as "2.0 + 3.0x + 1.0x^2".
        for(int i = 0; i < poly.length; i++){
            if(poly[i] != 0){
                if(firstAssign){
                    str.append(poly[i]);
                    firstAssign = false;
                }
                else{
                    str.append(poly[i] < 0 ? " - " : " + ");
                    str.append(Math.abs(poly[i]));
                }
                if(i != 0){
                  if(i == 1) str.append("x");
                  else str.append("x^" + i);
                }
            }
        }
        // The zero polynomial prints as "0".
        if(str.length() == 0) str.append(0);
        return str.toString();
    }
}
