/*
 * Checks Plot3DPanel's projection and Surface drawing. It covers how a view or a custom screen
 * basis maps plot points to the screen, and how default bounds fit a surface and are made
 * one-to-one. It also checks that cells with a missing node are skipped and which of two
 * overlapping surfaces shows. Rendering checks paint the panel into an image and read a single
 * pixel.
 */
package mvt.graphics;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import math.objects.Point3D;

public class Plot3DRulesTest {
    /**
     * Builds a 400 by 300 laid-out panel and chooses the screen basis by view number; the tests
     * use views 0 and 1.
     */
    static Plot3DPanel panel(int view) {
        Plot3DPanel p = new Plot3DPanel();
        p.setSize(400, 300);
        p.doLayout();
        p.resetScreenBasis(view);
        return p;
    }

    @Test
    public void frontViewPutsMinimaBottomLeftAndLeavesThePointAlone() {
        Plot3DPanel p = panel(1);
        p.setPlotBounds(-2, 4, 1, 3, -1, 1);
        Point3D lo = new Point3D(-2, 1, 0);
        // a is the projection of the bounds' minimum corner and b of the maximum corner, both at z
        // 0.
        Point3D a = p.convertPoint(lo), b = p.convertPoint(new Point3D(4, 3, 0));
        assertNotSame(lo, a);
        assertEquals(-2, lo.x, 0);
        // In view 1 plot x grows rightwards, and plot y grows upwards because screen y shrinks as
        // it rises.
        assertTrue(a.x < b.x && a.y > b.y);
        // A span of 6 in x and a span of 2 in y cover the same number of pixels, so each axis is
        // scaled to its own range.
        assertEquals(b.x - a.x, a.y - b.y, 1e-9);
        // The midpoint (1, 2) lands halfway between the corners despite its z of 5, so depth does
        // not move a point in this view.
        Point3D m = p.convertPoint(new Point3D(1, 2, 5));
        assertEquals((a.x + b.x) / 2, m.x, 1e-9);
        assertEquals((a.y + b.y) / 2, m.y, 1e-9);
    }

    @Test
    public void thetaSliceBasisPutsItsPlaneAtDepthZero() {
        Plot3DPanel p = panel(0);
        p.setPlotBounds(-6, 6, -6, 6, -5, 5);
        double s = 0.7;
        // Read by columns, this matrix sends z to screen x and the direction at angle 0.7 in the
        // xy plane to negated screen y. Its third column (-sin 0.7, cos 0.7, 0) is normal to that
        // vertical plane, so with bounds centred on the origin the plane gets depth 0.
        p.setScreenBasis(new double[][] {{0, -Math.cos(s), -Math.sin(s)}, {0, -Math.sin(s), Math.cos(s)}, {1, 0, 0}});
        for (double r = 0; r <= 6; r += 2) {
            // Points at distance r along the slice direction, at any height, lie in that plane.
            Point3D q = p.convertPoint(new Point3D(r * Math.cos(s), r * Math.sin(s), r - 3));
            assertEquals(0, q.z, 1e-12);
        }
        // z runs to the right, r upwards
        Point3D a = p.convertPoint(new Point3D(0, 0, -5)), b = p.convertPoint(new Point3D(0, 0, 5));
        Point3D c = p.convertPoint(new Point3D(6 * Math.cos(s), 6 * Math.sin(s), -5));
        // Raising z moves a point right, and moving out along the slice direction moves it up the
        // screen.
        assertTrue(b.x > a.x && c.y < a.y);
    }

