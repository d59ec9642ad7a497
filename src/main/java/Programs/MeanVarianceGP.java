/*
 * Searches by genetic programming for a one-line Java statement that prints the size of the DATA
 * array in a fixed template. Each individual is a string of letters, and each letter maps to a
 * code fragment. main creates a random population and then loops through generations. Each
 * generation scores every individual by writing it into the template as a source file, compiling
 * and running it in a separate JVM, and comparing its standard output with the expected text. It
 * then resamples, mutates and optionally recombines the population. The shared static Population
 * list is rebuilt in place by each step, and the program ends through System.exit when an
 * individual produces the expected output.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class MeanVarianceGP {
//This code implements a genetic programming (GP) to reach a goal set by the user,
//expressed by the desired number of data of the final program. An alphabet defines the
//genes (A = 0; B = 1; C = 2; D = 3 ...)
//This program does not stops until. . .
//The goal is reached.
//Strings of fixed size represent chromosomes.
//The genetic code of this GP can be changed by the programmer: Change ALPHABET
//and CODESTRING as needed.
//The initial population is made of random strings.
//The user also gives the template with the right margins.

   static class Gene {

        /**
         * Genome as letters from ALPHABET; translation() turns it into source code.
         */
        String s;
        /**
         * 1 / (1 + error²) after fitness(), rescaled to at least 1 by rescaleFitness(), and reset
         * to 0 in the new Genes made by mutation or recombination.
         */
        double fitness;

        Gene(String code, int score) {
            s = code;
            fitness = score;
        }

        Gene(String code) {
            s = code;
            fitness = 0;
        }
    }     
            

    /**
     * javacError() only returns 0 or 1, so this threshold accepts only an error of 0.
     */
    private static double allowedError = 0.07;
    /**
     * fitness() forces this back to false at its start and end.
     */
    private static boolean PRINTALL = false;                            //Print details when true.
    private final static boolean PRINTDECODENUMBER = false;
    /**
     * Recombination runs only while this is true; it starts false.
     */
    private static boolean solvedByEvolution = false;
    /**
     * Per-character probability that MUTANT swaps a character for a random letter.
     */
    final private static double MUTATIONRATE = 0.2;                     //Mutation rate
    /**
     * RECOMBINEOPTIONAL keeps the first parent's character when the draw is below this value.
     */
    final private static double RECOMBINATIONRATE = 0.5;                //Recombination rate
    /**
     * Shared by every step; each step collects a new list and then clears and refills this same
     * list.
     */
    private static List<Gene> Population;                               //List containing the Population, where each individual is made of strings.
    private static final Random R = new Random();                       //Required for randomization
    /**
     * Also fixes how many source files exist, one per index: EXPERIMENTALFILE + 0 to
     * EXPERIMENTALFILE + 7.
     */
    private static final int POPSIZE = 8;                               //Size of Population
    /**
     * Never set to false here, so the main loop ends only through System.exit in fitness().
     */
    private static boolean go;                                          //Is program still evolving?
    private static int generation;                                      //Number of generations so far
    private static boolean print = false;                               //Print after each generation = true.
    /**
     * Shared accumulator for the lambdas in mutateGene() and rec(), because a lambda cannot
     * reassign a captured local variable.
     */
    private static String outputString;

    /**
     * Written by rescaleFitness() and read by fitnessRenormalized(), so they are valid only during
     * a rescale.
     */
    private static double max, min;                                     //Extremes of the fitness

//******************************************************************Methods that allow GP **************
    private final static BiFunction<Character, Double, Character> MUTANT = (ch, p) -> p < MUTATIONRATE ? randomChar() : ch;

    /**
     * Three-argument function type; andThen feeds the result of apply into after, so apply(a, b,
     * c) becomes after.apply(apply(a, b, c)).
     */
    @FunctionalInterface
    interface TriFunction3<A, B, C, R> {

        R apply(A a, B b, C c);

        default <V> TriFunction3<A, B, C, V> andThen(Function<? super R, ? extends V> after) {
            Objects.requireNonNull(after);
            return (A a, B b, C c) -> after.apply(apply(a, b, c));
        }
    }

    /**
     * Curried chooser: with p below RECOMBINATIONRATE it yields a, otherwise b.
     */
    private final static Function<Character, Function<Character, Function<Double, Character>>> RECOMBINANT
            = a -> b -> p
            -> p < RECOMBINATIONRATE ? a : b;

    /**
     * Like RECOMBINANT, but an empty b falls back to a, so a child never gets a missing character
     * when the second parent is shorter.
     */
    private final static Function<Character, Function<Optional<Character>, Function<Double, Character>>> RECOMBINEOPTIONAL
            = a -> b -> p
            -> p < RECOMBINATIONRATE ? a : b.orElse(a);

