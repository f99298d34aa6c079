package math.graphing.spherical;

import javax.swing.JApplet;

import mvt.MVT;

/**
 * Applet entry point that hosts a single SphAppTool in its content pane.
 */
public final class SphApplet extends JApplet 
{
// Instance variables
  private SphAppTool graphicsPanel;

  public void init() 
  {
    // Register this applet with MVT
    MVT.setApplet(this);
    graphicsPanel = new SphAppTool("Spherical Applet");
    getContentPane().add(graphicsPanel);
  }
}
