/*
 * Tests of `CloudListManager`. Each test creates a user list with one song through the list
 * manager and then drives the cloud manager. `synchronize2` returns false here. `buildSyncCommand`
 * and `processResponse` are then called directly, with the command posted through
 * `HttpSessionRouter`. The list's cloud id and pending count show whether an answer was applied.
 */
package cn.zenrevik.unkeep.mod.list;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import app.cloud.CloudMgrProvider;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.mod.list.IListMgr;
import player.PlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cloud sync of the user lists: refused without a login; behind that check, the server takes the lists. */
public class CloudListManagerTest extends ProgramTest {

    @Test
    public void syncIsRefusedWithoutALoginAndBehindItTheServerTakesTheUserLists() throws Exception {
        launch();
        IListMgr lists = PlayerManager.getListMgr();
        lists.createList(ListType.LIST_USER_CREATE, "Cloud trip");
        Music song = new Music();
        song.rid = 1003;
        song.name = "Long Drive Home";
        lists.insertMusic2("Cloud trip", song, 0);
        CloudListManager cloud = (CloudListManager) CloudMgrProvider.getCloudMgr();
        // No user is logged in within the test program, so the sync stops before any request.
        assertFalse(cloud.synchronize2());

        // Behind the login check: the sync request that synchronize2 posts, and the answer it applies.
        String command = cloud.buildSyncCommand();
        assertTrue(command.contains("name=Cloud trip"));
        // A blocking post to the sync URL; the raw reply bytes are handed to `processResponse`.
        HttpResult answer = new HttpSessionRouter().postSync(NativeRequestBuilder.buildSyncUrl(0, ""),
                command.getBytes(StandardCharsets.UTF_8));
        assertTrue(cloud.processResponse(answer.data));
        MusicListInner list = (MusicListInner) lists.getListByName("Cloud trip");
        // A positive cloud id and no pending changes show that the server's answer was applied to
        // the local list.
        assertTrue(list.getCloudId() > 0);
        assertEquals(0, list.getPendingCount());
    }

    @Test
    public void aGarbledAnswerLeavesTheListPending() throws Exception {
        launch();
        IListMgr lists = PlayerManager.getListMgr();
        lists.createList(ListType.LIST_USER_CREATE, "Garbled trip");
        Music song = new Music();
        song.rid = 1002;
        song.name = "Harbour Lights";
        lists.insertMusic2("Garbled trip", song, 0);
        MusicListInner list = (MusicListInner) lists.getListByName("Garbled trip");
        // Inserting the song left unsynced changes on the list; the test needs a count above zero
        // to see whether a bad answer clears it.
        int pending = list.getPendingCount();
        assertTrue(pending > 0);

        CloudListManager cloud = (CloudListManager) CloudMgrProvider.getCloudMgr();
        // A gateway's HTML page instead of a sync answer must be refused. The list's cloud id and
        // pending count must stay untouched.
        assertFalse(cloud.processResponse("<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8)));
        assertEquals(0, list.getCloudId());
        assertEquals(pending, list.getPendingCount());
    }
}
