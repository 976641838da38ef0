/*
 * Robolectric tests for the launch screen's one-time notice, which offers a full version to
 * install. Each test starts the screen the way the app launcher would. The first two tests answer
 * the notice and check that the seen flag is saved, that the screen finishes and that the next
 * screen or store page opens. The third checks that a saved flag skips the notice.
 */
package com.lormeto.convertm2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lormeto.convertm2.R;
import com.lormeto.convertm2.common.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private IntroActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
    }

    private TextView noticeButton(int id) {
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void firstLaunchKeepingThisAppOpensTheConverterAfterTheAd() throws InterruptedException {
        IntroActivity intro = launch();
        LottieAnimationView house = (LottieAnimationView) intro.findViewById(R.id.animation_view);
        // The animation's duration stays 0 until it has loaded, so this polls for up to about 5
        // seconds and idles the main looper between sleeps.
        for (int i = 0; i < 500 && house.getDuration() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2000, house.getDuration());
        TextView keep = noticeButton(R.id.tvDialogSubmit2);
        assertEquals("아뇨 그대로 이용할게요.", keep.getText().toString());

        keep.performClick();
        // Idling runs whatever the click posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceHelper.getBoolean("NOTICE_VIEW_YN2", false, intro));
        assertTrue(intro.isFinishing());
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MeterMainActivity.class.getName(), next.getComponent().getClassName());
        // Starting the converter from the captured intent shows that it opens and displays its
        // money field.
        MeterMainActivity main = Robolectric.buildActivity(MeterMainActivity.class, next).setup().get();
        TextView money = (TextView) main.findViewById(R.id.TextView_Main_Money);
        assertTrue(money.isShown());
    }

    @Test
    public void installingTheFullVersionOpensItsStorePageAndFinishes() {
        IntroActivity intro = launch();
        TextView install = noticeButton(R.id.tvDialogSubmit);
        assertEquals("예 통합버전을 설치할게요.", install.getText().toString());

        install.performClick();

        assertTrue(PreferenceHelper.getBoolean("NOTICE_VIEW_YN2", false, intro));
        assertTrue(intro.isFinishing());
        assertEquals("market://details?id=com.example.totalcal",
                shadowOf(intro).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterLaunchesSkipTheNotice() {
        IntroActivity first = launch();
        // The first launch only supplies a context for saving the flag; resetting ShadowDialog
        // drops that launch's notice, so the null check below sees only the second launch.
        PreferenceHelper.saveBoolean("NOTICE_VIEW_YN2", true, first);
        ShadowDialog.reset();

        IntroActivity intro = launch();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MeterMainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
