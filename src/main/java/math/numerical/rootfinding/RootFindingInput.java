package math.numerical.rootfinding;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
   This is the input panel of the Root Finding tool.
*/
public final class RootFindingInput extends InputPanel implements ActionListener {
 
    public JPanel topPanel;
    public JPanel middlePanel;
    public JPanel bottomPanel;

    /** 
        The default independent variable to be used in case
        the user does not specify one.
    */
    public static final String IND_VAR = "x";
    
    /** 
        The button associated with plotting the function.
     */
    private JButton plotButton;
    
    /** 
        Button associated with clearing the textboxes.
    */
    private JButton clearButton;

    /**
       This button will display the root finding options menu.
    */
    private JButton optionsButton;

    /**
       This button will perform the next step of the root finding
       method that is graphed.
    */
    private JButton nextButton;
    
    /** 
        Check to see whether or not the user wants previous
        results to be drawn on top of current results.
     */
    private JCheckBox overlayButton;
    
    /** This is the textbox used for displaying and entering functions.*/
    private MemoryBoxPanel functionBox;

    /** The box used for entering the independent variable. */
    private TextBoxPanel indVarBox;

    /** The box used to enter the delta error. */
    private TextBoxPanel accuracyBoxDelta;

    /** The box used to enter the epsilon error. */
    private TextBoxPanel accuracyBoxEpsilon;
    
    /**
       Used to set the owner of this inner panel.
    */
    private RootFindingTool owner;

    /**
       This inner panel contains components used for choosing the
       Root Finding method to be used when searching for roots.
       Each method will have a panel that can be accessed via
       this container.
    */
    private RootFindingPanels methods;

    /**
       This field contains the number of iterations to perform
       when finding the root. 
    */
    private JSpinner numberIterationsField;

    /**
       Displays or hides the information about current iteration of
       the algorithm.
    */
    private JRadioButton hideAnswerButton;

    /**
       This method informs the graphics panel who owns this input panel.

       @param r the RootFindingTool object who owns this input panel
    */
    public void setOwner(RootFindingTool r){owner = r;}


        /**
       Retrieve the name of the Root Finding method to be used.

       @return the root finding method to be used
    */
    public String getMethod(){return methods.getMethod();}
    

    /**
	Retrieve the first initial value placed into the root finding panel.
	
	@return the first initial value
     */
    public double getInitialValue(){

	return methods.getInitialValue();
    }
    

    /**
       Retrieve the second initial value placed into the component equipt for
       root finding methods which use two initial values.

       @return the second initial value
    */
    public double getSecondValue(){
	return methods.getSecondValue();
    }
    /**
       Retrieve the number of iterations the user wants to perform
       when finding the root.
    */
    public int getNumberIterations(){
        // The spinner model limits values to 1..100. Any value outside that range gives 0 rather
        // than being clamped, e.g. 150 returns 0.
        int iterations = ((Integer) numberIterationsField.getValue()).intValue();
        if(iterations < 0)
            return 0;
        else if(iterations > 100)
            return 0;
        else
            return iterations;
    }
  
    /**
       Inserts the calculated inital value into its appropriate
       location in the root finding panel.

       @param d the initial value to be displayed
    */
    public void setInitialValue(String d){
	methods.setInitialValue(d);
    }
    
    /**
       Inserts the calculated second initial value into its appropriate
       location in the root finding panel. 

       @param d the second initial value to be displayed
    */
    public void setSecondValue(String d){
	methods.setSecondValue(d);
    }
    
    /**
       Obtain the delta error that the user has chosen.

       @return the error in the y-direction
    */
    public double getDeltaValue(){
	// If the box cannot be parsed, the user sees an error dialog and the default tolerance is
	// still returned.
	double value = RootFinding.DELTA_CONSTANT;
	try{
	    value = accuracyBoxDelta.getDoubleValue();
	}
	catch(Exception exception){
	    JOptionPane.showMessageDialog(null, "Invalid Delta Error Value", "Error", JOptionPane.ERROR_MESSAGE);
	    exception.printStackTrace();
	}
	return value;
    }

    /**
       Obtain the epsilon error that the user has chosen.
       
       @return the error in the x-direction
    */
    public double getEpsilonValue(){
	// Same fallback as delta, using the epsilon default.
	double value = RootFinding.EPSILON_CONSTANT;
	try{
	    value = accuracyBoxEpsilon.getDoubleValue();
	}
	catch(Exception exception){
	    JOptionPane.showMessageDialog(null, "Invalid Epsilon Error Value", "Error", JOptionPane.ERROR_MESSAGE);
	    exception.printStackTrace();
	}
	return value;
    }
  /***************************
   * GRAPHICS INPUT OPTIONS   *
   ***************************/
  
  /**
     This method obtains the input from this input panel and
     places it into a map to be used for graphing.
   */
    public Map getInput() throws SyntaxException
    {
    Map map = new Hashtable();
    
    // The function is parsed against whatever variable name is currently typed in the variable
    // box.
    map.put("FUNCTION",functionBox.getFunction(new String[] {indVarBox.getEditBox()}));
    map.put("IND_VARIABLE",indVarBox.getVariable());
    // OVERLAY is always false; only OVERLAYROOT follows the checkbox.
    map.put("OVERLAY",new Boolean(false));
    map.put("OVERLAYROOT", new Boolean(overlayButton.isSelected()));
    map.put("LINESTYLE", "Line Style");
    
    return map;
  }
  
