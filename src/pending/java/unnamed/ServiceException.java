package unnamed;

/**
 * Wraps a ServiceInfo as an exception.
 */
public final class ServiceException extends BaseServiceException {
    public ServiceException(ServiceInfo info) {
        super(info);
    }
}
