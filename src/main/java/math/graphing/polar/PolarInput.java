/*
 * Builds the polar plotter's input rows: the r(θ) function and variable with plot, clear and
 * options buttons; the θ domain with overlay, length and Cartesian toggles; and an area range with
 * a show-answers toggle. getInput gathers every control into a string-keyed map. actionPerformed
 * forwards options and answer-visibility clicks to the PolarPanel given by setOwner. addComponents
 * must run before addListeners, because otherwise the null checks there skip all wiring.
 */
package math.graphing.polar;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public class PolarInput extends InputPanel implements ActionListener
{
  private MemoryBoxPanel functionBox;
  private TextBoxPanel indVarBox;
  private TextBoxPanel minDomainBox;
  private TextBoxPanel maxDomainBox;
  private JCheckBox overlayButton;
  private JCheckBox plotCartesianButton;
  private JButton plotButton;
  private JButton clearButton;
  private JButton optionsButton;
  private JCheckBox areaButton;
  private JCheckBox lengthButton;
  private JRadioButton showAnswerButton;
  private TextBoxPanel startAreaBox;
  private TextBoxPanel endAreaBox;
  private PolarPanel owner;

  public void setOwner(PolarPanel p)
  { owner = p; }

  public void addComponents()
  {
    functionBox = createFunctionBox("\u03B8", "1 + 2*sin(\u03B8/2)");
    indVarBox = createIndVariableBox("\u03B8");
    plotButton = createPlotButton();
    clearButton = createClearButton();
    optionsButton = new JButton("Options");
    optionsButton.addActionListener(this);
    optionsButton.setOpaque(false);
    minDomainBox = createMinDomainBox("\u03B8", "0");
    maxDomainBox = createMaxDomainBox("4*\u03C0");
    overlayButton = createOverlayButton();
    lengthButton = new JCheckBox("Calculate Length", false);
    lengthButton.setOpaque(false);
    plotCartesianButton = new JCheckBox("Plot Cartesian?", false);
    plotCartesianButton.setOpaque(false);
    areaButton = new JCheckBox("Calculate Area?", false);
    areaButton.setOpaque(false);
    // The area range boxes start read-only to match the unchecked area box; areaListener makes
    // them editable when it is checked.
    startAreaBox = new TextBoxPanel("\u03B8: Start", "0", 5);
    endAreaBox = new TextBoxPanel("End", "4*\u03C0", 5);
    startAreaBox.getTextBox().setEditable(false);
    endAreaBox.getTextBox().setEditable(false);
    // Starts selected, so answers begin shown.
    showAnswerButton = new JRadioButton("Show Answers", true);
    showAnswerButton.setOpaque(false);
    showAnswerButton.addActionListener(this);

    JPanel r1 = new JPanel();
    JPanel r2 = new JPanel();
    JPanel r3 = new JPanel();

    r1.add( functionBox );
    r1.add( indVarBox );
    r1.add( plotButton );
    r1.add( clearButton );
    r1.add( optionsButton );
    r1.setOpaque(false);

    r2.add( minDomainBox );
    r2.add( maxDomainBox );
    r2.add( overlayButton );
    r2.add( lengthButton );
    r2.add( plotCartesianButton );
    r2.setOpaque(false);

    r3.add( areaButton );
    r3.add( startAreaBox );
    r3.add( endAreaBox );
    r3.add( showAnswerButton );
    r3.setOpaque(false);

    setLayout(new GridLayout(3,1));
    add(r1);
    add(r2);
    add(r3);
  }

  public JCheckBox createAreaButton()
  { return new JCheckBox("Calculate Area?", false); }

  public TextBoxPanel createStartAreaBox(String var, String defaultV)
  { return new TextBoxPanel(var+": Start", defaultV, 5); }

  public TextBoxPanel createEndAreaBox(String defaultV)
  { return new TextBoxPanel("End", defaultV, 5); }

  public void addListeners()
  {
    if (plotButton != null)
      plotButton.addActionListener(new PlotButtonListener(this));
    if (clearButton != null)
      clearButton.addActionListener(new ClearButtonListener(this));

    if (indVarBox != null)
      indVarBox.getTextBox().addCaretListener(new VariableListener(this));
    if (areaButton != null)
      areaButton.addItemListener(new areaListener(startAreaBox, endAreaBox));
  }

  public VariableSet getStatedVariables()
  {
    VariableSet v = new VariableSet();
    // Returns a set holding only the independent variable, or null when the variable box does not
    // parse.
    try
    { v.add(indVarBox.getVariable()); return v; }
    catch(SyntaxException ex) {}
    return null;
  }

  public void setVariables(VariableSet variables)
  {
    // Only the first variable is used; it relabels the function as r(var)= and the domain start as
    // var: from, giving r(θ)= and θ: from for θ.
    Variable indVariable = variables.first();
    functionBox.setLabel("r(" + indVariable.toString() + ")=");
    minDomainBox.setLabel(indVariable.toString() + ": from");
  }

  public Map getInput()
    throws SyntaxException
  {
    Hashtable returnValues = new Hashtable();
    // The function is parsed with the variable box's current text as its only variable name.
    returnValues.put("FUNCTION", functionBox.getFunction(new String[]{ indVarBox.getEditBox() }));
    returnValues.put("IND_VARIABLE", indVarBox.getVariable());
    returnValues.put("OVERLAY", new Boolean(overlayButton.isSelected()));
    // A box that fails to parse throws SyntaxException and no map is returned; the area bounds are
    // parsed even when area is unchecked, so bad text in them also fails the whole call.
    returnValues.put("THETA_MIN", new Double(minDomainBox.getDoubleValue()));
    returnValues.put("THETA_MAX", new Double(maxDomainBox.getDoubleValue()));
    returnValues.put("AREA", new Boolean(areaButton.isSelected()));
    returnValues.put("START_AREA", new Double(startAreaBox.getDoubleValue()));
    returnValues.put("END_AREA", new Double(endAreaBox.getDoubleValue()));
    returnValues.put("LENGTH", new Boolean(lengthButton.isSelected()));
    returnValues.put("CARTESIAN", new Boolean(plotCartesianButton.isSelected()));

    return returnValues;
  }

  public void actionPerformed( ActionEvent e)
  {
    if (e.getSource() == optionsButton)
      owner.showOptions();
    if (e.getSource() == showAnswerButton)
      if (showAnswerButton.isSelected()) owner.showAnswers();
      else owner.hideAnswers();
  }

  /**
   * Keeps two text boxes in step with a check box; it casts the event source, so that source must
   * be a JCheckBox.
   */
  public class areaListener implements ItemListener
  {
    private TextBoxPanel c1 = null;
    private TextBoxPanel c2 = null;

    public areaListener( TextBoxPanel c1, TextBoxPanel c2)
    {
      this.c1 = c1;
      this.c2 = c2;
    }

    public void itemStateChanged(ItemEvent e)
    {
      if (((JCheckBox) e.getSource()).isSelected())
      {
        c1.getTextBox().setForeground(Color.black);
        c2.getTextBox().setForeground(Color.black);
        c1.getTextBox().setEditable(true);
        c2.getTextBox().setEditable(true);
      }
      else
      {
        c1.getTextBox().setForeground(Color.gray);
        c2.getTextBox().setForeground(Color.gray);
        c1.getTextBox().setEditable(false);
        c2.getTextBox().setEditable(false);
      }
    }
  }

}
