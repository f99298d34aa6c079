/*
 * Drives the interpolation tool through its Swing controls as a user would, then checks the fits,
 * error values, plot contents and messages that result. Each test gets a fresh applet from the
 * ToolJobs rule. open() pulls the tool, its input panel, the points window and the plot out of it
 * by field name. Helpers fill the points window (create), type an x and read back its error
 * (typeX), and press named buttons. Each widget change runs on the event thread through edt. The
 * rule's messages list gathers the texts the tool shows, and tests compare them to exact strings.
 */
package math.numerical.interpolation;

import static math.ToolJobs.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import math.ToolJobs;
import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.ColorListBox;
import mvt.graphics.Cross;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;

/** The interpolation jobs, driven through the controls of InterpTool as InterpApplet builds it. */
public class InterpToolTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    private InterpTool tool;
    private InterpInput input;
    private InterpPoints points;
    private Plot2DPanel plot;

    /**
     * Fetches the component stored in owner's field called name and clicks it. Inside this class
     * the name click hides the statically imported one, so the one-argument ToolJobs.click has to
     * be named in full.
     */
    void click(Object owner, String name) throws Exception {
        ToolJobs.click(get(owner, name));
    }

    /** Fills the points window and presses Create Points. */
    void create(String f, String start, String end, int n) throws Exception {
        type(get(points, "functionBox"), f);
        type(get(points, "startPt"), start);
        type(get(points, "endPt"), end);
        // Spinners are Swing models, so the count is set on the event thread. It goes in after the
        // three text fields, so every value is in place before okButton is pressed.
        edt(() -> ((JSpinner) get(points, "numberPointsField")).setValue(n));
        click(points, "okButton");
    }

    JTextField field(String name) throws Exception {
        return (JTextField) get(input, name);
    }

    /** Types x into the "x =" field and returns the "Error (at x)" text. */
    String typeX(String x) throws Exception {
        edt(() -> {
            JTextField f = field("getXErrorField");
            f.setText(x);
            // Setting the text fires no key event by itself. A synthetic KEY_RELEASED is
            // dispatched so the input panel's key listener recomputes the error.
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
        });
        // Read only after edt has run the block, so the listener has already written the result.
        return field("clickErrorField").getText();
    }

    @Before
    public void open() throws Exception {
        // The applet's graphicsPanel field holds the tool. The points window is a field of the
        // input panel, not of the tool.
        tool = (InterpTool) get(jobs.start(InterpApplet::new), "graphicsPanel");
        input = (InterpInput) tool.getInputPanel();
        points = (InterpPoints) get(input, "points");
        plot = (Plot2DPanel) tool.getPlotPanel();
    }

    @Test
    public void twoPointsOfXCubedGiveYEqualsXForEveryMethod() throws Exception {
        click(points, "graphOptionButton");
        assertTrue(points.frame.isVisible());
        // Two points of x^3, (0,0) and (1,1), so every method must give the line y = x. The error
        // at 0.5 is then |0.125 - 0.5| = 0.375.
        create("x^3", "0", "1", 2);
        assertFalse(points.frame.isVisible());
        // The window pads the points' range by a tenth of its span on each side, so 0..1 becomes
        // -0.1..1.1 on both axes.
        assertArrayEquals(new double[] {-0.1, 1.1, -0.1, 1.1}, window(plot), 1e-9);
        for (String method : new String[] {"squaresButton", "lagrangeButton", "cubicButton"}) {
            click(input, method);
            assertEquals(method, 0.375, tool.getError(0.5), 1e-9);
            assertEquals(method, "0.375", typeX("0.5"));
            List<GraphicsComponent> o = objects(plot);
            // Count and kinds are checked again after each method, so switching methods must
            // replace the drawing rather than add to it.
            assertEquals(4, o.size());
            assertTrue(o.get(0) instanceof Line && o.get(1) instanceof Line && o.get(3) instanceof Cross);
        }
        assertEquals(List.of(), jobs.messages);
    }

    @Test
    public void fivePointsGiveASmallSplineErrorAndAnExactLagrangeCubic() throws Exception {
        // Five nodes 0, 0.25, 0.5, 0.75, 1 give four intervals, which is why the object count is
        // written as 1 + 4 + 5.
        create("x^3", "0", "1", 5);
        click(input, "cubicButton");
        assertEquals(1 + 4 + 5, objects(plot).size());
        // 0.5 is a node, so the spline error there is zero. 0.6 lies between nodes, where the
        // spline departs slightly from x^3.
        assertEquals(0, tool.getError(0.5), 1e-9);
        double e = tool.getError(0.6);
        assertTrue(String.valueOf(e), e > 1e-4 && e < 0.01);
        click(input, "lagrangeButton");
        // Lagrange through five points has degree at most four, so it reproduces the cubic
        // exactly, even at 0.6.
        assertEquals(0, tool.getError(0.6), 1e-9);
    }

    @Test
    public void samplePointsLoadTheTableWithoutTheTrueFunction() throws Exception {
        // dataButton loads ten fixed samples and sets the spinner to match. It leaves overlay off,
        // and there is no formula behind the samples.
        click(points, "dataButton");
        assertEquals(10, ((JSpinner) get(points, "numberPointsField")).getValue());
        assertFalse(input.overlayButton.isSelected());
        assertEquals(10, tool.x.length);
        assertEquals(1 + 10, objects(plot).size());
        click(input, "overlayButton");
        assertEquals(1 + 10, objects(plot).size());
        // With no true function to compare against, the error field reads 0.0.
        assertEquals("0.0", typeX("2.5"));
    }

    @Test
    public void viewFunctionShowsTheInterpolant() throws Exception {
        create("x^3", "0", "1", 2);
        // The first press shows the polynomial form p(x). The second, after cubicButton, shows the
        // spline piece written about its left node, x - 0.0.
        click(input, "functionButton");
        click(input, "cubicButton");
        click(input, "functionButton");
        assertEquals("p(x) = 1.0*x", jobs.messages.get(0));
        assertTrue(jobs.messages.get(1), jobs.messages.get(1).startsWith("f(x)=0.0 + 1.0*(x - 0.0)"));
    }

    @Test
    public void aClickOnThePlotFillsTheErrorRow() throws Exception {
        create("x^3", "0", "1", 2);
        // A click at plot coordinates (0.5, 0.5) maps back to an x near 0.5, with pixel rounding
        // allowed 0.01. The error is then |x^3 - x| for the line y = x.
        mouse(plot, MouseEvent.MOUSE_CLICKED, 0.5, 0.5);
        double x = Double.parseDouble(field("getXErrorField").getText());
        assertEquals(0.5, x, 0.01);
        assertEquals(Math.abs(x * x * x - x), Double.parseDouble(field("clickErrorField").getText()), 1e-6);
    }

    /** Off the event thread, so a refinement that never ends fails here alone. */
    @Test(timeout = 20000)
    public void theTrueFunctionIsDrawnAcrossAnAsymptote() throws Exception {
        edt(() -> plot.setPlotBounds(-0.3, 3.3, -2, 16));       // the fit of tan(x) on 0..3
        // tan(x) has an asymptote near π/2 inside 0..3. The drawn line must reach above the window
        // top of 16 rather than stop short, and the timeout catches a refinement that never ends.
        Line l = PlottingHelp.get2DGraphingLine(new Function("tan(x)"), new Variable("x"), plot, Color.blue);
        assertTrue(bounds(l)[3] > 16);
    }

    @Test
    public void equalEndsShowTheWindowsError() throws Exception {
        // Equal ends make all three x values the same. The tool reports the error, leaves x null
        // and draws nothing.
        create("x^3", "1", "1", 3);
        assertEquals(List.of("Error - Multiple Points Need to be Added"), jobs.messages);
        assertNull(tool.x);
        assertEquals(0, objects(plot).size());
    }

    @Test
    public void optionsLimitsColourAndAutoFitRedraw() throws Exception {
        create("x^3", "0", "1", 2);
        // The first press moves to the domain -10..10, where x^3 spans -1000..1000. The press
        // after the options change returns to the points' own -0.1..1.1.
        click(input, "autofitButton");
        assertArrayEquals(new double[] {-10, 10, -1000, 1000}, window(plot), 1e-9);
        click(input, "optionsButton");
        JFrame options = (JFrame) get(tool, "options");
        assertTrue(options.isVisible());
        InterpOptions o = (InterpOptions) tool.getOptionsPanel();
        // All option edits run in one event-thread block. defaultRange is pressed between the
        // domain and range boxes, colour index 3 is chosen, and the first button of component 3
        // closes the window. Closing applies the limits -1..2 by -3..4.
        edt(() -> {
            ((TextBoxPanel) get(o, "minDomainBox")).getTextBox().setText("-1");
            ((TextBoxPanel) get(o, "maxDomainBox")).getTextBox().setText("2");
            ((AbstractButton) get(o, "defaultRange")).doClick();
            ((TextBoxPanel) get(o, "minRangeBox")).getTextBox().setText("-3");
            ((TextBoxPanel) get(o, "maxRangeBox")).getTextBox().setText("4");
            ((ColorListBox) get(o, "lineColor")).setSelectedIndex(3);
            ((AbstractButton) ((Container) o.getComponent(3)).getComponent(0)).doClick();
        });
        assertFalse(options.isVisible());
        assertArrayEquals(new double[] {-1, 2, -3, 4}, window(plot), 1e-9);
        assertEquals(Color.magenta, get(objects(plot).get(0), "color"));
        click(input, "autofitButton");
        assertArrayEquals(new double[] {-0.1, 1.1, -0.1, 1.1}, window(plot), 1e-9);
    }

    @Test
    public void overlayAndClear() throws Exception {
        create("x^3", "0", "1", 2);
        // Turning overlay on leaves three objects; turning it off again gives back the four of a
        // plain fit.
        click(input, "overlayButton");
        assertEquals(3, objects(plot).size());
        click(input, "overlayButton");
        assertEquals(4, objects(plot).size());
        click(input, "clearButton");
        assertEquals(0, objects(plot).size());
    }

    @Test
    public void rules() throws Exception {
        click(points, "dataButton");
        click(input, "lagrangeButton");
        // The Lagrange polynomial must pass through each of the ten samples.
        for (int i = 0; i < 10; i++) {
            assertEquals(tool.y[i], tool.poly.evaluate(tool.x[i]), 1e-6);
        }
        click(input, "cubicButton");
        Variable v = new Variable("x");
        // At each interior node 1..8, the two neighbouring spline pieces must both hit y[i] and
        // have equal slopes. End nodes have only one piece, so they are skipped.
        for (int i = 1; i < 9; i++) {
            Function left = tool.pieces.get(i - 1), right = tool.pieces.get(i);
            assertEquals(tool.y[i], left.evaluate(v, tool.x[i]), 1e-9);
            assertEquals(tool.y[i], right.evaluate(v, tool.x[i]), 1e-9);
            assertEquals(left.differentiate(v).evaluate(v, tool.x[i]), right.differentiate(v).evaluate(v, tool.x[i]), 1e-9);
        }
        // Least squares on exact samples of 2x + 1 must recover slope 2 and intercept 1.
        create("2*x + 1", "-3", "4", 6);
        click(input, "squaresButton");
        assertEquals(2, tool.poly.getCoefficient(1), 1e-9);
        assertEquals(1, tool.poly.getCoefficient(0), 1e-9);
    }
}
