package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import math.objects.Point3D;

/**
 * A surface through a mesh of points, drawn as the quadrilaterals between neighbouring nodes.
 * Render option 1 fills the cells back to front, shaded by how squarely they face the viewer;
 * option 2 draws only their edges, so the surface stays see-through. The nodes are kept, not
 * copied, and projected at paint time, so moving a node moves the surface. A cell with a missing
 * or non-finite node is left out.
 */
public class Surface extends GraphicsComponent {
    private final Point3D[][] mesh;
    private final Plot3DPanel parent;
    private final Color color;
    private int renderOption = 1;
    private boolean coloredPolygons = true;
    private boolean coloredEdges;

    /** The asymptotes are accepted but not used: cells whose nodes failed are already skipped. */
    public Surface(Point3D[][] mesh, Plot3DPanel parent, LinkedList asymptotes, Color color) {
        this.mesh = mesh;
        this.parent = parent;
        this.color = color;
        setForeground(color);
    }

    public void setRenderOption(int option) {
        renderOption = option;
    }

    public void setColoredPolygons(boolean b) {
        coloredPolygons = b;
    }

    public void setColoredEdges(boolean b) {
        coloredEdges = b;
    }

    /** Surfaces are not captioned, so the title is not kept. */
    public void setTitle(String s) {}

    public void extendBounds(double[] box) {
        for (Point3D[] row : mesh) {
            for (Point3D p : row) {
                if (p != null && Double.isFinite(p.x + p.y + p.z)) {
                    double[] v = {p.x, p.y, p.z};
                    for (int k = 0; k < 3; k++) {
                        box[2 * k] = Math.min(box[2 * k], v[k]);
                        box[2 * k + 1] = Math.max(box[2 * k + 1], v[k]);
                    }
                }
            }
        }
    }

    /** Paints the drawable cells, back to front when filled. */
    public void paintComponent(Graphics g) {
        List<Point3D[]> cells = cells();
        if (renderOption == 1) {
            cells.sort(Comparator.comparingDouble(Surface::depth));
        }
        for (Point3D[] c : cells) {
            paintCell(g, c);
        }
    }

    /** The cells whose four corners are drawable, each as its projected corners in drawing order. */
    List<Point3D[]> cells() {
        Point3D[][] s = new Point3D[mesh.length][];
        for (int i = 0; i < mesh.length; i++) {
            s[i] = new Point3D[mesh[i].length];
            for (int j = 0; j < mesh[i].length; j++) {
                if (mesh[i][j] != null) {
                    s[i][j] = parent.convertPoint(mesh[i][j]);
                }
            }
        }
        List<Point3D[]> cells = new ArrayList<>();
        for (int i = 0; i + 1 < s.length; i++) {
            for (int j = 0; j + 1 < Math.min(s[i].length, s[i + 1].length); j++) {
                Point3D[] c = {s[i][j], s[i + 1][j], s[i + 1][j + 1], s[i][j + 1]};
                double d = 0;
                for (Point3D p : c) {
                    d += p == null ? Double.NaN : p.x + p.y + p.z;
                }
                if (Double.isFinite(d)) {
                    cells.add(c);
                }
            }
        }
        return cells;
    }

    /** Painter's order: the farthest cell (least depth toward the viewer) first. */
    static double depth(Point3D[] c) {
        return c[0].z + c[1].z + c[2].z + c[3].z;
    }

    void paintCell(Graphics g, Point3D[] c) {
        double k = parent.scale();
        Color edge = coloredEdges ? getForeground() : Color.black;
        int[] x = new int[4], y = new int[4];
        for (int m = 0; m < 4; m++) {
            x[m] = (int) Math.round(c[m].x);
            y[m] = (int) Math.round(c[m].y);
        }
        if (renderOption == 1) {
            // The normal from the two diagonals, in pixels; the shade grows as it faces a light
            // above, left of and in front of the viewer (unit vector (-0.36, -0.48, 0.8)).
            double ax = c[2].x - c[0].x, ay = c[2].y - c[0].y, az = k * (c[2].z - c[0].z);
            double bx = c[3].x - c[1].x, by = c[3].y - c[1].y, bz = k * (c[3].z - c[1].z);
            double nx = ay * bz - az * by, ny = az * bx - ax * bz, nz = ax * by - ay * bx;
            double len = Math.sqrt(nx * nx + ny * ny + nz * nz);
            double f = 0.3 + 0.7 * (len == 0 ? 1 : Math.abs(-0.36 * nx - 0.48 * ny + 0.8 * nz) / len);
            Color base = coloredPolygons ? color : Color.white;
            g.setColor(new Color((int) (base.getRed() * f), (int) (base.getGreen() * f), (int) (base.getBlue() * f)));
            g.fillPolygon(x, y, 4);
        }
        g.setColor(edge);
        g.drawPolygon(x, y, 4);
    }
}
