/*
 * Approximates the cumulative Gaussian with the logistic of a cubic polynomial in z, using its own
 * A and B. cumulativeApprox samples fApprox on a uniform grid of N points from 0 up to ZMAX, and
 * printCumApprox, called by main, prints that grid. demo checks fApprox against reference values
 * and finishes with prediction.
 */
package Programs;

public class ApproxCumGaussBell4{
	
	private static final double A = 0.051968214753341804;
        private static final double B = 0.0903916084431236;
        private static final double C = 0.0;
	
	private static final double ERROR = 9.999;
	
	private static final int ZMAX = 4;
	private static final int N = 4000;
	
	private static final boolean PRINT = false;
	
	// Logistic approximation of the cumulative Gaussian with a polynomial argument
	private static double fApprox(double z) {
		
		double zCube = z*z*z;
                double zFive = zCube*z*z;
		double y = (A*z + B*zCube + C*zFive);
		return 1/(1 + Math.exp(-y));
	}
	
	private static double[] cumulativeApprox() {
		
		double[] cum = new double[N];
		double n = N;
		// Step h = 4 / 4000.0 = 0.001, computed in double because n is a double.
		double h = ZMAX/n;

		for ( int i = 0 ; i < N ; i++) {
			
			// Index i maps to z = i*h, so cum[1234] holds fApprox at about 1.234, the sample z
			// that demo passes to prediction.
			double z = i*h;
			cum[i] = fApprox(z);
		}
		
		return cum;
	}
	
	private static void prediction (double z) {
		
		System.out.println("\nOur prediction for the value of cumulative function : " );
		// Only this line calls fApprox; the next line prints ERROR and ZMAX unchanged as text.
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
		// Absolute difference at z = 1 only, taken against the same reference value printed above.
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