    /**
     * Every accessor here uses fields created in this method, so calling them before it runs
     * throws NullPointerException.
     */
    public void addComponents(){
	functionBox = createFunctionBox(IND_VAR, "x^3");
	indVarBox = createIndVariableBox(IND_VAR);
    	plotButton = createPlotButton();
	clearButton = createClearButton();
	overlayButton = new JCheckBox("Overlay Root Graphics?", false);
	overlayButton.setOpaque(false);
	overlayButton.setToolTipText("Save Old Root Graphics");
	optionsButton = new JButton("Options");
	optionsButton.setOpaque(false);
	optionsButton.setToolTipText("View and Change Different Graphing Options");
    // This radio button is not in a ButtonGroup, so each click toggles it like a checkbox. It
    // starts selected, so answers are shown initially.
    hideAnswerButton = new JRadioButton("Show Answers", true);
    hideAnswerButton.setOpaque(false);
    hideAnswerButton.addActionListener(this);
	
	//add all the panels
	setLayout(new GridLayout(4,1));
	topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	topPanel.add(functionBox);
	topPanel.add(indVarBox);
	topPanel.add(plotButton);
	topPanel.add(optionsButton);
	topPanel.add(clearButton);
	topPanel.setOpaque(false);
	add(topPanel);
	
	middlePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	middlePanel.add(hideAnswerButton);
	middlePanel.add(overlayButton);
	middlePanel.setOpaque(false);

	add(middlePanel);

    bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	bottomPanel.setOpaque(false);
	JLabel accuracyText = new JLabel("Error: ");
	accuracyText.setToolTipText("Set tolerance in either x(epsilon) or y(delta)");
	// The default text matches DELTA_CONSTANT; the epsilon box default matches EPSILON_CONSTANT.
	accuracyBoxDelta = new TextBoxPanel("Delta", ".0000005", 10);
	accuracyBoxDelta.setToolTipText("Sets Minimum Distance that f(x) must be to zero");
	accuracyBoxEpsilon = new TextBoxPanel("Epsilon", ".0000001", 10);
	accuracyBoxEpsilon.setToolTipText("Sets Minimum Distance that x must be to zero");
	bottomPanel.add(accuracyText);
	// Epsilon is placed before delta on screen.
	bottomPanel.add(accuracyBoxEpsilon);
	bottomPanel.add(accuracyBoxDelta);
	add(bottomPanel);

	methods = new RootFindingPanels();
	nextButton = new JButton("Iterate");
	nextButton.setOpaque(false);
        nextButton.setToolTipText("Iterate Root Finding Function");
	methods.add(nextButton);
	nextButton.addActionListener(this);
	// Starts at 1, with a minimum of 1, a maximum of 100 and a step of 1.
	SpinnerNumberModel model = new SpinnerNumberModel(1,1,100,1);
	numberIterationsField = new JSpinner(model);
	methods.add(numberIterationsField);
	JLabel timeText = new JLabel(" times");
	methods.add(timeText);
	methods.setOpaque(false);

	add(methods);
	
	// Must run after functionBox is created, since setVariables sets its label, here to "f(x)=".
	VariableSet tempVars = new VariableSet();
	
	try
	    {
		tempVars.add(new Variable("x"));
	    }
	catch(Exception e)
	    {
		e.printStackTrace();
	    }
	setVariables(tempVars);
    }
    public void setVariables(VariableSet vars)
    {
	// Only the first variable of the set is used for the label.
	Variable firstVar = vars.first();
	functionBox.setLabel("f(" + firstVar.toString() + ")=");
    }
    /**
     * The components must already exist from addComponents, or these calls throw
     * NullPointerException.
     */
    public void addListeners(){
	plotButton.addActionListener(new PlotButtonListener());
	clearButton.addActionListener(new ClearButtonListener(this));
	indVarBox.getTextBox().addCaretListener(new VariableListener(this));
	optionsButton.addActionListener(new OptionsListener());
	
    }

  public class PlotButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
      {
	owner.updatePlot();
      }
  }
  class OptionsListener implements ActionListener
  {
      public void actionPerformed(ActionEvent e)
      {
	  owner.showOptions();
      }
  }

    /**
     * Returns null, not an empty set, when the variable box cannot be parsed.
     */
    public VariableSet getStatedVariables(){
	VariableSet set = new VariableSet();
	try{
	    set.add(indVarBox.getVariable());
	}
	catch(SyntaxException exception){
	    exception.printStackTrace();
	    return null;
	}
	return set;
	
    }

    /**
       Performs an action depending on which button was
       pressed.

       @param e the event given from the button
    */
    public void actionPerformed(ActionEvent e){
	// One handler serves both the Iterate button and the show-answers button.
	if(e.getSource() == nextButton)
	    owner.nextStep();
    else if(e.getSource() == hideAnswerButton)
    {
        if(hideAnswerButton.isSelected())
            owner.showAnswers();
        else
            owner.hideAnswers();
    }
    }
}
