/*
 * Tabulates the cumulative standard normal distribution from z = 0 to 10 in steps of 0.001, once
 * by the trapezoidal rule and once by Simpson's rule. Each method stores its running totals in its
 * own static array, starting from 0.5 for the area below zero. main must call trapRule and
 * SimpsonRule before printing, because only they fill the arrays. It then prints both columns side
 * by side and reports their largest absolute difference.
 */
package Programs;

public class TrapezoidalVsSimpson {

	private static final double PI = 3.141592653589793D;
	private static final double[] CUMTRAPRULE = new double[10000001];
	private static final double[] CUMSIMPSONRULE = new double[10000001];
	private static final int ZMAX = 10, N = 10000;

	/**
	 * Calculates the function values to be added to the cumulative sum.
	 * @param z
	 * @return function z function value
	 */
	private static double zFunction(double z) {
		// Standard normal density 1/sqrt(2π)·e^(−z²/2); at z = 0 it is about 0.3989.
		double f = (1d / Math.pow(2D * PI, .5)) * Math.exp(-z * z / 2D);
		return f;
	}

	/**
	 * Activates the function to be summed for the area by both methods.
	 * @param z
	 * @return function z function value
	 */
	private static double integrand(double z) {
		double f = zFunction(z);
		return f;
	}

	/**
	 * Cumulative sum is evaluated using Simpson's rule 
	 * for the whole function [0,10], filling the 
	 * Simpson output array.
	 */
	private static void SimpsonRule()
	{
		double Nr = 10000D;
		// h = 10 / 20000 = 0.0005. Each Simpson step spans 2h = 0.001, the same width as one
		// trapezoid step, so index k in both arrays refers to z = k·0.001.
		double h = (ZMAX) / (2D * Nr);
		double sum = 0.5D;
		CUMSIMPSONRULE[0] = sum;
		// j moves in steps of 2 from 0 to 20000, so j/2+1 fills indexes 1 through 10001. The last
		// step covers z from 10 to 10.001.
		for (int j = 0; j <= 20000; j+= 2 ) {
			sum += h/3D * (integrand(j  * h)
				+ 4D * integrand((j + 1D) * h) 
					+ integrand((j + 2D) * h)  );
			CUMSIMPSONRULE[j/2+1] = sum;
		}
	}

	/**
	 * Cumulative sum is evaluated using the trapezoidal rule on the 
	 * whole function [0, 10], filling the trapezoidal output array.
	 */
		private static void zHalfBodyTrapReuse() {
			double Nr = 10000D;
			double h = (ZMAX) / Nr;
			double sum = 0.5D;
			CUMTRAPRULE[0] = sum;
			for (int j = 0; j <= 10000; j++) {
				// Adds the trapezoid between z = h·j and h·(j+1), using the average of its two end
				// heights; the entry written after j = 10000 stands for z = 10.001.
				sum += h / 2D * (integrand(h*(j+1)) + integrand(h * j));
				CUMTRAPRULE[j + 1] = sum;
			}
		}
	
	/**
	 * Prints the title and runs the trapezoidal 
	 * rule on 0..10.
	 */
	private static void trapRule() {
		title (N);
		zHalfBodyTrapReuse(); // Trapezoidal rule
	}

	/**
	 * run title tag.
	 * @param N 
	 */
	private static void title (long N)
	{
		System.out.println(
	"cum = 0.5 + Area under  the standardized bell in within zero and z.");
		System.out.println("That area is calculated by the Trapezoidal "
				+ "and Simpson's rule");
		System.out.println("with " + N + " divisions " + "in within 0 and  "
				+ ZMAX + ".");

		System.out.println("i,    Trapezoidal and Simpson's rule: ");
	}

	/**
	 * Calc max discrepancy for data quality check.
	 * @param N
	 * @return maxError.
	 */
	private static double findMaxError (int N) {
		double maxError = 0D;
		// Compares indexes 0 through N−1; index 0 holds 0.5 in both arrays, so it adds no
		// difference.
		for (int i = 0; i < N; i++)
		{
				double  error = CUMTRAPRULE[i] - CUMSIMPSONRULE[i];
				error = Math.abs (error);
				if ( error > maxError ) maxError = error;
		}
		return maxError;
		
	}
	
	public static void main(String[] args) {
		trapRule();
		SimpsonRule();
		// Prints N+1 rows, so the last row is index 10000, that is z = 10.
		for (int i = 0; i <= N ; i++)
		{
			System.out.println(""+i+"    "+CUMTRAPRULE[i]+"   "+CUMSIMPSONRULE[i]);
		}
		double maxError = findMaxError (N);
		System.out.println("Maximal discrepancy = " + maxError);
	}
}
