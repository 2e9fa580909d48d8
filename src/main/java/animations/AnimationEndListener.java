package animations;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function0;

/**
 * Calls onEnd, when there is one, once the animation has finished: the collapse and expand
 * listeners of PaymentRepository.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final Function0 onEnd;

    public AnimationEndListener(Function0 onEnd) {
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
