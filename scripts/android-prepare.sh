#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs Maven copied to target/aars and
# target/test-aars, compiles src/main/res with Debian's aapt against the framework and the AARs'
# resources, and writes the R classes every package of the app and its libraries reads.
# Usage: scripts/android-prepare.sh <local maven repository>
set -euo pipefail
cd "$(dirname "$0")/.."
M2=${1:-$HOME/.m2/repository}
T=target
MAIN_PKG=kr.co.rendarix.dalvoice
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages of the app's own files that use R without importing it, or import one that is not the
# manifest's package.
APP_PKGS="app app.dalvoice app.ui.binding app.adapter app.live app.coupon app.dialog app.dialog2
 app.util2 alarm alarm.ui kr.co.rendarix.dalvoice.honey com.amazonaws.ivs.broadcast"

mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r

# 1. Unpack each AAR once: classes (and libs/*.jar) into the class folder, res and manifest beside.
unpack() { # aar, class folder
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  if [ -d "$dir/res" ]; then
    # Rewrites Debian's aapt v1 needs for newer AAR resources.
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g'
    find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  fi
  touch "$dir/.done"
}
for a in $T/aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

# 2. aapt: the app's res first, then each library's.
RES_ARGS=(-S src/main/res)
LIB_PKGS=""
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && LIB_PKGS="$LIB_PKGS $p"
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r --output-text-symbols $T \
  -F $T/resources.ap_

# 3. The manifest package's R with open inner classes; every other package gets an R whose inner
#    classes extend those (javac still sees the inherited fields as constants).
MAIN_R=$T/generated-sources/r/${MAIN_PKG//.//}/R.java
sed -i 's/public static final class/public static class/' "$MAIN_R"
TYPES=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$MAIN_R")
for p in $APP_PKGS $LIB_PKGS; do
  [ "$p" = "$MAIN_PKG" ] && continue
  f=$T/generated-sources/r/${p//.//}/R.java
  [ -f "$f" ] && continue
  mkdir -p "$(dirname "$f")"
  {
    echo "package $p;"
    echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $MAIN_PKG.R.$t {}"; done
    echo "}"
  } > "$f"
done

# 4. Where Robolectric finds the compiled resources.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$MAIN_PKG
EOF
