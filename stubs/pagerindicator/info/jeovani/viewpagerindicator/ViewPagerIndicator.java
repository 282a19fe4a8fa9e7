// Stand-in for info.jeovani.viewpagerindicator.ViewPagerIndicator: a row of page markers, one per
// item, with the current page in the selected colour. setViewPager makes it follow a ViewPager.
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

    /** Item types: bars, or round dots. */
    public static final int ITEM_TYPE_LINE = 0;
    public static final int ITEM_TYPE_CIRCLE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemSize;
    private int itemsCount;
    private int itemType = ITEM_TYPE_CIRCLE;
    private int selectedItem;
    // Item i takes colour i modulo the list size.
    private ArrayList<Integer> selectedColors = new ArrayList<>();
    private ArrayList<Integer> unselectedColors = new ArrayList<>();

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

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

    public void setItemType(int type) {
        itemType = type;
        requestLayout();
        invalidate();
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

    private float itemWidth() {
        return itemType == ITEM_TYPE_LINE ? itemSize * 3 : itemSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(itemsCount * itemWidth() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemSize * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    // Items are itemWidth wide with one item width between them, centred in the view.
    @Override
    protected void onDraw(Canvas canvas) {
        if (itemsCount == 0) {
            return;
        }
        float width = itemWidth();
        float left = (getWidth() - (2 * itemsCount - 1) * width) / 2;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < itemsCount; i++) {
            ArrayList<Integer> colors = i == selectedItem ? selectedColors : unselectedColors;
            paint.setColor(colors.get(i % colors.size()));
            float x = left + 2 * i * width;
            if (itemType == ITEM_TYPE_LINE) {
                canvas.drawRect(x, centerY - itemSize / 4, x + width, centerY + itemSize / 4, paint);
            } else {
                canvas.drawCircle(x + width / 2, centerY, itemSize / 2, paint);
            }
        }
    }
}
