/*
 * Compiles and runs generated source in two nested rounds. main compiles AddTwoIntegers and
 * reflectively calls its master2, passing the class name and the very same source text. master2
 * repeats the pipeline inside the generated class: it prints the code, compiles a second copy with
 * a fresh RuntimeCompiler and invokes that copy's master, which prints "50 + 83 = 133". The
 * generated source imports the Tools classes itself, because master2 uses them.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

public class TotalVirtualization
{
    public static void main(String[] args) throws Exception
    {
        String className = "AddTwoIntegers";
        // The imports are built from Class.getName(), so the generated code uses the tool classes'
        // real package-qualified names. Doubled backslashes such as \\n become \n escapes in the
        // generated source, so the nested class prints real newlines.
        String code = 
                "\nimport " + MethodInvocationUtils.class.getName() + ";\n"+
                "import " + RuntimeCompiler.class.getName() + ";\n"+ 
                "\n"+                
                "public class " + className + " {\n" +
                "    \n" +
                "    private static Integer addTwoIntegers(Integer a, Integer b)\n" +
                "    {\n" +
                "        return a + b;\n" +
                "    }\n" +
                "    \n" +
                "    \n" +
                "    public static void master()\n" +
                "    {\n" +
                "        Integer a = 50;\n" +
                "        Integer b = 83;\n" +
                "        Integer result = addTwoIntegers(a, b);\n" +
                "        System.out.println(a.toString()\n" +
                "                .concat(  \" + \")\n" +
                "                .concat(  b.toString() )\n" +
                "                .concat( \" = \" )\n" +
                "                .concat(  result.toString()));\n" +
                "    }\n" +
                "    \n" +
                "\n" +
                "    public static void master2(String className, String code)\n" +
                "    {\n" +
                "        System.out.println(\"Class = \" + className);\n" +
                "        System.out.println(\"code = \\n\" + code);\n" +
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
                "}\n" +
                "\n";
    
        System.out.println("Class = " + className);
        System.out.println("code = \n" + code + "\n===End of code====");
        RuntimeCompiler compiler = new RuntimeCompiler();
        compiler.addClass(className, code);
        compiler.compile();
        System.out.println("\n\nExecution:");
        // The two trailing arguments fill master2's String parameters, className and code, in that
        // order.
        MethodInvocationUtils.invokeStaticMethod(compiler.getCompiledClass(className), "master2", className, code);
    }
}
