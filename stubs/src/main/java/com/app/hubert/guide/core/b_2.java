// Stands in for NewbieGuide's guide controller (com.app.hubert.guide, decompiled name); the app never makes one.
package com.app.hubert.guide.core;

public class b_2 {
    public void b() {
    }
}
