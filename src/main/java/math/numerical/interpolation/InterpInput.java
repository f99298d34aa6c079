/*
 * Builds the interpolation tool's control strip and answers its owner's queries about the chosen
 * method, the overlay and auto-fit settings, and the point data. Point data comes from an
 * InterpPoints helper that this panel creates and forwards each query to. Every button, check box
 * and radio button routes back to the owner InterpTool, which replots, shows the options or shows
 * the function. setOwner must run before any event fires. addComponents must run before
 * addListeners and before any query, since both use the buttons and the helper it creates.
 */
package math.numerical.interpolation;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import math.MathHelp;
import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;

import mvt.tools.InputPanel;

 public final class InterpInput extends InputPanel implements ActionListener, KeyListener{
  /**
   * Codes returned by getInterpOption; 0 means no method button is selected.
   */
  public static final int LEAST_SQUARES = 1;
  public static final int LAGRANGE = 2;
  public static final int CUBIC_SPLINE = 3;
  public JPanel topPanel;
  private JButton plotButton;
  private JButton clearButton;
  private JButton optionsButton;
  /**
   * Public so that the points window can clear it when sample points are loaded.
   */
  public JCheckBox overlayButton;
  private JCheckBox autofitButton;
  private JButton functionButton;
  private JTextField clickErrorField;
  private JTextField getXErrorField;
  private JLabel getXErrorLabel;
  private JLabel clickErrorLabel;
     JRadioButton lagrangeButton;
         JRadioButton squaresButton;
     JRadioButton cubicButton;

  //==============================================================================
  public InterpTool owner;

  /**
   * Created in addComponents; every data query below delegates to it, so calling one earlier
   * throws NullPointerException.
   */
  private InterpPoints points;


  //------------------------------------------------------------------------------
  public void setOwner(InterpTool owner) {
    this.owner = owner;
  }
  //==============================================================================
  // QUERIES

  //------------------------------------------------------------------------------
  public Variable getIndVar() {
    return points.getVariable();
  }

  //------------------------------------------------------------------------------
  public Function getFunct() {
    // Null when the function text does not parse, because InterpPoints swallows the error.
    return points.getFunction();
  }

  //------------------------------------------------------------------------------
  public double getStartPt() {
    return points.getStartPt();
  }

  //------------------------------------------------------------------------------
  public double getEndPt() {
    return points.getEndPt();
  }

  //------------------------------------------------------------------------------
  public int getNumberPoints() {
    // InterpPoints clamps this to 2 through 20.
    return points.getNumberPoints();
  }
  //------------------------------------------------------------------------------
    public int getInterpOption(){
        // The radio buttons share one ButtonGroup with Least Squares preselected, so one code is
        // normally returned and 0 only when none is selected.
        int intp = 0;
        if(squaresButton.isSelected()) intp = LEAST_SQUARES;
        else if(lagrangeButton.isSelected()) intp = LAGRANGE;
        else if (cubicButton.isSelected()) intp = CUBIC_SPLINE;
        return intp;
    }


  //------------------------------------------------------------------------------
  public void setGetXErrorField(double error) {
      // Writes into the x entry field, formatted to 7 decimals, not into the error output.
      getXErrorField.setText(String.valueOf(MathHelp.formatDouble(error,7)));
  }

  //------------------------------------------------------------------------------
  public void setClickErrorField(double error) {
      // Shows the error value to 7 decimals in the read-only field.
      clickErrorField.setText(String.valueOf(MathHelp.formatDouble(error,7)));
  }

  //------------------------------------------------------------------------------
  public boolean overlayOriginalPlot() {
      return (overlayButton.isSelected());
  }

  //------------------------------------------------------------------------------
  public boolean autofitPoints() {
      return (autofitButton.isSelected());
  }

  //------------------------------------------------------------------------------
  public Map getInput() throws SyntaxException {
    // Hashtable rejects null values, so a function or variable that failed to parse makes put
    // throw NullPointerException; LINESTYLE is always the fixed text "Line Style".
    Hashtable hashtable = new Hashtable();
    hashtable.put("FUNCTION", getFunct());
    hashtable.put("IND_VARIABLE", getIndVar());
    hashtable.put("OVERLAY", new Boolean(overlayOriginalPlot()));
    hashtable.put("LINESTYLE", "Line Style");
        return hashtable;
  }

   //==============================================================================
   // COMPONENTS

   //-----------------------------------------------------------------------------
   public void addComponents() {
      // Must come first, because the Add Points button placed below belongs to this helper.
      points = new InterpPoints(this);

      plotButton = createPlotButton();
      plotButton.setToolTipText("Plot the Interpolation");

      clearButton = createClearButton();
      clearButton.setToolTipText("Clear the Graph");

      optionsButton = new JButton("Options");
      optionsButton.setOpaque(false);
      optionsButton.setToolTipText("View and Change Different Graphing Options");

      functionButton = new JButton("View Function");
      functionButton.setOpaque(false);
      functionButton.setToolTipText("View Actual Interpolation Function");

      // Three rows: the button strip, the error probe row and the method row.
      setLayout(new GridLayout(3,1));
      topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      topPanel.add(points.getJButton());
      topPanel.add(plotButton);
      topPanel.add(optionsButton);
      topPanel.add(clearButton);
      topPanel.add(functionButton);
      topPanel.setOpaque(false);
      add(topPanel);
      add(initErrorPanel());
      add(initInterpPanel());
      }

   //-----------------------------------------------------------------------------
   private JPanel initErrorPanel() {
       JPanel errorPanel = new JPanel();

       // Auto-fit starts checked; once addListeners has run, toggling it replots through
       // actionPerformed.
       autofitButton = new JCheckBox("Auto Fit Domain?", true);
        autofitButton.setOpaque(false);
        autofitButton.setToolTipText("Automatically fit domain to points?");

       // Read-only output showing the owner's error at the typed x.
       clickErrorField = new JTextField("0.0", 10);
       clickErrorField.setEditable(false);
       clickErrorField.addActionListener(this);
       clickErrorField.setOpaque(false);

       getXErrorField = new JTextField(10);
       getXErrorField.setEditable(true);
       // The key listener recomputes the error on every key release, so the output tracks the text
       // as it is typed.
       getXErrorField.addKeyListener(this);

       getXErrorLabel = new JLabel("x =");
       clickErrorLabel = new JLabel("Error (at x) =");
       errorPanel.add( new JLabel("Error:"));
       errorPanel.add(getXErrorLabel);
       errorPanel.add(getXErrorField);
       errorPanel.add(clickErrorLabel);
       errorPanel.add(clickErrorField);
       errorPanel.add(autofitButton);
       errorPanel.setOpaque(false);

       return errorPanel;
   }

   //-----------------------------------------------------------------------------
   private JPanel initInterpPanel() {
      overlayButton = new JCheckBox("Overlay True Function?",true);
      overlayButton.setOpaque(false);
      overlayButton.setToolTipText("Overlay Actual Function");

      // Least Squares starts selected, which makes LEAST_SQUARES the default answer of
      // getInterpOption.
      squaresButton = new JRadioButton("Least Squares", true);
      lagrangeButton = new JRadioButton("Lagrange", false);
      cubicButton = new JRadioButton("Cubic Spline", false);

      lagrangeButton.setOpaque(false);
      squaresButton.setOpaque(false);
      cubicButton.setOpaque(false);

    // Picking a method replots at once through actionPerformed.
    squaresButton.addActionListener(this);
    lagrangeButton.addActionListener(this);
    cubicButton.addActionListener(this);

      ButtonGroup graphingOption = new ButtonGroup();
      graphingOption.add(squaresButton);
      graphingOption.add(lagrangeButton);
      graphingOption.add(cubicButton);

      JPanel interpPanel = new JPanel();
      interpPanel.add(overlayButton);
      interpPanel.add(squaresButton);
      interpPanel.add(lagrangeButton);
      interpPanel.add(cubicButton);
      interpPanel.setOpaque(false);
      return interpPanel;
  }

  public void addListeners() {
    // The Plot button and this panel's own actionPerformed both end in owner.updatePanel; the
    // Clear listener is handed this panel.
    plotButton.addActionListener(new PlotButtonListener());
    clearButton.addActionListener(new ClearButtonListener(this));
    optionsButton.addActionListener(new OptionsListener());
    overlayButton.addActionListener(this);
    autofitButton.addActionListener(this);
    functionButton.addActionListener(new FunctionButtonListener());
  }

    //------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e) {
    // Shared handler for method, overlay and auto-fit changes: any toggle replots with the new
    // setting.
    owner.updatePanel();
  }
    //------------------------------------------------------------------------------
  public void keyPressed(KeyEvent e) {
  }
  //------------------------------------------------------------------------------
  public void keyReleased(KeyEvent e) {
      // Empty text shows an error of 0.0 without asking the owner.
      if(getXErrorField.getText().equals(null) || getXErrorField.getText().equals("")) {
          setClickErrorField(0.0);
      } else {
      double x = 0.0;
      // Text that does not parse leaves x at 0.0, so typing "abc" shows the owner's error at x =
      // 0.
      try {x = Double.parseDouble(getXErrorField.getText()); } catch(Exception err) {}
      setClickErrorField(owner.getError(x));
      }

  }

  //------------------------------------------------------------------------------
  public void keyTyped(KeyEvent e) {
  }


  //==============================================================================
  // NESTED CLASSES

    //------------------------------------------------------------------------------
  class OptionsListener implements ActionListener {
      //----------------------------------------------------------------------------
      public void actionPerformed(ActionEvent e) {
        // The owner tool opens the options panel.
        owner.showOptions();
    }
  }

      //------------------------------------------------------------------------------
  class PlotButtonListener implements ActionListener {
      // Responds to user's click on Plot button
    //----------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
        owner.updatePanel();
    }
  }

    //------------------------------------------------------------------------------
  class FunctionButtonListener implements ActionListener {
      //----------------------------------------------------------------------------
      public void actionPerformed(ActionEvent e) {
        // The owner tool shows the current interpolation function.
        owner.showFunction();
    }
  }

}
