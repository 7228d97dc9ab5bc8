#!/usr/bin/env bash
# Android "AAR + aapt" step for the Maven build (called by exec-maven-plugin in generate-sources).
#   $1 = project basedir, $2 = extra app packages that need their own R (colon-separated, may be empty),
#   $3 = build directory (default $1/target)
# Inputs written just before by maven-dependency-plugin:build-classpath (ordered, ':'-separated):
#   target/aars-main.txt  AAR files in compile+runtime scope      target/aars-test.txt  AAR files in test scope (all)
# Outputs:
#   target/aars/<name>/                 each AAR unpacked (res/, classes.jar, AndroidManifest.xml, ...)
#   target/classes, target/test-classes classes.jar (+ libs/*.jar) of main / test-only AARs, extracted
#   target/generated-sources/r          R.java for the app package, extra packages and every AAR package with resources
#   target/resources.ap_                compiled resources + binary manifest (what Robolectric loads)
#   target/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=${3:-$B/target}
EXTRA_APP_PKGS=${2:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
main_list=$(cat "$T/aars-main.txt" 2>/dev/null || true)
test_list=$(cat "$T/aars-test.txt" 2>/dev/null || true)

unpack() {   # $1 = aar file, $2 = classes destination; prints the unpack dir
  local aar=$1 dest=$2 d
  d=$T/aars/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
    # aapt (v1) does not accept two things aapt2-era AARs contain:
    #   <id name="x"/>                        -> <item type="id" name="x"/>
    #   <attr format="..." name="android:y"/> -> <attr name="android:y"/>  (re-declaring a framework attr's format)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
        s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;' {} +
    fi
    touch "$d/.done"
  fi
  echo "$d"
}

res_args=(-S "$B/src/main/res")
asset_args=(); [ -d "$B/src/main/assets" ] && asset_args+=(-A "$B/src/main/assets")
pkgs=()
IFS=':' read -r -a main_aars <<< "$main_list"
for aar in "${main_aars[@]}"; do
  [ -n "$aar" ] || continue
  d=$(unpack "$aar" "$T/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
IFS=':' read -r -a test_aars <<< "$test_list"
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case ":$main_list:" in *":$aar:"*) continue;; esac   # already handled as main
  unpack "$aar" "$T/test-classes" >/dev/null
done

# aapt (v1) rejects forward references (@id/x used before @+id/x in the same file, fine for aapt2):
# pre-declare every id used in any layout/menu/xml file as a lowest-priority values resource.
ids=$T/aapt-ids/values; rm -rf "$T/aapt-ids"; mkdir -p "$ids"
{ echo '<resources>'
  for ((i=1; i<${#res_args[@]}; i+=2)); do
    find "${res_args[$i]}" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r grep -ho '@+\?id/[A-Za-z0-9_.]*' || true
  done | sed 's#.*id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
res_args+=(-S "$T/aapt-ids")

[ -n "$EXTRA_APP_PKGS" ] && pkgs+=(${EXTRA_APP_PKGS//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd:)

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# -S order = overlay priority: app first, then libraries in Maven classpath order.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" -I "$FW" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
PROPS
echo "android-res.sh: ${#main_aars[@]} main AARs, R for $pkg:$extra"
