package app.sync;

import com.google.gson.Gson;
import com.rallevik.hdshadersformcpe.model.DownloadCountModel;

import java.util.Map;

/**
 * Stand-in for Firestore's document snapshot of a download count document. {@code data} holds
 * the stored fields, null when there is no document; {@code getValue()} maps them onto
 * DownloadCountModel by field name, so the capitalised Subtract* keys land in its fields.
 */
public class DownloadCountResult {
    public final Map<String, Object> data;

    public DownloadCountResult(Map<String, Object> data) {
        this.data = data;
    }

    public Object getValue() {
        Gson gson = new Gson();
        return data == null ? null : gson.fromJson(gson.toJsonTree(data), DownloadCountModel.class);
    }
}
