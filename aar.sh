#!/bin/bash
# Run by Maven in generate-sources: puts each AAR's classes on the class path
# (test-only ones on the test class path) and builds R and the resources with aapt.
set -e
t=$PWD/target
res=(-S src/main/res); pkgs=; n=0
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for a in $(tr : ' ' < $t/aar-test.txt); do
  d=$t/aar/$((n++)); rm -rf $d; unzip -qo $a -d $d
  if grep -q "$a" $t/aar-compile.txt; then
    out=$t/classes
    [ -n "$(ls -A $d/res 2>/dev/null)" ] && res+=(-S $d/res)
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  else out=$t/test-classes; fi
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages ${pkgs#:} -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ixdevex.voice.screen.lock.unlock
P
