/*
 * Drives the order screens in Robolectric against the test backend and checks both what they show
 * and what the backend stores afterwards. Each test builds an activity from a hand-made intent,
 * types into its data-bound views and clicks. It then reads the intent the screen started with
 * next(), or queries the backend through call(). Screens reached from the H5 records page are
 * opened by calling that page's JavaScript bridge, then picking up the started intent with
 * awaitStarted(). Stored totals are compared before and after with invested(), so checks hold
 * whatever amounts earlier tests left behind.
 */
package com.elderen.product;

import static com.elderen.TestSupport.bridge;
import static com.elderen.TestSupport.clickText;
import static com.elderen.TestSupport.find;
import static com.elderen.TestSupport.js;
import static com.elderen.TestSupport.text;
import static com.elderen.product.ProductJobsTest.binding;
import static com.elderen.product.ProductJobsTest.next;
import static com.elderen.product.ProductJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.product.DocumentApplyActivity;
import com.elderen.activity.product.ProductOrderActivity;
import com.elderen.activity.product.ProductOrderResultActivity;
import com.elderen.activity.product.SelectClientActivity;
import com.elderen.bean.CustomerInfoBean;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.common.util.image2.ImagePicker;
import com.elderen.databinding.ActivityDocumentApplyBinding;
import com.elderen.databinding.ProductOrderBinding;
import com.elderen.databinding.ProductOrderResultBinding;
import com.elderen.databinding.SelectClientBinding;
import com.elderen.webview.X5WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;


