/*
 * Prints a logistic approximation of a cumulative bell curve. main runs the empty printMessage,
 * then demo, which prints fApprox at z = 0..4 beside reference values, then one prediction at z =
 * 1.2345 together with the stated ERROR and BOUND. Every value comes from the single fApprox
 * formula and the static constants.
 */
package Programs;

/**
 * Approximation of the normal distribution in the domain [0,4].
 */
public class ApproxCumStandardBell {
    private static final double A = 1.5976;
    private static final double B = 0.07056;
    private static final double C = 0.0;
    private static final double ERROR = 0.0002;
    private static final double BOUND = 4.0;
    
    
    private static void printMessage()
    {
        
    }
    
    private static double fApprox( double z)
    {
        double z3 = (z * z * z);
        double z5 = (z3 * z * z);
        
        
        // Worked value at z = 1: the exponent is 1.5976 + 0.07056 = 1.66816, exp(-1.66816) is
        // about 0.1886, and 1/1.1886 is about 0.8413. At z = 0 the result is exactly 0.5. With C
        // zero, the z5 term drops out.
        return 1./(1. + Math.exp(- (A * z + B * z3 + C * z5) ));
        
    }
    
    
    private static void demo()
    {
                
        //Values of normal distribution
        //http://keisan.casio.com/exec/system/1180573191
    	System.out.println("Demo to check expected values by http://keisan.casio.com/exec/system/1180573191");
    	System.out.println("Expected value for  0 = 0.5  Found value =  " + fApprox( 0.));
    	System.out.println("Expected value for  1 = 0.8413447460685429485852  Found value =  " + fApprox( 1.));
    	System.out.println("Expected value for  2 = 0.9772498680518207927997  Found value =  " + fApprox( 2.));
    	System.out.println("Expected value for  3 = 0.9986501019683699054733  Found value =  " + fApprox( 3.));
        System.out.println("Expected value for  4 = 0.9999683287581668800787  Found value =  " + fApprox( 4.));
    }
    
    
    public static void main(String[] args)
    {
        printMessage();
        demo();
        double z = 1.2345;
       
        System.out.println("\nOur prediction: ");
        System.out.println("\nz = " + z + " Value of cumulative function =  " + fApprox(z));
        

        
        System.out.println("\nError of Approximation <" + ERROR + " for the interval [0," + BOUND + "])");
        
       
    }
    
}
