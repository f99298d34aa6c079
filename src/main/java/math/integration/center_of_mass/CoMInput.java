/*
 * Swing input panel for a center-of-mass tool that reads a function f(x), a density, x-limits and
 * an Area/Wire choice, then computes mass and centroid and hands them to the owning panel. On
 * Plot, actionPerformed picks ComAreaStore (CoMCalc3) or ComWireStore (CoMCalcWire) by the type
 * box index. Each store method fills the shared fields inF, inD, iVar, A and B, writes mass,
 * centX, centY and calcType, and pushes the results to owner.answer before owner.plotFunction
 * runs. addComponents must run before addListeners and setVariables, because those use the
 * components it creates. setOwner must be called before any button is clicked, since every handler
 * goes through owner.
 */
package math.integration.center_of_mass;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public class CoMInput extends InputPanel implements ActionListener {
	//codes for variable names
	public static final String IND_VAR_1="x";
	public static final String IND_VAR_2="y";
    
	private JButton plotButton;
	private JButton rotateButton;
	private JButton clearButton;
	private JButton optionsButton;

	/**
	 * Holds f(x); getInput parses it with the variable list {"x"}, and the store methods parse it
	 * again on each Plot.
	 */
	public MemoryBoxPanel functionBox;
	private MemoryBoxPanel densityBox;
	/**
	 * Last computed mass, stored before the validity check, so it keeps the -999.357 marker when
	 * the calculator reports bad input.
	 */
	public double mass;
	private TextBoxPanel indVar1Box;
	private TextBoxPanel indVar2Box;
	private JTextField widthField;
	private CoMPanel owner;
	private TextBoxPanel rotatingAround;
	private JComboBox rotateBox;
	private JComboBox methodBox;
	private JRadioButton rb1;
	private JRadioButton rb2;
    public JComboBox typeBox;
    
	private Variable xVar;
	/**
	 * Code set by the store methods and read back through getCalcType.
	 */
	public double calcType;
	public double centX;
	public double centY;
    /**
     * Parsed function, density and variable from the latest store call; all three become null if
     * reading the boxes throws.
     */
    Function inF;
    Function inD;
    Variable iVar;
    // integration limits (lower, upper)
    double A;
    /**
     * A and B are not reset in the catch blocks, so after a failed read they keep the limits from
     * the last good read, or 0.0 if none has happened.
     */
    double B;
	/**
	 * Its label doubles as its state: "Balance ON" means the console is off, and "Turn OFF" means
	 * it is on.
	 */
	JButton panToggleButton;
    
	public CoMInput() {
	}
	public void setOwner( CoMPanel owner ) {
		this.owner= owner;
	}
	/**
	 * Shared constant sent as the OVERLAY entry of getInput.
	 */
	public static final Boolean FALSE= new Boolean( false );
    
	private TextBoxPanel minXBox;
	private TextBoxPanel maxXBox;
	private TextBoxPanel minYBox;
	private TextBoxPanel maxYBox;
    
	/**
	 * Builds a string-keyed map of the current inputs; a SyntaxException from any function or
	 * variable box propagates to the caller, and limits are boxed as Double.
	 */
	public Map getInput() throws SyntaxException {
		 Hashtable result= new Hashtable();
		 result.put( "FUNCTION",functionBox.getFunction(new String[]{"x"}));
		 result.put("DENSITY", densityBox.getFunction());
		 result.put( "IND_VARIABLE1", indVar1Box.getVariable() );
		 result.put( "IND_VARIABLE2", indVar2Box.getVariable() );
		 result.put( "OVERLAY", FALSE );
		 result.put("XMIN", new Double(minXBox.getDoubleValue()));
		 result.put("XMAX",	new Double(maxXBox.getDoubleValue()));
		 result.put("YMIN", new Double(minYBox.getDoubleValue()));
		 result.put("YMAX", new Double(maxYBox.getDoubleValue()));
		 
		return result;
	}
	/**
	 * The panel has two rows, p1 and limitsPanel. limitsPanel adds plotButton and clearButton
	 * again, and Swing removes a component from its old parent when it is re-added, so both
	 * buttons end up in the second row.
	 */
	public void addComponents() {
		functionBox= createFunctionBox("x,y", "");
		densityBox= createFunctionBox("x","1");
		indVar1Box= createIndVariableBox( "x" );
		indVar2Box= createIndVariableBox( "y" );
		plotButton= createPlotButton();
		rotateButton= new JButton("Rotate");
		clearButton= createClearButton();
		setLayout( new GridLayout(2,1) );

		JPanel p1= new JPanel(new FlowLayout(FlowLayout.CENTER));
		/*** Create/Add the ON/OFF button ***/
		panToggleButton= new JButton("Balance ON");
		panToggleButton.setOpaque(false);
		panToggleButton.setToolTipText("Activate the balance console");
		
    	p1.add(panToggleButton);

    	p1.add(functionBox);
		p1.add(densityBox);
		p1.add(plotButton);
		p1.add(clearButton);
		p1.setOpaque( false );
		add( p1 );
		add(limitsPanel());
		// setVariables uses only the first entry, so the labels read f(x)= and Density(x)=.
		VariableSet stating= new VariableSet();
		try {
			stating.add(  new Variable("x") );
			stating.add(  new Variable("y") );
		} catch( Exception ex ) {}
		setVariables( stating );
		
	}
	
	/**
	 * Must run after plotButton and clearButton exist, because it adds them. It also creates the
	 * four limit boxes that getInput reads.
	 */
	JPanel limitsPanel() {
		JPanel result= new JPanel();
		minXBox= createMinDomainBox( "x" ,"0");
		maxXBox= createMaxDomainBox( "1" );
		minYBox= createMinDomainBox( "y","-1.0");
		maxYBox= createMaxDomainBox( "1.0");
		
    /*** Create the Area/Wire Selector Combo Box ***/
        JLabel typeLabel = new JLabel("Object is ");
        // Index 0 means area and index 1 means wire; actionPerformed relies on this order.
        typeBox = new JComboBox(new String[]{"an Area","a Wire"});
        
        JLabel c2 = new JLabel("          ");
        
		result.add(typeLabel);
        result.add(typeBox);
        result.add(c2);
		result.add(minXBox);
		result.add(maxXBox);
		
		result.add(plotButton);
        result.add(clearButton);    
		result.setOpaque(false);
		return result;
	}
	/**
	 * Creates rotateBox, methodBox and rotatingAround; isShellsMethod and getRotatingValue need
	 * this to have run first.
	 */
	protected JPanel revolutionPanel() {
		
		//create comboxBox for x, f(x) axis
		String[] a = { "f(x)", "x" };
		this.rotateBox = new JComboBox(a);
		rotateBox.setSelectedIndex(0);
		
		//create comboxBox for DISKS or SHELLS
		String[] a2 = { "Disks", "Shells" };
		this.methodBox = new JComboBox(a2);
		methodBox.setSelectedIndex(0);
		methodBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String selected= (String) (((JComboBox) e.getSource()).getSelectedItem());
			}
			});
		JPanel result= new JPanel();
		result.add(new JLabel("Rotate around: "));
		result.add(rotateBox);		
		rotatingAround= new TextBoxPanel("= ", "0.0", 5);
		result.add(rotatingAround);
		result.add(new JLabel("Method:"));
		result.add(methodBox);
		return result;
	}
	
	/**
	 * Any failure to read the box, such as text that does not parse, yields 0.0.
	 */
	public double getRotatingValue(){
		try {
			return rotatingAround.getDoubleValue();
		} catch (Exception e) {
			return 0.0;
		}
	}
	
	
	/**
	 * Returns a constant false, so revolveAroundY always returns true.
	 */
	public boolean revolveAroundX() {
			return false;
	}
	
	public boolean revolveAroundY() {
		return !revolveAroundX();
	}
	
	public boolean isDisksMethod() {
			return true;
	}
	
	/**
	 * Decides by the text of the selected entry, so it is true only when "Shells" is chosen.
	 */
	public boolean isShellsMethod() {
		if( ( (String)methodBox.getSelectedItem() ).equals("Shells") )
			return true;
		else
			return false;
	}
	
	/**
	 * Only the first variable is used; it labels both function boxes and is kept in xVar.
	 */
	public void setVariables( VariableSet variables ) {
		Variable ax= variables.first();
		xVar= ax;
		functionBox.setLabel("          f("+ax.toString()+")=");
		densityBox.setLabel("Density("+ax.toString()+")=");
	}
    
	/**
	 * clearButton has two listeners, ClearButtonListener and this panel, which hides the answer
	 * fields. typeBox events reach actionPerformed, but match none of its source checks, so
	 * changing the type has no effect until Plot is pressed.
	 */
	public void addListeners()  {
		plotButton.addActionListener( this );
		panToggleButton.addActionListener(this);
		rotateButton.addActionListener( this );
		clearButton.addActionListener( new ClearButtonListener( this) );
		clearButton.addActionListener( this );
		indVar1Box.getTextBox().addCaretListener( new VariableListener( this) );
		indVar2Box.getTextBox().addCaretListener( new VariableListener( this) );
		typeBox.addActionListener(this);
	}
    
	/**
	 * Returns null if either box does not hold a valid variable, rather than a partial set.
	 */
	public VariableSet getStatedVariables() {
		VariableSet result= new VariableSet();
		try {
			result.add( indVar1Box.getVariable() );
			result.add( indVar2Box.getVariable() );
			return result;
		} catch( SyntaxException ex ) {
			return null;
		}
	}
	
	/**
	 * Reads the inputs into the shared fields, then runs the area calculator. Invalid input is
	 * detected only when the mass equals -999.357. In that case all three answers become NaN and
	 * an error dialog appears; otherwise, for example, a mass of 2.0 with centroid (0.5, 0.3) is
	 * shown as is.
	 */
	public void ComAreaStore() {

        try {

            inF = functionBox.getFunction();
            inD = densityBox.getFunction();
            iVar = new Variable("x");

            double doubleX1 = minXBox.getDoubleValue();
            double doubleX2 = maxXBox.getDoubleValue();
            A = doubleX1;
            B = doubleX2;
           }

            catch ( Exception e ) { 


                inF = null;
                inD = null;
                iVar = null;

            }
            
        // Each quantity comes from a separate calculator built from the same five arguments.
        double MassValue1 = new CoMCalc3(inF, inD, iVar, A, B).getMass();
        mass = MassValue1;

        
        double CentX = new  CoMCalc3(inF, inD, iVar, A, B).getCentroidX();
        double CentY = new  CoMCalc3(inF, inD, iVar, A, B).getCentroidY();
        centX = CentX;
        centY = CentY;
        
        // -999.357 marks invalid input from the calculator
        if (MassValue1 == -999.357)
        {
            owner.answer.setMass( Double.NaN );
            owner.answer.setCentroidX( Double.NaN );
            owner.answer.setCentroidY( Double.NaN );

            JOptionPane
            .showMessageDialog(
            null,
            "     Invalid data for\ncenter of mass calculations",
            "Function Error",
            JOptionPane.ERROR_MESSAGE);
        }
        
        // This test is the exact complement of the one above, so exactly one of the two branches
        // updates the answer.
        if (MassValue1 != -999.357)
        {   
            owner.answer.setMass( MassValue1 );
            owner.answer.setCentroidX( CentX );
            owner.answer.setCentroidY( CentY );        
        }
             // getCalcType reports 50.0 after an area computation and 100.0 after a wire one; it stays
             // 0.0 before either runs.
             calcType = 50.0;
    }
	
	
	/**
	 * Same flow as ComAreaStore, but uses the wire calculator and records calcType 100.0.
	 */
	public void ComWireStore() {

        try {

            inF = functionBox.getFunction();
            inD = densityBox.getFunction();
            iVar = new Variable("x");

            double doubleX1 = minXBox.getDoubleValue();
            double doubleX2 = maxXBox.getDoubleValue();
            A = doubleX1;
            B = doubleX2;
           }

            catch ( Exception e ) { 


                inF = null;
                inD = null;
                iVar = null;

            }
            
        double MassValue1 = new CoMCalcWire(inF, inD, iVar, A, B).getMass();
        mass = MassValue1;
        
        double CentX = new  CoMCalcWire(inF, inD, iVar, A, B).getCentroidX();
        double CentY = new  CoMCalcWire(inF, inD, iVar, A, B).getCentroidY();
        centX = CentX;
        centY = CentY;
        
        // -999.357 marks invalid input from the calculator; as in ComAreaStore the answer shows
        // n/a and the error is reported.
        boolean invalid = MassValue1 == -999.357;
        owner.answer.setMass( invalid ? Double.NaN : MassValue1 );    
        owner.answer.setCentroidX( invalid ? Double.NaN : CentX );
        owner.answer.setCentroidY( invalid ? Double.NaN : CentY );
        if (invalid)
            JOptionPane.showMessageDialog(null, "     Invalid data for\ncenter of mass calculations", "Function Error", JOptionPane.ERROR_MESSAGE);
        
        calcType = 100.0;
	}
	
		
	public void actionPerformed(ActionEvent e) {
             //geometry selector
            boolean isFace = false;
            boolean isWire = false;

		// Each click flips the label and the console state, then returns so the plot and clear
		// checks are skipped.
		if( e.getSource() == panToggleButton )
		{
			if( panToggleButton.getText() == "Balance ON")
			{
				panToggleButton.setText("Turn OFF");
				panToggleButton.setToolTipText("Deactivate the balance console");
				owner.BalanceON();
                return;
			}
			else if( panToggleButton.getText() == "Turn OFF")
			{
				panToggleButton.setText("Balance ON");
				panToggleButton.setToolTipText("Activate the balance console");
				owner.BalanceOFF();
                return;
			}
		}
		if( e.getSource() == plotButton ) 
		{
           // The store call comes before plotFunction, so owner.answer already holds the new
           // values when plotting starts.
           if (typeBox.getSelectedIndex() == 0)
            { isFace = true; isWire = false;
                
            ComAreaStore();
            
                                owner.plotFunction();
                                
            }
            else if (typeBox.getSelectedIndex() == 1) { 
                isWire = true; isFace = false;
                
                ComWireStore();
                
                             owner.plotFunction();
            }
            
            // The last two flags tell the answer panel whether an area or a wire result is
            // showing.
            owner.answer.setVisComponents(true,true,isFace,isWire);

         }
           
		if( e.getSource() == clearButton )
        {
            // Clear keeps only the first flag on, which hides the area and wire results.
            owner.answer.setVisComponents( true, false, false, false );
        }
	} //end actionPerformed
    
	/**
	 * Forwards any action to owner.showOptions.
	 */
	class OptionsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			owner.showOptions();
		}
	}
    
	/**
	 * These getters return the values from the most recent store call, and 0.0 before any call.
	 */
	public double getMass(){
		return mass;
	}

	
	public double getCentroidX(){
			return centX;
	}
	
	public double getCentroidY(){
		return centY;
	}
	
	public double getCalcType(){
		return calcType;
	}
}
