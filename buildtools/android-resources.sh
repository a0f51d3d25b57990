#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes.jar into
# target/classes, runs aapt over the app's and the AARs' resources to make R for every package
# and the resource apk, and writes the test config Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
aars=$target/aars
# Each build compiles anew: stale classes would hide what AndroidAnnotations generates.
rm -rf "$target/generated-sources/annotations" "$target/classes"
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  # Android 10's aapt reads no <id> tag, no format on a framework attribute, and no id used
  # in a layout before the line that declares it.
  [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  [ -f "$dir/res/values/values.xml" ] && sed -i -E 's|<id name=|<item type="id" name=|g;
    s|<attr format="[a-z|]+" name="android:|<attr name="android:|g' "$dir/res/values/values.xml"
done
for dir in "$aars"/*/; do
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  # The support library's resources stand again, in the same names, in AndroidX's: its R
  # classes come from those through --extra-packages.
  case $(basename "$dir") in com.android.support.*) ;; *) [ -d "$dir/res" ] && res_args+=(-S "$dir/res") ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# The 6.x components read their resources through R classes of their own packages.
packages+=(cmj.baselibrary cmj.app_news cmj.app_mine cmj.app_square cmj.app_government com.evvovo com.valtemex)
extra=$(printf '%s\n' "${packages[@]}" "$@" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  ${assets[@]+"${assets[@]}"} \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The project keeps its own copy of the Manifest class that aapt makes.
rm -f "$target/generated-sources/r/com/fenvatro/hbrb/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.fenvatro.hbrb
PROPS
