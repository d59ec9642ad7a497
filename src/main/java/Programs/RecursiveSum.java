/*
 * Sums 1 through n by recursion and prints the total; for n = 3, add returns 3 + 2 + 1 + 0 = 6.
 */
package Programs;

public class RecursiveSum {
	private static int sum;
	private static int add (int n) {
		if (n < 1) {
			return 0;
			}
			sum = n+add(n-1);
			return sum;
	}

	public static void main(String[] args) {
		int n = 3;
		System.out.println(new StringBuilder("The sum of numbers until ").append(n).append(" is ")
				.append(add(n)).toString());
	}

}
