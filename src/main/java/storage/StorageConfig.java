/*
 * Names the SharedPreferences file; DEFAULT is built once in the static block with the name
 * CapacitorStorage.
 */
package storage;

public final class StorageConfig implements Cloneable {
    public static final StorageConfig DEFAULT;

    public String storageName;

    /**
     * A shallow copy through Object.clone, so the name String is shared between copies.
     */
    public final StorageConfig copy() throws CloneNotSupportedException {
        return (StorageConfig) super.clone();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    static {
        StorageConfig config = new StorageConfig();
        config.storageName = "CapacitorStorage";
        DEFAULT = config;
    }
}
