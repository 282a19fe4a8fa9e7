// Stand-in for com.like.LikeButton from the LikeButton library (not on Maven Central): a heart
// that a tap switches between liked (filled) and not liked (outline).
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View {

    private static final int LIKED_COLOR = Color.rgb(0xE9, 0x1E, 0x63);
    private static final int UNLIKED_COLOR = Color.rgb(0x9E, 0x9E, 0x9E);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setOnClickListener(v -> toggle());
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    private void toggle() {
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float size = Math.min(getWidth() - getPaddingRight() - inset - left,
                getHeight() - getPaddingBottom() - inset - top);
        if (size <= 0) {
            return;
        }
        float x = left + (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * inset - size) / 2;
        float y = top + (getHeight() - getPaddingTop() - getPaddingBottom() - 2 * inset - size) / 2;
        heart.reset();
        heart.moveTo(x + size / 2, y + size * 0.9f);
        heart.cubicTo(x - size * 0.1f, y + size * 0.45f, x + size * 0.15f, y - size * 0.05f, x + size / 2, y + size * 0.25f);
        heart.cubicTo(x + size * 0.85f, y - size * 0.05f, x + size * 1.1f, y + size * 0.45f, x + size / 2, y + size * 0.9f);
        heart.close();
        paint.setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        paint.setStyle(liked ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawPath(heart, paint);
    }
}
