package math.integration.center_of_mass;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.JComponent;

import math.MathHelp;
import math.objects.Point3D;

/**
 * Glass pane of the center-of-mass applet: a box with the mass and the centroid, and over the plot
 * the shaded strips of an area or the shaded thick wire and the centroid marker, all in plot-panel
 * pixels, clipped to the plot area and drawn at the current opacity.
 */
public final class CoMAnswer extends JComponent {
    public static final Font font = new Font(null, Font.PLAIN, 9);

    String mass = convert(Double.NaN), centroidX = mass, centroidY = mass;
    private boolean showBox = true, showCentroid, showArea, showWire;
    boolean isArea = true;
    private Polygon[] strips;
    private int[] stripShades, wireX, wireY, wireShades;
    private Point3D centroid;
    private int clipWidth, clipHeight;
    private float opaqueLevel = 1f;

    public void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        g.clipRect(0, 0, clipWidth, clipHeight);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opaqueLevel));
        // Only the first 30 strips lie inside the limits; the 31st starts at the right limit.
        if (showArea && strips != null) {
            for (int i = 0; i < 30; i++) {
                g.setColor(new Color(0, stripShades[i], 255));
                g.fillPolygon(strips[i]);
            }
        }
        if (showWire && wireX != null) {
            g.setStroke(new BasicStroke(4));
            for (int i = 0; i < 30; i++) {
                g.setColor(new Color(0, wireShades[i], wireShades[i]));
                g.drawLine(wireX[i], wireY[i], wireX[i + 1], wireY[i + 1]);
            }
        }
        if (showCentroid && centroid != null) {
            int x = (int) centroid.x, y = (int) centroid.y;
            g.setStroke(new BasicStroke(2));
            g.setColor(Color.red);
            g.fillOval(x - 5, y - 5, 10, 10);
            g.setColor(Color.black);
            g.drawOval(x - 5, y - 5, 10, 10);
        }
        g.dispose();
        if (showBox) {
            graphics.setColor(Color.lightGray);
            graphics.fillRect(11, 11, 104, 34);
            graphics.setColor(Color.black);
            graphics.drawRect(10, 10, 105, 35);
            graphics.setFont(font);
            graphics.drawString((isArea ? "Mass: " : "Wire mass: ") + mass, 15, 20);
            graphics.drawString("Centroid x: " + centroidX, 15, 30);
            graphics.drawString("Centroid y: " + centroidY, 15, 40);
        }
    }

    private String convert(double value) {
        if (Double.isNaN(value)) {
            return "n/a";
        }
        return MathHelp.formatDouble(value, 3);
    }

    public void setMass(double value) {
        mass = convert(value);
        repaint();
    }

    public void setCentroidX(double value) {
        centroidX = convert(value);
        repaint();
    }

    public void setCentroidY(double value) {
        centroidY = convert(value);
        repaint();
    }

    /**
     * Volume, radius and height are left over from the volumes tool; this box shows none of them.
     */
    public void setVolume(double value) {
    }

    public void setRadius(double value) {
    }

    public void setHeight(double value) {
    }

    /**
     * p is the marker's screen position in plot-panel pixels.
     */
    public void setCentroid(Point3D p) {
        centroid = p;
        repaint();
    }

    /**
     * 31 strips and their shades (0 densest to 255 lightest).
     */
    public void addFillPoint(Polygon[] polygons, int[] shades) {
        strips = polygons;
        stripShades = shades;
        repaint();
    }

    /**
     * 31 screen points along the wire and the shade of the segment leaving each.
     */
    public void addWirePoint(int[] x, int[] y, int[] shades) {
        wireX = x;
        wireY = y;
        wireShades = shades;
        repaint();
    }

    public void setVisComponents(boolean box, boolean centroid, boolean area, boolean wire) {
        showBox = box;
        showCentroid = centroid;
        showArea = area;
        showWire = wire;
        if (area || wire) {
            isArea = area;
        }
        repaint();
    }

    public void setClipWidth(int width) {
        clipWidth = width;
    }

    public void setClipHeight(int height) {
        clipHeight = height;
    }

    public void setOpaqueLevel(double level) {
        opaqueLevel = (float) level;
        repaint();
    }

    /**
     * true for an area, false for a wire.
     */
    public void setMassType(boolean area) {
        isArea = area;
        repaint();
    }
}
