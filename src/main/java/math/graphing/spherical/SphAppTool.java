/*
 * Plots a surface r = f(θ, φ) given in spherical coordinates and lets the user examine
 * cross-sections of it. verifyInput copies the function, the θ and φ ranges, the render style, the
 * axis labels and the colors from the input panel into fields. createGraphicsComponent turns those
 * fields into a 27 by 27 sampled surface, and updatePlot refreshes the base plot and then the
 * cross-section. The nested CSectHandler holds one variable at a value chosen with a slider and
 * traces the resulting curve in the polar panel and, optionally, in 3D; it can also add a guide
 * grid and turn the view to face the section plane. The handler reads the outer tool's fields
 * directly, so nothing is drawn until verifyInput has set function.
 */
package math.graphing.spherical;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Surface;
import mvt.tools.Graphics3DPanel;

public class SphAppTool extends Graphics3DPanel 
{
// Instance variables
  private Function function;
  private Variable indVar1; // Primary independent (theta)
  private Variable indVar2; // Secondary independent variable (phi)
  private Color plotColor;
  private Color gridColor;
  private Color lineColor;
  private String renderOption;  // Opaque or wire frame
  private String colorOption;
  private String polyColorOption;
  private double pmin;
  private double pmax;
  /**
   * Number of intervals per axis, so each variable gets 27 samples including both ends of its
   * range.
   */
  private final static int meshLen = 26;
  private double tmin;
  private double tmax; // min and max values for theta and phi

  private CSectHandler cSectHandler;
  private SphPlot2DPanel polarPlot;

  // Constants
  private static final int MESH_MIN = 1;    // Minimum # of lines
  private static final int MESH_MAX = 1000;   // Maximum # of lines

  public SphAppTool(String title, SphAppInput in) 
  {
    super(title, in);
    useDynamicMesh(false);

    try 
    {
      // CSectHandler compares against these two objects with ==, so they must stay the same
      // instances for the life of the tool.
      indVar1 = new Variable("\u03B8");
      indVar2 = new Variable("\u03C6");
    } 
    catch(Exception e) 
    {}

    getInputPanel().setParent(this);
    // The polar panel must exist before CSectHandler is built, because the handler's constructor
    // attaches its 2D line to parent.polarPlot.
    polarPlot = new SphPlot2DPanel(getPlot3DPanel());

    cSectHandler = new CSectHandler(this);

    polarPlot.setPreferredSize(new Dimension(100, 100));

    // The floating axes are swapped out so the polar panel sits above the cross-section controls
    // in the axes panel.
    getAxesPanel().remove(getPlot3DPanel().getFloatingAxes());
    getAxesPanel().add(polarPlot, BorderLayout.NORTH);
    getAxesPanel().add(cSectHandler, BorderLayout.SOUTH);
    in.addAgain(new PointPlotter(this, cSectHandler));
  }

  public SphAppTool(String name) 
  {
    this(name, new SphAppInput());
  }

  public void buildMenu(JInternalFrame frame) 
  {

  }

  public void updatePlot() 
  {
    super.updatePlot();
    // After the base refresh, the cross-section is redrawn against the new surface and bounds;
    // CSectHandler.itemStateChanged also lands here, so any checkbox or combo change redraws
    // everything.
    cSectHandler.setEnabled(true);
    cSectHandler.updateCSect();
  }

