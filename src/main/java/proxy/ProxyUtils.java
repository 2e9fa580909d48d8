/*
 * Lets a target object stand behind a dynamic proxy of an interface, and checks feature flags
 * against the build type. createHandler wraps the target in a DelegatingHandler and newProxy
 * builds the proxy around that handler. Before each proxied call runs, resolveMethod looks the
 * method up again in the target's class loader.
 */
package proxy;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils {
  public static class DelegatingHandler implements InvocationHandler {
    public final Object target;

    public DelegatingHandler(Object target) {
      this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      ClassLoader classLoader = target.getClass().getClassLoader();
      try {
        // The proxy passes the interface's Method, so the lookup finds that interface in the
        // target's loader, and invoke then dispatches to the target's own implementation.
        Method resolved = resolveMethod(method, classLoader);
        return resolved.invoke(target, args);
      } catch (InvocationTargetException e) {
        // Unwraps the exception so callers see what the target threw rather than the reflection
        // wrapper.
        throw e.getTargetException();
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Reflection failed for method " + method, e);
      }
    }
  }

  public static <T> T newProxy(Class<T> interfaceClass, InvocationHandler handler) {
    if (handler == null) return null;
    // The interface must be visible from this class's loader, or Proxy.newProxyInstance rejects
    // it.
    ClassLoader loader = ProxyUtils.class.getClassLoader();
    return interfaceClass.cast(Proxy.newProxyInstance(loader, new Class[] { interfaceClass }, handler));
  }

  // Entries with the ":dev" suffix only count on engineering and userdebug builds.
  public static boolean isFeatureEnabled(Collection<String> config, String featureName) {
    return config.contains(featureName) ||
           (isDebugBuild() && config.contains(featureName + ":dev"));
  }

  public static InvocationHandler createHandler(Object target) {
    if (target == null) return null;
    return new DelegatingHandler(target);
  }

  // Finds the same method on the declaring class as loaded by the given class loader.
  public static Method resolveMethod(Method method, ClassLoader classLoader)
      throws ClassNotFoundException, NoSuchMethodException {
    Class<?> resolvedClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
    Class<?>[] paramTypes = method.getParameterTypes();
    // Parameter types come from the original method, so the lookup fails with
    // NoSuchMethodException if the resolved class sees those types through other loaders.
    return resolvedClass.getDeclaredMethod(method.getName(), paramTypes);
  }

  public static boolean isDebugBuild() {
    String type = Build.TYPE;
    return "eng".equals(type) || "userdebug".equals(type);
  }
}
