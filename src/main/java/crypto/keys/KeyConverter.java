package crypto.keys;

import pkcs.PrivateKeyInfo;

import x509.PublicKeyInfo;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyConverter
{
    /**
     * Both conversions report failure as IOException, not a security exception.
     */
    PrivateKey toPrivateKey(PrivateKeyInfo keyInfo)
        throws IOException;

    PublicKey toPublicKey(PublicKeyInfo keyInfo)
        throws IOException;
}
