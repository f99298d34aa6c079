package math;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.rules.ExternalResource;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.PlotPanel;
import mvt.graphics.TextBoxPanel;

/**
 * Drives a tool panel or applet in tests, as a rule: shows it in an 800 x 600 frame, works its
 * controls on the event thread, finds components, reads private fields and painted pixels, and
 * closes message dialogs, keeping their texts and titles.
 */
public class ToolJobs extends ExternalResource {
    public final List<String> messages = new ArrayList<String>();
    public final List<String> titles = new ArrayList<String>();
    private final Timer closer = new Timer(100, e -> {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                titles.add(((JDialog) w).getTitle());
                messages.add(String.valueOf(
                        ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage()));
                w.dispose();
            }
        }
    });

    public interface Job {
        void run() throws Exception;
    }

    public static void edt(Job job) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The named field of o, declared in its class or a superclass. */
    public static Object get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /** The components of type k inside c, depth first, not looking inside combo boxes. */
    public static <T> List<T> all(Container c, Class<T> k) {
        List<T> r = new ArrayList<T>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) r.add(k.cast(x));
            if (x instanceof Container && !(x instanceof JComboBox)) r.addAll(all((Container) x, k));
        }
        return r;
    }

    /** The first button inside c with the given text or tool tip. */
    public static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText()) || text.equals(b.getToolTipText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    public static void click(Object button) throws Exception {
        edt(() -> ((AbstractButton) button).doClick());
    }

    /** Types into a text field, a TextBoxPanel or a MemoryBoxPanel. */
    public static void type(Object box, String text) throws Exception {
        edt(() -> {
            if (box instanceof MemoryBoxPanel) {
                ((JComboBox) ((MemoryBoxPanel) box).getComponent(1)).getEditor().setItem(text);
            } else {
                (box instanceof TextBoxPanel ? ((TextBoxPanel) box).getTextBox() : (JTextField) box).setText(text);
            }
        });
    }

    /** Sends a mouse event of the given id at the pixel (x, y) of c. */
    public static void send(Component c, int id, int x, int y) throws Exception {
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    /** Sends a mouse event of the given id at the plot point (x, y). */
    public static void mouse(Plot2DPanel plot, int id, double x, double y) throws Exception {
        Point2D.Double p = plot.convertPoint(new Point2D.Double(x, y));
        send(plot, id, (int) Math.round(p.x), (int) Math.round(p.y));
    }

    /** A copy of the list of graphics objects on the plot. */
    public static List<GraphicsComponent> objects(PlotPanel plot) throws Exception {
        return new ArrayList<GraphicsComponent>((List<GraphicsComponent>) get(plot, "objects"));
    }

    /** The plot's x and y limits. */
    public static double[] window(Plot2DPanel plot) {
        return new double[] {plot.getXMin(), plot.getXMax(), plot.getYMin(), plot.getYMax()};
    }

    /** How many pixels of c, as it paints now, have a colour that passes the test. */
    public static int pixels(Component c, Predicate<Color> test) throws Exception {
        int[] n = new int[1];
        edt(() -> {
            BufferedImage im = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
            c.paint(im.getGraphics());
            for (int x = 0; x < im.getWidth(); x++) {
                for (int y = 0; y < im.getHeight(); y++) {
                    if (test.test(new Color(im.getRGB(x, y)))) n[0]++;
                }
            }
        });
        return n[0];
    }

    /** Passes colours in which only the channel at the shift (16 red, 8 green, 0 blue) is over 100. */
    public static Predicate<Color> only(int shift) {
        return c -> {
            for (int s = 0; s < 24; s += 8) {
                if (((c.getRGB() >> s) & 255) > 100 != (s == shift)) return false;
            }
            return true;
        };
    }

    /** The x, y and z ranges of the graphics object g. */
    public static double[] bounds(Object g) {
        double inf = Double.POSITIVE_INFINITY;
        double[] box = {inf, -inf, inf, -inf, inf, -inf};
        ((GraphicsComponent) g).extendBounds(box);
        return box;
    }

    public void open(Component tool) throws Exception {
        edt(() -> {
            JFrame frame = new JFrame();
            frame.getContentPane().add(tool);
            frame.setSize(800, 600);
            frame.setVisible(true);
        });
        closer.start();
    }

    /** Makes and inits an applet on the event thread, then opens it. */
    public <A extends JApplet> A start(Supplier<A> make) throws Exception {
        List<A> a = new ArrayList<A>();
        edt(() -> {
            a.add(make.get());
            a.get(0).init();
        });
        open(a.get(0));
        return a.get(0);
    }

    /** After each test: stops closing dialogs and disposes every window, the options frames too. */
    @Override
    protected void after() {
        closer.stop();
        try {
            edt(() -> {
                for (Window w : Window.getWindows()) w.dispose();
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
