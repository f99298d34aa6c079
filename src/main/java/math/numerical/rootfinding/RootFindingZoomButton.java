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

//Drawing up the zoom in button, zoom box button and zoom out button for the root finding tool. 
//The user can either use the zoom box to draw a box and zoom onto a particular part of the function, 
//or the user can use the zoom in button to zoom in 50 % and the zoom out to zoom out by 50%.
public class RootFindingZoomButton extends JPanel implements ItemListener, ActionListener
{
	private RootFindingTool parent = null;
	private ZoomListener mouseListener = null;
	private JToggleButton zoomBox = null, zoomIn = null;
	private JButton zoomOut = null;
	private double panelXMin, panelXMax, panelYMin, panelYMax;
	private JToggleButton selected = null;
	private Plot2DPanel plotPanel;
	
	// Constructor
	public RootFindingZoomButton(RootFindingTool parent)
	{
		// stores the parent of the class
		this.parent = parent;
		plotPanel=(Plot2DPanel)this.parent.getPlotPanel();
		
		
		// Code for the zoom box button
		zoomBox = new JToggleButton(MVT.getIcon("zoombox.gif"));
		zoomBox.addItemListener(this);
		zoomBox.setToolTipText("Zoom Box");
		add(zoomBox);
		
		// Code for the zoom in button
		zoomIn = new JToggleButton(MVT.getIcon("zoomin.gif"));
		zoomIn.addItemListener(this);
		zoomIn.setToolTipText("Zoom In");
		add(zoomIn);
		
			
		// Code for the zoom out button
		zoomOut = new JButton(MVT.getIcon("zoomout.gif"));
		zoomOut.addActionListener(this);
		zoomOut.setToolTipText("Zoom Out");
		add(zoomOut);
		
			
		((FlowLayout)getLayout()).setHgap(0);
		((FlowLayout)getLayout()).setVgap(0);
		((FlowLayout)getLayout()).setAlignment(FlowLayout.RIGHT);
		
		
		// One listener instance serves every selection; the same object must be passed to both add
		// and remove, or stale handlers stay attached to the plot.
		mouseListener = new ZoomListener(this);
	}
	
	// Method to execute the following when an item is selected
	public void itemStateChanged(ItemEvent event){
		
		if(event.getStateChange() == ItemEvent.SELECTED){
			// Disable the other zoom button while one is selected
			selected = ((JToggleButton)(event.getSource()));
			if (selected == zoomBox)
			{
				zoomIn.setEnabled(false);
			}
			else if (selected == zoomIn)
			{
				zoomBox.setEnabled(false);
			}
			else
			{
				zoomOut.setEnabled(false);
			}
			
			// Update current panel values
			panelXMin = plotPanel.getXMin();
			panelXMax = plotPanel.getXMax();
			panelYMin = plotPanel.getYMin();
			panelYMax = plotPanel.getYMax();
						
			// Set listeners active
			plotPanel.addMouseListener(mouseListener);
			plotPanel.addMouseMotionListener(mouseListener);
		}
		// Unselect all buttons and remove listeners
		else
		{
			selected = null;
			zoomBox.setEnabled(true);
			zoomIn.setEnabled(true);
			zoomOut.setEnabled(true);
			
			plotPanel.removeMouseListener(mouseListener);
			plotPanel.removeMouseMotionListener(mouseListener);
		}
	}
	
	//This method executes what is required for the zoom by a click of a button
	public void actionPerformed(ActionEvent event)
	{
		// Zooms out, making the view twice as wide and high as it is now
		panelXMin = (3*plotPanel.getXMin() - plotPanel.getXMax())/2;
		panelXMax = (3*plotPanel.getXMax() - plotPanel.getXMin())/2;
		panelYMin = (3*plotPanel.getYMin() - plotPanel.getYMax())/2;
		panelYMax = (3*plotPanel.getYMax() - plotPanel.getYMin())/2;
		plotPanel.setPlotBounds(panelXMin,panelXMax,panelYMin,panelYMax);

		// The flag is raised only for the duration of this repaint and lowered straight after it.
		parent.iterate = true;
		parent.updatePanel();
		parent.iterate = false;
	}
    
	
    // Sub-Class for controlling the Zooming Box  
    private static class ZoomListener extends MouseInputAdapter{
    	private Point2D.Double point1, point2;
    	private Rectangle dragbox;
    	private MouseEvent event1;
    	
