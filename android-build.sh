#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the copied AARs' classes on the class path, makes the R
# classes of this library and of the AARs with Debian's aapt, and packages the resources for
# Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
out=$top/target
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res=()
pkgs=()
# unpack DIR CLASSES [res]: unpacks each AAR in DIR beside it and its classes into CLASSES; with
# "res", its resources and package join the R classes.
unpack() {
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        local dir=${aar%.aar}
        mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$dir/classes.jar")
        if [ "${3:-}" = res ] && [ -d "$dir/res" ]; then
            # Debian's aapt reads ids only in the older <item type="id"> form.
            find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
            res+=(-S "$dir/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}
rm -rf "$out/aar-classes"
mkdir -p "$out/aar-classes"
unpack "$out/aar" "$out/aar-classes" res
unpack "$out/aar-test" "$out/test-classes"
# The Kotlin compiler reads them from a jar; javac and the tests from target/classes.
jar cf "$out/aar-classes.jar" -C "$out/aar-classes" .
cp -r "$out/aar-classes/." "$out/classes/"

# The tests' and the example's own layouts join the library's resources.
for dir in src/test/res example/res; do
    [ -d "$dir" ] && res+=(-S "$dir")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.soldenia.common
EOF
