package cn.zenrevik.autosdk;

/**
 * Told when the connection to the music service's AutoSdkService comes up or goes down.
 */
public interface ConnectionListener {
    void onConnectionChanged(boolean connected);
}
