package mvt;

import java.applet.Applet;
import java.awt.image.BufferedImage;
import java.net.URL;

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

    /**
     * Loads the named image from the class path root; a missing image gives a blank 16x16 icon,
     * never null, so it works without an applet.
     */
    public static ImageIcon getIcon(String name) {
        URL url = MVT.class.getResource("/" + name);
        return url != null ? new ImageIcon(url)
                           : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}
