package crypto.ec;

import ecspec.ImplicitCaParameters;

/**
 * Supplies the implicitly-CA parameters, for keys that carry no curve parameters of their own.
 */
public interface EcImplicitCaProvider
{
    ImplicitCaParameters getEcImplicitlyCa();
}
