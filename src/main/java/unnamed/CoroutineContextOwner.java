package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Something that coroutines run in: it holds their context. */
public interface CoroutineContextOwner {
    CoroutineContext getCoroutineContext();
}
