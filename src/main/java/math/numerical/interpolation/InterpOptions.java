/*
 * Options panel for the plot's domain, range, axis labels and line colour, which getInput packs
 * into a keyed map. addComponents creates all the boxes, so it must run before addListeners,
 * setVariables and getInput. addListeners skips wiring when the default-range box was never made.
 * The Close button applies the settings through the owner InterpTool and then closes the panel, so
 * setOwner must be called before it is pressed.
 */
package math.numerical.interpolation;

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

public class InterpOptions extends OptionsPanel implements ActionListener {
    //==============================================================================
    private TextBoxPanel minDomainBox;
    private TextBoxPanel maxDomainBox;
    private TextBoxPanel minRangeBox;
    private TextBoxPanel maxRangeBox;
    private JCheckBox defaultRange;
    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private ColorListBox lineColor;
    private InterpTool owner;

    //==============================================================================
    public void setOwner(InterpTool owner) {
	this.owner = owner;
    }

    public void addComponents() {
	// The domain defaults to -10..10; the range boxes use the defaulted variants, governed by the
	// default check box created next.
	minDomainBox = createMinDomainBox("x", "-10");
	maxDomainBox = createMaxDomainBox("10");
	minRangeBox = createDefaultedMinDomainBox("f(x)", "-10.0");
	maxRangeBox = createDefaultedMaxDomainBox("10.0");
	defaultRange = createDefaultButton();

	xAxisLabel = createAxisLabelBox("x");
	yAxisLabel = createAxisLabelBox("f(x)");

	lineColor = createColorBox("Function Line");

	lineColor.setOpaque(false);

	JPanel domainPanel = new JPanel();
	JPanel rangePanel = new JPanel();
	JPanel colorPanel = new JPanel();

	domainPanel.add(minDomainBox);
	domainPanel.add(maxDomainBox);
	rangePanel.add(minRangeBox);
	rangePanel.add(maxRangeBox);
	rangePanel.add(defaultRange);
	colorPanel.add(lineColor);

	JPanel closePanel = new JPanel();
	JButton button = new JButton("Close");
	button.setOpaque(false);
	button.addActionListener(this);
	closePanel.add(button);

	domainPanel.setOpaque(false);
	rangePanel.setOpaque(false);
	colorPanel.setOpaque(false);
	closePanel.setOpaque(false);

	setLayout(new GridLayout(4,1));
	add(domainPanel);
	add(rangePanel);
	add(colorPanel);
	add(closePanel);
    }

    //-----------------------------------------------------------------------------
    public void addListeners() {
	if (defaultRange != null) {
	    // The listener ties the default check box to the two range boxes.
	    defaultRange.addItemListener(new InputPanel.DefaultedComponentListener(this, minRangeBox, maxRangeBox));
	}
    }

    //==============================================================================
    // MUTATORS

    //-----------------------------------------------------------------------------
    public void setVariables(VariableSet vars) {
	// Only the first variable names the labels: a variable t gives "t: from" and "f(t): from",
	// while the max boxes keep their labels.
	String varName = vars.first().toString();
	minRangeBox.setLabel("f("+varName+"): from");
	minDomainBox.setLabel(varName+": from");
    }

    //==============================================================================
    // QUERIES

    //-----------------------------------------------------------------------------
    public Map getInput() throws SyntaxException {
	Hashtable inputHash = new Hashtable();
	// XMIN and XMAX are always included and are read fresh from the boxes on each call.
	inputHash.put("XMIN",new Double(minDomainBox.getDoubleValue()));
	inputHash.put("XMAX",new Double(maxDomainBox.getDoubleValue()));
	inputHash.put("X_AXIS_LABEL",xAxisLabel.getEditBox());
	inputHash.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
	inputHash.put("COLOR", lineColor.getColor());

	// YMIN and YMAX go in only when the default range is unchecked, so with the default on, a
	// caller sees neither key.
	if (!defaultRange.isSelected()) {
	    inputHash.put("YMIN",new Double(minRangeBox.getDoubleValue()));
	    inputHash.put("YMAX",new Double(maxRangeBox.getDoubleValue()));
	}
	return inputHash;
    }
    //-----------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
	// Replot first so the settings on screen take effect, then close.
	owner.updatePanel();
	owner.closeOptions();
    }

}
