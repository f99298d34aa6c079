/*
 * Drives a TaylorPanel built with false and a TaylorAnswer. It checks the polynomial printed in
 * the answer, the plot objects, the error field, the envelope and the options window. The panel is
 * built on the event thread and handed to the rule's open, and the input and plot panels are then
 * taken from it. Helpers type a function and press Plot, or set the order spinner, which redraws
 * without another press.
 */
package math.series.taylor;

import static math.ToolJobs.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import math.ToolJobs;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.LineList;
import mvt.graphics.Plot2DPanel;

/** The Taylor jobs, through TaylorPanel as TaylorApplet builds it with type=two. */
public class TaylorJobsTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    /**
     * Created here so its taylor text can be read by field after each redraw.
     */
    private final TaylorAnswer answer = new TaylorAnswer();
    private TaylorPanel panel;
    private TaylorInput in;
    private Plot2DPanel plot;

    @Before
    public void open() throws Exception {
        edt(() -> panel = new TaylorPanel(false, answer));
        jobs.open(panel);
        in = (TaylorInput) panel.getInputPanel();
        plot = (Plot2DPanel) panel.getPlotPanel();
    }

    void plot(String f) throws Exception {
        type(get(in, "functionBox"), f);
        click(get(in, "plotButton"));
    }

    void order(int n) throws Exception {
        edt(() -> ((JSpinner) get(in, "numberTaylorField")).setValue(n));
    }

    String error() throws Exception {
        return ((JTextField) get(in, "clickErrorField")).getText();
    }

    @Test
    public void printsAndDrawsThePolynomialAndRedrawsAtOnce() throws Exception {
        plot("sin(x)");
        // Order 2 of sin(x) has only the x term.
        assertEquals("T\u2082(x) = 1.0x", get(answer, "taylor"));
        assertEquals(1, plot.getNumGraphicsObjects());
        order(3);
        // Changing the order reprints at once, with -1/6 shown as 0.167.
        assertEquals("T\u2083(x) = 1.0x - 0.167x^3", get(answer, "taylor"));
        // overlayPlot adds a second curve instead of replacing the first.
        click(get(in, "overlayPlot"));
        assertEquals(2, plot.getNumGraphicsObjects());
        click(get(in, "clearButton"));
        assertEquals(0, plot.getNumGraphicsObjects());
        assertEquals(0, jobs.messages.size());
    }

    @Test
    public void givesTheErrorAtATypedOrClickedX() throws Exception {
        order(3);
        plot("sin(x)");
        type(get(in, "getXErrorField"), "1");
        // The key listener is called directly, with a null event.
        edt(() -> in.keyReleased(null));
        // The error at 1 is |sin 1 - (1 - 1/6)| = |0.841471 - 0.833333| = 0.0081377.
        assertEquals("0.0081377", error());
        mouse(plot, MouseEvent.MOUSE_CLICKED, 0.5, 0);
        double x = Double.parseDouble(((JTextField) get(in, "getXErrorField")).getText());
        assertEquals(0.5, x, 0.01);
        // At the clicked x the error is |sin x - x + x^3/6|.
        assertEquals(Math.abs(Math.sin(x) - x + x * x * x / 6), Double.parseDouble(error()), 1e-7);
    }

    @Test
    public void theEnvelopeBoundsWithTheNextDerivative() throws Exception {
        Component box = (Component) get(in, "envelopeBox");
        assertTrue(box.isVisible());
        // The envelope box is shown only when the panel is built with false.
        assertFalse(((Component) get(new TaylorPanel(true, new TaylorAnswer()).getInputPanel(),
                                     "envelopeBox")).isVisible());
        order(1);
        plot("x^2");
        click(box);
        // f'' = 2, so the bound is 2|x|^2/2! and the envelope runs from 0 up to 2x^2
        List<GraphicsComponent> objects = (List<GraphicsComponent>) get(plot, "objects");
        // b holds xmin, xmax, ymin, ymax and two more entries. Minima start high and maxima low,
        // so extendBounds sets them from the envelope alone.
        double[] b = {1e9, -1e9, 1e9, -1e9, 0, 0};
        assertTrue(objects.get(1) instanceof LineList);
        objects.get(1).extendBounds(b);
        assertEquals(0, b[2], 1e-9);
        assertEquals(2 * b[1] * b[1], b[3], 1e-9);
        // The envelope reaches at least x = 1.
        assertTrue(b[1] >= 1);
    }

    @Test
    public void optionsSetTheDomain() throws Exception {
        click(get(in, "optionsButton"));
        JFrame options = (JFrame) get(panel, "options");
        assertTrue(options.isVisible());
        TaylorOptions o = (TaylorOptions) panel.getOptionsPanel();
        type(get(o, "minDomainBox"), "0");
        type(get(o, "maxDomainBox"), "3");
        // The first button of component 3 closes the options, and the domain 0..3 applies to the
        // next plot.
        click(((Container) o.getComponent(3)).getComponent(0));
        assertFalse(options.isVisible());
        plot("sin(x)");
        assertEquals(0, plot.getXMin(), 1e-9);
        assertEquals(3, plot.getXMax(), 1e-9);
    }
}
