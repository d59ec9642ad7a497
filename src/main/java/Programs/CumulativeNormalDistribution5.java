/*
 * Fits the curve h(z) = 1/(1 + e^-(a z + b z^3)) to the standard normal cumulative distribution on
 * [0, ZMAX], using a genetic algorithm over digit strings. main first tabulates the target with
 * Simpson's rule into CUMSIMPSONRULE, then builds a random population and loops through
 * generations of fitness, reproduction, mutation and recombination. Fitness decodes each genome
 * into coefficients and writes a Java source from the template. It compiles and runs that source
 * as external processes and reads back the N printed values to find the largest absolute error.
 * The statics aValueAsString, bValueAsString, fileProcessed and achievedError carry the current
 * candidate from fitness into reportAnswer, which compiles the winner in memory, runs its demo and
 * lets the program exit.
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
Simpson's rule computes the cumulative normal distribution.
A genetic algorithm fits the parametric function
    h(z) = 1/( 1 + e^-(Az + Bz^3 + Cz^5))
to it.
GOAL = Find A, B and C for the best fit to the real cumulative function
*/
public class CumulativeNormalDistribution5 {

    private static final double PI = Math.PI;
    
    
    /**
     * Holds the coefficients decoded from a genome; decoder always sets c to 0.0, so only a and b
     * vary between candidates.
     */
    private static class Coefficients {
        double a;
        double b;
        double c;

        Coefficients(final double valueA, final double valueB, final double valueC) {
            this.a = valueA;
            this.b = valueB;
            this.c = valueC;
        }

        /**
         * Copies field by field; the fields are plain doubles, so the copy shares no state with
         * other.
         */
        Coefficients(Coefficients other) {
            this.a = other.a;
            this.b = other.b;
            this.c = other.c;
        }
        /**
         * Prints on one line with no trailing newline; it is called only when PRINTDECODENUMBER is
         * on.
         */
        static void print(Coefficients coefficients ) {
            System.out.print(" a  = " + coefficients.a);
            System.out.print(" b  = " + coefficients.b);
            System.out.print(" c  = " + coefficients.c);
        }
    }
    
    
    /**
     * A population member: genome is a STRINGLENGTH-digit string that decoder splits into three
     * coefficient fields. fitness holds 1/(1+error^2) after fitness() and a rescaled value after
     * rescaleFitness().
     */
    static class Gene {
        String genome;
        double fitness;

        Gene(final String genome, int initialFitness) {
            this.genome = genome;
            this.fitness = initialFitness;
        }

        /**
         * Genes made by mutation and recombination start at 0 here, so they must be rescored,
         * which oneGeneration does first.
         */
        Gene(final String genome) {
            this.genome =  genome;
            this.fitness =  0;
        }
    }

    /**
     * Target table filled once by SimpsonRule: entry i is 0.5 plus the area under the bell from 0
     * to i*ZMAX/N, so entry 1000 holds the value at z = 1. It receives N+2 entries, and only the
     * first N are compared.
     */
    private static List<Double> CUMSIMPSONRULE = new ArrayList<>();

    //Calculations are done for z in (0, ZMAX) z will be always positive
    private static final int ZMAX = 4;
    //Number of sample points : 
    private static final int N = 1000 * ZMAX;

    /**
     * Decimal text of a and b for the gene last decoded in fitness. makeFile and reportAnswer
     * paste these into the template, so reportAnswer must run right after the winning gene sets
     * them.
     */
    private static String aValueAsString;
    private static String bValueAsString;
    
     //The values reported if an approximation is found, i.e. if an error smaller than 
     //the allowed one is found.
    
    private static double allowedError = 0.07;
    
    /**
     * Text of the winning error, written into the ERROR constant of the reported program.
     */
    private static String achievedError;
   

    //Second level debugging printing
    private static boolean PRINTALL = false;
    //Third level debugging printing to debug the decoder utility
    private static final boolean PRINTDECODENUMBER = false;

    /**
     * Gates recombination(); while it is false, recombination leaves the population as it is.
     */
    private static boolean solvedByEvolution = false;

