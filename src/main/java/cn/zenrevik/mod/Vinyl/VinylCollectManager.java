/*
 * Keeps one shared in-memory list of collected vinyl albums plus a collected flag. Add, remove,
 * toggle and status checks all go through VinylCollectApi.editVinylAlbumCollect, and the list is
 * updated from each asynchronous result. checkCollected is the entry point for status: once loaded
 * is true it answers from the cached list, and otherwise it asks the server and also starts a
 * reload through removeMessageSubscribers. Each change to the list is followed by a MessageBus
 * call under refreshTag whose subscriber runs onRefresh. Every method first tests a bit in
 * SwordSwitches.switches1, and when SwordProxy reports the call supported it returns the proxied
 * outcome instead of running its own body.
 */
package cn.zenrevik.mod.Vinyl;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import android.util.Log;

import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.kwmusiccar.util.LrcParser;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.AlbumListCallback;
import cn.zenrevik.open.ScreenUtils;
import cn.zenrevik.open.VinylCollectAction;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import vinyl.VinylCollectApi;

import java.util.ArrayList;
import java.util.List;

public class VinylCollectManager {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static VinylCollectManager instance;
    /**
     * Cached collected albums, newest first, because adds insert at index 0. Callbacks read and
     * write it with no locking in this class, and getAlbums hands out this same list.
     */
    private List<VinylAlbumInfo> albums = new ArrayList<VinylAlbumInfo>();
    /**
     * True once ensureLoaded has started a load or the album-list fetch has finished. It decides
     * whether checkCollected answers from the cache.
     */
    private boolean loaded;
    /**
     * Last known collected state of the album most recently checked or toggled. The toggle flow
     * reads it to choose Add or Del.
     */
    private boolean collected;
    /**
     * Message type under which refresh subscribers are handed to MessageBus; created in the static
     * initializer.
     */
    public static MessageTypes refreshTag;

    private VinylCollectManager() {
    }

