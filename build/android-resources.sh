#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the code of the aar dependencies on the class paths,
# renames the androidx lifecycle classes back to android.arch.*, runs aapt over the app's and the
# libraries' resources (R sources and the resource package), and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/jarjar-out

cat > $T/jarjar-rules.txt <<'EOF'
rule androidx.lifecycle.** android.arch.lifecycle.@1
rule androidx.arch.core.** android.arch.core.@1
rule androidx.annotation.** android.support.annotation.@1
EOF
jarjar() { java -cp "$T/jarjar/*" org.pantsbuild.jarjar.Main process $T/jarjar-rules.txt "$1" "$2"; }

# unpack AAR DEST: its classes.jar and libs/*.jar into DEST
unpack() {
  local aar=$1 dest=$2 dir=$T/aars/$(basename "$1" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    case "$aar" in */androidx/lifecycle/*|*/androidx/arch/*)
      jarjar "$jar" "$jar.renamed" && jar="$jar.renamed";;
    esac
    unzip -qo -DD "$jar" -x 'META-INF/*' -d "$dest"
  done
}

compile_aars=$(tr ':' '\n' < $T/aar-compile.txt)
for aar in $compile_aars; do unpack "$aar" $T/classes; done
for aar in $(tr ':' '\n' < $T/aar-test.txt); do
  grep -qxF "$aar" <<< "$compile_aars" || unpack "$aar" $T/test-classes
done
for jar in $(tr ':' '\n' < $T/lifecycle-jars.txt); do
  jarjar "$jar" $T/jarjar-out/$(basename "$jar")
  unzip -qo -DD $T/jarjar-out/$(basename "$jar") -x 'META-INF/*' -d $T/classes
done

# One aapt run: the app's res first, then each library's, with an R class for every library
# package that has resources.
res=(-S src/main/res)
extra=()
for aar in $compile_aars; do
  dir=$T/aars/$(basename "$aar" .aar)
  [ -s "$dir/R.txt" ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra_packages=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I $FRAMEWORK \
  --extra-packages "$extra_packages" \
  -J $T/generated-sources/r -F $T/resources.ap_

# Robolectric finds the app's manifest and resources through this file.
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fensatia.game.h5sdk
EOF
