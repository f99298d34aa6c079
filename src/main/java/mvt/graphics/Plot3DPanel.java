package mvt.graphics;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JSlider;

import math.objects.Point3D;

/**
 * Plot panel for 3D objects in an orthographic view. Each axis range of the bounds box is scaled
 * to one edge of a cube centred in the panel, and basis[i] is where world axis i lands in screen
 * axes (right, down, toward the viewer). Dragging the mouse turns the view; the slider in the
 * vertical box at the east side zooms.
 */
public class Plot3DPanel extends PlotPanel {
    private final double[][] basis = new double[3][3];
    private final String[] labels = {"x", "y", "z"};
    private final JSlider zoom = new JSlider(JSlider.VERTICAL, 20, 300, 100);
    private final Box sliderBox = Box.createVerticalBox();
    private Point center;
    private Point last;
    private boolean xyPending, xyzPending;
    private FloatingAxes floatingAxes;

    public Plot3DPanel() {
        setLayout(new BorderLayout());
        setBackground(Color.white);
        zoom.setOpaque(false);
        zoom.addChangeListener(e -> repaint());
        sliderBox.add(zoom);
        add(sliderBox, BorderLayout.EAST);
        resetScreenBasis(0);
        MouseAdapter turner = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                last = e.getPoint();
            }

