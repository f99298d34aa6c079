/*
 * Lets the user enter a cylindrical point (r, theta, z) and draws it in a 3D plot owned by a
 * CylAppTool. Clicking the button first checks that the three boxes parse. It then replaces the
 * plot panel's graphics list with a CylPoint and a CrossAxes. CylPoint sets the 3D bounds and
 * draws the theta arc, the radius, the height segment and the labels, while CrossAxes draws the
 * coordinate axes. Both inner classes reach the outer instance's text boxes and parent panels
 * through the plotter reference passed to them.
 */
package math.graphing.cylindrical;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Point3D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.TextBoxPanel;

public class PointPlotter extends JPanel implements ActionListener
{
  private CylAppTool parent;
  private TextBoxPanel rVal;
  private TextBoxPanel tVal;
  private TextBoxPanel zVal;
  private CylAppTool.CSectHandler cSectHandler = null;
  private JButton plot;

  /**
   * Stacks the three boxes and the button in a four-row grid; right-aligning the boxes casts their
   * layouts to FlowLayout, which throws if a TextBoxPanel uses another layout.
   */
  public PointPlotter(CylAppTool parent)
  {
    this.parent=parent;
    setOpaque(false);

    rVal = new TextBoxPanel("r", "0", 5);
    tVal = new TextBoxPanel("theta", "0", 5);
    zVal = new TextBoxPanel("z", "0", 5);

    plot = new JButton("Plot Point");
    plot.setOpaque(false);
    plot.addActionListener(this);
    setLayout( new GridLayout(4,1) );
    this.add(rVal);
    this.add(tVal);
    this.add(zVal);
    this.add(plot);
    ((FlowLayout)rVal.getLayout()).setAlignment(FlowLayout.RIGHT);
    ((FlowLayout)tVal.getLayout()).setAlignment(FlowLayout.RIGHT);
    ((FlowLayout)zVal.getLayout()).setAlignment(FlowLayout.RIGHT);
  }

  /**
   * The handler is disabled on every successful plot.
   */
  public PointPlotter(CylAppTool cat, CylAppTool.CSectHandler cSectHandler)
  {
    this(cat);
    this.cSectHandler = cSectHandler;
  }

  public void actionPerformed(ActionEvent ev)
  {
    // A box that holds no number is reported, and the plot stays as it is.
    try {
      // Values are read only to test parsing; CylPoint reads the boxes again itself.
      rVal.getDoubleValue(); tVal.getDoubleValue(); zVal.getDoubleValue();
    } catch (SyntaxException e) {
      parent.errorMessage(e.getMessage());
      return;
    }
    // CylPoint is constructed before CrossAxes, so its setPlotBounds call on the 3D panel has
    // already run when CrossAxes reads the plot panel's extents.
    if (cSectHandler != null) cSectHandler.setEnabled(false);
    parent.getPlotPanel().clearGraphicsList();
    parent.getPlotPanel().addGraphicsObject(new CylPoint(this));
    parent.getPlotPanel().addGraphicsObject(new CrossAxes(this));
    parent.getPlot3DPanel().resetScreenBasis(0);
    parent.repaint();
  }

  /**
   * Three black segments along the x, y and z axes, each spanning that axis's min to max as read
   * once at construction.
   */
  private static class CrossAxes extends GraphicsComponent
  {
    private double xmin, xmax, ymin, ymax, zmin, zmax;
    private Line[] lines;
    private final PointPlotter plotter;

