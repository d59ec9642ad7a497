/*
 * Evaluates (2 + 9) * 7 + 13 step by step through a reused temporary: 11, then 77, then 90. It
 * prints the expression together with the result.
 */
package Programs;

public class SimpleArithmetic {
	        public static void main(String[] args) {

	            int a = 2;
	            int b = 9;
	            int tempr = a + b;
	            int c = 7;
	            tempr = tempr * c;
	            int d = 13;
	            int result = tempr + d;
	            System.out.println("Result of ("
	                    + a + " + " + b  + ") * " + c
	                    + " + " + d + " = " + result);

	        }
}
