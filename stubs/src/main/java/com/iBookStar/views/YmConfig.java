// Stands in for the iBookStar book-store settings (com.iBookStar.views).
package com.iBookStar.views;

public class YmConfig {
    static String outUserId;

    public static void setOutUserId(String id) {
        outUserId = id;
    }
}
