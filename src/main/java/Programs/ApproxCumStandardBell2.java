/*
 * Uses the same logistic formula and coefficients as ApproxCumStandardBell, but main prints a grid
 * of N values from cumulativeApprox instead of running a demo. demo prints fApprox at z = 0..4
 * against reference values and then calls prediction at z = 1.2345, which reports the value with
 * ERROR and ZMAX. demo is private and main never calls it.
 */
package Programs;

/**
 * Approximation of the normal distribution in the domain [0,4].
 */
public class ApproxCumStandardBell2 {
    private static final double A = 1.5976;
    private static final double B = 0.07056;
    private static final double C = 0.0;
    private static final double ERROR = 0.01;
    
  
    //Parameters of the domain
    private static final int ZMAX = 4;
    private static final int N = 4000;
    private static final boolean PRINT = false;
    
    
    private static double fApprox( double z)
    {
        double z3 = (z * z * z);
        double z5 = (z3 * z * z);
        
        
        // At z = 1 the exponent is 1.66816, giving roughly 0.8413. The denominator is 1 plus a
        // non-negative exponential, so it is at least 1 and the result always stays between 0 and
        // 1.
        return 1./(1. + Math.exp(- (A * z + B * z3 + C * z5) ));
        
    }
    
    private static double[] cumulativeApprox()
    {
        double[] cum = new double[N];
        double Nr = N;
        // Here h = 4 / 4000 = 0.001. The loop fills cum[0] = fApprox(0) = 0.5 up to cum[3999] =
        // fApprox(3.999), leaving z = ZMAX unsampled.
        double h  = ZMAX/Nr;
        
        for(int i = 0; i < N; i++)
        {
            double z = i * h;
            cum[i] = fApprox(z);
        }
        return cum;
    }
    
    private static void prediction(double z)
    {
        System.out.println("\nOur prediction: ");
        System.out.println("\nz = " + z + " Value of cumulative function =  " + fApprox(z));
        System.out.println("\nError of Approximation < " + ERROR + " for the interval [0," + ZMAX + "])");
    }
    
    
    private static void demo()
    {
                
        
        //Values of normal distribution
        //http://keisan.casio.com/exec/system/1180573191
        //The values for negative x are the symmetric
    	System.out.println("Demo to check expected values by http://keisan.casio.com/exec/system/1180573191");
    	System.out.println("Expected value for  0 = 0.5  Found value =  " + fApprox( 0.));
    	System.out.println("Expected value for  1 = 0.8413447460685429485852  Found value =  " + fApprox( 1.));
    	System.out.println("Expected value for  2 = 0.9772498680518207927997  Found value =  " + fApprox( 2.));
    	System.out.println("Expected value for  3 = 0.9986501019683699054733  Found value =  " + fApprox( 3.));
        System.out.println("Expected value for  4 = 0.9999683287581668800787  Found value =  " + fApprox( 4.));
        
        
        double z = 1.2345;
        prediction(z);
       
    }
    
    
    
    private static void printCumApprox()
    {
        double[] cum = cumulativeApprox();
        for(int i = 0; i < N; i++)
        {
            System.out.println(cum[i]);
        }
    }
    
    public static void main(String[] args)
    {
        printCumApprox();
    }
    
}
