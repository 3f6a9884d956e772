/*
 * Stand-in for the chef service (the app's HTTP back end) and for Tencent's geocoder web service:
 * one JDK HttpServer on loopback with its state in memory, seeded with a demo chef. It checks the
 * signature and token of every call as the app sends them, and prints each SMS code it "sends".
 * Tests start it in-process on a free port; README shows how to run it alone.
 */
package chefservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.cookapp.rsa.MD5;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class ChefServiceStub {
	public static final String DEMO_MOBILE = "13800138000";
	public static final String DEMO_PASSWORD = "123456";
	public static final String DEMO_CHEF_TOKEN = "c5e1a0b7d2f84e6b9a3c7d1e2f3a4b5c";
	static final int PAGE_SIZE = 5;
	private static final String OK = "success！";

	private final HttpServer server;
	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final Random random = new Random();
	private final Set<String> tokens = new HashSet<String>();
	private final Map<String, Chef> chefs = new LinkedHashMap<String, Chef>();
	private final Map<String, Sms> smsByToken = new HashMap<String, Sms>();
	private final Map<String, String> lastCodes = new HashMap<String, String>();
	private final List<Kitchen> kitchens = new ArrayList<Kitchen>();
	private final Map<Integer, Slot> slots = new TreeMap<Integer, Slot>();
	private int nextFoodId;

	public ChefServiceStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/chef/", this::chef);
		server.createContext("/ws/geocoder/v1/", this::geocoder);
		reset();
		server.start();
	}

	/** Runs the stub alone: the argument is the port (8080 when none). */
	public static void main(String[] args) throws IOException {
		ChefServiceStub stub = new ChefServiceStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("chef service: " + stub.chefUrl());
		System.out.println("geocoder:     " + stub.geocoderUrl());
		System.out.println("demo chef:    " + DEMO_MOBILE + " / " + DEMO_PASSWORD);
	}

	public String chefUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/chef/";
	}

	public String geocoderUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/geocoder/v1/";
	}

	/** The last SMS code sent to a mobile (the number, not its masked form). */
	public synchronized String lastCode(String mobile) {
		return lastCodes.get(mobile);
	}

	public synchronized Chef chef(String chefToken) {
		return chefs.get(chefToken);
	}

	/** Forgets every token, code and change, and seeds the demo data again. */
	public synchronized void reset() {
		tokens.clear();
		chefs.clear();
		smsByToken.clear();
		lastCodes.clear();
		kitchens.clear();
		slots.clear();
		nextFoodId = 1;
		seed();
	}

	// ---- demo data ----

	private void seed() {
		Kitchen zhangjiang = kitchen(1, "张江厨房", "021-50801234", "上海", "上海市浦东新区张江路88号", "31.2036,121.5905");
		Kitchen jingan = kitchen(2, "静安厨房", "021-62471234", "上海", "上海市静安区南京西路1266号", "31.2222,121.4581");
		Kitchen xuhui = kitchen(3, "徐汇厨房", "021-64381234", "上海", "上海市徐汇区漕溪北路398号", "31.1923,121.4376");
		kitchen(4, "望京厨房", "010-64701234", "北京", "北京市朝阳区望京街10号", "39.9962,116.4700");
		int otid = 1;
		for (Kitchen k : kitchens) {
			slots.put(otid, new Slot(otid++, k, "09:00", "12:00"));
			slots.put(otid, new Slot(otid++, k, "14:00", "17:00"));
		}

		Chef chef = new Chef(DEMO_CHEF_TOKEN, DEMO_MOBILE, DEMO_PASSWORD);
		chef.chefName = "王师傅";
		chef.chefGender = "男";
		chef.chefBirthDay = "1985-06-01";
		chef.chefLevel = "高级厨师";
		chef.chefDesc = "擅长本帮菜";
		chef.isActive = true;
		chefs.put(chef.token, chef);

		LocalDate today = LocalDate.now();
		booking(chef, zhangjiang, today.minusDays(20), 4, "");
		booking(chef, jingan, today.minusDays(15), 3, "");
		booking(chef, xuhui, today.minusDays(10), -1, "健康证照片不清晰");
		booking(chef, zhangjiang, today.minusDays(5), 2, "");
		booking(chef, jingan, today.plusDays(2), 1, "");
		booking(chef, xuhui, today.plusDays(4), 0, "");

		Dish pork = dish(chef, "红烧肉", 38, 20, true);
		Dish chicken = dish(chef, "宫保鸡丁", 28, 15, true);
		Dish fish = dish(chef, "清蒸鲈鱼", 58, 8, false);
		Dish tofu = dish(chef, "麻婆豆腐", 18, 30, true);
		dish(chef, "糖醋排骨", 42, 12, false);
		Dish egg = dish(chef, "西红柿炒蛋", 16, 25, true);

		order(chef, today.minusDays(5), 12, 6, 30, 4, line(pork, 3), line(tofu, 2));
		order(chef, today.minusDays(5), 5, 2, 12, 1, line(chicken, 1));
		order(chef, today.minusDays(3), 10, 5, 40, 3, line(fish, 2), line(egg, 4));
		order(chef, today.minusDays(1), 8, 4, 25, 2, line(pork, 2), line(chicken, 2), line(tofu, 1));

		message(chef, 1, "您的厨房预约已审核通过", today.minusDays(5), true);
		message(chef, 2, "新订单：红烧肉 2 份", today.minusDays(1), false);
		message(chef, 3, "请及时更新菜品库存", today, false);

		entry(chef, today.minusDays(12), 120, "已确认", "订单收入");
		entry(chef, today.minusDays(9), 80, "已确认", null);
		entry(chef, today.minusDays(6), 95.5, "已确认", "订单收入");
		entry(chef, today.minusDays(4), 60, "未确认", null);
		entry(chef, today.minusDays(2), 150, "已确认", "周末订单收入");
		entry(chef, today.minusDays(1), 40, "未确认", "订单收入");

		trade(chef, today.minusDays(12), "ORDER_PRODUCT", 120, 120, "订单收入");
		trade(chef, today.minusDays(9), "ORDER_PRODUCT", 80, 80, "订单收入");
		trade(chef, today.minusDays(7), "ORDER_PRODUCT_CANCEL", 36, 0, "订单取消");
		trade(chef, today.minusDays(6), "ORDER_PRODUCT", 95.5, 95.5, "订单收入");
		trade(chef, today.minusDays(2), "ORDER_PRODUCT", 150, 150, "订单收入");
		trade(chef, today.minusDays(1), "ORDER_PRODUCT", 40, 0, "订单收入");
	}

	private Kitchen kitchen(int crid, String name, String phone, String city, String address, String point) {
		Kitchen k = new Kitchen();
		k.crid = crid;
		k.crName = name;
		k.crPhone = phone;
		k.city = city;
		k.crAddress = address;
		k.crAdrPoint = point;
		kitchens.add(k);
		return k;
	}

	private void booking(Chef chef, Kitchen k, LocalDate day, int status, String reason) {
		Booking b = new Booking();
		b.otid = 0;
		b.kitchen = k;
		b.day = day.toString();
		b.status = status;
		b.reason = reason;
		chef.bookings.add(b);
	}

	private Dish dish(Chef chef, String name, double price, int count, boolean active) {
		Dish d = new Dish();
		d.foodId = nextFoodId++;
		d.foodName = name;
		d.foodPrice = price;
		d.foodCount = count;
		d.isActive = active;
		d.foodImg = "";
		chef.dishes.add(d);
		return d;
	}

	private Object[] line(Dish dish, int count) {
		return new Object[] { dish, count };
	}

	private void order(Chef chef, LocalDate day, double pcost, double dcost, double mcost, double recost, Object[]... lines) {
		Order o = new Order();
		o.day = day.toString();
		o.costs = new double[] { pcost, dcost, mcost, recost };
		for (Object[] line : lines) {
			Dish d = (Dish) line[0];
			o.lines.add(new Object[] { d.foodId, d.foodName, d.foodPrice, line[1] });
		}
		chef.orders.add(o);
	}

	private void message(Chef chef, int id, String text, LocalDate day, boolean read) {
		chef.messages.add(map("msgId", id, "msgDesc", text, "createTime", day + " 10:00:00", "IsRead", read));
	}

	private void entry(Chef chef, LocalDate day, double amount, String status, String desc) {
		chef.account.add(map("createtime", day + " 18:00:00", "amount", amount, "status", status, "adDesc", desc));
	}

	private void trade(Chef chef, LocalDate day, String source, double amount, double confirmed, String desc) {
		chef.trades.add(map("createtime", day + " 20:00:00", "source", source, "amount", amount, "confirmamount", confirmed, "desc", desc));
	}

	// ---- HTTP ----

	private synchronized void chef(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".aspx", "");
		Params p = new Params(ex);
		String token = header(ex, "token");
		List<String> signed = new ArrayList<String>(Arrays.asList(token, header(ex, "nonce"), header(ex, "timeStamp")));
		Collections.sort(signed);
		String expected = MD5.GetMD5Code(String.join("", signed) + ParameterConfig.privataKey);
		if (!expected.equals(header(ex, "signature"))) {
			send(ex, 401, fail("签名错误"));
		} else if (!name.equals("token") && !tokens.contains(token.toLowerCase())) {
			send(ex, 401, fail("令牌无效"));
		} else {
			send(ex, 200, route(name, p));
		}
	}

	private static String header(HttpExchange ex, String name) {
		String value = ex.getRequestHeaders().getFirst(name);
		return value == null ? "" : value;
	}

	private void send(HttpExchange ex, int status, Object answer) throws IOException {
		byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A call's parameters: the JSON body first, then the query string. */
	private static class Params {
		final JsonObject body;
		final Map<String, String> query = new HashMap<String, String>();

		Params(HttpExchange ex) throws IOException {
			String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			JsonElement json = text.startsWith("{") ? JsonParser.parseString(text) : new JsonObject();
			body = json.getAsJsonObject();
			String raw = ex.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}

		String get(String key) {
			JsonElement value = body.get(key);
			if (value != null && !value.isJsonNull()) {
				return value.isJsonPrimitive() ? value.getAsString() : value.toString();
			}
			return query.containsKey(key) ? query.get(key) : "";
		}

		int page() {
			try {
				return Math.max(1, Integer.parseInt(get("page")));
			} catch (NumberFormatException e) {
				return 1;
			}
		}
	}

	// ---- the calls ----

	private Object route(String name, Params p) {
		if (name.equals("token")) {
			String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			tokens.add(token.toLowerCase());
			return ok(map("token", token, "expiresIn", 7200));
		}
		if (name.equals("sms")) {
			return sms(p.get("mobile"), p.get("type"));
		}
		if (name.equals("register")) {
			return register(p);
		}
		if (name.equals("login")) {
			Chef chef = byMobile(p.get("loginName"));
			if (chef == null || !chef.password.equals(p.get("loginPwd"))) {
				return fail("账号或密码错误");
			}
			chef.lastLoginTime = now();
			Map<String, Object> data = chef.profile();
			data.put("certifCopies", map("healthCopies", chef.healthCopies, "idCopies", chef.idCopies, "chefCopies", chef.chefCopies));
			return ok(data);
		}
		Chef chef = chefs.get(p.get("chefToken"));
		if (chef == null) {
			return name.equals("kitchenOpenTime") ? kitchenOpenTime(p) : fail("厨师不存在");
		}
		switch (name) {
		case "submitUserInfo":
			return submitUserInfo(chef, p);
		case "userInfo":
			return ok(chef.profile());
		case "accountDetail":
			return accountDetail(chef);
		case "kitchenLst":
			return kitchenLst(p);
		case "subscribeApply":
			return subscribeApply(chef, p);
		case "subscribeCookRoomLst":
			return subscribeCookRoomLst(chef, p);
		case "msgLst":
			int size = p.get("pageSize").isEmpty() ? PAGE_SIZE : Integer.parseInt(p.get("pageSize"));
			return ok(page(reversed(chef.messages), p.page(), size));
		case "foodAdd":
			return foodAdd(chef, p);
		case "foodLst":
			List<Object> dishes = new ArrayList<Object>();
			for (Dish d : reversed(chef.dishes)) {
				dishes.add(map("foodId", d.foodId, "foodName", d.foodName, "isActive", d.isActive, "foodPrice", d.foodPrice,
						"chefToken", chef.token, "foodCount", d.foodCount, "foodImg", d.foodImg));
			}
			return ok(page(dishes, p.page(), PAGE_SIZE));
		case "foodShelf":
		case "updateFoodStock":
			return changeDish(chef, name, p);
		case "orderFoodLst":
			return orderFoodLst(chef, p);
		case "chefAccountDetail":
			return chefAccountDetail(chef, p);
		case "chefAccountTradeDetail":
			return chefAccountTradeDetail(chef, p);
		case "bankInfo":
			return ok(map("chefToken", chef.token, "idCode", chef.idCode, "idImg", chef.idImg, "bankCode", chef.bankCode,
					"bankName", chef.bankName, "name", chef.bankOwner));
		case "bindBank":
			return bindBank(chef, p);
		case "chefAccountApply":
			return chefAccountApply(chef, p);
		default:
			return fail("接口不存在");
		}
	}

	private Object sms(String mobile, String type) {
		Chef chef = null;
		for (Chef c : chefs.values()) {
			if (c.mobile.equals(mobile)) {
				chef = c;
			}
		}
		if ("1".equals(type) && chef != null) {
			return fail("该手机已被注册");
		}
		if (!"1".equals(type) && chef == null) {
			return fail("该手机未注册");
		}
		Sms sms = new Sms();
		sms.mobile = chef == null ? mobile : chef.mobile;
		sms.type = type;
		sms.code = String.format("%06d", random.nextInt(1000000));
		String smsToken = UUID.randomUUID().toString().replace("-", "");
		smsByToken.put(smsToken, sms);
		lastCodes.put(sms.mobile, sms.code);
		System.out.println("[chef service] SMS to " + sms.mobile + ": " + sms.code);
		return ok(map("smsCode", sms.code, "mobile", mobile, "smsToken", smsToken));
	}

	/** Takes the code sent under smsToken when it was sent to this mobile for this purpose. */
	private boolean useCode(Params p, String mobile, String type) {
		Sms sms = smsByToken.get(p.get("smsToken"));
		if (sms == null || !sms.mobile.equals(mobile) || !sms.type.equals(type) || !sms.code.equals(p.get("smsCode"))) {
			return false;
		}
		smsByToken.remove(p.get("smsToken"));
		return true;
	}

	private Object register(Params p) {
		String mobile = p.get("loginName");
		if (byMobile(mobile) != null) {
			return fail("该手机已被注册");
		}
		if (!useCode(p, mobile, "1")) {
			return fail("验证码错误");
		}
		Chef chef = new Chef(UUID.randomUUID().toString().replace("-", ""), mobile, p.get("loginPwd"));
		chefs.put(chef.token, chef);
		return ok(chef.profile());
	}

	private Object submitUserInfo(Chef chef, Params p) {
		if (p.get("chefName").trim().isEmpty()) {
			return fail("姓名不能为空");
		}
		chef.chefName = p.get("chefName");
		chef.chefBirthDay = p.get("birthDay");
		chef.chefGender = p.get("chefGender");
		chef.chefIsWork = Boolean.parseBoolean(p.get("chefIsWork"));
		chef.comName = p.get("comName");
		chef.chefDesc = p.get("chefDesc");
		JsonElement copies = p.body.get("certifCopies");
		if (copies != null && copies.isJsonObject()) {
			chef.idCopies = string(copies.getAsJsonObject(), "idCopies");
			chef.healthCopies = string(copies.getAsJsonObject(), "healthCopies");
			chef.chefCopies = string(copies.getAsJsonObject(), "chefCopies");
		}
		chef.isActive = true;
		return ok(null);
	}

	private static String string(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private Object accountDetail(Chef chef) {
		double sales = 0;
		int saleCount = 0;
		double[] costs = new double[4];
		for (Order o : chef.orders) {
			for (Object[] line : o.lines) {
				sales += (Double) line[2] * (Integer) line[3];
				saleCount += (Integer) line[3];
			}
			for (int i = 0; i < 4; i++) {
				costs[i] += o.costs[i];
			}
		}
		int unread = 0;
		for (Map<String, Object> m : chef.messages) {
			if (!(Boolean) m.get("IsRead")) {
				unread++;
			}
		}
		return ok(map("chefToken", chef.token, "chefName", chef.chefName, "isActive", chef.isActive, "salesMoney", sales,
				"confirmAmount", chef.sum("已确认"), "unconfirmAmount", chef.sum("未确认"), "saleCount", saleCount,
				"orderCount", chef.orders.size(), "msgCount", unread, "pcost", costs[0], "dcost", costs[1], "mcost", costs[2],
				"recost", costs[3]));
	}

	/** Kitchens to book from the given day on: a past or missing day is refused. */
	private Object kitchenLst(Params p) {
		LocalDate day = day(p);
		if (day == null || day.isBefore(LocalDate.now())) {
			return fail("请预约有效日期");
		}
		List<Object> found = new ArrayList<Object>();
		for (Kitchen k : kitchens) {
			if (k.city.equals(p.get("city")) && k.crAddress.contains(p.get("road"))) {
				found.add(map("crid", k.crid, "crName", k.crName, "crPhone", k.crPhone, "crAddress", k.crAddress, "crAdrPoint", k.crAdrPoint));
			}
		}
		return ok(found);
	}

	private Object kitchenOpenTime(Params p) {
		if (day(p) == null) {
			return fail("预约日期格式不正确");
		}
		List<Object> found = new ArrayList<Object>();
		for (Slot s : slots.values()) {
			if (String.valueOf(s.kitchen.crid).equals(p.get("crid"))) {
				found.add(map("otid", s.otid, "crid", s.kitchen.crid, "otStartTime", s.start, "otEndTime", s.end,
						"isApply", s.isBooked(p.get("day")), "isOpen", true));
			}
		}
		return ok(found);
	}

	private Object subscribeApply(Chef chef, Params p) {
		Slot slot = slots.get(Integer.valueOf(p.get("otid").isEmpty() ? "0" : p.get("otid")));
		if (slot == null) {
			return fail("该时间段不存在");
		}
		LocalDate day = day(p);
		if (day == null) {
			return fail("预约日期格式不正确");
		}
		if (day.isBefore(LocalDate.now())) {
			return fail("请预约有效日期");
		}
		for (Booking b : chef.bookings) {
			if (b.otid == slot.otid && b.day.equals(day.toString())) {
				return fail("您已预约过该时间段");
			}
		}
		Booking b = new Booking();
		b.otid = slot.otid;
		b.kitchen = slot.kitchen;
		b.day = day.toString();
		b.reason = "";
		chef.bookings.add(b);
		slot.bookedDays.add(b.day);
		return ok(null);
	}

	/** The call's day, or null when it is missing or no date. */
	private static LocalDate day(Params p) {
		try {
			return LocalDate.parse(p.get("day"));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Object subscribeCookRoomLst(Chef chef, Params p) {
		List<Object> rows = new ArrayList<Object>();
		for (Booking b : reversed(chef.bookings)) {
			rows.add(map("applyStatus", b.status, "applyDesc", b.reason, "crName", b.kitchen.crName, "applyDay", b.day,
					"crAddress", b.kitchen.crAddress));
		}
		return ok(page(rows, p.page(), PAGE_SIZE));
	}

	private Object foodAdd(Chef chef, Params p) {
		String name = p.get("foodName").trim();
		double price;
		int count;
		try {
			price = Double.parseDouble(p.get("foodPrice"));
			count = p.get("foodCount").isEmpty() ? 0 : Integer.parseInt(p.get("foodCount"));
		} catch (NumberFormatException e) {
			return fail("价格或库存格式不正确");
		}
		if (name.isEmpty()) {
			return fail("菜品名称不能为空");
		}
		if (price <= 0 || count < 0) {
			return fail("价格须大于0，库存不能为负");
		}
		Dish dish = chef.dish(name);
		if (dish == null) {
			dish = dish(chef, name, price, count, false);
		}
		dish.foodPrice = price;
		dish.foodCount = count;
		dish.foodImg = p.get("foodImg");
		return ok(null);
	}

	private Object changeDish(Chef chef, String name, Params p) {
		Dish dish = null;
		for (Dish d : chef.dishes) {
			if (String.valueOf(d.foodId).equals(p.get("foodId"))) {
				dish = d;
			}
		}
		if (dish == null) {
			return fail("菜品不存在");
		}
		if (name.equals("foodShelf")) {
			dish.isActive = "1".equals(p.get("type"));
		} else if (Integer.parseInt(p.get("number")) < 0) {
			return fail("库存不能为负");
		} else {
			dish.foodCount = Integer.parseInt(p.get("number"));
		}
		return ok(null);
	}

	/** One entry a day, oldest first, up to the date when one is given. */
	private Object orderFoodLst(Chef chef, Params p) {
		String until = p.get("date");
		TreeMap<String, List<Order>> days = new TreeMap<String, List<Order>>();
		for (Order o : chef.orders) {
			if (until.isEmpty() || o.day.compareTo(until) <= 0) {
				days.computeIfAbsent(o.day, d -> new ArrayList<Order>()).add(o);
			}
		}
		List<Object> data = new ArrayList<Object>();
		for (Map.Entry<String, List<Order>> day : days.entrySet()) {
			Map<Integer, Map<String, Object>> foods = new LinkedHashMap<Integer, Map<String, Object>>();
			double total = 0;
			int count = 0;
			double[] costs = new double[4];
			for (Order o : day.getValue()) {
				for (Object[] line : o.lines) {
					Map<String, Object> food = foods.computeIfAbsent((Integer) line[0], id -> map("saleCount", 0, "foodId", id,
							"foodName", line[1], "foodPrice", line[2], "chefToken", chef.token, "foodCount", chef.count((Integer) line[0])));
					food.put("saleCount", (Integer) food.get("saleCount") + (Integer) line[3]);
					total += (Double) line[2] * (Integer) line[3];
					count += (Integer) line[3];
				}
				for (int i = 0; i < 4; i++) {
					costs[i] += o.costs[i];
				}
			}
			data.add(map("orderday", day.getKey(), "food", new ArrayList<Object>(foods.values()), "total", count, "totalmoney", total,
					"pcost", costs[0], "dcost", costs[1], "mcost", costs[2], "recost", costs[3],
					"rprice", total - costs[0] - costs[1] - costs[2] - costs[3]));
		}
		return ok(page(data, p.page(), 31));
	}

	/** Income and withdrawals, newest first; data is null while the chef has none. */
	private Object chefAccountDetail(Chef chef, Params p) {
		Map<String, Object> answer = ok(chef.account.isEmpty() ? null : page(reversed(chef.account), p.page(), PAGE_SIZE));
		double cashed = chef.sum("已提现");
		double cashing = chef.sum("提现中");
		answer.put("totalPage", (chef.account.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		answer.put("amount", chef.sum("已确认") - cashed - cashing);
		answer.put("cashedMoney", cashed);
		answer.put("cashToMoney", cashing);
		return answer;
	}

	/** Trades newest first; a cancelled trade counts against the total. */
	private Object chefAccountTradeDetail(Chef chef, Params p) {
		double total = 0;
		for (Map<String, Object> t : chef.trades) {
			double amount = (Double) t.get("amount");
			total += String.valueOf(t.get("source")).endsWith("_CANCEL") ? -amount : amount;
		}
		Map<String, Object> answer = ok(chef.trades.isEmpty() ? null : page(reversed(chef.trades), p.page(), PAGE_SIZE));
		answer.put("total", chef.trades.size());
		answer.put("totalMoney", total);
		return answer;
	}

	private Object bindBank(Chef chef, Params p) {
		String idCode = p.get("idCode");
		if (!idCode.matches("\\d{17}[\\dXx]|\\d{15}")) {
			return fail("身份证号格式不正确");
		}
		if (!p.get("bankCode").matches("\\d{12,19}")) {
			return fail("银行卡号格式不正确");
		}
		chef.idCode = idCode;
		chef.bankCode = p.get("bankCode");
		chef.bankName = p.get("bankName");
		chef.bankOwner = p.get("name");
		chef.idImg = p.get("idImg");
		return ok(null);
	}

	private Object chefAccountApply(Chef chef, Params p) {
		if (chef.bankCode.isEmpty()) {
			return fail("请先绑定银行卡");
		}
		double amount;
		try {
			amount = Double.parseDouble(p.get("amount"));
		} catch (NumberFormatException e) {
			return fail("提现金额不正确");
		}
		if (amount <= 0 || amount > chef.sum("已确认") - chef.sum("已提现") - chef.sum("提现中")) {
			return fail("提现金额超出可提现余额");
		}
		if (!useCode(p, chef.mobile, "3")) {
			return fail("验证码错误");
		}
		chef.account.add(map("createtime", now(), "amount", amount, "status", "提现中", "adDesc", "提现到" + chef.bankName));
		return ok(null);
	}

	// ---- geocoder ----

	private static final Object[][] STREETS = {
			{ 31.2036, 121.5905, "上海市", "浦东新区", "张江路", "88号" },
			{ 31.2304, 121.4737, "上海市", "黄浦区", "南京东路", "100号" },
			{ 31.2222, 121.4581, "上海市", "静安区", "南京西路", "1266号" },
			{ 31.1923, 121.4376, "上海市", "徐汇区", "漕溪北路", "398号" },
			{ 39.9962, 116.4700, "北京市", "朝阳区", "望京街", "10号" } };

	/**
	 * Answers only from the five fixed STREETS rows, picking the row with the smallest squared
	 * difference in degrees, unlike Tencent's reverse geocoder, which resolves any coordinate; no
	 * key parameter is read. For 31.21,121.45 the nearest row is 静安区 南京西路 (0.000214, against
	 * 0.000467 for 徐汇区).
	 */
	private void geocoder(HttpExchange ex) throws IOException {
		String[] location = new Params(ex).get("location").split(",");
		try {
			double lat = Double.parseDouble(location[0]);
			double lng = Double.parseDouble(location[1]);
			Object[] nearest = STREETS[0];
			for (Object[] s : STREETS) {
				if (distance(s, lat, lng) < distance(nearest, lat, lng)) {
					nearest = s;
				}
			}
			send(ex, 200, map("status", 0, "message", "query ok", "result", map("address_component", map("nation", "中国",
					"province", nearest[2], "city", nearest[2], "district", nearest[3], "street", nearest[4], "street_number", nearest[5]))));
		} catch (RuntimeException e) {
			send(ex, 200, map("status", 310, "message", "请求参数信息有误"));
		}
	}

	private static double distance(Object[] street, double lat, double lng) {
		double dLat = (Double) street[0] - lat;
		double dLng = (Double) street[1] - lng;
		return dLat * dLat + dLng * dLng;
	}

	// ---- helpers ----

	private Chef byMobile(String mobile) {
		for (Chef c : chefs.values()) {
			if (c.mobile.equals(mobile)) {
				return c;
			}
		}
		return null;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> ok(Object data) {
		return map("result", 1, "message", OK, "data", data);
	}

	private static Map<String, Object> fail(String message) {
		return map("result", 0, "message", message, "data", null);
	}

	private static <T> List<T> reversed(List<T> list) {
		List<T> copy = new ArrayList<T>(list);
		Collections.reverse(copy);
		return copy;
	}

	private static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.min((page - 1) * size, list.size());
		return new ArrayList<T>(list.subList(from, Math.min(from + size, list.size())));
	}

	// ---- state ----

	/** A chef's account and everything that belongs to it. */
	public static class Chef {
		final String token, mobile, password;
		String chefName = "", chefGender = "", chefBirthDay = "", chefLevel = "", chefDesc = "", chefPic = "", comName = "";
		String createTime = now(), lastLoginTime = now();
		String healthCopies = "", idCopies = "", chefCopies = "";
		String idCode = "", idImg = "", bankCode = "", bankName = "", bankOwner = "";
		public boolean isActive;
		boolean chefIsWork;
		final List<Booking> bookings = new ArrayList<Booking>();
		public final List<Dish> dishes = new ArrayList<Dish>();
		public final List<Order> orders = new ArrayList<Order>();
		final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> account = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> trades = new ArrayList<Map<String, Object>>();

		Chef(String token, String mobile, String password) {
			this.token = token;
			this.mobile = mobile;
			this.password = password;
		}

		public String name() {
			return chefName;
		}

		public Dish dish(String name) {
			for (Dish d : dishes) {
				if (d.foodName.equals(name)) {
					return d;
				}
			}
			return null;
		}

		int count(int foodId) {
			for (Dish d : dishes) {
				if (d.foodId == foodId) {
					return d.foodCount;
				}
			}
			return 0;
		}

		double sum(String status) {
			double sum = 0;
			for (Map<String, Object> e : account) {
				if (status.equals(e.get("status"))) {
					sum += (Double) e.get("amount");
				}
			}
			return sum;
		}

		Map<String, Object> profile() {
			return map("token", token, "chefName", chefName, "chefGender", chefGender, "chefBirthDay", chefBirthDay, "chefLevel", chefLevel,
					"chefDesc", chefDesc, "chefPic", chefPic, "chefMobile", mobile, "lastLoginTime", lastLoginTime, "createTime", createTime);
		}
	}

	/** One of a chef's dishes. */
	public static class Dish {
		public int foodId, foodCount;
		public String foodName, foodImg;
		public double foodPrice;
		public boolean isActive;
	}

	static class Order {
		String day;
		double[] costs;
		/** {foodId, foodName, foodPrice, saleCount} */
		final List<Object[]> lines = new ArrayList<Object[]>();
	}

	static class Kitchen {
		int crid;
		String crName, crPhone, city, crAddress, crAdrPoint;
	}

	static class Slot {
		final int otid;
		final Kitchen kitchen;
		final String start, end;
		final Set<String> bookedDays = new HashSet<String>();

		Slot(int otid, Kitchen kitchen, String start, String end) {
			this.otid = otid;
			this.kitchen = kitchen;
			this.start = start;
			this.end = end;
		}

		boolean isBooked(String day) {
			return bookedDays.contains(day);
		}
	}

	static class Booking {
		int otid, status;
		Kitchen kitchen;
		String day, reason;
	}

	static class Sms {
		String mobile, code, type;
	}
}
