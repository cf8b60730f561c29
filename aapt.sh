#!/usr/bin/env bash
# Build step run by pom.xml at generate-sources: unpacks the AARs that maven-dependency-plugin copied
# into target/aars (classes into target/classes), then links the resources of Capacitor, the AARs
# and the app with Debian's aapt into target/resources.ap_ and the R classes into target/gen.
set -e
t=target cap=node_modules/@capacitor/android/capacitor/src/main
rm -rf $t/aar $t/assets $t/gen && mkdir -p $t/aar $t/assets $t/gen $t/classes/com/android/tools
cp -r $cap/assets/. src/main/assets/. $t/assets
res=() pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/classes; done
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  if [ -d $d/res ]; then
    # aapt 1 knows neither android:lStar nor the <id name=.../> shorthand.
    sed -i -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' \
      -e 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' $d/res/values/values.xml 2>/dev/null || true
    res+=(-S $d/res)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S $cap/res "${res[@]}" -A $t/assets \
  -J $t/gen -F $t/resources.ap_ --custom-package com.getcapacitor.android \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $t/classes/com/android/tools/test_config.properties
