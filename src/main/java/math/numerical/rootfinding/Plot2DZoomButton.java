/*
 * A right-aligned strip of three buttons that zooms the Plot2DPanel owned by a RootFindingTool.
 * Selecting the box or zoom-in toggle disables the other two buttons, records the current plot
 * bounds and attaches one shared ZoomListener to the plot. Deselecting reverses all of that. The
 * listener reads the selected toggle to choose its behaviour: a click re-centres and halves the
 * view, while press, drag and release draw a Rectangle and then zoom to it. Every bounds change
 * sets parent.iterate true around updatePanel and false afterwards.
 */
package math.numerical.rootfinding;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;

import mvt.MVT;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;

public class Plot2DZoomButton extends JPanel implements ItemListener, ActionListener
{
  private RootFindingTool parent = null;
  private ZoomListener mouseListener= null;
  private JToggleButton zoomBox = null;
  private JToggleButton zoomIn = null;
  private JButton zoomOut = null;
  /**
   * Plot bounds last read from or written to plotPanel; mouseClicked computes its new range from
   * these fields, so they must be current before a zoom-in click.
   */
  private double panelXMin, panelXMax, panelYMin, panelYMax;
  /**
   * The toggle currently held down, or null; ZoomListener compares it with zoomBox and zoomIn to
   * pick its behaviour.
   */
  private JToggleButton selected = null;
  private Plot2DPanel plotPanel;
  public Plot2DZoomButton(RootFindingTool tool)
  {
    parent = tool;
    plotPanel = (Plot2DPanel)parent.getPlotPanel();
    zoomBox = new JToggleButton(MVT.getIcon("zoombox.gif"));
    zoomBox.addItemListener(this);
    zoomBox.setToolTipText("Zoom Box");
    add(zoomBox);
    zoomIn = new JToggleButton(MVT.getIcon("zoomin.gif"));
    zoomIn.addItemListener(this);
    zoomIn.setToolTipText("Zoom In");
    add(zoomIn);
    zoomOut = new JButton(MVT.getIcon("zoomout.gif"));
    zoomOut.addActionListener(this);
    zoomOut.setToolTipText("Zoom Out");
    add(zoomOut);
    ((FlowLayout)this.getLayout()).setHgap(0);
    ((FlowLayout)this.getLayout()).setVgap(0);
    ((FlowLayout)this.getLayout()).setAlignment(FlowLayout.RIGHT);
    // One listener instance is kept so that the removal calls on deselection detach exactly the
    // object that selection attached.
    mouseListener = new ZoomListener();
    
  }
  public void itemStateChanged(ItemEvent e)
  {
    if(e.getStateChange() == ItemEvent.SELECTED)
    {
      selected = (JToggleButton) e.getSource();
      // Disabling the other toggle keeps at most one zoom mode active at a time.
      if(selected == zoomBox)
        zoomIn.setEnabled(false);
      else if(selected == zoomIn)
        zoomBox.setEnabled(false);
      else
        System.out.println("An invalid button was selected");
      zoomOut.setEnabled(false);
      // Snapshot the visible bounds so that the first zoom-in click halves the range actually on
      // screen.
      panelXMin = plotPanel.getXMin();
      panelXMax = plotPanel.getXMax();
      panelYMin = plotPanel.getYMin();
      panelYMax = plotPanel.getYMax();
      plotPanel.addMouseListener(mouseListener);
      plotPanel.addMouseMotionListener(mouseListener);
      
    }
    else
    {
      // Deselection re-enables all three buttons and detaches the listener, so plot clicks no
      // longer zoom.
      selected = null;
      zoomBox.setEnabled(true);
      zoomIn.setEnabled(true);
      zoomOut.setEnabled(true);
      plotPanel.removeMouseListener(mouseListener);
      plotPanel.removeMouseMotionListener(mouseListener);
    }
    
  }
  