    @Test
    public void defaultXAndXyOneToOneFitTheSurfaceAndEqualiseXAndY() {
        Plot3DPanel p = panel(0);
        // The null node leaves three points, whose x range of 0 to 2 and y range of -1 to 5 drive
        // the defaults.
        Point3D[][] mesh = {{new Point3D(0, -1, 7), new Point3D(2, 5, 8)}, {new Point3D(1, 0, 9), null}};
        p.addGraphicsObject(new Surface(mesh, p, null, Color.blue));
        p.defaultX();
        p.defaultY();
        // xyOneToOne widens the narrower x range to the y span of 6 about its centre 1, giving -2
        // to 4.
        p.xyOneToOne();
        p.applyDefaults();
        assertEquals(-2, p.getXMin(), 1e-12);
        assertEquals(4, p.getXMax(), 1e-12);
        assertEquals(-1, p.getYMin(), 1e-12);
        assertEquals(5, p.getYMax(), 1e-12);
        // z still holds -1 because only x and y defaults have been requested so far.
        assertEquals(-1, p.getZMin(), 0);
        p.defaultZ();
        // The z values run from 7 to 9 with centre 8; stretched to the common span of 6 they give
        // 5 to 11.
        p.xyzOneToOne();
        p.applyDefaults();
        assertEquals(5, p.getZMin(), 1e-12);
        assertEquals(11, p.getZMax(), 1e-12);
    }

    /**
     * The tests treat white, 0xFFFFFF, as an unfilled pixel; the mask drops the alpha byte.
     */
    static int filled(Plot3DPanel p, int x, int y) {
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        p.paint(img.getGraphics());
        return img.getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    public void surfaceFollowsAMovedNodeAndSkipsCellsWithANullNode() {
        Plot3DPanel p = panel(1);
        p.setAxesVisible(false);
        p.setPlotBounds(0, 2, 0, 1, -1, 1);
        // A 3 by 2 grid of nodes at integer x and y, all at z 0, forms two unit cells side by
        // side.
        Point3D[][] mesh = new Point3D[3][2];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 2; j++)
                mesh[i][j] = new Point3D(i, j, 0);
        p.addGraphicsObject(new Surface(mesh, p, null, Color.red));
        Point3D left = p.convertPoint(new Point3D(0.5, 0.5, 0)), right = p.convertPoint(new Point3D(1.5, 0.5, 0));
        assertNotEquals(0xFFFFFF, filled(p, (int) left.x, (int) left.y));
        // Moving the left edge to x 0.9 shrinks the first cell to the strip from 0.9 to 1. The
        // surface reflects this at the next paint without being rebuilt.
        mesh[0][0].x = mesh[0][1].x = 0.9;
        assertEquals(0xFFFFFF, filled(p, (int) left.x, (int) left.y));
        // With one corner of the right cell missing, the whole cell goes undrawn.
        mesh[2][1] = null;
        assertEquals(0xFFFFFF, filled(p, (int) right.x, (int) right.y));
        // The narrowed left cell is still drawn.
        Point3D mid = p.convertPoint(new Point3D(0.95, 0.5, 0));
        assertNotEquals(0xFFFFFF, filled(p, (int) mid.x, (int) mid.y));
    }

    @Test
    public void theNearerOfTwoSurfacesHidesTheFartherWhateverTheirOrder() {
        Plot3DPanel p = panel(1);
        p.setAxesVisible(false);
        p.setPlotBounds(0, 1, 0, 1, -1, 1);
        // The red surface at z 0.5 is added first and the blue one at -0.5 second.
        for (double z : new double[] {0.5, -0.5}) {
            Point3D[][] mesh = {{new Point3D(0, 0, z), new Point3D(0, 1, z)}, {new Point3D(1, 0, z), new Point3D(1, 1, z)}};
            p.addGraphicsObject(new Surface(mesh, p, null, z > 0 ? Color.red : Color.blue));
        }
        Point3D c = p.convertPoint(new Point3D(0.5, 0.5, 0));
        int rgb = filled(p, (int) c.x, (int) c.y);
        // A red channel above blue means the first-added red surface shows, so the later surface
        // did not simply paint over it.
        assertTrue((rgb >> 16) > (rgb & 0xFF));
    }
}
