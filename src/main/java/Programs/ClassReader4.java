/*
 * Deletes any earlier copy, then runs the original class in a child JVM. It copies the class file
 * with FileChannel.transferFrom, reads the copy back through a channel into a ByteBuffer while
 * printing every byte, and finally runs the copy in another child JVM. The channel sizes printed
 * during the copy show the output file growing from empty to the size of the input.
 */
package Programs;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public class ClassReader4 {

    private static final String NAMEOFINPUTFILE
            = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class";
    private static final String NAMEOFOUTPUTFILE
            = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers2.class";
    // MAGICSTREAM is the magic number 0xCAFEBABE, written as string
    private static int magicValue;
    private static final String MAGICSTREAM
            = "CAFEBABE";

    /**
     * Stream on the copy, opened in main. Closing the channel taken from it in the
     * try-with-resources also closes this stream.
     */
    private static FileInputStream fileInputStream;

    // To check if a class starts with the required magic number 0xCAFEBABE
    public static void readMagicNumber(DataInputStream dataInputStream) throws IOException, EOFException {

        // Consumes the first four bytes as one big-endian int. The hex round trip below yields
        // unsigned upper-case digits for the comparison and recovers the same int.
        magicValue = dataInputStream.readInt();

        String magicValueHex
                = Integer.toHexString(magicValue).toUpperCase();
        int magicValueBack = (int) Long.parseLong(magicValueHex, 16);
        System.out.println("magicValue = " + magicValue + " magicValueHex = " + " "
                + magicValueHex + " magicValueBack = " + magicValueBack
                + " MAGICSTREAM" + " = " + MAGICSTREAM
        );
        System.out.println(NAMEOFINPUTFILE
        );
        if (MAGICSTREAM.contentEquals(magicValueHex)) {

            System.out.println(" Magic number detected ");
        } else {
            System.out.println(" Troubles with Magic number");
        }
    }
    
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
     * Prints the child's standard output, then its error output, each read to its end, and then
     * the exit code once waitFor has returned.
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


    // Runs the input class .class located in the folder after in -cp
    private static void runInputClassFile() throws Exception {

        System.out.println("\n\nrunInputClassFile() with java");
        String[] Commands = new String[4];
        Commands[0] = "/usr/lib/jvm/java-8-oracle/bin/java";
        Commands[1] = "-cp";
        Commands[2] = "/home/user/workspace/eJVol17P/src/";
        Commands[3] = "Programs.AddTwoIntegers";

        runProcess2(Commands);
    }

    // Runs the output class .class located in the folder after in -cp
    private static void runOutputClassFile() throws Exception {

        System.out.println("\n\nrunOutputClassFile() with java");
        String[] Commands = new String[4];
        Commands[0] = "/usr/lib/jvm/java-8-oracle/bin/java";
        Commands[1] = "-cp";
        Commands[2] = "/home/user/workspace/eJVol17P/src/";
        Commands[3] = "Programs.AddTwoIntegers2";

        runProcess2(Commands);
    }

    public static void main(String[] args) throws IOException, Exception {

        // Delete the previous copy file
        File f = new File(NAMEOFOUTPUTFILE);
        // delete returns false when no earlier copy exists, and the result is ignored, so a first
        // run proceeds normally.
        f.delete();
        runInputClassFile();


                   // The try closes both streams even when the copy fails, and an IOException from
                   // the copy ends main with its cause before the output file is read.
                   try (FileChannel inChannel = new FileInputStream("/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class").getChannel();
                           FileOutputStream fileOutputStream = new FileOutputStream(NAMEOFOUTPUTFILE)) {
                System.out.println("Size of inChannel = " + inChannel.size());
                FileChannel outChannel = fileOutputStream.getChannel();
                // The FileOutputStream has just created or truncated the file, so this prints 0.
                // After transferFrom the size equals the number of bytes copied starting at
                // position 0.
                System.out.println("Size of outChannel1 = " + outChannel.size());                
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                System.out.println("Size of outChannel2 = " + outChannel.size());
                outChannel.force(true); // Write the copy through to the storage device
                outChannel.close();
                fileOutputStream.close();

            } catch (IOException e) {
                throw new IOException("Copying " + NAMEOFINPUTFILE + " failed", e);
            }

        
    try // Short pause before the copied class is read below
        {
            // The pause ends early, without error, if the thread is interrupted.
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }

        /* Read from file NAMEOFOUTPUTFILE into a buffer, all the bytes
        in the file at once, through the channel of a fileInputStream
        associated to the copied file
         */
        fileInputStream = new FileInputStream(NAMEOFOUTPUTFILE);
        FileInputStream aFileInputStream = fileInputStream;
        try (FileChannel inChannel = aFileInputStream.getChannel();) {
            // The size is narrowed to int to size the buffer, which holds the whole copy. One read
            // normally fills it, and the next read returns -1, which ends the loop; an empty copy
            // gives an empty buffer, which reads 0, and that ends it too.
            int size2 = (int) inChannel.size();
            System.out.println("Size of inChannel 2 = " + size2);

            ByteBuffer buf = ByteBuffer.allocate(size2);
            buf.clear();
            int bytesRead = inChannel.read(buf);
            System.out.println("bytesRead = " + bytesRead);
            while (bytesRead > 0) {

                System.out.println("Read " + bytesRead);
                // flip sets the limit to the bytes just read and the position to 0, so the inner
                // loop prints only those bytes, each as a signed decimal.
                buf.flip();

                while (buf.hasRemaining()) {
                    System.out.print(buf.get() + " "); // read 1 byte at a time
                }

                System.out.println();
                // clear resets the position to 0 and the limit to the capacity, so the next read
                // stores from the start of the buffer.
                buf.clear(); //make buffer ready for writing
                bytesRead = inChannel.read(buf);
            }
        }
        // Run the new copy 
        runOutputClassFile();
    }
}
