/*
 * Launches a separate java process that runs the class named by nameOfClassFile from the Programs
 * package, with PATHTOSRCFOLDER as class path. It echoes the child's standard output, then its
 * error output, then its exit code. main calls runClassFile, which builds the command array and
 * hands it to runProcess2.
 */
package Programs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class ClassFileRunner {

    private static final String PATHTOSRCFOLDER = "/home/user/workspace/eJVol17P/src/";

    // Name of class file to be run
    private static final String nameOfClassFile = "MultiplyTwoIntegers234";

    /**
     * Echoes lines until the stream ends, which for a child process happens when the child closes
     * it; the name argument is never printed.
     */
    private static void printLines(String name, InputStream ins) throws Exception {
        //Primero obtenemos el contenido de "ins" wrapped
        String line = null;
        //Using a BufferedReader to process the lines from the InputStreamReader
        BufferedReader in = new BufferedReader(
                new InputStreamReader(ins));

        // Reading from BufferedReader
        while ((line = in.readLine()) != null) {

            // Printing on the standard output the just read line from
            // stdin, stderr, etc.
            System.out.println(line);
        }
    }

    /**
     * Drains standard output fully before the error stream. exitValue is read only after waitFor
     * returns, because calling it on a running process throws IllegalThreadStateException.
     */
    private static void runProcess2(String[] command) throws Exception {

        // Generates a process, executing the runtime with the command parameter
        Process pro = Runtime.getRuntime().exec(command);

        // Printing the stdin of the process
        printLines(Arrays.toString(command) + " stdin:", pro.getInputStream());

        // Printing the stderr of the process      
        printLines(Arrays.toString(command) + " stderr:", pro.getErrorStream());

        // The current thread is put to sleep until the process has been
        // terminated.
        pro.waitFor();

        // Prints the exit code of the process
        System.out.println(Arrays.toString(command) + " exitValue() " + pro.exitValue());
    }
    // Runs the class .class located in the folder after in -cp
    private static void runClassFile(String file) throws Exception {

        System.out.println("\n\nRunning .class " + file +
                " with java");
        // Each element is passed as one argument with no shell parsing, and the class is named
        // with its package, e.g. Programs.MultiplyTwoIntegers234.
        String[] Commands = new String[4];
        Commands[0] = "/usr/lib/jvm/java-8-oracle/bin/java";
        Commands[1] = "-cp";
        Commands[2] = PATHTOSRCFOLDER;
        Commands[3] = "Programs." + file;

        runProcess2(Commands);
    }

    // Main runs the class file nameOfClassFile with java
    public static void main(String[] args) throws IOException, Exception {
        runClassFile(nameOfClassFile);
    }
}
