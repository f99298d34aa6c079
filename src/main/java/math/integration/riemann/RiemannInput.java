/*
 * Builds the controls for a Riemann approximation. These are the function and variable boxes, the
 * plot, options and clear buttons, a combo box choosing rectangles or trapezoids, a spinner for
 * the element count, a read-only width field, a show-answers toggle and four endpoint radio
 * buttons. The owning RiemannPanel pulls values through getInput, getNumberObjects,
 * getWidthObjects and getLRMOption when it recomputes. Most control events push back into the
 * owner, ending in owner.updatePanel. setOwner writes to widthField, so the components must
 * already be built when it is called, and the owner must be set before any event arrives.
 */
package math.integration.riemann;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.MathHelp;
import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.PlotPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/** A RiemannInput creates a JPanel containing fields for a single
 * mathematical function of a single variable, the number of elements used
 * to approximate its area, and the kind of those elements. */

public final class RiemannInput extends InputPanel implements ActionListener {

	/**
	 * Codes returned by getLRMOption and compared in RiemannPanel. TRAP is returned whenever
	 * trapezoids are chosen, whatever radio button is selected.
	 */
	public static final int MIDDLE = 1;
	public static final int RIGHT_END = 2;
	public static final int ERROR = 3;
	public static final int LEFT_END = 0;
	public static final int TRAP = 4;

	public static final String IND_VAR = "x";
	
	/**
	 * These bound the spinner and the clamp in getNumberObjects. MAX_NUMBER_OBJECTS also sizes
	 * RiemannPanel's preallocated pool of elements.
	 */
	static final int MIN_NUMBER_OBJECTS = 0;
	static final int MAX_NUMBER_OBJECTS = 100;

	private JSpinner	numberObjectsField;
	JRadioButton leftButton;
	JRadioButton middleButton;
	JRadioButton rightButton;
	JRadioButton errorButton;
	JRadioButton trapazoidButton;

	private JButton				plotButton;
	private JButton				clearButton;
	private JButton				optionsButton;
	private JRadioButton		showAnswerButton;

	private MemoryBoxPanel		functionBox;
	private TextBoxPanel		indVarBox;

	public JPanel				rectanglePanel;
	private JComboBox			typeSelectBox;
	private JTextField			widthField;
	
	private RiemannPanel		owner;

    /**
     * Fills the width field as soon as the owner is known, because the width depends on the
     * owner's plot domain.
     */
    public void setOwner (RiemannPanel owner)   {
    	this.owner = owner;
    	updateObjectsWidth();
    }

	/**
	 * Compares the combo box text with "Rectangles", so this text must match the item added in
	 * initObjectPanel. With no endpoint button selected, it falls back to ERROR.
	 */
	public int getLRMOption() {

		if (((String)typeSelectBox.getSelectedItem()).equals("Rectangles") )   {

			if (leftButton.isSelected())
				return LEFT_END;
			else if (rightButton.isSelected())
				return RIGHT_END;
			else if (middleButton.isSelected())
				return MIDDLE;
			else
				return ERROR;
		}   else
			return TRAP;
	} // getLRMOption

	/**
	 * RiemannPanel reads the "FUNCTION" and "IND_VARIABLE" entries. The function is parsed with
	 * the variable name typed in indVarBox, and a parse failure propagates as SyntaxException.
	 */
	public Map getInput () throws SyntaxException {		   

			Map table = new Hashtable();
			String[] varNames = new String[1];
			varNames[0] = indVarBox.getEditBox();

			table.put("FUNCTION", functionBox.getFunction(varNames) );
			table.put("IND_VARIABLE", indVarBox.getVariable());
			table.put("OVERLAY", new Boolean(false));
			table.put("LINESTYLE", "Line Style");
			return table;

	} //getInput

