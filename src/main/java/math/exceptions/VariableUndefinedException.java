package math.exceptions;

/**
 * Thrown when a function is evaluated without a value for one of its variables.
 */
public class VariableUndefinedException extends Exception {
    public VariableUndefinedException(String message) {
        super(message);
    }
}
