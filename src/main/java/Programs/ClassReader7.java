/*
 * Copies a class file with Files.copy, prints the copy's bytes decoded as text, and runs both
 * classes in a child JVM, the original before the copy and the copy after it. A failed copy only
 * prints an error, so the later steps still run against whatever file is at the target path.
 */
package Programs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class ClassReader7 {
    private static final String PATHTOINPUTFILE = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class";
    private static final String PATHTOOUTPUTFILE = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegersCopy.class";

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

    /**
     * Builds a java command that uses the src directory as classpath and the given name prefixed
     * with "Programs." as the main class; for AddTwoIntegers the class is Programs.AddTwoIntegers.
     */
    private static void runClassFile(String file) throws Exception {
        System.out.println("\n\nRunning .class " + file + " with java");
        String[] Commands = new String[4];
        Commands[0] =  "/usr/lib/jvm/java-8-oracle/bin/java";
        Commands[1] = "-cp";
        Commands[2] = "/home/user/workspace/eJVol17P/src/";
        Commands[3] = "Programs." + file;
        runProcess2(Commands);
    }

    /**
     * Takes a bare file name and resolves it against the fixed Programs source directory. It then
     * decodes the whole file with the platform default charset, so bytes that are not valid in
     * that charset print as replacement characters.
     */
    private static void readFile(String fileName) throws IOException{
        System.out.println("\nContent of file " + fileName);
        String fileContent = new String(Files.readAllBytes(Paths.get("/home/user/workspace/eJVol17P/src/"+
                "Programs/"+fileName)));
        System.out.println(fileContent);
    }

    public static void main(String[] args) throws IOException,Exception {

        runClassFile("AddTwoIntegers"); // volcado previo
        Path sourceFile = Paths.get(PATHTOINPUTFILE);
        Path targetFile = Paths.get(PATHTOOUTPUTFILE);

        try {
            Files.copy(sourceFile, targetFile,
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            System.err.format("I/O Error when copying file : "
                    + ex.getMessage());
        }

        //Wait for copy
        try {
            Thread.sleep(100l);
        } catch (InterruptedException e) {
        }

        readFile("AddTwoIntegersCopy.class");

        // The name given here must be the file name without its .class suffix, because
        // runClassFile prefixes it with the package to form the class name.
        runClassFile("AddTwoIntegersCopy"); // volcado posterior
    }
}
