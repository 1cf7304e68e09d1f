/*
 * Panel that shows and changes a BrightnessControl's level on a seek bar running from 0 to 10.
 */
package com.fentalix.view.tools.slider;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fentalix.controler.tools.BrightnessControl;
import com.fentalix.tool.ResourceHelper;

public final class BrightnessAdjuster extends AdjustPanel {
    private BrightnessControl control;
    /**
     * Own reference to the bar, since AdjustPanel keeps its copy private; set in bindViews.
     */
    private SeekBar seekBar;

    public BrightnessAdjuster(Context context) {
        super(context);
    }

    @Override
    protected final void decrease() {
        this.control.setLevel(this.control.getLevel() - 1);
        // Shows the level the control reports after the change rather than the requested value, so
        // the bar follows whatever level the control settled on.
        this.seekBar.setProgress(this.control.getLevel());
    }

    @Override
    protected final void setLevel(int level) {
        control.setLevel(level);
    }

    @Override
    protected final void createControl(Context context) {
        control = new BrightnessControl(context);
    }

    @Override
    protected final void bindViews(Context context, ImageView smallIcon, ImageView bigIcon, SeekBar seekBar) {
        smallIcon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_tool_light_small"));
        bigIcon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_tool_light_big"));
        // Fixed range of 0 to 10; SeekBar clamps any control level outside it when drawing.
        seekBar.setMax(10);
        seekBar.setProgress(control.getLevel());
        this.seekBar = seekBar;
    }

    @Override
    protected final void increase() {
        this.control.setLevel(this.control.getLevel() + 1);
        this.seekBar.setProgress(this.control.getLevel());
    }

    @Override
    public final void release() {
        control = null;
    }
}
