/*
 * Enumerates five status values, from an attempted migration through to a registration error.
 */
package unnamed;

public enum MigrationStatus {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}
