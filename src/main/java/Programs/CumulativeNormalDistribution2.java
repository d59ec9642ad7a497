/*
 * Fits a logistic curve of an odd polynomial to the standard normal cumulative distribution on
 * [0,4] with a genetic algorithm, then compiles and runs a small program that carries the
 * coefficients it found. SimpsonRule first fills CUMSIMPSONRULE with reference values. main then
 * repeats dynamics: Sorting scores every chromosome by its largest absolute error against that
 * table, Reproduction copies the ten best, Mutation changes and replaces chromosomes, and
 * Recombination crosses them over. All state lives in static fields shared by these steps, so
 * SimpsonRule and Initialization must run before the first generation. The loop stops when Sorting
 * finds an error below AllowedError and stores a and b as strings for packAnswer.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.util.Random;

/*  Program CumulativeNormalDistribution2

This program calculates an approximation to the standardized 
normal distribution

Fits a function to {\it phi}(z) within 0 < z < +4,
where {\it phi}(z) is the standardized cumulative normal distribution.
Family: g(z) = 1/ (1 + exp(-(a*z + b*z^3 + c*z^5)))
then: set fitness and set up a population of chromosomes. 
Genetic algorithm computes optimal a and b (c is fixed to zero).

Each coefficient is encoded as a chromosome part:
nChars digits, 'P', the sign of the power and two power digits.

*/
 
public class CumulativeNormalDistribution2 {
    
    private static final double PI =  3.14159265358979311600e+00;
    
    /**
     * Slot k holds the cumulative value at z = k*0.001. SimpsonRule writes only indices 0 to N+1,
     * and findMaxError reads indices 0 to N-1.
     */
    private static final double[] CUMSIMPSONRULE = 
        new double[10_000_001];
    
    private static final int ZMAX = 4;
    /**
     * Number of Simpson panels. findMaxError is passed it too,
     * so that sample i lines up with table slot i.
     */
    private static final int N = 4_000;

    /**
     * Capacity of the population arrays; nIndiv must stay below it.
     */
    static int limit = 50_000; 
    static double[] Fitness;
    static String[] Individual; //Chromosomes
    static String[] Individualc; //Chromosomes auxiliar
    static int nIndiv;
    /**
     * Digits in each coefficient's mantissa. A coefficient takes nChars + 4 characters, so a
     * chromosome is 3*(nChars + 4) = 57 characters long.
     */
    static int nChars = 15;
    /**
     * Order[i] holds the index of the i-th fittest chromosome and is refilled by every Sorting
     * call.
     */
    static int[] Order;
    static int generation;
    static int nGen;
    static int[] ReportMin; //Report minimum error
    static int[] ReportMax; //Report maximum error
    /**
     * Raised by mutationRedef when the best error stalls, and capped at 1.
     */
    static double mutationRate; 
    /**
     * Best error seen at the previous mutationRedef call; main starts it at 1000, so the first
     * difference is large.
     */
    static double oldError; 
    static double newError;
    static double deltaError; 
    static boolean test;
    static boolean testEncoding;
    static String aValue; //Value for variable A in "f"
    /**
     * aValue and bValue are set only by Sorting, when a solution is found; packAnswer needs both
     * to be non-null.
     */
    static String bValue;
     // forcing ACCURACY
    static double AllowedError 
        = 0.0002;
    /**
     * Only Sorting clears it, and main's generation loop tests nothing else.
     */
    static boolean go; //Run again
             
    //Probability density function or density fun.g(z)
    private static double zFunction(double z)
    {
        // Standard normal density 1/sqrt(2*PI) * e^(-z*z/2), the integrand for SimpsonRule.
        double f = 1.0 /  Math.pow(2*PI, 0.5) *
            Math.exp(-z*z / 2.0);
        
        return f;
    }
    
    private static double f(double z)
    {   
        // Gives SimpsonRule one name for the integrand, which here is the density.
        double f = zFunction(z); 
        
        return f;
    }
    
