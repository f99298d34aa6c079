/*
 * Shows a label beside a drop-down of colour names and maps the chosen name to a Color.
 */
package mvt.graphics;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A label and a list of named colours; the first one is selected at the start.
 */
public class ColorListBox extends JPanel {
    /**
     * NAMES and COLORS are parallel: the name at index i stands for the colour at index i, so both
     * arrays must keep the same length and order.
     */
    private static final String[] NAMES = {"Blue", "Black", "Green", "Magenta", "Orange", "Cyan",
                                           "Gray", "Pink", "Red"};
    private static final Color[] COLORS = {Color.blue, Color.black, new Color(0, 160, 0),
                                           Color.magenta, Color.orange, Color.cyan, Color.gray,
                                           Color.pink, Color.red};
    private final JComboBox<String> box = new JComboBox<String>(NAMES);

    public ColorListBox(String label) {
        super(new FlowLayout(FlowLayout.CENTER, 3, 2));
        add(new JLabel(label));
        add(box);
    }

    public Color getColor() {
        // The selected index goes straight into COLORS, so after setSelectedIndex(4) this returns
        // Color.orange.
        return COLORS[box.getSelectedIndex()];
    }

    public void setSelectedIndex(int index) {
        box.setSelectedIndex(index);
    }
}
