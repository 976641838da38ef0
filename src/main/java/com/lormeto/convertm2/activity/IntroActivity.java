/*
 * Intro screen that plays a looping animation and then decides where to go. Until the
 * NOTICE_VIEW_YN2 preference is true it shows a notice dialog; otherwise it goes straight to an
 * interstitial ad. Either dialog button stores the flag, so the notice keeps appearing until one
 * is pressed. Accepting opens a store page and closes this screen. Declining, like the no-notice
 * path, runs loadAd, whose listener shows the ad once loaded and opens MeterMainActivity when the
 * ad fails, is closed, or when setting it up throws.
 */
package com.lormeto.convertm2.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lormeto.convertm2.R;
import com.lormeto.convertm2.common.PreferenceHelper;

public class IntroActivity extends Activity{

	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_intro);
		
		LottieAnimationView lottieAnimation = (LottieAnimationView) findViewById(R.id.animation_view);
		lottieAnimation.setAnimation("house.json");
		lottieAnimation.setSpeed(1.3f);
		lottieAnimation.loop(true);
		lottieAnimation.playAnimation();

		// The default false means a first run, with nothing stored yet, shows the dialog.
		if(PreferenceHelper.getBoolean("NOTICE_VIEW_YN2", false, this) == false)
		{
			final Dialog dialog = createNoticeDialog(this);
			
			TextView tvDialogHeading = (TextView) dialog.findViewById(R.id.tvDialogHeading);
			TextView tvDialogText = (TextView) dialog.findViewById(R.id.tvDialogText);
			TextView tvDialogSubmit = (TextView) dialog.findViewById(R.id.tvDialogSubmit);
			TextView tvDialogSubmit2 = (TextView) dialog.findViewById(R.id.tvDialogSubmit2);
			tvDialogSubmit2.setVisibility(View.VISIBLE);
			
			tvDialogHeading.setText("[공지] 통합버전 출시공지");
			tvDialogText.setText("『평수 계산기』기능이 포함된 『계산기 모음』앱이 출시 되었습니다. \n\n"+
								 	"『계산기 모음』앱에서는 『평수 계산기』에서 제공되던 모든 기능과 더불어 " +
								 	"『★8가지의 변환기와 계산기가 추가』로 제공되고 있습니다.\n\n" +
								 	"통합버전을 설치하여 보다 많은 서비스를 받아보세요. " +
								 	"감사합니다.");
			
			tvDialogSubmit.setText("예 통합버전을 설치할게요.");
			tvDialogSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PreferenceHelper.saveBoolean("NOTICE_VIEW_YN2", true, IntroActivity.this);
					
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.totalcal"));
					
					startActivity(intent);
					// This path never calls loadAd or openMainActivity, so the app leaves for the
					// store page with this activity finished.
					finish();
					dialog.dismiss();  
				}
			});
			
			tvDialogSubmit2.setText("아뇨 그대로 이용할게요.");
			tvDialogSubmit2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PreferenceHelper.saveBoolean("NOTICE_VIEW_YN2", true, IntroActivity.this);
					loadAd();
					dialog.dismiss();  
				}
			});
			
			dialog.show();
		}
		else
		{
			loadAd();
		}
	}

	private Dialog createNoticeDialog(Context context) 
	{
		final Dialog dialog = new Dialog(context, R.style.DialogAnimation);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_singleoption_text);
		// Back cannot dismiss the dialog. A dismissal that skipped both button handlers would
		// leave this screen with no ad load and no way forward.
		dialog.setCancelable(false);
		return dialog;
	}
	
	private void loadAd()
	{
		try {
			interstitialAd = new InterstitialAd(IntroActivity.this);
			interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					interstitialAd.show();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					openMainActivity();
				}

				@Override
				public void onAdClosed() {
					openMainActivity();
				}
			});
			if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		} catch (Exception ex) {
			openMainActivity();
		}
	}
	
	private void openMainActivity() {
		Intent intent = new Intent(getApplication(), MeterMainActivity.class);
		// With CLEAR_TOP, if MeterMainActivity is already in the task the activities above it are
		// removed. finish then takes this intro screen off the back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
