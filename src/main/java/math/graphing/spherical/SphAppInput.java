/*
 * Builds the input controls for a spherical surface ρ(θ, φ) and turns their values into a keyed
 * map. addComponents creates the controls, addAgain lays them out together with a PointPlotter,
 * and addListeners wires the buttons. addListeners must run after addComponents to attach
 * anything. The Options button shows the colour and surface-type choices in a dialog instead of on
 * this panel.
 */
package math.graphing.spherical;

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

public class SphAppInput extends InputPanel {
    private static final String indVar1 = "\u03b8";
    private static final String indVar2 = "\u03c6";
    private ColorListBox plotColor;
    private ColorListBox gridColor;
    private ColorListBox lineColor;
    private MemoryBoxPanel functionBox;
    private TextBoxPanel tMinBox,tMaxBox,pMinBox,pMaxBox;
    private JButton plotButton, clearButton;
    private JPanel tMinMax,pMinMax;
    private JComboBox surfaceType;
    private JButton optionButton;
    private JPanel optionPanel;

    public void addComponents() {
        functionBox = createFunctionBox(indVar1 + ',' + indVar2,"5");
        functionBox.setLabel(new StringBuffer("\u03c1(" + indVar1 + ", " + indVar2 + ")=").toString());
        functionBox.setOpaque(false);
        plotButton = createPlotButton();
        plotButton.setOpaque(false);
        clearButton = createClearButton();
        clearButton.setOpaque(false);
        surfaceType = new JComboBox(new String[] {
                        "Opaque","Transparent"
                    });
        optionButton = new JButton("Options");
        optionButton.setOpaque(false);
        // The colour boxes and surface type go into optionPanel, not this panel, and appear only
        // in the Options dialog.
        optionPanel = new JPanel();
        plotColor = createColorBox("Plot");
        gridColor = createColorBox("Grid");
        lineColor = createColorBox("Line");
        lineColor.setSelectedIndex(8);
        optionPanel.add(plotColor);
        optionPanel.add(gridColor);
        optionPanel.add(lineColor);
        optionPanel.add(surfaceType);
        // By default θ runs from -π to π and φ from 0 to π.
        tMinBox = createMinDomainBox(indVar1,"-\u03c0");
        tMaxBox = createMaxDomainBox("\u03c0");
        pMinBox = createMinDomainBox(indVar2,"0");
        pMaxBox = createMaxDomainBox("\u03c0");
        tMinMax = createMinMaxDomainsBox(tMinBox,tMaxBox);
        tMinMax.setOpaque(false);
        pMinMax = createMinMaxDomainsBox(pMinBox,pMaxBox);
        pMinMax.setOpaque(false);
    }

    /**
     * The PointPlotter spans two grid rows. southPop and pMinMax both take REMAINDER width, so
     * each ends a row. Constraints are registered before the components are added, and placement
     * follows add order.
     */
    public void addAgain(PointPlotter pp) {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        JPanel southPop = new JPanel();
        southPop.setOpaque(false);

        this.setLayout(gridbag);
        gc.gridheight = 2;
        gc.weightx = 1;
        gridbag.setConstraints(pp, gc);
        gc.gridheight = 1;
        gridbag.setConstraints(tMinMax, gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(southPop, gc);
        gridbag.setConstraints(pMinMax, gc);
        southPop.add(functionBox);
        southPop.add(plotButton);
        southPop.add(clearButton);
        southPop.add(optionButton);
        add(pp);
        add(southPop);
        add(tMinMax);
        add(pMinMax);
    }

    /**
     * Buttons that are still null when this runs are skipped and stay without listeners.
     */
    public void addListeners() {
        if(plotButton != null)
            plotButton.addActionListener(new PlotButtonListener(this));

        if(clearButton != null)
            clearButton.addActionListener(new ClearButtonListener(this));

        if(optionButton != null)
            optionButton.addActionListener(this);
    }

    /**
     * The function text is saved before anything is parsed. A box that fails to parse throws
     * SyntaxException, and no map is returned. OVERLAY is always false, and the axis labels are
     * fixed as x, y and z.
     */
    public Map getInput() throws SyntaxException {
        Hashtable table = new Hashtable();

        functionBox.save();
        table.put("FUNCTION",functionBox.getFunction(new String[] {
                indVar1,indVar2
            }));
        table.put("SURFACE_TYPE",surfaceType.getSelectedItem());
        table.put("OVERLAY",new Boolean(false));
        table.put("TMIN",new Double(tMinBox.getDoubleValue()));
        table.put("TMAX",new Double(tMaxBox.getDoubleValue()));
        table.put("PMIN",new Double(pMinBox.getDoubleValue()));
        table.put("PMAX",new Double(pMaxBox.getDoubleValue()));
        table.put("PLOT_COLOR",plotColor.getColor());
        table.put("GRID_COLOR",gridColor.getColor());
        table.put("LINE_COLOR",lineColor.getColor());
        table.put("X_AXIS_LABEL","x");
        table.put("Y_AXIS_LABEL","y");
        table.put("Z_AXIS_LABEL","z");
        return table;
    }

    /**
     * addListeners registers only the Options button with this handler. It shows optionPanel
     * inside a message dialog.
     */
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(this,optionPanel);
    }
}
