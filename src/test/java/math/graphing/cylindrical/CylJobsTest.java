package math.graphing.cylindrical;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import math.objects.Point3D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.TextBoxPanel;

/** The cylindrical jobs, driven through CylAppTool as CylApplet builds it. */
public class CylJobsTest {
    private JFrame frame;
    private CylAppTool tool;
    private CylAppInput input;
    private Plot3DPanel plot;
    private final List<String> messages = new ArrayList<String>();
    private final Timer closer = new Timer(100, e -> {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) {
                messages.add(String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage()));
                w.dispose();
            }
    });

    static Object get(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    Object cs(String name) throws Exception {
        return get(get(tool, CylAppTool.class, "cSectHandler"), CylAppTool.CSectHandler.class, name);
    }

    interface Job {
        void run() throws Exception;
    }

    static void edt(Job job) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    int pixels(IntPredicate rgb) {
        BufferedImage img = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
        plot.paint(img.getGraphics());
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                n += rgb.test(img.getRGB(x, y)) ? 1 : 0;
        return n;
    }

    static boolean only(int rgb, int shift) {
        for (int s = 0; s < 24; s += 8)
            if (((rgb >> s) & 255) > 100 != (s == shift))
                return false;
        return true;
    }

    static double[] bounds(Object g) {
        double inf = Double.POSITIVE_INFINITY;
        double[] box = {inf, -inf, inf, -inf, inf, -inf};
        ((GraphicsComponent) g).extendBounds(box);
        return box;
    }

    @Before
    public void setUp() throws Exception {
        edt(() -> {
            CylApplet applet = new CylApplet();
            applet.init();
            tool = (CylAppTool) get(applet, CylApplet.class, "graphicsPanel");
            input = (CylAppInput) tool.getInputPanel();
            plot = tool.getPlot3DPanel();
            frame = new JFrame();
            frame.add(applet);
            frame.setSize(800, 600);
            frame.setVisible(true);
            tool.updatePlot();
        });
        closer.start();
    }

    @After
    public void tearDown() throws Exception {
        closer.stop();
        edt(() -> frame.dispose());
    }

    @Test
    public void plotShadedOrSeeThroughAndTurnByDragging() throws Exception {
        assertEquals(1, plot.getNumGraphicsObjects());
        // r = cos(z) + 5 reaches 6, so x is fitted to -6..6 and y to the same range.
        assertEquals(-6, plot.getXMin(), 1e-9);
        assertEquals(6, plot.getXMax(), 1e-9);
        assertEquals(12, plot.getYMax() - plot.getYMin(), 1e-9);
        assertEquals(5, plot.getZMax(), 0);
        int shaded = pixels(c -> only(c, 0));
        edt(() -> {
            ((JComboBox) get(input, CylAppInput.class, "surfaceType")).setSelectedItem("Transparent");
            tool.updatePlot();
        });
        int edges = pixels(c -> only(c, 0));
        assertTrue(shaded + " " + edges, edges > 2000 && shaded > 2 * edges);
        Point3D before = plot.convertPoint(new Point3D(6, 0, 0));
        edt(() -> {
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false));
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_DRAGGED, 0, 0, 160, 130, 1, false));
        });
        Point3D after = plot.convertPoint(new Point3D(6, 0, 0));
        assertTrue(Math.hypot(after.x - before.x, after.y - before.y) > 20);
    }

    @Test
    public void crossSectionHoldsThetaOrZ() throws Exception {
        TitledBorder title = (TitledBorder) ((CylPlot2DPanel) get(tool, CylAppTool.class, "polarPlot")).getBorder();
        edt(() -> {
            ((JSlider) cs("zSlider")).setValue(75);
            for (String box : new String[] {"lineVisible", "gridVisible", "changeView"})
                ((AbstractButton) cs(box)).doClick();
        });
        // θ = -π + 0.75·2π = π/2: the grid is the half-plane x = 0, y ≥ 0 and the line is r(π/2, z).
        assertEquals("Theta = 1.57", title.getTitle());
        assertEquals(3, plot.getNumGraphicsObjects());
        double[] grid = bounds(cs("surface")), line = bounds(cs("line3D"));
        assertArrayEquals(new double[] {0, 0, 0, 6, -5, 5}, grid, 1e-9);
        assertEquals(4, line[2], 0.01);
        assertEquals(6, line[3], 0.01);
        // View faces the plane: z runs to the right, r upwards, the plane at depth 0.
        Point3D a = plot.convertPoint(new Point3D(0, 0, -5)), b = plot.convertPoint(new Point3D(0, 0, 5));
        Point3D c = plot.convertPoint(new Point3D(0, 6, -5));
        assertEquals(0, c.z, 1e-9);
        assertTrue(b.x > a.x && c.y < a.y && Math.abs(c.x - a.x) < 1e-6);
        edt(() -> ((JComboBox) cs("constVar")).setSelectedIndex(1));
        assertEquals("Z = 2.50", title.getTitle());
        grid = bounds(cs("surface"));
        assertEquals(2.5, grid[4], 1e-12);
        assertEquals(2.5, grid[5], 1e-12);
        line = bounds(cs("line3D"));
        assertEquals(2.5, line[4], 1e-12);
        assertEquals(-Math.cos(2.5) - 5, line[0], 0.01);
        a = plot.convertPoint(new Point3D(-6, -6, 0));
        b = plot.convertPoint(new Point3D(6, 6, 0));
        assertTrue(a.x < b.x && a.y > b.y);
    }

    @Test
    public void plotPointDrawsItsArcRadiusHeightAndLabels() throws Exception {
        PointPlotter pp = null;
        for (Component c : input.getComponents())
            if (c instanceof PointPlotter)
                pp = (PointPlotter) c;
        PointPlotter p = pp;
        edt(() -> {
            String[] v = {"3", "1", "2"};
            for (int i = 0; i < 3; i++)
                ((TextBoxPanel) get(p, PointPlotter.class, new String[] {"rVal", "tVal", "zVal"}[i])).getTextBox().setText(v[i]);
            ((AbstractButton) get(p, PointPlotter.class, "plot")).doClick();
        });
        assertEquals(2, plot.getNumGraphicsObjects());
        assertEquals(3, plot.getXMax(), 0);
        assertEquals(-2, plot.getZMin(), 0);
        assertFalse(((Component) cs("zSlider")).isEnabled());
        assertTrue(pixels(c -> only(c, 16)) > 20 && pixels(c -> only(c, 8)) > 20 && pixels(c -> only(c, 0)) > 20);
    }

    @Test
    public void unparsableFunctionShowsAMessageAndClearEmptiesThePlot() throws Exception {
        edt(() -> {
            MemoryBoxPanel f = (MemoryBoxPanel) get(input, CylAppInput.class, "functionBox");
            ((JComboBox) get(f, MemoryBoxPanel.class, "box")).setSelectedItem("cos(z+");
            tool.updatePlot();
        });
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("cos(z+"));
        assertEquals(1, plot.getNumGraphicsObjects());
        edt(() -> ((AbstractButton) get(input, CylAppInput.class, "clearButton")).doClick());
        assertEquals(0, plot.getNumGraphicsObjects());
    }
}
