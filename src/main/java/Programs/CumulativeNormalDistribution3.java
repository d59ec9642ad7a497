/*
 * Searches, by a genetic algorithm, for coefficients a and b so that 1/(1 + e^-(a*z + b*z^3))
 * matches, within AllowedError, a table of the standard normal cumulative function built by
 * Simpson's rule for z from 0 to 4. Each individual is a string of three fixed-width coded
 * coefficients. Its a and b are written into a Java source from template, which is compiled and
 * run in a child JVM, and the printed values are compared with the table. Each generation runs
 * fitness, Mutation, Recombination and Reproduction over the shared arrays Individual and Fitness.
 * A hit is compiled in memory, its demo runs, and the program exits.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/*

    This Java code implements a  genetic algorithm to fit the
    Cumulative Normal Distribution
    as: cumulative =  0.5 +  area under the bell with zero as midpoint,
                from 0 to z.
    The area is calculated,   for 0 <= z =< 4 
    using Simpson's 1/3 rule,
                with 4000  divisions,
    and compared with
    an approximation to that area 
    given by Bowling  et al:
           http://citeseerx.ist.psu.edu/viewdoc/download?doi=10.1.1.429.6900\&rep=rep1\&type=pdf
*/ 
public class CumulativeNormalDistribution3  {
    
    private static final double PI = 3.141592653589793;
    
    //Cumulative function calculated by means of Simpson's rule
    private static final double[] CUMSIMPSONRULE = new double[10000001];
     
    //We calculate from z =0 to ZMAX
    private static final int ZMAX = 4;
     
    //Number of sample points; Simpson's rule uses 2 * N divisions
    private static final int N = 1000 * ZMAX;
    
    //Indexes of successive elements of the population are 0, 1, ...
    private static double[] Fitness;
    /**
     * Current population. Each entry is three coefficient codes of nChars + 4 characters each, for
     * a, b and c in that order, so 57 characters when nChars = 15.
     */
    private static String[] Individual;
    /**
     * Scratch population that Reproduction fills by roulette before copying it back into
     * Individual.
     */
    private static String[] Individualc;

    /**
     * Population size. main and test() assign it before Initialization, which sizes every
     * per-individual array from it, so it must not change after that.
     */
    private static int nIndiv = 8;
    /**
     * Mantissa digits per coefficient code. recoverNumber, decoder, mutateCoefficient and
     * mutateIndj all derive their offsets from it, so every stored string must have been built
     * with the same value.
     */
    private static int  nChars = 15;
    
     
    /**
     * Allocated and zeroed by otherInit. report reads Order[0] as the index of the individual it
     * shows.
     */
    private static int[] Order;
    /**
     * Copy of the current generation number, kept for report.
     */
    private static int generation;
    private static int[] ReportMin;
    private static int[] ReportMax;
    
    /**
     * When true, the coding and genetic steps print their intermediate strings, and
     * mutateCoefficient may also change mantissa digits.
     */
    private static boolean test;
    /**
     * Chooses in main between the full search and test().
     */
    private static boolean testEncoding;
    
    /**
     * Decoded a and b as Java literals, shared by generateIndividual, fitness and reportAnswer.
     * reportAnswer substitutes whatever was stored last, which is why fitness sets both just
     * before calling it.
     */
    private static String aValue, bValue;
   
    //Error allowed for the approximation
    //No point to put more precision
    //Expected error is 0.0002
    private static double AllowedError =  0.07;
    
    //Bound (exclusive) of the power of 10 for coefficients: 
    //  no point to put greater values
    private static final int MAXPOWER = 2;
   
    
    
    /**
     * Loop flag for main. It is only ever assigned true, so the search stops through the
     * System.exit in fitness.
     */
    private static boolean go;
    
