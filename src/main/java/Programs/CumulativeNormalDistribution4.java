/*
 * Fits a curve of the form 1/(1+e^-(a z + b z^3 + c z^5)) to the standard normal cumulative
 * distribution on [0,4], using a genetic algorithm over digit strings. The reference curve is
 * tabulated once by Simpson's rule into CUMSIMPSONRULE. Each genome decodes into a and b, which
 * are pasted into a Java source template; that source is written to disk, compiled and run as a
 * separate process, and its printed values are compared with the table. Fitness, reproduction,
 * mutation and recombination share the static Population list and run in that order every
 * generation. The run stops only when a genome's maximum error falls below allowedError, which
 * prints and runs the winning program and exits the JVM.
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
import java.util.Objects;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/*
    Program evolves the parameters of a given family of functions
    to approximate the cumulative function of the bell of Gauss.
 */


public class CumulativeNormalDistribution4 {
    
    /**
     * Value of pi used by zFunction for the 1/sqrt(2*pi) factor of the normal density.
     */
    private static final  double PI = 3.141592653589793;

    /**
     * Holds the coefficients of the fitted family: alpha, beta and gamma multiply z, z^3 and z^5
     * in hFunction.
     */
    private static class Coefficients {
        double alpha;
        double beta;
        double gamma;
        
        Coefficients(double alpha, double beta, double gamma) {
            this.alpha = alpha;
            this.beta = beta;
            this.gamma = gamma;
        }
        
        /**
         * Copy constructor; copies the three doubles field by field.
         */
        Coefficients(Coefficients hf) {
            this.alpha = hf.alpha;
            this.beta = hf.beta;
            this.gamma = hf.gamma;
        }
        
        /**
         * Prints the three coefficients on one line without a trailing newline.
         */
        static void print(Coefficients hf) {
            System.out.print(" a  = " + hf.alpha);
            System.out.print(" b  = " + hf.beta);
            System.out.print(" c  = " + hf.gamma);
        }
    }

    
    /**
     * One individual: a string of decimal digits that decoder reads as coefficients, plus the
     * fitness last assigned by fitness() or rescaleFitness().
     */
    static class Gene {
        String genome;
        double fitness;
        
        Gene(String genome, int initialFitness) {
            this.genome = genome;
            this.fitness = initialFitness;
        }
        
        /**
         * New genes start at fitness 0 until the next call to fitness() scores them.
         */
        Gene(String genome) {
            this.genome = genome;
            this.fitness = 0.0;
        }
    }
    

                
      /**
       * Reference values filled by SimpsonRule: entry i is 0.5 plus the area under the bell from 0
       * to i*0.001, so entry 0 is 0.5. It must be filled before any findMaxError call.
       */
      private static List<Double> CUMSIMPSONRULE = new ArrayList<Double>();
           
      private static final int ZMAX = 4;
      /**
       * Number of sample points, 4000; it is also the number of lines read from each generated
       * program and the number of table entries compared.
       */
      private static final int N = 1000 * ZMAX;
      /**
       * Decimal text of the last decoded a and b, set by generateGene and fitness and read by
       * makeFile and reportAnswer; after a solution they hold the winning gene's values, because
       * fitness exits right after setting them.
       */
      private static String aValueAsString;   
      private static String bValueAsString;
      
      //Values for GA algorithm
      private static double allowedError = 0.07;
      /**
       * Text of the error that met allowedError, pasted into the reported program.
       */
      private static String achievedError;
      /**
       * Turns on verbose tracing; fitness() sets it to false on entry and on exit.
       */
      private static boolean PRINTALL = false;
      
      //PRINTDECODENUMBER prints the decoded values
      private static final boolean PRINTDECODENUMBER = false;
      
      /**
       * Guards recombination(): while false, that step leaves the population unchanged.
       */
      private static boolean solvedByEvolution = false;
      
      //    mutation
      private static final double MUTATIONRATE = 0.2;
      
      //    recombination
      private static final double RECOMBINATIONRATE = 0.5;
      
      
      // list of Gene strings
      private static List<Gene> Population;
      
      // generate an random object
      private static final Random R = new Random();
       
      //Number of chars to form a number
      private static int NCHARS = 15;
      /**
       * Genome length: three fields of NCHARS + 4 digits each, 3 * 19 = 57. Changing NCHARS
       * requires changing this to match, since decoder cuts the fields by NCHARS.
       */
      private static final int STRINGLENGTH = 57;
      // starting population should be > 1 but it is not advisable to exceed a couple hundred. 
      private static final int POPSIZE = 8;
     
      private static final int MAXPOWER = 2;      
      