            public void mouseDragged(MouseEvent e) {
                rotate(0, (e.getY() - last.y) * 0.01, (e.getX() - last.x) * 0.01);
                last = e.getPoint();
                repaint();
            }
        };
        addMouseListener(turner);
        addMouseMotionListener(turner);
    }

    public void setPlotBounds(double xmin, double xmax, double ymin, double ymax, double zmin, double zmax) {
        setXMin(xmin);
        setXMax(xmax);
        setYMin(ymin);
        setYMax(ymax);
        setZMin(zmin);
        setZMax(zmax);
    }

    /** Fits z to the objects now and on every later applyDefaults. */
    public void defaultZ() {
        autoZ = true;
        applyDefaults();
    }

    /** As in 2D, but an axis with nothing plotted gets -10..10. */
    protected double[] extent(double lo, double hi) {
        return lo <= hi ? super.extent(lo, hi) : new double[] {-10, 10};
    }

    /** Gives x and y the same range, the larger of the two, now or after a pending fit. */
    public void xyOneToOne() {
        xyPending = true;
        if (!autoX && !autoY && !autoZ) {
            applyOneToOne();
        }
    }

    /** Gives x, y and z the same range, the largest of the three, now or after a pending fit. */
    public void xyzOneToOne() {
        xyzPending = true;
        if (!autoX && !autoY && !autoZ) {
            applyOneToOne();
        }
    }

    protected void applyOneToOne() {
        if (xyzPending || xyPending) {
            double r = Math.max(xMax - xMin, yMax - yMin);
            if (xyzPending) {
                r = Math.max(r, zMax - zMin);
            }
            double m = (xMin + xMax) / 2;
            xMin = m - r / 2;
            xMax = m + r / 2;
            m = (yMin + yMax) / 2;
            yMin = m - r / 2;
            yMax = m + r / 2;
            if (xyzPending) {
                m = (zMin + zMax) / 2;
                zMin = m - r / 2;
                zMax = m + r / 2;
            }
        }
        xyPending = xyzPending = false;
    }

    public void setAxisLabels(String x, String y, String z) {
        setXLabel(x);
        setYLabel(y);
        setZLabel(z);
    }

    public void setXLabel(String s) {
        labels[0] = s;
    }

    public void setYLabel(String s) {
        labels[1] = s;
    }

    public void setZLabel(String s) {
        labels[2] = s;
    }

    /** Sets the view: basis[i] is the screen image (right, down, toward viewer) of world axis i. */
    public void setScreenBasis(double[][] b) {
        for (int i = 0; i < 3; i++) {
            System.arraycopy(b[i], 0, basis[i], 0, 3);
        }
        repaint();
    }

    /** View 1 is the front view (x right, y up, z toward the viewer); 0 is an oblique view. */
    public void resetScreenBasis(int view) {
        if (view == 1) {
            setScreenBasis(new double[][] {{1, 0, 0}, {0, -1, 0}, {0, 0, 1}});
            return;
        }
        // The viewer looks from azimuth a and elevation e; the rows are (right, -up, toward).
        double a = Math.toRadians(35), e = Math.toRadians(25);
        double sa = Math.sin(a), ca = Math.cos(a), se = Math.sin(e), ce = Math.cos(e);
        setScreenBasis(new double[][] {{-sa, se * ca, ce * ca}, {ca, se * sa, ce * sa}, {0, -ce, se}});
    }

    /**
     * Turns the view by a about the screen's depth axis, then b about its horizontal axis (the near
     * side goes down) and c about its vertical axis (the near side goes right), in radians.
     */
    public void rotate(double a, double b, double c) {
        for (double[] v : basis) {
            turn(v, 0, 1, a);
            turn(v, 1, 2, -b);
            turn(v, 2, 0, c);
        }
    }

    private static void turn(double[] v, int i, int j, double t) {
        double p = v[i] * Math.cos(t) - v[j] * Math.sin(t);
        v[j] = v[i] * Math.sin(t) + v[j] * Math.cos(t);
        v[i] = p;
    }

    /** Sets the pixel where the middle of the bounds box is drawn; null centres it in the panel. */
    public void setCenter(Point p) {
        center = p;
    }

    /** Returns a new point: the pixel x and y of the world point and its depth toward the viewer. */
    public Point3D convertPoint(Point3D p) {
        double[] n = {(p.x - (xMin + xMax) / 2) / (xMax - xMin), (p.y - (yMin + yMax) / 2) / (yMax - yMin),
                (p.z - (zMin + zMax) / 2) / (zMax - zMin)};
        double[] s = new double[3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                s[j] += n[i] * basis[i][j];
            }
        }
        double k = scale();
        double cx = center != null ? center.x : (getWidth() - sliderBox.getWidth()) / 2.0;
        double cy = center != null ? center.y : getHeight() / 2.0;
        return new Point3D(cx + k * s[0], cy + k * s[1], s[2]);
    }

    /** Pixels per unit of the normalised cube. */
    double scale() {
        return 0.6 * Math.min(getWidth() - sliderBox.getWidth(), getHeight()) * zoom.getValue() / 100.0;
    }

    /** The small panel that shows the current directions of the three axes. */
    public Component getFloatingAxes() {
        if (floatingAxes == null) {
            floatingAxes = new FloatingAxes();
        }
        return floatingAxes;
    }

    /**
     * The cells of all surfaces are painted together, the farthest first, so that one surface can
     * hide another; the other objects follow in the order added.
     */
    void paintObjects(Graphics2D g2, List<GraphicsComponent> list) {
        List<Object[]> cells = new ArrayList<Object[]>();
        for (GraphicsComponent object : list) {
            if (object instanceof Surface) {
                for (Point3D[] c : ((Surface) object).cells()) {
                    cells.add(new Object[] {object, c});
                }
            }
        }
        cells.sort(Comparator.comparingDouble(c -> Surface.depth((Point3D[]) c[1])));
        for (Object[] c : cells) {
            ((Surface) c[0]).paintCell(g2, (Point3D[]) c[1]);
        }
        list.removeIf(object -> object instanceof Surface);
        super.paintObjects(g2, list);
    }

    /** Paints as every plot panel does, then the floating axes, which follow the view. */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (floatingAxes != null) {
            floatingAxes.repaint();
        }
    }

    /** Draws the bounds box in light grey and the axes through the origin, labelled at their ends. */
    void paintAxes(Graphics2D g) {
        double[] lo = {xMin, yMin, zMin}, hi = {xMax, yMax, zMax};
        g.setColor(Color.lightGray);
        for (int i = 0; i < 3; i++) {
            for (int c = 0; c < 4; c++) {
                double[] a = new double[3], b = new double[3];
                for (int k = 1; k < 3; k++) {
                    a[(i + k) % 3] = b[(i + k) % 3] = ((c >> (k - 1)) & 1) == 0 ? lo[(i + k) % 3] : hi[(i + k) % 3];
                }
                a[i] = lo[i];
                b[i] = hi[i];
                segment(g, a, b);
            }
        }
        DecimalFormat f = new DecimalFormat("0.##");
        for (int i = 0; i < 3; i++) {
            double[] a = new double[3], b = new double[3];
            for (int k = 0; k < 3; k++) {
                a[k] = b[k] = Math.max(lo[k], Math.min(hi[k], 0));
            }
            a[i] = lo[i];
            b[i] = hi[i];
            g.setColor(Color.darkGray);
            segment(g, a, b);
            Point3D e = convertPoint(new Point3D(b[0], b[1], b[2]));
            g.drawString(labels[i], (int) e.x + 3, (int) e.y - 3);
            g.setColor(Color.gray);
            g.drawString(f.format(hi[i]), (int) e.x + 3, (int) e.y + 11);
        }
    }

    private void segment(Graphics g, double[] a, double[] b) {
        Point3D p = convertPoint(new Point3D(a[0], a[1], a[2]));
        Point3D q = convertPoint(new Point3D(b[0], b[1], b[2]));
        g.drawLine((int) p.x, (int) p.y, (int) q.x, (int) q.y);
    }

    /** Draws the screen images of the three unit axes from its middle. */
    private class FloatingAxes extends JComponent {
        FloatingAxes() {
            setPreferredSize(new Dimension(100, 100));
        }

        public void paintComponent(Graphics g) {
            int cx = getWidth() / 2, cy = getHeight() / 2;
            double k = 0.35 * Math.min(getWidth(), getHeight());
            ((Graphics2D) g).setStroke(new BasicStroke(2));
            Color[] colors = {Color.red, new Color(0x00A000), Color.blue};
            for (int i = 0; i < 3; i++) {
                int x = cx + (int) (k * basis[i][0]), y = cy + (int) (k * basis[i][1]);
                g.setColor(colors[i]);
                g.drawLine(cx, cy, x, y);
                g.drawString(labels[i], x + 2, y);
            }
        }
    }
}