    // +++++++++++++++++++++++++++LANGUAGE OF THE StringS OF THE POPULATION
    //digits '0', '1', ... '9'
    
    //Mutation rate
    private static final double MUTATIONRATE = 0.2;

    //Recombination rate
    private static final double RECOMBINATIONRATE = 0.50;

    //The  COLLECTION OF STRINGS IS THE POPULATION
    private static List<Gene> Population;

    /**
     * A single unseeded generator is shared by string creation, mutation rolls, selection draws
     * and recombination pairing, so results differ from run to run.
     */
    private static final Random R = new Random();
    //Number of chars of every number of the structure
    private static int NCHARS = 15;
    //Length of every string of the POPULATION
     private static final int STRINGLENGTH = 57;
        
    //number of individuals in the population
    private static final int POPSIZE = 8;
    
    private static final int MAXPOWER = 2;
   

    /**
     * main loops while this is true; nothing in this class clears it, so the run ends through
     * System.exit in fitness.
     */
    private static boolean go;
    //number of generation, i.e, of a cicle through all evolutive library
    private static int generation;

    /**
     * When true, createPop, mutation and recombination print gene lists, and each print rescores
     * the population by compiling and running every candidate.
     */
    private static boolean print = false;

    /**
     * Accumulator for mutateGene and rec; it is a static field because their lambdas cannot assign
     * a local variable.
     */
    private static String outputString;
    
    /**
     * Index of the candidate being evaluated, as text; reportAnswer stamps it into the marker
     * comment of the reported source.
     */
    private static String fileProcessed;

  
    /**
     * Raw fitness range found by rescaleFitness and read by fitnessRenormalized.
     */
    private static double max;
    private static double min;

   

    /**
     * Redraws a digit when the roll is below MUTATIONRATE, so about 20% of positions are redrawn,
     * and a redraw can return the same digit.
     */
    private static final BiFunction<Character, Double, Character> MUTANT
            = (ch, roll) -> {

                if (roll < MUTATIONRATE) {
                    return randomDigit();
                } else {
                    return ch;
                }
            };
    
    /**
     * Three-argument counterpart of Function; andThen rejects a null after when composing rather
     * than at the first call.
     */
    @FunctionalInterface
    interface TriFunction<A, B, C, R> {

        R apply(A a, B b, C c);

        default <V> TriFunction<A, B, C, V> andThen(
                Function<? super R, ? extends V> after) {
            Objects.requireNonNull(after);
            return (A a, B b, C c) -> after.apply(apply(a, b, c));
        }

    }

    /**
     * Curried as ch1 -> ch2 -> roll so that rec can apply one argument at a time. A roll below
     * RECOMBINATIONRATE (0.5) keeps ch1, otherwise ch2, giving each parent even odds at every
     * position.
     */
    private static final Function<Character, Function<Character, Function<Double, Character>>> RECOMBINANT
            = ch1
            -> ch2
            -> roll -> {
                if (roll < RECOMBINATIONRATE) {
                    return ch1;
                } else {
                    return ch2;
                }
            };
    
     //Source of the generated approximation programs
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
     * Root of the project tree: makeFile writes under its src/Programs folder and javacError uses
     * its src folder as the classpath. It must end with a separator because paths are built by
     * plain concatenation.
     */
    private static final String PATHTOPROJECT ="/home/user/workspace/project/";
            

    private static void title(long N) {
        System.out.println( "cum = 0.5 + Area under  the standardized bell in within zero and z." );
        
        System.out.println("That area is calculated by Simpson's rule");
       
        System.out.println("with " + N + " divisions " + "in within 0 and " + ZMAX);
        System.out.println("A genetic algorithm calculates ");
        System.out.println("the optimal parameters of the given family");
        System.out.println("that best fit the cumulative function.");
    }

    /**
     * Standard normal density 1/sqrt(2π)·e^(-z²/2); at z = 0 it is about 0.3989.
     */
    private static Function<Double, Double> zDensity
            = (Double z)
            -> (1 / Math.pow(2 * PI, 0.5))
            * Math.exp(-(z * z) / 2);

