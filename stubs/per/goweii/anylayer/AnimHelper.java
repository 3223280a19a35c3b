// Stand-in for the AnyLayer library (per.goweii.anylayer): the slide animations the code asks for.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Builds translationY slides measured from the target's top to its parent's bottom.
 */
public class AnimHelper {
    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, distance(target), 0);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0, distance(target));
    }

    private static float distance(View target) {
        View parent = (View) target.getParent();
        return parent != null ? parent.getHeight() - target.getTop() : target.getHeight();
    }
}
