package mvt.tools.plot;

import mvt.tools.Graphics3DPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;

/**
 * Base of a 3D tool with an options panel. verifyInput, inherited, returns the whole merged input
 * map; updatePlot sets the bounds from XMIN..ZMAX before the subclass draws.
 */
public abstract class Plot3DTool extends Graphics3DPanel {
    public Plot3DTool(String title, InputPanel input, OptionsPanel options) {
        super(title, input, options, true);
    }
}
