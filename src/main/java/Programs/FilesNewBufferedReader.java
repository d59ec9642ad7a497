/*
 * Reads a compiled class file at a fixed path as ISO-8859-1 text and prints each line followed by
 * a marker.
 */
package Programs;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

//Reads a binary file line by line as ISO-8859-1 text.

public class FilesNewBufferedReader {
    
    private static final String PATHTOINPUTFILE =
    "/home/user/workspace/eJVol17P/src/Programs/AddTwoIntegers.class";
    
    public static void main(String[] args) throws IOException
    {  
        // A missing file or a read error is caught and ignored, so the program then prints nothing
        // more.
        Path logFile = Paths.get(PATHTOINPUTFILE);

        // ISO-8859-1 maps every byte to one character, so binary content decodes without
        // malformed-input errors; lines split at \n or \r bytes.
        try (BufferedReader reader = Files.newBufferedReader(logFile, 
                StandardCharsets.ISO_8859_1))
        { String line = null;

        while ((line = reader.readLine()) != null) 
        {            
            System.out.println(line + "=========");
        }//end of while ((line = reader.readLine()) != null)

        } 
        catch (Exception   e)  
        {  
            // errors are ignored
        }//End of try
        
    }//End of main()

}//End of class
