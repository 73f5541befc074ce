package f;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's ProductDetails (not served here), read from the product's JSON. */
public final class h_2 {
    public final JSONObject b;
    public final String c;
    final String d;
    public final String e;
    public final List<d_2> h;

    public h_2(String json) throws JSONException {
        b = new JSONObject(json);
        c = b.getString("productId");
        d = b.getString("type");
        e = b.optString("title");
        JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
        h = offers == null ? null : new ArrayList<>();
        for (int i = 0; offers != null && i < offers.length(); i++) {
            h.add(new d_2(offers.getJSONObject(i)));
        }
    }

    /** getOneTimePurchaseOfferDetails: the catalogue holds subscriptions only. */
    public a_2 a() {
        return null;
    }

    /** OneTimePurchaseOfferDetails */
    public static final class a_2 {
        public String a;
    }

    /** PricingPhase */
    public static final class b_2 {
        public final String a;
        public final String c;

        b_2(JSONObject json) {
            // Only the formatted price and billing period are read; Play Billing's PricingPhase
            // also gives price micros, currency code and recurrence mode.
            a = json.optString("formattedPrice");
            c = json.optString("billingPeriod");
        }
    }

    /** PricingPhases */
    public static final class c_2 {
        public final List<b_2> a = new ArrayList<>();
    }

    /** SubscriptionOfferDetails */
    public static final class d_2 {
        public final String a;
        public final c_2 b = new c_2();

        d_2(JSONObject json) throws JSONException {
            a = json.getString("offerToken");
            JSONArray phases = json.getJSONObject("pricingPhases").getJSONArray("pricingPhaseList");
            for (int i = 0; i < phases.length(); i++) {
                b.a.add(new b_2(phases.getJSONObject(i)));
            }
        }
    }
}
