/*
 * Fills a MenuItemView's icon and label fields from its inflated layout and nulls them again on
 * unbind. There are no click listeners here, so unbind has only the fields to clear.
 */
package com.zalrinex.camera.main.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class MenuItemView_ViewBinding implements Unbinder {
    private MenuItemView target;

    public MenuItemView_ViewBinding(MenuItemView target, View source) {
        this.target = target;

        target.mIvMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'mIvMenuIcon'", ImageView.class);
        target.mTvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'mTvMenuName'", TextView.class);
    }

    @Override
    public void unbind() {
        MenuItemView target = this.target;
        // A second unbind throws, because the first one sets the target to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvMenuIcon = null;
        target.mTvMenuName = null;
    }
}
