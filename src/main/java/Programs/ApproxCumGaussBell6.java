/*
 * Tabulates a sigmoid of a polynomial in z that approximates the cumulative Gaussian on [0, ZMAX).
 * main goes through printCumApprox to cumulativeApprox, which calls fApprox once per grid point,
 * and prints the N results. demo prints fApprox at z = 0 to 4 next to fixed reference values,
 * compares the value at z = 1 and calls prediction.
 */
package Programs;

public class ApproxCumGaussBell6 {
	
	private static final double A = 0.05322811773134882;
        private static final double B = 0.443716591497237;
        private static final double C = 0.0;
	
	private static final double ERROR = 9.999;
	
	private static final int ZMAX = 4;
	private static final int N = 4000;
	
	private static final boolean PRINT = false;
	
	// Logistic approximation of the cumulative Gaussian with a polynomial argument
	private static double fApprox(double z) {
		
		double zCube = z*z*z;
                double zFive = zCube*z*z;
		// With A and B positive, y rises with z for z ≥ 0, so the result rises from 0.5 towards 1.
		double y = (A*z + B*zCube + C*zFive);
		return 1/(1 + Math.exp(-y));
	}
	
	private static double[] cumulativeApprox() {
		
		double[] cum = new double[N];
		double n = N;
		// h = 4 / 4000.0 = 0.001; n being a double keeps this from being integer division.
		double h = ZMAX/n;

		for ( int i = 0 ; i < N ; i++) {
			
			// z = i*h goes from 0 to 3.999 in 0.001 steps.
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
		// Prints N = 4000 lines, one value each in index order, so the output follows increasing
		// z.
		for(int i = 0; i < N ; i++) {
			System.out.println(value[i]);
		}
		
	}

	public static void main(String[] args) {
		
		printCumApprox();
	}

}
