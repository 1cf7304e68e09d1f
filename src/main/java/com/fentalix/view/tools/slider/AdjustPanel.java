/*
 * Base for a panel with a small icon, a large icon and a seek bar, all inflated from one layout;
 * subclasses supply the control behind it through abstract hooks. The constructor calls
 * createControl before bindViews, because the subclasses' bindViews read the control to set the
 * bar's range and progress.
 */
package com.fentalix.view.tools.slider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fentalix.tool.ResourceHelper;

public abstract class AdjustPanel {
    private Context context;
    private View view;
    private ImageView smallIcon;
    private SeekBar seekBar;
    private ImageView bigIcon;

    public AdjustPanel(Context context) {
        this.context = context;
        this.view = View.inflate(this.context, ResourceHelper.getLayoutId(this.context, "mobi_h_view_adjust"), null);
        this.smallIcon = (ImageView) this.view.findViewById(ResourceHelper.getId(this.context, "tool_bar_image_small"));
        this.bigIcon = (ImageView) this.view.findViewById(ResourceHelper.getId(this.context, "tool_bar_image_big"));
        this.seekBar = (SeekBar) this.view.findViewById(ResourceHelper.getId(this.context, "tool_bar_seekbar"));
        // These hooks run inside the superclass constructor, before subclass field initializers.
        // Subclass fields assigned here must have no initializer, or it would overwrite them
        // afterwards.
        this.createControl(context);
        this.bindViews(context, this.smallIcon, this.bigIcon, this.seekBar);
        this.smallIcon.setOnClickListener(new SmallIconClickListener(this));
        this.bigIcon.setOnClickListener(new BigIconClickListener(this));
        this.seekBar.setOnSeekBarChangeListener(new LevelSeekBarListener(this));
    }

    public final View getView() {
        return this.view;
    }

    protected abstract void decrease();

    protected abstract void setLevel(int level);

    protected abstract void createControl(Context context);

    protected abstract void bindViews(Context context, ImageView smallIcon, ImageView bigIcon,
                                      SeekBar seekBar);

    protected abstract void increase();

    public abstract void release();
}
