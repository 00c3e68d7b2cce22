/*
 * Marker subtype of PublicKey that adds no methods and only narrows the type.
 */
package crypto.keytypes;

import java.security.PublicKey;

public interface ExtendedPublicKey
    extends PublicKey
{

}
