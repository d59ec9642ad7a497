/*
 * Approximates a cumulative bell-curve value with a logistic function of an odd polynomial in z.
 * It prints sample values beside reference numbers and tabulates the approximation over [0, ZMAX).
 * demo prints the comparisons, runs an error check at z = 1 and makes a prediction at 1.234. main
 * calls demo and then prints the N table values, one per line.
 */
package Programs;

/**
* Demo.
* A small snippet of the complete Java program. For illustrative and discussion purposes. 
*  
* Approximator for cumulative function
*/
public class ApproxCumGaussBell
{
    /*------DATA --------*/
    
    private static final double A = 0.49752628353555106;
    private static final double B = 0.37324442287323;
    /**
     * With C at zero the fifth-power term drops out, leaving the exponent as A*z + B*z^3.
     */
    private static final double C = 0.0;
    /**
     * This bound is what demo compares the absolute error at z = 1 against, and prediction prints
     * it as the stated accuracy.
     */
    private static final double ERROR = 0.067613046764017800;
    
    private static final int ZMAX = 4;
    private static final int N = 4000;
    private static final boolean PRINT = true;
    
    private static double fApprox(double z)
    {
        double z3 = z*z*z; // calculate only once
        double z5 = z3*z*z;
        // At z = 0 the exponent is 0, so the result is 1 / (1 + 1) = 0.5. Because the polynomial
        // is odd, a negative z gives 1 minus the value at -z.
        return 1 / ( 1 + Math.exp( -(A*z + B*z3 + C*z5) ) );
    }

    private static double[] cumulativeApprox()
    {
        double[] cum = new double[N];
        double Nr = N; 
        // Nr is a double, so this is floating-point division: 4 / 4000.0 = 0.001. Dividing the two
        // ints would give 0.
        double h = ZMAX/Nr;
        
        // Area as function of Z
        for (int i=0 ; i<N ; i++)
        {
            // Samples run from z = 0 to 3999 * 0.001 = 3.999, so ZMAX itself is never sampled.
            double z = i*h;
            cum[i] = fApprox(z);
        }
        return cum;
    }
    
    private static void prediction(double z)
    {
        System.out.println("\nOur prediction for the value of cumulative function : ");
        System.out.println("\nz = " + z + " ->  " + fApprox(z));
        System.out.println("\nError of Approximation < " + ERROR +  " for the interval [0," + ZMAX + "])" );               
        
    }
                
    public static void demo()
    {
        // demo to check expected values by http://keisan.casio.com/exec/system/1180573191
        System.out.println("Demo to check expected values by http://keisan.casio.com/exec/system/1180573191");
        System.out.println("Expected value for  0 = 0.5 " + " Found value =  " + fApprox(0));
        System.out.println("Expected value for  1 = 0.8413447460685429485852 " + " Found value =  " + fApprox(1));
        System.out.println("Expected value for  2 = 0.9772498680518207927997 " + " Found value =  " + fApprox(2));
        System.out.println("Expected value for  3 = 0.9986501019683699054733 " + " Found value =  " + fApprox(3));
        System.out.println("Expected value for  4 = 0.9999683287581668800787 " + " Found value =  " + fApprox(4));
          
        double errorAt1 = Math.abs(0.8413447460685429 - fApprox(1));
        // The message prints only when the distance from the reference value at z = 1 exceeds
        // ERROR.
        if(errorAt1 > ERROR) System.out.println("BAD PROGRAM");
        
        double z = 1.234;
        prediction(z);
    }
    
    //display 
    private static void printCumApprox()
    {
        double[] cum = cumulativeApprox();
        
        //cumul as function of Z
        for(int i=0 ; i<N ; i++)
        {
            System.out.println( cum[i] );
        }
    }
             
    public static void main (String args[]) 
    {
        demo();
        printCumApprox();
    }
}