    public CrossAxes(PointPlotter plotter)
    {
      this.plotter = plotter;
      lines = new Line[3];
      xmin = plotter.parent.getPlotPanel().getXMin();
      xmax = plotter.parent.getPlotPanel().getXMax();
      ymin = plotter.parent.getPlotPanel().getYMin();
      ymax = plotter.parent.getPlotPanel().getYMax();
      zmin = plotter.parent.getPlotPanel().getZMin();
      zmax = plotter.parent.getPlotPanel().getZMax();
      lines[0] = new Line(new Point3D[] {new Point3D(xmin, 0, 0), new Point3D(xmax, 0, 0)}, plotter.parent.getPlotPanel(), Color.black);
      lines[1] = new Line(new Point3D[] {new Point3D(0, ymin, 0), new Point3D(0, ymax, 0)}, plotter.parent.getPlotPanel(), Color.black);
      lines[2] = new Line(new Point3D[] {new Point3D(0, 0, zmin), new Point3D(0, 0, zmax)}, plotter.parent.getPlotPanel(), Color.black);
    }
    public void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      for (int i=0; i<3; i++)
        lines[i].paintComponent(g);
    }
  }

  private static class CylPoint extends GraphicsComponent
  {
    private double r;
    private double t;
    private double x;
    private double y;
    private double z;
    private String rS;
    private String tS;
    private String xS;
    private String yS;
    private String zS;
    private DecimalFormat numForm;
    private final Color color1;
    private final Color color2;
    private final Color color3;
    private final PointPlotter plotter;

    public CylPoint(PointPlotter plotter)
    {
      this.plotter = plotter;
      color1 = new Color(0xFF0000);
      color2 = new Color(0xB000);
      color3 = new Color(0xFF);
      numForm = new DecimalFormat("##0.####");
      try {
	r = plotter.rVal.getDoubleValue();
	t = plotter.tVal.getDoubleValue();
	z = plotter.zVal.getDoubleValue();
      } catch (SyntaxException e) {};
      // Picks symmetric bounds: half-width |r| and half-height |z|, each falling back to the other
      // when zero, and to 10 when both are zero; r=3, z=0 gives ±3 on every axis, r=0, z=0 gives
      // ±10.
      double cxy = Math.abs(r);
      double cz = Math.abs(z);
      if (cxy == 0) cxy = cz;
      if (cxy == 0) cxy = 10;
      if (cz == 0) cz = cxy;
      plotter.parent.getPlot3DPanel().setPlotBounds(-cxy,cxy,-cxy,cxy,-cz,cz);
      x = r*Math.cos(t);
      y = r*Math.sin(t);
      // The r and theta labels show the box text as typed, while x, y and z are formatted to at
      // most four decimals.
      rS = plotter.rVal.getEditBox();
      tS = plotter.tVal.getEditBox();
      xS = numForm.format(x);
      yS = numForm.format(y);
      zS = numForm.format(z);
    }

    public void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      double r = this.r;
      // Samples the arc from angle 0 toward t every π/50 radians, in t's direction, then ends with
      // an exact point at t; for t=π, numPoints is 50 (0 through 49π/50, then π), and for |t|
      // below π/50 the array holds only the end point.
      int numPoints = Math.abs((int)(50*t/Math.PI));
      int sign = (t < 0) ? -1 : 1;
      Point3D[] line1 = new Point3D[numPoints+1];
      double th = 0;
      for (int i=0; i<numPoints; ++i)
      {
        line1[i] = new Point3D(r*Math.cos(th), r*Math.sin(th), 0.0);
        th += sign*Math.PI/50;
      }
      line1[numPoints] = new Point3D(r*Math.cos(t), r*Math.sin(t), 0.0);
      Line l1 = new Line(line1, plotter.parent.getPlotPanel(), color1); //red for arc length
      l1.setStroke(new BasicStroke( 1.0f,BasicStroke.CAP_BUTT,
                                    BasicStroke.JOIN_MITER,
                                    10.0f, new float[]{5.0f, 5.0f}, 0.0f));
      l1.paintComponent(g);

      // Label anchors: theta's at half radius on the half angle, r's at half radius along the
      // final direction, and the coordinates at the point itself.
      Point3D[] labels = {new Point3D(0.5*r*Math.cos(t/2), 0.5*r*Math.sin(t/2), 0),
                          new Point3D(0.5*this.r*Math.cos(t), 0.5*this.r*Math.sin(t), 0),
                          new Point3D(x, y, z)};
      // Radius segment in the xy-plane, followed by the vertical segment up to height z.
      Line l2 = new Line(new Point3D[] {new Point3D(0,0,0), new Point3D(x,y,0)}, plotter.parent.getPlotPanel(), color2);
      l2.paintComponent(g);
      Line l3 = new Line(new Point3D[] {new Point3D(x,y,0), new Point3D(x,y,z)}, plotter.parent.getPlotPanel(), color3);
      l3.paintComponent(g);
      g.setFont(new Font("Serif", Font.PLAIN, 14));
      // The theta label is centred on its anchor by shifting left half its pixel width; the other
      // labels start at their anchors.
      int wide = g.getFontMetrics().stringWidth("\u03B8="+tS);
      Point3D label = plotter.parent.getPlot3DPanel().convertPoint(labels[0]);
      g.setColor(color1);
      g.drawString("\u03B8="+tS, (int)label.x-wide/2, (int)label.y);
      label = plotter.parent.getPlot3DPanel().convertPoint(labels[1]);
      g.setColor(color2);
      g.drawString("r="+rS, (int)label.x, (int)label.y);
      label = plotter.parent.getPlot3DPanel().convertPoint(labels[2]);
      g.setColor(color3);
      g.drawString("(x,y,z)=("+xS+","+yS+","+zS+")", (int)label.x, (int)label.y);
    }
  }
}
