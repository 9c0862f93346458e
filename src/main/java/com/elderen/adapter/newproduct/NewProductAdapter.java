/*
 * Binds product rows for a two-layout list: the product type picks the layout and, in the first
 * layout, the fund status picks colors and which status block shows. The constructor installs a
 * multi-type delegate backed by resolveItemType, and convert passes each row to convertProduct,
 * which calls bindProduct and wires a root click handler. The static helpers bindProduct,
 * joinLabels and setStatusIcon are public so other code can reuse them; the other adapters here
 * call joinLabels.
 */
package com.elderen.adapter.newproduct;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.bean.ProductInfoBean;
import com.elderen.common.util.NumberFormatUtil;

import java.util.List;

public class NewProductAdapter extends BaseQuickAdapter {
    private static final int TYPE_FIRST = 1;
    private static final int TYPE_SECOND = 2;

    /**
     * Static, so one listener serves every instance of this adapter; while it is null, row-root
     * clicks do nothing.
     */
    public static OnItemRootClickListener itemRootClickListener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertProduct(helper, (ProductInfoBean) item);
    }

    public NewProductAdapter(List<ProductInfoBean> data, Context context) {
        super(data);
        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<ProductInfoBean>() {
            @Override
            protected int getItemType(ProductInfoBean entity) {
                return resolveType(entity);
            }

            protected int resolveType(ProductInfoBean info) {
				return resolveItemType(info);
            }
        });
        // Layouts are registered on the delegate set just above, so that call has to come first;
        // ids 1 and 2 must match what resolveItemType returns and the cases in bindProduct.
        getMultiTypeDelegate().registerItemType(TYPE_FIRST, R.layout.item_new_product_first).
				registerItemType(TYPE_SECOND, R.layout.item_new_product_second);
    }

    protected void convertProduct(final BaseViewHolder helper, ProductInfoBean item) {
        bindProduct(helper, item, mContext);
        // Each bind replaces the listener left on the recycled root view; the position is read at
        // click time, so it stays right after rows above are inserted or removed.
        helper.getView(R.id.layout_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (itemRootClickListener != null) {
					itemRootClickListener.onItemRootClick(NewProductAdapter.this, v, helper.getAdapterPosition());
				}
            }
        });
    }

	// Product type 3 uses the first layout, all others the second
	public static int resolveItemType(ProductInfoBean info) {
		// Example: product type 3 gives 1, product type 1 gives 2.
		int type = TYPE_FIRST;
		if (3 == info.getProductTyep()) {
			type = TYPE_FIRST;
		} else {
			type = TYPE_SECOND;
		}
		return type;
	}

	/**
	 * Hides all three status blocks before showing the requested one, so exactly one stays visible
	 * even when a recycled row last showed another; blockId must be one of the three.
	 */
	private static void showStatusBlock(BaseViewHolder helper, int blockId) {
		helper.getView(R.id.lin_start_money).setVisibility(View.GONE);
		helper.getView(R.id.lin_fund_status).setVisibility(View.GONE);
		helper.getView(R.id.first_type_progress_layout).setVisibility(View.GONE);
		helper.getView(blockId).setVisibility(View.VISIBLE);
	}

	/**
	 * Only fund status 4 hides these hints.
	 */
	private static void setHintVisibility(BaseViewHolder helper, int visibility) {
		helper.getView(R.id.text_standard_rate).setVisibility(visibility);
		helper.getView(R.id.text_first_hint).setVisibility(visibility);
		helper.getView(R.id.text_fund_period_show).setVisibility(visibility);
		helper.getView(R.id.text_second_hint).setVisibility(visibility);
	}

	public static int bindProduct(BaseViewHolder helper, ProductInfoBean item, Context mContext) {

		TextView tvName = helper.getView(R.id.text_product_name);
		tvName.setText(item.getProductName());
		setStatusIcon(helper.getView(R.id.img_product_status), item.getFundStatus());

		TextView tvLabel = helper.getView(R.id.text_product_label);
		tvLabel.setText(joinLabels(item.getProjectInfoLabe()));
		helper.setText(R.id.text_fund_period_show, item.getProductFundPeriodShow());
		// Within this adapter the view type comes from resolveItemType through the delegate, so
		// the branch matches the inflated layout; any other view type skips both branches.
		switch (helper.getItemViewType()) {
			case TYPE_FIRST:
				TextView standRate = helper.getView(R.id.text_standard_rate);
				helper.setText(R.id.text_standard_rate,item.getStandardRate());
				// Statuses other than 1 to 4 match no case, so this layout keeps the colors, icons
				// and visibility it had from its last bind.
				switch (item.getFundStatus()) {
					case 1:// 预热
						tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
						standRate.setTextColor(ContextCompat.getColor(ApplicationConfig.appContext,
								R.color.text_color_E95623));
						helper.getView(R.id.img_product_status).setVisibility(View.VISIBLE);
						helper.setText(R.id.text_starting_point,NumberFormatUtil.formatWan(item
								.getProductStartingPoint()));
						tvLabel.setTextColor(
								ContextCompat.getColor(mContext, R.color.text_color_CBB897));
						showStatusBlock(helper, R.id.lin_start_money);
						setHintVisibility(helper, View.VISIBLE);
						break;
					case 2: //募集中
						tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
						tvLabel.setTextColor(
								ContextCompat.getColor(mContext, R.color.text_color_CBB897));
						standRate.setTextColor(ContextCompat.getColor(ApplicationConfig.appContext,
								R.color.text_color_E95623));
						helper.getView(R.id.img_product_status).setVisibility(View.VISIBLE);

						ProgressBar progressBar = helper.getView(R.id.first_type_progress_bar);
						// The bar takes the value cast to int, dropping any fraction, while the
						// text shows the value as returned plus a percent sign; a value of 45.5
						// fills the bar to 45 and reads 45.5%.
						int progress = (int) (item.getProduce());
						helper.setText(R.id.first_type_progress_tv,item.getProduce()+"%");
						progressBar.setProgress(progress);

						showStatusBlock(helper, R.id.first_type_progress_layout);
						setHintVisibility(helper, View.VISIBLE);
						break;
					case 3:// 已满额
						tvLabel.setTextColor(
								ContextCompat.getColor(mContext, R.color.text_color_B0B0B0));
						standRate.setTextColor(ContextCompat.getColor(ApplicationConfig.appContext,
								R.color.black));
						// Statuses 3 and 4 both show the fund status block; they differ in its
						// image, the name color and whether the hints stay visible.
						helper.setImageResource(R.id.img_fund_status, R.mipmap.icon_raise_over);
						helper.getView(R.id.img_product_status).setVisibility(View.GONE);
						showStatusBlock(helper, R.id.lin_fund_status);
						tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
						setHintVisibility(helper, View.VISIBLE);
						break;
					case 4: // 已成立
						tvLabel.setTextColor(
								ContextCompat.getColor(mContext, R.color.text_color_B0B0B0));
						standRate.setTextColor(ContextCompat.getColor(ApplicationConfig.appContext,
								R.color.black));
						helper.setImageResource(R.id.img_fund_status, R.mipmap.icon_cash_ok);
						helper.getView(R.id.img_product_status).setVisibility(View.GONE);
						showStatusBlock(helper, R.id.lin_fund_status);
						tvName.setTextColor(
								ContextCompat.getColor(mContext, R.color.text_color_B0B0B0));
						setHintVisibility(helper, View.GONE);
						break;
				}
				break;
			case TYPE_SECOND:
				helper.setText(R.id.text_fund_size,
						NumberFormatUtil.formatWan(item.getProductFundSize()));
				helper.setText(R.id.text_starting_point,NumberFormatUtil.formatWan(item
						.getProductStartingPoint()));

				// Product type 1 shows the investment scope; any other type in this layout shows
				// the net worth converted to a string.
				if (item.getProductTyep() == 1) {
					helper.setText(R.id.text_main_title, item.getProductInvestScope());
					helper.setText(R.id.text_sub_title, "投资方向");
				} else {
					helper.setText(R.id.text_main_title, item.getProductNetworth() + "");
					helper.setText(R.id.text_sub_title, "最新净值");
				}
				TextView tvMainTitle = helper.getView(R.id.text_main_title);
				// Statuses 3 and 4 get the grey label and black title; every other value gets the
				// highlight colors.
				if (item.getFundStatus() == 3 || item.getFundStatus() == 4) {
					tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_B0B0B0));
					tvMainTitle.setTextColor(ContextCompat.getColor(ApplicationConfig.appContext,
							R.color.black));
				} else {
					tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_CBB897));
					tvMainTitle.setTextColor(ContextCompat.getColor(ApplicationConfig.appContext,
							R.color.text_color_E95623));
				}
				break;
		}
		return helper.getItemViewType();
	}

	/**
	 * Puts the separator between labels but not after the last: [A, B, C] gives "A · B · C", and a
	 * null or empty list gives an empty string.
	 */
	public static String joinLabels(List<String> projectInfoLabe) {
		String label = "";
		if (projectInfoLabe == null) return  label;
		for (int i = 0; i < projectInfoLabe.size(); i++) {
			label = label + projectInfoLabe.get(i);
			if (i + 1 != projectInfoLabe.size()) {
				label = label + " · ";
			}
		}
		return label;
	}

	/**
	 * Statuses outside 1 to 4 leave the image unchanged.
	 */
	public static void setStatusIcon(ImageView imageView, int fundStatus) {
		switch (fundStatus) {
			case 1:
				imageView.setImageResource(R.mipmap.icon_status_preheating);
				break;
			case 2:
				imageView.setImageResource(R.mipmap.icon_status_collecting);
				break;
			case 3:
				imageView.setImageResource(R.mipmap.icon_status_over);
				break;
			case 4:
				imageView.setImageResource(R.mipmap.icon_status_complete);
				break;
		}
	}

	public interface OnItemRootClickListener{
		void onItemRootClick(BaseQuickAdapter adapter, View v, int position);
	}

	/**
	 * Writes the static field, so the listener changes for every instance, not only this one.
	 */
	public void setOnItemRootClickListener(OnItemRootClickListener onItemRootClickListener) {
		this.itemRootClickListener = onItemRootClickListener;
	}
}
