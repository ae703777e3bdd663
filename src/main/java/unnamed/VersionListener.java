package unnamed;

/** Told the outcome of a version check (VersionChecker.notifyListeners); 2 asks for the update dialog. */
public interface VersionListener {

    void onVersionCheckResult(int result);
}