      //Keeps the loop of generations running
      private static boolean go = false; 
      /**
       * Generation counter; createPop sets it to 0 and main sets it to 1 before the loop.
       */
      private static int generation;
      /**
       * When true, population listings are printed, and printListGenes also reruns fitness().
       */
      private static boolean print = false;
      /**
       * Accumulator for mutateGene and rec. Lambdas cannot assign to local variables, so the
       * strings are built in this static field, which each call first resets to empty.
       */
      private static String outputString;
      
      /**
       * Index of the gene being evaluated, as text; reportAnswer writes it into the reported
       * program's comment.
       */
      private static String fileProcessed;
      
      /**
       * Largest and smallest fitness found by rescaleFitness, read by fitnessRenormalized.
       */
      private static double max;
      private static double min;
      
      // replaces a char by a random digit with probability MUTATIONRATE
      
      private static final BiFunction<Character, Double,Character> MUTANT = (ch, p) -> {
          // p is a uniform draw from [0,1), so each character is replaced with probability 0.2;
          // the replacement may be the same digit.
          if (p < MUTATIONRATE)
              return (CumulativeNormalDistribution4.randomDigit());
          else 
              return ch; 
      };
     
      /**
       * Three-argument function type, with andThen composing a one-argument function after it.
       */
      @FunctionalInterface
      interface TriFunction<A, B, C, R> {

      R apply(A a, B b, C c);
 
      /**
       * Returns a TriFunction that applies this one and passes its result to after; a null after
       * fails at once rather than on first use.
       */
      default <V> TriFunction<A, B, C, V> andThen(Function<? super R, ? extends V> after) {
        Objects.requireNonNull(after);
        return (A a, B b, C c) -> after.apply(apply(a, b, c));
      }
}

      
      /**
       * Curried chooser: given characters a and b and a uniform draw p, it yields a when p < 0.5
       * and b otherwise, so each position comes from either parent with equal chance.
       */
      private static final Function<Character, Function<Character, Function<Double, Character>>> RECOMBINANT = 
            a ->  b ->  p -> (p < CumulativeNormalDistribution4.RECOMBINATIONRATE ? a : b);

