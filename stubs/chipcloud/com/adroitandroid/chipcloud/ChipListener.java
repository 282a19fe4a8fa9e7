// Stand-in for com.adroitandroid.chipcloud.ChipListener as the app's fork of ChipCloud has it
// (the library is not on Maven Central).
package com.adroitandroid.chipcloud;

/** Told when a chip of a {@link ChipCloud} turns selected or unselected. */
public interface ChipListener {

    /** {@code index} is the chip's position in the cloud; {@code selected} is always true. */
    void chipSelected(int index, String text, boolean selected);

    /**
     * {@code index} is the chip's position in the cloud; {@code oldIndex} is the place it held
     * among the selected chips (in cloud order) before it was deselected.
     */
    void chipDeselected(int index, String text, int oldIndex);
}
