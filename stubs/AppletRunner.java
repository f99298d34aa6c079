/*
 * Stand-in for the web browser that hosts an applet; it is not part of the project's own code.
 * It does the browser's part and no more: it gives the applet an AppletStub and an AppletContext
 * (the name=value parameters from the command line, a code base at the directory the applet's
 * classes were loaded from, images through the Toolkit), calls init() and start(), and shows the
 * applet in a frame, 800 x 600 unless width= or height= say otherwise.
 *
 * Usage, after the build: java -cp target/classes stubs/AppletRunner.java <applet class> [name=value ...]
 */

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class AppletRunner implements AppletStub, AppletContext {
    private final Applet applet;
    private final Map<String, String> parameters = new HashMap<>();
    private final URL codeBase;

    AppletRunner(Applet applet, String[] args) {
        this.applet = applet;
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0) parameters.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
        codeBase = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: java -cp target/classes stubs/AppletRunner.java <applet class> [name=value ...]");
            System.exit(2);
        }
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        AppletRunner runner = new AppletRunner(applet, args);
        SwingUtilities.invokeAndWait(() -> runner.show(args[0]));
    }

    private void show(String title) {
        int width = Integer.parseInt(parameters.getOrDefault("width", "800"));
        int height = Integer.parseInt(parameters.getOrDefault("height", "600"));
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(width, height));
        frame.getContentPane().add(applet);
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return codeBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return parameters.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { System.out.println(status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
