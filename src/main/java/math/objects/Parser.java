/*
 * Turns function text into an Expression tree in one left-to-right pass. parse calls sum, and each
 * grammar level calls the next tighter one. All levels share the cursor pos, which peek also
 * advances past blanks. pos is never reset, so a second parse call starts where the first one
 * ended. Parsing stops at the first problem and reports it with a 1-based position.
 */
package math.objects;

import math.constants.Constant;
import math.constants.IntegerConstant;
import math.exceptions.SyntaxException;
import math.functions.Add;
import math.functions.Divide;
import math.functions.MathFunction;
import math.functions.Multiply;
import math.functions.Negate;
import math.functions.Power;
import math.functions.SquareRoot;
import math.functions.Subtract;

/**
 * Reads function text by recursive descent:
 * sum = term {(+|-) term}; term = unary {(*|/) unary}; unary = (-|+) unary | power;
 * power = primary [^ unary]; primary = number | (sum) | name(sum) | π | pi | e | variable.
 * So ^ is right-associative and binds tighter than unary minus: -x^2 is -(x^2).
 */
final class Parser {
    private final String s;
    private int pos;

    Parser(String text) {
        s = text;
    }

    Expression parse() throws SyntaxException {
        Expression e = sum();
        // Anything left after a full sum is an error, such as the ')' in "x)" or the 'x' in "2x",
        // so implicit products are rejected here.
        if (peek() != 0) throw error("Unexpected '" + s.charAt(pos) + "'");
        return e;
    }

    private SyntaxException error(String what) {
        return new SyntaxException(what + " at position " + (pos + 1) + " of \"" + s + "\".");
    }

    /** The next non-blank character, or 0 at the end. */
    private char peek() {
        while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
        return pos < s.length() ? s.charAt(pos) : 0;
    }

    private Expression sum() throws SyntaxException {
        Expression e = term();
        for (char c = peek(); c == '+' || c == '-'; c = peek()) {
            pos++;
            // Looping instead of recursing keeps + and - left-associative: "a-b-c" becomes
            // Subtract(Subtract(a, b), c).
            e = c == '+' ? new Add(e, term()) : new Subtract(e, term());
        }
        return e;
    }

    private Expression term() throws SyntaxException {
        Expression e = unary();
        for (char c = peek(); c == '*' || c == '/'; c = peek()) {
            pos++;
            e = c == '*' ? new Multiply(e, unary()) : new Divide(e, unary());
        }
        return e;
    }

    private Expression unary() throws SyntaxException {
        char c = peek();
        if (c == '-' || c == '+') {
            pos++;
            // Signs may repeat, so "--x" gives Negate(Negate(x)).
            return c == '-' ? new Negate(unary()) : unary();
        }
        Expression e = primary();
        if (peek() != '^') return e;
        pos++;
        // The exponent is parsed as a unary, so "2^-3" is accepted and "2^3^2" becomes 2^(3^2).
        return new Power(e, unary());
    }

    private Expression primary() throws SyntaxException {
        char c = peek();
        if (c == 0) throw error("The function ends too early");
        if (c == '(') {
            pos++;
            Expression e = sum();
            close();
            return e;
        }
        if (Character.isDigit(c) || c == '.') return number();
        if (c == 'π') {
            pos++;
            return Constant.PI;
        }
        if (!Character.isLetter(c)) throw error("Unexpected '" + c + "'");
        int start = pos;
        while (pos < s.length() && Variable.isName(s.substring(start, pos + 1))) pos++;
        String name = s.substring(start, pos);
        if (MathFunction.isName(name)) {
            if (peek() != '(') throw error(name + " needs its argument in brackets, as in " + name + "(x),");
            pos++;
            Expression e = sum();
            close();
            return name.equals("sqrt") ? new SquareRoot(e) : new MathFunction(name, e);
        }
        if (name.equals("pi")) return Constant.PI;
        if (name.equals("e")) return Constant.E;
        // Reserved names that are not functions, such as Infinity or NaN, are rejected by the
        // Variable constructor.
        return new Variable(name);
    }

    private void close() throws SyntaxException {
        if (peek() != ')') throw error("Missing ')'");
        pos++;
    }

    private Expression number() throws SyntaxException {
        int start = pos;
        while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
        if (pos < s.length() && s.charAt(pos) == '.') pos++;
        while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
        if (s.substring(start, pos).equals(".")) throw error("A number is missing");
        // An exponent is taken only when e or E is followed by an optional sign and a digit, so
        // the e in "2e" is left unread. The match also guarantees that the charAt below is in
        // range.
        if (s.matches("(?s).{" + pos + "}[eE][+-]?\\d.*")) {
            pos++;
            if (s.charAt(pos) == '+' || s.charAt(pos) == '-') pos++;
            while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
        }
        String t = s.substring(start, pos);
        // Up to 18 digits always fit in a long, so "007" gives IntegerConstant 7, while "1.5e-3"
        // or a 19-digit number becomes a Constant double.
        if (t.matches("\\d{1,18}")) return new IntegerConstant(Long.parseLong(t));
        return new Constant(Double.parseDouble(t));
    }
}
