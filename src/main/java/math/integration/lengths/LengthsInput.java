/*
 * Builds the input controls for the lengths tool and passes every change on to the owning
 * LengthsPanel. The panel has three rows: the function and variable entry, the line count with the
 * overlay checkbox and a read-only width field, and the left-endpoint or midpoint choice with the
 * domain bounds. getInput packs the function, variable and domain into a map, and getNumberLines
 * and getWidthLines give the line layout. addComponents must run before addListeners and
 * setVariables because it creates the fields they use. setOwner must be called before any listener
 * fires, since the listeners call back into the owner.
 */
package math.integration.lengths;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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

/**
 * Input panel for the <code>LengthsPanel</code>.
 *
 * @see math.integration.lengths.LengthsPanel
 */
public final class LengthsInput extends InputPanel implements ActionListener
	{
	/**
	 * Evaluate Lines at Left Endpoint
	 */
	public static final int LEFT_END = 0;
	
	/**
	 * Evaluate Lines in Middle
	 */
	public static final int MIDDLE = 1;
	
	/**
	 * Standard Independent variable
	 */
	public static final String IND_VAR = "x";
	
	/**
	 * Min Number of Lines
	 */
	static final int MIN_NUMBER_LINES = 0;
	
	/**
	 * Max Number Lines
	 */
	static final int MAX_NUMBER_LINES = 100;
	
	/**
	 * Number of Lines
	 */
	private JSpinner numberLinesField;

	/**
	 * Left Button
	 */
	JRadioButton leftButton;
	
	/**
	 * Middle Button
	 */
    JRadioButton middleButton;
	
	/**
	 * Plot Button
	 */
	private JButton plotButton;
	
	/**
	 * Clear Button
	 */
	private JButton clearButton;
	
	/**
	 * Options Button
	 */
	private JButton optionsButton;
	
	/**
	 * Box for Function
	 */
	private MemoryBoxPanel functionBox;
	
	/**
	 * Ind Var Box
	 */
	private TextBoxPanel indVarBox;
	
	/**
	 * Width of lines
	 */
	private JTextField widthField;
	
	/**
	 * Parent
	 */
	private LengthsPanel owner;
	
	/**
	 * Overlay
	 */
	private JCheckBox overlayPlot;
	
	/**
	 * Min Domain Box
	 */
	private TextBoxPanel minDomainBox;
	
	/**
	 * Max Domain Box
	 */
	private TextBoxPanel maxDomainBox;
	
	/**
	 * Sets Parent
	 */
	public void setOwner(LengthsPanel p)
	{
		// Without an owner, getWidthLines returns NaN and every listener that calls
		// owner.updatePanel or owner.showOptions would fail.
		this.owner = p;
	}
	
	/**
	 * Get Option for Evaluation of Function
	 * 
	 * @return The Option
	 */
	public int getLRMOption()
	{
		// The two buttons share a ButtonGroup, so any state other than midpoint selected counts as
		// LEFT_END.
		if(middleButton.isSelected())
			return MIDDLE;
		else
			return LEFT_END;
	}
	
	/**
	 * Get input
	 * 
	 * @return The input
	 * @throws SyntaxException 
	 */
	public Map getInput() throws SyntaxException
	{
		// The keys FUNCTION and IND_VARIABLE match the ones LengthsPanel.setFunction reads back
		// out of the verified input.
		Hashtable table = new Hashtable();
		// The function is parsed with the variable box text as its variable name, so a parse
		// failure throws SyntaxException to the caller.
		table.put("FUNCTION",
				functionBox.getFunction(new String[] {indVarBox.getEditBox()}));
		table.put("IND_VARIABLE", indVarBox.getVariable());
		// The overlay checkbox is read through overlayOriginalPlot, not through this entry.
		table.put("OVERLAY", new Boolean(false));
		
		table.put("XMIN", new Double(minDomainBox.getDoubleValue()));
		table.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
		
		table.put("LINESTYLE", "Line Style");
		return table;
	}
	
	/**
	 * Add components to the panel
	 */
	public void addComponents()
	{
		// The function and variable boxes both start from the default variable x.
		functionBox = createFunctionBox(IND_VAR, "");
		indVarBox = createIndVariableBox(IND_VAR);
						
		plotButton = createPlotButton();
		clearButton = createClearButton();
		
		optionsButton = new JButton("Options");
		optionsButton.setToolTipText("View and Change Different Graphing Options");
		optionsButton.addActionListener(new OptionsListener());
		optionsButton.setOpaque(false);
				
		// These boxes have to exist before initLMRPanel runs below, because that row adds them to
		// its layout.
		minDomainBox = createMinDomainBox(IND_VAR, "-1");
		maxDomainBox = createMaxDomainBox("1");
		
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		bottomPanel.add(functionBox);
		bottomPanel.add(indVarBox);
		bottomPanel.add(plotButton);
		bottomPanel.add(optionsButton);
		bottomPanel.add(clearButton);
		bottomPanel.setOpaque(false);
				
		// The rows are the function row, then the lines row, then the endpoint and domain row.
		setLayout(new GridLayout(3, 1));
		add(bottomPanel);
		add(initLinesPanel());
		add(initLMRPanel());

		// Seeds the labels with the default variable, so they read f(x)= and x: from before the
		// user edits the variable box.
		VariableSet s = new VariableSet();
		
		try
		{
			s.add(new Variable(IND_VAR));
		}
		catch(Exception e)
			{e.printStackTrace();}
		
		setVariables(s);
	}
	
	/**
	 * Update Labels
	 */
	public void setVariables(VariableSet v)
	{
		// Only the first variable of the set is used for both labels.
		String s = v.first().toString();
		functionBox.setLabel("f(" + s + ")=");
		minDomainBox.setLabel(s + ": from");
	}
	
	/**
	 * Add Listeners
	 */
	public void addListeners()
	{
		// Each of these fields is created in addComponents, so calling this first would fail on a
		// null field.
		plotButton.addActionListener(new PlotButtonListener(this));
		clearButton.addActionListener(new ClearButtonListener(this));
		indVarBox.getTextBox().addCaretListener(new VariableListener(this));
		numberLinesField.addChangeListener(new LineListener());
	}
	
	/**
	 * Get Variables
	 */
	public VariableSet getStatedVariables()
	{
		// An unparseable variable gives null, not an empty set.
		VariableSet temp = new VariableSet();
		
		try
		{
			temp.add(indVarBox.getVariable());
		}
		catch(SyntaxException e)
		{
			return null;
		}
		
		return temp;
	}
	
	/**
	 * True, Overlay Original Plot
	 */
	public boolean overlayOriginalPlot()
		{return overlayPlot.isSelected();}
		
	/**
	 * Panel for Lines
	 */
	private JPanel initLinesPanel()
	{
		JPanel panel = new JPanel();
		JPanel p1 = new JPanel();
		p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JPanel p2 = new JPanel();
		p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JLabel numberOfLinesLabel = new JLabel("Number of lines:");
		JLabel widthLabel = new JLabel("Width of lines:");		
		
        // The count starts at 5, is bounded to 0 through 100 and moves in steps of 1.
        SpinnerNumberModel m = new SpinnerNumberModel(5, MIN_NUMBER_LINES,
					MAX_NUMBER_LINES, 1);
        
        numberLinesField = new JSpinner(m);
		
		// Disabled because it only displays the width, which updateLineWidth fills in.
		widthField = new JTextField(5);
		widthField.setEnabled(false);
		
		overlayPlot = createOverlayButton();
		overlayPlot.setText("Overlay Plot?");
		// Toggling the overlay re-plots through this class's actionPerformed.
		overlayPlot.addActionListener(this);
		
		JPanel p = new JPanel();
		p.add(overlayPlot);
		p.setOpaque(false);
				
		p1.add(numberOfLinesLabel);
		p1.add(numberLinesField);
		p1.setOpaque(false);
				
		p2.add(widthLabel);
		p2.add(widthField);
		p2.setOpaque(false);
		
		panel.add(p);
		panel.add(p1);
		panel.add(p2);
		panel.setOpaque(false);
				
		return panel;
	}
	
	/**
	 * Creates the panel for LMR
	 */
	private JPanel initLMRPanel()
	{
		
		// Left endpoint is the default. Both buttons route to actionPerformed, so either choice
		// re-plots.
		leftButton = new JRadioButton("Left endpoint", true);
		middleButton = new JRadioButton("Midpoint", false);
		
		leftButton.setOpaque(false);
		middleButton.setOpaque(false);
		
		leftButton.addActionListener(this);
		middleButton.addActionListener(this);
		
		ButtonGroup group = new ButtonGroup();
		group.add(leftButton);
		group.add(middleButton);
					
		JPanel bigPanel = new JPanel();
		
		bigPanel.add(leftButton);
		bigPanel.add(middleButton);
		bigPanel.add(minDomainBox);
		bigPanel.add(maxDomainBox);
		bigPanel.setOpaque(false);
		
		return bigPanel;
	}
	
	/**
	 * Get Number of Lines in Number Lines Field
	 *  
	 * Will assure that it is in range
	 */
	public int getNumberLines()
	{
		// The value is clamped to the range as well as bounded by the spinner model. For example,
		// 150 would give 100 and -3 would give 0.
		int i = ((Integer) numberLinesField.getValue()).intValue();
		
		if(i < MIN_NUMBER_LINES)
			return MIN_NUMBER_LINES;
		
		if(i > MAX_NUMBER_LINES)
			return MAX_NUMBER_LINES;
		
		return i;
	}
	
	/**
	 * Get width of line
	 */
	public double getWidthLines()
	{
		// Width is the owner's plot x-range divided by the line count. For example, a range from
		// -1 to 1 with 5 lines gives 2/5 = 0.4.
		if(owner == null)
			return Double.NaN;
			
		PlotPanel panel = owner.getPlotPanel();
		double d = (panel.getXMax() - panel.getXMin());
		double e = getNumberLines();
		
		// A count of 0 gives NaN instead of dividing by zero.
		if(e <= 0)
			return Double.NaN;
			
		return d/e;
	}
	
	/**
	 * Update Line Width Box
	 */
	public void updateLineWidth()
		{widthField.setText(MathHelp.formatDouble(getWidthLines(), 4));}
		
	/**
	 * Listener to change the width of the lines.
	 */
	class LineListener implements ChangeListener
	{
		/**
		 * Fires on each spinner change. It refreshes the width field and then redraws the owner's
		 * lines.
		 */
		public void stateChanged(ChangeEvent evt)
		{
			// Events from any other source are only printed. The owner is updated in both cases.
			if(evt.getSource() == numberLinesField)
				updateLineWidth(); 
			else
				System.out.println(evt.toString()); 
			owner.updatePanel();
		}
	}
	
	/**
	 * Updates the panel when a choice changes
	 */
	public void actionPerformed(ActionEvent evt)
		{owner.updatePanel();}
		
	/**
	 * Listener for options button
	 */
	class OptionsListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Opens the owner's separate options frame. LengthsOptions' Close button hides it
			// again.
			owner.showOptions();
		}
	}
}
