/*
 * Runs an area converter screen with a numeric keypad, plus ads, analytics and an exit dialog. The
 * activity hosts MeterFragment, whose view bindButtons wires up. Keypad taps go through
 * appendDigit and deleteDigit, which edit the static strings money, interest and period and then
 * redraw through updateDisplay. The result buttons call convertArea, which reads the shown text
 * back, multiplies or divides by 0.3025 and writes the answer into the other field. The static
 * selectedField decides which field takes input; tapping a field row sets it and
 * updateTypeHighlight shows it, and because this state is static a rebuilt fragment view shows the
 * last entry.
 */
package com.lormeto.convertm2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lormeto.convertm2.R;
import com.lormeto.convertm2.common.DialogHelper;

import java.text.DecimalFormat;
import java.util.Random;

public class MeterMainActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private AdView mAdView;
    
    /**
     * Each tap on the first row moves this through 0, 1, 2 and back to 0, and every tap is
     * followed by a redraw.
     */
    private static int layoutMode = 0;
	/**
	 * These entered values are raw digit strings with no grouping commas, so appendDigit can
	 * concatenate them and deleteDigit can trim them. Each must stay parseable by
	 * Double.parseDouble, which updateDisplay relies on; a trailing dot such as "12." still
	 * parses.
	 */
	private static String money = "0";
    private static String period = "0";
    private static String interest = "0";
    /**
     * This is the field that takes keypad input: 1 is money, 2 is interest, 3 is period, and 0
     * makes appendDigit and deleteDigit do nothing. It starts at 1, so the first field is active
     * on launch.
     */
    private static int selectedField = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meter_activity_main);

        // On recreation the fragment manager restores the existing fragment itself, so it is added
        // only on a fresh start to avoid a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MeterFragment()).commit();
        }
        
        /*** Action bar - Start ***/
        getSupportActionBar().setTitle("평수계산기");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);
        /*** Action bar - End ***/
        
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        
        // This logs a "load_page" analytics event with a page and an option parameter each time
        // the activity is created.
        Bundle bundle = new Bundle();
        bundle.putString("page", "Main");
        bundle.putString("option", "1");
        mFirebaseAnalytics.logEvent("load_page",bundle);
        
    	// Subscribe to the push topic.
        FirebaseMessaging.getInstance().subscribeToTopic("allocation_push_on");
        // The returned token is not stored here.
        FirebaseInstanceId.getInstance().getToken();
        
		// The ads SDK is initialized before the banner's request below is built and loaded.
		MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));
    	
    	mAdView = (AdView) findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	mAdView.loadAd(adRequest);
    	
    }
    

    /**
     * This converts in one direction and writes into the opposite field. Mode 1 reads the money
     * view and fills the period view; any other mode does the reverse. It reads the displayed
     * text, not the static strings, so it also works on a value that was itself produced by a
     * conversion.
     */
    private static void convertArea(View rootView, int mode)
    {
      TextView moneyView = (TextView)rootView.findViewById(R.id.TextView_Main_Money);
      TextView periodView = (TextView)rootView.findViewById(R.id.TextView_Main_Period);
      // Grouping commas added by the formatters are stripped first, because Double.parseDouble
      // rejects them: "1,234" becomes "1234".
      String moneyText = moneyView.getText().toString().replace(",", "").trim();
      String periodText = periodView.getText().toString().replace(",", "").trim();
      // The "##0" part forces at least one integer digit, so 0.5 shows as "0.5". The format allows
      // up to 12 fraction digits and groups the integer part by thousands.
      DecimalFormat format = new DecimalFormat(
        "###,###,###,###,###,##0.############");
      if (mode == 1)
		if (moneyText.equals("0") || moneyText.equals("")) {
			Toast.makeText(rootView.getContext(),"m²을 입력해 주세요.", Toast.LENGTH_SHORT).show();
		} else {
			// For example, 100 becomes 100 × 0.3025 = 30.25 before formatting.
			periodView.setText(format.format(Double.parseDouble(moneyText) * 0.3025D));
		}
      else
		if (periodText.equals("0") || periodText.equals("")) {
			Toast.makeText(rootView.getContext(),"평수를 입력해 주세요.", Toast.LENGTH_SHORT).show();
		} else {
			// This is the inverse: 30.25 / 0.3025 = 100.
			moneyView.setText(format.format(Double.parseDouble(periodText) / 0.3025D));
		}

    }

    /**
     * Adds one keypad character to the selected field's string, then redraws. It rejects a second
     * dot, a leading dot and input past the field's length limit, showing a toast for each of
     * these.
     */
    private static void appendDigit(String input, View rootView)
    {
      String current = "";
      if (selectedField == 0)
        return;
      // Maximum number of characters for the selected field
      int maxLength = 10;
      // The money and period fields allow 10 characters and the interest field allows 7.
      if (selectedField == 1)
      {
        current = money;
      }
      else if (selectedField == 2)
      {
        current = interest;
        maxLength = 7;
      }
      else if (selectedField == 3)
      {
        current = period;
      }
      else
      {
        // An unknown field gets a limit of 0, so the length check below fails and only the limit
        // toast is shown.
        maxLength = 0;
      }
      
      Log.v("INPUT_VAL", "input:" + input + ",current:" + current);
      // With a limit of 10, a current value "123456789" (9 characters) still accepts one more
      // character; a 10-character value goes to the toast.
      if (current.length() < maxLength)
      {
		// A number may hold only one decimal point, so "1.5" followed by "." is refused.
		if ((input.equals("."))&&(current.contains("."))) {
			Toast.makeText(rootView.getContext(),"2개 이상의 소수점은 입력 할 수 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}
		// A dot cannot start an empty string; on the "0" placeholder it is instead handled below
		// as "0.".
		if ((input.equals("."))&&(current.length() == 0)) {
			Toast.makeText(rootView.getContext(),"첫번째 값으로 소수점은 입력 할 수 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}
        // "0" is the empty placeholder: a digit replaces it ("0" + "5" gives "5") and a dot
        // extends it to "0.". Any other value is appended to, so "12" + "3" gives "123".
        if (current.equals("0"))
        {
          if (input.equals("."))
            input = "0" + input;
        }
        else
        {
          input = current + input;
        }
        
        // Entering a value in one field resets the other
        if (selectedField == 1)
        {
          // When the money field is edited, input is set to "0" so the assignment below also
          // resets period.
          money = input;
          input = "0";
        }
        else
        {
          // Any other field clears money, so only one of money and period holds a typed value at a
          // time.
          money = "0";
        }
        if (selectedField == 2)
          interest = input;
        else
          period = input;
        // The redraw reparses the raw strings and writes formatted text back into both views.
        updateDisplay(rootView);
        return;
      }
	  
	  // The message states the first length that is not allowed: a limit of 10 reports 11.
	  Toast.makeText(rootView.getContext(),(maxLength+1)+"자리 이상은 입력 할 수 없습니다.", Toast.LENGTH_SHORT).show();
    }
  
    /**
     * Removes the last character of the selected field's string. A string of one character or none
     * becomes the placeholder "0", so "12" gives "1" and "1" gives "0". Afterwards it redraws.
     */
    private static void deleteDigit(View rootView)
    {
      String value;
      if (selectedField == 0)
        return;
      if (selectedField == 1)
      {
        if ((money.length() == 0) || (money.length() == 1))
          value = "0";
        else
          value = money.substring(0, money.length() - 1);
        money = value;
      }
      else if (selectedField == 2)
      {
        if ((interest.length() == 0) || (interest.length() == 1))
          value = "0";
        else
          value = interest.substring(0, interest.length() - 1);
        interest = value;
      }
      else if (selectedField == 3)
      {
        if ((period.length() == 0) || (period.length() == 1))
          value = "0";
        else
          value = period.substring(0, period.length() - 1);
        period = value;
      }
      updateDisplay(rootView);
    }
  

    /**
     * Writes money and period into their views with thousands grouping; interest is not written
     * here. Because the pattern shows a decimal point only when there is a fraction, a stored
     * "12." is displayed as "12" until a fraction digit follows.
     */
    private static void updateDisplay(View rootView)
    {
      DecimalFormat format = new DecimalFormat(
        "###,###,###,###,###,###.##########");
      // Both strings must parse as numbers. appendDigit and deleteDigit keep them numeric, and the
      // menu reset sets them to "0".
      double moneyValue = Double.parseDouble(money);
      double periodValue = Double.parseDouble(period);
      ((TextView)rootView.findViewById(R.id.TextView_Main_Money)).setText(format.format(moneyValue));
      ((TextView)rootView.findViewById(R.id.TextView_Main_Period)).setText(format.format(periodValue));
    }

    /**
     * Highlights the tapped field and shows the matching result button box.
     */
    private static void updateTypeHighlight(View rootView)
    {
      TableLayout layoutType1 = (TableLayout)rootView.findViewById(R.id.MainLayoutType1);
      TableLayout layoutType2 = (TableLayout)rootView.findViewById(R.id.MainLayoutType2);
      TableLayout layoutType3 = (TableLayout)rootView.findViewById(R.id.MainLayoutType3);
      TableLayout layoutType4 = (TableLayout)rootView.findViewById(R.id.MainLayoutType4);
      ImageView imgType2 = (ImageView)rootView.findViewById(R.id.MainImgType2);
      ImageView imgType3 = (ImageView)rootView.findViewById(R.id.MainImgType3);
      ImageView imgType4 = (ImageView)rootView.findViewById(R.id.MainImgType4);
      TextView moneyView = (TextView)rootView.findViewById(R.id.TextView_Main_Money);
      TextView interestView = (TextView)rootView.findViewById(R.id.TextView_Main_Interest);
      TextView periodView = (TextView)rootView.findViewById(R.id.TextView_Main_Period);
      LinearLayout buttonBox3 = (LinearLayout)rootView.findViewById(R.id.botton_box3);
      LinearLayout buttonBox2 = (LinearLayout)rootView.findViewById(R.id.botton_box2);
      // Field 1 gets the money layout. Any other value, including 2 and 3, takes the else branch
      // and gets the same period-focused layout.
      if (selectedField == 1)
      {
        layoutType1.setBackgroundResource(R.drawable.bg_dark_tone);
        layoutType2.setBackgroundResource(R.drawable.bg_light_tone);
        layoutType3.setBackgroundResource(R.drawable.bg_dark_tone);
        layoutType4.setBackgroundResource(R.drawable.bg_dark_tone);
        // Width 0 with weight 2.0 lets the weights decide the sizes, so rows 2 to 4 share the
        // width equally. They are reset on every call.
        layoutType2.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2.0F));
        layoutType3.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2.0F));
        layoutType4.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2.0F));
        // The active field is drawn at 24dp and the others at 20dp.
        moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
        interestView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        periodView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        imgType2.setImageResource(R.drawable.box_on);
        imgType3.setImageResource(R.drawable.box_off);
        imgType4.setImageResource(R.drawable.box_off);
        // Only one of the two result-button boxes is visible at a time, and it switches with the
        // selected field.
        buttonBox3.setVisibility(View.VISIBLE);
        buttonBox2.setVisibility(View.GONE);
      }
      else
      {
        layoutType1.setBackgroundResource(R.drawable.bg_dark_tone);
        layoutType2.setBackgroundResource(R.drawable.bg_dark_tone);
        layoutType3.setBackgroundResource(R.drawable.bg_dark_tone);
        layoutType4.setBackgroundResource(R.drawable.bg_light_tone);
        layoutType2.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2.0F));
        layoutType3.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2.0F));
        layoutType4.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2.0F));
        moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        interestView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        periodView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
        imgType2.setImageResource(R.drawable.box_off);
        imgType3.setImageResource(R.drawable.box_off);
        imgType4.setImageResource(R.drawable.box_on);
        buttonBox3.setVisibility(View.GONE);
        buttonBox2.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Launches the app with package pkg if it is installed. Otherwise it shows a dialog that uses
     * title and what and offers a store link for pkg.
     */
    public void openOrInstallApp(final String pkg, String title, String what) {
		try {
			Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(
					pkg);
			// getLaunchIntentForPackage returns null when the package has no launcher entry. The
			// putExtra call then throws, and the catch below shows the install prompt instead.
			launchIntent.putExtra("from_app", getApplicationContext().getPackageName()); 
			startActivity(launchIntent);
		} catch (Exception e) {
			// The confirm button opens the store listing for pkg and the cancel button only
			// dismisses the dialog.
			DialogHelper.showDialog(MeterMainActivity.this,title,
					"\u2605 " + what + "\n\n\u203B 이 어플과 함께 사용하시면 좋아요.","설치하러 가기", new DialogInterface.OnClickListener() {											
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 사용자  선택이 확인일 경우
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
								dialog.dismiss();
							}
							
						},"취소", new DialogInterface.OnClickListener() {											
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 사용자  선택이 취소일 경우
								dialog.dismiss();
							}
							
						});
		}
	}
    
	/**
	 * A view tagged "1" opens the saved records and one tagged "2" the store. Other tags are
	 * ignored.
	 */
	public void linkBookmark(View view) {
		// The string switch compares the tag's text, so the tag must be set on any view that uses
		// this handler.
		switch (view.getTag().toString()) {
		case "1":
			startActivity(new Intent(this, MeterHistoryActivity.class));
			// The transition is overridden right after startActivity so the new screen slides in
			// from the right.
			overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
			break;
		case "2":
			Toast.makeText(this, "유용한 무료 앱들을 다운받아 활용해 보세요.", Toast.LENGTH_LONG).show();
			Uri uri = Uri.parse("market://search?q=pub:LormeTo");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		default:
			break;
		}
	}
    
    /**
     * Wraps the dialog to its content. The window background is fully transparent so only the
     * layout's own shape shows. It cannot be cancelled, so only its buttons close it.
     */
    private Dialog createCloseDialog(Context context)
    {
      // The style passed here sets the dialog's window animation. The layout size and the
      // transparent background are applied to the window before the content view is set.
      Dialog dialog = new Dialog(context, R.style.DialogAnimation);
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setContentView(R.layout.dialog_close);
      dialog.setCancelable(false);
      return dialog;
    }


    /**
     * Back does not call super. It shows the exit dialog instead, so the activity closes only
     * through that dialog's exit button.
     */
    @Override
    public void onBackPressed()
    {
      String[] bannerNames = {"com_lormeto_remote", "com_lormeto_tosing", "com_lormeto_lotto"};
      // nextInt(3) picks index 0, 1 or 2 with equal chance, so each banner is equally likely.
      int index = new Random().nextInt(bannerNames.length);
      final String bannerName = bannerNames[index];
      // The drawable is looked up by the chosen name at run time, and getIdentifier returns 0 when
      // no drawable has that name.
      int bannerResId = getResources().getIdentifier(bannerName, "drawable", getPackageName());
      final Dialog closeDialog = createCloseDialog(this);
      ImageView banner = (ImageView)closeDialog.findViewById(R.id.closeBanner);
      banner.setBackgroundResource(bannerResId);
      TextView stayButton = (TextView)closeDialog.findViewById(R.id.tvDialogSubmit);
      TextView exitButton = (TextView)closeDialog.findViewById(R.id.tvDialogSubmit2);
      banner.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          String pkg;
          String title;
          String what;
          // The banner name chosen above is mapped to the package, title and description that
          // openOrInstallApp uses.
          switch (bannerName)
          {
          case "com_lormeto_remote":
            pkg = "com.lormeto.remote";
            title = "만능 TV 리모콘";
            what = "스마트 폰이라면 만능 TV 리모콘으로 변신할 수 있어요.(IR 센서 지원기기)";
            break;
          case "com_lormeto_tosing":
            pkg = "com.lormeto.tosing.extra";
            title = "즐거운 무료 노래방";
            what = "녹음되고, 점수되고, 키조절되고, 악기되는 혼자 놀기의 진수 모두가 즐거운 무료 노래방으로 스트레스도 날리고 친구들에게 실력을 뽐내세요.";
            break;
          case "com_lormeto_lotto":
            pkg = "com.lormeto.lotto";
            title = "패턴 분석 로또";
            what = "번호별 출현 패턴으로 확률높은 로또번호을 생성하고, 가까운 로또 판매점 찾고싶거나, 사진찍어 당첨확인을 하고 싶을때 사용하세요.";
            break;
          default:
            // Any other name does nothing.
            return;
          }
          openOrInstallApp(pkg, title, what);
        }
      });
      
      stayButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The stay button only dismisses the dialog and leaves the activity running.
          closeDialog.dismiss();
        }
      });
      exitButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Closes the dialog, moves the task to the background, then finishes this activity.
          closeDialog.dismiss();
          MeterMainActivity.this.moveTaskToBack(true);
          finish();
        }
      });
      // The listeners are attached before show, so the dialog is fully interactive as soon as it
      // appears.
      closeDialog.show();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
      // Returning true makes the inflated top menu visible.
      getMenuInflater().inflate(R.menu.menu_main_top, menu);
      return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
      // The first menu button shows a toast and then opens a store search.
      if (item.getItemId() == R.id.TopMenuBtn1)
      {
    	  
    	  Toast.makeText(getApplication(), "유용한 무료 앱들을 다운받아 사용해 보세요.", Toast.LENGTH_LONG).show();
    	  Uri uri = Uri.parse("market://search?q=pub:LormeTo");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
      }
      if (item.getItemId() == R.id.TopMenuBtn2)
      {
        try
        {
          // The toast appears before the launch attempt, so it is shown even when the launch then
          // fails.
          Toast.makeText(this, "분양알리미 앱으로 이동하였습니다.", Toast.LENGTH_SHORT).show();
          // If the package is not installed, the launch fails and the catch below offers its store
          // page instead.
          startActivity(getPackageManager().getLaunchIntentForPackage("com.lormeto.apt"));
          return true;
        }
        catch (Exception e)
        {
          // The confirm button opens that package's store listing and the cancel button only
          // dismisses the dialog.
          DialogHelper.showDialog(MeterMainActivity.this,"분양알리미 함께 사용하기", "• 최초 1회 한번만 설치해 주시면 더이상 이창은 뜨지 않습니다.\n\n• ", "최초 1회 설치하기", new DialogInterface.OnClickListener() {											
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 사용자  선택이 확인일 경우
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lormeto.apt")));
				dialog.dismiss();
			}
			
		},"취소", new DialogInterface.OnClickListener() {											
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 사용자  선택이 취소일 경우
				dialog.dismiss();
			}
			
		});
             
        }
        // The item counts as handled whether the launch succeeded or the dialog was shown.
        return true;
      }
      if (item.getItemId() == R.id.TopMenuBtn3)
      {
        // This resets only money and period and their views; interest and selectedField keep their
        // values. findViewById on the activity reaches the fragment's views because the fragment
        // sits inside the activity's layout.
        money = "0";
        period = "0";
        ((TextView)findViewById(R.id.TextView_Main_Money)).setText("0");
        ((TextView)findViewById(R.id.TextView_Main_Period)).setText("0");
        return true;
      }
      // Other items, including the home-as-up button enabled in onCreate, fall through to the
      // default handling.
      return super.onOptionsItemSelected(item);
    }
  
	/**
	 * This fragment is a public static nested class, so the system can re-create it on restore
	 * without an outer activity instance.
	 */
	public static class MeterFragment extends android.support.v4.app.Fragment
	{

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState)
		{
			View rootView = inflater.inflate(
					R.layout.meter_fragment_main, container, false);
			// Listeners are bound first, then the static values are drawn, then the highlight is
			// applied. A rebuilt view therefore shows the state that was kept in the static
			// fields.
			MeterMainActivity.bindButtons(rootView);
			MeterMainActivity.updateDisplay(rootView);
			MeterMainActivity.updateTypeHighlight(rootView);
			return rootView;
		}
	}

    /**
     * Binds each keypad button to appendDigit with its character. It also binds delete, the two
     * conversion directions and the field selectors. Every handler uses rootView, the fragment
     * root, not the clicked view.
     */
    private static void bindButtons(final View rootView)
    {
      Button button9 = (Button)rootView.findViewById(R.id.MainBtn9);
      Button button8 = (Button)rootView.findViewById(R.id.MainBtn8);
      Button button7 = (Button)rootView.findViewById(R.id.MainBtn7);
      Button button6 = (Button)rootView.findViewById(R.id.MainBtn6);
      Button button5 = (Button)rootView.findViewById(R.id.MainBtn5);
      Button button4 = (Button)rootView.findViewById(R.id.MainBtn4);
      Button button3 = (Button)rootView.findViewById(R.id.MainBtn3);
      Button button2 = (Button)rootView.findViewById(R.id.MainBtn2);
      Button button1 = (Button)rootView.findViewById(R.id.MainBtn1);
      Button button0 = (Button)rootView.findViewById(R.id.MainBtn0);
      Button buttonDot = (Button)rootView.findViewById(R.id.MainBtnDot);
      Button buttonDel = (Button)rootView.findViewById(R.id.MainBtnDel);
      Button buttonResult2 = (Button)rootView.findViewById(R.id.MainBtnResult2);
      Button buttonResult3 = (Button)rootView.findViewById(R.id.MainBtnResult3);
   
      button9.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("9", rootView);
        }
      });
      
      button8.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("8", rootView);
        }
      });
      button7.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("7", rootView);
        }
      });
      button6.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("6", rootView);
        }
      });
      button5.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("5", rootView);
        }
      });
      button4.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("4", rootView);
        }
      });
      button3.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("3", rootView);
        }
      });
      button2.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("2", rootView);
        }
      });
      button1.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("1", rootView);
        }
      });
      button0.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
            appendDigit("0", rootView);
        }
      });
      
      buttonDot.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          appendDigit(".", rootView);
        }
      });
      buttonDel.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          deleteDigit(rootView);
        }
      });
      // Result button 2 converts money into period (mode 1) and result button 3 converts period
      // into money (mode 2).
      buttonResult2.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          convertArea(rootView, 1);
        }
      });
      buttonResult3.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          convertArea(rootView, 2);
        }
      });
      TableLayout layoutType1 = (TableLayout)rootView.findViewById(R.id.MainLayoutType1);
      TableLayout layoutType2 = (TableLayout)rootView.findViewById(R.id.MainLayoutType2);
      TableLayout layoutType3 = (TableLayout)rootView.findViewById(R.id.MainLayoutType3);
      TableLayout layoutType4 = (TableLayout)rootView.findViewById(R.id.MainLayoutType4);
   
    // The first row steps layoutMode through 0, 1 and 2, then wraps back to 0.
    layoutType1.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if (layoutMode == 0)
			layoutMode = 1;
          else if (layoutMode == 1)
			layoutMode = 2;
          else if (layoutMode == 2)
			layoutMode = 0;

          updateDisplay(rootView);
        }
      });
      // The second row makes money the input field and re-applies the highlight.
      layoutType2.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          selectedField = 1;
          updateTypeHighlight(rootView);
        }
      });
      // The third row makes interest the input field. updateTypeHighlight gives it the same look
      // as period.
      layoutType3.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          selectedField = 2;
          updateTypeHighlight(rootView);
        }
      });
      // The fourth row makes period the input field and re-applies the highlight.
      layoutType4.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          selectedField = 3;
          updateTypeHighlight(rootView);
        }
      });
    }



}
