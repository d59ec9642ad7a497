/*
 * Compiles and runs a Java class whose entire source is held in a string; that class then compiles
 * its own source again and goes on to compile further generated classes. initializeCode sets
 * className and code. main prints both, passes them to a RuntimeCompiler, and invokes the compiled
 * class's static master2 with the same name and source. Inside that class, master2 compiles the
 * received source a second time and calls master on the new copy. master builds four operator
 * entries and runs 50 random trials, each of which generates, compiles and calls a two-Integer
 * arithmetic method.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

/**
 * Simple grammar with arithmetical operations on two inputs 
 * and checking that it produces executable Java code.
 * 
 * 
 * 
 */
public class ArithmeticOperationsGP2 {
    
   
    
   
    
    /**
     * Shared between initializeCode and main. className must name the public class declared in
     * code, because the same string is used both to add the source and to fetch the compiled class
     * afterwards.
     */
    private static String className, code;
    
    
    private static void initializeCode()
    {
        // Changing the class name means changing this string and the class header inside code
        // together. master2 later receives both and repeats the compile and lookup under this
        // name.
        className = "ArithmeticOperationsGPVirtual";
        // The source uses two levels of escaping. The Java text \\n becomes \n in the generated
        // source and turns into a newline only when that source builds its own pattern. Likewise,
        // \\\"sign\\\" becomes \"sign\", a quoted string inside the inner template. Within the
        // generated class, initializePattern sets className only as a placeholder that grammar
        // overwrites before executor reads it. master2 invokes master with no arguments, so any
        // source passed to master2 must declare a static no-argument master.
        code =
            "import Tools.MethodInvocationUtils;\n" +
            "import Tools.RuntimeCompiler;\n" +
            "import java.util.ArrayList;\n" +
            "import java.util.List;\n" +
            "import java.util.Random;\n" +
            "\n" + 
            " \n" + 
            "public class ArithmeticOperationsGPVirtual {\n" +
            "\n" +            
            "  \n" +
            "           \n" +
            "    static class Operation \n" +
            "    {\n" +
            "        String nameOfClass;\n" +
            "        String nameOfMethod;\n" +
            "        String sign;    \n" +
            "        \n" +
            "        Operation(String c, String m, String s)\n" +
            "        {\n" +
            "            nameOfClass = c;\n" +
            "            nameOfMethod = m;\n" +
            "            sign = s;\n" +
            "        }\n" +
            "    }\n" +
            "    \n" +
            "    \n" +
            "    private static final List<Operation> LISTOFOPERATIONS \n" +
            "            = new ArrayList<>() ;\n" +
            "    \n" +
            "    private static String className,  sign, \n" +
            "                    code, pattern, methodName;\n" +
            "    \n" +
            "    private static final Random RANDOM = new Random();\n" +
            "    \n" +
            "    private static void initilizeOperations()\n" +
            "    {\n" +
            "        Operation AddOperation = new Operation(\"Add\", \"add\", \"+\");\n" +
            "        Operation SubtractOperation \n" +
            "                = new Operation(\"Subtract\", \"subtract\", \"-\");\n" +
            "        Operation MultiplyOperation \n" +
            "                = new Operation(\"Multiply\", \"multiply\", \"*\");\n" +
            "        Operation DivideOperation \n" +
            "                = new Operation(\"Divide\", \"divide\", \"/\");\n" +
            "        LISTOFOPERATIONS.add(AddOperation);\n" +
            "        LISTOFOPERATIONS.add(SubtractOperation);\n" +
            "        LISTOFOPERATIONS.add(MultiplyOperation);\n" +
            "        LISTOFOPERATIONS.add(DivideOperation);\n" +
            "    }\n" +
            "    \n" +
            "    \n" +
            "    private static void initializePattern()\n" +
            "    {\n" +
            "        className = \"ArithmeticOperationsGPVirtual\";\n" +
            "        sign = \"sign\";\n" +
            "        //Original virtual code that serves as pattern\n" +
            "        //to be processed by a grammar (set of replacement rules)\n" +
            "        pattern =\n" +
            "            \"public class OperationTwoIntegers {\\n\" +\n" +
             "            \"    \\n\" +\n" +
            "            \"    public static Integer \"\n" +
            "                + \"operationTwoIntegers(Integer a, Integer b)\\n\" +\n" +
            "            \"    {\\n\" +\n" +
            "            \"    Integer result = a sign b; \\n\" +\n" +
            "            \"    System.out.println(a.toString()\\n\" +\n" +
            "            \"                .concat(  \\\"sign\\\" )\\n\" +\n" +
            "            \"                .concat(  b.toString() )\\n\" +\n" +
            "            \"                .concat( \\\" = \\\" )\\n\" +\n" +
            "            \"                .concat(  result.toString()));\\n\" +\n" +
            "            \"    \\n\" +\n" + 
            "            \"        return result;\\n\" +\n" +
            "            \"    }\\n\" +\n" +
            "            \"    \\n\" +\n" +
            "                \n" +
            "            \"}\";\n" +
            "    }\n" +
            "    \n" +
            "    \n" +
            "    //A pattern is transformed into a specific operation. \n" +
            "    //k is the index of the operation in LISTOFOPERATIONS\n" +
            "    private static void grammar( int k)\n" +
            "    {\n" +
            "        className = LISTOFOPERATIONS.get(k).nameOfClass + \"TwoIntegers\";\n" +
            "        methodName = LISTOFOPERATIONS.get(k).nameOfMethod + \"TwoIntegers\";\n" +
            "        code = pattern.replace(\"OperationTwoIntegers\", className);\n" +
            "        code = code.replace(\"operationTwoIntegers\", methodName);\n" +
            "        code = code.replace(\"sign\", LISTOFOPERATIONS.get(k).sign);   \n" +
            "    }\n" +
            "    \n" +
            "     \n" +
            "    \n" +
            "    //The output of grammar(.) is executed\n" +
            "    private static void executor()\n" +
            "    {\n" +
            "        \n" +
            "        \n" +
            "        System.out.println(\"Class = \" + className);\n" +
            "        System.out.println(\"code : \\n\" + code);\n" +
            "        RuntimeCompiler r = new RuntimeCompiler();\n" +
            "        r.addClass(className, code);\n" +
            "        r.compile();\n" +
            "        \n" +
            "        Integer i = RANDOM.nextInt(100);\n" +
            "        //Division by zero is not allowed\n" +
            "        Integer j = 1 + RANDOM.nextInt(100);\n" +
            "        System.out.println(\"\\n\\nExecution of method: \" + methodName\n" +
            "        + \" on inputs \" + i + \" and \" + j);\n" +
            "        try {\n" +
            "                MethodInvocationUtils.invokeStaticMethod(\n" +
            "                r.getCompiledClass(className), \n" +
            "                methodName, i, j);\n" +
            "        }catch(NullPointerException e1) {\n" +
            "            //System.err.println(\"ILL STRING\");\n" +
            "        }\n" +
            "        System.out.println(\"End of execution.\");\n" +
            "        System.out.println(\"\\n\\n\");\n" +
            "         \n" +
            "    }\n" +
            "    \n" +
            "    public static void master()\n" +
            "    {\n" +
            "        System.out.println(\"master()\");\n" +
            "        initilizeOperations();\n" +
            "        initializePattern();\n" +
            "        int numberOfOperations = LISTOFOPERATIONS.size();\n" +
            "        //Random trials\n" +
            "        for(int i = 0; i < 50; i++)\n" +
            "        {\n" +
            "            int k = RANDOM.nextInt(numberOfOperations);\n" +
            "            grammar(k);\n" +
            "            executor();\n" +
            "            \n" +
            "        }\n" +
            "    }\n" +
            "    \n" +
            "    \n" +
            "\n" +
            "    public static void master2(String className, String code)\n" +
            "    {\n" +
            "\n" +
            "        RuntimeCompiler r = new RuntimeCompiler();\n" +
            "        r.addClass(className, code);\n" +
            "        r.compile();\n" +
            "        System.out.println(\"\\n\\nExecution:\");\n" +
            "        MethodInvocationUtils.invokeStaticMethod(\n" +
            "            r.getCompiledClass(className), \n" +
            "            \"master\");\n" +
            "    }\n" +
            "    \n" +
            "    \n" +
            "}";
        
    }
    
      
    public static void main(String[] args) throws Exception {  
       
        // Must run first: className and code stay null until initializeCode assigns them, and
        // every later step reads them.
        initializeCode();
        System.out.println("Class = " + className);
        System.out.println("code = \n" + code + "\n===End of code====");
        
        System.out.println("\n\nCompilation:");
        // Follows the same sequence used throughout these files: addClass, then compile, then
        // getCompiledClass with the same name. Skipping compile would leave nothing compiled to
        // fetch.
        RuntimeCompiler r = new RuntimeCompiler();
        r.addClass(className, code);
        r.compile(); 
        System.out.println("\n\nCompilation done.");
        
        System.out.println("\n\nExecution:");
        // The two trailing strings are the arguments for master2(String className, String code),
        // so the running class receives its own source and compiles it once more. main never calls
        // master directly; master is reached only through master2 on that second compiled copy.
        MethodInvocationUtils.invokeStaticMethod(
            r.getCompiledClass(className), 
            "master2", className, code);
        System.out.println("\n\nExecution done.");
    }
    
}