    /**
     * Source of the program generated for each individual. The literals 1.111 and 2.222 are
     * placeholders replaced by a and b, and the class name is replaced per file; C is never
     * replaced and stays 0.0. Its main prints N = 4000 values, one per line, for z = i * 0.001
     * with i = 0..3999, which is exactly the output javacMaster parses.
     */
    private static String template =  
""    
+"\n"
+"/*\n"
+"    Program R??? ApproxCumStandardBell2\n"
+"    This  program computes an approximation to the \n"
+"    cumulative normal distribution\n"
+"    proposed by  Bowling et al.  :\n"
+"    http://citeseerx.ist.psu.edu/viewdoc/download?doi=10.1.1.429.6900\\&rep=rep1\\&type=pdf\n"
+"\n"
+"    F(z) = 1/  (1 + e^-(1.5976*z + 0.07056*z^3 ))\n"
+"\n"
+"    \n"
+"    This approximation is promised to match 3 decimal figures.\n"
+"    An approximation with 3 figures is more \n"
+"    than enough for most experiments: \n"
+"    what meaning could have a probability with 7 figures to decide \n"
+"    an hipothesis about a sample with, say, 20 or 30  individuals?\n"
+"\n"
+"    Our reported coefficients are gotten by a genetic algorithm \n"
+"    and so are slightly modified.\n"
+" */\n"
+"\n"
+"\n"
+"package Programs;\n"
+"\n"
+"\n"
+"\n"
+"public class ApproxCumStandardBell2 {\n"
+"    \n"
+"    private static final double A = 1.111;\n"
+"    private static final double B = 2.222; \n"
+"    private static final double C = 0.0;  \n"
+"    //Default value of tolerated error: \n"
+"    //more precision is not expected\n"
+"    //private static final double ERROR = 0.0002;\n"
+"    //assign the same value to AllowedError in the main\n"
+"    private static final double ERROR = 0.07;\n"
+" \n"
+"            \n"
+"    //Calculations are done for z in (0, ZMAX) \n"
+"    private static final int ZMAX = 4;\n"
+"    //Number of sample points\n"
+"    private static final int N = 1000* ZMAX;\n"
+"    private static final  boolean PRINT = false;\n"
+"    \n"
+"     \n"
+"    \n"
+"    private static double fApprox(double z)\n"
+"    {\n"
+"        double z3 = z*z*z;\n"
+"        double z5 = z3*z*z;\n"
+"        return 1.0 /  (1 + Math.exp(-(A*z + B*z3 + C*z5)));\n"
+"    }\n"
+"    \n"
+"    \n"
+"    //Returns a vector with the approximate values of the\n"
+"    //cumulative function of the standard bell.\n"
+"    private static double[] cumulativeApprox( )\n"
+"    {\n"
+"        double[] cum = new double[N];\n"
+"        double z;\n"
+"        double Nr = N;\n"
+"        double h = ZMAX / Nr;\n"
+"        for(int i = 0; i < N; i++)\n"
+"        {\n"
+"           z = i * h;\n"
+"           cum[i] = fApprox(z);\n"
+"           //System.out.println(\" z = \" + z + \"  cum = \" + cum[i]);\n"
+"        }\n"
+"             \n"
+"        return cum; \n"
+"    }\n"
+"    \n"
+"    \n"
+"\n"
+"    \n"
+"    private static void  prediction(double z)\n"
+"    {\n"
+"        System.out.println(\"\\nOur prediction: \");\n"
+"        System.out.println(\"\\nz = \" + z \n"
+"                + \" Value of cumulative function =  \" + fApprox(z));\n"
+"        System.out.println(\"\\nError of Approximation < \" \n"
+"                    + ERROR + \" for the interval [0,\" + ZMAX + \"])\");\n"
+"    }\n"
+"    \n"
+"    private static void demo()\n"
+"    {\n"
+"        System.out.println(\"Demo to check expected values by \"\n"
+"                + \"http://keisan.casio.com/exec/system/1180573191\");\n"
+"        System.out.println(\"Expected value for  0 = 0.5 \" \n"
+"                 + \" Found value =  \" + fApprox(0));\n"
+"        System.out.println(\"Expected value for  1 = 0.8413447460685429485852 \" \n"
+"                 + \" Found value =  \" + fApprox(1));\n"
+"        System.out.println(\"Expected value for  2 = 0.9772498680518207927997 \" \n"
+"                 + \" Found value =  \" + fApprox(2));\n"
+"        System.out.println(\"Expected value for  3 = 0.9986501019683699054733 \" \n"
+"                 + \" Found value =  \" + fApprox(3));\n"
+"        System.out.println(\"Expected value for  4 = 0.9999683287581668800787 \" \n"
+"                 + \" Found value =  \" + fApprox(4));\n"
+"        \n"
+"        double z = 1.2345;\n"
+"        prediction(z);\n"
+"    }\n"
+"    \n"
+"    private static void printCumApprox()\n"
+"    {\n"
+"        double[] cum = cumulativeApprox( );\n"
+"        for(int i = 0; i < N; i++)\n"
+"            System.out.println(cum[i]);   \n"
+"    }\n"
+"    \n"
+"     \n"
+"    \n"
+"    \n"
+"    \n"
+"    public static void main(String[] args) {\n"
+"        if (PRINT)  demo();\n"
+"        printCumApprox();\n"
+"              \n"
+"    }\n"
+"    \n"
+"}//End of Program R??? ApproxCumStandardBell2";    
    
   
    /**
     * Project root: generated sources go under its src/Programs directory, and the child JVM uses
     * its src directory as classpath.
     */
    private static final String PATHTOPROJECT =   
     "/home/user/workspace/eJVol17P/";
   
    /**
     * Prints the banner. The N argument is only displayed and plays no part in any computation.
     */
    private static void title(long N)
    {
        System.out.println("cum = 0.5 + Area under "
                + " the standardized bell in within zero and z.");
        System.out.println("That area is calculated by Simpson's rule");
        System.out.println("with " +  N + " divisions "
               + "in within 0 and " + ZMAX);
        
        System.out.println("A genetic algorithm calculates ");
        System.out.println("the optimal parameters of the given family");
        System.out.println("that best fit the cumulative function.");
    }
    
    // F(z) = (1/sqrt(2*PI ))*e^(-z*z/2)  
    private static double zFunction(double z)
    {
       // Standard normal density 1/sqrt(2*pi) * e^(-z^2/2); it is about 0.39894 at z = 0 and about
       // 0.24197 at z = 1.
       double f = ( 1.0 / Math.pow( 2.0 * PI, 0.5) ) *
                Math.exp(-(z*z)/2.0);
        return f;
    }
      
    // f(z)= (1/sqrt(2*PI ))*e^(-z*z/2)  
    private static double f(double z)
    {
       double f = zFunction(z);
        return f;
    }

