/*
 * Lets a user book a time slot at one kitchen, whose id and name come from the launching intent.
 * init shows a default date and calls data(), which fetches that day's slots on a background
 * thread with signed headers and posts parallel slot arrays back to the main thread. The date
 * picker and the slot list update msg and otid. The book button then calls
 * AccessInterface.subscribeApply on a pool thread. On result 1 it clears the fields through the
 * handler, stores code=1 in preferences, opens SuccessTwoActivity and finishes; otherwise it
 * toasts the returned message.
 */
package com.telvavia.cookapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavia.cookapp.entity.KitchenTwoInfo;
import com.telvavia.cookapp.entity.OpenTimeResponse;
import com.telvavia.cookapp.entity.subscribeApplyInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.cookapp.rsa.MD5;
import com.telvavia.cookapp.tool.Tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class KitchenTwoActivity extends BaseActivity {
	private Button ib_rt_kitchen_two, bt_kitchen_two;
	private TextView tv_shop_name, et_date, et_datetime;
	private List<subscribeApplyInfo> applyResult;
	/**
	 * msg holds the yyyy-MM-dd date that data() sends as the day parameter. Inside handleMessage
	 * and the rejected branch of onDateSet, msg is a local Message that hides this field.
	 */
	private String msg,yesterday;
	private KitchenTwoInfo kitchenTwoInfo;
	/**
	 * items, otids, isopen and isapply stay null until the first data() response is posted, and
	 * each later load replaces all four together.
	 */
	String[] items;
	LinearLayout kitchentwo;
	public String data;
	/**
	 * Zero means no slot has been tapped, so the book button falls back to otids[0].
	 */
	int otid = 0;
	boolean isopen[];
	boolean isapply[];
	int otids[];
	private String crid;
	private SharedPreferences.Editor edt;
	private SharedPreferences sp;
	/**
	 * Built with the no-argument constructor while the activity is constructed, so its messages
	 * run on the main thread. Any message whose data bundle has "message" is toasted first. what 3
	 * marks a rejected date and clears it, and what 9 marks a successful booking and clears both
	 * fields.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String message = msg.getData().getString("message");
			if (message != null) {
				Tools.myToast(message, KitchenTwoActivity.this);
			}
			if (msg.what == 3){
				et_date.setText("");
				Tools.myToast("请预约有效日期！", KitchenTwoActivity.this);
			}
			if(msg.what == 9){
				et_date.setText("");
				et_datetime.setText("");
			}
		}
	};
	@Override
	protected void init() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_kitchen_two);
		SysApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		// The editor is kept so the booking thread can write code=1 after a successful booking.
		sp = getSharedPreferences("code",Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		edt = sp.edit();
		String CrName = intent.getStringExtra("CrName");
		crid = intent.getStringExtra("Crid");
		ib_rt_kitchen_two = (Button) findViewById(R.id.btn_go_back5);
		bt_kitchen_two = (Button) findViewById(R.id.bt_kitchen_two);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		et_date = (TextView) findViewById(R.id.et_date);
		et_datetime = (TextView) findViewById(R.id.et_datetime);
		kitchentwo = (LinearLayout) findViewById(R.id.kitchentwo);
		tv_shop_name.setText(CrName);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Zero-padding keeps the text in the yyyy-MM-dd form that the server and dateToLong read.
		String dayText = frontCompWithZore(dayOfMonth, 2);
		String monthText = frontCompWithZore(currentMonth, 2);
		// The chain picks a start date from today: it stays today until near the end of the month,
		// then moves into the next month. For example, day 15 of month 6 shows year-06-15.
		if ((dayOfMonth <= 28 && currentMonth != 2)) {
			et_date.setText(year + "-" + monthText + "-" + dayText);
		} else if ((dayOfMonth == 29 && currentMonth != 1
				&& currentMonth != 3 && currentMonth != 5
				&& currentMonth != 7 && currentMonth != 8
				&& currentMonth != 10 && currentMonth != 12)) {
			// Day 29 of month 2, 4, 6, 9 or 11 moves to the 1st of the next month, so the 29th of
			// month 4 shows year-05-01.
			String nextMonthText = frontCompWithZore(currentMonth + 1, 2);
			String nextDayText = frontCompWithZore(1, 2);
			et_date.setText(year + "-" + nextMonthText + "-"+ nextDayText);
		} else if ((dayOfMonth == 30 && currentMonth != 1
				&& currentMonth != 3 && currentMonth != 5
				&& currentMonth != 7 && currentMonth != 8
				&& currentMonth != 10 && currentMonth != 12)) {
			// Day 30 of a 30-day month moves to the 2nd of the next month, so the 30th of month 11
			// shows year-12-02.
			String nextMonthText = frontCompWithZore(currentMonth + 1, 2);
			String nextDayText = frontCompWithZore(2, 2);
			et_date.setText(year + "-" + nextMonthText + "-" + nextDayText);
		} else if ((dayOfMonth == 29 && currentMonth != 2
				&& currentMonth != 4 && currentMonth != 6
				&& currentMonth != 9 && currentMonth != 11)) {
			// Day 29 of a 31-day month keeps today's date.
			et_date.setText(year + "-" + monthText + "-" + dayText);
		} else if ((dayOfMonth == 30 && currentMonth != 2
				&& currentMonth != 4 && currentMonth != 6
				&& currentMonth != 9 && currentMonth != 11)) {
			// Day 30 of a 31-day month skips to the 1st of the next month (of the next year in
			// December).
			String nextMonthText = frontCompWithZore(currentMonth % 12 + 1, 2);
			String nextDayText = frontCompWithZore(1, 2);
			et_date.setText((currentMonth == 12 ? year + 1 : year) + "-" + nextMonthText + "-"+ nextDayText);
		}
		else if ((dayOfMonth == 31 && currentMonth != 2
				&& currentMonth != 4 && currentMonth != 6
				&& currentMonth != 9 && currentMonth != 11)) {
			// Day 31 skips to the 2nd of the next month (of the next year in December).
			String nextMonthText = frontCompWithZore(currentMonth % 12 + 1, 2);
			String nextDayText = frontCompWithZore(2, 2);
			et_date.setText((currentMonth == 12 ? year + 1 : year) + "-" + nextMonthText + "-"+ nextDayText);
		}else if ((dayOfMonth == 27&& currentMonth == 2)) {
				// The 27th of month 2 moves to year-03-01; the 28th, in the next branch, moves to
				// year-03-02.
				String nextMonthText = frontCompWithZore(currentMonth + 1, 2);
				String nextDayText = frontCompWithZore(1, 2);
				et_date.setText(year + "-" + nextMonthText + "-"+ nextDayText);
			} else if ((dayOfMonth == 28&& currentMonth == 2)) {
				String nextMonthText = frontCompWithZore(currentMonth + 1, 2);
				String nextDayText = frontCompWithZore(2, 2);
				et_date.setText(year + "-" + nextMonthText + "-"+ nextDayText);
			} else if ((dayOfMonth == 29&& currentMonth == 2)) {
				String nextMonthText = frontCompWithZore(currentMonth+1, 2);
				String nextDayText = frontCompWithZore(2, 2);
				et_date.setText(year + "-" + nextMonthText + "-"+ nextDayText);
			} else if ((dayOfMonth <= 28 && currentMonth ==2) ){
				// Only days up to 26 of month 2 reach here, because the 27th and 28th are taken
				// above.
				et_date.setText(year + "-" + monthText + "-" + dayText);
			}
		// This label is text only; otid stays 0, so booking without opening the list uses the
		// first loaded slot.
		et_datetime.setText("9:00-12:00");
		// The slots are first loaded for the date shown; a date picked later replaces it.
		msg = et_date.getText().toString();
		this.data();
	}

	@Override
	protected void initView() {
		ib_rt_kitchen_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KitchenTwoActivity.this.finish();
			}
		});
		bt_kitchen_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A booking needs both a date and a slot label; each empty field gets its own
				// toast.
				if (et_date.getText().toString().equals("")) {
					Tools.myToast("日期不能为空！~", KitchenTwoActivity.this);
				} else if(et_datetime.getText().toString().equals("")){
					Tools.myToast("时间段不能为空！~",KitchenTwoActivity.this);
					
				} else {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘 
					// The network is checked before a pool task starts; without one, only a toast
					// is shown.
					if(isNetworkAvailable()){
					ThreadManager.getInstance().createLongPool().execute(new Runnable() {
						@Override
						public void run() {
								// The token comes from the launching intent. That same Intent
								// object is retargeted below, so its other extras, such as CrName
								// and Crid, go on to SuccessTwoActivity.
								Intent intent = getIntent();
								String chefToken = intent.getStringExtra("getChefToken");
								String day = et_date.getText().toString();
								// 未选择时间段时默认使用第一个时间段
								if (otid == 0) {
									// This relies on data() having posted at least one slot before
									// the tap.
									otid = otids[0];
									applyResult = AccessInterface.subscribeApply(chefToken,otid, day);
								} else {
									applyResult = AccessInterface.subscribeApply(chefToken, otid, day);
								}
								// Only the first entry of the returned list is checked, and a
								// result of 1 counts as success.
								if (applyResult.get(0).getResult() == 1) {
									Message msg = new Message();
									msg.what = 9;
									handler.sendMessage(msg);
									intent.setClass(getApplicationContext(),SuccessTwoActivity.class);
									intent.putExtra("getChefToken", chefToken);
									// commit writes synchronously, so code=1 is stored before the
									// next screen starts.
									edt.putInt("code", 1).commit();
									startActivity(intent);
									// Finishing removes this screen, so going back from
									// SuccessTwoActivity skips it.
									finish();
								} else {
									// what stays 0 here, so the handler only toasts the server's
									// message.
									Message msg = new Message();
									String message = applyResult.get(0).getMessage();
									Bundle bundle = new Bundle();
									bundle.putString("message", message);
									msg.setData(bundle);
									handler.sendMessage(msg);
								}

						}
					});
					}else {
						Toast.makeText(KitchenTwoActivity.this,"请连接网络", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		et_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateDialog();
			}
		});
		et_datetime.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Slots depend on a date, so the list opens only after one is set.
				if(et_date.getText().toString().equals("")){
					Tools.myToast("请选择日期", KitchenTwoActivity.this);
				}else{
				listDialog();
				}
			}
		});
		kitchentwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The listener is attached only to kitchentwo, so tapping the background hides the
                // keyboard.
                switch (v.getId()) {
                    case R.id.kitchentwo :
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
                        break;
                        default:
                        	break;
                }
			}
		});
		et_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
					// This fires both on gaining and on losing focus, and each call reloads slots
					// for msg.
					if(isNetworkAvailable())
					{
					data();	
					}else{
						Toast.makeText(KitchenTwoActivity.this,"请连接网络", Toast.LENGTH_SHORT).show();
					}
				}
		});
		et_datetime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The keyboard is hidden on each focus change of the slot field.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
			}
		});
		
	}

	/**
	 * Opens a date picker that starts on today and builds yesterday as the lower bound that
	 * onDateSet checks against.
	 */
	private void dateDialog() {
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		final int monthOfYear = calendar.get(Calendar.MONTH);
		final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// yesterday is unpadded. For example, on the 15th of month 6 it is year-6-14.
		// Comparing with yesterdayMillis <= pickedMillis accepts today and later. On the 1st the day
		// becomes 0, which the lenient SimpleDateFormat reads as the last day of the previous
		// month.
		yesterday = year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth - 1);
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					private long pickedMillis;
					private long yesterdayMillis;
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The picked month and day are padded so that msg matches the pattern
						// dateToLong parses and the server receives.
						String dayText = frontCompWithZore(dayOfMonth, 2);
						String monthText = frontCompWithZore(monthOfYear + 1, 2);
						msg = year + "-" + monthText + "-"+ dayText;
						MyApplication.getInstance().setMsg(msg);
						try {
							pickedMillis = dateToLong(msg);
							yesterdayMillis = dateToLong(yesterday);
						} catch (ParseException e) {
							e.printStackTrace();
						}
							// Both values are local midnights from the same pattern. Picking the
							// 13th on the 15th makes yesterdayMillis, the 14th, larger, so what 3
							// clears the date.
							if (yesterdayMillis <= pickedMillis) {
								et_date.setText(msg);
							} else {
								Message msg = new Message();
								msg.what = 3;
								handler.sendMessage(msg);
							}
						// msg was set to the picked date before the check, so slots reload for it
						// in both branches.
						data();
					}
				}, year, monthOfYear, dayOfMonth);
		dialog.show();
	}
	private void listDialog() {
		// The dialog keeps the slots it shows, so a reload that lands while it is open does not
		// change the slot a tap picks.
		final String[] items = this.items;
		final int[] otids = this.otids;
		final boolean[] isopen = this.isopen, isapply = this.isapply;
	  	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择你想预定的时间段：");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The tapped index picks the slot id from the same position in the arrays the
				// dialog was built with.
				otid = otids[which];
				boolean isOpenItem = isopen[which];
				boolean isApplyItem = isapply[which];
				et_datetime.setText(items[which]);
			}
		});
		builder.show();
	}

	/**
	 * Each call starts a new thread, so overlapping calls can finish out of order; the last
	 * response posted decides the arrays.
	 */
	void data() {
		new Thread(new Runnable() {
			public void run() {
				try {
						Intent intent = getIntent();
						intent.getStringExtra("getChefToken");
						
						// The day sent is msg: the date shown when the screen opened, then the
						// date picked in onDateSet.
						String path = ParameterConfig.kitchenOpenTimeUrl + "?crid=" + crid + "&day=" + msg;					
						URL http_url = new URL(path);
						if (http_url != null) {
							HttpURLConnection conn = (HttpURLConnection) http_url.openConnection();
							String _token = ParameterConfig.token;
							// The nonce and timestamp are fresh on each request and are sent both
							// as headers and inside the signature.
							String _nonce = AccessInterface.GetNonceStr();
							String _timeStamp = AccessInterface.GetTimestamp();									

							String paramStr = "";
							ArrayList<String> list = new ArrayList<>();
							list.add(_token);
							list.add(_nonce);
							list.add(_timeStamp);
							// The three header values are sorted as strings, joined, suffixed with
							// the private key and hashed with MD5. For values "b", "c" and "a",
							// the hashed text is "abc" followed by the key.
							Collections.sort(list);
							for (int i = 0; i < list.size(); i++) {
								paramStr += list.get(i);
							}
							String privataKey = ParameterConfig.privataKey;
							String signature = MD5.GetMD5Code(paramStr + privataKey);
	
							conn.setRequestProperty("token",_token);
							conn.setRequestProperty("nonce", _nonce);
							conn.setRequestProperty("timeStamp", _timeStamp);
							conn.setRequestProperty("signature", signature);
														
							// Only a connect timeout is set, at 5000 ms.
							conn.setConnectTimeout(5000);
							conn.setRequestMethod("GET");
							conn.setDoInput(true);
							// Any status other than 200 leaves the previous slot arrays in place.
							if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
								InputStream is = conn.getInputStream();
								BufferedReader buf = new BufferedReader(new InputStreamReader(is));
								// Only the first line is read, so the whole JSON body must arrive
								// on one line.
								data = buf.readLine();
								buf.close(); // 关闭流
								is.close();
								OpenTimeResponse openTimes = AccessInterface.analyseOpenTime(data);
								// The four arrays share one index, so position j in the list
								// dialog maps to otids[j] and isopen[j]. isapply is sized here but
								// never filled, so every entry stays false. They are filled here
								// and handed over together on the main thread, where the dialog
								// reads them.
								final String[] items = new String[openTimes.data.size()];
								final int[] otids = new int[openTimes.data.size()];
								final boolean[] isopen = new boolean[openTimes.data.size()];
								final boolean[] isapply = new boolean[openTimes.data.size()];
								for (int j = 0; j < openTimes.data.size(); j++) {
									kitchenTwoInfo  = openTimes.data.get(j);	
									isopen[j] = kitchenTwoInfo.isOpen;
									items[j] = kitchenTwoInfo.otStartTime + "-"
											+ kitchenTwoInfo.otEndTime;
									otids[j] = kitchenTwoInfo.otid;

								}
								// Posting through the main-thread handler swaps in all four arrays
								// at once, between dialog reads.
								handler.post(new Runnable() {
									public void run() {
										KitchenTwoActivity.this.items = items;
										KitchenTwoActivity.this.otids = otids;
										KitchenTwoActivity.this.isopen = isopen;
										KitchenTwoActivity.this.isapply = isapply;
									}
								});
							}
						}
				} catch (Exception e) {
					// Any failure, from the URL to the parsing, is only printed, and the old
					// arrays stay.
					e.printStackTrace();
				}
			}
		}).start();
	}
	
    /**
     * A null active network counts as no connection; otherwise the network's own availability flag
     * decides.
     */
    private boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null) {
			return manager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}
	
	/**
	 * 数字左侧补零格式化
	 * 
	 * @param sourceDate 原始数字
	 * @param formatLength 字串总位数
	 * @return 0补齐后的字串
	 */
	public static String frontCompWithZore(int sourceDate, int formatLength) {

		/*
		 * 0 指前面补充零 formatLength 字符总长度为 formatLength d 代表十进制整数。
		 */
		// For example, (7, 2) gives "07", and a number longer than formatLength is not cut.
		return String.format("%0" + formatLength + "d", sourceDate);
	}
	/**
	 * The date is parsed in the default time zone, so the result is local midnight of that day.
	 * Single-digit fields such as year-6-14 still parse, and text that does not match throws
	 * ParseException to the caller.
	 */
	public long dateToLong(String in) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = format.parse(in);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.getTimeInMillis();
	}
}