       /**
        * Source text of a standalone program whose placeholders are replaced by text: 1.111 and
        * 2.222 become a and b, and the class name becomes a numbered name; reportAnswer also fills
        * in ERROR = 9.999 and the fileProcessed comment. C stays 0.0. Its main prints fApprox at z
        * = i*ZMAX/N for i from 0 to N-1, one value per line, which is exactly what javacError
        * parses.
        */
       private static String template = "\n" +
"/*\n" +
"    Program R??? ApproxCumStandardBell2\n" +
"    This  program reproduces an approximation to the \n" +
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
"    Our reported coefficients are gotten by a genetic algorithm \n" +
"    and are modified according to demanded precision.\n" +
" */\n" +
"\n" +
"\n" +
"package Programs;\n" +
"\n" +
"\n" +
"\n" +
"public class ApproxCumStandardBell2 {\n" +
"    \n" +
"    //fileProcessed\n" +
"    private static final double A = 1.111;\n" +
"    private static final double B = 2.222; \n" +
"    private static final double C = 0.0;  \n" +
"    //Minimal value of imprecision error = 0.0002 \n" +
"    //more precision is not expected.\n" +
"    //Actual precision\n" +
"    private static final double ERROR = 9.999;\n" +
" \n" +
"            \n" +
"    //Calculations are done for z in (0, ZMAX) \n" +
"    private static final int ZMAX = 4;\n" +
"    //Number of sample points\n" +
"    private static final int N = 1000* ZMAX;\n" +
"    private static final  boolean PRINT = false;\n" +
"    \n" +
"     \n" +
"    \n" +
"    private static double fApprox(double z)\n" +
"    {\n" +
"        double z3 = z*z*z;\n" +
"        double z5 = z3*z*z;\n" +
"        return 1.0 /  (1 + Math.exp(-(A*z + B*z3 + C*z5)));\n" +
"    }\n" +
"    \n" +
"    \n" +
"    //Returns a vector with the approximate values of the\n" +
"    //cumulative function of the standard bell.\n" +
"    private static double[] cumulativeApprox( )\n" +
"    {\n" +
"        double[] cum = new double[N];\n" +
"        double z;\n" +
"        double Nr = N;\n" +
"        double h = ZMAX / Nr;\n" +
"        for(int i = 0; i < N; i++)\n" +
"        {\n" +
"           z = i * h;\n" +
"           cum[i] = fApprox(z);\n" +
"           //System.out.println(\" z = \" + z + \"  cum = \" + cum[i]);\n" +
"        }\n" +
"             \n" +
"        return cum; \n" +
"    }\n" +
"    \n" +
"    \n" +
"\n" +
"    \n" +
"    private static void  prediction(double z)\n" +
"    {\n" +
"        System.out.println(\"\\nOur prediction for the value of cumulative function : \");\n" +
"        System.out.println(\"\\nz = \" + z \n" +
"                + \" ->  \" + fApprox(z));\n" +
"        System.out.println(\"\\nError of Approximation < \" \n" +
"                    + ERROR + \" for the interval [0,\" + ZMAX + \"])\");\n" +
"    }\n" +
"    \n" +
"     public static void demo()\n" +
"    {\n" +
"        System.out.println(\"Demo to check expected values by \"\n" +
"                + \"http://keisan.casio.com/exec/system/1180573191\");\n" +
"        System.out.println(\"Expected value for  0 = 0.5 \" \n" +
"                 + \" Found value =  \" + fApprox(0));\n" +
"        \n" +
"        System.out.println(\"Expected value for  1 = 0.8413447460685429485852 \" \n" +
"                 + \" Found value =  \" + fApprox(1));\n" +
"        System.out.println(\"Expected value for  2 = 0.9772498680518207927997 \" \n" +
"                 + \" Found value =  \" + fApprox(2));\n" +
"        System.out.println(\"Expected value for  3 = 0.9986501019683699054733 \" \n" +
"                 + \" Found value =  \" + fApprox(3));\n" +
"        System.out.println(\"Expected value for  4 = 0.9999683287581668800787 \" \n" +
"                 + \" Found value =  \" + fApprox(4));\n" +
"        double errorAt1 = Math.abs(0.8413447460685429485852 - fApprox(1));\n" +
"        if (errorAt1 > ERROR)\n" +
"            System.out.println(\"BAD PROGRAM BAD PROGRAM BAD PROGRAM BAD PROGRAM BAD PROGRAM\");\n" +
"        double z = 1.234;\n" +
"        prediction(z);\n" +
"    }    \n" +
"    private static void printCumApprox()\n" +
"    {\n" +
"        double[] cum = cumulativeApprox( );\n" +
"        for(int i = 0; i < N; i++)\n" +
"            System.out.println(cum[i]);   \n" +
"    }\n" +
"    \n" +
"     \n" +
"    \n" +
"    \n" +
"    \n" +
"    public static void main(String[] args) {\n" +
"        if (PRINT)  demo();\n" +
"        printCumApprox();\n" +
"              \n" +
"    }\n" +
"    \n" +
"}//End of Program R??? ApproxCumStandardBell2";


      /**
       * Project root: generated sources are written under its src/Programs/ folder, and its src/
       * folder is used to compile and run them.
       */
      private static final String  PATHTOPROJECT = "/home/user/workspace/eJVol17P/";
       
      /**
       * Prints a description of the run; the division count is whatever the caller passes, while
       * the upper limit is fixed at 4.
       */
      private static void title(long N)
      {
        System.out.println("cum = 0.5 + Area under  the standardized bell in within zero and z.");
        System.out.println("That area is calculated by Simpson's rule");
        System.out.println("with " + N + " divisions " + "in within 0 and " + ZMAX);
        System.out.println("A genetic algorithm calculates ");
        System.out.println("the optimal parameters of the given family");
        System.out.println("that best fit the cumulative function.");
      }

      
      /**
       * Standard normal density e^(-z^2/2) / sqrt(2*pi); at z = 0 it is about 0.3989.
       */
      private static double zFunction(double z)
      {
          double f =  1.0 / Math.pow(2.0*PI, 0.5) * Math.exp(-z*z / 2.0);
          return f;
      }
      
      
      /**
       * Integrand used by SimpsonRule.
       */
      private static double f(double z)
      {
          double f = zFunction(z);
          return f;
      }
       
     /**
      * Tabulates the cumulative function by composite Simpson's rule with half-step h = 4/8000 =
      * 0.0005. Each pass integrates one panel [j*h, (j+2)*h] of width 0.001 and appends the
      * running total. For example, the first pass adds 0.0005/3 * (f(0) + 4 f(0.0005) + f(0.001)).
      */
     private static void SimpsonRule()
      {
          double Nr = N;
          double step = ZMAX / (2.0 * Nr);
          // Starts at 0.5 because half the probability lies below z = 0.
          double sum = 0.5;
          CUMSIMPSONRULE.add(sum);
          // j runs 0, 2, ..., 8000, giving 4001 panels and 4002 entries counting the initial 0.5.
          // Only the first N = 4000 are compared; the last panel reaches z = 4.001.
          for(int j = 0; j <= 2 * N; j+=2)
          {
            sum += step / 3.0 *(f(j * step) +  4*f((j+1)* step) + f((j+2)*step));
            CUMSIMPSONRULE.add(sum);
          }
      }
       
