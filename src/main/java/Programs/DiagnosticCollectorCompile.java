/*
 * Compiles one source file at a fixed path with the system Java compiler and prints whether
 * compilation succeeded.
 */
package Programs;

import java.io.IOException;
import java.util.Arrays;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

//Compile a source file with the system Java compiler

public class DiagnosticCollectorCompile {

    public static void main(String[] args) throws IOException {
        // getSystemJavaCompiler returns null on a runtime without a compiler, so this needs a JDK.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // Gathers the compiler's messages; they are collected but not printed.
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        boolean success;
 
        // try-with-resources closes the file manager once the task has run.
        try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null)) {
 
            Iterable<? extends JavaFileObject> compilationUnits
              = fileManager.getJavaFileObjectsFromStrings(Arrays.asList("/home/user/NetBeansProjects/eJVolu17P/src/MyHelloClass.java"));
 
            JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, null, null, compilationUnits);
 
            // call() compiles once and returns true only if no errors were reported.
            success = task.call();
        }
              
        System.out.println("Success: " + success);
    }
}
