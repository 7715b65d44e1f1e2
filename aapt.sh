#!/bin/bash
# Unpacks each AAR's classes into the class path and makes R for the app and every library (aapt).
set -e
out=${1:-target}; mkdir -p $out/classes $out/generated-sources/r
res=(-S src/main/res); packages=(com.mobile.indiapp.util)
for aar in $out/aar/*.aar; do
  dir=${aar%.aar}; rm -rf $dir; unzip -qo $aar -d $dir
  [ -f $dir/classes.jar ] && unzip -qo $dir/classes.jar -d $out/classes
  [ -d $dir/res ] && res+=(-S $dir/res)
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1); [ -n "$package" ] && packages+=($package)
done
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_ \
  --extra-packages $(IFS=:; echo "${packages[*]}")
mkdir -p $out/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=app.android.gamestoreru\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(cd $out && pwd)/resources.ap_" > $out/test-classes/com/android/tools/test_config.properties
