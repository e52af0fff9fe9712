#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the aar dependencies listed by
# maven-dependency-plugin, puts their classes where javac and the tests see them, and compiles the
# app's resources with theirs through Debian's aapt into R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

main_aars=$(tr ':' '\n' < "$target/aars.txt")
all_aars=$(tr ':' '\n' < "$target/aars-test.txt")

res_args=()
packages=()
for aar in $all_aars; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    unzip -q -o "$aar" -d "$dir"
    classes="$target/test-classes"
    if grep -qxF "$aar" <<< "$main_aars"; then
        classes="$target/classes"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # Spellings that aapt v1 rejects: <id name=..>, a format on an android: attr, and a
            # layout's forward reference to an id declared later.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -0pi -e 's/"\@id\//"\@+id\//g' {} +
            res_args+=(-S "$dir/res")
            [ -n "$package" ] && packages+=("$package")
        fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
