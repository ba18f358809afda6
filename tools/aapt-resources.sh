#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt (v1) for a Maven build.
# Called by the pom in generate-sources, from the project directory:
#   tools/aapt-resources.sh <app package> <target dir>
# Input:  <target>/aar-main.txt, <target>/aar-test.txt (colon-separated .aar paths, Maven class-path order,
#         written by maven-dependency-plugin:build-classpath), src/main/res, src/main/assets,
#         src/main/AndroidManifest.xml, src/main/pinned-ids.xml (ids that must not move),
#         tools/no-r-packages.txt (library packages whose R is hand-made in src: no R generated),
#         tools/extra-r-packages.txt (packages of the app's own code that need a full copy of the app's R).
# Output: <target>/aar/<name>/...        every AAR unpacked; res/ patched for aapt v1
#         <target>/classes/...           classes.jar + libs/*.jar of the main AARs
#         <target>/test-classes/...      classes of test-only AARs (androidx.test:monitor, ...)
#         <target>/generated-sources/r   R.java for the app package and every library package that needs one
#         <target>/app-res.apk           resources.arsc + compiled XML + manifest (for Robolectric)
#         <target>/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
pkg=$1
target=$(cd "$2" && pwd)
base=$(pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt-resources.sh: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }   # build-classpath writes one line, ':'-separated
unpack() {  # unpack <aar> <dir>: skip when already unpacked from the same file
  local aar=$1 dir=$2
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # aapt v1 does not understand some aapt2-era syntax found in AARs:
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s#[[:space:]]format="[^"]*"##'
    fi
    touch "$dir/.stamp"
  fi
}

mkdir -p "$target/aar" "$target/classes" "$target/test-classes"
mapfile -t main_aars < <(aars "$target/aar-main.txt")
mapfile -t all_aars < <(aars "$target/aar-test.txt")

# 1. Unpack; classes go to the main or, for test-only AARs, the test output directory.
for aar in "${all_aars[@]}"; do
  name=$(basename "$aar" .aar); dir="$target/aar/$name"
  unpack "$aar" "$dir"
  out="$target/test-classes"; printf '%s\n' "${main_aars[@]}" | grep -qxF "$aar" && out="$target/classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
done

# 2. Resource dirs (first -S wins: app, then AARs in Maven order) and library packages needing an R.
res_args=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && res_args+=(-S "$base/stubs/res")   # resources only a stand-in uses
libs=()
for aar in "${main_aars[@]}"; do
  dir="$target/aar/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then  # the library's code uses <its package>.R: generate one from its R.txt
    p=$(grep -oE '[[:space:]]package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if ! grep -qxF "$p" "$base/tools/no-r-packages.txt" 2>/dev/null && [ "$p" != "$pkg" ]; then libs+=("$p" "$dir/R.txt"); fi
  fi
done

# Packages of the app's own sources that refer to "<package>.R" get a full copy of the app's R.
if [ -f "$base/tools/extra-r-packages.txt" ]; then
  while read -r p; do [ -n "${p%%#*}" ] && libs+=("$p" -); done < "$base/tools/extra-r-packages.txt"
fi

# 3. aapt v1 rejects "@id/x" before "@+id/x": declare every "@+id/x" up front (lowest priority dir).
ids="$target/aapt-ids/res/values"; mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  dirs=(); for r in "${res_args[@]}"; do [ "$r" = -S ] || dirs+=("$r"); done
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' --include='*.xml' "${dirs[@]}" || true; } | sed 's#@+id/##' | sort -u |
    sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/aapt_ids.xml"
res_args+=(-S "$target/aapt-ids/res")

# 4. Pinned ids (src/main/pinned-ids.xml, aapt2-style type ids). aapt v1 aborts ("First type is
#    not attr!") unless attr is type 0x01, so attr's type id and 0x01 are swapped for aapt and
#    swapped back in its output by tools/AaptPost.java.
pins="$base/src/main/pinned-ids.xml"; attr_type=1
if [ -f "$pins" ]; then
  attr_type=$(grep -oE 'type="attr"[^>]*id="0x7f[0-9a-fA-F]{2}' "$pins" | sed -E 's/.*0x7f//' | sort -u)
  [ -z "$attr_type" ] && attr_type=01
  [ "$(wc -l <<<"$attr_type")" = 1 ] || { echo "pinned attrs use several type ids: $attr_type" >&2; exit 1; }
  attr_type=$((16#$attr_type))
  mkdir -p "$target/aapt-pins/res/values"
  sed -E "s/id=\"0x7f01/id=\"0x7fTMP/; s/id=\"0x7f$(printf %02x $attr_type)/id=\"0x7f01/; s/id=\"0x7fTMP/id=\"0x7f$(printf %02x $attr_type)/" \
    "$pins" > "$target/aapt-pins/res/values/public.xml"
  res_args+=(-S "$target/aapt-pins/res")
fi

# 5. aapt.
gen="$target/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$gen" -F "$target/app-res.apk"
java "$base/tools/AaptPost.java" "$attr_type" "$target/app-res.apk" "$gen" "$pkg" "${libs[@]}"
if [ -f "$pins" ]; then  # every pinned id must have come out as asked
  rjava="$gen/${pkg//.//}/R.java"
  grep -oE '<public type="[a-z]+" name="[A-Za-z0-9_.]+" id="0x[0-9a-fA-F]+"' "$pins" | cut -d'"' -f2,4,6 | tr '"' ' ' |
  while read -r type name id; do
    got=$(awk -v t="$type" -v n="$name" '$0 ~ "static final class " t " " {in_t=1; next}
      in_t && /static final class/ {in_t=0}
      in_t && index($0, " " n "=") { sub(/.*=/, ""); sub(/;.*/, ""); print; exit }' "$rjava")
    [ "$((got))" = "$((id))" ] || { echo "pinned $type/$name: wanted $id, aapt gave ${got:-nothing}" >&2; exit 1; }
  done
fi

# 6. Tell Robolectric where the manifest and the resource apk are.
cfg="$target/generated-test-resources/robolectric/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app-res.apk
android_custom_package=$pkg
PROPS