    //Simpson's rule: cumulative values 0.5 + integral of the bell from 0 to z
    
    private static void SimpsonRule() {
        // Simpson's rule needs an even count of subintervals, so the step spans 2N of them. With N
        // = 4000, h = 4/8000 = 0.0005, and each panel covers 2h = 0.001.
        double Nr = N * 2.0;

        final double a = 0; 

        final double b = ZMAX; 

        final double h = (b - a) / Nr;
                
        // Starts at 0.5 because the bell is symmetric, so half the probability lies below 0; entry
        // 0 is the value at z = 0.
        double sum = 0.5;
        CUMSIMPSONRULE.add(sum);
        // Each pass adds one panel over [j*h, (j+2)*h], so after k panels the sum is the
        // cumulative value at z = k*ZMAX/N. That is the same grid used by findMaxError and by the
        // generated programs. The last panels run past ZMAX and are never read.
        for (int j = 0; j <= 2 * N; j += 2) {
            sum += (h / 3) * (zDensity.apply(j * h)
                    + 4 * zDensity.apply((j + 1) * h) + zDensity.apply((j + 2) * h));
            CUMSIMPSONRULE.add(sum);
        }

    }

    private static Function<Double, Double> zP3 = (Double z) -> z * z * z;

    private static Function<Double, Double> zP5 = (Double z) -> z * z * z * z * z;

    @FunctionalInterface
    interface Function4<A, B, C, Z, R> {

        R apply(A a, B b, C c, Z z);
    }

    /**
     * Logistic curve of the odd polynomial a z + b z^3 + c z^5. At z = 0 it is exactly 0.5,
     * matching entry 0 of the table, and with positive coefficients it rises toward 1.
     */
    private static Function4< Double, Double, Double, Double, Double> hFunction
            = (Double a, Double b, Double c, Double z)
            -> 1 / (1 + Math.exp(-(a * z + b * zP3.apply(z) + c * zP5.apply(z))));

    /**
     * Evaluates the candidate in this JVM with the same formula that the generated fApprox uses.
     */
    private static double fitting(double z, Coefficients coefficients) {
        double a = coefficients.a;
        double b = coefficients.b;
        double c = coefficients.c;
        double f = hFunction.apply(a, b, c, z);
        return f;
    }

    /**
     * Largest absolute gap over the grid points z = i*ZMAX/N for i below N, computed in this JVM.
     * fitness calls it only for debug output; the scored error comes from the external run.
     */
    private static double findMaxError(Coefficients coefficients) {
        double maxError = 0.0;
        double Nr = N;
        double h = ZMAX / Nr;
        for (int i = 0; i < N; i++) {
            double z = i * h;
            double hz = fitting(z, coefficients);
             // Table index i and z = i*h name the same point because both step by ZMAX/N.
             double error = CUMSIMPSONRULE.get(i) - hz;
             double errorAbs = Math.abs(error);
            if (errorAbs > maxError) {
                maxError = errorAbs;
            }
        }
        return maxError;
    }
    
     /**
      * Same maximum-gap measure, applied to values read from a generated program's output.
      * cumApprox must hold at least N entries in grid order, or get throws.
      */
     private static double findMaxError(List<Double> cumApprox) {
        double maxError = 0.0;
        double Nr = N;
        double h = ZMAX/Nr;
        for(int i = 0; i < N; i++)
        {
            double z = i*h;
            double error = CUMSIMPSONRULE.get(i) - cumApprox.get(i);
            double errorAbs = Math.abs(error);
            if (PRINTALL)
                System.out.println(i + " z = " + z + 
                    " Cum  True value =" + CUMSIMPSONRULE.get(i) +
                    " Cum  Aprox value =" + cumApprox.get(i) +
                    " Error =   " +  errorAbs) ;

            if (errorAbs > maxError)
                maxError = errorAbs;
        }
        return maxError;
    }

    


