/*
 * Validates file paths and names. isValidFilePath canonicalizes the path, requires the suffix
 * after the last dot to equal the expected one and the parent directory to exist, then requires
 * the name before its last dot to pass isValid. isValid accepts only non-empty strings of letters,
 * digits, '-' or '_'.
 */
package com.huawei.game.common.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件校验工具类，主要校验文件后缀名与路径
 */
public class FileUtils {
    /**
     * 获取文件的后缀名称，如png
     * @param filePath 文件路径
     * @return 文件后缀名称
     */
    public static String getFileSuffix(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return "";
        }
        // The last dot is searched across the whole path, so "a/b.tar.gz" gives "gz" but
        // "dir.v1/file" gives "v1/file".
        int splitIndex = filePath.lastIndexOf('.');
        if (splitIndex < 0) {
            return "";
        } else {
            return filePath.substring(splitIndex + 1);
        }
    }

    /**
     * 检查是否为合法字符
     * @param character 字符
     * @return true-合法字符，false-非法字符
     */
    public static boolean isContainValidChar(Character character) {
        // Character.isLetter and isDigit accept any Unicode letter or digit, not only ASCII, so
        // Chinese characters pass.
        return Character.isDigit(character) || Character.isLetter(character) || (character == '-' || character == '_');
    }

    /**
     * 校验字符串是否为合法字符串，合法字符串不为空，其字符必须是数字、字母、下划线或者中划线
     * @param inputStr 输入的字符串
     * @return true-合法字符串，false-非法字符串
     */
    public static boolean isValid(String inputStr) {
        if (inputStr == null || inputStr.length() == 0) {
            return false;
        }
        char[] chars = inputStr.toCharArray();
        for (char character : chars) {
            if (!FileUtils.isContainValidChar(character)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查文件路径是否有效
     * @param filePath 文件路径
     * @param fileSuffix 文件后缀
     * @param fileNameMaxLen 文件路径最大长度
     * @return true-文件格式合法，false-文件非法
     */
    public static boolean isValidFilePath(String filePath, String fileSuffix, int fileNameMaxLen) {
        // The length limit applies to the raw input, before canonicalization; fileSuffix must be
        // non-null.
        if (filePath == null || filePath.length() == 0 || filePath.length() > fileNameMaxLen) {
            return false;
        }
        File targetFile = new File(filePath);
        String canonicalPath;
        try {
            // Canonicalizing resolves "." and ".." segments, so later checks see the resolved
            // path.
            canonicalPath = targetFile.getCanonicalPath();
        } catch (IOException ex) {
            return false;
        }

        // The comparison is case-sensitive: "PNG" does not match "png".
        if (!fileSuffix.equals(getFileSuffix(canonicalPath))) {
            return false;
        }

        if (!new File(canonicalPath).getParentFile().exists()) {
            return false;
        }
        String fileName = new File(canonicalPath).getName();
        // For "my-file_1.png" the prefix "my-file_1" passes; "my.file.png" gives "my.file", which
        // fails on the dot.
        String filePrefix = fileName.substring(0, fileName.lastIndexOf("."));
        if (!isValid(filePrefix)) {
            return false;
        }

        return true;
    }
}