      /**
       * The fitted family: a logistic curve of the odd polynomial a z + b z^3 + c z^5. At z = 0 it
       * returns 0.5 for any coefficients, matching the table's first entry.
       */
      private static double hFunction(double a, double b, double c, double z)
      {
          double zP3 = z*z*z;
          double zP5 = z*z*z*z*z;
          double hz =  1.0 /  (1 + Math.exp(-(a*z + b*zP3 + c*zP5)));
          return hz;
      }
       
       
      /**
       * Evaluates the family at z with the coefficients held in hf.
       */
      private static double fitting(double z, Coefficients hf)
       {
          double a = hf.alpha;
          double b = hf.beta;
          double c = hf.gamma;
          double f =  hFunction(a, b, c, z);
          return f;
       }
       
      /**
       * Maximum absolute difference between the table and the family evaluated in this process,
       * over z = i * 0.001 for i < N. fitness() calls it only while tracing; the score it keeps
       * comes from the generated program.
       */
      private static double findMaxError(Coefficients hf)
       {
         double maxError = 0;
         double Nr = N;
         // 4/4000 = 0.001 matches the table spacing, so index i and z = i*step refer to the same
         // point.
         double step = ZMAX / Nr;
         double error, errorAbs;
          for(int i = 0; i < N; i++)
          {
            double z = i * step; 
            double hz  = fitting(z, hf);
            error =  CUMSIMPSONRULE.get(i) - hz;
            errorAbs = Math.abs(error);
            if (errorAbs > maxError)
                maxError = errorAbs;
           }
         return maxError;
       }
      
      
      /**
       * Maximum absolute difference between the table and values read from a generated program,
       * compared index by index. cumApprox must hold at least N entries. Only the largest
       * difference is kept, so a single bad point sets the score.
       */
      private static double findMaxError(List<Double> cumApprox)
       {
         double maxError = 0;
         double Nr = N;
         double step = ZMAX / Nr;
         double error, errorAbs;
          for(int i = 0; i < N; i++)
          {
            double z = i *step;
            error =  CUMSIMPSONRULE.get(i) - cumApprox.get(i);
            errorAbs = Math.abs(error);
            if (PRINTALL)
                System.out.println(i + " z = " + z + " Cum  True value =" + CUMSIMPSONRULE.get(i) 
                    + " Cum  Aprox value =" + cumApprox.get(i) 
                    + " Error =   " + errorAbs);
            if (errorAbs > maxError)
                maxError = errorAbs;
           }
          return maxError;
       }
       
       
       
      // method that generates a random digit
      private static char randomDigit(){
          // Adds 0..9 to the character code of '0', giving a digit character.
          return (char)(R.nextInt(10) + '0');
      }
      
