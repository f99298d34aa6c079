/*
 * Builds the options panel for the root-finding plot and hands the entered settings back to its
 * owning tool. The panel holds domain and range boxes, a default-range checkbox, a line colour
 * chooser and a Close button, laid out as four grid rows. getInput packs these values into a map
 * with string keys. Pressing Close makes the owner redraw its plot and step graphics, then hide
 * this panel. setOwner must be called before the button can be pressed.
 */
package math.numerical.rootfinding;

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

public class RootFindingOptions extends OptionsPanel implements ActionListener {
  private TextBoxPanel minDomainBox, maxDomainBox,
	minRangeBox, maxRangeBox;
  private JCheckBox defaultRange;
  private TextBoxPanel xAxisLabel, yAxisLabel;
  private ColorListBox lineColor;
  private RootFindingTool owner;

  public void setOwner(RootFindingTool owner){
    this.owner = owner;
  }

  public void addComponents() {
    this.minDomainBox = this.createMinDomainBox("x", "-1");
    this.maxDomainBox = this.createMaxDomainBox("1");
    this.minRangeBox =
      this.createDefaultedMinDomainBox("f(x)", "-1.0");
    this.maxRangeBox =
      this.createDefaultedMaxDomainBox("1.0");
    this.defaultRange = this.createDefaultButton();
    this.xAxisLabel = this.createAxisLabelBox("x");
    this.yAxisLabel = this.createAxisLabelBox("f(x)");
    this.lineColor = this.createColorBox("Function Line");
    this.lineColor.setOpaque(false);
    JPanel domain = new JPanel(),
	   range = new JPanel(),
	   colorPanel = new JPanel();

    domain.add(this.minDomainBox);
    domain.add(this.maxDomainBox);

    range.add(this.minRangeBox);
    range.add(this.maxRangeBox);
    range.add(this.defaultRange);

    colorPanel.add(this.lineColor);

    JPanel buttons = new JPanel();
    JButton done = new JButton("Close");
    done.setOpaque(false);
    done.addActionListener(this);
    buttons.add(done);

    domain.setOpaque(false);
    range.setOpaque(false);
    colorPanel.setOpaque(false);
    buttons.setOpaque(false);

    this.setLayout(new GridLayout(4, 1));
    this.add(domain);
    this.add(range);
    this.add(colorPanel);
    this.add(buttons);
  }

  /**
   * The null check skips wiring the checkbox to the range boxes when addComponents has not created
   * it yet.
   */
  public void addListeners() {
    if (this.defaultRange != null)  // if has default range checkbox
      this.defaultRange.addItemListener(new InputPanel.
        DefaultedComponentListener(
        this, this.minRangeBox, this.maxRangeBox));
  }

  /**
   * Only the first variable of the set names the labels: for a variable t, the labels read "f(t):
   * from" and "t: from".
   */
  public void setVariables(VariableSet variables) {
    String var = variables.first().toString();

    this.minRangeBox.setLabel("f(" +
				  var + "): from");

    this.minDomainBox.setLabel(var + ": from");
  }

  /**
   * A box that cannot be read as a number throws SyntaxException, and no map is returned. The
   * axis-label entries hold the edit boxes themselves, not their text.
   */
  public Map getInput() throws SyntaxException{
    Hashtable input = new Hashtable();

    input.put("XMIN",
      new Double(this.minDomainBox.getDoubleValue()));
    input.put("XMAX",
      new Double(this.maxDomainBox.getDoubleValue()));
    input.put("X_AXIS_LABEL",
      this.xAxisLabel.getEditBox());
    input.put("Y_AXIS_LABEL",
      this.yAxisLabel.getEditBox());
    input.put("COLOR", this.lineColor.getColor());

    // The range keys are present only when the default box is unchecked, so readers of the map
    // must handle YMIN and YMAX being absent.
    if (!this.defaultRange.isSelected()) {
      input.put("YMIN", new Double(this.minRangeBox.getDoubleValue()));
      input.put("YMAX", new Double(this.maxRangeBox.getDoubleValue()));
    }

    return input;
  }

  /**
   * iterate is set only around updatePanel, so that redraw includes the root-finding lines when
   * iterations is above zero. It is cleared before closing, so later redraws leave those lines
   * out.
   */
  public void actionPerformed(ActionEvent e){

    owner.updatePlot();
    owner.iterate = true;
    owner.updatePanel();
    owner.iterate = false;
    owner.closeOptions();
  }

}
