/*
 * Compiles, disassembles and runs the class named by NAMEOFFILE, printing each step's output and
 * exit code. Every path and the class name in main are built from NAMEOFFILE, so changing that one
 * field retargets all three steps. This works only if the source file sits in the Programs folder
 * and declares package Programs. runProcess and runProcess2 read the child's output and then its
 * error stream to the end before waiting for it.
 */
package Programs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class JavacTest3 {
    /**
     * Holds the base name with no extension; main appends ".java" or ".class", or puts "Programs."
     * in front, as each tool needs.
     */
    private static String NAMEOFFILE="AddTwoIntegers";
        /**
         * The name parameter is not printed, so every line comes out bare.
         */
        private static void printLines(String name,InputStream ins) throws Exception {
            String line = null;
            BufferedReader in = new BufferedReader(new InputStreamReader(ins));
            while ((line = in.readLine()) != null) {
                System.out.println(line);
            }//End of while loop
        }//end of method printLines
        private static void runProcess(String command) throws Exception {
            Process pro = Runtime.getRuntime().exec(command);
             printLines(command + " stdin:", pro.getInputStream());
             printLines(command + " stderr:", pro.getErrorStream());
             pro.waitFor();
             System.out.println(command + " exitValue() " + pro.exitValue());
        }//End of method runProcess
        private static void runProcess2(String[] command) throws Exception {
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
            runProcess("/usr/lib/jvm/java-8-oracle/bin/javac" + "  " + "/home/devuser/workspace/eJVol17P/src/Programs/" + NAMEOFFILE + ".java");
            System.out.println("\n\nShowing the bytecode content of the .class file with javap");
            // The javap flags add private members (-p), signatures (-s), line and local variable
            // tables (-l), the constant pool (-verbose) and file information (-sysinfo), and -?
            // also prints the usage text.
            runProcess("/usr/lib/jvm/java-8-oracle/bin/javap  -? -sysinfo  -c -p -s -l -verbose /home/devuser/workspace/eJVol17P/src/Programs/" + NAMEOFFILE + ".class");
            System.out.println("\n\nWorking Directory = "+System.getProperty("user.dir"));
            System.out.println("\n\nRunning the .class file with java");
            String Commands[]=new String[4];
            Commands[0]="/usr/lib/jvm/java-8-oracle/bin/java";
            Commands[1]="-cp";
            Commands[2]="/home/devuser/workspace/eJVol17P/src/";
            Commands[3]="Programs."+NAMEOFFILE;
            // The array elements reach java as separate arguments, so the classpath and the class
            // name are never split.
            runProcess2(Commands);
        }catch (Exception e){e.printStackTrace();}
    }//end of main method 
    
}
