// Stands in for the QQ SDK's result listener (com.tencent.tauth): no result is ever delivered, so it has no methods.
package com.tencent.tauth;

/**
 * The QQ SDK's listener declares onComplete, onError and onCancel.
 */
public interface IUiListener {
}
