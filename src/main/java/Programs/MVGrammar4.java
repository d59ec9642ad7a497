/*
 * Fills four numbered markers in the mean-program template. Each marker is paired with a code
 * fragment in GRAMMAR, and aByB, a two-argument lambda, applies the edit to the static template
 * field. Every result is stored back into template, so the edits accumulate and the last returned
 * value holds all four fragments. testCode then compiles that source as MeanVarianceTarget4 and
 * calls master. defineGrammar must run before applyGrammar, because it both fills GRAMMAR and
 * assigns aByB, which is null until then.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class MVGrammar4 {

    private static final String TEMPLATE 
            = "//Program  R???? MeanTemplate4\n"
            + "//The mean of some data is calculated.\n"
            + "package Programs;\n"
            + "public class MeanTemplate4 {\n"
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
            + "}//End of program MeanTemplate4";

    /**
     * This is the working copy that applyGrammar overwrites. main prints it before defineGrammar
     * runs, so the output still shows the markers.
     */
    private static String template 
            = "//Program  R???? MeanTemplate4\n"
            + "//The mean of some data is calculated.\n"
            + "package Programs;\n"
            + "public class MeanTemplate4 {\n"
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
            + "}//End of program MeanTemplate4";

    //Transformation definition    
    private static BiFunction<String, String, String> aByB;

    
    //Grammar definition    
    private static final Map<String, String> GRAMMAR 
            = new HashMap<>();

    private static void defineGrammar() {
       // N is declared without an initializer, so it holds 0 until master assigns DATA.length.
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
       
       // master has to set N before calling NumberOfData and mean. If NumberOfData were invoked
       // directly instead, it would print a count of 0, and mean would print "Sum = 0.0" and "Mean
       // = NaN" from 0.0 / 0.
       String codeMaster = "N = DATA.length;\n" +
                           "        NumberOfData();\n" +
                           "        mean();";
       GRAMMAR.put("//addCodeHere4", codeMaster);
       
       // The lambda reads the template field each time it is applied, not when it is created, so
       // every call sees the edits made before it. String.replace matches literally and replaces
       // every occurrence.
       aByB = (a, b) ->  template.replace(a, b);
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
           // forEachOrdered follows HashMap's iteration order, which is unspecified. The markers
           // differ only by their digit, and no fragment contains a marker, so any order yields
           // the same source.
           GRAMMAR.entrySet().stream().forEachOrdered((entry) ->  {
               template = aByB.apply(entry.getKey(), entry.getValue());       
           });
           
            return template;
    }

    
      private static void testCode(String myCode)
    {
          String className = "MeanVarianceTarget4";
          String invokedMethod = "master";
          
          // The public class in the source must carry the same name that addClass registers and
          // getCompiledClass looks up.
          myCode = myCode.replace("MeanTemplate4",className);
          myCode = myCode.replace("private static void NumberOfData()"," public static void NumberOfData()");
          // Commenting out the package line places the class in the default package, matching the
          // bare class name used for the lookup.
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
