package animations;

import kotlin.jvm.functions.Function0;

/**
 * Calls onEnd, when there is one, once the collapse animation has finished.
 */
public final class CollapseAnimationListener extends AnimationEndListener {
    public CollapseAnimationListener(Function0 onEnd) {
        super(onEnd);
    }
}
