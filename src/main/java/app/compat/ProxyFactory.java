/*
 * Builds dynamic proxies for an interface type. createProxy wraps Proxy.newProxyInstance using
 * this class's loader, and returns null when no handler is given. DelegatingHandler is a handler
 * that finds each called method again by name and parameter types in the target's class loader and
 * invokes it on the target. Exceptions thrown by the target come out unwrapped, and other
 * reflection failures become RuntimeException.
 */
package app.compat;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
   @Nullable
   public static <T> T createProxy(@NonNull Class<T> type, @Nullable InvocationHandler handler) {
      // A null handler gives null instead of a proxy, which is why the return is @Nullable.
      T proxy = null;
      if (handler != null) {
         // type.cast checks the result against the requested type; newProxyInstance accepts type
         // only if it is an interface.
         proxy = type.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[]{type}, handler));
      }

      return proxy;
   }

   // Forwards each call to the method of the same name and signature on the target,
   // resolved through the target's own class loader.
   @RequiresApi(
      api = Build.VERSION_CODES.KITKAT
   )
   public static final class DelegatingHandler implements InvocationHandler {
      public final Object target;

      public DelegatingHandler(@NonNull Object target) {
         this.target = target;
      }

      @Override
      public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
         Object target = this.target;
         ClassLoader loader = target.getClass().getClassLoader();

         try {
            // Loading the declaring class by name through the target's loader lets an interface
            // loaded elsewhere match the target's own copy of it; passing true runs its static
            // initializers.
            Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, loader);
            // getDeclaredMethod finds only methods declared directly on that class, not inherited
            // ones.
            Method delegate = declaringClass.getDeclaredMethod(method.getName(), method.getParameterTypes());
            return delegate.invoke(target, args);
         } catch (InvocationTargetException e) {
            // Rethrowing the wrapped cause means callers of the proxy see the target's own
            // exception, not the reflection wrapper.
            throw e.getTargetException();
         } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
         }
      }
   }
}
