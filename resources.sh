#!/usr/bin/env bash
# Run by Maven: the AARs' classes, and R and the resource APK from aapt.
set -e
t=$PWD/target; res=(); pkgs=
mkdir -p $t/gen $t/classes/com/android/tools
for aar in $t/dependency/*.aar; do
  d=${aar%.aar}; unzip -qo $aar -d $d; unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs=$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} -J $t/gen -F $t/app.ap_
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $t/app.ap_ $PWD/src/main/AndroidManifest.xml \
  > $t/classes/com/android/tools/test_config.properties
