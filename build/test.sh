#!/bin/bash
# Developer run of some tests without Maven (so that several people can run tests at once):
# compiles the app with build/check.sh NAME into /tmp/check-NAME, then the tests into
# /tmp/check-NAME/test-classes, and runs the given test classes with JUnit under Robolectric.
# Usage: build/test.sh NAME TestClass [TestClass...]   (simple names under src/test/java)
# Needs target/test-classpath.txt: mvn dependency:build-classpath -Dmdep.includeScope=test
#   -Dmdep.outputFile=target/test-classpath.txt
cd "$(dirname "$0")/.."
NAME=$1; shift
OUT=/tmp/check-$NAME
# The app is compiled again only when a main source, stub, resource or build file changed since.
if [ ! -f $OUT.javac ] || [ -n "$(find src/main stubs pom.xml build -newer $OUT.javac -print -quit)" ]; then
  build/check.sh $NAME . java | tail -2
fi
if grep -q ': error' $OUT.log || grep -q ': error:' $OUT.javac; then echo "app does not compile"; exit 1; fi
T=$OUT/test-classes
rm -rf $T; mkdir -p $T/com/android/tools
cp -r src/test/resources/. $T/ 2>/dev/null
ABS=$(pwd)
{
  echo "android_resource_apk=$OUT/app.ap_"
  echo "android_merged_manifest=$ABS/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.tellerex.wisdom"
  [ -d src/main/assets ] && echo "android_merged_assets=$ABS/src/main/assets"
} > $T/com/android/tools/test_config.properties
CP="$OUT/javac:$OUT/classes:target/aar-classes:stubs:$(cat target/test-classpath.txt)"
javac -nowarn -encoding UTF-8 -proc:none -cp "$CP" -d $T $(find src/test/java -name '*.java') || exit 1
CLASSES=""
for c in "$@"; do
  f=$(find src/test/java -name "$c.java" | head -1)
  CLASSES="$CLASSES $(echo ${f#src/test/java/} | sed 's/\.java$//; s|/|.|g')"
done
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -cp "$T:$CP" org.junit.runner.JUnitCore $CLASSES 2>&1 \
  | grep -v "Invalid ID 0x00000000" > $OUT.test.log
grep -E "^OK|^Tests run|^FAILURES" $OUT.test.log; echo "full log: $OUT.test.log"
