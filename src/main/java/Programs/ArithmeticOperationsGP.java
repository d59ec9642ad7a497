/*
 * Builds Java source text from a template by string substitution, then compiles and runs it.
 * initilizeOperations fills LISTOFOPERATIONS with four operator entries, initializePattern sets a
 * template class with placeholders, and main runs 50 random trials of grammar followed by
 * executor. grammar writes the shared static className, methodName and code, and executor reads
 * them to compile the class and call its static method on two random Integers. grammar must
 * therefore run before each executor call.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Simple grammar with arithmetical operations on two inputs 
 * and checking that it produces executable Java code.
 * 
 * 
 * 
 */
public class ArithmeticOperationsGP {
    
    /**
     * Holds one operation's substitutions: a class-name prefix, a method-name prefix, and the
     * operator text that replaces "sign".
     */
    static class Operation 
    {
        String nameOfClass;
        String nameOfMethod;
        String sign;    
        
        Operation(String c, String m, String s)
        {
            nameOfClass = c;
            nameOfMethod = m;
            sign = s;
        }
    }
    
    
    private static final List<Operation> LISTOFOPERATIONS 
            = new ArrayList<>() ;
    
    private static String className,  sign, 
                    code, pattern, methodName;
    
    private static final Random RANDOM = new Random();
    
    private static void initilizeOperations()
    {
        Operation AddOperation = new Operation("Add", "add", "+");
        Operation SubtractOperation 
                = new Operation("Subtract", "subtract", "-");
        Operation MultiplyOperation 
                = new Operation("Multiply", "multiply", "*");
        Operation DivideOperation 
                = new Operation("Divide", "divide", "/");
        // Insertion order fixes the indices grammar uses: 0 add, 1 subtract, 2 multiply, 3 divide.
        // Calling this method again would append duplicates.
        LISTOFOPERATIONS.add(AddOperation);
        LISTOFOPERATIONS.add(SubtractOperation);
        LISTOFOPERATIONS.add(MultiplyOperation);
        LISTOFOPERATIONS.add(DivideOperation);
    }
    
    
    private static void initializePattern()
    {
        className = "OperationTwoIntegers";
        sign = "sign";
        //Original virtual code that serves as pattern
        //to be processed by a grammar (set of replacement rules)
        pattern =
            "public class OperationTwoIntegers {\n" +
            "    \n" +
            "    public static Integer "
                + "operationTwoIntegers(Integer a, Integer b)\n" +
            "    {\n" +
            "    Integer result = a sign b; \n" +
            "    System.out.println(a.toString()\n" +
            "                .concat(  \"sign\" )\n" +
            "                .concat(  b.toString() )\n" +
            "                .concat( \" = \" )\n" +
            "                .concat(  result.toString()));\n" +
            "    \n" +
            "        return result;\n" +
            "    }\n" +
            "    \n" +
            "}";
    }
    
    
    //A pattern is transformed into a specific operation. 
    //k is the index of the operation in LISTOFOPERATIONS
    private static void grammar( int k)
    {
        className = LISTOFOPERATIONS.get(k).nameOfClass + "TwoIntegers";
        methodName = LISTOFOPERATIONS.get(k).nameOfMethod + "TwoIntegers";
        // Replacements are literal and case-sensitive, so the capitalised class placeholder and
        // the lower-case method placeholder change independently. Every "sign" is replaced, both
        // in the expression and in the printed string. For k = 0 this yields class AddTwoIntegers,
        // whose addTwoIntegers returns a + b.
        code = pattern.replace("OperationTwoIntegers", className);
        code = code.replace("operationTwoIntegers", methodName);
        code = code.replace("sign", LISTOFOPERATIONS.get(k).sign);   
    }
    
     
    
    //The output of grammar(.) is executed
    private static void executor()
    {
        
        
        System.out.println("Class = " + className);
        System.out.println("code : \n" + code);
        // Passes the name and source to a new RuntimeCompiler, compiles, then fetches the class
        // under the same className. The name must therefore match the class declared in code.
        RuntimeCompiler r = new RuntimeCompiler();
        r.addClass(className, code);
        r.compile();
        
        // i lies in 0..99 and j in 1..100, so the divide case never has a zero divisor. Integer
        // division truncates; for example, 7 / 3 gives 2.
        Integer i = RANDOM.nextInt(100);
        //Division by zero is not allowed
        Integer j = 1 + RANDOM.nextInt(100);
        System.out.println("\n\nExecution of method: " + methodName
        + " on inputs " + i + " and " + j);
        // A NullPointerException thrown inside this call is caught and ignored, so the remaining
        // trials still run.
        try {
                MethodInvocationUtils.invokeStaticMethod(
                r.getCompiledClass(className), 
                methodName, i, j);
        }catch(NullPointerException e1) {
        }
        System.out.println("End of execution.");
        System.out.println("\n\n");
         
    }
    
    
      
    public static void main(String[] args) throws Exception {   
        
        initilizeOperations();
        initializePattern();
        int numberOfOperations = LISTOFOPERATIONS.size();
        //Random trials
        for(int i = 0; i < 50; i++)
        {
            // k is uniform over the list indices, so trials may repeat an operation.
            int k = RANDOM.nextInt(numberOfOperations);
            grammar(k);
            executor();
            
        }
        
       
        
    }
    
    
    
    
}
