package mvt.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

import mvt.graphics.Plot3DPanel;

/**
 * Base of the 3D tools: a Plot3DPanel in the centre, the input panel below it, and a side column
 * about 120 pixels wide on the right that holds the plot's floating axes.
 */
public abstract class Graphics3DPanel extends GraphicsPanel {
    private final JPanel axesPanel = new JPanel(new BorderLayout());

    public Graphics3DPanel(String title, InputPanel input) {
        this(title, input, null, true);
    }

    /** dynamicMesh is ignored: no mesh is rebuilt as the view turns. */
    public Graphics3DPanel(String title, InputPanel input, OptionsPanel options, boolean dynamicMesh) {
        super(title, input, options, new Plot3DPanel());
        axesPanel.setPreferredSize(new Dimension(120, 100));
        axesPanel.add(getPlot3DPanel().getFloatingAxes(), BorderLayout.CENTER);
        add(axesPanel, BorderLayout.EAST);
    }

    public Plot3DPanel getPlot3DPanel() {
        return (Plot3DPanel) getPlotPanel();
    }

    /** The side column (BorderLayout) holding the floating axes in its centre. */
    public JPanel getAxesPanel() {
        return axesPanel;
    }

    /** Ignored, like the constructor's dynamicMesh; the 3D tools all turn it off. */
    public void useDynamicMesh(boolean b) {}
}
