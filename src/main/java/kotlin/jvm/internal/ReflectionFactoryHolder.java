/*
 * The static block runs once per class loader, so every reader of factory sees the same object for
 * the life of the process.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KClass;

/**
 * Holds the factory chosen once at class load, and a shared zero-length array.
 */
public final class ReflectionFactoryHolder {
    public static final ReflectionFactory factory;
    public static final KClass[] emptyKClassArray;

    // Uses the full reflection factory when it is on the classpath, else the plain one.
    static {
        ReflectionFactory chosen = null;
        try {
            // Any of the caught exceptions leaves chosen null. Anything else thrown by the
            // constructor escapes and fails class initialisation.
            chosen = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        if (chosen == null) {
            chosen = new ReflectionFactory();
        }
        factory = chosen;
        emptyKClassArray = new KClass[0];
    }

    public static ClassReference classReference(Class jClass) {
        // Returns a new ClassReference on every call, with nothing cached.
        return new ClassReference(jClass);
    }

}
