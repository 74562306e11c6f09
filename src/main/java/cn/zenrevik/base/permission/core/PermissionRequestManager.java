/*
 * Tracks permission requests that are waiting for an answer and routes each outcome to a
 * PermissionCallback. requestPermissions asks the RequestHandler which permissions are denied,
 * records a PendingRequest keyed by the calling Activity or Fragment, and hands only the denied
 * ones to a PermissionRequester. The grant, deny, onRequestPermissionsResult and onActivityResult
 * paths each look the entry up by target, remove it, and report to the callback. Every change to
 * the list happens while holding the pendingRequests monitor, and the private helpers that change
 * it pass Thread.holdsLock to PermissionHelper.checkArgument. Most methods first offer the call to
 * SwordProxy when a bit in SwordSwitches.switches1 is set, and run the body below only if the
 * proxy does not report it as supported.
 */
package cn.zenrevik.base.permission.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.zenrevik.base.permission.LegacyPermissionChecker;
import cn.zenrevik.base.permission.PermissionHelper;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestManager {
    /**
     * Counts constructions across the process; the constructor passes instanceCount == 1 to
     * checkArgument, so any construction after the first fails that check.
     */
    private static int instanceCount;
    /**
     * Doubles as the lock object for all list access; findPendingRequest locks it itself, which is
     * reentrant when a caller already holds it.
     */
    private final List<PendingRequest> pendingRequests;
    /**
     * Created as a LegacyPermissionChecker on the first requestPermissions call unless setHandler
     * ran first; getDeniedPermissions and handleGrantResult use it without that null check.
     */
    private RequestHandler handler;
    /**
     * Created lazily by startSettingsForResult on its first use.
     */
    private SettingsIntentProvider settingsIntentProvider;

    public PermissionRequestManager() {
        this.pendingRequests = new ArrayList();
        ++instanceCount;
        PermissionHelper.checkArgument(instanceCount == 1);
    }

    /**
     * Purges stale entries before appending; no check is made for an existing entry with the same
     * target, and findPendingRequest returns the oldest match.
     */
    private void addPendingRequest(Object target, PermissionCallback callback, int requestCode, String[] permissions, PermissionRequester requester) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[58] >> 7 & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{target, callback, requestCode, permissions, requester}, this, '\u01d8').isSupported) {
            PermissionHelper.checkArgument(Thread.holdsLock(this.pendingRequests));
            this.purgeInvalidRequests();
            PermissionRequestManager.PendingRequest request = new PermissionRequestManager.PendingRequest(target, callback, requestCode, permissions, requester);
            this.pendingRequests.add(request);
        }
    }

    /**
     * Does not remove the entry directly: it clears callback and target, and the purge then drops
     * every entry with either field null. An entry added with a null callback is therefore also
     * dropped by the next purge. A null request is ignored, so callers can pass an unfound lookup
     * straight in.
     */
    private void removePendingRequest(PermissionRequestManager.PendingRequest request) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[63] >> 1 & 1) <= 0 || !SwordProxy.proxyOneArg(request, this, 506).isSupported) {
            if (request != null) {
                PermissionHelper.checkArgument(Thread.holdsLock(this.pendingRequests));
                request.callback = null;
                request.target = null;
                this.purgeInvalidRequests();
            }
        }
    }

    /**
     * Walks from the last index down so that removing index i never shifts an index still to be
     * visited; with three entries, removing index 2 and then index 1 leaves index 0 untouched.
     */
    private void purgeInvalidRequests() {
        final byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[63] >> 7 & 1) <= 0 || !SwordProxy.proxyOneArg((Object)null, this, 512).isSupported) {
            PermissionHelper.checkArgument(Thread.holdsLock(this.pendingRequests));
            int i = this.pendingRequests.size() - 1;

            while (true) {
                while (i >= 0) {
                    PermissionRequestManager.PendingRequest request = (PermissionRequestManager.PendingRequest) this.pendingRequests.get(i);
                    if (request == null) {
                        this.pendingRequests.remove(i);
                    } else if (request.callback == null) {
                        this.pendingRequests.remove(i);
                    } else if (request.target == null) {
                        this.pendingRequests.remove(i);
                    }

                    --i;
                }

                return;
            }
        }
    }

    /**
     * Matches by reference identity (==), not equals, scanning from index 0, and returns null when
     * no entry has this target.
     */
    private PermissionRequestManager.PendingRequest findPendingRequest(Object target) {
        final byte[] switches = SwordSwitches.switches1;
        PendingRequest notFound = null;
        if (switches != null && (switches[61] >> 0 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(target, this, 489);
            if (proxyOneArg.isSupported) {
                return (PermissionRequestManager.PendingRequest) proxyOneArg.result;
            }
        }
        PermissionRequestManager.PendingRequest request;
        synchronized (this.pendingRequests) {
            int i = 0;

            for (int size = this.pendingRequests.size(); i < size; ++i) {
                PermissionRequestManager.PendingRequest request2 = (PermissionRequestManager.PendingRequest) this.pendingRequests.get(i);
                if (request2 != null && request2.target == target) {
                    request = request2;
                    return request;
                }
            }

            return notFound;
        }
    }

    /**
     * A Fragment yields its host Activity, which is null while it is not attached; any other type
     * yields null.
     */
    private Activity toActivity(Object target) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[64] >> 5 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(target, this, 518);
            if (proxyOneArg.isSupported) {
                return (Activity) proxyOneArg.result;
            }
        }

        if (target instanceof Activity) {
            return (Activity) target;
        } else {
            return target instanceof Fragment ? ((Fragment) target).getActivity() : null;
        }
    }

    /**
     * Same mapping as toActivity, but a Fragment yields getContext().
     */
    private Context toContext(Object target) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[106] >> 2 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(target, this, 851);
            if (proxyOneArg.isSupported) {
                return (Context) proxyOneArg.result;
            }
        }

        if (target instanceof Activity) {
            return (Activity) target;
        } else {
            return target instanceof Fragment ? ((Fragment) target).getContext() : null;
        }
    }

    /**
     * Only the requester identity is compared; the permissions argument takes no part in the
     * match. A null requester is never pending.
     */
    private boolean isRequestPending(Object requester, String[] permissions) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[57] >> 1 & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{requester, permissions}, this, 458);
            if (proxyMoreArgs.isSupported) {
                return (Boolean) proxyMoreArgs.result;
            }
        }

        if (requester == null) {
            return false;
        } else {
            synchronized (this.pendingRequests) {
                int i = this.pendingRequests.size() - 1;

                while (i >= 0) {
                    PermissionRequestManager.PendingRequest request = (PermissionRequestManager.PendingRequest) this.pendingRequests.get(i--);
                    if (request.target == requester) {
                        return true;
                    }
                }

                return false;
            }
        }
    }

    /**
     * Caller must hold the pendingRequests lock. The copy is taken before removal because
     * removePendingRequest clears callback and target on the original. An empty grantResults array
     * skips the handler and reports onDenied directly.
     */
    private void handleGrantResult(Object requester, int requestCode, String[] permissions, int[] grantResults) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[59] >> 5 & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{requester, requestCode, permissions, grantResults}, this, 478).isSupported) {
            PermissionHelper.checkArgument(Thread.holdsLock(this.pendingRequests));
            PermissionRequestManager.PendingRequest request = this.findPendingRequest(requester);
            if (request != null) {
                PermissionRequestManager.PendingRequest requestCopy = request.copy();
                this.removePendingRequest(request);
                if (grantResults.length > 0) {
                    this.handler.onRequestResult(requester, requestCopy.callback, requestCopy.requester, requestCode, permissions, grantResults);
                } else if (requestCopy.callback != null) {
                    requestCopy.callback.onDenied(requestCode);
                }

            }
        }
    }

    /**
     * Delegates to the handler, so the handler must already be set.
     */
    public List<String> getDeniedPermissions(Context context, String[] permissions) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[47] >> 0 & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{context, permissions}, this, 377);
            if (proxyMoreArgs.isSupported) {
                return (List) proxyMoreArgs.result;
            }
        }

        return this.handler.getDeniedPermissions(context, permissions);
    }

    public void cancelRequest(Object requester) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[51] >> 1 & 1) <= 0 || !SwordProxy.proxyOneArg(requester, this, 410).isSupported) {
            // The lookup takes the lock on its own; removal then runs under it, as
            // removePendingRequest requires.
            PermissionRequestManager.PendingRequest request = this.findPendingRequest(requester);
            if (request != null) {
                synchronized (this.pendingRequests) {
                    this.removePendingRequest(request);
                }

            }
        }
    }

    public void onActivityResult(final Object target, final int requestCode, final int resultCode, Intent data) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[51] >> 6 & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{target, requestCode, resultCode, data}, this, 415).isSupported) {
            // Only results of the settings screen opened by startSettingsForResult are handled
            if (requestCode == '\uffff') {
                final PermissionRequestManager.PendingRequest request = this.findPendingRequest(target);
                if (request != null) {
                    // Snapshot taken first, since removal clears callback and target on the stored
                    // entry.
                    final PermissionRequestManager.PendingRequest requestCopy = request.copy();
                    synchronized (this.pendingRequests) {
                        this.removePendingRequest(request);
                    }

                    String[] permissions = requestCopy.permissions;
                    int reqCode = requestCopy.requestCode;
                    final PermissionCallback callback = requestCopy.callback;
                    final PermissionRequester reqChecker = requestCopy.requester;
                    // Re-checks the stored permissions after the user returns from settings; a
                    // Fragment target is checked against its host Activity.
                    List denied = this.handler.getDeniedPermissions(this.toActivity(target), permissions);
                    if (denied != null && denied.size() != 0) {
                        // Any permission still denied restarts the whole requestPermissions flow
                        // with the stored code, callback and requester, which registers a new
                        // pending entry.
                        this.requestPermissions(target, reqCode, permissions, callback, reqChecker);
                    } else if (callback != null) {
                        callback.onGranted(reqCode);
                    }

                }
            }
        }
    }

    /**
     * Entry point for the platform's permission result; takes the lock that handleGrantResult
     * requires.
     */
    public void onRequestPermissionsResult(Object requester, int requestCode, String[] permissions, int[] grantResults) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[50] >> 1 & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{requester, requestCode, permissions, grantResults}, this, 402).isSupported) {
            synchronized (this.pendingRequests) {
                this.handleGrantResult(requester, requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * A second request from a target that already has an entry gets onDenied at once. Otherwise,
     * with nothing denied the callback gets onGranted synchronously and no entry is kept; with
     * something denied an entry is registered and only the denied names go to the
     * PermissionRequester. Example: permissions {A, B} with handler reporting [B] denied sends
     * {B}.
     */
    public void requestPermissions(final Object requester, final int requestCode, final String[] permissions, final PermissionCallback permissionCallback, PermissionRequester permissionRequester) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[48] >> 5 & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{requester, requestCode, permissions, permissionCallback, permissionRequester}, this, 390).isSupported) {
            final List denied;

            if (this.handler == null) {
                this.handler = new LegacyPermissionChecker(this);
            }

            // Computed before the pending check, so the handler is consulted even when the request
            // is then rejected as pending.
            denied = this.getDeniedPermissions(this.toActivity(requester), permissions);
            if (this.isRequestPending(requester, permissions)) {
                if (permissionCallback != null) {
                    permissionCallback.onDenied(requestCode);
                }

            } else if (denied != null && denied.size() > 0) {
                // The same requester made here is also stored in the pending entry, so
                // PendingRequest does not build a second one.
                if (permissionRequester == null) {
                    permissionRequester = PermissionHelper.createPermissionChecker(this.toContext(requester));
                }

                // Registered before request() is called so that the grant and deny callbacks can
                // find the entry even if they fire during the call.
                synchronized (this.pendingRequests) {
                    this.addPendingRequest(requester, permissionCallback, requestCode, permissions, permissionRequester);
                }

                permissionRequester.request((String[]) denied.toArray(new String[denied.size()]), new PermissionRequester.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        byte[] innerSwitches = SwordSwitches.switches1;
                        // Removes the entry, then reports onPartialDenied rather than onGranted,
                        // passing the full permissions array plus PermissionHelper.markListedNames
                        // applied to it and the denied list.
                        if (innerSwitches == null || (innerSwitches[32] >> 1 & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 258).isSupported) {
                            synchronized (PermissionRequestManager.this.pendingRequests) {
                                PermissionRequestManager.PendingRequest pending = PermissionRequestManager.this.findPendingRequest(requester);
                                PermissionRequestManager.this.removePendingRequest(pending);
                            }

                            if (permissionCallback != null) {
                                permissionCallback.onPartialDenied(requestCode, permissions, PermissionHelper.markListedNames(permissions, denied));
                            }

                        }
                    }
                }, new PermissionRequester.DeniedCallback() {
                    @Override
                    public void onDenied() {
                        byte[] innerSwitches = SwordSwitches.switches1;
                        if (innerSwitches == null || (innerSwitches[32] >> 4 & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 261).isSupported) {
                            // The handler gets a second chance first; when it returns true the
                            // entry stays pending and the outcome arrives later through
                            // onRequestPermissionsResult. Only a false return drops the entry and
                            // reports onDenied.
                            if (!PermissionRequestManager.this.handler.requestPermissions(requester, requestCode, permissions)) {
                                synchronized (PermissionRequestManager.this.pendingRequests) {
                                    PermissionRequestManager.PendingRequest pending = PermissionRequestManager.this.findPendingRequest(requester);
                                    PermissionRequestManager.this.removePendingRequest(pending);
                                }

                                if (permissionCallback != null) {
                                    permissionCallback.onDenied(requestCode);
                                }

                            }
                        }
                    }
                });
            } else if (permissionCallback != null) {
                permissionCallback.onGranted(requestCode);
            }

        }
    }

    /**
     * Replaces the handler used by every later call; passing null makes the next
     * requestPermissions create the default again.
     */
    public void setHandler(RequestHandler handler) {
        this.handler = handler;
    }

    public void startSettingsForResult(Object requester, int requestCode, String[] permissions, PermissionCallback permissionCallback, PermissionRequester permissionRequester) {
        final byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[53] >> 3 & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{requester, requestCode, permissions, permissionCallback, permissionRequester}, this, 428).isSupported) {
            Intent intent;
            Intent fallbackIntent;
            if (this.settingsIntentProvider == null) {
                this.settingsIntentProvider = PermissionHelper.createSettingsIntentProvider();
            }

            boolean isFragment = requester instanceof Fragment;
            Context context = isFragment ? ((Fragment) requester).getContext() : (Activity) requester;
            intent = this.settingsIntentProvider.getPermissionIntent(context);

            try {
                if (requester instanceof Fragment) {
                    ((Fragment) requester).startActivityForResult(intent, '\uffff');
                } else {
                    ((Activity) requester).startActivityForResult(intent, '\uffff');
                }
            } catch (Exception e) {
                // Reached when launching the provider's intent throws, for example when no
                // activity can handle it; the fallback launch itself is not guarded.
                fallbackIntent = PermissionHelper.PermissionSettingsIntents.createDefaultSettingsIntent(context);
                if (isFragment) {
                    ((Fragment) requester).startActivityForResult(fallbackIntent, '\uffff');
                } else {
                    ((Activity) requester).startActivityForResult(fallbackIntent, '\uffff');
                }
            }

            synchronized (this.pendingRequests) {
                this.addPendingRequest(requester, permissionCallback, requestCode, permissions, permissionRequester);
            }

        }
    }

    /**
     * Inner (non-static) so the constructor can call the outer toContext. callback, requester and
     * target stay mutable because removal clears them; requestCode and permissions never change.
     */
    private class PendingRequest {
        private PermissionCallback callback;
        private final int requestCode;
        private final String[] permissions;
        private PermissionRequester requester;
        private Object target;

        private PendingRequest(Object target, PermissionCallback callback, int requestCode, String[] permissions, PermissionRequester requester) {
            this.target = target;
            this.callback = callback;
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.requester = requester;
            // A null requester is replaced with one built from the target's context.
            if (requester == null) {
                this.requester = PermissionHelper.createPermissionChecker(PermissionRequestManager.this.toContext(target));
            }

        }

        /**
         * Creates a new entry with the same field values; the permissions array is shared, not
         * copied. Callers snapshot an entry this way before removing it.
         */
        private PermissionRequestManager.PendingRequest copy() {
            final byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[33] >> 5 & 1) > 0) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 270);
                if (proxyOneArg.isSupported) {
                    return (PermissionRequestManager.PendingRequest) proxyOneArg.result;
                }
            }

            return PermissionRequestManager.this.new PendingRequest(this.target, this.callback, this.requestCode, this.permissions, this.requester);
        }
    }

    /**
     * requestPermissions returns whether it took over after a PermissionRequester denial;
     * onRequestResult receives every non-empty grant result.
     */
    public interface RequestHandler {
        boolean requestPermissions(Object target, int requestCode, String[] permissions);

        List<String> getDeniedPermissions(Context context, String[] permissions);

        void onRequestResult(Object target, PermissionCallback callback, PermissionRequester requester, int requestCode, String[] permissions, int[] grantResults);
    }
}
