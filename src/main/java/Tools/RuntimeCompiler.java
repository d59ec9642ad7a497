/*
 * Compiles Java sources held in strings, in memory, with the JDK's own compiler, on the running
 * program's class path. The compiled classes are loaded by a class loader of this compiler whose
 * parent is the program's own loader, so each RuntimeCompiler can compile a name again.
 */
package Tools;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

public class RuntimeCompiler
{
    private final List<JavaFileObject> sources = new ArrayList<>();
    private final Map<String, ByteArrayOutputStream> classBytes = new HashMap<>();

    private final ClassLoader loader = new ClassLoader(RuntimeCompiler.class.getClassLoader())
    {
        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException
        {
            ByteArrayOutputStream bytes = classBytes.get(name);
            if (bytes == null)
            {
                throw new ClassNotFoundException(name);
            }
            return defineClass(name, bytes.toByteArray(), 0, bytes.size());
        }
    };

    public void addClass(String className, String code)
    {
        URI uri = URI.create("string:///" + className.replace('.', '/') + JavaFileObject.Kind.SOURCE.extension);
        sources.add(new SimpleJavaFileObject(uri, JavaFileObject.Kind.SOURCE)
        {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors)
            {
                return code;
            }
        });
    }

    // The compiler's messages go to System.err; a class that does not compile is simply absent.
    public void compile()
    {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        JavaFileManager fileManager = new ForwardingJavaFileManager<JavaFileManager>(
                compiler.getStandardFileManager(null, null, null))
        {
            @Override
            public JavaFileObject getJavaFileForOutput(Location location, String className,
                    JavaFileObject.Kind kind, FileObject sibling)
            {
                return new SimpleJavaFileObject(URI.create("bytes:///" + className.replace('.', '/')), kind)
                {
                    @Override
                    public OutputStream openOutputStream()
                    {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        classBytes.put(className, bytes);
                        return bytes;
                    }
                };
            }
        };
        List<String> options = Arrays.asList("-classpath", System.getProperty("java.class.path"));
        compiler.getTask(null, fileManager, null, options, null, sources).call();
    }

    public Class<?> getCompiledClass(String className)
    {
        try
        {
            return classBytes.containsKey(className) ? loader.loadClass(className) : null;
        } catch (ClassNotFoundException e)
        {
            return null;
        }
    }
}
