package crypto.keys;

import config.EcKeyHolder;

/**
 * Subclasses decide what apply does with the holder; no base behaviour exists.
 */
public abstract class KeyHandler
{
    public abstract void apply(EcKeyHolder keyInfo);
}
