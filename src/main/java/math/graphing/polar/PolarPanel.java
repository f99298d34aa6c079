/*
 * Plots a polar function r(θ) in a 2D panel, either as an x–y curve or, in Cartesian mode, with θ
 * along the horizontal axis, and reports area and arc length in a separate answer panel.
 * updatePlot drives each redraw: verifyInput copies the input map into fields, setArea and
 * setLength fill the answer panel, createGraphicsComponent samples the function through setPoints,
 * and calculatePlotBounds sets the view. The later steps read the fields that verifyInput sets, so
 * it must run first. If verifyInput throws, the redraw stops before anything is added to the plot.
 */
package math.graphing.polar;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Shade;
import mvt.tools.Graphics2DPanel;

public class PolarPanel extends Graphics2DPanel {
    private Function function = null;
    private Function derivative = null;
    private Variable indVar = null;
    private Color lineColor = null;

    private int numPoints;
    /**
     * tmin and tmax bound the plotted and length-integrated angles. aStart and aEnd bound the
     * shaded and area-integrated angles.
     */
    private double tmin, tmax, aStart, aEnd;
    private boolean fillArea = false;
    private boolean plotCartesian = false;
    private boolean calculateLength = false;
    private boolean xOTO = false;
    private GraphicsComponent curve;
    private GraphicsComponent shade;
    private GraphicsComponent outline;
    private PolarInput inputPanel;
    private PolarAnswer answer;
    private JFrame options;
    private Plot2DAxes axes;

    public PolarPanel(String startingText) {
        this(startingText, new PolarAnswer());
    }

    /**
     * The shared answer panel becomes the internal frame's glass pane, so the area and length
     * values are shown over the frame's content.
     */
    public void buildMenu(JInternalFrame newFrame) {
        newFrame.setGlassPane(answer);
        answer.setVisible(true);
        answer.repaint();
    }

    public PolarPanel(String startingText, PolarAnswer pa) {
        // The input and options panels are created here and passed to the superclass, then fetched
        // back and cast, so getInputPanel and getOptionsPanel must return these same types.
        super(startingText, new PolarInput(), new PolarOptions());

        getInputPanel().setParent(this);
        getOptionsPanel().setParent(this);

        answer = pa;

        inputPanel = ((PolarInput) getInputPanel());
        inputPanel.setOwner(this);

        PolarOptions optionsPanel = (PolarOptions) getOptionsPanel();
        optionsPanel.setOwner(this);

        options = new JFrame("Options for PolarApplet");
        options.setSize(400, 210);
        options.getContentPane().add(optionsPanel);
    }

    public void replot() {} //Doesn't do anything.

    /**
     * In fill mode the shade is returned and the outline is kept in the field outline. updatePlot
     * tells the two modes apart by checking the result against curve.
     */
    public GraphicsComponent createGraphicsComponent() {
        if (fillArea) {
            // The fill samples only aStart..aEnd, not the full plot range, and the shade and
            // outline share one closed point array.
            Point2D.Double[] newPoints = setPoints(aEnd, aStart);
            shade = new Shade(newPoints, getPlotPanel(), Color.GREEN);
            outline = new Line(newPoints, getPlotPanel(), Color.RED);

            return shade;
        }
        Point2D.Double[] newPoints = setPoints(tmax, tmin);
        String line = getPlot2DPanel().getLineStyle();

        if ((line != "Line Style") && (line != "__")) {
            curve = new LineOverlay(this, newPoints);
        } else {
            curve = new Line(newPoints, getPlotPanel(), lineColor);
        }

        return curve;
    }

