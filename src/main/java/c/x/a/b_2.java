package c.x.a;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder base; subclasses supply their FrameLayout through O.
 */
public abstract class b_2 extends RecyclerView.ViewHolder {

    protected b_2() {
        super(null);
    }

    public abstract FrameLayout O();

}
