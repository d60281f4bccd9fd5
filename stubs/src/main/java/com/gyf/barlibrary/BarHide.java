// Stands in for ImmersionBar's bar-hiding option (com.gyf.barlibrary).
package com.gyf.barlibrary;

public enum BarHide {
    /**
     * ImmersionBar also has values for hiding the navigation bar or both bars and for showing
     * them; only this one exists here.
     */
    FLAG_HIDE_STATUS_BAR
}
