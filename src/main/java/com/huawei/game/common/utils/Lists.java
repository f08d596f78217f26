/*
 * Splits a list into consecutive sublists of a fixed length, keeping element order, and puts any
 * remainder in a shorter final sublist.
 */
package com.huawei.game.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表相关工具类
 *
 */
public class Lists {
    /**
     * 将一个列表按照给定的规模大小分成N份.
     * 
     * @param target 目标列表
     * @param size 规模值
     * @return 分片后的列表
     */
    public static <T> List<List<T>> partition(List<T> target, int size) {
        List<List<T>> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(target)) {
            return result;
        }

        int rawSize = target.size();
        List<T> tmp = new ArrayList<>();

        // i counts the elements in the current chunk; with a size of 0 or less it never equals
        // size, so all elements end up in one chunk.
        int i = 0;
        for (int index = 0; index < rawSize; index++) {
            tmp.add(target.get(index));
            i++;
            if (i == size) {
                result.add(tmp);
                i = 0;
                tmp = new ArrayList<>();
            }
        }

        // Example: five elements with size 2 give [[a,b],[c,d],[e]].
        if (CollectionUtils.isNotEmpty(tmp)) {
            result.add(tmp);
        }

        return result;
    }
}
