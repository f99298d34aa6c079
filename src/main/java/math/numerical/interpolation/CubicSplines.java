/*
 * Builds a natural cubic spline through n points and returns its n-1 pieces as simplified
 * Functions, one for each gap between neighbouring x values. interpolation fills work arrays that
 * are local to each call. It then solves a tridiagonal system for the quadratic coefficients c,
 * back-substitutes for b and d, and writes each piece as text. signCheck appends a signed term to
 * the shared buffers buffFunc and buffFunc2, so it only makes sense while interpolation is
 * building a piece. showFunction reads strFunc2 and number, which only interpolation sets, so it
 * must follow a run.
 */
package math.numerical.interpolation;

import javax.swing.JOptionPane;

import math.MathHelp;
import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Variable;

public class CubicSplines {
    public Function function;
    String[] strFunc2 = new String[19];
    public Variable indVar;
    StringBuffer buffFunc;
    StringBuffer buffFunc2;

    int number;

    public CubicSplines(Function function, Variable indVar) {
	this.function = function;
	this.indVar = indVar;
    }

    /**
     * Every work array holds 20 entries, so n must be at most 20, and no two neighbouring x values
     * may be equal because each h[k] is used as a divisor.
     */
    public FunctionList interpolation(double[] x, double[] y, int n) {
	this.number = n;

	double[] points = new double[20];
	double[] h = new double[20];
	double[] ai = new double[20];
	double[] l = new double[20];
	double[] u = new double[20];
	double[] z = new double[20];
	double[] b = new double[20];
	double[] c = new double[20];
	double[] d = new double[20];
	String[] strFunc = new String[19];
	FunctionList functionList = new FunctionList();

	//   Collect Y Points
	try {
	    for(int k = 0; k < n; k++) {
		points[k] = y[k];
	    }
	}
	catch (Exception e) {
	}

	for(int k = 0; k < n - 1; k++) {
	    // Gap widths: for example, x = {0, 0.5, 1} gives h = {0.5, 0.5}.
	    h[k] = x[k + 1] - x[k];
	}

	// construction equations

	for(int i = 1; i < n - 1; i++) {
	    ai[i] = 3 / h[i] * (points[i + 1] - points[i])-3 / h[i - 1] * (points[i] - points[i - 1]);
	}

	// Solving Tri-diagonal Equations
	l[0] = 1.0;
	u[0] = 0;
	z[0] = 0;
	// Forward elimination. l[0]=1 with u[0]=z[0]=0, together with the end values set below, pins c
	// to 0 at both ends, which is the natural boundary.
	for(int i = 1; i < n - 1; i++) {
	    l[i] = 2 * (x[i + 1] - x[i - 1]) - h[i - 1] * u[i - 1];
	    u[i] = h[i] / l[i];
	    z[i] = (ai[i] - h[i - 1] * z[i - 1]) / l[i];
	}
	l[n - 1] = 1.0;
	z[n - 1] = 0;
	c[n - 1] = 0;
	// Back substitution from the right end. Because c[n-1] = 0 and z[0] = u[0] = 0, c[0] comes out
	// 0, and b[i] and d[i] follow from c and the y differences of piece i.
	for(int i = n - 2; i >= 0; i--) {
	    c[i] = z[i] - u[i] * c[i + 1];
	    b[i] = (points[i + 1] - points[i]) / h[i] - h[i] * (c[i + 1] + 2 * c[i]) / 3;
	    d[i] = (c[i + 1] - c[i]) / (3 * h[i]);
	}
	for(int i = 0; i < n - 1; i++) {
	    buffFunc = new StringBuffer();
	    buffFunc2 = new StringBuffer();
	    // Each piece reads y_i + b_i*(x - x_i) + c_i*(x - x_i)^2 + d_i*(x - x_i)^3; buffFunc keeps
	    // full precision for parsing and buffFunc2 keeps three decimals for display.
	    buffFunc.append(points[i]);
	    buffFunc2.append(MathHelp.formatDouble(points[i], 3));

	    signCheck(b[i]);
	    buffFunc.append("*(");
	    buffFunc.append(indVar);
	    buffFunc2.append("*(");
	    buffFunc2.append(indVar);
	    // Passing -x[i] prints the shift with the right sign: x[i] = 0.5 gives "(x - 0.5)".
	    signCheck( -1.0 * x[i]);
	    buffFunc.append(")");
	    buffFunc2.append(")");

	    signCheck(c[i]);
	    buffFunc.append("*(");
	    buffFunc.append(indVar);
	    buffFunc2.append("*(");
	    buffFunc2.append(indVar);
	    signCheck( -1.0 * x[i]);
	    buffFunc.append(")^2");
	    buffFunc2.append(")^2");

	    signCheck(d[i]);
	    buffFunc.append("*(");
	    buffFunc.append(indVar);
	    buffFunc2.append("*(");
	    buffFunc2.append(indVar);
	    signCheck( -1.0 * x[i]);
	    buffFunc.append(")^3");
	    buffFunc2.append(")^3");

	    strFunc[i] = buffFunc.toString();
	    strFunc2[i] = buffFunc2.toString();

	    try {
		// A piece that fails to parse or simplify ends the whole run with null rather than a
		// partial list.
		functionList.add(new Function(strFunc[i]).simplify());
	    }

	    catch (Exception e) {
		e.printStackTrace();
		return null;
	    }
	}
	return functionList;

    }

    /**
     * Appends " + v" or " - |v|" to both buffers; zero falls into the minus branch and prints as "
     * - 0.0".
     */
    public void signCheck(double y) {
	if(y == 0) {
	    y = Math.abs(y);
	}
	if(y <= 0) {
	    buffFunc.append(" - ");
	    buffFunc.append(Math.abs(y));

	    buffFunc2.append(" - ");
	    buffFunc2.append(MathHelp.formatDouble(Math.abs(y), 3));
	}
	else {
	    buffFunc.append(" + ");
	    buffFunc.append(y);

	    buffFunc2.append(" + ");
	    buffFunc2.append(MathHelp.formatDouble(y, 3));
	}
    }

    public void showFunction() {
	String writeFunction = new StringBuffer().append(strFunc2[0]).append("\n").toString();
	for(int i = 1; i < number - 1; i++) {
	    writeFunction = new StringBuffer().append(writeFunction).append(strFunc2[i]).append("\n").toString();
	}
	JOptionPane.showMessageDialog(null, new StringBuffer().append("f(").append(indVar).append(")=").append(writeFunction).toString(), "Function Value", JOptionPane.INFORMATION_MESSAGE);
    }

}
