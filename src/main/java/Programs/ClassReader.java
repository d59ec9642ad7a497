/*
 * Reads a compiled class file into memory and prints each byte as a signed decimal, in binary, and
 * in hexadecimal both with and without sign extension.
 */
package Programs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ClassReader {

    public static void main(String[] args) throws IOException {
        int n;
        Path path = Paths.get("/home/user/workspace/eJVol17P/bin/Programs/AddTwoIntegers.class");
        byte[] baseTen = Files.readAllBytes(path);
        n = baseTen.length;
        for (int i=0; i<n; ++i) {       
            // The byte widens to a sign-extended int, so a byte of -54 gives "ffffffca" here,
            // while the 0xFF mask below gives "ca". Parsing "ffffffca" as a long gives 4294967242,
            // and the int cast turns it back into -54.
            String base16 = Integer.toHexString(baseTen[i]);
        
            System.out.println(" int : " +
                   baseTen[i] + " Binary:   "
                    + Integer.toBinaryString(baseTen[i]) +
                    " Base 16: " + base16 
                   + " Base 16 + 0x: " + String.format("%#X", baseTen[i]) +
                    " Base 16, unsigned: " + Integer.toHexString(0xFF & baseTen[i]) 
                    + " long: " + (int) Long.parseLong(base16, 16));
                    

        } 

    }
}
