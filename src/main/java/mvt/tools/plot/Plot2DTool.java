package mvt.tools.plot;

import java.awt.Color;
import java.util.Map;

import math.PlottingHelp;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.tools.Graphics2DPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;

/**
 * A tool that plots a function FUNCTION of IND_VARIABLE over the x range XMIN..XMAX in COLOR, with
 * y from YMIN..YMAX or, when those are absent, fitted to the plot.
 */
public class Plot2DTool extends Graphics2DPanel {
    private Function function;
    private Variable indVar;
    private Color color = Color.blue;

    public Plot2DTool(String title, InputPanel input, OptionsPanel options) {
        super(title, input, options);
    }

    /**
     * Checks the function and its variable, sets x to XMIN..XMAX when given, keeps the function,
     * colour, axis labels and line style, and returns the whole input map.
     */
    public Map verifyInput() throws Exception {
        Map input = collectInput();
        Function f = (Function) input.get("FUNCTION");
        Variable v = (Variable) input.get("IND_VARIABLE");
        Verifier.checkFunction(f, v);
        Plot2DPanel plot = getPlot2DPanel();
        if (input.get("XMIN") != null && input.get("XMAX") != null) {
            double min = ((Double) input.get("XMIN")).doubleValue();
            double max = ((Double) input.get("XMAX")).doubleValue();
            Verifier.checkRange(min, max);
            plot.setXMin(min);
            plot.setXMax(max);
        }
        function = f;
        indVar = v;
        if (input.get("COLOR") != null) {
            color = (Color) input.get("COLOR");
        }
        if (input.get("X_AXIS_LABEL") != null) {
            plot.setXLabel((String) input.get("X_AXIS_LABEL"));
        }
        if (input.get("Y_AXIS_LABEL") != null) {
            plot.setYLabel((String) input.get("Y_AXIS_LABEL"));
        }
        if (input.get("LINESTYLE") != null) {
            plot.setLineStyle((String) input.get("LINESTYLE"));
        }
        return input;
    }

    /**
     * The function of the last verifyInput over the current x range, or null before one.
     */
    public GraphicsComponent createGraphicsComponent() {
        if (function == null) {
            return null;
        }
        try {
            return PlottingHelp.get2DGraphingLine(function, indVar, getPlotPanel(), 200, color);
        } catch (Exception e) {
            errorMessage(e.getMessage());
            return null;
        }
    }

    /** x and y from the map when given; without YMIN and YMAX, y is fitted to the plot. */
    public void calculatePlotBounds(Map input) {
        super.calculatePlotBounds(input);
        if (input != null && (input.get("YMIN") == null || input.get("YMAX") == null)) {
            getPlot2DPanel().defaultY();
        }
    }

    /**
     * Like the base, but the window is set after drawing: RootFindingTool sets the window itself
     * while it draws, which would cancel a y fit asked for before.
     */
    public void updatePlot() {
        Map input;
        try {
            input = verifyInput();
        } catch (Exception e) {
            errorMessage(e.getMessage());
            return;
        }
        if (!Boolean.TRUE.equals(input.get("OVERLAY"))) {
            getPlotPanel().clearGraphicsList();
        }
        getPlotPanel().addGraphicsObject(createGraphicsComponent());
        calculatePlotBounds(input);
        getPlotPanel().applyDefaults();
        getPlotPanel().repaint();
    }
}
