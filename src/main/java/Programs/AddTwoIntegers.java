/*
 * Adds two fixed Integers through a private helper and prints the sum as an equation, which is
 * built by chaining String.concat calls.
 */
package Programs;

public class AddTwoIntegers
{    
    /**
     * 
     * @return a + b
     */
    private static Integer addTwoIntegers(Integer a, Integer b)
    {
        // Both arguments are unboxed for the addition, so passing a null argument throws
        // NullPointerException.
        return a + b;
    }
    
    /**
     * Uses the previous method addTwoIntegers
     */
    public static void main(String[] args)
    {
        Integer a = 5;
        Integer b = 8;
        Integer result = addTwoIntegers(a, b);
        System.out.println(a.toString()
                .concat(  " + ")
                .concat(  b.toString() )
                .concat( " = " )
                .concat(  result.toString()));
    }
    
}
