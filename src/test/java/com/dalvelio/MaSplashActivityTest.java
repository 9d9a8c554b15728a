/*
 * Drives the launch path end to end: the splash is created and resumed, the main looper is moved
 * 1200 ms ahead in fake time, and the intent the splash started is then used to build the device
 * list screen.
 */
package com.dalvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, as the launcher runs it: the splash, then the device list. */
@RunWith(RobolectricTestRunner.class)
public class MaSplashActivityTest {

    @Test
    public void splashOpensTheDeviceListAfter1200ms() {
        MaSplashActivity splash = Robolectric.buildActivity(MaSplashActivity.class).setup().get();
        // No activity has been started yet after setup, so the splash defers the switch to the
        // looper instead of starting the next screen while it is being created.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MaIndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MaIndexActivity index = Robolectric.buildActivity(MaIndexActivity.class, next).setup().get();
        assertNotNull(index.findViewById(R.id.lv_index));
    }
}
