/*
 * Builds the shortcut bar in code as a vertical LinearLayout: a SearchView on top, then a
 * horizontal row of five entrance items that share the row's width, then the volume and brightness
 * sliders. It keeps the two slider helpers so that it can release them when the view leaves the
 * window.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.fentalix.entrance.item.BackgroundAppCleanItem;
import com.fentalix.entrance.item.FlashlightItem;
import com.fentalix.entrance.item.MemoryCleanItem;
import com.fentalix.entrance.item.MobileDataItem;
import com.fentalix.entrance.item.WifiItem;
import com.fentalix.view.tools.slider.BrightnessAdjuster;
import com.fentalix.view.tools.slider.VolumeAdjuster;

/**
 * The shortcut bar ("快捷栏"): the search entrance, a row of entrance items and the volume and
 * brightness sliders, top to bottom.
 */
public class DefaultView extends LinearLayout {
    private VolumeAdjuster volumeAdjuster;
    private BrightnessAdjuster brightnessAdjuster;

    public DefaultView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(new SearchView(context, null));

        LinearLayout row = new LinearLayout(context);
        // A width of 0 with weight 1 splits the row evenly, so each of the five items gets a
        // fifth; the same params object is used for all five.
        LayoutParams itemParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        row.addView(new WifiItem(context), itemParams);
        row.addView(new MobileDataItem(context), itemParams);
        row.addView(new FlashlightItem(context), itemParams);
        row.addView(new MemoryCleanItem(context), itemParams);
        row.addView(new BackgroundAppCleanItem(context), itemParams);
        addView(row);

        volumeAdjuster = new VolumeAdjuster(context);
        // The adjusters are helpers rather than views; their views are what go into the layout.
        addView(volumeAdjuster.getView());
        brightnessAdjuster = new BrightnessAdjuster(context);
        addView(brightnessAdjuster.getView());
    }

    /**
     * The items release themselves as they leave the window with this view; the sliders are
     * released here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        volumeAdjuster.release();
        brightnessAdjuster.release();
    }
}