  public GraphicsComponent createGraphicsComponent() 
  {
    // The step spreads meshLen intervals over the range so that i = meshLen lands exactly on tmax;
    // for example, θ in [0, 2π] gives a step of 2π/26 ≈ 0.242.
    double tDelta = (tmax - tmin) / meshLen;
    double pDelta = (pmax - pmin) / meshLen;
    double val;
    Point3D[][] data = new Point3D[meshLen + 1][meshLen + 1];

    for(int i = 0; i <= meshLen; i++)
    {
      for(int j = 0; j <= meshLen; j++) 
      {
        try 
        {
	         val = function.evaluate
		        (
	            indVar1, i*tDelta + tmin,
	            indVar2, j*pDelta + pmin
	          );
	        // θ is the angle around the z axis and φ is measured down from +z; for example, val =
	        // 1, φ = π/2, θ = 0 gives (1, 0, 0).
	        data[i][j] = new Point3D (
		                                 val*Math.sin(j*pDelta + pmin)
		                                    *Math.cos(i*tDelta + tmin),
		                                 val*Math.sin(i*tDelta + tmin)
		                                    *Math.sin(j*pDelta + pmin),
		                                 val*Math.cos(j*pDelta + pmin)
		                              );
        }
        catch(Exception e) 
        {
          // A failing sample leaves its cell null, and errorMessage is called once for each such
          // sample.
          errorMessage("Error evaluating function\n" + e.getMessage());
        }
      }
    }

    VariableSet vSet = new VariableSet();
    vSet.add(indVar1);
    vSet.add(indVar2);
    try 
    {
      // The points where the function blows up are passed to the Surface as holes.
      LinkedList holes = function.findAsymptotes(vSet);
      Surface sphere = new Surface(data, getPlot3DPanel(), holes, plotColor);
  
      sphere.setForeground(plotColor);
      // Only the exact string "Opaque" gives shaded polygons; any other value gives a wire frame
      // with colored edges.
      if (renderOption.equals("Opaque")) 
      { // Opaque
 	sphere.setRenderOption(1);
	sphere.setColoredPolygons(true);  // turn on shades
	sphere.setColoredEdges(false);
      } 
      else 
      {
	sphere.setRenderOption(2);
	sphere.setColoredPolygons(false);
	sphere.setColoredEdges(true);
      }
  
      // Give surface a title
      sphere.setTitle("Surface " + getPlotPanel().getNumGraphicsObjects());
  
      return sphere;
    }
    catch(SyntaxException se2)
    {
      System.out.println("Syntax Exception");
      // Callers get null instead of a surface when finding the asymptotes reports a syntax error.
      return null;
    }
  }

  public Map verifyInput() throws Exception 
  {
    // Fields are assigned in order and each check can throw, so a rejected input leaves the fields
    // set before the failing check already overwritten.
    Map inputMap = collectInput();
    function = (Function)inputMap.get("FUNCTION");
    Verifier.checkFunction(function,indVar1,indVar2);
    tmin = ((Double)inputMap.get("TMIN")).doubleValue();
    tmax = ((Double)inputMap.get("TMAX")).doubleValue();
    Verifier.checkRange(tmin, tmax);
    pmin = ((Double)inputMap.get("PMIN")).doubleValue();
    pmax = ((Double)inputMap.get("PMAX")).doubleValue();
    Verifier.checkRange(pmin, pmax);
    renderOption = (String)inputMap.get("SURFACE_TYPE");
    getPlot3DPanel().setAxisLabels
    (
      (String)inputMap.get("X_AXIS_LABEL"),
      (String)inputMap.get("Y_AXIS_LABEL"),
      (String)inputMap.get("Z_AXIS_LABEL")
    );
    plotColor = (Color)inputMap.get("PLOT_COLOR");
    gridColor = (Color)inputMap.get("GRID_COLOR");
    lineColor = (Color)inputMap.get("LINE_COLOR");
    return inputMap;
  }

  public void calculatePlotBounds(Map inputMap) 
  {
    // The input map is not read; default bounds and equal scaling on all three axes keep a sphere
    // from looking stretched.
    getPlot3DPanel().defaultX();
    getPlot3DPanel().defaultY();
    getPlot3DPanel().defaultZ();
    getPlot3DPanel().xyzOneToOne();
  }
  
