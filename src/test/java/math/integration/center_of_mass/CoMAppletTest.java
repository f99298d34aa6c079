package math.integration.center_of_mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import math.objects.Point3D;
import mvt.graphics.Plot3DPanel;

/**
 * The jobs of the center-of-mass applet, run through CoMPanel as CoMApplet builds it, with the
 * browser's part played by proxies.
 */
public class CoMAppletTest {
    private JFrame frame;
    private CoMPanel panel;
    private CoMInput input;
    private Plot3DPanel plot;
    private final List<String> dialogs = new ArrayList<String>();
    private final Timer closer = new Timer(100, e -> {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) {
                dialogs.add(((JDialog) w).getTitle());
                w.dispose();
            }
    });

    @Before
    public void open() throws Exception {
        closer.start();
        SwingUtilities.invokeAndWait(() -> {
            CoMApplet applet = new CoMApplet();
            Object[] context = new Object[1];
            InvocationHandler h = (p, m, a) -> switch (m.getName()) {
                case "getCodeBase", "getDocumentBase" -> CoMApplet.class.getProtectionDomain().getCodeSource().getLocation();
                case "getAppletContext" -> context[0];
                case "getImage" -> Toolkit.getDefaultToolkit().getImage((URL) a[0]);
                case "isActive" -> true;
                default -> null;
            };
            context[0] = Proxy.newProxyInstance(null, new Class<?>[] {AppletContext.class}, h);
            applet.setStub((AppletStub) Proxy.newProxyInstance(null, new Class<?>[] {AppletStub.class}, h));
            applet.init();
            frame = new JFrame();
            frame.add(applet);
            frame.setSize(800, 600);
            frame.setVisible(true);
            panel = (CoMPanel) applet.getContentPane().getComponent(0);
            input = (CoMInput) panel.getInputPanel();
            plot = panel.plotPanel;
        });
    }

    @After
    public void close() throws Exception {
        closer.stop();
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private static void find(Container c, Class<?> type, List<Component> out) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) out.add(k);
            else if (k instanceof Container && !(k instanceof JComboBox)) find((Container) k, type, out);
        }
    }

    private Component get(Class<?> type, int i) {
        List<Component> out = new ArrayList<Component>();
        find(input, type, out);
        return out.get(i);
    }

    /** Types f and the density, picks area (0) or wire (1) and presses Plot. */
    private void plot(String f, String density, int type) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox) get(JComboBox.class, 0)).setSelectedItem(f);
            ((JComboBox) get(JComboBox.class, 1)).setSelectedItem(density);
            input.typeBox.setSelectedIndex(type);
            ((JTextField) get(JTextField.class, 0)).setText("0");
            ((JTextField) get(JTextField.class, 1)).setText("1");
            click("Plot");
        });
    }

    private void click(String text) {
        List<Component> out = new ArrayList<Component>();
        find(input, JButton.class, out);
        for (Component b : out) if (((JButton) b).getText().equals(text)) ((JButton) b).doClick();
    }

    private BufferedImage overlay() throws Exception {
        BufferedImage im = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        SwingUtilities.invokeAndWait(() -> panel.answer.paintComponent(im.createGraphics()));
        return im;
    }

    /** The overlay pixel over the world point (x, y) in the current view. */
    private int at(BufferedImage im, double x, double y) {
        Point3D p = plot.convertPoint(new Point3D(x, y, 0));
        return im.getRGB((int) p.x, (int) p.y);
    }

    private void mouse(Component c, int id, int x, int y) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
            new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    public void plotAnAreaShadesStripsByDensityAndFollowsTheView() throws Exception {
        plot("x", "1", 0);
        assertEquals("0.5", panel.answer.mass);
        assertEquals("0.667", panel.answer.centroidX);
        assertEquals("0.333", panel.answer.centroidY);
        BufferedImage im = overlay();
        assertEquals(0xff0082ff, at(im, 0.5, 0.2));
        assertEquals(0xffff0000, at(im, 2 / 3.0, 1 / 3.0) | 0xff000000);
        assertEquals(0, at(im, 0.2, 0.5));
        plot("x", "x", 0);
        im = overlay();
        assertTrue((at(im, 0.3, 0.05) & 0xff00) > (at(im, 0.9, 0.05) & 0xff00));
        mouse(plot, MouseEvent.MOUSE_EXITED, 0, 0);
        assertTrue((at(overlay(), 0.5, 0.2) >>> 24) < 100);
        mouse(plot, MouseEvent.MOUSE_ENTERED, 0, 0);
        Point3D before = plot.convertPoint(new Point3D(0.75, 0.375, 0));
        mouse(plot, MouseEvent.MOUSE_PRESSED, 300, 300);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, 340, 330);
        mouse(plot, MouseEvent.MOUSE_RELEASED, 340, 330);
        Point3D after = plot.convertPoint(new Point3D(0.75, 0.375, 0));
        assertTrue(Math.abs(before.x - after.x) + Math.abs(before.y - after.y) > 5);
        assertEquals(0xffff0000, at(overlay(), 0.75, 0.375) | 0xff000000);
    }

    @Test
    public void plotAWire() throws Exception {
        plot("x", "1", 1);
        assertEquals("1.414", panel.answer.mass);
        assertEquals("0.5", panel.answer.centroidX);
        assertEquals("0.5", panel.answer.centroidY);
        BufferedImage im = overlay();
        assertEquals(0xff008282, at(im, 0.2, 0.2));
        assertEquals(0, at(im, 0.5, 0.2));
    }

    @Test
    public void plotWithoutAFunctionShowsTheInvalidDataMessage() throws Exception {
        plot("", "1", 0);
        Thread.sleep(300);
        assertTrue(dialogs.contains("Function Error"));
        assertEquals("n/a", panel.answer.mass);
    }

    @Test
    public void clearEmptiesThePlotAndTheOverlays() throws Exception {
        plot("x", "1", 0);
        SwingUtilities.invokeAndWait(() -> click("Clear"));
        assertEquals(0, plot.getNumGraphicsObjects());
        assertEquals(0, at(overlay(), 0.5, 0.2));
    }

    @Test
    public void balanceConsoleDropsTheObjectAndResets() throws Exception {
        plot("x", "1", 0);
        SwingUtilities.invokeAndWait(() -> input.panToggleButton.doClick());
        AniBubble bubble = (AniBubble) plot.getComponent(0);
        assertFalse(panel.answer.isVisible());
        BufferedImage im = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        Runnable paint = () -> bubble.paintComponent(im.createGraphics());
        SwingUtilities.invokeAndWait(paint);
        Point3D pivot = plot.convertPoint(new Point3D(0.1, 0.05, 0));
        mouse(plot, MouseEvent.MOUSE_MOVED, (int) pivot.x, (int) pivot.y);
        mouse(plot, MouseEvent.MOUSE_CLICKED, (int) pivot.x, (int) pivot.y);
        assertEquals(1, bubble.getwhatToDo());
        for (int i = 0; i < 200; i++) SwingUtilities.invokeAndWait(paint);
        int resetY = (bubble.Y - 35) * 7 / 11 + 5;
        mouse(plot, MouseEvent.MOUSE_MOVED, 100, resetY);
        mouse(plot, MouseEvent.MOUSE_CLICKED, 100, resetY);
        for (int i = 0; i < 200 && bubble.getwhatToDo() != 0; i++) SwingUtilities.invokeAndWait(paint);
        assertEquals(0, bubble.getwhatToDo());
        SwingUtilities.invokeAndWait(() -> input.panToggleButton.doClick());
        assertFalse(bubble.getParent() == plot);
        assertTrue(panel.answer.isVisible());
    }
}
