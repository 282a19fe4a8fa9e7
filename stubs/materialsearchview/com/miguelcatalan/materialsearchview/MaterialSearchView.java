// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview, not on Maven Central): the members the app calls.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.utils.EditTextBackEvent;

/**
 * A search bar (back button, query field, clear button) that stays hidden until showSearch.
 * Submitting a query (the keyboard's search action) only hands it to OnQueryTextListener: the
 * search stays open, because result screens re-search in place and close themselves when the
 * search closes. Screens that move on after a submit call closeSearch themselves.
 */
public class MaterialSearchView extends FrameLayout {

    private static final long ANIMATION_DURATION = 200;

    private final LinearLayout searchBar;
    private final EditTextBackEvent searchText;
    private final TextView clearButton;
    private boolean isSearchOpen;
    // Set while clearFocus runs, so the focus the window hands back is refused.
    private boolean clearingFocus;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;
    private View.OnClickListener onBackClick;
    private View.OnFocusChangeListener onFocusChangeListenerCustom;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        searchBar = new LinearLayout(context);
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setMinimumHeight((int) (56 * density));
        searchBar.setBackgroundColor(0xFFFFFFFF);
        searchBar.setVisibility(GONE);
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView backButton = iconButton(context, "\u2190", "Back");
        backButton.setOnClickListener(v -> {
            if (onBackClick != null) {
                onBackClick.onClick(v);
            } else {
                closeSearch();
            }
        });
        searchBar.addView(backButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        searchText = new EditTextBackEvent(context, null);
        searchText.setBackground(null);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchText.setHint(android.R.string.search_go);
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            onSubmitQuery();
            return true;
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (onQueryTextListener != null) {
                    // This runs on every edit event, so the setText(null) in showSearch and
                    // closeSearch reports an empty query even when the field was already empty;
                    // MaterialSearchView reports only text that differs from the last query it
                    // reported.
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                getInputMethodManager().showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
            }
            if (onFocusChangeListenerCustom != null) {
                onFocusChangeListenerCustom.onFocusChange(v, hasFocus);
            }
        });
        // Closing the keyboard with back also drops the focus, so focus-bound overlays go away.
        searchText.setOnEditTextImeBackListener((ctrl, text) -> clearFocus());
        searchBar.addView(searchText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        clearButton = iconButton(context, "\u2715", "Clear");
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> searchText.setText(null));
        searchBar.addView(clearButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private static TextView iconButton(Context context, String symbol, String description) {
        TextView button = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        button.setText(symbol);
        button.setContentDescription(description);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(0xFF616161);
        button.setGravity(Gravity.CENTER);
        button.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        return button;
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Passes the text, even when empty, to onQueryTextSubmit. A false return (not handled) lets
     * the view hide the keyboard; the search stays open either way.
     */
    private void onSubmitQuery() {
        String query = searchText.getText().toString();
        // MaterialSearchView itself ignores a blank query and, when the submit is not handled,
        // closes the search and empties the field.
        if (onQueryTextListener == null || !onQueryTextListener.onQueryTextSubmit(query)) {
            getInputMethodManager().hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /** Replaces the back button's default action, closeSearch. */
    public void setOnBackClick(View.OnClickListener listener) {
        onBackClick = listener;
    }

    /** Told when the query field gains or loses focus. */
    public void setOnFocusChangeListenerCustom(View.OnFocusChangeListener listener) {
        onFocusChangeListenerCustom = listener;
    }

    /** The menu item opens the search when tapped. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch(true);
            return true;
        });
    }

    public void setHintTextColor(int color) {
        searchText.setHintTextColor(color);
    }

    /** Colours the search bar. */
    @Override
    public void setBackgroundColor(int color) {
        searchBar.setBackgroundColor(color);
    }

    /** This fork shows no suggestion list, so there is nothing to hide. */
    public void dismissSuggestions() {
    }

    /** Sets the text and moves the cursor to its end; with submit, also submits a non-empty query. */
    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        if (query != null) {
            searchText.setSelection(searchText.length());
        }
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    public boolean isSearchOpen() {
        return isSearchOpen;
    }

    public void showSearch(boolean animate) {
        showSearch(animate, true);
    }

    /**
     * Opens the bar with an empty field, fading in when animate. requestFocus puts the cursor in
     * the field (and raises the keyboard). Does nothing while the search is open.
     */
    public void showSearch(boolean animate, boolean requestFocus) {
        if (isSearchOpen) {
            return;
        }
        searchText.setText(null);
        searchBar.setVisibility(VISIBLE);
        if (animate) {
            // This is always a fade here, whereas MaterialSearchView uses a circular reveal on
            // Lollipop and later.
            searchBar.setAlpha(0f);
            searchBar.animate().alpha(1f).setDuration(ANIMATION_DURATION);
        }
        if (requestFocus) {
            searchText.requestFocus();
        }
        isSearchOpen = true;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    /** Empties the field, drops the focus and hides the bar. Does nothing while closed. */
    public void closeSearch() {
        if (!isSearchOpen) {
            return;
        }
        searchText.setText(null);
        dismissSuggestions();
        clearFocus();
        searchBar.setVisibility(GONE);
        isSearchOpen = false;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    /** Hides the keyboard and takes the focus off the query field. */
    @Override
    public void clearFocus() {
        clearingFocus = true;
        getInputMethodManager().hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        super.clearFocus();
        searchText.clearFocus();
        clearingFocus = false;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (clearingFocus) {
            return false;
        }
        // MaterialSearchView hands this request on to the query field; here FrameLayout's default
        // focus handling decides which child, if any, takes it.
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public interface OnQueryTextListener {
        /** The return value tells whether the listener handled the submit; see onSubmitQuery. */
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
