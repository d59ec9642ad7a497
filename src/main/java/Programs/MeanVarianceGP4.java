/*
 * Evolves a population of grammars until one yields Java code whose program prints the expected
 * mean report. Each grammar is a string of letters naming chromosomes in its own bank of 26. Each
 * chromosome holds a 37-bit mask that selects tokens into a word list, plus codons that either
 * replace text inside one word or concatenate two words. Each generation interprets every grammar,
 * writes the result into a source file, compiles and runs it as an external process, and scores
 * its printed output. It then resamples, mutates and recombines the population. All state is
 * static and shared, so main must define tokens and functions before the population is built or
 * interpreted.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.io.BufferedReader;
import java.io.File;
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

/**
 * GP of the Mean and Variance Tasks
 */
public class MeanVarianceGP4 {

    /**
     * The only instance of the outer class, used as the enclosing object whenever a Codon is
     * created, since Codon is an inner (non-static) class.
     */
    private static MeanVarianceGP4 x = new MeanVarianceGP4();

    //
    //***************************
    // A codon is the basic gene
    //***************************
    //
    class Codon {       // a codon is not static because it depends on x

        /**
         * Only 0 or 1 are produced by generateCodon; interpreterCodon acts only on those two
         * values, so any other value leaves the codon's output empty.
         */
        private int first;   // if equal 0 then the codon replaces, else it concatenates
        private int second;
        private int third;
        private int fourth;

        Codon(int firstValue, int secondValue, int thirdValue, int fourthValue) {
            first = firstValue;
            second = secondValue;
            third = thirdValue;
            fourth = fourthValue;
        }

        /**
         * Copies the four integer fields, giving a codon that can be changed without touching the
         * other one.
         */
        Codon(Codon other) {

            first = other.first;
            second = other.second;
            third = other.third;
            fourth = other.fourth;

        }
    }
    //
    //***************************
    // Class chro, a chromosome
    //***************************
    //
    private static final Random R = new Random(); // The same generator R

    /**
     * The mask, the word list and the codons are built in the constructor and rebuilt by
     * recombination; the codon indices refer to positions in myListOfWords, not in tokens.
     */
    static class Chromosome {     
        int myNumberOfCodons;
        List<Codon> myCodons = new ArrayList();
        int myNumberOfTokens;
        /**
         * While field initializers run, myNumberOfTokens is still 0, so the threshold is 0 and
         * this first mask is all zeros; the constructor replaces it.
         */
        String myToBeOrNotToBe = generateRandomBinaryString(myNumberOfTokens);
        List<String> myListOfWords = new ArrayList<>();

        public Chromosome() {
            // Gives 2 to 6 codons, which generateChro then fills in.
            myNumberOfCodons = R.nextInt(5) + 2; // Adjust

            // The target count of selected tokens, 6 to 11; it also bounds the codon indices drawn
            // before the first interpretation.
            myNumberOfTokens = R.nextInt(6) + 6; // Adjust

            myToBeOrNotToBe = generateRandomBinaryString(myNumberOfTokens);

            myListOfWords = generateListOfWords(myToBeOrNotToBe);

        }

        /**
         * Builds a 37-character mask whose bits are each '1' with probability sizeOfSublist / 37,
         * so the expected number of ones equals sizeOfSublist; for example, 6 gives a threshold of
         * about 0.162 and on average 6 ones, though the exact count varies and can be 0.
         */
        public static String generateRandomBinaryString(int sizeOfSublist) {

            String s = "";
            double size = sizeOfSublist;
            double threshold = size / 37.0;  // adjust to 37 and not to 26

            for (int j = 0; j < 37; j++) {

                double p = R.nextDouble();

                if (p < threshold) {
                    s = s + "1";
                } else {
                    s = s + "0";
                }

            }

            return s;
        }

        /**
         * Keeps, in token order, every token whose mask bit is '1'; the word must be at least 37
         * characters long and tokens must hold at least 37 entries.
         */
        private List<String> generateListOfWords(String word) {
            List<String> list = new ArrayList<>();

            for (int j = 0; j < 37; j++) {
                if (word.charAt(j) == '1') {
                    list.add(tokens.get(j));
                }
            }
            
            return list;
        }
    }
    //
    //***************************
    // bank of chromosomes
    //***************************
    //
    static class Grammar { // Grammar is a map to the bank of chromosomes

        /**
         * Letters A to Z, each naming by position one chromosome of bankOfImplmtdChromosomes; a
         * letter may repeat, and it is read left to right during interpretation.
         */
        String myChromosomes;
        // INPUTS
        List<Chromosome> bankOfImplmtdChromosomes = new ArrayList<>();
        /**
         * Set by fitnessOfGrammars, rescaled into [0, 1] by rescaleFitness and then read as an
         * acceptance probability by reproductionByFitness.
         */
        double myFitness;

        Grammar() {
            // Draws 1 to maxNumbLetters letters, and always builds a full bank of NUMBCHROS
            // chromosomes whatever the letters are.
            myChromosomes = generateString(R.nextInt(maxNumbLetters) + 1); // 1,...,10
            bankOfImplmtdChromosomes = bankOfImplmtdChromosomes();   // returns a list
            myFitness = 0;      // default value

        }

        /**
         * Used by mutation and recombination; the given list becomes this grammar's bank directly,
         * and fitness restarts at 0 until the next scoring.
         */
        Grammar(String newStringChro, List<Chromosome> newBankOfImplmtdChromosomes) {
            myChromosomes = newStringChro;
            bankOfImplmtdChromosomes = newBankOfImplmtdChromosomes;
            myFitness = 0;      // default value
        }
    }
    // Switches
    private static boolean problemSolved = false;
    private static boolean printSolution = true;
    private static boolean print = false;
    private static boolean printMakeFile = false;
    private static boolean printReproductionByFitness = false;
    private static boolean printFitness = false;
    private static boolean printSynthJavaClasses = false;
    
    private static List<Grammar> Population;
    //
    //**********************
    // Defining the alphabet
    //**********************
    //
    private static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
   
    /**
     * These static fields carry results out of lambdas, because a lambda cannot reassign a local
     * variable; they are overwritten on every call.
     */
    private static String outputStringChro;  // for recombination

    private static String outputStringToBe; // for recombination

    private static Chromosome outputChromosome;  // for recombination

    private static List<Chromosome> outputBankOfImplmtdChromosomes; // for recombination

    // Change this to modulate the length of list of chromosomes
    private static int maxNumbLetters = 10;   // the maximum number of chromosomes

    private static int[] OrderInd;

