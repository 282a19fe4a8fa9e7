/*
 * Declares a source of a map from letter strings to integer positions.
 */
package app.fastscroll;

import java.util.HashMap;

public interface LetterIndexProvider {

    HashMap<String, Integer> getLetterPositions();
}
