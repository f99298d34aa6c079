/*
 * Plots a surface r = f(θ, z) in cylindrical coordinates and lets the user take a slice of it at a
 * fixed θ or a fixed z. verifyInput copies the parsed form map into fields.
 * createGraphicsComponent then samples the function on a 27×27 grid of θ and z and turns each
 * sample into x, y, z for a Surface. After each plot update, the nested CSectHandler reads the
 * same fields to draw the slice as a curve in the 2D polar panel. It can also show the slice as a
 * 3D line and a grid plane, and turn the 3D view to face it. Until a function has been read, the
 * handler's update and slider methods return at once.
 */
package math.graphing.cylindrical;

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

public class CylAppTool extends Graphics3DPanel {
	//Input variables
	private Function function;
	/**
	 * These Variable objects are compared by reference with the combo box selection in
	 * CSectHandler, so they must not be replaced after the handler is built.
	 */
	private Variable indVar1; //Theta
	private Variable indVar2; //z
	private Color plotColor;
	private Color gridColor;
	private Color lineColor;
	private String renderOption;
	private String colorOption;
	private String polyColorOption;

	//Plot variables
	private double zmin;
	private double zmax;
	/**
	 * Number of mesh intervals per axis; the surface uses meshLen + 1 = 27 samples along θ and
	 * along z, so both range ends are sampled.
	 */
	private final static int meshLen = 26;
	private double tmin;
	private double tmax;
	private CSectHandler cSectHandler;
	private CylPlot2DPanel polarPlot;

	//Constants
	private static final int MESH_MIN = 1;
	private static final int MESH_MAX = 1000;

	/**
	 * The variables and polarPlot must exist before CSectHandler is built, because its constructor
	 * puts indVar1 and indVar2 into its combo box and binds its 2D line to polarPlot.
	 */
	public CylAppTool(String title, CylAppInput input) {
		super(title, input);
		//use fixed place nodes for this application
		useDynamicMesh(false);

		try {
			indVar1 = new Variable("\u03B8");
			indVar2 = new Variable("z");
		} catch (Exception exc) {} //Impossible because we're creating variables from fixed strings

		getInputPanel().setParent(this);
		polarPlot = new CylPlot2DPanel(getPlot3DPanel());
		cSectHandler = new CSectHandler(this);
		polarPlot.setPreferredSize(new Dimension(100,100));
		// The polar plot takes the place of the 3D panel's floating axes at the top of the axes
		// panel, with the cross-section controls below it.
		getAxesPanel().remove(getPlot3DPanel().getFloatingAxes());
		getAxesPanel().add(polarPlot, BorderLayout.NORTH);
		getAxesPanel().add(cSectHandler, BorderLayout.SOUTH);
		input.addAgain(new PointPlotter(this, cSectHandler));
	}

	public CylAppTool(String title) {
		this(title, new CylAppInput());
	}
	
	public void buildMenu(JInternalFrame frame) {}

	/**
	 * The superclass rebuilds the surface first; then the slice controls are enabled and the slice
	 * is redrawn from the function, ranges and plot bounds as they stand after that rebuild.
	 */
	public void updatePlot() {
		super.updatePlot();
		cSectHandler.setEnabled(true);
		cSectHandler.updateCSect();
	}

