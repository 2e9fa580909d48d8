package codec.table;

public abstract class SharedCache {
    public static SharedCache instance = null;

    /**
     * Creates DefaultSharedCache on the first call and returns that same instance on later calls.
     */
    public static SharedCache getInstance() {
        if (instance == null) {
            instance = new DefaultSharedCache();
        }
        return instance;
    }
}
