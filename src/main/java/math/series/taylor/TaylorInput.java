/*
 * Swing input rows for the Taylor tool collect the function, the independent variable, the order n
 * (0 to 20), the center a and the overlay and envelope choices, and show the absolute error at a
 * chosen x. The owning TaylorPanel must be set through setOwner before any listener fires, because
 * the spinner, checkbox, options and key handlers call back into it to redraw or to compute the
 * error. TaylorPanel reads getOrder, getCenterAround, overlayOriginalPlot and drawEnvelope on each
 * redraw.
 */
package math.series.taylor;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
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
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public final
class TaylorInput
	extends InputPanel
	implements ActionListener, KeyListener
{
// class constants //
public static final int MIN_NUMBER_N = 0;
/**
 * Caps the order at two digits, which matches the subscript TaylorPanel builds for the caption.
 */
public static final int MAX_NUMBER_N = 20;
public static final String Taylor = "Taylor Polynomial T";
public static final String IND_VAR = "x";

// class GUI components //
private JButton plotButton;
private JButton clearButton;
private JButton optionsButton;

private MemoryBoxPanel functionBox;
private TextBoxPanel indVarBox;
/**
 * Set by TaylorPanel's constructor; the listeners and updateError dereference it.
 */
private TaylorPanel owner;
private JCheckBox overlayPlot;

private JSpinner numberTaylorField;
private TextBoxPanel centeredField;
private JCheckBox  envelopeBox;

private JTextField	clickErrorField;
private JTextField	getXErrorField;
private JLabel			getXErrorLabel;
private JLabel 		clickErrorLabel;

//====================================================================\\
public
void setOwner(TaylorPanel owner)
{
	this.owner = owner;
}

public
Map getInput()
throws SyntaxException
{
	// TaylorPanel.setFunction reads FUNCTION and IND_VARIABLE from the map that verifyInput
	// returns. OVERLAY is put as false here, and the overlay checkbox is read separately through
	// overlayOriginalPlot.
	Hashtable table = new Hashtable();

	functionBox.save();

	// Passes the variable box's current text as the only variable name for the function.
	table.put("FUNCTION", functionBox.getFunction(new String[] {indVarBox.getEditBox()}));
	table.put("IND_VARIABLE", indVarBox.getVariable());
	table.put("OVERLAY", new Boolean(false));
	table.put("LINESTYLE", "Line Style");

	return table;
}

public
void addComponents()
{
	functionBox = createFunctionBox(IND_VAR, "");
	indVarBox = createIndVariableBox(IND_VAR);

	plotButton = createPlotButton();
	clearButton = createClearButton();

	optionsButton = new JButton("Options");
	optionsButton.setToolTipText("View and Change Different Graphing Options");
	optionsButton.setOpaque(false);

	// Three rows: the function controls, the error readout, then the order, center, overlay and
	// envelope controls.
	setLayout(new GridLayout(3, 1));

	JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));

	panel.add(functionBox);
	panel.add(indVarBox);
	panel.add(plotButton);
	panel.add(optionsButton);
	panel.add(clearButton);

	panel.setOpaque(false);

	add(panel);

	add(initErrorPanel());
	add(initRectanglePanel());

	VariableSet set = new VariableSet();

	try
	{
		set.add(new Variable("x"));
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}

	setVariables(set);
}

public
void setVariables(VariableSet set)
{
	Variable var = set.first();

	functionBox.setLabel("f(" + var.toString() + ")=");
}

public
void addListeners()
{
	plotButton.addActionListener(new PlotButtonListener(this));
	clearButton.addActionListener(new ClearButtonListener(this));
	indVarBox.getTextBox().addCaretListener(new VariableListener(this));
	// A change of order redraws at once; the overlay and envelope checkboxes go to
	// actionPerformed, which also redraws.
	numberTaylorField.addChangeListener(new NumberListener());

	optionsButton.addActionListener(new OptionsListener());

	overlayPlot.addActionListener(this);
	envelopeBox.addActionListener(this);
}

public
VariableSet getStatedVariables()
{
	VariableSet set = new VariableSet();

	try
	{
		set.add(indVarBox.getVariable());

		return set;
	}
	catch (SyntaxException syntExcp)
	{
		// Null signals an invalid variable entry rather than an empty set.
		return null;
	}
}

public
boolean overlayOriginalPlot()
{
	return overlayPlot.isSelected();
}


