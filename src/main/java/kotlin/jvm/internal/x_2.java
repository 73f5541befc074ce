package kotlin.jvm.internal;

import kotlin.reflect.KClass;

/**
 * Holds the factory chosen once at class load, and a shared zero-length array.
 */
public final class x_2 {
    public static final ReflectionFactory a;
    public static final KClass[] b;

    // Uses the full reflection factory when it is on the classpath, else the plain one.
    static {
        ReflectionFactory factoryOfFactory = null;
        try {
            factoryOfFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        if (factoryOfFactory == null) {
            factoryOfFactory = new ReflectionFactory();
        }
        a = factoryOfFactory;
        b = new KClass[0];
    }

    public static ClassReference a(Class jClass) {
        return new ClassReference(jClass);
    }

}
