/*
 * A TextView that builds its whole text from a SignInBean; for example 5 days and signed today
 * give 已连续签到5天，今日已签到.
 */
package com.quavafen.charge.module.dialog.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the sign-in state: the days signed in a row and today's state. */
public class SignView extends TextView {
    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(SignInBean bean, String source) {
        // Each call replaces the text, and bean must not be null.
        setText("已连续签到" + bean.getSignDays() + "天，今日" + (bean.isTodaySigned() ? "已签到" : "未签到"));
    }
}