    /**
     * Returns the proxied object when byte 806, bit 1 is set and the proxy supports the call.
     * Otherwise it creates the instance on first use, checking null again inside the class lock so
     * that two racing threads build only one.
     */
    public static VinylCollectManager getInstance() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[806] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 6450);
            if (proxyResult.isSupported) {
                return (VinylCollectManager) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (VinylCollectManager.class) {
                if (instance == null) {
                    instance = new VinylCollectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a server Check response to the collected flag and a code for callback: VINYL_COLLECTED
     * gives 3, VINYL_UNCOLLECTED gives 4, and anything else gives 6 and leaves collected
     * unchanged. A null callback only updates the flag, and message is not used.
     */
    private void handleCollectState(CollectStateCallback callback, QukuRequestState state, String message) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[813] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{callback, state, message}, this, 6509);
            if (proxyResult.isSupported) {
                return;
            }
        }
        switch (state) {
            case VINYL_COLLECTED:
                collected = true;
                if (callback != null) {
                    callback.onState(3);
                }
                break;
            case VINYL_UNCOLLECTED:
                collected = false;
                if (callback != null) {
                    callback.onState(4);
                }
                break;
            default:
                if (callback != null) {
                    callback.onState(6);
                }
                break;
        }
    }

    /**
     * Asks the server to delete album, then mirrors the result locally. callback gets 7 for any
     * non-SUCCESS state and 6 otherwise, whether or not the album was cached. callback is not
     * null-checked, so it must be non-null.
     */
    public void removeFromCollection(VinylAlbumInfo album, CollectResultCallback callback) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[809] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{album, callback}, this, 6477);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Captured by the matcher below, so albums are matched by id rather than by object
        // identity; a different VinylAlbumInfo with the same id still matches.
        long id = album.getAlbumId();
        VinylCollectApi.editVinylAlbumCollect(String.valueOf(album.getAlbumId()), VinylCollectAction.Del, new ScreenUtils() {
            @Override
            public void onCollectResult(QukuRequestState state, String message) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[803] >> 0 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{state, message}, this, 6425);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                if (state != QukuRequestState.SUCCESS) {
                    callback.onResult(7);
                    return;
                }

                int index = LrcParser.indexOf(VinylCollectManager.this.albums, new LrcParser.Matcher<VinylAlbumInfo>() {
                    @Override
                    public boolean matches(VinylAlbumInfo item) {
                        byte[] switches = SwordSwitches.switches1;
                        if (switches != null && (switches[802] >> 4 & 1) > 0) {
                            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(item, this, 6421);
                            if (proxyResult.isSupported) {
                                return (Boolean) proxyResult.result;
                            }
                        }
                        return item != null && item.getAlbumId() == id;
                    }
                });
                // The album is removed only when the index is in range. When the index is -1 the
                // caller still gets 6, but no refresh is sent because the cache did not change.
                if (index >= 0 && index < VinylCollectManager.this.albums.size()) {
                    VinylCollectManager.this.albums.remove(index);
                } else if (index == -1) {
                    callback.onResult(6);
                    return;
                }

                // Announces the changed list: the subscriber handed over here calls onRefresh when
                // it runs.
                MessageBus.getInstance().removeListener(refreshTag, new MessageBus.TypedSubscriber<VinylRefreshListener>() {
                    @Override
                    public void call() {
                        byte[] switches = SwordSwitches.switches1;
                        if (switches != null && (switches[802] >> 5 & 1) > 0) {
                            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6422);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        ob.onRefresh();
                    }
                });
                callback.onResult(6);
            }
        });
    }

    /**
     * Asks the server to add album and mirrors it locally: 7 on failure, otherwise 5. If the id is
     * already cached it reports 5 at once, without inserting or refreshing; otherwise the album
     * goes to the front of the list and a refresh is sent before the 5.
     */
    public void addToCollection(VinylAlbumInfo album, CollectResultCallback callback) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[810] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{album, callback}, this, 6481);
            if (proxyResult.isSupported) {
                return;
            }
        }
        long id = album.getAlbumId();
        VinylCollectApi.editVinylAlbumCollect(String.valueOf(album.getAlbumId()), VinylCollectAction.Add, new ScreenUtils() {
            @Override
            public void onCollectResult(QukuRequestState state, String message) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[803] >> 7 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{state, message}, this, 6432);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                if (state != QukuRequestState.SUCCESS) {
                    callback.onResult(7);
                    return;
                }

                int index = LrcParser.indexOf(VinylCollectManager.this.albums, new LrcParser.Matcher<VinylAlbumInfo>() {
                    @Override
                    public boolean matches(VinylAlbumInfo item) {
                        byte[] switches = SwordSwitches.switches1;
                        if (switches != null && (switches[803] >> 1 & 1) > 0) {
                            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(item, this, 6426);
                            if (proxyResult.isSupported) {
                                return (Boolean) proxyResult.result;
                            }
                        }
                        return item != null && item.getAlbumId() == id;
                    }
                });
                if (index >= 0 && index < VinylCollectManager.this.albums.size()) {
                    callback.onResult(5);
                    return;
                } else if (index == -1) {
                    // Prepended so the newest collected album comes first.
                    VinylCollectManager.this.albums.add(0, album);
                }

                MessageBus.getInstance().removeListener(refreshTag, new MessageBus.TypedSubscriber<VinylRefreshListener>() {
                    @Override
                    public void call() {
                        byte[] switches = SwordSwitches.switches1;
                        if (switches != null && (switches[802] >> 6 & 1) > 0) {
                            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6423);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        ob.onRefresh();
                    }
                });
                callback.onResult(5);
            }
        });
    }

    /**
     * Two-step toggle: checkCollected first resolves the current state, then the opposite action
     * is sent. Example: when logged out the caller simply gets 1. When online with id 42 cached,
     * state 3 sets collected to true and sends Del; a SUCCESS response then flips collected to
     * false and reports 6.
     */
    public void toggleCollection(VinylAlbumInfo album, CollectResultCallback callback) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[808] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{album, callback}, this, 6470);
            if (proxyResult.isSupported) {
                return;
            }
        }
        long id = album.getAlbumId();
        CollectStateCallback stateCallback = new CollectStateCallback() {
            @Override
            public void onState(int state) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[804] >> 7 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(state, this, 6440);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // Codes 1 and 2 (not logged in, no network) pass straight through, and no server
                // request is made.
                switch (state) {
                    case 1:
                        callback.onResult(1);
                        break;
                    case 2:
                        callback.onResult(2);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Only code 3 counts as currently collected; 4, 5 and 6 all lead to an Add
                        // request.
                        VinylCollectManager.this.collected = state == 3;
                        String albumId = String.valueOf(album.getAlbumId());
                        VinylCollectAction action = VinylCollectManager.this.collected ? VinylCollectAction.Del : VinylCollectAction.Add;
                        // The lambda sends the server answer to applyResult together with the
                        // original callback, album and id.
                        VinylCollectApi.editVinylAlbumCollect(albumId, action, (s, msg) -> this.applyResult(callback, album, id, s, msg));
                        break;
                    default:
                        break;
                }
            }

            // Applies the toggle response. SUCCESS flips collected and updates the cache to match.
            // VINYL_COLLECTED and VINYL_UNCOLLECTED set the flag and cache to that state directly
            // and report 5 or 6. Any other state reports 7.
            private void applyResult(CollectResultCallback cb, VinylAlbumInfo albumInfo, long id, QukuRequestState state, String message) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[805] >> 7 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{cb, albumInfo, id, state, message}, this, 6448);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                switch (state) {
                    case SUCCESS:
                        // After Del succeeds the flag goes from true to false, and after Add from
                        // false to true, so it now holds the new state.
                        VinylCollectManager.this.collected = !VinylCollectManager.this.collected;
                        // With a null cb the cache is not touched in this branch, yet the refresh
                        // below is still sent.
                        if (cb != null) {
                            if (VinylCollectManager.this.collected) {
                                // The callback hears 5 before the album is inserted, so code
                                // inside it that reads getAlbums sees the list without this album.
                                cb.onResult(5);
                                VinylCollectManager.this.albums.add(0, albumInfo);
                            } else {
                                // 6 is reported before the removal. If the id is not cached (index
                                // -1), the method returns without a refresh.
                                cb.onResult(6);
                                int index = LrcParser.indexOf(VinylCollectManager.this.albums, new LrcParser.Matcher<VinylAlbumInfo>() {
                                    @Override
                                    public boolean matches(VinylAlbumInfo item) {
                                        byte[] switches = SwordSwitches.switches1;
                                        if (switches != null && (switches[800] >> 7 & 1) > 0) {
                                            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(item, this, 6408);
                                            if (proxyResult.isSupported) {
                                                return (Boolean) proxyResult.result;
                                            }
                                        }
                                        return item != null && item.getAlbumId() == id;
                                    }
                                });
                                if (index >= 0 && index < VinylCollectManager.this.albums.size()) {
                                    VinylCollectManager.this.albums.remove(index);
                                } else if (index == -1) {
                                    return;
                                }
                            }
                        }
                        MessageBus.getInstance().removeListener(refreshTag, new MessageBus.TypedSubscriber<VinylRefreshListener>() {
                            @Override
                            public void call() {
                                byte[] switches = SwordSwitches.switches1;
                                if (switches != null && (switches[800] >> 6 & 1) > 0) {
                                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6407);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                }
                                ob.onRefresh();
                            }
                        });
                        break;
                    // The server says collected, so the album is inserted and a refresh sent only
                    // when the id is missing; repeated responses therefore never add duplicates. 5
                    // is reported either way.
                    case VINYL_COLLECTED:
                        VinylCollectManager.this.collected = true;
                        VinylAlbumInfo existing = (VinylAlbumInfo) LrcParser.find(VinylCollectManager.this.albums, new LrcParser.Matcher<VinylAlbumInfo>() {
                            @Override
                            public boolean matches(VinylAlbumInfo item) {
                                byte[] switches = SwordSwitches.switches1;
                                if (switches != null && (switches[801] >> 7 & 1) > 0) {
                                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(item, this, 6416);
                                    if (proxyResult.isSupported) {
                                        return (Boolean) proxyResult.result;
                                    }
                                }
                                return item != null && item.getAlbumId() == id;
                            }
                        });
                        if (existing == null) {
                            VinylCollectManager.this.albums.add(0, albumInfo);
                            MessageBus.getInstance().removeListener(refreshTag, new MessageBus.TypedSubscriber<VinylRefreshListener>() {
                                @Override
                                public void call() {
                                    byte[] switches = SwordSwitches.switches1;
                                    if (switches != null && (switches[801] >> 4 & 1) > 0) {
                                        SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6413);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }
                                    ob.onRefresh();
                                }
                            });
                        }
                        if (cb != null) {
                            cb.onResult(5);
                        }
                        break;
                    // Mirror of the case above: removes the entry found by id, refreshes only when
                    // something was removed, and reports 6.
                    case VINYL_UNCOLLECTED:
                        VinylCollectManager.this.collected = false;
                        existing = (VinylAlbumInfo) LrcParser.find(VinylCollectManager.this.albums, new LrcParser.Matcher<VinylAlbumInfo>() {
                            @Override
                            public boolean matches(VinylAlbumInfo item) {
                                byte[] switches = SwordSwitches.switches1;
                                if (switches != null && (switches[802] >> 2 & 1) > 0) {
                                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(item, this, 6419);
                                    if (proxyResult.isSupported) {
                                        return (Boolean) proxyResult.result;
                                    }
                                }
                                return item != null && item.getAlbumId() == id;
                            }
                        });
                        if (existing != null) {
                            VinylCollectManager.this.albums.remove(existing);
                            MessageBus.getInstance().removeListener(refreshTag, new MessageBus.TypedSubscriber<VinylRefreshListener>() {
                                @Override
                                public void call() {
                                    byte[] switches = SwordSwitches.switches1;
                                    if (switches != null && (switches[802] >> 0 & 1) > 0) {
                                        SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6417);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }
                                    ob.onRefresh();
                                }
                            });
                        }
                        if (cb != null) {
                            cb.onResult(6);
                        }
                        break;
                    // Any other state reports 7 and leaves the flag and cache as they were.
                    default:
                        if (cb != null) {
                            cb.onResult(7);
                        }
                        break;
                }
            }
        };
        // Starts the flow; nothing in stateCallback runs until checkCollected delivers a state.
        checkCollected(id, stateCallback);
    }

    /**
     * Hands MessageBus a subscriber that, when called, empties the cache and, for a logged-in
     * user, fetches the collected list from the server.
     */
    public void removeMessageSubscribers() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[810] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6486);
            if (proxyResult.isSupported) {
                return;
            }
        }

        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[804] >> 1 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6434);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                // The cache is cleared before the fetch, so until the response arrives getAlbums
                // returns an empty list; when logged out it stays empty.
                VinylCollectManager.this.albums.clear();
                if (UserInfoNative.isLoggedIn()) {
                    VinylCollectApi.fetchCollectedAlbumList(new AlbumListCallback() {
                        @Override
                        public void onAlbumList(QukuRequestState state, String message, List<VinylAlbumInfo> lists) {
                            byte[] switches = SwordSwitches.switches1;
                            if (switches != null && (switches[804] >> 5 & 1) > 0) {
                                SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{state, message, lists}, this, 6438);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                            }

                            Log.e("vinbaseActivity", "fetchCollectedAlbumList = " + state + ", message = " + message);
                            // A null list leaves the cache empty and loaded unchanged, and no
                            // refresh is sent.
                            if (lists == null) {
                                Log.e("vinbaseActivity", "fetchCollectedAlbumList is null ");
                                return;
                            }
                            // Appended in server order after the clear above. loaded becomes true
                            // here even if ensureLoaded already set it.
                            VinylCollectManager.this.albums.addAll(lists);
                            VinylCollectManager.this.loaded = true;
                            MessageBus.getInstance().removeListener(refreshTag, new MessageBus.TypedSubscriber<VinylRefreshListener>() {
                                @Override
                                public void call() {
                                    byte[] switches = SwordSwitches.switches1;
                                    if (switches != null && (switches[803] >> 5 & 1) > 0) {
                                        SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6430);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }
                                    ob.onRefresh();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the live cached list, not a copy, so changes a caller makes alter the cache that
     * checkCollected searches.
     */
    public List<VinylAlbumInfo> getAlbums() {
        return albums;
    }

    /**
     * Starts the collected-list load once. loaded is set before the reload, so repeated calls
     * return early even while the fetch is pending or after it gets a null list. reset clears the
     * flag so the next call loads again.
     */
    public void ensureLoaded() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[807] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6458);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (loaded) {
            return;
        }
        loaded = true;
        removeMessageSubscribers();
    }

    /**
     * Resolves an album's collected state into a code on callback: 1 when not logged in, 2 when
     * there is no network, then 3 or 4 from the cache when loaded, or otherwise the server's Check
     * answer via handleCollectState (3, 4 or 6). Example: logged in, online, loaded, with id 42
     * cached, checkCollected(42, cb) calls cb.onState(3) synchronously.
     */
    public void checkCollected(long id, CollectStateCallback callback) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[807] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{id, callback}, this, 6459);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (!UserInfoNative.isLoggedIn()) {
            callback.onState(1);
            return;
        }
        if (!NetworkStateUtil.isConnected()) {
            callback.onState(2);
            return;
        }
        // Once loaded is true the cache is used as the answer, with no network call.
        List<VinylAlbumInfo> albumList = VinylCollectManager.this.albums;
        if (loaded) {
            if (LrcParser.find(albumList, new LrcParser.Matcher<VinylAlbumInfo>() {
                @Override
                public boolean matches(VinylAlbumInfo item) {
                    byte[] switches = SwordSwitches.switches1;
                    if (switches != null && (switches[800] >> 5 & 1) > 0) {
                        SwordProxyResult proxyResult = SwordProxy.proxyOneArg(item, this, 6406);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                    }
                    return item != null && item.getAlbumId() == id;
                }
            }) == null) {
                callback.onState(4);
            } else {
                callback.onState(3);
            }
        } else {
            // When not loaded, the server is asked directly and a reload of the whole list is also
            // started; the two answers arrive independently.
            VinylCollectApi.editVinylAlbumCollect(String.valueOf(id), VinylCollectAction.Check, (state, message) -> this.handleCollectState(callback, state, message));
            removeMessageSubscribers();
        }
    }

    /** Tells callback whether the album id is collected (see CollectStateCallback for the codes). */
    public void queryCollectState(long id, final CollectResultCallback callback) {
        // The state code is forwarded unchanged, so the result callback receives 1, 2, 3, 4 or 6,
        // not the 5/6/7 codes that add, remove and toggle report.
        checkCollected(id, new CollectStateCallback() {
            @Override
            public void onState(int state) {
                callback.onResult(state);
            }
        });
    }

    /**
     * Forgets the cache. loaded is cleared so the next ensureLoaded reloads, and a refresh is sent
     * only when there was something to clear. collected is left as it is.
     */
    public void reset() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[811] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6494);
            if (proxyResult.isSupported) {
                return;
            }
        }
        loaded = false;
        if (!albums.isEmpty()) {
            albums.clear();
            MessageBus.getInstance().removeListener(refreshTag, new MessageBus.TypedSubscriber<VinylRefreshListener>() {
                @Override
                public void call() {
                    byte[] switches = SwordSwitches.switches1;
                    if (switches != null && (switches[804] >> 0 & 1) > 0) {
                        SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6433);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    ob.onRefresh();
                }
            });
        }
    }

    static {
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        // refreshTag is created after the loader calls, once per class initialization, and keys
        // every refresh sent by this class.
        refreshTag = new MessageTypes();
    }
}
