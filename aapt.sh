#!/bin/sh
# Run by exec-maven-plugin (generate-sources, cwd = project dir) after maven-dependency-plugin
# copied every AAR of the build (all scopes, transitive) to target/aar/.
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) is extracted into target/classes, so the
#     classes are on the compile, test and exec:java classpaths with no further Maven config;
#  2. aapt v1 compiles src/main/res + the res/ of every AAR into target/app.ap_ (with assets) and
#     writes R.java for the app and for every AAR package (same ids) to target/generated-sources/r;
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -e
NO_RES="qmui-*"                 # AARs used for their classes only (their res is not compiled)
FW=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res (API 29)
B=$PWD T=$PWD/target res= pkgs=
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  case ${d##*/} in $NO_RES) continue ;; esac
  [ -d "$d/res" ] || continue
  # aapt2-only shorthand <id name=".."/> (lifecycle, savedstate) -> aapt v1 syntax
  find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
[ -d "$B/src/main/assets" ] && res="$res -A $B/src/main/assets"
mkdir -p "$T/generated-sources/r" "$T/classes/com/android/tools"
aapt package -f -m --auto-add-overlay -I "$FW" -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $res \
  --extra-packages "${pkgs#:}" -J "$T/generated-sources/r" -F "$T/app.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF2
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.briderix.pie
EOF2