	/**
	 * Entry [i][j] sits at θ = tmin + i·tstep, z = zmin + j·zstep and becomes (r cos θ, r sin θ,
	 * z); with θ in [0, 2π] and z in [0, 1], tstep = 2π/26 ≈ 0.242 and zstep = 1/26.
	 */
	public GraphicsComponent createGraphicsComponent() {
		double tstep = (tmax - tmin) / meshLen;
		double zstep = (zmax - zmin) / meshLen;

		Point3D[][] meshPoints = new Point3D[meshLen + 1][meshLen + 1];
		for (int i = 0; i <= meshLen; ++i) {
			for (int j = 0; j <= meshLen; ++j) {
				try {
					double r = function.evaluate(indVar1, i*tstep + tmin, indVar2, j*zstep + zmin);
					meshPoints[i][j] = new Point3D(r*Math.cos(i*tstep + tmin),
								       r*Math.sin(i*tstep + tmin),
								       j*zstep + zmin);
				} catch (Exception exc) {
					// A failed evaluation reports the error and leaves that mesh entry null, and
					// the loops go on with the remaining points.
					errorMessage("Error evaluating function\n" + exc.getMessage());
				}
			}
		}
		
		VariableSet indVars = new VariableSet();
		indVars.add(indVar1);
		indVars.add(indVar2);
		try {
			// Asymptotes are searched over both independent variables and handed to the Surface
			// together with the mesh.
			LinkedList asymptotes = function.findAsymptotes(indVars);
			Surface surface = new Surface(meshPoints, getPlot3DPanel(), asymptotes, plotColor);
			surface.setForeground(plotColor);
			// "Opaque" selects render option 1 with filled, colored polygons; any other value
			// selects option 2, where only the edges carry color.
			if (renderOption.equals("Opaque")) {
				surface.setRenderOption(1);
				surface.setColoredPolygons(true);
				surface.setColoredEdges(false);
			} else {
				surface.setRenderOption(2);
				surface.setColoredPolygons(false);
				surface.setColoredEdges(true);
			}
			// Surfaces are numbered by how many graphics objects the plot panel holds at this
			// moment.
			surface.setTitle("Surface " + getPlotPanel().getNumGraphicsObjects());
			return surface;
		} catch (SyntaxException exc) {
			// A SyntaxException from findAsymptotes only prints a message, and null is returned
			// instead of a surface.
			System.out.println("Syntax Exception");
			return null;
		}
	}

	/**
	 * Fields are assigned in the order they are read, so an exception part way through leaves the
	 * later fields with their earlier values. A missing TMIN, TMAX, ZMIN or ZMAX entry fails at
	 * doubleValue with a NullPointerException.
	 */
	public Map verifyInput() throws Exception {
		Map map = collectInput();
		
		function = (Function)map.get("FUNCTION");
		//maximum number of variables allowed in this program
		Verifier.checkFunction(function, indVar1, indVar2);

		tmin = ((Double)map.get("TMIN")).doubleValue();
		tmax = ((Double)map.get("TMAX")).doubleValue();
		Verifier.checkRange(tmin, tmax);
		zmin = ((Double)map.get("ZMIN")).doubleValue();
		zmax = ((Double)map.get("ZMAX")).doubleValue();
		Verifier.checkRange(zmin, zmax);
		// The plot panel's z bounds are taken straight from the entered z range.
		getPlotPanel().setZMin(zmin);
		getPlotPanel().setZMax(zmax);
		
		renderOption = (String)map.get("SURFACE_TYPE");
		colorOption = (String)map.get("COLOR_OPTION");
		polyColorOption = (String)map.get("POLY_COLOR_OPTION");
		
		getPlot3DPanel().setAxisLabels((String)map.get("X_AXIS_LABEL"),
					       (String)map.get("Y_AXIS_LABEL"),
					       (String)map.get("Z_AXIS_LABEL"));
		plotColor = (Color)map.get("PLOT_COLOR");
		gridColor = (Color)map.get("GRID_COLOR");
		lineColor = (Color)map.get("LINE_COLOR");

		return map;
	}
	
	/**
	 * The map is not used here: x and y go back to the panel defaults and then get equal scale,
	 * while z bounds were already set in verifyInput.
	 */
	public void calculatePlotBounds(Map map) {
		getPlot3DPanel().defaultX();
		getPlot3DPanel().defaultY();
		getPlot3DPanel().xyOneToOne();
	}

