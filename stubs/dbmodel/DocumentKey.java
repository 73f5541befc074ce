package dbmodel;

/**
 * Stand-in for Firestore's document key: "collection/id".
 */
public final class DocumentKey {
    public final String path;

    public DocumentKey(String collection, String id) {
        this.path = collection + "/" + id;
    }
}
