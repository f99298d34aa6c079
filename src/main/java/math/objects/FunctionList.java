package math.objects;

import java.util.ArrayList;

/**
 * Functions in the order they were added, e.g. the pieces of a spline.
 */
public class FunctionList {
    private final ArrayList<Function> list = new ArrayList<>();

    public void add(Function f) {
        list.add(f);
    }

    public Function get(int i) {
        return list.get(i);
    }
}
