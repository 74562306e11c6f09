package cn.zenrevik.kwmusiccar.ui.dialog;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a page's pop-ups one after the other: the highest priority first, each key once. A task
 * shows its dialog and runs runOnDismiss when it closes; a task that shows nothing (false) lets
 * the next one go at once.
 */
public class DialogQueue {

    public interface Task {
        boolean show(Runnable runOnDismiss);

        void dismiss();
    }

    private static class Entry {
        final String key;
        final int priority;
        final Task task;

        Entry(String key, int priority, Task task) {
            this.key = key;
            this.priority = priority;
            this.task = task;
        }
    }

    private final Fragment owner;
    private final List<Entry> pending = new ArrayList<>();
    private Entry showing;

    public DialogQueue(Fragment owner) {
        this.owner = owner;
    }

    /** replace: a pending task with the same key is dropped for this one; else a repeat is ignored. */
    public void enqueue(String key, int priority, boolean replace, Task task) {
        if (task == null || (showing != null && showing.key.equals(key))) {
            return;
        }
        for (int i = 0; i < pending.size(); i++) {
            if (pending.get(i).key.equals(key)) {
                if (!replace) {
                    return;
                }
                pending.remove(i);
                break;
            }
        }
        int index = 0;
        while (index < pending.size() && pending.get(index).priority >= priority) {
            index++;
        }
        pending.add(index, new Entry(key, priority, task));
        showNext();
    }

    private void showNext() {
        while (showing == null && !pending.isEmpty()) {
            if (owner != null && (owner.getActivity() == null || owner.isDetached())) {
                return;
            }
            Entry next = pending.remove(0);
            showing = next;
            final Entry current = next;
            boolean[] done = {false};
            Runnable onDismiss = () -> {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                if (showing == current) {
                    showing = null;
                    showNext();
                }
            };
            if (!next.task.show(onDismiss)) {
                onDismiss.run();
            }
        }
    }
}
