/*
 * Generates a program that prints the count, sum and mean of DATA by rewriting a mutable template.
 * Placeholder words and literal fragments such as "N = 0" and "0 / 1" are swapped for the GRAMMAR
 * values. The resulting source is compiled in memory under a new class name, and its master method
 * is invoked. main prints the raw template first; defineGrammar, printGrammar, applyGrammar and
 * testCode must then run in that order, each reading the state the previous one left in GRAMMAR or
 * template.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.util.HashMap;
import java.util.Map;

public class MVGrammar2 {

    private static String template
            = "//Program  R???? MeanTemplate\n"
            + "//The mean of some data is calculated.\n"
            + "package Programs;\n"
            + "public class MeanTemplate {\n"
            + "\n"
            + "    private static final int DATA[] = {1, 5, 2, 4, 7, 8, 9, 5, 6, 3, 5};\n"
            + "    private static int N = 0;\n"
            + "    \n"
            + "\n"
            + "    private static void NumberOfData() {\n"
            + "        System.out.println(NAMEOFVARIABLE1 + VALUEOFVARIABLE1);\n"
            + "    }\n"
            + "\n"
            + "    private static void mean() {\n"
            + "        double sum = 0;\n"
            + "        for (int i = 0; LOOPCONDITION; i++) {\n"
            + "            sum = sum + DATA[i];\n"
            + "        }\n"
            + "        double mean = 0 / 1;\n"
            + "        System.out.println(NAMEOFVARIABLE2 + VALUEOFVARIABLE2);\n"
            + "        System.out.println(NAMEOFVARIABLE3 + VALUEOFVARIABLE3);\n"
            + "    }\n"
            + "\n"
            + "\n"
            + "    public static void master( ) {\n"
            + "        N = 0;\n"
            + "        NumberOfData();\n"
            + "        mean();\n"
            + "    }\n"
            + "   \n"
            + "\n"
            + "    public static void main(String args[]) {\n"
            + "        master();\n"
            + "    }\n"
            + "}//End of program MeanTemplate\n";

    
    //Grammar definition    
    private static final Map<String, String> GRAMMAR = new HashMap<>();

    private static void defineGrammar() {
        // This key matches two places: the field initializer "private static int N = 0;" and the
        // first statement of master. Both therefore end up assigning DATA.length, which is 11
        // here.
        GRAMMAR.put("N = 0", "N = DATA.length");
        GRAMMAR.put("NAMEOFVARIABLE1", "\"Number of entries = \"");
        GRAMMAR.put("VALUEOFVARIABLE1", "N");
        // Bounding the index by N, which holds DATA.length, keeps every DATA[i] access inside the
        // array.
        GRAMMAR.put("LOOPCONDITION", "i < N");
        GRAMMAR.put("NAMEOFVARIABLE2", "\"Sum = \"");
        GRAMMAR.put("VALUEOFVARIABLE2", "sum");
        GRAMMAR.put("0 / 1", "sum / N");
        GRAMMAR.put("NAMEOFVARIABLE3", "\"Mean = \"");
        GRAMMAR.put("VALUEOFVARIABLE3", "mean");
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
            GRAMMAR.entrySet().stream().forEach((entry) -> {
                    // No key occurs inside another key or inside any value, so the result does not
                    // depend on HashMap's iteration order. Every key also matches literally,
                    // because none contains a regular-expression metacharacter.
                    template = template.replaceAll(entry.getKey(),entry.getValue());   
                });
            
            return  template;
    }

    
      private static void testCode(String myCode)
    {
          String className = "MeanVarianceTarget2";
          String invokedMethod = "master";
          
          myCode = myCode.replace("MeanTemplate",className);
          // The template declares NumberOfData private; this widens it to public before
          // compilation.
          myCode = myCode.replace("private static void NumberOfData()"," public static void NumberOfData()");
          // Commenting out the package declaration puts the generated class in the default
          // package, so the bare class name is what getCompiledClass must look up.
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
