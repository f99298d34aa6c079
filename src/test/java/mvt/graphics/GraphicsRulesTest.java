/*
 * Exercises Plot2DPanel and TextBoxPanel. It checks the mapping from plot coordinates to pixels
 * and back, and how null and repeated graphics objects are handled. It also checks that a text box
 * evaluates constant expressions and that its errors name the box.
 */
package mvt.graphics;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.junit.Test;

import math.exceptions.SyntaxException;

public class GraphicsRulesTest {
    @Test
    public void convertPointAndGetCoordsInvertEachOther() {
        Plot2DPanel p = new Plot2DPanel();
        p.setSize(420, 220);
        // The bounds are x from -3 to 5 and y from 1 to 2. On a 420 by 220 panel the expected
        // values below imply a 10-pixel margin around a 400 by 200 drawing area.
        p.setPlotBounds(-3, 5, 1, 2);
        Point2D.Double plot = new Point2D.Double(2.5, 1.25);
        Point2D.Double px = p.convertPoint(plot);
        assertEquals(2.5, plot.x, 0);
        // x 2.5 lies 5.5 of the 8 units from the left edge, giving 10 + 275 = 285 pixels.
        assertEquals(10 + 5.5 / 8 * 400, px.x, 1e-9);
        // Screen y counts down from the top, so 1.25 lies 0.75 below the maximum 2, giving 10 +
        // 150 = 160 pixels.
        assertEquals(10 + 0.75 * 200, px.y, 1e-9);
        // The int casts lose nothing here because 285 and 160 are whole.
        Point2D.Double back = p.getCoords(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, 0,
                                                         (int) px.x, (int) px.y, 1, false));
        assertEquals(plot.x, back.x, 1e-9);
        assertEquals(plot.y, back.y, 1e-9);
        // getCoords hands back a fresh point on each call instead of reusing one.
        assertNotSame(back, p.getCoords(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    }

    @Test
    public void addGraphicsObjectIgnoresNullAndRepeats() {
        Plot2DPanel p = new Plot2DPanel();
        GraphicsComponent g = new GraphicsComponent();
        p.addGraphicsObject(null);
        p.addGraphicsObject(g);
        p.addGraphicsObject(g);
        // The null was ignored and the second add of the same object did not count.
        assertEquals(1, p.getNumGraphicsObjects());
        p.removeGraphicsObject(new GraphicsComponent());
        assertEquals(1, p.getNumGraphicsObjects());
    }

    @Test
    public void textBoxEvaluatesConstantsAndRefusesOtherText() throws SyntaxException {
        TextBoxPanel box = new TextBoxPanel("to", "4*\u03C0", 5);
        assertEquals(4 * Math.PI, box.getDoubleValue(), 1e-12);
        // A leading dot with no integer digit still parses.
        box.getTextBox().setText(".0000005");
        assertEquals(5e-7, box.getDoubleValue(), 1e-18);
        // Text that is no expression, and an empty box, must both throw with a message quoting the
        // box's label "to".
        for (String bad : new String[] {"abc", ""}) {
            box.getTextBox().setText(bad);
            try {
                box.getDoubleValue();
                fail(bad);
            } catch (SyntaxException e) {
                assertTrue(e.getMessage().contains("\"to\""));
            }
        }
    }
}
