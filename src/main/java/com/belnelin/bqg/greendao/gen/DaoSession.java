/*
 * Hands out one TaskDownApkDao, created with the session and returned by every call.
 */
package com.belnelin.bqg.greendao.gen;

/** 数据库会话, 发放各表的 Dao */
public class DaoSession {
    private final TaskDownApkDao taskDownApkDao = new TaskDownApkDao();

    public TaskDownApkDao getTaskDownApkDao() {
        return taskDownApkDao;
    }
}
