/*
 * Builds the dialog's list once, in the constructor, from the names of the user's song lists in
 * PlayerManager. It leaves out the favourite and default lists and the list named header, and
 * shows the rest with ListDialog's TextAdapter. A click closes the dialog and hands the picked
 * name to OnSelectListener.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;
import player.PlayerManager;

/**
 * Picks one of the user's song lists (other than the one named in the title) to add songs to.
 */
public class SelectDialog extends BaseListDialog {

    public interface OnSelectListener {
        void onSelected(String listName);
    }

    public SelectDialog(Context context, String header, OnSelectListener listener) {
        super(context, "添加到歌单");
        List<String> names = new ArrayList<>();
        List<MusicList> lists = PlayerManager.getInstance().getAllLists();
        if (lists != null) {
            for (MusicList list : lists) {
                // These are skipped: null entries, the favourite, default and PC default lists,
                // nameless lists, and the list whose name equals header. A null getAllLists gives
                // an empty dialog.
                if (list == null || list.getType() == ListType.LIST_MY_FAVORITE
                        || list.getType() == ListType.LIST_DEFAULT || list.getType() == ListType.LIST_PC_DEFAULT
                        || list.getName() == null || list.getName().equals(header)) {
                    continue;
                }
                names.add(list.getName());
            }
        }
        ListDialog.TextAdapter adapter = new ListDialog.TextAdapter(names);
        adapter.setListener((a, position) -> {
            dismiss();
            if (listener != null) {
                // names is the same list the adapter holds, so the clicked position indexes the
                // same entry.
                listener.onSelected(names.get(position));
            }
        });
        setAdapter(adapter);
    }
}
