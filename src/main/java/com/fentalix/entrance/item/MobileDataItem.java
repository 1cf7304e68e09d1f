/*
 * On/off switch for mobile data backed by a MobileDataTool built from the context in init.
 * applyIcon shows image_gprs_open or image_gprs_close according to isEnabled, and each click flips
 * the setting and sets the matching icon.
 */
package com.fentalix.entrance.item;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.MobileDataTool;
import com.fentalix.tool.ResourceHelper;

/**
 * 手机数据连接开关按钮
 *
 */
public final class MobileDataItem extends EntranceItemView {

    private MobileDataTool mobileData;
    private ImageView icon;
    private Context context;
    
    public MobileDataItem(Context context) {
        super(context);
        // Kept from getImageView for handleClick; applyIcon receives the view as its argument
        // instead, because it runs before this assignment.
        icon = this.getImageView();
    }

    @Override
    protected final void init(Context context) {
        this.context = context;
        mobileData = new MobileDataTool(context);
    }

    @Override
    protected final void applyIcon(ImageView imageView) {
    	if(mobileData.isEnabled()){
    		//if open
    		imageView.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_gprs_open"));
    	}else{
    		//if close
    		imageView.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_gprs_close"));
    	}
    }

    @Override
    protected final void handleClick() {
        // The icon is set to the intended state right after enable or disable, without reading
        // isEnabled again.
        if (mobileData.isEnabled()) {
            mobileData.disable();
            icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_gprs_close"));
        } else {
            mobileData.enable();
            icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_gprs_open"));
        }
    }

    @Override
    protected final void handleLongClick() {
        // NOP
    }

    @Override
    protected final void release() {
        mobileData = null;
    }
}
