package cn.zenrevik.autosdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.open.KwOpenSdk;

import static org.robolectric.Shadows.shadowOf;

public class AcctopenExplore extends ProgramTest {
    static final String D = "cn.zenrevik.autosdk.IAutoSdkAidlInterface";

    static Parcel call(IBinder b, int code, Object arg) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(D);
        if (arg instanceof String) data.writeString((String) arg);
        if (arg instanceof Integer) data.writeInt((Integer) arg);
        boolean ok = b.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void explore() throws Exception {
        Activity top = launch();
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<ApiResult<List<Music>>> songs = new AtomicReference<>();
        KwOpenSdk.fetchMusicInfo(new long[]{1001, 1002, 1003}, songs::set);
        waitFor(() -> songs.get() != null, 20000);
        System.out.println("XX songs " + songs.get().getCode() + " " + songs.get().getData());
        PlayManager.getInstance().playTemporaryList(songs.get().getData(), 0, 0);
        waitFor(() -> false, 3000);
        idle(3000);
        final IBinder[] bound = new IBinder[1];
        app.bindService(new Intent().setComponent(new ComponentName(app, AutoSdkService.class)), new ServiceConnection() {
            public void onServiceConnected(ComponentName n, IBinder s) { bound[0] = s; }
            public void onServiceDisconnected(ComponentName n) { }
        }, Context.BIND_AUTO_CREATE);
        idle(200);
        IBinder b = bound[0];
        System.out.println("XX binder " + b);
        for (int code : new int[]{1, 2, 5, 6, 12, 17, 18, 21, 24}) {
            try {
                System.out.println("XX code " + code + " int " + call(b, code, null).readInt());
            } catch (Throwable t) { System.out.println("XX code " + code + " " + t); }
        }
        try {
            Parcel r = call(b, 3, null);
            System.out.println("XX code 3 flag " + r.readInt() + (r.dataAvail() > 0 ? " music " + Music.CREATOR.createFromParcel(r).name : ""));
        } catch (Throwable t) { System.out.println("XX code 3 " + t); t.printStackTrace(); }
        try {
            Parcel r = call(b, 4, null);
            System.out.println("XX code 4 list " + r.createTypedArrayList(Music.CREATOR));
        } catch (Throwable t) { System.out.println("XX code 4 " + t); t.printStackTrace(); }
        try { System.out.println("XX code 16 " + call(b, 16, null).readString()); } catch (Throwable t) { System.out.println("XX code 16 " + t); }
        for (int code : new int[]{7, 8, 9, 10}) {
            try { System.out.println("XX code " + code + " keyless " + call(b, code, "nokey").readInt()); } catch (Throwable t) { System.out.println("XX code " + code + " " + t); }
        }
        try { Parcel r = call(b, 19, null); System.out.println("XX code 19 flag " + r.readInt()); } catch (Throwable t) { System.out.println("XX code 19 " + t); }
        try { call(b, 14, 5000); idle(500); System.out.println("XX after seek pos " + call(b, 5, null).readInt()); } catch (Throwable t) { System.out.println("XX code 14 " + t); t.printStackTrace(); }
        try {
            Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
            data.writeInterfaceToken(D);
            java.util.HashMap<String, String> m = new java.util.HashMap<>(); m.put("kw-action", "getPlayMode");
            data.writeMap(m);
            b.transact(20, data, reply, 0); reply.setDataPosition(0); reply.readException();
            System.out.println("XX code 20 " + reply.readHashMap(getClass().getClassLoader()));
        } catch (Throwable t) { System.out.println("XX code 20 " + t); t.printStackTrace(); }
        try { call(b, 15, null); idle(1000); System.out.println("XX after pause state " + call(b, 1, null).readInt()); } catch (Throwable t) { System.out.println("XX code 15 " + t); }

        // broadcasts
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        app.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON").putExtra("Hardware_MediaButton", true).putExtra("EXTRA", "MEDIA_PLAY"));
        idle(2000);
        System.out.println("XX after hw play state " + call(b, 1, null).readInt());
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            System.out.println("XX sent " + i.getAction() + " " + i.getExtras());
        }
        app.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.CLOSE_TOAST"));
        app.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.LOGIN_BY_TOKEN").putExtra("token", "t"));
        idle(1000);
        System.out.println("XX toast pref " + cn.zenrevik.base.config.ConfigFacade.getBoolean("", "key_pref_toast_show", true));
        app.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.SET_FAVORITE_MUSIC"));
        idle(1000);
        System.out.println("XX after favorite dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.JUMP").putExtra("page", 1));
        idle(1000);

        // provider
        try {
            Uri u = Uri.parse("content://" + app.getPackageName() + ".PreferenceContentProvider/URL_INT");
            ContentValues v = new ContentValues();
            v.put("", "acct"); v.put("key_key", "k1"); v.put("key_value", 42);
            app.getContentResolver().insert(u, v);
            Cursor c = app.getContentResolver().query(u, new String[]{"acct"}, null, new String[]{"k1", "7"}, null);
            System.out.println("XX provider " + c + " " + (c != null && c.moveToFirst() ? c.getInt(0) : -99) + " cf " + cn.zenrevik.base.config.ConfigFacade.getInt("acct", "k1", -1));
        } catch (Throwable t) { System.out.println("XX provider " + t); t.printStackTrace(); }

        // KwApiImpl
        try {
            Object r = new cn.zenrevik.unkeep.open.KwApiImpl().fetchSongsByIds(java.util.Arrays.asList(1001L), null);
            idle(500);
            System.out.println("XX kwapi " + r + " toast " + ShadowToast.getTextOfLatestToast());
        } catch (Throwable t) { System.out.println("XX kwapi " + t); t.printStackTrace(); }
        try {
            new cn.zenrevik.unkeep.open.KwDataStatisticsApiImpl().recordEvent("acct_event");
            idle(500);
        } catch (Throwable t) { System.out.println("XX stat " + t); t.printStackTrace(); }
        // logout code 23
        try { call(b, 23, null); idle(500); } catch (Throwable t) { System.out.println("XX code 23 " + t); }
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            System.out.println("XX sent2 " + i.getAction() + " " + i.getExtras());
        }
    }
}
