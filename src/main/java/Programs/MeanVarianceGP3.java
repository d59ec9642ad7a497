/*
 * Evolves text-rewriting programs that fill a Java template computing the count, sum and mean of a
 * fixed data array, then writes, compiles and runs each candidate in a separate process and
 * compares its output to an expected string. Each Grammar holds a string of letters, and each
 * letter picks one of 26 Chromosomes whose Codons either replace one word inside another or
 * concatenate two words, the words being drawn from the global tokens list by a 38-bit mask. main
 * must call defineTokens and defineFunctions before createPop, and each generation runs fitness,
 * selection, mutation and recombination in that order over the shared static Population. The run
 * ends through System.exit when a candidate's output matches.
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

//Solving the problem of the mean of the data set with Grammatical evolution terminals+GPstyle combination.
//Using inTReplaceAbyB - concatenation (terminals + genetic programming style combination)
//Char by char mutation operator implemented
//One point crossover implemented
public class MeanVarianceGP3 {

    /**
     * Enclosing instance used to create Codon objects from static methods, because Codon is an
     * inner class and cannot be created without one.
     */
    private static MeanVarianceGP3 x = new MeanVarianceGP3();

    /**
     * One instruction of a Chromosome: first selects the operation (0 replaces, 1 concatenates),
     * and second, third and fourth are word indexes that interpreterCodon reduces modulo the
     * chromosome's word count.
     */
    class Codon {

        private int first, second, third, fourth;

        Codon(int _first, int _second, int _third, int _fourth) {
            this.first = _first;
            this.second = _second;
            this.third = _third;
            this.fourth = _fourth;

        }

        Codon(Codon a) {
            this.first = a.first;
            this.second = a.second;
            this.third = a.third;
            this.fourth = a.fourth;
        }

    }
    /**
     * Single shared random source for every random choice in the program; it is created without a
     * seed, so runs differ from one another.
     */
    private final static Random R = new Random();
    /**
     * Set to 1 by main and raised in evolutionOfGrammars each time a generation reports
     * problemSolved as true.
     */
    private static int lengthInput;

    /**
     * A word list plus the codons that act on it: the 38-character mask selects which tokens
     * entries become myListOfWords, in token order, and the codons index into that list.
     */
    static class Chromosome {

        int myNumberOfCodons;//[3..7]
        List<Codon> myCodons = new ArrayList<>();
        int myNumberOfTokens;//[6,11]
        /**
         * This initializer runs before the constructor body, when myNumberOfTokens is still 0, so
         * it yields a mask of 38 zeros that the constructor then replaces.
         */
        String myToBeOrNotToBe = generateRandomBinaryString(myNumberOfTokens);
        List<String> myListOfWords = new ArrayList<>();

        /**
         * Codons are not created here; generateChro fills myCodons afterwards, while
         * recombinationOfChromosomes fills it from the parents. myNumberOfTokens is only the
         * target for the mask, so the actual word count can differ from it.
         */
        public Chromosome() {
            this.myNumberOfCodons = R.nextInt(5) + 3;//[3...7]
            this.myNumberOfTokens = R.nextInt(6) + 6;//[6..11]
            this.myToBeOrNotToBe = generateRandomBinaryString(myNumberOfTokens);
            this.myListOfWords = generateListOfWords(myToBeOrNotToBe);
        }

        /**
         * Each of the 38 positions is set to 1 independently with probability size2 / 38, so the
         * expected number of ones equals size2 but the actual count varies; size2 = 6 gives each
         * bit a chance of about 0.158. A size2 of 0 gives all zeros, and 38 or more gives all
         * ones.
         */
        public static String generateRandomBinaryString(int size2) {
            String s = "";
            double p;
            double size = size2;
            double e = (size / 38.0);
            for (var j = 0; j < 38; j++) {
                p = R.nextDouble();
                if (p < e) {
                    s += "1";
                } else {
                    s += "0";
                }
            }
            return s;
        }

        /**
         * Reads the first 38 mask characters and keeps tokens.get(j) for each '1', so tokens must
         * already hold 38 entries from defineTokens; ones at positions 3 and 9 yield the list [N,
         * i < N].
         */
        private List<String> generateListOfWords(String word) {
            List<String> list = new ArrayList<>();
            for ( var j = 0; j < 38; j++) {
                if (word.charAt(j) == '1') {
                    list.add(MeanVarianceGP3.tokens.get(j));
                }
            }
            return list;

        }

    }

    /**
     * A candidate program: each letter of myChromosomes is turned into an index into
     * bankOfImplmtdChromosomes by charToNumber, so the bank must hold 26 chromosomes for every
     * letter A to Z to be usable. myFitness is written by fitnessOfGrammars and rescaled before
     * selection.
     */
    static class Grammar {

        String myChromosomes;
        List<Chromosome> bankOfImplmtdChromosomes = new ArrayList<>();
        double myFitness;

        Grammar() {
            // The letter string is 1 to maxNumbLetters long, here 1 to 10 letters, and the bank
            // always gets NUMBCHROS fresh random chromosomes.
            this.myChromosomes = generateString(R.nextInt(maxNumbLetters) + 1);
            this.bankOfImplmtdChromosomes = bankOfImplmtdChromosomes();
            this.myFitness = 0.0;
        }

        /**
         * myFitness starts at 0.0 and is overwritten by the next fitnessOfGrammars call.
         */
        Grammar(String _myChromosomes, List<Chromosome> _bankOfImplmtdChromosomes) {
            this.myChromosomes = _myChromosomes;
            this.bankOfImplmtdChromosomes = _bankOfImplmtdChromosomes; //it might be a mistake because the Objects inside _bank.. are mutable
            this.myFitness = 0.0;
        }

    }
    /**
     * reproduction returns this value unchanged, so the evolution loop is left through System.exit
     * in fitnessOfGrammars.
     */
    private static boolean problemSolved = false;
    private static boolean printSolution = true;
    private static boolean print = false;
    private static boolean printMakeFile = false;//allow debugging of the file string by printing at makeFile -- the default is false
    private static boolean printReproductionByFitness = false;
    private static boolean printFitness = false;

    private static List<Grammar> Population;
    /**
     * Source of randomChar, so generated and mutated letters stay within A to Z and charToNumber
     * maps them to 0 to 25.
     */
    private static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static String outputStringChro;
    private static String outputStringToBe;
    private static Chromosome outputChromosome;
    private static List<Chromosome> outputBankOfImplmtdChromosomes;
    private static int maxNumbLetters = 10;
    private static int[] OrderInd;

    /**
     * It matches the 26 letters charToNumber can map, and recGrammar and charByCharMutationGrammar
     * walk exactly this many chromosomes in each bank.
     */
    private static final int NUMBCHROS = 26;                                 // NUMBER OF ALPHABET LETTERS POSSIBLE 
    /**
     * Upper bound on the codon positions copied from the second parent in
     * recombinationOfChromosomes; positions 10 and beyond are dropped.
     */
    private static int maxNumbCodons = 10;
    /**
     * Per-chromosome probabilities that changeChro uses for point mutation, duplication and
     * deletion, each rolled independently.
     */
    private static double pointMutationRate = 0.5;
    private static double dupliRate = 0.2;
    private static double deleRate = 0.2;
    private static String[] wordsOfMotherCombBasis = new String[85];
    /**
     * Number of grammars per generation, and also the number of MeanVarianceTry files written,
     * compiled and run each generation, indexed 0 to 7.
     */
    private static int POPSIZE = 8;
    /**
     * Per-letter chance that mutant replaces a letter; 0.1 means about one letter in ten changes.
     */
    private static final double MUTATIONRATE = 0.1;
    /**
     * Chance that RECOMBINE and RECOMBINEOPTIONAL keep the first argument; 0.5 makes each position
     * an even draw between the parents.
     */
    private static final double RECOMBINATIONRATE = 0.5;
    /**
     * When true, selection is fitness-proportional and recombination runs; when false, selection
     * is uniform and recombinationPopGrammars does nothing.
     */
    private static boolean solvedByEvolution = true;
    private static int numberOfClones = 2;
    private static boolean elitismExtreme = false;
    private static Grammar champion;
    private static int grammarsGenCounter = 0;
    private static long totalNumberOfTrials = 0;
    /**
     * Fitness range found by rescaleFitness; recombinationOfChromosomes also reads min to decide
     * whether a prefix of the first parent is copied.
     */
    private static double max, min;
    /**
     * Returns a random letter when r is below MUTATIONRATE, otherwise the letter unchanged; r is
     * expected in [0, 1).
     */
    private static BiFunction<Character, Double, Character> mutant = (c, r) -> {
        if (r < MUTATIONRATE) {
            return randomChar();
        } else {
            return c;
        }
    };
    private static BiFunction<Character, Double, Character> mutantBinary = (c, r) -> {
        if (r < MUTATIONRATE) {
            return randomBinaryChar();
        } else {
            return c;
        }
    };

    /**
     * Three-argument counterpart of BiFunction, needed for the replace operation, which takes the
     * text, the word to find and its replacement; andThen feeds the result into a further
     * Function.
     */
    @FunctionalInterface
    private interface TriFunction<A, B, C, R> {

        R apply(A a, B b, C c);

        default <V> TriFunction<A, B, C, V> andThen(Function<? super R, ? extends V> after) {
            Objects.requireNonNull(after);
            return (A a, B b, C c) -> after.apply(apply(a, b, c));
        }
    }
    /**
     * Curried per-position crossover: with r below RECOMBINATIONRATE the first parent's character
     * wins, otherwise the second's; r = 0.3 with '1' and '0' gives '1'.
     */
    private static final Function<Character, Function<Character, Function<Double, Character>>> RECOMBINE = (a) -> (b) -> (r) -> {
        if (r < RECOMBINATIONRATE) {
            return a;
        } else {
            return b;
        }
    };

    /**
     * Same choice as RECOMBINE, except that the second parent may have no character at this
     * position; an empty Optional makes the first parent's character win whatever r is.
     */
    private static final Function<Character, Function<Optional<Character>, Function<Double, Character>>> RECOMBINEOPTIONAL = (a) -> (b) -> (r) -> {
        if (r < RECOMBINATIONRATE) {
            return a;
        } else {
            return b.orElse(a);
        }
    };

    /**
     * Source of the synthesized class: DATA holds 11 values summing to 55, so a correct program
     * reports a count of 11, a sum of 55.0 and a mean of 5.0, the figures javacFitness expects.
     * The //addCodeHere markers are plain text that codons can target, because tokens 20 to 36
     * repeat them.
     */
    private static String template = "//Program  R???? MeanVarianceGP3Template\n"
            + "//The mean of some data is calculated.\n"
            + "package Programs;\n"
            + "public class MeanVarianceGP3Template {\n\n"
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
            + "    }\n   \n\n"
            + "    public static void main(String args[]) {\n"
            + "        master();\n"
            + "    }\n"
            + "}//End of program "
            + "MeanVarianceGP3Template";

    //This is the Path at current PC. prefer the full path
    private static final String PATHTOPROJECT = "/home/devuser/workspace/eJVol17P/";
    //TOKENS IS ALPHABET TO WRITE THE PROGRAM SYMBOLICALLY
    private static List<String> tokens = new ArrayList<>();
    /**
     * Null until defineFunctions runs; interpreterCodon calls them, so defineFunctions must come
     * before the first fitness evaluation.
     */
    private static BiFunction<String, String, String> conc;
    private static TriFunction<String, String, String, String> inTReplaceAbyB;
    private static int numberOfTokens;
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Map<String, String> GENETICCODE = new HashMap<>();
    private static final String EXPERIMENTALFILE = "MeanVarianceTry"; //the name will end with 0,1,2..POPSIZE-1

    /**
     * Fills tokens in a fixed order whose positions match the 38 mask bits, with the whole
     * template as the last entry at index 37. Several tokens are placeholders found inside other
     * tokens, so a replace codon can splice them together: loopCondition (23) inside the loop
     * token (10) can become i < N (9), and aaaa (21) inside the println token (8) can become a
     * label or a variable.
     */
    private static void defineTokens() {
        tokens = new ArrayList<>();
        tokens.add("private ");//0
        tokens.add("static ");//1
        tokens.add("int ");//2
        tokens.add("N");//3
        tokens.add(";");//4
        tokens.add("\n");//5
        tokens.add("\"Number of entries = \"");//6
        tokens.add(" + ");//7
        tokens.add("System.out.println(aaaa);");//8
        tokens.add("i < N");//9      
        tokens.add("double sum = 0;\n"
                + "        for (int i = 0; loopCondition; i++) {\n"
                + "            sum = sum + DATA[i];\n"
                + "        }\n");//10
        tokens.add("double mean = ");//11
        tokens.add("sum");//12
        tokens.add(" / ");//13
        tokens.add("\"Sum = \"");//14
        tokens.add("\"Mean = \"");//15
        tokens.add("mean");      //16
        tokens.add("N = DATA.length;");//17
        tokens.add("NumberOfData();");//18
        tokens.add("mean();");//19
        tokens.add("//addCodeHere1");//20
        tokens.add("aaaa");//21
        tokens.add("//addCodeHere2");//22
        tokens.add("loopCondition");//23
        tokens.add("        //addCodeHere33");//24
        tokens.add("//addCodeHere3");//25
        tokens.add("        //addCodeHere333");//26
        tokens.add("//addCodeHere33");//27
        tokens.add("        //addCodeHere3333");//28
        tokens.add("//addCodeHere333");//29        
        tokens.add("//addCodeHere3333");//30
        tokens.add("        //addCodeHere44");//31
        tokens.add("//addCodeHere4");//32
        tokens.add("        //addCodeHere444");//33
        tokens.add("//addCodeHere44");//34
        tokens.add("        //addCodeHere4444");//35
        tokens.add("//addCodeHere444");//36
        // Index 37 lets a chromosome whose mask bit 37 is set use the whole template as the text
        // or a word of a codon.
        tokens.add(template);

    }

    private static void defineFunctions() {
        conc = (String a, String b) -> a + b;
        // String.replace swaps every occurrence of a, not only the first; with t = "i < N", a =
        // "N" and b = "mean" the result is "i < mean".
        inTReplaceAbyB = (t, a, b) -> t.replace(a, b);
    }

    private static void title() {
        System.out.println("Genetic Programming of the MeanVariance ");

    }

    //RANDOM CHARACTER AND RANDOM STRING. AUXILIARY FUNCTIONS FOR MUTATION
    private static char randomChar() {
        return alphabet.charAt(R.nextInt(alphabet.length()));
    }

    //RANDOM BINARY CHARACTER. AUXILIARY FUNCTION FOR BINARY MUTATION
    private static char randomBinaryChar() {
        int k = R.nextInt(2);
        if (k == 0) {
            return '0';
        } else {
            return '1';
        }
    }

    /**
     * Builds x random capital letters; x = 0 returns an empty string, and Grammar passes a value
     * from 1 to maxNumbLetters.
     */
    public static String generateString(int x) {
        String myString = "";
        for (var j = 0; j < x; j++) {
            char c = randomChar();
            String s = "" + c;
            myString += s;
        }
        return myString;

    }