	/**
	 * Control panel for the slice. The slider picks a value for the variable chosen in the combo
	 * box, which is held constant, and the check boxes toggle the 3D line, the grid plane and the
	 * aligned view. It reads the outer tool's function, ranges and colors directly, and it owns
	 * the line and grid objects it adds to the plots.
	 */
	public static class CSectHandler extends JPanel implements ChangeListener, ItemListener {
		private Line line3D;
		private Line line2D;
		/**
		 * An 11×11 grid plane that createTGrid or createZGrid rebuilds and that setTVal or setZVal
		 * then moves in place.
		 */
		private Point3D[][] gridPoints;
		/**
		 * 100 samples of the current slice, allocated anew on each updateCSect and filled by
		 * setTVal or setZVal.
		 */
		private Point3D[] pts3D;
		private Point2D.Double[] pts2D;
		private Surface surface;
		private DecimalFormat format;

		private JComboBox constVar;
		private JCheckBox lineVisible;
		private JCheckBox changeView;
		private JCheckBox gridVisible;
		private JSlider zSlider;
		/**
		 * Plot bounds cached by updateCSect; they set the grid extent and the radius step.
		 */
		private double xmax;
		private double xmin;
		private double ymax;
		private double ymin;
		/**
		 * Current constant value of θ or z, mapped from the slider's position between 0 and 100.
		 */
		private double sliderVal;
		private final CylAppTool app;

		public CSectHandler(CylAppTool app) {
			this.app = app;

			line3D = null;
			line2D = null;
			gridPoints = new Point3D[11][11];
			format = null;
			sliderVal = 0;

			CompoundBorder border =
					BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
									BorderFactory.createRaisedBevelBorder());
			GridBagLayout layout = new GridBagLayout();
			GridBagConstraints constraints = new GridBagConstraints();

			setBorder(border);
			setLayout(layout);
			setPreferredSize(new Dimension(100,100));

			//create beginning objects
			zSlider = new JSlider(JSlider.VERTICAL, 0, 100, 50);
			// The combo box holds the tool's own Variable objects, so the == checks against
			// app.indVar1 elsewhere compare identity.
			constVar = new JComboBox(new Variable[] {app.indVar1, app.indVar2});
			lineVisible = new JCheckBox("Show Line");
			gridVisible = new JCheckBox("Show Grid");
			changeView = new JCheckBox("View");

			//configure beginning objects
			zSlider.addChangeListener(this);
			zSlider.setOpaque(false);
			constVar.addItemListener(this);
			constVar.setOpaque(false);
			Font font = constVar.getFont().deriveFont((float)10);
			lineVisible.addItemListener(this);
			lineVisible.setFont(font);
			lineVisible.setOpaque(false);
			gridVisible.addItemListener(this);
			gridVisible.setFont(font);
			gridVisible.setOpaque(false);
			changeView.addItemListener(this);
			changeView.setFont(font);
			changeView.setOpaque(false);
			
			//configure layout
			constraints.fill = GridBagConstraints.VERTICAL;
			// The slider spans four rows on the left, and each of the four controls added after it
			// ends its row and stretches across the remaining width.
			constraints.gridheight = 4;
			layout.setConstraints(zSlider, constraints);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.weightx = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints(constVar, constraints);
			layout.setConstraints(lineVisible, constraints);
			layout.setConstraints(gridVisible, constraints);
			layout.setConstraints(changeView, constraints);
			
			//add objects to panel
			add(zSlider);
			add(constVar);
			add(lineVisible);
			add(gridVisible);
			add(changeView);

			format = new DecimalFormat("0.00");
			// Both lines start with no points; updateCSect replaces line3D's color with the tool's
			// line color.
			line3D = new Line((Point3D[])null, app.getPlotPanel(), Color.red);
			line2D = new Line((Point2D.Double[])null, app.polarPlot, Color.blue);
		}

