package com.belnelin.bqg.greendao.gen;

/** 下载任务 apk 的记录表(调用方尚未用到任何成员) */
public class TaskDownApkDao {
}
