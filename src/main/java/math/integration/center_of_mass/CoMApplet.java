package math.integration.center_of_mass;

import javax.swing.JApplet;

import mvt.MVT;

/**
 * The center-of-mass applet: the CoMPanel tool with the answer box as its glass pane.
 */
public final class CoMApplet extends JApplet {
    private CoMPanel graphicsPanel;

    public void init() {
        // AniBubble loads its images through the registered applet.
        MVT.setApplet(this);
        CoMAnswer answer = new CoMAnswer();
        setGlassPane(answer);
        graphicsPanel = new CoMPanel(answer);
        getContentPane().add(graphicsPanel);
        answer.setVisible(true);
        answer.repaint();
    }
}
