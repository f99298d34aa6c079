/*
 * Builds the input panel for a cylindrical surface r(θ, z). addComponents creates the function
 * box, the buttons, the θ and z range boxes, and an options panel holding three color lists and an
 * opaque/transparent choice. addAgain then arranges these beside a PointPlotter, and addListeners
 * wires the buttons. getInput gathers the function, ranges, colors and fixed axis labels into a
 * Map keyed by strings such as "FUNCTION" and "TMIN". The options panel is never placed in the
 * layout; it only appears in a dialog when actionPerformed runs.
 */
package math.graphing.cylindrical;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/** Input panel for a cylindrical graph r(theta, z). */
public class CylAppInput extends InputPanel{

    /**
     * These two variable names feed the function box's variable list, its r(θ, z) label and the
     * array passed to getFunction, so all three stay consistent only if they are changed together.
     */
    private static final String indVar1 = "\u03b8";
    private static final String indVar2 = "z";

    private ColorListBox plotColor, gridColor, lineColor;
    private MemoryBoxPanel functionBox;
    // The range of acceptable theta values
    private TextBoxPanel tMinBox, tMaxBox;
    // The range of acceptable z values
    private TextBoxPanel zMinBox, zMaxBox;
    private JButton plotButton, clearButton;
    private JPanel tMinMax, zMinMax;
    private JComboBox surfaceType;
    // Panel for options
    private JButton optionButton;
    private JPanel optionPanel;

    public void addComponents(){
        // The default function cos(z)+5 keeps the radius between 4 and 6 for every z, because cos
        // stays within -1 to 1, so the first plot is a wavy cylinder.
        functionBox = createFunctionBox(indVar1 +","+indVar2, "cos(z)+5");
        functionBox.setLabel("r(" +indVar1+", "+indVar2+")=");
        functionBox.setOpaque(false);
        plotButton = createPlotButton();
        plotButton.setOpaque(false);
        clearButton = createClearButton();
        clearButton.setOpaque(false);

        // Options
        surfaceType = new JComboBox(new String[] {"Opaque", "Transparent"});
        optionButton = new JButton("Options");
        optionButton.setOpaque(false);
        optionPanel = new JPanel();

        plotColor = createColorBox("Plot");
        gridColor = createColorBox("Grid");
        lineColor = createColorBox("Line");
        // Only the line color starts on a non-first entry, index 8, which must exist in the color
        // list.
        lineColor.setSelectedIndex(8);
        
        optionPanel.add(plotColor);
        optionPanel.add(gridColor);
        optionPanel.add(lineColor);
        optionPanel.add(surfaceType);

        // θ defaults to one full turn, from -π to π, and z defaults to -5.0 to 5.0.
        tMinBox = createMinDomainBox(indVar1, "-\u03C0"); // -pi
        tMaxBox = createMaxDomainBox("\u03C0"); // pi
        zMinBox = createMinDomainBox(indVar2, "-5.0");
        zMaxBox = createMaxDomainBox("5.0");
        tMinMax = createMinMaxDomainsBox(tMinBox, tMaxBox);
        tMinMax.setOpaque(false);
        zMinMax = createMinMaxDomainsBox(zMinBox, zMaxBox);
        zMinMax.setOpaque(false);
    }

    /** This method must be called after the PointPlotter is created. */
    public void addAgain(PointPlotter p){
        // Relies on addComponents having run, since it lays out tMinMax, zMinMax and the buttons
        // created there.
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel p2 = new JPanel();
        p2.setOpaque(false);
        
        setLayout(layout);
      
        // One constraints object is reused, and setConstraints stores a copy, so each change
        // applies only to the components registered after it.
        constraints.gridheight = 2; // occupies two rows
        constraints.weightx = 1.0; // can be expanded horizontally if free space
        layout.setConstraints(p, constraints);
        constraints.gridheight = 1; // occupy one row
        layout.setConstraints(tMinMax, constraints);
        // REMAINDER makes p2 the last component in its row, so zMinMax, which shares these
        // settings, starts a new row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(p2, constraints);
        layout.setConstraints(zMinMax, constraints);

        p2.add(functionBox);
        p2.add(plotButton);
        p2.add(clearButton);
        p2.add(optionButton);

        // GridBagLayout places components with relative positions in the order they are added, so
        // this order must match the constraints above.
        add(p);
        add(p2);
        add(tMinMax);
        add(zMinMax);
    }
    
    /**
     * Each registration is skipped while its button is null, so calling this before addComponents
     * adds no listeners.
     */
    public void addListeners(){
        if (plotButton != null)
            plotButton.addActionListener(new PlotButtonListener(this));
        if (clearButton != null)
            clearButton.addActionListener(new ClearButtonListener(this));
        if (optionButton!=null)
            optionButton.addActionListener(this);
    }

    /** Overriding InputPanel's method of the same name.*/
    public Map getInput() throws SyntaxException{

        // A SyntaxException raised while reading the boxes leaves this method before the map is
        // returned.
        Hashtable ht = new Hashtable();
        functionBox.save();

        // The array order, θ then z, matches the order of the variables given to
        // createFunctionBox.
        ht.put("FUNCTION", functionBox.getFunction(new String[] {indVar1, indVar2}));
        ht.put("SURFACE_TYPE", surfaceType.getSelectedItem());
        // This panel offers no overlay choice, so OVERLAY is always false.
        ht.put("OVERLAY", new Boolean(false));

        ht.put("TMIN", new Double(tMinBox.getDoubleValue()));
        ht.put("TMAX", new Double(tMaxBox.getDoubleValue()));

        ht.put("ZMIN", new Double(zMinBox.getDoubleValue()));
        ht.put("ZMAX", new Double(zMaxBox.getDoubleValue()));

        ht.put("PLOT_COLOR", plotColor.getColor());
        ht.put("GRID_COLOR", gridColor.getColor());
        ht.put("LINE_COLOR", lineColor.getColor());

        // Axis labels are fixed for this graph
        ht.put("X_AXIS_LABEL", "x");
        ht.put("Y_AXIS_LABEL", "y");
        ht.put("Z_AXIS_LABEL", "z");

        return ht;
    }
    
    /**
     * Only optionButton registers this panel as a listener, so every event here opens the options
     * panel in a message dialog. The selections stay in the same components between openings, so
     * getInput sees them.
     */
    public void actionPerformed(ActionEvent e) {
        // options button is the only action
        JOptionPane.showMessageDialog(this, optionPanel);

    }


}
