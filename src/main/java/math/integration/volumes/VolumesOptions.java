package math.integration.volumes;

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

public class VolumesOptions extends OptionsPanel implements ActionListener
   {
   /* Objects used for obtaining the minimum and maximum values of the
      coordinate system to graph upon. */
      
   private TextBoxPanel minXBox;
   private TextBoxPanel maxXBox;
   private TextBoxPanel minYBox;
   private TextBoxPanel maxYBox;
   private TextBoxPanel minZBox;
   private TextBoxPanel maxZBox;
   
   /* This checkbox toggles the defaulted range boxes. */
      
   private JCheckBox defaultRange;
   
   /* The following fields are used to obtain axis labels for the coordinate system. */
      
   private TextBoxPanel xAxisLabel;
   private TextBoxPanel yAxisLabel;
   private TextBoxPanel zAxisLabel; 

   /* The color of the function line. */
      
   private ColorListBox lineColor;  
   private VolumesPanel owner;

   public void setOwner (VolumesPanel owner)
      {
      this.owner = owner;
      } 
   
   /**
    * The options panel uses a domain panel, a range panel with the default checkbox,
    * a color panel and a bottom panel with a button to close this popup panel.
    */
  
   public void addComponents()
      {
      minXBox = createMinDomainBox(VolumesInput.IND_VAR_1, "-1");
      maxXBox = createMaxDomainBox("1");
      // The y limits are defaulted boxes. The defaultRange checkbox enables or disables them
      // through the listener added in addListeners.
      minYBox = createDefaultedMinDomainBox(VolumesInput.IND_VAR_2, "-1.0");
      maxYBox = createDefaultedMaxDomainBox("1.0");
      defaultRange = createDefaultButton ();
      xAxisLabel = createAxisLabelBox("x");
      yAxisLabel = createAxisLabelBox("y");
      zAxisLabel = createAxisLabelBox("z");
      lineColor = createColorBox ("Function Line");
      JPanel domainLabelPanel = new JPanel ();
      JPanel rangePanel = new JPanel ();
      JPanel colorPanel = new JPanel ();
      domainLabelPanel.add (minXBox);
      domainLabelPanel.add (maxXBox);
      rangePanel.add (minYBox);
      rangePanel.add (maxYBox);
      rangePanel.add (defaultRange);
      colorPanel.add (lineColor);
      JPanel bottomPanel = new JPanel ();
      JButton closeButton = new JButton ("Close");
      closeButton.addActionListener(this);
      bottomPanel.add (closeButton);
      setLayout (new GridLayout(5,1));
      add (domainLabelPanel);
      add (rangePanel);
      add (colorPanel);
      add (bottomPanel);
      }
      
   /**
    * The listeners for this form are for checking the range for the graph. The
    * default checkbox is also added listener to activate and disactivate the boxes above
    * it.
    */
   
   public void addListeners()
      {
      // The listener is attached only if addComponents has already created the checkbox. Otherwise
      // the range boxes are never toggled.
      if (defaultRange != null)
         defaultRange.addItemListener (new InputPanel.DefaultedComponentListener(this, minYBox, maxYBox));
      }

   /**
    * This method relabels the domain and range boxes with the first stated variable.
    */

   public void setVariables (VariableSet set)
      {
      // Both labels come from the first variable. For "x" they read "f(x): from" and "x: from".
      String v1 = set.first().toString();
      minYBox.setLabel ("f(" + v1 + "): from");
      minXBox.setLabel (v1 + ": from");
      }

	/**
	 * When a function is plotted and the options are needed, this method will
	 * get them and store them in a hashtable.
	 */
    
   public Map getInput() throws SyntaxException
      {
      Hashtable hash = new Hashtable();
      // The mesh detail is always 50, whatever the form shows.
      hash.put ("MESH_DETAIL", new Integer(50));
      hash.put ("COLOR", lineColor.getColor());
      // The edit boxes of the label panels are stored as they are, not text read from them.
      hash.put ("X_AXIS_LABEL", xAxisLabel.getEditBox());
      hash.put ("Y_AXIS_LABEL", yAxisLabel.getEditBox());
      hash.put ("Z_AXIS_LABEL", zAxisLabel.getEditBox());      
      return hash;
      }

   public void actionPerformed (ActionEvent e) 
      {
      // Any action closes the options. Only the close button is registered with this listener.
      owner.closeOptions();
      }
   }
