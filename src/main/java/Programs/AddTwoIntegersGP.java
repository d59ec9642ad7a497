/*
 * Keeps the source of an adding class in a string, prints it, compiles it at run time with
 * RuntimeCompiler, and then invokes one of its static methods by name through
 * MethodInvocationUtils. The embedded class mirrors AddTwoIntegers, but its entry point is named
 * master, and that is the name passed to invokeStaticMethod.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

public class AddTwoIntegersGP
{
    public static void main(String[] args) throws Exception
    {
        String className = "AddTwoIntegers";
        String code =       "public class AddTwoIntegers {\n" +
        "    \n" +
        "    private static Integer addTwoIntegers(Integer a, Integer b)\n" +
        "    {\n" +
        "        return a + b;\n" +
        "    }\n" +
        "    \n" +
        "    \n" +
        "    public static void master()\n" +
        "    {\n" +
        "        Integer a = 5;\n" +
        "        Integer b = 8;\n" +
        "        Integer result = addTwoIntegers(a, b);\n" +
        "        System.out.println(a.toString()\n" +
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
        // The name given here must match the public class declared in the source, because the same
        // name is used later to fetch the compiled class.
        r.addClass(className, code);
        r.compile();
        System.out.println("\n\nExecution:");
        // The class can be fetched only after compile() has run, so the equation is printed below
        // the Execution header.
        MethodInvocationUtils.invokeStaticMethod(r.getCompiledClass(className), "master");
    }
}
