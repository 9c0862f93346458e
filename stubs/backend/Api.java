/*
 * Part of the replacement for the app's unserved backend: the paths the app calls, each working on the Store's data
 * for the adviser its token names. Money is in yuan except investAmount (in units of 10,000), as the app sends it.
 */
package backend;

import static backend.Store.contains;
import static backend.Store.day;
import static backend.Store.dbl;
import static backend.Store.in;
import static backend.Store.j;
import static backend.Store.millis;
import static backend.Store.now;
import static backend.Store.num;
import static backend.Store.o;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.split;
import static backend.Store.str;
import static backend.Store.strings;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

final class Api {

    /** The paths that need no session (logging out with an expired session still succeeds). */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("/user/login/passwordLogin", "/user/login/msgLogin",
            "/user/login/getSmgCode", "/user/login/validSMScode", "/user/login/resetPassword", "/user/login/exitLogin",
            "/user/login/getCardType", "/index/bootstrap/android"));

    private static final long CODE_LIFE = 5 * 60 * 1000L;
    private static final long RESET_LIFE = 10 * 60 * 1000L;
    private static final String[] FUND_STATUS = {"", "预热中", "募集中", "已满额", "已成立"};
    private static final String[] CONTRACT_STATUS = {"", "出单", "持有", "遗失", "归还", "借调", "作废"};
    private static final String[] USER_INFO = {"userName", "realName", "useEmail", "phone", "nickname", "sex", "lastLoginTime",
            "weixinTwoDimensionCode", "companyName", "createIp", "createTime", "departmentName", "tjcode", "avatar", "position"};
    private static final String[] CUSTOMER = {"customerId", "realName", "cardNo", "sex", "cilentAccount", "bankCard", "riskType",
            "riskTestStatus", "realOauthStatus", "isQualifiedInvestor", "assessLevel", "investorCertificate", "userLable", "userLables",
            "certificateImgs"};
    private static final String[] CARD = {"bankCardId", "cardNo", "bankName", "bankSubName", "bankBranchName"};

    private final Store s;

    Api(Store s) {
        this.s = s;
    }

    void register(Map<String, Route> m) {
        m.put("/user/login/passwordLogin", this::passwordLogin);
        m.put("/user/login/msgLogin", this::msgLogin);
        m.put("/user/login/getSmgCode", this::getSmgCode);
        m.put("/user/login/validSMScode", this::validSMScode);
        m.put("/user/login/resetPassword", this::resetPassword);
        m.put("/user/login/exitLogin", this::exitLogin);
        m.put("/user/login/getCardType", this::getCardType);
        String me = "/user/personalData/";
        m.put(me + "getUserInfo", this::getUserInfo);
        m.put(me + "verifyPassword", this::verifyPassword);
        m.put(me + "modifyPassword", this::modifyPassword);
        m.put(me + "modifyUserPhone", this::modifyUserPhone);
        m.put(me + "modifyUserEmail", this::modifyUserEmail);
        m.put(me + "updateNickName", this::updateNickName);
        m.put(me + "modifyUserAvatar", this::modifyUserAvatar);
        m.put(me + "uploadTwoDimensionCode", this::uploadTwoDimensionCode);
        m.put(me + "updateStyleImg", this::updateStyleImg);
        m.put(me + "gitUserBankCards", this::gitUserBankCards);
        m.put(me + "addBankCard", this::addBankCard);
        m.put(me + "getUserPrimaryPageInfo", this::getUserPrimaryPageInfo);
        m.put(me + "getAnaList", this::getAnaList);
        m.put(me + "saveUserAna", this::saveUserAna);
        m.put(me + "checkoutProduct", this::checkoutProduct);
        m.put(me + "addRecommendProduct", this::addRecommendProduct);
        m.put(me + "deleteRecommendProduct", this::deleteRecommendProduct);
        m.put("/index/bootstrap/android", this::bootstrap);
        m.put("/index/indexInfo", this::indexInfo);
        m.put("/index/getAppCarousList", this::getAppCarousList);
        m.put("/index/messageList", this::messageList);
        m.put("/index/sysMessageDetail", this::sysMessageDetail);
        m.put("/index/unreadMessage", this::unreadMessage);
        m.put("/product/productList", this::productList);
        m.put("/product/appProductTips", this::appProductTips);
        m.put("/product/countProductInvestData", this::countProductInvestData);
        m.put("/product/appointment", this::appointment);
        m.put("/product/appointmentList", this::appointmentList);
        m.put("/product/managerDealProduct", this::managerDealProduct);
        m.put("/product/sendProductFileToEmaile", this::sendProductFileToEmaile);
        m.put("/product/getProductDetailInfo", this::getProductDetailInfo);
        m.put("/product/specialistPage", this::specialistPage);
        String dec = "/product/declaration/";
        m.put(dec + "oldCustomerList", this::oldCustomerList);
        m.put(dec + "findDeclarationInfoByCustomer", this::findDeclarationInfoByCustomer);
        m.put(dec + "getDeclarationInfoByCustomer", this::getDeclarationInfoByCustomer);
        m.put(dec + "findBankCardInfoByCustomer", this::findBankCardInfoByCustomer);
        m.put(dec + "insertBankCard", this::insertBankCard);
        m.put(dec + "submitOrder", this::submitOrder);
        m.put(dec + "additionalOrder", this::additionalOrder);
        m.put("/customer/volumeCustomers", this::volumeCustomers);
        m.put("/customer/outstandingCustomers", this::outstandingCustomers);
        m.put("/customer/customerDetails", this::customerDetails);
        m.put("/customer/outstandingCustomerDetail", this::outstandingCustomerDetail);
        m.put("/customer/customerInvestorRecord", this::customerInvestorRecord);
        m.put("/customer/getUserTags", this::getUserTags);
        m.put("/customer/saveCustomerDetails", this::saveCustomerDetails);
        m.put("/repay/productInvestorRepayList", this::productInvestorRepayList);
        m.put("/repay/repayCalendar", this::repayCalendar);
        String radar = "/sbce/market/radar/";
        m.put(radar + "index", this::radarIndex);
        m.put(radar + "recordReadIndex", this::recordReadIndex);
        m.put(radar + "readRecordInfoByUserId/top", this::readRecordTop);
        m.put(radar + "readRecordInfoByUserId/list", this::readRecordList);
        m.put(radar + "recordTransmitIndex", this::recordTransmitIndex);
        m.put(radar + "transpondRecordInfoByInfoId/top", this::transpondTop);
        m.put(radar + "transpondRecordListByInfoId/list", this::transpondList);
        m.put(radar + "recordShareIndex/top", this::shareIndexTop);
        m.put(radar + "recordShareIndex/recordShareList", this::shareIndexList);
        m.put(radar + "recordShareInfoByInfoId/top", this::shareInfoTop);
        m.put(radar + "recordShareListByInfoId/list", this::shareInfoList);
        m.put("/sbce/activity/index", this::activityIndex);
        m.put("/sbce/poster/index", this::posterIndex);
        m.put("/contract/list", this::contractList);
        m.put("/contract/detail", this::contractDetail);
        m.put("/contract/contraDetailOperateLogs", this::contractLogs);
        m.put("/contract/getusers", this::getUsers);
        m.put("/contract/changestatus", this::changeStatus);
        m.put("/record/getUserUploadVideos", this::getUserUploadVideos);
        m.put("/record/getSignature", this::getSignature);
        m.put("/record/saveVideosInfo", this::saveVideosInfo);
        m.put("/record/deleteVideosInfo", this::deleteVideosInfo);
    }

    // ---- /user/login

    private Object passwordLogin(Req r) {
        for (JsonObject u : s.rows("users")) {
            if ((str(u, "userName").equals(r.s("account")) || str(u, "phone").equals(r.s("account"))) && Store.passwordMatches(u, r.s("password"))) {
                return login(u);
            }
        }
        throw new Fail(0, "账号或密码错误");
    }

    private Object msgLogin(Req r) {
        JsonObject u = registered(r.s("userPhone"));
        s.useCode(r.s("userPhone"), r.s("code"));
        return login(u);
    }

    private JsonObject login(JsonObject u) {
        byte[] bytes = new byte[16];
        s.random.nextBytes(bytes);
        String token = Store.hex(bytes);
        s.tokens.put(token, in(u, "userId"));
        u.addProperty("lastLoginTime", now());
        return o("token", token, "userId", in(u, "userId"), "phone", str(u, "phone"), "avatar", str(u, "avatar"),
                "isResetPassword", in(u, "isResetPassword"), "weCenterUserId", str(u, "weCenterUserId"), "wecenterSecret", str(u, "wecenterSecret"));
    }

    private JsonObject registered(String phone) {
        if (!phone.matches("\\d{11}")) {
            throw new Fail(0, "请输入正确的手机号码");
        }
        JsonObject u = s.userByPhone(phone);
        if (u == null) {
            throw new Fail(0, "该手机号未注册");
        }
        return u;
    }

    private Object getSmgCode(Req r) throws IOException {
        String phone = r.s("userPhone");
        registered(phone);
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(phone, new String[]{code, String.valueOf(millis() + CODE_LIFE)});
        BackendServer.sms(phone, code);
        return null;
    }

    private Object validSMScode(Req r) {
        registered(r.s("userPhone"));
        s.useCode(r.s("userPhone"), r.s("code"));
        s.verified.put(r.s("userPhone"), millis() + RESET_LIFE);
        return null;
    }

    private Object resetPassword(Req r) {
        JsonObject u = registered(r.s("userPhone"));
        Long until = s.verified.get(r.s("userPhone"));
        if (until == null || until < millis()) {
            throw new Fail(0, "请先验证手机验证码");
        }
        s.setPassword(u, r.s("password"));
        s.verified.remove(r.s("userPhone"));
        u.addProperty("isResetPassword", 0);
        return null;
    }

    private Object exitLogin(Req r) {
        s.tokens.remove(r.token);
        return null;
    }

    private Object getCardType(Req r) {
        return s.db.get("cardTypes");
    }

    // ---- /user/personalData

    private Object getUserInfo(Req r) {
        return pick(r.user, USER_INFO);
    }

    private Object verifyPassword(Req r) {
        if (!Store.passwordMatches(r.user, r.s("password"))) {
            throw new Fail(0, "原密码错误");
        }
        return null;
    }

    private Object modifyPassword(Req r) {
        if (!r.s("password").equals(r.s("rePassword"))) {
            throw new Fail(0, "两次输入的密码不一致");
        }
        s.setPassword(r.user, r.s("password"));
        return null;
    }

    private Object modifyUserPhone(Req r) {
        String phone = r.s("userPhone");
        if (!phone.matches("\\d{11}")) {
            throw new Fail(0, "请输入正确的手机号码");
        }
        JsonObject other = s.userByPhone(phone);
        if (other != null && in(other, "userId") != r.uid) {
            throw new Fail(0, "该手机号已被使用");
        }
        r.user.addProperty("phone", phone);
        return null;
    }

    private Object modifyUserEmail(Req r) {
        r.user.addProperty("useEmail", r.s("userEmail"));
        return null;
    }

    private Object updateNickName(Req r) {
        r.user.addProperty("nickname", r.s("nickName"));
        return null;
    }

    private Object modifyUserAvatar(Req r) throws IOException {
        String name = upload(r, "file");
        r.user.addProperty("avatar", name);
        return o("avater", name);
    }

    private Object uploadTwoDimensionCode(Req r) throws IOException {
        String name = upload(r, "file");
        r.user.addProperty("weixinTwoDimensionCode", name);
        return o("weixinTwoDimensionCode", name);
    }

    private Object updateStyleImg(Req r) throws IOException {
        int index = r.i("urlIndex");
        JsonArray slots = r.user.getAsJsonArray("styleDisplayImages");
        if (index < 0 || index >= slots.size()) {
            throw new Fail(0, "图片位置错误");
        }
        String name = upload(r, "file");
        slots.set(index, new JsonPrimitive(name));
        return o("avater", name);
    }

    private String upload(Req r, String field) throws IOException {
        List<String> names = r.save(field);
        if (names.isEmpty()) {
            throw new Fail(0, "请选择要上传的图片");
        }
        return names.get(0);
    }

    private Object gitUserBankCards(Req r) {
        return cards(s.where("bankCards", "userId", r.uid));
    }

    private Object addBankCard(Req r) {
        s.insert("bankCards", newCard(r, "userId", r.uid));
        return null;
    }

    private JsonObject newCard(Req r, String owner, int ownerId) {
        if (r.s("bankCard").isEmpty()) {
            throw new Fail(0, "银行卡号不能为空");
        }
        return o("bankCardId", s.nextId("bankCards", "bankCardId"), owner, ownerId, "cardNo", r.s("bankCard"), "bankName", r.s("bankName"),
                "bankSubName", r.s("bankSubName"), "bankBranchName", r.s("bankSubName"));
    }

    private List<JsonObject> cards(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject card : rows) {
            out.add(pick(card, CARD));
        }
        return out;
    }

    private Object getUserPrimaryPageInfo(Req r) {
        JsonObject u = r.user;
        List<JsonObject> products = new ArrayList<>();
        for (JsonPrimitive id : primitives(u.getAsJsonArray("recommendProducts"))) {
            JsonObject p = s.row("products", "productId", id.getAsInt());
            if (p != null) {
                products.add(product(p));
            }
        }
        return o("shareInfo", o("shareUrl", s.url("/micro.html?userId=" + r.uid), "shareTitle", str(u, "realName") + "的主页",
                        "shareDetail", str(u, "companyName") + " " + str(u, "position"), "shareThumbnail", s.picture(str(u, "avatar"))),
                "ucenterInfo", o("avatar", str(u, "avatar"), "nickName", str(u, "nickname"), "realName", str(u, "realName"),
                        "companyName", str(u, "companyName"), "companyInfo", str(u, "companyInfo"), "investorHeart", str(u, "investorHeart")),
                "recommendProducts", products, "styleDisplayImages", u.get("styleDisplayImages"));
    }

    private static List<JsonPrimitive> primitives(JsonArray a) {
        List<JsonPrimitive> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            out.add(a.get(i).getAsJsonPrimitive());
        }
        return out;
    }

    /** The common mottos and the adviser's own. */
    private Object getAnaList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String ana : strings(s.db, "anas")) {
            out.add(o("anaName", ana));
        }
        for (String ana : strings(r.user, "mottos")) {
            out.add(o("anaName", ana));
        }
        return out;
    }

    private Object saveUserAna(Req r) {
        String ana = r.s("ana");
        if (ana.isEmpty()) {
            throw new Fail(0, "请输入语录心得");
        }
        if (!strings(s.db, "anas").contains(ana) && !strings(r.user, "mottos").contains(ana)) {
            r.user.getAsJsonArray("mottos").add(ana);
        }
        r.user.addProperty("investorHeart", ana);
        return getAnaList(r);
    }

    private Object checkoutProduct(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.rows("products")) {
            if (str(p, "productName").contains(r.s("productName"))) {
                out.add(product(p));
            }
        }
        return out;
    }

    private Object addRecommendProduct(Req r) {
        int id = r.i("productId");
        s.need("products", "productId", id, "产品不存在");
        JsonArray featured = r.user.getAsJsonArray("recommendProducts");
        if (contains(featured, id)) {
            throw new Fail(0, "该产品已在主推产品中");
        }
        featured.add(id);
        return null;
    }

    private Object deleteRecommendProduct(Req r) {
        JsonArray featured = r.user.getAsJsonArray("recommendProducts");
        for (int i = 0; i < featured.size(); i++) {
            if (featured.get(i).getAsInt() == r.i("productId")) {
                featured.remove(i);
                return null;
            }
        }
        throw new Fail(0, "该产品不在主推产品中");
    }

    // ---- /index

    private Object bootstrap(Req r) {
        JsonObject config = s.db.getAsJsonObject("config");
        JsonObject out = pick(config, "currentVersionAndroid", "currentVersionAndroidDesc", "mustUpdateAndroid", "mustUpdateAndroidDesc",
                "currentNameAndroid", "h5JarVersionAndroid");
        out.addProperty("AndroidDownLoadUrl", s.url(str(config, "AndroidDownLoadUrl")));
        return out;
    }

    private Object indexInfo(Req r) {
        List<JsonObject> latest = new ArrayList<>();
        for (JsonObject p : sorted(s.rows("products"), "productId")) {
            int status = status(p);
            if ((status == 1 || status == 2) && latest.size() < 3) {
                latest.add(product(p));
            }
        }
        return o("bannerList", linked(s.rows("banners"), "h5Link"), "productList", latest,
                "infoList", linked(sorted(s.rows("infos"), "publishTime"), "infoDetailH5Url"), "videoList", linked(s.rows("videos"), "videoDetailH5"));
    }

    private Object getAppCarousList(Req r) {
        return linked(s.rows("carousel"), "url");
    }

    private Object messageList(Req r) {
        return o("messageList", o("product", lastMessage(r, 2), "platform", lastMessage(r, 1)));
    }

    private JsonObject lastMessage(Req r, int type) {
        List<JsonObject> messages = messages(type);
        int unread = 0;
        for (JsonObject m : messages) {
            unread += contains(m.getAsJsonArray("readBy"), r.uid) ? 0 : 1;
        }
        JsonObject last = messages.isEmpty() ? new JsonObject() : messages.get(0);
        return o("typeId", type, "unreadNum", unread, "messageTitle", str(last, "messageTitle"), "publishTime", str(last, "publishTime"));
    }

    private List<JsonObject> messages(int type) {
        return sorted(s.where("messages", "typeId", type), "publishTime");
    }

    /** The messages of one type, newest first; reading them marks them read for the adviser. */
    private Object sysMessageDetail(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages(r.i("typeId"))) {
            if (!contains(m.getAsJsonArray("readBy"), r.uid)) {
                m.getAsJsonArray("readBy").add(r.uid);
            }
            out.add(link(pick(m, "pushType", "productId", "messageTitle", "messageUrl", "publishTime", "messageContent"), "messageUrl"));
        }
        return o("messageList", out);
    }

    private Object unreadMessage(Req r) {
        int unread = 0;
        for (JsonObject m : s.rows("messages")) {
            unread += contains(m.getAsJsonArray("readBy"), r.uid) ? 0 : 1;
        }
        return o("unreandNum", unread);
    }

    // ---- /product

    /** A product as the app shows it, with its remaining quota and raising progress worked out from the orders. */
    private JsonObject product(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.remove("packageIds");
        out.remove("payEvery");
        out.remove("setupDate");
        double size = dbl(p, "productFundSize");
        double left = left(p);
        out.addProperty("fundStatus", status(p));
        out.addProperty("fundStatusName", FUND_STATUS[status(p)]);
        out.add("leftAmount", j(left));
        out.add("produce", j(size > 0 ? (size - left) * 100 / size : 0));
        return link(out, "productDetailUrl", "productFileUrl", "productIntroUrl");
    }

    /** A raising product with no quota left counts as full. */
    private int status(JsonObject p) {
        return in(p, "fundStatus") == 2 && left(p) <= 0 ? 3 : in(p, "fundStatus");
    }

    private double raised(int productId) {
        double sum = 0;
        for (JsonObject order : s.where("orders", "productId", productId)) {
            sum += total(order);
        }
        return sum;
    }

    private double left(JsonObject p) {
        return Math.max(0, dbl(p, "productFundSize") - raised(in(p, "productId")));
    }

    private void checkQuota(JsonObject p, double amount) {
        if (amount <= 0) {
            throw new Fail(0, "投资金额错误");
        }
        if (amount > left(p)) {
            throw new Fail(0, "剩余额度不足，当前剩余额度" + num(left(p) / 10000) + "万");
        }
    }

    private Object productList(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : s.rows("products")) {
            if ((r.s("packageId").isEmpty() || contains(p.getAsJsonArray("packageIds"), r.i("packageId")))
                    && str(p, "productName").contains(r.s("productName"))) {
                found.add(product(p));
            }
        }
        return o("packageList", s.db.get("packages"), "productList", page(found, r));
    }

    private Object appProductTips(Req r) {
        List<JsonObject> tips = new ArrayList<>();
        for (JsonObject p : s.rows("products")) {
            if (!r.s("keyword").isEmpty() && str(p, "productName").contains(r.s("keyword"))) {
                tips.add(o("productName", str(p, "productName")));
            }
        }
        return o("productTips", tips);
    }

    private Object countProductInvestData(Req r) {
        JsonObject p = s.need("products", "productId", r.i("productId"), "产品不存在");
        Set<Integer> investors = new HashSet<>();
        for (JsonObject order : s.where("orders", "productId", in(p, "productId"))) {
            investors.add(in(order, "customerId"));
        }
        return o("productId", String.valueOf(in(p, "productId")), "productName", str(p, "productName"), "productFundSize", dbl(p, "productFundSize"),
                "leftInvestAmount", left(p), "investTotalAmount", String.valueOf(num(raised(in(p, "productId")))), "investorNum", investors.size());
    }

    private Object appointment(Req r) {
        JsonObject p = s.need("products", "productId", r.i("productId"), "产品不存在");
        double amount = r.d("appointmentAmount");
        if (r.s("customerName").isEmpty()) {
            throw new Fail(0, "客户姓名不能为空");
        }
        if (amount < 1000000) {
            throw new Fail(0, "预约金额不能小于100万");
        }
        checkQuota(p, amount);
        int id = s.nextId("appointments", "productAppointmentId");
        s.insert("appointments", o("productAppointmentId", id, "appointmentNo", "YY" + LocalDate.now().format(Store.DAY) + String.format("%04d", id),
                "userId", r.uid, "productId", in(p, "productId"), "productName", str(p, "productName"), "customerName", r.s("customerName"),
                "appointmentAmount", amount, "appointmentDate", now(), "appointmentStatus", 0, "appointmentStatusName", "待打款"));
        return null;
    }

    /** The adviser's appointments, newest first: the records the H5 page my.html#/about lists (its own call, not the app's). */
    private Object appointmentList(Req r) {
        List<JsonObject> out = s.where("appointments", "userId", r.uid);
        Collections.reverse(out);
        return out;
    }

    private Object managerDealProduct(Req r) {
        Map<Integer, JsonObject> dealt = new LinkedHashMap<>();
        for (JsonObject order : s.where("orders", "userId", r.uid)) {
            JsonObject p = s.row("products", "productId", in(order, "productId"));
            dealt.put(in(p, "productId"), o("productId", in(p, "productId"), "productName", str(p, "productName")));
        }
        return o("managerDealProductList", new ArrayList<>(dealt.values()));
    }

    /** Stands in for the mail: the server log records what would be sent to the adviser's address. */
    private Object sendProductFileToEmaile(Req r) {
        if (str(r.user, "useEmail").isEmpty()) {
            throw new Fail(0, "请先在个人信息中设置邮箱");
        }
        if (r.s("fileAddress").isEmpty()) {
            throw new Fail(0, "文件地址不能为空");
        }
        System.out.println("[backend] mail to " + str(r.user, "useEmail") + ": " + r.s("fileName") + " <" + r.s("fileAddress") + ">");
        return null;
    }

    private Object getProductDetailInfo(Req r) {
        return product(s.need("products", "productId", r.i("productId"), "产品不存在"));
    }

    /** The experts and a product's questions; each question's answers go out as its expandable sub-items. */
    private Object specialistPage(Req r) {
        List<JsonObject> experts = new ArrayList<>();
        for (JsonObject e : s.rows("specialists")) {
            experts.add(o("name", str(e, "name"), "avatar", s.picture(str(e, "avatar"))));
        }
        List<JsonObject> questions = new ArrayList<>();
        for (JsonObject q : s.where("questions", "productId", r.i("productId"))) {
            questions.add(o("name", str(q, "name"), "avatar", s.picture(str(q, "avatar")), "hotCount", in(q, "hotCount"),
                    "content", str(q, "content"), "mSubItems", q.get("answers")));
        }
        return o("specialistList", experts, "questionList", questions);
    }

    // ---- /product/declaration

    /** One of the adviser's customers, by the customerId parameter. */
    private JsonObject customer(Req r) {
        JsonObject c = s.row("customers", "customerId", r.i("customerId"));
        if (c == null || in(c, "userId") != r.uid) {
            throw new Fail(0, "客户不存在");
        }
        return c;
    }

    private List<JsonObject> customers(Req r) {
        return s.where("customers", "userId", r.uid);
    }

    private static JsonObject brief(JsonObject c) {
        return o("customerId", in(c, "customerId"), "realName", str(c, "realName"), "customerTypeName", str(c, "customerTypeName"),
                "shortName", str(c, "realName").isEmpty() ? "" : str(c, "realName").substring(0, 1));
    }

    private Object oldCustomerList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : customers(r)) {
            out.add(brief(c));
        }
        return out;
    }

    /** The customer's card in use, else the first. */
    private JsonObject defaultCard(JsonObject c) {
        List<JsonObject> cards = s.where("bankCards", "customerId", in(c, "customerId"));
        for (JsonObject card : cards) {
            if (str(card, "cardNo").equals(str(c, "bankCard"))) {
                return card;
            }
        }
        return cards.isEmpty() ? new JsonObject() : cards.get(0);
    }

    private static JsonObject declaration(JsonObject c, JsonObject card) {
        return o("realName", str(c, "realName"), "cardNo", str(c, "cardNo"), "cardType", in(c, "cardType"), "bankCardId", in(card, "bankCardId"),
                "bankCard", str(card, "cardNo"), "bankName", str(card, "bankName"), "bankSubName", str(card, "bankSubName"));
    }

    private Object findDeclarationInfoByCustomer(Req r) {
        JsonObject c = customer(r);
        return declaration(c, defaultCard(c));
    }

    /** For a top-up: the card of the customer's latest order of the product. */
    private Object getDeclarationInfoByCustomer(Req r) {
        JsonObject c = customer(r);
        JsonObject card = defaultCard(c);
        for (JsonObject order : s.where("orders", "customerId", in(c, "customerId"))) {
            JsonObject used = s.row("bankCards", "bankCardId", in(order, "bankCardId"));
            if (in(order, "productId") == r.i("productId") && used != null) {
                card = used;
            }
        }
        return declaration(c, card);
    }

    private Object findBankCardInfoByCustomer(Req r) {
        return cards(s.where("bankCards", "customerId", in(customer(r), "customerId")));
    }

    private Object insertBankCard(Req r) {
        s.insert("bankCards", newCard(r, "customerId", in(customer(r), "customerId")));
        return null;
    }

    private static double total(JsonObject order) {
        double sum = dbl(order, "amount");
        for (int i = 0; i < order.getAsJsonArray("topups").size(); i++) {
            sum += dbl(order.getAsJsonArray("topups").get(i).getAsJsonObject(), "amount");
        }
        return sum;
    }

    /** An order, or one of its top-ups, is waiting for review: the order is locked meanwhile. */
    private static boolean pending(JsonObject order) {
        boolean pending = in(order, "status") == 0;
        for (int i = 0; i < order.getAsJsonArray("topups").size(); i++) {
            pending |= in(order.getAsJsonArray("topups").get(i).getAsJsonObject(), "status") == 0;
        }
        return pending;
    }

    private List<String> vouchers(Req r) throws IOException {
        for (BackendServer.Part part : r.parts) {
            if (part.name.equals("payEvidence") && part.data.length > 0) {
                return r.save("payEvidence");
            }
        }
        throw new Fail(0, "必须上传打款凭证");
    }

    /**
     * A new order, pending review. Type 1: a customer of the adviser with one of their cards; type 2: a new customer (or the
     * adviser's customer with that ID number) and a new card.
     */
    private Object submitOrder(Req r) throws IOException {
        JsonObject p = s.need("products", "productId", r.i("productId"), "产品不存在");
        double amount = r.i("investAmount") * 10000.0;
        JsonObject c = null;
        JsonObject card = null;
        if ("1".equals(r.s("type"))) {
            c = customer(r);
            card = s.row("bankCards", "bankCardId", r.i("bankCardId"));
            if (card == null || in(card, "customerId") != in(c, "customerId")) {
                throw new Fail(0, "银行卡不存在");
            }
        } else {
            if (r.s("realName").isEmpty() || r.s("cardNo").isEmpty() || r.s("bankCard").isEmpty()) {
                throw new Fail(0, "客户姓名、证件号码和银行卡号不能为空");
            }
            for (JsonObject known : customers(r)) {
                c = str(known, "cardNo").equalsIgnoreCase(r.s("cardNo")) ? known : c;
            }
        }
        for (JsonObject order : c == null ? new ArrayList<JsonObject>() : s.where("orders", "customerId", in(c, "customerId"))) {
            if (in(order, "productId") == in(p, "productId") && pending(order)) {
                throw new Fail(802, "该客户的此产品订单正在审核中，暂时锁定");
            }
        }
        checkQuota(p, amount);
        List<String> vouchers = vouchers(r);
        if (c == null) {
            int id = s.nextId("customers", "customerId");
            c = s.insert("customers", o("customerId", id, "userId", r.uid, "realName", r.s("realName"), "cardType", r.i("cardType", 0),
                    "cardNo", r.s("cardNo"), "sex", 0, "cilentAccount", "C" + id, "riskType", "", "riskTestStatus", 0, "realOauthStatus", 0,
                    "isQualifiedInvestor", 0, "assessLevel", 0, "investorCertificate", "", "userLable", "", "userLables", new JsonArray(),
                    "certificateImgs", new JsonArray(), "customerTypeName", "普通客户", "bankCard", r.s("bankCard"),
                    "p2p", o("usableAmount", 0, "earnSum", 0), "bankHoldings", new JsonArray()));
        }
        if (card == null) {
            for (JsonObject known : s.where("bankCards", "customerId", in(c, "customerId"))) {
                card = str(known, "cardNo").equals(r.s("bankCard")) ? known : card;
            }
            card = card != null ? card : s.insert("bankCards", newCard(r, "customerId", in(c, "customerId")));
        }
        s.insert("orders", o("productOrderId", s.nextId("orders", "productOrderId"), "userId", r.uid, "customerId", in(c, "customerId"),
                "productId", in(p, "productId"), "amount", amount, "status", 0, "createTime", now(),
                "interestDate", LocalDate.now().plusDays(1).format(Store.DAY), "bankCardId", in(card, "bankCardId"), "payEvidence", vouchers,
                "topups", new JsonArray()));
        return null;
    }

    /** A top-up of one of the adviser's orders, pending review. */
    private Object additionalOrder(Req r) throws IOException {
        JsonObject c = customer(r);
        JsonObject order = s.row("orders", "productOrderId", r.i("productOrderId"));
        if (order == null || in(order, "userId") != r.uid || in(order, "customerId") != in(c, "customerId")) {
            throw new Fail(0, "订单不存在");
        }
        if (pending(order)) {
            throw new Fail(802, "该订单正在审核中，暂时锁定");
        }
        double amount = r.i("investAmount") * 10000.0;
        checkQuota(s.row("products", "productId", in(order, "productId")), amount);
        order.getAsJsonArray("topups").add(o("amount", amount, "status", 0, "createTime", now(), "payEvidence", vouchers(r)));
        return null;
    }

    // ---- /customer and /repay

    private Object volumeCustomers(Req r) {
        return customersWith(r, false);
    }

    private Object outstandingCustomers(Req r) {
        return customersWith(r, true);
    }

    /** Customers with a confirmed order; or in transit: with one waiting for review, or with none yet (added by hand). */
    private List<JsonObject> customersWith(Req r, boolean waiting) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : customers(r)) {
            List<JsonObject> orders = s.where("orders", "customerId", in(c, "customerId"));
            boolean match = waiting && orders.isEmpty();
            for (JsonObject order : orders) {
                match |= waiting ? pending(order) : in(order, "status") == 1;
            }
            if (match) {
                out.add(brief(c));
            }
        }
        return out;
    }

    private Object customerDetails(Req r) {
        JsonObject c = customer(r);
        double invested = 0;
        double interest = 0;
        int deals = 0;
        String today = LocalDate.now().format(Store.DAY);
        for (JsonObject order : s.where("orders", "customerId", in(c, "customerId"))) {
            if (in(order, "status") == 1) {
                invested += total(order);
                deals++;
                for (JsonObject pay : plan(order)) {
                    interest += str(pay, "payDate").compareTo(today) <= 0 ? dbl(pay, "interest") : 0;
                }
            }
        }
        double principal = 0;
        for (JsonObject h : rows(c.getAsJsonArray("bankHoldings"))) {
            principal += dbl(h, "prePrincipal");
        }
        JsonObject p2p = c.getAsJsonObject("p2p");
        return o("customerDetailsInfoPO", pick(c, CUSTOMER),
                "fundCountData", o("investTotalAmount", invested, "hasInterest", interest, "volumeNum", deals),
                "p2pCountData", o("accountSum", principal + dbl(p2p, "usableAmount"), "usableAmount", dbl(p2p, "usableAmount"), "earnSum", dbl(p2p, "earnSum")));
    }

    private Object outstandingCustomerDetail(Req r) {
        JsonObject c = customer(r);
        return o("customerDetailsInfoPO", pick(c, CUSTOMER), "customerOauthInfos", o("real_oauth_status", in(c, "realOauthStatus")),
                "tags", c.get("userLables"));
    }

    /** The customer's orders here and their holdings on the bank platform. */
    private Object customerInvestorRecord(Req r) {
        JsonObject c = customer(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : s.where("orders", "customerId", in(c, "customerId"))) {
            JsonObject p = s.row("products", "productId", in(order, "productId"));
            double expected = 0;
            for (JsonObject pay : plan(order)) {
                expected += dbl(pay, "interest");
            }
            if (in(p, "incomeType") == 1) {
                expected = total(order) * (dbl(p, "productNetworth") - 1);
            }
            out.add(o("productId", in(p, "productId"), "subOrderId", in(order, "productOrderId"), "productName", str(p, "productName"),
                    "platFromType", "elderen", "incomeType", in(p, "incomeType"), "investTotalAmount", total(order), "totalInterest", expected,
                    "standRate", str(p, "standardRate"), "interestDate", str(order, "interestDate"), "productNetworth", str(p, "productNetworth"),
                    "productFundCreatetime", str(p, "setupDate"), "productStatus", status(p), "productType", in(p, "productTyep")));
        }
        for (JsonObject h : rows(c.getAsJsonArray("bankHoldings"))) {
            JsonObject row = h.deepCopy();
            row.addProperty("platFromType", "sunfoBank");
            out.add(row);
        }
        return out;
    }

    private Object getUserTags(Req r) {
        return o("tags", s.db.get("tags"));
    }

    /**
     * Saves the editable details; new certificate images are added to the ones kept. With no customer (customerId -1, as
     * the edit screen sends in add mode) it first adds a client from the name and ID number entered.
     */
    private Object saveCustomerDetails(Req r) throws IOException {
        List<String> labels = split(r.s("userLables"));
        if (labels.size() > 3) {
            throw new Fail(0, "最多只能选择3个标签");
        }
        JsonObject c = r.i("customerId", -1) > 0 ? customer(r) : addCustomer(r);
        c.addProperty("assessLevel", r.i("assessLevel", in(c, "assessLevel")));
        c.addProperty("riskType", r.s("riskType"));
        c.add("userLables", j(labels));
        c.addProperty("userLable", r.s("userLables"));
        if (!r.s("bankCard").isEmpty()) {
            c.addProperty("bankCard", r.s("bankCard"));
        }
        for (String name : r.save("investorCertificateFile")) {
            c.getAsJsonArray("certificateImgs").add(name);
        }
        return null;
    }

    private JsonObject addCustomer(Req r) {
        if (r.s("realName").isEmpty() || r.s("cardNo").isEmpty()) {
            throw new Fail(0, "客户姓名和证件号码不能为空");
        }
        for (JsonObject known : customers(r)) {
            if (str(known, "cardNo").equalsIgnoreCase(r.s("cardNo"))) {
                throw new Fail(0, "该证件号码的客户已存在");
            }
        }
        int id = s.nextId("customers", "customerId");
        return s.insert("customers", o("customerId", id, "userId", r.uid, "realName", r.s("realName"), "cardType", 0,
                "cardNo", r.s("cardNo").toUpperCase(), "sex", 0, "cilentAccount", "C" + id, "riskType", "", "riskTestStatus", 0,
                "realOauthStatus", 0, "isQualifiedInvestor", 0, "assessLevel", 0, "investorCertificate", "", "userLable", "",
                "userLables", new JsonArray(), "certificateImgs", new JsonArray(), "customerTypeName", "普通客户", "bankCard", "",
                "p2p", o("usableAmount", 0, "earnSum", 0), "bankHoldings", new JsonArray()));
    }

    /** The interest schedule of a fixed-income order: every payEvery months from the value date to the end of the term. */
    private List<JsonObject> plan(JsonObject order) {
        JsonObject p = s.row("products", "productId", in(order, "productId"));
        List<JsonObject> out = new ArrayList<>();
        int every = in(p, "payEvery");
        if (in(p, "incomeType") != 2 || every <= 0) {
            return out;
        }
        int n = Math.max(1, in(p, "productFundPeriod") / every);
        LocalDate start = LocalDate.parse(str(order, "interestDate"), Store.DAY);
        for (int k = 1; k <= n; k++) {
            out.add(o("payDate", start.plusMonths((long) k * every).format(Store.DAY), "interest", total(order) * dbl(p, "standardRate") / 100 * every / 12,
                    "periodModel", "第" + k + "期/共" + n + "期", "repayType", k == n ? "还本付息" : "付息"));
        }
        return out;
    }

    private Object productInvestorRepayList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : s.where("orders", "customerId", in(customer(r), "customerId"))) {
            if (in(order, "productId") == r.i("productId") && in(order, "status") == 1) {
                out.addAll(plan(order));
            }
        }
        out.sort((a, b) -> str(a, "payDate").compareTo(str(b, "payDate")));
        return out;
    }

    /** The payouts to the adviser's customers between fromTime and toTime (the end of fromTime's month if none is given). */
    private Object repayCalendar(Req r) {
        LocalDate from = day(r.s("fromTime"));
        LocalDate to = r.s("toTime").isEmpty() ? from.withDayOfMonth(from.lengthOfMonth()) : day(r.s("toTime"));
        String first = from.format(Store.DAY);
        String last = to.format(Store.DAY);
        Set<String> days = new TreeSet<>();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : s.where("orders", "userId", r.uid)) {
            JsonObject p = s.row("products", "productId", in(order, "productId"));
            JsonObject c = s.row("customers", "customerId", in(order, "customerId"));
            for (JsonObject pay : in(order, "status") == 1 ? plan(order) : new ArrayList<JsonObject>()) {
                String date = str(pay, "payDate");
                if (date.compareTo(first) >= 0 && date.compareTo(last) <= 0) {
                    days.add(date);
                    list.add(o("payDate", date, "productName", str(p, "productName"), "customerRealName", str(c, "realName"),
                            "investAmount", total(order), "interest", pay.get("interest"), "correspondRate", dbl(p, "standardRate"),
                            "repayType", str(pay, "repayType")));
                }
            }
        }
        list.sort((a, b) -> str(a, "payDate").compareTo(str(b, "payDate")));
        List<JsonObject> marks = new ArrayList<>();
        for (String date : days) {
            marks.add(o("payDate", date));
        }
        return o("repayDays", marks, "repayList", list);
    }

    // ---- /sbce/market/radar: reads (views) and forwards of the articles the adviser shared

    private List<JsonObject> shares(Req r) {
        return sorted(s.where("shares", "userId", r.uid), "shareTime");
    }

    /** The views or forwards of the adviser's shares, newest first. */
    private List<JsonObject> own(Req r, String table) {
        Set<Integer> mine = new HashSet<>();
        for (JsonObject share : shares(r)) {
            mine.add(in(share, "shareRecordId"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : s.rows(table)) {
            if (mine.contains(in(e, "shareRecordId"))) {
                out.add(e);
            }
        }
        return sorted(out, "time");
    }

    private int infoId(JsonObject event) {
        return in(s.row("shares", "shareRecordId", in(event, "shareRecordId")), "infoId");
    }

    private JsonObject info(int infoId) {
        JsonObject info = s.row("infos", "infoId", infoId);
        return info == null ? new JsonObject() : info;
    }

    private JsonObject visitor(int platformId) {
        JsonObject v = s.row("visitors", "platformId", platformId);
        return v == null ? new JsonObject() : v;
    }

    private static List<JsonObject> filter(List<JsonObject> events, Function<JsonObject, Boolean> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events) {
            if (keep.apply(e)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Groups in first-seen order, so newest-first lists give newest-first groups. */
    private static Map<String, List<JsonObject>> group(List<JsonObject> events, Function<JsonObject, Object> key) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject e : events) {
            String k = String.valueOf(key.apply(e));
            if (!out.containsKey(k)) {
                out.put(k, new ArrayList<JsonObject>());
            }
            out.get(k).add(e);
        }
        return out;
    }

    private static boolean unread(List<JsonObject> events) {
        for (JsonObject e : events) {
            if (in(e, "warn") == 0) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(List<JsonObject> events, Req r) {
        if (r.i("pageNum", 1) == 1) {
            for (JsonObject e : events) {
                e.addProperty("warn", 1);
            }
        }
    }

    private JsonObject latest(List<JsonObject> events) {
        JsonObject e = events.isEmpty() ? new JsonObject() : events.get(0);
        JsonObject v = visitor(in(e, "platformId"));
        JsonObject info = info(events.isEmpty() ? 0 : infoId(e));
        return o("maxTime", str(e, "time"), "showContent", str(info, "infoTitle"), "warn", unread(events) ? 0 : 1, "nickName", str(v, "nickName"),
                "headImgUrl", s.picture(str(v, "headImgUrl")), "infoId", in(info, "infoId"), "platformId", in(e, "platformId"));
    }

    private Object radarIndex(Req r) {
        return o("lookRecord", latest(own(r, "views")), "transpondRecord", latest(own(r, "forwards")));
    }

    /** Visitors, newest first; lookNum counts those with views not seen yet. */
    private Object recordReadIndex(Req r) {
        List<JsonObject> views = own(r, "views");
        List<JsonObject> list = new ArrayList<>();
        int fresh = 0;
        for (List<JsonObject> byVisitor : group(views, e -> in(e, "platformId")).values()) {
            JsonObject last = byVisitor.get(0);
            JsonObject v = visitor(in(last, "platformId"));
            fresh += unread(byVisitor) ? 1 : 0;
            list.add(o("platformId", in(last, "platformId"), "nickName", str(v, "nickName"), "headImgUrl", s.picture(str(v, "headImgUrl")),
                    "maxTime", str(last, "time"), "showContent", str(info(infoId(last)), "infoTitle")));
        }
        markRead(views, r);
        return o("lookNum", fresh, "lookList", page(list, r));
    }

    private Object readRecordTop(Req r) {
        int pid = r.i("platformId");
        List<JsonObject> views = filter(own(r, "views"), e -> in(e, "platformId") == pid);
        JsonObject v = visitor(pid);
        return o("infoId", views.isEmpty() ? 0 : infoId(views.get(0)), "platformId", pid, "nickName", str(v, "nickName"),
                "headImgUrl", s.picture(str(v, "headImgUrl")), "maxTime", views.isEmpty() ? "" : str(views.get(0), "time"),
                "countLookInfoNum", group(views, this::infoId).size());
    }

    private Object readRecordList(Req r) {
        int pid = r.i("platformId");
        List<JsonObject> forwards = filter(own(r, "forwards"), e -> in(e, "platformId") == pid);
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> byInfo : group(filter(own(r, "views"), e -> in(e, "platformId") == pid), this::infoId).values()) {
            JsonObject info = info(infoId(byInfo.get(0)));
            list.add(o("infoId", in(info, "infoId"), "maxTime", str(byInfo.get(0), "time"), "countLookInfoNum", byInfo.size(),
                    "showContent", str(info, "infoTitle"), "articleSource", str(info, "articleSource"), "newsUrl", s.url(str(info, "infoDetailH5Url")),
                    "transpondNum", filter(forwards, e -> infoId(e) == in(info, "infoId")).size()));
        }
        return o("readRecordList", page(list, r));
    }

    /** Forwards grouped by forwarder and article, with the views they brought. */
    private Object recordTransmitIndex(Req r) {
        List<JsonObject> forwards = own(r, "forwards");
        List<JsonObject> views = own(r, "views");
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> one : group(forwards, e -> in(e, "platformId") + ":" + infoId(e)).values()) {
            JsonObject last = one.get(0);
            int pid = in(last, "platformId");
            JsonObject info = info(infoId(last));
            JsonObject v = visitor(pid);
            list.add(o("infoId", in(info, "infoId"), "articleSource", str(info, "articleSource"), "platformId", pid, "platform", str(v, "platform"),
                    "nickName", str(v, "nickName"), "headImgUrl", s.picture(str(v, "headImgUrl")), "showContent", str(info, "infoTitle"),
                    "lookTranspondNum", filter(views, e -> in(e, "viaPlatformId") == pid && infoId(e) == in(info, "infoId")).size(),
                    "transpondNum", one.size(), "transpondTime", str(last, "time")));
        }
        markRead(forwards, r);
        return o("transpondList", page(list, r));
    }

    private Object transpondTop(Req r) {
        int pid = r.i("platformId");
        int infoId = r.i("infoId");
        List<JsonObject> forwards = filter(own(r, "forwards"), e -> in(e, "platformId") == pid && infoId(e) == infoId);
        if (forwards.isEmpty()) {
            throw new Fail(0, "转发记录不存在");
        }
        JsonObject v = visitor(pid);
        JsonObject info = info(infoId);
        return o("transponLookNum", filter(own(r, "views"), e -> in(e, "viaPlatformId") == pid && infoId(e) == infoId).size(),
                "transpondNum", forwards.size(), "showContent", str(info, "infoTitle"), "nickName", str(v, "nickName"),
                "transponTime", str(forwards.get(0), "time"), "headImageUrl", s.picture(str(v, "headImgUrl")), "newsUrl", s.url(str(info, "infoDetailH5Url")));
    }

    /** The people who read the article through this forwarder. */
    private Object transpondList(Req r) {
        int pid = r.i("platformId");
        int infoId = r.i("infoId");
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> byViewer : group(filter(own(r, "views"), e -> in(e, "viaPlatformId") == pid && infoId(e) == infoId),
                e -> in(e, "platformId")).values()) {
            JsonObject v = visitor(in(byViewer.get(0), "platformId"));
            list.add(o("nickName", str(v, "nickName"), "maxTime", str(byViewer.get(0), "time"), "headImageUrl", s.picture(str(v, "headImgUrl"))));
        }
        return o("transpondRecordList", page(list, r));
    }

    /** Views today against yesterday, and the totals. */
    private Object shareIndexTop(Req r) {
        List<JsonObject> views = own(r, "views");
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        int now = filter(views, e -> str(e, "time").startsWith(today)).size();
        int before = filter(views, e -> str(e, "time").startsWith(yesterday)).size();
        return o("shareIndexTop", o("nowLookShareNum", now, "beforeLookShareNum", before, "compareNum", Math.abs(now - before),
                "type", now == before ? 0 : now > before ? 1 : 2, "sumLookNum", views.size(), "transpondRecordNum", own(r, "forwards").size()));
    }

    private Object shareIndexList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject share : shares(r)) {
            JsonObject info = info(in(share, "infoId"));
            int id = in(share, "shareRecordId");
            list.add(o("shareRecordId", id, "infoId", in(info, "infoId"), "articleSource", str(info, "articleSource"), "showContent", str(info, "infoTitle"),
                    "shareTime", str(share, "shareTime"), "countLookNum", s.where("views", "shareRecordId", id).size(),
                    "transpondNum", s.where("forwards", "shareRecordId", id).size(), "warn", in(share, "warn")));
        }
        return o("recordShareList", page(list, r));
    }

    private Object shareInfoTop(Req r) {
        int infoId = r.i("infoId");
        JsonObject info = s.need("infos", "infoId", infoId, "资讯不存在");
        List<JsonObject> views = filter(own(r, "views"), e -> infoId(e) == infoId);
        return o("newsUrl", s.url(str(info, "infoDetailH5Url")), "showContent", str(info, "infoTitle"), "transponLookNum", views.size(),
                "transponLookPeopleNum", group(views, e -> in(e, "platformId")).size(),
                "transpondNum", filter(own(r, "forwards"), e -> infoId(e) == infoId).size());
    }

    /** The readers of one share; reading the list clears the share's red dot. */
    private Object shareInfoList(Req r) {
        JsonObject share = s.row("shares", "shareRecordId", r.i("shareRecordId"));
        if (share == null || in(share, "userId") != r.uid) {
            throw new Fail(0, "分享记录不存在");
        }
        int id = in(share, "shareRecordId");
        Set<Integer> forwarders = new HashSet<>();
        for (JsonObject f : s.where("forwards", "shareRecordId", id)) {
            forwarders.add(in(f, "platformId"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> byViewer : group(sorted(s.where("views", "shareRecordId", id), "time"), e -> in(e, "platformId")).values()) {
            JsonObject v = visitor(in(byViewer.get(0), "platformId"));
            list.add(o("nickName", str(v, "nickName"), "headImgUrl", s.picture(str(v, "headImgUrl")), "country", str(v, "country"),
                    "platform", str(v, "platform"), "platformId", in(v, "platformId"), "lookNum", byViewer.size(),
                    "lookTime", str(byViewer.get(0), "time"), "transponder", forwarders.contains(in(v, "platformId")) ? 1 : 0));
        }
        if (r.i("pageNum", 1) == 1) {
            share.addProperty("warn", 1);
        }
        return o("recordShareList", page(list, r));
    }

    // ---- /sbce activities and posters

    /** Activities, newest first; one past its pull-off time has ended (status 2). */
    private Object activityIndex(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : sorted(s.rows("activities"), "publishTime")) {
            JsonObject row = a.deepCopy();
            row.addProperty("status", a.get("pullOffTime").getAsLong() < millis() ? 2 : 1);
            list.add(row);
        }
        return o("activityUrl", s.url(str(s.db.getAsJsonObject("config"), "activityUrl")), "activityList", list);
    }

    private Object posterIndex(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : sorted(s.rows("posters"), "publishTime")) {
            JsonObject row = p.deepCopy();
            row.addProperty("typeName", str(s.need("posterTypes", "typeId", in(p, "typeId"), "海报类型不存在"), "typeName"));
            list.add(row);
        }
        return o("postTypeList", s.db.get("posterTypes"), "posterList", list);
    }

    // ---- /contract

    private Object contractList(Req r) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject cp : s.rows("contractProducts")) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject c : s.where("contracts", "contraProductId", in(cp, "contraProductId"))) {
                if (in(c, "userId") == r.uid) {
                    records.add(pick(c, "detailId", "contractCode", "appStatus", "userDate", "warnFlag"));
                }
            }
            if (!records.isEmpty()) {
                groups.add(o("contraProductId", in(cp, "contraProductId"), "contraProductName", str(cp, "contraProductName"), "record", records));
            }
        }
        return o("productlist", groups);
    }

    private JsonObject contract(Req r) {
        JsonObject c = s.row("contracts", "detailId", r.i("detailId"));
        if (c == null || in(c, "userId") != r.uid) {
            throw new Fail(0, "合同不存在");
        }
        return c;
    }

    /** The contract's details; opening them clears its red dot. */
    private Object contractDetail(Req r) {
        JsonObject c = contract(r);
        JsonObject cp = s.row("contractProducts", "contraProductId", in(c, "contraProductId"));
        c.addProperty("warnFlag", 0);
        JsonObject out = pick(c, "contractCode", "userDate", "appStatus", "applyStatus", "applyDate", "approveDate", "operateType", "operateTypeName");
        out.addProperty("contraProductName", str(cp, "contraProductName"));
        out.addProperty("statuName", CONTRACT_STATUS[in(c, "appStatus")]);
        out.add("attachmentList", new JsonArray());
        out.add("contractTypes", cp.get("contractTypes"));
        return out;
    }

    private Object contractLogs(Req r) {
        return o("operateLogs", sorted(rows(contract(r).getAsJsonArray("logs")), "applyDate"));
    }

    /** Colleagues with exactly this name. */
    private Object getUsers(Req r) {
        if (r.s("name").isEmpty()) {
            throw new Fail(0, "借调对象不能为空");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.rows("users")) {
            if (str(u, "realName").equals(r.s("name")) && in(u, "userId") != r.uid) {
                out.add(o("userId", in(u, "userId"), "phone", str(u, "phone")));
            }
        }
        return out;
    }

    /** Files a request to change the contract's status (5: lend it to a colleague); it waits for review. */
    private Object changeStatus(Req r) {
        JsonObject c = contract(r);
        int status = r.i("status");
        if (status != 1 && status != 3 && status != 4 && status != 5) {
            throw new Fail(0, "请选择一个状态");
        }
        if (in(c, "applyStatus") == 0) {
            throw new Fail(0, "该合同已有申请在审核中");
        }
        if (status == 5) {
            JsonObject to = s.row("users", "userId", r.i("secondmentUserId"));
            if (to == null || in(to, "userId") == r.uid) {
                throw new Fail(0, "借调对象不存在");
            }
            c.addProperty("secondmentUserId", in(to, "userId"));
        }
        String time = now();
        c.addProperty("applyStatus", 0);
        c.addProperty("applyDate", time);
        c.addProperty("approveDate", "");
        c.addProperty("operateType", status);
        c.addProperty("operateTypeName", CONTRACT_STATUS[status]);
        c.getAsJsonArray("logs").add(o("applyStatus", 0, "newAppStatus", status, "applyDate", time, "approveDate", ""));
        return null;
    }

    // ---- /record: the adviser's double-recording videos

    private Object getUserUploadVideos(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : sorted(s.where("records", "userId", r.uid), "videoRecordId")) {
            list.add(link(pick(v, "videoRecordId", "videoName", "uploadTime", "progress", "uploadStatus", "fileName", "videoPath", "coverPath", "signature"),
                    "videoPath", "coverPath"));
        }
        return o("videos", list);
    }

    /** A signature for one upload to the video cloud, valid for an hour. */
    private Object getSignature(Req r) {
        return o("signature", s.sign(r.uid, millis() / 1000 + 3600));
    }

    private Object saveVideosInfo(Req r) {
        if (!s.signatureValid(r.s("signature"), r.uid)) {
            throw new Fail(0, "签名无效或已过期");
        }
        if (r.s("fileid").isEmpty() || r.s("videoUrl").isEmpty()) {
            throw new Fail(0, "视频信息不完整");
        }
        s.insert("records", o("videoRecordId", s.nextId("records", "videoRecordId"), "userId", r.uid, "productId", r.i("productId", 0),
                "videoName", r.s("videoName"), "uploadTime", r.s("uploadTime"), "progress", r.d("progress"), "uploadStatus", 2,
                "fileName", r.s("fileid"), "videoPath", r.s("videoUrl"), "coverPath", r.s("coverUrl"), "signature", r.s("signature")));
        return null;
    }

    private Object deleteVideosInfo(Req r) {
        List<String> ids = split(r.s("videoRecordIds"));
        if (ids.isEmpty()) {
            throw new Fail(0, "请先选择数据");
        }
        JsonArray records = s.db.getAsJsonArray("records");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject v = records.get(i).getAsJsonObject();
            if (in(v, "userId") == r.uid && ids.contains(String.valueOf(in(v, "videoRecordId")))) {
                records.remove(i);
            }
        }
        return null;
    }

    // ---- helpers

    private static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            out.add(a.get(i).getAsJsonObject());
        }
        return out;
    }

    /** Newest (largest) first. */
    private static List<JsonObject> sorted(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> a.get(key).getAsJsonPrimitive().isNumber()
                ? Double.compare(dbl(b, key), dbl(a, key)) : str(b, key).compareTo(str(a, key)));
        return out;
    }

    /** A copy with the named links made absolute. */
    private JsonObject link(JsonObject row, String... keys) {
        JsonObject out = row.deepCopy();
        for (String k : keys) {
            out.addProperty(k, s.url(str(row, k)));
        }
        return out;
    }

    private List<JsonObject> linked(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(link(row, key));
        }
        return out;
    }
}
