/*
 * Follows the same compile-and-invoke flow as AddTwoIntegersGP2 with other operands. Afterwards
 * main restores the console, waits one second, and reads the output file back to print what master
 * wrote there. The file path appears twice, once inside the generated source and once in main, and
 * both copies must stay equal for the read-back to find the output.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

public class AddTwoIntegersGP3
{
    public static void main(String[] args) throws Exception
    {
        // Kept so the console can be restored after master redirects System.out to the file.
        PrintStream console = System.out;

        String className = "AddTwoIntegers";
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
"        Integer a = 15;\n" +
"        Integer b = 88;\n" +
"        Integer result = addTwoIntegers(a, b);\n" +
"        //Typing the complete path makes the name of the file visible\n" +
"        //in the project tree\n" +
"        File file = new File(\"/home/user/NetBeansProjects/eJVolu17P/src/Programs/out.txt\");\n" +
"        FileOutputStream fos = new FileOutputStream(file);\n" +
"        PrintStream ps = new PrintStream(fos);\n" +
"        System.setOut(ps);"
                + "        \n" +
"        System.out.println(a.toString()\n" +
"                .concat(  \" + \")\n" +
"                .concat(  b.toString() )\n" +
"                .concat( \" = \" )\n" +
"                .concat(  result.toString()));\n" +
"    }\n" +
"    \n" +
"}" ;

        System.out.println("Class = " + className);
        System.out.println("code = \n" + code);
        RuntimeCompiler r = new RuntimeCompiler();
        r.addClass(className, code);
        
        r.compile();
        System.out.println("\n\nExecution. Output to file.");
        MethodInvocationUtils.invokeStaticMethod(r.getCompiledClass(className), "master");
        // This must come before the prints below, otherwise they would go to the file stream
        // instead of the console.
        System.setOut(console);
        System.out.println("\n\nExecution finished:");
        TimeUnit.SECONDS.sleep(1);
        //print the contents of the output file
        String path = "/home/user/NetBeansProjects/eJVolu17P/src/Programs/out.txt";
        // Reads the whole file in one call and decodes the bytes with the platform default
        // charset.
        String content = new String ( Files.readAllBytes( Paths.get(path) ) );
        System.out.println("Content of file: " + content);
    }
}
