/*
 * A menu entry that inflates its icon-and-label layout into itself and offers setters for the icon
 * resource and the label text.
 */
package com.zalrinex.camera.main.image;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.magic.camera.selfie.beauty.R;

public class MenuItemView extends LinearLayout {


    @BindView(R.id.iv_menu_icon)
    ImageView mIvMenuIcon;
    @BindView(R.id.tv_menu_name)
    TextView mTvMenuName;


    private Context context;


    public MenuItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflation must come before bind, because binding looks up the required icon and label
        // views inside this layout and fails if they are absent.
        inflate(context, R.layout.view_image_menu_item, this);
        ButterKnife.bind(this);
    }

    public void setIcon(int resId) {
        mIvMenuIcon.setImageResource(resId);
    }

    public void setName(String name) {
        mTvMenuName.setText(name);
    }
}
