/*
 * Routes playback events from several BaseMediaPlayer instances to the ListPlayerListenerCallback
 * registered for each one, keeping one callback per player in a concurrent map. The
 * package-private put and remove register and unregister a player. Each on* method looks up the
 * player's callback and forwards the event with its arguments unchanged, dropping it when the
 * player is null or has no entry. clear calls clear on every stored callback and removes its
 * entry.
 */
package com.tencent.qqmusic.mediaplayer;

import com.tencent.qqmusic.mediaplayer.upstream.ListPlayerListenerCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按播放器分别保存回调，把每个播放器的事件只转发给它自己的回调
 */
public class SeamlessPlayersListenerCallback {


	/**
	 * Keyed by player instance, so a second put for the same player replaces the earlier callback
	 * instead of adding one.
	 */
	private final ConcurrentHashMap<BaseMediaPlayer, ListPlayerListenerCallback> mPlayersListenerCallbackMap = new ConcurrentHashMap<>();

	public void clear() {
		// Entries are removed through the iterator while walking; ConcurrentHashMap iterators are
		// weakly consistent, so an entry added during the loop may or may not be visited.
		for (Iterator<Map.Entry<BaseMediaPlayer, ListPlayerListenerCallback>> iterator = mPlayersListenerCallbackMap.entrySet().iterator(); iterator.hasNext(); ) {
			Map.Entry<BaseMediaPlayer, ListPlayerListenerCallback> next = iterator.next();
			ListPlayerListenerCallback value = next.getValue();
			// Each callback is cleared before its entry leaves the map.
			value.clear();
			iterator.remove();
		}
	}

	public void onBufferingUpdate(BaseMediaPlayer mediaPlayer, int percent) {
		// The null check matters because ConcurrentHashMap.get(null) throws NullPointerException;
		// here a null player just drops the event.
		if (mediaPlayer == null) {
			return;
		}
		// A player that was never put, or was already removed, gets no callback, so the event is
		// silently ignored.
		ListPlayerListenerCallback listPlayerListenerCallback = mPlayersListenerCallbackMap.get(mediaPlayer);
		if (listPlayerListenerCallback != null) {
			listPlayerListenerCallback.onBufferingUpdate(mediaPlayer, percent);
		}
	}
	public void onCompletion(BaseMediaPlayer mediaPlayer) {
		if (mediaPlayer == null) {
			return;
		}
		ListPlayerListenerCallback listPlayerListenerCallback = mPlayersListenerCallbackMap.get(mediaPlayer);
		if (listPlayerListenerCallback != null) {
			listPlayerListenerCallback.onCompletion(mediaPlayer);
		}
	}

	public void onError(BaseMediaPlayer mediaPlayer, int mediaErrorType, int workType, int reason) {
		if (mediaPlayer == null) {
			return;
		}
		ListPlayerListenerCallback listPlayerListenerCallback = mPlayersListenerCallbackMap.get(mediaPlayer);
		if (listPlayerListenerCallback != null) {
			listPlayerListenerCallback.onError(mediaPlayer, mediaErrorType, workType, reason);
		}
	}
	public void onPrepared(BaseMediaPlayer mediaPlayer) {
		if (mediaPlayer == null) {
			return;
		}
		ListPlayerListenerCallback listPlayerListenerCallback = mPlayersListenerCallbackMap.get(mediaPlayer);
		if (listPlayerListenerCallback != null) {
			listPlayerListenerCallback.onPrepared(mediaPlayer);
		}
	}
	public void onSeekComplete(BaseMediaPlayer mediaPlayer, int msec) {
		if (mediaPlayer == null) {
			return;
		}
		ListPlayerListenerCallback listPlayerListenerCallback = mPlayersListenerCallbackMap.get(mediaPlayer);
		if (listPlayerListenerCallback != null) {
			listPlayerListenerCallback.onSeekComplete(mediaPlayer, msec);
		}
	}
	public void onStarted(BaseMediaPlayer mediaPlayer) {
		if (mediaPlayer == null) {
			return;
		}
		ListPlayerListenerCallback listPlayerListenerCallback = mPlayersListenerCallbackMap.get(mediaPlayer);
		if (listPlayerListenerCallback != null) {
			listPlayerListenerCallback.onStarted(mediaPlayer);
		}
	}

	public void onStateChanged(BaseMediaPlayer mediaPlayer, int what) {
		if (mediaPlayer == null) {
			return;
		}
		ListPlayerListenerCallback listPlayerListenerCallback = mPlayersListenerCallbackMap.get(mediaPlayer);
		if (listPlayerListenerCallback != null) {
			listPlayerListenerCallback.onStateChanged(mediaPlayer, what);

		}
	}

	void put(BaseMediaPlayer mediaPlayer, ListPlayerListenerCallback listener) {
		if (mediaPlayer == null) {
			return;
		}
		// ConcurrentHashMap rejects null values, so a null listener makes this put throw
		// NullPointerException.
		mPlayersListenerCallbackMap.put(mediaPlayer, listener);
	}



	/**
	 * Returns the removed callback, or null when none was registered; unlike clear, it does not
	 * call clear on the callback.
	 */
	ListPlayerListenerCallback remove(BaseMediaPlayer mediaPlayer) {
		if (mediaPlayer == null) {
			return null;
		}
		return mPlayersListenerCallbackMap.remove(mediaPlayer);
	}

}
