#!/bin/sh
# exec-maven-plugin, generate-sources. Inputs: target/aar/{main,all}.txt (':'-separated AAR paths, written
# by dependency:build-classpath; main = compile+runtime scope, all = every scope).
# Out: AAR classes in target/(test-)classes, resources.ap_, R.java per package, Robolectric test_config.
set -eu
cd "$(dirname "$0")"
T=target; X=$T/aar/x; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN" $T/classes $T/test-classes
mkdir -p "$X/rtxt" "$X/ids/values" "$GEN" $T/tmp $T/classes $T/test-classes/com/android/tools
RES=""
for aar in $(tr ':' ' ' < $T/aar/all.txt); do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$T/test-classes; tr ':' '\n' < $T/aar/main.txt | grep -qxF "$aar" && out=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  [ "$out" = "$T/classes" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -s "$d/R.txt" ]; then cat "$d/R.txt" >> "$X/rtxt/$pkg"; fi
  [ -d "$d/res" ] || continue
  # <macro> is aapt2-only: inline every @macro/m (nested too), drop the definitions
  grep -h '<macro name=' "$d"/res/values/*.xml > "$d/macros" 2>/dev/null || true
  for f in $(grep -rl '@macro/' "$d/res"); do
    awk 'NR == FNR { v = $0; sub(/.*">/, "", v); sub(/<\/macro>.*/, "", v); split($0, a, "\""); m[a[2]] = v; next }
      /<macro / { next }
      { while (match($0, /@macro\/[A-Za-z0-9_]+/)) $0 = substr($0, 1, RSTART - 1) m[substr($0, RSTART + 7, RLENGTH - 7)] substr($0, RSTART + RLENGTH)
        print }' "$d/macros" "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done
  # aapt2-only syntax: <id name>, format= on android: attrs, % in <dimen>. Not in API 29: system_* colors,
  # android:lStar. The lStar attr becomes local "android_lStar" so R.styleable.ColorStateListItem_android_lStar
  # still exists; it is never set, so core falls back to app:lStar (kept).
  find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
    -e 's#@android:color/system_[a-z0-9_]*#\#ff808080#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' \
    -e 's# android:lStar="[^"]*"##g' {} +
  RES="$RES -S $d/res"
done
# aapt v1 rejects forward id references (@id/x before @+id/x): declare every id up front
{ echo '<resources>'
  cat src/main/res/*/*.xml $X/*/res/*/*.xml | grep -oE '@\+?id/[A-Za-z0-9_]+' | sed 's#.*/##' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > $X/ids/values/ids.xml
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -S $X/ids \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" --output-text-symbols $X -F $T/resources.ap_
# library R classes: the names in the library's R.txt, the ids of the final R.txt
for f in "$X"/rtxt/*; do
  pkg=$(basename "$f"); dir=$GEN/$(echo "$pkg" | tr . /); mkdir -p "$dir"
  awk -v pkg="$pkg" 'NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    (($2 " " $3) in id) && !seen[$2 " " $3]++ { body[$2] = body[$2] "    public static final " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) print "  public static final class " t " {\n" body[t] "  }"
          print "}" }' "$X/R.txt" "$f" > "$dir/R.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=dralalio.launcher
PROPS
