/*
 * Checks LogUtil, which after init writes each line at or above the configured level to two
 * places. One is logcat under the tag "PGME" as "[tag] msg"; the other is rotating files named
 * mme-sdk-<index>-<digits>.log in the log path. The params helper builds settings with a path, a
 * size limit in bytes and a file count, at INFO level. The read helper joins all log files in name
 * order so a test can search their text. The tests cover level filtering, rotation by size with
 * only the newest files kept, the default folder used for an empty path, and that disabled logging
 * sets nothing up.
 */
package com.huawei.game.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.huawei.game.gmme.model.EngineCreateParams;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Drops lines that other tests' background threads logged after their own reset. */
    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    private EngineCreateParams params(String logPath, int logSize, int fileCount) {
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(app);
        params.setLogPath(logPath);
        params.setLogSize(logSize);
        params.setLogFileCount(fileCount);
        params.setLogLevel(Log.INFO);
        return params;
    }

    private static String read(File dir) throws IOException {
        StringBuilder text = new StringBuilder();
        for (File file : logFiles(dir)) {
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    private static List<File> logFiles(File dir) {
        // Only names beginning "mme-sdk-" count. listFiles gives null for a missing folder, which
        // is treated as no files, so read returns "" for a folder never written.
        File[] files = dir.listFiles((d, name) -> name.startsWith("mme-sdk-"));
        // Files sort by path, so log files of one folder come back in name order.
        return files == null ? List.of() : Arrays.stream(files).sorted().collect(Collectors.toList());
    }

    @Test
    public void linesReachLogcatAndTheLogFile() throws IOException {
        File dir = new File(temp.getRoot(), "logs");
        // A limit of 10485760 bytes is far more than three lines need, so all of them land in a
        // single file.
        LogUtil.init(params(dir.getPath(), 10485760, 10));

        LogUtil.i("Room", "joined");
        LogUtil.w("Room", "slow");
        LogUtil.e("Room", "failed", new IllegalStateException("boom"));

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("PGME");
        assertEquals(3, items.size());
        assertEquals(Log.INFO, items.get(0).type);
        assertEquals("[Room] joined", items.get(0).msg);
        assertEquals(Log.ERROR, items.get(2).type);
        // The logcat entry keeps the exception object itself, not just its text.
        assertEquals("boom", items.get(2).throwable.getMessage());

        List<File> files = logFiles(dir);
        assertEquals(1, files.size());
        // The first file of a fresh folder has index 1, followed by digits.
        assertTrue(files.get(0).getName().matches("mme-sdk-1-\\d+\\.log"));
        String text = read(dir);
        assertTrue(text, text.contains(" I/PGME: [Room] joined"));
        assertTrue(text, text.contains(" W/PGME: [Room] slow"));
        assertTrue(text, text.contains(" E/PGME: [Room] failed"));
        // The file also receives the exception's stack trace, starting with its class and message.
        assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void linesBelowTheLevelAreDropped() throws IOException {
        File dir = temp.newFolder();
        LogUtil.init(params(dir.getPath(), 10485760, 10));

        LogUtil.d("Room", "debug line");
        LogUtil.v("Room", "verbose line");

        assertTrue(ShadowLog.getLogsForTag("PGME").isEmpty());
        // DEBUG and VERBOSE are below INFO, so neither logcat nor any file gets them; read gives
        // "" whether or not a file exists.
        assertEquals("", read(dir));
    }

    @Test
    public void filesRotateAtTheSizeAndOnlyTheNewestAreKept() throws IOException {
        File dir = temp.newFolder();
        LogUtil.init(params(dir.getPath(), 150, 2));

        for (int i = 1; i <= 6; i++) {
            LogUtil.i("Rotate", "line number " + i);
        }

        List<File> files = logFiles(dir);
        assertEquals(2, files.size());
        for (File file : files) {
            // Rotation happens before a file would pass the limit, so no file is longer than 150
            // bytes.
            assertTrue(file.length() <= 150);
        }
        String text = read(dir);
        assertTrue(text, text.contains("line number 6"));
        assertFalse(text, text.contains("line number 1"));

        // A new init starts the next index and still keeps only two files.
        LogUtil.init(params(dir.getPath(), 150, 2));
        LogUtil.i("Rotate", "after restart");
        // The count of 2 is still enforced across inits, so the older files are dropped as the new
        // one appears.
        assertEquals(2, logFiles(dir).size());
        assertTrue(read(dir).contains("after restart"));
    }

    @Test
    public void withoutALogPathTheFilesGoToTheAppsLogFolder() throws IOException {
        // With an empty path, init writes the chosen folder, the app's files directory plus "Log",
        // back into params.
        EngineCreateParams params = params("", 10485760, 10);
        LogUtil.init(params);
        LogUtil.i("Path", "default folder");

        File dir = new File(app.getFilesDir(), "Log");
        assertEquals(dir.getPath(), params.getLogPath());
        assertTrue(read(dir).contains("[Path] default folder"));
    }

    @Test
    public void disabledLoggingConfiguresNothing() {
        // With logging disabled, init leaves the path empty and creates no default folder.
        EngineCreateParams params = params("", 10485760, 10);
        params.setLogEnable(false);
        LogUtil.init(params);

        assertEquals("", params.getLogPath());
        assertFalse(new File(app.getFilesDir(), "Log").exists());
    }
}
