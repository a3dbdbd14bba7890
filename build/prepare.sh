#!/bin/bash
# Build step run by Maven (process-sources): puts the AARs' classes on the class path, links the
# resources with aapt 1 (R classes and the resource package Robolectric reads), then compiles the
# Kotlin sources with the embeddable compiler and the kotlin-android-extensions plugin.
# `build/prepare.sh DIR` does the linking and the Kotlin compile into DIR instead (a check that
# leaves target/ alone); Maven must have run once before, for target/aar-list.txt and the jars.
set -e
cd "$(dirname "$0")/.."
ABS=$(pwd)
T=target
OUT=${1:-$T}
mkdir -p $T/classes $T/aar-classes $OUT/classes $OUT/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs unpacked; their classes into target/classes (every compiler and surefire sees them there)
for a in $(tr ':' ' ' < $T/aar-list.txt); do
  d=$T/aars/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $T/aar-classes 2>/dev/null
  fi
done
[ "$OUT" = "$T" ] && cp -r $T/aar-classes/. $T/classes/

# 2. Resources
RES=""; PKGS=""
for d in $T/aars/*; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -S src/main/res $RES $ASSETS -I $FRAMEWORK -J $OUT/generated-sources/r \
  --extra-packages "${PKGS#:}" -F $OUT/app.ap_ || [ "$OUT" != "$T" ]
if [ "$OUT" = "$T" ]; then
  mkdir -p $T/classes/com/android/tools
  {
    echo "android_resource_apk=$ABS/$T/app.ap_"
    echo "android_merged_manifest=$ABS/src/main/AndroidManifest.xml"
    echo "android_custom_package=com.tellerex.wisdom"
    [ -d src/main/assets ] && echo "android_merged_assets=$ABS/src/main/assets"
  } > $T/classes/com/android/tools/test_config.properties
fi

# 3. Kotlin (it reads the Java sources; javac compiles those next)
K=$T/kotlinc
KV=1.7.22
KCP="$K/kotlin-compiler-embeddable-$KV.jar:$K/kotlin-stdlib-$KV.jar:$K/kotlin-stdlib-common-$KV.jar:$K/kotlin-script-runtime-$KV.jar:$K/kotlin-reflect-$KV.jar:$K/kotlin-daemon-embeddable-$KV.jar:$K/trove4j-1.0.20200330.jar:$K/annotations-13.0.jar"
CP="$K/kotlin-stdlib-$KV.jar:$(cat $T/compile-classpath.txt):$T/aar-classes"
java -Xmx3g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -Xskip-metadata-version-check -jvm-target 1.8 -nowarn \
  -opt-in=kotlin.ExperimentalStdlibApi -XXLanguage:+RangeUntilOperator -Xnullability-annotations=@android.annotation:ignore \
  -Xplugin=$K/kotlin-android-extensions-$KV.jar \
  -P plugin:org.jetbrains.kotlin.android:package=com.tellerex.wisdom \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$ABS/src/main/res" \
  -classpath "$CP" -d $OUT/classes \
  src/main/java stubs $OUT/generated-sources/r
