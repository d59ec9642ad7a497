/*
 * Calls a public static method by name on a class, choosing the method whose parameters take the
 * given arguments. Failures are rethrown unchecked, since generated code calls it from methods
 * that declare no exception.
 */
package Tools;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MethodInvocationUtils
{
    public static Object invokeStaticMethod(Class<?> c, String methodName, Object... args)
    {
        for (Method method : c.getMethods())
        {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && takes(method.getParameterTypes(), args))
            {
                try
                {
                    return method.invoke(null, args);
                } catch (InvocationTargetException e)
                {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(c.getName() + "." + methodName));
    }

    private static boolean takes(Class<?>[] types, Object[] args)
    {
        if (types.length != args.length)
        {
            return false;
        }
        for (int i = 0; i < types.length; i++)
        {
            Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
            if (args[i] != null ? !type.isInstance(args[i]) : types[i].isPrimitive())
            {
                return false;
            }
        }
        return true;
    }
}
