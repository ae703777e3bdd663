/*
 * Key manager that forwards to the manager held by the shared KeyRegistry. Conversion to an
 * attachment always delegates. Conversion back delegates only when a factory is registered under
 * the attachment's name; otherwise the attachment is wrapped as a LegacyKeyWrapper labelled
 * UNLABELED.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class RegistryKeyManager implements KeyManager {

    @Override
    public final Attachment toAttachment(Key key) throws GeneralSecurityException {
        return ((KeyManagerImpl) KeyRegistry.instance.managers.get()).toAttachment(key);
    }

    @Override
    public final Key fromAttachment(Attachment attachment) throws GeneralSecurityException {
        FieldLabel fieldLabel = FieldLabel.UNLABELED;
        KeyRegistry keyRegistry = KeyRegistry.instance;
        boolean containsKey = ((KeyManagerImpl) keyRegistry.managers.get()).factories.containsKey((String) attachment.name);
        if (!containsKey) {
            return new LegacyKeyWrapper(attachment, fieldLabel);
        }
        return ((KeyManagerImpl) keyRegistry.managers.get()).fromAttachment(attachment);
    }
}
