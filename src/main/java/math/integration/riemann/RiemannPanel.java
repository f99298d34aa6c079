/*
 * Plot tool that ties the Riemann input, options and answer overlay together. updatePanel clears
 * the plot and re-reads the function. It then fills a fixed pool of Trapazoid elements for the
 * chosen rule, adds them and the function curve to the plot, and totals their areas and sums into
 * the RiemannAnswer next to a numeric integral. A click highlights the element under the pointer,
 * and a drag highlights a range of elements; each then recomputes the highlighted totals.
 * numberObjects marks how many pool entries are live, and entries beyond it are kept unfilled so
 * they never count as highlighted.
 */
package math.integration.riemann;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

public final class RiemannPanel extends Plot2DTool implements MouseMotionListener, MouseListener {

	// CLASS ATTRIBUTES

	private Function function;
	private Variable indVar;

	/**
	 * Anchor of the current drag. A click or mouse release clears it, so the next drag starts a
	 * new range.
	 */
	private Point2D.Double startClick;
	/**
	 * Only its x follows the mouse during a drag; its y stays at the anchor's value.
	 */
	private Point2D.Double currentClick;

	/**
	 * Allocated once at MAX_NUMBER_OBJECTS and reused on every recompute. Only the first
	 * numberObjects entries are current.
	 */
	private Trapazoid[] trapazoids;
	private int numberObjects;

	// REFERENCES
	
	private RiemannInput inputPanel;
	private Plot2DPanel plotPanel;
	private RiemannAnswer answer;
	
	private JFrame options;

	public RiemannPanel(String title) {

		this(title, new RiemannAnswer ());
	}
	
	public void buildMenu (JInternalFrame parent)   {

		// Puts the shared answer overlay over the internal frame's content, the same way the
		// applet does.
		parent.setGlassPane(answer);
		answer.setVisible(true);
		answer.repaint();

	}

  public RiemannPanel(RiemannAnswer inAnswer) {

		this("Riemann Applet", inAnswer);

	}

	public RiemannPanel(String title, RiemannAnswer inAnswer) {

		super(title, new RiemannInput(), new RiemannOptions());

			// References
			this.inputPanel = (RiemannInput)getInputPanel();
			// setOwner computes the width through getPlotPanel, which relies on the plot panel the
			// superclass constructor has already made.
			inputPanel.setOwner(this);
			answer = inAnswer;

			// Set the reference in the oprions panel to myself and create a new JFrame to hold it
			RiemannOptions opts = (RiemannOptions)getOptionsPanel();
			opts.setOwner(this);
			options = new JFrame("Options for Riemann Applet");
			options.setSize(400, 210);

			options.getContentPane().add(opts);
				
			this.plotPanel = (Plot2DPanel)getPlotPanel();
			
		  // Mouse Listeners
		  plotPanel.addMouseMotionListener(this);
		  plotPanel.addMouseListener(this);

			numberObjects = 0;
		  // Every pool element starts with zero size and is bound to this plot panel. Later passes
		  // only change their position, size and flags.
		  trapazoids = new Trapazoid[RiemannInput.MAX_NUMBER_OBJECTS];
		  for (int i = 0; i < trapazoids.length; i++)   {
			  trapazoids[i] = new Trapazoid(0, 0, 0, 0, 0, Color.GREEN, Color.GRAY, plotPanel);
		  }
	}

	/**
	 * updateObjects adds the elements to the plot list before the function's own component is
	 * returned, so updatePanel adds the curve after the elements. It returns null when the
	 * function did not parse.
	 */
	public GraphicsComponent createGraphicsComponent() {

		updateObjects();
		updateArea();
		if (function != null) {
			return super.createGraphicsComponent();
		}
		return null;
	}

	/**
	 * Any failure in verifyInput clears function and indVar. newObjectEvaluation then treats this
	 * as zero elements.
	 */
	private void setFunction() {

		try {
			Map input = super.verifyInput();

			function = (Function)input.get("FUNCTION");
			indVar = (Variable)input.get("IND_VARIABLE");
		} catch (Exception e) {
			function = null;
			indVar = null;
			return;
		}

	}

	/**
	 * Clearing first drops the previous pass's elements and curve before they are added again.
	 */
	public void updatePanel() {

		plotPanel.clearGraphicsList();
		plotPanel.addGraphicsObject(createGraphicsComponent());
		updateArea();
		plotPanel.repaint();

	} // updatePanel

	public void showAnswers()   {
		answer.setVisible(true);
	}

	public void hideAnswers()   {
		answer.setVisible(false);
	}

	public void showOptions()   {
		options.setVisible(true);
	}

	public void closeOptions()   {
		options.setVisible(false);
	}

	public void updateObjects() {

		setFunction();
		newObjectEvaluation();

	} // updateObjects