    //Integral of the bell by means of  Simpson's 1/3 rule 
    //Number of divisions: 8000
    private static void SimpsonRule()
    {
        // Fills CUMSIMPSONRULE so that entry k holds 0.5 plus the integral of the density from 0
        // to k * 0.001. Here h = 4/8000 = 0.0005 and each Simpson panel spans 2h = 0.001, which
        // matches the step ZMAX/N that both findMaxError methods assume.
        double Nr = N;
        //h = width of each division
        double h = ZMAX/(2.0 * Nr); 
        // Starting at 0.5 accounts for the half of the area left of zero, so entry 0 is the
        // cumulative value at z = 0.
        double sum = 0.5; 
       
        CUMSIMPSONRULE[0] = sum;
        // j runs over the even sample indexes 0, 2, ..., 8000, giving 4001 panels. The last panel
        // covers [4.0, 4.001] and fills entry 4001, while the comparisons read only entries
        // 0..3999.
        for (int j = 0; j <= 2 * N; j += 2)
        {
             // One Simpson panel over [j*h, (j+2)*h], computed as (h/3)(f0 + 4*f1 + f2). For j = 0
             // the three densities are all about 0.39894, so the panel adds about (0.0005/3) * 6 *
             // 0.39894 ≈ 0.000399 and entry 1 is about 0.500399.
             sum += (h/3.0)* (f(j * h) + 4.0 *f((j + 1) * h) +  f((j + 2)* h));
             // Panel j ends at z = (j+2)*h = (j/2 + 1) * 0.001, which is why the running sum is
             // stored at index j/2 + 1.
             CUMSIMPSONRULE[j/2 + 1] = sum;
        }
    }
     
    //Implements the function f(z) = 1/  (1 + e^-(A*z + B*z^3 + C*z^5 ))
    // where a, b, c are the proposed coefficients of the  genetic algorithm
    private static double hFunction(double a, double b, double c, double z)
    {
        // Logistic of the odd polynomial a*z + b*z^3 + c*z^5. At z = 0 the exponent is 0 and the
        // result is exactly 0.5, like table entry 0. Example with a = 1.6, b = 0.07, c = 0 and z =
        // 1: the exponent is 1.67, e^-1.67 ≈ 0.188, and the result is about 0.842.
        double zP3 = z * z * z;
       double zP5 = z * z * z * z * z;
       double hz =  1.0 /  (1.0 + Math.exp(-((a * z) + (b * zP3) + (c * zP5))) );
       return hz;
    }
      
  
    //f(z) = 1/  (1 + e^-(a*z + b*z^3 + c*z^5 ))
    // where a, b, c are the coefficients of the  genetic algorithm
    private static double fitting(double z, Coefficients coefficients)
    {
       // Unpacks the record so that hFunction can work on plain numbers.
       double a = coefficients.a;
       double b = coefficients.b;
       double c = coefficients.c;
       
       double f = hFunction(a, b, c, z);
        return f;
    }
      
    //Calculate the max error by means of the cumulative 
    //integral from z = 0 to ZMAX given by Simpson's rule in array CUMSIMPSONRULE[ ]
    //and the approximation by the  genetic algorithm
    //hFunction from z = 0 to ZMAX. 
    //Use step h = ZMAX/N.  
    //f(z) =  1/  (1 + e^-(a*z + b*z^3  +  c*z^5)) 
    //where a, b, c are the given coefficients for the  genetic algorithm  
    
    private static double findMaxError(double ZMAX, int N, 
            Coefficients coefficients)
    {
        // Samples z = i*ZMAX/N for i = 0..N-1 and returns the largest absolute gap between
        // CUMSIMPSONRULE[i] and the fitted curve. Table index i always means z = i * 0.001, so
        // callers must pass ZMAX/N = 0.001, as report and test() do with 4.0 and 4000. SimpsonRule
        // must have run first, or every comparison is made against a zero entry.
        double maxError = 0;
        double Nr = N;
        double step = ZMAX/Nr; 
         
        for (int i = 0; i < N; i++)
        {
            double z = i * step;
            double hz = fitting( z, coefficients);
            double error = CUMSIMPSONRULE[i] - hz;
            error = Math.abs(error);
            // Absolute errors are never negative, so starting maxError at 0 is sound; when N is 0
            // the result is 0.
            if(error > maxError)  { maxError = error;  }
        }
         
        return maxError;
    }
      
    //Calculate the max error by means of the cumulative 
    //integral from z = 0 to ZMAX given by Simpson's rule in array CUMSIMPSONRULE[ ]
    //given by an approximation given as cumApprox	
    private static double findMaxError(List<Double> cumApprox)
    {
        // Same maximum absolute gap, measured against values printed by a child program. It reads
        // list elements 0..N-1 with element i standing for z = i * 0.001, so the list must hold at
        // least N = 4000 entries.
        double maxError = 0;
        
        for (int i = 0; i < N; i++)
        {
            double error = CUMSIMPSONRULE[i] - cumApprox.get(i);
            error = Math.abs(error);
            if(error > maxError)  { maxError = error;  }
        }
         
        return maxError;
    }
     
    /**
     * Plain holder for a, b and c; decoder always builds it with c = 0.
     */
    private static class Coefficients
    {
         double a, b,c;
         
         Coefficients(double newA, double newB, double newC)
         {
             a = newA; b = newB; c = newC;
         }
         
         /**
          * Copy constructor that copies the three fields one by one.
          */
         Coefficients(Coefficients coefficients)
         {
             a = coefficients.a; b = coefficients.b; c = coefficients.c;
         }
         
