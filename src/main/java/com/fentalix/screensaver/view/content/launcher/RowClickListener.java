/*
 * Handles a tap anywhere on a row: it checks that row's radio button, stores the row id (its
 * appList index) as selectedIndex, and unchecks the radio button in every other row.
 */
package com.fentalix.screensaver.view.content.launcher;

import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.view.tools.settings.view.SettingsRadioButton;

final class RowClickListener implements View.OnClickListener {
	private HomeAppDialog owner;
	private final LinearLayout row;

	RowClickListener(HomeAppDialog owner, LinearLayout row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public final void onClick(View v) {
		SettingsRadioButton rb = (SettingsRadioButton) 
				row.getChildAt(0);
		rb.setChecked(true);
		owner.selectedIndex = row.getId();
		for (int i = 0; i < owner.radioGroup.getChildCount(); i++) {
			// Rows are matched by their own id, which buildAppList sets to the same index as their
			// radio button.
			if (((LinearLayout) owner.radioGroup.getChildAt(i)).getId() == row
					.getId()) {
			} else {
				rb = (SettingsRadioButton) 
						((LinearLayout) owner.radioGroup
								.getChildAt(i)).getChildAt(0);
				rb.setChecked(false);
			}
		}
	}
}
