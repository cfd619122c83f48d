/*
 * Vertical A to Z bar. onDraw splits the height into 26 equal slots and draws each letter centred
 * in its slot, highlighting the one in selected. onTouchEvent maps the touch height to a slot,
 * stores it in selected, reports the letter and redraws.
 */
package com.zenreren.yougou.view.sideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenreren.yougou.R;

/**
 * Letter index bar: A to Z drawn top to bottom; touching or sliding over a letter reports it once.
 */
public class WaveSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted.
     */
    private int selected = -1;
    private OnSelectIndexItemListener onSelectIndexItemListener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == selected ? R.color.main_color : R.color.text_color_light_black));
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs centre on the slot's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch height as a share of the view picks the slot: with a height of 520, a touch at
        // y 130 gives 6.5, truncated to 6, which is "G". The clamp keeps touches above or below
        // the bar on A or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Lifting or cancelling clears the highlight without reporting. Otherwise a letter is
        // reported only when the slot changes, so sliding within one letter reports it once.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            selected = -1;
        } else if (index != selected) {
            selected = index;
            if (onSelectIndexItemListener != null) {
                onSelectIndexItemListener.onSelectIndexItem(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true keeps the move and up events coming after the first touch.
        return true;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