    //Mutation
    private static char randomDigit() {
        // Gives a uniform digit '0' to '9' by offsetting the character code of '0'.
        char ch = (char) ('0' + R.nextInt(10));
        return ch;
    }

    /**
     * Every character is a digit, which recoverNumber relies on when it parses the sign and
     * exponent with Integer.parseInt.
     */
    private static String generateString(int STRINGLENGTH) {
        String individual = "";
        // Program individuals are strings of length = STRINGLENGTH
        // Digits are random

        for (int j = 0; j < STRINGLENGTH; j++) {
            char c = randomDigit();
            String s = "" + c;
            individual = individual + s;
        }
        return individual;
    }
    
    /**
     * Writes the candidate as ApproxCumGaussBell<i>.java, and because the writer is opened without
     * append, it replaces the file from the previous generation. Only 1.111, 2.222 and the class
     * name are substituted; C stays 0.0, consistent with decoder.
     */
    private static void makeFile(int i, String aValue, String bValue)
    {
        // Double.toString can give scientific form such as 1.0E-4, which is still a valid Java
        // double literal.
        String myCode = template.replace("1.111", aValue);
        myCode = myCode.replace("2.222",bValue);
        // replace changes every occurrence, so the header and closing comments also carry the new
        // class name.
        myCode = myCode.replace("ApproxCumStandardBell2",
                "ApproxCumGaussBell"+i);

        final File myFile = new File(PATHTOPROJECT + "src/Programs/"  + 
                "ApproxCumGaussBell" + i + ".java");
       
        // try-with-resources closes the writer before javacError compiles the file. A write
        // failure is logged and rethrown, so no stale file is compiled in its place.
        try (FileWriter myWriter = new FileWriter(myFile, false)) {
            myWriter.write(myCode);
            if (PRINTALL)
                System.out.println("code at makeFile() = \n" + myCode );
        } catch (IOException ex) {
                Logger.getLogger(CumulativeNormalDistribution3.class.getName()).
                log(Level.SEVERE, null, ex);
                throw new UncheckedIOException(ex);

            }
    }

    // Creates a random gene
    private static Gene generateGene(int STRINGLENGTH, int i) {

        // Decoding here also refreshes aValueAsString and bValueAsString, which fitness overwrites
        // for every gene it scores.
        String s = generateString(STRINGLENGTH);

        Coefficients coefficients = decoder(s);
        aValueAsString = Double.toString(coefficients.a);
        bValueAsString = Double.toString(coefficients.b);
        
        Gene gene = new Gene(s);
        return gene;
    }

    //Population creation
    private static void createPop(int STRINGLENGTH) {
        // Resets the counter and replaces any previous population with POPSIZE fresh genes of
        // fitness 0.
        generation = 0;
        Population = new ArrayList<>();
        IntStream.range(0, POPSIZE).
                forEach(i -> Population.add(generateGene(STRINGLENGTH, i)));

        if (print) printListGenes(Population,  "Created population");
    }

