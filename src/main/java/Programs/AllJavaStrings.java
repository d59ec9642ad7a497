/*
 * Prints, without end, the same sequence of strings that AllJavaClasses compiles. Each positive
 * counter value is written as a numeral whose digits are the characters of REDUCEDALPHABET, with
 * the most significant digit first.
 */
package Programs;

/**
 * To find if randomly generated Strings that later are valid/compilable as  Java programs crash or not. 
 *
 * This generates endless Java *strings* and shows them to screen. 
 * Then AllJavaClasses tries to see if they are valid, running programs.
 */
public class AllJavaStrings
{

    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\\!|/()=?¿Ç{}*+];,:._-<>\" ";
    
    private static final String REDUCEDALPHABET = "public asMyHelo{}\ntvdmain(Srgrg[])S.\"W;";
    
    public static void main (String args[]) throws Exception
    {
        int inputValue = 1;
        
        while(true)
        {
           // from a base10 value to an arbitrary base
            String outputValueInALPHABET = fromBase10ToArbitraryAlphabet(inputValue, REDUCEDALPHABET);
          
            // REDUCEDALPHABET contains a newline, so some printed strings span more than one line.
            System.out.println(outputValueInALPHABET);
            
            inputValue = inputValue + 1;
       
        }
    } 
    
    
    // input value comes in base10; it is written with the characters of the alphabet as digits.
    private static String fromBase10ToArbitraryAlphabet(int inputValue, String alphabet) 
    {
       
        String outputValue = "";
        // N is the base. An empty alphabet makes % throw ArithmeticException, and a one-character
        // alphabet never brings a positive input down to zero, so the loop would not end.
        int N = alphabet.length();
        do
        {
            String res = "" + alphabet.charAt( inputValue % N );
            // Prepending places the least significant digit, which is found first, at the right
            // end of the result.
            outputValue = res + outputValue;
            inputValue = inputValue/N;
        } while (inputValue!= 0);
     
        return outputValue;
    }
    
}
