// Stand-in for com.adroitandroid.chipcloud.ChipCloud as the app's fork of ChipCloud has it (the
// library is not on Maven Central): a flow layout of toggle chips that wraps to new lines.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ChipCloud extends ViewGroup {

    /** Called on every tap on a chip, before the chip toggles. */
    public interface ClickAnimation {
        void onChipClick();
    }

    /** Called once {@link #selectAll} has selected its last chip. */
    public interface FinishSelection {
        void onFinis();
    }

    private static final int SELECTED_COLOR = Color.rgb(0x3F, 0x51, 0xB5);
    private static final int UNSELECTED_COLOR = Color.rgb(0xE0, 0xE0, 0xE0);
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int UNSELECTED_TEXT_COLOR = Color.rgb(0x21, 0x21, 0x21);
    /** Time between two chips being selected by {@link #selectAll}. */
    private static final long SELECT_ALL_STEP_MILLIS = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;
    private final int spacing;
    private ChipListener chipListener;
    private ClickAnimation clickAnimation;

    public ChipCloud(Context context) {
        this(context, null);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipCloud(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        spacing = Math.round(6 * density);
    }

    public void setChipListener(ChipListener chipListener) {
        this.chipListener = chipListener;
    }

    public void changeDuration(ClickAnimation clickAnimation) {
        this.clickAnimation = clickAnimation;
    }

    /** Adds a chip at the end; a chip added selected is reported to the listener at once. */
    public void addChip(String text, boolean selected) {
        TextView chip = new TextView(getContext());
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.setMaxLines(1);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        int horizontal = Math.round(12 * density);
        int vertical = Math.round(6 * density);
        chip.setPadding(horizontal, vertical, horizontal, vertical);
        chip.setBackground(chipBackground());
        chip.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{SELECTED_TEXT_COLOR, UNSELECTED_TEXT_COLOR}));
        chip.setOnClickListener(v -> {
            if (clickAnimation != null) {
                clickAnimation.onChipClick();
            }
            setChipSelected(indexOfChild(v), !v.isSelected());
        });
        addView(chip);
        if (selected) {
            setChipSelected(getChildCount() - 1, true);
        }
    }

    /**
     * Selects the unselected chips one after another, {@link #SELECT_ALL_STEP_MILLIS} apart,
     * reporting each to the listener, then calls {@code finishSelection}.
     */
    public void selectAll(FinishSelection finishSelection) {
        long delay = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            if (!chip.isSelected()) {
                handler.postDelayed(() -> {
                    int index = indexOfChild(chip);
                    if (index >= 0) {
                        setChipSelected(index, true);
                    }
                }, delay);
                delay += SELECT_ALL_STEP_MILLIS;
            }
        }
        handler.postDelayed(finishSelection::onFinis, delay);
    }

    /** Selects exactly the chips whose text is in {@code selectedTexts}, reporting each change. */
    public void checkSelection(ArrayList<String> selectedTexts) {
        for (int i = 0; i < getChildCount(); i++) {
            setChipSelected(i, selectedTexts.contains(chipText(i)));
        }
    }

    /** Removes every chip. */
    public void clearView() {
        removeAllViews();
    }

    private void setChipSelected(int index, boolean selected) {
        View chip = getChildAt(index);
        if (chip.isSelected() == selected) {
            return;
        }
        int selectedBefore = 0;
        for (int i = 0; i < index; i++) {
            if (getChildAt(i).isSelected()) {
                selectedBefore++;
            }
        }
        chip.setSelected(selected);
        if (chipListener == null) {
            return;
        }
        if (selected) {
            chipListener.chipSelected(index, chipText(index), true);
        } else {
            chipListener.chipDeselected(index, chipText(index), selectedBefore);
        }
    }

    private String chipText(int index) {
        return ((TextView) getChildAt(index)).getText().toString();
    }

    private StateListDrawable chipBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, roundRect(SELECTED_COLOR));
        background.addState(new int[]{}, roundRect(UNSELECTED_COLOR));
        return background;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(16 * density);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxWidth = unbounded ? Integer.MAX_VALUE
                : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        int childWidthSpec = unbounded ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            usedWidth = Math.max(usedWidth, x + child.getMeasuredWidth());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + width, getPaddingTop() + y + height);
            x += width + spacing;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
