/*
 * main opens two separate streams on the same input file, one for the magic-number check and one
 * for the copy, so the copy starts again from the first byte. The copied bytes pass through the
 * static array myBytes, which is sized from available() before any read. readFile then prints the
 * copy decoded as text, and runClassFile launches it in a child JVM whose output is echoed.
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

//The program opens a FileInputStream on the input class file and wraps it in a
//DataInputStream to be able to read information from the file in a machine-independent manner.
//The program then invokes DataInputStream's readInt method to get the magic number from the stream,
//prints it, and compares it to the number that is expected, stating whether it matched.
//Then the class file is copied byte by byte into a new file, whose content is printed
//before the copy is run with java.
public class ClassReader3 {

    private static final String NAMEOFINPUTFILE
            = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class";
    /**
     * Holds the whole input file between the read loop and the write in main.
     */
    private static byte[] myBytes;
    /**
     * First four bytes of the stream as one int, set by readMagicNumber.
     */
    private static int magicValue;
    // MAGICSTREAM is the magic number 0xCAFEBABE, written as string
    private static final String MAGICSTREAM
            = "CAFEBABE";

    // To check if a class starts with the required magic number 0xCAFEBABE
    public static void readMagicNumber(DataInputStream dataInputStream) throws IOException, EOFException {
        // readInt consumes four bytes and combines them high byte first; with fewer than four
        // bytes left it throws EOFException.
        magicValue = dataInputStream.readInt();
        // toHexString reads the int as unsigned and drops leading zeros, and upper case matches
        // MAGICSTREAM. A value whose first hex digit is zero would print fewer than eight digits
        // and never match.
        String magicValueHex
                = Integer.toHexString(magicValue).toUpperCase();
        // Parsing the hex as a long and narrowing it back to int recovers magicValue, so
        // magicValueBack equals magicValue even when it is negative.
        int magicValueBack = (int) Long.parseLong(magicValueHex, 16);
        System.out.println("magicValue = " + magicValue + " magicValueHex = " + " "
                + magicValueHex + " magicValueBack = " + magicValueBack
                + " MAGICSTREAM" + " = " + MAGICSTREAM);
        System.out.println(NAMEOFINPUTFILE);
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
     * Both streams are read to their end in turn; waitFor then blocks until the child exits, so
     * exitValue can be read.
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
    private static void runClassFile(String fileName) throws Exception {

        System.out.println("\n\nrunClassFile() with java");
        String[] Commands = new String[4];
        Commands[0] = "/usr/lib/jvm/java-8-oracle/bin/java";
        Commands[1] = "-cp";
        Commands[2] = "/home/user/workspace/eJVol17P/src/";
        Commands[3] = "Programs." + fileName;

        runProcess2(Commands);
    }

    /**
     * Decodes the file's bytes with the platform default charset and prints them, so binary
     * content appears as arbitrary characters. fileName is resolved inside the Programs source
     * folder.
     */
    private static void readFile(String fileName) throws IOException {
        System.out.println("\nContent of file " + fileName);
        String path
                = "/home/user/workspace/eJVol17P/src/Programs/"
                + fileName;
        String content = new String(Files.readAllBytes(Paths.get(path)));
        System.out.println(content);
    }

    public static void main(String[] args) throws IOException, Exception {
        int i;
        // Reads magic number in AddTwoIntegers.class and prints it. Then report 
        // if it is the correct magic number, CAFEBABE

        InputStream magicStream
                = new FileInputStream(NAMEOFINPUTFILE);
        DataInputStream magicData = new DataInputStream(magicStream);

        readMagicNumber(magicData);
        magicData.close();

        // copy AddTwoIntegers.class into a new file, AddTwoIntegers2.class            
        File fileToCopy = new File("/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class");

        // Closing copyStream at the end of this try also ends the DataInputStream wrapped around
        // it.
        try (FileInputStream copyStream = new FileInputStream(fileToCopy);) {
            DataInputStream copyData = new DataInputStream(copyStream);
            // For a file stream, available() reports the bytes left to read, here the file length,
            // and that length sizes myBytes. The loop reads until available() reports zero, so i
            // ends equal to that length and the next print shows 0.
            int length = copyData.available();
            System.out.println("available  = " + length);
            i = 0;
            myBytes = new byte[length];
            while (copyData.available() > 0) {
                myBytes[i] = copyData.readByte();
                System.out.println(myBytes[i]);
                i++;
            }
            length = copyData.available();
            System.out.println("available  = " + length);
            File newFile = new File("/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers2.class");
            // Creates or truncates the copy and writes the whole array in one call. The inner try
            // closes the copy before readFile reads it back.
            try (FileOutputStream fileOutputStream = new FileOutputStream(newFile);) {
                fileOutputStream.write(myBytes);
                fileOutputStream.flush();
            }

            // Files.readAllBytes() returns an array of bytes containing the bytes read from the file.
            // To make that array of bytes into a String, just construct a new one. 
            readFile("AddTwoIntegers2.class");
            runClassFile("AddTwoIntegers2");

        }
    }
}
