/*
 * A message bus task that hides the audiobook tip layout when the bus runs it; MainActivity.x
 * posts it with a delay after showing the tip.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.view.View;

import app.messaging.MessageBus;

class HideTipLayoutTask extends MessageBus.Subscriber {
    final MainActivity activity;

    HideTipLayoutTask(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void call() {
        MainActivity.access$3500(activity).setVisibility(View.GONE);
    }
}
