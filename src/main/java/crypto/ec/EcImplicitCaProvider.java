/*
 * Declares one accessor that returns a Bouncy Castle ECParameterSpec, with its source left to
 * implementations.
 */
package crypto.ec;

import org.bouncycastle.jce.spec.ECParameterSpec;

public interface EcImplicitCaProvider
{
    ECParameterSpec getEcImplicitlyCa();
}
