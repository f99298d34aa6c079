/*
 * Lets the user enter one point in spherical coordinates and draws it in the 3D plot along with
 * its construction. A click checks the three boxes, disables the optional cross-section handler,
 * clears the plot, and adds a SphPoint and then a CrossAxes. SphPoint's constructor converts the
 * point to x, y, z and resets the plot bounds around it, and all its painting works from that
 * stored state. CrossAxes is built after that reset and copies whatever bounds the plot then
 * reports.
 */
package math.graphing.spherical;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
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

public class PointPlotter extends JPanel implements ActionListener {
    private SphAppTool parent;
    private TextBoxPanel rVal, tVal, pVal;
    private SphAppTool.CSectHandler cSectHandler = null;
    private JButton plot;

    public PointPlotter(SphAppTool p) {
        parent = p;

        setOpaque(false);
        rVal = new TextBoxPanel("r", "0", 5);
        rVal.setOpaque(false);
        tVal = new TextBoxPanel("theta", "0", 5);
        tVal.setOpaque(false);
        pVal = new TextBoxPanel("phi", "0", 5);
        pVal.setOpaque(false);
        plot = new JButton("Plot Point");
        plot.setOpaque(false);
        plot.addActionListener(this);
        this.setLayout(new GridLayout(4, 1));
        this.add(rVal);
        this.add(tVal);
        this.add(pVal);
        this.add(plot);
        ((FlowLayout) rVal.getLayout()).setAlignment(FlowLayout.RIGHT);
        ((FlowLayout) tVal.getLayout()).setAlignment(FlowLayout.RIGHT);
        ((FlowLayout) pVal.getLayout()).setAlignment(FlowLayout.RIGHT);
    }

    public PointPlotter(SphAppTool p, SphAppTool.CSectHandler cs) {
        this(p);
        cSectHandler = cs;
    }

    public void actionPerformed(ActionEvent e) {
        // A box that holds no number is reported, and the plot stays as it is.
        try {
            // These values are read only to trigger a SyntaxException. SphPoint reads the boxes
            // again.
            rVal.getDoubleValue(); tVal.getDoubleValue(); pVal.getDoubleValue();
        } catch(SyntaxException se) {
            parent.errorMessage(se.getMessage());
            return;
        }
        if(cSectHandler != null)
            cSectHandler.setEnabled(false);
        parent.getPlotPanel().clearGraphicsList();
        // SphPoint must be constructed first, because its constructor resets the 3D plot bounds
        // and CrossAxes reads bounds in its own constructor.
        parent.getPlotPanel().addGraphicsObject(new SphPoint(this));
        parent.getPlotPanel().addGraphicsObject(new CrossAxes(this));
        parent.getPlot3DPanel().resetScreenBasis(0);
        parent.repaint();
    }

    /**
     * Draws three black lines along the x, y and z axes, spanning the bounds read at construction.
     * Later bound changes do not move them.
     */
    private static class CrossAxes extends GraphicsComponent {
        private double xmin, xmax, ymin, ymax, zmin, zmax;
        private Line[] lines;
        private final PointPlotter owner;

        public CrossAxes(PointPlotter p) {
            owner = p;
            lines = new Line[3];
            xmin = p.parent.getPlotPanel().getXMin();
            xmax = p.parent.getPlotPanel().getXMax();
            ymin = p.parent.getPlotPanel().getYMin();
            ymax = p.parent.getPlotPanel().getYMax();
            zmin = p.parent.getPlotPanel().getZMin();
            zmax = p.parent.getPlotPanel().getZMax();
            lines[0] = new Line(new Point3D[] {
                        new Point3D(xmin,0,0), new Point3D(xmax,0,0)
                    },p.parent.getPlotPanel(),Color.black);
            lines[1] = new Line(new Point3D[] {
                        new Point3D(0,ymin,0), new Point3D(0,ymax,0)
                    },p.parent.getPlotPanel(),Color.black);
            lines[2] = new Line(new Point3D[] {
                        new Point3D(0,0,zmin), new Point3D(0,0,zmax)
                    },p.parent.getPlotPanel(),Color.black);
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            for(int i = 0; i < 3; i++)
                lines[i].paintComponent(g);
        }
    }


    /**
     * Holds one point (r, θ, φ), its Cartesian image, and the box text for its labels. Every value
     * is fixed in the constructor, and painting only reads them.
     */
    private static class SphPoint extends GraphicsComponent {
        private double r, t, p;
        private double x, y, z;
        private String rS, tS, pS, xS, yS, zS;
        private DecimalFormat numForm;
        private final Color color1,color2,color3;
        private final PointPlotter owner;

