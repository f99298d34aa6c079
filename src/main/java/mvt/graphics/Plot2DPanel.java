package mvt.graphics;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A 2D plot: the window xMin..xMax by yMin..yMax fills the panel less a 10 pixel margin. It paints
 * its background, its axes with tick labels and captions (unless hidden), then its graphics
 * objects in the order they were added.
 */
public class Plot2DPanel extends PlotPanel {
    private static final int MARGIN = 10;

    private String xLabel = "x";
    private String yLabel = "y";
    private String lineStyle = "Line Style";
    private boolean equalScale;

    public Plot2DPanel() {
        setBackground(Color.white);
    }

    /**
     * Sets the whole window; min may equal max. It also drops fitting and equal scale.
     */
    public void setPlotBounds(double xmin, double xmax, double ymin, double ymax) {
        xMin = xmin;
        xMax = xmax;
        yMin = ymin;
        yMax = ymax;
        autoX = autoY = equalScale = false;
    }

    /**
     * Gives both axes the same scale by widening the shorter range about its middle, now and
     * after every fit, until setPlotBounds.
     */
    public void oneToOne() {
        equalScale = true;
        applyOneToOne();
    }

    protected void applyOneToOne() {
        if (!equalScale) {
            return;
        }
        double perX = span(xMin, xMax) / width(), perY = span(yMin, yMax) / height();

        if (perX < perY) {
            double mid = (xMin + xMax) / 2, half = perY * width() / 2;
            xMin = mid - half;
            xMax = mid + half;
        } else if (perY < perX) {
            double mid = (yMin + yMax) / 2, half = perX * height() / 2;
            yMin = mid - half;
            yMax = mid + half;
        }
    }

    public void setXLabel(String label) {
        xLabel = label;
    }

    public void setYLabel(String label) {
        yLabel = label;
    }

    public String getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(String style) {
        lineStyle = style;
    }

    /** Plot coordinates to pixels, as a new point. */
    public Point2D.Double convertPoint(Point2D.Double p) {
        return new Point2D.Double(MARGIN + (p.x - xMin) * width() / span(xMin, xMax),
                                  MARGIN + (yMax - p.y) * height() / span(yMin, yMax));
    }

    /** The plot coordinates of the mouse position, as a new point. */
    public Point2D.Double getCoords(MouseEvent e) {
        return new Point2D.Double(xMin + (e.getX() - MARGIN) * span(xMin, xMax) / width(),
                                  yMax - (e.getY() - MARGIN) * span(yMin, yMax) / height());
    }

    private double width() {
        return Math.max(getWidth() - 2 * MARGIN, 1);
    }

    private double height() {
        return Math.max(getHeight() - 2 * MARGIN, 1);
    }

    /** An empty range counts as one unit, so a zero-size window still converts. */
    private static double span(double min, double max) {
        return max != min ? max - min : 1;
    }

    /**
     * Draws both axes through the origin (kept at the edge when the origin is outside the window),
     * ticks about every 70 pixels with their values, and the axis captions at the far ends.
     */
    void paintAxes(Graphics2D g) {
        int w = getWidth(), h = getHeight();
        Point2D.Double o = convertPoint(new Point2D.Double(0, 0));
        double ox = Math.min(Math.max(o.x, MARGIN), w - MARGIN);
        double oy = Math.min(Math.max(o.y, MARGIN), h - MARGIN);
        FontMetrics fm = g.getFontMetrics();
        int up = fm.getAscent();
        boolean below = oy < h - MARGIN - fm.getHeight(), left = ox > MARGIN + 40;

        g.setColor(Color.gray);
        g.draw(new Line2D.Double(MARGIN, oy, w - MARGIN, oy));
        g.draw(new Line2D.Double(ox, MARGIN, ox, h - MARGIN));
        for (int axis = 0; axis < 2; axis++) {
            double min = axis == 0 ? xMin : yMin, max = axis == 0 ? xMax : yMax;
            double step = tickStep(span(min, max) * 70 / (axis == 0 ? width() : height()));
            double t = Math.ceil(min / step) * step;
            for (int n = 0; t <= max && n < 100; t += step, n++) {
                if (Math.abs(t) < step / 2) {
                    continue;
                }
                String s = format(t, step);
                int sw = fm.stringWidth(s);
                g.setColor(Color.gray);
                if (axis == 0) {
                    double px = convertPoint(new Point2D.Double(t, 0)).x;
                    g.draw(new Line2D.Double(px, oy - 3, px, oy + 3));
                    g.setColor(Color.black);
                    g.drawString(s, (float) Math.max(0, Math.min(w - sw, px - sw / 2.0)),
                                 (float) (below ? oy + 4 + up : oy - 5));
                } else {
                    double py = convertPoint(new Point2D.Double(0, t)).y;
                    g.draw(new Line2D.Double(ox - 3, py, ox + 3, py));
                    g.setColor(Color.black);
                    g.drawString(s, (float) (left ? ox - 5 - sw : ox + 5),
                                 (float) (py + up / 2.0 - 1));
                }
            }
        }
        g.setColor(Color.black);
        g.drawString(xLabel, (float) (w - MARGIN - fm.stringWidth(xLabel)),
                     (float) (below ? oy - 5 : oy + 4 + up));
        int lw = fm.stringWidth(yLabel);
        g.drawString(yLabel, (float) (ox + 5 + lw < w ? ox + 5 : ox - 5 - lw),
                     (float) (MARGIN + up));
    }

    /** A step of 1, 2 or 5 times a power of ten, near the given raw step. */
    private static double tickStep(double raw) {
        if (!(raw > 0) || Double.isInfinite(raw)) {
            return Double.POSITIVE_INFINITY;
        }
        double p = Math.pow(10, Math.floor(Math.log10(raw))), f = raw / p;
        return (f < 1.5 ? 1 : f < 3.5 ? 2 : f < 7.5 ? 5 : 10) * p;
    }

    private static String format(double v, double step) {
        int decimals = (int) Math.max(0, -Math.floor(Math.log10(step)));
        return String.format("%." + decimals + "f", v);
    }
}
