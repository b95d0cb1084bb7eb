#!/bin/bash
# Unpacks the AAR dependencies (copied to target/aar-files by maven-dependency-plugin), puts their
# classes into target/classes, builds R for the app and every AAR package with Debian's aapt, packs
# the resources (and assets) for Robolectric, and builds the JNI stand-ins under stubs/ with gcc.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aars && mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/native
S=(); P=()
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; rm -rf $T/classes/META-INF; fi
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# The refresh layout's and swipe menu's classes name the old support library (the swipe AAR also ships a
# class in a support package): rename them to androidx, as jetifier would.
java -cp "$T/tools/*" tools/Jetify.java $T/classes/com/scwang $T/classes/com/yanzhenjie $T/classes/android/support/v7/widget/helper
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.melvizo
P
# A JNI library from C sources, loaded with System.loadLibrary("NAME") through -Djava.library.path=target/native
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in stubs/*/*.c; do [ -f "$c" ] || continue
  gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/lib$(basename "$(dirname "$c")").so "$c"
done
