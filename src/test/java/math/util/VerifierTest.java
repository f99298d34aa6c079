/*
 * Checks the Verifier's two guards: a function may only name the variables it is given, and a
 * range needs a minimum strictly below its maximum.
 */
package math.util;

import static org.junit.Assert.*;

import org.junit.Test;

import math.exceptions.UnacceptableVariableException;
import math.objects.Function;
import math.objects.Variable;

public class VerifierTest {
    @Test
    public void functionsMayOnlyUseTheStatedVariables() throws Exception {
        Variable t = new Variable("\u03B8"), z = new Variable("z");
        Verifier.checkFunction(new Function("cos(z)+5"), t, z);
        Verifier.checkFunction(new Function("5"), t, z);
        try {
            // The variable y is neither theta nor z, so checkFunction must throw; reaching fail()
            // would mean the expression was accepted.
            Verifier.checkFunction(new Function("cos(z)+y"), t, z);
            fail();
        } catch (UnacceptableVariableException e) {
            assertEquals("The function may only use the variables \u03B8 and z, not y.", e.getMessage());
        }
    }

    @Test
    public void rangesMustIncrease() throws Exception {
        Verifier.checkRange(-Math.PI, Math.PI);
        // A falling range, an empty range where minimum equals maximum, and a NaN maximum must
        // each throw with a message mentioning the maximum.
        for (double[] r : new double[][] {{1, -1}, {2, 2}, {0, Double.NaN}}) {
            try {
                Verifier.checkRange(r[0], r[1]);
                fail();
            } catch (Exception e) {
                assertTrue(e.getMessage().contains("maximum"));
            }
        }
    }
}
