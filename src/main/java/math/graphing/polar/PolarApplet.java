/*
 * A PolarAnswer is installed as the glass pane, drawn above the PolarPanel content, and is also
 * handed to that panel.
 */
package math.graphing.polar;

import javax.swing.JApplet;

public final class PolarApplet extends JApplet
{
  private PolarPanel graphicsPanel;
  private PolarAnswer answer;

  public void init()
  {
    answer = new PolarAnswer();
    setGlassPane(answer);
    graphicsPanel = new PolarPanel("Polar Plotter", answer);
    getContentPane().add(graphicsPanel);
    answer.setVisible(true);
    answer.repaint();
  }
}
