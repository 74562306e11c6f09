/*
 * Receives command add, remove, upgrade and restore events that CmdRegistry passes on to each
 * registered listener.
 */
package app.cmd;

import java.util.List;

public interface CmdListener {
    public void notifyAddCmd(String name, int v);
    public void notifyRemoveCmd(String name, int v);
    public void notifyUpgrade();
    public void notifyRestore(List<String> cmdNameList);
}
