/*
 * Subclasses implement apply to act on the Bouncy Castle ConfigurableProvider passed to it.
 */
package crypto.keys;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public abstract class KeyHandler
{
    public abstract void apply(ConfigurableProvider keyInfo);
}
