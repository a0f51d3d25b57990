/*
 * Shows or hides the soft keyboard through InputMethodManager for a given view. Showing needs the
 * view to hold focus, while hiding works through the view's window token.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /**
     * 弹出软键盘，输入到 view
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // requestFocus comes first because showSoftInput only acts on the view that currently
            // has input focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A detached view has a null window token, so the call then has no window to act on.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
