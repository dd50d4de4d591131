package app.core;

/**
 * Singleton listing the supported language codes. The languageSupported flag starts false and is
 * not set in this class.
 */
public class LanguageConfig {

    public static LanguageConfig instance;

    public String[] supportedLanguages;
    public boolean languageSupported;

    public static LanguageConfig getInstance(){
        if (instance == null) {
            synchronized (LanguageConfig.class) {
                if (instance == null) {
                    instance = new LanguageConfig();
                }
            }
        }

        return instance;
    }

    public LanguageConfig() {
        // Two-letter language codes in alphabetical order.
        supportedLanguages = new String[]{"ar", "da", "de", "en", "es", "fr", "it", "ja", "ms", "nl",
                "no", "pt", "sv", "th", "zh"};
        languageSupported = false;
    }
}
