package animations;

import kotlin.jvm.functions.Function0;

/**
 * Calls onEnd, when there is one, once the expand animation has finished.
 */
public final class ExpandAnimationListener extends AnimationEndListener {
    public ExpandAnimationListener(Function0 onEnd) {
        super(onEnd);
    }
}
