/*
 * Builds the options panel for a cylindrical surface as five rows. The rows hold the x, y and z
 * display ranges, each with a default check box, then the three axis label boxes, then the surface
 * type, polygon coloring mode, surface color and mesh detail. addComponents must run first,
 * because addListeners and getInput use the components it creates. Each default check box gets a
 * DefaultedComponentListener tied to its two range boxes. getInput returns the settings in a Map
 * and leaves out any range whose default box is checked.
 */
package math.graphing.cylindrical;

import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;

/** This class creates the GUI used to enter in values such as the minimum
and maximum X, Y and Z ranges, colors, etc.  This is for a cylindrical surface. */
public class CylAppOptions extends OptionsPanel{

    private TextBoxPanel minRangeBoxX, maxRangeBoxX;
    private JCheckBox defaultRangeX;
    
    private TextBoxPanel minRangeBoxY, maxRangeBoxY;
    private JCheckBox defaultRangeY;
    
    private TextBoxPanel minRangeBoxZ, maxRangeBoxZ;
    private JCheckBox defaultRangeZ;

    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private TextBoxPanel zAxisLabel;
    private ColorListBox surfaceColor;
    private JComboBox surfaceType;
    private JComboBox polygonColorOption;
    private TextBoxPanel meshDetail;

    /** Creates all the option components and lays them out on the panel.
    Listeners are added in addListeners().*/
    public void addComponents(){
        // Every axis starts at -10.0 to 10.0. getInput only reports these values once the matching
        // default box is unchecked.
        minRangeBoxX = createDefaultedMinDomainBox("x", "-10.0");
        maxRangeBoxX = createDefaultedMaxDomainBox("10.0");
        defaultRangeX = createDefaultButton();

        minRangeBoxY = createDefaultedMinDomainBox("y", "-10.0");
        maxRangeBoxY = createDefaultedMaxDomainBox("10.0");
        defaultRangeY = createDefaultButton();

        minRangeBoxZ = createDefaultedMinDomainBox("z", "-10.0");
        maxRangeBoxZ = createDefaultedMaxDomainBox("10.0");
        defaultRangeZ = createDefaultButton();

        xAxisLabel = createAxisLabelBox("x");
        yAxisLabel = createAxisLabelBox("y");
        zAxisLabel = createAxisLabelBox("z");

        surfaceColor = createColorBox("Surface");

        surfaceType = new JComboBox(new String[]{"Opaque", "Transparent"});
        // getInput reports the selected string itself under POLY_COLOR_OPTION, so changing these
        // texts changes the values placed in the map.
        polygonColorOption = new JComboBox(new String[]{"Colored Polygons", "Colored Edges", "Colored Surface"});

        // Mesh detail starts at 26 in a box five columns wide, and getInput reads it back as an
        // Integer.
        meshDetail = new TextBoxPanel("Mesh Detail:", "26", 5);

        // Panels p1 to p3 hold one axis range each, p4 holds the axis labels and p5 the surface
        // settings, stacked in that order.
        JPanel p1 = new JPanel(); // for x-axis
        JPanel p2 = new JPanel();
        JPanel p3 = new JPanel();
        JPanel p4 = new JPanel();
        JPanel p5 = new JPanel();

        p1.add(minRangeBoxX);
        p1.add(maxRangeBoxX);
        p1.add(defaultRangeX);

        p2.add(minRangeBoxY);
        p2.add(maxRangeBoxY);
        p2.add(defaultRangeY);

        p3.add(minRangeBoxZ);
        p3.add(maxRangeBoxZ);
        p3.add(defaultRangeZ);

        p4.add(new JLabel("Axes Labels:"));
        p4.add(xAxisLabel);
        p4.add(yAxisLabel);
        p4.add(zAxisLabel);

        p5.add(surfaceType);
        p5.add(polygonColorOption);
        p5.add(surfaceColor);
        p5.add(meshDetail);

        // The grid's five rows and single column match the five panels, and the add order sets
        // which row each panel fills.
        setLayout(new GridLayout(5, 1));
        add(p1);
        add(p2);
        add(p3);
        add(p4);
        add(p5);
    }

    /** Adds listeners to the default range check boxes.*/
    public void addListeners(){
        // Each listener receives both range boxes of its own axis, so toggling one check box
        // affects only that axis. A null check box is skipped.
        if (defaultRangeX != null)
            defaultRangeX.addItemListener(new DefaultedComponentListener(this, minRangeBoxX, maxRangeBoxX));
        if (defaultRangeY != null)
            defaultRangeY.addItemListener(new DefaultedComponentListener(this, minRangeBoxY, maxRangeBoxY));
        if (defaultRangeZ != null)
            defaultRangeZ.addItemListener(new DefaultedComponentListener(this, minRangeBoxZ, maxRangeBoxZ));
    }
    
    /** Sets the captions of the axis label boxes.*/
    public void setVariables(VariableSet variables){
        variables.first();
        variables.last();

        // The captions are constant strings, so they read the same for any variable set passed in.
        xAxisLabel.setLabel("X Axis Label");
        yAxisLabel.setLabel("Y Axis Label");
        zAxisLabel.setLabel("Z Axis Label");
    }

    /** Overriding InputPanel's method of the same name.  Ranges are only
    included when their default box is not checked.*/
    public Map getInput() throws SyntaxException{

        // A SyntaxException raised while reading any box leaves this method before the map is
        // returned.
        Hashtable ht = new Hashtable();

        // Each label entry holds whatever getEditBox returns for its box, not text read here.
        ht.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        ht.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
        ht.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());
        ht.put("COLOR", surfaceColor.getColor());
        ht.put("POLY_COLOR_OPTION", polygonColorOption.getSelectedItem());
        ht.put("SURFACE_TYPE", surfaceType.getSelectedItem());
        ht.put("MESH_DETAIL", new Integer(meshDetail.getIntegerValue()));

        // An unchecked default box means the user's range applies, so min and max are always added
        // as a pair. A checked box leaves both keys absent rather than storing default values.
        if (!defaultRangeX.isSelected()){
            ht.put("XMIN", new Double(minRangeBoxX.getDoubleValue()));
            ht.put("XMAX", new Double(maxRangeBoxX.getDoubleValue()));
        }
        if (!defaultRangeY.isSelected()){
            ht.put("YMIN", new Double(minRangeBoxY.getDoubleValue()));
            ht.put("YMAX", new Double(maxRangeBoxY.getDoubleValue()));
        }
        if (!defaultRangeZ.isSelected()){
            ht.put("ZMIN", new Double(minRangeBoxZ.getDoubleValue()));
            ht.put("ZMAX", new Double(maxRangeBoxZ.getDoubleValue()));
        }

        return ht;
    }


}
