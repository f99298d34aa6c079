/*
 * Applet entry point: registers itself through MVT.setApplet, then fills its content pane with a
 * cylindrical graphing tool.
 */
package math.graphing.cylindrical;

import javax.swing.JApplet;

import mvt.MVT;

public final class CylApplet extends JApplet {
	private CylAppTool graphicsPanel;

	public void init() {
		MVT.setApplet(this);
		graphicsPanel = new CylAppTool("Cylindrical Applet");
		getContentPane().add(graphicsPanel);
	}
}