      /**
       * Builds a genome of STRINGLENGTH random digits by repeated concatenation.
       */
      private static String generateString(int STRINGLENGTH)
      {
          String individual = "";
          for(int j = 0; j < STRINGLENGTH; j++)
          {
              char c = randomDigit();
              String s = new StringBuilder().append(c).toString();
              individual += s;
          }
          return individual;
      }
      
      

    
      /**
       * Writes the template, with class name ApproxCumGaussBell<i> and the given a and b, to
       * src/Programs under the project root, overwriting any earlier file of that name. The
       * numeric placeholders are plain text replaced wherever they occur. A write failure is
       * logged and the method returns.
       */
      private static void makeFile(int i, String aValue, String bValue)
      {
                String myCode = template;
                //Replace values according to Gene data
                myCode = myCode.replace("1.111", aValue);
                myCode = myCode.replace("2.222", bValue);
                // A public class's file name must match its class name for javac, so the file and
                // the class use the same index.
                myCode = myCode.replace("ApproxCumStandardBell2", 
                        "ApproxCumGaussBell" + i);
                File myFile = new File(PATHTOPROJECT + "src/Programs/ApproxCumGaussBell" + i + ".java");
            try (
                FileWriter myWriter = new FileWriter(myFile, false)) {
                myWriter.write(myCode);
                if (PRINTALL) System.out.println("code at makeFile() = \n" + myCode);
            } catch (IOException ex) {
                Logger.getLogger(CumulativeNormalDistribution3.class.getName())
                        .log(Level.SEVERE, null, ex);
                throw new UncheckedIOException(ex);
            }
      }
      
      
      /**
       * Creates a random genome and decodes it; the decoded a and b only update the shared
       * strings, and the gene itself starts at fitness 0.
       */
      private static Gene generateGene(int STRINGLENGTH, int i)
      {
            String s = generateString(STRINGLENGTH);
            Coefficients hf = decoder(s); 
            aValueAsString = Double.toString(hf.alpha);
            bValueAsString = Double.toString(hf.beta);
            return new Gene(s);
      }
      
      
      /**
       * Replaces the population with POPSIZE fresh random genes.
       */
      private static void createPop(int STRINGLENGTH)
      {
          generation = 0;
          Population = new ArrayList<>();
          IntStream.range(0, POPSIZE).forEach((int i) -> 
             Population.add(generateGene(STRINGLENGTH, i))
          );
          if (print) printListGenes(Population, "Created population");
      }
      
      
     /**
      * Scores every gene in order: decode it, generate and compile a program, run it, and turn its
      * maximum error into a fitness. The first gene whose error is below allowedError ends the
      * whole run, so later genes in that generation are not scored.
      */
     private static void fitness(int generation)
      {          
          PRINTALL = false;
          IntStream.range(0, POPSIZE).forEach((int i) -> {
          if (PRINTALL) System.out.println("i = " + i);
          // Decoding must come before makeFile because it refreshes the shared a and b strings
          // that makeFile writes.
          Coefficients hf = decoder(Population.get(i).genome);
          aValueAsString = Double.toString(hf.alpha);
          bValueAsString = Double.toString(hf.beta);
          if (PRINTALL)
          {
          System.out.println("Gene.s, a and b = \n" + Population.get(i).genome 
                  +  "   " + aValueAsString + "   " + bValueAsString);
          System.out.println("Max Error for given parameters = " 
                  +  findMaxError(hf));
          }
          //Make R java program from template and collected data
          makeFile(i, aValueAsString, bValueAsString);
          // A fresh module for each gene, so its collected output list starts empty.
          JavaCModule javaC = new JavaCModule();
          Integer f = i;
          fileProcessed = f.toString();
          //Evaluate its fitness
          double error = javaC.javacError(i);
          System.out.println("i = " + i + "  Error at fitness  = " + error);
          //If error is less  than desired, 
          //terminate execution and report success.
          if ((error < allowedError)) //if all is OK stop
                                      //everything
          {
            achievedError = Double.toString(error);
            System.out.println("\nGeneration = " + generation + " SOLUTION FOUND");
            System.out.println("Error = " + error);
            System.out.println("Solution, a and b = \n" + Population.get(i).genome 
                  +  "   " + aValueAsString + "   " + bValueAsString);
            // reportAnswer reads aValueAsString, bValueAsString, achievedError and fileProcessed,
            // all set above for this gene.
            reportAnswer();  
            // Ending the JVM here is the only way the main loop stops.
            System.exit(0);
           }
          // Maps error into (0,1]: zero error gives 1, and larger errors approach 0. For example,
          // error 0.2 gives 1/1.04 ≈ 0.96 and error 0.5 gives 0.8.
          Population.get(i).fitness = 1.0 / (1.0 + error * error);
          if (PRINTALL)  System.out.println();
          });
      PRINTALL = false;  
      System.out.println("Fitness done");
      }




      /**
       * Used when all fitnesses are equal, so every gene gets fitness 1.
       */
      private static Gene fitnessOne(Gene s)
      {
        s.fitness = 1.0;
        return s;
      }

      /**
       * Shifts and scales fitness by the population range into [0, 1]: f becomes
       * (f - min)/(max - min). For f = 0.5, max = 0.8 and min = 0.2 this gives 0.5.
       */
      private static Gene fitnessRenormalized(Gene s)
      {
        s.fitness = (s.fitness - min) / (max - min);
        return s;
      }

      // Rescales fitness to avoid big numerical values
      private static void rescaleFitness()
      {
         // Start values lie outside the (0,1] range that fitness() produces, so the first gene
         // replaces both.
         min = 100000.0;
         max = -10000.0;
        
          for(int i = 0; i < POPSIZE; i++)
          {
            if (Population.get(i).fitness > max) 
                        max = Population.get(i).fitness;
            if (Population.get(i).fitness < min) 
                        min = Population.get(i).fitness;
          }
      List<Gene> result = new ArrayList<>();
      // Equal fitnesses would make max - min zero and the renormalising division infinite or NaN,
      // so that case is handled separately.
      if (max - min == 0.0) {
          // map is used for its side effect of adding each updated gene to result, and the
          // collected booleans are discarded. The same Gene objects are modified in place.
          Population.stream().map(s -> result.add(CumulativeNormalDistribution4.fitnessOne(s)))
                            .collect(Collectors.toList());
          Population.clear();
          Population.addAll(result);
    } else {
          Population.stream().map(s -> result.add(CumulativeNormalDistribution4.fitnessRenormalized(s)))
                                .collect(Collectors.toList());
          Population.clear();
          Population.addAll(result);
    }
      
      }


