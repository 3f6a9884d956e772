/*
 * Second reset step: the number from Foget_one is prefilled, and the code link asks the server for
 * an SMS code on a pool thread. The answer reaches the UI through handler messages 2 (not
 * registered) and 3 (code sent), and after a successful request a 60-second countdown locks the
 * link. The next button re-checks the number with the same pattern as Foget_one before opening
 * Foget_three.
 */
package com.telvavia.cookapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.tool.Tools;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Foget_two extends BaseActivity{//b验证码验证
	/**
	 * 忘记密码第二步
	 */
	private EditText  et_phone_foget,et_proving_foget;
	private TextView get_identify_code_foget;
	private String phoneNo;
	private Button bt_next_foget;
	/**
	 * Created in init with 60 s and a 1 s tick; started only after the server reports success.
	 */
	private TimeCount countDown;
	@Override
	protected void initView() {
		get_identify_code_foget.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				phoneNo=et_phone_foget.getText().toString().trim();
				// Quick check before any request: 11 characters whose first is "1", e.g.
				// "13812345678" passes, "23812345678" and "1381234567" do not.
				if (phoneNo.length()==11&&
						phoneNo.substring(0, 1).indexOf("1")>=0) {	
					if (isNetworkAvailable()==true) {
					  ThreadManager.getInstance().createLongPool().execute(new Runnable() {
						
						public void run() {//获取验证码
							// A first entry of "1" counts as success, and entries 3 and 4 then
							// carry the login name and SMS token sent with message 3; any other
							// first entry sends message 2.
							List<String> Infos=AccessInterface.getProving(phoneNo, 2);
							if (Infos.get(0).equals("1")) {
								String smsToken=Infos.get(4);
								String loginName=Infos.get(3);
								Message msg=new Message();
								Bundle data=new Bundle();
								data.putString("smsToken", smsToken);
								data.putString("loginName", loginName);
								msg.setData(data);
								msg.what=3;
								handler.sendMessage(msg);
								// Starting the countdown only here leaves the link clickable after
								// a failed request.
								countDown.start();
							}else{
								Message msg=new Message();
								msg.what=2;
								handler.sendMessage(msg);
							}	
						}
					});
					  
					}else{
						Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "请先输入正确的手机号,否则无法自动获取验证码", Toast.LENGTH_LONG).show();
				}	
			}
		});
		bt_next_foget.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Pattern phonePattern=Pattern.compile("^((13[0-9])|(14[^4,\\D])|" +
			    		"(15[^4,\\D])|(17[^4,\\D])|(18[0-9]))\\d{8}$");
				// Same mobile pattern as Foget_one; a mismatch clears the field and stays on this
				// screen.
				Matcher phoneMatcher=phonePattern.matcher(et_phone_foget.getText().toString());
				if(!phoneMatcher.matches()){
					et_phone_foget.setText("");
					Toast.makeText(Foget_two.this, "电话号码格式不对！",
							Toast.LENGTH_LONG).show();
				}else{
				Intent intent=new Intent(Foget_two.this,Foget_three.class);
				startActivity(intent);
				finish();
				}
			}
		});
		super.initView();
	}
	@Override
	protected void init() {
		setContentView(R.layout.activity_foget_pwd_two);
		et_phone_foget=(EditText) findViewById(R.id.et_phone_foget);
		et_proving_foget=(EditText) findViewById(R.id.et_proving_foget);
		bt_next_foget=(Button) findViewById(R.id.bt_next_foget);
		get_identify_code_foget=(TextView) findViewById(R.id.get_identify_code_foget);
		// 60000 ms counted down in 1000 ms ticks, about 60 on-screen updates.
		countDown=new TimeCount(60000, 1000);
		// Prefills the number Foget_one passed under "et_foget_phone".
		String et_foget_phone=getIntent().getStringExtra("et_foget_phone");
		et_phone_foget.setText(et_foget_phone);
		super.init();
	}
	//设置时间倒计时
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			
		}
		public void onTick(long millisUntilFinished) {
			get_identify_code_foget.setClickable(false);
			// Shows whole seconds left, e.g. 42700 ms gives "42秒"; the link is made unclickable on
			// every tick.
			get_identify_code_foget.setText(millisUntilFinished/1000+"秒");
		}
		public void onFinish() {
			// Restores the retry text and makes the link clickable again.
			get_identify_code_foget.setText("重新验证");
			get_identify_code_foget.setClickable(true);
			get_identify_code_foget.setVisibility(View.VISIBLE);
		}
		
	}
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what==2) {
				Tools.myToast("该手机未注册", Foget_two.this);
			}
			if (msg.what==3) {
				Tools.myToast("验证码已发送,请注意查收", Foget_two.this);
			}
		};
	};
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
				.isAvailable() : false;
	}

}
