package math.integration.center_of_mass;

import javax.swing.JApplet;

import mvt.MVT;

/**
 * The center-of-mass applet: the CoMPanel tool with the answer box as its glass pane.
 */
public final class CoMApplet extends JApplet {
    public void init() {
        // AniBubble loads its images through the registered applet.
        MVT.setApplet(this);
        CoMAnswer answer = new CoMAnswer();
        setGlassPane(answer);
        getContentPane().add(new CoMPanel(answer));
        answer.setVisible(true);
    }
}