    /**
     * Scores genes one after another: decode, write the source, run javac and java, then compare
     * the printed values with the Simpson table. Because the loop is sequential, gene i's file and
     * the shared strings are set before that gene is compiled. The first gene below allowedError
     * is reported and the program exits, so later genes go unscored.
     */
    private static void fitness(int generation) {
        // Forces debug output off for the scoring loop, whatever earlier code set.
        PRINTALL = false;
                
        IntStream.range(0, POPSIZE).forEach(i -> {
            
            if (PRINTALL) System.out.println("i = " + i);
            Coefficients coefficients = decoder(Population.get(i).genome);
        
            aValueAsString = Double.toString(coefficients.a);
            bValueAsString = Double.toString(coefficients.b);
            
            if (PRINTALL) {
                System.out.println("Gene.s, a and b = \n" + Population.get(i).genome + 
                        "   " + aValueAsString + "   " + bValueAsString);
                
                System.out.println("Max Error for given parameters = " + 
                            findMaxError(coefficients));
            }
        
            // File index i must match the index javacError compiles and runs next.
            makeFile(i, aValueAsString, bValueAsString); 
            JavaCModule javaC = new JavaCModule();
            // Kept for reportAnswer, which writes this index into the reported source.
            fileProcessed =  new Integer(i).toString();
            
            double error = javaC.javacError(i); 
            
            System.out.println("i = " + i + "  Error at fitness  = "+ error);
            
            // The test runs before fitness is stored, while the shared strings still describe this
            // gene, so reportAnswer reports the winner.
            if (error < allowedError) {
                achievedError = Double.toString(error);
                System.out.println("\nGeneration = " + generation + " SOLUTION FOUND"); 
                System.out.println("Error = " +  error);
                System.out.println("Solution, a and b = \n" + 
                    Population.get(i).genome + "   " +
                        aValueAsString + "   " + bValueAsString);
                reportAnswer();
                 System.exit(0);
            }
        
             // Maps error into (0, 1]: error 0 gives 1, error 0.5 gives 0.8, and error 1 gives
             // 0.5, so smaller errors score higher.
             double v = 1.0 / (1.0 + error * error);
             Population.get(i).fitness = v;
            if (PRINTALL) System.out.println();
        });
        PRINTALL = false;
        System.out.println("Fitness done");
    }

    /**
     * Used when every gene ties, giving each the same weight of 1.
     */
    private static Gene fitnessOne(Gene gene) {
        gene.fitness = 1;
        return gene;
    }

    private static Gene fitnessRenormalized(Gene gene) {

        // Shifts and scales by the spread max - min into [0, 1]. With fitnesses 0.5 and 0.8 the
        // spread is 0.3, so 0.5 becomes 0 and 0.8 becomes 1; rescaleFitness guarantees a nonzero
        // spread.
        gene.fitness = (gene.fitness - min) / (max - min);
        return gene;
    }

    /**
     * The sentinels 100000 and -10000 lie far outside the raw range (0, 1], so the first gene
     * always replaces both.
     */
    private static void rescaleFitness() {
        min = 100000.0;
        max = -10000.0;
        for (int j = 0; j < POPSIZE; j++) {
            if (Population.get(j).fitness > max) {
                max = Population.get(j).fitness;
            }
            if (Population.get(j).fitness < min) {
                min = Population.get(j).fitness;
            }
        }
        List<Gene> result = new ArrayList<>();
        // A zero spread cannot be divided by, so that case gets a flat value of 1.
        if (max - min == 0) {
            // map runs only for its side effect of filling result, and the collected list is
            // discarded. The same Gene objects are re-added in the same order.
            Population.stream().
                    map(gene -> result.add(fitnessOne(gene))).
                    collect(Collectors.toList());
            Population.clear();
            Population.addAll(result);
        } else {
            Population.stream().
                    map(gene -> result.add(fitnessRenormalized(gene))).
                    collect(Collectors.toList());
            Population.clear();
            Population.addAll(result);
        }
    }

    /**
     * Draws random indexes and accepts each with probability equal to its fitness until POPSIZE
     * genes are kept; a gene can be chosen several times.
     */
    private static void reproduction() {
        if (PRINTALL)
        System.out.println("Reproduction");
        
        // Rescaling must come before the draws. Afterwards the best gene has fitness 1 and is
        // always accepted, and the worst has 0 and never is.
        rescaleFitness();

        List<Gene> result = new ArrayList<>();

        int counter = 0;
        
        Coefficients coeff;
        if (PRINTALL)
        System.out.println("Entering while at reproduction");
        while (counter < POPSIZE) {

            int i = R.nextInt(POPSIZE);
            if (PRINTALL)
                System.out.println(Population.get(i).fitness + " = Fitness of " + i );
            double p = R.nextDouble();
            if (p < (Population.get(i).fitness)) {
                if (PRINTALL) System.out.println("Reproduction  of " + i);
                // Repeat picks add the same Gene object, which is acceptable because mutation next
                // replaces every gene with a new Gene.
                result.add(Population.get(i));
                    
               // This decode only feeds the optional PRINTDECODENUMBER trace.
               coeff = decoder(Population.get(i).genome);
               if (PRINTDECODENUMBER) Coefficients.print(coeff);
                counter++;
            }
        }
        Population.clear();
        Population.addAll(result);
    }

