/*
 * Builds a RiemannPanel whose default elements follow sin(4x) on −1 to 1, and checks rectangle and
 * trapezoid element heights, the five answer values, highlighting by click and drag, and the
 * options window. Each test starts with a new panel and answer, and answers() joins the shown
 * values in a fixed order, so one string comparison checks all five.
 */
package math.integration.riemann;

import static math.ToolJobs.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import math.ToolJobs;
import mvt.graphics.Plot2DPanel;

/** The Riemann jobs, through RiemannPanel as RiemannApplet builds it. */
public class RiemannJobsTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    private final RiemannAnswer answer = new RiemannAnswer();
    private RiemannPanel panel;
    private RiemannInput in;
    private Plot2DPanel plot;

    @Before
    public void open() throws Exception {
        // The panel is made on the event thread and opened by the rule before its input and plot
        // panels are read.
        edt(() -> panel = new RiemannPanel(answer));
        jobs.open(panel);
        in = (RiemannInput) panel.getInputPanel();
        plot = (Plot2DPanel) panel.getPlotPanel();
    }

    /** Total Sum, Total Area, Highlighted Sum, Highlighted Area, True Area as shown. */
    String answers() throws Exception {
        String s = "";
        for (String n : new String[] {"totalsum", "totalarea", "sum", "area", "actualArea"}) {
            s += get(answer, n) + " ";
        }
        return s.trim();
    }

    Trapazoid element(int i) throws Exception {
        // Elements are indexed from left to right: element i starts at x = −1 + 0.2i.
        return ((Trapazoid[]) get(panel, "trapazoids"))[i];
    }

    @Test
    public void sumsTheElementsOfEachKindAndRedrawsAtOnce() throws Exception {
        click(get(in, "plotButton"));
        // Ten elements 0.2 wide plus one more object make 11.
        assertEquals(11, plot.getNumGraphicsObjects());
        assertEquals("0.2", ((JTextField) get(in, "widthField")).getText());
        // With left ends, the odd sine cancels in pairs except sin(−4) at x = −1, so the sum is
        // 0.2·0.757 = 0.151; the area adds absolute heights, 0.2·5.657 ≈ 1.132.
        assertEquals("0.151 1.132 0.0 0.0 0.0", answers());
        click(in.middleButton);
        // The midpoints −0.9 to 0.9 are symmetric, so the sum is 0.
        assertEquals("0.0 1.203 0.0 0.0 0.0", answers());
        click(in.errorButton);
        // In error mode the total sum shows n/a.
        assertTrue(answers(), answers().startsWith("n/a"));
        edt(() -> ((JComboBox) get(in, "typeSelectBox")).setSelectedIndex(1));
        assertFalse(in.rectanglePanel.isVisible());
        // Trapezoid ends pair off too, so the sum is 0; rectanglePanel is hidden for this type.
        assertEquals("0.0 1.11 0.0 0.0 0.0", answers());
        edt(() -> ((JSpinner) get(in, "numberObjectsField")).setValue(20));
        assertEquals("0.1", ((JTextField) get(in, "widthField")).getText());
        // 20 elements halve the width to 0.1 and give 21 objects, redrawn without pressing Plot.
        assertEquals(21, plot.getNumGraphicsObjects());
    }

    @Test
    public void elementHeightsFollowTheEndpointOption() throws Exception {
        click(get(in, "plotButton"));
        Object[][] cases = {{in.leftButton, 0.0, 0.0}, {in.middleButton, 0.1, 0.1},
                            {in.rightButton, 0.2, 0.2}};
        for (Object[] c : cases) {
            click(c[0]);
            for (int i = 0; i < 10; i++) {
                double x = -1 + 0.2 * i;
                // Left, middle and right put both heights at the element's left end, its midpoint
                // or its right end.
                assertEquals(Math.sin(4 * (x + (Double) c[1])), element(i).getTrapHeight1(), 1e-9);
                assertEquals(Math.sin(4 * (x + (Double) c[2])), element(i).getTrapHeight2(), 1e-9);
            }
        }
        click(in.errorButton);
        // In error mode the second height holds the right height minus the left one.
        assertEquals(Math.sin(-3.2) - Math.sin(-4), element(0).getTrapHeight2(), 1e-9);
        edt(() -> ((JComboBox) get(in, "typeSelectBox")).setSelectedIndex(1));
        // Trapezoids take the two ends: sin(−4) and sin(−3.2) for element 0.
        assertEquals(Math.sin(-4), element(0).getTrapHeight1(), 1e-9);
        assertEquals(Math.sin(-3.2), element(0).getTrapHeight2(), 1e-9);
    }

    @Test
    public void aClickOrADragHighlightsElements() throws Exception {
        click(get(in, "plotButton"));
        // A click at x = −0.9 fills only element 0, so both highlighted values are 0.2·sin(−4) =
        // 0.151.
        mouse(plot, MouseEvent.MOUSE_CLICKED, -0.9, 0);
        assertTrue(element(0).isFill() && !element(1).isFill());
        assertEquals("0.151 1.132 0.151 0.151 0.0", answers());
        mouse(plot, MouseEvent.MOUSE_DRAGGED, -0.9, 0);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, -0.5, 0);
        assertTrue(element(1).isFill() && element(2).isFill() && !element(3).isFill());
        // Dragging on to −0.5 also fills elements 1 and 2 while element 0 stays filled: sum
        // 0.2(0.757 + 0.058 − 0.675) = 0.028 and area 0.2(0.757 + 0.058 + 0.675) = 0.298.
        assertEquals("0.151 1.132 0.028 0.298 0.0", answers());
    }

    @Test
    public void optionsShowAnswersAndClear() throws Exception {
        click(get(in, "optionsButton"));
        JFrame options = (JFrame) get(panel, "options");
        assertTrue(options.isVisible());
        RiemannOptions o = (RiemannOptions) panel.getOptionsPanel();
        type(get(o, "minDomainBox"), "0");
        click(get(o, "defaultRange"));
        type(get(o, "maxRangeBox"), "2");
        // The first child of the fourth component closes the options frame.
        click(((Container) o.getComponent(3)).getComponent(0));
        assertFalse(options.isVisible());
        click(get(in, "plotButton"));
        assertArrayEquals(new double[] {0, 1, -1, 2}, window(plot), 1e-9);
        // On 0 to 1 the true area is ∫sin 4x = (1 − cos 4)/4 ≈ 0.413.
        assertTrue(answers(), answers().endsWith(" 0.413"));
        click(get(in, "showAnswerButton"));
        assertFalse(answer.isVisible());
        click(get(in, "clearButton"));
        assertEquals(0, plot.getNumGraphicsObjects());
        assertEquals(0, jobs.messages.size());
    }
}