//**************************************************************************************************************************

    /**
     * Template
     */
    private static String template =
        "\n" + "//Program  MeanVarianceGP\n" + "//This program reports the number of data.\n" + "\n"
              + "package Programs;\n\n" + "public class MeanVarianceGP {\n" + "\n"
              + "      private static final int DATA[] = {1, 5, 2, 4, 7, 8, 9, 5, 6, 3, 5};\n" + "    \n"
              + "    private static void NumberOfData()\n" + "    {\n" + "        //AddCodeHere  \n"
              + "    }\n" + "\n"
              + "    public static void main(String args[]) {\n" + "        \n"
              + "        NumberOfData();\n" + "        \n" + "    }"
              + "}//End of  Program   MeanVarianceGP";

          
    /**
     * Path
     */
    private static final String PATHTOPROJECT = "/home/devuser/workspace/eJVol17P/"; 

    /**
     * Genetic code for our Genetic Program.
     */
    private static final String[] CODESTRING = {
        "System.out.println(\"Number of entries = \" + ", 
         "DATA.length",
          ")",
          "; "
    };
    /**
     * Bounds random letter choice, so genomes only ever use the first four letters, A to D.
     */
    private static final int CODESTRINGLENGTH = CODESTRING.length;
    /**
     * Only the first CODESTRING.length letters are used; defineGeneticCode() would throw if
     * CODESTRING grew beyond 26 entries.
     */
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Stays empty until createPop() calls defineGeneticCode(), so translation must not run before
     * that.
     */
    private static final Map<String, String> GENETICCODE = new HashMap<>();
    private static final String EXPERIMENTALFILE = "MeanVarianceTry";
    private static final boolean TESTOFTRANSLATION = false;

    /**
     * Define genetic code
     */
//*****************************************************************************
    private static void defineGeneticCode() {
        // Maps letter i to fragment i: A to the println prefix, B to DATA.length, C to the closing
        // parenthesis and D to the semicolon.
        for (int i = 0; i < CODESTRING.length; i++) {
            GENETICCODE.put(String.valueOf(ALPHABET.charAt(i)), CODESTRING[i]);
        }
    }
//*****************************************************************************
    /**
     * Translate a gene into code for the Java compiler
     */
    private static String translation(String in) {
        // Concatenates one fragment per letter, so "ABCD" yields a complete println statement,
        // while "BBCD" yields text that fails to compile.
        String output = "";
        for (int i = 0; i < in.length(); i++) {
            output = output + GENETICCODE.get(String.valueOf(in.charAt(i)));
        }
        return output;
    }
//*****************************************************************************
    private static void testTranslation() {
        // Debug check of the mapping, with the same loop as translation(); it ends the JVM after
        // printing.
        System.out.println("Test of translation");
        String input = "ABCD";
        String output = "";
        for (int i = 0; i < input.length(); i++) {
            output = output
                    + GENETICCODE.get(String.valueOf(input.charAt(i)));
        }
        System.out.println(input + " -> " + output);
        System.exit(0);
    }
//*****************************************************************************
    private static void title() {
        System.out.println("Genetic Programming of the MeanVariance "
        );
    }
//*****************************************************************************
    private static String generateString(int stringLenght) {
        // Each letter is drawn uniformly from A to D, so a length-4 genome has 4⁴ = 256 possible
        // values; every string is also echoed.
        String s = "";
        int k;
        for (int j = 0; j < stringLenght; j++) {
            k = R.nextInt(CODESTRINGLENGTH);
            s = s + ALPHABET.charAt(k);
        }
        System.out.println(s);
        return s;
    }
