package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

import math.objects.Point3D;

/**
 * A polyline through points kept in plot coordinates and converted by its panel at paint time.
 * The points may be null (nothing is drawn); a null or non-finite point breaks the line.
 */
public class Line extends GraphicsComponent {
    protected Point2D.Double[] points;
    protected PlotPanel parent;
    protected Color color;
    protected Stroke stroke;
    protected Point3D[] points3D;

    public Line(Point2D.Double[] points, PlotPanel parent, Color color) {
        this.points = points;
        this.parent = parent;
        this.color = color;
    }

    /** A line through points in space, drawn through the parent's Plot3DPanel.convertPoint. */
    public Line(Point3D[] points, PlotPanel parent, Color color) {
        this((Point2D.Double[]) null, parent, color);
        points3D = points;
    }

    public void setPoints(Point2D.Double[] points) {
        this.points = points;
    }

    public void setPoints(Point3D[] points) {
        points3D = points;
    }

    public void setLineColor(Color color) {
        this.color = color;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public void extendBounds(double[] box) {
        if (points3D != null) {
            for (Point3D p : points3D) {
                if (p != null && Double.isFinite(p.x + p.y + p.z)) {
                    double[] v = {p.x, p.y, p.z};
                    for (int k = 0; k < 3; k++) {
                        box[2 * k] = Math.min(box[2 * k], v[k]);
                        box[2 * k + 1] = Math.max(box[2 * k + 1], v[k]);
                    }
                }
            }
        }
        if (points == null) {
            return;
        }
        for (Point2D.Double p : points) {
            if (p != null && Double.isFinite(p.x) && Double.isFinite(p.y)) {
                box[0] = Math.min(box[0], p.x);
                box[1] = Math.max(box[1], p.x);
                box[2] = Math.min(box[2], p.y);
                box[3] = Math.max(box[3], p.y);
            }
        }
    }

    /**
     * The points in pixels, null where a point cannot be drawn; null when there is nothing to draw.
     */
    protected Point2D.Double[] screenPoints() {
        if (points3D != null) {
            Point2D.Double[] s = new Point2D.Double[points3D.length];
            for (int i = 0; i < s.length; i++) {
                Point3D p = points3D[i];
                if (p != null && Double.isFinite(p.x + p.y + p.z)) {
                    Point3D q = ((Plot3DPanel) parent).convertPoint(p);
                    s[i] = new Point2D.Double(q.x, q.y);
                }
            }
            return s;
        }
        if (points == null) {
            return null;
        }
        Point2D.Double[] s = new Point2D.Double[points.length];
        for (int i = 0; i < points.length; i++) {
            Point2D.Double p = points[i];
            if (p != null && Double.isFinite(p.x) && Double.isFinite(p.y)) {
                s[i] = ((Plot2DPanel) parent).convertPoint(p);
            }
        }
        return s;
    }

    /**
     * The path through the screen points, one stroke per run of drawable points. Far-off points
     * are held at 100000 pixels, which Java2D still draws correctly.
     */
    protected Path2D.Double path() {
        Point2D.Double[] s = screenPoints();
        if (s == null) {
            return null;
        }
        Path2D.Double path = new Path2D.Double();
        boolean down = false;
        for (Point2D.Double p : s) {
            if (p == null || !Double.isFinite(p.x) || !Double.isFinite(p.y)) {
                down = false;
                continue;
            }
            double x = Math.max(-1e5, Math.min(1e5, p.x)), y = Math.max(-1e5, Math.min(1e5, p.y));
            if (down) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
            }
            down = true;
        }
        return path;
    }

    public void paintComponent(Graphics g) {
        Path2D.Double path = path();
        if (path == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(color != null ? color : Color.black);
        if (stroke != null) {
            g2.setStroke(stroke);
        }
        g2.draw(path);
        g2.dispose();
    }
}
