/*
 * Callback for a tapped list entry, given the item and its position.
 */
package com.belnelin.bqg.activity.callback;

public interface BangItemCallback {
    void onItemClick(Object item, int position);
}
