package math.numerical.rootfinding;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;

import mvt.graphics.TextBoxPanel;

/**
 * Chooses the root finding method and holds its start values. Each method has its own panel of
 * boxes, and only the chosen one is shown: Newton one start value x0, Secant the two points x0
 * and x1, Bisection the ends a and b of an interval where f changes sign. The defaults work on
 * f(x) = x^3 in [-1, 1]. The input panel appends its Iterate controls after these components.
 */
public class RootFindingPanels extends JPanel implements ActionListener {
    private static final String[] METHODS = {"Newton", "Secant", "Bisection"};
    private JComboBox<String> methodBox = new JComboBox<>(METHODS);
    private JPanel[] panels = new JPanel[3];
    private TextBoxPanel[] first = {box("x0", "0.5"), box("x0", "0.5"), box("a", "-0.5")};
    /** Newton has no second box. */
    private TextBoxPanel[] second = {null, box("x1", "1"), box("b", "1")};

    public RootFindingPanels() {
        super(new FlowLayout(FlowLayout.CENTER));
        methodBox.setToolTipText("Root Finding Method");
        methodBox.addActionListener(this);
        add(methodBox);
        for (int i = 0; i < 3; i++) {
            panels[i] = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
            panels[i].setOpaque(false);
            panels[i].add(first[i]);
            if (second[i] != null) {
                panels[i].add(second[i]);
            }
            panels[i].setVisible(i == 0);
            add(panels[i]);
        }
    }

    private static TextBoxPanel box(String label, String value) {
        TextBoxPanel box = new TextBoxPanel(label, value, 8);
        box.setOpaque(false);
        return box;
    }

    /** Shows the start values of the method just chosen. */
    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < 3; i++) {
            panels[i].setVisible(i == methodBox.getSelectedIndex());
        }
        revalidate();
        repaint();
    }

    /** @return "Newton", "Secant" or "Bisection" */
    public String getMethod() {
        return (String) methodBox.getSelectedItem();
    }

    /** @return the first start value of the chosen method, NaN when it does not parse */
    public double getInitialValue() {
        return value(first[methodBox.getSelectedIndex()]);
    }

    /** @return the second start value of the chosen method, NaN for Newton or when it does not parse */
    public double getSecondValue() {
        return value(second[methodBox.getSelectedIndex()]);
    }

    public void setInitialValue(String s) {
        first[methodBox.getSelectedIndex()].getTextBox().setText(s);
    }

    public void setSecondValue(String s) {
        second[methodBox.getSelectedIndex()].getTextBox().setText(s);
    }

    private static double value(TextBoxPanel box) {
        try {
            return box == null ? Double.NaN : box.getDoubleValue();
        } catch (SyntaxException e) {
            return Double.NaN;
        }
    }
}
