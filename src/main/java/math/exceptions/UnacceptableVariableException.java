package math.exceptions;

/**
 * Thrown when a variable is missing or not allowed where a function is used.
 */
public class UnacceptableVariableException extends Exception {
    public UnacceptableVariableException(String message) {
        super(message);
    }
}
