/*
 * Applet entry point that places one RiemannAnswer as the glass pane over a RiemannPanel built
 * around that same instance, so the panel's results are drawn on top of the plot.
 */
package math.integration.riemann;

import java.awt.Container;

import javax.swing.JApplet;

public final class RiemannApplet extends JApplet {

		private RiemannPanel graphicsPanel;

        public void init () {

        	RiemannAnswer answer = new RiemannAnswer();
        	setGlassPane(answer);

			graphicsPanel = new RiemannPanel(answer);
			
			Container cp = getContentPane();
			cp.add(graphicsPanel);

			answer.setVisible(true);
			answer.repaint();

		} // init

}