    /**
     * Samples the function at numPoints + 1 evenly spaced angles from min to max inclusive. For
     * example, min 0, max 2π and 1000 points give a step of 2π/1000, with the last sample at
     * exactly 2π. Any evaluation failure shows a message and returns null rather than a partial
     * array.
     */
    private Point2D.Double[] setPoints(double max, double min) {
        /**
         * In Cartesian mode x is the angle and y the function value;
         * otherwise the polar curve is converted to x and y.
         */
        double delta = (max - min) / numPoints;
        Point2D.Double[] trialPoints = new Point2D.Double[numPoints + 1];

        for (int i = 0; i < (numPoints + 1); i++) {
            double theta = min + (delta * i);

            try {
                trialPoints[i] = new Point2D.Double();

                if (plotCartesian) {
                    trialPoints[i].x = theta;
                    trialPoints[i].y = function.evaluate(indVar, theta);
                } else {
                    // Polar to Cartesian: x = r·cosθ and y = r·sinθ. The function is evaluated
                    // once for each coordinate.
                    trialPoints[i].x = Math.cos(theta) * function.evaluate(indVar, theta);
                    trialPoints[i].y = Math.sin(theta) * function.evaluate(indVar, theta);
                }
            } catch (VariableUndefinedException vue) {
                errorMessage("oops a variable undefined error");

                return null;
            } catch (UnacceptableVariableException uve) {
                errorMessage("oops a variable undefined error");

                return null;
            } catch (ArithmeticException e) {
                errorMessage("oops big fat div by zero");

                return null;
            }
        }

        // Shading adds two anchors around the curve, giving numPoints + 3 entries: an anchor at
        // index 0, the curve at 1..numPoints+1, and an anchor at the last index.
        if (fillArea) {
            Point2D.Double[] fillingPoints = new Point2D.Double[numPoints + 3];

            for (int i = 0; i < (numPoints + 1); i++) {
                fillingPoints[i + 1] = trialPoints[i];
            }

            if (plotCartesian) {
                // In Cartesian mode the anchors drop to y = 0 at each end, so the polygon encloses
                // the area between the graph and the axis.
                fillingPoints[0] = new Point2D.Double(min, 0);
                fillingPoints[numPoints + 2] = new Point2D.Double(max, 0);
            } else {
                // In polar mode both anchors are the same origin point, so the polygon runs out
                // from the pole, along the curve and back, forming the swept sector.
                fillingPoints[0] = fillingPoints[numPoints + 2] = new Point2D.Double();
            }

            return fillingPoints;
        } else {
            return trialPoints;
        }
    }

    /**
     * The function is checked before it is differentiated, and the angle range before any later
     * field is read, so a bad function or range throws with the remaining fields unchanged.
     */
    public Map verifyInput() throws Exception {
        Map input = collectInput();

        function = (Function) input.get("FUNCTION");
        indVar = (Variable) input.get("IND_VARIABLE");

        Verifier.checkFunction(function, indVar);
        derivative = function.differentiate(indVar);
        tmin = ((Double) input.get("THETA_MIN")).doubleValue();
        tmax = ((Double) input.get("THETA_MAX")).doubleValue();
        Verifier.checkRange(tmin, tmax);
        fillArea = ((Boolean) input.get("AREA")).booleanValue();
        aStart = ((Double) input.get("START_AREA")).doubleValue();
        aEnd = ((Double) input.get("END_AREA")).doubleValue();
        xOTO = ((Boolean) input.get("DEFAULT_RANGE_X")).booleanValue();
        calculateLength = ((Boolean) input.get("LENGTH")).booleanValue();
        plotCartesian = ((Boolean) input.get("CARTESIAN")).booleanValue();
        lineColor = (Color) input.get("COLOR");

        if (plotCartesian) {
            getPlot2DPanel().setXLabel("theta");
            getPlot2DPanel().setYLabel("r");
        } else {
            getPlot2DPanel().setXLabel("r");
            getPlot2DPanel().setYLabel("");
        }

        numPoints = ((Integer) input.get("NUM_POINTS")).intValue();

        // Clamp the sample count: 500 becomes 1000 and 200000 becomes 100000, so the point arrays
        // hold between 1001 and 100001 samples.
        if (numPoints < 1000) {
            numPoints = 1000;
        } else if (numPoints > 100000) {
            numPoints = 100000;
        }

        return input;
    }