    //CUMSIMPSONRULE receives the cumulative distribution
    private static void SimpsonRule()
    {
        double Nr = N;
        // Step h = 4/8000 = 0.0005, so each Simpson panel over [j*h, (j+2)*h] is 0.001 wide.
        double h = ZMAX/(2.0 * Nr);
     
        // Starts at 0.5 because half the area lies left of zero, so the table holds the full
        // cumulative value and not just the area from 0.
        double sum = 0.5;
        CUMSIMPSONRULE[0] = sum;
        
        // j runs 0, 2, ..., 8000, giving N+1 = 4001 panels. After the panel that starts at j, the
        // sum covers [0, (j+2)*h] and is stored at j/2 + 1. Example: j = 0 integrates [0, 0.001]
        // into slot 1, so slot k matches z = 0.001*k.
        for(int j = 0; j <= 2*N; j = j + 2)
        {
            // Simpson's rule for one panel: (h/3)*(f0 + 4*f1 + f2), added to the running total.
            sum = sum + (h/3D)*( f(j*h) + 4.0*f((j + 1.0)*h) + f((j + 2D)*h) );
            CUMSIMPSONRULE[j/2 + 1] = sum;
        }//End of for(int j = 0;
        
    }//End of void SimpsonRule
    
    //Optimal approximation h(z)
    private static double hFunction(
            double a,  double b, double c, double z)
    {   
        double zP3 = z*z*z;
        double zP5 = z*z*z*z*z;
        
        // At z = 0 the exponent is zero and hz = 0.5, which matches CUMSIMPSONRULE[0]. A large
        // positive polynomial value pushes hz towards 1.
        double hz = 
                1.0 / (1.0 + Math.exp(-(a*z + b*zP3 + c*zP5)));
        
        return hz;        
    }//End of hFunction
    
    /**
     * Unpacks a decoded coefficient triple for hFunction. decoder has already forced c to zero.
     */
    private static double fitting(double z, Coefficients hf)
    {  
        double a = hf.a;
        double b = hf.b;
        double c = hf.c;
        
        double f = hFunction(a,  b, c,  z);
       
        return f;
    }
    
    /**
     * Prints the method description; the count shown is whatever N is passed in.
     */
    private static void title(long N)
    {
System.out.println("cum = 0.5 + Area under  the standardized bell in within zero and z.");        
System.out.println("That area is calculated by Simpson's rule");
System.out.println("with "+ N +" divisions "+ "in within 0 and 10.");           
System.out.println("A genetic algorithm calculates ");
System.out.println("the optimal parameters of the given family");
System.out.println("that best fit the cumulative function.");

    }
    
    /**
     * Samples z = i*ZMAX/N for i = 0 to N-1 and returns the largest |table - fit|. With 4.0 and
     * 4000 the step is 0.001, the same spacing as the table, so slot i is the reference value at
     * that z; other arguments would misalign the two. The endpoint z = 4 itself is not sampled.
     */
    private static double findMaxError(double ZMAX, int N, Coefficients hf)
    {
        double maxError = 0.0;
        
        double Nr = N;
        double h = ZMAX / Nr ;
        double z,  hz, error;
        
        for(int i = 0; i < N; i++)
        {
            z = i*h;
            
            hz = fitting(z, hf);
                    
            error = CUMSIMPSONRULE[i]  - hz;
            error = Math.abs(error);
            if(error > maxError)
            {
                maxError = error;
            }//endof if(error > maxError)
        }//End of for(int i = 0
        
        return maxError;
    } //End of findMaxError
    
    
    //class Coefficients 
    private static class Coefficients 
    {
        double a;
        double b; 
        double c;
      
        Coefficients(double a, double b, double c)
        {
            this.a = a;
            this.b = b;
            this.c = c;
        }
        
        /**
         * Copies all three fields from another instance.
         */
        Coefficients(Coefficients hf)
        {
            this.a = hf.a;
            this.b = hf.b;
            this.c = hf.c;
        }
        
        /**
         * Prints on the current line without ending it; report adds the newline.
         */
        static void print(Coefficients hf)
        {
            System.out.print(" a  = " + hf.a);
            System.out.print(" b  = " + hf.b);
            System.out.print(" c  = " + hf.c);
            
        }//End od Print
    }//End of class Coefficients
 
    //STRING SECTION    
    static Random r = new Random();
   //Return a digit   
    private static char randomDigit()
    {
        int i = r.nextInt(10);
        // Adding 48 maps 0..9 to the characters '0'..'9'.
        char c = (char)( i + 48);
        
        return c;
    }
    
