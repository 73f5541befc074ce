package kotlin.jvm.internal;

public final class z_2 {

    // Throws a ClassCastException unless a non-null object is a function taking the given number of arguments.
    public static void a(int expectedArity, Object ins) {
        // A g_2 reports its own arity; any other function type outside this chain maps to -1,
        // which never equals a non-negative expected arity.
        if (ins != null && !(ins instanceof h5.a_2 && (ins instanceof g_2 ? ((g_2) ins).getArity()
                : ins instanceof r5.a_2 ? 0
                : ins instanceof r5.l_2 ? 1
                : ins instanceof r5.p_2 ? 2
                : ins instanceof r5.q_2 ? 3
                : ins instanceof r5.r_2 ? 4
                : ins instanceof r5.s_2 ? 5
                : ins instanceof r5.t_2 ? 6
                : ins instanceof r5.u_2 ? 7
                : ins instanceof r5.v_2 ? 8
                : ins instanceof r5.w_2 ? 9
                : ins instanceof r5.b_2 ? 10
                : ins instanceof r5.c_2 ? 11
                : ins instanceof r5.d_2 ? 12
                : ins instanceof r5.e_2 ? 13
                : ins instanceof r5.f_2 ? 14
                : ins instanceof r5.g_2 ? 15
                : ins instanceof r5.h_2 ? 16
                : ins instanceof r5.i_2 ? 17
                : ins instanceof r5.j_2 ? 18
                : ins instanceof r5.k_2 ? 19
                : ins instanceof r5.m_2 ? 20
                : ins instanceof r5.n_2 ? 21
                : ins instanceof r5.o_2 ? 22
                : -1) == expectedArity)) {
            // The message reads like the runtime's own cast failure, for example "Foo cannot be
            // cast to kotlin.jvm.functions.Function2".
            b(ins, "kotlin.jvm.functions.Function" + expectedArity);
            // b always throws, so this line is never reached and only ends the path.
            throw null;
        }
    }

    /**
     * Always throws; it never returns normally.
     */
    public static void b(Object ins, String expect) {
        String message = androidx.concurrent.futures.a_2.f(ins == null ? "null" : ins.getClass().getName(),
                " cannot be cast to ", expect);
        ClassCastException exception = new ClassCastException(message);
        j_2.j(z_2.class.getName(), exception);
        throw exception;
    }

}
