package math.graphing.spherical;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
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

/** The spherical jobs, driven through SphAppTool as SphApplet builds it. */
public class SphJobsTest {
    private JFrame frame;
    private SphAppTool tool;
    private SphAppInput input;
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
        return get(get(tool, SphAppTool.class, "cSectHandler"), SphAppTool.CSectHandler.class, name);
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
            SphApplet applet = new SphApplet();
            applet.init();
            tool = (SphAppTool) get(applet, SphApplet.class, "graphicsPanel");
            input = (SphAppInput) tool.getInputPanel();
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
    public void plotFitsXyzOneToOneAndAnUnparsableFunctionShowsAMessage() throws Exception {
        assertEquals(1, plot.getNumGraphicsObjects());
        assertEquals(-5, plot.getXMin(), 1e-9);
        assertEquals(5, plot.getXMax(), 1e-9);
        assertEquals(10, plot.getYMax() - plot.getYMin(), 1e-9);
        assertEquals(10, plot.getZMax() - plot.getZMin(), 1e-9);
        int shaded = pixels(c -> only(c, 0));
        edt(() -> {
            ((JComboBox) get(input, SphAppInput.class, "surfaceType")).setSelectedItem("Transparent");
            tool.updatePlot();
        });
        int edges = pixels(c -> only(c, 0));
        assertTrue(shaded + " " + edges, edges > 2000 && shaded > 2 * edges);
        edt(() -> {
            MemoryBoxPanel f = (MemoryBoxPanel) get(input, SphAppInput.class, "functionBox");
            ((JComboBox) get(f, MemoryBoxPanel.class, "box")).setSelectedItem("5*");
            tool.updatePlot();
        });
        assertEquals(1, messages.size());
        edt(() -> ((AbstractButton) get(input, SphAppInput.class, "clearButton")).doClick());
        assertEquals(0, plot.getNumGraphicsObjects());
    }

    @Test
    public void crossSectionHoldsThetaOnAHalfPlaneOrPhiOnACone() throws Exception {
        TitledBorder title = (TitledBorder) ((SphPlot2DPanel) get(tool, SphAppTool.class, "polarPlot")).getBorder();
        edt(() -> {
            ((JSlider) cs("zSlider")).setValue(75);
            for (String box : new String[] {"lineVisible", "gridVisible", "changeView"})
                ((AbstractButton) cs(box)).doClick();
        });
        // θ = π/2: the grid is a half-plane through the z axis (x = 0, y ≥ 0), not a ray.
        assertEquals("Theta = 1.57", title.getTitle());
        assertEquals(3, plot.getNumGraphicsObjects());
        double[] grid = bounds(cs("surface"));
        assertArrayEquals(new double[] {0, 0, 0, 5, 0, Math.PI}, grid, 1e-9);
        double[] line = bounds(cs("line3D"));
        assertEquals(0, line[1], 1e-9);
        assertEquals(-5, line[4], 0.01);
        Point3D c = plot.convertPoint(new Point3D(0, 4, 2));
        assertEquals(0, c.z, 1e-9);
        edt(() -> ((JComboBox) cs("constVar")).setSelectedIndex(1));
        // φ = 3π/4: the grid is the cone z = -sqrt(x² + y²), the line a circle of radius 5 sin φ on it.
        assertEquals("Phi = 2.36", title.getTitle());
        grid = bounds(cs("surface"));
        assertEquals(-5 * Math.cos(Math.PI / 4), grid[4], 1e-9);
        assertEquals(5 * Math.sin(Math.PI / 4), grid[1], 1e-9);
        line = bounds(cs("line3D"));
        assertEquals(line[4], line[5], 1e-9);
        assertEquals(-5 * Math.cos(Math.PI / 4), line[4], 1e-9);
    }

    @Test
    public void plotPointDrawsItsArcsRadiusAndLabels() throws Exception {
        PointPlotter pp = null;
        for (Component c : input.getComponents())
            if (c instanceof PointPlotter)
                pp = (PointPlotter) c;
        PointPlotter p = pp;
        edt(() -> {
            String[] v = {"4", "1", "0.8"};
            for (int i = 0; i < 3; i++)
                ((TextBoxPanel) get(p, PointPlotter.class, new String[] {"rVal", "tVal", "pVal"}[i])).getTextBox().setText(v[i]);
            ((AbstractButton) get(p, PointPlotter.class, "plot")).doClick();
        });
        assertEquals(2, plot.getNumGraphicsObjects());
        assertEquals(-4, plot.getZMin(), 0);
        assertFalse(((Component) cs("zSlider")).isEnabled());
        assertTrue(pixels(c -> only(c, 16)) > 20 && pixels(c -> only(c, 8)) > 20 && pixels(c -> only(c, 0)) > 20);
    }
}
