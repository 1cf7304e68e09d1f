/*
 * Handles a tap on a row's radio button: it checks the button, stores the button's id (its appList
 * index) as the owner's selectedIndex, and unchecks the first child of every other row.
 */
package com.fentalix.screensaver.view.content.launcher;

import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.view.tools.settings.view.SettingsRadioButton;

final class RadioItemClickListener implements View.OnClickListener {

	private final SettingsRadioButton radio;
	private HomeAppDialog owner;

	RadioItemClickListener(HomeAppDialog owner, SettingsRadioButton radio) {
		this.owner = owner;
		this.radio = radio;
	}

	@Override
	public final void onClick(View v) {
		radio.setChecked(true);
		owner.selectedIndex = radio.getId();
		for (int i = 0; i < owner.radioGroup.getChildCount(); i++) {
			// A row whose first child has the same id as the tapped button is skipped, which
			// leaves that button checked.
			if (((LinearLayout) owner.radioGroup.getChildAt(i)).getChildAt(0)
					.getId() == radio.getId()) {
			} else {
				SettingsRadioButton rb = (SettingsRadioButton) ((LinearLayout) owner.radioGroup
						.getChildAt(i)).getChildAt(0);
				rb.setChecked(false);
			}

		}
	
	}
}
