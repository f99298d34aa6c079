/*
 * Exercises the root-finding applet through its buttons, combo boxes, spinners and plot. It checks
 * the start boxes, the answer glass pane, the messages and the colours painted on the plot. setUp
 * finds the tool, its method panels and its plot by type rather than by field name. The helpers
 * pick a method, type start values into whichever text boxes are showing, set the step count and
 * press Iterate; all widget work runs through edt. The BLUE and RED predicates are counted over
 * the plot's pixels, so the tests check what is actually drawn, not only the object list.
 */
package math.numerical.rootfinding;

import static math.ToolJobs.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import math.ToolJobs;
import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;

/** The root finding jobs, driven through RootFindingTool as RootFindingApplet builds it. */
public class RootFindingJobsTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    private RootFindingApplet applet;
    private RootFindingTool tool;
    private RootFindingPanels methods;
    private Plot2DPanel plot;

    void click(String text) throws Exception {
        // Finds a button of the tool by its label, so the text must match exactly.
        edt(() -> button(tool, text).doClick());
    }

    /** Types into the i-th start box of the chosen method. */
    void type(int i, String text) throws Exception {
        edt(() -> {
            // Only boxes that are showing are kept. Index 0 is therefore the first start box of
            // the method now selected, and the hidden panels of other methods are skipped.
            List<TextBoxPanel> boxes = new ArrayList<TextBoxPanel>();
            for (TextBoxPanel b : all(methods, TextBoxPanel.class))
                if (b.isShowing())
                    boxes.add(b);
            boxes.get(i).getTextBox().setText(text);
        });
    }

    String box(int i) throws Exception {
        // A one-element array carries the text out of the lambda, which cannot assign to a local
        // variable.
        String[] s = new String[1];
        edt(() -> {
            List<String> texts = new ArrayList<String>();
            for (TextBoxPanel b : all(methods, TextBoxPanel.class))
                if (b.isShowing())
                    texts.add(b.getEditBox());
            s[0] = texts.get(i);
        });
        return s[0];
    }

    void function(String f) throws Exception {
        // The function is set through the editor of the first combo box inside the first
        // MemoryBoxPanel.
        edt(() -> all(all(tool, MemoryBoxPanel.class).get(0), JComboBox.class).get(0).getEditor().setItem(f));
    }

    void method(String m, String... starts) throws Exception {
        edt(() -> all(methods, JComboBox.class).get(0).setSelectedItem(m));
        // Starts are typed after the method switch, because the switch changes which boxes are
        // showing.
        for (int i = 0; i < starts.length; i++)
            type(i, starts[i]);
    }

    void iterate(int times) throws Exception {
        // The spinner sets how many steps a single Iterate press runs.
        edt(() -> all(methods, JSpinner.class).get(0).setValue(times));
        click("Iterate");
    }

    String answer(String field) throws Exception {
        // Reads one of the glass pane's String fields, which hold the answer values as formatted
        // for display.
        return (String) get(applet.getGlassPane(), field);
    }

    /**
     * Colour bands rather than exact values, so any shade in these ranges counts as the blue or
     * the red line.
     */
    static final Predicate<Color> BLUE = c -> c.getBlue() > 150 && c.getRed() < 90 && c.getGreen() < 90;
    static final Predicate<Color> RED = c -> c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60;

    @Before
    public void setUp() throws Exception {
        applet = jobs.start(RootFindingApplet::new);
        tool = all(applet.getContentPane(), RootFindingTool.class).get(0);
        methods = all(tool, RootFindingPanels.class).get(0);
        plot = (Plot2DPanel) tool.getPlotPanel();
    }

    @Test
    public void plotDrawsTheFunctionAndClearEmptiesIt() throws Exception {
        // Plot draws the default function in blue. Clear removes every object and every blue
        // pixel.
        click("Plot");
        assertTrue(pixels(plot, BLUE) > 300);
        click("Clear");
        assertEquals(0, plot.getNumGraphicsObjects());
        assertEquals(0, pixels(plot, BLUE));
    }

    @Test
    public void oneStepOfEachMethodGivesTheTextbookValueAndDrawsIt() throws Exception {
        click("Plot");
        method("Newton");                       // x0 = 0.5: 0.5 - 0.125/0.75
        iterate(1);
        // The start box shows eight decimals; the answer pane rounds to four.
        assertEquals("0.33333333", box(0));
        assertTrue(pixels(plot, RED) > 20);
        method("Secant");                       // 1 - 1*(1 - 0.5)/(1 - 0.125)
        iterate(1);
        assertEquals("1.00000000 0.42857143", box(0) + " " + box(1));
        // The pane shows the two secant starts, the new value and a step count of 1.
        assertEquals("0.5000 1.0000 0.4286 1", answer("initial") + " " + answer("second") + " "
                     + answer("answer") + " " + answer("iterations"));
        method("Bisection");                    // [-0.5, 1]: f(0.25) > 0 keeps [-0.5, 0.25]
        iterate(1);
        assertEquals("-0.50000000 0.25000000", box(0) + " " + box(1));
        assertEquals("0.2500", answer("answer"));
        assertTrue(pixels(plot, RED) > 20);
        // None of the three steps raised a message.
        assertTrue(jobs.messages.isEmpty());
    }

    @Test
    public void newtonFindsTheRootOfXSquaredMinusTwo() throws Exception {
        function("x^2-2");
        method("Newton", "1");
        // Newton on x^2 - 2 from 1 goes 1.5, 1.416667, 1.414216, 1.41421356. Five steps reach the
        // root to eight places, and it is reported exactly once.
        iterate(5);
        assertEquals(1, jobs.messages.size());
        assertTrue(jobs.messages.get(0), jobs.messages.get(0).startsWith("Answer Found!  Answer = 1.41421356"));
        assertEquals("1.41421356", box(0));
        assertEquals("1.4142", answer("answer"));
    }

    @Test
    public void aRunGoesOnPastTwentyFourSteps() throws Exception {
        function("x^2+1");                      // no root: Newton never stops
        // Twenty-five presses of one step each. The count must keep rising past 24, and the curve
        // must still be drawn.
        for (int i = 0; i < 25; i++)
            iterate(1);
        assertEquals("25", answer("iterations"));
        assertTrue(pixels(plot, BLUE) > 100);
    }

    @Test
    public void aZeroDivisorShowsOnlyItsError() throws Exception {
        function("1/(1+x^2)");
        // For 1/(1+x^2), f(-1) = f(1) = 0.5, so the secant divisor f(1) - f(-1) is zero. f'(0) = 0
        // stops Newton the same way.
        method("Secant", "-1", "1");
        iterate(1);
        assertEquals("[ERROR - GOES TO INFINITY]", jobs.messages.toString());
        // Only the error is reported. calculatedValues keep the starts, with 0 as the third entry.
        assertArrayEquals(new double[] {-1, 1, 0}, tool.calculatedValues, 0);
        method("Newton", "0");
        iterate(1);
        assertEquals("[ERROR - GOES TO INFINITY, ERROR - GOES TO INFINITY]", jobs.messages.toString());
        assertEquals(0, tool.calculatedValues[0], 0);
    }

    @Test
    public void bisectionWithoutSignChangeShowsItsError() throws Exception {
        // x^3 is positive at both 0.5 and 1, so there is no sign change. The boxes keep the typed
        // text unformatted.
        method("Bisection", "0.5", "1");
        iterate(1);
        assertEquals("[Initial guesses must contain a positive Y and a negative Y.]", jobs.messages.toString());
        assertEquals("0.5 1", box(0) + " " + box(1));
    }

    @Test
    public void overlayKeepsEarlierStepsInGrey() throws Exception {
        // Two plain steps, then overlay on and a new start. The count restarts, the second run
        // adds five objects, and the earlier step is drawn gray.
        iterate(2);
        int plain = plot.getNumGraphicsObjects();
        click("Overlay Root Graphics?");
        type(0, "0.5");
        iterate(2);
        assertEquals(2, tool.iterations);
        assertEquals(plain + 5, plot.getNumGraphicsObjects());
        assertEquals(Color.gray, ((Line[][]) get(tool, "lines"))[1][1].getLineColor());
    }

    @Test
    public void zoomButtonsChangeTheWindowAndKeepThePlot() throws Exception {
        click("Plot");
        click("Zoom Out");
        // Zoom Out gives -2..2 on both axes and keeps the curve.
        assertArrayEquals(new double[] {-2, 2, -2, 2}, window(plot), 1e-9);
        assertTrue(pixels(plot, BLUE) > 100);
        click("Zoom In");
        send(plot, MouseEvent.MOUSE_CLICKED, plot.getWidth() / 2, plot.getHeight() / 2);
        double[] w = window(plot);
        // Zoom In with a click at the centre gives a window of width 2 centred on 0.
        assertEquals(2, w[1] - w[0], 1e-9);
        assertEquals(0, w[0] + w[1], 0.05);
        click("Zoom In");
        // The second Zoom In gets no click before Zoom Box, so the window stays -1..1. A box from
        // the centre to three quarters across and a quarter down maps to 0..0.5 on both axes.
        click("Zoom Box");
        send(plot, MouseEvent.MOUSE_PRESSED, plot.getWidth() / 2, plot.getHeight() / 2);
        send(plot, MouseEvent.MOUSE_DRAGGED, plot.getWidth() * 3 / 4, plot.getHeight() / 4);
        send(plot, MouseEvent.MOUSE_RELEASED, plot.getWidth() * 3 / 4, plot.getHeight() / 4);
        w = window(plot);
        assertEquals(0, w[0], 0.05);
        assertEquals(0.5, w[1], 0.05);
        assertEquals(0, w[2], 0.05);
        assertEquals(0.5, w[3], 0.05);
        assertTrue(pixels(plot, BLUE) > 100);
        // A 2-pixel move is taken as a click, not a box, and the window does not change.
        send(plot, MouseEvent.MOUSE_PRESSED, 100, 100);        // a click without a drag
        send(plot, MouseEvent.MOUSE_RELEASED, 102, 100);
        assertArrayEquals(w, window(plot), 0);
    }

    @Test
    public void optionsCloseReplotsWithTheNewLimitsAndColour() throws Exception {
        // Options are edited in one event-thread block: x limits 0..2 and colour index 2, then
        // Close.
        edt(() -> {
            tool.showOptions();
            List<TextBoxPanel> boxes = all(tool.getOptionsPanel(), TextBoxPanel.class);
            boxes.get(0).getTextBox().setText("0");
            boxes.get(1).getTextBox().setText("2");
            all(tool.getOptionsPanel(), ColorListBox.class).get(0).setSelectedIndex(2);
            button(tool.getOptionsPanel(), "Close").doClick();
        });
        assertFalse(SwingUtilities.getWindowAncestor(tool.getOptionsPanel()).isVisible());
        assertEquals(0, plot.getXMin(), 1e-9);
        assertEquals(2, plot.getXMax(), 1e-9);
        // The colour is read back from the list box, so the pixel check does not depend on its
        // exact shade.
        Color green = all(tool.getOptionsPanel(), ColorListBox.class).get(0).getColor();
        assertTrue(pixels(plot, c -> c.equals(green)) > 50);
    }

    @Test
    public void showAnswersHidesAndShowsTheAnswerBox() throws Exception {
        // The first press hides the glass pane, so it starts out visible; the second press shows
        // it again.
        click("Show Answers");
        assertFalse(applet.getGlassPane().isVisible());
        click("Show Answers");
        assertTrue(applet.getGlassPane().isVisible());
    }

    @Test
    public void iterationCountGoesOnUntilANewValueOrFunction() throws Exception {
        // The count keeps rising while nothing changes. A new start value, a new function or a new
        // second secant start resets it to 1 on the next step.
        iterate(1);
        iterate(1);
        assertEquals(2, tool.iterations);
        assertEquals("2", answer("iterations"));
        type(0, "0.7");
        iterate(1);
        assertEquals(1, tool.iterations);
        iterate(1);
        assertEquals(2, tool.iterations);
        function("x^3+x");
        iterate(1);
        assertEquals(1, tool.iterations);
        method("Secant");
        iterate(1);
        iterate(1);
        assertEquals(2, tool.iterations);
        type(1, "0.9");
        iterate(1);
        assertEquals(1, tool.iterations);
    }
}
