package mvt.graphics;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of lines drawn as one graphics object, in the order added.
 */
public class LineList extends GraphicsComponent {
    private final List<Line> lines = new ArrayList<Line>();

    /** Declared so that calls do not bind to Container.add(Component). */
    public void add(Line line) {
        lines.add(line);
    }

    public void extendBounds(double[] box) {
        for (Line line : lines) {
            line.extendBounds(box);
        }
    }

    public void paintComponent(Graphics g) {
        for (Line line : lines) {
            line.paintComponent(g);
        }
    }
}
