/*
 * Binds bank card entries into list rows, showing the bank name, the branch name and a card number
 * masked down to its last four digits. It also styles each row's background and logo by keywords
 * found in the bank name. The masking and theming helpers are public and static, so they work on
 * any views passed in, not only this adapter's rows.
 */
package com.elderen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.BankCardListBean;

import java.util.List;

public class BankCardManageAdapter extends BaseQuickAdapter<BankCardListBean.DataBean, BaseViewHolder> {
    /**
     * Prefix for masked numbers: three masked groups, each followed by four spaces, placed before
     * the real last four digits. The field is public and not final, so any change to it alters
     * every number masked afterwards.
     */
    public static String CARD_MASK = "****    ****    ****    ";

    public BankCardManageAdapter(@Nullable List<BankCardListBean.DataBean> data, Context mContext) {
        super(R.layout.item_bank_card_info, data);
        // mContext is the base adapter's context field, assigned here from the caller.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardListBean.DataBean item) {
        bindBankCard(helper, item);
    }


    /**
     * 绑定银行卡
     */
    protected void bindBankCard(BaseViewHolder helper, BankCardListBean.DataBean item) {
        helper.setText(R.id.tv_bank_name, item.getBankName());
        helper.setText(R.id.tv_card_number, maskCardNo(item.getCardNo()));
        helper.setText(R.id.tv_bank_sub, item.getBankSubName());
        View bankBg = helper.getView(R.id.rel_bank_bg);
        ImageView bankLogo = helper.getView(R.id.iv_bank_logo);
        // Theming runs on every bind, which matters because rows are recycled: each branch sets
        // the background and decides logo visibility, so a reused row does not keep the previous
        // bank's look.
        applyBankTheme(bankBg, bankLogo, item.getBankName());
    }

    /**
     * 处理银行卡号展示，只保留后四位
     */
    public static String maskCardNo(String cardNo) {
        // Numbers shorter than four characters give an empty string instead of a partial mask;
        // e.g. "1234567890" gives the mask followed by "7890".
        if (cardNo.length() < 4) {
            return "";
        } else {
            return CARD_MASK + cardNo.substring(cardNo.length() - 4, cardNo.length());
        }
    }

    /**
     * 根据银行名称设置不同背景和图标
     */
    public static void applyBankTheme(View bankBg, ImageView bankLogo, String name) {
        // The logo is made visible first so that a row recycled from the fallback case, which hid
        // it, shows a logo again.
        bankLogo.setVisibility(View.VISIBLE);
        // Keywords are matched as substrings from top to bottom, so the first one found wins; a
        // name containing two keywords gets the earlier branch's theme.
        if (name.indexOf("招商") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank1);
            bankLogo.setImageResource(R.mipmap.icon_bank1);
        } else if (name.indexOf("建设") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank2);
            bankLogo.setImageResource(R.mipmap.icon_bank2);
        } else if (name.indexOf("工商") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank3);
            bankLogo.setImageResource(R.mipmap.icon_bank3);
        } else if (name.indexOf("农业") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank4);
            bankLogo.setImageResource(R.mipmap.icon_bank4);
        } else if (name.indexOf("中国银行") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank5);
            bankLogo.setImageResource(R.mipmap.icon_bank5);
        } else if (name.indexOf("光大") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank6);
            bankLogo.setImageResource(R.mipmap.icon_bank6);
        } else if (name.indexOf("邮政") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank7);
            bankLogo.setImageResource(R.mipmap.icon_bank7);
        } else if (name.indexOf("交通") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank8);
            bankLogo.setImageResource(R.mipmap.icon_bank8);
        } else if (name.indexOf("浦发") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank9);
            bankLogo.setImageResource(R.mipmap.icon_bank9);
        } else if (name.indexOf("华夏银行") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank10);
            bankLogo.setImageResource(R.mipmap.icon_bank10);
        } else if (name.indexOf("中信") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank11);
            bankLogo.setImageResource(R.mipmap.icon_bank11);
        } else if (name.indexOf("民生") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank12);
            bankLogo.setImageResource(R.mipmap.icon_bank12);
        } else if (name.indexOf("广发") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank13);
            bankLogo.setImageResource(R.mipmap.icon_bank13);
        } else if (name.indexOf("兴业") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank14);
            bankLogo.setImageResource(R.mipmap.icon_bank14);
        } else if (name.indexOf("平安") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank15);
            bankLogo.setImageResource(R.mipmap.icon_bank15);
        } else if (name.indexOf("恒丰") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank16);
            bankLogo.setImageResource(R.mipmap.icon_bank16);
        } else if (name.indexOf("北京") != -1) {
            // The city keywords are checked last, so they apply only when no earlier keyword
            // matched.
            bankBg.setBackgroundResource(R.mipmap.bg_bank17);
            bankLogo.setImageResource(R.mipmap.icon_bank17);
        } else if (name.indexOf("上海") != -1) {
            bankBg.setBackgroundResource(R.mipmap.bg_bank18);
            bankLogo.setImageResource(R.mipmap.icon_bank18);
        } else {
            // Names with no known keyword get the default background and no logo.
            bankBg.setBackgroundResource(R.mipmap.bg_bank0);
            bankLogo.setVisibility(View.GONE);
        }

    }
}
