package math.integration.volumes;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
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

import math.objects.Point3D;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.PlotPanel;
import mvt.graphics.Surface;
import mvt.graphics.TextBoxPanel;

/** The volumes jobs, driven through the controls of VolumesPanel as VolumesApplet builds it. */
public class VolumesJobsTest {
    private JFrame frame;
    private VolumesPanel panel;
    private VolumesInput input;
    private Plot3DPanel plot;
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

    Object in(String name) throws Exception {
        return get(input, VolumesInput.class, name);
    }

    /** Types f(x), x from and to, picks the axis, c and the method, then presses the button. */
    void run(String f, String from, String to, String axis, String c, String method, String button) throws Exception {
        edt(() -> {
            ((JComboBox) ((Container) in("functionBox")).getComponent(1)).getEditor().setItem(f);
            ((TextBoxPanel) in("minXBox")).getTextBox().setText(from);
            ((TextBoxPanel) in("maxXBox")).getTextBox().setText(to);
            ((JComboBox) in("rotateBox")).setSelectedItem(axis);
            ((TextBoxPanel) in("rotatingAround")).getTextBox().setText(c);
            ((JComboBox) in("methodBox")).setSelectedItem(method);
            ((AbstractButton) in(button)).doClick();
        });
    }

    String answer(String name) throws Exception {
        return (String) get(get(panel, VolumesPanel.class, "answer"), VolumesAnswer.class, name);
    }

    List<GraphicsComponent> objects() throws Exception {
        return new ArrayList<GraphicsComponent>((List) get(plot, PlotPanel.class, "objects"));
    }

    @Before
    public void open() throws Exception {
        edt(() -> {
            VolumesApplet applet = new VolumesApplet();
            frame = new JFrame();
            frame.getContentPane().add(applet);
            applet.init();
            frame.setSize(800, 600);
            frame.setVisible(true);
            panel = (VolumesPanel) get(applet, VolumesApplet.class, "graphicsPanel");
            input = (VolumesInput) panel.getInputPanel();
            plot = panel.getPlot3DPanel();
        });
        closer.start();
    }

    @After
    public void close() throws Exception {
        closer.stop();
        edt(() -> {
            frame.dispose();
            ((JFrame) get(panel, VolumesPanel.class, "OPTsVsible")).dispose();
        });
    }

    @Test
    public void plotWithNoFunctionGivesAMessage() throws Exception {
        edt(() -> ((AbstractButton) in("plotButton")).doClick());
        assertEquals(0, objects().size());
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith("Please enter a function"));
    }

    @Test
    public void plotDrawsCurveSampleAndAxisWithReadouts() throws Exception {
        run("x^2", "0", "1", "f(x)", "0.0", "Shells", "plotButton");
        List<Line> lines = (List<Line>) get(objects().get(0), LineList.class, "lines");
        assertEquals(3, lines.size());
        Color[] colors = {Color.blue, Color.red, Color.green};
        for (int i = 0; i < 3; i++)
            assertEquals(colors[i], get(lines.get(i), Line.class, "color"));
        Point3D[] shell = (Point3D[]) get(lines.get(1), Line.class, "points3D");
        assertEquals(1, shell[1].x, 1e-9);
        assertEquals("0.25", answer("radius"));
        assertEquals("0.5", answer("height"));
        assertEquals("n/a", answer("volume"));
        run("x^2", "0", "1", "f(x)", "0.0", "Disks", "plotButton");
        assertEquals("0.25", answer("radius"));
        assertEquals("n/a", answer("height"));
        run("x", "0", "1", "x", "2", "Shells", "plotButton");
        assertEquals(2, plot.getXMax(), 1e-9);
        assertEquals("1.5", answer("radius"));
        assertEquals("0.5", answer("height"));
        run("x", "0", "1", "f(x)", "-1", "Disks", "plotButton");
        assertEquals(-1, plot.getYMin(), 1e-9);
        assertEquals(List.of(), messages);
    }

    @Test
    public void rotateDrawsTheSolidWithItsVolumeAndTurnsByDragging() throws Exception {
        run("1", "-1", "1", "f(x)", "0.0", "Disks", "rotateButton");
        assertEquals("6.283", answer("volume"));
        assertTrue(objects().get(0) instanceof Surface);
        assertEquals(-1, plot.getZMin(), 1e-9);
        assertEquals(1, plot.getZMax(), 1e-9);
        run("x", "0", "1", "f(x)", "0.0", "Disks", "rotateButton");
        assertEquals("1.047", answer("volume"));
        run("x", "0", "1", "f(x)", "0.0", "Shells", "rotateButton");
        assertEquals("1.047", answer("volume"));
        edt(() -> {
            Point3D before = plot.convertPoint(new Point3D(0, 0, 1));
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false));
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_DRAGGED, 0, 0, 160, 130, 1, false));
            assertNotEquals(before.x, plot.convertPoint(new Point3D(0, 0, 1)).x, 1);
        });
        assertEquals(List.of(), messages);
    }

    @Test
    public void warnsWhenTheMethodDoesNotFitTheCurve() throws Exception {
        run("x^2", "-1", "1", "x", "0", "Disks", "rotateButton");
        run("1", "-1", "1", "f(x)", "0", "Shells", "plotButton");
        assertEquals(2, messages.size());
        assertTrue(messages.get(0).startsWith("Can't use the Disks method rotating around x"));
        assertTrue(messages.get(1).startsWith("Can't use the Shells method rotating around f(x)"));
        assertEquals(1, objects().size());
    }

    @Test
    public void clearEmptiesThePlot() throws Exception {
        run("x", "0", "1", "f(x)", "0", "Disks", "rotateButton");
        edt(() -> ((AbstractButton) in("clearButton")).doClick());
        assertEquals(0, objects().size());
    }

    @Test
    public void disksAndShellsAgree() throws Exception {
        run("x^2", "0", "1", "f(x)", "0", "Disks", "rotateButton");
        double disks = Double.parseDouble(answer("volume"));
        run("x^2", "0", "1", "f(x)", "0", "Shells", "rotateButton");
        double shells = Double.parseDouble(answer("volume"));
        assertEquals(Math.PI / 5, disks, 0.005);
        assertEquals(disks, shells, 0.01);
    }

    @Test
    public void volumeSolids() {
        assertEquals(Volume.getVolumeCylinder(2, 3), Volume.getVolumeFrustum(2, 3, 3), 1e-12);
        assertEquals(Volume.getVolumeCone(2, 3), Volume.getVolumeFrustum(2, 3, 0), 1e-12);
        assertEquals(Math.PI * 12, Volume.getVolumeCylinder(3, 2), 1e-12);
        assertEquals(3 * Math.PI, Volume.getVolumeEmptyCylinder(1, 1, 2), 1e-12);
        assertEquals(Volume.getVolumeCylinder(1, 2) - Volume.getVolumeCylinder(1, 1),
                     Volume.getVolumeEmptyCylinder(1, 2, 1), 1e-12);
    }
}
