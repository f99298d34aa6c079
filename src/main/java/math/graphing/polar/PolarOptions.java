/*
 * Options panel for the polar plotter: x and y plot limits, each with a default toggle, plus line
 * colour, sample count and a Close button. getInput packs these into a string-keyed map, and
 * setVariables relabels the limit rows with the variable. Closing is handed to the PolarPanel
 * given by setOwner.
 */
package math.graphing.polar;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;

public class PolarOptions extends OptionsPanel implements ActionListener
{
  private TextBoxPanel xLimitsMin;
  private TextBoxPanel xLimitsMax;
  private TextBoxPanel yLimitsMin;
  private TextBoxPanel yLimitsMax;
  private TextBoxPanel numPoints;
  private JCheckBox autoX;
  private JCheckBox autoY;
  private ColorListBox lineColor;
  private PolarPanel owner;

  public void setOwner(PolarPanel p)
  { owner = p; }

  public void addComponents()
  {
    xLimitsMin = createDefaultedMinDomainBox("x(t)", "-1.0");
    xLimitsMax = createDefaultedMaxDomainBox("1.0");
    yLimitsMin = createDefaultedMinDomainBox("y(t)", "-1.0");
    yLimitsMax = createDefaultedMaxDomainBox("1.0");
    numPoints = createIntegerBox("Number of Plotting Points", "1000");
    autoX = createDefaultButton();
    autoY = createDefaultButton();
    lineColor = createColorBox("Line");
    lineColor.setOpaque(false);

    JPanel r1 = new JPanel();
    JPanel r2 = new JPanel();
    JPanel r3 = new JPanel();

    r1.add( xLimitsMin );
    r1.add( xLimitsMax );
    r1.add( autoX );
    r1.setOpaque(false);

    r2.add( yLimitsMin );
    r2.add( yLimitsMax );
    r2.add( autoY );
    r2.setOpaque(false);

    r3.add( lineColor );
    r3.add( numPoints );
    r3.setOpaque(false);

    JPanel r4 = new JPanel();
    JButton close = new JButton("Close");
    close.addActionListener(this);
    close.setOpaque(false);
    r4.add(close);
    r4.setOpaque(false);

    setLayout(new GridLayout(4,1));
    add(r1);
    add(r2);
    add(r3);
    add(r4);
  }

  public void addListeners()
  {
    // Each default check box is linked with its own min and max limit boxes.
    if (autoX != null)
      autoX.addItemListener(new InputPanel.DefaultedComponentListener(this, xLimitsMin, xLimitsMax));
    if (autoY != null)
      autoY.addItemListener(new InputPanel.DefaultedComponentListener(this, yLimitsMin, yLimitsMax));
  }

  public void setVariables(VariableSet variables)
  {
    // Labels use the first variable, giving x(θ): from for θ.
    Variable indVariable = variables.first();
    xLimitsMin.setLabel("x(" + indVariable + "): from");
    yLimitsMin.setLabel("y(" + indVariable + "): from");
  }

  public Map getInput()
    throws SyntaxException
  {
    Hashtable returnValues = new Hashtable();
    returnValues.put("NUM_POINTS", new Integer(numPoints.getIntegerValue()));
    returnValues.put("COLOR", lineColor.getColor());
    returnValues.put("DEFAULT_RANGE_X", new Boolean(autoX.isSelected()));
    returnValues.put("DEFAULT_RANGE_Y", new Boolean(autoY.isSelected()));
    // Explicit limits are parsed and stored only when the matching default box is unchecked, so
    // XMIN/XMAX or YMIN/YMAX are otherwise absent and DEFAULT_RANGE_X/Y must be checked first; a
    // parse failure in a box that is used throws SyntaxException.
    if (!autoX.isSelected()){
	returnValues.put("XMIN", new Double(xLimitsMin.getDoubleValue()));
	returnValues.put("XMAX", new Double(xLimitsMax.getDoubleValue()));
    }
    if (!autoY.isSelected()){
	returnValues.put("YMIN", new Double(yLimitsMin.getDoubleValue()));
	returnValues.put("YMAX", new Double(yLimitsMax.getDoubleValue()));
    }
    return returnValues;
  }

  /**
   * Only the Close button registers this listener, so any action closes the options through the
   * owner, which must already be set.
   */
  public void actionPerformed( ActionEvent e)
  { owner.closeOptions(); }
}
