/*
 * Keeps variables in first-seen order without duplicates, comparing them with equals, so two
 * Variable objects with the same name are stored once.
 */
package math.objects;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Variables in the order they were added, each name once.
 */
public class VariableSet implements Iterable<Variable> {
    private final ArrayList<Variable> list = new ArrayList<>();

    public void add(Variable v) {
        if (!list.contains(v)) list.add(v);
    }

    /**
     * Throws on an empty set, and last does the same.
     */
    public Variable first() {
        return list.get(0);
    }

    public Variable last() {
        return list.get(list.size() - 1);
    }

    public boolean contains(Variable v) {
        return list.contains(v);
    }

    public Iterator<Variable> iterator() {
        return list.iterator();
    }
}
