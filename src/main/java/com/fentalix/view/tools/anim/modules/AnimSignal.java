package com.fentalix.view.tools.anim.modules;

/**
 * A mode that SensorAnimView.setMode hands to every module. The image module has no modes.
 */
public class AnimSignal {
}