	/**
	 * Element i starts at xMin + i*width. With xMin = -1 and width 0.2, element 3 spans -0.4 to
	 * -0.2. Left endpoint uses f(-0.4), right endpoint uses f(-0.2), midpoint uses f(-0.3), and
	 * trapezoid uses f(-0.4) and f(-0.2) as its two heights.
	 */
	private void newObjectEvaluation() {

		if (function == null) {
			numberObjects = 0;
			return;
		}

		numberObjects = inputPanel.getNumberObjects();
		double width = inputPanel.getWidthObjects();

		double min = plotPanel.getXMin();

		for (int i = 0; i < numberObjects; i++) {

			int option = inputPanel.getLRMOption();

			Trapazoid tmp = trapazoids[i];
			tmp.setDraw(true);

			try   {

				tmp.setY(0);
				tmp.setX(min);
				tmp.setWidth(width);

				if (option == RiemannInput.RIGHT_END) {
					tmp.setHeight1(function.evaluate(indVar, min + width));
					tmp.setHeight2(function.evaluate(indVar, min + width));
				}   else if (option == RiemannInput.LEFT_END)   {
					tmp.setHeight1(function.evaluate(indVar, min));
					tmp.setHeight2(function.evaluate(indVar, min));
				}   else if (option == RiemannInput.MIDDLE)   {
					tmp.setHeight1(function.evaluate(indVar, min + width / 2));
					tmp.setHeight2(function.evaluate(indVar, min + width / 2));
				}   else if (option == RiemannInput.ERROR)   {
					double l = function.evaluate(indVar, min);
					double r = function.evaluate(indVar, min + width) - l;
					tmp.setY(l);
					tmp.setHeight1(r);
					tmp.setHeight2(r);
				}   else if (option == RiemannInput.TRAP)   {
					tmp.setHeight1(function.evaluate(indVar, min));
					tmp.setHeight2(function.evaluate(indVar, min + width));
				}

			}   catch (Exception exc)   {
				// An element that can't be evaluated is not drawn, and its NaN heights make the
				// totals "n/a" instead of keeping the last pass's heights.
				tmp.setDraw(false);
				tmp.setHeight1(Double.NaN);
				tmp.setHeight2(Double.NaN);
			};

			plotPanel.addGraphicsObject(tmp);

			// The left edge advances by repeated addition, so rounding can leave the last right
			// edge slightly off from xMax.
			min += width;

		} // for

		plotPanel.repaint();
	} // newObjectEvaluation

	public void mouseClicked(MouseEvent e) {

		// Nothing has been laid out, so there is nothing to highlight.
		if (numberObjects == 0)   {
			return;
		}

		startClick = plotPanel.getCoords(e);

		plotPanel.getXMin();

		// Only the element whose domain contains the click is filled, which replaces any earlier
		// highlight.
		for (int i = 0; i < numberObjects; i++)   {
			if (trapazoids[i].isWithinDomain(startClick))   {
				trapazoids[i].setFill(true);
			}   else   {
				trapazoids[i].setFill(false);
			}
		}

		// Entries past the live count are cleared too, so a later, larger count does not bring
		// back stale highlights.
		for (int i = numberObjects; i < trapazoids.length; i++)   {
			trapazoids[i].setFill(false);
		}

		startClick = null;

		updateArea();

		plotPanel.repaint();

	} //mouseClicked

	public void mouseDragged(MouseEvent e) {

		if (numberObjects == 0) {
			return;
		}

		// The first drag event fixes the anchor. Later events move only the x of currentClick.
		if (startClick == null) {

			startClick = plotPanel.getCoords(e);
			currentClick = plotPanel.getCoords(e);

		} else {

			currentClick.setLocation(plotPanel.getCoords(e).getX(), currentClick.getY());
		}

		plotPanel.getXMin();

		// Fills every live element that isBetween reports as lying between the anchor and the
		// current point.
		for (int i = 0; i < numberObjects; i++) {

			if (trapazoids[i].isBetween(startClick, currentClick))   {
				trapazoids[i].setFill(true);
			}   else   {
				trapazoids[i].setFill(false);
			}

		}

		for (int i = numberObjects; i < trapazoids.length; i++)   {
			trapazoids[i].setFill(false);
		}

		updateArea();

		plotPanel.repaint();

	} // mouseDragged

	// Update's Riemann Panel's information panel
	public void updateArea() {

		double totalSum = 0.0;
		double totalArea = 0.0;
		double highlightedSum = 0.0;
		double highlightedArea = 0.0;

		for (int i = 0; i < numberObjects; i++) {

			Trapazoid tmp = trapazoids[i];
			double area = tmp.getArea();

			totalArea += area;

			double m = tmp.getSum();

			totalSum += m;

			if (trapazoids[i].isFill()) {

				highlightedArea += area;
				highlightedSum += m;
			}
		}

		int option = inputPanel.getLRMOption();
		// The sums do not apply to the Error option, so NaN makes them show as "n/a".
		if (option == RiemannInput.ERROR) {
			totalSum = Double.NaN;
			highlightedSum = Double.NaN;
		}
		
		double actualArea = Double.NaN;
		// Any exception from the integration, including one caused by an unparsed function, leaves
		// the true area as NaN, which shows as "n/a".
		try {

            // the result of the integration is read back through Integral.oneD()
            new Integral(function, indVar, plotPanel.getXMin(), plotPanel
                    .getXMax());
            actualArea = Integral.oneD();

		} catch(Exception e) {

			actualArea = Double.NaN;
		} 

		answer.setActualArea(actualArea);
		answer.setTotalArea(totalArea);
		answer.setTotalSum(totalSum);
		answer.setArea(highlightedArea);
		answer.setSum(highlightedSum);
        answer.repaint();

	} // updateArea

	// Unimplemented MouseListener Methods
	public void mouseMoved(MouseEvent e) {
	} //mouseMoved

	public void mouseExited(MouseEvent e) {
	} // mouseExited

	public void mousePressed(MouseEvent e) {
	} // mousePressed

	public void mouseEntered(MouseEvent e) {
	} // mouseEntered

	/**
	 * Ends the drag, so the next drag picks a new anchor.
	 */
	public void mouseReleased(MouseEvent e) {
		startClick = null;
	}

} // RiemannPanel
