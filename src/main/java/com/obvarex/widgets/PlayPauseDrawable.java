/*
 * Draws a circle with an icon whose shape depends on progress. animatePause and animatePlay both
 * go through animateTo, which runs a ValueAnimator from the current progress to 1 or 0; each frame
 * stores the value and invalidates, and draw then rebuilds the two icon halves from the bounds and
 * progress.
 */
package com.obvarex.widgets;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled circle holding a play triangle or two pause bars; animatePause and animatePlay morph
 * one icon into the other over the given duration.
 */
public class PlayPauseDrawable extends Drawable {

	private final int size;
	private final int durationMs;
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	/** 0 shows play, 1 shows pause. */
	private float progress;
	private ValueAnimator animator;

	public PlayPauseDrawable(int size, int circleColor, int iconColor, int durationMs) {
		this.size = size;
		this.durationMs = durationMs;
		circlePaint.setColor(circleColor);
		iconPaint.setColor(iconColor);
	}

	public void animatePause() {
		animateTo(1f);
	}

	public void animatePlay() {
		animateTo(0f);
	}

	private void animateTo(float target) {
		if (animator != null) {
			// Cancelling first lets a second tap reverse a half-done morph from where it stands,
			// since the new animator starts at the current progress.
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(progress, target);
		// The full duration applies even from midway, so a reversal from 0.5 covers half the
		// distance in the same time.
		animator.setDuration(durationMs);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				// Asks the drawable's callback for a redraw; without a callback the new progress
				// shows only at the next draw.
				invalidateSelf();
			}
		});
		animator.start();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		// The circle fits the smaller side: bounds of 100 by 80 give r = 40.
		float r = Math.min(b.width(), b.height()) / 2f;
		float cx = b.exactCenterX(), cy = b.exactCenterY();
		canvas.drawCircle(cx, cy, r, circlePaint);

		// Each half of the icon is a quadrilateral: the play triangle split down its middle at 0,
		// the two pause bars at 1.
		float h = r * 0.5f, left = cx - h * 0.8f, right = cx + h, mid = (left + right) / 2f;
		// With r = 40: h = 20, left = cx - 16, right = cx + 20, mid = cx + 2. At 0, gap 0, inner
		// 10 and outer 0 make the halves meet in a triangle pointing right; at 1, gap 6, inner 20
		// and outer 20 make two bars 40 tall, from cx - 16 to cx - 4 and from cx + 8 to cx + 20.
		float gap = h * 0.3f * progress;
		float inner = h / 2f + h / 2f * progress;
		float outer = h * progress;
		path.reset();
		path.moveTo(left, cy - h);
		path.lineTo(mid - gap, cy - inner);
		path.lineTo(mid - gap, cy + inner);
		path.lineTo(left, cy + h);
		path.close();
		path.moveTo(mid + gap, cy - inner);
		path.lineTo(right, cy - outer);
		path.lineTo(right, cy + outer);
		path.lineTo(mid + gap, cy + inner);
		path.close();
		canvas.drawPath(path, iconPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		// The same size serves as width and height, so the natural shape is square; draw itself
		// uses the bounds, not size.
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}

	@Override
	public void setAlpha(int alpha) {
		circlePaint.setAlpha(alpha);
		iconPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		circlePaint.setColorFilter(colorFilter);
		iconPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Translucent, because the area outside the circle is not painted.
		return PixelFormat.TRANSLUCENT;
	}
}