     /**
      * Refills the population by a lottery. It picks a random index and keeps that gene if a
      * uniform draw is below its rescaled fitness, until POPSIZE genes are kept. The same gene can
      * be chosen more than once, and then one object appears several times in the new list.
      */
     private static void reproduction()
      {
          if (PRINTALL)  System.out.println("Reproduction");
          // Fitness is rescaled first so that the lottery reads the rescaled values.
          rescaleFitness();
          List<Gene> result = new ArrayList<>();
          int i = -1;
          int counter = 0;
          if (PRINTALL)  System.out.println("Entering while at reproduction");
          while(counter < POPSIZE )
          {
            i = R.nextInt(POPSIZE);
            if (PRINTALL) System.out.println(Population.get(i).fitness + " = Fitness of " + i);
            //Lottery of existence
            double p = R.nextDouble(); // uniform [0,1)
            if (p < Population.get(i).fitness)
            {
                if (PRINTALL) System.out.println("Reproduction  of " + i);
                result.add(Population.get(i));
                decoder(Population.get(i).genome);
                counter += 1;
                }

          }
          // The population is cleared only after the loop, because the lottery reads from it while
          // drawing.
          Population.clear();
          Population.addAll(result);
      }
      

      
      /**
       * Returns a new gene, with fitness 0, whose digits are each replaced by a random digit with
       * probability MUTATIONRATE; the input gene is left unchanged.
       */
      private static Gene mutateGene(Gene g)
      {
          outputString = "";
          g.genome.chars().forEach((int ch) -> 
              outputString += MUTANT.apply((char) ch, R.nextDouble())
          );
          return new Gene(outputString);
      }
      

      /**
       * Replaces every gene by a mutated copy; since mutateGene creates new objects, duplicates
       * from reproduction no longer share one object.
       */
      private static void mutation()
      {
        if (print) System.out.println("\nMutation in action");
        List<Gene> result = new ArrayList<>();
        Population.stream().map((s) -> result.add(mutateGene(s)))
                            .collect(Collectors.toList());
        if (print) printListGenes(result, "mutation()");
        Population.clear();
        Population.addAll(result);
      }
      
      /**
       * Uniform crossover: for each position of a, takes the character from a or from b as
       * RECOMBINANT decides. b must be at least as long as a; all genomes here have STRINGLENGTH
       * digits.
       */
      private static Gene rec(Gene a, Gene b)
      {
          outputString = "";
          IntStream.range(0, a.genome.length()).forEach((int i) ->
             outputString +=
         RECOMBINANT.apply(a.genome.charAt(i))
                    .apply(b.genome.charAt(i))
                    .apply(R.nextDouble())
          );
          return new Gene(outputString);
      }
      
      /**
       * Pairs each gene with a randomly chosen partner, possibly itself, and replaces the
       * population with the children. Partners come from the old list because it is cleared only
       * afterward.
       */
      private static void recombination()
      {  
          if (solvedByEvolution)      
          {
            List<Gene> result = new ArrayList<>();
            Population.stream().map((p) -> result.add(rec(p, Population.get(R.nextInt(POPSIZE)))))
            .collect(Collectors.toList());
            if (print) printListGenes(result, "recombination");
            Population.clear();
            Population.addAll(result);
          }
      }
      
      
      /**
       * Calls fitness() on the whole Population before printing, so listing can rebuild and run
       * every program and can end the run if a solution turns up. The printed fitness values are
       * those stored in myList.
       */
      private static void printListGenes(List<Gene> myList, String title)
      {
        //Update Fitness
        fitness(generation); 
        System.out.println("\n" + title);
        myList.stream().forEach((g) -> { System.out.println(g.genome + "-->" + g.fitness); });
                                         
      }
      
      
      
      /**
       * Order matters: fitness() must score the genes before reproduction() draws by fitness.
       * Mutation then leaves new genes at fitness 0 for the next generation to score.
       */
      private static void oneGeneration(int generation)
      {
          fitness(generation);
          reproduction();
          System.out.println("Reproduction done");
          mutation();
          System.out.println("Mutation done");
          recombination();
          System.out.println("Recombination done");
      }


