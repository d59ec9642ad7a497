/*
 * Starts each never-ending search as a separate JVM on the compiled classes and reads its merged
 * output line by line until a pattern shows the wanted stage. It then kills the child together
 * with every process the child spawned. Where a program's pieces can be exercised without a
 * search, the tests call its private static fields and methods by reflection in this JVM instead,
 * using declared, field and method, and capture output through Console. Several assertions read
 * files the programs write into fixed project folders, so each follows the call that writes it.
 */
package Programs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The programs that run for ever, or until a search calls System.exit: each is started as the README
 * says, read until its output shows the job's work, and then ended with the processes it started.
 */
class LongSearchesTest
{
    /**
     * Needs a decimal point, with an optional exponent, as in 0.0012 or 1.5E-4. A bare integer
     * such as 0 does not match, so numberIn fails on it.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+\\.\\d+(E-?\\d+)?");

    /** Starts the program and returns its output up to the first match of until; ends the child after 150 s at most. */
    private static String runUntil(String program, String until) throws Exception
    {
        // The class path is relative to the working directory, so the build must have compiled
        // into target/classes under the directory the tests start from. Standard error is merged
        // so compiler messages arrive in the same stream.
        Process child = new ProcessBuilder("java", "-cp", "target/classes", "Programs." + program)
                .redirectErrorStream(true).start();
        // If the stop pattern never shows, this timer kills the child, its output closes and
        // readLine returns null. The loop then ends, and the caller's assertions see text without
        // the match.
        CompletableFuture.delayedExecutor(150, TimeUnit.SECONDS).execute(() -> end(child));
        Pattern done = Pattern.compile(until);
        StringBuilder out = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(child.getInputStream())))
        {
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                out.append(line).append('\n');
                // find rather than matches, so callers anchor with ^ and $ themselves or match
                // anywhere in the line.
                if (done.matcher(line).find())
                {
                    break;
                }
            }
        } finally
        {
            // Breaking out of the loop leaves the child running, so it is always killed here, also
            // when reading throws.
            end(child);
        }
        return out.toString();
    }

    private static void end(Process child)
    {
        // Descendants are found through the child, so they are killed while the child still exists
        // to list them.
        child.descendants().forEach(ProcessHandle::destroyForcibly);
        child.destroyForcibly();
    }

    private static double numberIn(String line)
    {
        Matcher number = NUMBER.matcher(line);
        // The line itself is the failure message, so a report without a decimal number shows what
        // was read.
        assertTrue(number.find(), line);
        return Double.parseDouble(number.group());
    }

    @Test
    void allJavaStringsWritesTheCounterInTheReducedAlphabet() throws Exception
    {
        // Stops at the line "ub". The printed counter runs through the single characters of its
        // alphabet before the two-character strings ending up, uu, ub.
        String out = runUntil("AllJavaStrings", "^ub$");
        assertTrue(out.startsWith("u\nb\nl\ni\nc\n \na\ns\nM\ny\nH\ne\nl\no\n{\n}\n\n\nt\nv\nd\nm\n"));
        assertTrue(out.endsWith("\nW\n;\nup\nuu\nub\n"));
    }

    @Test
    void allJavaClassesGoesOnPastSourcesThatDoNotCompile() throws Exception
    {
        // Reaching the 45th class proves that sources which fail to compile are reported as
        // compiler diagnostics and the search continues without an exception.
        String out = runUntil("AllJavaClasses", "^\\*class45 ");
        assertTrue(out.startsWith("*class1   u*\n/MyHello.java:1: error: reached end of file while parsing\n"));
        assertTrue(out.contains("*class6    *\n*class7   a*\n"));
        assertFalse(out.contains("Exception"));
    }

    /** The probe runs the main of a MyHello that REDUCEDALPHABET can spell, and goes on past a MyHello without main. */
    @Test
    void allJavaClassesRunsTheHelloProgramItsAlphabetSpells() throws Throwable
    {
        String hello = "public class MyHello{public static void main(String[] args){System.out.println(\"Hello World\");}}";
        String alphabet = (String) field("AllJavaClasses", "REDUCEDALPHABET");
        // Guards the premise that every character of the hello program belongs to the alphabet.
        assertTrue(hello.chars().allMatch(c -> alphabet.indexOf(c) >= 0));
        Method probe = method("AllJavaClasses", "encodingTest", String.class, String.class);
        assertEquals("Hello World\n", Console.capture(() -> probe.invoke(null, "MyHello", hello)));
        // This passes only if invoke returns, so a class without main must not throw out of
        // encodingTest.
        probe.invoke(null, "MyHello", "class MyHello{}");
    }

    @Test
    void cumulativeNormalDistributionReportsItsErrorEveryHundredGenerations() throws Exception
    {
        String out = runUntil("CumulativeNormalDistribution", "^gen = 300$");
        // Starting from the first report, index 1 holds its error, index 2 the next header and
        // index 3 the error at generation 200.
        String[] reports = out.substring(out.indexOf("gen = 100\n")).split("\n");
        assertEquals("gen = 200", reports[2]);
        double first = numberIn(reports[1]);
        // The first error must lie strictly between 0 and 0.01 and must not grow by the next
        // report.
        assertTrue(first > 0 && first < 0.01 && numberIn(reports[3]) <= first, out);
    }

    /** A report every 100 generations, unless a solution comes first: then its class is compiled in memory and run. */
    @Test
    void cumulativeNormalDistribution2ReportsItsErrorOrRunsItsSolution() throws Exception
    {
        String out = runUntil("CumulativeNormalDistribution2", "^  Error = |^Error of Approximation <");
        // 12 is the length of "Running... \n", so this text starts right after that line.
        String after = out.substring(out.indexOf("Running... \n") + 12);
        // Which branch is taken depends on whether a solution turns up before generation 100.
        // Either alternative of the stop pattern ends the read.
        if (after.startsWith("gen = 100\n  Error = "))
        {
            assertTrue(numberIn(after) > 0);
        } else
        {
            assertTrue(after.matches("(?s)Gen = \\d+ Solution found\nError = .*\nClass = ApproxCumStandardBell\n.*"
                    + "\n\nExecution:\nDemo to check expected values.*\nError of Approximation < 2.0E-4.*"), out);
        }
    }

    /** Each candidate is written as ApproxCumGaussBell<i>.java, compiled and run, and its values scored. */
    @ParameterizedTest
    @CsvSource({"CumulativeNormalDistribution3, Error of approx at javacMaster\\(\\) = ",
        "CumulativeNormalDistribution4, i = 0  Error at fitness  = ",
        "CumulativeNormalDistribution5, i = 0  Error at fitness  = "})
    void cumulativeNormalDistributionsScoreCompiledCandidates(String program, String report) throws Exception
    {
        String out = runUntil(program, report);
        // The stop line is the last line read, so the last "= " precedes its error value.
        double error = numberIn(out.substring(out.lastIndexOf("= ")));
        assertTrue(error > 0 && error < 1, out);
        // The file must exist after the run, which shows candidate 0 was compiled into the
        // project's source folder.
        Path candidate = Paths.get("/home/user/workspace/eJVol17P/src/Programs/ApproxCumGaussBell0.class");
        assertTrue(Files.exists(candidate));
    }

    /** Rescaled fitness runs from 0 for the worst gene to 1 for the best, so the reproduction lottery favours the fitter. */
    @ParameterizedTest
    @ValueSource(strings = {"CumulativeNormalDistribution4", "CumulativeNormalDistribution5"})
    void rescaledFitnessRunsFromZeroToOne(String program) throws Throwable
    {
        Class<?> gene = Class.forName("Programs." + program + "$Gene");
        Field fitness = gene.getDeclaredField("fitness");
        List<Object> population = new ArrayList<>();
        // Eight genes with fitness 0.1 to 0.8. After rescaling, the lowest must become 0 and the
        // highest 1.
        for (int i = 1; i <= 8; i++)
        {
            Object g = gene.getDeclaredConstructor(String.class).newInstance("0");
            fitness.setDouble(g, i / 10.0);
            population.add(g);
        }
        // Replaces the static population that rescaleFitness reads, so only these eight genes are
        // rescaled. The replacement stays in that class for later calls in this JVM.
        declared(program, "Population").set(null, population);
        method(program, "rescaleFitness").invoke(null);
        assertEquals(0.0, fitness.getDouble(population.get(0)), 1e-12);
        assertEquals(1.0, fitness.getDouble(population.get(7)), 1e-12);
    }

    @Test
    void meanVarianceGPScoresCompiledCandidates() throws Exception
    {
        String out = runUntil("MeanVarianceGP", "^i = 0  Error at fitness  = ");
        assertTrue(out.contains("Gen = 1\nOUTPUTSTRINGGGG = "));
        assertTrue(Files.readString(Paths.get("/home/devuser/workspace/eJVol17P/src/Programs/MeanVarianceTry0.java"))
                .contains("public class MeanVarianceTry0"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"MeanVarianceGP3", "MeanVarianceGP4"})
    void meanVarianceGrammarsWriteAndScoreTheirSynthesizedPrograms(String program) throws Exception
    {
        String out = runUntil(program, "^i = 7  fitness at fitness  = ");
        // The first candidate printed nothing and scored 0.0, and the read continues until
        // candidate 7 is scored.
        assertTrue(out.contains("OUTPUTSTRINGGGG = null\ni = 0  fitness at fitness  = 0.0\n"), out);
        String template = (String) field(program, "template");
        // At least one of the eight written files must differ from the template with only its
        // class name changed, showing the grammar inserted code somewhere.
        assertTrue(IntStream.range(0, 8).anyMatch(i -> !read(i).equals(template.replace(program + "Template", "MeanVarianceTry" + i))));
    }

    private static String read(int i)
    {
        try
        {
            return Files.readString(Paths.get("/home/user/workspace/project/src/Programs/MeanVarianceTry" + i + ".java"));
        } catch (java.io.IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /** A chromosome whose mask chose no word gives an empty string instead of a division by zero. */
    @ParameterizedTest
    @ValueSource(strings = {"MeanVarianceGP3", "MeanVarianceGP4"})
    void aChromosomeWithoutWordsGivesAnEmptyString(String program) throws Throwable
    {
        method(program, "defineTokens").invoke(null);
        Class<?> outer = Class.forName("Programs." + program);
        Class<?> chromosome = Class.forName("Programs." + program + "$Chromosome");
        Class<?> codon = Class.forName("Programs." + program + "$Codon");
        Object chr = chromosome.getDeclaredConstructor().newInstance();
        chromosome.getDeclaredField("myListOfWords").set(chr, new ArrayList<String>());
        // Codon is an inner class, so its constructor takes an instance of the outer class before
        // its four ints.
        Object cd = codon.getDeclaredConstructor(outer, int.class, int.class, int.class, int.class)
                .newInstance(outer.getDeclaredConstructor().newInstance(), 1, 0, 1, 2);
        // With an empty word list the interpreter must return an empty string rather than throw.
        assertEquals("", method(program, "interpreterCodon", chromosome, codon).invoke(null, chr, cd));
    }

    private static Field declared(String program, String name) throws Exception
    {
        Field field = Class.forName("Programs." + program).getDeclaredField(name);
        // setAccessible opens private members. field passes null to get, so it works only for
        // static fields.
        field.setAccessible(true);
        return field;
    }

    private static Object field(String program, String name) throws Exception
    {
        return declared(program, name).get(null);
    }

    private static Method method(String program, String name, Class<?>... types) throws Exception
    {
        Method method = Class.forName("Programs." + program).getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method;
    }

    /** makeFile writes the program that the grammar synthesized; javacFitness scores 1 only for the exact report. */
    @Test
    void aProgramPrintingTheReportScoresOneAndTheBareTemplateZero() throws Throwable
    {
        // A body that prints the count, sum and mean of DATA. The eleven values sum to 55, so the
        // mean is 5.0.
        String report = "int n = DATA.length; double sum = 0; for (int v : DATA) sum += v;\n"
                + "System.out.println(\"Number of entries = \" + n);\nSystem.out.println(\"Sum = \" + sum);\n"
                + "System.out.println(\"Mean = \" + sum / n);";
        for (String program : new String[] {"MeanVarianceGP3", "MeanVarianceGP4"})
        {
            String template = (String) field(program, "template");
            // //addCodeHere2 receives the report body and //addCodeHere4 the call NumberOfData();.
            String solution = template.replace("//addCodeHere2", report).replace("//addCodeHere4", "NumberOfData();");
            Method makeFile = method(program, "makeFile", int.class, String.class);
            // Writes the solution as candidate 6 and the bare template as candidate 7, so their
            // scores can be compared side by side.
            makeFile.invoke(null, 6, solution);
            makeFile.invoke(null, 7, template);
            assertEquals(1.0, fitness(program, 6), program);
            assertEquals(0.0, fitness(program, 7), program);
            String answer = Console.capture(() -> method(program, "reportAnswer", String.class).invoke(null, solution));
            assertTrue(answer.endsWith("Execution:\nNumber of entries = 11\nSum = 55.0\nMean = 5.0\n"), answer);
        }
    }

    private static double fitness(String program, int k) throws Throwable
    {
        if (program.equals("MeanVarianceGP3"))
        {
            // javacFitness(k) scores the file makeFile wrote for index k, on a fresh JavaCModule
            // for each call.
            return new MeanVarianceGP3.JavaCModule().javacFitness(k);
        }
        return new MeanVarianceGP4.JavaCModule().javacFitness(k);
    }
}