        public SphPoint(PointPlotter pp) {
            owner = pp;
            color1 = new Color(0xFF0000);
            color2 = new Color(0xB000);
            color3 = new Color(0xFF);
            numForm = new DecimalFormat("##0.####");

            // actionPerformed has already checked that every box holds a number.
            try {
                r = pp.rVal.getDoubleValue();
                t = pp.tVal.getDoubleValue();
                p = pp.pVal.getDoubleValue();
            } catch(SyntaxException se) {
                //Keep the initial values
            }

            // The bounds become ±|r| on every axis, so a sphere of radius |r| fits. r = 0 would
            // give an empty range, so 10 is used instead.
            double pos = Math.abs(r);

            if(pos == 0) pos = 10;

            pp.parent.getPlot3DPanel().setPlotBounds(-pos, pos, -pos, pos, -pos, pos);
            // θ is the azimuth and φ the angle from +z. For example, r = 2, θ = 0, φ = π/2 gives x
            // = 2, y = 0, and z a tiny rounding value that the four-decimal format shows as 0.
            x = r * Math.sin(p) * Math.cos(t);
            y = r * Math.sin(t) * Math.sin(p);
            z = r * Math.cos(p);
            // r, θ and φ are labelled exactly as typed, while x, y and z are formatted to at most
            // four decimals.
            rS = pp.rVal.getEditBox();
            tS = pp.tVal.getEditBox();
            pS = pp.pVal.getEditBox();
            xS = numForm.format(x);
            yS = numForm.format(y);
            zS = numForm.format(z);
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // The arcs use radius |xMax|, the current plot extent, not r.
            double scale = Math.abs(owner.parent.getPlotPanel().getXMax());
            // The θ arc steps by π/50 from 0 toward θ. θ = π/2 gives 25 points, 0 to 24π/50, then
            // the exact endpoint at θ and the origin close it into a wedge in the xy-plane.
            int stepCount = Math.abs((int) (50 * t / Math.PI));
            int sign = 1;

            if(t < 0) sign = -1;

            Point3D[] pts = new Point3D[stepCount + 2];
            double angle = 0;

            for(int i = 0; i < stepCount; i++) {
                pts[i] = new Point3D(scale * Math.cos(angle),scale * Math.sin(angle),0);
                angle += sign * Math.PI / 50;
            }

            pts[stepCount] = new Point3D(scale * Math.cos(t),scale * Math.sin(t),0);
            pts[stepCount + 1] = new Point3D(0,0,0);

            Line line = new Line(pts,owner.parent.getPlotPanel(),color1);
            // Dashed stroke: 5 units drawn, then 5 skipped.
            line.setStroke(new BasicStroke(1f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,new float[
                    ] {
                        5,5
                    },0));
            line.paintComponent(g);
            // The φ arc reuses the same Line object. It swings from the +z axis down to φ in the
            // vertical plane at azimuth θ, and ends at the exact endpoint without returning to the
            // origin.
            stepCount = Math.abs((int) (50 * p / Math.PI));
            sign = 1;

            if(p < 0) sign = -1;

            pts = new Point3D[stepCount + 1];
            double zeta = 0;

            for(int i = 0; i < stepCount; i++) {
                pts[i] = new Point3D(scale * Math.cos(t) * Math.sin(zeta),scale * Math.sin(zeta) *
                                     Math.sin(t),scale * Math.cos(zeta));
                zeta += sign * Math.PI / 50;
            }

            pts[stepCount] = new Point3D(scale * Math.cos(t) * Math.sin(p),scale * Math.sin(p) *
                                         Math.sin(t),scale * Math.cos(p));
            line.setPoints(pts);
            line.setLineColor(color2);
            line.paintComponent(g);

            Point3D[] output = new Point3D[] {
                new Point3D(0, 0, 0), new Point3D(x,y,z)
            };

            // The label anchors are the middle of the θ arc at half radius, the midpoint of the
            // radius, the middle of the φ arc at half radius, and the point itself.
            Point3D[] coords = new Point3D[] {
                new Point3D(scale / 2.0 * Math.cos(t / 2), scale / 2.0 * Math.sin(t / 2), 0),
                new Point3D(r / 2.0 * Math.cos(t) * Math.sin(p), r / 2.0 * Math.sin(t) * Math.sin(p),
                            r / 2.0 * Math.cos(p)),
                new Point3D(scale / 2.0 * Math.cos(t) * Math.sin(p / 2), scale / 2.0 * Math.sin(p / 2) *
                            Math.sin(t), scale / 2.0 * Math.cos(p / 2)), new Point3D(x, y, z)
            };
            Line rLine = new Line(output,owner.parent.getPlotPanel(),color3);
            rLine.paintComponent(g);

            g.setFont(new Font("Serif",Font.PLAIN,14));
            FontMetrics fm = g.getFontMetrics();
            // The text widths let the θ and φ labels be centred on their anchors. The r and
            // (x,y,z) labels start at their anchors.
            int tLength = fm.stringWidth("\u03b8=" + tS);
            int pLength = fm.stringWidth("\u03c6=" + pS);
            Point3D place = owner.parent.getPlot3DPanel().convertPoint(coords[0]);
            g.setColor(color1);
            g.drawString("\u03b8=" + tS,(int) place.x - tLength / 2,(int) place.y);
            place = owner.parent.getPlot3DPanel().convertPoint(coords[1]);
            g.setColor(color3);
            g.drawString("r=" + rS,(int) place.x,(int) place.y);
            place = owner.parent.getPlot3DPanel().convertPoint(coords[2]);
            g.setColor(color2);
            g.drawString("\u03c6=" + pS,(int) place.x - pLength / 2,(int) place.y);
            place = owner.parent.getPlot3DPanel().convertPoint(coords[3]);
            g.setColor(Color.blue);
            g.drawString("(x,y,z)=(" + xS + ',' + yS + ',' + zS + ')',(int) place.x,(int) place.y);
        }
    }
}
