#!/usr/bin/env bash
# Called by Maven (pom.xml). "main": unpacks the AAR dependencies into target/classes, jetifies
# SmartRefreshLayout (compiled against the support library) and runs Debian's aapt, which writes the
# R classes and the resource package that Robolectric reads. "test": unpacks the test-scope AARs.
set -euo pipefail
shopt -s nullglob
t=target
if [ "$1" = test ]; then
  for aar in $t/test-aar-files/*.aar; do
    unzip -p "$aar" classes.jar > $t/aar-classes.jar
    unzip -qo $t/aar-classes.jar -d $t/test-classes
  done
  exit 0
fi
rm -rf $t/aapt $t/generated-sources/r
mkdir -p $t/aapt/unpacked $t/aapt/libres $t/aapt/assets $t/generated-sources/r $t/classes
pkgs=(); res=()
for aar in $t/aar-files/*.aar; do
  name=$(basename "$aar" .aar); d=$t/aapt/unpacked/$name
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    case "$name" in io.github.scwang90.*)
      java -cp "$t/tools/*" org.pantsbuild.jarjar.Main process scripts/jetify-rules.txt "$j" "$j.jetified.jar"
      j=$j.jetified.jar;;
    esac
    unzip -qo "$j" -d $t/classes
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" $t/aapt/libres/$name
    find $t/aapt/libres/$name -maxdepth 1 -type d \( -name '*-v3[0-9]*' -o -name '*-v4[0-9]*' \) -exec rm -rf {} +
    find $t/aapt/libres/$name -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S $t/aapt/libres/$name)
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A $t/aapt/assets -J $t/generated-sources/r -F $t/aapt/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
