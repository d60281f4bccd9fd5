// Stands in for NewbieGuide's guide controller (com.app.hubert.guide); the app never makes one.
package com.app.hubert.guide.core;

public class Controller {
    /**
     * Does nothing in this stub, unlike NewbieGuide, which takes the guide layer off the screen.
     */
    public void remove() {
    }
}
