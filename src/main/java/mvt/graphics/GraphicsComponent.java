package mvt.graphics;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Something a plot panel draws. Plot panels keep these in a list and paint them themselves, in
 * plot coordinates converted at paint time; they are never Swing children.
 */
public class GraphicsComponent extends JComponent {
    public void paintComponent(Graphics g) {}

    /**
     * Widens box = {xmin, xmax, ymin, ymax, zmin, zmax} by this object's finite data points.
     * Objects without data points leave it as it is.
     */
    public void extendBounds(double[] box) {}
}
