/*
 * Dumps a class file's bytes to the console in several forms. main runs the original class in a
 * child JVM, then reads the first four bytes as one big-endian int and prints it in decimal, plain
 * hex and 0x-prefixed hex. After that it prints every remaining byte as a signed int. main2 reads
 * the file into memory, writes those bytes unchanged to a second class file, dumps that file
 * again, and launches the copy with a separate JVM.
 */
package Programs;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public class ClassReaderTester {

    /**
     * Loads the whole file and prints each byte beside its hex form. toHexString widens the byte
     * to an int first, so negative bytes show eight digits: -54 prints as ffffffca, while 54
     * prints as 36.
     */
    public static byte[] readFile(Path path) throws IOException{

        byte[] myBytes = Files.readAllBytes(path);
        int n = myBytes.length;
        for (int i = 0; i < n; i++) {
            String base16 = Integer.toHexString(myBytes[i]);
            System.out.println(myBytes[i] + "   "+base16);
        }
        return myBytes;
    }
    public static void writeFile(File filename, byte[] data ) throws IOException {

        BufferedOutputStream outputWriter;
        outputWriter = new BufferedOutputStream(new FileOutputStream(filename));
        for (int i = 0; i < data.length; i++ ){
            // write(int) writes the low 8 bits of its argument, so a negative byte such as -54 is
            // written back as the byte 0xCA.
            outputWriter.write(data[i]);
        }
        outputWriter.flush();
        outputWriter.close();
    }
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
    public static void main2 (String[] args) throws IOException,Exception {
        String nameOfFile = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class";
        Path path = Paths.get(nameOfFile);
         File myFile = new File(nameOfFile);

        byte[] myBytes = readFile(path);

        String nameOfFile2 = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers2.class";
        File myFile2 = new File(nameOfFile2);
        // The bytes written here are the same array that readFile returned, and the second file is
        // then read back through readFile so the two dumps can be compared.
        writeFile(myFile2, myBytes);
        path = Paths.get(nameOfFile2);
        System.out.println("\n\nNEW  FILE");
        readFile( path );
        System.out.println("\n\nRunning the .class file with java");
        String[] Commands = new String[4];
        Commands[0] = "/home/user/jdk1.8.0_101/bin/java";
        Commands[1] = "-cp";
        Commands[2] = "/home/user/workspace/eJVol17P/src/";
        Commands[3] = "Programs.AddTwoIntegers2";
        runProcess2(Commands);

    }

    public static void main(String[] args) throws Exception{

        InputStream is = null;
        DataInputStream dis = null;

        String nameOfFile = "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class";



        runClassFile("AddTwoIntegers"); // volcado previo

        try {
            is = new FileInputStream(nameOfFile);
            dis = new DataInputStream(is);

            // first four bytes of the file as an int
            int fileHeaderAsInt = dis.readInt();
            String fileHeaderToHexString  = Integer.toHexString(fileHeaderAsInt);
            // For a header of 0xCAFEBABE, readInt gives -889275714, toHexString gives cafebabe,
            // and %#x gives 0xcafebabe.
            String fileHeaderToFormattedString = String.format("%#x", fileHeaderAsInt);

            System.out.println("fileHeaderAsInt = "+fileHeaderAsInt+
                " \nfileHeaderToHexString =  "+
                    fileHeaderToHexString +
                " \nfileHeaderToFormattedString = "+fileHeaderToFormattedString);


            int magicNumber = 0xCAFEBABE; // class file magic number
            Integer magicInteger =  magicNumber;
            magicInteger.toString();


            // The four header bytes are already consumed, so the buffer holds only what follows
            // them; readFully blocks until the buffer is filled or throws EOFException.
            int length = dis.available();
        System.out.println("Available bytes in dis = "+length);
            byte[] buf = new byte[length];
            dis.readFully(buf);
            System.out.println("\n=========Content of file as int=======");

            for (Byte b : buf) {
                // Each byte is widened to its signed int value, from -128 to 127.
                Integer c = Integer.valueOf(b);
                System.out.print(c+"\n");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                is.close();
            }
            if (dis != null) {
                dis.close();
            }
        }
    }
}
