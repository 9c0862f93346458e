/*
 * Shows a two-level question and answer list: question rows (type 0) show a name, avatar, hot
 * count and text, and answer rows (type 1) show a name, avatar, like count and text. The base
 * multi-item adapter inflates the layout registered for each entity's item type in the
 * constructor, then calls convert, which passes the row to bindItem. Tapping a question row calls
 * the base adapter's expand or collapse at that row's position, depending on whether the question
 * is currently expanded.
 */
package com.elderen.adapter.QuestionAnswer;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.squareup.picasso.Picasso;
import com.elderen.R;
import com.elderen.bean.Level0Item;
import com.elderen.bean.Level1Item;
import com.elderen.common.view.RoundImageView;

import java.util.ArrayList;

public class QuestionAnswerAdapter extends BaseMultiItemQuickAdapter {
    /**
     * These values must match what the entities return as their item type, because both the layout
     * registration and the switch in bindItem key on them.
     */
    private final int questionType = 0;
    private final int answerType = 1;
    private Context context;

    public QuestionAnswerAdapter(ArrayList<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        // 绑定布局
        addItemType(questionType,R.layout.item_question_board);
        addItemType(answerType,R.layout.item_answer_board);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    // The cast holds because the constructor takes only MultiItemEntity elements.
    bindItem(helper,(MultiItemEntity) item);
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity item){
        switch (holder.getItemViewType()){
            case questionType:
                // Any type-0 entity that is not a Level0Item makes this cast throw
                // ClassCastException.
                final Level0Item question = (Level0Item) item;
                holder.setText(R.id.name,question.getName());
                RoundImageView questionAvatar = holder.getView(R.id.avatar);
                Picasso.with(context)
                        .load(question.getAvatar())
                        .placeholder(R.mipmap.img_loading)
                        .error(R.mipmap.img_error)
                        .fit()
                        .centerCrop()
                        .into(questionAvatar);
                // The count is wrapped in parentheses, so a hot count of 12 shows "(12)".
                holder.setText(R.id.hot_count,"("+question.getHotCount()+")");
                holder.setText(R.id.question_content,question.getContent());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // because expanding or collapsing rows above can move this row after
                        // binding.
                        int pos =holder.getAdapterPosition();
                        if(question.isExpanded()){
                            collapse(pos);
                        }else{
                            expand(pos);
                        }
                    }
                });
                break;
            case answerType:
                Level1Item answer = (Level1Item) item;
                holder.setText(R.id.answerName,answer.getName());
                RoundImageView answerAvatar = holder.getView(R.id.answerAvatar);
                // Answer avatars load from one fixed address, not from the answer entity.
                Picasso.with(context)
                        .load("https://avatars.example/users/upload_avatars/sample-avatar.png")
                        .placeholder(R.mipmap.img_loading)
                        .error(R.mipmap.img_error)
                        .fit()
                        .centerCrop()
                        .into(answerAvatar);
                // The count is shown after the label, so 3 likes shows "赞(3)".
                holder.setText(R.id.like,"赞("+answer.getLikeCount()+")");
                holder.setText(R.id.message_content,answer.getContent());
                break;
            // Any other view type leaves the row exactly as it was inflated.
            default:
                break;
        }

    }
}
