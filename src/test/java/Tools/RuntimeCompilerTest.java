/*
 * Exercises RuntimeCompiler and MethodInvocationUtils together: sources are added by name,
 * compiled in one call, then fetched as classes and run through static invocation. The helper
 * builds a fresh compiler per source, so each test controls which compiler owns a class. The tests
 * pin down that a failed compile gives null instead of an exception, that sources compiled
 * together see each other and the program's classes, and how invocation failures surface.
 */
package Tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class RuntimeCompilerTest
{
    private static final String COUNTER = "public class Counter { public static int next(Integer a) { return a + 1; } }";

    /**
     * Adds the single source and then compiles, so the returned compiler is ready for
     * getCompiledClass.
     */
    private static RuntimeCompiler compiled(String className, String code)
    {
        RuntimeCompiler r = new RuntimeCompiler();
        r.addClass(className, code);
        r.compile();
        return r;
    }

    @Test
    void aSourceThatFailsToCompileIsAbsentAndStopsNothing()
    {
        assertNull(compiled("Broken", "public class Broken { int x = ; }").getCompiledClass("Broken"));
        assertNull(compiled("class7", "public S").getCompiledClass("class7"));
        // The null class from a failed compile is passed straight on, and invokeStaticMethod
        // surfaces it as NullPointerException.
        assertThrows(NullPointerException.class, () -> MethodInvocationUtils.invokeStaticMethod(
                compiled("class7", "public S").getCompiledClass("class7"), "exampleMethod", "exampleParameter"));
    }

    @Test
    void aNameThatWasNeverAddedIsAbsent()
    {
        assertNull(compiled("Counter", COUNTER).getCompiledClass("Other"));
    }

    @Test
    void severalSourcesCompileTogetherOnTheProgramsClassPath()
    {
        RuntimeCompiler r = new RuntimeCompiler();
        r.addClass("Counter", COUNTER);
        r.addClass("Twice", "public class Twice { static class Step { int n = Counter.next(Programs.RecursiveSum.class"
                + ".getSimpleName().length()); } public static int run() { return new Step().n * 2; } }");
        r.compile();
        // Worked value: the simple name "RecursiveSum" has 12 characters, Counter.next turns that
        // into 13, and run doubles it to 26.
        assertEquals(26, MethodInvocationUtils.invokeStaticMethod(r.getCompiledClass("Twice"), "run"));
        // Repeated lookups of one name on one compiler return the same Class object.
        assertSame(r.getCompiledClass("Counter"), r.getCompiledClass("Counter"));
    }

    @Test
    void eachCompilerLoadsItsOwnCopyOfAName()
    {
        Class<?> first = compiled("Counter", COUNTER).getCompiledClass("Counter");
        Class<?> second = compiled("Counter", COUNTER.replace("a + 1", "a + 2")).getCompiledClass("Counter");
        assertNotSame(first, second);
        assertEquals(5, MethodInvocationUtils.invokeStaticMethod(first, "next", 4));
        assertEquals(6, MethodInvocationUtils.invokeStaticMethod(second, "next", 4));
        // The loader of a compiled class has RuntimeCompiler's own loader as its parent, while
        // each compiler still yields a distinct class.
        assertSame(RuntimeCompiler.class.getClassLoader(), first.getClassLoader().getParent());
    }

    @Test
    void invocationFailuresComeBackUnchecked()
    {
        Class<?> c = compiled("Thrower", "public class Thrower { public static void io() throws Exception"
                + " { throw new java.io.IOException(\"disk\"); } public static void npe() { throw new NullPointerException(\"inner\"); } }")
                .getCompiledClass("Thrower");
        // A checked exception thrown by the target comes back wrapped in a RuntimeException whose
        // cause keeps the original message.
        assertEquals("disk", assertThrows(RuntimeException.class,
                () -> MethodInvocationUtils.invokeStaticMethod(c, "io")).getCause().getMessage());
        // An unchecked exception from the target is rethrown as is, not wrapped.
        assertEquals("inner", assertThrows(NullPointerException.class,
                () -> MethodInvocationUtils.invokeStaticMethod(c, "npe")).getMessage());
        // An extra argument or an argument of the wrong type also ends in a RuntimeException.
        assertThrows(RuntimeException.class, () -> MethodInvocationUtils.invokeStaticMethod(c, "io", "extra"));
        assertThrows(RuntimeException.class, () -> MethodInvocationUtils.invokeStaticMethod(
                compiled("Counter", COUNTER).getCompiledClass("Counter"), "next", "not an Integer"));
    }
}
