package f;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's BillingFlowParams (not served here). */
public final class f_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public List<a_2> e;
    public ArrayList<Object> f;
    public boolean g;

    /** ProductDetailsParams: the product and the offer to buy. */
    public static final class a_2 {
        public final h_2 a;
        public final String b;

        public a_2(a_3 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        /** ProductDetailsParams.Builder */
        public static final class a_3 {
            public h_2 a;
            public String b;
        }
    }

    /** SubscriptionUpdateParams */
    public static final class b_2 {
        public String a;
        public String b;
        public int c;
    }
}
