/*
 * Builds the options panel: one row holds the range bounds with a default-range toggle, one holds
 * the line colour, and one holds a Close button that hides the owner's options frame. getInput
 * returns the axis labels and colour under fixed keys, and adds YMIN and YMAX only while the
 * default box is unchecked. setOwner must be called before Close is pressed.
 */
package math.integration.lengths;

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
 * Options for <code>LengthsPanel</code>.
 *
 * @see math.integration.lengths.LengthsPanel
 */
public class LengthsOptions extends OptionsPanel implements ActionListener
{
	/**
	 * Minimum Range
	 */
	private TextBoxPanel minRangeBox;
	
	/**
	 * Maximum Range
	 */
	private TextBoxPanel maxRangeBox;
	
	/**
	 * Default Box
	 */
	private JCheckBox defaultRange;
	
	/**
	 * X Label box
	 */
	private TextBoxPanel xAxisLabel;
	
	/**
	 * Y Label box
	 */
	private TextBoxPanel yAxisLabel;
	
	/**
	 * Color Box
	 */
	private ColorListBox lineColor;
	
	/**
	 * Parent component
	 */
	private LengthsPanel owner;
	
	/**
	 * Sets Parent
	 */
	public void setOwner(LengthsPanel p)
		{this.owner = p;}
	
	/**
	 * 
	 * Add Components to this panel
	 */
	public void addComponents()
	{
		// The range bounds reuse the defaulted domain-box factories, labelled with f(x) and
		// starting from -1.0 to 1.0.
		minRangeBox = createDefaultedMinDomainBox("f(x)", "-1.0");
		maxRangeBox = createDefaultedMaxDomainBox("1.0");
		defaultRange = createDefaultButton();
		xAxisLabel = createAxisLabelBox("x");
		yAxisLabel = createAxisLabelBox("f(x)");
		lineColor = createColorBox("Function Line");
		lineColor.setOpaque(false);
		
		JPanel panel = new JPanel();
		
		JPanel firstPanel = new JPanel();
		JPanel secondPanel = new JPanel();
		
		firstPanel.add(minRangeBox);
		firstPanel.add(maxRangeBox);
		firstPanel.add(defaultRange);
		firstPanel.setOpaque(false);
		
		secondPanel.add(lineColor);
		secondPanel.setOpaque(false);
	
		JPanel buttonPanel = new JPanel();
		JButton button = new JButton("Close");
		button.setOpaque(false);
		button.addActionListener(this);
		buttonPanel.add(button);
		buttonPanel.setOpaque(false);
		
		setLayout(new GridLayout(3, 1));
		add(firstPanel);
		add(secondPanel);
		add(buttonPanel);
	}
	
	public void addListeners()
	{
		// Skipped when defaultRange has not been created yet. The listener ties the checkbox to
		// both range boxes.
		if(defaultRange != null)
		{		
			defaultRange.addItemListener(new InputPanel.DefaultedComponentListener(
						this, minRangeBox, maxRangeBox));
		}
	}
	
	/**
	 * Set Variables for Range
	 */
	public void setVariables(VariableSet s)
	{
		String v = s.first().toString();
		// Only the minimum box carries the variable in its label.
		minRangeBox.setLabel("f(" + v+ "): from");
	}
	
	/**
	 * Get Input
	 */
	public Map getInput() throws SyntaxException
	{
		Hashtable h = new Hashtable();
		h.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
		h.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
		h.put("COLOR", lineColor.getColor());
		
		// When the default box is checked, the map has no YMIN or YMAX entries at all.
		if(defaultRange.isSelected() == false)
		{
			h.put("YMIN", new Double(minRangeBox.getDoubleValue()));			
			h.put("YMAX", new Double(maxRangeBox.getDoubleValue()));			
		}		
		return h;
	}
	
	/**
	 * Closes Options
	 */
	public void actionPerformed(ActionEvent evt)
		{owner.closeOptions();}
}