// Private stuff //
private
JPanel initErrorPanel()
{
	JPanel panel = new JPanel();

	// The result field is read-only. The x field beside it is editable, and each key release there
	// recomputes the error.
	clickErrorField = new JTextField("0.0", 10);
	clickErrorField.setEditable(false);
	clickErrorField.addActionListener(this);
	getXErrorField  = new JTextField(10);
	getXErrorField.setEditable(true);
	getXErrorField.addKeyListener(this);
	getXErrorLabel  = new JLabel("x =");
	clickErrorLabel = new JLabel("Error (at x) =");

	panel.add(new JLabel("Error:"));
	panel.add(getXErrorLabel);
	panel.add(getXErrorField);
	panel.add(clickErrorLabel);
	panel.add(clickErrorField);

	panel.setOpaque(false);

	return panel;
}

// Called by addComponents() //
private
JPanel initRectanglePanel()
{
	JPanel panel = new JPanel();

	JLabel numberLabel = new JLabel("Order (n):");
	numberLabel.setOpaque(false);
	// Starts at order 2 and steps by 1 between 0 and 20.
	SpinnerNumberModel spin = new SpinnerNumberModel(2, MIN_NUMBER_N, MAX_NUMBER_N, 1);
	numberTaylorField = new JSpinner(spin);

	centeredField = new TextBoxPanel("Centered (a):", "0.0", 5);
	centeredField.setOpaque(false);

	overlayPlot = createOverlayButton();
	overlayPlot.setText("Overlay Plot?");
	overlayPlot.setOpaque(false);

	envelopeBox = new JCheckBox("Envelope Plot", false);

	panel.add(envelopeBox);
	panel.add(overlayPlot);
	panel.add(centeredField);
	panel.add(numberLabel);
	panel.add(numberTaylorField);

	panel.setOpaque(false);

	return panel;

}

public
double getCenterAround()
{
	try
	{
		return centeredField.getDoubleValue();
	}
	catch (Exception e)
	{
		// An unparsable center falls back to 0.0, so the expansion is then about the origin.
		return 0.0;
	}
}

public
int getOrder()
{
	// The spinner model already bounds the value; the clamp still keeps the result within 0 to 20.
	int order = ((Integer) numberTaylorField.getValue()).intValue();

	if (order < MIN_NUMBER_N) return MIN_NUMBER_N;
	else if (order > MAX_NUMBER_N) return MAX_NUMBER_N;
	else return order;
}

public
void updateError()
{
	// TaylorPanel calls this after each rebuild, so the labels follow the current variable name
	// and the shown error matches the new polynomial.
	getXErrorLabel.setText("" + owner.getIndependentVar() + " =");
	clickErrorLabel.setText("Error (at " + owner.getIndependentVar() + ") =");
	// keyReleased never reads its event, so passing null just reruns the error computation.
	keyReleased(null); // arg is ignored
}

public
void setGetXErrorField(double d)
{
	getXErrorField.setText(String.valueOf(MathHelp.formatDouble(d, 7)));
}

public
void setClickErrorField(double d)
{
	clickErrorField.setText(String.valueOf(MathHelp.formatDouble(d, 7)));
}

/**
 * Called when key pressed.
 * @see KeyListener
 */
public
void keyPressed(KeyEvent e)
{
}

/**
 * Called when key released; recomputes the error at the entered x value.
 * @see KeyListener
 */
public
void keyReleased(KeyEvent e)
{
	// A blank entry shows an error of 0.0 without evaluating anything.
	if (getXErrorField.getText().equals(null) || getXErrorField.getText().equals(""))
		setClickErrorField(0.0);
	else
	{
		double x = 0.0;

		try
		{
			// Unparsable text leaves x at 0.0, so the error at 0 is shown. For example, "1."
			// parses as 1.0, while "abc" is evaluated at 0.
			x = Double.parseDouble(getXErrorField.getText());
		}
		catch (Exception exc)
		{
		}

		// getError gives |f(x) − T(x)|, or 0.0 while no function or polynomial exists.
		setClickErrorField(owner.getError(x));
	}

}

/**
 * Called when key typed.
 * @see KeyListener
 */
public
void keyTyped(KeyEvent e)
{
}

public
void actionPerformed(ActionEvent e)
{
	// Fired by the overlay and envelope checkboxes and by the error field; each fires a full
	// redraw.
	owner.updatePanel();
}

class OptionsListener
		implements ActionListener
{
	public
	void actionPerformed(ActionEvent e)
	{
		owner.showOptions();
	}
}

class NumberListener
		implements ChangeListener
{
	public
	void stateChanged(ChangeEvent e)
	{
		owner.updatePanel();
	}
}

void removeEnvelopeButton()
{
	// The box starts unselected, so once it is hidden at construction drawEnvelope returns false.
	envelopeBox.setVisible(false);
}

public
boolean drawEnvelope()
{
	return envelopeBox.isSelected();
}

} // end of class TaylorInput \\
