/*
 * Holds a password-based key either as derived CipherParameters or as a PBEKeySpec password, salt
 * and iteration count, along with size fields and an OID. The class declares no constructor or
 * setters, so its package-private fields are assigned directly. getEncoded prefers keyParam and
 * falls back to encoding the password according to variant.
 */
package crypto.pbe;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import javax.crypto.interfaces.PBEKey;
import javax.crypto.spec.PBEKeySpec;

public class PbeKeyImpl
    implements PBEKey
{
    String            algorithm;
    ASN1ObjectIdentifier params;
    int               variant;
    int               keySize;
    int               ivSize;
    int               keyLength;
    CipherParameters  keyParam;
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

    public byte[] getEncoded()
    {
        // A non-null keyParam takes priority even when passwordSpec is also set, so derived key
        // bytes are returned instead of password bytes.
        if (keyParam != null)
        {
            KeyParameter keyBytes;
            // Unwraps one level only; a keyParam that is neither a wrapper around KeyParameter nor
            // KeyParameter itself fails the cast with ClassCastException.
            if (keyParam instanceof ParametersWithIV)
            {
                keyBytes = (KeyParameter)((ParametersWithIV)keyParam).getParameters();
            }
            else
            {
                keyBytes = (KeyParameter)keyParam;
            }

            return keyBytes.getKey();
        }
        else if (variant == 2)
        {
            return PBEParametersGenerator.PKCS12PasswordToBytes(passwordSpec.getPassword());
        }
        else if (variant == 5)
        {
            return PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(passwordSpec.getPassword());
        }
        else
        {
            return PBEParametersGenerator.PKCS5PasswordToBytes(passwordSpec.getPassword());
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

    public CipherParameters getKeyParam()
    {
        return keyParam;
    }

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

    public ASN1ObjectIdentifier getPbeParams()
    {
        return params;
    }

    boolean isStrict()
    {
        return strict;
    }
}
