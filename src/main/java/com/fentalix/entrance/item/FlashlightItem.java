/*
 * Toggles a flashlight through a FlashlightTool created in init. The icon shows image_light_open
 * or image_light_close to match isOn: applyIcon chooses it at construction, and each click updates
 * it after turnOn or turnOff. release drops the tool when the view is detached.
 */
package com.fentalix.entrance.item;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.FlashlightTool;
import com.fentalix.tool.ResourceHelper;

/**
 * 手电筒入口
 *
 */
public final class FlashlightItem extends EntranceItemView {

    private FlashlightTool flashlight;
    private ImageView icon;
    private Context context;
    
    public FlashlightItem(Context context) {
        super(context);
        icon = getImageView();
    }

    @Override
    protected final void init(Context context) {
        this.context = context;
        flashlight = new FlashlightTool();
    }

    @Override
    protected final void applyIcon(ImageView imageView) {
    	// Runs from the base constructor right after init, so flashlight is already created here.
    	if(flashlight.isOn()){
    		imageView.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_light_open"));
    	}else{
    		imageView.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_light_close"));
    	}
    }

    @Override
    protected final void handleClick() {
        // The state is read from the tool on each click rather than cached, so the icon follows
        // what isOn reports at that moment.
        if (flashlight.isOn()) {
            flashlight.turnOff();
            icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_light_close"));
        } else {
            flashlight.turnOn();
            icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_light_open"));
        }
    }

    @Override
    protected final void handleLongClick() {
        // NOP
    }

    @Override
    protected final void release() {
        flashlight = null;
    }
}
