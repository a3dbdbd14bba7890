#!/bin/bash
# Developer check: links resources and runs the Kotlin compiler into /tmp/check-$1 (not target/),
# then prints the errors, optionally only those whose path matches $2 (a grep -E pattern).
# Usage: build/check.sh NAME [PATH-PATTERN]
cd "$(dirname "$0")/.."
OUT=/tmp/check-${1:-default}
bash build/prepare.sh $OUT > $OUT.log 2>&1
grep -E "^(src|stubs|/)[^ ]*: error|^error|ERROR" $OUT.log | grep -E "${2:-.}" > $OUT.errors
echo "$(grep -c . $OUT.errors) errors matching; all errors: $(grep -c ': error' $OUT.log); full log $OUT.log"
# With a third argument "java": also run javac over the Java sources (stubs/ included) against the
# Kotlin classes of the last successful Kotlin compile (if any); its errors go to $OUT.javac.
if [ "$3" = java ]; then
  T=target; K=$T/kotlinc
  CP="$K/kotlin-stdlib-1.7.22.jar:$(cat $T/compile-classpath.txt):$T/aar-classes:$OUT/classes"
  mkdir -p $OUT/javac
  javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 5000 -proc:none -cp "$CP" -d $OUT/javac \
    $(find src/main/java stubs $OUT/generated-sources/r -name '*.java') > $OUT.javac 2>&1
  echo "javac: $(grep -c ': error:' $OUT.javac) errors in all; $(grep ': error:' $OUT.javac | grep -cE "${2:-.}") matching; see $OUT.javac"
fi
