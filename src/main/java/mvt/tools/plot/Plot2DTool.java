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
    private Color color;

    public Plot2DTool(String title, InputPanel input, OptionsPanel options) {
        super(title, input, options);
    }

    /**
     * Sets x to XMIN..XMAX once checked, keeps the function, its variable, the colour, axis labels
     * and line style, and returns the whole input map. The input panels have already checked that
     * FUNCTION uses only IND_VARIABLE.
     */
    public Map verifyInput() throws Exception {
        Map input = collectInput();
        double min = ((Double) input.get("XMIN")).doubleValue();
        double max = ((Double) input.get("XMAX")).doubleValue();
        Verifier.checkRange(min, max);
        Plot2DPanel plot = getPlot2DPanel();
        plot.setXMin(min);
        plot.setXMax(max);
        function = (Function) input.get("FUNCTION");
        indVar = (Variable) input.get("IND_VARIABLE");
        color = (Color) input.get("COLOR");
        plot.setXLabel((String) input.get("X_AXIS_LABEL"));
        plot.setYLabel((String) input.get("Y_AXIS_LABEL"));
        plot.setLineStyle((String) input.get("LINESTYLE"));
        return input;
    }

    /** The function of the last verifyInput over the current x range. */
    public GraphicsComponent createGraphicsComponent() {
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
        if (input.get("YMIN") == null || input.get("YMAX") == null) {
            getPlot2DPanel().defaultY();
        }
    }

    /**
     * Like the base, but the window is set after drawing: RootFindingTool sets the window itself
     * while it draws, which would cancel a y fit asked for before. Messages are not held to once.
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
