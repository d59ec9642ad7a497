/*
 * Writes a string into an in-memory byte stream through DataOutputStream and prints the resulting
 * bytes as comma-separated decimal values.
 */
package Programs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
 
public class DataOutputStreamDemo {

    public static void main(String[] args) throws IOException {
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        
        String s = "Hello World!!";

        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            // writeBytes keeps only the low eight bits of each char, so for this ASCII text each
            // byte equals the character code; 'H' prints as 72.
            dos.writeBytes(s);
            dos.flush();
            
            System.out.println(s + " in bytes:");
            for (byte b : baos.toByteArray()) {
                System.out.print(b + ",");
            }
        } catch (Exception e) {
            // errors are ignored
        } finally {
            // Exceptions inside the try are swallowed; only a failure while closing leaves main.
            if (baos != null) {
                baos.close();
            }
            if (dos != null) {
                dos.close();
            }
        }
    }
}
