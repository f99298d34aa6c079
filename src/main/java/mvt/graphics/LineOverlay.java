package mvt.graphics;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.geom.Point2D;

import mvt.tools.Graphics2DPanel;

/**
 * A curve drawn in the line style of its tool's plot (dotted when the style has a ".", dashed
 * otherwise) and in the tool's foreground colour.
 */
public class LineOverlay extends Line {
    private final Graphics2DPanel owner;

    public LineOverlay(Graphics2DPanel owner, Point2D.Double[] points) {
        super(points, owner.getPlotPanel(), owner.getForeground());
        this.owner = owner;
    }

    public void paintComponent(Graphics g) {
        float[] dash = owner.getPlot2DPanel().getLineStyle().contains(".") ? new float[] {1, 4}
                                                                           : new float[] {8, 6};
        setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash, 0));
        setLineColor(owner.getForeground());
        super.paintComponent(g);
    }
}
