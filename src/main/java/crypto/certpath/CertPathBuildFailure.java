/*
 * Wraps a certification-path build error, storing the cause in its own field so that getCause
 * returns that value rather than the superclass's cause.
 */
package crypto.certpath;

import java.security.cert.CertPathBuilderException;

public class CertPathBuildFailure
    extends CertPathBuilderException
{
    private Throwable cause;

    public CertPathBuildFailure(String message, Throwable cause)
    {
        super(message);

        this.cause = cause;
    }

    public Throwable getCause()
    {
        return this.cause;
    }
}
