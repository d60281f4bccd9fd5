package com.belnelin.bqg.data;

/** BaseActivity.dataManager 字段的类型; 调用方尚未用到任何成员 */
public class DataManager {
}
