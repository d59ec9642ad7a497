/*
 * Writes ten numbered lines to a log file in a fixed folder, then reads the whole file back and
 * prints it. main builds the path and opens a buffered writer with CREATE_NEW, while readFile
 * rebuilds the same folder string on its own, so both folder strings must stay identical.
 * CREATE_NEW fails when the file already exists, so a later run writes nothing and only prints the
 * earlier content.
 */
package Programs;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class FilesNewBufferedWriter {
    
    private static void readFile(String fileName) throws IOException{
        System.out.println("\nContent of file "+fileName);
        String nameOfFolder="/home/devuser/workspace/eJVol17P/src/Programs/";
        String completePathName=nameOfFolder+fileName;
        String content = new String ( Files.readAllBytes( Paths.get(completePathName) ) );
        System.out.println(content);
    }
    public static void main(String[] args) {
        String fileName = "app.log";
        String nameOfFolder="/home/devuser/workspace/eJVol17P/src/Programs/";
        Path path = Paths.get(nameOfFolder+fileName);
        try (BufferedWriter writer = Files.newBufferedWriter(path,
                StandardCharsets.ISO_8859_1,StandardOpenOption.CREATE_NEW,StandardOpenOption.WRITE)) {
            for (int i = 0; i < 10; i++) {//write 10 messages
                // %n puts the platform line separator after each message, and i runs 0 to 9.
                writer.write(String.format("Message %s%n", i));
            }
        } catch (Exception ioe) {
            //Ignored: the file may already exist
        }//End of try-catch block
        try {
            readFile(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }//End of main method
}
