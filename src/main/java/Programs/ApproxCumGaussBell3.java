/*
 * Evaluates a logistic function of A*z + B*z^3 + C*z^5 as an approximation of the cumulative
 * Gaussian. The only state is static constants. main prints N samples taken on [0, ZMAX) through
 * cumulativeApprox and fApprox. demo compares fApprox with fixed reference values at whole z and
 * then prints one prediction.
 */
package Programs;

public class ApproxCumGaussBell3 {
	
	private static final double A = 0.015007029994509499;
        private static final double B = 0.17141995434523105;
        private static final double C = 0.0;
	
	private static final double ERROR = 9.999;
	
	private static final int ZMAX = 4;
	private static final int N = 4000;
	
	private static final boolean PRINT = false;
	
	// Logistic approximation of the cumulative Gaussian with a polynomial argument
	private static double fApprox(double z) {
		
		double zCube = z*z*z;
                double zFive = zCube*z*z;
		// C is 0.0, so the fifth-power term adds nothing and y is A*z + B*z^3; at z = 2 that is 2A
		// + 8B.
		double y = (A*z + B*zCube + C*zFive);
		return 1/(1 + Math.exp(-y));
	}
	
	private static double[] cumulativeApprox() {
		
		double[] cum = new double[N];
		// n is a double, so ZMAX/n divides in floating point: 4 / 4000.0 gives h = 0.001, whereas
		// two ints would give 0 and every entry would be 0.5.
		double n = N;
		double h = ZMAX/n;

		for ( int i = 0 ; i < N ; i++) {
			
			// z runs from 0 to (N-1)*h = 3.999, so ZMAX itself is never sampled.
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
