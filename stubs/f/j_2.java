package f;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams (not served here). */
public final class j_2 {
    final List<b_2> products;

    public j_2(a_2 builder) {
        // Copies any list, where Play Billing rejects an empty or mixed-type one.
        this.products = builder.a;
    }

    /** QueryProductDetailsParams.Builder */
    public static final class a_2 {
        public List<b_2> a;
    }

    /** Product: id and type. */
    public static final class b_2 {
        final String a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        /** Product.Builder */
        public static final class a_2 {
            public String a;
            public String b;
        }
    }
}
