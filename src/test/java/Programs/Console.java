package Programs;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import org.junit.jupiter.api.function.Executable;

/** Runs a piece of a program and returns what it printed to System.out. */
final class Console
{
    static String capture(Executable run) throws Throwable
    {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try
        {
            run.execute();
        } finally
        {
            System.setOut(console);
        }
        return out.toString();
    }

    /** Runs a program's main (or another entry of the same form) and returns what it printed. */
    static String run(String program, String method) throws Throwable
    {
        Method main = Class.forName("Programs." + program).getMethod(method, String[].class);
        return capture(() -> main.invoke(null, (Object) new String[0]));
    }

    /** The numbers a program printed, one per line, skipping the lines that are not numbers. */
    static double[] numbers(String output)
    {
        return output.lines().filter(l -> l.matches("-?[0-9.]+(E-?[0-9]+)?"))
                .mapToDouble(Double::parseDouble).toArray();
    }
}
