#!/bin/sh
# Maven's generate-sources step: unpacks the AARs (their classes join the class path, their
# resources the aapt link), makes R with aapt, writes Robolectric's test_config.properties, and
# copies the sources that compile (src/main/java and stubs/ less build/excluded.txt) to src-main.
set -e
cd "$(dirname "$0")/.."
T=$1; FW=$2
rm -rf "$T/aar" "$T/generated-sources/r" "$T/src-main"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/src-main"
RES="" PKGS=""
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
    RES="$RES -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in androidx.cardview|androidx.savedstate|"") ;; *) PKGS="$PKGS:$p";; esac
done
for a in "$T"/aars-test/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] && continue
  unzip -qo "$a" classes.jar -d "$T/aar/test" && unzip -qo "$T/aar/test/classes.jar" -d "$T/test-classes"
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $RES -I "$FW" --extra-packages "cn.zenrevik.kwmusiccar$PKGS" -F "$T/resources.ap_"
mkdir -p src/main/assets
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.zenrevik.kwmusic.car
P
cp -a src/main/java/. stubs/. "$T/src-main/"
sed -e 's/#.*//' -e '/^ *$/d' build/excluded.txt | (cd "$T/src-main" && xargs -r rm -f)
