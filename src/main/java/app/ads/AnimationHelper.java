/*
 * Starts looping attention animations on a view: view-based Animation objects for blinking,
 * rotating and pulsing scale, and property animators for vertical bobbing. Each method builds a
 * fresh animation and starts it at once, keeping no state between calls. floatUpDown and breathe
 * only forward to bounce and fadeIn.
 */
package app.ads;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.elvovel.walke.MyApplication;
import com.elvovel.walker.R;

public class AnimationHelper {

    public static void fadeIn(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        // The default repeat mode is RESTART, so after each 500 ms rise from 0 to 1 the alpha
        // jumps back to 0. The result is a repeated blink rather than a single fade-in.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(500L);
        view.startAnimation(anim);
    }

    public static void rotate(View view) {
        // The rotation is loaded from the rotate_anim resource through the application context.
        // Setting a linear interpolator replaces any easing the resource declares, so the view
        // turns at constant speed.
        Animation anim = AnimationUtils.loadAnimation(MyApplication.appContext, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);

        view.startAnimation(anim);
    }

    // 放大
    public static void scaleIn(View view) {
        // Scales from 80% to full size about the view's centre, with pivot 0.5 of its own width
        // and height. For example, a 100 px wide view grows from 80 px to 100 px.
        ScaleAnimation animation = new ScaleAnimation(
                0.8f, 1.0f, 0.8f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        // REVERSE alternates growing and shrinking on each 1000 ms repeat, so one full pulse takes
        // 2 s. fillAfter only matters once the animation ends, and then it keeps the final scale
        // applied.
        animation.setRepeatMode(Animation.REVERSE);

        view.startAnimation(animation);
    }

    // 放大
    public static void scaleInSmall(View view) {
        // This is the same pulse as scaleIn, but it swings only from 90% to 100%.
        ScaleAnimation animation = new ScaleAnimation(
                0.9f, 1.0f, 0.9f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);

        view.startAnimation(animation);
    }

    // 缩小
    public static void scaleOut(View view) {
        // This mirrors scaleIn: it starts at full size and shrinks to 80%. With REVERSE it shows
        // the same pulse, shifted by half a cycle.
        ScaleAnimation animation = new ScaleAnimation(
                1.0f, 0.8f, 1.0f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);

        view.startAnimation(animation);
    }

    // 上下跳动
    public static void bounce(View view) {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // The translationY keyframes 0, -10, 0, 10, 0 px are spread evenly over 2500 ms, 625 ms
        // per segment: up 10 px, back, down 10 px, back. The set holds only this animator.
        ObjectAnimator ballAnim_y = ObjectAnimator.ofFloat(view, "translationY",
                0f, -10f, 0f, 10f, 0f);
        ballAnim_y.setDuration(2500);
        ballAnim_y.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.play(ballAnim_y);
        animatorSet.start();
    }

    public static void floatUpDown(View view) {
        bounce(view);
    }

    public static void breathe(View view) {
        fadeIn(view);
    }

    // 上下跳动
    public static void gentleBounce(View view) {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // Follows the same path as bounce, but only ±2 px over 2000 ms, which gives 500 ms per
        // segment.
        ObjectAnimator ballAnim_y = ObjectAnimator.ofFloat(view, "translationY",
                0f, -2f, 0f, 2f, 0f);
        ballAnim_y.setDuration(2000);
        ballAnim_y.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.play(ballAnim_y);
        animatorSet.start();
    }

}
