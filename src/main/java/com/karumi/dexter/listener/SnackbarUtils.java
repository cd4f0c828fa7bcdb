/*
 * Shows a transient message bar, with an optional action button, under a host view found above the
 * given view, then hands the bar to the shared SnackbarQueue. show walks the parent chain to pick
 * the host, inflates a content layout chosen from the theme's styles, and builds a
 * TransientSnackbar with the message and action. It then works out a display timeout that takes
 * accessibility settings into account. Last, holding the queue lock, it either reschedules the bar
 * if it is already current or stores it as the next record.
 */
package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.R;

import snackbar.ActionClickListener;
import snackbar.QueueCallback;
import snackbar.QueuedSnackbar;
import snackbar.SnackbarCallback;
import snackbar.SnackbarQueue;
import snackbar.TransientSnackbar;

public class SnackbarUtils {
    public static void show(final View coordinatorLayout,
                            String message,
                            int duration,
                            String text,
                            final View.OnClickListener listener,
                            SnackbarCallback callback) {

        ViewGroup view = null;
        View currentView = coordinatorLayout;

        // Walks up to a CoordinatorLayout or the content view; the last other FrameLayout is kept as a fallback.
        do {
            if ((currentView instanceof CoordinatorLayout)) {
                view = (ViewGroup) currentView;
                break;
            } else if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android.R.id.content) {
                    view = (ViewGroup) currentView;
                    break;
                } else {
                    view = (ViewGroup) currentView;
                }
            }

            if (currentView != null) {
                final ViewParent parent = currentView.getParent();
                // A parent that is not a View, such as the window root, ends the walk at the top
                // of the hierarchy.
                currentView = parent instanceof View ? (View) parent : null;
            }
        } while (currentView != null);

        if (view == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. " +
                    "Please provide a valid view.");
        }

        Context context = view.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Index 0 holds the button style and index 1 the message style, with -1 when the theme
        // leaves one unset. The mtrl layout is used only when both are set, and the array is
        // recycled once both are read.
        TypedArray array = context.obtainStyledAttributes(TransientSnackbar.STYLE_ATTRS);
        int buttonStyle = array.getResourceId(0, -1);
        int textViewStyle = array.getResourceId(1, -1);
        array.recycle();
        // Passing the host as root with attachToRoot false gives the content that parent's layout
        // params without adding it to the host.
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(
                buttonStyle != -1 && textViewStyle != -1
                        ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include, view, false);

        final TransientSnackbar snackbar = new TransientSnackbar(context, view, content, content);
        ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(message);
        snackbar.duration = duration;

        // The action button is changed only when both text and listener are given; an empty text
        // hides the button and clears its listener and the hasAction flag.
        if (text != null && listener != null) {
            Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
            if (!TextUtils.isEmpty(text)) {
                snackbar.hasAction = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(text);
                actionView.setOnClickListener(new ActionClickListener(snackbar, listener));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.hasAction = false;
            }
        }

        SnackbarQueue queue = SnackbarQueue.getInstance();
        int recordDuration = snackbar.duration;
        // -2 keeps the bar shown until it is dismissed
        int timeout = -2;
        // On API 29 and later the platform picks the timeout from content flags: 3 declares icons
        // and text, and 4 adds controls when there is an action, so a bar with an action passes 7.
        // Earlier versions keep a bar with an action up indefinitely while touch exploration is
        // on, and otherwise use the requested duration unchanged.
        if (recordDuration != -2) {
            int sdkInt = Build.VERSION.SDK_INT;
            AccessibilityManager manager = snackbar.accessibilityManager;
            if (sdkInt >= 29) {
                timeout = manager.getRecommendedTimeoutMillis(recordDuration, (snackbar.hasAction ? 4 : 0) | 3);
            } else {
                timeout = snackbar.hasAction && manager.isTouchExplorationEnabled() ? -2 : recordDuration;
            }
        }

        // Updates the bar if it is already queued, otherwise enqueues it
        QueueCallback managerCallback = snackbar.managerCallback;
        synchronized (queue.lock) {
            // For the bar already showing, only its duration changes; its pending timeout messages
            // are removed before a new timeout is scheduled, so the old one cannot fire.
            if (queue.isCurrent(managerCallback)) {
                QueuedSnackbar current = queue.currentRecord;
                current.duration = timeout;
                queue.handler.removeCallbacksAndMessages(current);
                queue.scheduleTimeout(queue.currentRecord);
            } else {
                QueuedSnackbar next = queue.nextRecord;
                // A matching next record just takes the new timeout; otherwise a new record
                // replaces whatever was waiting.
                if (next != null && managerCallback != null && next.callback.get() == managerCallback) {
                    queue.nextRecord.duration = timeout;
                } else {
                    queue.nextRecord = new QueuedSnackbar(timeout, managerCallback);
                }
                QueuedSnackbar current = queue.currentRecord;
                // With no current record, or when cancelling it fails, the next record is shown at
                // once; after a successful cancel it stays waiting in nextRecord.
                if (current == null || !queue.cancelRecord(current, 4)) {
                    queue.currentRecord = null;
                    queue.showNextRecord();
                }
            }
        }
    }
}
