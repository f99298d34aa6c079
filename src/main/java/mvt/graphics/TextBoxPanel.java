package mvt.graphics;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
 * A label and a one-line text field (FlowLayout). The text can be read raw, as the value of a
 * constant expression such as "4*π", or as a variable name.
 */
public class TextBoxPanel extends JPanel {
    private final JLabel label;
    private final JTextField textBox;

    public TextBoxPanel(String label, String text, int columns) {
        super(new FlowLayout(FlowLayout.CENTER, 3, 2));
        this.label = new JLabel(label);
        textBox = new JTextField(text, columns);
        add(this.label);
        add(textBox);
    }

    public String getEditBox() {
        return textBox.getText();
    }

    public JTextField getTextBox() {
        return textBox;
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    /**
     * @throws SyntaxException when the text is not a constant expression with a finite value.
     */
    public double getDoubleValue() throws SyntaxException {
        String text = getEditBox().trim();
        double value;
        try {
            value = new Function(text).evaluate();
        } catch (SyntaxException | VariableUndefinedException e) {
            value = Double.NaN;
        }
        if (!Double.isFinite(value)) {
            throw new SyntaxException("\"" + label.getText() + "\" needs a number, not \"" + text
                                      + "\".");
        }
        return value;
    }

    public int getIntegerValue() throws SyntaxException {
        return (int) Math.round(getDoubleValue());
    }

    public Variable getVariable() throws SyntaxException {
        return new Variable(getEditBox().trim());
    }
}
