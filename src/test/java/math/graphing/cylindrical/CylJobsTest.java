/*
 * Drives the cylindrical tool through the panels the applet builds. Each test starts the applet
 * under the ToolJobs rule, reads the tool from its graphicsPanel field and plots the default
 * surface once. The tests then check the fitted window, painted pixels, turning by mouse, the
 * cross-section handler's grid and line, point plotting and error messages. The rule's timer
 * closes each message dialog and keeps its text, so a test can check a message after a bad input.
 */
package math.graphing.cylindrical;

import static math.ToolJobs.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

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

/** The cylindrical jobs, driven through CylAppTool as CylApplet builds it. */
public class CylJobsTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    private CylAppTool tool;
    private CylAppInput input;
    private Plot3DPanel plot;

    /**
     * Reads a private field of the tool's cross-section handler, which holds its slider, check
     * boxes and cross-section objects.
     */
    Object cs(String name) throws Exception {
        return get(get(tool, "cSectHandler"), name);
    }

    @Before
    public void setUp() throws Exception {
        // start makes and inits the applet on the event thread, so the tool exists by the time the
        // field is read.
        tool = (CylAppTool) get(jobs.start(CylApplet::new), "graphicsPanel");
        input = (CylAppInput) tool.getInputPanel();
        plot = tool.getPlot3DPanel();
        // Every test begins with the default surface plotted once, on the event thread as Swing
        // needs.
        edt(() -> tool.updatePlot());
    }

    @Test
    public void plotShadedOrSeeThroughAndTurnByDragging() throws Exception {
        assertEquals(1, plot.getNumGraphicsObjects());
        // r = cos(z) + 5 reaches 6, so x is fitted to -6..6 and y to the same range.
        assertEquals(-6, plot.getXMin(), 1e-9);
        assertEquals(6, plot.getXMax(), 1e-9);
        assertEquals(12, plot.getYMax() - plot.getYMin(), 1e-9);
        // 5 is the top of the surface's z range, which runs -5..5 as the grid's bounds below show.
        assertEquals(5, plot.getZMax(), 0);
        // only(0) counts pixels in which blue alone is bright; the shaded surface must paint more
        // than twice as many as the transparent one's edges.
        int shaded = pixels(plot, only(0));
        edt(() -> {
            ((JComboBox) get(input, "surfaceType")).setSelectedItem("Transparent");
            tool.updatePlot();
        });
        int edges = pixels(plot, only(0));
        assertTrue(shaded + " " + edges, edges > 2000 && shaded > 2 * edges);
        // A drag from (100, 100) to (160, 130) turns the view, so the screen point of (6, 0, 0)
        // moves more than 20 pixels.
        Point3D before = plot.convertPoint(new Point3D(6, 0, 0));
        send(plot, MouseEvent.MOUSE_PRESSED, 100, 100);
        send(plot, MouseEvent.MOUSE_DRAGGED, 160, 130);
        Point3D after = plot.convertPoint(new Point3D(6, 0, 0));
        assertTrue(Math.hypot(after.x - before.x, after.y - before.y) > 20);
    }

    @Test
    public void crossSectionHoldsThetaOrZ() throws Exception {
        // The polar cross-section plot's titled border names the variable held constant and its
        // value.
        TitledBorder title = (TitledBorder) ((CylPlot2DPanel) get(tool, "polarPlot")).getBorder();
        edt(() -> {
            ((JSlider) cs("zSlider")).setValue(75);
            for (String box : new String[] {"lineVisible", "gridVisible", "changeView"})
                ((AbstractButton) cs(box)).doClick();
        });
        // θ = -π + 0.75·2π = π/2: the grid is the half-plane x = 0, y ≥ 0 and the line is r(π/2, z).
        assertEquals("Theta = 1.57", title.getTitle());
        // The surface, the grid and the line make three objects.
        assertEquals(3, plot.getNumGraphicsObjects());
        double[] grid = bounds(cs("surface")), line = bounds(cs("line3D"));
        assertArrayEquals(new double[] {0, 0, 0, 6, -5, 5}, grid, 1e-9);
        // At θ = π/2 the line has x = 0 and y = r = cos(z) + 5, so y runs 4..6.
        assertEquals(4, line[2], 0.01);
        assertEquals(6, line[3], 0.01);
        // View faces the plane: z runs to the right, r upwards, the plane at depth 0.
        Point3D a = plot.convertPoint(new Point3D(0, 0, -5)), b = plot.convertPoint(new Point3D(0, 0, 5));
        Point3D c = plot.convertPoint(new Point3D(0, 6, -5));
        assertEquals(0, c.z, 1e-9);
        assertTrue(b.x > a.x && c.y < a.y && Math.abs(c.x - a.x) < 1e-6);
        // Index 1 holds z instead, so the grid and the line lie in the plane z = 2.5.
        edt(() -> ((JComboBox) cs("constVar")).setSelectedIndex(1));
        assertEquals("Z = 2.50", title.getTitle());
        grid = bounds(cs("surface"));
        assertEquals(2.5, grid[4], 1e-12);
        assertEquals(2.5, grid[5], 1e-12);
        line = bounds(cs("line3D"));
        assertEquals(2.5, line[4], 1e-12);
        // The line's lowest x is at θ = π, where x = -r = -cos(2.5) - 5.
        assertEquals(-Math.cos(2.5) - 5, line[0], 0.01);
        // Seen from above, x grows to the right and y upwards on screen.
        a = plot.convertPoint(new Point3D(-6, -6, 0));
        b = plot.convertPoint(new Point3D(6, 6, 0));
        assertTrue(a.x < b.x && a.y > b.y);
    }

    @Test
    public void plotPointDrawsItsArcRadiusHeightAndLabels() throws Exception {
        // Its boxes rVal, tVal and zVal take r, θ and z.
        PointPlotter p = all(input, PointPlotter.class).get(0);
        // A box without a number: a message, and the surface stays.
        type(get(p, "rVal"), "abc");
        click(get(p, "plot"));
        // The closing timer caught the dialog, whose text quotes the bad entry.
        assertTrue(jobs.messages.get(0), jobs.messages.get(0).contains("abc"));
        assertEquals(1, plot.getNumGraphicsObjects());
        edt(() -> {
            String[] v = {"3", "1", "2"};
            for (int i = 0; i < 3; i++)
                ((TextBoxPanel) get(p, new String[] {"rVal", "tVal", "zVal"}[i])).getTextBox().setText(v[i]);
            ((AbstractButton) get(p, "plot")).doClick();
        });
        // The point (r, θ, z) = (3, 1, 2) adds one object; red, green and blue must each paint
        // more than 20 pixels.
        assertEquals(2, plot.getNumGraphicsObjects());
        assertEquals(3, plot.getXMax(), 0);
        assertEquals(-2, plot.getZMin(), 0);
        assertFalse(((Component) cs("zSlider")).isEnabled());
        assertTrue(pixels(plot, only(16)) > 20 && pixels(plot, only(8)) > 20 && pixels(plot, only(0)) > 20);
    }

    @Test
    public void unparsableFunctionShowsAMessageAndClearEmptiesThePlot() throws Exception {
        // Show Grid is ticked first so the failed plot can be seen to keep the grid.
        click(cs("gridVisible"));
        edt(() -> {
            MemoryBoxPanel f = (MemoryBoxPanel) get(input, "functionBox");
            ((JComboBox) get(f, "box")).setSelectedItem("cos(z+");
            // cos(z+ does not parse: one message is shown and the old objects stay.
            tool.updatePlot();
        });
        assertEquals(1, jobs.messages.size());
        assertTrue(jobs.messages.get(0), jobs.messages.get(0).contains("cos(z+"));
        // The old surface stays with one grid; unchecking Show Grid takes the grid away.
        assertEquals(2, plot.getNumGraphicsObjects());
        click(cs("gridVisible"));
        assertEquals(1, plot.getNumGraphicsObjects());
        // Clear removes every object, the surface included.
        click(get(input, "clearButton"));
        assertEquals(0, plot.getNumGraphicsObjects());
    }
}
