// Stand-in for ML Kit's language identification (com.google.mlkit:language-id, not served): only the
// members the app calls. It identifies a text's language by its script (see LanguageIdentifier).
package com.google.mlkit.nl.languageid;

public final class LanguageIdentification {
    private LanguageIdentification() {
    }

    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
