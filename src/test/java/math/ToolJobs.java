package math;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;

/**
 * Drives a tool panel in tests: shows it in an 800 x 600 frame, works its controls on the event
 * thread, reads private fields, and closes message dialogs, keeping their texts.
 */
public class ToolJobs {
    public final List<String> messages = new ArrayList<String>();
    private final Timer closer = new Timer(100, e -> {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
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

    /** Sends a mouse event of the given id at the plot point (x, y). */
    public static void mouse(Plot2DPanel plot, int id, double x, double y) throws Exception {
        edt(() -> {
            Point2D.Double p = plot.convertPoint(new Point2D.Double(x, y));
            plot.dispatchEvent(new MouseEvent(plot, id, 0, 0, (int) Math.round(p.x),
                    (int) Math.round(p.y), 1, false, MouseEvent.BUTTON1));
        });
    }

    public void open(JComponent tool) throws Exception {
        edt(() -> {
            JFrame frame = new JFrame();
            frame.getContentPane().add(tool);
            frame.setSize(800, 600);
            frame.setVisible(true);
        });
        closer.start();
    }

    /** Stops closing dialogs and disposes every window, the options frames too. */
    public void close() throws Exception {
        closer.stop();
        edt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }
}
