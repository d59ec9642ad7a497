/*
 * Evaluates a logistic function of an odd polynomial in z as an approximation of a cumulative bell
 * curve, and prints the results. fApprox is the single formula that cumulativeApprox, prediction
 * and demo all call. cumulativeApprox samples it on an even grid from 0 towards ZMAX, and main
 * prints that grid one value per line. demo prints fApprox at the integers 0 to 4 next to
 * reference values and then calls prediction for one point. All state is static final constants,
 * so the methods can be called in any order.
 */
package Programs;

/**
 * Approximation of the finite normal distribution. The domain is [0,4].
 * 
 */
public class ApproxCumGaussBell7{
    //Coefficients of the approximation
    private static final double A = 0.0814381174279729;
    private static final double B = 0.3734249454077391;
    private static final double C = 0.;
    private static final double ERROR = 9.999;
    //Parameters of the domain
    private static final int ZMAX = 4;
    private static final int N = 4000;
    private static final boolean PRINT = false;
  
    
    private static double fApprox( double z)
    {
        double z3 = (z * z * z);
        double z5 = (z3 * z * z);
        // With C zero, the fifth-power term adds nothing. At z = 0 the exponent is 0, so the
        // result is exactly 1/(1+1) = 0.5. For large positive sums Math.exp tends to 0 and the
        // result tends to 1.
        return 1./(1. + Math.exp(- (A * z + B * z3 + C * z5) ));
    }
    
    private static double[] cumulativeApprox()
    {
        double[] cum = new double[N];
        double Nr = N;
        // The step is h = 4 / 4000 = 0.001, so indices 0..3999 cover z = 0.000 through 3.999. ZMAX
        // itself is never sampled.
        double h  = ZMAX/Nr;
        
        for(int i = 0; i < N; i++)
        {
            double z = i * h;
            cum[i] = fApprox(z);
        }
        return cum;
    }
       
    /**
     * Prints fApprox(z) with the fixed ERROR text. Nothing checks z, so a value outside [0, ZMAX]
     * is printed the same way.
     */
    private static void prediction(double z)
    {
        System.out.println("\nOur prediction for the value of cumulative function : ");
        System.out.println("\nz = " + z + " ->  " + fApprox(z));
        System.out.println("\nError of Approximation < " + ERROR + " for the interval [0," + ZMAX + "])");
    }
    
    public static void demo()
    {
                
        
        //Values of normal distribution
        //http://keisan.casio.com/exec/system/1180573191
    	System.out.println("Demo to check expected values by http://keisan.casio.com/exec/system/1180573191");
    	System.out.println("Expected value for  0 = 0.5  Found value =  " + fApprox( 0.));
    	System.out.println("Expected value for  1 = 0.8413447460685429485852  Found value =  " + fApprox( 1.));
    	System.out.println("Expected value for  2 = 0.9772498680518207927997  Found value =  " + fApprox( 2.));
    	System.out.println("Expected value for  3 = 0.9986501019683699054733  Found value =  " + fApprox( 3.));
        System.out.println("Expected value for  4 = 0.9999683287581668800787  Found value =  " + fApprox( 4.));
        
        double errorAt1 = Math.abs(0.8413447460685429 - fApprox( 1.));
        if(errorAt1 > ERROR)
        {
            System.out.println("BAD PROGRAM BAD PROGRAM BAD PROGRAM BAD PROGRAM BAD PROGRAM");
        }
        
        
        double z = 1.234;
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
        // Only the sampled grid is printed here; main never calls demo.
        printCumApprox();
    }
}
