/*
 * Copies a compiled class file byte for byte through NIO channels and checks that the copy still
 * runs. main deletes any earlier copy and launches the original class in a child JVM. It then
 * transfers the input channel's bytes into a new output file, dumps both files as signed byte
 * values and launches the copy. The child process helpers print the child's stdout, then its
 * stderr, then its exit value. readMagicNumber separately compares the first four bytes of a
 * stream against the class file magic in hex.
 */
package Programs;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public class ClassReader5 {

    private static final String PATHTOINPUTFILE = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class";
    private static final String PATHTOOUTPUTFILE = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegersCopy.class";
    /**
     * Written by readMagicNumber; holds the first four bytes of the stream, read big-endian, as a
     * signed int.
     */
    private static int magicValue;
    private static final String MAGICSTREAM = "CAFEBABE";

    public static void readMagicNumber(DataInputStream dataInputStream) throws IOException,EOFException {
        magicValue = dataInputStream.readInt();
        // toHexString drops leading zeros, so the match below succeeds only for an eight-digit
        // header; uppercasing is needed because toHexString yields lowercase digits and
        // contentEquals is case-sensitive.
        String magicValueHex = Integer.toHexString(magicValue).toUpperCase();
        // Parsing as a long and narrowing back restores the signed value: CAFEBABE parses to
        // 3405691582, which narrows to -889275714, the same as magicValue.
        int magicValueBack = (int) Long.parseLong(magicValueHex,16);
        System.out.println("magicValue = "+magicValue + " magicValueHex =  "+
            magicValueHex + " magicValueBack = "+ magicValueBack +
            " MAGICSTREAM = " + MAGICSTREAM);
        System.out.println(PATHTOINPUTFILE);
        if (MAGICSTREAM.contentEquals(magicValueHex)) {
            System.out.println(" Magic number detected ");
        } else {
            System.out.println(" Troubles with Magic number");
        }
    }
    private static final boolean PRINT = false;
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

    private static void readAndPublishFile(String file) throws FileNotFoundException, IOException{
        FileInputStream fileInputStream = new FileInputStream(file);
        try (FileChannel inChannel = fileInputStream.getChannel()) {
            // The buffer is sized to the whole file, so the first read normally takes everything
            // and the next read returns -1, which ends the loop; an empty file gives an empty
            // buffer, which reads 0, and that ends it too.
            int bufferSize = (int) inChannel.size();
            ByteBuffer buf = ByteBuffer.allocate(bufferSize);
            buf.clear();
            int bytesRead = inChannel.read(buf);
            while (bytesRead > 0) {
                buf.flip();
                while (buf.hasRemaining()) {
                    // Each byte is printed as a signed value from -128 to 127.
                    System.out.print(buf.get() + " ");
                }
                System.out.println();
                buf.clear();
                bytesRead = inChannel.read(buf);
            }
            fileInputStream.close();
        }
    }

    public static void main(String[] args) throws IOException,Exception {

        File f = new File(PATHTOOUTPUTFILE);
        // Removes a copy left by an earlier run; delete just returns false when there is none.
        f.delete();

        runClassFile("AddTwoIntegers"); // volcado previo
        try (FileChannel inChannel = new FileInputStream(PATHTOINPUTFILE).getChannel();
                FileOutputStream fileOutputStream = new FileOutputStream(PATHTOOUTPUTFILE)) {
            System.out.println("Size of inChannel = " + inChannel.size());
            FileChannel outChannel = fileOutputStream.getChannel();
            // Writing starts at position 0 of the fresh output file, so the output size printed
            // next should equal the input size printed above.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            System.out.println("Size of outChannel = " + outChannel.size());
            // Pushes the written content to the device before the copy is read back and run;
            // passing false skips forcing metadata updates.
            outChannel.force(false);
            fileOutputStream.close();
        }
        catch (IOException e) {
            throw new IOException("Copying " + PATHTOINPUTFILE + " failed", e);
        }

        // wait for outputfile Channel closure
        try {
            Thread.sleep(10l);
        } catch (InterruptedException e) {
        }
        System.out.println("\nContent as int of original and copied .class files: ");
        readAndPublishFile(PATHTOINPUTFILE);
        readAndPublishFile(PATHTOOUTPUTFILE);
        runClassFile("AddTwoIntegersCopy"); // volcado posterior
    }
}