    	private final RootFindingZoomButton owner;
    	// Constructor for the class
    	private ZoomListener(RootFindingZoomButton theOwner){
    		owner = theOwner;
    		point1 = null; point2 = null;
    		dragbox = null;
    		event1 = null;
    	}
    	
    	// Sets the cursor matching the selected zoom mode when the mouse enters the plot
    	public void mouseEntered(MouseEvent event){
    		
    		Toolkit kit = Toolkit.getDefaultToolkit();
    		
    		// If zoom box icon
    		if (owner.selected == owner.zoomBox)
    		{
    			owner.plotPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    		}
    		
    		// if zoom in icon
    		else
    		{
    			// The hotspot is at the icon's top-left pixel, so that is the point passed to
    			// getCoords on click.
    			owner.plotPanel.setCursor(kit.createCustomCursor((MVT.getIcon("zoomin.gif")).getImage(),new Point(0,0),"ZoomIn"));
    		}
    		
    		
    		
    	}

		// Restores the default cursor when the mouse leaves the plot
    	public void mouseExited(MouseEvent event){
    	    owner.plotPanel.setCursor((Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)));
    	}
    		
    		
		// A method for determining what will be done if the mouse is clicked on the plot
    	public void mouseClicked(MouseEvent event){
    		// Zooms in 50% on the point clicked
    		if (owner.selected == owner.zoomIn)
    		{
    			point1 = owner.plotPanel.getCoords(event); // Gets coords of click
				// A quarter of the old width is the new half-width, giving a window half as wide
				// centred on the click, e.g. width 10 gives 2.5 each side, so 5 in all.
				double halfWidth = (owner.panelXMax - owner.panelXMin)/4;
				double halfHeight = (owner.panelYMax - owner.panelYMin)/4;
				owner.panelXMin = point1.x - halfWidth;
				owner.panelXMax = point1.x + halfWidth;
				owner.panelYMin = point1.y - halfHeight;
				owner.panelYMax = point1.y + halfHeight;
				owner.plotPanel.setPlotBounds(owner.panelXMin,owner.panelXMax,owner.panelYMin,owner.panelYMax);

				owner.parent.iterate = true;
				owner.parent.updatePanel();
				owner.parent.iterate = false;
    		}
    	}
    
    		
		// A method for determining what will be done if the mouse is pressed to start the zoom box
		public void mousePressed(MouseEvent event){
			if (owner.selected == owner.zoomBox)
			{
				// The press event is kept to compare pixel positions with the release.
				event1 = event;
				point1 = owner.plotPanel.getCoords(event);
				dragbox = new Rectangle(owner,point1);
				owner.plotPanel.addGraphicsObject(dragbox);
			}
		}
		
		// A method for determining what will be done when the mouse is dragged at the zoomed box
		public void mouseDragged(MouseEvent event){
			if (owner.selected == owner.zoomBox)
			{
				// The dragbox exists here because mousePressed creates it whenever the zoom box is
				// selected.
				dragbox.setCorner2(owner.plotPanel.getCoords(event));
				owner.plotPanel.repaint();
			}
		}
		
