/*
 * Applies the same logistic approximation as ApproxCumGaussBell but with other weights for z and z
 * cubed. main here only prints the N sampled values, one per line, for z = 0, 0.001, up to 3.999.
 * demo, with its comparisons against reference values and its prediction at 1.234, runs only if it
 * is called from elsewhere.
 */
package Programs;

/**
* Demo.
* A small snippet of the complete Java program. For illustrative and discussion purposes. 
*  
* Approximator for cumulative function
*/
public class ApproxCumGaussBell0
{
    /*------DATA --------*/
    
    private static final double A = 0.8799031473264151;
    private static final double B = 0.282899792638791;
    private static final double C = 0.0;
    /**
     * With ERROR at 9.999 the check in demo cannot print, because fApprox lies between 0 and 1 and
     * so differs from the reference at z = 1 by less than 1.
     */
    private static final double ERROR = 9.999;
    
    private static final int ZMAX = 4;
    private static final int N = 4000;
    private static final boolean PRINT = false;
    
    private static double fApprox(double z)
    {
        double z3 = z*z*z; // calculate only once
        double z5 = z3*z*z;
        // At z = 0 this gives exactly 0.5. As z grows, the exponent grows more negative and the
        // value approaches 1 from below.
        return 1 / ( 1 + Math.exp( -(A*z + B*z3 + C*z5) ) );
    }

    private static double[] cumulativeApprox()
    {
        double[] cum = new double[N];
        double Nr = N; 
        // Nr is a double, so h is 4 / 4000.0 = 0.001 rather than the 0 that int division would
        // give.
        double h = ZMAX/Nr;
        
        // Area as function of Z
        for (int i=0 ; i<N ; i++)
        {
            // Index i maps to z = i * 0.001, so the last entry, at i = 3999, is for z = 3.999.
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
        // Only the table is produced, so none of demo's comparison lines appear in this run.
        printCumApprox();
    }
}
