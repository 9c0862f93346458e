/*
 * Part of the replacement for the app's unserved backend: the paths the app calls, each working on the Store's data
 * for the adviser its token names. Money is in yuan except investAmount (in units of 10,000), as the app sends it.
 */
package backend;

import static backend.Store.contains;
import static backend.Store.day;
import static backend.Store.dbl;
import static backend.Store.integer;
import static backend.Store.element;
import static backend.Store.millis;
import static backend.Store.now;
import static backend.Store.num;
import static backend.Store.object;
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

    private final Store store;

    Api(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/user/login/passwordLogin", this::passwordLogin);
        routes.put("/user/login/msgLogin", this::msgLogin);
        routes.put("/user/login/getSmgCode", this::getSmgCode);
        routes.put("/user/login/validSMScode", this::validSMScode);
        routes.put("/user/login/resetPassword", this::resetPassword);
        routes.put("/user/login/exitLogin", this::exitLogin);
        routes.put("/user/login/getCardType", this::getCardType);
        String me = "/user/personalData/";
        routes.put(me + "getUserInfo", this::getUserInfo);
        routes.put(me + "verifyPassword", this::verifyPassword);
        routes.put(me + "modifyPassword", this::modifyPassword);
        routes.put(me + "modifyUserPhone", this::modifyUserPhone);
        routes.put(me + "modifyUserEmail", this::modifyUserEmail);
        routes.put(me + "updateNickName", this::updateNickName);
        routes.put(me + "modifyUserAvatar", this::modifyUserAvatar);
        routes.put(me + "uploadTwoDimensionCode", this::uploadTwoDimensionCode);
        routes.put(me + "updateStyleImg", this::updateStyleImg);
        routes.put(me + "gitUserBankCards", this::gitUserBankCards);
        routes.put(me + "addBankCard", this::addBankCard);
        routes.put(me + "getUserPrimaryPageInfo", this::getUserPrimaryPageInfo);
        routes.put(me + "getAnaList", this::getAnaList);
        routes.put(me + "saveUserAna", this::saveUserAna);
        routes.put(me + "checkoutProduct", this::checkoutProduct);
        routes.put(me + "addRecommendProduct", this::addRecommendProduct);
        routes.put(me + "deleteRecommendProduct", this::deleteRecommendProduct);
        routes.put("/index/bootstrap/android", this::bootstrap);
        routes.put("/index/indexInfo", this::indexInfo);
        routes.put("/index/getAppCarousList", this::getAppCarousList);
        routes.put("/index/messageList", this::messageList);
        routes.put("/index/sysMessageDetail", this::sysMessageDetail);
        routes.put("/index/unreadMessage", this::unreadMessage);
        routes.put("/product/productList", this::productList);
        routes.put("/product/appProductTips", this::appProductTips);
        routes.put("/product/countProductInvestData", this::countProductInvestData);
        routes.put("/product/appointment", this::appointment);
        routes.put("/product/appointmentList", this::appointmentList);
        routes.put("/product/managerDealProduct", this::managerDealProduct);
        routes.put("/product/sendProductFileToEmaile", this::sendProductFileToEmaile);
        routes.put("/product/getProductDetailInfo", this::getProductDetailInfo);
        routes.put("/product/specialistPage", this::specialistPage);
        String dec = "/product/declaration/";
        routes.put(dec + "oldCustomerList", this::oldCustomerList);
        routes.put(dec + "findDeclarationInfoByCustomer", this::findDeclarationInfoByCustomer);
        routes.put(dec + "getDeclarationInfoByCustomer", this::getDeclarationInfoByCustomer);
        routes.put(dec + "findBankCardInfoByCustomer", this::findBankCardInfoByCustomer);
        routes.put(dec + "insertBankCard", this::insertBankCard);
        routes.put(dec + "submitOrder", this::submitOrder);
        routes.put(dec + "additionalOrder", this::additionalOrder);
        routes.put("/customer/volumeCustomers", this::volumeCustomers);
        routes.put("/customer/outstandingCustomers", this::outstandingCustomers);
        routes.put("/customer/customerDetails", this::customerDetails);
        routes.put("/customer/outstandingCustomerDetail", this::outstandingCustomerDetail);
        routes.put("/customer/customerInvestorRecord", this::customerInvestorRecord);
        routes.put("/customer/getUserTags", this::getUserTags);
        routes.put("/customer/saveCustomerDetails", this::saveCustomerDetails);
        routes.put("/repay/productInvestorRepayList", this::productInvestorRepayList);
        routes.put("/repay/repayCalendar", this::repayCalendar);
        String radar = "/sbce/market/radar/";
        routes.put(radar + "index", this::radarIndex);
        routes.put(radar + "recordReadIndex", this::recordReadIndex);
        routes.put(radar + "readRecordInfoByUserId/top", this::readRecordTop);
        routes.put(radar + "readRecordInfoByUserId/list", this::readRecordList);
        routes.put(radar + "recordTransmitIndex", this::recordTransmitIndex);
        routes.put(radar + "transpondRecordInfoByInfoId/top", this::transpondTop);
        routes.put(radar + "transpondRecordListByInfoId/list", this::transpondList);
        routes.put(radar + "recordShareIndex/top", this::shareIndexTop);
        routes.put(radar + "recordShareIndex/recordShareList", this::shareIndexList);
        routes.put(radar + "recordShareInfoByInfoId/top", this::shareInfoTop);
        routes.put(radar + "recordShareListByInfoId/list", this::shareInfoList);
        routes.put("/sbce/activity/index", this::activityIndex);
        routes.put("/sbce/poster/index", this::posterIndex);
        routes.put("/contract/list", this::contractList);
        routes.put("/contract/detail", this::contractDetail);
        routes.put("/contract/contraDetailOperateLogs", this::contractLogs);
        routes.put("/contract/getusers", this::getUsers);
        routes.put("/contract/changestatus", this::changeStatus);
        routes.put("/record/getUserUploadVideos", this::getUserUploadVideos);
        routes.put("/record/getSignature", this::getSignature);
        routes.put("/record/saveVideosInfo", this::saveVideosInfo);
        routes.put("/record/deleteVideosInfo", this::deleteVideosInfo);
    }

    // ---- /user/login

    private Object passwordLogin(Req r) {
        for (JsonObject u : store.rows("users")) {
            if ((str(u, "userName").equals(r.string("account")) || str(u, "phone").equals(r.string("account"))) && Store.passwordMatches(u, r.string("password"))) {
                return login(u);
            }
        }
        throw new Fail(0, "账号或密码错误");
    }

    private Object msgLogin(Req r) {
        JsonObject u = registered(r.string("userPhone"));
        store.useCode(r.string("userPhone"), r.string("code"));
        return login(u);
    }

    private JsonObject login(JsonObject u) {
        byte[] bytes = new byte[16];
        store.random.nextBytes(bytes);
        String token = Store.hex(bytes);
        store.tokens.put(token, integer(u, "userId"));
        u.addProperty("lastLoginTime", now());
        return object("token", token, "userId", integer(u, "userId"), "phone", str(u, "phone"), "avatar", str(u, "avatar"),
                "isResetPassword", integer(u, "isResetPassword"), "weCenterUserId", str(u, "weCenterUserId"), "wecenterSecret", str(u, "wecenterSecret"));
    }

    private JsonObject registered(String phone) {
        if (!phone.matches("\\d{11}")) {
            throw new Fail(0, "请输入正确的手机号码");
        }
        JsonObject u = store.userByPhone(phone);
        if (u == null) {
            throw new Fail(0, "该手机号未注册");
        }
        return u;
    }

    private Object getSmgCode(Req r) throws IOException {
        String phone = r.string("userPhone");
        registered(phone);
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.codes.put(phone, new String[]{code, String.valueOf(millis() + CODE_LIFE)});
        BackendServer.sms(phone, code);
        return null;
    }

    private Object validSMScode(Req r) {
        registered(r.string("userPhone"));
        store.useCode(r.string("userPhone"), r.string("code"));
        store.verified.put(r.string("userPhone"), millis() + RESET_LIFE);
        return null;
    }

    private Object resetPassword(Req r) {
        JsonObject u = registered(r.string("userPhone"));
        Long until = store.verified.get(r.string("userPhone"));
        if (until == null || until < millis()) {
            throw new Fail(0, "请先验证手机验证码");
        }
        store.setPassword(u, r.string("password"));
        store.verified.remove(r.string("userPhone"));
        u.addProperty("isResetPassword", 0);
        return null;
    }

    private Object exitLogin(Req r) {
        store.tokens.remove(r.token);
        return null;
    }

    private Object getCardType(Req r) {
        return store.db.get("cardTypes");
    }

    // ---- /user/personalData

    private Object getUserInfo(Req r) {
        return pick(r.user, USER_INFO);
    }

    private Object verifyPassword(Req r) {
        if (!Store.passwordMatches(r.user, r.string("password"))) {
            throw new Fail(0, "原密码错误");
        }
        return null;
    }

    private Object modifyPassword(Req r) {
        if (!r.string("password").equals(r.string("rePassword"))) {
            throw new Fail(0, "两次输入的密码不一致");
        }
        store.setPassword(r.user, r.string("password"));
        return null;
    }

    private Object modifyUserPhone(Req r) {
        String phone = r.string("userPhone");
        if (!phone.matches("\\d{11}")) {
            throw new Fail(0, "请输入正确的手机号码");
        }
        JsonObject other = store.userByPhone(phone);
        if (other != null && integer(other, "userId") != r.uid) {
            throw new Fail(0, "该手机号已被使用");
        }
        r.user.addProperty("phone", phone);
        return null;
    }

    private Object modifyUserEmail(Req r) {
        r.user.addProperty("useEmail", r.string("userEmail"));
        return null;
    }

    private Object updateNickName(Req r) {
        r.user.addProperty("nickname", r.string("nickName"));
        return null;
    }

    private Object modifyUserAvatar(Req r) throws IOException {
        String name = upload(r, "file");
        r.user.addProperty("avatar", name);
        return object("avater", name);
    }

    private Object uploadTwoDimensionCode(Req r) throws IOException {
        String name = upload(r, "file");
        r.user.addProperty("weixinTwoDimensionCode", name);
        return object("weixinTwoDimensionCode", name);
    }

    private Object updateStyleImg(Req r) throws IOException {
        int index = r.integer("urlIndex");
        JsonArray slots = r.user.getAsJsonArray("styleDisplayImages");
        if (index < 0 || index >= slots.size()) {
            throw new Fail(0, "图片位置错误");
        }
        String name = upload(r, "file");
        slots.set(index, new JsonPrimitive(name));
        return object("avater", name);
    }

    private String upload(Req r, String field) throws IOException {
        List<String> names = r.save(field);
        if (names.isEmpty()) {
            throw new Fail(0, "请选择要上传的图片");
        }
        return names.get(0);
    }

    private Object gitUserBankCards(Req r) {
        return cards(store.where("bankCards", "userId", r.uid));
    }

    private Object addBankCard(Req r) {
        store.insert("bankCards", newCard(r, "userId", r.uid));
        return null;
    }

    private JsonObject newCard(Req r, String owner, int ownerId) {
        if (r.string("bankCard").isEmpty()) {
            throw new Fail(0, "银行卡号不能为空");
        }
        return object("bankCardId", store.nextId("bankCards", "bankCardId"), owner, ownerId, "cardNo", r.string("bankCard"), "bankName", r.string("bankName"),
                "bankSubName", r.string("bankSubName"), "bankBranchName", r.string("bankSubName"));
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
            JsonObject p = store.row("products", "productId", id.getAsInt());
            if (p != null) {
                products.add(product(p));
            }
        }
        return object("shareInfo", object("shareUrl", store.url("/micro.html?userId=" + r.uid), "shareTitle", str(u, "realName") + "的主页",
                        "shareDetail", str(u, "companyName") + " " + str(u, "position"), "shareThumbnail", store.picture(str(u, "avatar"))),
                "ucenterInfo", object("avatar", str(u, "avatar"), "nickName", str(u, "nickname"), "realName", str(u, "realName"),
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
        for (String ana : strings(store.db, "anas")) {
            out.add(object("anaName", ana));
        }
        for (String ana : strings(r.user, "mottos")) {
            out.add(object("anaName", ana));
        }
        return out;
    }

    private Object saveUserAna(Req r) {
        String ana = r.string("ana");
        if (ana.isEmpty()) {
            throw new Fail(0, "请输入语录心得");
        }
        if (!strings(store.db, "anas").contains(ana) && !strings(r.user, "mottos").contains(ana)) {
            r.user.getAsJsonArray("mottos").add(ana);
        }
        r.user.addProperty("investorHeart", ana);
        return getAnaList(r);
    }

    private Object checkoutProduct(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.rows("products")) {
            if (str(p, "productName").contains(r.string("productName"))) {
                out.add(product(p));
            }
        }
        return out;
    }

    private Object addRecommendProduct(Req r) {
        int id = r.integer("productId");
        store.need("products", "productId", id, "产品不存在");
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
            if (featured.get(i).getAsInt() == r.integer("productId")) {
                featured.remove(i);
                return null;
            }
        }
        throw new Fail(0, "该产品不在主推产品中");
    }

    // ---- /index

    private Object bootstrap(Req r) {
        JsonObject config = store.db.getAsJsonObject("config");
        JsonObject out = pick(config, "currentVersionAndroid", "currentVersionAndroidDesc", "mustUpdateAndroid", "mustUpdateAndroidDesc",
                "currentNameAndroid", "h5JarVersionAndroid");
        out.addProperty("AndroidDownLoadUrl", store.url(str(config, "AndroidDownLoadUrl")));
        return out;
    }

    private Object indexInfo(Req r) {
        List<JsonObject> latest = new ArrayList<>();
        for (JsonObject p : sorted(store.rows("products"), "productId")) {
            int status = status(p);
            if ((status == 1 || status == 2) && latest.size() < 3) {
                latest.add(product(p));
            }
        }
        return object("bannerList", linked(store.rows("banners"), "h5Link"), "productList", latest,
                "infoList", linked(sorted(store.rows("infos"), "publishTime"), "infoDetailH5Url"), "videoList", linked(store.rows("videos"), "videoDetailH5"));
    }

    private Object getAppCarousList(Req r) {
        return linked(store.rows("carousel"), "url");
    }

    private Object messageList(Req r) {
        return object("messageList", object("product", lastMessage(r, 2), "platform", lastMessage(r, 1)));
    }

    private JsonObject lastMessage(Req r, int type) {
        List<JsonObject> messages = messages(type);
        int unread = 0;
        for (JsonObject m : messages) {
            unread += contains(m.getAsJsonArray("readBy"), r.uid) ? 0 : 1;
        }
        JsonObject last = messages.isEmpty() ? new JsonObject() : messages.get(0);
        return object("typeId", type, "unreadNum", unread, "messageTitle", str(last, "messageTitle"), "publishTime", str(last, "publishTime"));
    }

    private List<JsonObject> messages(int type) {
        return sorted(store.where("messages", "typeId", type), "publishTime");
    }

    /** The messages of one type, newest first; reading them marks them read for the adviser. */
    private Object sysMessageDetail(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages(r.integer("typeId"))) {
            if (!contains(m.getAsJsonArray("readBy"), r.uid)) {
                m.getAsJsonArray("readBy").add(r.uid);
            }
            out.add(link(pick(m, "pushType", "productId", "messageTitle", "messageUrl", "publishTime", "messageContent"), "messageUrl"));
        }
        return object("messageList", out);
    }

    private Object unreadMessage(Req r) {
        int unread = 0;
        for (JsonObject m : store.rows("messages")) {
            unread += contains(m.getAsJsonArray("readBy"), r.uid) ? 0 : 1;
        }
        return object("unreandNum", unread);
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
        out.add("leftAmount", element(left));
        out.add("produce", element(size > 0 ? (size - left) * 100 / size : 0));
        return link(out, "productDetailUrl", "productFileUrl", "productIntroUrl");
    }

    /** A raising product with no quota left counts as full. */
    private int status(JsonObject p) {
        return integer(p, "fundStatus") == 2 && left(p) <= 0 ? 3 : integer(p, "fundStatus");
    }

    private double raised(int productId) {
        double sum = 0;
        for (JsonObject order : store.where("orders", "productId", productId)) {
            sum += total(order);
        }
        return sum;
    }

    private double left(JsonObject p) {
        return Math.max(0, dbl(p, "productFundSize") - raised(integer(p, "productId")));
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
        for (JsonObject p : store.rows("products")) {
            if ((r.string("packageId").isEmpty() || contains(p.getAsJsonArray("packageIds"), r.integer("packageId")))
                    && str(p, "productName").contains(r.string("productName"))) {
                found.add(product(p));
            }
        }
        return object("packageList", store.db.get("packages"), "productList", page(found, r));
    }

    private Object appProductTips(Req r) {
        List<JsonObject> tips = new ArrayList<>();
        for (JsonObject p : store.rows("products")) {
            if (!r.string("keyword").isEmpty() && str(p, "productName").contains(r.string("keyword"))) {
                tips.add(object("productName", str(p, "productName")));
            }
        }
        return object("productTips", tips);
    }

    private Object countProductInvestData(Req r) {
        JsonObject p = store.need("products", "productId", r.integer("productId"), "产品不存在");
        Set<Integer> investors = new HashSet<>();
        for (JsonObject order : store.where("orders", "productId", integer(p, "productId"))) {
            investors.add(integer(order, "customerId"));
        }
        return object("productId", String.valueOf(integer(p, "productId")), "productName", str(p, "productName"), "productFundSize", dbl(p, "productFundSize"),
                "leftInvestAmount", left(p), "investTotalAmount", String.valueOf(num(raised(integer(p, "productId")))), "investorNum", investors.size());
    }

    private Object appointment(Req r) {
        JsonObject p = store.need("products", "productId", r.integer("productId"), "产品不存在");
        double amount = r.decimal("appointmentAmount");
        if (r.string("customerName").isEmpty()) {
            throw new Fail(0, "客户姓名不能为空");
        }
        if (amount < 1000000) {
            throw new Fail(0, "预约金额不能小于100万");
        }
        checkQuota(p, amount);
        int id = store.nextId("appointments", "productAppointmentId");
        store.insert("appointments", object("productAppointmentId", id, "appointmentNo", "YY" + LocalDate.now().format(Store.DAY) + String.format("%04d", id),
                "userId", r.uid, "productId", integer(p, "productId"), "productName", str(p, "productName"), "customerName", r.string("customerName"),
                "appointmentAmount", amount, "appointmentDate", now(), "appointmentStatus", 0, "appointmentStatusName", "待打款"));
        return null;
    }

    /** The adviser's appointments, newest first: the records the H5 page my.html#/about lists (its own call, not the app's). */
    private Object appointmentList(Req r) {
        List<JsonObject> out = store.where("appointments", "userId", r.uid);
        Collections.reverse(out);
        return out;
    }

    private Object managerDealProduct(Req r) {
        Map<Integer, JsonObject> dealt = new LinkedHashMap<>();
        for (JsonObject order : store.where("orders", "userId", r.uid)) {
            JsonObject p = store.row("products", "productId", integer(order, "productId"));
            dealt.put(integer(p, "productId"), object("productId", integer(p, "productId"), "productName", str(p, "productName")));
        }
        return object("managerDealProductList", new ArrayList<>(dealt.values()));
    }

    /** Stands in for the mail: the server log records what would be sent to the adviser's address. */
    private Object sendProductFileToEmaile(Req r) {
        if (str(r.user, "useEmail").isEmpty()) {
            throw new Fail(0, "请先在个人信息中设置邮箱");
        }
        if (r.string("fileAddress").isEmpty()) {
            throw new Fail(0, "文件地址不能为空");
        }
        System.out.println("[backend] mail to " + str(r.user, "useEmail") + ": " + r.string("fileName") + " <" + r.string("fileAddress") + ">");
        return null;
    }

    private Object getProductDetailInfo(Req r) {
        return product(store.need("products", "productId", r.integer("productId"), "产品不存在"));
    }

    /** The experts and a product's questions; each question's answers go out as its expandable sub-items. */
    private Object specialistPage(Req r) {
        List<JsonObject> experts = new ArrayList<>();
        for (JsonObject e : store.rows("specialists")) {
            experts.add(object("name", str(e, "name"), "avatar", store.picture(str(e, "avatar"))));
        }
        List<JsonObject> questions = new ArrayList<>();
        for (JsonObject q : store.where("questions", "productId", r.integer("productId"))) {
            questions.add(object("name", str(q, "name"), "avatar", store.picture(str(q, "avatar")), "hotCount", integer(q, "hotCount"),
                    "content", str(q, "content"), "mSubItems", q.get("answers")));
        }
        return object("specialistList", experts, "questionList", questions);
    }

    // ---- /product/declaration

    /** One of the adviser's customers, by the customerId parameter. */
    private JsonObject customer(Req r) {
        JsonObject c = store.row("customers", "customerId", r.integer("customerId"));
        if (c == null || integer(c, "userId") != r.uid) {
            throw new Fail(0, "客户不存在");
        }
        return c;
    }

    private List<JsonObject> customers(Req r) {
        return store.where("customers", "userId", r.uid);
    }

    private static JsonObject brief(JsonObject c) {
        return object("customerId", integer(c, "customerId"), "realName", str(c, "realName"), "customerTypeName", str(c, "customerTypeName"),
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
        List<JsonObject> cards = store.where("bankCards", "customerId", integer(c, "customerId"));
        for (JsonObject card : cards) {
            if (str(card, "cardNo").equals(str(c, "bankCard"))) {
                return card;
            }
        }
        return cards.isEmpty() ? new JsonObject() : cards.get(0);
    }

    private static JsonObject declaration(JsonObject c, JsonObject card) {
        return object("realName", str(c, "realName"), "cardNo", str(c, "cardNo"), "cardType", integer(c, "cardType"), "bankCardId", integer(card, "bankCardId"),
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
        for (JsonObject order : store.where("orders", "customerId", integer(c, "customerId"))) {
            JsonObject used = store.row("bankCards", "bankCardId", integer(order, "bankCardId"));
            if (integer(order, "productId") == r.integer("productId") && used != null) {
                card = used;
            }
        }
        return declaration(c, card);
    }

    private Object findBankCardInfoByCustomer(Req r) {
        return cards(store.where("bankCards", "customerId", integer(customer(r), "customerId")));
    }

    private Object insertBankCard(Req r) {
        store.insert("bankCards", newCard(r, "customerId", integer(customer(r), "customerId")));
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
        boolean pending = integer(order, "status") == 0;
        for (int i = 0; i < order.getAsJsonArray("topups").size(); i++) {
            pending |= integer(order.getAsJsonArray("topups").get(i).getAsJsonObject(), "status") == 0;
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
        JsonObject p = store.need("products", "productId", r.integer("productId"), "产品不存在");
        double amount = r.integer("investAmount") * 10000.0;
        JsonObject c = null;
        JsonObject card = null;
        if ("1".equals(r.string("type"))) {
            c = customer(r);
            card = store.row("bankCards", "bankCardId", r.integer("bankCardId"));
            if (card == null || integer(card, "customerId") != integer(c, "customerId")) {
                throw new Fail(0, "银行卡不存在");
            }
        } else {
            if (r.string("realName").isEmpty() || r.string("cardNo").isEmpty() || r.string("bankCard").isEmpty()) {
                throw new Fail(0, "客户姓名、证件号码和银行卡号不能为空");
            }
            for (JsonObject known : customers(r)) {
                c = str(known, "cardNo").equalsIgnoreCase(r.string("cardNo")) ? known : c;
            }
        }
        for (JsonObject order : c == null ? new ArrayList<JsonObject>() : store.where("orders", "customerId", integer(c, "customerId"))) {
            if (integer(order, "productId") == integer(p, "productId") && pending(order)) {
                throw new Fail(802, "该客户的此产品订单正在审核中，暂时锁定");
            }
        }
        checkQuota(p, amount);
        List<String> vouchers = vouchers(r);
        if (c == null) {
            int id = store.nextId("customers", "customerId");
            c = store.insert("customers", object("customerId", id, "userId", r.uid, "realName", r.string("realName"), "cardType", r.integer("cardType", 0),
                    "cardNo", r.string("cardNo"), "sex", 0, "cilentAccount", "C" + id, "riskType", "", "riskTestStatus", 0, "realOauthStatus", 0,
                    "isQualifiedInvestor", 0, "assessLevel", 0, "investorCertificate", "", "userLable", "", "userLables", new JsonArray(),
                    "certificateImgs", new JsonArray(), "customerTypeName", "普通客户", "bankCard", r.string("bankCard"),
                    "p2p", object("usableAmount", 0, "earnSum", 0), "bankHoldings", new JsonArray()));
        }
        if (card == null) {
            for (JsonObject known : store.where("bankCards", "customerId", integer(c, "customerId"))) {
                card = str(known, "cardNo").equals(r.string("bankCard")) ? known : card;
            }
            card = card != null ? card : store.insert("bankCards", newCard(r, "customerId", integer(c, "customerId")));
        }
        store.insert("orders", object("productOrderId", store.nextId("orders", "productOrderId"), "userId", r.uid, "customerId", integer(c, "customerId"),
                "productId", integer(p, "productId"), "amount", amount, "status", 0, "createTime", now(),
                "interestDate", LocalDate.now().plusDays(1).format(Store.DAY), "bankCardId", integer(card, "bankCardId"), "payEvidence", vouchers,
                "topups", new JsonArray()));
        return null;
    }

    /** A top-up of one of the adviser's orders, pending review. */
    private Object additionalOrder(Req r) throws IOException {
        JsonObject c = customer(r);
        JsonObject order = store.row("orders", "productOrderId", r.integer("productOrderId"));
        if (order == null || integer(order, "userId") != r.uid || integer(order, "customerId") != integer(c, "customerId")) {
            throw new Fail(0, "订单不存在");
        }
        if (pending(order)) {
            throw new Fail(802, "该订单正在审核中，暂时锁定");
        }
        double amount = r.integer("investAmount") * 10000.0;
        checkQuota(store.row("products", "productId", integer(order, "productId")), amount);
        order.getAsJsonArray("topups").add(object("amount", amount, "status", 0, "createTime", now(), "payEvidence", vouchers(r)));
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
            List<JsonObject> orders = store.where("orders", "customerId", integer(c, "customerId"));
            boolean match = waiting && orders.isEmpty();
            for (JsonObject order : orders) {
                match |= waiting ? pending(order) : integer(order, "status") == 1;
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
        for (JsonObject order : store.where("orders", "customerId", integer(c, "customerId"))) {
            if (integer(order, "status") == 1) {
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
        return object("customerDetailsInfoPO", pick(c, CUSTOMER),
                "fundCountData", object("investTotalAmount", invested, "hasInterest", interest, "volumeNum", deals),
                "p2pCountData", object("accountSum", principal + dbl(p2p, "usableAmount"), "usableAmount", dbl(p2p, "usableAmount"), "earnSum", dbl(p2p, "earnSum")));
    }

    private Object outstandingCustomerDetail(Req r) {
        JsonObject c = customer(r);
        return object("customerDetailsInfoPO", pick(c, CUSTOMER), "customerOauthInfos", object("real_oauth_status", integer(c, "realOauthStatus")),
                "tags", c.get("userLables"));
    }

    /** The customer's orders here and their holdings on the bank platform. */
    private Object customerInvestorRecord(Req r) {
        JsonObject c = customer(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : store.where("orders", "customerId", integer(c, "customerId"))) {
            JsonObject p = store.row("products", "productId", integer(order, "productId"));
            double expected = 0;
            for (JsonObject pay : plan(order)) {
                expected += dbl(pay, "interest");
            }
            if (integer(p, "incomeType") == 1) {
                expected = total(order) * (dbl(p, "productNetworth") - 1);
            }
            out.add(object("productId", integer(p, "productId"), "subOrderId", integer(order, "productOrderId"), "productName", str(p, "productName"),
                    "platFromType", "elderen", "incomeType", integer(p, "incomeType"), "investTotalAmount", total(order), "totalInterest", expected,
                    "standRate", str(p, "standardRate"), "interestDate", str(order, "interestDate"), "productNetworth", str(p, "productNetworth"),
                    "productFundCreatetime", str(p, "setupDate"), "productStatus", status(p), "productType", integer(p, "productTyep")));
        }
        for (JsonObject h : rows(c.getAsJsonArray("bankHoldings"))) {
            JsonObject row = h.deepCopy();
            row.addProperty("platFromType", "sunfoBank");
            out.add(row);
        }
        return out;
    }

    private Object getUserTags(Req r) {
        return object("tags", store.db.get("tags"));
    }

    /**
     * Saves the editable details; new certificate images are added to the ones kept. With no customer (customerId -1, as
     * the edit screen sends in add mode) it first adds a client from the name and ID number entered.
     */
    private Object saveCustomerDetails(Req r) throws IOException {
        List<String> labels = split(r.string("userLables"));
        if (labels.size() > 3) {
            throw new Fail(0, "最多只能选择3个标签");
        }
        JsonObject c = r.integer("customerId", -1) > 0 ? customer(r) : addCustomer(r);
        c.addProperty("assessLevel", r.integer("assessLevel", integer(c, "assessLevel")));
        c.addProperty("riskType", r.string("riskType"));
        c.add("userLables", element(labels));
        c.addProperty("userLable", r.string("userLables"));
        if (!r.string("bankCard").isEmpty()) {
            c.addProperty("bankCard", r.string("bankCard"));
        }
        for (String name : r.save("investorCertificateFile")) {
            c.getAsJsonArray("certificateImgs").add(name);
        }
        return null;
    }

    private JsonObject addCustomer(Req r) {
        if (r.string("realName").isEmpty() || r.string("cardNo").isEmpty()) {
            throw new Fail(0, "客户姓名和证件号码不能为空");
        }
        for (JsonObject known : customers(r)) {
            if (str(known, "cardNo").equalsIgnoreCase(r.string("cardNo"))) {
                throw new Fail(0, "该证件号码的客户已存在");
            }
        }
        int id = store.nextId("customers", "customerId");
        return store.insert("customers", object("customerId", id, "userId", r.uid, "realName", r.string("realName"), "cardType", 0,
                "cardNo", r.string("cardNo").toUpperCase(), "sex", 0, "cilentAccount", "C" + id, "riskType", "", "riskTestStatus", 0,
                "realOauthStatus", 0, "isQualifiedInvestor", 0, "assessLevel", 0, "investorCertificate", "", "userLable", "",
                "userLables", new JsonArray(), "certificateImgs", new JsonArray(), "customerTypeName", "普通客户", "bankCard", "",
                "p2p", object("usableAmount", 0, "earnSum", 0), "bankHoldings", new JsonArray()));
    }

    /** The interest schedule of a fixed-income order: every payEvery months from the value date to the end of the term. */
    private List<JsonObject> plan(JsonObject order) {
        JsonObject p = store.row("products", "productId", integer(order, "productId"));
        List<JsonObject> out = new ArrayList<>();
        int every = integer(p, "payEvery");
        if (integer(p, "incomeType") != 2 || every <= 0) {
            return out;
        }
        int n = Math.max(1, integer(p, "productFundPeriod") / every);
        LocalDate start = LocalDate.parse(str(order, "interestDate"), Store.DAY);
        for (int k = 1; k <= n; k++) {
            out.add(object("payDate", start.plusMonths((long) k * every).format(Store.DAY), "interest", total(order) * dbl(p, "standardRate") / 100 * every / 12,
                    "periodModel", "第" + k + "期/共" + n + "期", "repayType", k == n ? "还本付息" : "付息"));
        }
        return out;
    }

    private Object productInvestorRepayList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : store.where("orders", "customerId", integer(customer(r), "customerId"))) {
            if (integer(order, "productId") == r.integer("productId") && integer(order, "status") == 1) {
                out.addAll(plan(order));
            }
        }
        out.sort((a, b) -> str(a, "payDate").compareTo(str(b, "payDate")));
        return out;
    }

    /** The payouts to the adviser's customers between fromTime and toTime (the end of fromTime's month if none is given). */
    private Object repayCalendar(Req r) {
        LocalDate from = day(r.string("fromTime"));
        LocalDate to = r.string("toTime").isEmpty() ? from.withDayOfMonth(from.lengthOfMonth()) : day(r.string("toTime"));
        String first = from.format(Store.DAY);
        String last = to.format(Store.DAY);
        Set<String> days = new TreeSet<>();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : store.where("orders", "userId", r.uid)) {
            JsonObject p = store.row("products", "productId", integer(order, "productId"));
            JsonObject c = store.row("customers", "customerId", integer(order, "customerId"));
            for (JsonObject pay : integer(order, "status") == 1 ? plan(order) : new ArrayList<JsonObject>()) {
                String date = str(pay, "payDate");
                if (date.compareTo(first) >= 0 && date.compareTo(last) <= 0) {
                    days.add(date);
                    list.add(object("payDate", date, "productName", str(p, "productName"), "customerRealName", str(c, "realName"),
                            "investAmount", total(order), "interest", pay.get("interest"), "correspondRate", dbl(p, "standardRate"),
                            "repayType", str(pay, "repayType")));
                }
            }
        }
        list.sort((a, b) -> str(a, "payDate").compareTo(str(b, "payDate")));
        List<JsonObject> marks = new ArrayList<>();
        for (String date : days) {
            marks.add(object("payDate", date));
        }
        return object("repayDays", marks, "repayList", list);
    }

    // ---- /sbce/market/radar: reads (views) and forwards of the articles the adviser shared

    private List<JsonObject> shares(Req r) {
        return sorted(store.where("shares", "userId", r.uid), "shareTime");
    }

    /** The views or forwards of the adviser's shares, newest first. */
    private List<JsonObject> own(Req r, String table) {
        Set<Integer> mine = new HashSet<>();
        for (JsonObject share : shares(r)) {
            mine.add(integer(share, "shareRecordId"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : store.rows(table)) {
            if (mine.contains(integer(e, "shareRecordId"))) {
                out.add(e);
            }
        }
        return sorted(out, "time");
    }

    private int infoId(JsonObject event) {
        return integer(store.row("shares", "shareRecordId", integer(event, "shareRecordId")), "infoId");
    }

    private JsonObject info(int infoId) {
        JsonObject info = store.row("infos", "infoId", infoId);
        return info == null ? new JsonObject() : info;
    }

    private JsonObject visitor(int platformId) {
        JsonObject v = store.row("visitors", "platformId", platformId);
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
            if (integer(e, "warn") == 0) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(List<JsonObject> events, Req r) {
        if (r.integer("pageNum", 1) == 1) {
            for (JsonObject e : events) {
                e.addProperty("warn", 1);
            }
        }
    }

    private JsonObject latest(List<JsonObject> events) {
        JsonObject e = events.isEmpty() ? new JsonObject() : events.get(0);
        JsonObject v = visitor(integer(e, "platformId"));
        JsonObject info = info(events.isEmpty() ? 0 : infoId(e));
        return object("maxTime", str(e, "time"), "showContent", str(info, "infoTitle"), "warn", unread(events) ? 0 : 1, "nickName", str(v, "nickName"),
                "headImgUrl", store.picture(str(v, "headImgUrl")), "infoId", integer(info, "infoId"), "platformId", integer(e, "platformId"));
    }

    private Object radarIndex(Req r) {
        return object("lookRecord", latest(own(r, "views")), "transpondRecord", latest(own(r, "forwards")));
    }

    /** Visitors, newest first; lookNum counts those with views not seen yet. */
    private Object recordReadIndex(Req r) {
        List<JsonObject> views = own(r, "views");
        List<JsonObject> list = new ArrayList<>();
        int fresh = 0;
        for (List<JsonObject> byVisitor : group(views, e -> integer(e, "platformId")).values()) {
            JsonObject last = byVisitor.get(0);
            JsonObject v = visitor(integer(last, "platformId"));
            fresh += unread(byVisitor) ? 1 : 0;
            list.add(object("platformId", integer(last, "platformId"), "nickName", str(v, "nickName"), "headImgUrl", store.picture(str(v, "headImgUrl")),
                    "maxTime", str(last, "time"), "showContent", str(info(infoId(last)), "infoTitle")));
        }
        markRead(views, r);
        return object("lookNum", fresh, "lookList", page(list, r));
    }

    private Object readRecordTop(Req r) {
        int pid = r.integer("platformId");
        List<JsonObject> views = filter(own(r, "views"), e -> integer(e, "platformId") == pid);
        JsonObject v = visitor(pid);
        return object("infoId", views.isEmpty() ? 0 : infoId(views.get(0)), "platformId", pid, "nickName", str(v, "nickName"),
                "headImgUrl", store.picture(str(v, "headImgUrl")), "maxTime", views.isEmpty() ? "" : str(views.get(0), "time"),
                "countLookInfoNum", group(views, this::infoId).size());
    }

    private Object readRecordList(Req r) {
        int pid = r.integer("platformId");
        List<JsonObject> forwards = filter(own(r, "forwards"), e -> integer(e, "platformId") == pid);
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> byInfo : group(filter(own(r, "views"), e -> integer(e, "platformId") == pid), this::infoId).values()) {
            JsonObject info = info(infoId(byInfo.get(0)));
            list.add(object("infoId", integer(info, "infoId"), "maxTime", str(byInfo.get(0), "time"), "countLookInfoNum", byInfo.size(),
                    "showContent", str(info, "infoTitle"), "articleSource", str(info, "articleSource"), "newsUrl", store.url(str(info, "infoDetailH5Url")),
                    "transpondNum", filter(forwards, e -> infoId(e) == integer(info, "infoId")).size()));
        }
        return object("readRecordList", page(list, r));
    }

    /** Forwards grouped by forwarder and article, with the views they brought. */
    private Object recordTransmitIndex(Req r) {
        List<JsonObject> forwards = own(r, "forwards");
        List<JsonObject> views = own(r, "views");
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> one : group(forwards, e -> integer(e, "platformId") + ":" + infoId(e)).values()) {
            JsonObject last = one.get(0);
            int pid = integer(last, "platformId");
            JsonObject info = info(infoId(last));
            JsonObject v = visitor(pid);
            list.add(object("infoId", integer(info, "infoId"), "articleSource", str(info, "articleSource"), "platformId", pid, "platform", str(v, "platform"),
                    "nickName", str(v, "nickName"), "headImgUrl", store.picture(str(v, "headImgUrl")), "showContent", str(info, "infoTitle"),
                    "lookTranspondNum", filter(views, e -> integer(e, "viaPlatformId") == pid && infoId(e) == integer(info, "infoId")).size(),
                    "transpondNum", one.size(), "transpondTime", str(last, "time")));
        }
        markRead(forwards, r);
        return object("transpondList", page(list, r));
    }

    private Object transpondTop(Req r) {
        int pid = r.integer("platformId");
        int infoId = r.integer("infoId");
        List<JsonObject> forwards = filter(own(r, "forwards"), e -> integer(e, "platformId") == pid && infoId(e) == infoId);
        if (forwards.isEmpty()) {
            throw new Fail(0, "转发记录不存在");
        }
        JsonObject v = visitor(pid);
        JsonObject info = info(infoId);
        return object("transponLookNum", filter(own(r, "views"), e -> integer(e, "viaPlatformId") == pid && infoId(e) == infoId).size(),
                "transpondNum", forwards.size(), "showContent", str(info, "infoTitle"), "nickName", str(v, "nickName"),
                "transponTime", str(forwards.get(0), "time"), "headImageUrl", store.picture(str(v, "headImgUrl")), "newsUrl", store.url(str(info, "infoDetailH5Url")));
    }

    /** The people who read the article through this forwarder. */
    private Object transpondList(Req r) {
        int pid = r.integer("platformId");
        int infoId = r.integer("infoId");
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> byViewer : group(filter(own(r, "views"), e -> integer(e, "viaPlatformId") == pid && infoId(e) == infoId),
                e -> integer(e, "platformId")).values()) {
            JsonObject v = visitor(integer(byViewer.get(0), "platformId"));
            list.add(object("nickName", str(v, "nickName"), "maxTime", str(byViewer.get(0), "time"), "headImageUrl", store.picture(str(v, "headImgUrl"))));
        }
        return object("transpondRecordList", page(list, r));
    }

    /** Views today against yesterday, and the totals. */
    private Object shareIndexTop(Req r) {
        List<JsonObject> views = own(r, "views");
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        int now = filter(views, e -> str(e, "time").startsWith(today)).size();
        int before = filter(views, e -> str(e, "time").startsWith(yesterday)).size();
        return object("shareIndexTop", object("nowLookShareNum", now, "beforeLookShareNum", before, "compareNum", Math.abs(now - before),
                "type", now == before ? 0 : now > before ? 1 : 2, "sumLookNum", views.size(), "transpondRecordNum", own(r, "forwards").size()));
    }

    private Object shareIndexList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject share : shares(r)) {
            JsonObject info = info(integer(share, "infoId"));
            int id = integer(share, "shareRecordId");
            list.add(object("shareRecordId", id, "infoId", integer(info, "infoId"), "articleSource", str(info, "articleSource"), "showContent", str(info, "infoTitle"),
                    "shareTime", str(share, "shareTime"), "countLookNum", store.where("views", "shareRecordId", id).size(),
                    "transpondNum", store.where("forwards", "shareRecordId", id).size(), "warn", integer(share, "warn")));
        }
        return object("recordShareList", page(list, r));
    }

    private Object shareInfoTop(Req r) {
        int infoId = r.integer("infoId");
        JsonObject info = store.need("infos", "infoId", infoId, "资讯不存在");
        List<JsonObject> views = filter(own(r, "views"), e -> infoId(e) == infoId);
        return object("newsUrl", store.url(str(info, "infoDetailH5Url")), "showContent", str(info, "infoTitle"), "transponLookNum", views.size(),
                "transponLookPeopleNum", group(views, e -> integer(e, "platformId")).size(),
                "transpondNum", filter(own(r, "forwards"), e -> infoId(e) == infoId).size());
    }

    /** The readers of one share; reading the list clears the share's red dot. */
    private Object shareInfoList(Req r) {
        JsonObject share = store.row("shares", "shareRecordId", r.integer("shareRecordId"));
        if (share == null || integer(share, "userId") != r.uid) {
            throw new Fail(0, "分享记录不存在");
        }
        int id = integer(share, "shareRecordId");
        Set<Integer> forwarders = new HashSet<>();
        for (JsonObject f : store.where("forwards", "shareRecordId", id)) {
            forwarders.add(integer(f, "platformId"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> byViewer : group(sorted(store.where("views", "shareRecordId", id), "time"), e -> integer(e, "platformId")).values()) {
            JsonObject v = visitor(integer(byViewer.get(0), "platformId"));
            list.add(object("nickName", str(v, "nickName"), "headImgUrl", store.picture(str(v, "headImgUrl")), "country", str(v, "country"),
                    "platform", str(v, "platform"), "platformId", integer(v, "platformId"), "lookNum", byViewer.size(),
                    "lookTime", str(byViewer.get(0), "time"), "transponder", forwarders.contains(integer(v, "platformId")) ? 1 : 0));
        }
        if (r.integer("pageNum", 1) == 1) {
            share.addProperty("warn", 1);
        }
        return object("recordShareList", page(list, r));
    }

    // ---- /sbce activities and posters

    /** Activities, newest first; one past its pull-off time has ended (status 2). */
    private Object activityIndex(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : sorted(store.rows("activities"), "publishTime")) {
            JsonObject row = a.deepCopy();
            row.addProperty("status", a.get("pullOffTime").getAsLong() < millis() ? 2 : 1);
            list.add(row);
        }
        return object("activityUrl", store.url(str(store.db.getAsJsonObject("config"), "activityUrl")), "activityList", list);
    }

    private Object posterIndex(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : sorted(store.rows("posters"), "publishTime")) {
            JsonObject row = p.deepCopy();
            row.addProperty("typeName", str(store.need("posterTypes", "typeId", integer(p, "typeId"), "海报类型不存在"), "typeName"));
            list.add(row);
        }
        return object("postTypeList", store.db.get("posterTypes"), "posterList", list);
    }

    // ---- /contract

    private Object contractList(Req r) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject cp : store.rows("contractProducts")) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject c : store.where("contracts", "contraProductId", integer(cp, "contraProductId"))) {
                if (integer(c, "userId") == r.uid) {
                    records.add(pick(c, "detailId", "contractCode", "appStatus", "userDate", "warnFlag"));
                }
            }
            if (!records.isEmpty()) {
                groups.add(object("contraProductId", integer(cp, "contraProductId"), "contraProductName", str(cp, "contraProductName"), "record", records));
            }
        }
        return object("productlist", groups);
    }

    private JsonObject contract(Req r) {
        JsonObject c = store.row("contracts", "detailId", r.integer("detailId"));
        if (c == null || integer(c, "userId") != r.uid) {
            throw new Fail(0, "合同不存在");
        }
        return c;
    }

    /** The contract's details; opening them clears its red dot. */
    private Object contractDetail(Req r) {
        JsonObject c = contract(r);
        JsonObject cp = store.row("contractProducts", "contraProductId", integer(c, "contraProductId"));
        c.addProperty("warnFlag", 0);
        JsonObject out = pick(c, "contractCode", "userDate", "appStatus", "applyStatus", "applyDate", "approveDate", "operateType", "operateTypeName");
        out.addProperty("contraProductName", str(cp, "contraProductName"));
        out.addProperty("statuName", CONTRACT_STATUS[integer(c, "appStatus")]);
        out.add("attachmentList", new JsonArray());
        out.add("contractTypes", cp.get("contractTypes"));
        return out;
    }

    private Object contractLogs(Req r) {
        return object("operateLogs", sorted(rows(contract(r).getAsJsonArray("logs")), "applyDate"));
    }

    /** Colleagues with exactly this name. */
    private Object getUsers(Req r) {
        if (r.string("name").isEmpty()) {
            throw new Fail(0, "借调对象不能为空");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.rows("users")) {
            if (str(u, "realName").equals(r.string("name")) && integer(u, "userId") != r.uid) {
                out.add(object("userId", integer(u, "userId"), "phone", str(u, "phone")));
            }
        }
        return out;
    }

    /** Files a request to change the contract's status (5: lend it to a colleague); it waits for review. */
    private Object changeStatus(Req r) {
        JsonObject c = contract(r);
        int status = r.integer("status");
        if (status != 1 && status != 3 && status != 4 && status != 5) {
            throw new Fail(0, "请选择一个状态");
        }
        if (integer(c, "applyStatus") == 0) {
            throw new Fail(0, "该合同已有申请在审核中");
        }
        if (status == 5) {
            JsonObject to = store.row("users", "userId", r.integer("secondmentUserId"));
            if (to == null || integer(to, "userId") == r.uid) {
                throw new Fail(0, "借调对象不存在");
            }
            c.addProperty("secondmentUserId", integer(to, "userId"));
        }
        String time = now();
        c.addProperty("applyStatus", 0);
        c.addProperty("applyDate", time);
        c.addProperty("approveDate", "");
        c.addProperty("operateType", status);
        c.addProperty("operateTypeName", CONTRACT_STATUS[status]);
        c.getAsJsonArray("logs").add(object("applyStatus", 0, "newAppStatus", status, "applyDate", time, "approveDate", ""));
        return null;
    }

    // ---- /record: the adviser's double-recording videos

    private Object getUserUploadVideos(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : sorted(store.where("records", "userId", r.uid), "videoRecordId")) {
            list.add(link(pick(v, "videoRecordId", "videoName", "uploadTime", "progress", "uploadStatus", "fileName", "videoPath", "coverPath", "signature"),
                    "videoPath", "coverPath"));
        }
        return object("videos", list);
    }

    /** A signature for one upload to the video cloud, valid for an hour. */
    private Object getSignature(Req r) {
        return object("signature", store.sign(r.uid, millis() / 1000 + 3600));
    }

    private Object saveVideosInfo(Req r) {
        if (!store.signatureValid(r.string("signature"), r.uid)) {
            throw new Fail(0, "签名无效或已过期");
        }
        if (r.string("fileid").isEmpty() || r.string("videoUrl").isEmpty()) {
            throw new Fail(0, "视频信息不完整");
        }
        store.insert("records", object("videoRecordId", store.nextId("records", "videoRecordId"), "userId", r.uid, "productId", r.integer("productId", 0),
                "videoName", r.string("videoName"), "uploadTime", r.string("uploadTime"), "progress", r.decimal("progress"), "uploadStatus", 2,
                "fileName", r.string("fileid"), "videoPath", r.string("videoUrl"), "coverPath", r.string("coverUrl"), "signature", r.string("signature")));
        return null;
    }

    private Object deleteVideosInfo(Req r) {
        List<String> ids = split(r.string("videoRecordIds"));
        if (ids.isEmpty()) {
            throw new Fail(0, "请先选择数据");
        }
        JsonArray records = store.db.getAsJsonArray("records");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject v = records.get(i).getAsJsonObject();
            if (integer(v, "userId") == r.uid && ids.contains(String.valueOf(integer(v, "videoRecordId")))) {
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
            out.addProperty(k, store.url(str(row, k)));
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
