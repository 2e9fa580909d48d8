package animations;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function0;

/**
 * Calls onEnd, when there is one, once the expand animation has finished.
 */
public final class ExpandAnimationListener implements Animation.AnimationListener {
    public final Function0 onEnd;

    public ExpandAnimationListener(Function0 onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (onEnd != null) {
            onEnd.invoke();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
