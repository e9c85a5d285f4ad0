/*
 * Serves every app API call from one in-memory JSON store, which starts as the seed object and
 * changes as calls add to it. call() stores the request's method, query, parsed body, token and
 * host in fields, splits the path and dispatches on its first segment. The handlers and helpers
 * read those fields, so they hold only during that call() and must not be used between calls. A
 * refused call is thrown as a Fail that carries an HTTP status and a code.
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in backend, behind StubServer's HTTP side: the store (seed.json plus what the calls add, all in memory) and every
 * call of the app's API. Keys are the app's bean field names (PascalCase); request keys are read
 * ignoring case.
 */
class Api {

	/** A refused call: 402 with {Code, Message}, or 505 with the message as text. */
	static class Fail extends RuntimeException {
		final int status, code;

		Fail(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	static final Gson G = new Gson();
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	// comment type codes of /Comment/{code}
	static final String[] TYPES = { "News", "Business", "Course", "Certificate" };

	final JsonObject db;
	final Map<String, String> tokens = new HashMap<>(); // token -> user ID
	final Map<String, String> codes = new HashMap<>(); // mobile -> "purpose:code"
	final Map<String, byte[]> uploads = new HashMap<>(); // image path -> bytes
	final Random random = new Random();
	int seq = 1000;

	String method, host, token;
	Map<String, String> q;
	JsonObject body;

	Api(JsonObject seed) {
		db = seed;
	}

	Object call(String method, String path, Map<String, String> query, String text, String auth, String host) {
		this.method = method;
		this.q = query;
		this.host = host;
		this.body = text == null || text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
		this.token = auth != null && auth.startsWith("Token ") ? auth.substring(6).trim() : "";
		String[] p = path.replaceAll("^/+|/+$", "").split("/");
		int n = p.length;
		String a = n > 1 ? p[1] : "", b = n > 2 ? p[2] : "";
		boolean get = method.equals("GET");
		switch (p[0]) {
		case "User":
			return user(a);
		case "City":
			return map(all("Cities"), c -> pick(c, "ID", "Name"));
		case "Ad":
			return ads();
		case "Helps":
		case "ShareHelp":
			return textPage(p[0] + "/" + a);
		case "Version": {
			JsonObject v = db.getAsJsonObject("Version").deepCopy();
			v.addProperty("Link", abs(s(v, "Link")));
			return v;
		}
		case "Dictionary":
			return map(all(a), d -> pick(d, "ID", "Name"));
		case "Course":
			if (get)
				return course(p);
			break;
		case "Business":
			if (a.equals("Hot")) {
				List<JsonObject> l = all("Businesses");
				l.sort(Comparator.comparingInt((JsonObject x) -> -i(x, "Star")).thenComparingInt(x -> -coursesOf(x).size()));
				return page(map(l, this::businessRow));
			}
			return businessDetail(need("Businesses", a));
		case "Specialty":
			if (a.equals("Certificate"))
				return page(map(arr(need("Specialties", b), "Certificates"), c -> pick(c, "ID", "Name")));
			return specialtyDetail(need("Specialties", a));
		case "News":
			if (n == 1)
				return page(map(byTimeDesc(all("News")), this::newsRow));
			return newsDetail(need("News", a));
		case "Comment":
			return comment(p);
		case "Collection":
			return collection(a, b);
		case "Order":
			return order(p);
		case "Policy":
			return policy(a);
		case "Calendar":
			if (a.equals("About"))
				return textPage("Calendar/About");
			return page(map(filter(all("Calendar"), c -> a.equals(s(c, "Kind")) && b.equals(s(c, "Month"))),
					c -> pick(c, "ID", "MasterID", "Title", "Description")));
		case "Consultation":
			return consultation();
		case "Grab":
			return grab();
		case "Interest":
			return interest(a);
		case "Complaint":
			return complaint();
		case "Feedback": {
			String content = in("Content");
			if (content.isEmpty())
				throw new Fail(402, 1001, "内容不能为空");
			arr("Feedback").add(o("ID", id(), "UserID", uid(false), "Content", content, "Intime", now()));
			return "OK";
		}
		case "Message":
			return message(a);
		case "Search": {
			String k = q.getOrDefault("keyword", "");
			if (a.equals("Business"))
				return page(map(sorted(filter(all("Businesses"), x -> s(x, "Name").contains(k)), false), this::businessRow));
			return page(map(sorted(filter(all("Courses"), x -> s(x, "Title").contains(k)
					|| s(find("Businesses", s(x, "BusinessID")), "Name").contains(k)), true), this::courseRow));
		}
		}
		throw new Fail(404, 0, "no such call: " + method + " " + path);
	}

	// ---- User ----

	Object user(String a) {
		switch (method + " " + a) {
		case "GET ": {
			String mobile = q.get("mobile");
			if (q.containsKey("password")) {
				JsonObject u = first(all("Users"), x -> s(x, "Mobile").equals(mobile) && s(x, "Password").equals(q.get("password")));
				if (u == null)
					throw new Fail(402, 1002, "手机号或密码错误");
				return tokenBean(u, login(u));
			}
			if (mobile != null || q.containsKey("userName")) {
				String m = mobile != null ? mobile : q.get("userName");
				if (!m.matches("1\\d{10}"))
					throw new Fail(402, 1001, "手机号码不正确");
				boolean known = userByMobile(m) != null;
				if (mobile != null && known)
					throw new Fail(402, 1003, "该手机号已注册");
				if (mobile == null && !known)
					throw new Fail(402, 1003, "该手机号未注册");
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(m, (mobile != null ? "register:" : "reset:") + code);
				// No SMS is sent: the code only goes to standard output, so registration and
				// password reset work only for someone who can read this output.
				System.out.println("[SMS] " + m + " 验证码: " + code);
				return new JsonArray();
			}
			JsonObject u = me();
			return tokenBean(u, token);
		}
		case "POST ": {
			String m = in("Mobile");
			checkCode("register", m);
			if (userByMobile(m) != null)
				throw new Fail(402, 1003, "该手机号已注册");
			if (in("Password").isEmpty())
				throw new Fail(402, 1001, "密码不能为空");
			JsonObject u = o("ID", id(), "Mobile", m, "Password", in("Password"), "Nick", "学员" + m.substring(m.length() - 4),
					"Face", "", "Wallet", 0);
			arr("Users").add(u);
			codes.remove(m);
			return tokenBean(u, login(u));
		}
		case "PUT Reset": {
			String m = in("Mobile");
			checkCode("reset", m);
			JsonObject u = userByMobile(m);
			if (u == null || in("Password").isEmpty())
				throw new Fail(402, 1001, "手机号或密码不正确");
			u.addProperty("Password", in("Password"));
			codes.remove(m);
			return "OK";
		}
		case "PUT ChangeNick": {
			JsonObject u = me();
			if (in("Nick").isEmpty())
				throw new Fail(402, 1001, "昵称不能为空");
			u.addProperty("Nick", in("Nick"));
			return "OK";
		}
		case "PUT ChangePassword": {
			JsonObject u = me();
			if (!s(u, "Password").equals(in("OldPassword")))
				throw new Fail(402, 1005, "原密码错误");
			if (in("Password").isEmpty())
				throw new Fail(402, 1001, "新密码不能为空");
			u.addProperty("Password", in("Password"));
			return "OK";
		}
		case "PUT ChangeFace": {
			JsonObject u = me();
			byte[] img;
			try {
				img = Base64.getMimeDecoder().decode(in("Face"));
			} catch (IllegalArgumentException e) {
				img = new byte[0];
			}
			if (img.length == 0)
				throw new Fail(402, 1001, "头像数据无效");
			String path = "/img/face/" + s(u, "ID") + "-" + id() + ".jpg";
			uploads.put(path, img);
			u.addProperty("Face", path);
			return tokenBean(u, token);
		}
		case "GET Address": {
			JsonElement addr = me().get("Address");
			return addr == null || addr.isJsonNull() ? null : addr;
		}
		case "PUT Address":
		case "POST Address":
			me().add("Address", o("Contact", in("Contact"), "Mobile", in("Mobile"), "Province", in("Province"), "City", in("City"),
					"District", in("District"), "Address", in("Address")));
			return "OK";
		case "GET Coupon": {
			JsonObject u = me();
			return o("Balance", f(u, "Wallet"), "Coupon", map(filter(all("Coupons"), c -> usable(c, s(u, "ID"))), this::couponRow));
		}
		}
		throw new Fail(404, 0, "no such call");
	}

	void checkCode(String purpose, String mobile) {
		if (!(purpose + ":" + in("Code")).equals(codes.get(mobile)))
			throw new Fail(402, 1006, "验证码错误");
	}

	String login(JsonObject u) {
		String t = Base64.getEncoder().encodeToString((s(u, "ID") + "-" + Long.toHexString(random.nextLong())).getBytes());
		tokens.put(t, s(u, "ID"));
		return t;
	}

	JsonObject tokenBean(JsonObject u, String t) {
		String uid = s(u, "ID");
		return o("Token", t, "Expires", LocalDateTime.now().plusDays(30).format(TIME), "ID", uid, "Face", s(u, "Face"), "Nick", s(u, "Nick"),
				"Coupon", filter(all("Coupons"), c -> usable(c, uid)).size(), "Wallet", f(u, "Wallet"));
	}

	JsonObject userByMobile(String m) {
		return first(all("Users"), x -> s(x, "Mobile").equals(m));
	}

	/** The caller's user ID from the token; with need, a missing or unknown token is 402 Code 101. */
	String uid(boolean need) {
		String id = tokens.get(token);
		if ((id == null || find("Users", id) == null) && need)
			throw new Fail(402, 101, "请先登录");
		return id;
	}

	JsonObject me() {
		return find("Users", uid(true));
	}

	JsonObject userInfo(String uid) {
		JsonObject u = uid == null ? null : find("Users", uid);
		return u == null ? null : pick(u, "ID", "Face", "Nick");
	}

	// ---- Course, business, specialty, news ----

	Object course(String[] p) {
		String a = p.length > 1 ? p[1] : "", b = p.length > 2 ? p[2] : "";
		List<JsonObject> courses = all("Courses");
		switch (a) {
		case "":
			return page(map(sorted(courses, true), this::courseRow));
		case "Group":
			if (b.isEmpty())
				return map(all("Groups"), g -> with(pick(g, "ID", "Name", "Face", "Groups"), "Count", inGroup(s(g, "ID")).size()));
			return page(map(sorted(inGroup(b), true), this::courseRow));
		case "Tag":
			return page(map(filter(courses, c -> has(c, "TagIDs", b)), this::courseRow));
		case "Like": {
			String uid = uid(false);
			List<JsonObject> l = filter(courses, c -> first(all("Interests"),
					x -> s(x, "UserID").equals(uid) && s(x, "GroupID").equals(s(c, "GroupID"))) != null);
			return map(l.isEmpty() ? filter(courses, c -> b(c, "Recommend")) : l, this::courseRow);
		}
		case "Hot":
			courses.sort(Comparator.comparingInt((JsonObject c) -> -join(c)).thenComparingInt(c -> -i(c, "View")));
			return page(map(courses, c -> with(pick(c, "ID", "Title", "View"), "Join", join(c))));
		case "Specialty":
			if (b.isEmpty())
				return map(all("Specialties"), x -> pick(x, "ID", "Name"));
			return page(map(ids("Courses", need("Specialties", b).get("CourseIDs")), this::courseRow));
		case "Certificate": {
			JsonObject cert = null;
			for (JsonObject sp : all("Specialties"))
				for (JsonObject c : arr(sp, "Certificates"))
					if (s(c, "ID").equals(b))
						cert = c;
			if (cert == null)
				throw new Fail(402, 1004, "证书不存在");
			return page(map(ids("Courses", cert.get("CourseIDs")), this::courseRow));
		}
		}
		JsonObject c = need("Courses", a);
		if (b.equals("Coupon"))
			return claimCoupon(c);
		c.addProperty("View", i(c, "View") + 1);
		return courseDetail(c, uid(false));
	}

	JsonObject courseDetail(JsonObject c, String uid) {
		JsonObject d = pick(c, "ID", "Title", "Face", "Banner", "Tags", "Price", "Discount", "Protect", "Recruit", "ClosingTime", "Release",
				"Introduction", "BusinessID", "Star", "View", "Recommend", "Intime");
		d.addProperty("CourseGroupID", s(c, "GroupID"));
		JsonObject b = find("Businesses", s(c, "BusinessID"));
		d.add("Business", b == null ? null : business(b));
		d.addProperty("Join", join(c));
		d.addProperty("CommentCount", comments("Course", s(c, "ID")).size());
		d.addProperty("IsCollection", collected(uid, "Course", s(c, "ID")));
		d.add("News", G.toJsonTree(map(filter(all("News"), x -> has(x, "CourseIDs", s(c, "ID"))), this::newsRow)));
		int receive = 2;
		if (i(c, "CouponAmount") > 0) {
			boolean mine = uid != null && first(all("Coupons"), x -> s(x, "CourseID").equals(s(c, "ID")) && s(x, "UserID").equals(uid)) != null;
			receive = mine || couponsLeft(c) <= 0 ? 1 : 0;
		}
		d.addProperty("Receive", receive);
		return d;
	}

	int couponsLeft(JsonObject c) {
		return i(c, "CouponCount") - filter(all("Coupons"), x -> s(x, "CourseID").equals(s(c, "ID"))).size();
	}

	Object claimCoupon(JsonObject c) {
		String uid = uid(true);
		if (i(c, "CouponAmount") <= 0)
			throw new Fail(402, 1001, "该课程没有优惠券");
		if (first(all("Coupons"), x -> s(x, "CourseID").equals(s(c, "ID")) && s(x, "UserID").equals(uid)) != null)
			throw new Fail(402, 1007, "您已领取过该优惠券");
		if (couponsLeft(c) <= 0)
			throw new Fail(402, 1007, "优惠券已领完");
		arr("Coupons").add(o("ID", id(), "UserID", uid, "Title", s(c, "Title") + "优惠券", "Amount", i(c, "CouponAmount"), "Type", 2,
				"CourseID", s(c, "ID"), "Face", s(c, "Face"), "Overdue", s(c, "ClosingTime"), "Used", false));
		return "OK";
	}

	JsonObject courseRow(JsonObject c) {
		JsonObject b = find("Businesses", s(c, "BusinessID"));
		JsonObject r = pick(c, "ID", "Title", "Face", "Price", "Tags", "Area");
		r.addProperty("Join", join(c));
		r.add("Business", b == null ? null : business(b));
		return r;
	}

	JsonObject business(JsonObject b) {
		return with(pick(b, "ID", "Name", "Face", "Tel", "Coordinate"), "CourseCount", coursesOf(b).size());
	}

	JsonObject businessRow(JsonObject b) {
		return pick(b, "ID", "Name", "Face", "Description", "Star");
	}

	Object businessDetail(JsonObject b) {
		JsonObject d = pick(b, "ID", "Name", "Face", "Banner", "Tel", "Introduction", "Description", "Star", "Coordinate");
		d.addProperty("CourseCount", coursesOf(b).size());
		d.addProperty("CommentCount", comments("Business", s(b, "ID")).size());
		d.addProperty("IsCollection", collected(uid(false), "Business", s(b, "ID")));
		d.add("Course", G.toJsonTree(map(coursesOf(b), this::courseRow)));
		return d;
	}

	Object specialtyDetail(JsonObject sp) {
		JsonObject d = pick(sp, "ID", "Name", "Description", "Content");
		d.addProperty("CommentCount", comments("Certificate", s(sp, "ID")).size());
		d.addProperty("IsCollection", collected(uid(false), "Certificate", s(sp, "ID")));
		d.add("Course", G.toJsonTree(map(ids("Courses", sp.get("CourseIDs")), this::courseRow)));
		return d;
	}

	JsonObject newsRow(JsonObject n) {
		return with(pick(n, "ID", "Title", "Intime", "View"), "CommentCount", comments("News", s(n, "ID")).size());
	}

	Object newsDetail(JsonObject n) {
		n.addProperty("View", i(n, "View") + 1);
		JsonObject d = newsRow(n);
		for (String k : new String[] { "Source", "Description", "Content" })
			d.add(k, n.get(k));
		d.addProperty("IsCollection", collected(uid(false), "News", s(n, "ID")));
		d.add("Course", G.toJsonTree(map(ids("Courses", n.get("CourseIDs")), this::courseRow)));
		return d;
	}

	List<JsonObject> coursesOf(JsonObject b) {
		return filter(all("Courses"), c -> s(c, "BusinessID").equals(s(b, "ID")));
	}

	/** Courses of a top-level group (through its children) or of a child group. */
	List<JsonObject> inGroup(String gid) {
		JsonObject top = find("Groups", gid);
		return filter(all("Courses"), c -> s(c, "GroupID").equals(gid) || top != null && first(arr(top, "Groups"), x -> s(x, "ID").equals(s(c, "GroupID"))) != null);
	}

	int join(JsonObject c) {
		return filter(all("Orders"), o -> s(o, "CourseID").equals(s(c, "ID")) && i(o, "Status") >= 1 && i(o, "Status") <= 5).size();
	}

	/** Applies orderBy ("Price ASC", "LBS DESC", joined by commas; lbs = "lng,lat"). */
	List<JsonObject> sorted(List<JsonObject> l, boolean courses) {
		String lbs = q.getOrDefault("lbs", "");
		Comparator<JsonObject> cmp = null;
		for (String part : q.getOrDefault("orderBy", "").split(",")) {
			String[] w = part.trim().split("\\s+");
			Comparator<JsonObject> c = null;
			if (w[0].equalsIgnoreCase("Price") && courses)
				c = Comparator.comparingDouble((JsonObject x) -> f(x, "Price"));
			else if (w[0].equalsIgnoreCase("LBS") && lbs.contains(","))
				c = Comparator.comparingDouble((JsonObject x) -> distance(courses ? find("Businesses", s(x, "BusinessID")) : x, lbs));
			if (c == null)
				continue;
			if (w.length > 1 && w[1].equalsIgnoreCase("DESC"))
				c = c.reversed();
			cmp = cmp == null ? c : cmp.thenComparing(c);
		}
		if (cmp != null)
			l.sort(cmp);
		return l;
	}

	static double distance(JsonObject b, String lbs) {
		JsonObject c = b == null ? null : b.getAsJsonObject("Coordinate");
		if (c == null || f(c, "Lat") <= 0)
			return Double.MAX_VALUE;
		String[] p = lbs.split(",");
		double lng1 = Math.toRadians(Double.parseDouble(p[0])), lat1 = Math.toRadians(Double.parseDouble(p[1]));
		double lng2 = Math.toRadians(f(c, "Long")), lat2 = Math.toRadians(f(c, "Lat"));
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	// ---- Comments and favourites ----

	Object comment(String[] p) {
		if (method.equals("POST")) {
			String uid = uid(true), type = in("Type"), key = in("Key"), content = in("Content");
			if (content.isEmpty())
				throw new Fail(402, 1001, "评论内容不能为空");
			target(type, key);
			JsonObject c = o("ID", id(), "Type", type, "Key", key, "UserID", uid, "Content", content, "Intime", now());
			arr("Comments").add(c);
			return commentRow(c);
		}
		if (p.length == 3)
			return page(map(comments(p[1], p[2]), this::commentRow));
		String uid = uid(true), type = TYPES[Integer.parseInt(p[1])];
		return page(map(byTimeDesc(filter(all("Comments"), c -> uid.equals(s(c, "UserID")) && type.equals(s(c, "Type")))), this::commentRow));
	}

	List<JsonObject> comments(String type, String key) {
		return byTimeDesc(filter(all("Comments"), c -> type.equals(s(c, "Type")) && key.equals(s(c, "Key"))));
	}

	JsonObject commentRow(JsonObject c) {
		JsonObject u = userInfo(s(c, "UserID"));
		return with(pick(c, "ID", "Content", "Intime", "Key"), "User", u == null ? null : pick(u, "Face", "Nick"));
	}

	/** The thing a comment or favourite of this type is about (a Certificate is a specialty). */
	JsonObject target(String type, String key) {
		String kind = Map.of("Course", "Courses", "Business", "Businesses", "News", "News", "Certificate", "Specialties", "Complaint", "Complaints")
				.get(type);
		if (kind == null)
			throw new Fail(402, 1001, "类型不正确");
		return need(kind, key);
	}

	Object collection(String type, String key) {
		String uid = uid(true);
		Predicate<JsonObject> mine = x -> uid.equals(s(x, "UserID")) && type.equals(s(x, "Type"));
		switch (method) {
		case "POST":
			target(type, key);
			if (!collected(uid, type, key))
				arr("Collections").add(o("UserID", uid, "Type", type, "Key", key, "Intime", now()));
			return "OK";
		case "DELETE":
			for (JsonObject x : filter(all("Collections"), mine.and(x -> key.equals(s(x, "Key")))))
				arr("Collections").remove(x);
			return "OK";
		}
		List<JsonObject> keys = byTimeDesc(filter(all("Collections"), mine));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject x : keys) {
			JsonObject t = target(type, s(x, "Key"));
			rows.add(type.equals("Course") ? courseRow(t) : type.equals("Business") ? businessRow(t) : type.equals("News") ? newsRow(t)
					: o("ID", s(t, "ID"), "MasterID", s(t, "ID"), "Name", s(t, "Name"), "Title", s(t, "Name"), "Description", s(t, "Description")));
		}
		return page(rows);
	}

	boolean collected(String uid, String type, String key) {
		return uid != null && first(all("Collections"), x -> uid.equals(s(x, "UserID")) && type.equals(s(x, "Type")) && key.equals(s(x, "Key"))) != null;
	}

	// ---- Orders, payments, coupons, policies ----

	Object order(String[] p) {
		String a = p.length > 1 ? p[1] : "", b = p.length > 2 ? p[2] : "";
		if (method.equals("POST") && a.equals("Payment") && b.equals("Notify")) {
			// the payment service's notice that a payment went through, carrying the payment's secret
			JsonObject pay = need("Payments", p.length > 3 ? p[3] : "");
			if (!s(pay, "Secret").equals(q.get("key")))
				throw new Fail(402, 1011, "支付通知校验失败");
			paid(pay);
			return "OK";
		}
		String uid = uid(true);
		switch (method + " " + a) {
		case "POST ": {
			JsonObject c = need("Courses", in("CourseID"));
			if (!b(c, "Release"))
				throw new Fail(402, 1008, "该课程暂未开放报名");
			if (i(c, "Recruit") > 0 && join(c) >= i(c, "Recruit"))
				throw new Fail(402, 1008, "该课程名额已满");
			String id = id();
			float total = i(c, "Discount") > 0 ? money(f(c, "Price") * i(c, "Discount") / 100) : f(c, "Price");
			JsonObject o = o("ID", id, "OrderNo", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id, "UserID", uid,
					"CourseID", s(c, "ID"), "Status", 0, "Total", total, "Actual", total, "Coupon", 0, "Grab", 0, "Protect", i(c, "Protect"),
					"Intime", now(), "PaymentTime", "", "ConfirmTime", "", "PolicyNo", "");
			if (i(c, "Protect") > 0)
				o.add("Policy", o("Status", 0, "Perfect", false, "CardType", 0, "No", "", "Start", "", "End", ""));
			arr("Orders").add(o);
			return orderDown(o);
		}
		case "GET ":
			return page(map(myOrders(uid, -1), this::orderRow));
		case "PUT Payment":
			return pay(uid);
		case "DELETE Payment": {
			JsonObject pay = need("Payments", b);
			if (!uid.equals(s(need("Orders", s(pay, "OrderID")), "UserID")))
				throw new Fail(402, 1004, "支付不存在");
			arr("Payments").remove(pay);
			return "OK";
		}
		case "GET Grab": {
			JsonObject o = myOrder(uid, b);
			return o("Balance", f(me(), "Wallet"), "Coupon", map(filter(all("Coupons"), c -> usable(c, uid) && fits(c, o)), this::couponRow));
		}
		case "POST Unsubscribe": {
			JsonObject o = myOrder(uid, in("OrderID"));
			if (i(o, "Status") != 1 && i(o, "Status") != 2)
				throw new Fail(402, 1009, "该订单不能申请退款");
			o.addProperty("Status", 3);
			o.add("Refund", o("Reason", in("Reason"), "Remark", in("Remark"), "Intime", now()));
			if (o.has("Policy"))
				o.getAsJsonObject("Policy").addProperty("Status", 4);
			return "OK";
		}
		case "POST Evaluation": {
			JsonObject o = myOrder(uid, in("OrderID"));
			if (i(o, "Status") != 4)
				throw new Fail(402, 1009, "结业后才能评价");
			o.addProperty("Status", 5);
			o.add("Review", o("Star", Integer.parseInt("0" + in("Star")), "Content", in("Content"), "Intime", now()));
			return "OK";
		}
		case "DELETE Remove": {
			JsonObject o = myOrder(uid, b);
			if (i(o, "Status") != 0 && i(o, "Status") != 6)
				throw new Fail(505, 0, "该订单不能删除");
			arr("Orders").remove(o);
			return "OK";
		}
		}
		if (b.equals("List"))
			return page(map(myOrders(uid, Integer.parseInt(a)), this::orderRow));
		JsonObject o = myOrder(uid, a);
		if (method.equals("DELETE")) {
			if (i(o, "Status") != 0)
				throw new Fail(505, 0, "该订单不能取消");
			o.addProperty("Status", 6);
			o.remove("Policy");
			for (JsonObject x : filter(all("Payments"), x -> s(x, "OrderID").equals(a)))
				arr("Payments").remove(x);
			return "OK";
		}
		return orderDown(o);
	}

	List<JsonObject> myOrders(String uid, int status) {
		return byTimeDesc(filter(all("Orders"), o -> uid.equals(s(o, "UserID")) && (status < 0 || i(o, "Status") == status)));
	}

	JsonObject myOrder(String uid, String id) {
		JsonObject o = need("Orders", id);
		if (!uid.equals(s(o, "UserID")))
			throw new Fail(402, 1004, "订单不存在");
		return o;
	}

	JsonObject orderDown(JsonObject o) {
		JsonObject d = pick(o, "ID", "OrderNo", "Status", "Total", "Actual", "Coupon", "Grab", "Protect", "PolicyNo", "Intime", "PaymentTime",
				"ConfirmTime");
		d.add("Course", courseDetail(find("Courses", s(o, "CourseID")), null));
		return d;
	}

	JsonObject orderRow(JsonObject o) {
		JsonObject c = find("Courses", s(o, "CourseID"));
		return o("ID", s(o, "ID"), "Status", i(o, "Status"), "Face", s(c, "Face"), "Commodity", s(c, "Title"), "Intime", s(o, "Intime"), "Total",
				f(o, "Total"));
	}

	/** PUT /Order/Payment: settles at once only when nothing is left to pay; otherwise the payment waits for its notice. */
	Object pay(String uid) {
		JsonObject o = myOrder(uid, in("OrderID")), u = me();
		if (i(o, "Status") != 0)
			throw new Fail(402, 1009, "该订单不是待支付状态");
		int mode = Integer.parseInt("0" + in("Mode").replaceAll("\\D", ""));
		String couponId = in("CouponID");
		float coupon = 0;
		if (!couponId.isEmpty() && !couponId.equals("-1")) {
			JsonObject c = find("Coupons", couponId);
			if (c == null || !usable(c, uid) || !fits(c, o))
				throw new Fail(402, 1010, "优惠券不可用");
			coupon = f(c, "Amount");
		}
		float due = Math.max(0, f(o, "Total") - coupon);
		float grab = in("UseGrab").equals("true") ? Math.min(f(u, "Wallet"), due) : 0;
		due = money(due - grab);
		JsonObject pay = o("ID", id(), "OrderID", s(o, "ID"), "Mode", mode, "Total", due, "Coupon", coupon, "CouponID", coupon > 0 ? couponId : null,
				"Grab", money(grab), "Paper", in("Paper").equals("true"), "Secret", Long.toHexString(random.nextLong()));
		JsonObject c = find("Courses", s(o, "CourseID"));
		pay.addProperty("PlayInfo", "out_trade_no=\"" + s(o, "OrderNo") + "-" + s(pay, "ID") + "\"&subject=\"" + s(c, "Title") + "\"&total_fee=\""
				+ due + "\"&notify_url=\"" + abs("/Order/Payment/Notify/" + s(pay, "ID") + "?key=" + s(pay, "Secret")) + "\"");
		arr("Payments").add(pay);
		if (due <= 0)
			paid(pay);
		return pick(pay, "ID", "Mode", "Total", "PlayInfo");
	}

	void paid(JsonObject pay) {
		JsonObject o = need("Orders", s(pay, "OrderID")), u = find("Users", s(o, "UserID"));
		if (i(o, "Status") != 0)
			throw new Fail(402, 1009, "该订单不是待支付状态");
		JsonObject c = pay.has("CouponID") ? find("Coupons", s(pay, "CouponID")) : null;
		if (c != null)
			c.addProperty("Used", true);
		u.addProperty("Wallet", money(f(u, "Wallet") - f(pay, "Grab")));
		for (String k : new String[] { "Coupon", "Grab", "Paper" })
			o.add(k, pay.get(k));
		o.addProperty("Actual", f(pay, "Total"));
		o.addProperty("Status", 1);
		o.addProperty("PaymentTime", now());
		if (o.has("Policy"))
			o.getAsJsonObject("Policy").addProperty("Status", 1);
		for (JsonObject x : filter(all("Payments"), x -> s(x, "OrderID").equals(s(o, "ID"))))
			arr("Payments").remove(x);
	}

	boolean usable(JsonObject c, String uid) {
		String over = s(c, "Overdue");
		return s(c, "UserID").equals(uid) && !b(c, "Used") && (over.isEmpty() || over.compareTo(now()) > 0);
	}

	/** Platform coupons (Type 0) fit any order, institution coupons (1) its courses, course coupons that course. */
	boolean fits(JsonObject c, JsonObject order) {
		JsonObject course = find("Courses", s(order, "CourseID"));
		int type = i(c, "Type");
		return type == 0 || type == 1 ? type == 0 || s(c, "BusinessID").equals(s(course, "BusinessID")) : s(c, "CourseID").equals(s(course, "ID"));
	}

	JsonObject couponRow(JsonObject c) {
		return pick(c, "ID", "Title", "Amount", "Type", "Face", "Overdue");
	}

	Object policy(String id) {
		String uid = uid(true);
		if (method.equals("PUT")) {
			JsonObject o = myOrder(uid, in("OrderID")), p = o.getAsJsonObject("Policy");
			if (p == null)
				throw new Fail(402, 1004, "该订单没有保单");
			JsonObject holder = body.has("PolicyHolder") ? body.getAsJsonObject("PolicyHolder") : new JsonObject();
			p.add("PolicyHolder", holder);
			p.add("SurrenderAccount", body.get("SurrenderAccount"));
			p.addProperty("CardType", Integer.parseInt("0" + in("CardType")));
			p.addProperty("Insured", s(holder, "Name"));
			p.addProperty("Perfect", true);
			if (i(p, "Status") == 1) {
				JsonObject c = find("Courses", s(o, "CourseID"));
				LocalDateTime now = LocalDateTime.now().withNano(0);
				p.addProperty("Status", 2);
				p.addProperty("No", "BD" + s(o, "OrderNo"));
				p.addProperty("Start", now.format(TIME));
				p.addProperty("End", now.plusMonths(Math.max(1, i(c, "Cycle"))).format(TIME));
				o.addProperty("Status", 2);
				o.addProperty("PolicyNo", s(p, "No"));
				o.addProperty("ConfirmTime", now.format(TIME));
			}
			return "OK";
		}
		if (id.isEmpty())
			return map(filter(myOrders(uid, -1), o -> o.has("Policy")), o -> policyRow(o, false));
		JsonObject o = myOrder(uid, id);
		if (!o.has("Policy"))
			throw new Fail(402, 1004, "保单不存在");
		return policyRow(o, true);
	}

	JsonObject policyRow(JsonObject o, boolean detail) {
		JsonObject p = o.getAsJsonObject("Policy"), c = find("Courses", s(o, "CourseID"));
		JsonObject r = pick(p, "Status", "No", "Start", "End");
		r.addProperty("ID", s(o, "ID"));
		r.add("RelationID", G.toJsonTree(detail ? (Object) Integer.valueOf(s(c, "ID")) : s(c, "ID")));
		r.addProperty("Guarantee", i(o, "Protect"));
		r.addProperty("Subject", s(c, "Title"));
		if (detail) {
			for (String k : new String[] { "Perfect", "CardType", "Insured", "PolicyHolder", "SurrenderAccount" })
				r.add(k, p.get(k));
			r.addProperty("OrderNo", s(o, "OrderNo"));
			r.addProperty("Cycle", i(c, "Cycle") + "个月");
			r.addProperty("Amount", f(o, "Actual"));
			r.addProperty("Business", s(find("Businesses", s(c, "BusinessID")), "Name"));
			JsonObject ins = db.getAsJsonObject("Insurance").deepCopy();
			ins.addProperty("Query", abs(s(ins, "Query")));
			r.add("Insurance", ins);
		}
		return r;
	}

	// ---- Consultation, red packets, interests, complaints, messages, pages ----

	Object consultation() {
		String uid = uid(true);
		if (method.equals("POST")) {
			String bid = in("BusinessID");
			need("Businesses", bid);
			if (in("Content").isEmpty())
				throw new Fail(402, 1001, "内容不能为空");
			JsonObject m = o("ID", Integer.parseInt(id()), "BusinessID", bid, "UserID", uid, "Content", in("Content"), "IsBack", false, "Intime", now());
			arr("Consultations").add(m);
			return pick(m, "ID", "BusinessID", "IsBack", "Content", "Intime");
		}
		String bid = q.getOrDefault("businessID", "");
		List<JsonObject> l = filter(all("Consultations"), m -> uid.equals(s(m, "UserID")) && bid.equals(s(m, "BusinessID")));
		l.sort(Comparator.comparingInt(m -> i(m, "ID")));
		if (q.containsKey("lastID")) {
			int last = Integer.parseInt(q.get("lastID"));
			l = filter(l, m -> i(m, "ID") > last);
		} else if (q.containsKey("pageIndex")) {
			// page 1 is the newest messages; each page is in time order
			int size = Integer.parseInt(q.getOrDefault("pageSize", "20")), end = l.size() - (Integer.parseInt(q.get("pageIndex")) - 1) * size;
			l = end <= 0 ? new ArrayList<>() : l.subList(Math.max(0, end - size), end);
		}
		return map(l, m -> pick(m, "ID", "BusinessID", "IsBack", "Content", "Intime"));
	}

	Object grab() {
		String uid = uid(true);
		JsonObject camp = db.getAsJsonObject("Grab");
		String remark = s(camp, "Remark");
		if (!b(camp, "Active") || s(camp, "End").compareTo(now()) < 0)
			return o("State", 0, "Amount", 0, "Remark", remark);
		JsonObject g = first(all("Grabs"), x -> uid.equals(s(x, "UserID")));
		if (g == null) {
			JsonArray amounts = camp.getAsJsonArray("Amounts");
			g = o("UserID", uid, "State", 2, "Amount", amounts.get(arr("Grabs").size() % amounts.size()));
			arr("Grabs").add(g);
		}
		int state = i(g, "State");
		if (method.equals("POST")) {
			if (state == 3)
				state = 1;
			else {
				g.addProperty("State", 3);
				JsonObject u = me();
				u.addProperty("Wallet", money(f(u, "Wallet") + f(g, "Amount")));
			}
		}
		return o("State", state, "Amount", f(g, "Amount"), "Remark", remark);
	}

	Object interest(String gid) {
		String uid = uid(true);
		Predicate<JsonObject> mine = x -> uid.equals(s(x, "UserID"));
		switch (method) {
		case "POST": {
			String g = in("GroupID");
			if (childName(g) == null)
				throw new Fail(402, 1004, "分类不存在");
			if (first(all("Interests"), mine.and(x -> g.equals(s(x, "GroupID")))) == null)
				arr("Interests").add(o("UserID", uid, "GroupID", g));
			return "OK";
		}
		case "DELETE":
			for (JsonObject x : filter(all("Interests"), mine.and(x -> gid.equals(s(x, "GroupID")))))
				arr("Interests").remove(x);
			return "OK";
		}
		return map(filter(all("Interests"), mine), x -> o("ID", s(x, "GroupID"), "GroupName", childName(s(x, "GroupID"))));
	}

	String childName(String id) {
		for (JsonObject g : all("Groups"))
			for (JsonObject c : arr(g, "Groups"))
				if (s(c, "ID").equals(id))
					return s(c, "Name");
		return null;
	}

	Object complaint() {
		if (method.equals("POST")) {
			String uid = uid(true);
			if (in("Content").isEmpty())
				throw new Fail(402, 1001, "内容不能为空");
			arr("Complaints").add(o("ID", id(), "UserID", uid, "Content", in("Content"), "Intime", now(), "Reply", new JsonArray()));
			return "OK";
		}
		return page(map(byTimeDesc(all("Complaints")), c -> {
			JsonObject r = pick(c, "ID", "Content", "Intime", "Reply");
			r.addProperty("CommentCount", comments("Complaint", s(c, "ID")).size());
			r.add("User", userInfo(s(c, "UserID")));
			return r;
		}));
	}

	Object message(String a) {
		String uid = uid(true);
		Predicate<JsonObject> read = m -> first(all("Reads"), x -> uid.equals(s(x, "UserID")) && s(m, "ID").equals(s(x, "MessageID"))) != null;
		Predicate<JsonObject> mine = m -> (s(m, "UserID").isEmpty() || uid.equals(s(m, "UserID")))
				&& first(all("Deletes"), x -> uid.equals(s(x, "UserID")) && s(m, "ID").equals(s(x, "MessageID"))) == null;
		if (a.equals("System") || a.equals("Notice"))
			return page(map(byTimeDesc(filter(all("Messages"), mine.and(m -> a.equals(s(m, "Kind"))))),
					m -> with(pick(m, "ID", "Subject", "Intime", "Important"), "IsRead", read.test(m))));
		JsonObject m = need("Messages", a);
		if (!mine.test(m))
			throw new Fail(402, 1004, "消息不存在");
		if (method.equals("DELETE") || !read.test(m))
			arr(method.equals("DELETE") ? "Deletes" : "Reads").add(o("UserID", uid, "MessageID", a));
		return method.equals("DELETE") ? "OK" : pick(m, "ID", "Subject", "Content", "Intime");
	}

	Object ads() {
		List<JsonObject> groups = new ArrayList<>();
		for (String k : q.getOrDefault("key", "").split(",")) {
			JsonObject g = first(all("Ads"), x -> k.equals(s(x, "Key")));
			JsonObject r = o("Key", k, "Ads", new JsonArray());
			if (g != null)
				for (JsonObject ad : arr(g, "Ads")) {
					ad = ad.deepCopy();
					if (i(ad, "Type") == 1)
						ad.addProperty("Param", abs(s(ad, "Param")));
					r.getAsJsonArray("Ads").add(ad);
				}
			groups.add(r);
		}
		return groups;
	}

	Object textPage(String key) {
		JsonObject p = db.getAsJsonObject("Pages").getAsJsonObject(key);
		if (p == null)
			throw new Fail(402, 1004, "页面不存在");
		return p;
	}

	// ---- helpers ----

	String id() {
		return String.valueOf(++seq);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static float money(float v) {
		return Math.round(v * 100) / 100f;
	}

	/** A server path as an absolute URL on this server (links the app opens itself). */
	String abs(String path) {
		return path != null && path.startsWith("/") ? "http://" + host + path : path;
	}

	String in(String key) {
		for (Map.Entry<String, JsonElement> e : body.entrySet())
			if (e.getKey().equalsIgnoreCase(key) && e.getValue().isJsonPrimitive())
				return e.getValue().getAsString();
		return "";
	}

	<T> List<T> page(List<T> l) {
		if (!q.containsKey("pageIndex"))
			return l;
		int size = Integer.parseInt(q.getOrDefault("pageSize", "20")), from = Math.max(0, (Integer.parseInt(q.get("pageIndex")) - 1) * size);
		return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	JsonArray arr(String key) {
		if (!db.has(key))
			db.add(key, new JsonArray());
		return db.getAsJsonArray(key);
	}

	List<JsonObject> all(String key) {
		return arr(db, key);
	}

	static List<JsonObject> arr(JsonObject o, String key) {
		List<JsonObject> l = new ArrayList<>();
		if (o != null && o.has(key))
			for (JsonElement e : o.getAsJsonArray(key))
				l.add(e.getAsJsonObject());
		return l;
	}

	JsonObject find(String key, String id) {
		return id == null ? null : first(all(key), x -> id.equals(s(x, "ID")));
	}

	JsonObject need(String key, String id) {
		JsonObject o = find(key, id);
		if (o == null)
			throw new Fail(402, 1004, "内容不存在或已删除");
		return o;
	}

	/** Entities of one kind in the order of a JSON array of their IDs. */
	List<JsonObject> ids(String key, JsonElement list) {
		List<JsonObject> l = new ArrayList<>();
		if (list != null)
			for (JsonElement e : list.getAsJsonArray()) {
				JsonObject o = find(key, e.getAsString());
				if (o != null)
					l.add(o);
			}
		return l;
	}

	static boolean has(JsonObject o, String key, String value) {
		if (o.has(key))
			for (JsonElement e : o.getAsJsonArray(key))
				if (e.getAsString().equals(value))
					return true;
		return false;
	}

	static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject o : l)
			if (p.test(o))
				r.add(o);
		return r;
	}

	static JsonObject first(List<JsonObject> l, Predicate<JsonObject> p) {
		List<JsonObject> r = filter(l, p);
		return r.isEmpty() ? null : r.get(0);
	}

	static List<JsonObject> map(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject o : l)
			r.add(f.apply(o));
		return r;
	}

	static List<JsonObject> byTimeDesc(List<JsonObject> l) {
		Collections.reverse(l); // of equal times, the later added first
		l.sort(Comparator.comparing((JsonObject x) -> s(x, "Intime")).reversed());
		return l;
	}

	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys)
			if (src.has(k))
				r.add(k, src.get(k).deepCopy());
		return r;
	}

	static JsonObject with(JsonObject o, String key, Object value) {
		o.add(key, G.toJsonTree(value));
		return o;
	}

	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int j = 0; j < kv.length; j += 2)
			o.add((String) kv[j], G.toJsonTree(kv[j + 1]));
		return o;
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static float f(JsonObject o, String key) {
		String v = s(o, key);
		return v.isEmpty() ? 0 : Float.parseFloat(v);
	}

	static int i(JsonObject o, String key) {
		return (int) f(o, key);
	}

	static boolean b(JsonObject o, String key) {
		return s(o, key).equals("true");
	}
}
