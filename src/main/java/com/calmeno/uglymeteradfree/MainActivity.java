/*
 * Runs a joke meter screen. A tap picks one of four random levels and slides the meter image to a
 * matching height with a sound, then shows a message from the matching HelpUtil list. After a
 * three-second pause it slides back and restores the prompt. The animation end callbacks chain the
 * pause, the return and the reset, while the shared isInProgress flag blocks a new run until the
 * reset. On first launch, a one-time dialog with help and website links is shown.
 */
package com.calmeno.uglymeteradfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener{

	private RelativeLayout button_relative,meter_relative;
	private ImageView meter_img;
	/**
	 * Offset of the current run in pixels; the return slide also starts from it.
	 */
	private int position;
	/**
	 * Step size in pixels, 20 percent of meter_relative's height, set lazily by initUnit.
	 */
	private int colorUnit;
	private int color;
	private String message;
	private TextView msg_text;
	private boolean isInProgress;
	MediaPlayer mplayer;
	private SharedPreferences prefs=null;

	private void initialize(){
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		 Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/Prototype.ttf");
		msg_text=findViewById(R.id.msg_text);
		msg_text.setTypeface(tf, Typeface.BOLD);
		button_relative=findViewById(R.id.button_relative);
		meter_relative=findViewById(R.id.meter_relative);
		meter_img=findViewById(R.id.meter_img);
		button_relative.setOnClickListener(this);
	}

	
	/**
	 * Runs at tap time, once layout has sized meter_relative. While the height reads 0, the unit
	 * stays 0 and is retried on the next tap. Example: a height of 499 gives 499*20 = 9980, and
	 * 9980/100 = 99 with integer division.
	 */
	private void initUnit(){
		if(colorUnit==0){
			colorUnit=meter_relative.getHeight()*20/100;
		}
	}

	/**
	 * setFillAfter keeps the image at end after the slide, so the meter holds its level during the
	 * pause. isStart picks whether the end leads to the pause and return or to the reset.
	 */
	private void startAnimation(int start,int end,int duration,final boolean isStart){
		TranslateAnimation anim=new TranslateAnimation(0, 0, start, end);
		anim.setDuration(duration);
		anim.setFillAfter(true);

		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				if(isStart){
					playSound(R.raw.ping);
					msg_text.setText(message);
					// The wait sleeps on a separate thread so the UI thread stays free, then hops
					// back with runOnUiThread to start the return slide. An interrupt only cuts
					// the wait short.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
							}
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									startAnimation(position,0, 500, false);
								}
							});
						}
					}).start();
				}else{
					msg_text.setText("HOW UGLY ARE YOU?");
					// Drops the filled-after transform so the image sits at its layout position
					// again, then allows the next tap.
					meter_img.clearAnimation();
					isInProgress=false;
				}

			}
		});

		meter_img.startAnimation(anim);
	}
	
	private int getRandom(){	
		return  new Random().nextInt(4);
	}

	/**
	 * Also sets the color and message fields. Screen y grows downward, so higher levels move the
	 * image up. With colorUnit 100, level 3 gives -200 and a worst message, and level 0 gives +200
	 * and a decent one.
	 */
	private int getColorPosition(){
		int y = 0;
		color=getRandom();
		switch (color) {
			case 0:
				y=colorUnit*2;
			    message=HelpUtil.getRandom3();
				break;
			case 1:
				y=colorUnit;
			    message=HelpUtil.getRandom2();
				break;
			case 2:
				y=-colorUnit;
			    message=HelpUtil.getRandom1();
				break;
			case 3:
				y=-colorUnit*2;
			    message=HelpUtil.getRandom0();
				break;
		}

		return y;
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		initialize();
		openDialog();
	}

	@Override
	public void onClick(View v) {
		if(v==button_relative && !isInProgress){
			isInProgress=true;
			// initUnit must run first, because every offset is a multiple of colorUnit.
			initUnit();
			position=getColorPosition();
			playSound(R.raw.meter);
			startAnimation(0,position,2000, true);
		}

	}
	/**
	 * Releases any previous player before creating the next one, and each player releases itself
	 * when it finishes playing.
	 */
	private void playSound(int sound){
		if(mplayer!=null){
			mplayer.release();
			mplayer=null;
		}
		mplayer=MediaPlayer.create(getApplicationContext(), sound);
		mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mplayer.start();
	}
	
	private void openDialog(){
		if(prefs.getBoolean("ISSHOWN", false))return;
		
		LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout=inflater.inflate(R.layout.ratedialogtext, null);
		AlertDialog.Builder builder=new AlertDialog.Builder(this)
		.setView(layout);
		// The flag is saved before the dialog appears, so it shows only once even if the app
		// closes before Close is pressed.
		prefs.edit().putBoolean("ISSHOWN", true).commit();
		final AlertDialog alert=builder.create();

		TextView tv=layout.findViewById(R.id.websiteText);
	
		tv.setTextColor(Color.rgb(23, 86, 157));
		tv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( "http://apps.example/"));
					startActivity(intent);
				} catch (Exception e) {}


			}
		});
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// Not cancelable, so back and outside taps do nothing. Help opens the support page and
		// Close dismisses, and any launch error is ignored.
		alert.setCancelable(false);
		alert.setButton3("Help", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( "http://apps.example/support/"));
					 startActivity(intent);
				} catch (Exception e) {	}
			}
		});
		alert.setButton2("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}
	
	

	private void showMoreApps(){
	}
}
