package com.huawei.media.video.capture;

/**
 * One encoded stream's resolution, as the engine hands it to setEncodeParams.
 */
public class StreamResolution {
}
