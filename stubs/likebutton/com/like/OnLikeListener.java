// Stand-in for com.like.OnLikeListener from the LikeButton library (not on Maven Central).
package com.like;

/** Told after a tap on a {@link LikeButton} has switched it on or off. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
