/*
 * Reports the stored consent status, gated by a loaded flag that is read under a lock.
 */
package unnamed;

public final class ConsentManager {

    public final ConsentStore sharedStorage;
    public final ConsentLogger consentLogger;
    public final ConsentConfig consentConfig;
    public final ConsentCallback consentCallback;

    public final Object lock = new Object();
    public boolean consentLoaded = false;

    public ConsentManager(ConsentStore sharedStorage, ConsentLogger consentLogger, ConsentConfig consentConfig, ConsentCallback consentCallback) {
        this.sharedStorage = sharedStorage;
        this.consentLogger = consentLogger;
        this.consentConfig = consentConfig;
        this.consentCallback = consentCallback;
    }

    public final int getConsentStatus() {
        boolean isLoaded;
        synchronized (this.lock) {
            isLoaded = this.consentLoaded;
        }
        // Until consentLoaded turns true, the result is 0 whatever is stored.
        if (!isLoaded) {
            return 0;
        }
        // The preference is read outside the lock, and a missing key also yields 0.
        return this.sharedStorage.preferences.getInt("consent_status", 0);
    }
}
