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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows the expected share allocation for one set of inputs passed in the Intent. The result is
 * computed on a worker thread and drawn on the UI thread through the handler.
 */
public class MeterResultActivity extends AppCompatActivity {

    private BigDecimal totalStockCount;
    private BigDecimal totalStockMoney;
    private ArrayList<ResultRow> resultRows;

    private ListView resultList;
    private ProgressDialog progressDialog;

    private boolean isDelete = false;
    private boolean isSaved = false;
    private String shareText = "";

    /**
     * Builds the bracketed weekday label for the given year, month (1 to 12) and day. The month is
     * shifted to Calendar's 0-based months before it is set. Calendar.DAY_OF_WEEK runs from 1
     * (Sunday) to 7 (Saturday).
     */
    private String getWeekDay(int paramInt1, int paramInt2, int paramInt3) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.set(paramInt1, paramInt2 - 1, paramInt3);
        switch (localCalendar.get(Calendar.DAY_OF_WEEK)) {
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

    /**
     * Zero-pads to two digits. It is used for both month and day, for example 3 becomes "03" and
     * 12 stays "12".
     */
    private String monthToStr(int paramInt) {
        return (paramInt < 10 ? "0" : "") + paramInt;
    }

    /**
     * Asks for confirmation before deleting. On "yes" it deletes the record and returns RESULT_OK
     * (-1), so the caller can tell a record was removed, then closes this screen. "No" only
     * dismisses the dialog.
     */
    private void deleteRecordConfirm() {
        android.support.v7.app.AlertDialog.Builder localSt_AlertDialog_Builder = new android.support.v7.app.AlertDialog.Builder(this);
        localSt_AlertDialog_Builder.setTitle("삭제");
        localSt_AlertDialog_Builder.setMessage("선택하신 계산 기록을 삭제 하시겠습니까?");
        localSt_AlertDialog_Builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                MeterResultActivity.this.deleteRecord();
                Toast.makeText(MeterResultActivity.this.getApplicationContext(), "기록을 삭제하였습니다.", Toast.LENGTH_SHORT).show();
                MeterResultActivity.this.setResult(-1);
                MeterResultActivity.this.finish();
            }
        });
        localSt_AlertDialog_Builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
            }
        });
        localSt_AlertDialog_Builder.show();
    }

    /**
     * Removes the stored row whose id came in the "id" extra. If the extra is missing, recordId is
     * 0.
     */
    private void deleteRecord() {
        ResultDatabaseHelper localTycdb_DatabaseHelper = new ResultDatabaseHelper(this);
        SQLiteDatabase localSQLiteDatabase = localTycdb_DatabaseHelper.getWritableDatabase();
        localSQLiteDatabase.delete("tbResult", "id = '" + this.recordId + "'", null);
        localSQLiteDatabase.close();
        localTycdb_DatabaseHelper.close();
    }

    /**
     * Runs calculate() off the UI thread, then posts an empty message so the handler can update
     * the views on the UI thread.
     */
    class CalculateThread extends Thread {
        public CalculateThread() {
        }

        public void run() {
            MeterResultActivity.this.calculate();
            Message localMessage = MeterResultActivity.this.handler.obtainMessage();
            MeterResultActivity.this.handler.sendMessage(localMessage);
        }
    }

    private int recordId;
    private String money;
    private String rate;
    private String period;
    private int type;

    /**
     * Reads the inputs from the launching Intent. The rate travels under the key "leeja", the same
     * column name used when saving. isSaved is reset so each opened result can be saved once.
     */
    private void loadIntentExtras() {
        Intent localIntent = getIntent();
        this.isDelete = localIntent.getBooleanExtra("isDelete", false);
        this.recordId = localIntent.getIntExtra("id", 0);
        this.money = localIntent.getStringExtra("money");
        this.rate = localIntent.getStringExtra("leeja");
        this.period = localIntent.getStringExtra("period");
        this.type = localIntent.getIntExtra("type", 0);
        this.isSaved = false;
    }

    /**
     * Created on the UI thread in field init, so it handles messages there. It draws the rows and
     * totals only after calculate() has filled resultRows and both totals, then releases the
     * non-cancelable dialog.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message paramAnonymousMessage) {
            MeterResultActivity.this.showResults();
            MeterResultActivity.this.showTotals();
            MeterResultActivity.this.progressDialog.dismiss();
        }
    };
    /**
     * Formats today as year.MM.dd plus weekday, e.g. "2020.03.05(목)", for the "date" column.
     */
    private String getCurrentDate() {
        Calendar localCalendar = Calendar.getInstance();
        int i = localCalendar.get(Calendar.YEAR);
        int j = 1 + localCalendar.get(Calendar.MONTH);
        int k = localCalendar.get(Calendar.DAY_OF_MONTH);
        return i + "." + monthToStr(j) + "." + monthToStr(k) + getWeekDay(i, j, k);
    }

    /**
     * Computes the allocated share count and its cost. money, rate and period must be decimal
     * strings, otherwise new BigDecimal throws NumberFormatException on the worker thread. A zero
     * period, or a zero rate in the second branch, throws ArithmeticException.
     */
    private void calculate() {
        BigDecimal totalInterest = null;
        // Thousands grouping with no decimals, e.g. 1234567 becomes "1,234,567".
        DecimalFormat format = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,##0");
        BigDecimal toojaMoney = new BigDecimal(this.money);
        BigDecimal toojaRate = new BigDecimal(this.rate);
        BigDecimal toojaKongmoga = new BigDecimal(this.period);
        this.resultRows = new ArrayList();
        this.totalStockCount = new BigDecimal(0);
        this.totalStockMoney = new BigDecimal(0);
        Log.v("CHSHIN_RESULT", ",toojaMoney:" + toojaMoney + ",toojaRate:" + toojaRate + ",toojaKongmoga:" + toojaKongmoga);
        BigDecimal realKongmoCnt;
        BigDecimal realMoney;
        BigDecimal realTotalMoney;

        // At a rate of 1 or below (or 2 or below when type is 1), the full money counts as the
        // allocated cost and the rate is not divided in.
        if( ( 1 >= toojaRate.floatValue()) || (( 2 >= toojaRate.floatValue())&&(this.type ==1))) {

            Log.v("CHSHIN_RESULT", "111");
            totalInterest = toojaMoney;
            // Rounding mode 0 is ROUND_UP and the scale stays that of the money. For example,
            // 1000000 / 30000 gives 34 shares, while realTotalMoney stays 1000000 rather than 34 *
            // 30000.
            realKongmoCnt = totalInterest.divide(toojaKongmoga,0);
            realTotalMoney = totalInterest;
            realMoney = null;

        } else {
            Log.v("CHSHIN_RESULT", "222");

            if( this.type ==1) {
                // Type 1 doubles the money before dividing by the rate.
                totalInterest = toojaMoney.add(toojaMoney);
                Log.v("CHSHIN_RESULT", "333");
            }
            else{
                totalInterest = toojaMoney;
            }

            // Rate-adjusted money, rounded up to 3 decimals. For example, 1000000 / 10 gives
            // 100000.000 with type 0, or 200000.000 with type 1.
            realMoney = totalInterest.divide(toojaRate, 3,0);
            Log.v("CHSHIN_RESULT", "realMoney:" + realMoney);
            // Shares rounded up to whole units, then priced back. With a period of 20000 this
            // gives 5 shares and 100000 (type 0), or 10 shares and 200000 (type 1).
            realKongmoCnt = realMoney.divide(toojaKongmoga, 0,0);
            realTotalMoney = realKongmoCnt.multiply(toojaKongmoga);

        }
        Log.v("CHSHIN_RESULT", "this.type:" + this.type +",toojaMoney:" + realMoney + ",toojaRate:" + toojaRate + ",toojaKongmoga:" + toojaKongmoga + ",realKongmoCnt:" + realKongmoCnt + ",realTotalMoney:" + realTotalMoney);

        // The row, shareText and the totals all format the full BigDecimal.
        this.resultRows.add(new ResultRow(0, format.format(toojaMoney), toojaRate.toString(), format.format(toojaKongmoga), format.format(realKongmoCnt), format.format(realTotalMoney)));
        this.shareText = format.format(toojaMoney) + " / " + toojaRate.toString() + " / " + format.format(toojaKongmoga) + " / " + format.format(realKongmoCnt) + " / " + format.format(realTotalMoney) + "\n";
        this.totalStockCount = realKongmoCnt;
        this.totalStockMoney = realTotalMoney;
    }

    private void showResults() {
        ArrayAdapter localArrayAdapter = new ResultAdapter(this, R.layout.meter_result_list_row, this.resultRows);
        this.resultList.setAdapter(localArrayAdapter);
    }

    /**
     * Stores the raw input strings and both totals as text, with today's date. insertOrThrow
     * raises SQLException if the insert fails, in which case isSaved is not set.
     */
    private void saveRecord() {
        ResultDatabaseHelper localTycdb_DatabaseHelper = new ResultDatabaseHelper(this);
        SQLiteDatabase localSQLiteDatabase = localTycdb_DatabaseHelper.getWritableDatabase();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("money", this.money);
        localContentValues.put("type", Integer.valueOf(this.type));
        localContentValues.put("period", this.period);
        localContentValues.put("leeja", this.rate);
        localContentValues.put("total_stock_cnt", this.totalStockCount.toString());
        localContentValues.put("total_stock_money", this.totalStockMoney.toString());
        localContentValues.put("date", getCurrentDate());
        localSQLiteDatabase.insertOrThrow("tbResult", null, localContentValues);
        localSQLiteDatabase.close();
        localTycdb_DatabaseHelper.close();
        Toast.makeText(getApplicationContext(), "계산 기록이 저장되었습니다. \n메인화면의 기록 버튼을 통해 언제든 볼 수 있습니다.", Toast.LENGTH_SHORT).show();
    }

    private void bindViews() {
        this.resultList = ((ListView) findViewById(R.id.ListView_Result));
    }

    /**
     * Needs calculate() to have run first. Otherwise both totals are still null.
     */
    private void showTotals() {
        DecimalFormat localDecimalFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,##0");
        TextView localTextView1 = (TextView) findViewById(R.id.ResultItemTotalInterest);
        TextView localTextView2 = (TextView) findViewById(R.id.ResultItemTotalInterest2);
        localTextView1.setText("예상 배정 주식수 : " + localDecimalFormat.format(this.totalStockCount) + "주");
        localTextView2.setText("예상 배정 주식대금 : " + localDecimalFormat.format(this.totalStockMoney) + "원");
    }

    /**
     * Uses style 0 (spinner) and is not cancelable, so the user waits until the handler dismisses
     * it.
     */
    public void createProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("계산 중입니다.\n투자금 금액에 따라 계산 시간이 길어질 수 있습니다.");
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCancelable(false);
    }

    /**
     * Only a view tagged "1" closes the screen, using the same slide-out animation as back.
     */
    public void linkBookmark(View paramView) {
        String str = paramView.getTag().toString();
        if (str.equals("1")) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    /**
     * The dialog and views must exist, and the extras be loaded, before the thread starts, because
     * calculate() and the handler use them.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.meter_result_list);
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

    /**
     * Screens opened from a stored record (isDelete) get the delete menu; fresh results get the
     * save menu.
     */
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        if (this.isDelete) {
            getMenuInflater().inflate(R.menu.menu_remove, paramMenu);
            return true;
        }
        getMenuInflater().inflate(R.menu.menu_save, paramMenu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        int i = paramMenuItem.getItemId();
        Log.v("CHSHIN_MENU", "int i:" + i + ",this.isDelete:" + this.isDelete + ",this.isSaved:" + this.isSaved);
        if (i == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            return true;
        }
        if (this.isDelete) {
            if (i == R.id.TopResultBtnDelete) {
                deleteRecordConfirm();
                return true;
            }
            if (i == R.id.TopResultBtnShare) {
                Intent localIntent2 = new Intent("android.intent.action.SEND");
                localIntent2.addCategory("android.intent.category.DEFAULT");
                localIntent2.putExtra("android.intent.extra.TEXT", "예상 배정 주식수 계산기\n투자금 / 경쟁률 / 공모가 / 배정주식수 / 배당주식대금\n\n" + this.shareText);
                localIntent2.putExtra("android.intent.extra.SUBJECT", "");
                localIntent2.putExtra("android.intent.extra.TITLE", "");
                localIntent2.setType("text/plain");
                startActivity(Intent.createChooser(localIntent2, getString(R.string.share)));
                return true;
            }
        } else {
            if (i == R.id.TopResultBtnSave) {
                // Guards against inserting the same result twice while this screen is open.
                if (!this.isSaved) {
                    saveRecord();
                    this.isSaved = true;
                    return true;
                }
                Toast.makeText(getApplicationContext(), "이미 저장된 기록입니다.", Toast.LENGTH_SHORT).show();
                return true;
            }
            if (i == R.id.TopResultBtnShare) {
                Intent localIntent1 = new Intent("android.intent.action.SEND");
                localIntent1.addCategory("android.intent.category.DEFAULT");
                localIntent1.putExtra("android.intent.extra.TEXT", "예상 배정 주식수 계산기\n투자금 / 경쟁률 / 공모가 / 배정주식수 / 배당주식대금\n\n" + this.shareText);
                localIntent1.putExtra("android.intent.extra.SUBJECT", "");
                localIntent1.putExtra("android.intent.extra.TITLE", "");
                localIntent1.setType("text/plain");
                startActivity(Intent.createChooser(localIntent1, getString(R.string.share)));
                return true;
            }
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    public class ResultAdapter extends ArrayAdapter<ResultRow> {
        private ArrayList<ResultRow> rows;

        public ResultAdapter(Context paramContext, int paramInt, ArrayList<ResultRow> rows) {
            super(paramContext, paramInt, rows);
            this.rows = rows;
        }

        /**
         * Reuses convertView when given. Odd positions get a grey background so the rows
         * alternate.
         */
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            View localView = paramView;
            if (localView == null) {
                localView = ((LayoutInflater) MeterResultActivity.this.getSystemService("layout_inflater")).inflate(R.layout.meter_result_list_row, null);
            }
            ResultRow localResultRow = (ResultRow) this.rows.get(paramInt);
            Log.v("CHSHIN_RESULT", "paramInt:" + paramInt + ",value0:" + localResultRow.money + ",value1:" + localResultRow.rate + ",value2:" + localResultRow.price + ",value3:" + localResultRow.stockCount + ",value4:" + localResultRow.stockMoney);
            localView.setBackgroundColor(Color.parseColor(paramInt % 2 == 1 ? "#E5E5E5" : "#FFFFFF"));
            if (localResultRow != null) {
                TextView localTextView1 = (TextView) localView.findViewById(R.id.ResultItemP0);
                TextView localTextView2 = (TextView) localView.findViewById(R.id.ResultItemP1);
                TextView localTextView3 = (TextView) localView.findViewById(R.id.ResultItemP2);
                TextView localTextView4 = (TextView) localView.findViewById(R.id.ResultItemP3);
                TextView localTextView5 = (TextView) localView.findViewById(R.id.ResultItemP4);
                localTextView1.setText(localResultRow.money);
                localTextView2.setText(localResultRow.rate);
                localTextView3.setText(localResultRow.price);
                localTextView4.setText(localResultRow.stockCount);
                localTextView5.setText(localResultRow.stockMoney);
            }
            return localView;
        }
    }
}
