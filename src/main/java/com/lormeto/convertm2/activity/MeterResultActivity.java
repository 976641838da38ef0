/*
 * Turns an investment amount, a rate, a per-share price and a type from the launching intent into
 * an estimated share count and share cost, and shows them as a one-row list with totals. onCreate
 * reads the extras, shows a blocking progress dialog and starts CalculateThread; the thread runs
 * calculate(), which fills resultRows, shareText and the two totals, then sends an empty message
 * so the handler builds the list, writes the totals and dismisses the dialog. The isDelete extra
 * picks the menu: a stored record can be deleted or shared, a new result can be saved once or
 * shared. Saving and deleting both go through table tbResult.
 */
package com.lormeto.convertm2.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormeto.convertm2.R;
import com.lormeto.convertm2.model.ResultRow;
import com.lormeto.convertm2.database.ResultDatabaseHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MeterResultActivity extends AppCompatActivity {

    private BigDecimal totalStockCount;
    private BigDecimal totalStockMoney;
    private ArrayList<ResultRow> resultRows;

    private ListView resultList;
    private ProgressDialog progressDialog;

    private boolean isDelete = false;
    private boolean isSaved = false;
    private String shareText = "";

    private String getWeekDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so the one-based month is shifted back; month 3 becomes
        // Calendar.MARCH.
        calendar.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to a
        // one-letter Korean weekday in parentheses.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 0:
            case 7:
                return "(토)";
            case 1:
                return "(일)";
            case 2:
                return "(월)";
            case 3:
                return "(화)";
            case 4:
                return "(수)";
            case 5:
                return "(목)";
            case 6:
                return "(금)";
        }
        return "";
    }

    private String monthToStr(int value) {
        // Pads to two digits, for example 7 gives "07" and 12 stays "12"; it is used for days as
        // well as months.
        return (value < 10 ? "0" : "") + value;
    }

    /**
     * Asks for confirmation before deleting. On "yes" it deletes the record and returns RESULT_OK,
     * so the caller can tell a record was removed, then closes this screen. "No" only dismisses
     * the dialog.
     */
    private void deleteRecordConfirm() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("삭제");
        builder.setMessage("선택하신 계산 기록을 삭제 하시겠습니까?");
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The record is removed before RESULT_OK is set, so the caller only sees success
                // after the delete call has returned.
                MeterResultActivity.this.deleteRecord();
                Toast.makeText(MeterResultActivity.this.getApplicationContext(), "기록을 삭제하였습니다.", Toast.LENGTH_SHORT).show();
                MeterResultActivity.this.setResult(RESULT_OK);
                MeterResultActivity.this.finish();
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void deleteRecord() {
        // Opens a fresh helper each time and closes both the database and the helper afterwards,
        // so no connection outlives the call.
        ResultDatabaseHelper helper = new ResultDatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes the tbResult rows whose id matches recordId, which is 0 when the intent carried
        // no "id" extra.
        db.delete("tbResult", "id = '" + this.recordId + "'", null);
        db.close();
        helper.close();
    }

    /**
     * Does the BigDecimal work off the main thread; the message carries no data, because results
     * travel through the activity's fields.
     */
    class CalculateThread extends Thread {
        public CalculateThread() {
        }

        public void run() {
            MeterResultActivity.this.calculate();
            Message msg = MeterResultActivity.this.handler.obtainMessage();
            MeterResultActivity.this.handler.sendMessage(msg);
        }
    }

    /**
     * Filled by loadIntentExtras; money, rate and period stay strings so calculate can parse them
     * and saveRecord can store them unchanged.
     */
    private int recordId;
    private String money;
    private String rate;
    private String period;
    private int type;

    private void loadIntentExtras() {
        Intent intent = getIntent();
        this.isDelete = intent.getBooleanExtra("isDelete", false);
        this.recordId = intent.getIntExtra("id", 0);
        this.money = intent.getStringExtra("money");
        this.rate = intent.getStringExtra("leeja");
        this.period = intent.getStringExtra("period");
        this.type = intent.getIntExtra("type", 0);
        // Reset on every load, so the save item can store a freshly shown result exactly once.
        this.isSaved = false;
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; the list and totals are filled before the dialog is dismissed.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            MeterResultActivity.this.showResults();
            MeterResultActivity.this.showTotals();
            MeterResultActivity.this.progressDialog.dismiss();
        }
    };
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Builds year.MM.DD followed by the weekday in parentheses, the form stored in the date
        // column.
        return year + "." + monthToStr(month) + "." + monthToStr(day) + getWeekDay(year, month, day);
    }

    private void calculate() {
        BigDecimal totalInterest = null;
        // Groups thousands with commas and shows no fraction digits, so 1234567 prints as
        // "1,234,567" and any fractional value is rounded for display only.
        DecimalFormat format = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,##0");
        // A missing extra makes getStringExtra return null, and a null or non-numeric string makes
        // this constructor throw on the worker thread before any message is sent.
        BigDecimal toojaMoney = new BigDecimal(this.money);
        BigDecimal toojaRate = new BigDecimal(this.rate);
        BigDecimal toojaKongmoga = new BigDecimal(this.period);
        this.resultRows = new ArrayList<ResultRow>();
        this.totalStockCount = new BigDecimal(0);
        this.totalStockMoney = new BigDecimal(0);
        Log.v("CHSHIN_RESULT", ",toojaMoney:" + toojaMoney + ",toojaRate:" + toojaRate + ",toojaKongmoga:" + toojaKongmoga);
        BigDecimal realKongmoCnt;
        BigDecimal realMoney;
        BigDecimal realTotalMoney;

        // The rate is compared as a float; a rate of 1 or less, or of 2 or less when type is 1,
        // uses the whole amount directly, so in that case type 1 does not double it.
        if( ( 1 >= toojaRate.floatValue()) || (( 2 >= toojaRate.floatValue())&&(this.type ==1))) {

            Log.v("CHSHIN_RESULT", "111");
            totalInterest = toojaMoney;
            // Rounded up, and the scale stays that of the money. For example, 1000000 / 30000
            // gives 34 shares, while realTotalMoney stays 1000000 rather than 34 * 30000.
            realKongmoCnt = totalInterest.divide(toojaKongmoga, RoundingMode.UP);
            realTotalMoney = totalInterest;
            realMoney = null;

        } else {
            Log.v("CHSHIN_RESULT", "222");

            if( this.type ==1) {
                // Type 1 doubles the amount before it is divided by the rate.
                totalInterest = toojaMoney.add(toojaMoney);
                Log.v("CHSHIN_RESULT", "333");
            }
            else{
                totalInterest = toojaMoney;
            }

            // Kept to three decimals and rounded up: 1000000 at rate 3 gives 333333.334.
            realMoney = totalInterest.divide(toojaRate, 3, RoundingMode.UP);
            Log.v("CHSHIN_RESULT", "realMoney:" + realMoney);
            // Rounded up to whole shares: 333333.334 / 20000 is 16.67, giving 17 shares and a cost
            // of 340000; at rate 10 the amount becomes 100000.000, giving 5 shares and 100000. A
            // price of zero throws ArithmeticException in either branch.
            realKongmoCnt = realMoney.divide(toojaKongmoga, 0, RoundingMode.UP);
            realTotalMoney = realKongmoCnt.multiply(toojaKongmoga);

        }
        Log.v("CHSHIN_RESULT", "this.type:" + this.type +",toojaMoney:" + realMoney + ",toojaRate:" + toojaRate + ",toojaKongmoga:" + toojaKongmoga + ",realKongmoCnt:" + realKongmoCnt + ",realTotalMoney:" + realTotalMoney);

        // The row, shareText and the totals all format the full BigDecimal.
        this.resultRows.add(new ResultRow(0, format.format(toojaMoney), toojaRate.toString(), format.format(toojaKongmoga), format.format(realKongmoCnt), format.format(realTotalMoney)));
        // Five values in the same order as the header the share intents put above them.
        this.shareText = format.format(toojaMoney) + " / " + toojaRate.toString() + " / " + format.format(toojaKongmoga) + " / " + format.format(realKongmoCnt) + " / " + format.format(realTotalMoney) + "\n";
        // With only one row, the totals are that row's values.
        this.totalStockCount = realKongmoCnt;
        this.totalStockMoney = realTotalMoney;
    }

    private void showResults() {
        // resultRows is null until calculate has run, which is why this is only called from the
        // handler.
        this.resultList.setAdapter(new ResultAdapter(this, R.layout.meter_result_list_row, this.resultRows));
    }

    private void saveRecord() {
        ResultDatabaseHelper helper = new ResultDatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("money", this.money);
        values.put("type", this.type);
        values.put("period", this.period);
        values.put("leeja", this.rate);
        // Reads the totals computed by calculate, so it assumes the calculation has finished.
        values.put("total_stock_cnt", this.totalStockCount.toString());
        values.put("total_stock_money", this.totalStockMoney.toString());
        values.put("date", getCurrentDate());
        // insertOrThrow throws on failure, so the confirmation toast below only appears after a
        // successful insert.
        db.insertOrThrow("tbResult", null, values);
        db.close();
        helper.close();
        Toast.makeText(getApplicationContext(), "계산 기록이 저장되었습니다. \n메인화면의 기록 버튼을 통해 언제든 볼 수 있습니다.", Toast.LENGTH_SHORT).show();
    }

    private void bindViews() {
        this.resultList = (ListView) findViewById(R.id.ListView_Result);
    }

    private void showTotals() {
        DecimalFormat format = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,##0");
        TextView totalCountView = (TextView) findViewById(R.id.ResultItemTotalInterest);
        TextView totalMoneyView = (TextView) findViewById(R.id.ResultItemTotalInterest2);
        // The count is labelled in shares and the amount in won; both use the same grouping format
        // as the row.
        totalCountView.setText("예상 배정 주식수 : " + format.format(this.totalStockCount) + "주");
        totalMoneyView.setText("예상 배정 주식대금 : " + format.format(this.totalStockMoney) + "원");
    }

    /**
     * Uses the spinner style and is not cancelable, so the user waits until the handler
     * dismisses it.
     */
    public void createProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("계산 중입니다.\n투자금 금액에 따라 계산 시간이 길어질 수 있습니다.");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
    }

    public void linkBookmark(View view) {
        // Only a view tagged "1" closes the screen with the slide-back animation; other tags do
        // nothing.
        String tag = view.getTag().toString();
        if (tag.equals("1")) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same slide-back transition used by the up button and linkBookmark.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meter_result_list);
        // The dialog must exist before the handler dismisses it, resultList must be bound before
        // showResults, and the extras must be loaded before calculate reads them, so all three
        // come before the thread starts.
        createProgressDialog();
        bindViews();
        loadIntentExtras();
        getSupportActionBar().setTitle("예상 배정 주식수");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);
        this.progressDialog.show();
        new CalculateThread().start();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Records opened for deletion get the remove menu; fresh results get the save menu.
        if (this.isDelete) {
            getMenuInflater().inflate(R.menu.menu_remove, menu);
            return true;
        }
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        Log.v("CHSHIN_MENU", "itemId:" + itemId + ",this.isDelete:" + this.isDelete + ",this.isSaved:" + this.isSaved);
        // The up arrow closes the screen with the same slide animation as the back key.
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            return true;
        }
        if (this.isDelete) {
            if (itemId == R.id.TopResultBtnDelete) {
                deleteRecordConfirm();
                return true;
            }
            if (itemId == R.id.TopResultBtnShare) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "예상 배정 주식수 계산기\n투자금 / 경쟁률 / 공모가 / 배정주식수 / 배당주식대금\n\n" + this.shareText);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                shareIntent.putExtra(Intent.EXTRA_TITLE, "");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                return true;
            }
        } else {
            if (itemId == R.id.TopResultBtnSave) {
                // isSaved stops a second insert of the same result; later presses only show an
                // "already saved" toast.
                if (!this.isSaved) {
                    saveRecord();
                    this.isSaved = true;
                    return true;
                }
                Toast.makeText(getApplicationContext(), "이미 저장된 기록입니다.", Toast.LENGTH_SHORT).show();
                return true;
            }
            if (itemId == R.id.TopResultBtnShare) {
                // Both modes share an identical plain-text message: a header naming the five
                // columns followed by shareText.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "예상 배정 주식수 계산기\n투자금 / 경쟁률 / 공모가 / 배정주식수 / 배당주식대금\n\n" + this.shareText);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                shareIntent.putExtra(Intent.EXTRA_TITLE, "");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public class ResultAdapter extends ArrayAdapter<ResultRow> {
        /**
         * Holds the same list passed to the superclass, so getView reads the rows the adapter was
         * built with.
         */
        private ArrayList<ResultRow> rows;

        public ResultAdapter(Context context, int resource, ArrayList<ResultRow> rows) {
            super(context, resource, rows);
            this.rows = rows;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent; recycled views are reused as they come in.
                convertView = ((LayoutInflater) MeterResultActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.meter_result_list_row, null);
            }
            ResultRow row = this.rows.get(position);
            Log.v("CHSHIN_RESULT", "position:" + position + ",value0:" + row.money + ",value1:" + row.rate + ",value2:" + row.price + ",value3:" + row.stockCount + ",value4:" + row.stockMoney);
            // Odd positions get a grey background and even ones white, which gives striped rows.
            convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#E5E5E5" : "#FFFFFF"));
            // A null row leaves the recycled view's old texts in place and only sets the
            // background.
            if (row != null) {
                TextView moneyView = (TextView) convertView.findViewById(R.id.ResultItemP0);
                TextView rateView = (TextView) convertView.findViewById(R.id.ResultItemP1);
                TextView priceView = (TextView) convertView.findViewById(R.id.ResultItemP2);
                TextView stockCountView = (TextView) convertView.findViewById(R.id.ResultItemP3);
                TextView stockMoneyView = (TextView) convertView.findViewById(R.id.ResultItemP4);
                moneyView.setText(row.money);
                rateView.setText(row.rate);
                priceView.setText(row.price);
                stockCountView.setText(row.stockCount);
                stockMoneyView.setText(row.stockMoney);
            }
            return convertView;
        }
    }
}