    //Return a String of random digits
    private static String generateSubString(int nChars)
    {

        // Builds nChars random digits by concatenation. A leading zero can occur; it only shifts
        // the value down in recoverNumber.
        String w = "";
        int j = 1;
        char c;
        String s;
        while(j<=nChars)
        {    
            c = randomDigit();
            s = "" + c;
            w = w + s;
            j++;
      
        }//End of while(j<=nChar)
        
        return w;
    }//End of generateSubString(
    
    private static String addPower(int nChars)
    {
        // Exponent magnitude 0 to nChars-1 (0..14), zero-padded so it always fills two slots; for
        // example 7 becomes "07".
        Integer i = r.nextInt(nChars);
        String s = i.toString();
        if (s.length() == 1) s = "0" + s;               
        
        return s;
    }
    
    
    private static String generateSign()
    {
        char s;
        
        // Each sign comes up with probability one half.
        int spk = r.nextInt(2);

        s = '+';
        if (spk == 0)
        {
            s = '-';
        }//End of if         

        String t = "" + s;
        
        return t;
    } 
    
    private static String generateString(int nChars)
    {
        String  pk, s;
        String k = generateSubString(nChars);
        if (test) System.out.println("  String = " + k);
        
        pk = addPower(nChars);
        s = "" + generateSign(); //Sign of power
        // Layout of one coefficient: nChars digits, 'P' at index nChars, the sign at nChars+1, and
        // power digits at nChars+2 and nChars+3. recoverNumber and mutateCoefficient read these
        // fixed positions.
        k = k + 'P' + s + pk ;
        
        if (test)
        {
            System.out.println("Power  = " + pk);
            System.out.println("SignPower  = " + s); //Sign of power
            System.out.println("As String   = " + k);
        }//End of if
        
        return k;
    }//End of String generateString(int nChar)
    
    //Frames and counters for all individuals
    private static void otherInit()
    {
        // Allocates the per-individual arrays with limit+1 slots. It must run before Sorting
        // writes Fitness and Order.
        Order = new int[limit+1];
        ReportMin = new int[limit+1];
        ReportMax = new int[limit+1];
        Fitness = new double[limit+1]; //Fitnesses          
        
        for(int i = 0; i < nIndiv; i++)
        {
            Order[i] = 0; 
            ReportMin[i] = 0; 
            ReportMax[i] = 0; 
            Fitness = new double[limit+1]; //Fitnesses
        }//End of for(int i = 0;
    }//End of otherInit()
          
    //method generateIndividual
    private static String  generateIndividual()
    {
        String aa, bb, cc, ind;
        aa = generateString(nChars);
        bb = generateString(nChars);
        cc = generateString(nChars);
        
       
        if (test)
        {
            System.out.println("a = " + aa + " b = " + bb
                + " c = " + cc);
        }//Enf of if
        
        // Concatenates the a, b and c strings, 19 characters each; decoder splits at those fixed
        // offsets.
        ind = aa + bb + cc;
        
        return ind;
    }//End of generateIndividual()

    private static void Initialization() 
    {       
        // Allocated with limit slots, though only the first nIndiv are filled; later steps read
        // only up to nIndiv.
        Individual = new String[limit]; //Chromosomes
        
        if (test) System.out.println("ORIGINAL POPULATION");
        
        for(int i=0; i<nIndiv;i++)
        {
            if (test)System.out.println("i = " + i);
           
            Individual[i] = ""; 
            Individual[i] = generateIndividual() ;

            // Printed whether or not test is set.
            System.out.println("Chro "+i+ " "+Individual[i]);
            System.out.println(); 
            
            if (test)
            {
                System.out.println("Chro " + i + "   " + Individual[i]);
                System.out.println(); 
            }//End of if
          
        }//End for
         // Called last, so that Order and Fitness exist before the first Sorting.
         otherInit();
        
    }//End of  Initialization()  
   
    
    //Decodings
    private static double recoverNumber(String s)
    {
        // Reads the sign and power at fixed offsets, so s must be exactly one coefficient of
        // nChars + 4 characters.
        char sp = s.charAt(nChars + 1); 
        if (test) System.out.println("Sign of power = "  + sp); //debug
        
        char s1= s.charAt(nChars+2);
        int p1 = Character.getNumericValue(s1);
        s1 = s.charAt(nChars+3);
        int p2 = Character.getNumericValue(s1);     
        
        // Two digit characters form the exponent; for example '+','0','3' gives 3 and '-','0','3'
        // gives -3.
        int power = p1*10 + p2;
        if (sp == '-') power = -power;
        
        if (test) System.out.println("Power = " + power); //debug
                      
        String k = s.substring(0, nChars);
        if (test) System.out.println(
                    "as substring = " + k);
        
        double number = 0.0;
        // Digit j (counted from 0) is weighted by 10^(power - j - 1), so the digits read as
        // 0.d1d2d3... times 10^power. Example: digits 1,5,0,... with power +01 give 1*10^0 +
        // 5*10^-1 = 1.5. Zero digits are skipped because they add nothing.
        for(int j = 0;j <  nChars; j++)
        {   
            char s3= k.charAt(j);
            if (s3 != '0')
            {            
                int l = Character.getNumericValue(s3);
                int q = j+1;
                double number1 = l*Math.pow(10,power -q);
                number = number + number1;
            }//End if
        }//End for

        if (test) System.out.println("as number = " + number); 
        
        return number;
        
    }//end of recoverNumber
          
