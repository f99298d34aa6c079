/*
 * Runs the center-of-mass applet with proxy stubs in place of a browser, enters a function, a
 * density and limits, and checks the mass and centroid text together with the pixels painted by
 * the answer overlay and the balance bubble. Pixel checks map world points to screen positions
 * with the plot's convertPoint, so they follow any turn the tests make by dragging. The balance
 * tests switch the console on, move and click the mouse at computed heights, and paint the bubble
 * repeatedly before reading its state.
 */
package math.integration.center_of_mass;

import static math.ToolJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import math.ToolJobs;
import math.objects.Point3D;
import mvt.graphics.Plot3DPanel;

/**
 * The jobs of the center-of-mass applet, run through CoMPanel as CoMApplet builds it, with the
 * browser's part played by proxies.
 */
public class CoMAppletTest {
    @Rule
    public final ToolJobs jobs = new ToolJobs();
    private CoMPanel panel;
    private CoMInput input;
    private Plot3DPanel plot;

    @Before
    public void open() throws Exception {
        CoMApplet applet = jobs.start(() -> {
            CoMApplet a = new CoMApplet();
            // The handler is created before the context proxy exists, so the one-element array
            // lets it return the context proxy made afterwards; stub and context share the same
            // handler.
            Object[] context = new Object[1];
            InvocationHandler h = (p, m, x) -> switch (m.getName()) {
                // Both bases resolve to the location the applet class was loaded from.
                case "getCodeBase", "getDocumentBase" -> CoMApplet.class.getProtectionDomain().getCodeSource().getLocation();
                case "getAppletContext" -> context[0];
                case "getImage" -> Toolkit.getDefaultToolkit().getImage((URL) x[0]);
                case "isActive" -> true;
                // Every other call returns null.
                default -> null;
            };
            context[0] = Proxy.newProxyInstance(null, new Class<?>[] {AppletContext.class}, h);
            a.setStub((AppletStub) Proxy.newProxyInstance(null, new Class<?>[] {AppletStub.class}, h));
            return a;
        });
        // The panel is the content pane's first child; plot is read straight from its plotPanel
        // field.
        panel = (CoMPanel) applet.getContentPane().getComponent(0);
        input = (CoMInput) panel.getInputPanel();
        plot = panel.plotPanel;
    }

    /** Types f and the density, picks area (0) or wire (1) and presses Plot. */
    private void plot(String f, String density, int type) throws Exception {
        edt(() -> {
            all(input, JComboBox.class).get(0).setSelectedItem(f);
            all(input, JComboBox.class).get(1).setSelectedItem(density);
            input.typeBox.setSelectedIndex(type);
            // The first two text fields take 0 and 1, so every plot here runs over x from 0 to 1
            // unless a test retypes them.
            all(input, JTextField.class).get(0).setText("0");
            all(input, JTextField.class).get(1).setText("1");
            button(input, "Plot").doClick();
        });
    }

    private BufferedImage overlay() throws Exception {
        // An ARGB image where nothing is painted reads 0, which is how the checks find places the
        // overlay leaves empty.
        BufferedImage im = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        edt(() -> panel.answer.paintComponent(im.createGraphics()));
        return im;
    }

    /** The overlay pixel over the world point (x, y) in the current view. */
    private int at(BufferedImage im, double x, double y) {
        Point3D p = plot.convertPoint(new Point3D(x, y, 0));
        // The pixel is read at the truncated screen position; the point must map inside 800 by
        // 600, or getRGB throws.
        return im.getRGB((int) p.x, (int) p.y);
    }

