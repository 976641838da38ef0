/*
 * Screen that lists saved results from the tbResult table. A LoadRecordsThread fills the records
 * field off the main thread, then posts an empty message to handler. The handler, on the main
 * thread, wraps records in a HistoryAdapter and dismisses the progress dialog, so
 * initProgressDialog must run before any load starts. Tapping a row opens MeterResultActivity with
 * that record's values under request code 1000, and a RESULT_OK reply repeats the load.
 */
package com.lormeto.convertm2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeto.convertm2.R;
import com.lormeto.convertm2.database.ResultDatabaseHelper;
import com.lormeto.convertm2.model.HistoryRecord;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MeterHistoryActivity extends AppCompatActivity
{
	private ArrayList<HistoryRecord>	records;
	private ListView	listView;
	private ProgressDialog progressDialog;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meter_history_list);
		
		getSupportActionBar().setTitle("예상 배정 기록");
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.mipmap.ic_launcher);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0.0F);
		
		//리스트뷰 초기화
		initListView();
		
		//프로그레스다이얼로그 초기화
		initProgressDialog();
	
     	// 프로그레스로딩을 띄운다.
		progressDialog.show();
		
     	// 기록을 tbResult 테이블로부터 로드한다.
		new LoadRecordsThread().start();
	}
	
	//기록을 tbResult 테이블로부터 로드한다.
	private void loadRecords()
    {
        // This order is the order of the cursor indexes 0 to 7 read below, which also matches the
        // HistoryRecord constructor's parameters. Moving a column breaks both.
        String[] columns = {"id", "date", "money", "leeja", "period", "type", "total_stock_cnt", "total_stock_money"};
        
        // A fresh list is assigned instead of clearing the old one, so the adapter on screen keeps
        // its list until updateList replaces the adapter.
        records = new ArrayList<HistoryRecord>();
        ResultDatabaseHelper helper = new ResultDatabaseHelper(this);
        SQLiteDatabase db = helper.getReadableDatabase();
        // An empty selection with no arguments selects every row, sorted by id ascending.
        Cursor cursor = db.query("tbResult", columns, "", null, null, null, "id");
        // On an empty table the first moveToNext fails and records stays an empty list.
        if(cursor.moveToNext()){
            do
            {
            	records.add(new HistoryRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7)));
			}while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        helper.close();
    }
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread. handleMessage may therefore touch views even though the message comes from
	 * LoadRecordsThread.
	 */
	final Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		// view 갱신
            updateList();    		
            // 프로그레스다이얼로그 dismiss
            progressDialog.dismiss();
    	}
    };
    
    // tbResult 테이블로부터 로드한 기록들을 listView에 set 해준다.
    private void updateList()
    {
        HistoryAdapter vadapter = new HistoryAdapter(this, R.layout.meter_history_list_row, records);
        listView.setAdapter(vadapter);        
    }
	
    //리스트뷰 초기화 설정;
	private void initListView()
	{
		listView = (ListView)findViewById(R.id.ListView_List);
	   	listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	   	{
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	Intent intent = new Intent(getApplicationContext(), MeterResultActivity.class);
			    intent.putExtra("isDelete", true);
			    // Positions map straight onto records because the adapter wraps that same list.
			    intent.putExtra("id", records.get(position).id);
			    intent.putExtra("money", records.get(position).money);
			    intent.putExtra("leeja", records.get(position).leeja);
			    intent.putExtra("period", records.get(position).period);
			    intent.putExtra("type", records.get(position).type);
			    
			    startActivityForResult(intent, 1000);
			    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
    }
	
    //프로그레스다이얼로그 초기화;
	public void initProgressDialog()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("로딩중 입니다..\n잠시만 기다려주세요.");  
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
    }
	
	public void linkBookmark(View view)
	{
		// Only tag "1" is handled: it closes the screen with the backward slide. Other tags do
		// nothing.
		switch(view.getTag().toString())
		{
			case "1":
				finish();
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
				break;
		}
	}
	
	/**
	 * 상세 페이지에서 RESULT_OK로 돌아오면 리스트 재갱신;
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the detail screen started from a row, request 1000, can trigger the reload, and
		// only when it reports RESULT_OK.
		if ((resultCode == RESULT_OK) && (requestCode == 1000))
		{
			//프로그레스 show
			progressDialog.show();
			new LoadRecordsThread().start();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// This runs after finish, so closing plays the same backward slide as the tag "1" and home
		// paths.
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Create a thread to load the records from the 'tbResult' table
	*/
	
	class LoadRecordsThread extends Thread {  
		
	 	public LoadRecordsThread() {  
	 	} 
     
	 	@Override
	 	public void run() {
	 		// loadRecords runs on this thread and the send happens only after the list is
	 		// complete. The message carries nothing, because handler reads records directly.
	 		loadRecords();      
	 		Message msg = handler.obtainMessage();  
	 		handler.sendMessage(msg); 
	 	}
	}
	
	public class HistoryAdapter extends ArrayAdapter<HistoryRecord> {

		private ArrayList<HistoryRecord> items;
		
		public HistoryAdapter(Context context, int textViewResourceId, ArrayList<HistoryRecord> items) {
			super(context, textViewResourceId, items);
			// items is the same list given to super, so position indexes agree with getCount.
			this.items = items;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
		   // A recycled row is reused, and only its contents and background are rewritten. A null
		   // convertView is inflated once.
		   if (convertView == null) {
		        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        convertView = vi.inflate(R.layout.meter_history_list_row, null);
		   }
		   
            HistoryRecord o = items.get(position);
            
            // 줄무늬가 들어가는 홀수는 E5E5E5 컬러를 사용.
    		// 나머지는 FFFFFF 컬러 사용;
    		String color = "";
    		// Row stripes: positions 0, 2 and 4 are white, and 1, 3 and 5 are gray.
    		if(position % 2 == 1)
    			color = "#E5E5E5";
    		else
    			color = "#FFFFFF";
    		
    		convertView.setBackgroundColor(Color.parseColor(color));
		   
            Log.v("DEV_SAVE", "paramViewGroup.type:"+ o.type);
            
            if (o != null) {
            	  
            	  TextView tv_date 				= (TextView)convertView.findViewById(R.id.HistoryItemP1);
            	  TextView tv_total_stock_cnt 		= (TextView)convertView.findViewById(R.id.HistoryItemP2);
            	  TextView tv_period 			= (TextView)convertView.findViewById(R.id.HistoryItemP3);
            	  TextView tv_leeja 			= (TextView)convertView.findViewById(R.id.HistoryItemP4);
            	  TextView tv_money 			= (TextView)convertView.findViewById(R.id.HistoryItemP5);
            	  TextView tv_total_stock_money	= (TextView)convertView.findViewById(R.id.HistoryItemP6);
            	  
          		  // The trailing 0 keeps at least one digit and the commas group by thousands, so
          		  // 1234567 prints as 1,234,567 and 0 prints as 0.
          		  DecimalFormat myFormatter = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,##0");

            	  // The stored strings are parsed here. A value that is not a plain number makes
            	  // these constructors throw NumberFormatException, and money must also be whole
            	  // because BigInteger accepts no decimal point.
            	  BigInteger money	 	= new BigInteger(o.money);
            	  BigDecimal valuePeriod 		= new BigDecimal(o.period);
            	  BigDecimal total_stock_cnt = new BigDecimal(o.totalStockCnt);
            	  
            	  String result_money = "";
            	  String result_totalStockMoney = "";

            	  tv_date.setText(o.date);
            	  tv_total_stock_cnt.setText(total_stock_cnt + "주");
            	  // type 1 adds (50%); every other type adds (100%).
            	  tv_leeja.setText(o.leeja + (o.type == 1 ? "(50%)" : "(100%)"));
            	  
            	  result_money 			= myFormatter.format(valuePeriod);
            	  tv_period.setText(result_money + "원");
            	  
            	  result_money 			= myFormatter.format(money);
            	  tv_money.setText(result_money + "원");
            	  
            	  // The total shown is computed as count times period, not read from
            	  // totalStockMoney. Count "12" and period "5000" give 60000, printed as 60,000원.
            	  result_totalStockMoney 			= myFormatter.format(total_stock_cnt.multiply(valuePeriod));
            	  tv_total_stock_money.setText(result_totalStockMoney + "원");
            }
            return convertView;
		}
	}
}
