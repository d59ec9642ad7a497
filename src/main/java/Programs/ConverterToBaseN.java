/*
 * Converts non-negative integers from base 10 into other bases and back, printing each result with
 * its round trip. A generic base-N form writes every digit as '#' plus its decimal value, so bases
 * above 10 need no symbol set. A base-16 form writes one character per digit from ALPHABET16, and
 * an alphabet form uses one character per digit with base equal to the alphabet's length. main
 * pairs each encoder with its decoder and labels the result right or wrong by comparing the
 * decoded value with the input.
 */
package Programs;

import java.util.Random;

public class ConverterToBaseN {

    /*
     From base 10 to any base N including hexadecimal (Base 16).
     */
    
    private final static String ALPHABET16 = "0123456789ABCDEF";
    /**
     * Base for the alphabet conversions is this string's length; '#' is not among its characters.
     */
    private final static String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz\\!|/()=?¿Ç{}*+];,:._-<>\" ";
    /**
     * Unseeded, so the random cases differ on every run.
     */
    private final static Random RANDOM = new Random();
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Exception {
        int inputValue = 9, N = 10;
        reportFromBase10ToBaseN(inputValue,N);
        inputValue = 100; N = 10;
        reportFromBase10ToBaseN(inputValue,N);
        inputValue = 8; N = 2;
        reportFromBase10ToBaseN(inputValue,N);
        
        // Base 128 has digits above 9; 129 becomes "#1#1" and 127 becomes the single digit "#127".
        inputValue = 129; N = 128;
        reportFromBase10ToBaseN(inputValue,N);
        
        inputValue = 127; N = 128;
        reportFromBase10ToBaseN(inputValue,N);
        
        for(int i =0; i < 10; i++){
            inputValue = RANDOM.nextInt(1000);
            // Bases range from 2 to 1001, while values stay below 1000.
            N = 2 + RANDOM.nextInt(1000);
            reportFromBase10ToBaseN(inputValue,N);                    
        }
        
        System.out.println();
        System.out.println("From base 10 to base 16 + expected and back ");        
        for(int i =0; i < 10; i++){
            inputValue = RANDOM.nextInt(1000);
            String outputValueInBase16 = fromBase10ToBase16(inputValue);
            int Backwards = fromBase16ToBase10(outputValueInBase16);
            // Integer.toString gives lowercase hex digits while fromBase10ToBase16 gives
            // uppercase, so "Expected" differs only in letter case.
            System.out.println(inputValue + " in base 10 becomes "+outputValueInBase16+" in base 16."+" Expected = "+Integer.toString(inputValue, 16)+" Backwards: "+Backwards);
        }
        
        System.out.println();
        System.out.println("From base 10 to arbitrary alphabet and back \nAlphabet = "+ALPHABET);
        N = ALPHABET.length();
        for(int i =0; i < 10; i++){
            inputValue = RANDOM.nextInt(12500);
            String outputValueInALPHABET = fromBase10ToArbitraryAlphabet(inputValue, ALPHABET);
            int Backwards = fromArbitraryAlphabetToBase10(outputValueInALPHABET, ALPHABET);
            String isRight = "wrong";
            if(inputValue == Backwards) isRight = "right";
            System.out.println(inputValue + " in base 10 becomes "+outputValueInALPHABET+
                    " in base "+N+" Backwards: "+Backwards+"   "+isRight);
        }
    }
    
    private static void reportFromBase10ToBaseN(int inputValue, int N){
        String outputValue = fromBase10ToBaseN(inputValue,N);                    
        int Backwards = fromBaseNToBase10(outputValue,N);
        String isRight = "wrong";
        if(inputValue == Backwards) isRight = "right";        
        System.out.println(inputValue + " in base 10 becomes "+outputValue+
                " in base "+N+" Backwards: "+Backwards+"   "+isRight);
    }
    
    /**
     * Takes the remainder as the lowest digit and divides until the quotient is zero, prepending
     * each digit; the do-while makes 0 give "#0" rather than an empty string. Example: 8 in base 2
     * gives remainders 0,0,0,1, giving "#1#0#0#0".
     */
    private static String fromBase10ToBaseN(int inputValue, int N){
        String res, outputValue = "";  
        do{                                      
            res = "#"+String.valueOf(inputValue%N);
            outputValue = res+outputValue;
            inputValue = inputValue / N;            
        }
        while (inputValue != 0);  
        return outputValue;
    }
    
    /**
     * Reads the string right to left, gathering characters into a token until a '#' closes it,
     * then adds token times N to the power of its position. Example: "#1#1" in base 128 gives 1 +
     * 1*128 = 129. A string not starting with '#' returns -1.
     */
    private static int fromBaseNToBase10(String inputValue, int N){
        if(inputValue.charAt(0)=='#'){ //convention for recognition of the originator
            int power=0, outputValue=0, p;
            boolean correct = true;char c;
            int length = inputValue.length();String token = "";
            // The '#' at index 0 is what flushes the leftmost digit, so the loop must run down to
            // index 0.
            for(int i=length-1; (i > -1) & correct; i--){
                c = inputValue.charAt(i);
                if(c != '#') 
                    token = c+token;                    
                else{                 
                    p = Integer.parseInt(token);
                    if(p >= 0){
                        outputValue = (int) (outputValue + p * Math.pow(N,power));
                        power++;
                    }
                    else{
                        // Stops the scan and reports -1 for a negative digit.
                        outputValue = -1; correct = false;                        
                    }  
                    token = ""; 
                }              
            }        
            return outputValue;
        }
        else
            return -1;
    }
    
    /**
     * Same divide-and-prepend loop, but each remainder (always 0 to 15 here) indexes ALPHABET16.
     * Example: 255 gives 15 and 15, so "FF".
     */
    private static String fromBase10ToBase16(int inputValue){
        String res, outputValue = "";        
        do{                                      
            res = String.valueOf(inputValue%16);
            char c = ALPHABET16.charAt(Integer.parseInt(res));
            outputValue = c+outputValue;
            inputValue = inputValue / 16;            
        }
        while (inputValue != 0);  
        return outputValue; 
    }
    
    /**
     * Weights each character by 16 to the power of its distance from the right end, so "FF" gives
     * 15*16 + 15 = 255. A character missing from ALPHABET16, including a lowercase letter, makes
     * the result -1.
     */
    private static int fromBase16ToBase10(String inputValue){
        // Removing '#' lets the generic base-N form with digits 0 to 9 be read too.
        inputValue = inputValue.replace("#", "");
        int outputValue = 0, p; char c1;
        boolean correct = true;
        int length = inputValue.length();
        for(int i=0; (i < length) & correct; i++){
            c1 = inputValue.charAt(i);
            p = ALPHABET16.indexOf(c1);
            if(p >= 0)
                outputValue = (int) (outputValue + p * Math.pow(16,(length-i-1)));
            else{
                outputValue = -1; correct = false;                        
            }                
        }        
        return outputValue;
    }
    
    private static String fromBase10ToArbitraryAlphabet(int inputValue, String alphabet){
        String res, outputValue = "";
        int N = alphabet.length();
        do{                                      
            // The remainder indexes the alphabet directly. With alphabet "01", 5 gives 1, 0, 1, so
            // "101".
            res = String.valueOf(alphabet.charAt(inputValue%N));
            outputValue = res+outputValue;
            inputValue = inputValue / N;            
        }
        while (inputValue != 0);  
        return outputValue;         
    }
    
    private static int fromArbitraryAlphabetToBase10(String inputValue, String alphabet){
        inputValue = inputValue.replace("#", "");
        int outputValue = 0, p; char c1;
        boolean correct = true;
        int length = inputValue.length();
        int newBase = alphabet.length();
        for(int i=0; (i < length) & correct; i++){
            c1 = inputValue.charAt(i);
            // Digit values come from ALPHABET while the base comes from the alphabet parameter;
            // main passes ALPHABET for both.
            p = ALPHABET.indexOf(c1);
            if(p >= 0)
                outputValue = (int) (outputValue + p * Math.pow(newBase,(length-i-1)));
            else{
                outputValue = -1; correct = false;                        
            }                
        }        
        return outputValue;
    }
}
