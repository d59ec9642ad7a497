/*
 * Copies a compiled class file byte for byte into a new class file, then starts a separate java
 * process to run the copied class. The copy must finish before the run, because the launched JVM
 * loads the new file from the classpath. The child's output and error lines are echoed, followed
 * by its exit code.
 */
package Programs;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class CopyFileExample {

    /**
     * Holds the whole source file between the read and the write.
     */
    private static byte[] myBytes;

    private static void printLines(String name, InputStream ins) throws Exception {
        String line;
        BufferedReader in = new BufferedReader(
                new InputStreamReader(ins));
        while ((line = in.readLine()) != null) {
            System.out.println(line);
        }
    }

    /**
     * Reads standard output to its end, then standard error, then waits for the process and prints
     * its exit code.
     */
    private static void runProcess2(String[] command) throws Exception {
        Process pro = Runtime.getRuntime().exec(command);
        printLines(Arrays.toString(command) + " stdin:",
                pro.getInputStream());
        printLines(Arrays.toString(command) + " stderr:",
                pro.getErrorStream());
        pro.waitFor();
        System.out.println(Arrays.toString(command) + " exitValue() "
                + pro.exitValue());
    }

    private static void runClassFile() throws Exception {
        System.out.println("runFile()");
        System.out.println("\n\nRunning the .class file with java");
        // Launcher path, classpath flag, source root as classpath, and the copy's fully qualified
        // class name.
        String Commands[] = new String[4];
        Commands[0] = "/home/devuser/jdk1.8.0_101/bin/java";
        Commands[1] = "-cp";
        Commands[2] = "/home/devuser/NetBeansProjects/eJVolu17P/src/";
        Commands[3] = "Programs.AddTwoIntegers2";
        runProcess2(Commands);
    }

    public static void main(String[] args) throws IOException, Exception {
        File fileToCopy = new File("/home/devuser/NetBeansProjects/eJVolu17P/src/Programs/AddTwoIntegers.class");
        try (FileInputStream inputStream = new FileInputStream(fileToCopy);) {
            DataInputStream dataInputStream = new DataInputStream(inputStream);

            // The buffer is sized from available(), and the loop reads one byte at a time until
            // available() reaches zero.
            int len = dataInputStream.available();
            System.out.println("available  = " + len);

            int i = 0;
            myBytes = new byte[len];
            while (dataInputStream.available() > 0) {
                myBytes[i] = dataInputStream.readByte();
                i++;
            }
            File newFile = new File("/home/devuser/NetBeansProjects/eJVolu17P/src/Programs/AddTwoIntegers2.class");
            // This stream is closed by hand, not by the try-with-resources block.
            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            fileOutputStream.write(myBytes);
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        runClassFile();
    }

}