		/**
		 * Each child control is switched as well, because enabling or disabling a Swing container
		 * does not reach its children.
		 */
		public void setEnabled(boolean b) {
			super.setEnabled(b);
			zSlider.setEnabled(b);
			constVar.setEnabled(b);
			lineVisible.setEnabled(b);
			gridVisible.setEnabled(b);
			changeView.setEnabled(b);
		}

		/**
		 * Any check box or combo box change rebuilds the whole plot, which ends in updateCSect
		 * recreating the grid and the curve.
		 */
		public void itemStateChanged(ItemEvent e) {
			app.updatePlot();
		}

		/**
		 * A slider move only recomputes the constant value and moves the existing grid and curve;
		 * the grid is not rebuilt. With θ in [0, 2π] and the slider at 25, sliderVal = 2π·25/100 ≈
		 * 1.571.
		 */
		public void stateChanged(ChangeEvent e) {
			if (app.function == null)
				return;

			JSlider slider = (JSlider)e.getSource();
			int val = slider.getValue();

			if (constVar.getSelectedItem() == app.indVar1) {
				sliderVal = app.tmin + (app.tmax - app.tmin)*val/100.0;
				setTVal();
			} else {
				sliderVal = app.zmin + (app.zmax - app.zmin)*val/100.0;
				setZVal();
			}

			if (changeView.isSelected())
				viewPlane();
		}

		/**
		 * Uses the same mapping as stateChanged but reads zSlider directly, for use when no slider
		 * event is at hand.
		 */
		public void setSliderVal() {
			int val = zSlider.getValue();
			if (constVar.getSelectedItem() == app.indVar1)
				sliderVal = app.tmin + (app.tmax - app.tmin)*val/100.0;
			else
				sliderVal = app.zmin + (app.zmax - app.zmin)*val/100.0;
		}

		/**
		 * Labels and sliderVal are set first, and the plot bounds are cached before a grid is
		 * built from them. setTVal or setZVal run after the new grid exists, so they move its
		 * points to the current value.
		 */
		public void updateCSect() {
			if (app.function == null)
				return;

			setLabels();
			setSliderVal();
			line3D.setLineColor(app.lineColor);

			pts3D = new Point3D[100];
			pts2D = new Point2D.Double[100];

			xmax = app.getPlotPanel().getXMax();
			xmin = app.getPlotPanel().getXMin();
			ymax = app.getPlotPanel().getYMax();
			ymin = app.getPlotPanel().getYMin();
			// The last grid goes before a new one is made, also when a rejected input left the plot.
			app.getPlotPanel().removeGraphicsObject(surface);
			if (constVar.getSelectedItem() == app.indVar1) {
				// For a fixed θ the 2D plot shows z across and r up, so its vertical range reuses
				// the 3D x range.
				app.polarPlot.setPlotBounds(app.zmin, app.zmax, xmin, xmax);
				if (gridVisible.isSelected()) {
					surface = createTGrid();
					app.getPlotPanel().addGraphicsObject(surface);
				}
				setTVal();
			} else {
				// For a fixed z the 2D plot shows the xy slice at equal scale.
				app.polarPlot.setPlotBounds(xmin, xmax, ymin, ymax);
				app.polarPlot.oneToOne();
				if (gridVisible.isSelected()) {
					surface = createZGrid();
					app.getPlotPanel().addGraphicsObject(surface);
				}
				setZVal();
			}

			if (changeView.isSelected())
				viewPlane();
		}

		/**
		 * For θ the rows turn with sliderVal; at θ = 0 they are (0,-1,0), (0,0,1) and (1,0,0). For
		 * z a fixed basis with the y row negated is used.
		 */
		public void viewPlane() {
			double[][] screenBasis;

			if (constVar.getSelectedItem() == app.indVar1) {
				double[] row1 = {0, -Math.cos(sliderVal), -Math.sin(sliderVal)};
				double[] row2 = {0, -Math.sin(sliderVal), Math.cos(sliderVal)};
				double[] row3 = {1, 0, 0};
				screenBasis = new double[][] {row1, row2, row3};
			} else {
				double[] row1 = {1, 0, 0};
				double[] row2 = {0, -1, 0};
				double[] row3 = {0, 0, 1};
				screenBasis = new double[][] {row1, row2, row3};
			}
			app.getPlot3DPanel().setScreenBasis(screenBasis);
		}