    /**
     * Must stay 26 so that every letter A to Z produced by randomChar has a chromosome in the
     * bank.
     */
    private static final int NUMBCHROS = 26;   // number of components of disjoint alphabet for the bank of implemented chromosomes

    /**
     * Recombination copies codons from the second parent only while their index is below this
     * value.
     */
    private static int maxNumbCodons = 10;  // max number of codons in a chromosome

    /**
     * The three rates are drawn independently per chromosome on each mutation pass, so one
     * chromosome may undergo all three changes in one pass.
     */
    private static double pointMutationRate = 0.5;

    private static double dupliRate = 0.2;

    private static double deleRate = 0.2;

    // NEED PLACE TO KEEP WORDS AND DETAILS
    private static String[] wordsOfMotherCombBasis = new String[85]; // might have to change

    /**
     * Sets the grammar count, the number of generated source files (indices 0 to POPSIZE-1) and
     * the size of every resampled population.
     */
    private static int POPSIZE = 8; // So we discard grammars (Populations include grammars)

    // Evolutionary parameters

    private static final double MUTATIONRATE = 0.1;

    /**
     * A probability of taking the first argument's character; at 0.5 each position comes from
     * either parent with equal chance.
     */
    private static final double RECOMBINATIONRATE = 0.5;  // a random fraction of the chromosomes (logical OR)

    private static boolean solvedByEvolution = true;

    private static int numberOfClones = 2; // K=2

    private static boolean elitismExtreme = false;

    // Other Global variables

    private static Grammar champion;

    private static int grammarsGenCounter = 0; // Generation counter

    /**
     * Grows by POPSIZE after each generation, counting every grammar that was scored.
     */
    private static long totalNumberOfTrials = 0; // Number of individuals tested so far

    /**
     * Extremes of the current fitness values, written by rescaleFitness and read by
     * fitnessRenormalized.
     */
    private static double max;

    private static double min;

    ///
    // PURE FUNCTIONS
    //
    private static BiFunction<Character, Double, Character> mutant = (ch, p)
            -> {
        // With probability MUTATIONRATE the character becomes a random letter, which may be the
        // same letter; otherwise it is kept.
        if (p < MUTATIONRATE) {
            return randomChar();
        }

        return ch;
    };
    private static BiFunction<Character, Double, Character> mutantBinary = (ch, p)
            -> {
        if (p < MUTATIONRATE) {
            return randomBinaryChar();
        }

        return ch;
    };

    /**
     * A three-argument counterpart of BiFunction; andThen feeds the result into a further
     * function.
     */
    @FunctionalInterface
    private static interface TriFunction<A, B, C, R> {

        R apply(A a, B b, C c);

        default <V> TriFunction<A, B, C, V> andThen(Function<? super R, ? extends V> after) {
            Objects.requireNonNull(after);
            return (A a, B b, C c) -> after.apply(apply(a, b, c));
        }
    }
    //
    // BINARY QUATFORMS ARE 3-tuples
    //
    private static final Function<Character, Function<Character, Function<Double, Character>>> RECOMBINE
            = a -> b -> p -> {
                // Curried so the call reads apply(a).apply(b).apply(p); p below the rate picks a,
                // otherwise b.
                if (p < RECOMBINATIONRATE) {
                    return a;
                } else {
                    return b;
                }
            };

    private static final Function<Character, Function<Optional<Character>, Function<Double, Character>>> RECOMBINEOPTIONAL
            = a -> b -> p -> {
                if (p < RECOMBINATIONRATE) {
                    return a;
                } else {
                    // An empty b means the second string had no character at this index, so the
                    // first one's character is kept.
                    return b.orElse(a);
                }
            };

    // Template
    private static String template
            = "//Program  R???? MeanVarianceGP4Template\n"
            + "//The mean of some data is calculated.\n"
            + "package Programs;\n"
            + "public class MeanVarianceGP4Template {\n\n"
            + "    private static final int DATA[] = {1, 5, 2, 4, 7, 8, 9, 5, 6, 3, 5};\n"
            + "    //addCodeHere1\n"
            + "    \n\n"
            + "    public static void NumberOfData() {\n"
            + "        //addCodeHere2\n"
            + "    }\n\n"
            + "    private static void mean() {\n"
            + "        //addCodeHere3\n"
            + "    }\n\n\n"
            + "    public static void master( ) {\n"
            + "        //addCodeHere4\n"
            + "    }\n"
            + "   \n\n"
            + "    public static void main(String args[]) {\n"
            + "        master();\n"
            + "    }\n"
            + "}"
            + "//End of program MeanVarianceGP4Template";

    /**
     * Root of the project directory; generated sources go under src/Programs, which must be the
     * directory javacFitness compiles from and runs.
     */
    private static final String PATHTOPROJECT = "/home/user/workspace/project/";

    /**
     * Exactly 37 entries (indices 0 to 36), matching the 37-bit masks; generateListOfWords and
     * arrangeOutputStringToBe read positions 0 to 36.
     */
    private static List<String> tokens = new ArrayList<>();

    /**
     * Both functions start null and are assigned by defineFunctions, which must run before any
     * codon is interpreted.
     */
    private static BiFunction<String, String, String> conc;

    private static TriFunction<String, String, String, String> inTReplaceAbyB;

    private static int numberOfTokens;

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final Map<String, String> GENETICCODE = new HashMap<>();

    /**
     * Base name of the generated classes; makeFile writes the same base name directly, so the two
     * must agree or the compiled file differs from the written one.
     */
    private static final String EXPERIMENTALFILE = "MeanVarianceTry";

