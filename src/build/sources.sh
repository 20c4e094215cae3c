#!/usr/bin/env bash
# Gathers the app's sources as the build compiles them into $1: src/main/java less the files named in
# src/build/not-yet-built.txt (paths below com/ralvevex/app11092/: first-commit sources that still wait for missing classes; the list only
# shrinks), plus each library stand-in of stubs/ but the server stand-in, which the tests and the start run.
set -euo pipefail
OUT=$1
LIST=src/build/not-yet-built.txt
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r src/main/java/. "$OUT"/
if [ -f "$LIST" ]; then
  { grep -v '^\s*\(#\|$\)' "$LIST" || true; } | while IFS= read -r f; do rm -f "$OUT/com/ralvevex/app11092/$f"; done
fi
for d in stubs/*/; do
  [ -d "$d" ] || continue
  [ "$d" = stubs/server/ ] && continue
  cp -r "$d". "$OUT"/
done