//TO WRITE EACH CHROMOSOME
    private static void printCodon(Chromosome ch, Codon cd, int codonNumber) {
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

    private static void printChromosome(Chromosome ch) {
        System.out.println("MyList of words");
        for (int j = 0, m = ch.myListOfWords.size(); j < m; j++) {
            System.out.println(ch.myListOfWords.get(j));
        }
        System.out.println("My codons");
        for (int j = 0, n = ch.myNumberOfCodons; j < n; j++) {
            printCodon(ch, ch.myCodons.get(j), j);
        }

    }

    /**
     * A chromosome selected by a repeated letter is printed once for each occurrence of that
     * letter.
     */
    private static void printGrammar(Grammar grammar) {
        System.out.println("\nNEW GRAMMAR");
        System.out.println("\nChromosomes = " + grammar.myChromosomes);
        //Iterate on the chromosome to print each codon        
        for (int i = 0, n = grammar.myChromosomes.length(); i < n; i++) {
            char ch = grammar.myChromosomes.charAt(i);//This is a letter of the alphabet
            System.out.println("\nLIST OF CODONS OF CHROMOSOME = " + ch);
            int number = charToNumber(ch);//This select a chromosome because is an index
            printChromosome(grammar.bankOfImplmtdChromosomes.get(number));//Note that   bankOfImplmtdChromosomes is a pool to be selected by index acording to ch

        }
        System.out.println();

    }

    private static void printGrammarMaster(Grammar grammar) {
        System.out.println("\nTASK ENDED BY GENERATION = " + grammarsGenCounter);
        System.out.println("POPSIZE = " + POPSIZE);
        System.out.println("Number of trials = " + (grammarsGenCounter + 1) * POPSIZE);
        System.out.println("Solution = " + grammar);//**Print the solution
        if (printSolution) {
            printGrammar(grammar);
        }
        System.out.println("\n\nSTATISTICS of evolutionary cost in trials (individuals)");
        System.out.println("POPSIZE = " + POPSIZE);
        System.out.println("Grammars generation = " + (grammarsGenCounter));
        System.out.println("totalNumberOfTrials by direct counting = " + totalNumberOfTrials);
    }

    //This is to print the Population containing several grammars
    private static void printPopulation(List<Grammar> myList, String title) {
        System.out.println("\n" + title);
        myList.stream().forEachOrdered((b) -> {
            printGrammar(b);
        });

    }

    //Generation of random codons, chromosomes, grammars and populations
    private static Codon generateCodon(Chromosome chr) {
        // The codon starts as all zeros, and for first == 1 second stays 0, since concatenation
        // reads only third and fourth. Indexes are drawn below myNumberOfTokens, the mask target,
        // and interpreterCodon later reduces them modulo the actual word count.
        Codon c = x.new Codon(0, 0, 0, 0);
        c.first = R.nextInt(2);//[0,1]
        if (c.first == 0) {
            c.second = R.nextInt(chr.myNumberOfTokens);//[0,n-1]
            c.third = R.nextInt(chr.myNumberOfTokens);//[0..n-1]
            c.fourth = R.nextInt(chr.myNumberOfTokens);//[0,n-1]
        }
        if (c.first == 1) {
            c.third = R.nextInt(chr.myNumberOfTokens);//[0,n-1]
            c.fourth = R.nextInt(chr.myNumberOfTokens);//[0..n-1]
        }
        return c;
    }

    /**
     * Creates a chromosome and appends myNumberOfCodons random codons, 3 to 7 of them, each drawn
     * against that chromosome's own word range.
     */
    private static Chromosome generateChro() {
        Chromosome chr = new Chromosome();
        for (var j = 0; j < chr.myNumberOfCodons; j++) {
            chr.myCodons.add(generateCodon(chr));
        }
        return chr;

    }

    /**
     * Builds NUMBCHROS independent random chromosomes, one per letter, so bank position j belongs
     * to letter 'A' + j.
     */
    private static List<Chromosome> bankOfImplmtdChromosomes() {
        List<Chromosome> listOfChro = new ArrayList<>();
        //Note that each chromosome is constructed with different number of codons
        for (int i = 0; i < NUMBCHROS; i++) {
            listOfChro.add(generateChro());
        }
        return listOfChro;
    }//***This is IMPORTANT: The chromosomes are constructed with different number of codons

//Conversion of the letter into an index to select only one chromosome from the pool of implemented chromosomes
    private static int charToNumber(char c) {
        //Convert each character to the corresponding integer
        String s1 = "" + c;
        // Compares c with each letter 'A' to 'Z' and keeps the matching position, so 'C' gives 2;
        // a character outside A to Z matches nothing and gives 0, which selects the chromosome of
        // letter A.
        int number = 0;
        //For instance number = 1 selects the second chromsome of bankOfImplmtdChromosomes
        for (var j = 0; j < NUMBCHROS; j++) {
            char d = (char) ('A' + j);
            String s2 = "" + d;
            if (s1.equals(s2)) {
                number = j;
            }
        }
        return number;
    }

    private static String interpreterCodon(Chromosome chr, Codon cd) {
        // The word count is refreshed from the list because recombination can leave
        // myNumberOfTokens out of step with myListOfWords. Each index is then reduced modulo that
        // count, so with 7 words a codon value of 9 selects word 2; a chromosome whose mask chose
        // no word has nothing to give and yields an empty string.
        if (chr.myListOfWords.isEmpty()) {
            return "";
        }
        chr.myNumberOfTokens = chr.myListOfWords.size();
        String output = "";
        int second = cd.second % chr.myNumberOfTokens;
        int third = cd.third % chr.myNumberOfTokens;
        int fourth = cd.fourth % chr.myNumberOfTokens;
        String t = chr.myListOfWords.get(second);
        String a = chr.myListOfWords.get(third);
        String b = chr.myListOfWords.get(fourth);
        //t is a string
        //a is a token
        //b is a token
        //first == 0: inside t replace a by b; first == 1: concatenate a and b

        if (cd.first == 0) {
            output = inTReplaceAbyB.apply(t, a, b);
        }
        if (cd.first == 1) {
            output = conc.apply(a, b);
        }

        return output;
    }

    /**
     * Walks the letters left to right and runs every codon of each selected chromosome. Each
     * codon's result is assigned to output rather than passed to the next codon, so the returned
     * string is the result of the last codon run; the template itself is returned only when no
     * codon runs.
     */
    private static String interpreterGrammar(Grammar grammar) {
        //Read grammar from left to right
        String output;
        //Run over chromosomes
        int n = grammar.myChromosomes.length();
        output = template;
        for (var i = 0; i < n; i++) {
            char ch = grammar.myChromosomes.charAt(i);
            int number = charToNumber(ch);
            Chromosome chr = grammar.bankOfImplmtdChromosomes.get(number);
            //Run over codons
            int l = chr.myCodons.size();
            for (var j = 0; j < l; j++) {
                Codon codon = chr.myCodons.get(j);
                output = interpreterCodon(chr, codon);
            }

        }
        return output;
    }

    /**
     * Renames the synthesized program's class and writes it to MeanVarianceTry plus i plus .java
     * in the package source folder, overwriting any earlier file with that index, which
     * javacFitness then compiles under the same name. The try-with-resources closes the writer
     * before the method returns, and an IOException is logged and rethrown.
     */
    private static void makeFile(int i, String s) {
        s = s.replace("MeanVarianceGP3Template", "MeanVarianceTry" + i);
        File myFile = new File("/home/devuser/workspace/eJVol17P/src/Programs/MeanVarianceTry" + i + ".java");
        try {
            try (FileWriter myWriter = new FileWriter(myFile)) {
                myWriter.write(s);
                if (printMakeFile) {
                    System.out.println("code at makeFile() = \n" + s);

                }
            }
        } catch (IOException ex) {
            Logger.getLogger(CumulativeNormalDistribution3.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }

    }

    /**
     * Chooses the selection method by solvedByEvolution and returns problemSolved unchanged, since
     * neither selection method assigns it.
     */
    private static boolean reproduction() {
        if (solvedByEvolution) {
            reproductionByFitness();
        } else {
            reproductionAtRandom();
        }
        return problemSolved;
    }

    /**
     * Resets the generation counter and fills Population with POPSIZE random grammars, each
     * building its own 26-chromosome bank, so tokens must already be defined.
     */
    private static void createPop() {
        grammarsGenCounter = 0;
        Population = new ArrayList<>();
        IntStream.range(0, POPSIZE).forEach((i) -> {
            Population.add(new Grammar());
        });
        if (print) {
            printPopulation(Population, "createPop");
        }
        OrderInd = new int[POPSIZE];
        for (var i = 0; i < POPSIZE; i++) {
            OrderInd[i] = 0;
        }

    }

    /**
     * For each grammar k, interprets it into source, writes MeanVarianceTry k, compiles and runs
     * it in a separate process, and scores the output. A score above 0 means an exact output
     * match, and the program then reports and exits at once, so later grammars of that generation
     * are not evaluated. Parameter i is only the generation number printed with the result.
     */
    private static void fitnessOfGrammars(int i) {
        printFitness = false;
        IntStream.range(0, POPSIZE).forEach((k) -> {
            if (printFitness) {
                System.out.println("i = " + k);
            }
            String codeSynthesized = interpreterGrammar(Population.get(k));
            makeFile(k, codeSynthesized);
            double fitness;
            JavaCModule javaC = new JavaCModule();
            fitness = javaC.javacFitness(k);
            System.out.println("i = " + k + "  fitness at fitness  = " + fitness);
            if (fitness > 0) {
                System.out.println("\nGeneration = " + i + " SOLUTION FOUND");
                System.out.println("Fitness = " + fitness);
                reportAnswer(codeSynthesized);
                System.exit(0);
            }

            // Past the exit check javacFitness has returned 0, so every stored fitness is 1 / (1 +
            // 0) = 1.0; the formula maps any score f to a value in (0, 1].
            Population.get(k).myFitness = 1.0 / (1.0 + fitness * fitness);
            if (printFitness) {
                System.out.println();
            }
        });
        printFitness = false;
        System.out.println("Fitness done");

    }

    /**
     * Used when all fitness values are equal; a value of 1.0 makes every draw in
     * reproductionByFitness accept the grammar, because nextDouble is always below 1.
     */
    private static Grammar fitnessOne(Grammar a) {
        a.myFitness = 1.0;
        return a;
    }

    /**
     * Applies 1 + f / (max - min) + max / (max - min); with max = 1.0 and min = 0.5, a fitness of
     * 0.5 becomes 1 + 1 + 2 = 4.0. With the positive fitness values that fitnessOfGrammars stores,
     * every result is above 1, so reproductionByFitness accepts such a grammar on every draw.
     */
    private static Grammar fitnessRenormalized(Grammar a) {
        a.myFitness = (1.0 + (a.myFitness / (max - min)) + max / (max - min));
        return a;
    }

    /**
     * Finds the lowest and highest stored fitness starting from the sentinels 100000 and -10000,
     * then rewrites every grammar through fitnessOne when all values are equal, or through
     * fitnessRenormalized otherwise. The map is used only for its side effect of filling result;
     * the grammars are changed in place, so result holds the same objects and Population keeps its
     * order.
     */
    private static void rescaleFitness() {
        min = 100000.0;
        max = -10000.0;
        for (var j = 0; j < POPSIZE; j++) {
            if (Population.get(j).myFitness > max) {
                max = Population.get(j).myFitness;
            }
            if (Population.get(j).myFitness < min) {
                min = Population.get(j).myFitness;
            }
        }
        List<Grammar> result = new ArrayList<>();
        if (max - min == 0.0) {
            Population.stream().map((s) -> result.add(fitnessOne(s))).collect(Collectors.toList());
            Population.clear();
            Population.addAll(result);
        } else {
            Population.stream().map((s) -> result.add(fitnessRenormalized(s))).collect(Collectors.toList());
            Population.clear();
            Population.addAll(result);
        }
    }

    /**
     * Selection by rejection: a random index is drawn and accepted when a uniform roll falls below
     * that grammar's fitness, repeated until POPSIZE grammars are accepted. The same Grammar
     * object can be accepted several times, so the new Population may hold repeated references
     * sharing one chromosome bank. After rescaling every value is at least 1, so in practice every
     * draw is accepted.
     */
    private static void reproductionByFitness() {
        if (printReproductionByFitness) {
            System.out.println("Reproduction");
        }
        MeanVarianceGP3.rescaleFitness();
        List<Grammar> result = new ArrayList<>();
        int counter = 0;
        if (printReproductionByFitness) {
            System.out.println("Entering while at reproduction");
        }
        while (counter < POPSIZE) {

            int i = R.nextInt(POPSIZE);//[0..POPSIZE-1]
            if (printReproductionByFitness) {
                System.out.println(Population.get(i).myFitness + " = Fitness of " + i);

            }
            double roll = R.nextDouble();//[0,1[
            if (roll < Population.get(i).myFitness) {
                if (printReproductionByFitness) {
                    System.out.println("Reproduction  of " + i);
                }
                result.add(Population.get(i));
                counter++;
            }

        }
        Population.clear();
        Population.addAll(result);
    }

    /**
     * Uniform selection with replacement: POPSIZE draws, so a grammar may be chosen several times
     * or not at all.
     */
    private static void reproductionAtRandom() {
        List<Grammar> result = new ArrayList<>();
        IntStream.range(0, POPSIZE).forEach((i) -> {
            int k = R.nextInt(POPSIZE);
            result.add(Population.get(k));
        });
        Population.clear();
        Population.addAll(result);
    }

    private static String arrangeOutputStringToBe(String bits) {
        // For instance , bits = "00000001100111' 
        int nT = 0;
        List<Integer> trues = new ArrayList<>();
        List<Integer> falses = new ArrayList<>();
        for (var j = 0; j < 38; j++) {
            if (bits.charAt(j) == '1') {
                nT++;
                trues.add(j);
            } else {
                falses.add(j);
            }
        }
        int l = R.nextInt(6) + 6;//[6..11]
        if (nT > l) {
            for (var j = 0; j < nT - l; j++) {
                int k = R.nextInt(trues.size());
                trues.remove(k);
                //replace the character en bits by 0
                bits = bits.substring(0, k) + '0' + bits.substring(k + 1);
            }
        }
        if (nT < l) {
            for (var j = 0; j < l - nT; j++) {
                int k = R.nextInt(falses.size());
                falses.remove(k);
                //replace the character en bits by 1
                bits = bits.substring(0, k) + '1' + bits.substring(k + 1);
            }
            return bits;
        }
        return bits;
    }

    /**
     * Builds a child by one-point crossover of the codon lists and uniform crossover of the masks.
     * The child starts as a random Chromosome with an empty codon list, and only its mask and word
     * list are replaced afterwards. Codons are added by reference, not copied, so a later point
     * mutation of a child codon also changes the parent's codon and any other chromosome holding
     * it.
     */
    private static Chromosome recombinationOfChromosomes(Chromosome chr1, Chromosome chr2) {

        //Note that chromosomes are made from codons
        Chromosome chr = new Chromosome();
        //***Note that each chromosome has different number of codons
        //First approach, only coping the codons
        int size1 = chr1.myCodons.size();
        int size2 = chr2.myCodons.size();
        // n is the shorter codon count and bounds the split point; R.nextInt(n) needs n above 0.
        int n = Math.min(size1, size2);
        int splitIndex;
        splitIndex = 0;
        // splitIndex stays 0, and nothing is taken from chr1, unless the static min from
        // rescaleFitness is positive; otherwise codons 0 to splitIndex - 1 come from chr1. Sizes 5
        // and 7 with splitIndex 2 give chr1 codons 0 and 1 followed by chr2 codons 2 to 6.
        if (min > 0) {
            splitIndex = R.nextInt(n);
            for (var i = 0; i < splitIndex; i++) {
                chr.myCodons.add(chr1.myCodons.get(i)); //append codon by codon
            }
        }
        if (size2 > 0) {
            for (var i = splitIndex; i < size2; i++) {
                // chr2 positions from splitIndex up to index 9 are copied, so whenever splitIndex
                // is below 10 the child ends with min(size2, 10) codons, whatever the split.
                if (i < maxNumbCodons) {
                    chr.myCodons.add(chr2.myCodons.get(i));
                }
            }
        }
        //Recombination of the To be or Not to be . **return a string of length n**
        outputStringToBe = "";
        // The static outputStringToBe collects the result because a lambda cannot assign a local
        // variable; the mask length follows chr1, and each bit comes from chr1 with probability
        // RECOMBINATIONRATE.
        IntStream.range(0, chr1.myToBeOrNotToBe.length()).forEach((i) -> {
            outputStringToBe += RECOMBINE
                    .apply(chr1.myToBeOrNotToBe.charAt(i))
                    .apply(chr2.myToBeOrNotToBe.charAt(i))
                    .apply(R.nextDouble());
        });
        //Result of recombination of fields     
        chr.myToBeOrNotToBe = outputStringToBe;
        // The word list is rebuilt from the new mask, so codon indexes inherited from either
        // parent now address a different list and are resolved modulo its size at interpretation.
        chr.myListOfWords = chr.generateListOfWords(chr.myToBeOrNotToBe);
        return chr;

    }

    /**
     * Child letters follow a's length: each position takes a's letter or b's through
     * RECOMBINEOPTIONAL, and where b is shorter a's letter is kept, so a = "ABC" and b = "Z" can
     * give "ABC" or "ZBC". Chromosome i of the child crosses chromosome i of both parents, so both
     * banks must be NUMBCHROS long. The static output fields are filled by the lambdas and then
     * handed to the new Grammar.
     */
    private static Grammar recGrammar(Grammar a, Grammar b) {

        //Recombination of the string representing the Chromosomes. **return a string of length n**
        outputStringChro = "";
        IntStream.range(0, a.myChromosomes.length()).forEach((i) -> {
            Optional<Character> bCharAtI;
            if (i < b.myChromosomes.length()) {
                bCharAtI = Optional.of(b.myChromosomes.charAt(i));
            } else {
                bCharAtI = Optional.ofNullable(null);
            }
            outputStringChro += RECOMBINEOPTIONAL
                    .apply(a.myChromosomes.charAt(i))
                    .apply(bCharAtI)
                    .apply(R.nextDouble());
        });

        //Recombination of the chromosomes of the two grammars
        outputBankOfImplmtdChromosomes = new ArrayList<>();
        IntStream.range(0, NUMBCHROS).forEach((i) -> {
            outputChromosome = recombinationOfChromosomes(a.bankOfImplmtdChromosomes.get(i), b.bankOfImplmtdChromosomes.get(i));
            outputBankOfImplmtdChromosomes.add(outputChromosome);
        });

        return new Grammar(outputStringChro, outputBankOfImplmtdChromosomes);

    }

    /**
     * Each grammar is crossed with a partner drawn uniformly from the current Population, possibly
     * itself, and the children replace the population in the same order.
     */
    private static void recombinationPopGrammars() {
        if (solvedByEvolution) {
            List<Grammar> result = new ArrayList<>();
            Population.stream().map((b) -> result.add(recGrammar(b, Population.get(R.nextInt(POPSIZE))))).collect(Collectors.toList());
            Population.clear();
            Population.addAll(result);
            if (print) {
                printPopulation(Population, "recombination");
            }
        }
    }

    /**
     * Picks one codon and, with kind 0, replaces it with a fresh random codon or, with kinds 1 to
     * 3, redraws one of its index fields below myNumberOfTokens. The codon object is changed in
     * place, so every chromosome holding the same reference sees the change; an empty codon list
     * makes R.nextInt throw.
     */
    private static Chromosome pointMutationOfCodon(Chromosome chro) {
        int index = R.nextInt(chro.myCodons.size());
        int kind = R.nextInt(4);
        if (kind == 0) {
            chro.myCodons.set(index, generateCodon(chro));
        }
        if (kind == 1) {
            chro.myCodons.get(index).second = R.nextInt(chro.myNumberOfTokens);
        }

        if (kind == 2) {
            chro.myCodons.get(index).third = R.nextInt(chro.myNumberOfTokens);
        }

        if (kind == 3) {
            chro.myCodons.get(index).fourth = R.nextInt(chro.myNumberOfTokens);
        }
        return chro;

    }

    /**
     * Copies the reference of a random codon into the next position: a codon before the end
     * overwrites its successor and the size stays the same, while the last codon is appended and
     * the list grows by one. Both positions then hold the same Codon object, so a later in-place
     * point mutation of one changes both.
     */
    private static Chromosome duplicationOfCodon(Chromosome chro) {
        int place = R.nextInt(chro.myCodons.size());
        if (place < chro.myCodons.size() - 1) {
            chro.myCodons.set(place + 1, chro.myCodons.get(place));
        } else {
            chro.myCodons.add(chro.myCodons.get(place));
            //To fix the dimension of codons limit them ad hoc
        }
        // The range starts at 20, so it is empty and removes nothing while the list holds 20
        // codons or fewer.
        IntStream.range(20, chro.myCodons.size()).forEach((index) -> {
            chro.myCodons.remove(index);
        });

        chro.myNumberOfCodons = chro.myCodons.size();
        return chro;
    }

    /**
     * Removes the block between two random positions, lower bound included and upper bound
     * excluded, by removing at myMin repeatedly; with six codons and positions 4 and 1, codons 1,
     * 2 and 3 go and three remain. Equal positions delete nothing. A chromosome left with fewer
     * than two codons is replaced by a brand-new random one, so callers must use the returned
     * object.
     */
    private static Chromosome deletionOfCodons(Chromosome chro) {
        int firstIndex = R.nextInt(chro.myCodons.size());
        int secondIndex = R.nextInt(chro.myCodons.size());
        int myMin = Math.min(firstIndex, secondIndex);
        int myMax = Math.max(firstIndex, secondIndex);
        //Make sure that always myMin < myMax upPoint > lowPoint
        if (firstIndex != secondIndex) {
            for (var j = myMin; j < myMax; j++) {
                chro.myCodons.remove(myMin);
            }
        }
        List<Codon> codons = chro.myCodons;
        IntStream.range(20, chro.myCodons.size()).forEach((index) -> {
            codons.remove(index);
        });
        chro.myNumberOfCodons = chro.myCodons.size();
        if (chro.myCodons.size() < 2) {
            chro = generateChro();
        }

        return chro;
    }

    /**
     * Applies point mutation, duplication and deletion with independent rolls against
     * pointMutationRate, dupliRate and deleRate, in that order, so one call can apply all three.
     * The chromosome is changed in place except when deletion returns a replacement, which is why
     * each result is reassigned, and myNumberOfCodons is matched to the list size at the end.
     */
    private static Chromosome changeChro(Chromosome chro) {

        double pointRoll = R.nextDouble();
        if (pointRoll < pointMutationRate) {
            chro = pointMutationOfCodon(chro);
        }
        double duplRoll = R.nextDouble();
        if (duplRoll < dupliRate) {
            chro = duplicationOfCodon(chro);
        }
        double deleRoll = R.nextDouble();
        if (deleRoll < deleRate) {
            chro = deletionOfCodons(chro);
        }

//CODONS DIMENSION MUST BE FIXED AND ALSO MOST DE SEGMENT SHOULD TOUCH THAT DIMENSION, DELETING THE POINT TOO FAR AWAY FROM THE FIXED DIMENSION
        int border = Math.min(20, chro.myCodons.size());
        List<Codon> codons = chro.myCodons;
        IntStream.range(border, chro.myCodons.size()).forEach((index) -> {
            codons.remove(index);
        });
        chro.myNumberOfCodons = chro.myCodons.size();
        return chro;
    }

    /**
     * Builds a new Grammar whose letters each change to a random letter with probability
     * MUTATIONRATE, keeping the length. The bank is a new list, but its chromosomes are b's own,
     * changed in place by changeChro, so b and any grammar sharing them see the same mutations.
     */
    private static Grammar charByCharMutationGrammar(Grammar b) {
        //CHAR BY CHAR MUTATION AND BINARY MUTATION IS DONE
        //Mutation for the string representing the Chromosomes. **return a string of length n**

        outputStringChro = "";
        b.myChromosomes.chars().forEach((code) -> {
            outputStringChro += mutant.apply((char) code, R.nextDouble());
        });

        //Mutation for chromosomes. Note that in chrosomes, binary string or list of words has not been mutated.
        outputBankOfImplmtdChromosomes = new ArrayList<>();
        IntStream.range(0, NUMBCHROS).forEach((i) -> {
            outputBankOfImplmtdChromosomes.add(changeChro(b.bankOfImplmtdChromosomes.get(i)));
        });

        return new Grammar(outputStringChro, outputBankOfImplmtdChromosomes);
    }

    /**
     * Replaces every grammar with its mutated version, keeping population order.
     */
    private static void mutationPopGrammars() {
        List<Grammar> result = new ArrayList<>();
        Population.stream().map((b) -> result.add(charByCharMutationGrammar(b))).collect(Collectors.toList());
        Population.clear();
        Population.addAll(result);
        if (print) {
            printPopulation(Population, "mutation()");
        }

    }

    /**
     * Evaluation comes first, so a matching candidate of the current population ends the run
     * before selection, mutation and recombination produce the next one.
     */
    private static boolean oneGenerationOfEvoGrammars(int i) {
        fitnessOfGrammars(i);
        problemSolved = reproduction();
        mutationPopGrammars();
        recombinationPopGrammars();
        long trialsRemainder = totalNumberOfTrials % 10000;
        return problemSolved;

    }

    /**
     * Runs generations while problemSolved is false, counting generations and adding POPSIZE
     * trials per generation.
     */
    private static void evolutionOfGrammars() {
        while ((problemSolved == false)) {
            problemSolved = oneGenerationOfEvoGrammars(grammarsGenCounter);
            grammarsGenCounter++;
            totalNumberOfTrials += POPSIZE;
            if (print) {
                System.out.println("totalNumberOfTrials = " + totalNumberOfTrials);
            }
            if (problemSolved) {// TO INCREASE THE NUMBER OF INPUTS
                lengthInput++;
                problemSolved = false;
                System.out.println();
                System.out.println("lengthInput = " + lengthInput);
            }
        }
    }

    /**
     * Prepares a standalone class for in-memory compilation: the class is renamed to
     * EXPERIMENTALFILE without an index and the package line is commented out before the
     * synthesized program is printed. It is then compiled through RuntimeCompiler, and
     * NumberOfData is invoked through MethodInvocationUtils; fitnessOfGrammars calls this just
     * before System.exit.
     */
    private static void reportAnswer(String a) {
        final String className = EXPERIMENTALFILE;
        String code = a;
        final String invokedMethod = "NumberOfData";
        code = code.replace("MeanVarianceGP3Template", className);// Change the name of the class in the code
        code = code.replace("package Programs;", "//package Programs;");// Annihilate the name of the package in the code to avoid conflicts with the compiler
        code = code.replace("private static void NumberOfData()", " public static void NumberOfData()");// Change the invoked method from private to public in the code

        System.out.println("Class = " + className);
        System.out.println("code = " + "\n" + code);

        // Instantiate the RuntimeCompiler by adding the classes
        RuntimeCompiler compiler = new RuntimeCompiler();
        // COMPILING ALL THE CLASS
        compiler.addClass(className, code);
        compiler.compile();
        System.out.println("\n\nExecution:");
        // Load the class
        Class<?> loadedClass = compiler.getCompiledClass(className);
        // Invoking method 
        MethodInvocationUtils.invokeStaticMethod(loadedClass, invokedMethod);

    }

    /**
     * Compiles and runs one generated file in child processes and keeps the program's standard
     * output in OUTPUTSTRING. fitnessOfGrammars makes a new instance per grammar, so OUTPUTSTRING
     * starts null each time.
     */
    static class JavaCModule {

        /**
         * Starts null, and += on a null String prepends the text "null", which is why the expected
         * string in javacFitness begins with null.
         */
        String OUTPUTSTRING;
        boolean PRINTLINES = false;
        boolean printJavacError = false;
        boolean addToOUTPUTSTRING;

        //this module writes both the stdout and the error from the execution of code
        //ASK PRINT LINES TO PUT THE RESULT OF COMPILATION OR EXECUTION FROM ASKING STRING, STRING IN THE MEMORY
        void printLines(String cmd, InputStream ins) throws Exception {
            // Reads the stream to its end; each collected line keeps a line break after it.
            String line;
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(ins));
            while ((line = in.readLine()) != null) {
                if (PRINTLINES) {
                    System.out.println(line);
                }
                if (addToOUTPUTSTRING) {
                    OUTPUTSTRING += line + "\n";
                }
            }
        }

        void runProcess(String cmd) throws Exception {
            // exec with a single string splits the command on whitespace, so repeated spaces in
            // the javac command do no harm. Standard output is drained completely, then standard
            // error, then the exit is awaited.
            Process pro = Runtime.getRuntime().exec(cmd);
            printLines(cmd + " stdin:", pro.getInputStream());
            printLines(cmd + " stderr:", pro.getErrorStream());
            pro.waitFor();
        }

        //this method launch the Java.. File to collect the answer
        void runProcess2(String[] cmd) throws Exception {
            // Only standard output is appended to OUTPUTSTRING; the flag is cleared before
            // standard error is read, so error messages from the run do not affect the score.
            Process pro = Runtime.getRuntime().exec(cmd);
            addToOUTPUTSTRING = true;
            printLines(Arrays.toString(cmd) + " stdin:", pro.getInputStream());
            addToOUTPUTSTRING = false;
            printLines(Arrays.toString(cmd) + " stderr:", pro.getErrorStream());
            pro.waitFor();
        }

        /**
         * Compiles file k, runs the resulting class with the source root as classpath, and returns
         * 1 when the collected standard output equals the expected string exactly, otherwise 0.
         * An exception from launching either process ends the search with its cause. A run that
         * printed nothing leaves OUTPUTSTRING null, which never equals the expected text.
         */
        double javacFitness(int k) {
            int fitness;
            // Compiler output must not be collected, so the flag is cleared before runProcess.
            addToOUTPUTSTRING = false;
            String nameFull = EXPERIMENTALFILE + k;
            String directory = "/home/devuser/workspace/eJVol17P/src/Programs/" + nameFull + ".java";
            String cmd = "/usr/lib/jvm/java-8-oracle/bin/javac  " + "  " + directory;

            try {
                //COMPILATION
                runProcess(cmd);
                addToOUTPUTSTRING = true;
                //EXECUTION (here you can add vector of parameters)               
                String[] command = new String[]{//executing the class with full qualified name (Programs.<filename>)
                    "/usr/lib/jvm/java-8-oracle/bin/java",
                    "-cp",//creating the Classpath as the Root of source Code
                    "/home/devuser/workspace/eJVol17P/src/",//Programs.nnn1 - nnn1 is inside the package
                    "Programs." + nameFull
                };
                if (printJavacError) {
                    System.out.println("Directory 2 = /home/devuser/workspace/eJVol17P/src/Programs." + nameFull);
                }

                runProcess2(command);

            } catch (Exception ex) {
                throw new IllegalStateException("Error detected in the javac module", ex);
            }

            if (printJavacError) {
                System.out.println("\n\nRecovered data as STRING. Java class " + k);
                System.out.println(OUTPUTSTRING);
            }
            System.out.println("OUTPUTSTRINGGGG = " + OUTPUTSTRING);
            // The leading null comes from appending to the initially null OUTPUTSTRING; 11, 55.0
            // and 5.0 are the count, sum and mean of DATA in the template.
            String expected = "null" + "Number of entries = 11\nSum = 55.0\nMean = 5.0\n";//The answer is found

            fitness = (expected.equals(OUTPUTSTRING)) ? 1 : 0;
            if (printJavacError) {
                System.out.println("Fitness at javacError() = " + fitness);
            }

            return fitness;//with value 1 means that the expected output has been found

        }

    }

    /**
     * Deletes the class files MeanVarianceTry0 to MeanVarianceTry7 under the project path, and
     * File.delete simply returns false for a missing file. Without this step, a class left from an
     * earlier run could be executed when the freshly written source fails to compile.
     */
    private static void clearWorkbench() {
        for (var j = 0; j < POPSIZE; j++) {
            String myD = PATHTOPROJECT + "src/Programs/" + MeanVarianceGP3.EXPERIMENTALFILE + j + ".class";
            File f = new File(myD);
            f.delete();
        }

    }

    /**
     * Order matters: tokens must exist before createPop builds chromosomes from the masks, and
     * conc and inTReplaceAbyB must be set before evolutionOfGrammars first interprets a grammar.
     */
    public static void main(String[] args) {
        MeanVarianceGP3.clearWorkbench();
        MeanVarianceGP3.title();
        System.out.println("\nTemplate : \n" + MeanVarianceGP3.template);
        MeanVarianceGP3.defineTokens();
        MeanVarianceGP3.defineFunctions();
        lengthInput = 1;
        MeanVarianceGP3.createPop();

        MeanVarianceGP3.evolutionOfGrammars();
    }
}
