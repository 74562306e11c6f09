/*
 * Describes a hi-res zone: a title, a subtitle and a list of modules, each module having a name,
 * size, url, cover url and hash. Both classes can be Java-serialized or sent through an Android
 * Parcel. Each writeToParcel writes its fields in declaration order, and each Parcel constructor,
 * which CREATOR calls, reads them back in that same order. The zone's module list goes through
 * writeList and readList, so each HiResModule is parcelled inside it.
 */
package cn.zenrevik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HiResZone implements Serializable, Parcelable {

    private String title;
    private String subtitle;
    /**
     * Null on a zone built with the no-argument constructor until setModules is called. A zone
     * read from a Parcel always has a list.
     */
    private List<HiResModule> modules;

    public String getSubtitle() {
        return subtitle;
    }

    public List<HiResModule> getModules() {
        return modules;
    }

    public String getTitle() {
        return title;
    }

    public int describeContents() {
        return 0;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setModules(List<HiResModule> modules) {
        this.modules = modules;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Parcelable.Creator<HiResZone> CREATOR = new Parcelable.Creator<HiResZone>() {
        public HiResZone createFromParcel(Parcel source) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1014] >> 3 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(source, this, 8116);
                if (result.isSupported) {
                    return (HiResZone) result.result;
                }
            }
            return new HiResZone(source);
        }

        public HiResZone[] newArray(int size) {
            return new HiResZone[size];
        }
    };

    /**
     * Read order must stay title, subtitle, modules, as writeToParcel writes them. Any other order
     * would assign strings to the wrong fields or misread the list.
     */
    public HiResZone(Parcel source) {
        title = source.readString();
        subtitle = source.readString();
        modules = new ArrayList<HiResModule>();
        // readList fills the fresh list and needs HiResModule's class loader to find the class of
        // each element.
        source.readList(modules, HiResModule.class.getClassLoader());
    }

    public HiResZone() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1016] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{dest, flags}, this, 8134).isSupported) {
            return;
        }
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeList(modules);
    }

    /**
     * Has its own CREATOR, which the zone's readList uses to rebuild each module.
     */
    public static class HiResModule implements Serializable, Parcelable {

        private String name;
        private long size;
        private String url;
        private String coverUrl;
        private String hash;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public int describeContents() {
            return 0;
        }

        public String getUrl() {
            return url;
        }

        public String getHash() {
            return hash;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public static final Parcelable.Creator<HiResModule> CREATOR = new Parcelable.Creator<HiResModule>() {
            public HiResModule createFromParcel(Parcel source) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1014] >> 4 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(source, this, 8117);
                    if (result.isSupported) {
                        return (HiResModule) result.result;
                    }
                }
                return new HiResModule(source);
            }

            public HiResModule[] newArray(int size) {
                return new HiResModule[size];
            }
        };

        /**
         * Reads name, a long size, url, cover url and hash, the order writeToParcel uses below.
         * size needs readLong to match writeLong.
         */
        public HiResModule(Parcel source) {
            name = source.readString();
            size = source.readLong();
            url = source.readString();
            coverUrl = source.readString();
            hash = source.readString();
        }

        public HiResModule() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1017] >> 7 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{dest, flags}, this, 8144).isSupported) {
                return;
            }
            dest.writeString(name);
            dest.writeLong(size);
            dest.writeString(url);
            dest.writeString(coverUrl);
            dest.writeString(hash);
        }
    }
}