		/**
		 * Lifts the grid plane to height sliderVal, then fixes z in the function and samples θ to
		 * draw the curve in polar form.
		 */
		public void setZVal() {
			app.polarPlot.setTitle("Z = " + format.format(sliderVal));

			if (gridVisible.isSelected()) {
				for (int i = 0; i < 11; ++i) {
					// The loop stops at the first null entry, so nothing moves before a grid has
					// been built.
					for (int j = 0; j < 11 && gridPoints[i][j] != null; ++j) {
						gridPoints[i][j].z = sliderVal;
					}
				}
			}

			try {
				Function f2 = app.function.evaluateOneVar(app.indVar2, sliderVal);
				// i runs 0..99 in 99 steps, so the last sample lands on tmax and a full turn
				// closes.
				double tstep = (app.tmax - app.tmin)/99;
				for (int i = 0; i < 100; ++i) {
					if (pts2D[i] == null)
						pts2D[i] = new Point2D.Double();
					double t = app.tmin + i*tstep;
					pts2D[i].x = Math.cos(t)*f2.evaluate(app.indVar1, t);
					pts2D[i].y = Math.sin(t)*f2.evaluate(app.indVar1, t);
					// The 3D copy has the same x and y and lies at height sliderVal.
					if (lineVisible.isSelected()) {
						if (pts3D[i] == null)
							pts3D[i] = new Point3D();
						pts3D[i].x = pts2D[i].x;
						pts3D[i].y = pts2D[i].y;
						pts3D[i].z = sliderVal;
					}
				}

				line2D.setPoints(pts2D);
				app.polarPlot.addGraphicsObject(line2D);
				app.polarPlot.repaint();

				// When the line is hidden it is removed from the 3D plot, so old points are not
				// left on screen.
				if (lineVisible.isSelected()) {
					line3D.setPoints(pts3D);
					app.getPlotPanel().addGraphicsObject(line3D);
				} else
					app.getPlotPanel().removeGraphicsObject(line3D);

				app.getPlotPanel().repaint();
			} catch (VariableUndefinedException exc) {
				// Evaluation errors are only printed, and setPoints is skipped for this call.
				System.out.println(exc);
			} catch (UnacceptableVariableException exc) {
				System.out.println(exc);
			}
		}

		/**
		 * Turns the grid plane to angle sliderVal and draws r against z along that half-plane.
		 */
		public void setTVal() {
			app.polarPlot.setTitle("Theta = " + format.format(sliderVal));

			// The radius reaches the larger of xmax and -xmin in 10 steps; with xmin = -5 and xmax
			// = 4 the step is 0.5, so grid radii run from 0 to 5.
			double rstep = Math.max(xmax, -xmin)/10;
			if (gridVisible.isSelected()) {
				for (int i = 0; i < 11; ++i) {
					for (int j = 0; j < 11 && gridPoints[i][j] != null; ++j) {
						// Each point keeps its z and is rotated from radius i·rstep to angle
						// sliderVal.
						gridPoints[i][j].x = Math.cos(sliderVal)*(i*rstep);
						gridPoints[i][j].y = Math.sin(sliderVal)*(i*rstep);
					}
				}
			}

			try {
				Function f2 = app.function.evaluateOneVar(app.indVar1, sliderVal);
				// 100 samples cover zmin to zmax inclusive; with z in [0, 9.9] the step is 0.1,
				// and i = 99 gives 9.9.
				double zstep = (app.zmax - app.zmin)/99;
				for (int i = 0; i < 100; ++i) {
					if (pts2D[i] == null)
						pts2D[i] = new Point2D.Double();
					double z = app.zmin + i*zstep;
					pts2D[i].x = z;
					pts2D[i].y = f2.evaluate(app.indVar2, z);
					if (lineVisible.isSelected()) {
						if (pts3D[i] == null)
							pts3D[i] = new Point3D();
						// r is turned back into Cartesian form at angle sliderVal.
						pts3D[i].x = pts2D[i].y*Math.cos(sliderVal);
						pts3D[i].y = pts2D[i].y*Math.sin(sliderVal);
						pts3D[i].z = z;
					}
				}

				line2D.setPoints(pts2D);
				app.polarPlot.addGraphicsObject(line2D);
				app.polarPlot.repaint();

				if (lineVisible.isSelected()) {
					line3D.setPoints(pts3D);
					app.getPlotPanel().addGraphicsObject(line3D);
				} else
					app.getPlotPanel().removeGraphicsObject(line3D);

				app.getPlotPanel().repaint();
			} catch (VariableUndefinedException exc) {
				System.out.println(exc);
			} catch (UnacceptableVariableException exc) {
				System.out.println(exc);
			}
		}

