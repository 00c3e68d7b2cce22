/*
 * Marker subtype of PrivateKey that adds no methods and only narrows the type.
 */
package crypto.keytypes;

import java.security.PrivateKey;

public interface ExtendedPrivateKey
    extends PrivateKey
{

}
