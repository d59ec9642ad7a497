/*
 * Performs the same four-marker substitution, but the edit is a TriFunction lambda that receives
 * the text to change as its first argument instead of reading a field. That makes it depend only
 * on its inputs, and it is usable as soon as the class loads. applyGrammar threads template
 * through it once per GRAMMAR entry, storing each result back so the edits accumulate. testCode
 * then compiles the outcome as MeanVarianceTarget5 and invokes master. If defineGrammar has not
 * filled GRAMMAR, the markers stay as comments: the generated class still compiles, but master
 * does nothing.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class MVGrammar5 {

    private static final String TEMPLATE 
            = "//Program  R???? MeanTemplate5\n"
            + "//The mean of some data is calculated.\n"
            + "package Programs;\n"
            + "public class MeanTemplate5 {\n"
            + "\n"
            + "    private static final int DATA[] = {1, 5, 2, 4, 7, 8, 9, 5, 6, 3, 5};\n"
            + "    //addCodeHere1\n"
            + "    \n"
            + "\n"
            + "    public static void NumberOfData() {\n"
            + "        //addCodeHere2\n"
            + "    }\n"
            + "\n"
            + "    private static void mean() {\n"
            + "        //addCodeHere3\n"
            + "    }\n"
            + "\n"
            + "\n"
            + "    public static void master( ) {\n"
            + "        //addCodeHere4\n"
            + "    }\n"
            + "   \n"
            + "\n"
            + "    public static void main(String args[]) {\n"
            + "        master();\n"
            + "    }\n"
            + "}//End of program MeanTemplate5";

    private static String template 
            = "//Program  R???? MeanTemplate5\n"
            + "//The mean of some data is calculated.\n"
            + "package Programs;\n"
            + "public class MeanTemplate5 {\n"
            + "\n"
            + "    private static final int DATA[] = {1, 5, 2, 4, 7, 8, 9, 5, 6, 3, 5};\n"
            + "    //addCodeHere1\n"
            + "    \n"
            + "\n"
            + "    public static void NumberOfData() {\n"
            + "        //addCodeHere2\n"
            + "    }\n"
            + "\n"
            + "    private static void mean() {\n"
            + "        //addCodeHere3\n"
            + "    }\n"
            + "\n"
            + "\n"
            + "    public static void master( ) {\n"
            + "        //addCodeHere4\n"
            + "    }\n"
            + "   \n"
            + "\n"
            + "    public static void main(String args[]) {\n"
            + "        master();\n"
            + "    }\n"
            + "}//End of program MeanTemplate5";

    /**
     * The annotation makes the compiler reject a second abstract method, which would stop lambdas
     * such as aByBInsideT from targeting this type.
     */
    @FunctionalInterface
    interface TriFunction<A,B,C,R> {

        R apply(A a, B b, C c);

        /**
         * The returned function first runs this apply on its three arguments and then passes the
         * result to after. For example, aByBInsideT.andThen(String::length) applied to ("ab", "a",
         * "xy") first gives "xyb" and then 3. requireNonNull makes a null after fail when the
         * functions are composed, rather than on the first call.
         */
        default <V> TriFunction<A, B, C, V> andThen(Function<? super R, ? extends V> after) {
            Objects.requireNonNull(after);
            return (A a, B b, C c) -> after.apply(apply(a, b, c));
        }
    }

    //Transformation definition    
    private static TriFunction<String, String, String, String> aByBInsideT
            = (t,a,b) -> t.replace(a, b);

    
    //Grammar definition    
    private static final Map<String, String> GRAMMAR 
            = new HashMap<>();

    private static void defineGrammar() {
       // N has no initializer, so it holds 0 until master assigns DATA.length. Invoking
       // NumberOfData on its own would print a count of 0.
       GRAMMAR.put("//addCodeHere1", "private static int N;");
       GRAMMAR.put("//addCodeHere2", "System.out.println(\"Number of entries = \" + N);");
       String codeMean = "double sum = 0;\n" +
                         "        for (int i = 0; i < N; i++) {\n" +
                         "            sum = sum + DATA[i];\n" +
                         "        }\n" +
                         "        double mean = sum / N;\n" +
                         "        System.out.println(\"Sum = \" + sum);\n" +
                         "        System.out.println(\"Mean = \" + mean);";
       GRAMMAR.put("//addCodeHere3", codeMean);
       
       // master sets N first and then calls NumberOfData and mean, so both see the count of 11;
       // mean then computes 55.0 / 11 = 5.0.
       String codeMaster = "N = DATA.length;\n" +
                           "        NumberOfData();\n" +
                           "        mean();";
       GRAMMAR.put("//addCodeHere4", codeMaster);
       
    }
    
    private static void printGrammar() {
        System.out.println("\nGRAMMAR: ");

      
        GRAMMAR.entrySet().stream().forEach((entry) -> {
            System.out.println("" + entry.getKey() + " ->  " + entry.getValue());
        });
       
    }

    //Applying grammar to template
    private static String applyGrammar()
    {
           GRAMMAR.entrySet().stream().forEachOrdered((entry) ->  {
               // template is passed in explicitly and the result is stored back, so each entry
               // edits the text left by the previous one. The order of entries does not matter,
               // because the markers are distinct and no fragment contains one.
               template = aByBInsideT.apply(template, entry.getKey(), entry.getValue());       
           });
           
            return  template;
    }

    
      private static void testCode(String myCode)
    {
          String className = "MeanVarianceTarget5";
          String invokedMethod = "master";
          
          // The public class name has to match the name used with addClass and getCompiledClass.
          myCode = myCode.replace("MeanTemplate5",className);
          myCode = myCode.replace("private static void NumberOfData()"," public static void NumberOfData()");
          // With the package line commented out, the class sits in the default package, so its
          // bare name is enough for the lookup.
          myCode = myCode.replace("package Programs;", "//package Programs;");
          
          System.out.println( "\nClass = "+ className);
          System.out.println( "code = \n"+ myCode);
         
          RuntimeCompiler rC = new RuntimeCompiler();
          rC.addClass(className, myCode);
          rC.compile();
       
         System.out.println("\n\nExecution:");
         MethodInvocationUtils.invokeStaticMethod(rC.getCompiledClass(className), invokedMethod);
    }

    
    
    public static void main(String[] args) {

        System.out.println( "\nTemplate : \n" +  template );
        defineGrammar();
        printGrammar();
        String myCode = applyGrammar();
        
       testCode(myCode);
        
    }
    
}