    /**
     * Rolls once per character and returns a new Gene with fitness 0, leaving the input gene
     * unchanged.
     */
    private static Gene mutateGene(Gene gene) {
        outputString = "";
        gene.genome.chars().forEach(
                i -> outputString = outputString
                + MUTANT.apply((char) i, R.nextDouble()));
        return new Gene(outputString);
    }

    /**
     * Replaces every gene with its mutated copy, keeping population size and order.
     */
    private static void mutation() {
         if (print) System.out.println("\nMutation in action");
        List<Gene> result = new ArrayList<>();
        Population.stream().
                map(gene -> result.add(mutateGene(gene))).
                collect(Collectors.toList());
        if (print) printListGenes(result, "mutation()");
        Population.clear();
        Population.addAll(result);
    }

    /**
     * Builds a child one position at a time, taking each digit from one or two with even odds. two
     * must be at least as long as one, which holds because every genome has STRINGLENGTH digits.
     */
    private static Gene rec(Gene one, Gene two) {
        outputString = "";
        IntStream.range(0, one.genome.length())
                .forEach(i -> outputString = outputString
                + RECOMBINANT.apply(one.genome.charAt(i))
                .apply(two.genome.charAt(i))
                .apply(R.nextDouble()));
        return new Gene(outputString);
    }

    private static void recombination() {
        // Pairs each gene with a partner drawn at random from the current population, possibly
        // itself. All partners are read before the population is cleared.
        if (solvedByEvolution) {
            List<Gene> result = new ArrayList<>();
            Population.stream().
                    map(p -> result.add(rec(p, Population.get(R.nextInt(POPSIZE)))))
                    .collect(Collectors.toList());
            if (print) printListGenes(result, "recombination");
            Population.clear();
            Population.addAll(result);
        }
    }

   
    private static void printListGenes(List<Gene> myList, String title) {
        // fitness rescores Population rather than myList, compiling and running every candidate,
        // and it can end the program if a solution appears.
        fitness(generation);
        System.out.println("\n" + title);
       myList.stream().forEach((g) -> 
               System.out.println(g.genome + "-->" + g.fitness));
    }

    /**
     * fitness must run first because reproduction selects on the scores, and the previous
     * generation's mutation and recombination left genes at fitness 0.
     */
    private static void oneGeneration(int generation) {
        
        fitness(generation);
       reproduction();
        System.out.println("Reproduction done");
        mutation();
        System.out.println("Mutation done");
        recombination();
        System.out.println("Recombination done");
        
    }

    //Decoder
    private static double recoverNumber(String s) {
      //ascii digits of the mantissa
        String digits = s.substring(0, NCHARS);
        // The character after the next one has the sign of the exponent
        String signDigit = "" + s.charAt(NCHARS + 1);
        // Each field has NCHARS + 4 = 19 digits: 15 mantissa digits, one skipped digit, a sign
        // digit and two exponent digits. An odd sign digit makes the exponent negative.
        int sign = Integer.parseInt(signDigit);
        // We need 1 or 0 for + or -
        sign = sign % 2;
        //ascii digits for the exponent
        String powerAsString = s.substring(NCHARS + 2, NCHARS + 4);
        
        // Two digits give 0 to 99, reduced mod 2 to 0 or 1, so with the sign the scale is 10^-1,
        // 10^0 or 10^1.
        int power = Integer.parseInt(powerAsString);
        //mod 2: the translator routine produces any number
        power = power % 2;
        
        if (sign == 1) power = - power;
        
        double number = 0.0;
        //Number translation from digits to double
        for (int j = 0; j < NCHARS; j++) {
            char s3 = digits.charAt(j);
            // Zero digits add nothing, so they are skipped.
            if (s3 == '0') continue;
            int digit = Character.getNumericValue(s3);
            
            //A constant (1) added not to destroy significance 
            //due to constant zeros to the right.
            int position = j + 1;
            
            // Digit j carries weight 10^(power - j - 1). With power 1 and a mantissa of 123
            // followed by zeros, the sum is 1 + 0.2 + 0.03 = 1.23, so results always lie in [0,
            // 10).
            double number1 = digit * Math.pow(10, power - position);
            number = number + number1;
        }
        return number;
    }

