package crypto.keytypes;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.Enumeration;

/**
 * Attributes are keyed by object identifier; enumeration element types are untyped.
 */
public interface BagAttributeHolder
{
    ASN1Encodable getBagAttribute(ASN1ObjectIdentifier key);

    Enumeration getBagAttributeKeys();

    void setBagAttribute(ASN1ObjectIdentifier key, ASN1Encodable value);
}
