// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here), under the shrunk name the
// code uses. A message is built from a data map and an optional title and body, kept in the Bundle
// c the way a push arrives: data as plain extras, title and body as "gcm.n.title" / "gcm.n.body".
// e is the notification part, filled on demand from c (the code does that itself).
package k3;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class u_2 {
    public final Bundle c;
    public a_2 e;

    public u_2(Bundle bundle) {
        this.c = bundle;
    }

    public u_2(Map<String, String> data, String title, String body) {
        this(new Bundle());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            c.putString(entry.getKey(), entry.getValue());
        }
        if (title != null) {
            c.putString(q_2.TITLE, title);
        }
        if (body != null) {
            c.putString(q_2.BODY, body);
        }
    }

    /** getData: the extras that are not the notification's or the transport's own. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : c.keySet()) {
            Object value = c.get(key);
            if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** RemoteMessage.Notification: a is the title, b the body. */
    public static final class a_2 {
        public final String a;
        public final String b;

        public a_2(q_2 params) {
            this.a = params.bundle.getString(q_2.TITLE);
            this.b = params.bundle.getString(q_2.BODY);
        }
    }
}
