/*
 * Writes log lines to size-limited rotating files named prefix-index-pid.log in one directory.
 * init resolves and creates that directory, then starts a new file after the highest index found
 * and deletes the lowest-index files beyond the retention count. println appends each line and
 * repeats the same roll-over when the next line would push the current file past mFileSize. The
 * fields mLogDir, mLogFile and mIsOk are shared by both paths, so println writes nothing until
 * init has succeeded, and it stops writing after a write fails.
 */
package com.huawei.appgallery.log.nodes;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.log.LogNode;
import com.huawei.appgallery.log.LogParam;
import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 文件型日志节点。
 *
 * <p>该节点提供将日志写入到指定文件功能。如果 {@link LogParam#getLogDir()} 中指定的目录不存在，则自动创建该目录。
 */
public final class FileNode implements LogNode {
    /**
     * 标签。
     */
    public static final String TAG = "FileNode";

    /**
     * 日志目录参数前缀，在指定日志目录时增加该前缀后，可将日志写入到内部存储上的私有目录（如：'/data/user/0/pkg/files/'）。
     */
    public static final String FILES_DIR = "/FilesDir/";

    /**
     * 日志目录参数前缀，在指定日志目录时增加该前缀后，可将日志写入到外部存储上的私有目录（如：'/storage/emulated/0/Android/data/pkg/files/'）。
     */
    public static final String EXT_FILES_DIRS = "/ExternalFilesDirs/";

    /**
     * 文件名分割正则。
     */
    public static final String SPLIT_REGEX = "-";

    /**
     * 日志文件。
     *
     * <p>该类的形式为：[前缀, 索引, 进程号.log]，如：log-000-pid.log。
     */
    public static class LogFile {
        /**
         * 日志文件名拆分后的最少分段数量。
         */
        public static final int NAME_SPLIT_LENGTH = 3;

        /**
         * 日志文件。
         */
        public File file;

        /**
         * 日志文件索引。
         */
        public int index;

        /**
         * Index is the numeric middle segment of the name, and it is the only ordering key used
         * when sorting and pruning files.
         */
        public LogFile(File file, int index) {
            this.file = file;
            this.index = index;
        }

        /**
         * 解析给定日志文件，解析成功则返回日志文件实例，否则返回 {@code null}。
         */
        public static LogFile parse(File logDir, String logFileName) {
            try {
                String[] segments = logFileName.split(SPLIT_REGEX);
                // The prefix may hold the separator itself (LogUtil's "mme-sdk"), so the index is
                // read from the end.
                if (segments.length >= NAME_SPLIT_LENGTH) {
                    // For "a-b-12-345.log" the segments are [a, b, 12, 345.log], so index is 12,
                    // and a leading-zero segment such as "000" parses to 0.
                    int index = Integer.parseInt(segments[segments.length - 2]);
                    return new LogFile(new File(logDir, logFileName), index);
                }
            } catch (NumberFormatException e) {
                // 忽略异常，若发生异常则说明该日志文件非本框架生成，无需进行处理。
            }
            // Reached when the name has fewer than three segments or a non-numeric index segment,
            // so callers skip such files.
            return null;
        }
    }

    /**
     * 日志目录。
     */
    public File mLogDir;

    /**
     * 当前正在写入的日志文件。
     */
    public LogFile mLogFile;

    /**
     * Becomes the text before the first separator in every file name this node creates.
     */
    public String mFilePrefix;

    /**
     * Limit compared against the current file's byte length plus the next line's character count.
     */
    public int mFileSize;

    /**
     * 日志保留的文件数量。
     */
    public int mFileCount;

    /**
     * 标记当前节点是否就绪。
     */
    public boolean mIsOk;

    @Override
    public void init(Context context, LogParam logParam) {
        if (context == null || logParam == null) {
            throw new NullPointerException("context or param must not be null.");
        }
        // A null result (for example, no external storage) leaves mLogDir null and makes the node
        // not ready below.
        mLogDir = mapLogDir(context, logParam.getLogDir());
        mFilePrefix = logParam.getFilePrefix();
        mFileSize = logParam.getFileSize();
        mFileCount = logParam.getFileCount();

        // Ready only if the directory already exists or mkdirs creates it, and a plain file at
        // that path counts as failure.
        mIsOk = mLogDir != null && (mLogDir.isDirectory() || mLogDir.mkdirs());
        if (!mIsOk) {
            Log.e(TAG, "Failed to initialize the log-directory.");
            return;
        }
        List<LogFile> logFileList = getLogFileList(mLogDir);
        // Order matters: newLogFile appends the new file to the list before delLogFile trims it,
        // so the new file counts toward mFileCount.
        newLogFile(logFileList);
        delLogFile(logFileList);
    }

    @Override
    public void println(String logText, int level, String tag, String message, Throwable throwable) {
        if (TextUtils.isEmpty(logText)) {
            return;
        }
        // mLogFile stays null until init succeeds, so calls made before init are dropped.
        if (!mIsOk || mLogFile == null || mLogDir == null) {
            return;
        }
        // File.length() is 0 for a file not yet written, so a fresh file is only rolled over when
        // one line alone exceeds mFileSize.
        long fileLength = mLogFile.file.length();
        int logLength = logText.length();
        // With a 1000 limit, a 990-byte file and a 20-character line, 1010 > 1000 starts a new
        // file first, and the line separator is not counted.
        if (fileLength + logLength > mFileSize) {
            List<LogFile> logFileList = getLogFileList(mLogDir);
            newLogFile(logFileList);
            delLogFile(logFileList);
        }
        // A single failed write clears mIsOk, and every later println returns early until init
        // runs again.
        mIsOk = writeFile(mLogFile.file, logText + System.lineSeparator());
    }

    /**
     * "/FilesDir/logs" becomes the "logs" folder under the app's internal files dir, and any other
     * path is used as-is. dir must be non-null because startsWith is called on it.
     */
    public static File mapLogDir(Context context, String dir) {
        if (dir.startsWith(FILES_DIR)) {
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                return new File(filesDir, SafeString.substring(dir, FILES_DIR.length()));
            }
            return null;
        }
        if (dir.startsWith(EXT_FILES_DIRS)) {
            File filesDir = context.getExternalFilesDir(null);
            if (filesDir != null) {
                return new File(filesDir, SafeString.substring(dir, EXT_FILES_DIRS.length()));
            }
            return null;
        }
        return new File(dir);
    }

    public static List<LogFile> getLogFileList(File logDir) {
        final List<LogFile> logFileList = new ArrayList<>();
        // The filter always returns false, so listFiles' own result is empty and discarded, and
        // matching files are gathered as a side effect into logFileList.
        logDir.listFiles((dir, name) -> {
            if (new File(dir, name).isFile()) {
                LogFile logFile = LogFile.parse(dir, name);
                if (logFile != null) {
                    logFileList.add(logFile);
                }

            }
            return false;
        });
        // Ascending index, so the first element is the oldest file and the last supplies the next
        // index.
        Collections.sort(logFileList, (logFile1, logFile2) -> logFile1.index - logFile2.index);
        return logFileList;
    }

    /**
     * 7 gives 8, an empty directory (0) gives 1, and a last index of Integer.MAX_VALUE wraps
     * negative, so numbering restarts at 1.
     */
    public static int getNextIndex(int lastIndex) {
        int index = lastIndex + 1;
        return index > 0 ? index : 1;
    }

    public static boolean writeFile(File file, String text) {

        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;

        try {
            // The true flag opens in append mode, so earlier lines survive across calls.
            fileOutputStream = new FileOutputStream(file, true);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            outputStreamWriter = new OutputStreamWriter(bufferedOutputStream, StandardCharsets.UTF_8);
            outputStreamWriter.write(text);
            outputStreamWriter.flush();
        } catch (IOException e) {
            Log.w(TAG, "Exception when writing the log file.");
            return false;
        } finally {
            // Closes outer to inner, and the extra closes on already-closed streams are harmless,
            // while close errors are only logged and do not change the returned result.
            closeQuietly(outputStreamWriter);
            closeQuietly(bufferedOutputStream);
            closeQuietly(fileOutputStream);
        }
        return true;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w(TAG, "Exception when closing the closeable.");
        }
    }

    public void newLogFile(List<LogFile> logFileList) {

        // Sorted indices [3, 4] give 5, and the file becomes e.g. "log-5-1234.log" with the index
        // unpadded and the current process id.
        int nextIndex = getNextIndex(logFileList.isEmpty() ? 0 : logFileList.get(logFileList.size() - 1).index);
        int processId = Process.myPid();

        String name = mFilePrefix + SPLIT_REGEX + nextIndex + SPLIT_REGEX + processId + ".log";
        logFileList.add(mLogFile = new LogFile(new File(mLogDir, name), nextIndex));
    }

    public void delLogFile(List<LogFile> logFileList) {
        // With 6 files and mFileCount 5, one file is removed, and a zero or negative count removes
        // nothing.
        int removeCount = logFileList.size() - mFileCount;
        for (int i = 0; i < removeCount; i++) {
            // A fresh iterator on each pass removes the current head, which is the lowest index
            // and the oldest file.
            Iterator<LogFile> iterator = logFileList.iterator();
            if (iterator.hasNext()) {
                LogFile logFile = iterator.next();
                iterator.remove();
                if (!logFile.file.delete()) {
                    Log.e(TAG, "Failed to delete the log-file.");
                }
            }
        }
    }
}