    //Recover all
    private static Coefficients  decoder(String s)
    {
        //with length(String s) = 3*(nChars + 4)
        
        if (test) System.out.println(" Individual =   = " + s);
        
        if (test) System.out.println("length of s  = " + s.length()); 

        // With nChars = 15 the slices are [0,19), [19,38) and [38,57).
        String aString = s.substring(0, nChars + 4);
        if (test) System.out.println("aString = " + aString);
        if (test) System.out.println( "Recovering a");
        double aa= recoverNumber(aString);
        if (test) System.out.println( "a as number = " + aa);
        
        if (test) System.out.println( "Recovering b");
        String bString = s.substring(nChars + 4, 2*nChars + 8);
        if (test) System.out.println("bString = " + bString);
        double bb= recoverNumber(bString);  
        if (test) System.out.println( "b as number = " + bb);
        
        if (test) System.out.println( "Recovering c");
        String cString = s.substring(2*nChars + 8);
        if (test) System.out.println("cString = " + cString);
        double cc= recoverNumber(cString);  
        if (test) System.out.println( "c as number = " + cc);
      
        // c is decoded and then replaced by zero, so the c gene never affects the fit or the
        // fitness.
        cc = 0D;
        Coefficients hf = new Coefficients(aa, bb, cc);
       
        return hf;
    }//End of decoder
    
    //Report 
    private static void  report()
    {       
        Coefficients  hf;
        // Order[0] is the best index from the latest Sorting. report must therefore run after
        // Sorting and before Reproduction overwrites Individual.
        hf = decoder(Individual[Order[0]]);  
        double error = findMaxError(ZMAX, N, hf);    
        System.out.println("gen = " + generation);       

        System.out.print("  Error = " + error );
        Coefficients.print(hf);
        
        System.out.println(); 
   }//Emd of report
        
    private static void Sorting(int gen)
    {            
        double error;    
        Coefficients hf; 

        // Evaluates every chromosome. If several beat AllowedError, aValue and bValue end up from
        // the last one in index order. Fitness falls as error grows; for example, an error of 0.01
        // gives 1/1.0001.
        for(int i = 0; i < nIndiv; i++)
        {
            if (test) System.out.println("i = " + i);
            
            hf = decoder(Individual[i]);            
            error = findMaxError(ZMAX, N, hf); 
            
            if (test) System.out.println("i = " + i 
                        + " maxError  = " + error );
        //UPDATE aValue & go if error <= error permitted
            if (Math.abs(error) < AllowedError) //ACCURACY 0.0002
            {   
        System.out.println("Gen = " + gen + " Solution found");
        System.out.println("Error = " + error);
        aValue = Double.toString(hf.a);
        bValue = Double.toString(hf.b);
        go = false;
        
            }//End of if (Math.abs(error) < AllowedError 
         //Fitness is 1/(1 + error^2)
            Fitness[i] = 1/(1 + error*error);
             
            if (test) System.out.println();
       
        }//End of for(int i = 0;
 //Ordering by fitness, best first
        for(int i = 0; i < nIndiv; i++)
        {
            // Selection by repeated maximum: each pass finds the highest remaining fitness, stores
            // its index in Order[i], then zeroes it so later passes skip it. Because of >=, ties
            // go to the later index. Fitness is used up here and recomputed next generation.
            int Champ = 0; 
            for(int j = 0; j <nIndiv; j++)
            {   
                // Bigger one for Fitness
               if (Fitness[j] >= Fitness[Champ]) Champ = j;
            }//End of for(int j = 0;
            
            Order[i] = Champ; 
            Fitness[Champ] = 0.0;
        
            if (test)
            {        
                System.out.println(i + "th "  + "ind. is  No " + Champ);

            }//End of if (test)
 
        }//End of for(int i = 0;
        
     }//End of Sorting()
    
