#!/usr/bin/env bash
# Developer aid: compiles the given source files (and what they reference) into a private folder,
# without touching target/classes. Usage: tools/check.sh <name> <file.java>...
# Needs one earlier `mvn generate-sources` (AARs unpacked, R generated, target/cp.txt written by
# `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`).
set -u
cd "$(dirname "$0")/.."
name=$1; shift
cp=$(cat target/cp.txt)
for j in target/aar/unpacked-main/*/classes.jar target/aar/unpacked-main/*/libs/*.jar; do [ -f "$j" ] && cp=$cp:$j; done
out=/tmp/check-$name; rm -rf "$out"; mkdir -p "$out"
javac -nowarn -encoding UTF-8 -Xmaxerrs 3000 -d "$out" -cp "$cp" \
  -sourcepath src/main/java:stubs:target/generated-sources/r -implicit:none "$@" 2>&1 | grep -v '^Note:'
