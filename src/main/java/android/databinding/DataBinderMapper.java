/*
 * Maps between layout resource ids, their binding classes and their root-view tags, and holds a
 * small table of bindable property names. getDataBinder turns a layout id and its inflated root
 * view into the matching binding by calling that binding's static bind. getLayoutId turns a root
 * tag string back into a layout id, so a caller holding only a tagged view can then reach
 * getDataBinder. convertBrIdToString names a property id. The class keeps no state: every lookup
 * is a switch or an array read, so any instance gives the same answers and the calls can come in
 * any order.
 */
package android.databinding;

import android.view.View;

import com.elderen.R;
import com.elderen.databinding.*;

/**
 * The layout-to-binding table a data-binding build generates: every layout that has a binding class
 * maps to that class, and a root tag "layout/<name>_0" maps back to R.layout.<name>.
 */
class DataBinderMapper {

    /**
     * A static final int, so classes in android.databinding can read it as the constant 21 without
     * creating an instance.
     */
    static final int TARGET_MIN_SDK = 21;

    /**
     * Takes no arguments and sets nothing, because the class has no instance fields; every
     * instance answers every lookup the same way.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns the binding for a single-root layout by passing the view and component to that
     * binding class's static bind. The view must be the root inflated from layoutId, since each
     * bind expects that layout's view tree. For example, R.layout.activity_login yields
     * LoginBinding.bind(view, bindingComponent). The class name does not always follow the layout
     * name: item_bank_card_info gives BankCardInfoBinding and activity_webview_x5 gives
     * ActivityWebViewX5Binding. Look a pair up here rather than deriving one name from the other.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The case labels are R.layout fields, which must be compile-time constants for the switch
        // to build; that holds for an app module's R class. Each of the 80 layouts listed here
        // also has a tag case in getLayoutId, and the two lists must stay in step.
        switch (layoutId) {
            case R.layout.activity_bank_card_add:
                return ActivityBankCardAddBinding.bind(view, bindingComponent);
            case R.layout.activity_bank_card_manage:
                return ActivityBankCardManageBinding.bind(view, bindingComponent);
            case R.layout.activity_client_details:
                return ActivityClientDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_client_details_unsettled:
                return ActivityClientDetailsUnsettledBinding.bind(view, bindingComponent);
            case R.layout.activity_client_maintain:
                return ActivityClientMaintainBinding.bind(view, bindingComponent);
            case R.layout.activity_client_maintain_edit:
                return ActivityClientMaintainEditBinding.bind(view, bindingComponent);
            case R.layout.activity_contract_details:
                return ActivityContractDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_delicacy_promotion:
                return ActivityDelicacyPromotionBinding.bind(view, bindingComponent);
            case R.layout.activity_document_apply:
                return ActivityDocumentApplyBinding.bind(view, bindingComponent);
            case R.layout.activity_edit_poster:
                return ActivityEditPosterBinding.bind(view, bindingComponent);
            case R.layout.activity_edit_question:
                return ActivityEditQuestionBinding.bind(view, bindingComponent);
            case R.layout.activity_experience_add:
                return ActivityExperienceAddBinding.bind(view, bindingComponent);
            case R.layout.activity_message_radar_share:
                return ActivityMessageRadarShareBinding.bind(view, bindingComponent);
            case R.layout.activity_message_radar_share_details:
                return ActivityMessageRadarShareDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_message_radar_transpond_details:
                return ActivityMessageRadarTranspondDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_mien_photo_zoom:
                return ActivityMienPhotoZoomBinding.bind(view, bindingComponent);
            case R.layout.activity_mine_information_edit:
                return ActivityMineInformationEditBinding.bind(view, bindingComponent);
            case R.layout.activity_web_view:
                return ActivityWebViewBinding.bind(view, bindingComponent);
            case R.layout.activity_web_view_title:
                return ActivityWebViewTitleBinding.bind(view, bindingComponent);
            case R.layout.activity_webview_x5:
                return ActivityWebViewX5Binding.bind(view, bindingComponent);
            case R.layout.amountview:
                return AmountViewBinding.bind(view, bindingComponent);
            case R.layout.app_activity_search_title:
                return AppActivitySearchTitleBinding.bind(view, bindingComponent);
            case R.layout.app_activity_title:
                return AppActivityTitleBinding.bind(view, bindingComponent);
            case R.layout.app_activity_title_none_bottom:
                return AppActivityTitleNoneBottomBinding.bind(view, bindingComponent);
            // The item_ prefix is dropped in the class name, which is BankCardInfoBinding.
            case R.layout.item_bank_card_info:
                return BankCardInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_change_password:
                return ChangePasswordBinding.bind(view, bindingComponent);
            case R.layout.activity_client_add:
                return ClientAddBinding.bind(view, bindingComponent);
            // The layout constant is spelled layout_client_detauls_data while its class is
            // ClientDetailsDataBinding, so searching by either spelling finds only one side of the
            // pair.
            case R.layout.layout_client_detauls_data:
                return ClientDetailsDataBinding.bind(view, bindingComponent);
            case R.layout.layout_client_detauls_property:
                return ClientDetailsPropertyBinding.bind(view, bindingComponent);
            case R.layout.fragmetn_client_recyclerview:
                return ClientRecyclerViewBinding.bind(view, bindingComponent);
            case R.layout.layout_default_view:
                return DefaultViewBinding.bind(view, bindingComponent);
            case R.layout.activity_featured_product_manage:
                return FeaturedProductManageBinding.bind(view, bindingComponent);
            case R.layout.activity_forgot_password:
                return ForgotPasswordBinding.bind(view, bindingComponent);
            case R.layout.fragment_element_web_view:
                return FragmentElementWebViewBinding.bind(view, bindingComponent);
            case R.layout.fragment_homepage:
                return FragmentHomepageBinding.bind(view, bindingComponent);
            case R.layout.fragment_interlocution:
                return FragmentInterlocutionBinding.bind(view, bindingComponent);
            // fragment_login and activity_login, further down, are separate layouts with separate
            // bindings: FragmentLoginBinding and LoginBinding.
            case R.layout.fragment_login:
                return FragmentLoginBinding.bind(view, bindingComponent);
            case R.layout.home_page_choice_video:
                return HomeChoiceVideoBinding.bind(view, bindingComponent);
            case R.layout.home_page_function:
                return HomeFunctionBinding.bind(view, bindingComponent);
            case R.layout.home_page_hot_news:
                return HomeHotNewsBinding.bind(view, bindingComponent);
            case R.layout.home_page_new_product:
                return HomeNewProductBinding.bind(view, bindingComponent);
            case R.layout.activity_home_page_mien:
                return HomePageMienBinding.bind(view, bindingComponent);
            case R.layout.activity_image_zoom:
                return ImageZoomBinding.bind(view, bindingComponent);
            case R.layout.activity_interest_plan:
                return InterestPlanBinding.bind(view, bindingComponent);
            case R.layout.activity_label_manage:
                return LabelManageBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return LoginBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return MainBinding.bind(view, bindingComponent);
            case R.layout.activity_message_list:
                return MessageListBinding.bind(view, bindingComponent);
            case R.layout.activity_message_main:
                return MessageMainBinding.bind(view, bindingComponent);
            case R.layout.activity_message_radar_friend_details:
                return MessageRadarFriendDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_message_radar_list:
                return MessageRadarListBinding.bind(view, bindingComponent);
            // The Fragment word comes last here, in MineFragmentBinding, unlike
            // FragmentHomepageBinding above; the same pattern applies to PosterFragmentBinding and
            // ProductFragmentBinding.
            case R.layout.fragment_mine:
                return MineFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_mine_information:
                return MineInformationBinding.bind(view, bindingComponent);
            case R.layout.activity_mine_qr_code:
                return MineQrCodeBinding.bind(view, bindingComponent);
            case R.layout.activity_mine_video_record:
                return MineVideoRecordBinding.bind(view, bindingComponent);
            case R.layout.activity_mine_video_record_edit:
                return MineVideoRecordEditBinding.bind(view, bindingComponent);
            case R.layout.activity_my_home_page:
                return MyHomePageBinding.bind(view, bindingComponent);
            case R.layout.layout_new_client_card_info:
                return NewClientCardInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_old_password:
                return OldPasswordBinding.bind(view, bindingComponent);
            case R.layout.activity_only_web_view:
                return OnlyWebViewBinding.bind(view, bindingComponent);
            case R.layout.activity_pay_interest:
                return PayInterestBinding.bind(view, bindingComponent);
            case R.layout.activity_poster:
                return PosterBinding.bind(view, bindingComponent);
            case R.layout.activity_poster_detail:
                return PosterDetailBinding.bind(view, bindingComponent);
            case R.layout.fragment_poster:
                return PosterFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_product_detail:
                return ProductDetailBinding.bind(view, bindingComponent);
            case R.layout.fragment_productpage:
                return ProductFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_product_order:
                return ProductOrderBinding.bind(view, bindingComponent);
            case R.layout.activity_product_order_result:
                return ProductOrderResultBinding.bind(view, bindingComponent);
            case R.layout.product_page_function:
                return ProductPageFunctionBinding.bind(view, bindingComponent);
            case R.layout.product_page_new_product:
                return ProductPageNewProductBinding.bind(view, bindingComponent);
            case R.layout.product_page_search_head:
                return ProductPageSearchHeadBinding.bind(view, bindingComponent);
            case R.layout.activity_qr_code_show:
                return QrCodeShowBinding.bind(view, bindingComponent);
            case R.layout.layout_recyclerview_more:
                return RecyclerViewMoreBinding.bind(view, bindingComponent);
            case R.layout.layout_recyclerview_pull:
                return RecyclerViewPullBinding.bind(view, bindingComponent);
            case R.layout.activity_reset_password:
                return ResetPasswordBinding.bind(view, bindingComponent);
            case R.layout.activity_search_push_product:
                return SearchPushProductBinding.bind(view, bindingComponent);
            case R.layout.activity_select_client:
                return SelectClientBinding.bind(view, bindingComponent);
            case R.layout.activity_setting:
                return SettingBinding.bind(view, bindingComponent);
            case R.layout.layout_spinner:
                return SpinnerBinding.bind(view, bindingComponent);
            case R.layout.fragment_web_view:
                return WebViewFragmentBinding.bind(view, bindingComponent);
        }
        // Any id without a case falls through to null. An example is R.layout.layout_load_more,
        // which AppLoadMoreView uses, so callers must handle a null binding.
        return null;
    }

    /**
     * Returns null whatever the views or id. A caller passing several roots gets no binding, even
     * for a layout that the single-view method above does bind.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here has a <merge> root, so no binding spans several root views.
        return null;
    }

    /**
     * Maps a root-view tag, built as "layout/" + layout name + "_0", to its layout id. For
     * example, "layout/activity_main_0" returns R.layout.activity_main. Null and unknown tags
     * return 0, which is never a valid resource id. Unknown tags include "layout/activity_main_1"
     * and "layout/layout_load_more_0".
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so null is screened out first and
        // mapped to the same 0 as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // A String switch matches through hashCode and then equals, so matching is exact and
        // case-sensitive. A tag with extra whitespace or a different index suffix matches nothing.
        switch (tag) {
            // The _0 suffix marks the first root view. That is the only kind this table knows,
            // since the multi-view getDataBinder returns null.
            case "layout/activity_bank_card_add_0":
                return R.layout.activity_bank_card_add;
            case "layout/activity_bank_card_manage_0":
                return R.layout.activity_bank_card_manage;
            case "layout/activity_client_details_0":
                return R.layout.activity_client_details;
            case "layout/activity_client_details_unsettled_0":
                return R.layout.activity_client_details_unsettled;
            case "layout/activity_client_maintain_0":
                return R.layout.activity_client_maintain;
            case "layout/activity_client_maintain_edit_0":
                return R.layout.activity_client_maintain_edit;
            case "layout/activity_contract_details_0":
                return R.layout.activity_contract_details;
            case "layout/activity_delicacy_promotion_0":
                return R.layout.activity_delicacy_promotion;
            case "layout/activity_document_apply_0":
                return R.layout.activity_document_apply;
            case "layout/activity_edit_poster_0":
                return R.layout.activity_edit_poster;
            case "layout/activity_edit_question_0":
                return R.layout.activity_edit_question;
            case "layout/activity_experience_add_0":
                return R.layout.activity_experience_add;
            case "layout/activity_message_radar_share_0":
                return R.layout.activity_message_radar_share;
            case "layout/activity_message_radar_share_details_0":
                return R.layout.activity_message_radar_share_details;
            case "layout/activity_message_radar_transpond_details_0":
                return R.layout.activity_message_radar_transpond_details;
            case "layout/activity_mien_photo_zoom_0":
                return R.layout.activity_mien_photo_zoom;
            case "layout/activity_mine_information_edit_0":
                return R.layout.activity_mine_information_edit;
            case "layout/activity_web_view_0":
                return R.layout.activity_web_view;
            case "layout/activity_web_view_title_0":
                return R.layout.activity_web_view_title;
            case "layout/activity_webview_x5_0":
                return R.layout.activity_webview_x5;
            case "layout/amountview_0":
                return R.layout.amountview;
            case "layout/app_activity_search_title_0":
                return R.layout.app_activity_search_title;
            case "layout/app_activity_title_0":
                return R.layout.app_activity_title;
            case "layout/app_activity_title_none_bottom_0":
                return R.layout.app_activity_title_none_bottom;
            case "layout/item_bank_card_info_0":
                return R.layout.item_bank_card_info;
            case "layout/activity_change_password_0":
                return R.layout.activity_change_password;
            case "layout/activity_client_add_0":
                return R.layout.activity_client_add;
            case "layout/layout_client_detauls_data_0":
                return R.layout.layout_client_detauls_data;
            case "layout/layout_client_detauls_property_0":
                return R.layout.layout_client_detauls_property;
            // The tag repeats the layout name exactly as spelled, fragmetn included; a tag written
            // any other way falls through to 0.
            case "layout/fragmetn_client_recyclerview_0":
                return R.layout.fragmetn_client_recyclerview;
            case "layout/layout_default_view_0":
                return R.layout.layout_default_view;
            case "layout/activity_featured_product_manage_0":
                return R.layout.activity_featured_product_manage;
            case "layout/activity_forgot_password_0":
                return R.layout.activity_forgot_password;
            case "layout/fragment_element_web_view_0":
                return R.layout.fragment_element_web_view;
            case "layout/fragment_homepage_0":
                return R.layout.fragment_homepage;
            case "layout/fragment_interlocution_0":
                return R.layout.fragment_interlocution;
            case "layout/fragment_login_0":
                return R.layout.fragment_login;
            case "layout/home_page_choice_video_0":
                return R.layout.home_page_choice_video;
            case "layout/home_page_function_0":
                return R.layout.home_page_function;
            case "layout/home_page_hot_news_0":
                return R.layout.home_page_hot_news;
            case "layout/home_page_new_product_0":
                return R.layout.home_page_new_product;
            case "layout/activity_home_page_mien_0":
                return R.layout.activity_home_page_mien;
            case "layout/activity_image_zoom_0":
                return R.layout.activity_image_zoom;
            case "layout/activity_interest_plan_0":
                return R.layout.activity_interest_plan;
            case "layout/activity_label_manage_0":
                return R.layout.activity_label_manage;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_message_list_0":
                return R.layout.activity_message_list;
            case "layout/activity_message_main_0":
                return R.layout.activity_message_main;
            case "layout/activity_message_radar_friend_details_0":
                return R.layout.activity_message_radar_friend_details;
            case "layout/activity_message_radar_list_0":
                return R.layout.activity_message_radar_list;
            case "layout/fragment_mine_0":
                return R.layout.fragment_mine;
            case "layout/activity_mine_information_0":
                return R.layout.activity_mine_information;
            case "layout/activity_mine_qr_code_0":
                return R.layout.activity_mine_qr_code;
            case "layout/activity_mine_video_record_0":
                return R.layout.activity_mine_video_record;
            case "layout/activity_mine_video_record_edit_0":
                return R.layout.activity_mine_video_record_edit;
            case "layout/activity_my_home_page_0":
                return R.layout.activity_my_home_page;
            case "layout/layout_new_client_card_info_0":
                return R.layout.layout_new_client_card_info;
            case "layout/activity_old_password_0":
                return R.layout.activity_old_password;
            case "layout/activity_only_web_view_0":
                return R.layout.activity_only_web_view;
            case "layout/activity_pay_interest_0":
                return R.layout.activity_pay_interest;
            case "layout/activity_poster_0":
                return R.layout.activity_poster;
            case "layout/activity_poster_detail_0":
                return R.layout.activity_poster_detail;
            case "layout/fragment_poster_0":
                return R.layout.fragment_poster;
            case "layout/activity_product_detail_0":
                return R.layout.activity_product_detail;
            case "layout/fragment_productpage_0":
                return R.layout.fragment_productpage;
            case "layout/activity_product_order_0":
                return R.layout.activity_product_order;
            case "layout/activity_product_order_result_0":
                return R.layout.activity_product_order_result;
            case "layout/product_page_function_0":
                return R.layout.product_page_function;
            case "layout/product_page_new_product_0":
                return R.layout.product_page_new_product;
            case "layout/product_page_search_head_0":
                return R.layout.product_page_search_head;
            case "layout/activity_qr_code_show_0":
                return R.layout.activity_qr_code_show;
            case "layout/layout_recyclerview_more_0":
                return R.layout.layout_recyclerview_more;
            case "layout/layout_recyclerview_pull_0":
                return R.layout.layout_recyclerview_pull;
            case "layout/activity_reset_password_0":
                return R.layout.activity_reset_password;
            case "layout/activity_search_push_product_0":
                return R.layout.activity_search_push_product;
            case "layout/activity_select_client_0":
                return R.layout.activity_select_client;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/layout_spinner_0":
                return R.layout.layout_spinner;
            case "layout/fragment_web_view_0":
                return R.layout.fragment_web_view;
        }
        // Every tag without a case reaches this line; returning 0 lets callers test for "no
        // layout" without catching an exception.
        return 0;
    }

    /**
     * Looks the id up in InnerBrLookup.sKeys after a bounds check. With the four entries, 0 gives
     * "_all", 1 gives null (an empty slot), 2 gives "amountView" and 3 gives "handler". Both -1
     * and 4 give null instead of throwing ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        // Both ends are checked: a negative id, or one at or past the array length (4 here),
        // returns null. Adding entries to sKeys widens the accepted range with no change here.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // The result can still be null for an in-range id whose slot holds null, such as 1. A null
        // result therefore does not prove the id was out of range.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * As a nested holder class, its array is created only when the class is first used, on the
     * first convertBrIdToString call, not when DataBinderMapper loads.
     */
    private static class InnerBrLookup {
        // The bindings notify id 2 for amountView and id 3 for their click-handler variable
        // (handler, listener, presenter, interlocution or headerListener).
        static String[] sKeys = new String[]{"_all", null, "amountView", "handler"};
    }
}
