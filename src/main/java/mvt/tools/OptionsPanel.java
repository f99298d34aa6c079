package mvt.tools;

import javax.swing.JCheckBox;

import mvt.graphics.TextBoxPanel;

/**
 * The options of a tool, shown in a window of its own. Its limit boxes come with "default" check
 * boxes, ticked at the start, that lock them (see DefaultedComponentListener).
 */
public abstract class OptionsPanel extends InputPanel {
    /** A min box that starts locked, as its default box starts ticked. */
    protected TextBoxPanel createDefaultedMinDomainBox(String variable, String value) {
        TextBoxPanel box = createMinDomainBox(variable, value);
        lock(box, true);
        return box;
    }

    protected TextBoxPanel createDefaultedMaxDomainBox(String value) {
        TextBoxPanel box = createMaxDomainBox(value);
        lock(box, true);
        return box;
    }

    protected JCheckBox createDefaultButton() {
        JCheckBox b = new JCheckBox("Default", true);
        b.setOpaque(false);
        return b;
    }

    protected TextBoxPanel createAxisLabelBox(String label) {
        return new TextBoxPanel("Axis Label", label, 5);
    }

    protected TextBoxPanel createIntegerBox(String label, String value) {
        return new TextBoxPanel(label, value, 5);
    }
}
