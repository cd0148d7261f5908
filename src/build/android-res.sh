#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, fits their resources to aapt 1,
# puts their classes on the class path and runs aapt once for every R class
# (shared/ANDROID-BUILD.md §4-6). Safe to run again.
set -euo pipefail
base=$1; target=$2; pkg=$3
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
[ -f "$framework" ] || { echo "missing $framework: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# a test-scope copy also holds the compile AARs
for f in "$aars"/test/*.aar; do
  [ -e "$f" ] || continue
  [ -e "$aars/main/$(basename "$f")" ] && rm -f "$f"
done

unpack() { # $1 aar, $2 classes dir
  local aar=$1 dir=${1%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' | xargs -r sed -i -E 's#"@id/#"@+id/#g'
      find "$dir/res" -path '*/values*/*.xml' | xargs -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>##g'
    fi
  fi
  mkdir -p "$2"
  local jar
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"; rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
  done
  return 0
}

resdirs=(-S "$base/src/main/res")
packages=butterknife:com.smart.photo:com.smart.general:com.video.ijklib:com.hedgehog.ratingbar:com.jzxiang.pickerview
for aar in $(ls "$aars"/main/*.aar | sort); do
  unpack "$aar" "$target/classes"
  dir=${aar%.aar}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    p=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$p"
  fi
done
for aar in "$aars"/test/*.aar; do
  [ -e "$aar" ] && unpack "$aar" "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r" "$target/android"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/android/resources.ap_"

# core 1.9 reads the android:lStar entry that aapt 1 cannot declare (API 29 lacks the attr):
# point it at the app-namespace lStar entry of the same styleable
core_r=$target/generated-sources/r/androidx/core/R.java
if ! grep -q 'ColorStateListItem_android_lStar' "$core_r"; then
  sed -i -E 's#^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$core_r"
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=$pkg
PROPS
