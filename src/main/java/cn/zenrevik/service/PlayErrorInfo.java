package cn.zenrevik.service;

/**
 * The error a player reports: a code and a message.
 */
public class PlayErrorInfo {

    public int errorCode;

    public String errorMessage;

    public PlayErrorInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
