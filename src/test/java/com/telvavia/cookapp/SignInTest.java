/*
 * Checks the login, registration and forgotten-password screens against the chef service. Input
 * rules are checked on the device first, with toasts shown at once. Answers that need the service
 * are awaited, and a successful login or registration is seen through the home-screen intent and
 * its extras. Remembered logins are read from the userInfo preferences and proven by a fresh login
 * screen going straight home.
 */
package com.telvavia.cookapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import chefservice.ChefServiceStub;

public class SignInTest extends AppTestCase {

	private MainActivity login(String phone, String password) {
		MainActivity main = launch(MainActivity.class);
		type(main, R.id.loginName, phone);
		type(main, R.id.loginPwd, password);
		return main;
	}

	@Test
	public void loginOpensHomeWithTheChefsToken() {
		MainActivity main = login(ChefServiceStub.DEMO_MOBILE, ChefServiceStub.DEMO_PASSWORD);
		click(main, R.id.bt_login);
		Intent home = next(HomePageActivity.class);
		assertEquals(DEMO, home.getStringExtra("getChefToken"));
		assertEquals("王师傅", home.getStringExtra("getChefName"));
		assertEquals("ccc", home.getStringExtra("bbb"));
	}

	@Test
	public void loginInputIsCheckedBeforeAnyCall() {
		MainActivity main = login("", "123456");
		click(main, R.id.bt_login);
		assertEquals(main.getString(R.string.telephone_null), toast());
		type(main, R.id.loginName, "12345678901");
		click(main, R.id.bt_login);
		assertEquals(main.getString(R.string.telephone_format), toast());
		// A phone in the wrong format is also cleared from the field.
		assertEquals("", text(main, R.id.loginName));
		type(main, R.id.loginName, ChefServiceStub.DEMO_MOBILE);
		type(main, R.id.loginPwd, "");
		click(main, R.id.bt_login);
		assertEquals(main.getString(R.string.pass_null), toast());
		type(main, R.id.loginPwd, "12345");
		click(main, R.id.bt_login);
		// Five characters is one short of the six the device requires.
		assertEquals("密码至少为6位！", toast());
	}

	@Test
	public void wrongPasswordIsRefusedAndClearedAndNotRemembered() {
		MainActivity main = login(ChefServiceStub.DEMO_MOBILE, "654321");
		((CheckBox) main.findViewById(R.id.auto_login)).setChecked(true);
		click(main, R.id.bt_login);
		untilToast("账号或密码错误");
		assertEquals("", text(main, R.id.loginPwd));
		assertTrue(main.findViewById(R.id.bt_login).isEnabled());
		// A failed login leaves nothing remembered, so a new login screen starts no other screen.
		launch(MainActivity.class);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void rememberedLoginGoesStraightHome() {
		MainActivity main = login(ChefServiceStub.DEMO_MOBILE, ChefServiceStub.DEMO_PASSWORD);
		((CheckBox) main.findViewById(R.id.auto_login)).setChecked(true);
		click(main, R.id.bt_login);
		next(HomePageActivity.class);
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		assertEquals(ChefServiceStub.DEMO_MOBILE, sp.getString("USER_NAME", ""));
		assertEquals(DEMO, sp.getString("chefToken", ""));
		// Only the mobile and the chef token are stored, not the password.
		assertNull(sp.getString("PASSWORD", null));
		launch(MainActivity.class);
		// The stored token alone lets a new login screen go straight home.
		assertEquals(DEMO, next(HomePageActivity.class).getStringExtra("getChefToken"));
	}

	@Test
	public void registerWithTheSentCodeOpensHome() {
		RegisterActivity register = launch(RegisterActivity.class);
		type(register, R.id.et_phone, "13900139000");
		click(register, R.id.get_identify_code);
		untilToast("验证码已发送,请注意查收");
		// The button then counts down in seconds.
		until(() -> text(register, R.id.get_identify_code).endsWith("秒"));
		// The code is read back from the service, which keeps the last one sent to each mobile.
		type(register, R.id.et_proving, stub.lastCode("13900139000"));
		type(register, R.id.et_pwd, "abc123");
		type(register, R.id.et_pwd_two, "abc123");
		click(register, R.id.bt_next);
		String chefToken = next(HomePageActivity.class).getStringExtra("getChefToken");
		// The service created a chef under the token the home screen received.
		assertNotNull(stub.chef(chefToken));
	}

	@Test
	public void registeredPhoneAndWrongCodeAreRefused() {
		RegisterActivity register = launch(RegisterActivity.class);
		type(register, R.id.et_phone, ChefServiceStub.DEMO_MOBILE);
		click(register, R.id.get_identify_code);
		// Registration codes (type 1) are refused for a mobile a chef already has.
		untilToast("该手机已被注册");
		type(register, R.id.et_phone, "13900139000");
		click(register, R.id.get_identify_code);
		untilToast("验证码已发送,请注意查收");
		// Picks a code sure to differ from the one sent.
		type(register, R.id.et_proving, "000000".equals(stub.lastCode("13900139000")) ? "111111" : "000000");
		type(register, R.id.et_pwd, "abc123");
		type(register, R.id.et_pwd_two, "abc123");
		click(register, R.id.bt_next);
		untilToast("验证码错误");
		// A wrong code does not use up the sent one; the service drops it only on success, so the
		// right code still works.
		type(register, R.id.et_proving, stub.lastCode("13900139000"));
		click(register, R.id.bt_next);
		next(HomePageActivity.class);
	}

	@Test
	public void forgotPasswordRequestsACodeAndReturnsToLogin() {
		Foget_one one = launch(Foget_one.class);
		type(one, R.id.et_foget_phone, ChefServiceStub.DEMO_MOBILE);
		click(one, R.id.bt_foget_next);
		Foget_two two = launch(Foget_two.class, next(Foget_two.class));
		assertEquals(ChefServiceStub.DEMO_MOBILE, text(two, R.id.et_phone_foget));
		type(two, R.id.et_phone_foget, "13900139000");
		click(two, R.id.get_identify_code_foget);
		// The reset code is sent only to registered mobiles.
		untilToast("该手机未注册");
		type(two, R.id.et_phone_foget, ChefServiceStub.DEMO_MOBILE);
		click(two, R.id.get_identify_code_foget);
		untilToast("验证码已发送,请注意查收");
		assertNotNull(stub.lastCode(ChefServiceStub.DEMO_MOBILE));
		click(two, R.id.bt_next_foget);
		Foget_three three = launch(Foget_three.class, next(Foget_three.class));
		click(three, R.id.bt_next_finish);
		next(MainActivity.class);
	}
}
