/*
 * Robolectric tests for the converter screen, which converts between square metres (m²) and
 * pyeong. Each test starts a fresh screen, clears the input and selects the m² field. It then
 * drives the screen by clicking keypad views by id, picking menu items and pressing back, and
 * checks texts, toasts, drawables, dialogs and started intents.
 */
package com.lormeto.convertm2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormeto.convertm2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeterMainActivityTest {

    private MeterMainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MeterMainActivity.class).setup().get();
        // The converter keeps its input in static fields: start each test from cleared m² input.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.TopMenuBtn3));
        // Selecting the m² field makes each test type into the money field first.
        click(R.id.MainLayoutType2);
    }

    private void click(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private float textSize(int id) {
        return ((TextView) activity.findViewById(id)).getTextSize();
    }

    /**
     * Gives the drawable resource id an ImageView was set from, so the box_on and box_off states
     * can be compared.
     */
    private int drawableOf(int imageId) {
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Removes and returns the next started intent, so each call sees a newer one.
     */
    private String nextStartedData() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void convertsSquareMetresToPyeongAndBack() {
        // 100 m² × 0.3025 = 30.25 pyeong.
        click(R.id.MainBtn1, R.id.MainBtn0, R.id.MainBtn0, R.id.MainBtnResult2);
        assertEquals("100", text(R.id.TextView_Main_Money));
        assertEquals("30.25", text(R.id.TextView_Main_Period));

        // Selecting the pyeong side swaps which field is enlarged and which keypad box is shown.
        click(R.id.MainLayoutType4);
        assertEquals(R.drawable.box_on, drawableOf(R.id.MainImgType4));
        assertEquals(R.drawable.box_off, drawableOf(R.id.MainImgType2));
        assertEquals(R.drawable.bg_light_tone,
                shadowOf(activity.findViewById(R.id.MainLayoutType4).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.botton_box3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.botton_box2).getVisibility());
        assertTrue(textSize(R.id.TextView_Main_Period) > textSize(R.id.TextView_Main_Money));

        // 33 pyeong / 0.3025 = 109.0909…, shown to 12 decimal places.
        click(R.id.MainBtn3, R.id.MainBtn3, R.id.MainBtnResult3);
        assertEquals("109.090909090909", text(R.id.TextView_Main_Money));
        assertEquals("33", text(R.id.TextView_Main_Period));
        // Keys typed in the second field go to that field and leave the pyeong value alone.
        click(R.id.MainLayoutType3, R.id.MainBtn1);
        assertEquals("33", text(R.id.TextView_Main_Period));

        click(R.id.MainLayoutType2);
        assertEquals(R.drawable.box_on, drawableOf(R.id.MainImgType2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.botton_box3).getVisibility());
        assertTrue(textSize(R.id.TextView_Main_Money) > textSize(R.id.TextView_Main_Period));

        // The clear menu item resets both fields to 0.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.TopMenuBtn3));
        assertEquals("0", text(R.id.TextView_Main_Money));
        assertEquals("0", text(R.id.TextView_Main_Period));
    }

    @Test
    public void keypadRefusesNothingToConvertSecondPointAndTooManyDigits() {
        // Converting with nothing typed toasts "Please enter m²" and leaves the result at 0.
        click(R.id.MainBtnResult2);
        assertEquals("m²을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.TextView_Main_Period));

        // The second decimal point is refused with a toast, and the field keeps 1.5.
        click(R.id.MainBtn1, R.id.MainBtnDot, R.id.MainBtn5, R.id.MainBtnDot);
        assertEquals("2개 이상의 소수점은 입력 할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("1.5", text(R.id.TextView_Main_Money));
        // Three deletes remove the 5, the point and the 1, and an empty field reads 0.
        click(R.id.MainBtnDel, R.id.MainBtnDel, R.id.MainBtnDel);
        assertEquals("0", text(R.id.TextView_Main_Money));

        // Ten digits is the limit, and they are shown grouped by thousands; an eleventh digit is
        // refused with a toast about 11 digits.
        for (int i = 0; i < 10; i++) {
            click(R.id.MainBtn9);
        }
        assertEquals("9,999,999,999", text(R.id.TextView_Main_Money));
        click(R.id.MainBtn9);
        assertEquals("11자리 이상은 입력 할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("9,999,999,999", text(R.id.TextView_Main_Money));
    }

    @Test
    public void menuAndLinksOpenTheStoreTheRecordsAndTheInstallDialog() {
        // The first menu item opens the publisher's store search.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.TopMenuBtn1));
        assertEquals("market://search?q=pub:LormeTo", nextStartedData());

        View root = activity.getWindow().getDecorView();
        // The view tagged "2" toasts a line about free apps and opens the same search; the view
        // tagged "1" opens the history screen.
        root.findViewWithTag("2").performClick();
        assertEquals("유용한 무료 앱들을 다운받아 활용해 보세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("market://search?q=pub:LormeTo", nextStartedData());

        root.findViewWithTag("1").performClick();
        assertEquals(MeterHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.TopMenuBtn2));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // An AlertDialog button passes its click through a Handler, so the looper must idle before
        // the store intent is started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.lormeto.apt", nextStartedData());
    }

    @Test
    public void backShowsABannerThatOffersItsAppThenStaysOrLeaves() {
        // Back does not leave at once: it shows a closing dialog with a banner, and clicking the
        // banner opens a second dialog.
        activity.onBackPressed();
        Dialog close = ShadowDialog.getLatestDialog();
        View banner = close.findViewById(R.id.closeBanner);
        assertNotNull(banner.getBackground());

        banner.performClick();
        Dialog install = ShadowDialog.getLatestDialog();
        assertNotSame(close, install);
        assertTrue(install.isShowing());
        install.dismiss();

        // tvDialogSubmit only dismisses the closing dialog, while tvDialogSubmit2, reached by a
        // second back, finishes the screen.
        close.findViewById(R.id.tvDialogSubmit).performClick();
        assertFalse(close.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogSubmit2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startLogsThePageSubscribesToPushAndRequestsABanner() {
        // The stubs log instead of calling their services, so these checks read the log: the first
        // analytics event, the first messaging line, and two lines under the Ads tag from the ads
        // calls made during setup.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("load_page"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.contains("allocation_push_on"));
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }
}