    /**
     * Rebuilds the list from scratch; index order matters because masks select tokens by position
     * and interpreterGrammar picks placeholders from positions 28 to 36.
     */
    private static void defineTokens() {

        tokens = new ArrayList<>();

        // Adjust also tokens.add("//addCodeHere444");
        tokens.add("private ");  //0
        tokens.add("static ");  //1
        tokens.add("int ");  //2
        tokens.add("N");  //3
        tokens.add(";");  //4
        tokens.add("\n");  //5

        tokens.add("\"Number of entries = \"");  //6
        tokens.add(" + ");  //7
        // aaaa is itself token 20, so a replace codon can turn this line into, for example,
        // System.out.println(mean); when it replaces aaaa by token 16.
        tokens.add("System.out.println(aaaa);");  //8
        tokens.add("i < N");       //9
        // loopCondition is token 21 and i < N is token 9, so a replace codon over this word with
        // those two as the other arguments yields a working summation loop.
        tokens.add("double sum = 0;\n"
                + "        for (int i = 0; loopCondition; i++) {\n"
                + "            sum = sum + DATA[i];\n"
                + "        }\n");   //10
        tokens.add("double mean = ");   //11
        tokens.add("sum");              //12
        tokens.add(" / ");              //13

        tokens.add("\"Sum = \"");        //14
        tokens.add("\"Mean = \"");        //15
        tokens.add("mean");              //16
        tokens.add("N = DATA.length;");  //17

        tokens.add("NumberOfData();");   //18
        tokens.add("mean();");           //19

        tokens.add("aaaa");   //20
        tokens.add("loopCondition");   //21

        // Place terminals in the initial sequence, otherwise there is no characterization of genetic code

        tokens.add("        //addCodeHere33"); // 22
        tokens.add("        //addCodeHere333"); // 23
        tokens.add("        //addCodeHere3333");  // 24

        tokens.add("//addCodeHere44");  // 25
        tokens.add("        //addCodeHere4444");   // 26

        tokens.add("//addCodeHere444");   //27

        // Nested constants

        tokens.add("//addCodeHere1");  // 28
        tokens.add("//addCodeHere2");  // 29
        tokens.add("//addCodeHere3");  // 30

        //Hidden genes

        tokens.add("//addCodeHere33");   // 31
        tokens.add("//addCodeHere333");  // 32
        tokens.add("//addCodeHere3333");  // 33

        // Positions 28 to 36 hold the markers that interpreterGrammar replaces in the template;
        // 28, 29, 30 and 34 match the template's four markers exactly, and the others only match
        // once they have been inserted by an earlier substitution.
        tokens.add("//addCodeHere4"); // 34

        //Hidden genes

        tokens.add("        //addCodeHere44");  // 35
        tokens.add("        //addCodeHere444"); // 36

    }

    /**
     * Must be called before interpretation, since interpreterCodon and interpreterGrammar call
     * these fields directly.
     */
    private static void defineFunctions() {

        //Functions
        conc = (a, b) -> a + b;   // Concatenates both strings

        // String.replace substitutes every occurrence of a, and leaves t unchanged when a does not
        // occur in it.
        inTReplaceAbyB = (t, a, b) -> t.replace(a, b); // Replaces a in t by b
    }

    private static void title() {
        System.out.println("Genetic Programming of the MeanVariance ");
    }

    /**
     * Returns a letter A to Z with equal chance from the shared generator.
     */
    private static char randomChar() {
        return alphabet.charAt(R.nextInt(alphabet.length()));
    }

    private static char randomBinaryChar() {
        int k = R.nextInt(2);
        if (k == 0) {
            return '0';
        } else {
            return '1';
        }
    }

    /**
     * Builds the letter string one random letter at a time; a length of 0 gives an empty string.
     */
    public static String generateString(int stringLength) {

        String myString = "";

        for (int j = 0; j < stringLength; j++) {

            char c = randomChar();

            String s = c + "";

            myString = myString + s;

        }

        return myString;

    }

    /**
     * Prints the codon.
     *
     * @param ch
     * @param cd
     * @param codonNumber
     */
    private static void printCodon(Chromosome ch, Codon cd, int codonNumber) {

        // Prints the stored indices without the modulo that interpreterCodon applies, so they
        // index the word list directly.
        System.out.println("\n" + codonNumber + " cd.first = " + cd.first + "  cd.second = " + cd.second + "  cd.third = " + cd.third);

        if (cd.first == 0) {
            String a = ch.myListOfWords.get(cd.second);
            String b = ch.myListOfWords.get(cd.third);
            String c = ch.myListOfWords.get(cd.fourth);

            System.out.println("Inside " + a + " replace " + b + " by " + c);

        } else {
            String a = ch.myListOfWords.get(cd.second);
            String b = ch.myListOfWords.get(cd.third);
            System.out.println("concatenate " + a + " to " + b);
        }
    }

    /**
     * Prints the chromosome.
     *
     * @param ch
     */
    private static void printChromosome(Chromosome ch) {

        System.out.println("MyList of words");

        int m = ch.myListOfWords.size();

        for (int i = 0; i < m; i++) {
            System.out.println(ch.myListOfWords.get(i));
        }

        System.out.println("My codons");

        // Loops over myNumberOfCodons rather than the list size, so the count field must not
        // exceed the number of stored codons.
        int n = ch.myNumberOfCodons;

        for (int i = 0; i < n; i++) {
            printCodon(ch, ch.myCodons.get(i), i);
        }

    }

    /**
     * Prints the grammar.
     *
     * @param grammar
     */
    private static void printGrammar(Grammar grammar) {

        System.out.println("\nNEW GRAMMAR");
        System.out.println("\nChromosomes = " + grammar.myChromosomes);

        int n = grammar.myChromosomes.length();

        for (int i = 0; i < n; i++) {

            char ch = grammar.myChromosomes.charAt(i);

            System.out.println("\nLIST OF CODONS OF CHROMOSOME = " + ch);

            // Maps each letter to its bank position, so a repeated letter prints the same
            // chromosome twice.
            int number = charToNumber(ch);
            printChromosome(grammar.bankOfImplmtdChromosomes.get(number));
        }

        System.out.println();

    }

    private static void printGrammarMaster(Grammar grammar) {

        System.out.println("\nTASK ENDED BY GENERATION = " + grammarsGenCounter);
        System.out.println("POPSIZE = " + POPSIZE);
        // Derived from the generation count, for example 3 finished generations with POPSIZE 8
        // gives (3 + 1) * 8 = 32, beside the directly counted total below.
        System.out.println("Number of trials = " + (grammarsGenCounter + 1) * POPSIZE);
        System.out.println("Solution = " + grammar);
        if (printSolution) {
            printGrammar(grammar);
        };

        System.out.println("\n\nSTATISTICS of evolutionary cost in trials (individuals)");
        System.out.println("POPSIZE = " + POPSIZE);
        System.out.println("Grammars generation = " + grammarsGenCounter);
        System.out.println("totalNumberOfTrials by direct counting = " + totalNumberOfTrials);  // this is like a calculator

    }

    /**
     * Prints Population of grammars.
     *
     * @param myList list of grammars
     * @param title opening message
     */
    private static void printPopulation(List<Grammar> myList, String title) {

        System.out.println("\n" + title);

        // forEachOrdered keeps the printout in population order.
        myList.stream()
                .forEachOrdered(b -> printGrammar(b));

    }

