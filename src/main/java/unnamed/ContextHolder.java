/*
 * Wraps one coroutine context given at construction and returns it unchanged from the owner
 * interface's getter; toString appends that context to a prefix string.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import kotlin.coroutines.CoroutineContext;

public final class ContextHolder implements CoroutineContextOwner {
    public final CoroutineContext context;

    public ContextHolder(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public String toString() {
        return Hc6046e76._se_v1("").intern() + getCoroutineContext() + "";
    }
}
