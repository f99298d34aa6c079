package math.numerical.interpolation;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import math.GraphicPlotting;
import math.Polynomial;
import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Variable;

import mvt.graphics.Cross;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

/**
 * Interpolates data points, sampled from a true function or taken from a table of sample points,
 * by a least-squares line, the Lagrange polynomial or a natural cubic spline, and reports
 * |f(x) - p(x)| at a typed or clicked x.
 */
public final class InterpTool extends Plot2DTool {
    /** The table "Use Sample Points" loads. */
    private static final double[] SAMPLE_X = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final double[] SAMPLE_Y = {1.2, 1.9, 3.2, 3.8, 5.1, 6.3, 6.8, 8.1, 9.2, 9.8};

    /** True for the sample table, false for points sampled from the true function. */
    boolean data;
    /** The data points; null until made. */
    double[] x, y;
    /** The interpolant drawn last: poly for least squares and Lagrange, pieces for the spline. */
    Polynomial poly;
    FunctionList pieces;
    private CubicSplines spline;
    /** The true function, null for the sample table. */
    private Function function;
    private Variable indVar;
    private InterpInput inputPanel;
    private Plot2DPanel plotPanel;
    private JFrame options;

    public InterpTool() {
        super("Interpolation Applet", new InterpInput(), new InterpOptions());
        inputPanel = (InterpInput) getInputPanel();
        inputPanel.setOwner(this);
        InterpOptions optionsPanel = (InterpOptions) getOptionsPanel();
        optionsPanel.setOwner(this);
        options = new JFrame("Options for Interpolation Applet");
        options.setSize(400, 210);
        options.getContentPane().add(optionsPanel);
        plotPanel = (Plot2DPanel) getPlotPanel();
        plotPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The clicked x goes into the x field and its error beside it.
                if (poly != null || pieces != null) {
                    double at = plotPanel.getCoords(e).getX();
                    inputPanel.setGetXErrorField(at);
                    inputPanel.setClickErrorField(getError(at));
                }
            }
        });
    }

    /** Drops the points, so updatePanel makes them anew from the table or the points window. */
    public void updatePoints() {
        x = null;
        updatePanel();
    }

    /** Draws the points, the chosen interpolant and, if asked, the true function. */
    public void updatePanel() {
        plotPanel.clearGraphicsList();
        poly = null;
        pieces = null;
        if (x == null) {
            makePoints();
        }
        if (x != null) {
            try {
                draw();
            } catch (Exception e) {
                errorMessage(e.getMessage());
            }
            // Recomputes the error shown for the x in the field.
            inputPanel.keyReleased(null);
        }
        plotPanel.repaint();
    }

    private void makePoints() {
        function = data ? null : inputPanel.getFunct();
        indVar = inputPanel.getIndVar();
        if (indVar == null || (!data && function == null)) {
            errorMessage("The function or its variable could not be read.");
            return;
        }
        if (data) {
            x = SAMPLE_X;
            y = SAMPLE_Y;
            return;
        }
        int n = inputPanel.getNumberPoints();
        double a = inputPanel.getStartPt(), b = inputPanel.getEndPt();
        if (Double.isNaN(a - b)) {
            errorMessage("The start or end point could not be read.");
            return;
        }
        double[] px = new double[n], py = new double[n];
        try {
            for (int i = 0; i < n; i++) {
                px[i] = a + i * (b - a) / (n - 1);
                py[i] = function.evaluate(indVar, px[i]);
            }
        } catch (Exception e) {
            errorMessage(e.getMessage());
            return;
        }
        x = px;
        y = py;
    }

    private void draw() throws Exception {
        Map o = getOptionsPanel().getInput();
        int n = x.length, method = inputPanel.getInterpOption();
        if (inputPanel.autofitPoints()) {
            double x0 = x[0], x1 = x[0], y0 = y[0], y1 = y[0];
            for (int i = 1; i < n; i++) {
                x0 = Math.min(x0, x[i]);
                x1 = Math.max(x1, x[i]);
                y0 = Math.min(y0, y[i]);
                y1 = Math.max(y1, y[i]);
            }
            double dx = (x1 - x0) / 10, dy = y1 > y0 ? (y1 - y0) / 10 : 1;
            plotPanel.setPlotBounds(x0 - dx, x1 + dx, y0 - dy, y1 + dy);
        } else {
            calculatePlotBounds(o);
        }
        if (inputPanel.overlayOriginalPlot() && function != null) {
            plotPanel.addGraphicsObject(PlottingHelp.get2DGraphingLine(function, indVar, plotPanel, (Color) o.get("COLOR")));
        }
        if (method == InterpInput.CUBIC_SPLINE) {
            spline = new CubicSplines(function, indVar);
            pieces = spline.interpolation(x, y, n);
            if (pieces == null) {
                throw new Exception("The cubic spline could not be built.");
            }
            for (int i = 0; i < n - 1; i++) {
                plotPanel.addGraphicsObject(PlottingHelp.get2DGraphingLine(pieces.get(i), indVar, plotPanel, Color.red, x[i], x[i + 1]));
            }
        } else {
            poly = method == InterpInput.LAGRANGE ? lagrange() : leastSquares();
            plotPanel.addGraphicsObject(GraphicPlotting.getPlottingLine(poly, plotPanel, Color.red));
        }
        for (int i = 0; i < n; i++) {
            plotPanel.addGraphicsObject(new Cross(new Point2D.Double(x[i], y[i]), plotPanel, Color.black));
        }
        plotPanel.applyDefaults();
    }

    /** The polynomial of degree n - 1 through all n points, as the sum of y_i times L_i(x). */
    private Polynomial lagrange() {
        Polynomial p = new Polynomial(x.length - 1);
        for (int i = 0; i < x.length; i++) {
            Polynomial term = line(y[i], 0);
            for (int j = 0; j < x.length; j++) {
                if (j != i) {
                    term = term.multiply(line(-x[j] / (x[i] - x[j]), 1 / (x[i] - x[j])));
                }
            }
            p = p.add(term);
        }
        return p;
    }

    /** The straight line with the least sum of squared vertical distances to the points. */
    private Polynomial leastSquares() {
        double n = x.length, sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (int i = 0; i < x.length; i++) {
            sx += x[i];
            sy += y[i];
            sxx += x[i] * x[i];
            sxy += x[i] * y[i];
        }
        double m = (n * sxy - sx * sy) / (n * sxx - sx * sx);
        return line((sy - m * sx) / n, m);
    }

    private static Polynomial line(double b, double m) {
        Polynomial p = new Polynomial(1);
        p.assignCoefficient(b, 0);
        p.assignCoefficient(m, 1);
        return p;
    }

    /** |f(x) - p(x)| for the interpolant drawn last; 0 without one or without a true function. */
    public double getError(double at) {
        if (function == null || (poly == null && pieces == null)) {
            return 0.0;
        }
        try {
            double p;
            if (poly != null) {
                p = poly.evaluate(at);
            } else {
                // The piece whose interval holds x; the end pieces carry on outside the points.
                int i = 0;
                while (i < x.length - 2 && (at - x[i + 1]) * (x[x.length - 1] - x[0]) > 0) {
                    i++;
                }
                p = pieces.get(i).evaluate(indVar, at);
            }
            return Math.abs(function.evaluate(indVar, at) - p);
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /** Shows the interpolant drawn last: the spline's pieces, or the polynomial to 4 digits. */
    public void showFunction() {
        if (pieces != null) {
            spline.showFunction();
        } else if (poly != null) {
            StringBuilder s = new StringBuilder();
            for (int i = poly.getDegree(); i >= 0; i--) {
                double c = new BigDecimal(poly.getCoefficient(i)).round(new MathContext(4)).doubleValue();
                if (c == 0 && (i > 0 || s.length() > 0)) {
                    continue;
                }
                s.append(s.length() == 0 ? (c < 0 ? "-" : "") : (c < 0 ? " - " : " + ")).append(Math.abs(c));
                if (i > 0) {
                    s.append("*").append(indVar).append(i > 1 ? "^" + i : "");
                }
            }
            JOptionPane.showMessageDialog(this, "p(" + indVar + ") = " + s, "Function Value", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public void showOptions() {
        options.setVisible(true);
    }

    public void closeOptions() {
        options.setVisible(false);
    }
}
