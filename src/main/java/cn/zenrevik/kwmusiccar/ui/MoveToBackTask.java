package cn.zenrevik.kwmusiccar.ui;

import app.messaging.MessageBus;

class MoveToBackTask extends MessageBus.Subscriber {
    final MainActivity activity;

    MoveToBackTask(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void call() {
        activity.moveTaskToBack(true);
    }
}