      /**
       * Reads one field of NCHARS + 4 digits: NCHARS mantissa digits, a skipped digit at index
       * NCHARS, a sign digit at NCHARS+1 and two power digits after it. Mantissa digit j weighs
       * 10^(power-(j+1)). The sign digit only negates the exponent, so the value is never
       * negative. Example: mantissa 123000000000000, sign digit 2 and power digits 07 give power 1
       * and 1 + 0.2 + 0.03 = 1.23. With sign digit 3 the power is -1 and the result is 0.0123.
       */
      private static double recoverNumber(String s)
      {
          String k = s.substring(0, NCHARS);
          String sp = new StringBuilder().append(s.charAt(NCHARS+1)).toString();
          int sign = Integer.parseInt(sp);
          // 0--> + sign   1 -->negative sign
          sign = sign % 2;
          // The two digits give 00..99, and only their parity is kept.
          String powerAsString = s.substring(NCHARS + 2, NCHARS+4);
          int power = Integer.parseInt(powerAsString);
          //Power is reduced to 0 or 1
          power = power % 2;
          // With the sign applied, power is -1, 0 or 1, so results lie in [0,0.1), [0,1) or
          // [0,10).
          if (sign == 1) power = -power;
          double number = 0;
          for(int j = 0; j < NCHARS; j++)
          {
              char s3 = k.charAt(j);
              // Zero digits add nothing, so they are skipped.
              if (s3 != '0')
              {
              int l = Character.getNumericValue(s3);
              //Digit j has weight 10^(power - (j + 1))
              int q = j + 1;
              double number1 = l * Math.pow(10.0, power - q);
              number += number1;
              }
          }
          if (PRINTDECODENUMBER)
           {
              System.out.println("k = " + k);
              System.out.println("sign = " + sign);
              System.out.println("power = " + power);
              System.out.println("number = " + number);
           }
           return number;
      }
      
      
       /**
        * Cuts the genome into three fields of NCHARS + 4 = 19 digits: [0,19) for a, [19,38) for b
        * and the rest for c. Each field is decoded by recoverNumber, but c is then forced to 0, so
        * only a and b take part in the fit.
        */
       private static Coefficients decoder(String s)
      {
          if (PRINTALL)
          {
          System.out.println(" Individual =   = " + s);
          System.out.println("length of s  = " + s.length());
          }
          //Get aString
          String aString = s.substring(0, NCHARS + 4);
          if (PRINTALL) System.out.println("aString = " + aString);
          //Find its number value
          double aa = recoverNumber(aString);
          //Get bString
          String bString = s.substring(NCHARS + 4, 2 * NCHARS + 8);
          if (PRINTALL) System.out.println("bString = " + bString);
          //Find its number value
          double bb = recoverNumber(bString);
          //Get cString
          String cString = s.substring(2 * NCHARS + 8);
          if (PRINTALL) System.out.println("cString = " + cString);
          //Find its number value
          double cc = recoverNumber(cString);
          
          if (PRINTALL)
          {
            System.out.println("a as number at decoder = "+ aa);
            System.out.println("b as number at decoder = "+ bb);
            System.out.println("c as number = "+ cc);
          }
          cc = 0;
          Coefficients hf = new Coefficients(aa, bb, cc);
          return hf;
      }
      
      /**
       * Builds the winning program from the template with class name ApproxCumGaussBell and the
       * shared a, b, fileProcessed and achievedError values pasted in, then prints the source. It
       * then compiles the source in memory through RuntimeCompiler and invokes its static demo
       * method. It must run after fitness() has set those shared values for the winning gene.
       */
      private static void reportAnswer() 
      {
        String className = "ApproxCumGaussBell";
        String myCode = template;
        String invokedMethod = "demo";
        myCode = myCode.replace("ApproxCumStandardBell2", className);
        // Commenting out the package declaration puts the class in the default package, so the
        // bare className names it.
        myCode = myCode.replace("package Programs;", "//package Programs;");
        //Make template method demo() public
        myCode = myCode.replace("private static void demo()", 
                " public static void demo()");
        // Only the comment line //fileProcessed matches, so the index ends up as text inside that
        // comment.
        myCode = myCode.replace("fileProcessed", "fileProcessed = " + fileProcessed);
        myCode = myCode.replace("1.111", aValueAsString);
        myCode = myCode.replace("2.222", bValueAsString);
        myCode = myCode.replace("ERROR = 9.999", "ERROR = " + achievedError);
        System.out.println("Class = " + className);
        System.out.println("code = \n" + myCode);
        RuntimeCompiler rC = new RuntimeCompiler();
        rC.addClass(className, myCode);
        rC.compile(); 
        System.out.println("\n\nExecution:");
        //Invoke its method demo
        MethodInvocationUtils.invokeStaticMethod(rC.getCompiledClass(className), 
                    invokedMethod);
        
      }

      
      /**
       * Compiles and runs a generated program in child processes and collects the lines it prints
       * to standard output.
       */
      static class JavaCModule 
      {
          /**
           * Standard output lines of the last run, added only while addToCUMAPPROXSTRING is true
           * and cleared at the end of javacError.
           */
          List<String> CUMAPPROXSTRING = new ArrayList<>();
          boolean PRINT = false;
          boolean addToCUMAPPROXSTRING;
          
