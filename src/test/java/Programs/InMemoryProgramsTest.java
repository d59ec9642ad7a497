/*
 * Runs the programs that generate Java source, compile it in memory and run it, each through its
 * main in this JVM, and captures what they print through Console. Most tests compare only the text
 * after the last "Execution:" marker, which is what the compiled class printed. The equation-trial
 * test instead parses every trial block with a regular expression and recomputes each result
 * itself.
 */
package Programs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class InMemoryProgramsTest
{
    /**
     * Takes the text after the last occurrence of marker, trimmed, so only the final execution's
     * output is compared. If the marker is absent, lastIndexOf gives -1 and the text is taken from
     * marker.length() - 1 without an exception.
     */
    private static String after(String marker, String output)
    {
        return output.substring(output.lastIndexOf(marker) + marker.length()).trim();
    }

    @Test
    void addTwoIntegersGPRunsItsCompiledMaster() throws Throwable
    {
        String out = Console.capture(() -> AddTwoIntegersGP.main(new String[0]));
        // The output opens with the class name and then the generated source, so this prefix pins
        // both the header format and the source's first line.
        assertTrue(out.startsWith("Class = AddTwoIntegers\ncode = \npublic class AddTwoIntegers {"));
        assertEquals("5 + 8 = 13", after("Execution:", out));
    }

    @Test
    void subtractTwoIntegersGPRunsItsCompiledMaster() throws Throwable
    {
        assertEquals("5 - 8 = -3", after("Execution:", Console.capture(() -> SubtractTwoIntegersGP.main(new String[0]))));
    }

    @Test
    void totalVirtualizationCompilesAClassInsideACompiledClass() throws Throwable
    {
        String out = Console.capture(() -> TotalVirtualization.main(new String[0]));
        // This marker sequence shows that the outer compiled class finished printing its code and
        // then, on execution, printed an inner AddTwoIntegers class of its own.
        assertTrue(out.contains("===End of code====\n\n\nExecution:\nClass = AddTwoIntegers"));
        assertEquals("50 + 83 = 133", after("Execution:", out));
    }

    /** Each trial's equation is checked against the operation that the trial names. */
    @ParameterizedTest
    @ValueSource(strings = {"ArithmeticOperationsGP", "ArithmeticOperationsGP2", "ArithmeticOperationsGP2Virtual"})
    void arithmeticOperationsRunFiftyGeneratedTrials(String program) throws Throwable
    {
        String out = Console.run(program, "main");
        // Groups: 1 is the operation word, 2 and 3 are the announced inputs, 4 and 6 are the
        // operands echoed in the equation, 5 is the sign, and 7 is the possibly negative result.
        Matcher trial = Pattern.compile("Execution of method: (\\w+)TwoIntegers on inputs (\\d+) and (\\d+)\n"
                + "(\\d+)([-+*/])(\\d+) = (-?\\d+)\nEnd of execution.").matcher(out);
        int trials = 0;
        for (; trial.find(); trials++)
        {
            int a = Integer.parseInt(trial.group(2)), b = Integer.parseInt(trial.group(3));
            assertEquals(List.of(trial.group(2), trial.group(3)), List.of(trial.group(4), trial.group(6)));
            // The index selects both the sign and the expected result. For example, subtract on 9
            // and 4 gives index 1, sign '-' and expected 5. An unknown word gives -1, and charAt
            // then throws.
            int operation = List.of("add", "subtract", "multiply", "divide").indexOf(trial.group(1));
            assertEquals("+-*/".charAt(operation), trial.group(5).charAt(0));
            // All four results are computed before indexing, so a second input of 0 throws
            // ArithmeticException even for an addition trial.
            int expected = new int[] {a + b, a - b, a * b, a / b}[operation];
            assertEquals(expected, Integer.parseInt(trial.group(7)));
        }
        // A block printed in any other format is not found and lowers this count.
        assertEquals(50, trials);
    }

    @ParameterizedTest
    @ValueSource(strings = {"MVGrammar2", "MVGrammar3", "MVGrammar4", "MVGrammar5", "MVGrammar6"})
    void mvGrammarsRunTheGeneratedMeanProgram(String program) throws Throwable
    {
        String out = Console.run(program, "main");
        // Each grammar's generated program reads the same eleven values summing to 55, so the mean
        // is 5.0.
        assertEquals("Number of entries = 11\nSum = 55.0\nMean = 5.0", after("Execution:", out));
    }

    @Test
    void mvGrammarRunsTheGeneratedCount() throws Throwable
    {
        assertEquals("Number of entries = 11", after("Execution:", Console.capture(() -> MVGrammar.main(new String[0]))));
    }
}
