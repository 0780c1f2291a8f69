package data;

/** Keys of the settings kept in SettingsStore. */
public final class SettingKeys {
    /**
     * The stored text size, read and written through SettingsStore.getInt and putInt.
     */
    public static final String TEXT_SIZE = "text_size";

    private SettingKeys() {
    }
}
