/*
 * Runs, in this JVM, the programs that compile, disassemble, copy and run class files through
 * external tools and fixed project folders, and checks the captured output. Many programs print a
 * child's command list followed by exitValue() and its exit code, which RUN_ADD and
 * assertRefusedCopy look for. The file checks read back what the programs wrote, so each follows
 * the run that writes the file.
 */
package Programs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The programs that use the author's workstation, laid out by stubs/workstation.sh during the build. */
class WorkstationProgramsTest
{
    /**
     * The end of a printed command list that ran AddTwoIntegers, followed by exit code 0.
     */
    private static final String RUN_ADD = "Programs.AddTwoIntegers] exitValue() 0";

    private static String run(String program) throws Throwable
    {
        return Console.run(program, "main");
    }

    @Test
    void javacTestCompilesDisassemblesAndRuns() throws Throwable
    {
        String out = run("JavacTest");
        assertTrue(out.contains("eJVol17P/src/Programs/AddTwoIntegers.java exitValue() 0"));
        // Lines relayed from the child process carry the "stdin: " prefix.
        assertTrue(out.contains("stdin: public class Programs.AddTwoIntegers {"));
        assertTrue(out.contains("stdin: 5 + 8 = 13\n"));
        assertTrue(out.contains(RUN_ADD));
    }

    @Test
    void javacTest2ReadsBackTheRunsValuesAsNumbers() throws Throwable
    {
        String out = run("JavacTest2");
        // Only the text after this header is counted, so the 4000 numbers are the values read back
        // rather than those printed before.
        String numbers = out.substring(out.indexOf("Recovered data as Numbers"));
        assertEquals(4000, Console.numbers(numbers).length);
        assertTrue(out.endsWith("Sum of first two elements = 1.0003993999326901\n"));
    }

    @Test
    void javacTest3AndJavacTest4RunTheCompiledClass() throws Throwable
    {
        String out3 = run("JavacTest3");
        assertTrue(out3.contains("AddTwoIntegers.java exitValue() 0"));
        assertTrue(out3.contains("5 + 8 = 13\n[") && out3.contains(RUN_ADD));
        String out4 = run("JavacTest4");
        assertTrue(out4.contains("Compiled from \"AddTwoIntegers.java\"\npublic class Programs.AddTwoIntegers"));
        assertTrue(out4.contains("5 + 8 = 13\n[") && out4.contains(RUN_ADD));
    }

    @Test
    void classFileRunnerRunsMultiplyTwoIntegers234() throws Throwable
    {
        // endsWith requires the child's equation and its command line with exit code 0 to be the
        // last things printed.
        assertTrue(run("ClassFileRunner").endsWith("5 * 8 = 40\n[/usr/lib/jvm/java-8-oracle/bin/java, -cp, "
                + "/home/user/workspace/eJVol17P/src/, Programs.MultiplyTwoIntegers234] exitValue() 0\n"));
    }

    @Test
    void classReaderDumpsTheClassFileFromItsMagicNumber() throws Throwable
    {
        String out = run("ClassReader");
        // The first byte of a class file, 0xCA or 202, read as a signed byte is 202 - 256 = -54,
        // and it is shown sign-extended to 32 bits.
        assertTrue(out.startsWith(" int : -54 Binary:   11111111111111111111111111001010 Base 16: ffffffca"));
        // One " int : " line per byte, so the count must equal the class file's size.
        assertEquals(Files.size(Paths.get("/home/user/workspace/eJVol17P/bin/Programs/AddTwoIntegers.class")),
                out.lines().filter(l -> l.startsWith(" int : ")).count());
    }

    /**
     * Each copies AddTwoIntegers.class from bin or src byte for byte under another name into src and runs it from
     * there; java refuses the copy's name, and the program echoes that.
     */
    @ParameterizedTest
    @CsvSource({"ClassReader2, bin, AddTwoIntegers2", "ClassReader3, src, AddTwoIntegers2", "ClassReader4, src, AddTwoIntegers2",
        "ClassReader5, src, AddTwoIntegersCopy", "ClassReader6, src, AddTwoIntegersCopy", "ClassReader7, src, AddTwoIntegersCopy",
        "CopyFileExample, src, AddTwoIntegers2"})
    void aCopiedClassFileIsRefusedByJava(String program, String from, String copy) throws Throwable
    {
        assertRefusedCopy(run(program), from, copy);
    }

    @Test
    void classReaderTesterMain2CopyIsRefusedByJava() throws Throwable
    {
        // main2 has the same String[] form as main, which Console.run requires.
        String out = Console.run("ClassReaderTester", "main2");
        assertRefusedCopy(out, "src", "AddTwoIntegers2");
        assertTrue(out.endsWith("Programs.AddTwoIntegers2] exitValue() 1\n"));
    }

