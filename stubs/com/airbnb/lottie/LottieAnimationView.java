// Stand-in for Lottie (not served here): the members this app calls, on the framework.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that keeps an animation's state (its asset, repeat count, whether it plays)
 * without rendering it.
 */
public class LottieAnimationView extends AppCompatImageView {
    private String mAnimationName;
    private int mRepeatCount;
    private boolean mPlaying;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The animation's JSON file in the app's assets. */
    public void setAnimation(String assetName) {
        mAnimationName = assetName;
    }

    public void setRepeatCount(int count) {
        mRepeatCount = count;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public void playAnimation() {
        // Only a flag is set here, and nothing is drawn; Lottie loads the asset and draws its
        // frames.
        mPlaying = true;
    }
}
