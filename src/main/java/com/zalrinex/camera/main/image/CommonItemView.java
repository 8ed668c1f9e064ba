/*
 * Builds a vertical, centred panel entry in code, an ImageView then a TextView, and fills the
 * label from the layout's android:text; callers set the icon and the label colour afterwards.
 */
package com.zalrinex.camera.main.image;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Clickable panel entry: an icon above a label. The label comes from android:text in the layout.
 */
public class CommonItemView extends LinearLayout {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private ImageView mIvIcon;
    private TextView mTvName;

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Children are added in this order, so the icon sits above the label.
        mIvIcon = new ImageView(context);
        mTvName = new TextView(context);
        addView(mIvIcon);
        addView(mTvName);
        if (attrs != null) {
            // android:text may be a string resource or a literal: a resource id of 0 means it was
            // not a reference, and the raw value is shown instead, which is null when the
            // attribute is absent.
            int nameRes = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, "text", 0);
            mTvName.setText(nameRes != 0 ? context.getText(nameRes) : attrs.getAttributeValue(ANDROID_NAMESPACE, "text"));
        }
    }

    public void setIcon(int drawableRes) {
        mIvIcon.setImageResource(drawableRes);
    }

    /**
     * Takes a colour resource id, not a colour.
     */
    public void setTextColor(int colorRes) {
        mTvName.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
