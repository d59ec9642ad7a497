/*
 * Generates the source of a mean program by filling marker comments in a fixed template, then
 * compiles it at runtime and calls its master method. main loads the token list and the two string
 * functions. applyFunctions builds each code piece from tokens by concatenation and literal
 * replacement, and swaps it into the shared static template string. testCode renames the class,
 * comments out the package line and passes the source to RuntimeCompiler. defineTokens and
 * defineFunctions must run before applyFunctions, which reads tokens by fixed index and calls the
 * lambdas.
 */
package Programs;

import Tools.MethodInvocationUtils;
import Tools.RuntimeCompiler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

/* Builds a program that calculates the mean of some data by filling the
 * "addCodeHere" placeholders of a code template with code assembled from
 * tokens, then compiles the result at runtime and runs it. */
public class MVGrammar6 {

  /* The code template. Each "//addCodeHere" marker is a handle that is
   * replaced by generated code. */
  private final static String TEMPLATE =
"//Program  R???? MeanTemplate6\n" +
"//The mean of some data is calculated.\n" +
"package Programs;\n" +
"public class MeanTemplate6 {\n" +
"\n" +
"    private static final int DATA[] = {1, 5, 2, 4, 7, 8, 9, 5, 6, 3, 5};\n" +
"    //addCodeHere1\n" +
"    \n" +
"\n" +
"    public static void NumberOfData() {\n" +
"        //addCodeHere2\n" +
"    }\n" +
"\n" +
"    private static void mean() {\n" +
"        //addCodeHere3\n" +
"    }\n" +
"\n" +
"\n" +
"    public static void master( ) {\n" +
"        //addCodeHere4\n" +
"    }\n" +
"   \n" +
"\n" +
"    public static void main(String args[]) {\n" +
"        master();\n" +
"    }\n" +
"}//End of program MeanTemplate6";

  /**
   * applyFunctions overwrites this working copy one marker at a time and never resets it, so a
   * second call would start from already filled text.
   */
  private static String template = TEMPLATE;

  private static List <String> tokens = new ArrayList<>();

  /**
   * A three-argument counterpart of BiFunction; andThen runs apply first and passes its result to
   * after, but nothing here calls andThen.
   */
  @FunctionalInterface
  interface TriFunction<A,B,C,R> {
    R apply(A a, B b, C c);
    default <V> TriFunction<A, B, C, V> andThen(final Function<? super R, ? extends V> after) {
      Objects.requireNonNull(after);
      return (a, b, c) -> after.apply(apply(a, b, c));
    }
  }

  /**
   * Set only in defineFunctions and null until then, so calling applyFunctions first throws a
   * NullPointerException.
   */
  private static BiFunction <String, String, String> conc;

  /**
   * Built on String.replace, which replaces every literal occurrence of a, not a regex match.
   */
  private static TriFunction<String, String, String, String> inTReplaceAbyB;

  /* The code fragments from which the inserted code is assembled. */
  private static void defineTokens() {
    // applyFunctions reads entries only by position, so inserting or reordering an entry here
    // shifts every piece built from the later ones.
    tokens = new ArrayList<>();
    tokens.add("private ");
    tokens.add("static ");
    tokens.add("int ");
    tokens.add("N");
    tokens.add(";");
    tokens.add("\n");
    tokens.add("\"Number of entries = \"");
    tokens.add(" + ");
    tokens.add("System.out.println(aaaa);");
    tokens.add("i < N");
    // The word loopCondition is a placeholder that applyFunctions replaces with token 9, which
    // gives the loop test i < N.
    tokens.add("double sum = 0;\n" +
              "        for (int i = 0; loopCondition; i++) {\n" +
              "            sum = sum + DATA[i];\n        }\n");
    tokens.add("double mean = ");
    tokens.add("sum");
    tokens.add(" / ");
    tokens.add("\"Sum = \"");
    tokens.add("\"Mean = \"");
    tokens.add("mean");
    tokens.add("N = DATA.length;");
    tokens.add("NumberOfData();");
    tokens.add("mean();");
  }

  private static void defineFunctions() {
    conc = (a, b) -> a + b;
  // called concatenate

    inTReplaceAbyB = (t, a, b) -> t.replace(a, b);

  }

