// Stand-in for com.hold1.keyboardheightprovider.KeyboardHeightProvider (not served by the
// registry). As such providers do, it keeps an invisible full-height popup window over the
// activity that resizes with the soft keyboard; the keyboard's height is the screen height less
// the bottom of the popup's visible frame, reported to the listeners whenever it changes.
package com.hold1.keyboardheightprovider;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class KeyboardHeightProvider extends PopupWindow {
    public interface KeyboardListener {
        void onHeightChanged(int height);
    }

    private final Activity activity;
    private final View popupView;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private int lastHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::measure;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Shows the popup once the activity's window can hold it, and starts measuring. */
    public void onResume() {
        View parent = activity.findViewById(android.R.id.content);
        parent.post(() -> {
            if (!isShowing() && parent.getWindowToken() != null) {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        });
    }

    public void onPause() {
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        dismiss();
    }

    public void addKeyboardListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeKeyboardListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    private void measure() {
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        int height = Math.max(0, screen.y - visible.bottom);
        if (height != lastHeight) {
            lastHeight = height;
            for (KeyboardListener listener : new ArrayList<>(listeners)) {
                listener.onHeightChanged(height);
            }
        }
    }
}
