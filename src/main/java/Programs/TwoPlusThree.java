/*
 * Evaluates (12 + 9) * 7 + 13 through a reused temporary, 21 then 147, and prints it with the
 * result, 160.
 */
package Programs;

public class TwoPlusThree {
	public static void main(String[] args) {

		int a = 12;
		int b = 9;
		int tempr = a + b;
		int c = 7;
		tempr = tempr * c;
		int d = 13;
		int result = tempr + d;
		System.out.println("Result of (" + a + " + " + b + ") * " + c + " + " + d + " = " + result);

	}
}
