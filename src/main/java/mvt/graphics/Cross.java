/*
 * Draws an X of two diagonals centred on one plot point, converting that point to pixels through
 * the parent panel each time it paints.
 */
package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;

/**
 * A small cross marking one point of a 2D plot.
 */
public class Cross extends GraphicsComponent {
    private final Point2D.Double point;
    private final Plot2DPanel parent;
    private final Color color;

    public Cross(Point2D.Double point, Plot2DPanel parent, Color color) {
        this.point = point;
        this.parent = parent;
        this.color = color;
    }

    public void paintComponent(Graphics g) {
        Point2D.Double p = parent.convertPoint(point);
        // Rounding gives the centre pixel: a point converted to (100.6, 50.2) draws from (97, 46)
        // to (105, 54) and from (97, 54) to (105, 46).
        int x = (int) Math.round(p.x), y = (int) Math.round(p.y);
        g.setColor(color);
        g.drawLine(x - 4, y - 4, x + 4, y + 4);
        g.drawLine(x - 4, y + 4, x + 4, y - 4);
    }
}
