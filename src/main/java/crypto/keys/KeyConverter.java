/*
 * Converts ASN.1 key structures into JCA keys: PrivateKeyInfo into PrivateKey and
 * SubjectPublicKeyInfo into PublicKey, throwing IOException when conversion fails.
 */
package crypto.keys;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyConverter
{
    PrivateKey toPrivateKey(PrivateKeyInfo keyInfo)
        throws IOException;

    PublicKey toPublicKey(SubjectPublicKeyInfo keyInfo)
        throws IOException;
}
