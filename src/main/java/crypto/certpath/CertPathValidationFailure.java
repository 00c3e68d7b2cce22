/*
 * Carries a certificate-path validation error. Both constructors keep the cause in a local field
 * for getCause, and the four-argument form also hands the path and failing index to the
 * superclass.
 */
package crypto.certpath;

import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;

public class CertPathValidationFailure
    extends CertPathValidatorException
{
    private Throwable cause;

    public CertPathValidationFailure(String message, Throwable cause)
    {
        super(message);

        this.cause = cause;
    }

    public CertPathValidationFailure(String message, Throwable cause, CertPath certPath, int index)
    {
        super(message, cause, certPath, index);

        this.cause = cause;
    }

    public Throwable getCause()
    {
        return this.cause;
    }
}
