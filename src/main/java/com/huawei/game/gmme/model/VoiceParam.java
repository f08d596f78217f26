/*
 * Holds the speech language for voice-to-text in one public field with a getter and setter.
 */
package com.huawei.game.gmme.model;

/**
 * 语音转文本参数
 */
public class VoiceParam {
    /**
     * 语音的语言，如zh、en
     */
    public String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
