/*
 * Inflates one of two forms from the same layout, layout_contract_update_view: a picker with four
 * status choices, or a single text field with a hint. The picker highlights the tapped choice and
 * records its code string as the root view's tag. The text form's content is read back through
 * getValue. Each create call inflates again and replaces rootView, so an instance holds only the
 * form built last.
 */
package com.elderen.activity.mine.contract;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elderen.R;

public class ContractUpdateView {

    private Context context;
    /**
     * Set by whichever create method ran last; selectStatus writes the chosen code onto it as a
     * tag.
     */
    private View rootView;

    public ContractUpdateView(Context context) {
        this.context = context;
    }

    private TextView secondmentView;
    private TextView returnView;
    private TextView succeedView;
    private TextView loseView;
    private EditText valueEdit;

    /**
     * Reveals the status section of the shared layout and binds each choice to its own code:
     * loseView "3", succeedView "1", returnView "4", secondmentView "5".
     */
    public View createStatusView(){
        rootView=LayoutInflater.from(context).inflate(R.layout.layout_contract_update_view,null);

        rootView.findViewById(R.id.lin_status_view).setVisibility(View.VISIBLE);

        loseView=rootView.findViewById(R.id.tv_lose);
        succeedView=rootView.findViewById(R.id.tv_succeed);
        returnView=rootView.findViewById(R.id.tv_return);
        secondmentView=rootView.findViewById(R.id.tv_secondment);

        loseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStatus(loseView,"3");
            }
        });
        succeedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStatus(succeedView,"1");
            }
        });
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStatus(returnView,"4");
            }
        });
        secondmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStatus(secondmentView,"5");
            }
        });

        return rootView;
    }

    /**
     * Resets all four choices to the unselected background and dark text before highlighting the
     * tapped one, so only one looks selected after each tap. For example, tapping returnView gives
     * it the selected background and white text and sets the tag to "4". Until the first tap, this
     * class sets no tag.
     */
    private void selectStatus(TextView textView,String value){
        secondmentView.setBackgroundResource(R.drawable.view_contract_update_select_no);
        succeedView.setBackgroundResource(R.drawable.view_contract_update_select_no);
        returnView.setBackgroundResource(R.drawable.view_contract_update_select_no);
        loseView.setBackgroundResource(R.drawable.view_contract_update_select_no);

        secondmentView.setTextColor(ContextCompat.getColor(context,R.color.text_color_141414));
        succeedView.setTextColor(ContextCompat.getColor(context,R.color.text_color_141414));
        returnView.setTextColor(ContextCompat.getColor(context,R.color.text_color_141414));
        loseView.setTextColor(ContextCompat.getColor(context,R.color.text_color_141414));

        textView.setBackgroundResource(R.drawable.view_contract_update_select);
        textView.setTextColor(ContextCompat.getColor(context,R.color.white));

        rootView.setTag(value);
    }

    /**
     * Reveals the name section instead; valueEdit is assigned only here.
     */
    public View createNameView(String hint){
        rootView=LayoutInflater.from(context).inflate(R.layout.layout_contract_update_view,null);
        rootView.findViewById(R.id.lin_name_view).setVisibility(View.VISIBLE);

        valueEdit=rootView.findViewById(R.id.txt_value);
        valueEdit.setHint(hint);

        return rootView;
    }

    public String getValue(){
        // Returns an empty string when createNameView was never called on this instance.
        if (valueEdit!=null){
            return valueEdit.getText().toString();
        }
        return "";
    }

}
