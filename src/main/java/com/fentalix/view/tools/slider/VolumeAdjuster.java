/*
 * Panel that maps an AudioTool's volume onto a seek bar whose range is the tool's maximum volume.
 * createControl registers an AdjustListener, so volume changes the tool reports also move the bar.
 * The two fields are package-private for that listener.
 */
package com.fentalix.view.tools.slider;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.tool.ResourceHelper;

public final class VolumeAdjuster extends AdjustPanel {
    AudioTool audioTool;
    SeekBar seekBar;

    public VolumeAdjuster(Context context) {
        super(context);
    }

    @Override
    protected final void decrease() {
        this.audioTool.lowerVolume();
        // Reads the volume back after lowering, so the bar shows the level the tool reports rather
        // than an assumed step.
        this.seekBar.setProgress(this.audioTool.getVolume());
    }

    @Override
    protected final void setLevel(int level) {
        audioTool.setVolume(level);
    }

    @Override
    protected final void createControl(Context context) {
        this.audioTool = new AudioTool(context);
        this.audioTool.setVolumeListener(new AdjustListener(this));
    }

    @Override
    protected final void bindViews(Context context, ImageView smallIcon, ImageView bigIcon, SeekBar seekBar) {
        smallIcon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_tool_voice_small"));
        bigIcon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_tool_voice_big"));
        // Set from getMaxVolume so progress and volume share one scale; for example, a maximum of
        // 15 gives a bar from 0 to 15.
        seekBar.setMax(this.audioTool.getMaxVolume());
        Log.i("music","max "+this.audioTool.getMaxVolume()+"cur"+this.audioTool.getVolume());
        seekBar.setProgress(this.audioTool.getVolume());
        this.seekBar = seekBar;
    }

    @Override
    protected final void increase() {
        this.audioTool.raiseVolume();
        this.seekBar.setProgress(this.audioTool.getVolume());
    }

    @Override
    public final void release() {
        this.audioTool.release();
    }
}
