#!/bin/sh
# Unpacks the AARs onto the class path and makes R (with the libraries' own R classes) with
# Debian's aapt, then writes the resource config that Robolectric reads from the test class path.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools src/main/assets
res=""; pkgs=""
for a in $t/aar/*.aar; do
  d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar")
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" \
  cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor \
  > $t/test-classes/com/android/tools/test_config.properties
