/*
 * Drives Plot2DTool through a stub input panel whose map is filled directly. It checks that x^2 is
 * plotted over the given x range with fitted y bounds when none are given. It also checks that
 * overlay and explicit y limits are honoured.
 */
package mvt.tools.plot;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.PlotPanel;
import mvt.tools.InputPanel;

public class Plot2DToolTest {
    static class Input extends InputPanel {
        /**
         * The tool reads this map by keys such as FUNCTION, IND_VARIABLE, XMIN, XMAX and OVERLAY.
         */
        Map values = new Hashtable();

        public void addComponents() {}

        public void addListeners() {}

        public Map getInput() {
            return values;
        }
    }

    @Test
    public void plotsTheFunctionOverXminXmaxAndFitsY() throws SyntaxException {
        Input in = new Input();
        in.values.put("FUNCTION", new Function("x^2"));
        in.values.put("IND_VARIABLE", new Variable("x"));
        in.values.put("XMIN", -2.0);
        in.values.put("XMAX", 2.0);
        in.values.put("OVERLAY", false);
        Plot2DTool tool = new Plot2DTool("t", in, null);
        PlotPanel p = tool.getPlotPanel();
        tool.updatePlot();
        // A second update without overlay still leaves one object, since the plot is cleared
        // first.
        tool.updatePlot();
        assertEquals(1, p.getNumGraphicsObjects());
        // On -2 to 2, x^2 runs from 0 at x 0 to 4 at the ends, so the fitted y bounds are 0 and 4.
        assertArrayEquals(new double[] {-2, 2, 0, 4},
                          new double[] {p.getXMin(), p.getXMax(), p.getYMin(), p.getYMax()}, 1e-9);

        in.values.put("OVERLAY", true);
        in.values.put("YMIN", -1.0);
        in.values.put("YMAX", 9.0);
        // With overlay the new curve joins the old one, and the given YMIN and YMAX replace the
        // fitted bounds.
        tool.updatePlot();
        assertEquals(2, p.getNumGraphicsObjects());
        assertEquals(-1, p.getYMin(), 0);
        assertEquals(9, p.getYMax(), 0);
    }
}
