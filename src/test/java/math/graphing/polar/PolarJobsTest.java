package math.graphing.polar;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.PlotPanel;
import mvt.graphics.Shade;
import mvt.graphics.TextBoxPanel;

/** The polar jobs, driven through the controls of PolarPanel as PolarApplet builds it. */
public class PolarJobsTest {
    private JFrame frame;
    private PolarPanel panel;
    private PolarInput input;
    private Plot2DPanel plot;
    private final List<String> messages = new ArrayList<String>();
    private final Timer closer = new Timer(100, e -> {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane o = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                messages.add(String.valueOf(o.getMessage()));
                w.dispose();
            }
        }
    });

    static Object get(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    Object in(String name) throws Exception {
        return get(input, PolarInput.class, name);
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

    void click(String name) throws Exception {
        edt(() -> ((AbstractButton) in(name)).doClick());
    }

    void type(String box, String text) throws Exception {
        edt(() -> ((TextBoxPanel) in(box)).getTextBox().setText(text));
    }

    void typeFunction(String text) throws Exception {
        edt(() -> ((JComboBox) ((Container) in("functionBox")).getComponent(1)).getEditor().setItem(text));
    }

    String answer(String name) throws Exception {
        return (String) get(get(panel, PolarPanel.class, "answer"), PolarAnswer.class, name);
    }

    List<GraphicsComponent> objects() throws Exception {
        return new ArrayList<GraphicsComponent>((List) get(plot, PlotPanel.class, "objects"));
    }

    Point2D.Double[] points(GraphicsComponent line) throws Exception {
        return (Point2D.Double[]) get(line, Line.class, "points");
    }

    @Before
    public void open() throws Exception {
        edt(() -> {
            PolarApplet applet = new PolarApplet();
            frame = new JFrame();
            frame.getContentPane().add(applet);
            applet.init();
            frame.setSize(800, 600);
            frame.setVisible(true);
            panel = (PolarPanel) get(applet, PolarApplet.class, "graphicsPanel");
            input = (PolarInput) panel.getInputPanel();
            plot = panel.getPlot2DPanel();
        });
        closer.start();
    }

    @After
    public void close() throws Exception {
        closer.stop();
        edt(() -> {
            frame.dispose();
            ((JFrame) get(panel, PolarPanel.class, "options")).dispose();
        });
    }

    @Test
    public void plotsTheDefaultClosedCurveAtEqualScale() throws Exception {
        click("plotButton");
        List<GraphicsComponent> objects = objects();
        assertEquals(1, objects.size());
        Point2D.Double[] p = points(objects.get(0));
        assertEquals(1001, p.length);
        assertEquals(p[0].x, p[1000].x, 1e-9);
        assertEquals(p[0].y, p[1000].y, 1e-9);
        for (Point2D.Double q : p) {
            assertTrue(q.x >= plot.getXMin() - 1e-9 && q.x <= plot.getXMax() + 1e-9);
            assertTrue(q.y >= plot.getYMin() - 1e-9 && q.y <= plot.getYMax() + 1e-9);
        }
        assertEquals((plot.getXMax() - plot.getXMin()) / (plot.getWidth() - 20),
                     (plot.getYMax() - plot.getYMin()) / (plot.getHeight() - 20), 1e-9);
        assertEquals("0.00", answer("area"));
    }

    @Test
    public void plotsCartesianWithThetaAndRLabels() throws Exception {
        click("plotCartesianButton");
        click("plotButton");
        Point2D.Double[] p = points(objects().get(0));
        assertEquals(4 * Math.PI, p[1000].x, 1e-9);
        assertEquals(3, p[250].y, 1e-9);
        assertEquals(0, plot.getXMin(), 1e-9);
        assertEquals(4 * Math.PI, plot.getXMax(), 1e-9);
        assertEquals("theta", get(plot, Plot2DPanel.class, "xLabel"));
        assertEquals("r", get(plot, Plot2DPanel.class, "yLabel"));
    }

    @Test
    public void overlayKeepsCurvesAndClearEmptiesThePlot() throws Exception {
        click("plotButton");
        click("plotButton");
        assertEquals(1, objects().size());
        click("overlayButton");
        click("plotButton");
        assertEquals(2, objects().size());
        click("clearButton");
        assertEquals(0, objects().size());
    }

    @Test
    public void calculatesAndShadesTheArea() throws Exception {
        click("areaButton");
        click("plotButton");
        assertEquals("18.85", answer("area"));
        List<GraphicsComponent> objects = objects();
        assertEquals(3, objects.size());
        assertTrue(objects.get(0) instanceof Shade && objects.get(1) instanceof Plot2DAxes);
        assertEquals(Color.GREEN, get(objects.get(0), Line.class, "color"));
        assertEquals(Color.RED, get(objects.get(2), Line.class, "color"));
        type("endAreaBox", "2*\u03C0");
        click("plotButton");
        assertEquals("17.42", answer("area"));
        assertEquals(List.of(), messages);
    }

    @Test
    public void calculatesTheLength() throws Exception {
        click("lengthButton");
        click("plotButton");
        assertTrue(answer("length"), answer("length").startsWith("21.20"));
    }

    @Test
    public void showAnswersToggles() throws Exception {
        PolarAnswer a = (PolarAnswer) get(panel, PolarPanel.class, "answer");
        click("showAnswerButton");
        assertFalse(a.isVisible());
        click("showAnswerButton");
        assertTrue(a.isVisible());
    }

    @Test
    public void optionsLimitsApplyOnTheNextPlot() throws Exception {
        click("optionsButton");
        JFrame options = (JFrame) get(panel, PolarPanel.class, "options");
        assertTrue(options.isVisible());
        PolarOptions o = (PolarOptions) panel.getOptionsPanel();
        edt(() -> {
            ((AbstractButton) get(o, PolarOptions.class, "autoX")).doClick();
            ((AbstractButton) get(o, PolarOptions.class, "autoY")).doClick();
            ((TextBoxPanel) get(o, PolarOptions.class, "xLimitsMin")).getTextBox().setText("-3");
            ((TextBoxPanel) get(o, PolarOptions.class, "yLimitsMax")).getTextBox().setText("2");
        });
        assertTrue(((TextBoxPanel) get(o, PolarOptions.class, "xLimitsMin")).getTextBox().isEditable());
        click("plotButton");
        assertArrayEquals(new double[] {-3, 1, -1, 2}, new double[] {plot.getXMin(), plot.getXMax(),
                          plot.getYMin(), plot.getYMax()}, 1e-9);
        edt(() -> ((AbstractButton) ((Container) o.getComponent(3)).getComponent(0)).doClick());
        assertFalse(options.isVisible());
    }

    @Test
    public void aBadFunctionShowsAMessageAndTheAppletStaysUsable() throws Exception {
        click("plotButton");
        typeFunction("1 + ");
        click("plotButton");
        assertEquals(1, messages.size());
        typeFunction("2");
        click("plotButton");
        assertEquals(2, points(objects().get(0))[0].x, 1e-9);
    }
}
