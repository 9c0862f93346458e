/*
 * A number field between a decrease button and an increase button, inflated through data binding
 * with this view handed to the binding. Each click reads the field, steps the value by 1 and
 * writes it back, never going below minMoney.
 */
package com.elderen.common.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.databinding.AmountViewBinding;

/**
 * 金额加减控件（单位：万）: the count field with a decrease and an increase button, which step by 1
 * and never go below the minimum.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private AmountViewBinding binding;
    private int minMoney = 100; //最低金额

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.amountview, this, true);
        binding.setAmountView(this);
        binding.executePendingBindings();
        binding.countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onClick(View v) {
        int amount;
        try {
            amount = Integer.parseInt(binding.countEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text counts as one below the minimum, so either button then
            // gives minMoney: with minMoney 100, decrease gives max(100, 98) = 100 and increase
            // gives max(100, 100) = 100.
            amount = minMoney - 1;
        }
        if (v == binding.decreaseButton) {
            // Stepping down from 101 gives 100; from 100 the value stays at 100.
            amount = Math.max(minMoney, amount - 1);
        } else if (v == binding.increaseButton) {
            // A typed value below the minimum is raised to it: with 50 typed, increase gives
            // max(100, 51) = 100.
            amount = Math.max(minMoney, amount + 1);
        }
        setText(String.valueOf(amount));
    }

    public Editable getText() {
        return binding.countEdit.getText();
    }

    public void setText(String text) {
        binding.countEdit.setText(text);
        // Moves the cursor to the end of the new text.
        binding.countEdit.setSelection(binding.countEdit.length());
    }

    /**
     * Takes effect on the next click; the current text is not adjusted.
     */
    public void setMinMoney(int minMoney) {
        this.minMoney = minMoney;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.decreaseButton.setEnabled(enabled);
        binding.increaseButton.setEnabled(enabled);
        binding.countEdit.setEnabled(enabled);
    }
}
