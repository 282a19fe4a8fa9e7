/*
 * Draws a fast-scroll letter index on top of a RecyclerView's items. Each pass reads the bar
 * geometry, section labels, current section and drag flag from the FastScrollRecyclerView parent.
 * It paints every label down the bar, and while a drag is over a non-empty section it also paints
 * that letter large near the canvas centre. The matching label is drawn bold in cyan_light with a
 * dot beside it, and the rest in semi-transparent gray. Paints are built anew on each draw, so
 * nothing carries over between frames.
 */
package app.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welritec.caption.R;
import com.welritec.caption.interFace.FastScrollRecyclerView;

public class FastScrollDecoration extends RecyclerView.ItemDecoration {

    public Context context;

    public FastScrollDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The parent must be a FastScrollRecyclerView, or this cast throws.
        FastScrollRecyclerView fastScrollView = (FastScrollRecyclerView) parent;
        float barWidth = fastScrollView.barWidth;
        float barLeft = fastScrollView.barLeft;
        float itemHeight = fastScrollView.itemHeight;
        float sectionsTop = fastScrollView.sectionsTop;
        String[] sections = fastScrollView.sections;
        String currentSection = fastScrollView.currentSection;
        boolean dragging = fastScrollView.dragging;

        //draw the big letter in the center


        if (currentSection != null & dragging && !currentSection.equals("")) {

            float fontSize = context.getResources().getDimension(R.dimen.big_letter_font_size);
            Paint bigLetter = new Paint();
            bigLetter.setColor(ResourcesCompat.getColor(context.getResources(), R.color.cyan_light, null));
            bigLetter.setTextSize(fontSize);
            bigLetter.setAntiAlias(true);
            bigLetter.setFakeBoldText(true);
            bigLetter.setStyle(Paint.Style.FILL);

            // Uses the font size as the glyph width to centre horizontally: a 1080-wide canvas
            // with font size 200 gives xPos 440.
            int xPos = (c.getWidth() - (int) fontSize ) /2 ;
            // ascent is negative and descent positive, so subtracting their average centres the
            // glyph on the midline: height 1920, ascent -180, descent 40 gives 960 + 70 = 1030.
            int yPos = (int) (c.getHeight() / 2 - (bigLetter.descent() + bigLetter.ascent()) / 2);
            c.drawText(currentSection.toUpperCase(), xPos, yPos, bigLetter);
        }


        //draw the sections
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);


        // sections must be non-null. Label i sits at baseline sectionsTop + paddingTop +
        // itemHeight * (i + 1), so with itemHeight 40 the first baseline is 40 below the top.
        for (int i = 0; i < sections.length; i++) {

            // Compares with toUpperCase on both sides, so "a" and "A" both highlight the same
            // label.
            if (currentSection != null & dragging && !currentSection.equals("")
                    && currentSection != null && sections[i].toUpperCase().equals(currentSection.toUpperCase())) {

                textPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.cyan_light, null));
                textPaint.setAlpha(255);
                textPaint.setFakeBoldText(true);
                // Label size is half the bar width less 10: a barWidth of 60 gives 20.
                textPaint.setTextSize(barWidth / 2 - 10);

                c.drawText(sections[i].toUpperCase(), barLeft + textPaint.getTextSize() / 2 + 25, sectionsTop + parent.getPaddingTop() + itemHeight * (i + 1), textPaint);
                // The dot is drawn at full bar width, left of the label and a third of itemHeight
                // lower.
                textPaint.setTextSize(barWidth);
                c.drawText("\u2022", barLeft - textPaint.getTextSize() / 3 + 25, sectionsTop + parent.getPaddingTop() + itemHeight * (i + 1) + itemHeight / 3, textPaint);
            } else {
                textPaint.setColor(Color.parseColor("#595959" ));//light gray

                // Alpha 200 of 255 leaves the unselected labels slightly see-through.
                textPaint.setAlpha(200);
                textPaint.setFakeBoldText(false);
                textPaint.setTextSize(barWidth / 2 - 10);

                c.drawText(sections[i].toUpperCase(), barLeft + textPaint.getTextSize() / 2 + 30, sectionsTop + parent.getPaddingTop() + itemHeight * (i + 1), textPaint);
            }

        }

    }
}
