/*
 * Multiplies two fixed Integers through a private helper and prints the product as an equation.
 * ClassFileRunner runs it by name from the project's src folder.
 */
package Programs;

public class MultiplyTwoIntegers234
{
    private static Integer multiplyTwoIntegers(Integer a, Integer b)
    {
        return a * b;
    }

    public static void main(String[] args)
    {
        Integer a = 5;
        Integer b = 8;
        Integer result = multiplyTwoIntegers(a, b);
        System.out.println(a.toString()
                .concat(  " * ")
                .concat(  b.toString() )
                .concat( " = " )
                .concat(  result.toString()));
    }
}
