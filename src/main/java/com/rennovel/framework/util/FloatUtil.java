/*
 * One shared instance keeps at most one float view at a time, plus a main-looper Handler that
 * posts the dock Runnable. showFloatView inflates the layout, wires the logo toggle and the two
 * menu items, adds the view over the activity's content at the left middle, and schedules docking.
 * Opening the menu cancels docking and closing it schedules docking again. hideFloatView cancels
 * any pending dock and detaches the view.
 */
package com.rennovel.framework.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galtetec.indra.raziel.oversea.resources.R;
import com.rennovel.framework.RennoVelManager;

/**
 * The platform's float menu over the game: a logo at the left edge that opens the menu (switch
 * account, logout) and, left alone, docks to the edge after a few seconds.
 */
public class FloatUtil {
    private static final long DOCK_DELAY_MILLIS = 3000;
    private static FloatUtil instance = null;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View floatView = null;
    private ImageView logo = null;
    private View menu = null;
    /**
     * Collapses the menu and swaps in the docked logo image. It reads logo and menu when it runs,
     * so it acts on the widgets of the view shown most recently.
     */
    private final Runnable dock = new Runnable() {
        @Override
        public void run() {
            menu.setVisibility(View.GONE);
            logo.setImageResource(R.drawable.indra_float_logo_left);
        }
    };

    public static FloatUtil getInstance() {
        if (instance == null) {
            instance = new FloatUtil();
        }
        return instance;
    }

    public void showFloatView(final Activity activity) {
        // Removes any earlier view first, which also cancels its pending dock, so only one float
        // view is attached.
        if (floatView != null) {
            hideFloatView(activity);
        }
        // Inflated with a null parent, so the root's own layout params are dropped and the ones
        // given to addContentView apply.
        floatView = LayoutInflater.from(activity).inflate(R.layout.indra_widget_float_view, null);
        logo = floatView.findViewById(R.id.indra_float_view_icon_imageView);
        menu = floatView.findViewById(R.id.indra_ll_menu);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the menu. When the menu is open, closing it restarts the dock
                // timer; when it is closed, opening it cancels any pending dock so the menu stays
                // open.
                if (menu.getVisibility() == View.VISIBLE) {
                    closeMenu();
                } else {
                    handler.removeCallbacks(dock);
                    menu.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.drawable.indra_float_logo_open_menu);
                }
            }
        });
        floatView.findViewById(R.id.indra_tv_switch_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the menu first restarts the dock timer. RennoVelManager then posts the
                // account action to the UI thread.
                closeMenu();
                RennoVelManager.getInstance().switchAccount(activity);
            }
        });
        floatView.findViewById(R.id.indra_tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                RennoVelManager.getInstance().logout(activity);
            }
        });
        // addContentView lays the view over the existing content, sized to wrap its contents and
        // pinned to the left edge, centered vertically.
        activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // After 3000 ms without a tap, the dock Runnable hides the menu and shows the left-edge
        // logo.
        handler.postDelayed(dock, DOCK_DELAY_MILLIS);
    }

    public void hideFloatView(Activity activity) {
        stopHandler(activity);
        // The getParent check skips removal when the view was never attached or has already been
        // removed.
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }

    /** Stops the pending dock, e.g. while the game is paused. */
    public void stopHandler(Activity activity) {
        // Leaves the view in place and drops only the pending dock. Nothing reschedules it until
        // closeMenu runs or the view is shown again.
        handler.removeCallbacks(dock);
    }

    /**
     * Restores the plain logo and starts a fresh 3000 ms dock timer.
     */
    private void closeMenu() {
        menu.setVisibility(View.GONE);
        logo.setImageResource(R.drawable.indra_float_logo);
        handler.postDelayed(dock, DOCK_DELAY_MILLIS);
    }
}
