/*
 * Applet entry point: init places one InterpTool panel in the content pane.
 */
package math.numerical.interpolation;

import javax.swing.JApplet;

public final class InterpApplet extends JApplet {
    private InterpTool graphicsPanel;

    public void init() {
    graphicsPanel = new InterpTool();
    getContentPane().add(graphicsPanel);
    }

}
