/*
 * Copies a class file byte for byte to a new name and prints the bytes of the original and then of
 * the copy, so the two listings can be compared. It finally launches java on the copy and echoes
 * its output, errors and exit code. readFile both prints and returns the bytes, and main passes
 * that array straight to writeFile.
 */
package Programs;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public class ClassReader2 {

    /**
     * Prints each byte as a signed decimal and as the hex of its sign-extended int, so negative
     * bytes show eight hex digits. It returns the array exactly as read.
     */
    static public byte[] readFile(Path path) throws IOException {
        byte[] myBytes = Files.readAllBytes(path);
        int n = myBytes.length;
        for (int i = 0; i < n; ++i) {
            String base16 = Integer.toHexString(myBytes[i]);
            System.out.println(myBytes[i] + "   " + base16);
        }
        return myBytes;
    }

    /**
     * FileOutputStream creates the file or truncates an existing one, so afterwards the file holds
     * exactly the bytes of x. Closing the buffered stream pushes out whatever it still holds.
     */
    static public void writeFile(File filename, byte[] x) throws IOException {
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(filename));
        for (int i = 0; i < x.length; i++) {
            outputStream.write(x[i]);
        }
        // close the stream
        outputStream.flush();
        outputStream.close();
    }

    static private void printLines(String name, InputStream ins) throws Exception {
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
     * Reads the child's output stream to its end, then its error stream, and prints the exit code
     * only after waitFor has returned.
     */
    static private void runProcess2(String[] command) throws Exception {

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

    /**
     * The second readFile re-reads the written copy from disk only for its printout; the array it
     * returns is ignored.
     */
    public static void main(String[] args) throws IOException, Exception {
        Path path = Paths.get("/home/user/workspace/eJVol17P/bin/Programs/AddTwoIntegers.class");
        byte[] myBytes = readFile(path);
        String nameOfFile = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers2.class";
        File myFile = new File(nameOfFile);
        writeFile(myFile, myBytes);
        path = Paths.get(nameOfFile);
        System.out.println("\n\nNEW  FILE");
        readFile(path);
            System.out.println("\n\nRunning the copied .class file with java");
            String[] Commands = new String[4];
            Commands[0] = "/usr/lib/jvm/java-8-oracle/bin/java";
            Commands[1] = "-cp";
            Commands[2] = "/home/user/workspace/eJVol17P/src/";   
            Commands[3] = "Programs.AddTwoIntegers2";
            runProcess2(Commands);       
    }
}
