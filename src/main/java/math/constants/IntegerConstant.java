package math.constants;

/**
 * A whole number, e.g. the 1 and the exponent 2 in sqrt(1 + f'^2).
 */
public class IntegerConstant extends Constant {
    public IntegerConstant(long value) {
        super(value);
    }
}
