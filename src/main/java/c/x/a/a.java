package c.x.a;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter base whose view holders are b_2 instances.
 */
public abstract class a extends RecyclerView.Adapter<b_2> {

    public abstract boolean F();
    public abstract void E(b_2 holder);

    public abstract class a_2 {
        abstract public void a(boolean selected);
    }

}
