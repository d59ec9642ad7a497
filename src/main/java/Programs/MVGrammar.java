/*
 * Builds Java source from a template by swapping placeholder words for code fragments, then
 * compiles and runs the result in memory. main fills GRAMMAR, prints it, and then applyGrammar
 * rewrites the shared template field with every mapping. testCode renames the class, makes
 * NumberOfData public, has RuntimeCompiler compile it, and calls that method by name.
 * defineGrammar must run before applyGrammar; otherwise the template comes back unchanged.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.util.HashMap;
import java.util.Map;

public class MVGrammar {

    private static String template
            = "public class LengthTemplate {\n"
            + "\n"
            + " private static final int DATA[] = {1, 5, 2, 4, 7, 8, 9, 5, 6, 3, 5};\n"
            + "    \n"
            + "    \n"
            + "    private static void NumberOfData()\n"
            + "    {\n"
            + "        System.out.println( NAMEOFVARIABLE + VALUEOFVARIABLE);  \n"
            + "    }\n"
            + "\n"
            + "    public static void main(String args[]) {\n"
            + "        \n"
            + "        NumberOfData();\n"
            + "        \n"
            + "    }\n"
            + "} ";

    //Grammar definition    
    private static final Map<String, String> GRAMMAR = new HashMap<>();

    private static void defineGrammar() {
        // The value carries its own double quotes, so it lands in the generated code as a string
        // literal. Combined with VALUEOFVARIABLE, the generated line prints "Number of entries =
        // 11" for the eleven DATA values.
        GRAMMAR.put("NAMEOFVARIABLE", "\"Number of entries = \"");
        GRAMMAR.put("VALUEOFVARIABLE", "DATA.length");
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
                    // replaceAll treats the key as a regular expression and the value as a
                    // replacement pattern. Neither holds special characters here, so both act
                    // literally. Since neither key contains the other, HashMap's unordered
                    // iteration gives the same text every time. The field itself is overwritten,
                    // so the placeholders are gone after the first call.
                    template = template.replaceAll(entry.getKey(),entry.getValue());   
                });
            
            return  template;
    }

      private static void testCode(String myCode)
    {
          String className = "DataLengthTry";
          String invokedMethod = "NumberOfData";
          
          // The name passed to addClass and getCompiledClass has to match the public class
          // declared in the source, so the template's class name is replaced by it first.
          myCode = myCode.replace("LengthTemplate",className);
          myCode = myCode.replace("private static void NumberOfData()"," public static void NumberOfData()");
          
          System.out.println( "Class = "+ className);
          System.out.println( "code = \n"+ myCode);
         
        RuntimeCompiler rC = new RuntimeCompiler();
        rC.addClass(className, myCode);
        rC.compile();
       
        System.out.println("\n\nExecution:");
        MethodInvocationUtils.invokeStaticMethod(rC.getCompiledClass(className), invokedMethod);
    }

    
    public static void main(String[] args) {

        defineGrammar();
        printGrammar();
        String myCode = applyGrammar();

        testCode(myCode);
                
    }
}
