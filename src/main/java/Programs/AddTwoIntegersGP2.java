/*
 * Compiles and runs a string-held adding class, as AddTwoIntegersGP does, but the generated master
 * method replaces System.out with a PrintStream on a file before it prints its equation.
 * System.out is process-wide state, so the replacement outlives the invoked method. For that
 * reason main saves the original stream first and puts it back once master returns.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.io.PrintStream;

public class AddTwoIntegersGP2
{
    /**
     * Compiles and runs a class whose output is redirected to out.txt,
     * then restores the console output.
     */
        public static void main(String[] args) throws Exception
    {
        // This is saved before anything runs, because the compiled master replaces System.out for
        // the whole process and does not restore it.
        PrintStream console = System.out;

        String className = "AddTwoIntegers";
        // The embedded source imports the file stream classes and declares FileNotFoundException
        // on master, since opening a FileOutputStream can throw it. The setOut statement has no
        // trailing newline, so the println starts on the same generated line, which still
        // compiles.
        String code =       "import java.io.File;\n"
                            + "import java.io.FileNotFoundException;\n"
                            + "import java.io.FileOutputStream;\n"
                            + "import java.io.PrintStream;\n"
                            + "public class AddTwoIntegers {\n" +

"    \n" +
"    private static Integer addTwoIntegers(Integer a, Integer b)\n" +
"    {\n" +
"        return a + b;\n" +
"    }\n" +
"    \n" +
"    \n" +
"    public static void master() throws FileNotFoundException\n" +
"    {\n" +
"        Integer a = 5;\n" +
"        Integer b = 8;\n" +
"        Integer result = addTwoIntegers(a, b);\n" +
"        //Typing the complete path makes the name of the file visible\n"
+ "        //in the project tree\n"
+ "        PrintStream console = System.out;\n"
+ "        File file = new File(\"/home/user/NetBeansProjects/eJVolu17P/src/Programs/out.txt\");\n" 
+"        FileOutputStream fos = new FileOutputStream(file);\n"
+"        PrintStream ps = new PrintStream(fos);\n"
+"        System.setOut(ps);"+"        System.out.println(a.toString()\n" +
"                .concat(  \" + \")\n" +
"                .concat(  b.toString() )\n" +
"                .concat( \" = \" )\n" +
"                .concat(  result.toString()));\n" +
"    }\n" +
"    \n" +
"}";

        System.out.println("Class = " + className);
        System.out.println("code = \n" + code);
        RuntimeCompiler r = new RuntimeCompiler();
        r.addClass(className, code);
        r.compile();
        // This header still reaches the console, because the redirection happens only inside
        // master.
        System.out.println("\n\nExecution:");
        MethodInvocationUtils.invokeStaticMethod(r.getCompiledClass(className), "master");
        
       // Without this restore, the message below would go to the file instead of the console.
       System.setOut(console);
       System.out.println("\n\nExecution finished!");
    }
}