    /**
     * Splits the genome into three 19-character fields, [0,19), [19,38) and [38, end), and decodes
     * each one. The genome needs at least 57 characters, or recoverNumber's substring calls throw.
     */
    private static Coefficients decoder(String s) {
        
        if (PRINTALL) {
            System.out.println(" Individual =   = " + s);
            
            System.out.println("length of s  = " + s.length());
        }
        
        String aString = s.substring(0, NCHARS + 4);
         if (PRINTALL)
        System.out.println("aString = " + aString);
        
        double aa = recoverNumber(aString);
        
        String bString = s.substring(NCHARS + 4, 2 * NCHARS + 8);
        if (PRINTALL)
        System.out.println("bString = " + bString);
        
        double bb = recoverNumber(bString);
        
        // The c field is still parsed, so its digits must be well formed, but its value is
        // discarded below.
        String cString   = s.substring(2 * NCHARS + 8);
        if (PRINTALL)
        System.out.println("cString = " + cString);
        
        double cc = recoverNumber(cString);

         if (PRINTALL) {
             System.out.println("a as number at decoder = " 
                     + aa);
             System.out.println("b as number at decoder = " 
                     + bb);
             System.out.println("c as number = " 
                     + cc);
         }
        
       //c is fixed at zero
        cc = 0.0;
      
        Coefficients coefficients = new Coefficients(aa, bb, cc);
         
        return coefficients;
    }
    
   
    /**
     * Builds a standalone copy of the winning program from the template and runs its demo in this
     * JVM. It reads aValueAsString, bValueAsString, fileProcessed and achievedError, so it only
     * makes sense right after fitness has set them for the winner.
     */
    private static void reportAnswer() {
        String className = "ApproxCumGaussBell";
        String myCode = template;
                
        String invokedMethod = "demo";
        myCode = myCode.replace("ApproxCumStandardBell2", className);
        // Without a package line, the compiled class's full name is just className, which matches
        // the lookup below.
        myCode = myCode.replace("package Programs;", "//package Programs;");
        myCode = myCode.replace("private static void demo()", " public static void demo()");
        // Turns the marker comment //fileProcessed into a record of the winning candidate's index.
        myCode = myCode.replace("fileProcessed", "fileProcessed = "+ fileProcessed);
        myCode = myCode.replace("1.111", aValueAsString);
        
        myCode = myCode.replace("2.222",bValueAsString);
        
        // ERROR takes the achieved error, so demo's check at z = 1 uses the real tolerance.
        myCode = myCode.replace("ERROR = 9.999","ERROR = " + achievedError);

        System.out.println("Class = " + className);
        System.out.println("code = \n" +  myCode); 

        // Compiles in memory, whereas fitness uses external javac and java processes.
        RuntimeCompiler rC = new RuntimeCompiler();
        rC.addClass(className, myCode);
        rC.compile();
        System.out.println("\n\nExecution:");
        MethodInvocationUtils.invokeStaticMethod(rC.getCompiledClass(className), invokedMethod);
    }
    
    
    /**
     * Runs the external javac and java processes for one candidate and collects its printed lines.
     * fitness creates a fresh instance for each gene, so collected lines never mix between
     * candidates.
     */
    static class JavaCModule {

        /**
         * Standard output lines of the candidate, filled only while addToCUMAPPROXSTRING is true.
         */
        List<String> CUMAPPROXSTRING = new ArrayList<>();
        boolean PRINT = false;
        boolean addToCUMAPPROXSTRING;

