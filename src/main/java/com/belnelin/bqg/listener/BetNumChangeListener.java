/*
 * Callback pair for list rows: onValueClick gets the row position and a long addDou value, and
 * onItemClick gets only the position.
 */
package com.belnelin.bqg.listener;

public interface BetNumChangeListener {
    void onValueClick(int position, long addDou);

    void onItemClick(int position);
}
