package math.series.taylor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;

/**
 * Options window content: domain, range, line color and a Close button, one per grid row.
 */
public
class TaylorOptions
	extends OptionsPanel
	implements ActionListener
{
// class components //
private TextBoxPanel minDomainBox;
private TextBoxPanel maxDomainBox;

private TextBoxPanel minRangeBox;
private TextBoxPanel maxRangeBox;
private JCheckBox    defaultRange;

private TextBoxPanel xAxisLabel;
private TextBoxPanel yAxisLabel;
private ColorListBox lineColor;

private TaylorPanel owner;

//====================================================================\\
public
void setOwner(TaylorPanel owner)
{
	// The owner must be set before Close is pressed.
	this.owner = owner;
}

public
void addComponents()
{
	// Domain defaults to -1..1 for the x variable.
	minDomainBox = createMinDomainBox("x", "-1");
	maxDomainBox = createMaxDomainBox("1");

	// Range boxes start at -1.0..1.0 and pair with the default-range checkbox, which decides
	// whether YMIN and YMAX reach getInput.
	minRangeBox = createDefaultedMinDomainBox("f(x)", "-1.0");
	maxRangeBox = createDefaultedMaxDomainBox("1.0");
	defaultRange = createDefaultButton();

	xAxisLabel = createAxisLabelBox("x");
	yAxisLabel = createAxisLabelBox("f(x)");

	lineColor = createColorBox("Function Line");
	lineColor.setOpaque(false);

	JPanel domainPanel = new JPanel();
	JPanel rangePanel  = new JPanel();
	JPanel colorPanel  = new JPanel();

	domainPanel.add(minDomainBox);
	domainPanel.add(maxDomainBox);
	domainPanel.setOpaque(false);

	rangePanel.add(minRangeBox);
	rangePanel.add(maxRangeBox);
	rangePanel.add(defaultRange);
	rangePanel.setOpaque(false);

	colorPanel.add(lineColor);
	colorPanel.setOpaque(false);

	JPanel buttonPanel = new JPanel();
	JButton closeButton = new JButton("Close");
	closeButton.addActionListener(this);
	closeButton.setOpaque(false);

	buttonPanel.add(closeButton);
	buttonPanel.setOpaque(false);

	setLayout(new GridLayout(4, 1));
	add(domainPanel);
	add(rangePanel);
	add(colorPanel);
	add(buttonPanel);
}

public
void addListeners()
{
	// listeners to manage enabling/disabling of minBoxes and maxBoxes //
	// set off by a change in state of corresponding (default) checkButtons
	if (defaultRange != null)
		defaultRange.addItemListener(new InputPanel.DefaultedComponentListener(this, minRangeBox, maxRangeBox));
}

public
void setVariables(VariableSet set)
{
	// Only the "from" boxes carry the variable name, so the first variable of the set relabels
	// just those two.
	String var = set.first().toString();

	minRangeBox.setLabel("f(" + var + "): from");
	minDomainBox.setLabel("" + var + ": from");
}

/**
 * @throws SyntaxException
 * @return Map of option values where
 * <div>String Constant | Object value </div>
 * <div>XMIN	  		  | Double </div>
 * <div>XMAX	  		  | Double </div>
 * <div>X_AXIS_LABEL	  | axis label </div>
 * <div>Y_AXIS_LABEL	  | axis label </div>
 * <div>COLOR	  		  | line color </div>
 * <div>YMIN, YMAX	  | Double (only if the default range is not selected) </div>
 */
public
Map getInput()
throws SyntaxException
{
	Hashtable table = new Hashtable();

	table.put("XMIN", new Double(minDomainBox.getDoubleValue()));
	table.put("XMAX", new Double(maxDomainBox.getDoubleValue()));

	table.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
	table.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

	table.put("COLOR", lineColor.getColor());

	if (!defaultRange.isSelected())
	{
		table.put("YMIN", new Double(minRangeBox.getDoubleValue()));
		table.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
	}

	return table;
}

public
void actionPerformed(ActionEvent e)
{
	// Only the Close button registers this listener, so any action hides the options frame.
	owner.closeOptions();
}

} // end of class TaylorOptions \\
