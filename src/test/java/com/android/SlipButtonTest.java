/*
 * Robolectric tests that drive SlipButton with touch events. They check the OnChangedListener
 * calls it makes, the width it measures, which touches it handles, and what it draws after
 * setCheck. touch is shared with MaSendActivityTest, which uses it to drag the switch on the send
 * screen.
 */
package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import com.dalvelio.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlipButtonTest {

    /**
     * Sends one MotionEvent at height 5, with down time and event time both set to now, and
     * returns whether the view handled it.
     */
    public static boolean touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    @Test
    public void dragAndTapTurnItOnAndOff() {
        SlipButton button = new SlipButton(RuntimeEnvironment.getApplication());
        int width = BitmapFactory.decodeResource(button.getResources(), R.drawable.skin_slip_on_bg).getWidth();
        button.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The measured width must equal the width of the on background bitmap.
        assertEquals(width, button.getMeasuredWidth());

        final List<Boolean> changes = new ArrayList<Boolean>();
        button.setOnChangedListener(new SlipButton.OnChangedListener() {
            public void OnChanged(View v, boolean bCheckState) {
                changes.add(bCheckState);
            }
        });
        touch(button, MotionEvent.ACTION_DOWN, 2);
        // The drag ends one pixel past half the width; with a bitmap 80 wide that is 41. Releasing
        // there reports a single change to on.
        touch(button, MotionEvent.ACTION_MOVE, width / 2 + 1);
        touch(button, MotionEvent.ACTION_UP, width / 2 + 1);
        assertEquals(List.of(true), changes);

        touch(button, MotionEvent.ACTION_DOWN, 2);
        // A tap at the left edge of a button that is on turns it off.
        touch(button, MotionEvent.ACTION_UP, 2);
        assertEquals(List.of(true, false), changes);
        // A tap that keeps it off is no change.
        touch(button, MotionEvent.ACTION_DOWN, 2);
        touch(button, MotionEvent.ACTION_UP, 2);
        assertEquals(List.of(true, false), changes);

        // A down touch past the right edge is not handled, while one just inside it is.
        assertFalse(touch(button, MotionEvent.ACTION_DOWN, width + 1));
        assertTrue(touch(button, MotionEvent.ACTION_DOWN, width - 1));
    }

    @Test
    public void setCheckFalseAfterASlideDrawsTheOffBackground() {
        SlipButton button = new SlipButton(RuntimeEnvironment.getApplication());
        Bitmap off = BitmapFactory.decodeResource(button.getResources(), R.drawable.skin_slip_off_bg);
        touch(button, MotionEvent.ACTION_DOWN, 2);
        // The release near the right edge leaves the button on. After setCheck(false), the
        // top-right pixel drawn must match the off background's.
        touch(button, MotionEvent.ACTION_UP, off.getWidth() - 1);
        button.setCheck(false);

        Bitmap drawn = Bitmap.createBitmap(off.getWidth(), off.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        assertEquals(off.getPixel(off.getWidth() - 1, 0), drawn.getPixel(off.getWidth() - 1, 0));
    }
}
