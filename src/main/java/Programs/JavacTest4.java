/*
 * Drives the JDK command-line tools on one source file chosen by NAMEOFFILE. main compiles it with
 * javac, dumps the resulting class with javap, prints the working directory, and then runs the
 * class with java. Each tool is started as a child process by runProcess or runProcess2, which
 * copy its output to this console and then print its exit code. The steps must stay in this order,
 * because javap and java both need the class file that javac writes.
 */
package Programs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class JavacTest4 {

    private static final String NAMEOFFILE = "AddTwoIntegers";

    /**
     * Reads until readLine returns null at end of stream, so it returns only after the child has
     * closed that stream.
     */
    private static void printLines(String name, InputStream ins) throws Exception {
        String line;
        BufferedReader in = new BufferedReader(
                new InputStreamReader(ins));
        while ((line = in.readLine()) != null) {
            System.out.println(line);
        }
    }

    private static void runProcess(String command) throws Exception {
        // The single-string form of exec splits the command on whitespace, so the doubled spaces
        // in the callers' command strings do no harm.
        Process pro = Runtime.getRuntime().exec(command);

        printLines(command + " stdin:", pro.getInputStream());
        printLines(command + " stderr:", pro.getErrorStream());
        pro.waitFor();
        System.out.println(command + " exitValue() " + pro.exitValue());
    }

    private static void runProcess2(String[] command) throws Exception {
        // With the array form, each element becomes exactly one argument and is not split further.
        Process pro = Runtime.getRuntime().exec(command);
        printLines(Arrays.toString(command) + " stdin:", pro.getInputStream());
        printLines(Arrays.toString(command) + " stderr:", pro.getErrorStream());
        pro.waitFor();
        System.out.println(Arrays.toString(command) + " exitValue() " + pro.exitValue());
    }

    public static void main(String[] args) {
        try {
            System.out.println("\nCompiling with javac: .java -> .class");
            runProcess("/home/devuser/jdk1.8.0_101/bin/javac    /home/devuser/NetBeansProjects/eJVolu17P/src/Programs/" + NAMEOFFILE + ".java");

            System.out.println("\n\nShowing the bytecode content of the .class file with javap");
            runProcess("/home/devuser/jdk1.8.0_101/bin/javap  -sysinfo  -c -p -s -l -verbose /home/devuser/NetBeansProjects/eJVolu17P/src/Programs/" + NAMEOFFILE + ".class");

            System.out.println("\n\nWorking Directory = "
                    + System.getProperty("user.dir"));

            System.out.println("\n\nRunning the .class file with java");
            // The class path is the source root that contains the Programs directory, so the class
            // has to be named with its package prefix.
            String[] Commands = new String[]{
                "/home/devuser/jdk1.8.0_101/bin/java",
                "-cp",
                "/home/devuser/NetBeansProjects/eJVolu17P/src/",
                "Programs." + NAMEOFFILE
            };
            runProcess2(Commands);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
