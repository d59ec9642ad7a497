/*
 * Generates, compiles and runs small arithmetic classes from a string template, and can also
 * compile an arbitrary source string and call its master. main runs master, which fills
 * LISTOFOPERATIONS, sets the pattern, and runs 50 trials. In each trial, grammar writes className,
 * methodName and code, and executor compiles and invokes them. These static fields are shared
 * across all trials, so each grammar call must precede the executor call that reads its output.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Simple grammar with arithmetical operations on two inputs 
 * and checking that it produces executable virtual Java code.
 * 
 * 
 * 
 */
public class ArithmeticOperationsGP2Virtual {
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
    
    
    /**
     * Filled only by master. Calling master more than once appends another four entries; indices
     * 0..3 keep their meaning, but each operation then appears twice.
     */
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
        LISTOFOPERATIONS.add(AddOperation);
        LISTOFOPERATIONS.add(SubtractOperation);
        LISTOFOPERATIONS.add(MultiplyOperation);
        LISTOFOPERATIONS.add(DivideOperation);
    }
    
    
    private static void initializePattern()
    {
        // Only a placeholder: grammar overwrites className before executor reads it.
        className = "ArithmeticOperationsGPVirtual";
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
        // Worked example for k = 3: class DivideTwoIntegers and method divideTwoIntegers, with "/"
        // in both the expression and the printed text. Inputs 50 and 7 print "50/7 = 7".
        code = pattern.replace("OperationTwoIntegers", className);
        code = code.replace("operationTwoIntegers", methodName);
        code = code.replace("sign", LISTOFOPERATIONS.get(k).sign);   
    }
    
     
    
    //The output of grammar(.) is executed
    private static void executor()
    {
        
        
        System.out.println("Class = " + className);
        System.out.println("code : \n" + code);
        RuntimeCompiler r = new RuntimeCompiler();
        r.addClass(className, code);
        r.compile();
        
        // j is drawn from 1..100, so the divide operation never has a zero divisor; i covers
        // 0..99.
        Integer i = RANDOM.nextInt(100);
        //Division by zero is not allowed
        Integer j = 1 + RANDOM.nextInt(100);
        System.out.println("\n\nExecution of method: " + methodName
        + " on inputs " + i + " and " + j);
        // A NullPointerException raised by this call is caught and ignored, so one failed trial
        // does not stop the loop.
        try {
                MethodInvocationUtils.invokeStaticMethod(
                r.getCompiledClass(className), 
                methodName, i, j);
        }catch(NullPointerException e1) {
        }
        System.out.println("End of execution.");
        System.out.println("\n\n");
         
    }
    
    private static void master()
    {
        System.out.println("master()");
        initilizeOperations();
        initializePattern();
        int numberOfOperations = LISTOFOPERATIONS.size();
        //Random trials
        for(int i = 0; i < 50; i++)
        {
            // k is uniform over 0..size-1; with four entries, each operation is picked with
            // probability 1/4 per trial.
            int k = RANDOM.nextInt(numberOfOperations);
            grammar(k);
            executor();
            
        }
    }
    
    
    //Input is another virtual code, which is compiled and its master() run
    public static void master2(String className, String code)
    {
        System.out.println("Class = " + className);
        System.out.println("code = \n" + code);
        // className must match the public class declared in code, since the same name is used to
        // add and to fetch the compiled class. That class must also declare the static no-argument
        // master invoked here.
        RuntimeCompiler r = new RuntimeCompiler();
        r.addClass(className, code);
        r.compile();
        System.out.println("\n\nExecution:");
        MethodInvocationUtils.invokeStaticMethod(
                r.getCompiledClass(className), 
                "master");
    }
    
    
      
    public static void main(String[] args) 
    {   
        master();
    }
    
}
