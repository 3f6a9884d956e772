/*
 * Third reset step: shows the two new-password fields, and its finish button opens MainActivity
 * and closes this screen.
 */
package com.telvavia.cookapp;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

public class Foget_three extends BaseActivity {//修改新密码
	/**
	 * 忘记密码第三步
	 */
	private EditText new_password,new_password_two;
	private Button bt_next_finish;
	@Override
	protected void initView() {
		bt_next_finish.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				Intent intent=new Intent(Foget_three.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		super.initView();
	}
	@Override
	protected void init() {
		// Views must be found here because initView attaches its listener to bt_next_finish.
		setContentView(R.layout.activity_foget_pwd_three);
		new_password=(EditText)findViewById(R.id.new_password);
		new_password_two=(EditText)findViewById(R.id.new_password_two);
		bt_next_finish=(Button)findViewById(R.id.bt_next_finish);
		super.init();
	}

}
