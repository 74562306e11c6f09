/*
 * Reads, checks and holds the fragment's three required navigation arguments: the album, a page
 * name string and a SourceType page path. fromBundle is the only way to build an instance, because
 * the constructor is private. It rejects a missing or null value for any argument and stores each
 * one in a map under its argument name. The getters cast the values back out, and equals, hashCode
 * and toString use all three arguments.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.fiveonemusic;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.statistics.SourceType;

import java.io.Serializable;
import java.util.HashMap;

public class FiveOneMusicsFragmentArgs implements NavArgs {
  /**
   * The map is raw, and each getter casts the value on read, so the key strings used by put and
   * get must match exactly.
   */
  private final HashMap arguments = new HashMap();

  private FiveOneMusicsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FiveOneMusicsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FiveOneMusicsFragmentArgs __result = new FiveOneMusicsFragmentArgs();
    // Setting the class loader lets the Bundle unmarshal app classes such as AlbumInfo and
    // SourceType.
    bundle.setClassLoader(FiveOneMusicsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("album")) {
      // The check is on the declared class, not on the stored value, so it throws only when
      // AlbumInfo implements neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(AlbumInfo.class) || Serializable.class.isAssignableFrom(AlbumInfo.class)) {
        // bundle.get returns the value whether it was stored as a Parcelable or as a Serializable.
        AlbumInfo album = (AlbumInfo) bundle.get("album");
        if (album == null) {
          throw new IllegalArgumentException("Argument \"album\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("album", album);
      } else {
        throw new UnsupportedOperationException(AlbumInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"album\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("keyPageName")) {
      // A key that is present but holds null is rejected like a missing key, only with a different
      // message.
      String keyPageName = bundle.getString("keyPageName");
      if (keyPageName == null) {
        throw new IllegalArgumentException("Argument \"keyPageName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("keyPageName", keyPageName);
    } else {
      throw new IllegalArgumentException("Required argument \"keyPageName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("keyPagePath")) {
      if (Parcelable.class.isAssignableFrom(SourceType.class) || Serializable.class.isAssignableFrom(SourceType.class)) {
        SourceType keyPagePath = (SourceType) bundle.get("keyPagePath");
        if (keyPagePath == null) {
          throw new IllegalArgumentException("Argument \"keyPagePath\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("keyPagePath", keyPagePath);
      } else {
        throw new UnsupportedOperationException(SourceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"keyPagePath\" is missing and does not have an android:defaultValue");
    }
    // All three keys are set by now, so the getters of an instance built here never return null.
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AlbumInfo getAlbum() {
    return (AlbumInfo) arguments.get("album");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getKeyPageName() {
    return (String) arguments.get("keyPageName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SourceType getKeyPagePath() {
    return (SourceType) arguments.get("keyPagePath");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FiveOneMusicsFragmentArgs that = (FiveOneMusicsFragmentArgs) object;
    // Each argument is compared by presence and then by value; two instances with the same album
    // and path but different page names are unequal.
    if (arguments.containsKey("album") != that.arguments.containsKey("album")) {
        return false;
    }
    if (getAlbum() != null ? !getAlbum().equals(that.getAlbum()) : that.getAlbum() != null) {
        return false;
    }
    if (arguments.containsKey("keyPageName") != that.arguments.containsKey("keyPageName")) {
        return false;
    }
    if (getKeyPageName() != null ? !getKeyPageName().equals(that.getKeyPageName()) : that.getKeyPageName() != null) {
        return false;
    }
    if (arguments.containsKey("keyPagePath") != that.arguments.containsKey("keyPagePath")) {
        return false;
    }
    if (getKeyPagePath() != null ? !getKeyPagePath().equals(that.getKeyPagePath()) : that.getKeyPagePath() != null) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The usual 31-multiplier hash over the same three values that equals compares, with null
    // counting as 0, keeps it consistent with equals.
    result = 31 * result + (getAlbum() != null ? getAlbum().hashCode() : 0);
    result = 31 * result + (getKeyPageName() != null ? getKeyPageName().hashCode() : 0);
    result = 31 * result + (getKeyPagePath() != null ? getKeyPagePath().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FiveOneMusicsFragmentArgs{"
        + "album=" + getAlbum()
        + ", keyPageName=" + getKeyPageName()
        + ", keyPagePath=" + getKeyPagePath()
        + "}";
  }
}
