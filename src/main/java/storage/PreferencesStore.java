package storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesStore {
    public final SharedPreferences preferences;

    public PreferencesStore(Context context, StorageConfig config) {
        // The same name always opens the same file.
        preferences = context.getSharedPreferences(config.storageName, Context.MODE_PRIVATE);
    }
}