     //Reproduction --> Individualc
     private static void Reproduction()
     {
         if (test) System.out.println("Reproduction");
     
         if (test) System.out.println("The best = " + Order[0]);
     
         // Copies each of the ten best chromosomes ten times into slots 0..99, best first, so slot
         // 0 becomes Individual[Order[0]]. Slots from 100 up keep the previous generation's
         // chromosomes.
         Individualc = new String[limit];
 
         int counter = 0;
         for(int top = 0; top < 10; top++)
         {   
            for(int j = 0; j < 10; j++)
            {   
                Individualc[counter] = Individual[Order[top]];
                counter++;
            }//End of for(int j = 0;
        }//End of for(top = 0;
        
        // A separate array is needed: writing into Individual in place could overwrite a slot that
        // a later Order[top] still has to read.
        System.arraycopy(Individualc, 0, Individual, 0, counter);
        
     }//End of Reproduction()   
     
     //Mutations
     private static String mutateCoefficient(String s)
    {   
        if (test) System.out.println(" Coefficient         = " + s);
  //any position of the coefficient
        int placeMut = r.nextInt(nChars + 4);
 
        if (test) System.out.println("  placeMut = " + placeMut);
    
        // Index nChars+1 is the sign of the power.
        if(placeMut == nChars + 1)
        {
            String sign = generateSign(); 
         //replacing sign
            s = s.substring(0, nChars + 1) + sign 
                + s.substring(nChars + 2); 
     
            if (test) 
                System.out.println(" Sign mutated = " + s);
            
        }//End (placeMut == nChars + 1)
        
        // Drawing either power digit replaces both digits with a fresh two-digit power.
        if(placeMut == nChars + 2 | placeMut == nChars + 3 )
        {//Modifing power
            String power = addPower(nChars); 

         //Substituting  power    
            s = s.substring(0, nChars + 2) + power
                + s.substring(nChars + 4);
            
            if (test) 
                System.out.println("Power mutated = " + s);
            
        }//End of if(placeMut == nChars + 2

     // Mantissa digits 1 to nChars-1 get a new random digit. Positions 0 and nChars (the 'P')
     // match no branch and leave s unchanged.
     if(placeMut > 0 & placeMut < nChars)
        {//Modifing random digit
            char c = randomDigit();
        
            s = s.substring(0, placeMut) 
                         + c + s.substring(placeMut+1);
            
            if (test) 
                System.out.println("Basic mutated = " + s);
            
        }//End of if  
        
        return s;
    }//End of mutateCoefficient(String s)
   
    private static String mutateIndj(int j)
    {
        String s = Individual[j];    
        String output = "";
    //Length of coefficient plus 'P', sign and 2 power digits
        int l = nChars + 4; 
        // Mutates a, b and c separately, each with its own position draw, and joins them back in
        // the same order.
        for(int i = 0; i < 3; i++)
        {
            String w = s.substring(i*l, (i+1)*l);
            output = output + mutateCoefficient(w);
        }//End of for(int i = 0;
        
       return output;
        
    }//End mutateIndj(int j
    
    private static void Mutation()
    {
     //Leaving the first   (=> 'PLUS ONE')
        for(int j = 1; j < nIndiv; j++)
        {
            // Slot 0 keeps the best copy from Reproduction unmutated. Every other slot gets a new
            // string with at most one change per coefficient.
            Individual[j] = mutateIndj(j);
        }//End of for(int j = 
        
    //Redefining the worst
        int initial = nIndiv - 20; 
        if(initial > 0)
        {
            for(int i=initial; i<nIndiv;i++)
            {
                if (test)System.out.println("i = " + i);
            
                Individual[i] = ""; 
                Individual[i] = generateIndividual() ;
            }//End of for(i = initial; i<nIndiv;i++)
        }//End of if(initial > 0)
        
    }//End of Mutation()
   
