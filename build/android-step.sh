#!/usr/bin/env bash
# The Android step of the Maven build (exec-maven-plugin, generate-sources):
#  1. mirrors src/main/java and stubs/java into target/src-main, less the sources that wait on a later gap;
#  2. unpacks each AAR (jetified where it still names android.support), its classes into target/classes;
#  3. runs Debian's aapt over the app's and the AARs' res into R and target/resources.ap_;
#  4. writes the Robolectric test config that points at that APK;
#  5. builds the native stand-ins in stubs/ (libsanitycheck) into target/native, which the tests load.
set -euo pipefail
shopt -s inherit_errexit
base=$1 target=$2 package=$3
waiting=${4:-}
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/src-main"
mkdir -p "$target/src-main" "$target/classes" "$target/test-classes" "$target/aar"
cp -a "$base/src/main/java/." "$target/src-main/"
[ -d "$base/stubs/java" ] && cp -a "$base/stubs/java/." "$target/src-main/"
for f in $waiting; do rm -f "$target/src-main/$f"; done

unpack() { # aar-path classes-dir
  local aar=$1 out=$2 rel g a dir
  rel=${aar#*/repository/}
  a=$(basename "$(dirname "$(dirname "$rel")")")
  g=$(dirname "$(dirname "$(dirname "$rel")")"); g=${g//\//.}
  dir="$target/aar/$g/$a"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    local src=$aar
    case $g in androidx.*|com.google.android.*|com.android.support|android.arch.*) ;;
      *) if unzip -p "$aar" classes.jar > "$dir/classes-check.jar" 2>/dev/null \
            && unzip -p "$dir/classes-check.jar" | grep -a -c 'android/support/' >/dev/null; then
           src="$dir/jetified.aar"
           java -cp "$target/jetifier/*" "$base/build/Jetify.java" "$aar" "$src" </dev/null
         fi ;;
    esac
    rm -f "$dir/classes-check.jar"
    unzip -q -o "$src" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  if [ -d "$dir/libs" ]; then for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done; fi
  echo "$g/$a"
}

IFS=: read -r -a main_aars < "$target/aar-main.cp" || true
IFS=: read -r -a test_aars < "$target/aar-test.cp" || true
res_args=() packages=()
for aar in "${main_aars[@]}"; do
  ga=$(unpack "$aar" "$target/classes")
  dir="$target/aar/$ga"
  case ${ga%%/*} in com.android.support) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -a -c "${pkg//.//}/R\\$" >/dev/null; then
    packages+=("$pkg")
  fi
done
for aar in "${test_aars[@]}"; do
  case " ${main_aars[*]} " in *" $aar "*) continue ;; esac
  unpack "$aar" "$target/test-classes" >/dev/null
done

extra=$(IFS=:; echo "com.jaltatia.resource:${packages[*]}")
stamp=$( { cat "$target/aar-main.cp"; echo "$extra"; find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" $(ls -d "$base/src/main/assets" 2>/dev/null) -type f -exec md5sum {} + | sort; } | md5sum | cut -d' ' -f1)
if [ ! -f "$target/resources.ap_" ] || [ "$(cat "$target/aapt.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --output-text-symbols "$target" --extra-packages "$extra"
  echo "$stamp" > "$target/aapt.stamp"
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$package
PROPS

java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libsanitycheck.so" "$base/stubs/sanitycheck/sanitycheck.c"
