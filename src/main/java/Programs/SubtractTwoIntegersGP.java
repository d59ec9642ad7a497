/*
 * Builds the Java source of a class as a string, prints it, compiles it at run time with
 * RuntimeCompiler and then calls its static master method by reflection through
 * MethodInvocationUtils. The calls run in a fixed order: addClass, compile, then getCompiledClass,
 * so the class is fetched only after compilation. The generated master subtracts 8 from 5 and
 * prints "5 - 8 = -3".
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

public class SubtractTwoIntegersGP
{
    public static void main(String[] args) throws Exception
    {
        // The same name is written into the source text and used as the key for addClass and
        // getCompiledClass, keeping the declared class and its lookup in step.
        String className = "SubtractTwoIntegers";
        String code = "public class " + className + " {\n" +
                "    \n" +
                "    private static Integer subtractTwoIntegers(Integer a, Integer b)\n" +
                "    {\n" +
                "        return a - b;\n" +
                "    }\n" +
                "    \n" +
                "    \n" +
                "    public static void master()\n" +
                "    {\n" +
                "        Integer a = 5;\n" +
                "        Integer b = 8;\n" +
                "        Integer result = subtractTwoIntegers(a, b);\n" +
                "        System.out.println(a.toString()\n" +
                "                .concat(  \" - \")\n" +
                "                .concat(  b.toString() )\n" +
                "                .concat( \" = \" )\n" +
                "                .concat(  result.toString()));\n" +
                "    }\n" +
                "    \n" +
                "}";
    
        System.out.println("Class = " + className);
        System.out.println("code = \n" + code);
        RuntimeCompiler compiler = new RuntimeCompiler();
        compiler.addClass(className, code);
        compiler.compile();
        System.out.println("\n\nExecution:");
        // master is public, static and takes no parameters, so no arguments follow its name.
        MethodInvocationUtils.invokeStaticMethod(compiler.getCompiledClass(className), "master");
    }
}
