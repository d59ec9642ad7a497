/*
 * Compiles a sample class with javac, disassembles it with javap and then runs it with java,
 * printing each child's output and exit code. runProcess and runProcess2 start a process, pass its
 * output stream and then its error stream to printLines, and only then wait for it. The steps must
 * run in this order because javap and java both need the class file that javac writes.
 */
package Programs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class JavacTest {
    //Running processes including consuming their STDIN and STDERR
        private static void printLines(
             String name,
             InputStream ins) throws Exception {
            // readLine returns null only when the process closes the stream, so this loop blocks
            // until then, printing each line after the name prefix.
            String line = null;
            BufferedReader in = new BufferedReader(
                new InputStreamReader(ins));
            while ((line = in.readLine()) != null) {
                System.out.println(name + " " + line);
            }//End of while loop
        }//end of method printLines
        private static void runProcess(String command) throws Exception {
            // exec with one String splits the command on whitespace, so the extra spaces are
            // harmless, but no single argument can contain a space.
            Process pro = Runtime.getRuntime().exec(command);
             // getInputStream is the child's standard output, labelled "stdin:" here, and all of
             // it is read before any error output.
             printLines(command + " stdin:", pro.getInputStream());
             printLines(command + " stderr:", pro.getErrorStream());
             // waitFor must come first, since exitValue throws IllegalThreadStateException while
             // the process is still running.
             pro.waitFor();
             System.out.println(command + " exitValue() " + pro.exitValue());
        }//End of method runProcess
        private static void runProcess2(String[] command) throws Exception {
            // The array form passes each element as exactly one argument, with no splitting on
            // whitespace.
            Process pro = Runtime.getRuntime().exec(command);
             printLines(Arrays.toString(command) + " stdin:", pro.getInputStream());
             printLines(Arrays.toString(command) + " stderr:", pro.getErrorStream());
             pro.waitFor();
             System.out.println(Arrays.toString(command) + " exitValue() " + pro.exitValue());
        }//End of method runProcess2
    public static void main(String[] args) {
        try {//Full working steps= compilation, showing ByteCode and running 
            //Compiling from JAVA to .CLASS
            System.out.println("\nCompiling with javac: .java -> .class");
            runProcess("/usr/lib/jvm/java-8-oracle/bin/javac    /home/devuser/workspace/eJVol17P/src/Programs/AddTwoIntegers.java");
            System.out.println("\n\nShowing the bytecode content of the .class file with javap");
            runProcess("/usr/lib/jvm/java-8-oracle/bin/javap  -c /home/devuser/workspace/eJVol17P/src/Programs/AddTwoIntegers.class");
            System.out.println("\n\nWorking Directory = "+System.getProperty("user.dir"));
            System.out.println("\n\nRunning the .class file with java");
            // The class is given with its package name, and the classpath points at the folder
            // that holds the Programs package folder.
            String Commands[]=new String[4];
            Commands[0]="/usr/lib/jvm/java-8-oracle/bin/java";
            Commands[1]="-cp";
            Commands[2]="/home/devuser/workspace/eJVol17P/src/";
            Commands[3]="Programs.AddTwoIntegers";
            runProcess2(Commands);
        }catch (Exception e){e.printStackTrace();}
    }//end of main method 
    
}
