package cn.zenrevik.kwmusiccar.ui;

import app.messaging.MessageBus;

import player.callback.StopListener;

/**
 * A message bus subscriber, typed to StopListener, whose call forwards to onStop on the listener
 * it carries.
 */
class LoadAdTask extends MessageBus.TypedSubscriber<StopListener> {

    final MainActivity activity;

    LoadAdTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        ob.onStop();
    }
}
