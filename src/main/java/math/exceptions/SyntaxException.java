package math.exceptions;

/**
 * Thrown when a text cannot be read as a function, number or variable name.
 */
public class SyntaxException extends Exception {
    public SyntaxException(String message) {
        super(message);
    }
}
