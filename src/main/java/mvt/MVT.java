package mvt;

import java.applet.Applet;

import javax.swing.ImageIcon;

/**
 * Holds the running applet and loads icons from the class path.
 */
public final class MVT {
    private static Applet applet;

    private MVT() {}

    public static void setApplet(Applet a) {
        applet = a;
    }

    public static Applet getApplet() {
        return applet;
    }

    /** Loads the named image from the class path root, so it works without an applet. */
    public static ImageIcon getIcon(String name) {
        return new ImageIcon(MVT.class.getResource("/" + name));
    }
}
