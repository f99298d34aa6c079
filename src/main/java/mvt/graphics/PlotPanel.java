package mvt.graphics;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A panel that paints a list of graphics objects inside a plot window (x, y and z ranges). The
 * ranges start at -1..1. An axis asked to fit by defaultX/defaultY (or defaultZ) keeps fitting its
 * objects on every applyDefaults until an explicit setter gives it a range again.
 */
public abstract class PlotPanel extends JPanel {
    protected double xMin = -1, xMax = 1, yMin = -1, yMax = 1, zMin = -1, zMax = 1;
    protected List<GraphicsComponent> objects = new ArrayList<GraphicsComponent>();
    protected boolean axesVisible = true;
    protected boolean autoX, autoY, autoZ;

    public double getXMin() { return xMin; }
    public double getXMax() { return xMax; }
    public double getYMin() { return yMin; }
    public double getYMax() { return yMax; }
    public double getZMin() { return zMin; }
    public double getZMax() { return zMax; }

    public void setXMin(double v) { xMin = v; autoX = false; }
    public void setXMax(double v) { xMax = v; autoX = false; }
    public void setYMin(double v) { yMin = v; autoY = false; }
    public void setYMax(double v) { yMax = v; autoY = false; }
    public void setZMin(double v) { zMin = v; autoZ = false; }
    public void setZMax(double v) { zMax = v; autoZ = false; }

    /**
     * Null and an object already in the list are ignored; objects paint in the order added.
     */
    public void addGraphicsObject(GraphicsComponent g) {
        if (g != null && !objects.contains(g)) {
            objects.add(g);
        }
    }

    public void removeGraphicsObject(GraphicsComponent g) {
        objects.remove(g);
    }

    public void clearGraphicsList() {
        objects.clear();
    }

    public int getNumGraphicsObjects() {
        return objects.size();
    }

    public void setAxesVisible(boolean visible) {
        axesVisible = visible;
    }

    /** Fits x to the objects now and on every later applyDefaults. */
    public void defaultX() {
        autoX = true;
        applyDefaults();
    }

    /** Fits y to the objects now and on every later applyDefaults. */
    public void defaultY() {
        autoY = true;
        applyDefaults();
    }

    /**
     * Sets every axis flagged for fitting to the extent of the objects' data points, then applies
     * a pending equal scale.
     */
    public void applyDefaults() {
        double inf = Double.POSITIVE_INFINITY;
        double[] box = {inf, -inf, inf, -inf, inf, -inf};

        for (GraphicsComponent g : objects) {
            g.extendBounds(box);
        }
        if (autoX) {
            double[] r = extent(box[0], box[1]);
            xMin = r[0];
            xMax = r[1];
        }
        if (autoY) {
            double[] r = extent(box[2], box[3]);
            yMin = r[0];
            yMax = r[1];
        }
        if (autoZ) {
            double[] r = extent(box[4], box[5]);
            zMin = r[0];
            zMax = r[1];
        }
        applyOneToOne();
    }

    /**
     * The range an axis gets from the extent lo..hi of the data: -1..1 when there is no data, one
     * unit either side of a single value (so y = 3 shows as 2..4).
     */
    protected double[] extent(double lo, double hi) {
        if (!(lo <= hi)) {
            return new double[] {-1, 1};
        }
        return lo == hi ? new double[] {lo - 1, hi + 1} : new double[] {lo, hi};
    }

    /** Equal scale on axes; nothing here. */
    protected void applyOneToOne() {}

    /** The background, the axes when visible, then every object in the order added. */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (axesVisible) {
            paintAxes(g2);
        }
        paintObjects(g2, new ArrayList<GraphicsComponent>(objects));
        g2.dispose();
    }

    void paintObjects(Graphics2D g2, List<GraphicsComponent> list) {
        for (GraphicsComponent object : list) {
            Graphics gi = g2.create();
            object.paintComponent(gi);
            gi.dispose();
        }
    }

    abstract void paintAxes(Graphics2D g);
}