  /* Assembles the code pieces and inserts them into the template. Each piece
   * ends with a new handle so that the next piece can follow it. */
  private static String applyFunctions() {

    // s1 becomes "private static int N;" followed by a newline, which declares the field N inside
    // the class body.
    String s1 = conc.apply(conc.apply(tokens.get(0),tokens.get(1)),tokens.get(2));
    s1 = conc.apply(conc.apply(s1,tokens.get(3)),tokens.get(4));
    s1 = conc.apply(s1,tokens.get(5));
    System.out.println("s1 = " + s1);

    template = inTReplaceAbyB.apply(template, "//addCodeHere1",s1);

    // Builds "Number of entries = " + N and puts it into the println token in place of aaaa; the
    // resulting statement has no trailing newline.
    String s2 = conc.apply(tokens.get(6),tokens.get(7));
    s2 = conc.apply(s2,tokens.get(3));
    s2 = inTReplaceAbyB.apply(tokens.get(8),"aaaa",s2);

    System.out.println("s2 = " + s2);

    template = inTReplaceAbyB.apply(template, "//addCodeHere2",s2);

    // Each later piece ends with a longer marker (33, 333, ...) that the next step replaces. The
    // order matters: replacing //addCodeHere3 after //addCodeHere33 existed would match its prefix
    // and leave a stray 3 behind.
    String s3 = inTReplaceAbyB.apply(tokens.get(10),"loopCondition",tokens.get(9));
    s3 = conc.apply(s3,tokens.get(5));
    s3 = conc.apply(s3,"        //addCodeHere33");
    System.out.println("s3 = " + s3);

    template = inTReplaceAbyB.apply(template, "//addCodeHere3",s3);

    // Gives "double mean = sum / N;". Because sum is a double the division is floating point, so
    // for DATA it is 55.0 / 11 = 5.0.
    String s4 = conc.apply(tokens.get(11),tokens.get(12));
    s4 = conc.apply(s4,tokens.get(13));
    s4 = conc.apply(s4,tokens.get(3));
    s4 = conc.apply(s4,tokens.get(4));
    s4 = conc.apply(s4,tokens.get(5));
    s4 = conc.apply(s4,"        //addCodeHere333");
    System.out.println("s4 = " + s4);

    template = inTReplaceAbyB.apply(template, "//addCodeHere33", s4);

    // s5 and s6 reuse the println token to print sum and mean, each followed by a newline and the
    // next marker.
    String s5 = conc.apply(tokens.get(14),tokens.get(7));
    s5 = conc.apply(s5,tokens.get(12));
    s5 = inTReplaceAbyB.apply(tokens.get(8),"aaaa",s5);
    s5 = conc.apply(s5,tokens.get(5));
    s5 = conc.apply(s5,"        //addCodeHere3333");
    System.out.println("s5 = " + s5);

    template = inTReplaceAbyB.apply(template, "//addCodeHere333", s5);

    String s6 = conc.apply(tokens.get(15),tokens.get(7));
    s6 = conc.apply(s6,tokens.get(16));
    s6 = inTReplaceAbyB.apply(tokens.get(8),"aaaa",s6);
    s6 = conc.apply(s6,tokens.get(5));
    // The last markers, //addCodeHere33333 here and //addCodeHere4444 in master, are never
    // replaced and stay in the output as plain comments.
    s6 = conc.apply(s6,"        //addCodeHere33333");
    System.out.println("s6 = " + s6);

    template = inTReplaceAbyB.apply(template, "//addCodeHere3333", s6);

    // master must set N = DATA.length before the calls after it. Otherwise N stays 0, NumberOfData
    // prints 0, the sum loop never runs and mean becomes 0.0 / 0, which is NaN.
    String s7 = conc.apply(tokens.get(17),tokens.get(5));
    s7 = conc.apply(s7,"        //addCodeHere44");
    System.out.println("s7 = " + s7);

    template = inTReplaceAbyB.apply(template, "//addCodeHere4", s7);

    String s8 = conc.apply(tokens.get(18),tokens.get(5));
    s8 = conc.apply(s8,"        //addCodeHere444");
    System.out.println("s8 = " + s8);

    template = inTReplaceAbyB.apply(template, "//addCodeHere44", s8);

    String s9 = conc.apply(tokens.get(19),tokens.get(5));
    s9 = conc.apply(s9,"        //addCodeHere4444");
    System.out.println("s9 = " + s9);

    template = inTReplaceAbyB.apply(template, "//addCodeHere444", s9);

    return template;
  }

  /* Compiles the generated code and invokes its master method. */
  private static void testCode(String myCode) {
    String className = "MeanVarianceTarget6";
    String invokedMethod = "master";

  /* className is the name given to the generated class. */

  /* invokedMethod is the static method of the compiled class that is
  * invoked to run it. */

    myCode = myCode.replace("MeanTemplate6","MeanVarianceTarget6");

    myCode = myCode.replace("private static void NumberOfData()"," public static void NumberOfData()");
    // With the package line commented out, the generated class has no package and is declared
    // under the plain name held in className.
    myCode = myCode.replace("package Programs;", "//package Programs;");

    System.out.println("\nClass = " + className);
    System.out.println("code = \n" + myCode);

  //compile the code
    RuntimeCompiler rC = new RuntimeCompiler();
    rC.addClass(className, myCode);
    rC.compile();

    System.out.println("\n\nExecution:");

  //call the method to run the program that was compiled
    MethodInvocationUtils.invokeStaticMethod(rC.getCompiledClass(className), invokedMethod);

  }

  public static void main(String[] args) {
    System.out.println("\nTemplate : \n" + template);
    defineTokens();
    defineFunctions();
    String myCode = applyFunctions();
    testCode(myCode);
  }
}
