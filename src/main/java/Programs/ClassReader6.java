/*
 * Copies a class file as text and then runs the copy. The original is read character by
 * character in ISO-8859-1, where every byte maps to exactly one character, and each character is
 * printed and written unchanged to a new file. The copy is then read back and printed with a
 * marker after each line. The same child JVM helpers as in the other readers run the original
 * before the copy and the copy after it.
 */
package Programs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

public class ClassReader6 {
    private static final String PATHTOINPUTFILE = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class";
    private static final String PATHTOOUTPUTFILE = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegersCopy.class";
    private static final Charset charSet = StandardCharsets.ISO_8859_1;

    private static void printLines(String name, InputStream ins) throws
            Exception {

        String line;
        BufferedReader in = new BufferedReader(
                new InputStreamReader(ins));
        while ((line = in.readLine()) != null) {
            System.out.println(line);
        }
    }

    private static void runProcess2(String[] command) throws Exception {
        Process pro = Runtime.getRuntime().exec(command);
        // drain both streams so the child process cannot block on a full pipe
        printLines(Arrays.toString(command) + " stdin:",
                pro.getInputStream());
        printLines(Arrays.toString(command) + " stderr:",
                pro.getErrorStream());
        pro.waitFor();
        System.out.println(
                Arrays.toString(command) +
                        " exitValue() " + pro.exitValue());
    }

    private static void runClassFile(String file) throws Exception {
        System.out.println("\n\nRunning .class " + file + " with java");
        String[] Commands = new String[4];
        Commands[0] =  "/usr/lib/jvm/java-8-oracle/bin/java";
        Commands[1] = "-cp";
        Commands[2] = "/home/user/workspace/eJVol17P/src/";
        Commands[3] = "Programs." + file;
        runProcess2(Commands);
    }

    public static void main(String[] args) throws IOException,Exception {

        File f = new File(PATHTOOUTPUTFILE);
        // The writer below opens with CREATE_NEW, which fails if the file already exists, so any
        // earlier copy must be removed first.
        f.delete();
        runClassFile("AddTwoIntegers"); // volcado previo

        Path logFileIn = Paths.get(PATHTOINPUTFILE);
        // Characters are copied one by one, so \r and \n bytes keep their places in the copy.
        BufferedReader readerIn = Files.newBufferedReader(logFileIn, StandardCharsets.ISO_8859_1);

        Path logFileOut = Paths.get(PATHTOOUTPUTFILE);
        // Encoding with the same ISO-8859-1 charset turns each character back into the single byte
        // it was read from.
        BufferedWriter writer = Files.newBufferedWriter(logFileOut, charSet, StandardOpenOption.CREATE_NEW, StandardOpenOption.APPEND);

        String line = null;

        System.out.println("\nContent  of original  .class file: ");
        try {
            int c;
            while ((c = readerIn.read()) != -1) {
                writer.write(c);
                System.out.print((char) c);
            }
            System.out.println("=========");
        }
        catch (Exception e){};
        readerIn.close();
        // Flushing and closing push the buffered characters into the file before it is reopened
        // for reading below.
        writer.flush();
        writer.close();
        // wait for outputfile Channel closure
        try {
            Thread.sleep(1000l);
        } catch (InterruptedException e) {
        }



        System.out.println("\nContent  of copied .class file: ");
        BufferedReader readerOut = Files.newBufferedReader(logFileOut, charSet);
        line = null;
        try {
            while ((line = readerOut.readLine()) != null) {
                // The marker shows where each line ended, since the terminators are not part of
                // the strings readLine returns.
                System.out.println(line+"=========");
            }
        }
        catch (Exception e){};
        readerOut.close();

        runClassFile("AddTwoIntegersCopy"); // volcado posterior
    }

}
