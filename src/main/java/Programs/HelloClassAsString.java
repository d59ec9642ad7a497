/*
 * Prints the source text of a small hello-world class held in one string literal; the text is only
 * printed and is never compiled or run.
 */
package Programs;

public class HelloClassAsString {//Begin of main class HelloClassAsString
    public static void main(String[] args){//Begin of main method
        String s="//Program R6 MyHelloClass\n"
+"\n"
+"package Programs;\n"
+"\n"
+"\n"
+"public class MyHelloClass {\n"
+"    \n"
+"    public static void main(String args[]) {\n"
+"    System.out.println(\"Hello World 1357\");\n"
+"  }\n"
+"    \n"
+"}//End of main class R6 MyHelloClass";
        System.out.println(s);
    }//End of main method
    
}//End of main class HelloClassAsString
