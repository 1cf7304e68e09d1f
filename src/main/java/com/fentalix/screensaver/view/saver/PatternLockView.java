/*
 * Builds the lock around a Grid view that records, in order, the cells a finger passes over as
 * digit characters. When the finger lifts, the Grid hands that string to onPatternDrawn, which
 * compares it with the pattern read by loadPattern and either calls the UnlockCallback or shows an
 * error toast. loadPattern must run before any stroke can match. After release the object holds no
 * view, callback or context, so getView returns null from then on.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.tool.ResourceHelper;

/**
 * Pattern lock: a 3x3 grid drawn with one stroke. The drawn pattern is the string of the touched
 * cell indices 0-8, row by row (e.g. "01258"), checked against the stored "lock_pattern".
 */
public class PatternLockView {
	private Context context;
	private Grid grid;
	private UnlockCallback callback;
	private String pattern;

	public PatternLockView(Context context) {
		this.context = context;
		this.grid = new Grid(context);
	}

	public void setUnlockCallback(UnlockCallback callback) {
		this.callback = callback;
	}

	public View getView() {
		return this.grid;
	}

	/**
	 * Until this runs the pattern is null and no stroke matches it.
	 */
	public void loadPattern() {
		// The preference is read again on every call, so a pattern saved since the last call is
		// picked up the next time this runs.
		this.pattern = PreferenceHelper.getInstance(this.context).getString("lock_pattern");
	}

	public void release() {
		this.callback = null;
		this.grid = null;
		this.context = null;
	}

	/** A stroke ended: a match unlocks, a miss shows a toast; the grid is cleared either way. */
	private void onPatternDrawn(Grid view, String drawn) {
		// The grid is cleared first, so its dots and lines are gone whether the stroke unlocks or
		// fails.
		view.clear();
		// The match is exact, order included: the same cells in another order, such as "852" drawn
		// against a stored "258", fail.
		if (drawn.equals(this.pattern)) {
			if (this.callback != null) this.callback.onDeciphering();
			return;
		}
		Toast.makeText(view.getContext(), ResourceHelper.getStringId(view.getContext(), "lock_pattern_error"), Toast.LENGTH_SHORT).show();
	}

	/** The square grid; it draws the dots, the touched ones and the stroke. */
	private class Grid extends View {
		/**
		 * Holds the touched cells as the digits '0' to '8' in touch order; no cell appears twice,
		 * so the length never goes past 9.
		 */
		private final StringBuilder drawn = new StringBuilder();
		private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		/**
		 * The last touch point; onDraw uses it for the trailing line from the last cell to the
		 * finger.
		 */
		private float touchX, touchY;

		Grid(Context context) {
			super(context);
			setBackgroundColor(getResources().getColor(ResourceHelper.getColorId(context, "lock_panel_bg")));
			dotPaint.setColor(getResources().getColor(ResourceHelper.getColorId(context, "lock_pattern_dot")));
			selectedPaint.setColor(getResources().getColor(ResourceHelper.getColorId(context, "lock_pattern_selected")));
			selectedPaint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
			selectedPaint.setStrokeCap(Paint.Cap.ROUND);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Square, as wide as allowed.
			int size = MeasureSpec.getSize(widthMeasureSpec);
			// With an UNSPECIFIED height the height's size sets no limit, so only the width
			// counts.
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
				size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
			setMeasuredDimension(size, size);
		}

		private float centerX(int cell) {
			// The column is cell % 3: for example, cell 5 on a 300-pixel-wide grid is in column 2,
			// so its centre is at (2 + 0.5) * 300 / 3 = 250.
			return (cell % 3 + 0.5f) * getWidth() / 3;
		}

		private float centerY(int cell) {
			// The row is cell / 3: cell 5 is in row 1, so on a 300-pixel-high grid its centre is
			// at 150.
			return (cell / 3 + 0.5f) * getHeight() / 3;
		}

		/** The cell whose dot lies within a third of a cell of the point, or -1. */
		private int cellAt(float x, float y) {
			// Row and column are capped at 2, so a point on the right or bottom edge still maps to
			// the last cell; for example, (290, 40) on a 300 by 300 grid gives row 0, column 2 and
			// cell 2.
			int cell = Math.min(2, (int) (y * 3 / getHeight())) * 3 + Math.min(2, (int) (x * 3 / getWidth()));
			// The hit radius is a third of a cell, about 33 pixels on a 300-pixel grid, so a
			// stroke can pass between dots without picking up cells.
			float r = getWidth() / 9f;
			// Negative coordinates would truncate toward zero into row or column 0, so they are
			// rejected here; (290, 40) lies 41 pixels from the centre of cell 2 at (250, 50), so
			// it gives -1.
			return x >= 0 && y >= 0 && Math.hypot(x - centerX(cell), y - centerY(cell)) <= r ? cell : -1;
		}

		void clear() {
			drawn.setLength(0);
			invalidate();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			touchX = event.getX();
			touchY = event.getY();
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				int cell = cellAt(touchX, touchY);
				// A cell already in the stroke is skipped, so crossing back over it adds nothing.
				if (cell >= 0 && drawn.indexOf(String.valueOf(cell)) < 0) drawn.append(cell);
			} else if (action == MotionEvent.ACTION_UP && drawn.length() > 0) {
				// This is reached only when at least one cell was touched, so a tap between dots
				// neither unlocks nor shows the error.
				onPatternDrawn(this, drawn.toString());
			} else if (action == MotionEvent.ACTION_CANCEL) {
				// A cancelled gesture drops the stroke without reporting it.
				clear();
			}
			// The view is redrawn on every event, so the trailing line follows the finger.
			invalidate();
			// Returning true for ACTION_DOWN makes the following moves and the lift come to this
			// view.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The dot radius is width / 30, which is 10 pixels on a 300-pixel grid and well inside
			// the 33-pixel hit radius used by cellAt.
			float r = getWidth() / 30f;
			for (int cell = 0; cell < 9; cell++) {
				canvas.drawCircle(centerX(cell), centerY(cell), r, drawn.indexOf(String.valueOf(cell)) < 0 ? dotPaint : selectedPaint);
			}
			for (int i = 1; i < drawn.length(); i++) {
				// Subtracting '0' turns each stored digit back into its cell index.
				int from = drawn.charAt(i - 1) - '0', to = drawn.charAt(i) - '0';
				canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), selectedPaint);
			}
			// After a lift, onPatternDrawn has already cleared the stroke, so no trailing line is
			// left behind.
			if (drawn.length() > 0) {
				int last = drawn.charAt(drawn.length() - 1) - '0';
				canvas.drawLine(centerX(last), centerY(last), touchX, touchY, selectedPaint);
			}
		}
	}
}
