/*
 * 2D panel for the slice, with a titled border whose text shows the current constant value.
 * paintComponent copies bounds into the panel, then draws gray axes through the origin, clamped
 * inside a 10-pixel margin. It also writes the two axis labels set by setLabels near the ends of
 * the axes.
 */
package math.graphing.cylindrical;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import mvt.graphics.Plot2DPanel;
import mvt.graphics.Plot3DPanel;

public class CylPlot2DPanel extends Plot2DPanel {
	private Plot3DPanel parent;
	private TitledBorder titled;
	private String xLab;
	private String yLab;
	
	/**
	 * The built-in axes are hidden because paintComponent draws its own, and both axes start at
	 * [-10, 10].
	 */
	public CylPlot2DPanel(Plot3DPanel parent) {
		xLab = "x";
		yLab = "y";
		
		titled = BorderFactory.createTitledBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
											     BorderFactory.createRaisedBevelBorder()),
							  "Polar Plot",
							  TitledBorder.CENTER,
							  TitledBorder.BOTTOM);
		setBorder(titled);
		setBackground(Color.white);
		setAxesVisible(false);
		setPlotBounds(-10, 10, -10, 10);
	}

	/**
	 * Changes only the border text; callers repaint to show it.
	 */
	public void setTitle(String str) {
		titled.setTitle(str);
	}
	
	public void setLabels(String x, String y) {
		xLab = x;
		yLab = y;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Dimension panelSize = getSize();
		double xtyPerPix = 0.1;
		double xmin;
		double xmax;
		double ymin;
		double ymax;
		if (parent != null) {
			xmin = parent.getXMin();
			xmax = parent.getXMax();
			ymin = parent.getYMin();
			ymax = parent.getYMax();
		} else {
			xmin = getXMin();
			xmax = getXMax();
			ymin = getYMin();
			ymax = getYMax();
		}
		setXMin(xmin);
		setXMax(xmax);
		setYMin(ymin);
		setYMax(ymax);

		// Pixel column of x = 0 inside the 10-pixel margin; with width 120 and x in [-10, 10] it
		// is 10·100/20 + 10 = 60, and an origin off screen is clamped to an edge.
		int xAxisPos = (int)(-xmin * (panelSize.width-20)/(xmax-xmin)) + 10;
		//Make sure the axis is visible
		if (xAxisPos < 10)
			xAxisPos = 10;
		else if (xAxisPos > panelSize.width-10)
			xAxisPos = panelSize.width-10;
		int xLabPos = xAxisPos < 25 ? 1 : -1;

		// Pixel row of y = 0, counted down from the top; with height 120 and y in [-10, 10] it is
		// 60.
		int yAxisPos = (int)(ymax * (panelSize.height-20)/(ymax-ymin)) + 10;
		//Make sure the axis is visible
		if (yAxisPos < 10)
			yAxisPos = 10;
		else if (yAxisPos > panelSize.height-10)
			yAxisPos = panelSize.height-10;
		int yLabPos = yAxisPos > panelSize.height-20 ? 1 : -1;
		
		g.setColor(Color.gray);
		//x axis
		g.drawLine(10, yAxisPos, panelSize.width-10, yAxisPos);
		//y axis
		g.drawLine(xAxisPos, 10, xAxisPos, panelSize.height-10);

		g.setFont(new Font("Courier", Font.BOLD, 10));
		g.setColor(Color.black);
		// The x label sits just above the right end of the horizontal axis, and the y label next
		// to the top of the vertical one.
		g.drawString(xLab, panelSize.width-17, yAxisPos-1);
		g.drawString(yLab, xAxisPos+1, 17);
	}
}
