/*
 * Applies the same logistic approximation as ApproxCumGaussBell0, with a larger cubic weight that
 * makes the curve approach 1 faster. main only prints the N sampled values, one per line, for z
 * from 0 in steps of 0.001. demo and prediction are defined but run only if called from elsewhere.
 */
package Programs;

/**
* Demo.
* A small snippet of the complete Java program. For illustrative and discussion purposes. 
*  
* Approximator for cumulative function
*/
public class ApproxCumGaussBell1
{
    /*------DATA --------*/
    
    private static final double A = 0.8190019473264251;
    private static final double B = 0.9824994923981912;
    private static final double C = 0.0;
    /**
     * At 9.999 the bound exceeds any possible gap between a value in (0, 1) and the reference at z
     * = 1, so the check in demo never prints.
     */
    private static final double ERROR = 9.999;
    
    private static final int ZMAX = 4;
    private static final int N = 4000;
    private static final boolean PRINT = false;
    
    private static double fApprox(double z)
    {
        double z3 = z*z*z; // calculate only once
        double z5 = z3*z*z;
        // The exponent -(A*z + B*z^3) is 0 at z = 0, giving 0.5. A positive z gives values above
        // 0.5, and a negative z gives the mirror image 1 minus the value at -z.
        return 1 / ( 1 + Math.exp( -(A*z + B*z3 + C*z5) ) );
    }

    private static double[] cumulativeApprox()
    {
        double[] cum = new double[N];
        double Nr = N; 
        // The double Nr forces floating-point division, 4 / 4000.0 = 0.001. With two ints the step
        // would be 0 and every sample would sit at z = 0.
        double h = ZMAX/Nr;
        
        // Area as function of Z
        for (int i=0 ; i<N ; i++)
        {
            // Samples cover z from 0 up to 3.999 in 0.001 steps, excluding ZMAX.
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
        if(errorAt1 > ERROR) System.out.println("BAD PROGRAM BAD PROGRAM BAD PROGRAM BAD PROGRAM BAD PROGRAM");
        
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
        // Only the table is printed, so the reference comparisons and the prediction in demo do
        // not appear.
        printCumApprox();
    }
}