    /**
     * Generate random CODON from first to fourth.
     *
     * @return A CODON
     */
    private static Codon generateCodon(Chromosome chr) { // not need space for codon because we are in a loop

        // Codon needs an enclosing instance, which the static field x provides.
        Codon c = x.new Codon(0, 0, 0, 0); // in other classes use : class.new and also class.this

        // first
        c.first = R.nextInt(2);            // distribution ? Which ?

        // For a replace codon, second picks the word to edit, third the text to find and fourth
        // its substitute.
        if (c.first == 0) {

            c.second = R.nextInt(chr.myNumberOfTokens);
            c.third = R.nextInt(chr.myNumberOfTokens);
            c.fourth = R.nextInt(chr.myNumberOfTokens);

        }

        // second
        if (c.first == 1) {

            // A concatenate codon leaves second at 0; only third and fourth are read.
            c.third = R.nextInt(chr.myNumberOfTokens);
            c.fourth = R.nextInt(chr.myNumberOfTokens);

        }

        return c;

    }

    /**
     * Generates ONE chromosome as list of CODONS
     *
     * @return the list of CODONS
     */
    private static Chromosome generateChro() {

        // The constructor already fixes the mask, the word list and myNumberOfCodons, and this
        // method only adds that many codons.
        Chromosome chr = new Chromosome();

        // Generate codons and add these to myListOfCodons according to chr.myNumberOfCodons

        for (int j = 0; j < chr.myNumberOfCodons; j++) {

            chr.myCodons.add(generateCodon(chr));

        }

        return chr;

    }

    /**
     * Generates of implemented chromosomes.
     *
     * @return list of chromosomes implemented as list of list of codons
     */
    private static List<Chromosome> bankOfImplmtdChromosomes() {

        // Builds one chromosome per letter, so the index in this list is the letter's position in
        // the alphabet.
        List<Chromosome> listOfChro = new ArrayList<>();

        // Complete the chromosomes for each letter                     // Create NUMBCHROS chromosomes as list of codons

        for (int i = 0; i < NUMBCHROS; i++) {

            listOfChro.add(generateChro());

        }

        return listOfChro;

    }

    /**
     * Compares c with 'A' + j for each j below NUMBCHROS, for example 'C' gives 2; any character
     * outside A to Z falls through to 0 and so selects the chromosome for A.
     */
    private static int charToNumber(char c) {

        String s1 = c + "";

        int number = 0;

        for (int j = 0; j < NUMBCHROS; j++) {

            char d = (char) (j + 65);

            String s2 = d + "";

            if (s1.equals(s2)) {

                number = j;

            }
        }

        return number;

    }

    private static String interpreterCodon(Chromosome chr, Codon cd) {

        // NOTE
        // Adjust parameter numberOfTokens high or low depending on the size of chr. If low, high probability to have both args and no string modification
        // However, if the number of codons per chromosomes is sufficiently high it would not matter
        // A chromosome whose mask chose no word has nothing to give and yields an empty string.
        if (chr.myListOfWords.isEmpty()) {
            return "";
        }
        chr.myNumberOfTokens = chr.myListOfWords.size();

        String output = "";

        // Indices are taken modulo the current word count, so values drawn against an older count
        // still land in range; for example, with 8 words a third of 10 reads word 2.
        int second = cd.second % chr.myNumberOfTokens;
        int third = cd.third % chr.myNumberOfTokens;   // to solidate
        int fourth = cd.fourth % chr.myNumberOfTokens; // to solidate

        String t = chr.myListOfWords.get(second);
        String a = chr.myListOfWords.get(third);
        String b = chr.myListOfWords.get(fourth);

        // Example: words "int ", "N", ";" and codon (0, 0, 1, 2) replace "N" in "int " by ";",
        // which leaves "int " as it is; codon (1, 0, 2, 1) concatenates ";" and "N" into ";N".
        if (cd.first == 0) {
            output = inTReplaceAbyB.apply(t, a, b);
        }

        if (cd.first == 1) {
            output = conc.apply(a, b);
        }

        return output;

    }

    /**
     * Interprets the codons of each chromosome named in the grammar and
     * substitutes their output into a copy of the template.
     *
     * @param grammar
     * @return the template with each chromosome's output in place of a marker
     */

    private static String interpreterGrammar(Grammar grammar) {

        int n = grammar.myChromosomes.length();
        String output = "";

        // Works on a copy of the reference; the shared template string itself is never changed.
        String myTemplate = template;

        // For each character in the list
        for (int i = 0; i < n; i++) {

            char charAtI = grammar.myChromosomes.charAt(i);

            int number = charToNumber(charAtI);

            // Each codon's output overwrites the previous one, so only the last codon of a
            // chromosome decides what that chromosome contributes.
            Chromosome chr = grammar.bankOfImplmtdChromosomes.get(number);

            // For each codon in the list

            int l = chr.myCodons.size();

            for (int j = 0; j < l; j++) {

                Codon codon = chr.myCodons.get(j);

                output = interpreterCodon(chr, codon);

            }

            // A three - chromosome maps to string codonString;
            // The list of codons determines all the changes of template
            // and ends in codonString as the final version of the template
            // Now replace //// by output in template
            int m = 28 + R.nextInt(9);   // choose number for substitutions

            // if m points to redundant items then breed will do nothing
            String a = tokens.get(m);

            // Picks one of the placeholder tokens 28 to 36 at random; if that marker is absent
            // from the current text, the replace leaves it unchanged, so a grammar may have no
            // effect on the text.
            myTemplate = inTReplaceAbyB.apply(myTemplate, a, output);

        }

        if (printSynthJavaClasses) {
            System.out.println("\n" + myTemplate);
        }

        // An empty letter string skips the loop and returns the template unchanged.
        return myTemplate;

    }

