package unnamed;

import com.zenrimex.cyvabex.store.content.JTROStoreContent;

import io.realm.RealmDictionary;

/**
 * Display texts of a store item.
 */
public final class StoreContentText {

    private StoreContentText() {
    }

    /**
     * Body lost; written from its sites (ChooseGameAdapter.convert; the twin is the sticker name in
     * BottomActionPanel): the name in the user's language, then English, then empty.
     */
    public static String resolveName(JTROStoreContent item) {
        RealmDictionary<String> names = item.getNames();
        if (names == null) {
            return "";
        }
        String name = null;
        // The best match among the languages the dictionary holds; null when none fits, which
        // leaves only the English fallback.
        String language = LocaleResolver.resolve(names.keySet());
        if (language != null) {
            name = names.get(language);
        }
        if (name == null) {
            name = names.get("en");
        }
        // Never null: callers get an empty string when neither language has a name.
        return name == null ? "" : name;
    }
}
