package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * A filled polygon through points in plot coordinates, closed back to its first point.
 */
public class Shade extends Line {
    public Shade(Point2D.Double[] points, PlotPanel parent, Color fill) {
        super(points, parent, fill);
    }

    public void paintComponent(Graphics g) {
        Path2D.Double path = path();
        if (path == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(color);
        g2.fill(path);
        g2.dispose();
    }
}
