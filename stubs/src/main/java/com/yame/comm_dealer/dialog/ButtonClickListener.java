// Stands in for the maker's dialog button callback (com.yame.comm_dealer).
package com.yame.comm_dealer.dialog;

public interface ButtonClickListener {
    void onClick();
}
