/*
 * Abstract Main dispatcher with Delay; FailureUtils.isFailure tests immediate dispatchers against
 * it.
 */
package failure;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Delay;

public abstract class FailureResult extends MainCoroutineDispatcher implements Delay {
}
