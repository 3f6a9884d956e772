/*
 * A static client for a chef-side cooking service API. Each call signs its request, sends it, and
 * then either parses the JSON reply into entity objects or string lists, or returns the raw reply
 * text for a matching parse method (PostToken with analysis, accountDetail with
 * analysisaccountDetail, userInfo with analysisuserInfo). Signing reads ParameterConfig.token and
 * ParameterConfig.privataKey on every call. It sorts the token, a fresh nonce and a millisecond
 * timestamp, appends the key, and sends the MD5 of that text as a signature header beside the
 * three values. POSTs carry a JSON body through HttpClientHelper's client, and GETs append their
 * arguments to a base URL. Most failures are printed and become null; two account methods return
 * an empty object instead, and formUpload returns an empty string.
 */
package com.telvavia.cookapp.interfcace;

import android.net.ParseException;
import android.net.Uri;

import com.google.gson.Gson;
import com.lidroid.xutils.util.IOUtils;
import com.telvavia.cookapp.MainActivity;
import com.telvavia.cookapp.entity.BankInfo;
import com.telvavia.cookapp.entity.Contact;
import com.telvavia.cookapp.entity.ContactItem;
import com.telvavia.cookapp.entity.DishesInfo;
import com.telvavia.cookapp.entity.KitchenTwoInfo;
import com.telvavia.cookapp.entity.MainInfo;
import com.telvavia.cookapp.entity.MsgInfo;
import com.telvavia.cookapp.entity.MyString;
import com.telvavia.cookapp.entity.OpenTimeResponse;
import com.telvavia.cookapp.entity.OrderInfo;
import com.telvavia.cookapp.entity.PostTokenInfo;
import com.telvavia.cookapp.entity.RegisterInfo;
import com.telvavia.cookapp.entity.SubListInfo;
import com.telvavia.cookapp.entity.Trade;
import com.telvavia.cookapp.entity.TradeItem;
import com.telvavia.cookapp.entity.accountDetailInfo;
import com.telvavia.cookapp.entity.kitchenLstInfo;
import com.telvavia.cookapp.entity.subscribeApplyInfo;
import com.telvavia.cookapp.manage.HttpClientHelper;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.cookapp.rsa.MD5;
import com.telvavia.cookapp.tool.FileUtils;
import com.telvavia.cookapp.tool.JSONHelper;
import com.telvavia.cookapp.tool.StreamTool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sf.jmimemagic.Magic;
import net.sf.jmimemagic.MagicMatch;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class AccessInterface {
	/**
	 * Shared static field. The two map lookup methods each declare a local variable named json
	 * that hides this field inside their bodies.
	 */
	static String json;

	/**
	 * 获取接口令牌
	 */
	public static String PostToken(String deviceId, String appVersion,
			String systemType, String deviceModel, String deviceName,
			int screenWidth, int screenHeight) {
		// Posts the device description as JSON to the token endpoint and returns the raw body of a
		// 200 reply, which analysis() turns into a PostTokenInfo. Any other status, or any
		// exception, is printed and yields null. This is the one signed call that does not read
		// ParameterConfig.token: the token slot in both the signature input and the header is the
		// literal empty string.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.tokenUrl);
		JSONObject param = new JSONObject();

		try {
			String token = "";
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			// The sort is String.compareTo order, by UTF-16 code unit, so digits come before
			// lowercase letters. Example with token "tk", nonce "a9z" and timestamp "1234": the
			// order is "1234", "a9z", "tk". The joined text "1234a9ztk" then gets the private key
			// appended, and its MD5 becomes the signature. Changing the order or the key gives a
			// different signature for the same three headers.
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			// The three signed values travel as separate headers next to the signature, so each
			// header must carry exactly the string that was hashed.
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("deviceId", deviceId);
			param.put("appVersion", appVersion);
			param.put("systemType", systemType);
			param.put("deviceModel", deviceModel);
			param.put("deviceName", deviceName);
			param.put("screenWidth", screenWidth);
			param.put("screenHeight", screenHeight);
			// UTF-8 is named explicitly, so non-ASCII device names reach the body as UTF-8 bytes.
			StringEntity se = new StringEntity(param.toString(), "UTF-8");
			request.setEntity(se);
			// execute blocks until the reply arrives. On Android, network I/O on the main thread
			// throws NetworkOnMainThreadException, so these methods have to be called from a
			// worker thread.
			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();

			// Only 200 counts as success. An error body is read and printed, and control then
			// falls through to the final return null.
			if (code == HttpStatus.SC_OK) {

				String s = EntityUtils.toString(response.getEntity());
				System.out.println(s + "11111111");
				return s;
			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses the PostToken reply, which must hold result (int), message, and a data object with
	 * token and expiresIn (int). A missing key or a wrong type throws JSONException. That
	 * exception is printed and info is set to null in the catch, so a half-filled object is never
	 * returned.
	 */
	public static PostTokenInfo analysis(String rev) {

		PostTokenInfo info;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(rev);

			info = new PostTokenInfo();
			JSONObject object = new JSONObject(rev);
			int result = object.getInt("result");
			String message = object.getString("message");
			JSONObject data = object.getJSONObject("data");
			String token = data.getString("token");
			int expiresIn = data.getInt("expiresIn");

			info.setResult(result);
			info.setMessage(message);
			info.setToken(token);
			info.setExpiresIn(expiresIn);
		} catch (JSONException e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 注册
	 */
	public static List<String> Next(String chefToken, String chefName,
			String birthDay, String chefGender, boolean chefIsWork,
			String comName, String chefDesc, String idCopies,
			String healthCopies, String chefCopies) {
		// Submits a chef's profile and three certificate copy values as JSON. On 200, the reply's
		// result and message are returned as a two-element list. Both are read with getString,
		// which renders a numeric result as text (1 becomes "1"). A non-200 status or an exception
		// gives null.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.submitUserInfoUrl);
		request.setHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("chefToken", chefToken);
			param.put("chefName", chefName);
			param.put("birthDay", birthDay);
			param.put("chefGender", chefGender);
			param.put("chefIsWork", chefIsWork);
			param.put("comName", comName);
			param.put("chefDesc", chefDesc);

			// The three copy values go into their own object, so the body has the shape {...,
			// "certifCopies": {"idCopies": ..., "healthCopies": ..., "chefCopies": ...}}.
			JSONObject certifCopies = new JSONObject();
			certifCopies.put("idCopies", idCopies);
			certifCopies.put("healthCopies", healthCopies);
			certifCopies.put("chefCopies", chefCopies);

			param.put("certifCopies", certifCopies);
			StringEntity se = new StringEntity(param.toString().trim(), "UTF-8");

			request.setEntity(se);

			System.out.println(param.toString().trim() + "22222");

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<String> list = new ArrayList<String>();
				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");
				list.add(result);
				list.add(message);

				return list;
			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Registers a login name and password with an smsCode and smsToken of the kind getProving
	 * returns, and returns a RegisterInfo. It returns null on a non-200 status or any exception.
	 */
	public static RegisterInfo register(String loginPwd, String loginName,
			String smsCode, String smsToken) {
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.register);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("loginName", loginName);
			param.put("loginPwd", loginPwd);
			param.put("smsCode", smsCode);
			param.put("smsToken", smsToken);
			// No charset argument is given here, so HttpCore's default (ISO-8859-1) encodes the
			// body. Next, foodAdd, bindBank and chefAccountApply pass UTF-8 instead.
			StringEntity se = new StringEntity(param.toString().trim());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				RegisterInfo info = new RegisterInfo();
				JSONObject object = new JSONObject(rev);
				int result = object.getInt("result");
				String message = object.getString("message");
				// Success is decided by the exact message text "success！", which ends in a
				// full-width exclamation mark, not by result. Any other message, even alongside a
				// success code, fills only result and message. On success every profile key under
				// data must exist; otherwise JSONException makes the method return null.
				if (message.equals("success！")) {
					JSONObject data = object.getJSONObject("data");
					String chefToken = data.getString("token");
					String chefName = data.getString("chefName");
					String chefGender = data.getString("chefGender");
					String chefBirthDay = data.getString("chefBirthDay");
					String chefLevel = data.getString("chefLevel");
					String chefDesc = data.getString("chefDesc");
					String chefPic = data.getString("chefPic");
					String chefMobile = data.getString("chefMobile");
					String lastLoginTime = data.getString("lastLoginTime");
					String createTime = data.getString("createTime");

					info.setResult(result);
					info.setMessage(message);
					info.setChefToken(chefToken);
					info.setChefName(chefName);
					info.setChefGender(chefGender);
					info.setChefBirthDay(chefBirthDay);
					info.setChefLevel(chefLevel);
					info.setChefDesc(chefDesc);
					info.setChefPic(chefPic);
					info.setChefMobile(chefMobile);
					info.setLastLoginTime(lastLoginTime);
					info.setCreateTime(createTime);
				} else {
					info.setResult(result);
					info.setMessage(message);
				}
				return info;
			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 短信验证
	 */
	public static List<String> getProving(String mobile, int type) {
		// Requests an SMS code for a mobile number, sending type as a JSON number. The length of
		// the returned list tells the outcome. When result reads "1", the list holds five entries:
		// result, message, smsCode, the mobile echoed back, and smsToken. Otherwise it holds only
		// result and message. Callers must check the size before reading index 2 onward.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.smsUrl);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("mobile", mobile);
			param.put("type", type);

			StringEntity se = new StringEntity(param.toString());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<String> list = new ArrayList<String>();
				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");
				// The comparison is on the string form from getString, so a numeric result of 1 in
				// the reply matches here as well as the string "1".
				if (result.equals("1")) {
					JSONObject data = object.getJSONObject("data");
					String smsCode = data.getString("smsCode");
					String returnedMobile = data.getString("mobile");
					String smsToken = data.getString("smsToken");
					list.add(result);
					list.add(message);
					list.add(smsCode);
					list.add(returnedMobile);
					list.add(smsToken);
					return list;
				} else {
					list.add(result);
					list.add(message);
				}
				return list;
			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 登陆
	 */
	public static MainInfo Login(String loginName, String loginPwd, String vCode,
			String vToken) {
		// Logs in with name, password, a verification code and its token, and returns a MainInfo.
		// As in register, success is keyed on the exact message "success！". The profile fields and
		// the certifCopies object inside data are then all required. A missing one makes the whole
		// call return null rather than a partly filled MainInfo.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.loginUrl);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			System.out.println(token + "==token==");
			String nonce = GetNonceStr();
			System.out.println(nonce + "==nonce==");
			String timeStamp = GetTimestamp();
			System.out.println(timeStamp + "==timeStamp==");
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("loginName", loginName);
			param.put("loginPwd", loginPwd);
			param.put("vCode", vCode);
			param.put("vToken", vToken);
			StringEntity se = new StringEntity(param.toString());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				MainInfo info = new MainInfo();
				JSONObject object = new JSONObject(rev);
				int result = object.getInt("result");
				String message = object.getString("message");
				if (message.equals("success！")) {
					JSONObject data = object.getJSONObject("data");
					String chefToken = data.getString("token");
					String chefName = data.getString("chefName");
					String chefGender = data.getString("chefGender");
					String chefBirthDay = data.getString("chefBirthDay");
					String chefLevel = data.getString("chefLevel");
					String chefDesc = data.getString("chefDesc");
					String chefPic = data.getString("chefPic");
					String chefMobile = data.getString("chefMobile");
					String lastLoginTime = data.getString("lastLoginTime");
					String createTime = data.getString("createTime");

					info.setResult(result);
					info.setMessage(message);
					// The reply's token key is stored with setToken here, while register stores
					// the same key with setChefToken.
					info.setToken(chefToken);
					info.setChefName(chefName);
					info.setChefGender(chefGender);
					info.setChefBirthDay(chefBirthDay);
					info.setChefLevel(chefLevel);
					info.setChefDesc(chefDesc);
					info.setChefPic(chefPic);
					info.setChefMobile(chefMobile);
					info.setLastLoginTime(lastLoginTime);
					info.setCreateTime(createTime);
					JSONObject certifCopies = data.getJSONObject("certifCopies");
					String healthCopies = certifCopies.getString("healthCopies");
					String idCopies = certifCopies.getString("idCopies");
					String chefCopies = certifCopies.getString("chefCopies");
					info.setHealthCopies(healthCopies);
					info.setIdCopies(idCopies);
					info.setChefCopies(chefCopies);
				} else {
					info.setResult(result);
					info.setMessage(message);
				}
				return info;
			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 厨师信息
	 */
	public static String accountDetail(String query) {

		// Fetches chef account details by GET, with query appended to the base URL as given, and
		// returns the reply text for analysisaccountDetail. The headers are signed the same way as
		// in the POST calls. Only the first line of the body is read, so the reply must be a
		// single line of JSON. A non-200 status or any exception gives null.
		try {

			URL http_url = new URL(ParameterConfig.accountDetail + query);
			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();
			String _token = ParameterConfig.token;
			System.out.println(_token + "==_token==");
			String _nonce = GetNonceStr();
			System.out.println(_nonce + "==_nonce==");
			String _timeStamp = GetTimestamp();
			System.out.println(_timeStamp + "==_timeStamp==");
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			// Appending the key to paramStr itself gives the same hash input as the paramStr +
			// privataKey form used in the other methods.
			paramStr += privataKey;
			String signature = MD5.GetMD5Code(paramStr);
			System.out.println(paramStr + "==paramStr==");
			System.out.println(signature + "==signature==");

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			// setConnectTimeout bounds only connection setup; no read timeout is set, so reading
			// the body can wait without limit.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();// 获取输入流
				// No charset is named, so the platform default decodes the bytes; on Android that
				// is UTF-8.
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						is));
				String data = buf.readLine();

				buf.close();
				is.close();
				System.out.println(data + "22222222");
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 解析厨师信息
	 */
	public static accountDetailInfo analysisaccountDetail(String data) {

		// Parses the accountDetail reply. Only result == 1 produces an object. Any other result
		// code skips the if and returns null, as do malformed JSON and any missing data key,
		// because every field is read with a throwing getter. Money fields are doubles and counts
		// are ints; the object's recost comes from the key "recost".
		try {
			accountDetailInfo info = new accountDetailInfo();
			JSONObject object = new JSONObject(data);
			int result = object.getInt("result");
			String message = object.getString("message");

			if (result == 1) {

				JSONObject chefData = object.getJSONObject("data");
				String ChefToken = chefData.getString("chefToken");
				String chefName = chefData.getString("chefName");
				boolean isActive = chefData.getBoolean("isActive");
				double salesMoney = chefData.getDouble("salesMoney");
				double confirmAmount = chefData.getDouble("confirmAmount");
				double unconfirmAmount = chefData.getDouble("unconfirmAmount");
				int saleCount = chefData.getInt("saleCount");
				int orderCount = chefData.getInt("orderCount");
				int msgCount = chefData.getInt("msgCount");
				double pcost = chefData.getDouble("pcost");
				double dcost = chefData.getDouble("dcost");
				double mcost = chefData.getDouble("mcost");
				double recose = chefData.getDouble("recost");

				info.setResult(result);
				info.setMessage(message);
				info.setChefToken(ChefToken);
				info.setChefName(chefName);
				info.setActive(isActive);
				info.setSalesMoney(salesMoney);
				info.setConfirmAmount(confirmAmount);
				info.setUnconfirmAmount(unconfirmAmount);
				info.setSaleCount(saleCount);
				info.setOrderCount(orderCount);
				info.setMsgCount(msgCount);
				info.setPcost(pcost);
				info.setDcost(dcost);
				info.setMcost(mcost);
				info.setRecost(recose);
				return info;
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}

		return null;
	}

	/**
	 * kitchenLst
	 */
	public static List<kitchenLstInfo> kitchenLst(String query) {
		// Posts to the kitchen list URL with query appended, and turns the data array into one
		// kitchenLstInfo per element. Each element carries the top-level result and message
		// besides its own fields. An empty array gives an empty list. A reply without an array
		// under data throws, and the method returns null.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.kitchenLstUrl + query);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);

			// Nothing was put into param, so the body is the empty object "{}" and the kitchen
			// selection travels only in the URL.
			StringEntity se = new StringEntity(param.toString());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<kitchenLstInfo> list = new ArrayList<kitchenLstInfo>();
				JSONObject object = new JSONObject(rev);
				int result = object.getInt("result");
				String message = object.getString("message");
				// data is the array of kitchens, one entry each
				JSONArray datas = object.getJSONArray("data");
				// Array order is kept, so list index i matches array index i.
				for (int i = 0; i < datas.length(); i++) {
					kitchenLstInfo kl = new kitchenLstInfo();
					JSONObject data = datas.getJSONObject(i);
					String crid = data.getString("crid");
					String crName = data.getString("crName");
					String crPhone = data.getString("crPhone");
					String crAddress = data.getString("crAddress");
					String crAdrPoint = data.getString("crAdrPoint");

					kl.setResult(result);
					kl.setMessage(message);
					kl.setCrid(crid);
					kl.setCrName(crName);
					kl.setCrPhone(crPhone);
					kl.setCrAddress(crAddress);
					kl.setCrAdrPoint(crAdrPoint);
					list.add(kl);
				}

				return list;
			} else {
				System.out.println("333333");
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析厨房列表
	 */
	public static List<kitchenLstInfo> analyse(String data) {

		// Parses a kitchen list reply string already in hand, the same way kitchenLst does, and
		// marks each item with setI(1). getJSONArray throws when data is missing or not an array,
		// so such a reply comes back as null from the catch.
		try {
			List<kitchenLstInfo> list = new ArrayList<kitchenLstInfo>();
			JSONObject jsonObject = new JSONObject(data);
			int result = jsonObject.getInt("result");
			String message = jsonObject.getString("message");
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					System.out.println(i);
					JSONObject kitchenJson = jsonArray.getJSONObject(i);
					String crid = kitchenJson.getString("crid");
					String crName = kitchenJson.getString("crName");
					String crPhone = kitchenJson.getString("crPhone");
					String crAddress = kitchenJson.getString("crAddress");
					String crAdrPoint = kitchenJson.getString("crAdrPoint");
					kitchenLstInfo kl = new kitchenLstInfo();
					kl.setResult(result);
					kl.setMessage(message);
					kl.setCrid(crid);
					kl.setCrName(crName);
					kl.setCrPhone(crPhone);
					kl.setCrAddress(crAddress);
					kl.setCrAdrPoint(crAdrPoint);
					kl.setI(1);
					System.out.println("22222222222");
					list.add(kl);
					
				}
			}else{
				kitchenLstInfo kl = new kitchenLstInfo();
				kl.setResult(result);
				kl.setMessage(message);
				kl.setI(0);
				list.add(kl);
				return list;
			}

			return list;

		} catch (JSONException e) {
			e.printStackTrace();

		}

		return null;
	}

	/**
	 * kitchenOpenTime
	 */
	public static List<KitchenTwoInfo> kitchenOpenTime(String query) {
		// Fetches one opening-time record for the kitchen chosen by query and wraps it in a list
		// that always holds exactly one KitchenTwoInfo. Here data must be a single object, not an
		// array. crid and otid are read as ints, and isApply and isOpen as booleans; any mismatch
		// ends in null.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.kitchenOpenTimeUrl
				+ query);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);

			StringEntity se = new StringEntity(param.toString());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<KitchenTwoInfo> list = new ArrayList<KitchenTwoInfo>();
				KitchenTwoInfo kti = new KitchenTwoInfo();
				JSONObject object = new JSONObject(rev);
				int result = object.getInt("result");
				String message = object.getString("message");
				JSONObject data = object.getJSONObject("data");
				int crid = data.getInt("crid");
				int otid = data.getInt("otid");
				String otStartTime = data.getString("otStartTime");
				String otEndTime = data.getString("otEndTime");
				boolean isApply = data.getBoolean("isApply");
				boolean isOpen = data.getBoolean("isOpen");

				kti.setResult(result);
				kti.setMessage(message);
				kti.setCrid(crid);
				kti.setOtid(otid);
				kti.setOtStartTime(otStartTime);
				kti.setOtEndTime(otEndTime);
				kti.setApply(isApply);
				kti.setOpen(isOpen);
				list.add(kti);

				return list;
			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析可报名厨房的时间表
	 */
	public static OpenTimeResponse analyseOpenTime(String data) {
		// Maps the reply onto OpenTimeResponse by Gson's field-name matching, with no try block.
		// Malformed JSON therefore throws Gson's unchecked JsonSyntaxException straight to the
		// caller, while a null string gives null. Keys with no matching field are ignored, and
		// fields with no key keep their Java defaults.
		Gson gson = new Gson();
		
		return gson.fromJson(data, OpenTimeResponse.class);
	}

	/**
	 * 厨房报名
	 */
	public static List<subscribeApplyInfo> subscribeApply(String chefToken,
			int otid, String day) {
		// Signs up the chef for slot otid on day. The reply's result and message go into a single
		// subscribeApplyInfo inside a one-element list. Only the top-level keys are read, so any
		// data object in the reply is dropped. A non-200 status or an exception gives null.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.subscribeApply);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("chefToken", chefToken);
			param.put("otid", otid);
			param.put("day", day);
			StringEntity se = new StringEntity(param.toString());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<subscribeApplyInfo> list = new ArrayList<subscribeApplyInfo>();
				subscribeApplyInfo ssa = new subscribeApplyInfo();
				JSONObject object = new JSONObject(rev);
				int result = object.getInt("result");
				String message = object.getString("message");

				ssa.setResult(result);
				ssa.setMessage(message);

				list.add(ssa);
				return list;
			} else {
				System.out.println("333333");
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 厨房报名列表
	 */
	public static SubListInfo subscribeCookRoomLst(String chefToken,
			String page) {

		// GETs a page of the chef's kitchen applications. The base URL, chefToken and page are
		// joined with no separator or encoding, so the caller's strings enter the URL as they are.
		// The first line of a 200 reply goes to JSONHelper.parseObject to build a SubListInfo;
		// other statuses and exceptions give null.
		try {

			URL http_url = new URL(ParameterConfig.subscribeCookRoomLst
					+ chefToken + page);
			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();
			String _token = ParameterConfig.token;
			String _nonce = GetNonceStr();
			String _timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String signature = MD5.GetMD5Code(paramStr + privataKey);

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();// 获取输入流
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						is));
				String data = buf.readLine();

				buf.close();
				is.close();
				System.out.println(data + "22222222");
				return JSONHelper.parseObject(data, SubListInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 获取消息列表
	 */
	public static MsgInfo msgLst(String chefToken, String page, String pageSize) {

		// Uses the same GET pattern for the message list, appending chefToken, page and pageSize
		// in that order with no separators. The first reply line goes to JSONHelper.parseObject as
		// a MsgInfo. A non-200 status prints a marker and returns null.
		try {
			URL http_url = new URL(ParameterConfig.msgLst + chefToken + page
					+ pageSize);
			System.out.println(ParameterConfig.msgLst + http_url + "==http_url===");
			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();
			String _token = ParameterConfig.token;
			String _nonce = GetNonceStr();
			String _timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String signature = MD5.GetMD5Code(paramStr + privataKey);

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();// 获取输入流
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						is));
				String data = buf.readLine();

				buf.close();
				is.close();
				System.out.println(data + "22222222");
				Gson gson = new Gson();
				return JSONHelper.parseObject(data, MsgInfo.class);
			} else {
				System.out.println("333333");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 获取厨师资料
	 */
	public static String userInfo(String chefToken) {
		// Fetches the chef profile by GET with chefToken appended, and returns the first reply
		// line for analysisuserInfo. It returns null on a non-200 status or an exception.
		try {

			URL http_url = new URL(ParameterConfig.userInfo + chefToken);
			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();
			String _token = ParameterConfig.token;
			String _nonce = GetNonceStr();
			String _timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			paramStr += privataKey;
			String signature = MD5.GetMD5Code(paramStr);

			System.out.println(paramStr + "==paramStr==");
			System.out.println(signature + "==signature==");

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();// 获取输入流
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						is));
				String data = buf.readLine();

				buf.close();
				is.close();
				System.out.println(data + "22222222");
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 解析厨师资料
	 */
	public static RegisterInfo analysisuserInfo(String data) {
		// Builds a RegisterInfo from a userInfo reply. The result code is not checked. A failure
		// reply without data, or without any one profile key, throws and gives null, as does
		// malformed text.
		RegisterInfo info;
		try {
			JSONObject object = new JSONObject(data);
			int result = object.getInt("result");
			String message = object.getString("message");
			JSONObject chefData = object.getJSONObject("data");
			String token = chefData.getString("token");
			String chefName = chefData.getString("chefName");
			String chefGender = chefData.getString("chefGender");
			String chefBirthDay = chefData.getString("chefBirthDay");
			String chefLevel = chefData.getString("chefLevel");
			String chefDesc = chefData.getString("chefDesc");
			String chefPic = chefData.getString("chefPic");
			String chefMobile = chefData.getString("chefMobile");
			String lastLoginTime = chefData.getString("lastLoginTime");
			String createTime = chefData.getString("createTime");

			// Arguments are passed by position, so swapping two of the String values would still
			// compile and silently mix up the fields.
			info = new RegisterInfo(result, message, token, chefName,
					chefGender, chefBirthDay, chefLevel, chefDesc, chefPic,
					chefMobile, lastLoginTime, createTime);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return null;
	}

	/**
	 * 厨师订单列表
	 */
	public static List<OrderInfo> orderLst(String chefToken) {

		// GETs the chef's orders and parses the first reply line directly into OrderInfo objects,
		// one per element of the data array, each also carrying result and message. The price is
		// read as a string; chefId and orderStatus are read as ints. An empty array gives an empty
		// list. A non-200 status, bad JSON or a missing key gives null.
		try {
			URL http_url = new URL(ParameterConfig.orderLst + chefToken);
			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();

			String _token = ParameterConfig.token;
			String _nonce = GetNonceStr();
			String _timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String signature = MD5.GetMD5Code(paramStr + privataKey);

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();// 获取输入流
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						is));
				String data = buf.readLine();

				buf.close();
				is.close();
				System.out.println(data + "22222222");
				List<OrderInfo> list = new ArrayList<OrderInfo>();
				JSONObject object = new JSONObject(data);
				int result = object.getInt("result");
				String message = object.getString("message");
				JSONArray orders = object.getJSONArray("data");
				for (int j = 0; j < orders.length(); j++) {
					JSONObject orderJson = orders.getJSONObject(j);
					int chefId = orderJson.getInt("chefId");
					String orderNumber = orderJson.getString("orderNumber");
					String orderPrice = orderJson.getString("orderPrice");
					// The count key is "OrderCount" with a capital O, unlike the other keys, and
					// JSON keys are case sensitive.
					int OrderCount = orderJson.getInt("OrderCount");
					String createTime = orderJson.getString("createTime");
					int orderStatus = orderJson.getInt("orderStatus");

					OrderInfo info = new OrderInfo(result, message, chefId,
							orderNumber, orderPrice, OrderCount, createTime,
							orderStatus);
					list.add(info);
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 添加菜品
	 */
	public static DishesInfo foodAdd(String foodName, String foodPrice,
			String chefToken, String foodCount, String foodImg) {
		// Adds a dish, sending name, price, count and image value as JSON strings in UTF-8. The
		// reply's result and message are copied into a DishesInfo whether or not the message is
		// the success text, so callers decide from those fields. A non-200 status or an exception
		// gives null.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.foodAdd);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("foodName", foodName);
			param.put("foodPrice", foodPrice);
			param.put("chefToken", chefToken);
			param.put("foodCount", foodCount);
			param.put("foodImg", foodImg);

			StringEntity se = new StringEntity(param.toString().trim(), "UTF-8");

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				DishesInfo info = new DishesInfo();
				JSONObject object = new JSONObject(rev);
				int result = object.getInt("result");
				String message = object.getString("message");
				System.out.println(message + "message");
				if (message.equals("success！")) {
					info.setResult(result);
					info.setMessage(message);
				} else {
					info.setResult(result);
					info.setMessage(message);
				}
				return info;
			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 菜品列表
	 */
	public static String foodLst(String chefToken, String page) {

		// Returns the first line of the dish list reply for chefToken and page joined onto the
		// base URL, or null. Unlike most GETs here, it prints nothing.
		try {
			URL http_url = new URL(ParameterConfig.foodLst + chefToken + page);
			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();

			String _token = ParameterConfig.token;
			String _nonce = GetNonceStr();
			String _timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String signature = MD5.GetMD5Code(paramStr + privataKey);

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();// 获取输入流
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						is));
				String data = buf.readLine();

				buf.close();
				is.close();
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 菜品接单了列表
	 */
	public static String orderFoodLst(String chefToken, String date, String page) {

		// GETs the ordered-dishes list for chefToken, date and page, appended to the base URL in
		// that order. It returns the first reply line, or null on a non-200 status or an
		// exception.
		try {
			URLEncoder.encode(date, "utf-8");
			URL http_url = new URL(ParameterConfig.orderFoodLst + chefToken
					+ date + page);
			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();

			String _token = ParameterConfig.token;
			String _nonce = GetNonceStr();
			String _timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String signature = MD5.GetMD5Code(paramStr + privataKey);

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();// 获取输入流
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						is));
				String s = buf.readLine();

				buf.close();
				is.close();
				System.out.println(s + "22222222");
				return s;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Sends a signed multipart/form-data POST to urlStr, with text fields from textMap and files
	 * from fileMap (field name to file path), and returns the whole reply body. Entries with a
	 * null value are skipped in both maps. Any exception, including failed type detection or a
	 * non-2xx status surfacing when the reply is read, is printed. In that case the result stays
	 * the empty string, because res is set only after the full read. The connection is
	 * disconnected in finally on every path.
	 */
	public static String formUpload(String urlStr, Map<String, String> textMap,
			Map<String, String> fileMap) {
		String res = "";
		HttpURLConnection conn = null;
		String BOUNDARY = "---------------------------123821742118716"; // boundary就是request头和上传文件内容的分隔符
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			// Unlike the GET helpers, a 30-second read timeout is set here as well as the 5-second
			// connect timeout.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
			// The same BOUNDARY string appears in this header, before every part and in the
			// closing marker, so all three uses must stay identical. Multipart parsing splits the
			// body on it, so it must not occur inside any field value or file.
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);

			String _token = ParameterConfig.token;
			String _nonce = GetNonceStr();
			String _timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String signature = MD5.GetMD5Code(paramStr + privataKey);

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			OutputStream out = new DataOutputStream(conn.getOutputStream());
			// 上传文本
			if (textMap != null) {
				StringBuffer strBuf = new StringBuffer();
				Iterator<Map.Entry<String, String>> iter = textMap.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String inputName = entry.getKey();
					String inputValue = entry.getValue();
					if (inputValue == null) {
						continue;
					}
					// Each text part is CRLF, "--" and the boundary, CRLF, the Content-Disposition
					// line, a blank line and the value; the leading CRLF ends the previous part.
					// Example for name a and value 1 with boundary B:
					// "\r\n--B\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\n1".
					strBuf.append("\r\n").append("--").append(BOUNDARY)
							.append("\r\n");
					strBuf.append("Content-Disposition: form-data; name=\""
							+ inputName + "\"\r\n\r\n");
					strBuf.append(inputValue);
				}
				// getBytes() with no argument encodes with the platform default charset, which is
				// UTF-8 on Android.
				out.write(strBuf.toString().getBytes());
			}

			// 上传文件
			if (fileMap != null) {
				Iterator<Map.Entry<String, String>> iter = fileMap.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String inputName = entry.getKey();
					String inputValue = entry.getValue();
					if (inputValue == null) {
						continue;
					}
					// The map value is a filesystem path, and the part's filename is only its last
					// component, taken from File.getName().
					File file = new File(inputValue);
					String filename = file.getName();
					// 判断类型
					MagicMatch match = new MagicMatch();
					// The MIME type comes from the file's content through jmimemagic, not from its
					// name, and it fills the part's Content-Type line.
					String contentType = Magic.getMagicMatch(file, false, true)
							.getMimeType();
					StringBuffer strBuf = new StringBuffer();
					strBuf.append("\r\n").append("--").append(BOUNDARY)
							.append("\r\n");
					strBuf.append("Content-Disposition: form-data; name=\""
							+ inputName + "\"; filename=\"" + filename
							+ "\"\r\n");
					strBuf.append("Content-Type:" + contentType + "\r\n\r\n");

					out.write(strBuf.toString().getBytes());

					// The file is copied in 1024-byte chunks, writing only the count each read
					// returned, so the final partial chunk is not padded.
					DataInputStream in = new DataInputStream(
							new FileInputStream(file));
					int bytes = 0;
					byte[] bufferOut = new byte[1024];
					while ((bytes = in.read(bufferOut)) != -1) {
						out.write(bufferOut, 0, bytes);
					}
					in.close();
				}
			}

			// The closing delimiter adds two dashes after the boundary and marks the end of the
			// whole body.
			byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
			out.write(endData);

			out.flush();
			out.close();

			// 读取返回数据
			StringBuffer strBuf = new StringBuffer();
			// Every reply line gets "\n" appended, so the result ends with a newline even when the
			// body did not.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuf.append(line).append("\n");
			}
			res = strBuf.toString();
			reader.close();
			reader = null;
		} catch (Exception e) {
			System.out.println("发送POST请求出错。" + urlStr);
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		}
		return res;
	}

	/**
	 * 图片上传
	 */
	public static List<String> uploadPic(File file) throws IOException {
		// Posts a signed request with an empty JSON body to a fixed upload URL. On 200 it returns
		// the list [result, message, picUrl] read from the reply. data.type is read as an int but
		// not added to the list; a missing or non-integer type still makes the call return null.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(
				"https://api.chefservice.example/api/chef/uploadPic.aspx?type=1&chefToken=ASBC");
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			StringEntity se = new StringEntity(param.toString());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "22222222");
				JSONObject jsonObject = new JSONObject(rev);

				List<String> list = new ArrayList<String>();
				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");
				JSONObject data = object.getJSONObject("data");
				String picUrl = data.getString("picUrl");
				int type = data.getInt("type");

				list.add(result);
				list.add(message);
				list.add(picUrl);

				return list;
			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 菜品上架/下架
	 */
	public static List<String> foodShelf(String chefToken, int foodId, int type) {
		// Puts a dish on or off the shelf by sending foodId and type as JSON numbers. A 200 reply
		// gives [result, message]; anything else gives null.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.foodShelf);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("chefToken", chefToken);
			param.put("foodId", foodId);
			param.put("type", type);
			StringEntity se = new StringEntity(param.toString());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<String> list = new ArrayList<String>();
				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");
				list.add(result);
				list.add(message);

				return list;
			} else {
				System.out.println("333333");
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 修改菜库存
	 */
	public static List<String> updateFoodStock(String chefToken, int foodId,
			int number) {
		// Sets a dish's stock by sending number as a JSON number along with chefToken and foodId.
		// A 200 reply gives [result, message]; otherwise the method returns null.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.updateFoodStock);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("chefToken", chefToken);
			param.put("foodId", foodId);
			param.put("number", number);
			System.out.println(number + "==number==");
			StringEntity se = new StringEntity(param.toString());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<String> list = new ArrayList<String>();
				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");
				list.add(result);
				list.add(message);

				return list;
			} else {
				System.out.println("333333");
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the chef's account totals and flattens them into an eight-entry string list. Amounts
	 * are read with getString, so numeric values arrive as text. A missing data object or any
	 * missing key gives null.
	 */
	public static List<String> chefAccount(String chefToken) {
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.chefAccount);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("chefToken", chefToken);

			StringEntity se = new StringEntity(param.toString());

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<String> list = new ArrayList<String>();

				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");

				JSONObject data = object.getJSONObject("data");
				String confirmAmount = data.getString("confirmAmount");
				String unConfirmAmount = data.getString("unConfirmAmount");
				String closeAmount = data.getString("closeAmount");
				String extractionMoney = data.getString("extractionMoney");
				String freezingMoney = data.getString("freezingMoney");
				String returnedChefToken = data.getString("chefToken");

				// The order of these adds is the list's layout, and position is the only way to
				// tell entries apart. Index 2 is confirmAmount, 3 unConfirmAmount, 4 closeAmount,
				// 5 extractionMoney, 6 freezingMoney and 7 the chefToken echoed back.
				list.add(result);
				list.add(message);
				list.add(confirmAmount);
				list.add(unConfirmAmount);
				list.add(closeAmount);
				list.add(extractionMoney);
				list.add(freezingMoney);
				list.add(returnedChefToken);

				return list;
			} else {
				System.out.println("333333");
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 交易详情
	 */
	public static String chefAccountTradeDetailJson(String chefToken, String page) {

		// Returns the unparsed first line of the trade-detail reply for chefToken and page.
		// chefAccountTradeDetail requests the same URL through HttpClient and parses it.
		try {
			URL http_url = new URL(ParameterConfig.chefAccountTradeDetail
					+ chefToken + page);
			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();
			String _token = ParameterConfig.token;
			String _nonce = GetNonceStr();
			String _timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String signature = MD5.GetMD5Code(paramStr + privataKey);

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();// 获取输入流
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						is));
				String data = buf.readLine();

				buf.close();
				is.close();
				System.out.println("I am data:" + data);
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 *chef交易页面
	 */
	public static Trade chefAccountTradeDetail(String chefToken, String page) {
		// Fetches the trade-detail page and parses it into a Trade. The Trade is created before
		// the try and returned on every path, so the method never returns null. After a non-200
		// reply or an early exception, the caller gets it with default field values.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpGet request = new HttpGet(ParameterConfig.chefAccountTradeDetail + chefToken + page);
		JSONObject param = new JSONObject();
		Trade trade = new Trade();
		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("chefToken", chefToken);

			StringEntity se = new StringEntity(param.toString());

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println("I am cheftradeDetail's rev:" + rev);
				JSONObject jsonObject = new JSONObject(rev);

				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");
				List<TradeItem> listInfo = new ArrayList<TradeItem>();
				// A missing or non-array data throws here, before any setter runs, so the default
				// Trade is returned.
				JSONArray datas = object.getJSONArray("data");
				if (datas != null) {
					// JSONHelper.parseArray maps the array to TradeItem objects, which are copied
					// into the list in array order.
					TradeItem[] items = JSONHelper.parseArray(datas, TradeItem.class);
					for (int i = 0; i < items.length; i++) {
						listInfo.add(items[i]);
					}
				}
				// total and totalMoney are read as strings and parsed below: for example "3"
				// becomes 3 and "12.5" becomes 12.5. Result, message and the item list are set
				// first. A non-integer total therefore leaves those three filled, while total and
				// totalMoney keep their defaults.
				String total = object.getString("total");
				String totalMoney = object.getString("totalMoney");
			
		
			trade.setResult(Integer.parseInt(result));
			trade.setMessage(message);

			trade.setContactItem(listInfo);
			trade.setTotal(Integer.parseInt(total));
			trade.setTotalMoney(Double.parseDouble(totalMoney));

			return trade;
			}else{
				System.out.println("333333");
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trade;
	}

	/**
	 * Returns the unparsed first line of the earnings page for chefToken and page.
	 * chefAccountDetail requests the same URL and parses it into a Contact.
	 */
	public static String chefAccountDetailJson(String chefToken, String page) {

		try {
			URL http_url = new URL(ParameterConfig.chefAccountDetail + chefToken
					+ page);
			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();
			String _token = ParameterConfig.token;
			String _nonce = GetNonceStr();
			String _timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(_token);
			params.add(_nonce);
			params.add(_timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String signature = MD5.GetMD5Code(paramStr + privataKey);

			conn.setRequestProperty("token", _token);
			conn.setRequestProperty("nonce", _nonce);
			conn.setRequestProperty("timeStamp", _timeStamp);
			conn.setRequestProperty("signature", signature);

			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();// 获取输入流
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						is));
				String data = buf.readLine();

				buf.close();
				is.close();
				System.out.println("I am data:" + data);
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * chef收益页面
	 */
	public static Contact chefAccountDetail(String chefToken, String page) {
		// Follows the same shape as chefAccountTradeDetail for the earnings page. The Contact
		// exists before the try and is returned on every path, so failures show up as default
		// fields rather than null. The totals are parsed from strings, for example "2" to 2 and
		// "30.5" to 30.5. A value that fails to parse leaves every setter before it applied.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpGet request = new HttpGet(ParameterConfig.chefAccountDetail + chefToken+page);
		JSONObject param = new JSONObject();
        Contact contact=new Contact();
		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("chefToken", chefToken);

			StringEntity se = new StringEntity(param.toString());

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println("I am chefAccountDetail's rev:" + rev);
				JSONObject jsonObject = new JSONObject(rev);

				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");
			
		        JSONArray datas = object.getJSONArray("data");
		        List<ContactItem> listInfo = new ArrayList<ContactItem>();
				if (datas != null) {
					ContactItem[] items = JSONHelper.parseArray(datas, ContactItem.class);
					for (int i = 0; i < items.length; i++) {
						listInfo.add(items[i]);
						System.out.println("333333");
					}
				}
				// All four totals are read before any setter runs, so a missing key leaves the
				// Contact entirely at its defaults.
				String totalPage =object.getString("totalPage");
				String amount = object.getString("amount");
				String cashedMoney = object.getString("cashedMoney");
				String cashToMoney = object.getString("cashToMoney");
		
				contact.setResult(Integer.parseInt(result));
				contact.setMessage(message);
			
				contact.setContactItem(listInfo);
				contact.setTotaPage(Integer.parseInt(totalPage));
				contact.setAmount(Double.parseDouble(amount));
				contact.setCashedMoney(Double.parseDouble(cashedMoney));
				contact.setCashedToMoney(Double.parseDouble(cashToMoney));

				
				return contact;
			}else{
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This line is reached only after a failure, because the 200 path returns first. getAmount
		// then shows the default or a partly set amount.
		System.out.println("5555555"+contact.getAmount());
		return contact;
	}

	/**
	 * 绑定银行
	 */
	public static List<String> bindBank(String chefToken, String idCode,
			String bankCode, String name, String idImg, String bankName) {
		// Binds a bank account by posting ID code, bank code, bank name, holder name and ID image
		// value as UTF-8 JSON. A 200 reply gives [result, message]; otherwise the method returns
		// null.
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpPost request = new HttpPost(ParameterConfig.bindBank);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);
			param.put("chefToken", chefToken);
			param.put("idCode", idCode);
			param.put("bankCode", bankCode);
			param.put("bankName", bankName);
			param.put("name", name);
			param.put("idImg", idImg);

			StringEntity se = new StringEntity(param.toString().trim(), "UTF-8");

			request.setEntity(se);

			System.out.println(param.toString().trim() + "22222");
			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<String> list = new ArrayList<String>();
				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");

				list.add(result);
				list.add(message);

				return list;
			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * GETs the bound bank details and returns a MyString holding result, message and a BankInfo.
	 * data must be a JSON object with all six keys. A missing or JSON-null data, any missing key,
	 * or a non-integer result throws and gives null. A non-null return therefore always has every
	 * BankInfo field set from the reply.
	 */
	public static MyString bankInfo(String chefToken) {
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		HttpGet request = new HttpGet(ParameterConfig.bankInfo + chefToken);
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);

			param.put("chefToken", chefToken);

			StringEntity se = new StringEntity(param.toString());

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println("I am / rev:" + rev);
				JSONObject jsonObject = new JSONObject(rev);

				MyString bankResult = new MyString();
				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");

				JSONObject data = object.getJSONObject("data");
				BankInfo bank = new BankInfo();
				if (data != null) {
					String returnedChefToken = data.getString("chefToken");
					String idCode = data.getString("idCode");
					String idImg = data.getString("idImg");
					String bankCode = data.getString("bankCode");
					String bankName = data.getString("bankName");
					String name = data.getString("name");
					bank.setBankCode(bankCode);
					// The bankName value is stored through setBankNode.
					bank.setBankNode(bankName);
					bank.setChefToken(returnedChefToken);
					bank.setIdCode(idCode);
					bank.setIdImg(idImg);
					bank.setName(name);
				}
				System.out.println("bbbbb");
				bankResult.setResult(Integer.parseInt(result));
				System.out.println("result="+bankResult.getResult());
				bankResult.setMessage(message);
				bankResult.setContactItem(bank);

				
				return bankResult;
			} else {
				System.out.println("333333");
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 腾讯地图
	 */
	public static String Tencent(String query) {

		// Looks up an address by GET on ParameterConfig.tencent with query appended, and returns
		// result.address_component.street from the reply. This call sends none of the signing
		// headers. The whole body is read through StreamTool.readInputStream and decoded with the
		// platform default charset. A missing level on that path, a non-200 status or any
		// exception gives null.
		try {
			URLEncoder.encode(query, "utf-8");
			URL http_url = new URL(ParameterConfig.tencent + query);
			System.out.println(ParameterConfig.tencent + query + "22222");

			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();
			URLEncoder.encode(query, "utf-8");
			conn.setConnectTimeout(5000);

			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inStream = conn.getInputStream();// 获取输入流
				byte[] data = StreamTool.readInputStream(inStream);
				// 把数组转换成字符串
				String json = new String(data);
				System.out.println(json + "22222222123");
				JSONObject object = new JSONObject(json);
				JSONObject resultJson = object.getJSONObject("result");
				JSONObject addressComponent = resultJson.getJSONObject("address_component");
				String street = addressComponent.getString("street");
				System.out.println(street + "22street222");
				return street;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Sends the same request as Tencent but returns district, street and street_number joined with
	 * no separator. For example, district "D", street "S" and street_number "12" give "DS12". All
	 * three keys must be present, or the method returns null.
	 */
	public static String TencentAddress(String query) {

		try {
			URLEncoder.encode(query, "utf-8");
			URL http_url = new URL(ParameterConfig.tencent + query);
			System.out.println(ParameterConfig.tencent + query + "22222");

			HttpURLConnection conn = (HttpURLConnection) http_url
					.openConnection();
			URLEncoder.encode(query, "utf-8");
			conn.setConnectTimeout(5000);

			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inStream = conn.getInputStream();// 获取输入流
				byte[] data = StreamTool.readInputStream(inStream);
				// 把数组转换成字符串
				String json = new String(data);
				System.out.println(json + "22222222123");
				JSONObject object = new JSONObject(json);
				JSONObject resultJson = object.getJSONObject("result");
				JSONObject addressComponent = resultJson.getJSONObject("address_component");
				String street = addressComponent.getString("street");
				String district = addressComponent.getString("district");
				String streetNumber = addressComponent.getString("street_number");
				System.out.println(street + "22street222");
				return district + street + streetNumber;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Submits an account application for amount, confirmed by an SMS code and its token. The four
	 * values are sent both as a query string on the URL and again in the JSON body. Unlike the
	 * other POSTs here, a non-200 reply is also parsed, so the caller gets [result, message] from
	 * either path.
	 */
	public static List<String> chefAccountApply(String chefToken,
			String amount, String smsCode, String smsToken) {
		HttpClient httpclient = HttpClientHelper.getNewHttpClient();
		// Uri.encode escapes characters such as spaces, '&' and '=' inside each value, so a value
		// like "a&b" cannot split into a second query parameter.
		HttpPost request = new HttpPost(ParameterConfig.chefAccountApply
				+ "?chefToken=" + Uri.encode(chefToken) + "&amount=" + Uri.encode(amount) + "&smsCode="
				+ Uri.encode(smsCode) + "&smsToken=" + Uri.encode(smsToken));

		request.setHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		JSONObject param = new JSONObject();

		try {
			String token = ParameterConfig.token;
			String nonce = GetNonceStr();
			String timeStamp = GetTimestamp();
			String paramStr = "";
			ArrayList<String> params = new ArrayList<String>();
			params.add(token);
			params.add(nonce);
			params.add(timeStamp);
			Collections.sort(params);
			for (int i = 0; i < params.size(); i++) {
				paramStr += params.get(i);
			}
			String privataKey = ParameterConfig.privataKey;
			String Signature = MD5.GetMD5Code(paramStr + privataKey);
			request.addHeader("token", token);
			request.addHeader("nonce", nonce);
			request.addHeader("timeStamp", timeStamp);
			request.addHeader("signature", Signature);

			param.put("chefToken", chefToken);
			param.put("amount", amount);
			param.put("smsCode", smsCode);
			param.put("smsToken", smsToken);

			StringEntity se = new StringEntity(param.toString().trim(), "UTF-8");

			request.setEntity(se);

			HttpResponse response = httpclient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {

				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "222222");
				JSONObject jsonObject = new JSONObject(rev);
				List<String> list = new ArrayList<String>();
				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");
				list.add(result);
				list.add(message);

				return list;

			} else {
				String rev = EntityUtils.toString(response.getEntity());
				System.out.println(rev + "11111111");
				// The error body is parsed with the same keys as the 200 body. A non-200 reply
				// that is not JSON with result and message throws, and the method returns null.
				JSONObject jsonObject = new JSONObject(rev);
				List<String> list = new ArrayList<String>();
				JSONObject object = new JSONObject(rev);
				String result = object.getString("result");
				String message = object.getString("message");
				list.add(result);
				list.add(message);

				return list;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads an HTTP entity into a String with a charset fallback chain: the charset from the
	 * entity's Content-Type, else defaultCharset, else ISO-8859-1. A null entity throws
	 * IllegalArgumentException and a null content stream gives "". A declared length above
	 * Integer.MAX_VALUE is refused before reading, while an unknown length (-1) passes that check.
	 * The reader is closed in finally even when a read fails.
	 */
	public static String toString(final HttpEntity entity,
			final String defaultCharset) throws IOException, ParseException {
		if (entity == null) {
			throw new IllegalArgumentException("Http entity may not be null");
		}
		String charset = null;
		InputStream instream = entity.getContent();
		if (instream == null) {
			return "";
		}
		if (entity.getContentLength() > Integer.MAX_VALUE) {
			throw new IllegalArgumentException(
					"Http entity too large to be buffered in memory");
		}
		int i = (int) entity.getContentLength();
		charset = EntityUtils.getContentCharSet(entity);
		if (charset == null) {
			charset = defaultCharset;
		}
		if (charset == null) {
			charset = "ISO-8859-1";
		}
		Reader reader = new InputStreamReader(instream, charset);
		StringBuffer buffer = new StringBuffer(1);
		try {
			char[] tmp = new char[1024];
			int l = 0;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			reader.close();
		}
		return buffer.toString();
	}

	/**
	 * Returns the name between the last '/' and the last '.', e.g. "/a/b/pic.jpg" gives "pic" and
	 * "/a/.jpg" gives "". If either character is missing, as in "pic.jpg", it returns null. A path
	 * whose last '.' comes before its last '/', such as "/a.b/c", makes end smaller than start +
	 * 1, and substring throws StringIndexOutOfBoundsException.
	 */
	public static String getFileName(String pathandname) {
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		if (start != -1 && end != -1) {
			return pathandname.substring(start + 1, end);
		} else {
			return null;
		}
	}

	/**
	 * Builds a nonce from a 62-character alphabet using SecureRandom, drawing once per alphabet
	 * character, so every nonce is 62 characters long. Lowercasing folds each uppercase pick into
	 * its lowercase letter. Each letter is then twice as likely as a digit per position (2/62
	 * versus 1/62), and the nonce holds only lowercase letters and digits.
	 */
	public static String GetNonceStr() {
		String _str = "ABCDEFGHIJKLNMOPQRSTUVWXYZ0123456789abcdefghijklnmopqrstuvwxyz";
		SecureRandom random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _str.length(); i++) {
			int number = random.nextInt(_str.length());
			sb.append(_str.charAt(number));
		}
		return sb.toString().toLowerCase();
	}

	/**
	 * Returns the milliseconds since the Unix epoch as an unpadded decimal string. In the signing
	 * sort it is ordered by character against the token and nonce, not by numeric value.
	 */
	public static String GetTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Returns null for any argument. It is the only instance method in the class, so calling it
	 * needs an AccessInterface object.
	 */
	public Map<String, String> getLocation(MainActivity mainActivity) {

		return null;

	}

	/**
	 * Writes json to the file "_" + cacheKey in FileUtils.getCacheDir(), overwriting any existing
	 * file. The first line holds an expiry of now plus 100000 ms, i.e. 100 seconds. Files written
	 * here must be read with loadLocal; loadLocalNOchange would return the expiry digits glued to
	 * the data. Errors are printed, and the writer is closed quietly in finally.
	 */
	public static void saveLocal(String json, String cacheKey) {

		File dir = FileUtils.getCacheDir();
		File file = new File(dir, "_" + cacheKey);
		BufferedWriter bw = null;
		try {
			FileWriter fw = new FileWriter(file);
			bw = new BufferedWriter(fw);
			// 第一行写入过期时间
			bw.write((System.currentTimeMillis() + 100000) + "");
			bw.newLine();
			bw.write(json);
			bw.flush();
			bw.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(bw);
		}

	}

	/**
	 * Returns the cached text for cacheKey while it is fresh, else null. Example: a file written
	 * at time T holds T + 100000, so a read at T + 50000 passes the check and a read at T + 100001
	 * fails it. Lines after the first are joined with no separator, so line breaks inside the
	 * stored json are lost.
	 */
	public static String loadLocal(String cacheKey) {
		String strFile = null;
		File dir = FileUtils.getCacheDir();
		File file = new File(dir, "_" + cacheKey);
		BufferedReader br = null;
		try {
			FileReader fr = new FileReader(file);
			br = new BufferedReader(fr);
			// readLine returns null for an empty file, and Long.parseLong(null) throws
			// NumberFormatException. An empty, missing or non-numeric first line is therefore
			// printed and read as null.
			long outOfDate = Long.parseLong(br.readLine());
			if (System.currentTimeMillis() <= outOfDate) {

				StringWriter sw = new StringWriter();
				String str = null;
				while ((str = br.readLine()) != null) {
					sw.write(str);
				}
				return sw.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(br);
		}
		return strFile;
	}

	/**
	 * Writes json to the same "_" + cacheKey file that saveLocal uses, but with no expiry line, so
	 * loadLocalNOchange returns it for as long as the file exists. A later saveLocal or
	 * saveLocalNOchange for the same key overwrites it.
	 */
	public static void saveLocalNOchange(String json, String cacheKey) {

		File dir = FileUtils.getCacheDir();
		File file = new File(dir, "_" + cacheKey);
		try {
			FileWriter fw = new FileWriter(file);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(json);
			bw.flush();
			bw.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns every line of the "_" + cacheKey file joined without line breaks, with no freshness
	 * check. A missing or unreadable file is printed and gives null.
	 */
	public static String loadLocalNOchange(String cacheKey) {

		File dir = FileUtils.getCacheDir();
		File file = new File(dir, "_" + cacheKey);
		BufferedReader br = null;
		try {
			FileReader fr = new FileReader(file);
			br = new BufferedReader(fr);
			StringWriter sw = new StringWriter();
			String str = null;
			while ((str = br.readLine()) != null) {
				sw.write(str);
			}
			return sw.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(br);
		}
		return null;
	}
}
