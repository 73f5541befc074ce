package f;

import java.util.Objects;
import java.util.function.Consumer;

/** Stand-in for Play Billing's check of each ProductDetailsParams in a flow (not served here). */
public final class g0_2 implements Consumer<f_2.a_2> {
    @Override
    public void accept(f_2.a_2 params) {
        Objects.requireNonNull(params.a, "ProductDetails is required");
    }
}
