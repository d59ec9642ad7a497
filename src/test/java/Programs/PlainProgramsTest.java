/*
 * Runs the self-contained demo programs through their main in this JVM, via Console, and checks
 * fixed fragments of what they print. No files or child processes are involved, so the results
 * depend only on each program's arithmetic and formatting. Most checks use contains, so
 * surrounding text can change without failing.
 */
package Programs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class PlainProgramsTest
{
    private static String run(String program) throws Throwable
    {
        return Console.run(program, "main");
    }

    @Test
    void arithmeticDemosPrintTheirEquations() throws Throwable
    {
        assertEquals("5 + 8 = 13", run("AddTwoIntegers").trim());
        assertTrue(run("SimpleArithmetic").contains("= 90"));
        assertTrue(run("TwoPlusThree").contains("= 160"));
        assertTrue(run("RecursiveSum").contains("is 6"));
    }

    @Test
    void meanVarOfDataPrintsSumMeanAndVariance() throws Throwable
    {
        assertTrue(run("MeanVarOfData").contains("Sum = 55.0\nMean = 5.0\nVariance = 6.0"));
    }

    @Test
    void eratosthenesFinds168PrimesBelow1000() throws Throwable
    {
        String out = run("Eratosthenes");
        // 997 is the largest prime below 1000, and 999 = 27 × 37 is not prime. The surrounding
        // newlines keep either number from matching inside a longer one.
        assertTrue(out.contains("\n997\n"));
        assertFalse(out.contains("\n999\n"));
        assertTrue(out.contains("Number of primes = 168"));
    }

    @Test
    void goldbachTestDecomposesEveryEvenNumberAndListsNoFailure() throws Throwable
    {
        String out = run("GoldbachTest");
        assertTrue(out.contains(" 10 = 3 + 7;  10 = 5 + 5;  10 = 7 + 3; "));
        // The failures header followed at once by its end line means the list is empty.
        assertTrue(out.contains("List of failures until 1000:\nEnd of List of failures"));
    }

    @Test
    void enumAndOptionalCookBooks() throws Throwable
    {
        assertTrue(run("CookBookEnum").contains("0 => SUNDAY"));
        String out = run("OptionalCookBook");
        assertTrue(out.contains("orElseThrow NoBikeException"));
        assertTrue(out.contains("optionalOfNullableBike.isPresent() returns false"));
        assertTrue(out.contains("flatMap - Wheel Brand mavic"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"ConverterToBaseN", "FromBase10ToBaseN"})
    void conversionsComeBackRight(String program) throws Throwable
    {
        String out = run(program);
        assertTrue(out.contains("8 in base 10 becomes #1#0#0#0 in base 2 Backwards: 8   right"));
        // Every conversion line with a round trip must end in "right". For example, 8 becomes
        // #1#0#0#0 in base 2 and comes back as 8.
        assertFalse(out.lines().anyMatch(l -> l.contains("Backwards") && l.contains("in base 10 becomes #")
                && !l.endsWith("right")));
    }

    @Test
    void stringDemos() throws Throwable
    {
        // The written bytes are printed as decimal numbers, each followed by a comma.
        assertTrue(run("DataOutputStreamDemo").contains("72,101,108,108,111,32,87,111,114,108,100,33,33,"));
        String patterns = run("MatchingStrgPatterns");
        assertTrue(patterns.contains("Matching \"hello\" with (^h.*): true"));
        assertTrue(patterns.contains("Matching \"word\" with (^h.*): false"));
        assertTrue(run("HelloClassAsString").startsWith("//Program R6 MyHelloClass\n\npackage Programs;"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"ApproxCumGaussBell", "ApproxCumGaussBell0", "ApproxCumGaussBell1", "ApproxCumGaussBell2",
        "ApproxCumGaussBell3", "ApproxCumGaussBell4", "ApproxCumGaussBell5", "ApproxCumGaussBell6",
        "ApproxCumGaussBell7", "ApproxCumStandardBell2"})
    void approximationsTabulate4000RisingValues(String program) throws Throwable
    {
        // numbers drops every line that is not a lone number. The 4000 values must start at 0.5,
        // the cumulative value at the centre, never fall and never exceed 1.
        double[] values = Console.numbers(run(program));
        assertEquals(4000, values.length);
        assertEquals(0.5, values[0]);
        for (int i = 1; i < values.length; i++)
        {
            assertTrue(values[i] >= values[i - 1] && values[i] <= 1.0);
        }
    }

    @Test
    void approxCumStandardBellStaysWithinItsBound() throws Throwable
    {
        String out = run("ApproxCumStandardBell");
        // The expected value is the standard normal cumulative value at 1, and the found value
        // agrees with it to the printed digits.
        assertTrue(out.contains("Expected value for  1 = 0.8413447460685429485852  Found value =  0.84133"));
        assertTrue(out.contains("Error of Approximation <2.0E-4"));
    }

    @Test
    void trapezoidalAndSimpsonAgree() throws Throwable
    {
        String out = run("TrapezoidalVsSimpson");
        assertTrue(out.contains("\n10000    0.99999999999999"));
        // 22 is the length of "Maximal discrepancy = ", so the output must end with the number
        // alone or parseDouble throws.
        double discrepancy = Double.parseDouble(out.substring(out.indexOf("Maximal discrepancy = ") + 22).trim());
        assertTrue(discrepancy < 1e-6);
    }
}