    private static void assertRefusedCopy(String out, String from, String copy) throws Exception
    {
        // Java reports "wrong name" when a class file's internal name differs from the name it is
        // loaded under. The last 3000 characters of output serve as the failure message.
        assertTrue(out.contains("java.lang.NoClassDefFoundError: Programs/" + copy + " (wrong name: Programs/AddTwoIntegers)"),
                out.substring(Math.max(0, out.length() - 3000)));
        assertTrue(out.contains("Programs." + copy + "] exitValue() 1"));
        Path project = Paths.get("/home/user/workspace/eJVol17P");
        // mismatch returns -1 only for identical files, so the copy must equal the source class
        // file byte for byte.
        assertEquals(-1, Files.mismatch(project.resolve(from + "/Programs/AddTwoIntegers.class"),
                project.resolve("src/Programs/" + copy + ".class")));
    }

    @Test
    void classReaderTesterRunsTheClassAndReadsItsHeader() throws Throwable
    {
        String out = run("ClassReaderTester");
        assertTrue(out.contains("5 + 8 = 13\n") && out.contains(RUN_ADD));
        // 0xcafebabe is the class file magic number, read from the header.
        assertTrue(out.contains("fileHeaderToFormattedString = 0xcafebabe"));
    }

    @Test
    void filesNewBufferedReaderPrintsTheClassFile() throws Throwable
    {
        // The superclass name is stored as text in the class file's constant pool, so reading the
        // file as characters shows it.
        assertTrue(run("FilesNewBufferedReader").contains("java/lang/Object"));
    }

    @Test
    void fileWritersWriteIntoTheProjectsSourceFolder() throws Throwable
    {
        assertTrue(run("FilesNewBufferedWriter").contains("Content of file app.log\nMessage 0\n"));
        assertTrue(Files.readString(Paths.get("/home/devuser/workspace/eJVol17P/src/Programs/app.log")).contains("Message 9"));
        assertEquals("Done\n", run("WriteFileExample"));
        assertEquals("This is the text content",
                Files.readString(Paths.get("/home/user/workspace/eJVol17P/src/Programs/SaveText.txt")));
    }

    @Test
    void diagnosticCollectorCompileCompilesMyHelloClass() throws Throwable
    {
        assertEquals("Success: true\n", run("DiagnosticCollectorCompile"));
    }

    @Test
    void addTwoIntegersGP2WritesItsEquationToOutTxt() throws Throwable
    {
        assertTrue(run("AddTwoIntegersGP2").endsWith("Execution:\n\n\nExecution finished!\n"));
        assertEquals("5 + 8 = 13\n", Files.readString(Paths.get("/home/user/NetBeansProjects/eJVolu17P/src/Programs/out.txt")));
    }

    @Test
    void addTwoIntegersGP3ReadsItsEquationBack() throws Throwable
    {
        assertTrue(run("AddTwoIntegersGP3").contains("Content of file: 15 + 88 = 103\n"));
    }

    @Test
    void arithmeticOperationsGP3SearchesUntilTheTargetOperation() throws Throwable
    {
        String out = run("ArithmeticOperationsGP3");
        // Works from the last target block. 19 is the length of "Target operation = ", so target
        // is the rest of that line.
        String last = out.substring(out.lastIndexOf("Target operation = "));
        String target = last.substring(19, last.indexOf('\n'));
        // The final block must show the trial equal to the target with error 0, followed by the
        // class named after it.
        assertTrue(last.startsWith("Target operation = " + target + "\nTrial operation = " + target + "\nError = 0\n"));
        assertTrue(last.contains("Class = " + target + "TwoIntegers\ncode : \n"));
    }

    @Test
    void hashMapSearchGroupsTheCaliforniaRows() throws Throwable
    {
        String out = run("HashMapSearch");
        // Matching at the very start or after a newline makes "Alex :" count only as a whole line.
        assertTrue(out.startsWith("Alex :\n 2011 => 700\n 2012 => 650\n") || out.contains("\nAlex :\n 2011 => 700\n"));
        assertTrue(out.contains("Simon : 1730\n") && out.contains("Raymond : 1010\n"));
        assertTrue(out.endsWith("Ramona => 255\nRex => 40\n"));
        // None of these names may appear, so their rows must be left out of the grouping.
        assertTrue(!out.contains("Jax") && !out.contains("Desmond") && !out.contains("Dixie"));
    }
}
