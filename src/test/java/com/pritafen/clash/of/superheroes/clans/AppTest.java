/*
 * Robolectric tests that check the built app's resources and manifest against each other, all
 * through one application context. They check four things: every generated resource ID maps back
 * to its own name; the launcher intent opens UnityPlayerActivity with the app's title in
 * fullscreen; the Play services meta-data matches its integer resource; and the ads layouts
 * inflate with the expected view types.
 */
package com.pritafen.clash.of.superheroes.clans;

import static org.junit.Assert.*;

import android.content.*;
import android.content.pm.PackageManager;
import android.view.*;
import android.widget.*;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdResolvesToItsName() throws Exception {
        // Both R classes are checked against the app's own package name, so the IDs in the
        // resources R must belong to this package too.
        for (Class<?> r : new Class<?>[] {R.class, com.pritafen.clash.of.superheroes.clans.resources.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    // Fields are static, so getInt(null) reads the ID; for example,
                    // R.string.app_name must resolve to "<package>:string/app_name".
                    assertEquals(context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName(),
                            context.getResources().getResourceName(field.getInt(null)));
                }
            }
        }
    }

    @Test
    public void start() {
        // This gives null when the manifest declares no launcher activity, and the next line then
        // fails.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so title and window flags
        // reflect the manifest theme.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.app_name), activity.getTitle());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void playServicesVersion() throws Exception {
        // Bundle.getInt returns 0 for a missing key, so absent meta-data fails this unless the
        // resource is also 0.
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version),
                context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void adsLayoutsInflate() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toggle = inflater.inflate(R.layout.unityads_button_audio_toggle, null);
        assertTrue(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves) instanceof ImageView);
        assertTrue(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerX) instanceof TextView);
        assertTrue(inflater.inflate(R.layout.unityads_button_pause, null) instanceof ImageButton);
        // Only checks that inflation throws nothing.
        inflater.inflate(R.layout.unityads_view_video_paused, null);
        View play = inflater.inflate(R.layout.unityads_view_video_play, null);
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
        assertTrue(play.findViewById(R.id.unityAdsVideoCountDown) instanceof LinearLayout);
        for (int id : new int[] {R.id.unityAdsVideoSkipText, R.id.unityAdsVideoBufferingText,
                R.id.unityAdsVideoTimeLeftPrefix, R.id.unityAdsVideoTimeLeftSuffix}) {
            assertTrue(play.findViewById(id) instanceof TextView);
        }
        assertEquals(context.getString(R.string.unityads_default_video_length_text),
                ((TextView) play.findViewById(R.id.unityAdsVideoTimeLeftText)).getText());
        // The toggle's views must also be reachable inside the play layout's
        // unityAdsAudioToggleView.
        assertNotNull(play.findViewById(R.id.unityAdsAudioToggleView).findViewById(R.id.unityAdsMuteButtonSpeakerWaves));
    }
}
