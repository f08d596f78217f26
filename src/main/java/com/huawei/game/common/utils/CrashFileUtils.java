/*
 * Records and reads small per-type timestamp files under "/crash/" in the engine context's files
 * directory. Type 0 and type 1 each map to one JSON file name. Any other type maps to an empty
 * name, which isValidContext rejects, so every operation stops early for it. saveJsonFile writes
 * {"time": millis} and readJsonFile parses it back into a Long map. isExist and delete go through
 * getCrashFile, which returns null for a missing file. Each call reads the context again from the
 * EngineContextCache singleton, so its create params and context must be set first, or calls
 * return false, empty or null.
 */
package com.huawei.game.common.utils;

import com.huawei.game.common.cache.EngineContextCache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CrashFileUtils {
    public static final int ON_CREATE_FILE_TYPE = 0;

    public static final int ON_BACKGROUND_FILE_TYPE = 1;


    public static final String ON_CREATE_FILE_NAME = "HWPGMEKit_onCreate.json";

    public static final String ON_BACKGROUND_FILE_NAME = "HWPGMEKit_onBackground.json";

    public static final String DEFAULT_CRASH_FILE_PATH = "/crash/";

    /**
     * 返回crash文件
     *
     * @param type 文件类型
     * @return crash文件
     */
    public static File getCrashFile(int type) {
        // Null is returned both for an invalid type or context and for a missing file, so callers
        // cannot tell these cases apart.
        if (!isValidContext(type)) {
            return null;
        }
        // The path is filesDir + "/crash/" + name; for type 0 this gives
        // "<filesDir>/crash/HWPGMEKit_onCreate.json".
        File crashFile = new File(
                EngineContextCache.getInstance().getEngineCreateParams().getContext().getFilesDir() +
                        DEFAULT_CRASH_FILE_PATH + getFileName(type));
        return crashFile.exists() ? crashFile : null;
    }

    /**
     * 检查上下文
     *
     * @param type 文件类型
     * @return 检查结果
     */
    public static boolean isValidContext(int type) {
        // An unknown type yields "" here and is rejected before the cache is touched.
        if (StringUtil.isEmpty(getFileName(type))) {
            return false;
        }
        // Params and context are null-checked before getFilesDir is called, so the later chained
        // calls in this class do not throw NullPointerException.
        if (EngineContextCache.getInstance().getEngineCreateParams() == null ||
                EngineContextCache.getInstance().getEngineCreateParams().getContext() == null) {
            return false;
        }
        return EngineContextCache.getInstance().getEngineCreateParams().getContext().getFilesDir() != null;
    }

    public static String getFileName(int type) {
        if (type == ON_CREATE_FILE_TYPE) {
            return ON_CREATE_FILE_NAME;
        }
        if (type == ON_BACKGROUND_FILE_TYPE) {
            return ON_BACKGROUND_FILE_NAME;
        }
        // The empty string marks an unknown type; isValidContext depends on it.
        return "";
    }

    /**
     * 将记录时间写入记录文件
     *
     * @param type 类型
     * @return 是否写成功
     */
    public static boolean saveJsonFile(int type) {
        if (!isValidContext(type)) {
            return false;
        }
        Map<String, String> resultMap = new HashMap<>();
        // Epoch milliseconds are stored as a string; readJsonFile turns them back with
        // Long.parseLong.
        resultMap.put("time", String.valueOf(System.currentTimeMillis()));
        JSONObject resultJson = new JSONObject(resultMap);

        File crashFile = new File(
                EngineContextCache.getInstance().getEngineCreateParams().getContext().getFilesDir() +
                        DEFAULT_CRASH_FILE_PATH + getFileName(type));
        try {
            // mkdir creates only the last directory level and its result is ignored; if the
            // directory is still missing, createNewFile throws IOException and the method returns
            // false.
            if (crashFile.getParentFile() != null && !crashFile.getParentFile().exists()) {
                crashFile.getParentFile().mkdir();
            }
            // Deleting first makes createNewFile start from a fresh empty file, so each save
            // replaces the earlier record.
            if (crashFile.exists()) {
                crashFile.delete();
            }
            crashFile.createNewFile();
        } catch (IOException e) {
            return false;
        }
        return saveFile(crashFile, resultJson.toString());
    }

    /**
     * 将字符串保存为文件
     *
     * @param file 文件
     * @param json json字符串
     * @return 是否将字符串保存为文件
     */
    public static boolean saveFile(File file, String json) {
        // FileWriter opens without append and truncates the file; closing the BufferedWriter
        // flushes the JSON before true is returned.
        try (FileWriter jsonWriter = new FileWriter(file.getCanonicalPath());
            BufferedWriter bufferedWriter = new BufferedWriter(jsonWriter)) {
            bufferedWriter.write(json);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 读取记录文件信息，并转换为Map
     *
     * @param type 类型
     * @return 解析的Map数据
     */
    public static Map<String, Long> readJsonFile(int type) {
        Map<String, Long> crashInfoMap = new HashMap<>();
        File crashFile = getCrashFile(type);
        if (crashFile == null) {
            return crashInfoMap;
        }
        try (FileReader fileReader = new FileReader(crashFile);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            StringBuilder json = new StringBuilder();
            int temp;
            // Reads one char at a time until read returns -1 at end of stream.
            while ((temp = bufferedReader.read()) != -1) {
                json.append((char) temp);
            }

            Map<String, String> jsonMap = JsonDecodeUtils.getMap(json.toString());
            // With no "time" key the map stays empty; a non-numeric value throws
            // NumberFormatException, which also yields the empty map.
            if (jsonMap.containsKey("time")) {
                long crashTime = Long.parseLong(jsonMap.get("time"));
                crashInfoMap.put("time", crashTime);
            }
        } catch (IOException | NumberFormatException ex) {
            return crashInfoMap;
        }
        return crashInfoMap;
    }

    /**
     * 删除crash文件
     *
     * @param type 类型
     */
    public static void delete(int type) {
        File crashFile = getCrashFile(type);
        if (crashFile == null) {
            return;
        }
        // The result of delete is ignored, so callers get no signal if the file remains.
        crashFile.delete();
    }

    /**
     * 是否存在Crash文件
     *
     * @param type 类型
     * @return 是否存在crash文件
     */
    public static boolean isExist(int type) {
        // True only for a known type with a usable context whose file exists on disk.
        return getCrashFile(type) != null;
    }
}