/** Jobs 37 to 41's orders: booking, declaring for a known or a new client, topping up, the result page. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Runs before every test. It starts the backend and signs in, so the screens' requests
     * succeed. It grants external-storage write permission ahead of any photo step. It empties the
     * file-provider cache, so files from an earlier test cannot be reused.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.backend();
        TestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.clearFileProviderCache();
    }

    @Test
    public void bookingAProductStoresTheAppointment() throws Exception {
        // The intent carries a remaining quota of 38,800,000 yuan, which is 3880 万 in the form's
        // units.
        ProductOrderActivity activity = Robolectric.buildActivity(ProductOrderActivity.class, product(7, "长青养老配置专题", 38800000)).setup().get();
        ProductOrderBinding b = binding(activity);
        assertEquals("长青养老配置专题", b.productName.getText().toString());
        b.customerNameEdit.setText("孙悦");
        b.amountView.setText("150");
        b.submitButton.performClick();
        // Submission waits on the backend, and the form finishes only after the answer, so the
        // test idles until then before reading the result page it started.
        TestSupport.idleUntil(() -> activity.isFinishing());
        Intent result = next(activity);
        assertEquals(ProductOrderResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("预约成功，请24小时内及时打款", result.getStringExtra("text_content"));
        // codeType 0 marks a booking result; the result page uses it to choose where its buttons
        // lead.
        assertEquals(0, result.getIntExtra("codeType", -1));
        // Reads the first appointment the backend lists and checks that it is the one just booked.
        JsonObject stored = call("/product/appointmentList", "{}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("孙悦", stored.get("customerName").getAsString());
        assertEquals(7, stored.get("productId").getAsInt());
        // The amount is typed in 万 and stored in yuan: 150 × 10,000 = 1,500,000.
        assertEquals(1500000, stored.get("appointmentAmount").getAsDouble(), 0);
    }

    @Test
    public void bookingChecksNameAmountMinimumAndQuota() throws Exception {
        ProductOrderActivity activity = Robolectric.buildActivity(ProductOrderActivity.class, product(7, "长青养老配置专题", 38800000)).setup().get();
        ProductOrderBinding b = binding(activity);
        b.amountView.setText("150");
        // Each tap reports only the first failing check, so fields are filled one at a time in
        // check order; the amount is set first so that only the name is missing.
        assertToast(b.submitButton, "客户姓名不能为空");
        b.customerNameEdit.setText("孙悦");
        b.amountView.setText("");
        assertToast(b.submitButton, "预约金额不能为空");
        b.amountView.setText("99");
        // 100 万 is the booking minimum, so 99 is refused.
        assertToast(b.submitButton, "预约金额不能小于100万");
        b.amountView.setText("3881");
        // 3881 万 exceeds the quota of 38,800,000 yuan, which is 3880 万; the form prints the quota
        // as a double, hence 3880.0.
        assertToast(b.submitButton, "单前剩余额度不足3881万，剩余额度为3880.0万");
        // No refused tap may submit or close the form.
        assertFalse(activity.isFinishing());
        // Leaving asks first.
        activity.onBackPressed();
        // The confirmation dialog is found by its text; confirming it closes the form.
        assertNotNull(find(ShadowDialog.getLatestDialog(), "放弃编辑"));
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declaringForAKnownClientOpensTheFilledForm() throws Exception {
        SelectClientActivity select = Robolectric.buildActivity(SelectClientActivity.class, product(7, "长青养老配置专题", 38800000)).setup().get();
        SelectClientBinding b = binding(select);
        // The client list loads asynchronously; waiting for at least four rows lets the scan below
        // find the client among loaded rows.
        TestSupport.idleUntil(() -> b.recyclerView.getAdapter().getItemCount() >= 4);
        int position = 0;
        // Rows are matched by the shown name, not a fixed position, so the order the backend
        // returns does not matter.
        while (!"赵磊".equals(text(row(select, b.recyclerView, position), R.id.tv_client_name))) {
            position++;
        }
        row(select, b.recyclerView, position).findViewById(R.id.tv_client_name).performClick();
        TestSupport.idleUntil(() -> select.isFinishing());
        Intent form = next(select);
        // The picked client's id and the product id travel as extras, together with the client's
        // stored declaration data as a parcelable bean.
        assertEquals(2003, form.getIntExtra("customerId", -1));
        assertEquals(7, form.getIntExtra("productId", -1));
        CustomerInfoBean.DataBean info = form.getParcelableExtra("CustomerInfoBean");
        assertEquals("440301199002281234", info.getCardNo());

        // The form is built from the exact intent the picker started, so the handoff from picker
        // to form is checked end to end.
        DocumentApplyActivity activity = Robolectric.buildActivity(DocumentApplyActivity.class, form).setup().get();
        ActivityDocumentApplyBinding d = binding(activity);
        assertEquals("赵磊", d.etClientName.getText().toString());
        // A known client's name is shown read-only.
        assertFalse(d.etClientName.isEnabled());
        assertEquals("身份证", d.etCertificateType.getText().toString());
        assertEquals("440301199002281234", d.etCertificateNumber.getText().toString());
        assertEquals("招商银行", d.bankCardInfo.tvBankName.getText().toString());
        // Only the ending is compared, so the check holds however the rest of the number is
        // displayed.
        assertTrue(d.bankCardInfo.tvCardNumber.getText().toString().endsWith("4567"));
        assertEquals("换卡", d.tvCardChange.getText().toString());
    }

    @Test
    public void changingTheCardShowsTheLogoOfAKnownBank() throws Exception {
        // knownClient builds the intent the picker would send, without going through the picker
        // screen.
        DocumentApplyActivity activity = form(knownClient(2003, 7, "长青养老配置专题"));
        ActivityDocumentApplyBinding d = binding(activity);
        // The change-card tap starts a card screen; next() pops that intent so receiveResult can
        // answer it.
        d.tvCardChange.performClick();
        // The answer uses result code 100 with a bank name and card number. For this bank name the
        // logo is hidden; the second bank name below makes it visible.
        shadowOf(activity).receiveResult(next(activity), 100, new Intent().putExtra("bankName", "长青村镇银行").putExtra("bankCard", "6230000000001111"));
        assertEquals(View.GONE, d.bankCardInfo.ivBankLogo.getVisibility());
        d.tvCardChange.performClick();
        shadowOf(activity).receiveResult(next(activity), 100, new Intent().putExtra("bankName", "农业银行").putExtra("bankCard", "6228480010987654321"));
        assertEquals(View.VISIBLE, d.bankCardInfo.ivBankLogo.getVisibility());
    }

    @Test
    public void declarationWithTheBoundCardIsStored() throws Exception {
        // The product's total is read first, so the check below is a difference and holds whatever
        // earlier tests added.
        double before = invested(7);
        DocumentApplyActivity activity = form(knownClient(2003, 7, "长青养老配置专题"));
        ActivityDocumentApplyBinding d = binding(activity);
        // The intent carries a quota of 0, and the form loads the spinner's certificate types and
        // the remaining quota after opening, so the test waits for both.
        TestSupport.idleUntil(() -> d.spSpinner.getAdapter() != null && activity.leftAmount > 0);
        // Four certificate types. The item at index 1 is the one the new-client test later selects
        // by that index.
        assertEquals(4, d.spSpinner.getAdapter().getCount());
        assertEquals("护照", d.spSpinner.getAdapter().getItem(1));
        d.amountView.setText("120");
        addVoucher(activity);
        submit(activity);
        Intent result = next(activity);
        assertEquals("恭喜，报单成功！", result.getStringExtra("text_content"));
        // codeType 1 marks a declaration for a known client.
        assertEquals(1, result.getIntExtra("codeType", -1));
        // 120 万 adds 1,200,000 yuan to the product's invested total.
        assertEquals(before + 1200000, invested(7), 0);
    }

    @Test
    public void declarationChecksEveryFieldVouchersAndCardPhoto() throws Exception {
        // Without a customerId or client bean, the form opens for a new client, with the new-card
        // block visible.
        DocumentApplyActivity activity = form(new Intent().putExtra("productId", 7).putExtra("productName", "长青养老配置专题"));
        ActivityDocumentApplyBinding d = binding(activity);
        TestSupport.idleUntil(() -> activity.leftAmount > 0);
        assertEquals(View.VISIBLE, d.newCardInfo.getRoot().getVisibility());
        d.amountView.setText("");
        // As with booking, each tap names only the first empty field, so fields are filled one by
        // one in check order.
        assertToast(d.btnNext, "客户姓名不能为空");
        d.etClientName.setText("吴 凡");
        assertToast(d.btnNext, "证件类型不能为空");
        d.etCertificateType.setText("身份证");
        assertToast(d.btnNext, "证件号码不能为空");
        d.etCertificateNumber.setText("110101199001010011");
        assertToast(d.btnNext, "银行名称不能为空");
        d.newCardInfo.bankNameEdit.setText("工商银行");
        assertToast(d.btnNext, "开户行不能为空");
        d.newCardInfo.bankOpeningEdit.setText("北京东城支行");
        assertToast(d.btnNext, "银行卡号不能为空");
        // The name was typed with a space and reads back without it, so the form strips whitespace
        // from the name.
        assertEquals("吴凡", d.etClientName.getText().toString());

        // The card number from a photo of the card.
        d.tvCardChange.performClick();
        // Choosing the gallery starts the picker; picker() pops its intent, and the result hands
        // back the card image as a file URI.
        clickText(ShadowDialog.getLatestDialog(), "本地相册");
        shadowOf(activity).receiveResult(picker(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The card number is filled asynchronously after the image arrives, so the test waits for
        // the field.
        TestSupport.idleUntil(() -> d.newCardInfo.bankNumberEdit.length() > 0);
        assertEquals("6228480012345678903", d.newCardInfo.bankNumberEdit.getText().toString());

        assertToast(d.btnNext, "投资金额不能为空");
        d.amountView.setText("99");
        assertToast(d.btnNext, "投资金额不能小于100万");
        // One 万 over the quota: leftAmount / 10000 truncated to an int, plus one; for a quota of
        // 38,800,000 that is 3881.
        d.amountView.setText(String.valueOf((int) (activity.leftAmount / 10000) + 1));
        // The expected text prints the quota in 万 as a double, for example 3880.0, matching the
        // form's message.
        assertToast(d.btnNext, "剩余额度不足，当前剩余额度" + activity.leftAmount / 10000.0 + "万");
        d.amountView.setText("100");
        assertToast(d.btnNext, "必须上传打款凭证");
        // Five vouchers is the most the form takes; a further tap on the upload area only raises
        // the limit toast.
        for (int i = 0; i < 5; i++) {
            addVoucher(activity);
        }
        assertEquals(5, d.recyclerVoucherPhoto.getAdapter().getItemCount());
        assertToast(d.linPhotoUpload, "打款凭证不能超过5张");
        // The form passes: locked for review, and back returns to editing.
        d.btnNext.performClick();
        assertEquals("确认提交", d.btnNext.getText().toString());
        assertFalse(d.newCardInfo.bankNumberEdit.isEnabled());
        // The title's back button leaves review mode instead of closing the form.
        d.appTitle.backButton.performClick();
        assertEquals("下一步", d.btnNext.getText().toString());
        assertTrue(d.newCardInfo.bankNumberEdit.isEnabled());
    }

    @Test
    public void declarationAnswersLockedAndFailed() throws Exception {
        // The client already has an order of this product under review: the order is locked.
        DocumentApplyActivity locked = form(knownClient(2004, 1, "长青稳盈1号"));
        // Waiting for the quota makes sure the form has loaded before the amount is typed and
        // submitted.
        TestSupport.idleUntil(() -> locked.leftAmount > 0);
        ((ActivityDocumentApplyBinding) binding(locked)).amountView.setText("100");
        addVoucher(locked);
        submit(locked);
        Intent result = next(locked);
        // The locked answer still lands on the result page, with its own message.
        assertEquals("该笔订单存在异常，暂时锁定，请知悉！", result.getStringExtra("text_content"));

        // A top-up for a client the backend does not give this adviser opens nothing.
        Activity page = page("my.html");
        // The top-up request is the JSON the records page's script passes: the client, the product
        // and the order being topped up.
        js(() -> bridge(page).jumpAdditional("{\"customerId\":2005,\"productId\":2,\"productName\":\"长青稳盈2号\",\"productOrderId\":9}"));
        // The client lookup is asynchronous and its refusal is only a toast, so the test waits for
        // that text.
        TestSupport.idleUntil(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
        // A top-up of an order that is not the client's is refused; the form stays.
        js(() -> bridge(page).jumpAdditional("{\"customerId\":2001,\"productId\":1,\"productName\":\"长青稳盈1号\",\"productOrderId\":3}"));
        // Here the lookup succeeds and the form opens; the refusal comes only on submit.
        DocumentApplyActivity failed = form(awaitStarted(page));
        TestSupport.idleUntil(() -> failed.leftAmount > 0);
        addVoucher(failed);
        // Cleared so that the wait below sees only a toast raised by this submit.
        ShadowToast.reset();
        ((ActivityDocumentApplyBinding) binding(failed)).btnNext.performClick();
        ((ActivityDocumentApplyBinding) binding(failed)).btnNext.performClick();
        // Two taps, next and then confirm; the backend's refusal arrives later as a toast, so the
        // test waits for any toast.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("报单异常，订单不存在", ShadowToast.getTextOfLatestToast());
        // The form stays open on failure, keeping what was entered.
        assertFalse(failed.isFinishing());
    }

    @Test
    public void topUpFromTheBridgeAddsToTheOrder() throws Exception {
        double before = invested(2);
        Activity page = page("my.html");
        // productOrderId names the existing order the top-up adds to.
        js(() -> bridge(page).jumpAdditional("{\"customerId\":2003,\"productId\":2,\"productName\":\"长青稳盈2号\",\"productOrderId\":4}"));
        DocumentApplyActivity activity = form(awaitStarted(page));
        ActivityDocumentApplyBinding d = binding(activity);
        // The form pre-fills the top-up minimum of 10 万.
        assertEquals("10", d.amountView.getText().toString());
        assertEquals("赵磊", d.etClientName.getText().toString());
        assertFalse(d.etCertificateNumber.isEnabled());
        // A top-up keeps the order's client and card: the certificate number is locked and the
        // change-card link hidden.
        assertEquals(View.GONE, d.tvCardChange.getVisibility());
        TestSupport.idleUntil(() -> activity.leftAmount > 0);
        addVoucher(activity);
        d.amountView.setText("9");
        // Top-ups have a lower minimum than new declarations, 10 万 instead of 100 万, so 9 is
        // refused.
        assertToast(d.btnNext, "投资金额不能小于10万");
        d.amountView.setText("10");
        submit(activity);
        Intent result = next(activity);
        assertEquals("恭喜，追加成功！", result.getStringExtra("text_content"));
        // codeType 2 marks a top-up.
        assertEquals(2, result.getIntExtra("codeType", -1));
        // 10 万 adds 100,000 yuan to product 2.
        assertEquals(before + 100000, invested(2), 0);
    }

    @Test
    public void declarationFromAnAppointmentRecordAddsTheClient() throws Exception {
        JsonObject record = null;
        for (JsonElement e : call("/product/appointmentList", "{}").getAsJsonArray("data")) {
            // Keeps the appointment whose id is 1, the last match if several, as the record to
            // declare from.
            record = e.getAsJsonObject().get("productAppointmentId").getAsInt() == 1 ? e.getAsJsonObject() : record;
        }
        double before = invested(3);
        // Opened on the appointment-records route, whose script starts a declaration through
        // jumpSubForm.
        Activity page = page("my.html#/about");
        String json = record.toString();
        // The whole appointment record is passed as JSON, as the page would pass it.
        js(() -> bridge(page).jumpSubForm(json));
        DocumentApplyActivity activity = form(awaitStarted(page));
        ActivityDocumentApplyBinding d = binding(activity);
        // The product name comes from the record, not from extras the test sets.
        assertEquals("长青鑫享3号", d.textProductName.getText().toString());
        TestSupport.idleUntil(() -> activity.leftAmount > 0 && d.spSpinner.getAdapter() != null);
        d.etClientName.setText("周敏");
        d.etCertificateType.setText("护照");
        // Spinner index 1, the second certificate type, which the backend stores as cardType 1
        // below.
        d.spSpinner.setSelection(1);
        d.etCertificateNumber.setText("320102198807070047");
        d.newCardInfo.bankNameEdit.setText("交通银行");
        d.newCardInfo.bankOpeningEdit.setText("南京新街口支行");
        // The card number is typed with spaces.
        d.newCardInfo.bankNumberEdit.setText("6222 6000 1111 2222 333");
        d.amountView.setText("200");
        addVoucher(activity);
        submit(activity);
        Intent result = next(activity);
        assertEquals("恭喜，报单成功！", result.getStringExtra("text_content"));
        // codeType 3 marks a declaration that also adds a new client.
        assertEquals(3, result.getIntExtra("codeType", -1));
        // 200 万 adds 2,000,000 yuan to product 3.
        assertEquals(before + 2000000, invested(3), 0);
        String added = null;
        for (JsonElement c : call("/product/declaration/oldCustomerList", "{}").getAsJsonArray("data")) {
            // Finds the new client's id by name among the clients that can be picked; the last
            // match wins.
            added = "周敏".equals(c.getAsJsonObject().get("realName").getAsString()) ? c.getAsJsonObject().get("customerId").getAsString() : added;
        }
        // with the certificate type chosen in the form
        assertEquals(1, call("/product/declaration/findDeclarationInfoByCustomer", "{\"customerId\":\"" + added + "\",\"productId\":\"3\"}")
                .getAsJsonObject("data").get("cardType").getAsInt());
    }

    @Test
    public void resultPageButtonsLeadToTheRecords() throws Exception {
        // codeType 0 builds the booking result.
        ProductOrderResultActivity booked = result("预约成功，请24小时内及时打款", "查看预约记录", 0);
        ProductOrderResultBinding b = binding(booked);
        assertEquals("预约成功，请24小时内及时打款", b.messageText.getText().toString());
        assertEquals("查看预约记录", b.checkOrderButton.getText().toString());
        b.checkOrderButton.performClick();
        // A booking result's check button opens the H5 appointment-records route and closes the
        // result page.
        assertTrue(next(booked).getStringExtra("jumpUrl").endsWith("my.html#/about"));
        assertTrue(booked.isFinishing());
        // The declaration result's back button only finishes the page.
        ProductOrderResultActivity back = result("恭喜，报单成功！", "查看报单记录", 1);
        ((ProductOrderResultBinding) binding(back)).goBackButton.performClick();
        assertTrue(back.isFinishing());
        // A top-up's result has no way back to the detail.
        ProductOrderResultActivity topUp = result("恭喜，追加成功！", "查看报单记录", 2);
        ProductOrderResultBinding t = binding(topUp);
        assertEquals(View.GONE, t.goBackButton.getVisibility());
        t.checkOrderButton.performClick();
        // A top-up's check button opens the records page without the appointment route.
        assertTrue(next(topUp).getStringExtra("jumpUrl").endsWith("my.html"));
    }

    // ---- helpers

    /** The extras the product detail's 预约 and 报单 buttons send. */
    private static Intent product(int productId, String name, double leftAmount) {
        // leftAmount is in yuan; the order forms show amounts in 万.
        return new Intent().putExtra("productId", productId).putExtra("productName", name).putExtra("leftAmount", leftAmount);
    }

    /** The form's intent as the client picker sends it, with the client's declaration data from the backend. */
    private static Intent knownClient(int customerId, int productId, String productName) throws Exception {
        // Asks the backend for the client's declaration info on this product and turns the JSON
        // data object into the bean the form reads. The quota is passed as 0; tests wait for the
        // form to load its own.
        JsonObject data = call("/product/declaration/findDeclarationInfoByCustomer",
                "{\"customerId\":\"" + customerId + "\",\"productId\":\"" + productId + "\"}").getAsJsonObject("data");
        CustomerInfoBean.DataBean info = com.elderen.common.util.JsonUtil.fromJson(data.toString(), CustomerInfoBean.DataBean.class);
        return product(productId, productName, 0).putExtra("customerId", customerId).putExtra("CustomerInfoBean", info);
    }

    private static DocumentApplyActivity form(Intent intent) {
        // setup() drives create, start and resume, so the form has issued its first requests when
        // this returns.
        return Robolectric.buildActivity(DocumentApplyActivity.class, intent).setup().get();
    }

    /** An H5 records page as the result page opens it; tests call its bridge as the page's script would. */
    private static Activity page(String name) {
        // The web page activity reads these four extras: empty strings for the display flags, and
        // jumpUrl set to the packaged page's load path.
        Intent intent = new Intent().putExtra("showNavigation", "").putExtra("supportShare", "")
                .putExtra("jumpUrl", ConstHtmlUtil.getHtmlLoadPath(name)).putExtra("title", "");
        return Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
    }

    private static ProductOrderResultActivity result(String content, String left, int codeType) {
        // The extras the result page lays out: the message, the left and right button texts, and
        // codeType.
        Intent intent = new Intent().putExtra("text_content", content).putExtra("text_left", left)
                .putExtra("text_right", "返回详情页").putExtra("codeType", codeType);
        return Robolectric.buildActivity(ProductOrderResultActivity.class, intent).setup().get();
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        // A one-slot array lets the lambda keep the intent, because getNextStartedActivity removes
        // it and a second call would not return it.
        final Intent[] started = new Intent[1];
        // Idles until the page, after its asynchronous lookup, starts an activity.
        TestSupport.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** 下一步, then 确认提交, and waits for the form to close on the result page. */
    private static void submit(DocumentApplyActivity activity) throws Exception {
        ActivityDocumentApplyBinding d = binding(activity);
        // The first tap runs the checks and enters review; the second submits.
        d.btnNext.performClick();
        assertEquals("确认提交", d.btnNext.getText().toString());
        d.btnNext.performClick();
        // The form closes only once the backend has accepted the submission.
        TestSupport.idleUntil(() -> activity.isFinishing());
    }

    /** Adds a payment voucher the way the user does: 拍照上传, and the camera's picture comes back. */
    private static void addVoucher(DocumentApplyActivity activity) throws Exception {
        // Counted first, so the final assertion proves that exactly one photo was added.
        int before = activity.voucherPhotos.size();
        ((ActivityDocumentApplyBinding) binding(activity)).linPhotoUpload.performClick();
        clickText(ShadowDialog.getLatestDialog(), "拍照上传");
        Intent camera = picker(activity);
        // The picture is copied to the path the picker takes the camera's photo from; a camera
        // result carries no data intent, hence the null below.
        Files.copy(picture().toPath(), new File(ImagePicker.cameraImagePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(before + 1, activity.voucherPhotos.size());
    }

    /** The gallery or camera the picker started, taken off both lists of started activities. */
    private static Intent picker(Activity activity) {
        // Robolectric records a startActivityForResult in both lists; popping the plain list as
        // well keeps a later next() from returning the picker instead of the activity it expects.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** A photo of a bank card. */
    private static File picture() throws Exception {
        // Copies the bundled image into the cache dir on each call, so the gallery URI and camera
        // copy always point at a real file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bankcard.png");
        try (InputStream in = OrderJobsTest.class.getResourceAsStream("bankcard.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static void assertToast(View button, String message) {
        // Reset first, so a toast from an earlier step cannot satisfy the check; a click that
        // shows no toast leaves null and fails.
        ShadowToast.reset();
        button.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** What the orders of the product add up to, in yuan, as the backend counts it. */
    private static double invested(int productId) throws Exception {
        // The backend sums all the product's orders; tests compare this before and after to get
        // what one submission added.
        return call("/product/countProductInvestData", "{\"productId\":\"" + productId + "\"}")
                .getAsJsonObject("data").get("investTotalAmount").getAsDouble();
    }

    private static JsonObject call(String path, String json) throws Exception {
        // Posts the JSON body to the path on the test backend and returns the parsed reply.
        return TestSupport.post(path, json);
    }
}
