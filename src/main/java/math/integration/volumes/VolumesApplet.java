/*
 * Sets up the applet with a VolumesPanel as its content and a VolumesAnswer as the glass pane, so
 * the answer box is drawn over the panel.
 */
package math.integration.volumes;

import javax.swing.JApplet;

import mvt.MVT;

public final class VolumesApplet extends JApplet
   {
   private VolumesPanel graphicsPanel;
      
   public void init()
      {
      MVT.setApplet(this);
      VolumesAnswer answer = new VolumesAnswer(); 
      this.setGlassPane(answer);   
      graphicsPanel = new VolumesPanel(answer);
      this.getContentPane().add(graphicsPanel);
      answer.setVisible (true); 
      answer.repaint();
      }
   }
