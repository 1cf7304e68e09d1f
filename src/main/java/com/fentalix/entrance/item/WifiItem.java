/*
 * Wi-Fi switch whose icon follows levels from a WifiTool. init creates the tool, then the
 * constructor registers a WifiStateListener that repaints through updateIcon or sets the off icon.
 * release hands cleanup back to the tool on detach. A click enables Wi-Fi when the level is 0 and
 * disables it otherwise.
 */
package com.fentalix.entrance.item;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.tool.ResourceHelper;

/**
 * WIFI开关入口
 *
 */
public final class WifiItem extends EntranceItemView {
    private WifiTool wifiTool;
    ImageView icon;
    Context context;

    public WifiItem(Context context) {
        super(context);
        icon = this.getImageView();
        // The listener can only be set here, after the base constructor has run init and wifiTool
        // exists.
        wifiTool.setListener(new WifiStateListener(this));
    }

    @Override
    protected final void init(Context context) {
        this.context = context;
        wifiTool = new WifiTool(context);
    }

    @Override
    protected final void applyIcon(ImageView imageView) {
        updateIcon(imageView, wifiTool.getLevel());
    }

    final void updateIcon(ImageView icon, int level) {
        // Level -1 maps to image_wifi_6, 0 to image_wifi_5, and 1 to 4 to the matching image. Any
        // other value, such as 7, falls to image_wifi_4.
        switch (level) {
            case -1:
                icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_6"));
                break;

            case 0:
                icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_5"));
                break;

            case 1:
                icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_1"));
                break;

            case 2:
                icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_2"));
                break;

            case 3:
                icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_3"));
                break;

            case 4:
                icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_4"));
                break;

            default:
                icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_4"));
        }
    }

    @Override
    protected final void handleClick() {
        if (wifiTool.getLevel() == 0) {
        	wifiTool.enable();
			icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_wifi_6"));
		} else {
			// No icon is set here; image_wifi_5 is set by WifiStateListener.onStateChanged when it
			// receives false.
			wifiTool.disable();
		}
    }

    @Override
    protected final void handleLongClick() {
        // NOP
    }

    @Override
    protected final void release() {
        wifiTool.release();
    }
}
