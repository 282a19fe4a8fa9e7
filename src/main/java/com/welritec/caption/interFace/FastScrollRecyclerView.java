/*
 * A RecyclerView that maps vertical touches on a column of letters near its right edge to list
 * positions. The adapter must implement LetterIndexProvider and the layout manager must be a
 * LinearLayoutManager, since both are cast without checks. On the first draw after the adapter
 * supplies its letter map, initSections sorts the letters and places the column. onTouchEvent then
 * turns the touched slot into a letter, looks up its position and scrolls there, and ScrollHandler
 * clears dragging 100 ms after the finger lifts.
 */
package com.welritec.caption.interFace;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import app.fastscroll.LetterIndexProvider;

public class FastScrollRecyclerView extends RecyclerView {
    /**
     * Sizes in dp, static and so shared by all instances; initSections multiplies them by screen
     * density.
     */
    public static int barWidthDp = 25;
    public static int itemHeightDp = 18;

    public float barWidth,itemHeight;
    public boolean initialized = false,dragging = false;
    public String[] sections;
    public String currentSection;
    public float sectionsTop, barLeft;
    public Handler hideHandler;
    public Context context;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Keys are sorted in String order, so uppercase letters come before lowercase. The column is
     * centred vertically: with density 2, barWidth is 50 px and itemHeight 36 px; in a 1080 x 1800
     * view with no padding and 10 letters, barLeft is 1080 - 60 = 1020 and sectionsTop is (1800 -
     * 360) / 2 = 720. Without a letter map nothing is set and the next draw tries again; once set,
     * the values are not recomputed.
     */
    public final void initSections() {
        if (getAdapter() != null) {
            if (((LetterIndexProvider)getAdapter()).getLetterPositions() != null) {
                Set<String> keys = ((LetterIndexProvider)getAdapter()).getLetterPositions().keySet();
                ArrayList<String> keylist = new ArrayList<String>(keys);
                Collections.sort(keylist);
                sections = new String[keylist.size()];
                int n = 0;
                for (String key : keylist) {
                    sections[n] = key;
                    n++;
                }
                barWidth = barWidthDp * context.getResources().getDisplayMetrics().density;
                itemHeight = itemHeightDp * context.getResources().getDisplayMetrics().density;
                barLeft = (getWidth()-getPaddingRight()) - (float)(barWidth*1.2);
                sectionsTop = (float)((getHeight() - (sections.length * itemHeight))/2.0);
                initialized = true;
            }
        }
    }

    @Override
    public void onDraw(Canvas c) {
        // Done here rather than in the constructor because getWidth and getHeight are known only
        // after layout.
        if (!initialized) {
            initSections();
        }
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // Until the first draw after the adapter's letter map exists there is no bar: the list
        // takes every touch.
        if (!initialized) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch zone starts one bar width left of barLeft, 970 px in the example, and
                // spans the letters' height, 720 to 1080 px; touches outside it go to the list.
                if ((x < barLeft - barWidth) || y < sectionsTop || y > sectionsTop+(itemHeight*sections.length)) {
                    break;
                }
                // Slot index from the touch height: y = 800 gives (800 - 720) / 36 = 2.2, so the
                // third letter. The clamp keeps the index valid when top padding or a touch on the
                // bottom edge pushes it out of range.
                int section = (int) Math.floor(((y - getPaddingTop()) - sectionsTop) / itemHeight);
                if (section < 0) {
                    section = 0;
                } else if (section >= sections.length) {
                    section = sections.length-1;
                }
                currentSection = sections[section];
                dragging = true;
                int position = 0;
                // If the uppercased letter is not a key, position stays 0 and the list goes to its
                // top.
                if (((LetterIndexProvider)getAdapter()).getLetterPositions().containsKey(currentSection.toUpperCase())) {
                    position = ((LetterIndexProvider)getAdapter()).getLetterPositions().get(currentSection.toUpperCase());
                }
                ((LinearLayoutManager)getLayoutManager()).scrollToPositionWithOffset(position,0);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // dragging is cleared after a short delay on the thread that handles touches; a
                // lift inside the zone is consumed, one outside reaches the list.
                hideHandler = new FastScrollRecyclerView.ScrollHandler();
                hideHandler.sendEmptyMessageDelayed(0, 100);
                if ((x < barLeft - barWidth) || y < sectionsTop || y > sectionsTop+(itemHeight*sections.length)) {
                    break;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has begun, moves anywhere keep scrolling, clamped to the first or
                // last letter; before that, moves outside the zone go to the list.
                if (!dragging) {
                    if ((x < barLeft - barWidth) || y < sectionsTop || y > sectionsTop+(itemHeight*sections.length)) {
                        break;
                    }
                }
                int movedSection = (int) Math.floor(((y - getPaddingTop()) - sectionsTop) / itemHeight);
                if (movedSection < 0) {
                    movedSection = 0;
                } else if (movedSection >= sections.length) {
                    movedSection = sections.length-1;
                }
                currentSection = sections[movedSection];
                dragging = true;
                int movedPosition = 0;
                if (((LetterIndexProvider)getAdapter()).getLetterPositions().containsKey(currentSection.toUpperCase())) {
                    movedPosition = ((LetterIndexProvider) getAdapter()).getLetterPositions().get(currentSection.toUpperCase());
                }
                ((LinearLayoutManager)getLayoutManager()).scrollToPositionWithOffset(movedPosition,0);

                invalidate();
                return true;
            // A cancelled gesture ends the drag at once and reaches the list too.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                break;
            // Any other action, such as a second pointer going down, is consumed and never reaches
            // the list.
            default:
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Runs on the looper of the thread that created it, the one handling touches, and ends the
     * drag state when the delayed message arrives.
     */
    public class ScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dragging = false;
            invalidate();
        }
    }
}
