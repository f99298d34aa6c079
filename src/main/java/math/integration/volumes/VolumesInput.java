/*
 * Form that collects a two-variable function, the x limits, the axis of revolution and the disk or
 * shell method for a VolumesPanel. addComponents must run before addListeners, because the
 * listeners attach to the boxes it creates. setOwner must be called before Plot or Rotate is
 * pressed, since actionPerformed forwards both to the owner. getInput lets parse errors propagate
 * to the caller, while the single-value getters fall back to 0.0.
 */
package math.integration.volumes;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * This class is the form responsible for obtaining the input needed for creating
 * a function's graph.
 */

public class VolumesInput extends InputPanel implements ActionListener
   {
   /**
    * Also compared with the rotateBox selection, so choosing the item x there selects revolution
    * around the x axis.
    */
   public static final String IND_VAR_1 = "x";
   public static final String IND_VAR_2 = "y";
   
   private JButton plotButton;
   private JButton rotateButton;
   private JButton clearButton;
   private JButton optionsButton;
   private MemoryBoxPanel functionBox;
   private TextBoxPanel indVar1Box;
   private TextBoxPanel indVar2Box;
   private JTextField widthField;
   private VolumesPanel owner;
   private TextBoxPanel rotatingAround;
   private JComboBox rotateBox;
   private JComboBox methodBox;   
   
   public void setOwner (VolumesPanel owner)
      {
      this.owner = owner;
      }
   
   public static final Boolean FALSE = new Boolean(false);
   
   private TextBoxPanel minXBox;
   private TextBoxPanel maxXBox;  
   private TextBoxPanel minYBox;
   private TextBoxPanel maxYBox; 
   
   /**
    * Get the input from this form. The data will be used to plot the function's
    * graph. Each piece of information is put into a hashtable with a key.
    */
   
   public Map getInput() throws SyntaxException
      {
      // Keys are fixed strings. The z range is always -1 to 1. The y limits come from boxes that
      // limitsPanel creates but never adds to the form, so the user cannot edit them here.
      Hashtable hash = new Hashtable();
      hash.put ("FUNCTION", functionBox.getFunction());
      hash.put ("IND_VARIABLE1", indVar1Box.getVariable());
      hash.put ("IND_VARIABLE2", indVar2Box.getVariable());
      hash.put ("OVERLAY", FALSE);
      hash.put ("XMIN", new Double(minXBox.getDoubleValue()));
      hash.put ("XMAX", new Double(maxXBox.getDoubleValue()));
      hash.put ("YMIN", new Double(minYBox.getDoubleValue()));
      hash.put ("YMAX", new Double(maxYBox.getDoubleValue()));  
      hash.put ("ZMIN", new Double (-1.0));
      hash.put ("ZMAX", new Double (1.0)); 
      return hash;
      }

   public void addComponents()
      {
      functionBox = createFunctionBox ("x,y", "");
      indVar1Box = createIndVariableBox(IND_VAR_1);
      indVar2Box = createIndVariableBox(IND_VAR_2);      
      plotButton = createPlotButton ();
      rotateButton = new JButton ("Rotate");
      rotateButton.setOpaque(false);
      clearButton = createClearButton();
      
      // Three rows, filled in add order: the function with its buttons, then the x limits, then
      // the revolution settings.
      setLayout (new GridLayout(3,1));
      
      JPanel p1 = new JPanel (new FlowLayout(FlowLayout.CENTER));
      p1.add (functionBox);
      p1.add (plotButton);
      p1.add (rotateButton);
      p1.add (clearButton);
      p1.setOpaque(false);
      add (p1);
      add (limitsPanel());
      add (revolutionPanel());
      
      // Runs after functionBox exists, because setVariables relabels it; any failure while
      // building the variables is ignored.
      VariableSet set = new VariableSet();
      try {
         set.add(new Variable(IND_VAR_1));
         set.add(new Variable(IND_VAR_2));
         }
      catch (Exception e)
         {
         }
      setVariables (set);  
      }
      
   protected JPanel limitsPanel()
      {
      JPanel p1 = new JPanel ();
      minXBox = createMinDomainBox(IND_VAR_1, "-1");
      maxXBox = createMaxDomainBox("1");
      minYBox = createMinDomainBox(IND_VAR_2, "-1.0");
      maxYBox = createMaxDomainBox("1.0");
      p1.add (minXBox);
      p1.add (maxXBox);
      p1.setOpaque(false);
      return p1;
      }
      
   protected JPanel revolutionPanel()   
      {
      // revolveAroundX compares the selected item with IND_VAR_1, so index 1 (x) means the x axis,
      // and the default index 0 (f(x)) makes revolveAroundY true.
      String[] s1 = {"f(x)", "x"};
      rotateBox = new JComboBox(s1);
      rotateBox.setSelectedIndex(0);
      String[] s2 = {"Disks", "Shells"};
      methodBox = new JComboBox(s2);
      methodBox.setSelectedIndex(0);
      // Only repaints the form when the method changes; the chosen method is read later through
      // isDisksMethod and isShellsMethod.
      methodBox.addActionListener(new ActionListener()
         {
         public void actionPerformed (ActionEvent e)
            {
            String selection = (String)((JComboBox)e.getSource()).getSelectedItem();
            VolumesInput.this.repaint();
            }
         });
      JPanel p1 = new JPanel ();
      p1.add (new JLabel("Rotate around: "));
      p1.add (rotateBox);
      // Holds the value of the line of revolution, read by getRotatingValue; it starts at 0.0.
      rotatingAround = new TextBoxPanel ("= ", "0.0", 5);
      p1.add (rotatingAround);

      p1.add (new JLabel("Method:"));
      p1.add (methodBox);
      p1.setOpaque (false);   
      return p1;      
      }
      
   public double getRotatingValue()
      {
      // Any exception yields 0.0, so unreadable text behaves like a rotation about 0.
      try {
         return rotatingAround.getDoubleValue();
         }
      catch (Exception err)
         {
         return 0.0;
         }
      }
   
   public double getXMin()
      {
      // Falls back to 0.0 on any exception; if both limits fail, min and max are both 0.0 and the
      // interval is empty.
      try {
         return minXBox.getDoubleValue();
         }
      catch (Exception err)
         {
         return 0.0;
         }
      }
   
   public double getXMax()
      {
      try {
         return maxXBox.getDoubleValue();
         }
      catch (Exception err)
         {
         return 0.0;
         }
      }
      
   public boolean revolveAroundX()
      {
      // Only an exact match with x counts; the box holds only Strings, so the cast cannot fail.
      if (((String)rotateBox.getSelectedItem()).equals(IND_VAR_1)) return true;
      return false;   
      }

   public boolean revolveAroundY()
      {
      return !revolveAroundX();  
      }
      
   public boolean isDisksMethod()
      {
      // The two method checks are exclusive, because methodBox holds only Disks and Shells, so
      // exactly one of them returns true.
      if (((String)methodBox.getSelectedItem()).equals("Disks")) return true;
      return false;
      }
      
   public boolean isShellsMethod()
      {
      if (((String)methodBox.getSelectedItem()).equals("Shells")) return true;
      return false;
      }
      
   /**
    * This method relabels the function box with the first stated variable.
    */

   public void setVariables (VariableSet set)
      {
      // Only the first variable of the set is used; for a set whose first variable is v, the label
      // reads f(v)=.
      Variable var = set.first();
      functionBox.setLabel ("f(" + var.toString() + ")=");
      }

   /**
    * This method will add the appropriate listeners to support the form.
    */
   
   public void addListeners()
      {
      // Plot and Rotate share this form's actionPerformed, which tells them apart by source; the
      // caret listeners react to edits in either variable box.
      plotButton.addActionListener (this);
      rotateButton.addActionListener (this);
      clearButton.addActionListener (new ClearButtonListener(this));  
      indVar1Box.getTextBox().addCaretListener (new VariableListener(this));
      indVar2Box.getTextBox().addCaretListener (new VariableListener(this));
      }

   /**
    * Get the independent variables stated by the input form.
    */
    
   public VariableSet getStatedVariables()
      {
      // Returns null instead of a partial set when either box's text is not a valid variable, so
      // callers must check for null.
      VariableSet set = new VariableSet();
      try {
         set.add (indVar1Box.getVariable());
         set.add (indVar2Box.getVariable());
         return set;
         }
      catch (SyntaxException err)
         {
         }
      return null;
      }   
      
   /**
    * The method responsible for correctly sending data to the graphics panel.
    */
    
   public void actionPerformed (ActionEvent e) 
      {
      // The source is compared by identity with the stored buttons.
      if (e.getSource() == plotButton)
         {
         owner.plotFunction();
         }
      else if (e.getSource() == rotateButton)
         {
         owner.rotateFunction();
         }
      }
      
   /**
    * Opens the options form of the owner.
    */
      
   class OptionsListener implements ActionListener
      {
      public void actionPerformed (ActionEvent e)
         {
         // Reaches the enclosing form's owner, so it works only after setOwner has been called.
         VolumesInput.this.owner.showOptions();
         }
      }     
   }
