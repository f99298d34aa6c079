/*
 * Options dialog for the center-of-mass tool, holding the x range, a y range with a default-range
 * checkbox, axis labels and a line color. getInput reports a fixed mesh detail of 50, the chosen
 * color and the three axis-label edit boxes. The Close button routes through actionPerformed to
 * owner.closeOptions, so setOwner must be called first. addComponents must run before
 * setVariables, which writes labels onto the range boxes it creates.
 */
package math.integration.center_of_mass;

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

public class CoMOptions extends OptionsPanel implements ActionListener {
    
    private TextBoxPanel minXBox;
    private TextBoxPanel maxXBox;
    private TextBoxPanel minYBox;
    private TextBoxPanel maxYBox;
    private TextBoxPanel minZBox;
    private TextBoxPanel maxZBox;
    /**
     * When toggled, DefaultedComponentListener is given the y-range boxes to act on.
     */
    private JCheckBox defaultRange;
    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private TextBoxPanel zAxisLabel;
    private ColorListBox lineColor;
    private CoMPanel owner;
    
    
	public void setOwner( CoMPanel owner ) {
		this.owner= owner;
	}
    
	/**
	 * The grid has five rows but only four panels are added, so the last row stays empty.
	 */
	public void addComponents() {
		minXBox= createMinDomainBox( "x", "-1" );
		maxXBox= createMaxDomainBox( "1" );
        
		minYBox= createDefaultedMinDomainBox( "y", "-1.0" );
		maxYBox= createDefaultedMaxDomainBox( "1.0" );
		defaultRange= createDefaultButton();
        
		xAxisLabel= createAxisLabelBox( "x" );
		yAxisLabel= createAxisLabelBox( "y" );
		zAxisLabel= createAxisLabelBox( "z" );
		lineColor= createColorBox( "Function Line" );
		JPanel xPanel= new JPanel();
		JPanel yPanel= new JPanel();
		JPanel optionsPanel= new JPanel();
		xPanel.add( minXBox );
		xPanel.add( maxXBox );
		yPanel.add( minYBox );
		yPanel.add( maxYBox );
		yPanel.add( defaultRange );
		optionsPanel.add( lineColor );
		JPanel buttonPanel= new JPanel();
		JButton okButton= new JButton( "Close" );
		okButton.addActionListener( this );
		buttonPanel.add( okButton );
        
		setLayout( new GridLayout(5,1) );
		add( xPanel );
		add( yPanel );
		add( optionsPanel );
		add( buttonPanel );
	}
    
	public void addListeners() {
		// The null check lets this run before addComponents without throwing.
		if( defaultRange != null )
			defaultRange.addItemListener( new InputPanel.DefaultedComponentListener( this, minYBox, maxYBox ) );
	}
    
	/**
	 * Labels the y range as f(v) and the x range as v, using the first variable v.
	 */
	public void setVariables( VariableSet variables ) {
		String v= variables.first().toString();
		minYBox.setLabel( "f(" + v + "): from" );
		minXBox.setLabel( v + ": from" );
        
	}
    
	/**
	 * The range boxes are not part of this map; only the mesh detail, color and axis labels are.
	 */
	public Map getInput() throws SyntaxException {
		Hashtable result= new Hashtable();
		result.put( "MESH_DETAIL", new Integer( 50 ) );
		result.put( "COLOR", lineColor.getColor() );
		result.put( "X_AXIS_LABEL", xAxisLabel.getEditBox() );
		result.put( "Y_AXIS_LABEL", yAxisLabel.getEditBox() );
		result.put( "Z_AXIS_LABEL", zAxisLabel.getEditBox() );
        
		return result;
	}
    
	/**
	 * Only okButton registers this listener, so any action here closes the options.
	 */
	public void actionPerformed( ActionEvent e ) {
		owner.closeOptions();
	}
	
}
