/*
 * Generates the same mean program without any key lookup. TEMPLATE holds four identical
 * //addCodeHere markers, and applyGrammar passes the text through four Function lambdas, each
 * replacing only the first marker still present. Because the markers look alike, the order of the
 * calls alone decides where each fragment lands: the field declaration, then the NumberOfData
 * body, the mean body and the master body. TEMPLATE itself is never changed; every step returns a
 * new string. testCode compiles the final text as MeanVarianceTarget3 and calls master.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public class MVGrammar3 {

    private static final String TEMPLATE 
            = "//Program  R???? MeanTemplate3\n"
            + "//The mean of some data is calculated.\n"
            + "package Programs;\n"
            + "public class MeanTemplate3 {\n"
            + "\n"
            + "    private static final int DATA[] = {1, 5, 2, 4, 7, 8, 9, 5, 6, 3, 5};\n"
            + "    //addCodeHere\n"
            + "    \n"
            + "\n"
            + "    public static void NumberOfData() {\n"
            + "        //addCodeHere\n"
            + "    }\n"
            + "\n"
            + "    private static void mean() {\n"
            + "        //addCodeHere\n"
            + "    }\n"
            + "\n"
            + "\n"
            + "    public static void master( ) {\n"
            + "        //addCodeHere\n"
            + "    }\n"
            + "   \n"
            + "\n"
            + "    public static void main(String args[]) {\n"
            + "        master();\n"
            + "    }\n"
            + "}//End of program MeanTemplate3";

    //Grammar definition of functions    
    private static final List<BiFunction<String, String, String>> GRAMMAR 
            = new ArrayList<>();

    private static final Function<String, String> NFUNCTION 
            = (String t) -> {
                // The first marker sits at class level, so this fragment becomes a field
                // declaration whose initializer already sets N to 11 when the class loads.
                String t1 = t.replaceFirst("//addCodeHere","private static int N = DATA.length;");          
                return t1;
    };
    
    private static final Function<String, String> PRINTNFUNCTION 
            = (String t) -> {
                // The second remaining-first marker is inside NumberOfData, so this print
                // statement becomes that method's body.
                String t1 = t.replaceFirst("//addCodeHere","System.out.println(\"Number of entries = \" + N);");          
                return t1;
    };
    
     /**
      * Every line after the first starts with eight spaces so that it lines up inside the method
      * body; the first line reuses the marker's own indentation. With the DATA values, the
      * generated program prints "Sum = 55.0" and "Mean = 5.0".
      */
     private static final String CODEMEAN 
             = "double sum = 0;\n" +
               "        for (int i = 0; i < N; i++) {\n" +
               "            sum = sum + DATA[i];\n" +
               "        }\n" +
               "        double mean = sum / N;\n" +
               "        System.out.println(\"Sum = \" + sum);\n" +
               "        System.out.println(\"Mean = \" + mean);";
    
    private static final Function<String, String> INSERTCODEMEAN 
            = (String t) -> {
                String t1 = t.replaceFirst("//addCodeHere",CODEMEAN);          
                return t1;
    };

    /**
     * master assigns N again before calling NumberOfData and then mean, so the count is printed
     * before the sum and the mean.
     */
    private static final String CODEMASTER 
             = "N = DATA.length;\n" +
               "        NumberOfData();\n" +
               "        mean();";
    
    private static final Function<String, String> INSERTCODEMASTER 
            = (String t) -> {
                String t1 = t.replaceFirst("//addCodeHere",CODEMASTER);          
                return t1;
    };
    
    
    private static void printGrammar() {
        System.out.println("\nGRAMMAR: ");
    }

    //Applying grammar to template
    private static String applyGrammar()
    {
        
        String output = TEMPLATE;
            
        // Calling these in a different order would misplace the fragments. For example, swapping
        // the first two would put the print statement at class level and the field declaration
        // inside a method, and the source would then not compile.
        output = NFUNCTION.apply(output);
        output = PRINTNFUNCTION.apply(output);
        output = INSERTCODEMEAN.apply(output);
        output = INSERTCODEMASTER.apply(output);
        
        return output;
    }

    
      private static void testCode(String myCode)
    {
          String className = "MeanVarianceTarget3";
          String invokedMethod = "master";
          
          // The public class name has to match the name registered with addClass and looked up by
          // getCompiledClass.
          myCode = myCode.replace("MeanTemplate3",className);
          myCode = myCode.replace("private static void NumberOfData()"," public static void NumberOfData()");
          // Without the package line, the class sits in the default package, which is why the bare
          // class name works for the lookup.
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

        System.out.println( "\nTemplate : \n" +  TEMPLATE );
        printGrammar();
        String myCode = applyGrammar();
        
       testCode(myCode);
        
    }
    
}
