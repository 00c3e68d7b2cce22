package crypto.keytypes;

import asn1.AttributeValue;
import asn1.Oid;

import java.util.Enumeration;

/**
 * Attributes are keyed by Oid; enumeration element types are untyped.
 */
public interface BagAttributeHolder
{
    AttributeValue getBagAttribute(Oid key);

    Enumeration getBagAttributeKeys();

    void setBagAttribute(Oid key, AttributeValue value);
}
