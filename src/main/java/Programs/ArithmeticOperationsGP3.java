/*
 * Searches at random for which of four integer operations matches a target operation that main
 * picks once at start. Each round, main picks a candidate index h and calls grammar(h), which
 * rewrites the shared static fields className, methodName and code from pattern. executor then
 * compiles that source in memory and invokes the generated method on random operands. The
 * generated method redirects System.out to a file and writes its equation there, so main restores
 * the console, reads the file back and parses the number after '='. Rounds repeat until the
 * squared errors against targetOutput sum to zero.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ArithmeticOperationsGP3 {

    // We assume that there are only four operations
    static class Operation {

        String nameOfClass;
        String nameOfMethod;
        /**
         * Java operator text that grammar puts in place of every "sign" in pattern, so it must be
         * a binary operator valid between two Integer operands.
         */
        String sign;

        Operation(String c, String m, String s) {
            nameOfClass = c;
            nameOfMethod = m;
            sign = s;
        }
    }

    // List of relevant operations
    private static final List<Operation> LISTOFOPERATIONS = new ArrayList<>();

    // Name of java class that holds the operation. For instance,
    // Class SubtractTwoIntegers
    private static String className;
    
    // Sign of operation. For instance, '+', '-', '*', '/'
    private static String sign;
        
    // pattern, a String, for class code. The target class will be such code,
    // with the class name, the method name and "sign" replaced appropriately
    private static String code;
    private static String pattern;

    // The name of relevant method. For instance,
    // subtractTwoIntegers
    private static String methodName;

    // Instance to generate "randoms" integers
    private static final Random RANDOM = new Random();

    private static final boolean PRINT = false;

    // Initialize the list of operations
    private static void initilizeOperations() {
        // List order fixes each operation's index (0 add, 1 subtract, 2 multiply, 3 divide), which
        // must match the case labels in targetOutput because candidate and target are compared by
        // index. Each call appends four more entries, so it runs once.
        Operation AddOperation = new Operation("Add", "add", "+");
        Operation SubtractOperation = new Operation("Subtract", "subtract", "-");
        Operation MultiplyOperation = new Operation("Multiply", "multiply", "*");
        Operation DivideOperation = new Operation("Divide", "divide", "/");
        LISTOFOPERATIONS.add(AddOperation);
        LISTOFOPERATIONS.add(SubtractOperation);
        LISTOFOPERATIONS.add(MultiplyOperation);
        LISTOFOPERATIONS.add(DivideOperation);

    }

    /**
     * grammar replaces three placeholders by plain text search: OperationTwoIntegers,
     * operationTwoIntegers and the word sign. The quoted "sign" in the println is replaced too, so
     * with "+" and operands 7 and 3 the generated method writes "7+3 = 10".
     */
    private static void initializePattern() {
        className = "OperationTwoIntegers";
        sign = "sign";
        pattern
                = "import java.io.File;\n"
                + "import java.io.FileNotFoundException;\n"
                + "import java.io.FileOutputStream;\n"
                + "import java.io.PrintStream;\n"
                + "public class OperationTwoIntegers {\n"
                + "    \n"
                + "    public static Integer operationTwoIntegers(Integer a, Integer b) throws FileNotFoundException\n"
                + "    {\n"
                + "        Integer result = a sign b; \n"
                + "        //Typing the complete path makes the name of the file visible\n"
                + "        //in the project tree\n"
                + "        File file = new File(\"/home/user/NetBeansProjects/eJVolu17P/src/Programs/out.txt\");\n"
                + "        FileOutputStream fos = new FileOutputStream(file);\n"
                + "        PrintStream ps = new PrintStream(fos);\n"
                + "        System.setOut(ps);        \n"
                + "        System.out.println(a.toString()\n"
                + "                .concat(  \"sign\" )\n"
                + "                .concat(  b.toString() )\n"
                + "                .concat( \" = \" )\n"
                + "                .concat(  result.toString()));\n"
                + "        ps.close();\n"
                + "    \n"
                + "        return result;\n"
                + "    }\n"
                + "    \n"
                + "}";

    }

    /**
     * Overwrites className, methodName and code from entry k; executor and the final printout read
     * these values. The replacements are case-sensitive, so the class-name and method-name passes
     * touch different text. For k = 1 the result is class SubtractTwoIntegers, whose method
     * subtractTwoIntegers computes a - b.
     */
    private static void grammar(int k) {

        className
                = LISTOFOPERATIONS
                        .get(k).nameOfClass + "TwoIntegers";
        methodName
                = LISTOFOPERATIONS
                        .get(k).nameOfMethod + "TwoIntegers";

        code = pattern
                .replace("OperationTwoIntegers", className);
        code = code
                .replace("operationTwoIntegers", methodName);  
        code = code
                .replace("sign", LISTOFOPERATIONS
                        .get(k).sign);
    }

    /**
     * Compiles the current code afresh on every call and invokes the static method with i and j,
     * discarding its return value. A NullPointerException from the lookup or the invocation is
     * swallowed, so the caller then reads whatever the file already held.
     */
    private static void executor(Integer i, Integer j) {
  
        RuntimeCompiler r = new RuntimeCompiler();

// adds the class's name and source code to the compiler
        r.addClass(className, code);

// compiles the class
        r.compile();

        /* The output of the operation is not read from the returned value,
         but from the file, which has been created by
         operationTwoIntegers(). That output will be used for our error
         function
         */
        try {
            MethodInvocationUtils.invokeStaticMethod(
                    r.getCompiledClass(className), methodName, i, j);
        } catch (NullPointerException e) {
        }

    }

    /**
     * Case numbers follow the list order, and a ko outside 0 to 3 returns 0. Division truncates
     * toward zero, e.g. 7 / 2 gives 3, the same as the generated Integer division.
     */
    private static Integer targetOutput(int ko, Integer i, Integer j) {

        Integer result = 0;
        switch (ko) {
            case 0:
                result = i + j;
                break;
            case 1:
                result = i - j;
                break;
            case 2:
                result = i * j;
                break;
            case 3:
                result = i / j;
                break;
        }
        return result;
    }

    /**
     * Takes the text after the first '=' and trims the trailing newline, so "3-7 = -4\n" yields
     * -4. Content with no '=' gives index -1, so the whole string is parsed and
     * NumberFormatException is thrown.
     */
    private static Integer parser(String content) {
        int m;

        m = content.indexOf('=');

        String s = content.substring(m + 1).trim();
        int result = Integer.parseInt(s);

        return result;
    }

    public static void main(String[] args) throws Exception {

        int h, i, j, k;

        initilizeOperations();

        initializePattern();
        
        // the number of relevant operations
        int numberOfOperations = LISTOFOPERATIONS.size();
        
        
        // a random k between zero and the number of relevant operations
        int ko = RANDOM.nextInt(numberOfOperations);
        
        // the target operation
        Operation target = LISTOFOPERATIONS.get(ko);

        boolean go = true;

        PrintStream console = System.out;

        // h is drawn independently each round, so a wrong candidate can recur and the number of
        // rounds has no bound.
        while (go) {
            Integer error2 = 0;
            // a random h between zero and the number of relevant operations
            h = RANDOM.nextInt(numberOfOperations);

            // the trial operation will be given by h
            grammar(h);
        
            String trialOperation = LISTOFOPERATIONS
                    .get(h).nameOfClass;

            for (k = 0; k < 20; k++) {

                // Retrieve the required values for the arguments of the methods of the 
                // class to be created. 
                i = RANDOM.nextInt(100);
                // i lies in 0 to 99 and j in 1 to 100, so neither the generated division nor
                // targetOutput divides by zero.
                j = 1 + RANDOM.nextInt(100);

                executor(i, j);

                // Restore the output to the console
                System.setOut(console);

                // Retrieve the output from the generated file
                String path = "/home/user/NetBeansProjects/eJVolu17P/src/Programs/out.txt";
                String content = new String(Files.readAllBytes(Paths.get(path)));
                // Transform output of the trial operations into an Integer
                Integer result = parser(content);

                // Transform output of target operation into an Integer, which 
                // depends on the random ko in [0, numberOfOperations[
                Integer desired = targetOutput(ko, i, j);

                // Update the sum of squares of errors 
     
                error2 += (int) Math.pow ((result - desired), 2);
            }
            // As an example, target Multiply tried with Add on i = 5, j = 3 gets 8 instead of 15,
            // and that trial adds 49 to error2.
            System.out.println("Target operation = " + target.nameOfClass
                    + "\n" + "Trial operation = " + trialOperation + "\n"
                    + "Error = " + error2 + "\n\n\n");

            if (error2 == 0) {
                go = false;
            }

        }

        System.out.println("\n\n\nClass = " + className);

        System.out.println("code : \n" + code);
    }

}