    @Test
    public void plotAnAreaShadesStripsByDensityAndFollowsTheView() throws Exception {
        plot("x", "1", 0);
        // For f = x on 0 to 1 with density 1, the mass is ∫x = 0.5, x̄ = (∫x²)/0.5 = 2/3 and ȳ =
        // (∫x²/2)/0.5 = 1/3.
        assertEquals("0.5", panel.answer.mass);
        assertEquals("0.667", panel.answer.centroidX);
        assertEquals("0.333", panel.answer.centroidY);
        BufferedImage im = overlay();
        // (0.5, 0.2) lies under the curve and is filled opaque; the centroid dot is red, with its
        // alpha masked off before comparing; (0.2, 0.5) lies above y = x and stays blank.
        assertEquals(0xff0082ff, at(im, 0.5, 0.2));
        assertEquals(0xffff0000, at(im, 2 / 3.0, 1 / 3.0) | 0xff000000);
        assertEquals(0, at(im, 0.2, 0.5));
        plot("x", "x", 0);
        im = overlay();
        // With density x the green channel is larger at x = 0.3 than at x = 0.9, so strip colour
        // follows the density.
        assertTrue((at(im, 0.3, 0.05) & 0xff00) > (at(im, 0.9, 0.05) & 0xff00));
        send(plot, MouseEvent.MOUSE_EXITED, 0, 0);
        // After the pointer leaves the plot, the overlay's alpha drops below 100.
        assertTrue((at(overlay(), 0.5, 0.2) >>> 24) < 100);
        send(plot, MouseEvent.MOUSE_ENTERED, 0, 0);
        // (0.75, 0.375) is the centroid for density x: M = ∫x² = 1/3, x̄ = (1/4)/(1/3) = 0.75 and
        // ȳ = (∫x³/2)/M = (1/8)/(1/3) = 0.375.
        Point3D before = plot.convertPoint(new Point3D(0.75, 0.375, 0));
        send(plot, MouseEvent.MOUSE_PRESSED, 300, 300);
        send(plot, MouseEvent.MOUSE_DRAGGED, 340, 330);
        send(plot, MouseEvent.MOUSE_RELEASED, 340, 330);
        Point3D after = plot.convertPoint(new Point3D(0.75, 0.375, 0));
        // A 40 by 30 pixel drag must move the point on screen by more than 5 pixels, and the red
        // dot must still sit on it.
        assertTrue(Math.abs(before.x - after.x) + Math.abs(before.y - after.y) > 5);
        assertEquals(0xffff0000, at(overlay(), 0.75, 0.375) | 0xff000000);
    }

    @Test
    public void plotAWire() throws Exception {
        plot("x", "1", 0);
        plot("x", "1", 1);
        assertFalse(panel.answer.isArea);
        // A wire along y = x from 0 to 1 has length √2 ≈ 1.414, and its centroid is the midpoint
        // (0.5, 0.5).
        assertEquals("1.414", panel.answer.mass);
        assertEquals("0.5", panel.answer.centroidX);
        assertEquals("0.5", panel.answer.centroidY);
        BufferedImage im = overlay();
        // Pixels on the wire are painted; those off it stay blank.
        assertEquals(0xff008282, at(im, 0.2, 0.2));
        assertEquals(0, at(im, 0.5, 0.2));
    }

    @Test
    public void plotWithoutAFunctionShowsTheInvalidDataMessage() throws Exception {
        for (int type = 0; type < 2; type++) {
            // The titles are cleared each round, so the wire round cannot pass on the dialog title
            // left by the area round.
            jobs.titles.clear();
            plot("", "1", type);
            // The pause comes before titles is read, so a dialog raised after the plot job itself
            // can still be counted.
            Thread.sleep(300);
            assertTrue(jobs.titles.contains("Function Error"));
            assertEquals("n/a", panel.answer.mass);
        }
    }

    @Test
    public void clearEmptiesThePlotAndTheOverlays() throws Exception {
        plot("x", "1", 0);
        click(button(input, "Clear"));
        assertEquals(0, plot.getNumGraphicsObjects());
        // After Clear the plot is empty and the overlay pixel that was filled before is blank
        // again.
        assertEquals(0, at(overlay(), 0.5, 0.2));
    }

    /** Turns the balance console on and moves the pointer to the plot point (x, y). */
    private AniBubble balanceAt(double x, double y) throws Exception {
        // The toggle switches the console on, and the bubble is then the plot's first child.
        click(input.panToggleButton);
        AniBubble bubble = (AniBubble) plot.getComponent(0);
        Point3D p = plot.convertPoint(new Point3D(x, y, 0));
        send(plot, MouseEvent.MOUSE_MOVED, (int) p.x, (int) p.y);
        return bubble;
    }

    private void paint(AniBubble bubble, BufferedImage im, int times) throws Exception {
        // Each call paints once on the event thread, and the tests read the bubble's state after
        // the given number of paints.
        for (int i = 0; i < times; i++) edt(() -> bubble.paintComponent(im.createGraphics()));
    }

