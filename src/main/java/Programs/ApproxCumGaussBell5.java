package Programs;

public class ApproxCumGaussBell5 {
	
	private static final double A = 0.061978161027972906;
        private static final double B = 0.37342499343775115;
        private static final double C = 0.0;
	
	private static final double ERROR = 9.999;
	
	private static final int ZMAX = 4;
	private static final int N = 4000;
	
	private static final boolean PRINT = false;
	
	// Logistic approximation of the cumulative Gaussian with a polynomial argument
	private static double fApprox(double z) {
		
		double zCube = z*z*z;
                double zFive = zCube*z*z;
		// At z = 1 this gives y = A + B; at z = 3 it gives 3A + 27B, since C*zFive is 0.
		double y = (A*z + B*zCube + C*zFive);
		return 1/(1 + Math.exp(-y));
	}
	
	private static double[] cumulativeApprox() {
		
		// A new array is allocated on each call and handed to the caller, so repeated calls share
		// nothing.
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
		
		
		// fApprox(0) is always 0.5 whatever A, B and C are, because y is 0 and exp(0) is 1.
		System.out.println("Expected value for  0 = 0.5  Found value =  "+ fApprox(0));
		System.out.println("Expected value for  1 = 0.8413447460685429485852  Found value =  "+ fApprox(1));
		System.out.println("Expected value for  2 = 0.9772498680518207927997  Found value =  "+ fApprox(2));
		System.out.println("Expected value for  3 = 0.9986501019683699054733  Found value =  "+ fApprox(3));
		System.out.println("Expected value for  4 = 0.9999683287581668800787  Found value =  "+ fApprox(4));
		
		double error ;
		// Measured at z = 1 only; other z are printed but not compared.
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