         /**
          * Prints all three on one line without ending it; callers add the newline.
          */
         static void print(Coefficients coefficients)
         {
             System.out.print(" a  = " + coefficients.a);
             System.out.print(" b  = " + coefficients.b);
             System.out.print(" c  = " + coefficients.c);
         }
    }
    
     
    //Random generator for digits, signs and powers.
        //A coefficient is coded as a string of nChars digits, 'P',
        // the sign of the power and two digits for the power of ten,
        // for example with nChars = 4: 1234P+01 = 0.1234 * 10^1 = 1.234
    static Random r = new Random();
     


    
    //Create a random digit 0-9 as a character
    private static char randomDigit()
    {
          // r.nextInt(10) yields 0..9, and 48 is the character code of '0', so the result is one
          // of '0' to '9'.
          char c = (char)(r.nextInt(10) + 48);
        return c;
    }
    
    //Generates  a random sub-string of n digits
    private static String generateSubString(int nChars)
    {
        // Builds the mantissa one independent random digit at a time. Leading zeros are allowed
        // and simply contribute nothing in recoverNumber.
        char c;
        String w = "";
        for (int j = 1; j <= nChars; j++)
        {
            c = randomDigit();
            String s = c + "";
            w = w + s;
        }      
         return w;      
    }
    
    //Add a power of ten
    private static String addPower(int maxPower)
    {
        // With MAXPOWER = 2 this yields 0 or 1, padded to the two characters "00" or "01" that
        // recoverNumber reads at nChars + 2 and nChars + 3. The padding keeps every code exactly
        // nChars + 4 long, but it covers only one missing digit, so maxPower must stay at most
        // 100.
        Integer i = r.nextInt(maxPower);
        String s = i.toString();
        if(s.length() == 1) s = '0' + s;
        return s;     
    }
    
    //Generate a sign + or -
    private static String generateSign()
    {
        // Both outcomes are equally likely: 0 gives '-' and 1 gives '+'.
        int spk = r.nextInt(2); 
        char s  = '+';
        if(spk == 0) s = '-';
        String t = s + "";
        return t;
    }
    
      //Generates a string for a coefficient:
    //nChars digits + 'P' + sign of power + two digits for power of ten
    private static String generateString( int nChars )
    {
        // With nChars = 15 the result has 19 characters: digits at positions 0..14, 'P' at 15, the
        // sign at 16 and the power at 17..18.
        String k, pk, s;      
        
        k = generateSubString(nChars);
        if(test) System.out.println("  String = " + k);

        s = generateSign() + "";
         
        pk = addPower(MAXPOWER);
        k = k + 'P' + s + pk;   
        
        if (test)
        {
            System.out.println("Power  = " + pk);
            System.out.println("SignPower  = " + s);
            System.out.println("As String   = " + k);
        }
        return k;  
    }

    
     
   
     
    
    // Other variables = Order, ReportMin, ReportMax, Fitness
     
    private static void otherInit()
    {
        // Sizes the per-individual arrays to nIndiv with zero entries. It must run after nIndiv is
        // settled and before fitness writes into Fitness.
        Order = new int[nIndiv];
        ReportMin = new int[nIndiv];
        ReportMax = new int[nIndiv];
        Fitness = new double[nIndiv];
        for (int i = 0; i < nIndiv; i++)
        {
            Order[i] = 0;
            ReportMin[i] = 0; ReportMax[i] = 0; Fitness = new double[nIndiv];
        }
    }
    
 
     
     
    /**
     * Writes the program for slot i, overwriting any earlier file. The placeholders become the
     * given texts, and the class is renamed ApproxCumGaussBell followed by i, matching the file
     * name that javacMaster compiles and runs. An IOException is logged and rethrown, so no slot
     * is scored from a stale file.
     */
    private static void makeFile(int i, String aValue, String bValue)
    {
        
        
        // The texts are pasted in as Java source, so they must be valid double literals;
        // Double.toString output such as 0.4107 or 1.0E-5 qualifies.
        String myCode = template.replace("1.111", aValue);
        myCode = myCode.replace("2.222", bValue);
        myCode = myCode.replace("ApproxCumStandardBell2", 
                "ApproxCumGaussBell"+i);
        File myFile =   new File(PATHTOPROJECT + 
                "src/Programs/ApproxCumGaussBell"+i + ".java");
              
        try (FileWriter myWriter = new FileWriter(myFile, false))
        {           
            myWriter.write(myCode);
            if (test) System.out.println("code at makeFile() = \n"+ myCode);
              
        } 
        catch (IOException ex)     {
            Logger.getLogger(CumulativeNormalDistribution3.class.getName()).
                    log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }
         
    }
    
     
    /**
     * Draws three random codes. As a side effect it stores the decoded a and b in aValue and
     * bValue and writes file i, so that file matches the returned string. c is coded but never
     * placed in the file.
     */
    private static String generateIndividual(int i)
    {
        String ind;
        String aa, bb, cc;
        
        aa = generateString( nChars);  bb = generateString( nChars); 
        cc = generateString( nChars);  
        if (test)
        {
            System.out.println("a = " + aa + " b = " + bb + " c = " + cc);
        }     
        ind = aa + bb + cc;  
         
        aValue = Double.toString(recoverNumber(aa));
        bValue = Double.toString(recoverNumber(bb));
        makeFile(i, aValue, bValue);
         
        return ind;
    } 
    
    //Generates nIndiv random individuals,
    //each one the three coded coefficients a, b, c,
    //and writes the program file of each one
    private static void Initialization()
    { 
        // Builds the first generation and its files 0..nIndiv-1, then allocates the bookkeeping
        // arrays. It must run before the first oneGeneration.
        Individual = new String[nIndiv];
        
        if(test) System.out.println("ORIGINAL POPULATION");
        for (int i = 0; i < nIndiv; i++)
        {
            if(test) System.out.println( "i = " + i);
           
            Individual[i] = "";
            
            Individual[i] = generateIndividual(i);
          
            if(test)
            {
                System.out.println("Chro " + i + "   " + Individual[i]);
                System.out.println(); 
            }
       }
       otherInit();
    }  
    
