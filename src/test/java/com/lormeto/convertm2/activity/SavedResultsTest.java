/*
 * Robolectric tests for the allocation result screen, the saved-record table tbResult and the
 * history list. Result screens are opened from intents that carry money, rate, price and type,
 * while history rows are inserted straight into the table. The lists fill their adapters later, so
 * the helpers poll until a new adapter appears. Saving, deleting, sharing and closing are driven
 * through menu items, dialogs and a tagged view.
 */
package com.lormeto.convertm2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.lormeto.convertm2.R;
import com.lormeto.convertm2.database.ResultDatabaseHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedResultsTest {

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds, and idles the main looper each
     * round so posted work runs. It stops when the list holds an adapter other than old, and fails
     * if none arrives.
     */
    private static ListAdapter awaitNewAdapter(ListView list, ListAdapter old) throws InterruptedException {
        for (int i = 0; i < 500 && list.getAdapter() == old; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(old, list.getAdapter());
        return list.getAdapter();
    }

    private static String[] rowTexts(ListAdapter adapter, int position, ListView list, int... ids) {
        // Builds a fresh row view at the given position and reads the given TextViews in order.
        View row = adapter.getView(position, null, list);
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    /**
     * The rate is passed under the extra leeja and the price under period.
     */
    private static Intent resultIntent(String money, String rate, String price, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), MeterResultActivity.class)
                .putExtra("money", money).putExtra("leeja", rate).putExtra("period", price).putExtra("type", type);
    }

    private static MeterResultActivity openResult(Intent intent) throws InterruptedException {
        MeterResultActivity activity = Robolectric.buildActivity(MeterResultActivity.class, intent).setup().get();
        awaitNewAdapter((ListView) activity.findViewById(R.id.ListView_Result), null);
        return activity;
    }

    private static String totals(Activity activity) {
        return ((TextView) activity.findViewById(R.id.ResultItemTotalInterest)).getText() + " / "
                + ((TextView) activity.findViewById(R.id.ResultItemTotalInterest2)).getText();
    }

    /**
     * Counts the rows in tbResult through a new helper that is closed after use; Robolectric gives
     * each test a fresh app, so a count holds only the rows that test saved.
     */
    private static long savedRows() {
        ResultDatabaseHelper helper = new ResultDatabaseHelper(RuntimeEnvironment.getApplication());
        long rows = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "tbResult");
        helper.close();
        return rows;
    }

    /**
     * Inserts a record directly, with fixed money 1,000,000, price 20,000 and stock money "0",
     * bypassing the result screen.
     */
    private static void saveRow(String date, String rate, int type, String count) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("money", "1000000");
        values.put("leeja", rate);
        values.put("period", "20000");
        values.put("type", type);
        values.put("total_stock_cnt", count);
        values.put("total_stock_money", "0");
        ResultDatabaseHelper helper = new ResultDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().insert("tbResult", null, values);
        helper.close();
    }

    /**
     * Sharing starts a chooser that wraps the send intent, and the shared text is that inner
     * intent's EXTRA_TEXT.
     */
    private static String sharedText(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.TopResultBtnShare));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void freshResultShowsTheSharesSavesOnceAndShares() throws InterruptedException {
        MeterResultActivity activity = openResult(resultIntent("1000000", "10", "20000", 0));

        // Type 0 at rate 10: 1,000,000 × 10% = 100,000, and 100,000 / 20,000 = 5 shares.
        assertEquals("예상 배정 주식수 : 5주 / 예상 배정 주식대금 : 100,000원", totals(activity));
        ListView list = (ListView) activity.findViewById(R.id.ListView_Result);
        assertEquals("[1,000,000, 10, 20,000, 5, 100,000]", Arrays.toString(rowTexts(list.getAdapter(), 0, list,
                R.id.ResultItemP0, R.id.ResultItemP1, R.id.ResultItemP2, R.id.ResultItemP3, R.id.ResultItemP4)));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.TopResultBtnSave));
        assertEquals(1, savedRows());
        // A second save is refused with an "already saved" toast, and the count stays at 1.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.TopResultBtnSave));
        assertEquals("이미 저장된 기록입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedRows());

        assertTrue(sharedText(activity).endsWith("1,000,000 / 10 / 20,000 / 5 / 100,000\n"));
    }

    @Test
    public void halfTypeDoublesTheMoneyAndLowRatesKeepTheWholeMoney() throws InterruptedException {
        // Type 1 doubles the money to 200,000, which buys 10 shares.
        assertEquals("예상 배정 주식수 : 10주 / 예상 배정 주식대금 : 200,000원",
                totals(openResult(resultIntent("1000000", "10", "20000", 1))));
        // At rate 1 the whole 1,000,000 is expected, and 1,000,000 / 20,000 = 50 shares.
        assertEquals("예상 배정 주식수 : 50주 / 예상 배정 주식대금 : 1,000,000원",
                totals(openResult(resultIntent("1000000", "1", "20000", 0))));
        // 1,000,000 / 30,000 = 33.3 is expected to round up to 34 shares, while the money shown
        // stays 1,000,000.
        assertEquals("예상 배정 주식수 : 34주 / 예상 배정 주식대금 : 1,000,000원",
                totals(openResult(resultIntent("1000000", "2", "30000", 1))));
    }

    @Test
    public void historyListsSavedRowsAndOpensOneForDeletion() throws InterruptedException {
        saveRow("2026.12.01(화)", "1.5", 1, "50");
        saveRow("2026.12.02(수)", "10", 0, "5");
        MeterHistoryActivity history = Robolectric.buildActivity(MeterHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.ListView_List);
        ListAdapter adapter = awaitNewAdapter(list, null);

        // Position 0 holds the first inserted record and position 1 the second.
        assertEquals(2, adapter.getCount());
        // The rate column reads 100% for type 0 and 50% for type 1, and the last column is
        // expected to show 100,000원 even though the stored stock money is "0".
        assertEquals("[2026.12.02(수), 5주, 20,000원, 10(100%), 1,000,000원, 100,000원]",
                Arrays.toString(rowTexts(adapter, 1, list, R.id.HistoryItemP1, R.id.HistoryItemP2,
                        R.id.HistoryItemP3, R.id.HistoryItemP4, R.id.HistoryItemP5, R.id.HistoryItemP6)));
        assertEquals("1.5(50%)", rowTexts(adapter, 0, list, R.id.HistoryItemP4)[0]);
        // Row 1 is expected to draw on a solid E5E5E5 grey.
        assertEquals(0xFFE5E5E5, ((ColorDrawable) adapter.getView(1, null, list).getBackground()).getColor());

        // Clicking row 1 opens the result screen in delete mode with that record's rate and type.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("isDelete", false));
        assertEquals("10", open.getStringExtra("leeja"));
        assertEquals(0, open.getIntExtra("type", -1));

        MeterResultActivity result = openResult(open);
        assertEquals("예상 배정 주식수 : 5주 / 예상 배정 주식대금 : 100,000원", totals(result));
        assertTrue(sharedText(result).endsWith("1,000,000 / 10 / 20,000 / 5 / 100,000\n"));
        // The negative button keeps both records and leaves the screen open; the positive one
        // deletes the record, toasts, sets RESULT_OK and finishes. Each idle lets the button click
        // posted through the Handler run.
        result.onOptionsItemSelected(new RoboMenuItem(R.id.TopResultBtnDelete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, savedRows());
        assertFalse(result.isFinishing());

        result.onOptionsItemSelected(new RoboMenuItem(R.id.TopResultBtnDelete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, savedRows());
        assertEquals("기록을 삭제하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());

        // Handing RESULT_OK back to the history screen is expected to reload it, and the new
        // adapter holds the one remaining record.
        shadowOf(history).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(1, awaitNewAdapter(list, adapter).getCount());
    }

    @Test
    public void backHomeAndTheTaggedViewCloseBothScreens() throws InterruptedException {
        // Three ways of closing are each tried on a history screen and a result screen: back, the
        // home menu item, and the view tagged "1".
        for (int way = 0; way < 3; way++) {
            Activity[] screens = {Robolectric.buildActivity(MeterHistoryActivity.class).setup().get(),
                    openResult(resultIntent("1000000", "10", "20000", 0))};
            for (Activity screen : screens) {
                if (way == 0) {
                    screen.onBackPressed();
                } else if (way == 1) {
                    screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
                } else {
                    screen.getWindow().getDecorView().findViewWithTag("1").performClick();
                }
                assertTrue(screen.isFinishing());
            }
        }
    }
}
