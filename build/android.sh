#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aars (classes into target/classes, res kept for aapt),
# links the app's resources with theirs through Debian's aapt (R.java for every package) and writes
# Robolectric's test_config.properties so the tests load the same manifest and resources.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install android-framework-res" >&2; exit 1; }
command -v aapt >/dev/null || { echo "missing aapt: apt-get install aapt" >&2; exit 1; }

exploded="$target/aar"
gen="$target/generated-sources/r"
rm -rf "$exploded" "$gen"
mkdir -p "$exploded" "$gen" "$target/classes"

res_args=(-S "$base/src/main/res")
packages=(com.calteto.web com.calteto.faq)
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    dir="$exploded/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF/MANIFEST.MF)
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$pkg")
    fi
done

assets_args=()
[ -d "$base/src/main/assets" ] && assets_args=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets_args[@]}" \
    --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"

config="$target/generated-test-resources/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.galtetec.indra.raziel.oversea
PROPS
