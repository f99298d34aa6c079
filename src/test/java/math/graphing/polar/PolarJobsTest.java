/*
 * Drives the polar graphing panel through its own buttons and text boxes, then reads the plotted
 * points, plot limits, answer text and posted messages back by field name to check each result.
 * The @Before method starts a new applet through the ToolJobs rule before every test, so clicks in
 * one test never carry into the next. The helpers click, answer and points read private state
 * through get, so the assertions depend on those field names staying as they are.
 */
package math.graphing.polar;

import static math.ToolJobs.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import math.ToolJobs;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Shade;
import mvt.graphics.TextBoxPanel;

/** The polar jobs, driven through the controls of PolarPanel as PolarApplet builds it. */
public class PolarJobsTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    private PolarPanel panel;
    private PolarInput input;
    private Plot2DPanel plot;

    /**
     * The name is looked up on the input panel, not on the outer panel, so it must be a field of
     * PolarInput.
     */
    void click(String name) throws Exception {
        ToolJobs.click(get(input, name));
    }

    /**
     * The answer fields hold text already formatted by the panel, so checks compare strings such
     * as "18.85" rather than numbers.
     */
    String answer(String name) throws Exception {
        return (String) get(get(panel, "answer"), name);
    }

    Point2D.Double[] points(GraphicsComponent line) throws Exception {
        return (Point2D.Double[]) get(line, "points");
    }

    @Before
    public void open() throws Exception {
        // The applet's graphicsPanel field holds the PolarPanel; input and plot are taken from it,
        // so all three refer to the same live objects.
        panel = (PolarPanel) get(jobs.start(PolarApplet::new), "graphicsPanel");
        input = (PolarInput) panel.getInputPanel();
        plot = panel.getPlot2DPanel();
    }

    @Test
    public void plotsTheDefaultClosedCurveAtEqualScale() throws Exception {
        click("plotButton");
        List<GraphicsComponent> objects = objects(plot);
        assertEquals(1, objects.size());
        Point2D.Double[] p = points(objects.get(0));
        // 1001 points means 1000 steps, and the first and last points coincide, which is what
        // makes the default curve closed.
        assertEquals(1001, p.length);
        assertEquals(p[0].x, p[1000].x, 1e-9);
        assertEquals(p[0].y, p[1000].y, 1e-9);
        for (Point2D.Double q : p) {
            assertTrue(q.x >= plot.getXMin() - 1e-9 && q.x <= plot.getXMax() + 1e-9);
            assertTrue(q.y >= plot.getYMin() - 1e-9 && q.y <= plot.getYMax() + 1e-9);
        }
        // 20 pixels are taken off each side before dividing, so units per pixel match in x and y;
        // an 800-pixel-wide plot spanning 4 units gives 4/780 per pixel, and the y side must give
        // the same.
        assertEquals((plot.getXMax() - plot.getXMin()) / (plot.getWidth() - 20),
                     (plot.getYMax() - plot.getYMin()) / (plot.getHeight() - 20), 1e-9);
        // Area was never switched on, so the answer keeps 0.00.
        assertEquals("0.00", answer("area"));
    }

    @Test
    public void plotsCartesianWithThetaAndRLabels() throws Exception {
        click("plotCartesianButton");
        click("plotButton");
        Point2D.Double[] p = points(objects(plot).get(0));
        // Index 1000 is the last sample, at θ = 4π, and index 250 is a quarter of the way along,
        // at θ = π, where r is 3.
        assertEquals(4 * Math.PI, p[1000].x, 1e-9);
        assertEquals(3, p[250].y, 1e-9);
        assertEquals(0, plot.getXMin(), 1e-9);
        assertEquals(4 * Math.PI, plot.getXMax(), 1e-9);
        assertEquals("theta", get(plot, "xLabel"));
        assertEquals("r", get(plot, "yLabel"));
    }

    @Test
    public void overlayKeepsCurvesAndClearEmptiesThePlot() throws Exception {
        click("plotButton");
        // A second plot without overlay replaces the curve rather than adding one.
        click("plotButton");
        assertEquals(1, objects(plot).size());
        click("overlayButton");
        click("plotButton");
        assertEquals(2, objects(plot).size());
        click("clearButton");
        assertEquals(0, objects(plot).size());
    }

    @Test
    public void calculatesAndShadesTheArea() throws Exception {
        click("areaButton");
        click("plotButton");
        assertEquals("18.85", answer("area"));
        List<GraphicsComponent> objects = objects(plot);
        // With area on, the list holds the green shade, then the axes, then the red curve; 18.85
        // is 6π to two places.
        assertEquals(3, objects.size());
        assertTrue(objects.get(0) instanceof Shade && objects.get(1) instanceof Plot2DAxes);
        assertEquals(Color.GREEN, get(objects.get(0), "color"));
        assertEquals(Color.RED, get(objects.get(2), "color"));
        // Moving the end of the area interval to 2π and plotting again recomputes the area as
        // 17.42, with no error message.
        type(get(input, "endAreaBox"), "2*\u03C0");
        click("plotButton");
        assertEquals("17.42", answer("area"));
        assertEquals(List.of(), jobs.messages);
    }

    @Test
    public void calculatesTheLength() throws Exception {
        click("lengthButton");
        click("plotButton");
        // Only the leading digits are checked; the message argument shows the full value if the
        // check fails.
        assertTrue(answer("length"), answer("length").startsWith("21.20"));
    }

    @Test
    public void showAnswersToggles() throws Exception {
        PolarAnswer a = (PolarAnswer) get(panel, "answer");
        click("showAnswerButton");
        assertFalse(a.isVisible());
        click("showAnswerButton");
        assertTrue(a.isVisible());
    }

    @Test
    public void optionsLimitsApplyOnTheNextPlot() throws Exception {
        click("optionsButton");
        JFrame options = (JFrame) get(panel, "options");
        assertTrue(options.isVisible());
        PolarOptions o = (PolarOptions) panel.getOptionsPanel();
        // Clicking both auto boxes turns automatic limits off, which the isEditable check
        // confirms; all four edits run as one event-thread job.
        edt(() -> {
            ((AbstractButton) get(o, "autoX")).doClick();
            ((AbstractButton) get(o, "autoY")).doClick();
            ((TextBoxPanel) get(o, "xLimitsMin")).getTextBox().setText("-3");
            ((TextBoxPanel) get(o, "yLimitsMax")).getTextBox().setText("2");
        });
        assertTrue(((TextBoxPanel) get(o, "xLimitsMin")).getTextBox().isEditable());
        click("plotButton");
        // Only the two typed limits change: -3 comes first and 2 last, while the other two keep 1
        // and -1.
        assertArrayEquals(new double[] {-3, 1, -1, 2}, window(plot), 1e-9);
        // An x minimum of 5 is above the x maximum of 1, so the panel reports Using Default Values
        // and falls back to an ordered window.
        edt(() -> ((TextBoxPanel) get(o, "xLimitsMin")).getTextBox().setText("5"));
        click("plotButton");
        assertTrue(jobs.messages.get(0).contains("Using Default Values"));
        assertTrue(window(plot)[0] < window(plot)[1]);
        // The first child of the options panel's fourth component closes the options frame.
        ToolJobs.click(((Container) o.getComponent(3)).getComponent(0));
        assertFalse(options.isVisible());
    }

    @Test
    public void aBadFunctionShowsAMessageAndTheAppletStaysUsable() throws Exception {
        // An incomplete expression draws nothing and posts a message, and the plot stays usable
        // for the next valid function.
        type(get(input, "functionBox"), "1 + ");
        click("plotButton");
        assertEquals(0, objects(plot).size());
        type(get(input, "functionBox"), "3");
        click("plotButton");
        type(get(input, "functionBox"), "1 + ");
        click("plotButton");
        // The rejected input draws nothing: the last curve stays alone.
        assertEquals(2, jobs.messages.size());
        assertEquals(1, objects(plot).size());
        type(get(input, "functionBox"), "2");
        click("plotButton");
        // Theta starts at 0, so r = 2 puts the first point at x = 2 cos 0 = 2, which shows that
        // the new curve replaced the old one.
        assertEquals(2, points(objects(plot).get(0))[0].x, 1e-9);
    }
}
