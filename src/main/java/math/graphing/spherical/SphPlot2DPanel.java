/*
 * Draws a cross-section curve as a polar plot inside a titled border whose caption callers can
 * change. paintComponent copies the bounds into the panel and then draws gray axes through the
 * origin, together with the labels set by setLabels.
 */
package math.graphing.spherical;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import mvt.graphics.Plot2DPanel;
import mvt.graphics.Plot3DPanel;

public class SphPlot2DPanel extends Plot2DPanel 
{
  // Instance variables
  private Plot3DPanel parent;
  private TitledBorder titled;
  private String xLab, yLab;
  
  public SphPlot2DPanel(Plot3DPanel newParent) 
  {
    super();
    xLab = "x";
    yLab = "y";
    titled = BorderFactory.createTitledBorder
      (
        BorderFactory.createCompoundBorder
          (
            BorderFactory.createLineBorder(Color.black),
            BorderFactory.createRaisedBevelBorder()
          ),
        "Polar Plot",
        TitledBorder.CENTER,
        TitledBorder.BOTTOM
      );	
    setBorder(titled);
    setBackground(Color.white);
    // The built-in axes are hidden because paintComponent draws its own.
    setAxesVisible(false);
    setPlotBounds(-10, 10, -10, 10);
  }
  
  public void setTitle(String title) 
  {
    titled.setTitle(title);
  }
  
  public void setLabels(String xString, String yString) 
  {
    xLab = xString;
    yLab = yString;
  }
  
  public void paintComponent(Graphics g) 
  {
    super.paintComponent(g);
    
    Dimension size = getSize();
    double xStart, xStop, yStart, yStop;
    int xPos,yPos,xDir,yDir;
    double xDelta = 0.1;
    
    if(parent != null) 
    {
      xStart = parent.getXMin();
      xStop = parent.getXMax();
      yStart = parent.getYMin();
      yStop = parent.getYMax();
    } 
    else 
    {
      xStart = getXMin();
      xStop = getXMax();
      yStart = getYMin();
      yStop = getYMax();
    }

    setXMin(xStart);
    setXMax(xStop);
    setYMin(yStart);
    setYMax(yStop);
    
    // Position of the Y axis
    xPos = (int)(-xStart*(size.width - 20)/(xStop - xStart)) + 10;
    // Clamping keeps the axis on screen when 0 lies outside the bounds.
    if(xPos < 10) xPos = 10;
    if(xPos > size.width - 10) xPos = size.width - 10;
    xDir = (xPos < 25) ? 1 : -1;
    // Position of the X axis
    yPos = (int)(yStop*(size.height - 20)/(yStop - yStart)) + 10;
    if(yPos < 10) yPos = 10;
    if(yPos > size.height - 10) yPos = size.height - 10;
    yDir = (yPos > size.height - 20) ? 1 : -1;
    // Draw the axes
    g.setColor(Color.gray);
    g.drawLine(10, yPos, size.width - 10, yPos);
    g.drawLine(xPos, 10, xPos, size.height - 10);
      
    g.setFont(new Font("Courier", Font.BOLD, 10));
    g.setColor(Color.black);
    // Axis labels
    g.drawString(xLab, 10, yPos - 1);
    g.drawString(yLab, xPos - 7, 17);
  }
}
