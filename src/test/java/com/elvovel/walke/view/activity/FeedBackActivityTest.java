/*
 * Drives the feedback screen through Robolectric. Submitting with an empty text box must only
 * toast a prompt and keep the screen open. Submitting after text is typed must toast thanks and
 * finish the activity.
 */
package com.elvovel.walke.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elvovel.walker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // Nothing has been typed yet, so this click takes the empty-text branch, and isFinishing
        // staying false shows the screen stayed up.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("还没有填写哦", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et)).setText("步数有时不准");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
