/*
 * Builds the Android launcher activity under Robolectric and checks, in one test, what the user
 * would see. The test covers the window flags, the views the activity places in its content frame,
 * where the banner sits and which ad unit it uses, that libGDX's statics point at this activity,
 * that bundled level files can be read, and that the back key leaves the activity running.
 */
package com.vellerio.labyrinth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsFullscreenWithTheGameViewUnderATopCentreBanner() {
        // setup() takes the activity through create, start and resume, so the layout and the Gdx
        // statics exist before the first assertion.
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The launcher's RelativeLayout is the first child of the system content frame. Inside it,
        // index 0 is the game's view, so the ad view added after it is drawn on top.
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertSame(((AndroidGraphics) Gdx.graphics).getView(), layout.getChildAt(0));

        AdView adView = (AdView) layout.getChildAt(1);
        int[] rules = ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(activity.getString(R.string.AdUnitId), adView.getAdUnitId());

        assertSame(activity, Gdx.app);
        assertTrue(Gdx.files.internal("levels/level1.tmx").exists());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