        //Recover de number, knowing the number of digits,
        //that is stored in   nChars.
        // Number = ''mantissa'' .
        //d1d2...dnChars P  sign power digits 
    private static double recoverNumber(String  s)
    {
        // Decodes a code of nChars + 4 characters. The sign of the power sits at nChars + 1, the
        // two power digits at nChars + 2 and nChars + 3, and the mantissa in the first nChars
        // characters; the 'P' at nChars is never read. Digit j, counted from 0, adds digit *
        // 10^(power - j - 1).
        char sp; int  power;
        char s1;
        int l, q;
        double number, number1;
       
        sp = s.charAt(nChars + 1);

       if(test) System.out.println("Sign of power = " + sp);

       s1 = s.charAt(nChars + 2);

       int p1 = Character.getNumericValue(s1);

       s1 = s.charAt(nChars + 3);

       int p2 = Character.getNumericValue(s1);
       // The power is read as a two-digit decimal, so "01" gives 1 and "00" gives 0; a '-' sign on
       // "00" still leaves the power at 0.
       power = p1 * 10 + p2;
       if(sp == '-') power = -power;

       if(test) System.out.println("Power = " + power);

       String k = s.substring(0, nChars); //substring(start, end) end excluded

       if(test)  System.out.println("as substring = " + k);

       number = 0;

       // Example with mantissa 314 followed by zeros: with power text "+01" the value is 3*10^0 +
       // 1*10^-1 + 4*10^-2 = 3.14, and with "-01" the same digits give 0.0314. Since powers are
       // only ever drawn as 00 or 01, a decoded value always lies in [0, 10).
       for (int j = 0; j < nChars; j++)
       { 
          char s3 = k.charAt(j);

          // A zero digit adds nothing, so it is skipped.
          if(s3 == '0') continue;

          l = Character.getNumericValue(s3);
          q = j + 1;
          number1 = l * Math.pow(10 , (power - q)); 

           number = number + number1; // adds one digit to number
       }//for each digit of mantissa
        
        if(test)
            System.out.println("as number = " +number);

        return number;
    }   
   
    
      
    //Decodes the given Individual and return the coefficients for solving.
    //Individual is a list of three strings coded by the recovering method
    private static Coefficients decoder(String s)
    {
        // Splits an individual at fixed widths: 0..nChars+3, then nChars+4..2*nChars+7, then the
        // rest. With nChars = 15 these are characters 0-18, 19-37 and 38-56, and each part is
        // decoded separately.
        String aString, bString, cString;
        double aa, bb, cc;
        Coefficients coefficients;
        
        if(test)
        {
            System.out.println(" Individual =   = " + s);
            System.out.println("length of s  = " + s.length());
        }
        aString = s.substring(0, nChars + 4);
        if(test) System.out.println("aString = " + aString);
                
        if(test) System.out.println("Recovering a");
        aa   = recoverNumber(aString);
        if(test) System.out.println("a as number = " + aa);
        
        if(test) System.out.println("Recovering b");
        bString = s.substring(nChars + 4, 2 * nChars + 8);
        if(test) System.out.println("bString = " + bString);
        bb = recoverNumber(bString);
        if(test) System.out.println("b as number = " + bb);
        
        if(test) System.out.println("Recovering c");
        cString = s.substring(2 * nChars + 8);
        if(test) System.out.println("cString = " + cString);
        cc = recoverNumber(cString);
        if(test) System.out.println("c as number = " + cc);
        
        // Returning c as 0 keeps the record consistent with the generated programs, whose C is
        // never replaced.
        cc = 0;  //c is not used: it is always set to zero
     
        coefficients = new Coefficients(aa, bb, cc);
        return coefficients;
    }
      
    /**
     * Decodes Individual[Order[0]] and prints its error over z = 0..3.999 against the in-memory
     * table, without running a child program.
     */
    private static void report()
    {
        Coefficients coefficients;
        double error;
       
        coefficients = decoder(Individual[Order[0]]);

        error = findMaxError(ZMAX, N, coefficients);
        
        System.out.println("gen = " + generation);
        System.out.print("  Error = " + error);
        Coefficients.print(coefficients); 
        System.out.println();
        
    }
    
              
    //Compiles and runs the program of each individual
    // and calculates the Error of its approximation.
    // If the error is below AllowedError the answer is reported
    // and the program ends.
    //Performs also
    // Fitness[] = array of doubles = Fitness(individual )
    //                                 = 1/(1 + Error^2),
    // rescaled to [0, 1]
     
