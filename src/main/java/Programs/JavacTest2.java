/*
 * Compiles and runs a separate program, stores its printed lines in CUMAPPROX, then reads the
 * first N of them back as text and as doubles. The shared addToFile flag decides whether
 * printLines stores a line. runProcess2 sets it only while reading the run's output, so compiler
 * messages are shown but not kept. main relies on the run printing at least N lines, each of which
 * parses as a double.
 */
package Programs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavacTest2 {
    //Running processes including consuming their STDIN and STDERR
    
    private static final int N = 4_000;
    /**
     * Filled only by printLines while addToFile is true; it holds the run's standard output lines
     * and then its error lines, in that order.
     */
    private static final List<String> CUMAPPROX = new ArrayList<>();
    private static boolean addToFile;
    private static final boolean PRINT=false;
    
        /**
         * The name parameter is ignored, so lines are printed and stored bare, without a label
         * that would stop them parsing as numbers.
         */
        private static void printLines(String name,InputStream ins) throws Exception {
            String line = null;
            BufferedReader in = new BufferedReader(new InputStreamReader(ins));
            while ((line = in.readLine()) != null) {
                System.out.println(line);
                if (addToFile){
                    CUMAPPROX.add(line);
                }//if block storing lines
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
            // Set before exec and cleared only after both streams are drained, so every line of
            // this run is stored, error output included.
            addToFile=true;
            Process pro = Runtime.getRuntime().exec(command);
             printLines(Arrays.toString(command) + " stdin:", pro.getInputStream());
             printLines(Arrays.toString(command) + " stderr:", pro.getErrorStream());
            addToFile=false;
             pro.waitFor();
             System.out.println(Arrays.toString(command) + " exitValue() " + pro.exitValue());
        }//End of method runProcess2
    public static void main(String[] args) {
        try {//Full working steps= compilation and running 
            //Compiling from JAVA to .CLASS
            addToFile = false;
            System.out.println("\nCompiling with javac: .java -> .class");
            runProcess("/usr/lib/jvm/java-8-oracle/bin/javac    /home/devuser/workspace/eJVol17P/src/Programs/ApproxCumStandardBell2.java");
            System.out.println("\n\nRunning the .class file with java");
            String Commands[]=new String[4];
            Commands[0]="/usr/lib/jvm/java-8-oracle/bin/java";
            Commands[1]="-cp";
            Commands[2]="/home/devuser/workspace/eJVol17P/src/";
            Commands[3]="Programs.ApproxCumStandardBell2";
            runProcess2(Commands);
            new File("/home/devuser/workspace/eJVol17P/build/classes/Programs.ApproxCumStandardBell2.class");
        }catch (Exception e){throw new IllegalStateException("Compiling or running ApproxCumStandardBell2 failed", e);}
        
        System.out.println("\n\nRecovered data as STRINGS");
        // This loop runs outside the try, so if fewer than N lines were stored, main ends with
        // IndexOutOfBoundsException.
        for (int i=0;i<N;i++){
            System.out.println(CUMAPPROX.get(i));
        }
        //recover doubles
        System.out.println("\n\nRecovered data as Numbers");
        List<Double> cumDouble =new ArrayList<>();
        for (int i = 0; i<N; i++) {
            // A stored line that is not a number, such as an error line, throws
            // NumberFormatException here.
            cumDouble.add(Double.parseDouble(CUMAPPROX.get(i)));
            System.out.println(cumDouble.get(i));
        }//End of for
        double sum = cumDouble.get(0);
        sum+=cumDouble.get(1);
        System.out.println("Sum of first two elements = "+sum);
    }//end of main method 
    
}//End of class JavacTest2
