package failure;

import l9.B0_2;
import l9.S_2;

/**
 * Abstract marker type; isFailure tests results against it.
 */
public abstract class FailureResult extends B0_2 implements S_2 {
}
