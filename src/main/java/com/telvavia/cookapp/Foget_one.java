/*
 * First step of the password reset: checks the typed phone number against a mobile-number pattern
 * and, when it matches, hands it to Foget_two and closes. init looks up the views that initView
 * wires, so init has to run first.
 */
package com.telvavia.cookapp;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Foget_one extends BaseActivity{//c验证手机号
	/**
	 * 忘记密码第一步
	 */
	private EditText  et_foget_phone;
	private Button    bt_foget_next;
	
	@Override
	protected void initView() {
		bt_foget_next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Eleven digits: 13 or 18 with any third digit, or 14, 15 or 17 with any digit but
				// 4, then eight more; "13812345678" passes, "14412345678" fails and clears the
				// field.
				Pattern phonePattern=Pattern.compile("^((13[0-9])|(14[^4,\\D])|" +
			    		"(15[^4,\\D])|(17[^4,\\D])|(18[0-9]))\\d{8}$");
				Matcher phoneMatcher=phonePattern.matcher(et_foget_phone.getText().toString());
				if(!phoneMatcher.matches()){
					et_foget_phone.setText("");
					Toast.makeText(Foget_one.this, "电话号码格式不对！",
							Toast.LENGTH_LONG).show();
				}else{
				Intent intent=new Intent(Foget_one.this,Foget_two.class);
				intent.putExtra("et_foget_phone",et_foget_phone.getText().toString());
				startActivity(intent);
				finish();}
			}
		});
		super.initView();
	}


	@Override
	protected void init() {
		setContentView(R.layout.activity_foget_pwd);
		et_foget_phone=(EditText) findViewById(R.id.et_foget_phone);
		bt_foget_next=(Button) findViewById(R.id.bt_foget_next);
		super.init();
	}
}