    private static void fitness(int gen)
    {
        // Evaluates every individual through its generated program, which requires file i to hold
        // the a and b of Individual[i]. An error below AllowedError decodes that individual into
        // aValue and bValue, runs reportAnswer and exits the JVM, so later individuals go
        // unevaluated. Otherwise the raw fitness is 1/(1 + e^2): 1 for a perfect fit, about 0.990
        // for error 0.1 and 0.8 for error 0.5.
        Coefficients coefficients;
        double error;
        
        //Evaluated at position i
        for (int i = 0; i < nIndiv; i++)
        {
            if(test) System.out.println("i = " + i);
            JavaCModule javaC = new JavaCModule();
            error = javaC.javacMaster( i);

            if(test) System.out.println("i = " + i +  "  Error  = " + error);
            if(error < AllowedError) 
            {
                // report found individual;
                System.out.println("Gen = " + gen + " Solution found");
                System.out.println("Error = " + error);
                coefficients = decoder(Individual[i]);
                aValue = Double.toString(coefficients.a);
                bValue =  Double.toString(coefficients.b);
                
                reportAnswer();
                System.exit(0);
            }
            //convert error to values  in (0,1)
            Fitness[i] = 1.0 / (1.0 + (error * error));

            if(test) System.out.println( );
        }//for i 
         
        //select those floats
        
        double min = 100000.0;
        double max = -10000.0;
        // Finds the extreme raw fitness values. The starting bounds 100000 and -10000 lie outside
        // the possible range (0, 1], so the first element always replaces both.
        for (int j = 0; j < nIndiv; j++)
        {
            if(Fitness[j] > max)  max = Fitness[j];
            if(Fitness[j] < min)  min = Fitness[j];
        }//for j
        for (int j = 0; j < nIndiv; j++)
        {
            // If every individual has the same raw fitness the scaling would divide by zero, so
            // all get 1 and Reproduction accepts any individual it draws.
            if((max - min) == 0)
            {Fitness[j] = 1.0 ;}
            else
            {
                // Together these two steps compute (F - min)/(max - min), so the best becomes 1
                // and the worst 0. Raw values 0.90, 0.85 and 0.80 become 1, 0.5 and 0.
                Fitness[j] = -Fitness[j]/  (max - min) + max/(max - min);
                Fitness[j] = 1.0 - Fitness[j];
                System.out.println(Fitness[j] 
                        + " = Fitness of " + j + " at fitness()");
            }
        }//for j
        
    }//fitness() 
    
    
     
    //We select by roulette nIndiv individuals,
    // each one with probability given by its Fitness,
    // and write the program file of each selected one.
    private static void  Reproduction()
    {
       // Roulette selection with replacement: a random index is drawn and accepted when a uniform
       // p in [0, 1) is below its Fitness. The individual scored 0 is never accepted and any
       // scored 1 always is; the best always scores 1, so the loop ends. Each accepted
       // individual's a and b are written to file counter, which makes file k match the new
       // Individual[k] for the next fitness call.
       Coefficients coefficients;
       
       if(test) System.out.println("Reproduction");
       int i;
       double p;
       if(test) System.out.println("The best = " + Order[0]);
        
     
       //Here we fill the array Individualc with the 
       //  nIndiv elements that will compound de new generation.
       Individualc = new String[nIndiv];
        
      
       int counter = 0;
       while (counter < nIndiv)
       {
           
           i = r.nextInt(nIndiv);
           p = r.nextDouble();
            
           if (p < Fitness[i])
           {  
                 Individualc[counter] = Individual[i];
                 
                 coefficients = decoder(Individual[i]);
                              
                 makeFile(counter, Double.toString(coefficients.a), 
                         Double.toString(coefficients.b) );
                 
                 counter++;
            }
        }//while counter
       
          
       // counter equals nIndiv here, so the whole population is replaced, and the same individual
       // may appear several times.
       System.arraycopy(Individualc, 0, Individual, 0, counter );
 
    }
    
    
    //A coefficient s is nChars digits + 'P' + sign of power
    //  + two digits of the power of ten.
    //  A random position is mutated:
    //  - either a sign is generated for position nChars + 1
    //  - or a power of ten is generated for positions nChars + 2, nChars + 3
    //  - or, in test mode, a digit 0 to 9 is generated
    //    for positions 1 to nChars - 1
    private static String mutateCoefficient(String s)
    {
     
        char c;
        
         String s1;
        String pk;
        
        if(test)
        {
            System.out.println(" Coefficient         = " + s);
        } 
        // placeMut ranges over 0..nChars+3. Outside test mode only three positions change
        // anything: nChars+1 redraws the sign, and nChars+2 or nChars+3 redraws both power digits.
        // Any other position, including 0 and the 'P', leaves the code unchanged, so with nChars =
        // 15 only 3 of 19 draws alter it.
        int placeMut = r.nextInt( nChars + 4 );
        
        
        if(test) System.out.println("  placeMut = " + placeMut);

        if (placeMut == (nChars + 1) ) //The sign
        {
            if(test)   System.out.println(" Sign mutated in  = " + s);
            s1 = generateSign();
          

            // The sign is one character, so the code keeps its length and every later offset stays
            // valid.
            s  = s.substring(0, nChars + 1 ) + s1 +
                s.substring( nChars + 2 ) ; 

            if(test)   System.out.println(" Sign mutated out = " + s);
        }
        //The power  or dp
        if ((placeMut == nChars + 2) | (placeMut == nChars + 3 )) 
         {
            
            if(test)  
                System.out.println("Power mutated in  = " + s);
            
            pk = addPower(MAXPOWER);

            // Both power characters are replaced together by a fresh two-character power,
            // whichever of the two positions was drawn.
            s  = s.substring( 0, nChars + 2) + 
                    pk + s.substring( nChars + 4 ) ; 
            
            if(test) 
                System.out.println("Power mutated out = " + s);
         }                        
          
         //basic site
         if ((placeMut > 0 ) &  (placeMut < nChars ) && test) 
         {
            
            System.out.println("Basic site mutated in  = " + s);
             
            c = randomDigit();
             
            // Only mantissa positions 1..nChars-1 qualify here; position 0 never mutates.
            s = s.substring( 0, placeMut ) + c +
                    s.substring( placeMut + 1 );  
            if(test) 
                System.out.println("Basic site mutated out = " + s);

          }//if basic site
        return s;
    }
     