    /**
     * Writes one source file per population index, overwriting the previous generation's file
     * because append is false.
     */
    private static void makeFile(int i, String s) {

        // s is the program that interpreterGrammar synthesized from the template.
        String myCode = s;
        // Renames the class to match its file name, as javac requires for a public class.
        myCode = myCode.replace("MeanVarianceGP4Template", "MeanVarianceTry" + i);

        File myFile = new File(PATHTOPROJECT + "src/Programs/MeanVarianceTry" + i + ".java");
        
        try (FileWriter myWriter = new FileWriter(myFile, false)) {

            myWriter.write(myCode);

            if (printMakeFile) {
                System.out.println("code at makeFile() = \n" + myCode);
            };

        } catch (IOException ex) {
            // An I/O failure is logged and rethrown, so no file already on disk is scored instead.
            Logger.getLogger(CumulativeNormalDistribution3.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }

    }

    /**
     * Picks the sampling scheme from solvedByEvolution. The returned flag is the current value of
     * problemSolved, which neither sampler changes.
     */
    private static boolean reproduction() {

        if (solvedByEvolution) {

            reproductionByFitness();

        } else {
            reproductionAtRandom();
        }

        return problemSolved;

    }

    private static void createPop() {

        // Resets the generation count so the printed counts start from zero.
        grammarsGenCounter = 0;

        Population = new ArrayList<>();
        IntStream.range(0, POPSIZE)
                .forEach(index -> Population.add(new Grammar()));

        // Initialize the Population with random grammars

        if (print) {
            printPopulation(Population, "createPop");
        }

        // Allocates and zeroes one entry per grammar.
        OrderInd = new int[POPSIZE];

        // Fill the index array
        for (int i = 0; i < POPSIZE; i++) {
            OrderInd[i] = 0;
        }

    }

    //
    //***************************
    // Genetic programming interface
    //*************************** 
    //
    private static void fitnessOfGrammars(int generation) {
         
        // Forced off here and again after the loop, so the per-index tracing stays silent whatever
        // value it held before.
        printFitness = false;

        IntStream.range(0, POPSIZE)
                .forEach(index
                        -> {

                    if (printFitness) {
                        System.out.println("i = " + index);
                    }

                    // Interpretation, file writing, compiling and scoring run in sequence for each
                    // index, because each step reads the file or output produced by the one before
                    // it.
                    String codeSynthesized = interpreterGrammar(Population.get(index));

                    makeFile(index, codeSynthesized); // makes file MeanVarianceTryi.java
                    //
                    // Bridge to Java compiler and do if-then with error
                    //
                    JavaCModule javaC = new JavaCModule();

                    // A fresh module per grammar, so the captured output starts empty (null) for
                    // every individual.
                    double fitness = javaC.javacFitness(index);

                    System.out.println("i = " + index + "  fitness at fitness  = " + fitness);

                    // javacFitness returns only 0 or 1, so any positive score is an exact match;
                    // the program then reports it and ends the JVM with exit code 0 rather than
                    // returning to the evolution loop.
                    if (fitness > 0.0) {

                        System.out.println("\nGeneration = " + generation + " SOLUTION FOUND");
                        System.out.println("Fitness = " + fitness);
                        reportAnswer(codeSynthesized);
                        System.exit(0);

                    }

                    // Reached only with fitness 0, since a positive score has already ended the
                    // program.
                    Population.get(index).myFitness = fitness;

                    if (printFitness) {
                        System.out.println();
                    }
                });

        printFitness = false;

        System.out.println("Fitness done");

    }

    private static Grammar fitnessOne(Grammar g) {
        g.myFitness = 1.0;
        return g;
    }

    /**
     * Maps f to (f - min) / (max - min); for example, with min 2 and max 6 a fitness of 5 becomes
     * 3 / 4 = 0.75. The caller guarantees max differs from min.
     */
    private static Grammar fitnessRenormalized(Grammar g) {
        g.myFitness = g.myFitness / (max - min) - min / (max - min);
        return g;
    }

    /**
     * Rescales the fitness of the population to the range [0, 1]; if all
     * fitness values are equal every grammar gets fitness 1.
     *
     */
    private static void rescaleFitness() {
        //
        // Computing maximum and minimum
        //
        min = 100000.0;
        // Start values for the scan; fitness values must lie between them for the extremes to be
        // found, which holds for the 0 or 1 scores produced here.
        max = -10000.0;
        for (int j = 0; j < POPSIZE; j++) {
            if (Population.get(j).myFitness > max) {
                max = Population.get(j).myFitness;
            }
            if (Population.get(j).myFitness < min) {
                min = Population.get(j).myFitness;
            }
        }
        
        // The same grammar objects are changed in place and put back in the same order; the
        // stream's map is used for its side effect and collect only forces it to run.
        List<Grammar> result = new ArrayList<>();
        
        //
        // Rescaling fitness
        //

         if ((max - min) == 0.0) {
            // Every scored grammar reaching this point has fitness 0, because a positive score
            // ends the program, so this branch runs and every grammar gets fitness 1.
            Population.stream()
                    .map(g -> result.add(fitnessOne(g)))
                    .collect(Collectors.toList());
            Population.clear();
            Population.addAll(result);

        } else {
            Population.stream()
                    .map(g -> result.add(fitnessRenormalized(g)))
                    .collect(Collectors.toList());
            Population.clear();
            Population.addAll(result);
        }
        
    }

    /**
     * Selects POPSIZE grammars by rejection sampling, with acceptance probability equal to the
     * rescaled fitness; the loop ends only if some grammar has positive fitness, which rescaling
     * gives at least the best one.
     */
    private static void reproductionByFitness() {
        
        if (printReproductionByFitness) {
            System.out.println("Reproduction");
        }

        rescaleFitness();

        int counter = 0;
        
        List<Grammar> result = new ArrayList<>();
        
        if (printReproductionByFitness) {
            System.out.println("Entering while at reproduction");
        }

        while (counter < POPSIZE) {
            
            int i = R.nextInt(POPSIZE);
            
            if (printReproductionByFitness) {
                System.out.println(Population.get(i).myFitness + " = Fitness of " + i);
            }

            double p = R.nextDouble();

            // With every fitness at 1, each draw is accepted, so this reduces to uniform sampling
            // with replacement.
            if (p < Population.get(i).myFitness) {

                if (printReproductionByFitness) {
                    System.out.println("Reproduction  of " + i);
                }

                // Adds a reference, not a copy, so a grammar drawn twice appears twice as the same
                // object and shares its chromosomes.
                result.add(Population.get(i));

                counter++;

            }
        }

        Population.clear();
        Population.addAll(result);
     }

    /**
     * Uniform sampling with replacement of POPSIZE grammars, ignoring fitness.
     */
    private static void reproductionAtRandom() {

        List<Grammar> result = new ArrayList<>();

        IntStream.range(0, POPSIZE)
                .forEach(i -> result.add(Population.get(R.nextInt(POPSIZE))));

        Population.clear();
        Population.addAll(result);

    }

    /**
     * Forces the mask to hold exactly l ones, with l from 6 to 11. Surplus ones are cleared and
     * missing ones are set, each at a random position. The string must be at least 37 characters
     * long.
     */
    private static String arrangeOutputStringToBe(String s) {

        // count true, save their indices, count false, save their indices
        int nT = 0;
        List<Integer> trues = new ArrayList<>();
        List<Integer> falses = new ArrayList<>();

        for (int j = 0; j < 37; j++) { // Adjust size

            if (s.charAt(j) == '1') {
                nT++;
                trues.add(j);
            } else {
                falses.add(j);
            }

        }

        // Determine the number of final true 
        int l = R.nextInt(6) + 6; // Adjust

        // Example: 13 ones and l = 8 clear 5 of them at random.
        if (nT > l) {

            for (int j = 0; j < nT - l; j++) {      // mods

                // Removing each chosen index from the list means no position is flipped twice, so
                // the final count is exact.
                int k = R.nextInt(trues.size());

                int position = trues.remove(k); // removed so it is not chosen again

                s = s.substring(0, position) + '0' + s.substring(position + 1);

            }

        }

        // Example: 4 ones and l = 9 set 5 of the zeros; since l is at most 11, 37 positions always
        // leave enough zeros.
        if (nT < l) {

            for (int j = 0; j < (l - nT); j++) {      // adds

                // k = random index in the list of falses 
                int k = R.nextInt(falses.size());

                int position = falses.remove(k);

                s = s.substring(0, position) + '1' + s.substring(position + 1);

            }

            return s;

        }

        return s;

    }

    /**
     * Builds the child's codons as a prefix of chr1 followed by the tail of chr2; then builds a
     * bitwise mixed mask, normalized to 6 to 11 ones, and rebuilds the word list from it.
     */
    private static Chromosome recombinationOfChromosomes(Chromosome chr1, Chromosome chr2) {

        // The random mask and word list from the constructor are replaced below; only its empty
        // codon list is kept.
        Chromosome chr = new Chromosome();

        int m1 = 0;

        int m = chr1.myCodons.size();  // number of codons in first chromosome
        int n = chr2.myCodons.size();  // number of codons in second chromosome

        int minLocal = Math.min(m, n);    // minimum number of codons

        if (minLocal > 0) {
            // m1 lies in [0, minLocal - 1]; for example, m = 5, n = 8 and m1 = 3 take codons 0 to
            // 2 from chr1, then codons 3 to 7 from chr2, giving 8.
            m1 = R.nextInt(minLocal);
            for (int i = 0; i < m1; i++) {   // reproduces the first m1 (possibly zero) genes in same order
                chr.myCodons.add(chr1.myCodons.get(i));
            }
        }

        // complete with codons of chr2 without mutation as mutation is always acting

        if (n > 0) {
            // Codons of chr2 at index maxNumbCodons or beyond are dropped; codons are shared with
            // the parents by reference, not copied.
            for (int i = m1; i < n; i++) {
                if (i < maxNumbCodons) {
                    chr.myCodons.add(chr2.myCodons.get(i));
                }
            }
        }
        
        //   
        // If RECOMBINATIONRATE = 0.5, then toBeOrNotToBe of child = 1/2 binary letters of fathers (logical OR)
        //
         outputStringToBe = "";
        
        // Takes each bit from chr1 or chr2 via RECOMBINE; the index range comes from chr1's mask,
        // so chr2's mask must be at least as long.
        IntStream.range(0, chr1.myToBeOrNotToBe.length())
                .forEach(index
                        -> outputStringToBe += RECOMBINE.apply(chr1.myToBeOrNotToBe.charAt(index))
                        .apply(chr2.myToBeOrNotToBe.charAt(index)).apply(R.nextDouble())
                );
        
        // Normalizing before the word list is rebuilt keeps the child's word count between 6 and
        // 11.
        outputStringToBe = arrangeOutputStringToBe(outputStringToBe); // check first and change accordingly
        chr.myToBeOrNotToBe = outputStringToBe;

        // Rewrite also the listOfWords
        chr.myListOfWords = chr.generateListOfWords(chr.myToBeOrNotToBe);

        return chr;

    }

    /**
     * The child's letter string always has a's length; the chromosome at each of the 26 bank
     * positions is recombined from the two parents' chromosomes at that same position.
     */
    private static Grammar recGrammar(Grammar a, Grammar b) {
         outputStringChro = "";
         IntStream.range(0, a.myChromosomes.length())
                .forEach(index -> {
                    Optional<Character> bCharAtI;
                    if (index < b.myChromosomes.length()) {
                        bCharAtI = Optional.of(b.myChromosomes.charAt(index));
                    } else {
                        // Where b is shorter than a, an empty Optional makes RECOMBINEOPTIONAL
                        // keep a's letter; for example, a = ABCD and b = XY always keep C and D.
                        bCharAtI = Optional.ofNullable(null);
                    }
                    outputStringChro += RECOMBINEOPTIONAL
                            .apply(a.myChromosomes.charAt(index))
                            .apply(bCharAtI)
                            .apply(R.nextDouble());
                });
        
        outputBankOfImplmtdChromosomes = new ArrayList<>();
        
        IntStream.range(0, NUMBCHROS)
                .forEach(index
                        -> {
                            outputChromosome = recombinationOfChromosomes(a.bankOfImplmtdChromosomes.get(index), b.bankOfImplmtdChromosomes.get(index));
                            outputBankOfImplmtdChromosomes.add(outputChromosome);

                        }
                );
        
        return new Grammar(outputStringChro, outputBankOfImplmtdChromosomes);
    }

    /**
     * Only runs when solvedByEvolution is set; each grammar is paired with a mate drawn uniformly
     * from the population, possibly itself, and the whole population is replaced by the children.
     */
    private static void recombinationPopGrammars() {
        if (solvedByEvolution) {
            List<Grammar> result = new ArrayList<>();
            // Every mate is read from the old population, because the population is cleared only
            // after all children have been built.
            Population.stream()
                    .map(b -> result.add(recGrammar(b, Population.get(R.nextInt(POPSIZE))))) //calculates one recombination
                    .collect(Collectors.toList());
            Population.clear(); // clears Population
            Population.addAll(result);  // Population gets enriched
            if (print) {
                printPopulation(Population, "recombination");
            }

        }

    }

    /**
     * Changes one random codon in place; the codon list must not be empty, because nextInt
     * requires a positive bound.
     */
    private static Chromosome pointMutationOfCodon(Chromosome chro) {

        // Choose place of the codon to be changed
        int l = R.nextInt(chro.myCodons.size());

        // m of 1, 2 and 3 change second, third and fourth respectively; m of 0 replaces the codon
        // entirely, including its kind.
        int m = R.nextInt(4); // Decompose mutation into 4 kinds. Among these the probability is equal (1/4)

        if (m == 0) { //replace the whole codon
            chro.myCodons.set(l, generateCodon(chro));
        }

        if (m == 1) { //change first argument
            // Indices are drawn below myNumberOfTokens, which holds the last interpreted word
            // count or the constructor's count; interpreterCodon applies the modulo either way.
            chro.myCodons.get(l).second = R.nextInt(chro.myNumberOfTokens);
        }

        if (m == 2) { //change the third argument
            chro.myCodons.get(l).third = R.nextInt(chro.myNumberOfTokens);
        }

        if (m == 3) { //change the fourth argument
            chro.myCodons.get(l).fourth = R.nextInt(chro.myNumberOfTokens);
        }

        return chro;

    }

    /**
     * Copies a random codon's reference into the next slot, overwriting that slot; when the last
     * codon is chosen it is appended. For example, [A, B, C] with place 0 gives [A, A, C], and
     * with place 2 gives [A, B, C, C].
     */
    private static Chromosome duplicationOfCodon(Chromosome chro) {

        // Choose place of the codon to be duplicated
        int place = R.nextInt(chro.myCodons.size());

        // Duplicates the codon at place

        if (place < chro.myCodons.size() - 1) {
            chro.myCodons.set(place + 1, chro.myCodons.get(place));
        } else {
            // Both slots now refer to the same Codon object, so a later point mutation of one
            // changes the other.
            chro.myCodons.add(chro.myCodons.get(place));
        }

        // The range starts at 20, so lists of at most 20 codons are left as they are.
        IntStream.range(20, chro.myCodons.size())
                .forEach(index -> chro.myCodons.remove(index));

        chro.myNumberOfCodons = chro.myCodons.size();

        return chro;
    }

    /**
     * Removes the codons between two random positions, the lower inclusive and the upper
     * exclusive; equal positions remove nothing.
     */
    private static Chromosome deletionOfCodons(Chromosome chro) {

        // Choose two places; the codons between them are deleted
        int l = R.nextInt(chro.myCodons.size());

        int m = R.nextInt(chro.myCodons.size());

        int myMin = Math.min(l, m);
        int myMax = Math.max(l, m);
        // Delete codons from myMin up to myMax

        for (int i = myMin; i < myMax; i++) {

            // Removing at the same index each time shifts the next codon into place; for example,
            // six codons with positions 4 and 1 lose codons 1, 2 and 3, leaving three.
            chro.myCodons.remove(myMin);

        }

        List<Codon> myCodons = chro.myCodons;

        IntStream.range(20, chro.myCodons.size())
                .forEach(index -> myCodons.remove(index));

        chro.myNumberOfCodons = chro.myCodons.size();

        // If all genetic material lost then create new chromosome from scractch
        if (chro.myCodons.size() < 2) {
            // With fewer than 2 codons left, a brand-new chromosome replaces it, with its own mask
            // and word list; only the returned value carries this change back.
            chro = generateChro();
        }

        return chro;

    }

    /**
     * Applies point mutation, duplication and deletion in that order, each with its own
     * independent chance; the chromosome is changed in place, and a new object is returned only
     * when deletion regenerates it.
     */
    private static Chromosome changeChro(Chromosome chro) { // one chromosome

        // point-mutation in code 
        double p = R.nextDouble();

        if (p < pointMutationRate) {
            chro = pointMutationOfCodon(chro);
        }

        // duplicating code    
        double q = R.nextDouble();

        if (q < dupliRate) {
            chro = duplicationOfCodon(chro);
        }

        // deleting code       
        double s = R.nextDouble();

        if (s < deleRate) {
            chro = deletionOfCodons(chro);
        }


        // border is at most 20, so the range is empty, and nothing is removed, for lists of 20
        // codons or fewer.
        int border = Math.min(20, chro.myCodons.size());

        List<Codon> myCodons = chro.myCodons;

        IntStream.range(border, chro.myCodons.size())
                .forEach(index -> myCodons.remove(index));

        // Keeps the count field equal to the list size after duplication or deletion changed it.
        chro.myNumberOfCodons = chro.myCodons.size();

        return chro;
    }

    /**
     * Builds a new Grammar whose letters are mutated one by one. Its bank holds the old grammar's
     * chromosomes, changed in place by changeChro, so a grammar that appears twice in the
     * population has its chromosomes mutated twice.
     */
    private static Grammar charByCharMutationGrammar(Grammar b) {
        
        outputStringChro = "";
        
        // Each letter is kept or, with probability MUTATIONRATE, redrawn from A to Z; the length
        // never changes.
        b.myChromosomes.chars().forEach(ch -> 
                outputStringChro += mutant.apply((char)ch, R.nextDouble()) );

        outputBankOfImplmtdChromosomes = new ArrayList<>();

        IntStream.range(0, NUMBCHROS)
                .forEach(i -> outputBankOfImplmtdChromosomes.add(changeChro(b.bankOfImplmtdChromosomes.get(i)))
                );

        return new Grammar(outputStringChro, outputBankOfImplmtdChromosomes);
    }

    /**
     * Replaces every grammar by its mutated copy; the copies start with fitness 0 and are scored
     * in the next generation.
     */
    private static void mutationPopGrammars() {// This already is dependent on Grammar !!!
        
        List<Grammar> result = new ArrayList<>();

        Population.stream()
                .map(b -> result.add(charByCharMutationGrammar(b)))
                .collect(Collectors.toList());
        Population.clear();
        Population.addAll(result);
        if (print) {
            printPopulation(Population, "mutation()");
        }

    }

    /**
     * Scoring must come first, because reproduction rescales and reads the fitness values it sets;
     * mutation and recombination then produce the grammars scored next time.
     */
    private static boolean oneGenerationOfEvoGrammars(int generation) {

        fitnessOfGrammars(generation);

        problemSolved = reproduction();

        mutationPopGrammars();

        recombinationPopGrammars();

        long l = totalNumberOfTrials % 10000;

        return problemSolved;

    }

    /**
     * Runs until problemSolved is set; fitnessOfGrammars ends the process with a system exit when
     * a solution appears.
     */
    private static void evolutionOfGrammars() {

        while (!problemSolved) {

            System.out.println("\n\nGENERATION = " + grammarsGenCounter);

            problemSolved = oneGenerationOfEvoGrammars(grammarsGenCounter);

            // Counts POPSIZE trials per finished generation, before the generation counter
            // advances.
            totalNumberOfTrials = totalNumberOfTrials + POPSIZE;

            grammarsGenCounter = grammarsGenCounter + 1;

            if (print) {
                System.out.println("totalNumberOfTrials = " + totalNumberOfTrials);
            }
        }
    }

    /**
     * Compiles the winning text in memory with RuntimeCompiler and runs its NumberOfData method.
     */
    private static void reportAnswer(String s) {

        // Uses the base name without an index, so this class is compiled separately from the
        // numbered files scored by javacFitness.
        final String className = EXPERIMENTALFILE;  // 1. The name of the class containing the data

        // 2. Modified template
        // (a) Substitute class name 
        String myCode = s;            // "code" holds the MUTATED source

        String invokedMethod = "NumberOfData";

        myCode = myCode.replace("MeanVarianceGP4Template", className); // avoid error in compiler.addClass

        // Comments out the package line, so the class is compiled in the default package under the
        // plain name given to addClass.
        myCode = myCode.replace("package Programs;", "//package Programs;"); // avoid error in compiler.addClass
        
        myCode = myCode.replace("private static void NumberOfData()", " public static void NumberOfData()"); // avoid error in compiler.addClass

        System.out.println("Class = " + className);
        System.out.println("code = \n" + myCode);

        // 3. Compile class source 
        RuntimeCompiler rC = new RuntimeCompiler();
        // addClass and compile must both run before getCompiledClass is asked for the class.
        rC.addClass(className, myCode);
        rC.compile();
        // 4. Execution 
        System.out.println("\n\nExecution:");
        // Calls the static method without arguments through MethodInvocationUtils, so it must be
        // public and static, as the template declares it.
        MethodInvocationUtils.invokeStaticMethod(rC.getCompiledClass(className), invokedMethod);

    }

    /**
     * Runs javac and java as external processes and scores one generated class by what it prints
     * to standard output.
     */
    static class JavaCModule {

        /**
         * Starts null; because Java string concatenation turns null into the text "null", the
         * first appended line follows a "null" prefix, which is why the expected string begins
         * with it.
         */
        String OUTPUTSTRING;
        boolean PRINTLINES = false;
        boolean printJavacError = false;
        boolean addToOUTPUTSTRING;

        /**
         * Reads the stream line by line until it ends; with addToOUTPUTSTRING set, each line is
         * appended with a line break after it.
         */
        void printLines(String name, InputStream ins) throws Exception {

            String line;

            //name stdin | name stderr
            BufferedReader in = new BufferedReader(new InputStreamReader(ins));
            while ((line = in.readLine()) != null) {

                if (PRINTLINES) {
                    System.out.println(line);
                }

                if (addToOUTPUTSTRING) {
                    String s = OUTPUTSTRING;
                    OUTPUTSTRING = s + line + "\n";
                }

            }

        }

        /**
         * Drains standard output fully, then standard error, then waits for the process to exit;
         * nothing is captured.
         */
        void runProcess(String command) throws Exception {
            Process pro = Runtime.getRuntime().exec(command);
            printLines(command + " stdin:", pro.getInputStream());
            printLines(command + " stderr:", pro.getErrorStream());
            pro.waitFor();

        }

        /**
         * Captures only the program's standard output into OUTPUTSTRING; standard error is read
         * afterwards with capture switched off.
         */
        void runProcess2(String[] command) throws Exception {
            Process pro = Runtime.getRuntime().exec(command);
            addToOUTPUTSTRING = true;
            printLines(Arrays.toString(command) + " stdin:", pro.getInputStream());
            addToOUTPUTSTRING = false;
            printLines(Arrays.toString(command) + " stderr:", pro.getErrorStream());
            pro.waitFor();

        }

        /**
         * Compiles MeanVarianceTry plus the index, runs it, and returns 1 if its captured output
         * equals the expected text and 0 otherwise.
         */
        double javacFitness(int i) {
       
            addToOUTPUTSTRING = false;

            String nameFull = EXPERIMENTALFILE+i;
            
            try {

                // The compile step reads, but does not capture, the compiler's messages; exec with
                // a single string splits the command on whitespace, so the extra spaces do no
                // harm.
                runProcess("/usr/lib/jvm/java-8-oracle/bin/javac    /home/user/workspace/project/src/Programs/" + nameFull + ".java");
                addToOUTPUTSTRING = true;
                
                 
                // Passed as an array, so each argument reaches the java launcher unsplit; the
                // classpath is the source directory, where javac wrote the class file beside the
                // source.
                String[] Commands = new String[4];

                Commands[0] = "/usr/lib/jvm/java-8-oracle/bin/java";
                Commands[1] = "-cp";
                Commands[2] = "/home/user/workspace/project/src/";
                Commands[3] = "Programs." + nameFull;
                if (printJavacError) {
                    System.out.println("Directory 2 = /home/user/workspace/project/src/Programs." + nameFull);
                }

                runProcess2(Commands);  // Compilation successful, running this

            } catch (Exception e) {
                // A failure while starting or reading either process ends the search with its cause.
                throw new IllegalStateException("Error detected in the javac module", e);
            }

            if (printJavacError) {
                System.out.println("\n\nRecovered data as STRING. Java class " + i);
                System.out.println(OUTPUTSTRING);
            }

            //
            //
            // THIS MUST BE ADAPTED FOR EACH PROBLEM
            //
            //
            System.out.println("OUTPUTSTRINGGGG = " + OUTPUTSTRING);

            // The template's DATA holds 11 values summing to 55, so the mean is 55 / 11 = 5.0,
            // matching the three reported lines.
            String expected = "nullNumber of entries = 11\n"
                    + "Sum = 55.0\n"
                    + "Mean = 5.0\n";

            int fitness = 0;
            // A run that printed nothing leaves OUTPUTSTRING null and scores 0.
            if (OUTPUTSTRING == null) {

                fitness = 0;    // compile error
            } else {
                if (expected.equals(OUTPUTSTRING)) {
                    fitness = 1;
                }
                // Each of these checks adds 0, so the score stays 1 on an exact match and 0
                // otherwise.
                if (OUTPUTSTRING.contains("Number of entries = 11")) {
                    fitness = fitness + 0;
                }

                if (OUTPUTSTRING.contains("Sum = 55.0")) {
                    fitness = fitness + 0;
                }
                if (OUTPUTSTRING.contains("Mean = 5.0")) {
                    fitness = fitness + 0;
                }
            }

            if (printJavacError) {
                System.out.println("Fitness at javacError() = " + fitness);
            }

            return fitness;

        }
    }

    /**
     * Deletes the class files left for indices 0 to POPSIZE-1, so that java cannot run a class
     * compiled in an earlier run when this run's compile fails; File.delete returns false, without
     * throwing, when no file exists.
     */
    private static void clearWorkbench() {

        for (int i = 0; i < POPSIZE; i++) {

            String path = PATHTOPROJECT + "src/Programs/"+EXPERIMENTALFILE+i+".class";
            File f = new File(path);
            f.delete();

        }
    }

    public static void main(String[] args) {

        clearWorkbench();

        title();

        System.out.println("\nTemplate : \n" + template);

        // Tokens must exist before createPop, because every Chromosome constructor selects its
        // words from them.
        defineTokens();

        // The interpretation functions must be set before evolutionOfGrammars interprets the first
        // generation.
        defineFunctions();

        createPop();

        evolutionOfGrammars();

    }
}
