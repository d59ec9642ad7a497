/*
 * Builds strings by writing 1, 2, 3 and so on as numerals whose digits are the characters of
 * REDUCEDALPHABET. Each string is treated as class source, compiled at run time, and then probed
 * for the class MyHello and its static main, the names that REDUCEDALPHABET can spell. Every
 * attempt uses its own RuntimeCompiler, so one attempt never sees another's classes.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

/**
 * To find if randomly generated programs in Java crash or not. 
 * 
 * This generates endless Java *strings*. Then it tries to see if they are valid programs.
 */
public class AllJavaClasses
{

    /* PRECHARACTERS */  private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\\!|/()=?¿Ç{}*+];,:._-<>\" ";
    /* prog */           private static final String REDUCEDALPHABET = "public asMyHelo{}\ntvdmain(Srgrg[])S.\"W;";
    
    public static void main (String args[]) throws Exception
    {
        int inputValue = 1;
        // The loop has no exit condition, so the run ends only on an exception that escapes main
        // or on outside termination.
        while(true)
        {
           // from a base10 value to an arbitrary base
            String outputValueInALPHABET = fromBase10ToArbitraryAlphabet(inputValue, REDUCEDALPHABET);
            
            String className = "class" + inputValue;
            System.out.println("*" + className + "   " + outputValueInALPHABET + "*");
            encodingTest("MyHello", outputValueInALPHABET );
            
            inputValue = inputValue + 1;
           
        }
    } 
  
    // input value comes in base10; it is written with the characters of the alphabet as digits.
    private static String fromBase10ToArbitraryAlphabet(int inputValue, String alphabet) 
    {
       
        String outputValue = "";
        int N = alphabet.length();
        do
        {
            // REDUCEDALPHABET has 39 characters. For 40, the first pass takes 40 % 39 = 1 and the
            // second takes 40 / 39 = 1, giving alphabet[1] twice, which is "uu". The do-while
            // makes an input of 0 yield alphabet[0].
            String res = "" + alphabet.charAt( inputValue % N );
            outputValue = res + outputValue;
            // A negative input, as the int counter becomes after passing Integer.MAX_VALUE, gives
            // a negative remainder, and charAt then throws.
            inputValue = inputValue/N;
        } while (inputValue!= 0);
     
        return outputValue;
    }
    
   /**
     * 
     * @param className
     * @param code
     * @throws NullPointerException 
     */
    private static void encodingTest(String className, String code) throws NullPointerException
    {
        RuntimeCompiler r = new RuntimeCompiler();
        r.addClass(className, code);
        r.compile();
        
        try
        {
            // A source that does not compile gives no class (NullPointerException), and one without
            // main or whose main throws gives a RuntimeException; either way the search goes on.
            MethodInvocationUtils.invokeStaticMethod(r.getCompiledClass(className), "main", (Object) new String[0]);
        }
        catch (RuntimeException e)
        {
            // ignored
        }
        
    }
    
}
