package mvt.graphics;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The axes of a 2D plot as a graphics object, so they can be drawn over earlier objects.
 */
public class Plot2DAxes extends GraphicsComponent {
    private final Plot2DPanel parent;

    public Plot2DAxes(Plot2DPanel parent) {
        this.parent = parent;
    }

    public void paintComponent(Graphics g) {
        parent.paintAxes((Graphics2D) g);
    }
}
