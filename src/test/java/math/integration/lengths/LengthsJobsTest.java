/*
 * Builds a LengthsPanel around a LengthsAnswer held as a field, then types functions and changes
 * the chord count and options. It checks the approximate and actual arc lengths, the chord width
 * and the number of plotted objects. Because the answer is held as a field, its private
 * approximate and actual values can be read back after each plot.
 */
package math.integration.lengths;

import static math.ToolJobs.*;
import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import math.Line;
import math.ToolJobs;
import mvt.graphics.Plot2DPanel;

/** The arc length jobs, through LengthsPanel as LengthsApplet builds it. */
public class LengthsJobsTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    private final LengthsAnswer answer = new LengthsAnswer();
    private LengthsPanel panel;
    private LengthsInput in;
    private Plot2DPanel plot;

    @Before
    public void open() throws Exception {
        // The panel is made on the event thread and opened by the rule before its input and plot
        // panels are read.
        edt(() -> panel = new LengthsPanel(answer));
        jobs.open(panel);
        in = (LengthsInput) panel.getInputPanel();
        plot = (Plot2DPanel) panel.getPlotPanel();
    }

    void plot(String f) throws Exception {
        type(get(in, "functionBox"), f);
        click(get(in, "plotButton"));
    }

    String answers() throws Exception {
        // Approximate length first, then actual, separated by one space.
        return get(answer, "apprxanswer") + " " + get(answer, "actualanswer");
    }

    String width() throws Exception {
        return ((JTextField) get(in, "widthField")).getText();
    }

    @Test
    public void plottingNoFunctionGivesAMessage() throws Exception {
        click(get(in, "plotButton"));
        assertEquals(1, jobs.messages.size());
        assertEquals(0, plot.getNumGraphicsObjects());
        assertEquals("0.0 0.0", answers());
    }

    @Test
    public void sumsTheChordsAndRedrawsAtOnce() throws Exception {
        plot("x");
        // On the default −1 to 1, y = x gives √(2² + 2²) = 2.828 for both values, since chords of
        // a line are exact; 5 chords over a width of 2 are 0.4 wide.
        assertEquals("2.828 2.828", answers());
        assertEquals("0.4", width());
        assertEquals(5, plot.getNumGraphicsObjects());
        // Changing the spinner redraws at once, without Plot: 10 chords, each 0.2 wide.
        edt(() -> ((JSpinner) get(in, "numberLinesField")).setValue(10));
        assertEquals("0.2", width());
        assertEquals(10, plot.getNumGraphicsObjects());
        click(get(in, "overlayPlot"));
        // Overlay adds the curve as an eleventh object.
        assertEquals(11, plot.getNumGraphicsObjects());
        click(get(in, "clearButton"));
        assertEquals(0, plot.getNumGraphicsObjects());
        type(get(in, "minDomainBox"), "0");
        plot("x^2");
        assertEquals("1.479", get(answer, "actualanswer"));
        // On 0 to 1 the chords of y = x² are shorter than the arc, so the approximation stays
        // below 1.479.
        assertTrue(answers(), Double.parseDouble((String) get(answer, "apprxanswer")) < 1.479);
        // with the curve not overlaid, the default y range still takes in every chord
        click(get(in, "overlayPlot"));
        type(get(in, "maxDomainBox"), "2");
        plot("x^3");
        // x³ reaches 2³ = 8 at the new right end.
        assertEquals(8, plot.getYMax(), 1e-9);
        assertEquals(0, jobs.messages.size());
    }

    @Test
    public void midpointChordsAreHalfWidthAtBothEnds() throws Exception {
        edt(() -> ((JSpinner) get(in, "numberLinesField")).setValue(2));
        click(in.middleButton);
        plot("x^2");
        Line[] lines = (Line[]) get(panel, "lines");
        // Two lines in midpoint mode give three chords: half-width pieces at both ends and a
        // full-width one between, each with y = x² taken at its left end.
        double[][] expected = {{-1, -0.5}, {-0.5, 0.5}, {0.5, 1}};
        // numberLines is one more than the spinner value.
        assertEquals(3, get(panel, "numberLines"));
        for (int k = 0; k < 3; k++) {
            assertEquals(expected[k][0], lines[k].getLineX(), 1e-9);
            assertEquals(expected[k][1] - expected[k][0], lines[k].getLineWidth(), 1e-9);
            assertEquals(expected[k][0] * expected[k][0], lines[k].getLineY(), 1e-9);
        }
    }

    @Test
    public void optionsSetTheRange() throws Exception {
        click(get(in, "optionsButton"));
        JFrame options = (JFrame) get(panel, "options");
        assertTrue(options.isVisible());
        LengthsOptions o = (LengthsOptions) panel.getOptionsPanel();
        // Switching defaultRange off lets the typed range apply; the first child of the third
        // component closes the frame.
        click(get(o, "defaultRange"));
        type(get(o, "minRangeBox"), "-0.5");
        type(get(o, "maxRangeBox"), "2");
        click(((Container) o.getComponent(2)).getComponent(0));
        assertFalse(options.isVisible());
        plot("x");
        // The next plot uses exactly the typed y range.
        assertEquals(-0.5, plot.getYMin(), 1e-9);
        assertEquals(2, plot.getYMax(), 1e-9);
    }
}