    //Recombination 
    private static void Recombination()
    {
        //Individuals m and n interchange tails
        int l = Individual[0].length();
        
        // Performs nIndiv - 50 one-point crossovers (450 with 500 individuals) on random pairs,
        // leaving slot 0, the best, as it is. Every chromosome has the same length and layout, so
        // swapping tails at any cut keeps each 'P', sign and power in its slot.
        for(int j = 50; j < nIndiv; j++)
        {   
            int m = 1 + r.nextInt(nIndiv - 1);
            int n = 1 + r.nextInt(nIndiv - 1);
            
            String a = Individual[m];
            String b = Individual[n];
            
            // The cut lies in [0, l-2], so each tail has at least two characters; a cut of 0 swaps
            // the whole strings.
            int placeRec = r.nextInt(l-1);
            Individual[m] = a.substring(0,placeRec) +
                    b.substring(placeRec);
            Individual[n] = b.substring(0,placeRec) + 
                    a.substring(placeRec);
         }//End of for(int j = 
    }//End of Recombinations
                
    /**
     * Called every 100 generations after Recombination; compares the error of slot 0 with the
     * previous call's. A change under 0.001 raises mutationRate by 10%, capped at 1. Since main
     * starts it at 1, it stays at 1.0.
     */
    private static void  mutationRedef()
    {   Coefficients hf;   
        String c = Individual[0];
        hf = decoder(c);
        double error = findMaxError(ZMAX, N, hf);                 
        newError = error;
        deltaError = Math.abs(newError - oldError);
        oldError = newError;
        
        if (deltaError < 0.001)
        {
            mutationRate = mutationRate*1.1;
            if (mutationRate > 1) mutationRate = 1.0;                   
          
        }//End of if (deltaError < 0.001)              
        
    }//End of mutationRedef()
    
        //Genetic dynamics for one generation    
    private static void dynamics(int gen) 
    {  
        // Order matters. Sorting fills Fitness and Order, which report and Reproduction read.
        // Mutation must follow Reproduction so that the best copy in slot 0 is the one left
        // unmutated.
        Sorting(gen);           
        if(gen%100 == 0) report();
        Reproduction();
        Mutation();
        Recombination();
        if(gen%100 == 0) mutationRedef();
 
    }//End of dynamics()
        
    /**
     * Prints and decodes each chromosome. decoder's own output appears only when test is true, and
     * the returned coefficients are discarded.
     */
    private static void decode()
    {   
            
        System.out.println();
        System.out.println("Numeric values at decoding");

        for(int i = 0; i < nIndiv; i++)
        {  
          System.out.println("i = " + i);
          System.out.println("All = " + Individual[i]);
          decoder(Individual[i]);
     
        }//E end of  i = 

    }//Emd of void decode()
     
    /**
     * Runs the encoding with one individual, then builds the table and measures the error of a
     * fixed coefficient set. It leaves aValue and bValue unset.
     */
    private static void test()
    {
        nIndiv = 1;
        System.out.println("Strings at Initialization");
        Initialization(); 
        decode();
        
        SimpsonRule(); 
         
        System.out.println("\r Test ");
        Coefficients hf = new Coefficients(4.0, 0.4107102082519, 0.096088271997664);
        double error = findMaxError(ZMAX, N, hf);
 
        System.out.println("Max error at test= "+ error); 
     
    }//End of test()
      
