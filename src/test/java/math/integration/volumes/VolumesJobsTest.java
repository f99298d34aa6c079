/*
 * Drives the solids-of-revolution panel: run types a function and x limits, picks the axis, the
 * constant c and Disks or Shells, then presses Plot or Rotate. Plot results are read as three
 * coloured lines plus radius and height readouts, Rotate results as a Surface plus a volume. Plot
 * limits and posted messages are checked along the way, and a final test compares the closed-form
 * solids in Volume with each other.
 */
package math.integration.volumes;

import static math.ToolJobs.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import math.ToolJobs;
import math.objects.Point3D;
import mvt.graphics.Line;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.Surface;

/** The volumes jobs, driven through the controls of VolumesPanel as VolumesApplet builds it. */
public class VolumesJobsTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    private VolumesPanel panel;
    private VolumesInput input;
    private Plot3DPanel plot;

    /**
     * Names are looked up on VolumesInput.
     */
    Object in(String name) throws Exception {
        return get(input, name);
    }

    /** Types f(x), x from and to, picks the axis, c and the method, then presses the button. */
    void run(String f, String from, String to, String axis, String c, String method, String button) throws Exception {
        // Every input is set before the button is pressed, so each run replaces all inputs of the
        // run before it.
        type(in("functionBox"), f);
        type(in("minXBox"), from);
        type(in("maxXBox"), to);
        // Combo selections run on the event thread, while text boxes go through type.
        edt(() -> ((JComboBox) in("rotateBox")).setSelectedItem(axis));
        type(in("rotatingAround"), c);
        edt(() -> ((JComboBox) in("methodBox")).setSelectedItem(method));
        click(in(button));
    }

    String answer(String name) throws Exception {
        return (String) get(get(panel, "answer"), name);
    }

    @Before
    public void open() throws Exception {
        panel = (VolumesPanel) get(jobs.start(VolumesApplet::new), "graphicsPanel");
        input = (VolumesInput) panel.getInputPanel();
        plot = panel.getPlot3DPanel();
    }

    @Test
    public void plotWithNoFunctionGivesAMessage() throws Exception {
        click(in("plotButton"));
        assertEquals(0, objects(plot).size());
        assertEquals(1, jobs.messages.size());
        assertTrue(jobs.messages.get(0), jobs.messages.get(0).startsWith("Please enter a function"));
    }

    @Test
    public void plotDrawsCurveSampleAndAxisWithReadouts() throws Exception {
        run("x^2", "0", "1", "f(x)", "0.0", "Shells", "plotButton");
        // The first plotted object carries three lines, blue, red and green, in that order.
        List<Line> lines = (List<Line>) get(objects(plot).get(0), "lines");
        assertEquals(3, lines.size());
        Color[] colors = {Color.blue, Color.red, Color.green};
        for (int i = 0; i < 3; i++)
            assertEquals(colors[i], get(lines.get(i), "color"));
        Point3D[] shell = (Point3D[]) get(lines.get(1), "points3D");
        // The red line's second point sits at x = 1, the right end of the interval.
        assertEquals(1, shell[1].x, 1e-9);
        // The sample is taken at x = 0.5: y = x² gives the radius 0.25, and the height 0.5 matches
        // 1 − √0.25; the volume stays n/a until Rotate.
        assertEquals("0.25", answer("radius"));
        assertEquals("0.5", answer("height"));
        assertEquals("n/a", answer("volume"));
        run("x^2", "0", "1", "f(x)", "0.0", "Disks", "plotButton");
        // Disks keep the radius 0.25 and show no height.
        assertEquals("0.25", answer("radius"));
        assertEquals("n/a", answer("height"));
        run("x", "0", "1", "x", "2", "Shells", "plotButton");
        // Axis x at c = 2 stretches the x range to 2; from x = 0.5 the radius is 2 − 0.5 = 1.5,
        // and the height is f(0.5), which is 0.5 for y = x and 0.25 for y = x².
        assertEquals(2, plot.getXMax(), 1e-9);
        assertEquals("1.5", answer("radius"));
        assertEquals("0.5", answer("height"));
        run("x^2", "0", "1", "x", "2", "Shells", "plotButton");
        assertEquals("1.5", answer("radius"));
        assertEquals("0.25", answer("height"));
        run("x", "0", "1", "f(x)", "-1", "Disks", "plotButton");
        // An f(x) axis at −1 pulls the y minimum down to −1.
        assertEquals(-1, plot.getYMin(), 1e-9);
        assertEquals(List.of(), jobs.messages);
    }

    @Test
    public void rotateDrawsTheSolidWithItsVolumeAndTurnsByDragging() throws Exception {
        run("1", "-1", "1", "f(x)", "0.0", "Disks", "rotateButton");
        // y = 1 on −1 to 1 makes a cylinder of radius 1 and length 2, so 2π ≈ 6.283, spanning z
        // from −1 to 1.
        assertEquals("6.283", answer("volume"));
        assertTrue(objects(plot).get(0) instanceof Surface);
        assertEquals(-1, plot.getZMin(), 1e-9);
        assertEquals(1, plot.getZMax(), 1e-9);
        run("x", "0", "1", "f(x)", "0.0", "Disks", "rotateButton");
        // y = x on 0 to 1 makes a cone, π/3 ≈ 1.047, by either method.
        assertEquals("1.047", answer("volume"));
        run("x", "0", "1", "f(x)", "0.0", "Shells", "rotateButton");
        assertEquals("1.047", answer("volume"));
        Point3D before = plot.convertPoint(new Point3D(0, 0, 1));
        send(plot, MouseEvent.MOUSE_PRESSED, 100, 100);
        send(plot, MouseEvent.MOUSE_DRAGGED, 160, 130);
        // A 60 by 30 pixel drag moves the converted x of (0, 0, 1) by more than 1 pixel.
        assertNotEquals(before.x, plot.convertPoint(new Point3D(0, 0, 1)).x, 1);
        assertEquals(List.of(), jobs.messages);
    }

    @Test
    public void warnsWhenTheMethodDoesNotFitTheCurve() throws Exception {
        run("x^2", "-1", "1", "x", "0", "Disks", "rotateButton");
        run("1", "-1", "1", "f(x)", "0", "Shells", "plotButton");
        // Each mismatch posts a message naming the method and the axis, and only one object is
        // left on the plot.
        assertEquals(2, jobs.messages.size());
        assertTrue(jobs.messages.get(0).startsWith("Can't use the Disks method rotating around x"));
        assertTrue(jobs.messages.get(1).startsWith("Can't use the Shells method rotating around f(x)"));
        assertEquals(1, objects(plot).size());
    }

    @Test
    public void aFunctionThatCannotBeSampledGivesAMessageAndNoPlot() throws Exception {
        // x*y leaves y without a value, so sampling fails with exactly that message and nothing is
        // drawn.
        run("x*y", "0", "1", "f(x)", "0", "Disks", "plotButton");
        assertEquals(0, objects(plot).size());
        assertEquals(List.of("The variable y has no value."), jobs.messages);
    }

    @Test
    public void clearEmptiesThePlot() throws Exception {
        run("x", "0", "1", "f(x)", "0", "Disks", "rotateButton");
        click(in("clearButton"));
        assertEquals(0, objects(plot).size());
    }

    @Test
    public void disksAndShellsAgree() throws Exception {
        run("x^2", "0", "1", "f(x)", "0", "Disks", "rotateButton");
        double disks = Double.parseDouble(answer("volume"));
        run("x^2", "0", "1", "f(x)", "0", "Shells", "rotateButton");
        double shells = Double.parseDouble(answer("volume"));
        // π∫x⁴ from 0 to 1 = π/5 ≈ 0.628, and shells must agree within 0.01.
        assertEquals(Math.PI / 5, disks, 0.005);
        assertEquals(disks, shells, 0.01);
        // an axis right of the curve: the taller end of each segment is the inner one
        run("x", "0", "1", "x", "2", "Disks", "rotateButton");
        disks = Double.parseDouble(answer("volume"));
        run("x", "0", "1", "x", "2", "Shells", "rotateButton");
        // π∫(2 − x)² from 0 to 1 = π(8 − 1)/3 = 7π/3 ≈ 7.33.
        assertEquals(7 * Math.PI / 3, disks, 0.05);
        assertEquals(disks, Double.parseDouble(answer("volume")), 0.05);
    }

    @Test
    public void volumeSolids() {
        // Equal radii turn a frustum into a cylinder, and a zero top radius turns it into a cone.
        assertEquals(Volume.getVolumeCylinder(2, 3), Volume.getVolumeFrustum(2, 3, 3), 1e-12);
        assertEquals(Volume.getVolumeCone(2, 3), Volume.getVolumeFrustum(2, 3, 0), 1e-12);
        // π·2²·3 = 12π, so the first argument acts as the height and the second as the radius.
        assertEquals(Math.PI * 12, Volume.getVolumeCylinder(3, 2), 1e-12);
        // With height 1 and radii 1 and 2, the hollow cylinder holds π(4 − 1) = 3π.
        assertEquals(3 * Math.PI, Volume.getVolumeEmptyCylinder(1, 1, 2), 1e-12);
        // The same volume is the larger cylinder less the smaller one.
        assertEquals(Volume.getVolumeCylinder(1, 2) - Volume.getVolumeCylinder(1, 1),
                     Volume.getVolumeEmptyCylinder(1, 2, 1), 1e-12);
    }
}
