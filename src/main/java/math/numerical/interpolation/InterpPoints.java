/*
 * Runs the separate Add Points window where the user picks a function, an independent variable,
 * start and end points and a point count, and answers the control panel's queries about them. The
 * constructor builds the window before attaching listeners, an order addListeners relies on
 * because it reads the variable box. Create Points and Use Sample Points both set the data flag on
 * the tool two levels up (owner.owner), ask it to rebuild its points and hide the window. A caret
 * listener on the variable box keeps the function label showing the current variable name.
 */
package math.numerical.interpolation;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;

 public final class InterpPoints {

    public JButton graphOptionButton;
    private JButton okButton;
    private JButton dataButton;

    public JFrame frame;
    public JPanel topPanel;
    public JPanel middlePanel;
    public JPanel okPanel;

    /**
     * Default variable name, used for the function box, the variable box and the initial label.
     */
    public final static String IND_VAR = "x";

    //==============================================================================
    // COMPONENTS

    private MemoryBoxPanel functionBox;
    private TextBoxPanel indVarBox;
    private TextBoxPanel startPt;
    private TextBoxPanel endPt;
    /**
     * The control panel; its own owner is the InterpTool that the buttons drive.
     */
    public InterpInput owner;
    /**
     * A spinner held to 2 through 20 by its model.
     */
    private JSpinner numberPointsField;


    //==============================================================================
    public InterpPoints(InterpInput owner) {
	this.owner = owner;

	frame = new JFrame();
	graphOptionButton = new JButton();
	graphOptionButton.setText("Add Points");
	graphOptionButton.setToolTipText("Add Data Points to be Interpolated");
	graphOptionButton.setOpaque(false);
	addComponents();
	addListeners();
    }
    //==============================================================================
    // QUERIES

    //-----------------------------------------------------------------------------
    public Function getFunction() {
	// These getters swallow parse errors, returning null for function and variable and NaN for
	// the end points.
	try {
	    return functionBox.getFunction();
	} catch(Exception e) {
	    return null;
	}
    }

     //-----------------------------------------------------------------------------
    public Variable getVariable() {
	try {
	    return indVarBox.getVariable();
	} catch(Exception e) {
	    return null;
	}
    }

    //-----------------------------------------------------------------------------
    public double getStartPt() {
	try {
	    return startPt.getDoubleValue();
	} catch(Exception e) {
	    return Double.NaN;
	}
    }

    //-----------------------------------------------------------------------------
    public double getEndPt() {
	try {
	    return endPt.getDoubleValue();
	} catch(Exception e){
	    return Double.NaN;
	}
    }

    //-----------------------------------------------------------------------------
    public int getNumberPoints() {
	// Clamps to 2..20 again, the same bound as the spinner model and as the 20-entry arrays in
	// CubicSplines: 25 would read as 20 and 1 as 2.
	int val = ((Integer) numberPointsField.getValue()).intValue();
	if(val < 2) return 2;
	else if(val > 20) return 20;
	else return val;
    }

    //-----------------------------------------------------------------------------
    public MemoryBoxPanel createFunctionBox(String indVar, String defaultFunction) {
	// The label is f(name)= for the given name, e.g. "f(x)=".
	return new MemoryBoxPanel("f("+indVar+")=",defaultFunction);
    }

    //-----------------------------------------------------------------------------
    public TextBoxPanel createIndVariableBox(String defaultName) {
	return new TextBoxPanel("Ind. Var.",defaultName,4);
    }

    //==============================================================================
    // METHODS

    //-----------------------------------------------------------------------------
    public void addComponents() {

	// Three rows: function and variable, then range and count, then the two action buttons.
	frame.getContentPane().setLayout(new GridLayout(3,1));
	// The default function is x^3 over [0, 1].
	functionBox = createFunctionBox(IND_VAR,"x^3");

	indVarBox = createIndVariableBox(IND_VAR);

	topPanel = new JPanel();
	topPanel.add(functionBox);
	topPanel.add(indVarBox);
        topPanel.setOpaque(false);

	middlePanel = new JPanel();
	startPt = new TextBoxPanel("Start Pt", "0", 5);
	endPt = new TextBoxPanel("End Pt", "1", 5);
	// Starts at 2 points, steps by 1, bounded 2 to 20.
	SpinnerNumberModel spinnerModel = new SpinnerNumberModel(2, 2, 20, 1);
	numberPointsField = new JSpinner(spinnerModel);

	middlePanel.add(startPt);
	middlePanel.add(endPt);
	middlePanel.add(numberPointsField);
        middlePanel.setOpaque(false);

	okPanel = new JPanel();
	okButton = new JButton("Create Points");
	dataButton = new JButton("Use Sample Points");
	if (okButton != null) okButton.addActionListener(new okButtonListener());
	dataButton.addActionListener(new dataButtonListener());
	okPanel.add(okButton);
	okPanel.add(dataButton);

	frame.getContentPane().add(topPanel);
	frame.getContentPane().add(middlePanel);
	frame.getContentPane().add(okPanel);

	frame.setSize(400,200);

	VariableSet vars = new VariableSet();
	try {
	    // Builds a one-variable set so that the initial label is set through the same setVariables
	    // path the caret listener uses.
	    vars.add(new Variable(IND_VAR));
	} catch (Exception e) {
	    e.printStackTrace();
	}

	setVariables(vars);
    }

    //-----------------------------------------------------------------------------
	public void setVariables(VariableSet vars) {
	Variable var = vars.first();
	// Only the first variable of the set is used.
	functionBox.setLabel("f("+var.toString()+")=");
    }

    //-----------------------------------------------------------------------------
    public VariableSet getStatedVariables() {
	VariableSet vars = new VariableSet();
	try {
	    // A variable name that does not parse prints the trace and returns null, which the caret
	    // listener treats as no change.
	    vars.add(indVarBox.getVariable());
	    return vars;
	} catch (SyntaxException e) {
	    e.printStackTrace();
	    return null;
	}
    }
    //-----------------------------------------------------------------------------
    public void addListeners() {
	graphOptionButton.addActionListener(new graphOptionsListener());
	indVarBox.getTextBox().addCaretListener(new VariableListener());
    }

    //-----------------------------------------------------------------------------
    public void showFrame() {
	frame.setVisible(true);
    }
    //-----------------------------------------------------------------------------
    public JButton getJButton() {
	return graphOptionButton;
    }

    //==============================================================================
    // NESTED CLASSES
    public class graphOptionsListener implements ActionListener {
	public void actionPerformed (ActionEvent e) {
	    showFrame();
	}
    }
    public class okButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    // Equal ends are rejected; an end that fails to parse reads as NaN and makePoints rejects
	    // it. A start above the end passes.
	    if((getStartPt() - getEndPt()) == 0)
		JOptionPane.showMessageDialog(null, "Error - Multiple Points Need to be Added", "ERROR", JOptionPane.ERROR_MESSAGE);
	    else {
		// The tool's data flag is cleared here and set by the sample-points button; updatePoints
		// runs afterwards, so it sees the new value.
		owner.owner.data = false;
		owner.owner.updatePoints();
		frame.setVisible(false);
	    }
	}
    }

    public class dataButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    // The count is set to 10 before updatePoints, so the rebuild reads 10 points.
	    numberPointsField.setValue(new Integer(10));
	    owner.owner.data = true;
	    // Programmatic setSelected fires no action event, so this unchecks the overlay without
	    // triggering the control panel's replot.
	    owner.overlayButton.setSelected(false);
	    owner.owner.updatePoints();
	    frame.setVisible(false);
	}
    }

    //-----------------------------------------------------------------------------
    public class VariableListener implements CaretListener {
	public void caretUpdate(CaretEvent e) {
	    // Runs on every caret move in the variable box, including moves that change no text.
	    VariableSet vars = getStatedVariables();
	    if (vars != null) {
		setVariables(vars);
	    }

	}
    }
}