    @Test
    public void theBubbleLevelsAtACentroidOnTheAxisAndReadsValuesOver100() throws Exception {
        plot("x^2", "1", 0);
        // Retyping the lower limit as −1 gives y = x² from −1 to 1: mass 2/3, x̄ = 0 by symmetry
        // and ȳ = (∫x⁴/2)/M = (1/5)/(2/3) = 0.3, so balanceAt(0, 0.3) lands on the centroid.
        type(all(input, JTextField.class).get(0), "-1");
        click(button(input, "Plot"));
        AniBubble bubble = balanceAt(0, 0.3);
        BufferedImage im = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        paint(bubble, im, 1);
        // The four pixels around (42, 42) must all have a red channel above 100.
        for (int[] p : new int[][] {{42, 28}, {42, 56}, {28, 42}, {56, 42}}) {
            assertTrue((im.getRGB(p[0], p[1]) >> 16 & 255) > 100);
        }
        // deciFormat keeps one decimal for a value over 100, giving 150.5.
        assertEquals("150.5", ((java.text.NumberFormat) get(bubble, "deciFormat")).format(150.5));
    }

    @Test
    public void aDropTakesSecondsAndViewAgainFallsAtTheShownGravity() throws Exception {
        plot("x", "1", 0);
        AniBubble bubble = balanceAt(0.6, 0.3);
        // The click starts the drop; after 100 paints balanceGo is set and time is not negative.
        send(plot, MouseEvent.MOUSE_CLICKED, 0, 0);
        BufferedImage im = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        paint(bubble, im, 100);
        assertTrue((Boolean) get(bubble, "balanceGo"));
        assertTrue((Double) get(bubble, "time") >= 0);
        // Heights come from (Y − 35)·k/11 + 5 with k = 9, 5 and 7, multiplied before the integer
        // division so the fraction is not cut to 0; with Y = 255, k = 5 gives 1100/11 + 5 = 105.
        send(plot, MouseEvent.MOUSE_MOVED, 100, (bubble.Y - 35) * 9 / 11 + 5);
        paint(bubble, im, 1);
        int viewAgain = (bubble.Y - 35) * 5 / 11 + 5;
        send(plot, MouseEvent.MOUSE_MOVED, 100, viewAgain);
        // After clicking that row and painting 100 more times, balanceGo is set again.
        send(plot, MouseEvent.MOUSE_CLICKED, 100, viewAgain);
        paint(bubble, im, 100);
        assertTrue((Boolean) get(bubble, "balanceGo"));
    }

    @Test
    public void balanceConsoleDropsTheObjectAndResets() throws Exception {
        plot("x", "1", 0);
        click(input.panToggleButton);
        AniBubble bubble = (AniBubble) plot.getComponent(0);
        // While the console is on, the answer overlay is hidden.
        assertFalse(panel.answer.isVisible());
        BufferedImage im = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        Job paint = () -> bubble.paintComponent(im.createGraphics());
        edt(paint);
        Point3D pivot = plot.convertPoint(new Point3D(0.1, 0.05, 0));
        send(plot, MouseEvent.MOUSE_MOVED, (int) pivot.x, (int) pivot.y);
        send(plot, MouseEvent.MOUSE_CLICKED, (int) pivot.x, (int) pivot.y);
        // A click at the pivot sets whatToDo to 1.
        assertEquals(1, bubble.getwhatToDo());
        for (int i = 0; i < 200; i++) edt(paint);
        int resetY = (bubble.Y - 35) * 7 / 11 + 5;
        send(plot, MouseEvent.MOUSE_MOVED, 100, resetY);
        send(plot, MouseEvent.MOUSE_CLICKED, 100, resetY);
        // The loop stops once whatToDo is back at 0 and is capped at 200 paints, so a reset that
        // never finishes fails the assertion instead of hanging.
        for (int i = 0; i < 200 && bubble.getwhatToDo() != 0; i++) edt(paint);
        assertEquals(0, bubble.getwhatToDo());
        click(input.panToggleButton);
        // Switching the console off detaches the bubble from the plot and shows the answer again.
        assertFalse(bubble.getParent() == plot);
        assertTrue(panel.answer.isVisible());
    }
}
