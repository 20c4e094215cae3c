#!/usr/bin/env bash
# Unpacks AAR dependencies and runs Debian's aapt (v1) over app + library resources.
# Called by exec-maven-plugin in generate-sources with:
#   $1 = file listing main (compile/runtime) AARs, ':'-separated (dependency:build-classpath)
#   $2 = file listing all AARs incl. test scope
# Produces:
#   target/classes/              <- classes.jar + libs/*.jar of every main AAR
#   target/test-classes/         <- classes.jar + libs/*.jar of test-only AARs (e.g. androidx.test:monitor)
#   target/generated-sources/aapt/   <- R.java for the app package and every AAR package
#   target/aapt/resources.ap_    <- compiled resources + binary manifest (for Robolectric)
set -euo pipefail
BASEDIR=${BASEDIR:-$(pwd)}
T="$BASEDIR/target"
MAIN_LIST=${1:-$T/aar-main.txt}
ALL_LIST=${2:-$T/aar-all.txt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
GEN="$T/generated-sources/aapt"
OUT="$T/aapt"
EXPLODED="$T/aars"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # zip dest [unzip-args...]
  local zip=$1 dest=$2; shift 2
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dest"
  else (mkdir -p "$dest" && cd "$dest" && jar xf "$zip" "$@"); fi
}
split_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

mkdir -p "$T/classes" "$T/test-classes" "$GEN" "$OUT" "$EXPLODED"
main_aars=$(split_list "$MAIN_LIST")
all_aars=$(split_list "$ALL_LIST")

RES_ARGS=(-S "$APP_RES")
PKGS=()
explode() { # aar -> prints exploded dir
  local aar=$1 name dir
  name=$(basename "$aar" .aar)
  # group path from the local repository layout keeps names unique
  dir="$EXPLODED/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; extract "$aar" "$dir"; touch "$dir/.done"
  fi
  echo "$dir"
}
copy_classes() { # exploded-dir dest
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && extract "$jar" "$2"
  done
  return 0
}
for aar in $main_aars; do
  d=$(explode "$aar")
  copy_classes "$d" "$T/classes"
  # the old support library's resources repeat AndroidX's in other formats: its R takes AndroidX's
  case "$aar" in */com/android/support/*) ;; *)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
for aar in $all_aars; do
  case " $main_aars " in *" $aar "*) continue;; esac
  d=$(explode "$aar"); copy_classes "$d" "$T/test-classes"
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSET_ARGS=(); [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
rm -rf "$GEN"; mkdir -p "$GEN"

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"

# the app keeps its own Manifest.java (the permission constants of its first commit)
rm -f "$GEN/com/ralvevex/app11092/Manifest.java"
