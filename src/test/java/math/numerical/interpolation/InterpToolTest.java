package math.numerical.interpolation;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.ColorListBox;
import mvt.graphics.Cross;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;

/** The interpolation jobs, driven through the controls of InterpTool as InterpApplet builds it. */
public class InterpToolTest {
    private JFrame frame;
    private InterpTool tool;
    private InterpInput input;
    private InterpPoints points;
    private Plot2DPanel plot;
    private final List<String> messages = new ArrayList<String>();
    private final Timer closer = new Timer(100, e -> {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                messages.add(String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage()));
                w.dispose();
            }
        }
    });

    static Object get(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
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

    void click(Object owner, String name) throws Exception {
        edt(() -> ((AbstractButton) get(owner, owner.getClass(), name)).doClick());
    }

    /** Fills the points window and presses Create Points. */
    void create(String f, String start, String end, int n) throws Exception {
        edt(() -> {
            ((JComboBox) ((Container) get(points, InterpPoints.class, "functionBox")).getComponent(1)).getEditor().setItem(f);
            ((TextBoxPanel) get(points, InterpPoints.class, "startPt")).getTextBox().setText(start);
            ((TextBoxPanel) get(points, InterpPoints.class, "endPt")).getTextBox().setText(end);
            ((JSpinner) get(points, InterpPoints.class, "numberPointsField")).setValue(n);
        });
        click(points, "okButton");
    }

    JTextField field(String name) throws Exception {
        return (JTextField) get(input, InterpInput.class, name);
    }

    /** Types x into the "x =" field and returns the "Error (at x)" text. */
    String typeX(String x) throws Exception {
        edt(() -> {
            JTextField f = field("getXErrorField");
            f.setText(x);
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
        });
        return field("clickErrorField").getText();
    }

    List<Object> objects() throws Exception {
        return new ArrayList<Object>((List) get(plot, mvt.graphics.PlotPanel.class, "objects"));
    }

    double[] window() {
        return new double[] {plot.getXMin(), plot.getXMax(), plot.getYMin(), plot.getYMax()};
    }

    @Before
    public void open() throws Exception {
        edt(() -> {
            InterpApplet applet = new InterpApplet();
            frame = new JFrame();
            frame.getContentPane().add(applet);
            applet.init();
            frame.setSize(800, 600);
            frame.setVisible(true);
            tool = (InterpTool) get(applet, InterpApplet.class, "graphicsPanel");
            input = (InterpInput) tool.getInputPanel();
            points = (InterpPoints) get(input, InterpInput.class, "points");
            plot = (Plot2DPanel) tool.getPlotPanel();
        });
        closer.start();
    }

    @After
    public void close() throws Exception {
        closer.stop();
        edt(() -> {
            frame.dispose();
            points.frame.dispose();
            ((JFrame) get(tool, InterpTool.class, "options")).dispose();
        });
    }

    @Test
    public void twoPointsOfXCubedGiveYEqualsXForEveryMethod() throws Exception {
        click(points, "graphOptionButton");
        assertTrue(points.frame.isVisible());
        create("x^3", "0", "1", 2);
        assertFalse(points.frame.isVisible());
        assertArrayEquals(new double[] {-0.1, 1.1, -0.1, 1.1}, window(), 1e-9);
        for (String method : new String[] {"squaresButton", "lagrangeButton", "cubicButton"}) {
            click(input, method);
            assertEquals(method, 0.375, tool.getError(0.5), 1e-9);
            assertEquals(method, "0.375", typeX("0.5"));
            List<Object> o = objects();
            assertEquals(4, o.size());
            assertTrue(o.get(0) instanceof Line && o.get(1) instanceof Line && o.get(3) instanceof Cross);
        }
        assertEquals(List.of(), messages);
    }

    @Test
    public void fivePointsGiveASmallSplineErrorAndAnExactLagrangeCubic() throws Exception {
        create("x^3", "0", "1", 5);
        click(input, "cubicButton");
        assertEquals(1 + 4 + 5, objects().size());
        assertEquals(0, tool.getError(0.5), 1e-9);
        double e = tool.getError(0.6);
        assertTrue(String.valueOf(e), e > 1e-4 && e < 0.01);
        click(input, "lagrangeButton");
        assertEquals(0, tool.getError(0.6), 1e-9);
    }

    @Test
    public void samplePointsLoadTheTableWithoutTheTrueFunction() throws Exception {
        click(points, "dataButton");
        assertEquals(10, ((JSpinner) get(points, InterpPoints.class, "numberPointsField")).getValue());
        assertFalse(input.overlayButton.isSelected());
        assertEquals(10, tool.x.length);
        assertEquals(1 + 10, objects().size());
        click(input, "overlayButton");
        assertEquals(1 + 10, objects().size());
        assertEquals("0.0", typeX("2.5"));
    }

    @Test
    public void viewFunctionShowsTheInterpolant() throws Exception {
        create("x^3", "0", "1", 2);
        click(input, "functionButton");
        click(input, "cubicButton");
        click(input, "functionButton");
        assertEquals("p(x) = 1.0*x", messages.get(0));
        assertTrue(messages.get(1), messages.get(1).startsWith("f(x)=0.0 + 1.0*(x - 0.0)"));
    }

    @Test
    public void aClickOnThePlotFillsTheErrorRow() throws Exception {
        create("x^3", "0", "1", 2);
        Point2D.Double p = plot.convertPoint(new Point2D.Double(0.5, 0.5));
        edt(() -> plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_CLICKED, 0, 0, (int) p.x, (int) p.y, 1, false)));
        double x = Double.parseDouble(field("getXErrorField").getText());
        assertEquals(0.5, x, 0.01);
        assertEquals(Math.abs(x * x * x - x), Double.parseDouble(field("clickErrorField").getText()), 1e-6);
    }

    @Test
    public void equalEndsShowTheWindowsError() throws Exception {
        create("x^3", "1", "1", 3);
        assertEquals(List.of("Error - Multiple Points Need to be Added"), messages);
        assertNull(tool.x);
        assertEquals(0, objects().size());
    }

    @Test
    public void optionsLimitsColourAndAutoFitRedraw() throws Exception {
        create("x^3", "0", "1", 2);
        click(input, "autofitButton");
        assertArrayEquals(new double[] {-10, 10, -1000, 1000}, window(), 1e-9);
        click(input, "optionsButton");
        JFrame options = (JFrame) get(tool, InterpTool.class, "options");
        assertTrue(options.isVisible());
        InterpOptions o = (InterpOptions) tool.getOptionsPanel();
        edt(() -> {
            ((TextBoxPanel) get(o, InterpOptions.class, "minDomainBox")).getTextBox().setText("-1");
            ((TextBoxPanel) get(o, InterpOptions.class, "maxDomainBox")).getTextBox().setText("2");
            ((AbstractButton) get(o, InterpOptions.class, "defaultRange")).doClick();
            ((TextBoxPanel) get(o, InterpOptions.class, "minRangeBox")).getTextBox().setText("-3");
            ((TextBoxPanel) get(o, InterpOptions.class, "maxRangeBox")).getTextBox().setText("4");
            ((ColorListBox) get(o, InterpOptions.class, "lineColor")).setSelectedIndex(3);
            ((AbstractButton) ((Container) o.getComponent(3)).getComponent(0)).doClick();
        });
        assertFalse(options.isVisible());
        assertArrayEquals(new double[] {-1, 2, -3, 4}, window(), 1e-9);
        assertEquals(Color.magenta, get(objects().get(0), Line.class, "color"));
        click(input, "autofitButton");
        assertArrayEquals(new double[] {-0.1, 1.1, -0.1, 1.1}, window(), 1e-9);
    }

    @Test
    public void overlayAndClear() throws Exception {
        create("x^3", "0", "1", 2);
        click(input, "overlayButton");
        assertEquals(3, objects().size());
        click(input, "overlayButton");
        assertEquals(4, objects().size());
        click(input, "clearButton");
        assertEquals(0, objects().size());
    }

    @Test
    public void rules() throws Exception {
        click(points, "dataButton");
        click(input, "lagrangeButton");
        for (int i = 0; i < 10; i++) {
            assertEquals(tool.y[i], tool.poly.evaluate(tool.x[i]), 1e-6);
        }
        click(input, "cubicButton");
        Variable v = new Variable("x");
        for (int i = 1; i < 9; i++) {
            Function left = tool.pieces.get(i - 1), right = tool.pieces.get(i);
            assertEquals(tool.y[i], left.evaluate(v, tool.x[i]), 1e-9);
            assertEquals(tool.y[i], right.evaluate(v, tool.x[i]), 1e-9);
            assertEquals(left.differentiate(v).evaluate(v, tool.x[i]), right.differentiate(v).evaluate(v, tool.x[i]), 1e-9);
        }
        create("2*x + 1", "-3", "4", 6);
        click(input, "squaresButton");
        assertEquals(2, tool.poly.getCoefficient(1), 1e-9);
        assertEquals(1, tool.poly.getCoefficient(0), 1e-9);
    }
}