          /**
           * Reads the stream to its end, echoing each line when PRINT is set and storing it while
           * addToCUMAPPROXSTRING is set.
           */
          void printLines(String cmd, InputStream ins) throws Exception 
          {
              String line = null;
              BufferedReader in = new BufferedReader(new InputStreamReader(ins));
              while ((line = in.readLine()) != null) {
                 if (PRINT) System.out.println(line);
                 if (addToCUMAPPROXSTRING) 
                     CUMAPPROXSTRING.add(line);//Vector by vector
              }
          }


          /**
           * Starts the command, drains standard output and then standard error, then waits for the
           * process to end.
           */
          void runProcess(String command) throws Exception 
          {
            Process pro = Runtime.getRuntime().exec(command);
            printLines(command + " stdin:", pro.getInputStream());
            printLines(command + " stderr:", pro.getErrorStream());
            pro.waitFor();
           }
          
          /**
           * Like runProcess, but takes the command as an array and stores only the standard output
           * lines. The flag is cleared before reading standard error, so error text is never
           * parsed as numbers.
           */
          void runProcess2(String[] command) throws Exception 
          {
            Process pro = Runtime.getRuntime().exec(command);
            addToCUMAPPROXSTRING = true;
            printLines(Arrays.toString(command) + " stdin:", pro.getInputStream());
            addToCUMAPPROXSTRING = false;
            printLines(Arrays.toString(command) + " stderr:", pro.getErrorStream());
            pro.waitFor();
           }
          
          
          /**
           * Compiles ApproxCumGaussBell<i>, runs it with src/ on the class path, parses the first
           * N printed lines as doubles and returns their maximum error against the Simpson table.
           * Any exception is only reported by a message, and parsing still proceeds, so the result
           * depends on the run having printed at least N numeric lines.
           */
          double javacError(int i)
          {
            List<Double>  cumApproxDouble = new ArrayList<>();
            addToCUMAPPROXSTRING = false;
            String name = "ApproxCumGaussBell" + i;
            try {
              String command = "/usr/lib/jvm/java-8-oracle/bin/javac " + 
                  PATHTOPROJECT + "src/Programs/" + name + ".java";
              runProcess(command);

              // Compiler output is not collected; collection starts only for the run of the
              // program.
              addToCUMAPPROXSTRING = true;
              String[] Commands = new String[4];
              Commands[0] = "/usr/lib/jvm/java-8-oracle/bin/java";
              Commands[1] = "-cp";
              Commands[2] = PATHTOPROJECT + "src/";
              // The class is declared in package Programs, so it is named with that prefix and
              // found under src/.
              Commands[3] = "Programs." + name;
              runProcess2(Commands);
            }
              catch(Exception e)
            { 
                throw new IllegalStateException("Error detected in the javac module", e);
            }
              
              
              if (PRINTALL)
              {
              System.out.println("\n\nRecovered data as STRINGS Java class " + i );
              for (int j = 0; j < N; j++)
              {
                System.out.println(CUMAPPROXSTRING.get(j));
              }
              }
              for (int j = 0; j < N; j++)
              {
                cumApproxDouble.add (Double.parseDouble(CUMAPPROXSTRING.get(j)));
              }
              
               double error = findMaxError(cumApproxDouble);
              if (PRINTALL) System.out.println("Error of approx at javacError() = " + error );
             
              CUMAPPROXSTRING.clear();
              cumApproxDouble.clear();
              return error;
          }
      }
      
         
      
      /**
       * SimpsonRule must run before any error is computed. The loop has no exit of its own; it
       * ends when fitness() finds a gene below allowedError and calls System.exit.
       */
      public static void main(String[] args) throws FileNotFoundException {
            
            SimpsonRule();
            title(N);
            createPop(STRINGLENGTH);
            System.out.println("Running... ");
             //Begin loop of generations of strings
             go = true;
             generation = 1;
             while(go)
              {
                System.out.println("Gen = " + generation);
                oneGeneration(generation);  //GA evolves 
                //successful exeecution ends here
                generation += 1;
                }
            }
  
  
}