    /**
     * Each axis falls back to its defaults when its limits are reversed or equal. A missing key
     * makes the unboxing throw NullPointerException, which is caught and also means defaults.
     */
    public void calculatePlotBounds(Map input) {
        try {
            double xMax = ((Double) input.get("XMAX")).doubleValue();
            double xMin = ((Double) input.get("XMIN")).doubleValue();

            if (xMax <= xMin) {
                getPlot2DPanel().defaultX();
                errorMessage("The max x value must be larger \n" +
                             "than the min x value.\n" + "Using Default Values.");
            } else {
                getPlotPanel().setXMax(xMax);
                getPlotPanel().setXMin(xMin);
            }
        } catch (NullPointerException npe) {
            getPlot2DPanel().defaultX();
        }

        try {
            double yMax = ((Double) input.get("YMAX")).doubleValue();
            double yMin = ((Double) input.get("YMIN")).doubleValue();

            if (yMax <= yMin) {
                getPlot2DPanel().defaultY();
                errorMessage("The max y value must be larger \n" +
                             "than the min y value.\n" + "Using Default Values.");
            } else {
                getPlotPanel().setYMax(yMax);
                getPlotPanel().setYMin(yMin);
            }
        } catch (NullPointerException npe) {
            getPlot2DPanel().defaultY();
        }

        getPlot2DPanel().oneToOne();
        super.calculatePlotBounds(input);
    }

    public void updatePlot() {
        Map input;

        try {
            input = verifyInput();

            Object useOverlay = input.get("OVERLAY");

            // Old graphics are cleared only when OVERLAY is present and false. A missing key keeps
            // them, and the new component is added alongside.
            if ((useOverlay != null) && (!((Boolean) useOverlay).booleanValue())) {
                getPlotPanel().clearGraphicsList();
            }
        } catch (Exception e) {
            errorMessage(e.getMessage());
            e.printStackTrace();
            return;
        }

        if (fillArea) {
            setArea();
        } else {
            answer.setArea(0);
        }

        if (calculateLength) {
            setLength();
        } else {
            answer.setLength(0);
        }

        GraphicsComponent component = createGraphicsComponent();

        // This is an identity check: createGraphicsComponent returns curve only outside fill mode.
        // In fill mode, the shade, fresh axes and outline are added in that order.
        if (component == curve) {
            getPlotPanel().addGraphicsObject(curve);
        } else {
            getPlotPanel().addGraphicsObject(shade);
            axes = new Plot2DAxes(getPlot2DPanel());
            getPlotPanel().addGraphicsObject(axes);
            getPlotPanel().addGraphicsObject(outline);
        }

        calculatePlotBounds(input);
        getPlotPanel().repaint();
    }

    /**
     * Builds the integrand as text and integrates it over aStart..aEnd. Polar mode uses ½r², and
     * Cartesian mode integrates the function itself. The zero term keeps the variable in the
     * expression, so a function printed as 5 gives "0.5 * 5^2 + 0 * θ". Any failure shows a
     * message and sets the area to zero.
     */
    public void setArea() {
        try {
            String executable;

            if (plotCartesian) {
                executable = this.function.toString() + " + 0 * " + indVar;
            } else {
                executable = "0.5 * " + this.function.toString() + "^2" + " + 0 * " + indVar;
            }

            Function newFunction = new Function(executable);
            // The result is read afterwards through the static Integral.oneD(), so the constructor
            // call must come first.
            new Integral(newFunction, indVar, aStart, aEnd);
            answer.setArea(Integral.oneD());
        } catch (Exception e) {
            errorMessage("Area Integration Failed.");
            answer.setArea(0);
        }
    }

    /**
     * Arc length over tmin..tmax uses √(1 + r′²) in Cartesian mode and √(r′² + r²) in polar mode.
     * For r = 2 the derivative is 0 and the integrand is 2, so 0..2π gives 4π.
     */
    public void setLength() {

        String executable = "0";

        try {
            String derivativeFunc = "( " + this.function.differentiate(indVar).toString() + " )^2 ";
            if(plotCartesian) executable = "( 1 + " + derivativeFunc + " )^(1/2) + 0 * " + indVar;
            else {
                String rFunc = "( " + this.function.toString() + " )^2";
                executable = "( " + derivativeFunc + " + " + rFunc + " )^(1/2) + 0 * " + indVar;
            }

            Function newFunction = new Function(executable);
            new Integral(newFunction, indVar, tmin, tmax);
            answer.setLength(Integral.oneD());
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage("Length Integration Failed.");
            answer.setLength(0);
        }
    }

    /**
     * showOptions and closeOptions only change the visibility of the options frame built in the
     * constructor.
     */
    public void showOptions() {
        options.setVisible(true);
    }

    public void closeOptions() {
        options.setVisible(false);
    }

    public void showAnswers() {
        answer.setVisible(true);
    }

    public void hideAnswers() {
        answer.setVisible(false);
    }
}
