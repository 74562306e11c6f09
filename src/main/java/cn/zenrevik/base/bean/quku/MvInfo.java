package cn.zenrevik.base.bean.quku;

public class MvInfo extends MusicInfo {

    public MvInfo() {
        super("mv");
        this.setCopyright("1");
    }
}
