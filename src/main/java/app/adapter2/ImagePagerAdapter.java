/*
 * Shows one page per bitmap in a ViewPager. getCount reads the list size, and instantiateItem
 * inflates item_image, puts the bitmap for that position in its ImageView and adds the view to the
 * container. destroyItem removes that view again. The inflated view is itself the page key, so
 * isViewFromObject is an identity check, and both casts need item_image's root to be a
 * ConstraintLayout.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.welritec.caption.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so getCount reflects the list's current size each time it is
     * asked.
     */
    public ArrayList<Bitmap> bitmaps;

    public ImagePagerAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ConstraintLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added by hand below; container only supplies
        // layout params here.
        View itemView = inflater.inflate(R.layout.item_image, container,
                false);

        // Locate the ImageView in the item layout
        ImageView img = itemView
                .findViewById(R.id.img_gallery_item);

        // position comes from the pager and must stay below bitmaps.size(), or get throws.
        img.setImageBitmap(bitmaps.get(position));
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ConstraintLayout) object);
    }
}
