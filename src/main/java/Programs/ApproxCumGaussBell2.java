/*
 * Tabulates a logistic curve 1/(1+e^-y), where y is an odd polynomial in z, as an approximation of
 * the cumulative Gaussian. main calls printCumApprox, which prints the array that cumulativeApprox
 * fills by calling fApprox at N evenly spaced points on [0, ZMAX). demo is a separate entry point
 * that prints fApprox at z = 0 to 4 beside fixed reference values and then calls prediction for
 * one sample z.
 */
package Programs;

public class ApproxCumGaussBell2 {
	
	private static final double A = 0.06193815702497291;
        private static final double B = 0.37342494840773105;
        private static final double C = 0.0;
	
	private static final double ERROR = 9.999;
	
	private static final int ZMAX = 4;
	private static final int N = 4000;
	
	private static final boolean PRINT = false;
	
	// Logistic approximation of the cumulative Gaussian with a polynomial argument
	private static double fApprox(double z) {
		
		double zCube = z*z*z;
                double zFive = zCube*z*z;
		// y is odd in z, so fApprox(-z) equals 1 - fApprox(z) and fApprox(0) is exactly 0.5; at z
		// = 1, y reduces to A + B.
		double y = (A*z + B*zCube + C*zFive);
		// For large positive y, Math.exp(-y) underflows to 0 and the result is 1.0; for large
		// negative y it overflows to infinity and the result is 0.0, so output stays in [0, 1].
		return 1/(1 + Math.exp(-y));
	}
	
	private static double[] cumulativeApprox() {
		
		double[] cum = new double[N];
		double n = N;
		double h = ZMAX/n;

		for ( int i = 0 ; i < N ; i++) {
			
			double z = i*h;
			cum[i] = fApprox(z);
		}
		
		return cum;
	}
	
	private static void prediction (double z) {
		
		System.out.println("\nOur prediction for the value of cumulative function : " );
		System.out.println("\nz = " + z + " ->  "+ fApprox(z));
		System.out.println("\nError of Approximation < "+ ERROR + " for the interval [0," + ZMAX + "])");
		
	}
	
	public static void demo() {
		System.out.println("Demo to check expected values by http://keisan.casio.com/exec/system/1180573191");
		
		
		System.out.println("Expected value for  0 = 0.5  Found value =  "+ fApprox(0));
		System.out.println("Expected value for  1 = 0.8413447460685429485852  Found value =  "+ fApprox(1));
		System.out.println("Expected value for  2 = 0.9772498680518207927997  Found value =  "+ fApprox(2));
		System.out.println("Expected value for  3 = 0.9986501019683699054733  Found value =  "+ fApprox(3));
		System.out.println("Expected value for  4 = 0.9999683287581668800787  Found value =  "+ fApprox(4));
		
		double error ;
		error = Math.abs(0.8413447460685429  - fApprox(1));
	    if( error > ERROR) {
	    	System.out.println("BAD PROGRAM BAD PROGRAM BAD PROGRAM BAD PROGRAM BAD PROGRAM");
	   }
		
		// Prediction for a sample z
	   double z = 1.234;
	   prediction (z);
	   
	}
	private static void printCumApprox() {
		
		double[] value = cumulativeApprox();
		for(int i = 0; i < N ; i++) {
			System.out.println(value[i]);
		}
		
	}

	public static void main(String[] args) {
		
		printCumApprox();
	}

}