//*****************************************************************************
    private static char randomChar() {
        // Draws from the same letter range as generateString(), so mutation never introduces a
        // letter without a fragment.
        return ALPHABET.charAt(R.nextInt(CODESTRING.length));
    }
//*****************************************************************************
    private static Gene generateGene(int stringLenght) {
        String s = generateString(stringLenght);
        return new Gene(s);
    }
//*****************************************************************************
    private static void createPop() {
        // Must run first so the letter-to-fragment map is filled before any genome is translated.
        defineGeneticCode();
        generation = 0;
        Population = new ArrayList<>();
        IntStream.range(0, POPSIZE)
                .forEach((i) -> {
                    // Four letters is exactly the length of the single correct genome, "ABCD".
                    int stringLenght = 4;
                    Population.add(generateGene(stringLenght));
                });
        // printListGenes() runs a full fitness evaluation, compiling and running every individual,
        // before it prints.
        if (print) {
            printListGenes(Population, "Created population");
        }
    }
//*****************************************************************************
    /**
     * Make file to evaluate its fitness
     *
     * @param i index of the individual
     * @param s code inserted into the template
     */
    private static void makeFile(int i, String s) {

        // Only the marker text is replaced; its trailing spaces in the template remain.
        String myCode = template.replace("//AddCodeHere", s);
        // Renames the class in the comments and declaration too, so the public class name matches
        // the file name EXPERIMENTALFILE + i, as javac requires.
        myCode = myCode.replace("MeanVarianceGP", EXPERIMENTALFILE + i);
        File myFile = new File(
                PATHTOPROJECT + "src/Programs/" + EXPERIMENTALFILE + i + ".java");
        // Appending is off, so each generation overwrites the previous individual's file at the
        // same index.
        try (FileWriter myWriter = new FileWriter(myFile, false);) {
            myWriter.write(myCode);
            if (PRINTALL) {
                System.out.println("code at makeFile() = \n" + myCode);
            }
        } catch (IOException ex) {
            // A write failure is logged and rethrown, so no stale file at that path is scored.
            Logger.getLogger(CumulativeNormalDistribution3.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }
    }
//******************************************************************************
    private static void fitness(int generation) {
        // Editing this line is the switch for verbose output during evaluation, because any value
        // set elsewhere is overwritten here.
        PRINTALL = false; //true-->> Shows more details.**************************
        IntStream.range(0, POPSIZE)
                .forEach((i) -> {
                    if (PRINTALL) {
                        System.out.println("i = " + i);
                    }
                    String myDNA = Population.get(i).s;
                    String myMessage = translation(myDNA);
                    if (PRINTALL) {
                        System.out.println("Gene.s and its translation = \n" + Population.get(i).s + " -> " + translation(Population.get(i).s));
                    }
                    if (PRINTALL) {
                        System.out.println("Gene.s and its translation = \n" + Population.get(i).s + " -> " + translation(Population.get(i).s));
                    }
                    // The file must be written before javacError(i), which compiles and runs the
                    // file at that same index.
                    makeFile(i, myMessage);        
                    // A new module per individual, so its captured output starts out null.
                    JavaCModule javaC = new JavaCModule();
                    double error = javaC.javacError(i);

                    System.out.println("i = " + i + "  Error at fitness  = " + error);

                    // Since error is only 0 or 1, this triggers exactly when the candidate's
                    // output matched, and the whole run ends here.
                    if (error < allowedError) {
                        System.out.println("\nGeneration = " + generation + " SOLUTION FOUND");
                        System.out.println("Error = " + error);
                        reportAnswer(myMessage);
                        System.exit(0);
                    }
                    // A genome of "ABCD" also ends the run, printing 20 asterisks, even when its
                    // error was not below the threshold.
                    if(Population.get(i).s.contentEquals("ABCD")){
                        for(int v=0;v<20;v++) System.out.println("*");
                        System.exit(0);
                    }
                    // Error 0 would give 1 but exits above, so every surviving individual scores 1
                    // / (1 + 1) = 0.5.
                    Population.get(i).fitness = 1 / (1 + error * error);

                    if (PRINTALL) {
                        System.out.println();
                    }
                });
        
        PRINTALL = false;
                
        System.out.println("Fitness done");

    }
//******************************************************************************
    private static Gene fitnessOne(Gene s) {
        // Used when all scores are equal, giving each individual the same selection chance.
        s.fitness = 1;
        return s;
    }
//******************************************************************************
    private static Gene fitnessRenormalized(Gene s) {
        // Example: with max 1 and min 0.5 the spread is 0.5, so a score of 1 becomes 1 + 2 + 2 = 5
        // and a score of 0.5 becomes 1 + 1 + 2 = 4. Positive scores always end at 1 or more.
        s.fitness = 1 + s.fitness / (max - min) + max / (max - min);
        return s;
    }
//******************************************************************************
    /**
     * Rescale the fitness of individuals using the extremes of the scores.
     * Every fitness is set to one if max = min.
     */
    private static void rescaleFitness() {

        // Sentinels outside the possible range of scores, so the first individual sets both
        // extremes.
        min = 100000;
        max = -10000;
        for (int j = 0; j < POPSIZE; j++) {
            if (Population.get(j).fitness > max) {
                max = Population.get(j).fitness;
            }
            if (Population.get(j).fitness < min) {
                min = Population.get(j).fitness;
            }
        }
        List<Gene> result = new ArrayList<>();
        // In practice every surviving score is 0.5, so this branch sets every fitness to 1.
        if (max - min == 0) {
            // The map is used only for its side effect of adding to result; the collected list of
            // booleans is discarded. The Gene objects themselves are modified in place.
            Population.stream()
                    .map(s -> result.add(fitnessOne(s)))
                    .collect(Collectors.toList());
            Population.clear();
            Population.addAll(result);
        } else {
            Population.stream()
                    .map(s -> result.add(fitnessRenormalized(s)))
                    .collect(Collectors.toList());
            Population.clear();
            Population.addAll(result);
        }
    }
//******************************************************************************
    private static void reproduction() {
        if (PRINTALL) {
            System.out.println("Reproduction");
        }
        // Must precede selection, because acceptance below compares a uniform draw with the
        // rescaled fitness.
        rescaleFitness();
        List<Gene> result = new ArrayList<>();
        int counter = 0;
        int i;
        double p;
        if (PRINTALL) {
            System.out.println("Entering while at reproduction");
        }
        // Rejection sampling with replacement: a random index is accepted with probability equal
        // to its fitness, capped at 1. After rescaling every fitness is at least 1, so every draw
        // is accepted and selection is uniform.
        while (counter < POPSIZE) {
            i = R.nextInt(POPSIZE);
            if (PRINTALL) {
                System.out.println(Population.get(i).fitness + " = Fitness of "
                        + i);
            }
            p = R.nextDouble();
            if (p < Population.get(i).fitness) {
                //Reproduction
                if (PRINTALL) {
                    System.out.println("Reproduction  of " + i);
                }
                // Duplicated picks share one Gene object; this is harmless because mutation builds
                // new Genes next.
                result.add(Population.get(i));
                counter++;
            }
        }
        Population.clear();
        Population.addAll(result);
    }
//******************************************************************************
    private static Gene mutateGene(Gene g) {
        // Reset before each genome, since this shared field accumulates the mutated characters.
        outputString = "";
        g.s.chars()
                .forEach(ch
                        -> outputString += MUTANT
                        .apply((char) ch, R.nextDouble()));
        // The new Gene has fitness 0, so scores are valid only until the next evaluation.
        return new Gene(outputString);
    }
//******************************************************************************
    private static void mutation() {
        if (print) {
            System.out.println("\nMutation in action");
        }
        List<Gene> result = new ArrayList<>();

        // Every individual is replaced by a mutated copy, with about 20% of its characters
        // redrawn.
        Population.stream()
                .map(s -> result.add(mutateGene(s)))
                .collect(Collectors.toList());
        if (print) {
            printListGenes(result, "mutation()");
        }
        Population.clear();
        Population.addAll(result);
    }
//******************************************************************************
    private static Gene rec(Gene a, Gene b) {
        // The child takes the first parent's length; beyond the second parent's length the first
        // parent's character is always kept.
        outputString = "";
        IntStream.range(0, a.s.length())
                .forEach((i) -> {
                    Optional<Character> bCharAtI;
                    if (i < b.s.length()) {
                        bCharAtI = Optional.of(b.s.charAt(i));
                    } else {
                        bCharAtI = Optional.ofNullable(null);
                    }
                    // Each position keeps the character of the first parent when the draw is below
                    // 0.5, otherwise it takes the second parent's character.
                    outputString += RECOMBINEOPTIONAL.apply(a.s.charAt(i)).apply(bCharAtI).apply(R.nextDouble());
                });
        return new Gene(outputString);
    }
//******************************************************************************
    private static void recombination() {
        if (solvedByEvolution) {
            List<Gene> result = new ArrayList<>();
            // The partner is drawn at random from the current population and may be the individual
            // itself.
            Population.stream()
                    .map(p -> result.add(rec(p, Population.get(R.nextInt(POPSIZE)))))
                    .collect(Collectors.toList());
            if (print) {
                printListGenes(result, "recombination");
            }
            Population.clear();
            Population.addAll(result);
        }
    }
//******************************************************************************

    private static void printListGenes(List<Gene> myList, String title) {
        // Re-scores the whole current Population, not myList, before printing myList.
        fitness(generation); //Evaluate fitness
        System.out.println("\n" + title);
        myList.stream()
                .forEach((g) -> {
                    System.out.println(g.s + "-->" + g.fitness);
                });
    }
//******************************************************************************
    private static void oneGeneration(int generation) {
        // Scoring must come first, because it is where a solution is detected and the run ends,
        // and selection needs its scores.
        fitness(generation);        //Evaluate fitness
        reproduction();             //Reproduction
        mutation();                 //Mutation
        recombination();            //Recombination                                            
    }
//******************************************************************************

    /**
     * Function that reports the found answer.
     *
     * @param s code of the solution
     */
    private static void reportAnswer(String s) {
    // Rebuilds the winning program as a standalone class with no index, then compiles and runs it
    // in this JVM to show its output.
    String className = EXPERIMENTALFILE;                   
    String myCode = template;
    String invokedMethod = "NumberOfData";
//****************************Transform the text in myCode into a code that can be compiled.***********************************
        myCode = myCode.replace("MeanVarianceGP", className);                     
        // The package line is commented out, so the class is compiled outside the Programs
        // package.
        myCode = myCode.replace("package Programs;", "//package Programs;");      
        // Made public so it can be invoked from outside the generated class; the search text must
        // match the template exactly.
        myCode = myCode.replace("private static void NumberOfData()", " public static void NumberOfData()");        
        myCode = myCode.replace("//AddCodeHere", s);
//**********************************************************************************
        System.out.println("Class = " + className);
        System.out.println("code = \n" + myCode);
//****************************Compilation****************************************************************
        RuntimeCompiler rC = new RuntimeCompiler();
        rC.addClass(className, myCode);  
        rC.compile();          //Compile on the fly.
//***********************Invocation of newClass**********************************************************        
        System.out.println("\n\nExecution:");     
        // Looks up the compiled class by the same name it was added under and calls NumberOfData,
        // which prints the answer.
        MethodInvocationUtils.invokeStaticMethod(rC.getCompiledClass(className), invokedMethod);
    }
//******************************************************************************
    /**
     * Compiles and runs a candidate program and computes its error
     * using the method javacError()
     */
    static class JavaCModule {

        /**
         * Starts null, so the first appended line produces text beginning with "null", which the
         * expected string in javacError() accounts for.
         */
        String OUTPUTSTRING;        //Captured standard output of the candidate program
        boolean PRINT = false;      //Echo the lines read from the process.
        /**
         * Lets one reader serve both streams while only standard output is captured.
         */
        boolean addToOUTPUTSTRING;  //Append the lines read to OUTPUTSTRING.

//******************************************************************************
        void printLines(String name, InputStream ins) throws Exception {
            // Lines are appended with no separator, so two printed lines become one continuous
            // string.
            String line;
            BufferedReader in = new BufferedReader(new InputStreamReader(ins));
            // Reads until the stream ends, that is, until the child process closes it.
            while ((line = in.readLine()) != null) {
                if (PRINT) {
                    System.out.println(line);
                }
                if (addToOUTPUTSTRING) {
                    OUTPUTSTRING += line;
                }
            }
        }
//******************************************************************************
        void runProcess(String command) throws Exception {
            // The single-string form of exec splits on whitespace, so the extra spaces in the
            // javac command are ignored.
            Process pro = Runtime.getRuntime().exec(command);
            printLines(command + " stdin:", pro.getInputStream());
            printLines(command + " stderr:", pro.getErrorStream());
            // Both streams are drained before waiting for the process to exit.
            pro.waitFor();
        }
//******************************************************************************
        void runProcess2(String[] command) throws Exception {
            Process pro = Runtime.getRuntime().exec(command);
            // Only standard output is captured; the error stream is read and discarded.
            addToOUTPUTSTRING = true;
            printLines(Arrays.toString(command) + " stdin:", pro.getInputStream());
            addToOUTPUTSTRING = false;
            printLines(Arrays.toString(command) + " stderr:", pro.getErrorStream());
            pro.waitFor();
        }
//******************************************************************************
        /**
         * Module that compiles and runs one java program 
         *
         * @param i index of the individual
         * @return 0 if the output is the expected one, 1 otherwise
         */
        double javacError(int i) {
            // javac output must not be captured, or compiler messages would change the compared
            // text.
            addToOUTPUTSTRING = false;
            String nameFull = EXPERIMENTALFILE + i;
            try {
                // Compiles the file written by makeFile(i), placing the .class file next to the
                // source.
                runProcess("/usr/lib/jvm/java-8-oracle/bin/javac    "
                        + PATHTOPROJECT + "src/Programs/" + nameFull + ".java");
                addToOUTPUTSTRING = true;
                String[] Commands;
                // Argument-array form, so the class path and class name pass to java exactly as
                // given.
                Commands = new String[]{"/usr/lib/jvm/java-8-oracle/bin/java",
                    "-cp", PATHTOPROJECT + "src/",
                    "Programs." + nameFull};
                if (PRINTALL) {
                    System.out.println("Directory 2 = " + PATHTOPROJECT + "src/Programs." + nameFull);
                }
                runProcess2(Commands);
            } catch (Exception e) {
                throw new IllegalStateException("Error detected in the javac module", e);
            }

            if (PRINTALL) {
                System.out.println("\n\nRecovered data as STRING. Java class " + i);
                System.out.println(OUTPUTSTRING);
            }
            System.out.println("OUTPUTSTRINGGGG = " + OUTPUTSTRING);
            System.out.println(Population.get(i).s + " -> "+ translation(Population.get(i).s));

            // Expected output: the "null" prefix from the uninitialised field, then the single
            // println of DATA.length, which is 11 for the template's eleven values.
            String expected = "nullNumber of entries = 11";
            int error;
            // Exact match only; a program that prints nothing leaves OUTPUTSTRING null, so equals
            // returns false and the error is 1.
            if (expected.equals(OUTPUTSTRING)) {
                error = 0;
            } else {
                error = 1;
            }
            if (PRINTALL) {
                System.out.println("Error of approx at javacError() = " + error);
            }
            return error;
        }
    }
//******************************************************************************
    private static void clearWorkbench() {
        // Deletes the .class files for indices 0 to POPSIZE - 1 so no file from a past run is
        // used; a missing file is skipped silently.
        String str;
        int i;
        for (i = 0; i < POPSIZE; i++) {
            str = PATHTOPROJECT + "src/Programs/" + EXPERIMENTALFILE + i + ".class";
            File f = new File(str);
            f.delete();
        }
    }
//**********************************************************************************
//**********************************************************************************
//**********************************************************************************

    public static void main(String[] args) throws FileNotFoundException {
        // Cleanup must happen before the first generation compiles anything.
        clearWorkbench();
        title();
        createPop();
        System.out.println("Running... ");
        go = true;
        // createPop() set generation to 0; counting starts at 1 for the first evaluated
        // generation.
        generation = 1;
        // Runs until fitness() calls System.exit, on a matching output or on the genome "ABCD".
        while (go) {
            System.out.println("Gen = " + generation);
            oneGeneration(generation);
            generation++;
        }
    } //***************************************
}
