#!/usr/bin/env bash
# 1) unzip every AAR (target/aar-files/{main,test}/*.aar) to target/aars[-test]/<name>/
# 2) Debian aapt v1: R.java for the app (+ a small R per AAR package), and the binary resources apk Robolectric loads
# args: basedir builddir app-package framework-res.apk
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; FW=$4
python3 "$BASE/tools/app-src.py" "$BASE" "$OUT"
for kind in main test; do
  dest=$OUT/aars; [ $kind = test ] && dest=$OUT/aars-test
  rm -rf "$dest"; mkdir -p "$dest"
  for f in "$OUT"/aar-files/$kind/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    unzip -qo "$f" -d "$dest/$n" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  done
done
AARS=$OUT/aars
python3 "$BASE/tools/aar-res-fix.py" "$AARS"/*/res
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
args=(-S "$BASE/src/main/res")
pkgs=(com.alex.max)   # two files import com.alex.max.R
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && args+=(-S "${d}res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  fi
done
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
# R.java for the app package only (with --extra-packages aapt writes a full 2.5 MB copy per library)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I "$FW" -J "$GEN" -F "$OUT/resources.ap_"
APP_R=$GEN/${PKG//.//}/R.java
# aapt (API 29) lacks android:lStar, so R.styleable.ColorStateListItem_android_lStar, which androidx.core
# reads, is missing: alias it to the library's own lStar attr (same meaning, float)
sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar\s*=.*$/&\n\1public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;/' "$APP_R"
# make R's nested classes extendable, then give each library package an R whose nested classes extend the
# app's: library bytecode does getstatic androidx/core/R$styleable.X, and the JVM resolves X in the superclass
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$APP_R"
kinds=$(grep -o 'public static class [a-z_]* {' "$APP_R" | awk '{print $4}')
for p in "${pkgs[@]}"; do
  f=$GEN/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $PKG.R.$k {}"; done
    echo "}"; } > "$f"
done
