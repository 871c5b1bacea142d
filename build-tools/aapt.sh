#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) against the API 29 framework-res.apk.
#   usage: aapt.sh <project.basedir> <project.build.directory> <app.package>
# Inputs : src/main/AndroidManifest.xml, src/main/res, [src/main/assets],
#          target/aars/*/ (unpacked .aar dependencies: res/ + AndroidManifest.xml)
# Outputs: target/resources.ap_            (binary resource apk, for Robolectric binary mode)
#          target/generated-sources/r/**/R.java  (app package + one R per library package)
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. unpack each aar copied by maven-dependency-plugin (unzip if installed, else the JDK's jar: slower)
shopt -s nullglob
mkdir -p "$OUT/aars" "$OUT/aars-test"
for d in "$OUT"/aars/*/ "$OUT"/aars-test/*/; do   # drop unpacked aars no longer among the dependencies
  n=$(basename "$d"); [ -f "$OUT/aar-files/$n.aar" ] || [ -f "$OUT/aar-files-test/$n.aar" ] || rm -rf "$d"
done
for f in "$OUT"/aar-files/*.aar "$OUT"/aar-files-test/*.aar; do
  case "$f" in
    */aar-files-test/*) [ -f "$OUT/aar-files/$(basename "$f")" ] && continue   # not test-only
                        d="$OUT/aars-test/$(basename "$f" .aar)" ;;
    *) d="$OUT/aars/$(basename "$f" .aar)" ;;
  esac
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
  touch "$d/.done"
done

# 1b. aapt v1 cannot parse the <id name="x"/> tag that newer AGP writes into aar values (lifecycle >= 2.3,
#     savedstate >= 1.1, activity >= 1.2, ...): "Found tag id where item is expected". Rewrite it to the
#     equivalent <item type="id" name="x"/> in our unpacked copy (same resource, only the syntax differs).
for f in "$OUT"/aars/*/res/values*/*.xml "$OUT"/aars-test/*/res/values*/*.xml; do
  if grep -q '<id ' "$f"; then
    sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"[[:space:]]*></id>#<item type="id" name="\1"/>#g' "$f"
    echo "aapt.sh: <id> -> <item type=\"id\"> in ${f#$OUT/}" >&2
  fi
done

# 1c. aapt v1 rejects a format on a framework attr inside <declare-styleable> (constraintlayout 2.x:
#     <attr format="dimension" name="android:translationX"/> -> "Attribute ... has already been defined").
#     A framework attr in a styleable is only a reference; drop the redundant format in our copy.
for f in "$OUT"/aars/*/res/values*/*.xml "$OUT"/aars-test/*/res/values*/*.xml; do
  if grep -qE '<attr format="[^"]*" name="android:|<attr name="android:[^"]*" format="' "$f"; then
    sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
    echo "aapt.sh: dropped format= of android:* attrs in ${f#$OUT/}" >&2
  fi
done

# 1d. aapt v1 only knows an id after its first "@+id/" in file order; aapt2-built aars use forward "@id/" refs
#     (e.g. material's time picker layouts). Pre-declare every "@+id/name" of app + aar res as a values resource.
GEN="$OUT/generated-res/aapt1-ids"; mkdir -p "$GEN/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$OUT"/aars/*/res "$OUT"/aars-test/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'; } > "$GEN/values/ids.xml"

# 2. aapt
RES=(-S "$BASE/src/main/res" -S "$GEN")   # app resources first: first -S wins on duplicates
PKGS=()
for d in "$OUT"/aars/*/ "$OUT"/aars-test/*/; do   # glob order is sorted => deterministic
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "${d}res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES[@]}" "${ASSETS[@]}" \
  -J "$OUT/generated-sources/r" \
  --custom-package "$PKG" \
  -F "$OUT/resources.ap_"
set +x

# 3. R for every library package. AAR classes.jar files contain no R classes, but their code reads
#    <lib.package>.R$<type>.<name>. aapt --extra-packages would write a full copy of R (~2.5 MB) per package;
#    instead the app R's nested classes are made non-final and each library R$<type> extends them:
#    the JVM resolves getstatic androidx/appcompat/R$attr.x through the superclass, so ids are identical.
APP_R="$OUT/generated-sources/r/${PKG//.//}/R.java"
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([A-Za-z_]*\) {.*/\1/p' "$APP_R")
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  f="$OUT/generated-sources/r/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"; echo "  private R() {}"
    for t in $TYPES; do echo "  public static final class $t extends $PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$f"
done
echo "aapt.sh: R for $PKG + ${#PKGS[@]} library packages ($(printf '%s\n' "${PKGS[@]}" | sort -u | wc -l) unique)" >&2
