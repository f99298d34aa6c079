package mvt.tools;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;

/**
 * The controls of a tool. The constructor builds them with addComponents and then wires them with
 * addListeners; getInput reads them into a map of named values. The nested listeners do the
 * common jobs of the Plot and Clear buttons, the variable box and the "default" check boxes.
 */
public abstract class InputPanel extends JPanel implements ActionListener {
    private GraphicsPanel tool;

    public InputPanel() {
        addComponents();
        addListeners();
    }

    public abstract void addComponents();

    public abstract void addListeners();

    public abstract Map getInput() throws SyntaxException;

    /** The tool this panel controls. */
    public void setParent(GraphicsPanel tool) {
        this.tool = tool;
    }

    /** Relabels the controls for the given variables; nothing by default. */
    public void setVariables(VariableSet variables) {}

    /** The variables the panel's variable boxes name, or null when they do not parse. */
    public VariableSet getStatedVariables() {
        return null;
    }

    public void actionPerformed(ActionEvent e) {}

    protected MemoryBoxPanel createFunctionBox(String variables, String function) {
        return new MemoryBoxPanel("f(" + variables + ")=", function);
    }

    protected TextBoxPanel createIndVariableBox(String name) {
        return new TextBoxPanel("Ind. Var.", name, 4);
    }

    protected JButton createPlotButton() {
        JButton b = new JButton("Plot");
        b.setOpaque(false);
        return b;
    }

    protected JButton createClearButton() {
        JButton b = new JButton("Clear");
        b.setOpaque(false);
        return b;
    }

    protected JCheckBox createOverlayButton() {
        JCheckBox b = new JCheckBox("Overlay?", false);
        b.setOpaque(false);
        return b;
    }

    protected TextBoxPanel createMinDomainBox(String variable, String value) {
        return new TextBoxPanel(variable + ": from", value, 5);
    }

    protected TextBoxPanel createMaxDomainBox(String value) {
        return new TextBoxPanel("to", value, 5);
    }

    protected JPanel createMinMaxDomainsBox(TextBoxPanel min, TextBoxPanel max) {
        JPanel p = new JPanel();
        p.add(min);
        p.add(max);
        return p;
    }

    protected ColorListBox createColorBox(String label) {
        return new ColorListBox(label);
    }

    /** Greys a box and makes it read-only, or makes it black and editable again. */
    static void lock(TextBoxPanel box, boolean locked) {
        box.getTextBox().setEditable(!locked);
        box.getTextBox().setForeground(locked ? Color.gray : Color.black);
    }

    /** Plot button: replots the tool. */
    public static class PlotButtonListener implements ActionListener {
        private final InputPanel panel;

        public PlotButtonListener(InputPanel panel) {
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            panel.tool.updatePlot();
        }
    }

    /** Clear button: empties the tool's plot. */
    public static class ClearButtonListener implements ActionListener {
        private final InputPanel panel;

        public ClearButtonListener(InputPanel panel) {
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            panel.tool.getPlotPanel().clearGraphicsList();
            panel.tool.getPlotPanel().repaint();
        }
    }

    /**
     * Variable box: when it names valid variables, the panel and the tool's options panel are
     * relabelled for them.
     */
    public static class VariableListener implements CaretListener {
        private final InputPanel panel;

        public VariableListener(InputPanel panel) {
            this.panel = panel;
        }

        public void caretUpdate(CaretEvent e) {
            VariableSet set = panel.getStatedVariables();
            if (set == null) {
                return;
            }
            panel.setVariables(set);
            panel.tool.getOptionsPanel().setVariables(set);
        }
    }

    /**
     * "Default" check box: while it is ticked the min and max boxes it governs are locked.
     */
    public static class DefaultedComponentListener implements ItemListener {
        private final TextBoxPanel min, max;

        public DefaultedComponentListener(InputPanel owner, TextBoxPanel min, TextBoxPanel max) {
            this.min = min;
            this.max = max;
        }

        public void itemStateChanged(ItemEvent e) {
            boolean locked = e.getStateChange() == ItemEvent.SELECTED;
            lock(min, locked);
            lock(max, locked);
        }
    }
}
