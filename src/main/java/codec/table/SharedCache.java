/*
 * Creates one Utf8Safe the first time it is asked for and returns that same instance afterwards;
 * each Table takes it.
 */
package codec.table;

public abstract class SharedCache {
    public static com.google.flatbuffers.Utf8 instance = null;

    public static com.google.flatbuffers.Utf8 getInstance() {
        if (instance == null) {
            instance = new com.google.flatbuffers.Utf8Safe();
        }
        return instance;
    }
}