        /**
         * Reads the stream to its end, echoing when PRINT is set and collecting when the flag is
         * set; name is only a label and is never printed.
         */
        void printLines(String name, InputStream ins) throws Exception {
            String line = null;
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(ins));
            while ((line = in.readLine()) != null) {
                if (PRINT) System.out.println(line);
                if (addToCUMAPPROXSTRING) CUMAPPROXSTRING.add(line);
            }
        }

        /**
         * Drains standard output fully, then standard error, then waits for the process to exit.
         */
        void runProcess(String command) throws Exception {
            Process pro = Runtime.getRuntime().exec(command);
            printLines(command + " stdin:", pro.getInputStream());
            printLines(command + " stderr:", pro.getErrorStream());
            pro.waitFor();
        }
        
        /**
         * Collects only standard output, which holds the N values the generated main prints;
         * standard error is drained but not collected.
         */
        void runProcess2(String[] command) throws Exception {
            Process pro = Runtime.getRuntime().exec(command);
            addToCUMAPPROXSTRING = true;
            printLines(Arrays.toString(command) + " stdin:", pro.getInputStream());
            addToCUMAPPROXSTRING = false;
            printLines(Arrays.toString(command) + " stderr:", pro.getErrorStream());
            pro.waitFor();
        }

        /**
         * Compiles and runs ApproxCumGaussBell<i>, parses the first N output lines as doubles and
         * returns their largest gap from the Simpson table. A failing compile or run is only
         * printed, and with fewer than N collected lines the parsing loop throws
         * IndexOutOfBoundsException.
         */
        double javacError(int i) {
            List<Double> cumApproxDouble = new ArrayList<>();
            
            // Keeps compiler messages out of the collected lines.
            addToCUMAPPROXSTRING = false;
            
            String name = "ApproxCumGaussBell" + i;
             try {
                 // exec(String) splits the command on whitespace, so the extra spaces do no harm,
                 // but a path containing spaces would be split into separate arguments.
                 runProcess("/usr/lib/jvm/java-8-oracle/bin/javac " + 
                        "   " + PATHTOPROJECT + "src/Programs/" + name + ".java");
                 
                 addToCUMAPPROXSTRING = true;
                 
                 String[] Commands = new String[4];
                               
                 Commands[0] = "/usr/lib/jvm/java-8-oracle/bin/java";
                 Commands[1] = "-cp";
                 // javac without -d leaves the class beside its source, so the src folder as
                 // classpath resolves Programs.name.
                 Commands[2] = PATHTOPROJECT + "src/";
                 Commands[3] = "Programs." + name;
                 
                 runProcess2(Commands);

             } catch (Exception e) {
                 throw new IllegalStateException("Error detected in the javac module", e);
             }
             if (PRINTALL) {
                 System.out.println("\n\nRecovered data as STRINGS Java class " 
                        + i);
                 for (int j = 0; j < N; j++) 
                    System.out.println(CUMAPPROXSTRING.get(j));
             }

             // Each printed line is one value in grid order, matching CUMSIMPSONRULE index for
             // index.
             for (int j = 0; j < N; j++) 
                 cumApproxDouble.add(Double.parseDouble(CUMAPPROXSTRING.get(j)));
             
             double error  = CumulativeNormalDistribution5.findMaxError(cumApproxDouble);
             
             if (PRINTALL) System.out.println
                    ("Error of approx at javacError() = " + error);
             // Local cleanup only; the instance is discarded after this call.
             CUMAPPROXSTRING.clear();
             cumApproxDouble.clear();
             return error;
                 
        }
    }

    
  
    public static void main(String[] args) throws FileNotFoundException {
        
        // The Simpson table must be built before any scoring, because findMaxError reads it.
        SimpsonRule();
        title(N);
                      
        // createPop sets generation to 0, and main then starts counting from 1.
        createPop(STRINGLENGTH);
        System.out.println("Running... ");
        go = true;
        generation = 1;
        // The run ends only when fitness finds an error below allowedError and calls System.exit,
        // or when an exception escapes.
        while (go) {
            System.out.println("Gen = " + generation);
            oneGeneration(generation);
            generation++;
        }
    }
}
