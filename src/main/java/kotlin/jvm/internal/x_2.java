package kotlin.jvm.internal;

/**
 * Holds the factory chosen once at class load, and a shared zero-length array.
 */
public final class x_2 {
    public static final y_2 a;
    public static final w5.c_2[] b;

    // Uses the full reflection factory when it is on the classpath, else the plain one.
    static {
        y_2 factoryOfFactory = null;
        try {
            factoryOfFactory = (y_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        if (factoryOfFactory == null) {
            factoryOfFactory = new y_2();
        }
        a = factoryOfFactory;
        b = new w5.c_2[0];
    }

    public static d_2 a(Class jClass) {
        return new d_2(jClass);
    }

}
