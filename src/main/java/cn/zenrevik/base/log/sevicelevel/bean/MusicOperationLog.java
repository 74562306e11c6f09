package cn.zenrevik.base.log.sevicelevel.bean;

/** Kinds of the MusicOperationLog service-level log lines. */
public final class MusicOperationLog {

    private MusicOperationLog() {
    }

    public enum OperationType {
        AddTo, Delete, Remove_From
    }
}
