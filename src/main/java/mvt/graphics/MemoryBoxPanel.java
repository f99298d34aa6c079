package mvt.graphics;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

/**
 * A label and an editable list box for a function; the list remembers the functions entered
 * before, newest first.
 */
public class MemoryBoxPanel extends JPanel {
    private final JLabel label;
    private final JComboBox<String> box = new JComboBox<String>();

    public MemoryBoxPanel(String label, String text) {
        super(new FlowLayout(FlowLayout.CENTER, 3, 2));
        this.label = new JLabel(label);
        box.setEditable(true);
        box.setPrototypeDisplayValue("1 + 2*sin(x/2) + x^2");
        box.setSelectedItem(text);
        add(this.label);
        add(box);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    private String text() {
        return box.getEditor().getItem().toString().trim();
    }

    /** Puts the current text at the top of the list (once). */
    public void save() {
        String text = text();
        if (!text.isEmpty()) {
            box.removeItem(text);
            box.insertItemAt(text, 0);
            box.setSelectedIndex(0);
        }
    }

    /** The function in the box, with its variables read from the text; it is then remembered. */
    public Function getFunction() throws SyntaxException {
        Function f = parse();
        save();
        return f;
    }

    /**
     * The function in the box, which may use only the given variable names; it is then remembered.
     */
    public Function getFunction(String[] names) throws SyntaxException {
        Variable[] vars = new Variable[names.length];
        for (int i = 0; i < names.length; i++) {
            vars[i] = new Variable(names[i].trim());
        }
        Function f = parse();
        try {
            Verifier.checkFunction(f, vars);
        } catch (UnacceptableVariableException e) {
            throw new SyntaxException(e.getMessage());
        }
        save();
        return f;
    }

    private Function parse() throws SyntaxException {
        String text = text();
        if (text.isEmpty()) {
            throw new SyntaxException("Please enter a function for \"" + label.getText() + "\".");
        }
        return new Function(text);
    }
}