    /**
     * Applies five independent mutation draws in sequence, so a coefficient may change several
     * times or not at all.
     */
    private static String mutateCoefficientLoop(String s)
    {
        for(int i = 0; i < 5; i++)
            s = mutateCoefficient(s);
        return s;   
    }//mutateCoefficientLoop
    
    
    
    //The individual j is the three coefficients a, b, c,
    //  each one of nChars + 4 characters.
    //  Each coefficient is mutated.
    private static String mutateIndj(int j)   
    { 
        // Cuts Individual[j] into its three codes of l = nChars + 4 characters, mutates each one
        // and rejoins them, so the length stays 3*l.
        String w;
        String s = Individual[j];
        String output = "";
        int l = nChars + 4;
        for(int i = 0; i < 3; i++)
        {
            w =  s.substring(i * l, (i + 1) * l );
            String output1 = mutateCoefficientLoop(w);
            output = output + output1;
        }//for
         
        return output;          
    } // mutateIndj(int j)
    
   
    //Mutates every individual at j = 1..nIndiv - 1
    //  and replaces the individuals from position initial on
    //  by new random ones.
    private static void Mutation()
    {
        String s;
        //We start mutation with i = 1, 
        //  the individual 0 does not mutate
        for (int j = 1; j < nIndiv; j++)
            { s = mutateIndj(j); 
            Individual[j] = s;
        }
       
        // Positions from initial to nIndiv - 1 are replaced by fresh random individuals, which
        // also rewrites their files. With nIndiv = 8 that is position 7 alone; with nIndiv at most
        // 7 no position is replaced.
        int initial = 7;
        if (initial > 0)
        {
              for (int i = initial; i < nIndiv; i++)
              {
                  if (test) System.out.println( "i = " + i);

                  Individual[i] = "";

                  Individual[i] = generateIndividual(i);
              }
        }
       }//Mutation
    
    
    //Two individuals are selected at random.
    //  A crossing point also.
    // Individual[j] := the string up to site   < crossing point, 
    //                                 BUT
    //    Individual[m] from site  >= crossing point.
    //In this way a new individual is generated from the given two. 
    private static void Recombination( )
    {
        // For each j from 1, a random partner m is picked (possibly j itself or 0) together with a
        // cut in 0..l-2. Individual[j] keeps its prefix and takes the partner's suffix. All
        // individuals share one layout, so every character stays at its position and the 'P', sign
        // and power slots remain aligned even when the cut falls inside a coefficient. A partner
        // with m < j has already been recombined in this pass, and a cut of 0 copies the partner
        // whole.
        String a, bb;
        int j, l, m;
        l = Individual[0].length();
        for (j = 1; j < nIndiv; j++)
        {
            a = Individual[j];

            m = r.nextInt(nIndiv);
            bb = Individual[m];
//Crossing the coefficients without respecting their place.
            int placeRec = r.nextInt(l-1) ;
            // Example with l = 57 and cut 20: characters 0-19 (all of a plus the first mantissa
            // digit of b) come from Individual[j], and characters 20-56 come from the partner.
            Individual[j] = a.substring(0, placeRec) + bb.substring(placeRec);
        }
    }
     
         
 
    //generation begins in value 1
    private static void oneGeneration(int gen)
    {
        // Order matters. fitness scores the population whose files exist, the next two steps
        // change the strings, and Reproduction draws with the Fitness computed before those
        // changes and writes the files that the next fitness call runs.
        fitness(gen);  
        Mutation();
        Recombination(); 
        Reproduction();        
    }
    
    //Prints and decodes the individuals of the population
     
    private static void decode()
    {
        // Prints each individual and runs decoder on it for its test output; the decoded values
        // are discarded.
        System.out.println();
        System.out.println("Numeric values at decoding");
        for (int i = 0; i < nIndiv; i++)
        {
              System.out.println( "i = " + i);
              System.out.println("All = " + Individual[i]);
              decoder(Individual[i]);
        }
       
    }
    
    //Only for tests:
    private  static void test()
    { 
       // Checks encoding with a single individual, whose file 0 is also written, then builds the
       // table and prints the maximum error of a fixed coefficient set over z = 0..3.999.
       nIndiv = 1;
       System.out.println("Strings at Initialization");
       Initialization();
      
       decode();
        
       SimpsonRule();
        
       System.out.println("\r Test ");
       
       Coefficients coefficients = 
             new Coefficients(4,0.4107102082519, 0.096088271997664);
                              
       double error = findMaxError(ZMAX, N, coefficients);
       System.out.println("Max error at test= " + error);
       
    }
   
    //Compiles at runtime the program with the found coefficients
    //  and runs its demo.
     
