#!/usr/bin/env bash
# Build step, run by the pom before compiling: puts the classes of the AARs that Maven copied to
# target/aar into target/aar-classes, and links the app's resources with theirs by aapt into
# target/app.ap_, writing R for the app and for each library to target/generated-sources/r.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-classes aar-res
mkdir -p aar-classes aar-res generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  dir=aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d aar-classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o ' package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F app.ap_
