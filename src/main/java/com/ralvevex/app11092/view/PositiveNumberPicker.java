package com.ralvevex.app11092.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app11092.util.toast.ShowToastHelperKt;
import com.ralvevex.app11092.util.toast.ToastType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * "−  count  +": a counter that stays between 0 and the max number. Each step calls the listener
 * with its difference (+1 or −1) after the counter changed; a step past the max shows the
 * overflow message instead.
 */
public class PositiveNumberPicker extends LinearLayout {

    private final TextView counterView;
    private int counter;
    private int maxNumber = Integer.MAX_VALUE;
    private String overflowMessage;
    private Function1<Integer, Unit> onCounterChange;

    public PositiveNumberPicker(Context context) {
        this(context, null);
    }

    public PositiveNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(createButton("−", -1));
        counterView = new TextView(context);
        counterView.setGravity(Gravity.CENTER);
        counterView.setMinWidth(dp(32));
        addView(counterView);
        addView(createButton("+", 1));
        setCounter(0);
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
        counterView.setText(String.valueOf(counter));
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setOverflowMessage(String overflowMessage) {
        this.overflowMessage = overflowMessage;
    }

    public void setOnCounterChange(Function1<Integer, Unit> onCounterChange) {
        this.onCounterChange = onCounterChange;
    }

    private void step(int difference) {
        int newCounter = counter + difference;
        if (newCounter < 0) return;
        if (newCounter > maxNumber) {
            if (overflowMessage != null) {
                ShowToastHelperKt.showToast(getContext(), overflowMessage, ToastType.ERROR, android.widget.Toast.LENGTH_SHORT);
            }
            return;
        }
        setCounter(newCounter);
        if (onCounterChange != null) onCounterChange.invoke(difference);
    }

    private TextView createButton(String label, int difference) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTextSize(20f);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(40));
        button.setMinHeight(dp(40));
        button.setOnClickListener(v -> step(difference));
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