    private static void reportAnswer()
    {
       
       // Builds class ApproxCumGaussBell from template with the package line commented out and
       // demo made public, so it can be compiled in memory and called by name. The stored aValue
       // and bValue are substituted and the full source is printed. RuntimeCompiler then compiles
       // it, and MethodInvocationUtils invokes the static demo.
       String className = 
               "ApproxCumGaussBell";
       String myCode = template;
       String invokedMethod = "demo";
       
       // Each replacement matches exact text of template, so editing those parts of template stops
       // the replacement without any error.
       myCode = myCode.replace("ApproxCumStandardBell2", className);
       myCode = myCode.replace("package Programs;", "//package Programs;");
       myCode = myCode.replace("private static void demo()", 
               " public static void demo()");
       
       myCode = myCode.replace("1.111", aValue);
       myCode = myCode.replace("2.222", bValue);
       
       System.out.println("Class = " + className);
       System.out.println("code = \n" + myCode);
       
       
       
    RuntimeCompiler rC = new RuntimeCompiler();

    //Añade clase a compilar
    rC.addClass(className, myCode);
    //Compila todas las clases que han sido cargadas
    rC.compile();

    //Run demo()

    System.out.println("\n\nExecution:");
    MethodInvocationUtils.invokeStaticMethod(
        rC.getCompiledClass(className), invokedMethod);
         
     
    }//ReportAnswer
    
    /**
     * Runs the compiler and then a child JVM for one slot, collecting the child's standard output
     * lines in CUMAPPROXSTRING. fitness creates a new instance per individual, so the list always
     * starts empty.
     */
    static  class JavaCModule
     {
         List<String> CUMAPPROXSTRING = new ArrayList<>();
         boolean PRINT = false;
         /**
          * Decides whether printLines stores the lines it reads.
          */
         boolean addToCUMAPPROXSTRING;
         
          /**
           * Reads the stream to its end, printing lines when PRINT is set and storing them while
           * addToCUMAPPROXSTRING is true; the name argument goes unused.
           */
          void printLines(String name, InputStream ins) throws Exception
         {
            String line;
            BufferedReader in = 
                    new BufferedReader(new InputStreamReader(ins));
            
            
            while ((line = in.readLine()) != null) 
            {
                if(PRINT) System.out.println(line);
                if(addToCUMAPPROXSTRING)
                      CUMAPPROXSTRING.add( line);
            }
        }//printLines
      
        /**
         * Runs one command string, which Runtime.exec splits on whitespace, and drains standard
         * output and then standard error before waiting. With the flag false, the compiler's
         * messages are not kept.
         */
        void runProcess(String command) throws Exception 
        {
            Process pro = Runtime.getRuntime().exec(command); //returns Process
            
            printLines(command + " stdin:", pro.getInputStream());
            printLines(command + " stderr:", pro.getErrorStream());
            
            pro.waitFor();
        }//runProcess1
        
        //This one executes a java command
        void runProcess2(String[] command) throws Exception 
        {
            // The array form passes each argument as given. Only standard output is stored; the
            // flag is then turned off so error text never enters the list.
            Process pro = Runtime.getRuntime().exec(command); //returns Process
            
            addToCUMAPPROXSTRING = true;
            printLines(Arrays.toString(command) + " stdin:", 
                    pro.getInputStream());   
            
            addToCUMAPPROXSTRING = false;
            printLines(Arrays.toString(command) + " stderr:", 
                    pro.getErrorStream());
            
            pro.waitFor();
        }//runProcess2

        /**
         * Compiles and runs ApproxCumGaussBell followed by i from the project tree, then parses
         * the first N captured lines as the approximate values for z = j * 0.001 and returns their
         * maximum error against the table. An exception from either process ends the search with
         * its cause, since no values can be scored without them.
         */
        public double javacMaster(int i)
        {
            List<Double> cumApproxDouble = new ArrayList<>();
            double error;
            
            // Kept false during compilation so that the compiler's output never mixes with the
            // values.
            addToCUMAPPROXSTRING = false;
           
            String name = "ApproxCumGaussBell" + i;
            try
            {
                runProcess("/usr/lib/jvm/java-8-oracle/bin/javac "
                + "   " + PATHTOPROJECT + "src/Programs/" + name  + ".java"); 
                addToCUMAPPROXSTRING = true;
            String[] Commands = new String[4];
                Commands[0] = "/usr/lib/jvm/java-8-oracle/bin/java";
                Commands[1] = "-cp";
                Commands[2]  = PATHTOPROJECT + "src/";
                Commands[3]  = "Programs." + name ;  
                runProcess2(Commands);

             
            } 
            catch (Exception e)
            {
                throw new IllegalStateException("Error detected in the javac module", e);
            }//catch
                    
                  
            for (int j = 0; j < N; j++)
            {  cumApproxDouble.add(Double.parseDouble(CUMAPPROXSTRING.get(j)));
        
            }
            error = findMaxError(cumApproxDouble );
            System.out.println("Error of approx at javacMaster() = " + error);
            CUMAPPROXSTRING.clear();
            cumApproxDouble.clear();   
            return error;
        }//javacMaster()
          
     }//class to execute javac    
    
    
    /**
     * Builds the Simpson table first, since every error is measured against it, then the initial
     * population and its files, and runs generations until fitness exits.
     */
    public static void main(String[] args) throws FileNotFoundException
    {
     
                    
        testEncoding = false;
       //testEncoding runs only a test of the encoding-decoding process 
       if(!testEncoding)
       {
           
     
           test = false; 
           SimpsonRule();
           title(N);
           // Set before Initialization because every population array is sized from it.
           nIndiv = 8; 
          
            
           Initialization(); 
           
           System.out.println("Running... ");
           go = true;
           int gen = 1;
           while(go) 
           { 
                System.out.println("Gen = " + gen);
                generation = gen;
                oneGeneration(gen);
                gen++;
           }
       }
       else
       {    
           test();
       }

        
       
       
    }//main
    
}//class CumulativeNormalDistribution3