	public void addComponents () {

	    functionBox = createFunctionBox("x", "sin(4*x)");
		indVarBox = createIndVariableBox("x");
	    plotButton = createPlotButton();
		clearButton = createClearButton();

		optionsButton = new JButton("Options");
		optionsButton.setToolTipText("View and Change Different Graphing Options");
		optionsButton.setOpaque(false);
		optionsButton.addActionListener(this);
	
		JPanel p = new JPanel (new FlowLayout(FlowLayout.CENTER) );
		p.add(functionBox);
		p.add(indVarBox);
		p.add(plotButton);
		p.add(optionsButton);
		p.add(clearButton);
		p.setOpaque(false);

		// Three rows: the function row, the element settings, and the endpoint radio buttons.
		setLayout( new GridLayout( 3, 1 ) );
		add(p);
		add(initObjectPanel());
		rectanglePanel = initRectanglePanel();
		add(rectanglePanel);

		VariableSet vars = new VariableSet();
		try {
			vars.add(new Variable ("x") );
		} catch ( Exception e)   {
		}
		// Only the first variable of the set is used, to label the function box as "f(x)=".
		setVariables (vars);

	} // addComponents

	public void setVariables ( VariableSet in ) {
		
		Variable tmp = in.first();
		functionBox.setLabel("f(" + tmp.toString() + ")=");
		
	}

	public void addListeners() {

		plotButton.addActionListener (new PlotButtonListener( this ) );
		clearButton.addActionListener(new ClearButtonListener( this ) );
		indVarBox.getTextBox().addCaretListener(new VariableListener (this) );
		// A change to the element count triggers a recompute through ObjectListener.
		numberObjectsField.addChangeListener(new ObjectListener());

	}

	/**
	 * Returns null instead of throwing when the variable box does not parse.
	 */
	public VariableSet getStatedVariables()	{
		
		VariableSet out = new VariableSet();
		
		try {
			out.add(indVarBox.getVariable() );
		} catch ( SyntaxException e ) {
			return null;
		}

		return out;
		
	}
	
	private JPanel initObjectPanel () {

		JPanel out = new JPanel();
		out.setOpaque(false);
		
		JPanel objects = new JPanel();
		objects.setLayout(new FlowLayout(FlowLayout.LEFT));
		objects.setOpaque(false);

		JPanel width = new JPanel();
		width.setLayout(new FlowLayout(FlowLayout.LEFT));
		width.setOpaque(false);

		String[] vals = new String[2];
		vals[0] = "Rectangles";
		vals[1] = "Trapezoids";
		typeSelectBox = new JComboBox(vals);
		typeSelectBox.setSelectedIndex(0);
		typeSelectBox.setOpaque(false);
		typeSelectBox.addActionListener(this);

		JLabel numberLabel = new JLabel ("Number of elements:");
		JLabel widthLabel = new JLabel ("Width of elements:");

		int initialValue = 10;
		int min = MIN_NUMBER_OBJECTS;
		int max = MAX_NUMBER_OBJECTS;
		int step = 1;

		// The spinner starts at 10 elements and allows 0 to 100 in steps of 1.
		SpinnerNumberModel model = new SpinnerNumberModel(initialValue, min, max, step);
		numberObjectsField = new JSpinner(model);

		widthField = new JTextField (5);
		// Disabled because the width is computed from the domain and count, not typed in.
		widthField.setEnabled(false);

		// Starts selected, to match the answer overlay, which is made visible when it is
		// installed.
		showAnswerButton = new JRadioButton ("Show Answers", true);
		showAnswerButton.setOpaque(false);
		showAnswerButton.addActionListener(this);
		
		objects.add(numberLabel);
		objects.add(numberObjectsField);

		width.add(widthLabel);
		width.add(widthField);

		out.add(typeSelectBox);
		out.add(objects);
		out.add(width);
		out.add(showAnswerButton);
		
		return out;

	} //initObjectPanel