		/**
		 * These are the axis names that CylPlot2DPanel.paintComponent draws.
		 */
		public void setLabels() {
			if (constVar.getSelectedItem() == app.indVar1)
				app.polarPlot.setLabels("z", "r");
			else
				app.polarPlot.setLabels("x", "y");
		}

		/**
		 * Builds the grid in the half-plane y = 0 (θ = 0), with radius from 0 to 10·rstep and z
		 * from zmin to zmax in tenths; setTVal then rotates it. Opaque rendering uses gridColor
		 * with filled polygons; otherwise plotColor with colored edges.
		 */
		public Surface createTGrid() {
			//create a grid in theta
			double zstep = (app.zmax - app.zmin)/10;
			double rstep = Math.max(xmax, -xmin)/10;
			for (int i = 0; i < 11; ++i) {
				for (int j = 0; j < 11; ++j) {
					gridPoints[i][j] = new Point3D(i*rstep, 0.0, j*zstep + app.zmin);
				}
			}

			if (app.renderOption.equals("Opaque")) {
				Surface surface = new Surface(gridPoints, app.getPlot3DPanel(), null, app.gridColor);
				surface.setRenderOption(1);
				surface.setColoredPolygons(true);
				surface.setColoredEdges(false);
				return surface;
			} else {
				Surface surface = new Surface(gridPoints, app.getPlot3DPanel(), null, app.plotColor);
				surface.setRenderOption(2);
				surface.setColoredPolygons(false);
				surface.setColoredEdges(true);
				return surface;
			}
		}

		/**
		 * Builds an 11×11 grid over the cached x and y bounds at z = 0, which setZVal then lifts;
		 * with x in [-10, 10] the step is 2. Colors follow the same rule as createTGrid.
		 */
		public Surface createZGrid() {
			//create a grid in z
			double xstep = (xmax - xmin)/10;
			double ystep = (ymax - ymin)/10;
			for (int i = 0; i < 11; ++i) {
				for (int j = 0; j < 11; ++j) {
					gridPoints[i][j] = new Point3D(i*xstep+xmin, j*ystep+ymin, 0.0);
				}
			}

			if (app.renderOption.equals("Opaque")) {
				Surface surface = new Surface(gridPoints, app.getPlot3DPanel(), null, app.gridColor);
				surface.setRenderOption(1);
				surface.setColoredPolygons(true);
				surface.setColoredEdges(false);
				return surface;
			} else {
				Surface surface = new Surface(gridPoints, app.getPlot3DPanel(), null, app.plotColor);
				surface.setRenderOption(2);
				surface.setColoredPolygons(false);
				surface.setColoredEdges(true);
				return surface;
			}
		}
	}
}
