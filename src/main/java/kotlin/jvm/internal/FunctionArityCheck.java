/*
 * The runtime check behind casts to Kotlin function types. checkArity lets null through, and also
 * an object whose arity matches; otherwise throwCastException builds and throws a
 * ClassCastException naming the wanted FunctionN type. FunctionBase is tested first, so a
 * FunctionBase answers with its own getArity even if it also implements a FunctionN interface.
 */
package kotlin.jvm.internal;

import kotlin.Function;
import kotlin.jvm.functions.*;

/**
 * For example, checkArity(2, f) with f a plain Function1 resolves to 1, and 1 != 2, so it throws.
 * checkArity(2, null) returns at once. A String is not a Function, so it always throws.
 */
public final class FunctionArityCheck {

    // Throws a ClassCastException unless a non-null object is a function taking the given number of arguments.
    public static void checkArity(int expectedArity, Object ins) {
        // A FunctionBase reports its own arity; any other function type outside this chain maps to -1,
        // which never equals a non-negative expected arity.
        if (ins != null && !(ins instanceof Function && (ins instanceof FunctionBase ? ((FunctionBase) ins).getArity()
                : ins instanceof Function0 ? 0
                : ins instanceof Function1 ? 1
                : ins instanceof Function2 ? 2
                : ins instanceof Function3 ? 3
                : ins instanceof Function4 ? 4
                : ins instanceof Function5 ? 5
                : ins instanceof Function6 ? 6
                : ins instanceof Function7 ? 7
                : ins instanceof Function8 ? 8
                : ins instanceof Function9 ? 9
                : ins instanceof Function10 ? 10
                : ins instanceof Function11 ? 11
                : ins instanceof Function12 ? 12
                : ins instanceof Function13 ? 13
                : ins instanceof Function14 ? 14
                : ins instanceof Function15 ? 15
                : ins instanceof Function16 ? 16
                : ins instanceof Function17 ? 17
                : ins instanceof Function18 ? 18
                : ins instanceof Function19 ? 19
                : ins instanceof Function20 ? 20
                : ins instanceof Function21 ? 21
                : ins instanceof Function22 ? 22
                : -1) == expectedArity)) {
            // The message reads like the runtime's own cast failure, for example "Foo cannot be
            // cast to kotlin.jvm.functions.Function2".
            throwCastException(ins, "kotlin.jvm.functions.Function" + expectedArity);
            // throwCastException always throws, so this line is never reached and only ends the path.
            throw null;
        }
    }

    /**
     * Always throws; it never returns normally.
     */
    public static void throwCastException(Object ins, String expect) {
        // getClass().getName() gives the binary name, so a nested class shows as Outer$Inner.
        String message = (ins == null ? "null" : ins.getClass().getName()) + " cannot be cast to " + expect;
        ClassCastException exception = new ClassCastException(message);
        // The stack trace is cleaned before the throw, so the cleaned trace is what the caller
        // sees.
        Intrinsics.sanitizeStackTrace(exception, FunctionArityCheck.class.getName());
        throw exception;
    }

}
