/*
 * Tests OptionsPanel's defaulted limit boxes and how GraphicsPanel redraws. It uses a small
 * options panel whose default checkbox both locks the boxes and is reported as the overlay flag.
 */
package mvt.tools;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;

import org.junit.Test;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;

public class ToolRulesTest {
    /**
     * getInput reports the default checkbox under OVERLAY, so this one checkbox also decides
     * whether plots stack.
     */
    static class Options extends OptionsPanel {
        TextBoxPanel min, max;
        JCheckBox def;

        /**
         * The boxes start at -1 and 1 for variable x.
         */
        public void addComponents() {
            min = createDefaultedMinDomainBox("x", "-1");
            max = createDefaultedMaxDomainBox("1");
            def = createDefaultButton();
        }

        public void addListeners() {
            // The listener switches editing of both limit boxes with the checkbox state.
            def.addItemListener(new DefaultedComponentListener(this, min, max));
        }

        public Map getInput() {
            Map m = new Hashtable();
            m.put("OVERLAY", Boolean.valueOf(def.isSelected()));
            return m;
        }
    }

    @Test
    public void defaultBoxLocksAndUnlocksItsLimitBoxes() {
        Options o = new Options();
        // The limit boxes start locked before the checkbox is touched.
        assertFalse(o.min.getTextBox().isEditable());
        o.def.setSelected(false);
        assertTrue(o.min.getTextBox().isEditable() && o.max.getTextBox().isEditable());
        o.def.setSelected(true);
        assertFalse(o.min.getTextBox().isEditable() || o.max.getTextBox().isEditable());
    }

    @Test
    public void updatePlotClearsBeforeDrawingUnlessOverlay() {
        Options in = new Options();
        List<Integer> seen = new ArrayList<Integer>();
        // The override records how many objects the plot holds each time a new component is
        // requested, showing whether updatePlot cleared first.
        GraphicsPanel tool = new GraphicsPanel("t", in, null, new Plot2DPanel()) {
            public GraphicsComponent createGraphicsComponent() {
                seen.add(getPlotPanel().getNumGraphicsObjects());
                return new GraphicsComponent();
            }
        };
        in.def.setSelected(false);
        tool.updatePlot();
        tool.updatePlot();
        // Without overlay both calls saw an empty plot, so each update clears before drawing.
        assertEquals(List.of(0, 0), seen);
        in.def.setSelected(true);
        tool.updatePlot();
        // With overlay the earlier object stays, and the new one brings the total to 2.
        assertEquals(List.of(0, 0, 1), seen);
        assertEquals(2, tool.getPlotPanel().getNumGraphicsObjects());
    }
}