		// A method for determining what will be done if the mouse is released at the zoomed box
     	public void mouseReleased(MouseEvent event){
			if (owner.selected == owner.zoomBox)
			{
				// A box under 6 pixels wide or high leaves the bounds as they are.
				if((event1.getX() - event.getX()>5 || event1.getX() - event.getX()<-5) && (event1.getY() - event.getY()>5 ||event1.getY() - event.getY()<-5)){
					point2 = owner.plotPanel.getCoords(event);
					// min/max lets the box be dragged in any direction.
					owner.panelXMin = Math.min(point1.getX(), point2.getX());
					owner.panelXMax = Math.max(point1.getX(), point2.getX());
					owner.panelYMin = Math.min(point1.getY(), point2.getY());
					owner.panelYMax = Math.max(point1.getY(), point2.getY());
					owner.plotPanel.setPlotBounds(owner.panelXMin,owner.panelXMax,owner.panelYMin,owner.panelYMax);
				}
				// The box is removed before the redraw so it does not linger over the new view.
				owner.plotPanel.removeGraphicsObject(dragbox);
				
				owner.parent.iterate = true;
				owner.parent.updatePanel();
				owner.parent.iterate = false;
			}
      	} 
     }

    // Sub-Class for Drawing a Rectangle
    private static class Rectangle extends GraphicsComponent
    {
    	/**
    	 * Corners are in plot coordinates and lines in pixels, so every corner move must rebuild
    	 * all four lines through convertPoint.
    	 */
    	private Point2D.Double points[];
    	private Line2D.Double lines[];
    	
    	private final RootFindingZoomButton owner;
    	
    	// Constructor for Drawing the Rectangle
    	public Rectangle( RootFindingZoomButton theOwner, Point2D.Double corner )
    	{
    		owner = theOwner;
    		points = new Point2D.Double[4];
    		lines = new Line2D.Double[4];
    		
    		// Four separate objects, so moving one corner cannot drag the others. All start at the
    		// press point, so the box has no size until the first drag.
    		points[0] = new Point2D.Double(corner.x, corner.y);
    		points[1] = new Point2D.Double(corner.x, corner.y);
    		points[2] = new Point2D.Double(corner.x, corner.y);
    		points[3] = new Point2D.Double(corner.x, corner.y);
    		
    		lines[0] = new Line2D.Double(points[0], points[1]);
    		lines[1] = new Line2D.Double(points[1], points[2]);
    		lines[2] = new Line2D.Double(points[2], points[3]);
    		lines[3] = new Line2D.Double(points[3], points[0]);
    	}
    	
    	// Methods for painting the zoombox zoom, specifying colour, type and thickness of dashes
    	public void paintComponent(Graphics g)
    	{
    		super.paintComponent(g);
    		
    		// Dash pattern: long dash 30, gap 10, short dash 10, gap 10.
    		float[] dashing = {30, 10, 10, 10};
			((Graphics2D)g).setStroke( new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashing, 0.0f));
			
     		g.setColor(Color.gray);
    		((Graphics2D)g).draw(lines[0]);
    		((Graphics2D)g).draw(lines[1]);
    		((Graphics2D)g).draw(lines[2]);
    		((Graphics2D)g).draw(lines[3]);
    	}
    	
    	// Method for drawing / redrawing the first corner of the zoom box
    	public void setCorner1(Point2D.Double corner)
    	{
    		// points[0] and points[2] are opposite corners. points[1] takes x from corner 1 and y
    		// from corner 2, and points[3] the reverse, so the four always form an axis-aligned
    		// rectangle.
    		points[0].setLocation(corner);
    		points[1].x = corner.x;
    		points[3].y = corner.y;
    		
    		lines[0].setLine(owner.plotPanel.convertPoint(points[0]), owner.plotPanel.convertPoint(points[1]));
    		lines[1].setLine(owner.plotPanel.convertPoint(points[1]), owner.plotPanel.convertPoint(points[2]));
    		lines[2].setLine(owner.plotPanel.convertPoint(points[2]), owner.plotPanel.convertPoint(points[3]));
    		lines[3].setLine(owner.plotPanel.convertPoint(points[3]), owner.plotPanel.convertPoint(points[0]));
    	}
    	
    	// Method for drawing / redrawing the corner of the zoom box when dragged
    	public void setCorner2(Point2D.Double corner)
    	{
    		points[2].setLocation(corner);
    		points[1].y = corner.y;
    		points[3].x = corner.x;
    		
    	    lines[0].setLine(owner.plotPanel.convertPoint(points[0]), owner.plotPanel.convertPoint(points[1]));
    		lines[1].setLine(owner.plotPanel.convertPoint(points[1]), owner.plotPanel.convertPoint(points[2])); 
    	    lines[2].setLine(owner.plotPanel.convertPoint(points[2]), owner.plotPanel.convertPoint(points[3]));
    		lines[3].setLine(owner.plotPanel.convertPoint(points[3]), owner.plotPanel.convertPoint(points[0]));
    	}
    }
}
