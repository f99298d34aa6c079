package mvt.tools;

import mvt.graphics.Plot2DPanel;

/**
 * A tool drawing on a 2D plot, which starts with the window [-1,1] x [-1,1].
 */
public abstract class Graphics2DPanel extends GraphicsPanel {
    public Graphics2DPanel(String title, InputPanel input, OptionsPanel options) {
        super(title, input, options, new Plot2DPanel());
    }

    public Plot2DPanel getPlot2DPanel() {
        return (Plot2DPanel) getPlotPanel();
    }
}
