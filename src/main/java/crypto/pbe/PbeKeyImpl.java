package crypto.pbe;

import asn1.Oid;

import cipher.PbeEncoder;
import cipher.PbeKeyParam;

import params.PbeKeyBytes;
import params.PbeKeyWrapper;

import javax.crypto.interfaces.PBEKey;
import javax.crypto.spec.PBEKeySpec;

public class PbeKeyImpl
    implements PBEKey
{
    /**
     * Package-private fields, set by code in this package; no setters exist.
     */
    String            algorithm;
    Oid               params;
    int               variant;
    int               keySize;
    int               ivSize;
    int               keyLength;
    PbeKeyParam       keyParam;
    PBEKeySpec        passwordSpec;
    boolean           strict;

    public String getAlgorithm()
    {
        return algorithm;
    }

    public String getFormat()
    {
        return "RAW";
    }

    /**
     * Uses the stored key bytes when keyParam is set; otherwise it encodes the password using the
     * scheme picked by variant.
     */
    public byte[] getEncoded()
    {
        // When keyParam is set, variant and passwordSpec play no part in the result.
        if (keyParam != null)
        {
            PbeKeyBytes keyBytes;
            // Unwraps one level only; a keyParam that is neither a wrapper around PbeKeyBytes nor
            // PbeKeyBytes itself fails the cast with ClassCastException.
            if (keyParam instanceof PbeKeyWrapper)
            {
                keyBytes = (PbeKeyBytes)((PbeKeyWrapper)keyParam).getWrapped();
            }
            else
            {
                keyBytes = (PbeKeyBytes)keyParam;
            }

            return keyBytes.getEncoded();
        }
        else if (variant == 2)
        {
            return PbeEncoder.encodePkcs12(passwordSpec.getPassword());
        }
        else if (variant == 5)
        {
            return PbeEncoder.encodePkcs5(passwordSpec.getPassword());
        }
        else
        {
            return PbeEncoder.encodeDefault(passwordSpec.getPassword());
        }
    }

    int getVariant()
    {
        return variant;
    }

    int getKeySize()
    {
        return keySize;
    }

    int getIvSize()
    {
        return ivSize;
    }

    public int getKeyLength()
    {
        return keyLength;
    }

    public PbeKeyParam getKeyParam()
    {
        return keyParam;
    }

    /**
     * Reads straight from passwordSpec, so it fails when passwordSpec is null.
     */
    public char[] getPassword()
    {
        return passwordSpec.getPassword();
    }

    public byte[] getSalt()
    {
        return passwordSpec.getSalt();
    }

    public int getIterationCount()
    {
        return passwordSpec.getIterationCount();
    }

    public Oid getPbeParams()
    {
        return params;
    }

    boolean isStrict()
    {
        return strict;
    }
}