	private JPanel initRectanglePanel() {

		leftButton 	    = new JRadioButton("Left endpoint", true);
		middleButton    = new JRadioButton("Midpoint", false);
		rightButton     = new JRadioButton("Right endpoint", false);
		errorButton     = new JRadioButton("Error", false);

		leftButton.setOpaque(false);
		middleButton.setOpaque(false);
		rightButton.setOpaque(false);
		errorButton.setOpaque(false);

		rightButton.addActionListener(this);
		leftButton.addActionListener(this);
		middleButton.addActionListener(this);
		errorButton.addActionListener(this);

		// The group lets only one endpoint rule be selected at a time. Left endpoint is the
		// initial choice.
		ButtonGroup group = new ButtonGroup();
		group.add(leftButton);
		group.add(middleButton);
		group.add(rightButton);
		group.add(errorButton);

		JPanel out = new JPanel();
		out.add(leftButton);
		out.add(middleButton);
		out.add(rightButton);
		out.add(errorButton);
		out.setOpaque(false);

		return out;

	} // initRectanglePanel

	/**
	 * Clamps the spinner value into [0, 100] as a guard. For example, a value of 150 would come
	 * back as 100.
	 */
	public int getNumberObjects() {

		int out = ((Integer)numberObjectsField.getValue()).intValue();

		if (out < MIN_NUMBER_OBJECTS)
			return MIN_NUMBER_OBJECTS;
		else if (out > MAX_NUMBER_OBJECTS)
			return MAX_NUMBER_OBJECTS;
		else
			return out;
	} // getNumberObjects

	/**
	 * Width equals (xMax - xMin) / count. For the domain -1..1 with 10 elements, this gives 2 / 10
	 * = 0.2. The result is NaN when there is no owner yet or the count is 0, which the spinner
	 * allows.
	 */
	public double getWidthObjects () {

		if (owner == null)
			return Double.NaN;

		PlotPanel plotPanel = owner.getPlotPanel();
		double diff = plotPanel.getXMax() - plotPanel.getXMin();

		double objects = getNumberObjects();
		
		if (objects <= 0)
			return Double.NaN;

		return ((diff) / objects);

	} // getWidthObjects

	private void updateObjectsWidth () {

		widthField.setText(MathHelp.formatDouble(getWidthObjects(), 4));

	} //updateObjectsWidth

	/**
	 * The combo box, options button and show-answers toggle get special handling here. The
	 * endpoint radio buttons fall straight through to the recompute, and every event recomputes
	 * the owner.
	 */
	public void actionPerformed (ActionEvent e)   {

		if (e.getSource() == typeSelectBox)   {
			String s = ((String)typeSelectBox.getSelectedItem() );
			// The endpoint buttons are hidden for trapezoids, since getLRMOption then ignores
			// them.
			if ( s.equals("Rectangles") )   {
				rectanglePanel.setVisible(true);
			} else if ( s.equals("Trapezoids") )   {
				rectanglePanel.setVisible(false);
			}
		} else if ( e.getSource() == optionsButton)   {
			owner.showOptions();
		} else if (e.getSource() == showAnswerButton)   {
			if ( showAnswerButton.isSelected() )   {
				owner.showAnswers();
			} else   {
				owner.hideAnswers();
			}
		}
		
		owner.updatePanel();
			
	} // actionPerformed

	class OptionsListener implements ActionListener {
		
		public OptionsListener()	{
		}
		
		public void actionPerformed(ActionEvent e)	{
		
			owner.showOptions();
			
		} // actionPerformed
		
	} // OptionsListener

	class ObjectListener implements ChangeListener {

		public void stateChanged(ChangeEvent e)   {
	
			// The width field is refreshed only here and in setOwner.
			if (e.getSource() == numberObjectsField)   {
				updateObjectsWidth();
			} else   {
				System.out.println (e.toString() );
			}

			owner.updatePanel();
				
		} // stateChanged

	} // ObjectListener

} // RiemannInput
