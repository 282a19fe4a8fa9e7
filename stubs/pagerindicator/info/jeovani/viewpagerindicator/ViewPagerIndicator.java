// Stand-in for info.jeovani.viewpagerindicator.ViewPagerIndicator: a row of dots, one per item, with
// the current page in the selected colour. setViewPager makes it follow a ViewPager.
package info.jeovani.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemSize;
    private int itemsCount;
    private int selectedItem;
    // Item i takes colour i modulo the list size.
    private ArrayList<Integer> selectedColors = new ArrayList<>();
    private ArrayList<Integer> unselectedColors = new ArrayList<>();

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemSize = 8 * getResources().getDisplayMetrics().density;
        selectedColors.add(Color.BLACK);
        unselectedColors.add(Color.LTGRAY);
    }

    public void setItemsCount(int count) {
        itemsCount = count;
        selectedItem = Math.min(selectedItem, Math.max(0, count - 1));
        requestLayout();
        invalidate();
    }

    /** The items are always the dots (type 1) that the app asks for. */
    public void setItemType(int type) {
    }

    public void setItemSelectedColors(ArrayList<Integer> colors) {
        selectedColors = colors;
        invalidate();
    }

    public void setItemsUnselectedColors(ArrayList<Integer> colors) {
        unselectedColors = colors;
        invalidate();
    }

    private void setSelectedItem(int position) {
        selectedItem = position;
        invalidate();
    }

    /** Selects the pager's current page now and whenever another page is selected. */
    public void setViewPager(ViewPager viewPager) {
        setSelectedItem(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedItem(position);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(itemsCount * itemSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemSize * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    // Dots are itemSize wide with one dot's width between them, centred in the view.
    @Override
    protected void onDraw(Canvas canvas) {
        if (itemsCount == 0) {
            return;
        }
        float left = (getWidth() - (2 * itemsCount - 1) * itemSize) / 2;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < itemsCount; i++) {
            ArrayList<Integer> colors = i == selectedItem ? selectedColors : unselectedColors;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawCircle(left + 2 * i * itemSize + itemSize / 2, centerY, itemSize / 2, paint);
        }
    }
}