    private static void packAnswer()
    {
        String className = "ApproxCumStandardBell";
        String myCode = "/*\n" +
"    Program ApproxCumStandardBell\n" +
"    This  program computes an approximation to the \n" +
"    cumulative normal distribution\n" +
"    proposed by  Bowling et al.  :\n" +
"    http://citeseerx.ist.psu.edu/viewdoc/download?doi=10.1.1.429.6900\\&rep=rep1\\&type=pdf\n" +
"\n" +
"    F(z) = 1/  (1 + e^-(1.5976*z + 0.07056*z^3 ))\n" +
"\n" +
"    \n" +
"    This approximation is promised to match 3 decimal figures.\n" +
"    An approximation with 3 figures is more \n" +
"    than enough for most experiments: \n" +
"    what meaning could have a probability with 7 figures to decide \n" +
"    an hipothesis about a sample with, say, 20 or 30  individuals?\n" +
"\n" +
"    Our purpose is to find the values of coefficients  by a genetic algorithm \n" +
"    and so are slightly modified.\n" +
" */\n" +
"\n" +
"//package Programs;\n" +
"\n" +
"\n" +
"\n" +
"public class ApproxCumStandardBell {\n" +
"    \n" +
"    private static final double A = 1.5976;\n" +
"    private static final double B = 0.07056; \n" +
"    private static final double C = 0.0;  \n" +
"    private static final double ERROR = 0.0002;\n" +
"    private static final double BOUND = 4.0;\n" +
"            \n" +
"    private static void printMessage()\n" +
"    {\n" +
"        \n" +
"    }\n" +
"    \n" +
"    private static double fApprox(double z)\n" +
"    {\n" +
"        double z3 = z*z*z;\n" +
"        double z5 = z3*z*z;\n" +
"        return 1.0 /  (1 + Math.exp(-(A*z + B*z3 + C*z5)));\n" +
"    }\n" +
"    \n" +
"    private static void demo()\n" +
"    {\n" +
"        System.out.println(\"Demo to check expected values by \"\n" +
"                + \"http://keisan.casio.com/exec/system/1180573191\");\n" +
"        System.out.println(\"Expected value for  0 = 0.5 \" \n" +
"                 + \" Found value =  \" + fApprox(0));\n" +
"        System.out.println(\"Expected value for  1 = 0.8413447460685429485852 \" \n" +
"                 + \" Found value =  \" + fApprox(1));\n" +
"        System.out.println(\"Expected value for  2 = 0.9772498680518207927997 \" \n" +
"                 + \" Found value =  \" + fApprox(2));\n" +
"        System.out.println(\"Expected value for  3 = 0.9986501019683699054733 \" \n" +
"                 + \" Found value =  \" + fApprox(3));\n" +
"        System.out.println(\"Expected value for  4 = 0.9999683287581668800787 \" \n" +
"                 + \" Found value =  \" + fApprox(4));\n" +
"    }\n" +
"    \n" +
"    \n" +
"    public static void master() {\n" +
"        printMessage();\n" +
"        demo();\n" +
"        double z = 1.2345;\n" +
"        System.out.println(\"\\nOur prediction: \");\n" +
"        System.out.println(\"\\nz = \" + z \n" +
"                + \" Value of cumulative function =  \" + fApprox(z));\n" +
"        System.out.println(\"\\nError of Approximation < \" \n" +
"                + ERROR + \" for the interval [0,\" + BOUND + \"])\");\n" +
"    }\n" +
"    \n" +
"}//End of Program";
 
        // Swaps the template's literal coefficients for the found values by text replacement.
        // aValue and bValue must be non-null, which holds only after Sorting has found a solution,
        // since String.replace throws on a null replacement.
        myCode   = myCode.replace("1.5976", aValue); 
        myCode   = myCode.replace("0.07056", bValue); 
        System.out.println("Class = " + className); 
        System.out.println("code = \n" + myCode); 

    //Compiling with dynamic load
        RuntimeCompiler rC = new RuntimeCompiler(); 
        // Hands the source to RuntimeCompiler under the class name, which must match the public
        // class declared in the text.
        rC.addClass(className, myCode);
        rC.compile();

        System.out.println("\n\nExecution:"); 
        String methodName = "master";
        // Runs the compiled class's static no-argument master method by name.
        MethodInvocationUtils.invokeStaticMethod(
            rC.getCompiledClass(className), methodName); 
  
    }//end packAnswer()                
           
    public static void main(String[] args) 
    {
        // false runs the full search; true runs only test().
        testEncoding = false;
        if(!testEncoding)
        {
            test = false;
            
            SimpsonRule();
            title(N);
           
             // With 500 individuals, Reproduction fills 100 slots, Mutation regenerates 20 and
             // Recombination performs 450 swaps.
             nIndiv = 500;
  
           //Initialization     
           Initialization();
           
           System.out.println("Running... ");
              
           nGen = 200000;
           //Initializing
           oldError = 1000;
           mutationRate = 1;
           go = true;
           
           // Runs until Sorting clears go; the condition has no generation cap.
           for(int gen = 1; go; gen++)
           { 
               generation = gen; 
               
               dynamics(gen);     
                   
           }//E end of for(gen = 1; 
       }    
       else test();
               
        packAnswer(); 
              
    }//End of main
        
}//End of class
