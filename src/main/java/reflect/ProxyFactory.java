/*
 * Builds a dynamic proxy for one interface through this class's loader; a null handler yields null
 * instead of a proxy.
 */
package reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public abstract class ProxyFactory {
    public static Object newProxy(Class proxiedClass, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }

        ClassLoader classLoader = ProxyFactory.class.getClassLoader();
        Class[] interfaces = new Class[] { proxiedClass };

        Object proxyInstance = Proxy.newProxyInstance(classLoader, interfaces, handler);
        return proxiedClass.cast(proxyInstance);
    }
}
