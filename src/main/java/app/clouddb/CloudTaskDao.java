/*
 * Contract for per-user cloud task storage: insert, list, delete, rename, and setting a task's
 * cloud id by name.
 */
package app.clouddb;

import task.TaskBean;

import java.util.List;

public interface CloudTaskDao {
    int deleteTask(long id);

    long insertTask(long id, TaskBean taskBean);

    List<TaskBean> listTasks(long id);

    int updateCloudId(long id, long cloudId, String name);

    int updateName(long id, String oldName, String newName);
}
