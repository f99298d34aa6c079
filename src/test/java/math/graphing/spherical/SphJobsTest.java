/*
 * Drives the spherical-coordinate tool through SphAppInput and the cross-section handler, then
 * inspects the 3D plot's object count, limits, converted points and painted pixel counts. setUp
 * plots the default function once, so every test begins with one surface on a plot spanning −5 to
 * 5 in x. The cs helper reads private fields of the tool's cSectHandler, which carries the slider,
 * the check boxes and the cross-section surface and line.
 */
package math.graphing.spherical;

import static math.ToolJobs.*;
import static org.junit.Assert.*;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import math.ToolJobs;
import math.objects.Point3D;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.TextBoxPanel;

/** The spherical jobs, driven through SphAppTool as SphApplet builds it. */
public class SphJobsTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    private SphAppTool tool;
    private SphAppInput input;
    private Plot3DPanel plot;

    Object cs(String name) throws Exception {
        return get(get(tool, "cSectHandler"), name);
    }

    @Before
    public void setUp() throws Exception {
        tool = (SphAppTool) get(jobs.start(SphApplet::new), "graphicsPanel");
        input = (SphAppInput) tool.getInputPanel();
        plot = tool.getPlot3DPanel();
        // updatePlot runs as an event-thread job, and every object count in the tests starts from
        // this one surface.
        edt(() -> tool.updatePlot());
    }

    @Test
    public void plotFitsXyzOneToOneAndAnUnparsableFunctionShowsAMessage() throws Exception {
        assertEquals(1, plot.getNumGraphicsObjects());
        assertEquals(-5, plot.getXMin(), 1e-9);
        assertEquals(5, plot.getXMax(), 1e-9);
        // Equal 10-unit spans on all three axes keep x, y and z at one-to-one scale.
        assertEquals(10, plot.getYMax() - plot.getYMin(), 1e-9);
        assertEquals(10, plot.getZMax() - plot.getZMin(), 1e-9);
        int shaded = pixels(plot, only(0));
        edt(() -> {
            ((JComboBox) get(input, "surfaceType")).setSelectedItem("Transparent");
            tool.updatePlot();
        });
        int edges = pixels(plot, only(0));
        // Shaded fill colours more than twice as many pixels as the transparent edges, while the
        // edges alone still cover over 2000.
        assertTrue(shaded + " " + edges, edges > 2000 && shaded > 2 * edges);
        click(cs("gridVisible"));
        edt(() -> {
            MemoryBoxPanel f = (MemoryBoxPanel) get(input, "functionBox");
            ((JComboBox) get(f, "box")).setSelectedItem("5*");
            tool.updatePlot();
        });
        assertEquals(1, jobs.messages.size());
        // The old surface stays with one grid; unchecking Show Grid takes the grid away.
        assertEquals(2, plot.getNumGraphicsObjects());
        click(cs("gridVisible"));
        assertEquals(1, plot.getNumGraphicsObjects());
        click(get(input, "clearButton"));
        assertEquals(0, plot.getNumGraphicsObjects());
    }

    @Test
    public void crossSectionHoldsThetaOnAHalfPlaneOrPhiOnACone() throws Exception {
        TitledBorder title = (TitledBorder) ((SphPlot2DPanel) get(tool, "polarPlot")).getBorder();
        edt(() -> {
            ((JSlider) cs("zSlider")).setValue(75);
            for (String box : new String[] {"lineVisible", "gridVisible", "changeView"})
                ((AbstractButton) cs(box)).doClick();
        });
        // θ = π/2: the grid is a half-plane through the z axis (x = 0, y ≥ 0) over the plot's z range.
        assertEquals("Theta = 1.57", title.getTitle());
        // Surface, grid and line make three objects.
        assertEquals(3, plot.getNumGraphicsObjects());
        double[] grid = bounds(cs("surface"));
        // Read with the existing comment, the six bounds pin x to 0, run y from 0 to 5 and z over
        // the whole plot range.
        assertArrayEquals(new double[] {0, 0, 0, 5, plot.getZMin(), plot.getZMax()}, grid, 1e-9);
        double[] line = bounds(cs("line3D"));
        assertEquals(0, line[1], 1e-9);
        assertEquals(-5, line[4], 0.01);
        Point3D c = plot.convertPoint(new Point3D(0, 4, 2));
        // Once the view is changed, a point on that half-plane converts with z equal to 0.
        assertEquals(0, c.z, 1e-9);
        edt(() -> ((JComboBox) cs("constVar")).setSelectedIndex(1));
        // φ = 3π/4: the grid is the cone z = -sqrt(x² + y²), the line a circle of radius 5 sin φ on it.
        assertEquals("Phi = 2.36", title.getTitle());
        grid = bounds(cs("surface"));
        // cos(π/4) = sin(π/4) ≈ 0.707, so the cone reaches down to z = −3.536 and the circle has
        // radius 3.536.
        assertEquals(-5 * Math.cos(Math.PI / 4), grid[4], 1e-9);
        assertEquals(5 * Math.sin(Math.PI / 4), grid[1], 1e-9);
        line = bounds(cs("line3D"));
        // The line's lowest and highest z agree, so the circle is level.
        assertEquals(line[4], line[5], 1e-9);
        assertEquals(-5 * Math.cos(Math.PI / 4), line[4], 1e-9);
    }

    @Test
    public void plotPointDrawsItsArcsRadiusAndLabels() throws Exception {
        PointPlotter p = all(input, PointPlotter.class).get(0);
        // A box without a number: a message, and the surface stays.
        type(get(p, "tVal"), "abc");
        click(get(p, "plot"));
        assertTrue(jobs.messages.get(0), jobs.messages.get(0).contains("abc"));
        assertEquals(1, plot.getNumGraphicsObjects());
        edt(() -> {
            // ρ = 4, θ = 1 and φ = 0.8 are set and plotted within one event-thread job.
            String[] v = {"4", "1", "0.8"};
            for (int i = 0; i < 3; i++)
                ((TextBoxPanel) get(p, new String[] {"rVal", "tVal", "pVal"}[i])).getTextBox().setText(v[i]);
            ((AbstractButton) get(p, "plot")).doClick();
        });
        assertEquals(2, plot.getNumGraphicsObjects());
        // After plotting, z reaches down to −4, matching the radius 4, and the slider is disabled.
        assertEquals(-4, plot.getZMin(), 0);
        assertFalse(((Component) cs("zSlider")).isEnabled());
        // Each of the three pixel counts must exceed 20.
        assertTrue(pixels(plot, only(16)) > 20 && pixels(plot, only(8)) > 20 && pixels(plot, only(0)) > 20);
    }
}
