/*
 * Options form for the plot domain and range, the axis labels and the function line color.
 * RiemannPanel shows it in a separate JFrame. getInput turns the fields into a map keyed "XMIN",
 * "XMAX", "X_AXIS_LABEL", "Y_AXIS_LABEL", "COLOR", and, only when the default-range box is
 * unchecked, "YMIN" and "YMAX". The Close button hands control back to the owner, which hides the
 * frame.
 */
package math.integration.riemann;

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

public class RiemannOptions extends OptionsPanel implements ActionListener {

	private TextBoxPanel minDomainBox;
	private TextBoxPanel maxDomainBox;
	private TextBoxPanel minRangeBox;
	private TextBoxPanel maxRangeBox;
	private JCheckBox defaultRange;
	private TextBoxPanel xAxisLabel;
	private TextBoxPanel yAxisLabel;
	private ColorListBox lineColor;
	
	private RiemannPanel owner;
	
	public void setOwner (RiemannPanel owner)   {
		this.owner = owner;
	}

	/**
	 * Four rows: domain, range with its default checkbox, line color, and the Close button. The
	 * default domain is -1 to 1.
	 */
	public void addComponents() {
		
		minDomainBox = createMinDomainBox	("x", "-1" );
		maxDomainBox = createMaxDomainBox	("1" );

		minRangeBox  = createDefaultedMinDomainBox	("f(x)", "-1.0");
		maxRangeBox  = createDefaultedMaxDomainBox	("1.0");
		defaultRange = createDefaultButton	();
		
		xAxisLabel   = createAxisLabelBox	("x");
		yAxisLabel   = createAxisLabelBox	("f(x)");

		lineColor    = createColorBox		("Function Line");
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

		JPanel closePanel = new JPanel();
		JButton close = new JButton("Close");
		close.addActionListener(this);
		close.setOpaque(false);
		closePanel.add(close);
		closePanel.setOpaque(false);
		
		setLayout(new GridLayout( 4, 1 ) );
		add(domainPanel);
		add(rangePanel);
		add(colorPanel);
		add(closePanel);

	} // addComponents

	public void addListeners() {

		// Guards against being called before addComponents has created the checkbox. The listener
		// ties the range boxes to the checkbox state.
		if (defaultRange != null) {
			defaultRange.addItemListener(
					new InputPanel.DefaultedComponentListener(this, minRangeBox, maxRangeBox));
		}

	} // addListeners

	/**
	 * Only the first variable is used, to relabel the domain and range boxes, for example "x:
	 * from" and "f(x): from".
	 */
	public void setVariables (VariableSet vars) {
		String ivar = ( vars.first()).toString();
		minRangeBox.setLabel("f(" + ivar + "): from");
		
		minDomainBox.setLabel(ivar + ": from");
		
	} // setVariables


	public Map getInput() throws SyntaxException {

		Map table = new Hashtable();

		table.put("XMIN", new Double (minDomainBox.getDoubleValue()) );
		table.put("XMAX", new Double (maxDomainBox.getDoubleValue()) );
		table.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
		table.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
		table.put("COLOR",  lineColor.getColor());

		// While the default range is checked, the range values are left out, so the fields'
		// contents have no effect.
		if (!defaultRange.isSelected()) {
			table.put("YMIN", new Double (minRangeBox.getDoubleValue()) );
			table.put("YMAX", new Double (maxRangeBox.getDoubleValue()) );
		}

		return table;

	} // getInput

	/**
	 * The Close button is the only component that registers this listener, so any action hides the
	 * options frame.
	 */
	public void actionPerformed(ActionEvent e)   {

		owner.closeOptions();
	} // actionPerformed 

} // RiemannOptions
