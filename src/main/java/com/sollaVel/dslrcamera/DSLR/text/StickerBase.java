package com.sollaVel.dslrcamera.DSLR.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A movable item on a picture. Its controls, a frame around it and a delete button that removes
 * it, show when it is touched and hide with setControlItemsHidden(true). A touch first asks
 * the callback to hide the controls of every item, so that only the touched one shows them.
 */
public abstract class StickerBase extends FrameLayout {

    public interface HideControlsCallback {
        void onHideControls();
    }

    private final HideControlsCallback hideControlsCallback;
    private final GradientDrawable frame = new GradientDrawable();
    private final TextView deleteButton;
    private final int buttonSize;
    private float lastX;
    private float lastY;

    public StickerBase(Context context, HideControlsCallback hideControlsCallback) {
        super(context);
        this.hideControlsCallback = hideControlsCallback;
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        frame.setStroke(3, Color.WHITE);
        setForeground(frame);

        deleteButton = new TextView(context);
        deleteButton.setText("X");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setBackgroundColor(Color.RED);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerBase.this);
            }
        });
        buttonSize = (int) (24 * getResources().getDisplayMetrics().density);
        addView(deleteButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));
    }

    /**
     * Adds the item's content under the controls, inset by half the delete button, so that the
     * button sits on its corner.
     */
    protected void setContentView(View content) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(buttonSize / 2, buttonSize / 2, buttonSize / 2, buttonSize / 2);
        addView(content, 0, params);
    }

    public void setControlItemsHidden(boolean hidden) {
        setForeground(hidden ? null : frame);
        deleteButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Down shows this item's controls alone, a move drags the item by the finger's travel, and up
     * counts as a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hideControlsCallback.onHideControls();
                setControlItemsHidden(false);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
