/*
 * Exercises the singleton MessageBus. Observers are attached under a message type, notifications
 * are delivered on the main thread, and detaching stops delivery. A synchronous notify from a
 * worker returns only after the main thread has run it. The base bus's post runs a task on a given
 * handler's thread. Each test detaches what it attached, because the bus outlives the test.
 */
package app.messaging;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.kwmusiccar.ProgramTest;
import player.callback.LoopListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MessageBusTest extends ProgramTest {

    /** An observer that records what it hears and on which thread. */
    static class Heard implements LoopListener {
        final List<Boolean> values = new ArrayList<>();
        /**
         * Kept so the test can prove which thread the delivery ran on.
         */
        Thread thread;

        @Override
        public void onLoopChanged(boolean isLoop) {
            values.add(isLoop);
            thread = Thread.currentThread();
        }
    }

    /** An observer of another kind. */
    interface Other extends MessageSubscriber {
        /**
         * Attached under the same type as a LoopListener, to show that a LoopListener notification
         * skips observers of another interface.
         */
        void onOther();
    }

    /**
     * Builds the notification the bus runs against each matching observer. It passes the fixed
     * value to onLoopChanged.
     */
    private static MessageBus.TypedSubscriber<LoopListener> loopChanged(final boolean value) {
        return new MessageBus.TypedSubscriber<LoopListener>() {
            @Override
            public void call() {
                ob.onLoopChanged(value);
            }
        };
    }

    @Test
    public void notifiesTheObserversOfItsTypeAndKindOnTheMainThread() throws Exception {
        MessageBus bus = MessageBus.getInstance();
        Heard observer = new Heard();
        Heard ofAnotherType = new Heard();
        // A one-slot array, so the lambda can count its calls.
        final int[] otherCalls = {0};
        Other ofAnotherKind = () -> otherCalls[0]++;
        bus.attach(MessageTypes.LOOP_LISTENER, observer);
        bus.attach(MessageTypes.LOOP_LISTENER, ofAnotherKind);
        bus.attach(MessageTypes.RESTART, ofAnotherType);

        // join only proves that asyncNotify returned on the worker. The delivery itself is still
        // waiting to run on the main thread.
        Thread worker = new Thread(() -> bus.asyncNotify(MessageTypes.LOOP_LISTENER, loopChanged(true)));
        worker.start();
        worker.join();
        // Nothing is heard yet, which shows the delivery is posted and not run inline on the
        // worker.
        assertTrue(observer.values.isEmpty());
        idle(100);
        assertEquals(List.of(true), observer.values);
        assertSame(Looper.getMainLooper().getThread(), observer.thread);
        assertTrue(ofAnotherType.values.isEmpty());
        assertEquals(0, otherCalls[0]);

        // After detaching, the false notification must not reach the observer, so its values stay
        // [true].
        bus.detach(MessageTypes.LOOP_LISTENER, observer);
        bus.asyncNotify(MessageTypes.LOOP_LISTENER, loopChanged(false));
        idle(100);
        assertEquals(List.of(true), observer.values);
        // The remaining observers are detached so later tests on the same bus do not hear them.
        bus.detach(MessageTypes.LOOP_LISTENER, ofAnotherKind);
        bus.detach(MessageTypes.RESTART, ofAnotherType);
    }

    @Test
    public void aSyncNotifyFromAWorkerReturnsAfterTheMainThreadRanIt() throws Exception {
        MessageBus bus = MessageBus.getInstance();
        Heard observer = new Heard();
        bus.attach(MessageTypes.LOOP_LISTENER, observer);
        final List<Boolean> heardWhenReturned = new ArrayList<>();
        // ConfMgrImpl notifies a config update this way from a pool thread
        new Thread(() -> {
            // The worker copies what the observer heard right after the call returns. A non-empty
            // copy proves the main thread ran the notification before the call returned.
            bus.removeListener(MessageTypes.LOOP_LISTENER, loopChanged(true));
            heardWhenReturned.addAll(observer.values);
        }).start();
        // Waits up to 10000 for the worker's copy.
        assertTrue(waitFor(() -> !heardWhenReturned.isEmpty(), 10000));
        assertSame(Looper.getMainLooper().getThread(), observer.thread);
        bus.detach(MessageTypes.LOOP_LISTENER, observer);
    }

    @Test
    public void aTaskPostedOnAHandlerRunsOnItsThread() throws Exception {
        HandlerThread download = new HandlerThread("download");
        download.start();
        final Thread[] ranOn = new Thread[1];
        cn.zenrevik.base.messagemgr.MessageBus.getInstance().post(new Handler(download.getLooper()),
                new cn.zenrevik.base.messagemgr.MessageBus.Task() {
                    @Override
                    public void call() {
                        ranOn[0] = Thread.currentThread();
                    }
                });
        assertTrue(waitFor(() -> ranOn[0] != null, 10000));
        // A HandlerThread is itself the thread its looper runs on, so the task must have run on
        // download.
        assertSame(download, ranOn[0]);
        download.quit();
    }
}
