package mvt.tools;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.PlotPanel;

/**
 * A tool: a plot panel with the tool's input panel below it. Its options panel is kept for the
 * tool to show in a window of its own. updatePlot reads the input, sets the plot window and adds
 * the tool's graphics object.
 */
public abstract class GraphicsPanel extends JPanel {
    private final InputPanel input;
    private final OptionsPanel options;
    private final PlotPanel plotPanel;
    /** Messages already shown during the current updatePlot; null outside it. */
    private Set<String> shown;

    protected GraphicsPanel(String title, InputPanel input, OptionsPanel options,
                            PlotPanel plotPanel) {
        super(new BorderLayout());
        setName(title);
        this.input = input;
        this.options = options;
        this.plotPanel = plotPanel;
        input.setParent(this);
        add(input, BorderLayout.SOUTH);
        if (options != null) {
            options.setParent(this);
        }
        add(plotPanel, BorderLayout.CENTER);
    }

    public InputPanel getInputPanel() {
        return input;
    }

    public OptionsPanel getOptionsPanel() {
        return options;
    }

    public PlotPanel getPlotPanel() {
        return plotPanel;
    }

    /** Shows the message in a dialog; within one run of updatePlot below each message shows once. */
    public void errorMessage(String message) {
        String text = message != null ? message : "Error";
        if (shown == null || shown.add(text)) {
            JOptionPane.showMessageDialog(this, text, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The input and options panels' values in one map. */
    public Map collectInput() throws SyntaxException {
        Map map = new HashMap(input.getInput());
        if (options != null) {
            map.putAll(options.getInput());
        }
        return map;
    }

    public Map verifyInput() throws Exception {
        return collectInput();
    }

    /**
     * Sets each axis whose MIN and MAX values (e.g. XMIN and XMAX) are both in the map, MIN below
     * MAX; a null map sets nothing. PolarPanel has already put the default range in place of a
     * reversed pair.
     */
    public void calculatePlotBounds(Map input) {
        if (input == null) {
            return;
        }
        Object xMin = input.get("XMIN"), xMax = input.get("XMAX"), yMin = input.get("YMIN"),
               yMax = input.get("YMAX"), zMin = input.get("ZMIN"), zMax = input.get("ZMAX");
        if (xMin != null && xMax != null && (Double) xMin < (Double) xMax) {
            plotPanel.setXMin(((Double) xMin).doubleValue());
            plotPanel.setXMax(((Double) xMax).doubleValue());
        }
        if (yMin != null && yMax != null && (Double) yMin < (Double) yMax) {
            plotPanel.setYMin(((Double) yMin).doubleValue());
            plotPanel.setYMax(((Double) yMax).doubleValue());
        }
        if (zMin != null && zMax != null && (Double) zMin < (Double) zMax) {
            plotPanel.setZMin(((Double) zMin).doubleValue());
            plotPanel.setZMax(((Double) zMax).doubleValue());
        }
    }

    public abstract GraphicsComponent createGraphicsComponent();

    /** Used by a desktop frame; nothing here. */
    public void buildMenu(JInternalFrame frame) {}

    /**
     * Reads the input (a failure is shown and stops here), sets the plot window, clears the plot
     * unless OVERLAY is true, adds the new graphics object, fits the axes asked for and repaints.
     */
    public void updatePlot() {
        shown = new HashSet<String>();
        try {
            Map map;
            try {
                map = verifyInput();
            } catch (Exception e) {
                errorMessage(e.getMessage());
                return;
            }
            calculatePlotBounds(map);
            if (!Boolean.TRUE.equals(map.get("OVERLAY"))) {
                plotPanel.clearGraphicsList();
            }
            plotPanel.addGraphicsObject(createGraphicsComponent());
            plotPanel.applyDefaults();
            plotPanel.repaint();
        } finally {
            shown = null;
        }
    }
}