  public void actionPerformed(ActionEvent e)
  {
    System.out.println("Zoom Out?");
    // (3*min - max)/2 equals min minus half the range, and the max line adds half the range, so
    // the range doubles about its centre: x bounds [0, 4] become [-2, 6].
    panelXMin = (3*(plotPanel.getXMin())-plotPanel.getXMax())/2;
    panelXMax = (3*(plotPanel.getXMax())-plotPanel.getXMin())/2;
    panelYMin = (3*(plotPanel.getYMin())-plotPanel.getYMax())/2;
    panelYMax = (3*(plotPanel.getYMax())-plotPanel.getYMin())/2;
    plotPanel.setPlotBounds(panelXMin, panelXMax, panelYMin, panelYMax);
    // iterate is raised only for the duration of updatePanel and then lowered again; every bounds
    // change in this class follows the same sequence.
    parent.iterate = true;
    parent.updatePanel();
    parent.iterate = false;
    
  }
  /**
   * Dashed outline of the zoom box. points[0] and points[2] are opposite corners; points[1] takes
   * its x from corner 0 and its y from corner 2, points[3] the reverse, and the four lines join
   * them in order.
   */
  private class Rectangle extends GraphicsComponent
  {
    private Point2D.Double[] points;
    private Line2D.Double[] lines;
    public Rectangle(Point2D.Double p)
    {
      points = new Point2D.Double[4];
      lines = new Line2D.Double[4];
      // All four corners start at the pressed point, so the box has no size until a corner moves.
      points[0] = new Point2D.Double(p.x,p.y);
      points[1] = new Point2D.Double(p.x,p.y);
      points[2] = new Point2D.Double(p.x,p.y);
      points[3] = new Point2D.Double(p.x,p.y);
      
      // These lines start out in plot coordinates; each setCorner call replaces them with the
      // panel-converted positions that paintComponent draws.
      lines[0] = new Line2D.Double(points[0],points[1]);
      lines[1] = new Line2D.Double(points[1],points[2]);
      lines[2] = new Line2D.Double(points[2],points[3]);
      lines[3] = new Line2D.Double(points[3],points[0]);
      
    }
    public void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      ((Graphics2D)g).setStroke(new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,new float[]{30.0f,10.0f,10.0f,10.0f},0.0f));
      // The stroke set above draws a repeating pattern of 30 on, 10 off, 10 on, 10 off, in gray.
      g.setColor(Color.gray);
      ((Graphics2D)g).draw(lines[0]);
      ((Graphics2D)g).draw(lines[1]);
      ((Graphics2D)g).draw(lines[2]);
      ((Graphics2D)g).draw(lines[3]);
      
      
    }
    public void setCorner1(Point2D.Double p)
    {
      // Moving corner 0 carries the x of points[1] and the y of points[3] with it, so the four
      // points stay an axis-aligned rectangle.
      points[0].setLocation(p);
      points[1].x = p.x;
      points[3].y = p.y;
      // All four lines are rebuilt because every line has at least one endpoint among the three
      // points just changed.
      lines[0].setLine(plotPanel.convertPoint(points[0]),plotPanel.convertPoint(points[1]));
      lines[1].setLine(plotPanel.convertPoint(points[1]),plotPanel.convertPoint(points[2]));
      lines[2].setLine(plotPanel.convertPoint(points[2]),plotPanel.convertPoint(points[3]));
      lines[3].setLine(plotPanel.convertPoint(points[3]),plotPanel.convertPoint(points[0]));
    }
    public void setCorner2(Point2D.Double p)
    {
      // Mirror of setCorner1 for the opposite corner: points[1] takes the new y and points[3] the
      // new x.
      points[2].setLocation(p);
      points[1].y = p.y;
      points[3].x = p.x;
      lines[0].setLine(plotPanel.convertPoint(points[0]),plotPanel.convertPoint(points[1]));
      lines[1].setLine(plotPanel.convertPoint(points[1]),plotPanel.convertPoint(points[2]));
      lines[2].setLine(plotPanel.convertPoint(points[2]),plotPanel.convertPoint(points[3]));
      lines[3].setLine(plotPanel.convertPoint(points[3]),plotPanel.convertPoint(points[0]));
    }
  }
  private class ZoomListener extends MouseInputAdapter
  {
    /**
     * point1 is the pressed or clicked position in plot coordinates; evt1 keeps the press event so
     * that the release can measure the drag in pixels.
     */
    private Point2D.Double point1, point2;
    private Rectangle dragbox;
    private MouseEvent evt1;
    private ZoomListener()
    {
      point1 = null;
      point2 = null;
      dragbox = null;
      evt1 = null;
    }
    public void mouseEntered(MouseEvent e)
    {
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      // The listener is attached only while a toggle is selected, so the else branch serves
      // zoomIn; the custom cursor's hotspot is the image's top-left corner.
      if(selected == zoomBox)
        plotPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
      else
        plotPanel.setCursor(toolkit.createCustomCursor((MVT.getIcon("zoomin.gif")).getImage(), new Point(0,0), "ZoomIn"));
    }
    public void mouseExited(MouseEvent e)
    {
      plotPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    public void mouseClicked(MouseEvent evt)
    {
      if(selected == zoomIn)
      {
        point1 = plotPanel.getCoords(evt);
        // a quarter of the current range on each side of the clicked point
        double xOffset = (panelXMax-panelXMin)/4;
        double yOffset = (panelYMax-panelYMin)/4;
        // Example: bounds [0, 4] and a click at x = 1 give xOffset 1 and new bounds [0, 2], half
        // the range centred on the click; because the fields are updated here, the next click
        // halves the range again.
        panelXMin = point1.x - xOffset;
        panelXMax = point1.x + xOffset;
        panelYMin = point1.y - yOffset;
        panelYMax = point1.y + yOffset;
        plotPanel.setPlotBounds(panelXMin, panelXMax, panelYMin, panelYMax);
        parent.iterate = true;
        parent.updatePanel();
        parent.iterate = false;
        
      }
      
    }
    public void mousePressed(MouseEvent evt1)
    {
      if(selected == zoomBox)
      {
        this.evt1 = evt1;
        // The rectangle is added to the plot so that it is painted there until release removes it.
        point1 = plotPanel.getCoords(evt1);
        dragbox = new Rectangle(point1);
        plotPanel.addGraphicsObject(dragbox);
      }
    }
    public void mouseDragged(MouseEvent evt)
    {
      
      if(selected == zoomBox)
      {
        // Only corner 2 follows the mouse; corner 1 stays at the pressed point.
        dragbox.setCorner2(plotPanel.getCoords(evt));
        plotPanel.repaint();
      }
    }
    public void mouseReleased(MouseEvent evt)
    {
      if(selected == zoomBox)
      {
        // A box under 6 pixels wide or high leaves the bounds as they are.
        if(!((evt1.getX()-evt.getX()<=5)&&(evt1.getX()-evt.getX()>=-5)) && !((evt1.getY()-evt.getY()<=5)&&(evt1.getY()-evt.getY()>=-5)))
        {
          point2 = plotPanel.getCoords(evt);
          // min and max make the result independent of drag direction: dragging from (3, 1) to (1,
          // 5) yields x [1, 3] and y [1, 5].
          panelXMin = Math.min(point1.getX(),point2.getX());
          panelXMax = Math.max(point1.getX(),point2.getX());
          panelYMin = Math.min(point1.getY(),point2.getY());
          panelYMax = Math.max(point1.getY(),point2.getY());
          System.out.println("PANEL BOUNDS: " + panelXMin + ", " + panelXMax);
          plotPanel.setPlotBounds(panelXMin, panelXMax, panelYMin, panelYMax);
          System.out.println("X MIN: " + plotPanel.getXMin() + " X MAX: " + plotPanel.getXMax());
        }
        // The box is removed and the panel refreshed even when the drag was too small to change
        // the bounds.
        plotPanel.removeGraphicsObject(dragbox);
        parent.iterate = true;
        parent.updatePanel();
        parent.iterate = false;
        
        
      }
    }
  }
}