	/**
	 * Control panel for cross-sections: a combo box picks which variable is held fixed, the slider
	 * picks its value, and checkboxes toggle the 3D curve, a guide grid and a view aligned with
	 * the section.
	 */
	public static class CSectHandler extends JPanel implements 
	  ChangeListener, ItemListener 
	{
	  private Line line3D;
	  private Line line2D;
	  /**
	   * 11 radial rows by 21 columns, shared by createTGrid and createPGrid and then moved in
	   * place by setTVal and setPVal.
	   */
	  private Point3D[][] gridPoints;
    private Point3D[] pts3D;
    private Point2D.Double[] pts2D;
	  private Surface surface;
	  private DecimalFormat format;
	  private JComboBox constVar;
	  private JCheckBox lineVisible;
	  private JCheckBox changeView;
	  private JCheckBox gridVisible;
	  private JSlider zSlider;
	  private double xmax, xmin;
	  private double ymax, ymin;
	  private double zmax, zmin;
	  /**
	   * The fixed value of the held variable, in that variable's own units.
	   */
	  private double sliderVal;
	  
	  private final SphAppTool appTool;
	
	  public CSectHandler(SphAppTool parent) 
	  {
      appTool = parent;
      line3D = null;
      line2D = null;
      gridPoints = new Point3D[11][21];
      format = null;
      sliderVal = Math.PI/2.0;

      CompoundBorder bord = BorderFactory.createCompoundBorder
        (
          BorderFactory.createLineBorder(Color.black),
          BorderFactory.createRaisedBevelBorder()
        );
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();

	    setBorder(bord);
	    setLayout(gridbag);

	    setPreferredSize(new Dimension(100, 100));

	    // The slider position is a percentage of the held variable's range.
	    zSlider = new JSlider(JSlider.VERTICAL, 0, 100, 50);

	    constVar = new JComboBox(new Variable [] {parent.indVar1, parent.indVar2});
	    lineVisible = new JCheckBox("Show Line");
	    gridVisible = new JCheckBox("Show Grid");
	    changeView = new JCheckBox("View");
	
	    zSlider.addChangeListener(this);
	    zSlider.setOpaque(false);
	    constVar.addItemListener(this);
	    constVar.setOpaque(false);
	    Font f = constVar.getFont().deriveFont(10.0f);
	    lineVisible.addItemListener(this);
	    lineVisible.setFont(f);
	    lineVisible.setOpaque(false);
	    gridVisible.addItemListener(this); 
	    gridVisible.setFont(f);
	    gridVisible.setOpaque(false);
	    changeView.addItemListener(this);
	    changeView.setFont(f);
	    changeView.setOpaque(false);
	
	    // Add components with appropriate constraints
	    c.fill = GridBagConstraints.VERTICAL;
	    // The slider spans four rows on the left, and each of the other controls fills the rest of
	    // one row.
	    c.gridheight = 4;
	    gridbag.setConstraints(zSlider, c);
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.weightx = 1;
	    c.gridheight = 1;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    gridbag.setConstraints(constVar, c);
	    gridbag.setConstraints(lineVisible, c);
	    gridbag.setConstraints(gridVisible,c);
	    gridbag.setConstraints(changeView, c);
	    add(zSlider);
	    add(constVar);
	    add(lineVisible);
	    add(gridVisible);
	    add(changeView);
	
	    // Initialize utility variables
	    format = new DecimalFormat("0.00");
	    // Both lines start without points; setTVal and setPVal fill them.
	    line3D = new Line((Point3D [])null, parent.getPlotPanel(), Color.red);
	    line2D = new Line((Point2D.Double [])null, parent.polarPlot, Color.blue);
	  }
	  
	  public void setEnabled(boolean val) 
	  {
	    super.setEnabled(val);
	    zSlider.setEnabled(val);
	    constVar.setEnabled(val);
	    lineVisible.setEnabled(val);
	    gridVisible.setEnabled(val);
	    changeView.setEnabled(val);
	  }
	  
	  public void itemStateChanged(ItemEvent e) 
	  {
	    appTool.updatePlot();
	  }
	  
	  public void stateChanged(ChangeEvent e) 
	  {
	    // Slider events before the first accepted input are ignored.
	    if (appTool.function == null) 
	    {
	      return;
	    }
	
	    int val = ((JSlider)e.getSource()).getValue();
	    if (constVar.getSelectedItem() == appTool.indVar1) 
	    {
	      // Maps slider percent to the range; for example, θ in [0, 2π] with val = 25 gives π/2.
	      sliderVal = (appTool.tmax - appTool.tmin)*val/100.0 + appTool.tmin;
	      setTVal();
	    } 
	    else 
	    {
	      sliderVal = (appTool.pmax - appTool.pmin)*val/100.0 + appTool.pmin;
	      setPVal();
	    }
	    
	    // Keeps the view facing the section plane while the slider moves.
	    if (changeView.isSelected()) viewPlane();
	  }

	  /**
	   * Same percent-to-range mapping as stateChanged, but it reads the slider directly so a full
	   * rebuild uses its current position.
	   */
	  public void setSliderVal() 
	  {
	    int val = zSlider.getValue();
	    if (constVar.getSelectedItem() == appTool.indVar1) 
	    {
	      sliderVal = (appTool.tmax - appTool.tmin)*val/100.0 + appTool.tmin;
	    } 
	    else 
	    {
	      sliderVal = (appTool.pmax - appTool.pmin)*val/100.0 + appTool.pmin;
	    }  
	  }
	
	  public void updateCSect() 
	  {
	    if (appTool.function == null) 
	    {
	      return;
	    }
	    setSliderVal();
	
	    line3D.setLineColor(appTool.lineColor);
	    // Fresh arrays on each rebuild; setTVal and setPVal create the points lazily.
	    pts3D = new Point3D[100];
	    pts2D = new Point2D.Double[100];
	   
	    // Get the dimensions of the plot panel
	    xmax = appTool.getPlotPanel().getXMax();
	    xmin = appTool.getPlotPanel().getXMin();
	    ymax = appTool.getPlotPanel().getYMax();
	    ymin = appTool.getPlotPanel().getYMin();
	    zmax = appTool.getPlotPanel().getZMax();
	    zmin = appTool.getPlotPanel().getZMin();
	    // The last grid goes before a new one is made, also when a rejected input left the plot.
	    appTool.getPlotPanel().removeGraphicsObject(surface);
	    
	    if (constVar.getSelectedItem() == appTool.indVar1) 
	    {
	      // With θ fixed, the polar panel takes the z range horizontally and the y range
	      // vertically.
	      appTool.polarPlot.setPlotBounds(zmin, zmax, ymin, ymax);
	      appTool.polarPlot.oneToOne();
	      if (gridVisible.isSelected())
	      {
	        surface = createPGrid();
	        // When grid display is on, a new grid surface replaces the last one on every rebuild.
	        appTool.getPlotPanel().addGraphicsObject(surface);
	      }
	      setTVal();
	    }
	    else 
	    {
	      // With φ fixed, the polar panel uses the x and y ranges.
	      appTool.polarPlot.setPlotBounds(xmin, xmax, ymin, ymax);
	      appTool.polarPlot.oneToOne();
	      if (gridVisible.isSelected())
	      {
	        surface = createTGrid();
	        appTool.getPlotPanel().addGraphicsObject(surface);
	      }
	      setPVal();
	    }
	    if (changeView.isSelected()) viewPlane();
	  }
	  
	  public void viewPlane() 
	  {
	    double[][] basis;
	    if (constVar.getSelectedItem() == appTool.indVar2)
	    {
	      // With φ fixed the basis does not depend on sliderVal; with θ fixed its rows are built
	      // from cos θ and sin θ, so the view turns along with the section plane.
	      basis = new double [][]{{1,0,0},{0,-1,0},{0,0,1}};
	    } 
	    else 
	    {
	      basis = new double [][]{{0,-Math.cos(sliderVal),-Math.sin(sliderVal)},
                              {0,-Math.sin(sliderVal),Math.cos(sliderVal)},
                              {1,0,0}};
	    }
	    appTool.getPlot3DPanel().setScreenBasis(basis);
    }
	  
	  public void setTVal() 
	  {
	    appTool.polarPlot.setTitle("Theta = " + format.format(sliderVal));	
      // The outer grid radius, 10 steps, reaches the larger of xmax and -xmin; for example, x in
      // [-3, 2] gives a step of 0.3 and a radius of 3.
      double rStep = Math.max(xmax, -xmin)/10.0;

      // The 2d grid
      if (gridVisible.isSelected())
      {
	      for(int r = 0; r < 11; r++) 
	      {
	        for(int phi = 0; phi < 21; phi++) 
          {
	          // Rows are skipped until a grid has been built.
	          if (gridPoints[r][phi] == null) break;
	          // Turns the xz-plane grid about the z axis to azimuth θ, leaving the z values set by
	          // createPGrid.
	          gridPoints[r][phi].x = 
	            Math.cos(sliderVal)*(r*rStep);
	          gridPoints[r][phi].y = 
	            Math.sin(sliderVal)*(r*rStep);
	        }
	      }
      }
	    
	    try 
	    {
	      Function funcAtT = 
	        appTool.function.evaluateOneVar(appTool.indVar1, sliderVal);
	      // There are 100 samples in 99 steps, so i = 99 lands on pmax.
	      double pDelta = (appTool.pmax - appTool.pmin)/99.0;
	      double val;
	
	      for(int i = 0; i < 100; i++) 
	      {
	        if (pts2D[i] == null) 
          {
	          pts2D[i] = new Point2D.Double();
	        }
	        double p = appTool.pmin + i*pDelta;
	        val = funcAtT.evaluate(appTool.indVar2, p);
	        // In the polar panel φ is drawn as the angle from the horizontal axis.
	        pts2D[i].x =  val*Math.cos(p);
	        pts2D[i].y =  val*Math.sin(p);
	        
          if (lineVisible.isSelected())
          {
           
  	        if (pts3D[i] == null)
  	        {
  	          pts3D[i] = new Point3D();
  	        }
  	        // Same spherical mapping as createGraphicsComponent, with θ held at sliderVal.
  	        pts3D[i].x = val*Math.cos(sliderVal)*Math.sin(p);
  	        pts3D[i].y = val*Math.sin(p)*Math.sin(sliderVal);
  	        pts3D[i].z = val*Math.cos(p);
          }
	      }
	    
	    // Now with pts found, render the curve
	      line2D.setPoints(pts2D);
        appTool.polarPlot.addGraphicsObject(line2D);
        appTool.polarPlot.repaint();
	      
        if (lineVisible.isSelected())
        {
          // And render in 3D space
          line3D.setPoints(pts3D);
          appTool.getPlotPanel().addGraphicsObject(line3D);
        }
        else
        {
          // With the line hidden, the 3D curve is taken off the plot rather than left stale.
          appTool.getPlotPanel().removeGraphicsObject(line3D);
        }
	      appTool.getPlotPanel().repaint();
	    } 
	    catch(VariableUndefinedException vue) 
	    {
	      // Only these two exception types are caught; the message is printed and the setPoints
	      // calls are skipped for this update.
	      System.out.println(vue);
	    } 
	    catch(UnacceptableVariableException uve) 
	    {
	      System.out.println(uve);
	    }
	  }
	
	  public void setPVal() 
	  {
	    appTool.polarPlot.setTitle("Phi = " + format.format(sliderVal));
      double rStep = Math.max(xmax, -xmin)/10.0;
	    
      // The 2d grid
      if (gridVisible.isSelected())
      {
	      for(int r = 0; r < 11; r++) 
	      {
	        for(int theta = 0; theta < 21; theta++) 
          {
	          if (gridPoints[r][theta] == null) break;
	          // Bends the flat disc into the cone at polar angle φ; at φ = π/2 it stays flat at z
	          // = 0, and at φ = π/4 it opens upward.
	          gridPoints[r][theta].x = 
	            r*rStep*Math.cos(Math.PI*theta/10.0)*Math.sin(sliderVal);
	          gridPoints[r][theta].y = 
	            r*rStep*Math.sin(Math.PI*theta/10.0)*Math.sin(sliderVal);
	          gridPoints[r][theta].z = 
	            r*rStep*(Math.cos(sliderVal));
	        }
	      }
      }
	      
	    try 
	    {
	      Function funcAtP = 
	        appTool.function.evaluateOneVar(appTool.indVar2, sliderVal);
	      // 100 samples across 99 steps, so i = 99 lands on tmax.
	      double tDelta = (appTool.tmax - appTool.tmin)/99.0;
	      double val;
	
	      for(int i = 0; i < 100; i++) 
	      {
	        if (pts2D[i] == null) 
          { 
	          pts2D[i] = new Point2D.Double();
	        }
	        double t = appTool.tmin + i*tDelta;
	        val = funcAtP.evaluate(appTool.indVar1, t);
	        pts2D[i].x = val*Math.cos(t);
	        pts2D[i].y = val*Math.sin(t);
	        if (lineVisible.isSelected())
	        {
	          if (pts3D[i] == null)
  	        {
  	          pts3D[i] = new Point3D();
  	        }
  	        // Spherical mapping with φ held at sliderVal.
  	        pts3D[i].x = val*Math.cos(t)*Math.sin(sliderVal);
  	        pts3D[i].y = val*Math.sin(t)*Math.sin(sliderVal);
  	        pts3D[i].z = val*Math.cos(sliderVal);
  	      }
	      }
	    
	    // Now with pts found, render the curve
	      line2D.setPoints(pts2D);
        appTool.polarPlot.addGraphicsObject(line2D);
        appTool.polarPlot.repaint();
        
        if (lineVisible.isSelected())
        {
          // And render in 3D space
          line3D.setPoints(pts3D);
          appTool.getPlotPanel().addGraphicsObject(line3D);
        }
        else
        {
          appTool.getPlotPanel().removeGraphicsObject(line3D);
        }
	      appTool.getPlotPanel().repaint();
	    } 
	    catch(VariableUndefinedException vue) 
	    {
	      System.out.println(vue);
	    } 
	    catch(UnacceptableVariableException uve) 
	    {
	      System.out.println(uve);
  	  }
	  }
	  
    /**
     * Builds a flat disc in the xy plane: ring j has radius j·rStep, and column k sits at angle
     * kπ/10, so k = 20 returns to angle 0 and closes the disc.
     */
    public Surface createTGrid()
    {
      double r;
      double rStep = Math.max(xmax, -xmin)/10.0;
      
      for(int j = 0; j < 11; j++)
      {
        for(int k = 0; k < 21; k++)
        {
          r = j*rStep;
          gridPoints[j][k] = new Point3D
                                 (
                                   r*Math.cos(Math.PI*k/10.0),
                                   r*Math.sin(Math.PI*k/10.0),
                                   0
                                 );
        }
      }
      // Opaque grids are shaded in gridColor; wire-frame grids draw their edges in plotColor.
      if(appTool.renderOption.equals("Opaque"))
      {
        Surface grid = new Surface(gridPoints, appTool.getPlot3DPanel(), null,
                         appTool.gridColor);
        grid.setRenderOption(1);
        grid.setColoredPolygons(true);
        grid.setColoredEdges(false);
        return grid;
      }
      else
      {
        Surface grid = new Surface(gridPoints, appTool.getPlot3DPanel(), null,
        appTool.plotColor);
        grid.setRenderOption(2);
        grid.setColoredPolygons(false);
        grid.setColoredEdges(true);
        return grid;
      }
    }
    
    /**
     * Builds a flat grid in the xz plane. x runs from 0 to 10·rStep, and z runs from the plot's zmin
     * to zmax in 20 steps; for example, z in [-1, 1] gives zStep = 0.1.
     */
    public Surface createPGrid()
    {
      double rBound, z;
      double zStep = (zmax - zmin)/20.0;
      double rStep = Math.max(xmax, -xmin)/10.0;
      
      for(int j = 0; j < 11; j++)
      {
        for(int k = 0; k < 21; k++)
        {
          // rBound is the distance from the z axis, which setTVal later turns to azimuth θ.
          rBound = j*rStep;
          z = k*zStep + zmin;
          gridPoints[j][k] = new Point3D(rBound, 0, z);
        }
      }  
    
      if(appTool.renderOption.equals("Opaque"))
      {
        Surface grid = new Surface(gridPoints, appTool.getPlot3DPanel(), null,
                         appTool.gridColor);
        grid.setRenderOption(1);
        grid.setColoredPolygons(true);
        grid.setColoredEdges(false);
        return grid;
      }
      else
      {
        Surface grid = new Surface(gridPoints, appTool.getPlot3DPanel(), null,
        appTool.plotColor);
        grid.setRenderOption(2);
        grid.setColoredPolygons(false);
        grid.setColoredEdges(true);
        return grid;
      } 
    }
  }
}
