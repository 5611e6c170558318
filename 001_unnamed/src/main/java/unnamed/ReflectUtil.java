/*
 * Calls static methods and constructors by class name through reflection. invokeStaticMethod
 * throws only when the class is missing; it logs any lookup or invocation failure and returns
 * null. newInstance2 lets every exception through, and newInstance wraps it, logging any Throwable
 * and returning null.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public class ReflectUtil
{
  public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class[] parameterTypes)
    throws ClassNotFoundException
  {
    Class clazz = Class.forName(className);
    Object result;
    try
    {
      // getDeclaredMethod finds only methods declared by the class itself, not inherited ones.
      result = clazz.getDeclaredMethod(methodName, parameterTypes).invoke(clazz, args);
    }
    catch (Exception e)
    {
      FileLogger.e("ReflectUtil", "invokeStaticMethod getDeclaredMethod e=" + e.toString());
      result = null;
    }
    return result;
  }

  public static Object newInstance2(String className, Object[] initargs, Class[] parameterTypes)
    throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
  {
    // getConstructor finds only public constructors.
    return Class.forName(className).getConstructor(parameterTypes).newInstance(initargs);
  }

  /** newInstance2 that logs a failure and returns null instead of throwing. */
  public static Object newInstance(String className, Object[] initargs, Class[] parameterTypes)
  {
    try
    {
      return newInstance2(className, initargs, parameterTypes);
    }
    catch (Throwable t)
    {
      FileLogger.e("ReflectUtil", "newInstance " + className + " " + t.toString());
      return null;
    }
  }
}
