package com.meltavan.hbhx.basics.easydownload.download.db;

import java.util.List;

/**
 * 下载信息：作为任务时描述一个文件，作为记录时描述文件中的一段（数据库 kk_download 的一行）
 */
public class DownLoadEntity {
    /**
     * 记录的数据库 _id
     */
    public int id;
    public String url;
    /**
     * 文件保存的完整路径
     */
    public String filePath;
    public String saveName;
    public String lastModify;
    public String eTag;
    /**
     * 记录：本段在文件中的起止位置（含 end）、已下载字节数和文件总长度
     */
    public int start;
    public int end;
    public int downed;
    public int total;
    /**
     * 任务：文件总长度、已下载字节数、是否支持断点续传和已保存的分段记录
     */
    public long totalSize;
    public long completedSize;
    public boolean supportRange;
    public List<DownLoadEntity> records;
}
